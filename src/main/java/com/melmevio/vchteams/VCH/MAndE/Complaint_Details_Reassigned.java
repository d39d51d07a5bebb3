package com.melmevio.vchteams.VCH.MAndE;

import android.support.v7.app.AppCompatActivity;

public class Complaint_Details_Reassigned extends AppCompatActivity {
    public static String CompImgResult = "";
    public static String ComplaintDetailsResult = "";
    public static String Email_Mobile = "";
    public static String Employe = "";
    public static String IssueTypes = "";
}
