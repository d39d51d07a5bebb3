package com.melmevio.vchteams.VCH.ENERGY;

import android.support.v7.app.AppCompatActivity;

public class DislplayActivityDieselCommon extends AppCompatActivity {
    public static String rslt = "";
    public static String rsltengergy = "";
}
