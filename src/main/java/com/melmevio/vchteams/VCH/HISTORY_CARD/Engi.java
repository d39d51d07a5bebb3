/*
 * Holds one equipment schedule record as eleven strings. All of them are supplied at construction
 * and read back through getters. The class defines no setters, so values change only through
 * direct field access from within this package.
 */
package com.melmevio.vchteams.VCH.HISTORY_CARD;

public class Engi {
    String EquipCode;
    String Schedule;
    String Frequency;
    String DoneBy;
    String NextScheduleDt;
    String Tech;
    String CompSeries;
    String Start;
    String ComplaintStatus;
    String FamilyType;
    String ScheduleId;

    /**
     * Arguments are stored in the order given. The last one, sid, becomes ScheduleId, so callers
     * must pass the schedule identifier after the family type.
     */
    public Engi(String equipCode, String schedule, String frequency, String doneBy, String nextScheduleDt, String tech, String compSeries, String start, String complaintStatus, String familyType,String sid) {

        EquipCode = equipCode;
        Schedule = schedule;
        Frequency = frequency;
        DoneBy = doneBy;
        NextScheduleDt = nextScheduleDt;
        Tech = tech;
        CompSeries = compSeries;
        Start = start;
        ComplaintStatus = complaintStatus;
        FamilyType = familyType;
        ScheduleId = sid;
    }

    public String getEquipCode() {
        return EquipCode;
    }

    public String getSchedule() {
        return Schedule;
    }

    public String getFrequency() {
        return Frequency;
    }

    public String getDoneBy() {
        return DoneBy;
    }

    public String getNextScheduleDt() {
        return NextScheduleDt;
    }

    public String getTech() {
        return Tech;
    }

    public String getCompSeries() {
        return CompSeries;
    }

    public String getStart() {
        return Start;
    }

    public String getComplaintStatus() {
        return ComplaintStatus;
    }

    public String getFamilyType() {
        return FamilyType;
    }

    public String getScheduleId() {
        return ScheduleId;
    }
}
