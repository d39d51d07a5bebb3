package com.melmevio.vchteams.VCH.PPM;

import android.support.v7.app.AppCompatActivity;

public class PPMCheckListActivity extends AppCompatActivity {
    public static String Checklist = "";
    public static String PPM_Checklist_Result = "";
    public static String PPM_Sign_Result = "";
}
