package com.melmevio.vchteams.VCH.Technician;

// Holds the results Caller writes for a screen of this name that nothing in the app starts.
public class AddActivityAssest {
    /**
     * Static, so each value lasts for the whole process until it is overwritten.
     */
    public static String ComplaintDetailsResult = "";
    public static String Equipment = "";
    public static String StockData = "";
    public static String Type = "";
    public static String data_Assest = "";
}
