package com.melmevio.vchteams.VCH.COMPLAINTS;

import android.support.v7.app.AppCompatActivity;

public class Closed_Facility_Complaint extends AppCompatActivity {
    public static String ComplaintsResult = "";
}
