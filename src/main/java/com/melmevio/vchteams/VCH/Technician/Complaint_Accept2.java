package com.melmevio.vchteams.VCH.Technician;

import android.support.v7.app.AppCompatActivity;

public class Complaint_Accept2 extends AppCompatActivity {
    public static String CompImgResult = "";
    public static String ComplaintDetailsResult = "";
    public static String Employe = "";
    public static String Stock = "";
    public static String StockData = "";
    public static String Type = "";
    public static String data_Assest = "";
}
