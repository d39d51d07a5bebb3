package com.melmevio.vchteams.VCH.ENERGY;

// Holds the results Caller writes for a screen of this name that nothing in the app starts.
public class DislplayActivityDiesel {
    /**
     * FillMeters in DislplayActivityDieselCommon resets this to "" and polls until it changes.
     */
    public static String rslt = "";
    public static String rsltmeter = "";
}
