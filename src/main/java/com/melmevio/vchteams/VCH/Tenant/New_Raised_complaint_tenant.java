package com.melmevio.vchteams.VCH.Tenant;

// Holds the results Caller writes for a screen of this name that nothing in the app starts.
public class New_Raised_complaint_tenant {
    /**
     * Static fields keep the last value written until the process ends.
     */
    public static String AreaGroup = "";
    public static String Block = "";
    public static String Floors = "";
    public static String Group = "";
    public static String ResultNew = "";
    public static String Site = "";
    public static String Zone = "";
}
