package com.melmevio.vchteams.VCH.Technician;

// Holds the results Caller writes for a screen of this name that nothing in the app starts.
public class Complaint_Accept {
    /**
     * Static, so each field keeps the last result written to it for the whole process, not per
     * screen.
     */
    public static String CompImgResult = "";
    public static String ComplaintDetailsResult = "";
    public static String Employe = "";
    public static String Stock = "";
    public static String StockData = "";
    public static String Type = "";
    public static String data_Assest = "";
}
