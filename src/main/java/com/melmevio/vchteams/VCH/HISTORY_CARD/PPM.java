/*
 * Holds one PPM schedule record as strings: equipment code, schedule, frequency, done-by, next
 * schedule date, technician, complaint series and status, start, family type and schedule id.
 * Values are set once in the constructor and read only through getters.
 */
package com.melmevio.vchteams.VCH.HISTORY_CARD;

public class PPM {
    String EquipCode ;
    String Schedule ;
    String Frequency ;
    String DoneBy;
    String NextScheduleDt ;
    String Tech ;
    String CompSeries ;
    String Start ;
    String ComplaintStatus;
    String FamilyType ;
    String ScheduleId ;
    /**
     * Arguments are assigned in the listed order, so callers must pass all eleven strings in this
     * exact positional order; no value is parsed or checked.
     */
    public PPM(String equipCode, String schedule, String frequency, String doneBy, String nextScheduleDt,String tech, String compSeries, String start,String complaintStatus,String familyType,String scheduleid) {
        EquipCode = equipCode;
        Schedule = schedule;
        Frequency = frequency;
        DoneBy = doneBy;
        NextScheduleDt = nextScheduleDt;
        Tech = tech;
        CompSeries = compSeries;
        Start = start;
        ComplaintStatus=complaintStatus;
        FamilyType = familyType;
        ScheduleId = scheduleid;
    }
    public String getEquipCode(){
        return this.EquipCode;
    }
    public String getSchedule() {
        return this.Schedule;
    }
    public String getFrequency() {
        return this.Frequency;
    }
    public String getDoneBy() {
        return this.DoneBy;
    }
    public String getNextScheduleDt() {
        return this.NextScheduleDt;
    }
    public String getTech() {
        return this.Tech;
    }
    public String getCompSeries(){ return this.CompSeries;}
    public String getStart() {
        return this.Start;
    }
    public String getComplaintStatus(){return this.ComplaintStatus;}
    public String getFamilyType() {
        return this.FamilyType;
    }
    public String getScheduleId(){ return this.ScheduleId;}
}
