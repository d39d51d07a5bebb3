package com.melmevio.vchteams.VCH.COMPLAINTS;

// SubComplaints' Closed tile: the site's closed complaints (list 1), shown as Cleared_Facilty_Complaint shows its list.
public class Closed_Facility_Complaint extends Cleared_Facilty_Complaint {
    /**
     * Hides the parent's field; the inherited onCreate still uses
     * Cleared_Facilty_Complaint.ComplaintsResult.
     */
    public static String ComplaintsResult = "";

    public Closed_Facility_Complaint() {
        list = "1";
    }
}
