/*
 * Holds one AMC schedule record as eleven strings. The constructor fills every field, and each
 * field has a matching getter. The class has no logic and no validation, so null or empty values
 * are stored exactly as they are passed in. The fields are package-private, so other classes in
 * this package can also read or change them directly.
 */
package com.melmevio.vchteams.VCH.HISTORY_CARD;

public class AMC {

    String Schedule;
    String EquipCode;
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
     * The parameter order does not follow the field declaration order. The equipment code comes
     * first and the scheduled value second, while the fields declare Schedule before EquipCode.
     * Callers must pass arguments in the constructor's order, or the two values will be swapped
     * silently.
     */
    public AMC(String equipCode, String scheduled, String frequency,
                 String doneBy, String nextSchedule, String technician,String compSeries, String start,
                 String complaintStatus, String familyType,String scheduleid) {

        this.EquipCode = equipCode;
        this.Schedule = scheduled;
        this.Frequency = frequency;
        this.DoneBy = doneBy;
        this.NextScheduleDt = nextSchedule;
        this.Tech = technician;
        this.CompSeries = compSeries;
        this.Start = start;
        this.ComplaintStatus = complaintStatus;
        this.FamilyType = familyType;
        this.ScheduleId = scheduleid;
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
