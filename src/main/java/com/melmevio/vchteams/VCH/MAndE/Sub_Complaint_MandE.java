package com.melmevio.vchteams.VCH.MAndE;

import android.support.v7.app.AppCompatActivity;

public class Sub_Complaint_MandE extends AppCompatActivity {
    public static String LogOutREsult = "";
    public static String LoginResult = "";
}
