package com.melmevio.vchteams.VCH.COMPLAINTS_Engi;

// Holds the results Caller writes for a screen of this name that nothing in the app starts.
public class New_EngiComplaint {
    /**
     * Static, so every screen and thread that reads it sees one shared value.
     */
    public static String ResultNew = "";
    public static String Site = "";
}
