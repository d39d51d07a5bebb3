package com.melmevio.vchteams.VCH.Tenant;

import android.support.v7.app.AppCompatActivity;

public class Complaint_Details_Pending extends AppCompatActivity {
    public static String CompImgResult = "";
    public static String ComplaintDetailsResult = "";
}
