package com.melmevio.vchteams.VCH.COMPLAINTS;

import android.support.v7.app.AppCompatActivity;

public class Cleared_Facilty_Complaint extends AppCompatActivity {
    public static String ComplaintsResult = "";
}
