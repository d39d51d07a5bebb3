package com.melmevio.vchteams.VCH.MAndE;

import android.support.v7.app.AppCompatActivity;

public class Complaint_Details_AcceptOrReject_MandE extends AppCompatActivity {
    public static String CompImgResult = "";
    public static String ComplaintDetailsResult = "";
}
