package com.melmevio.vchteams.VCH.COMPLAINTS;

// Holds the results Caller writes for a screen of this name that nothing in the app starts.
public class GRComplaint_UpdateReassign {
    /**
     * These names are the ones Caller writes to; keep them as they are.
     */
    public static String CompImgResult = "";
    public static String ComplaintDetailsResult = "";
    public static String Email_Mobile = "";
    public static String Employe = "";
}
