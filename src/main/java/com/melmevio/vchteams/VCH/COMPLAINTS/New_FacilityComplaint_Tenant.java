package com.melmevio.vchteams.VCH.COMPLAINTS;

// Holds the results Caller writes for a screen of this name that nothing in the app starts.
public class New_FacilityComplaint_Tenant {
    /**
     * These names are the ones Caller writes to; keep them as they are.
     */
    public static String Dept = "";
    public static String IssueTypes = "";
}
