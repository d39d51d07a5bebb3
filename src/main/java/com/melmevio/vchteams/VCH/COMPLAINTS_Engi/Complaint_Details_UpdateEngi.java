package com.melmevio.vchteams.VCH.COMPLAINTS_Engi;

import android.support.v7.app.AppCompatActivity;

public class Complaint_Details_UpdateEngi extends AppCompatActivity {
    public static String CompImgResult = "";
    public static String ComplaintDetailsResult = "";
}
