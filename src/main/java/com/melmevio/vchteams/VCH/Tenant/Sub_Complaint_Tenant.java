package com.melmevio.vchteams.VCH.Tenant;

import android.support.v7.app.AppCompatActivity;

public class Sub_Complaint_Tenant extends AppCompatActivity {
    public static String LogOutREsult = "";
    public static String LoginResult = "";
}
