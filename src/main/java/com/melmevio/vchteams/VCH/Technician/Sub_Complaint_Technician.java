package com.melmevio.vchteams.VCH.Technician;

import android.support.v7.app.AppCompatActivity;

public class Sub_Complaint_Technician extends AppCompatActivity {
    public static String LogOutREsult = "";
    public static String LoginResult = "";
}
