package com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK;

import android.support.v7.app.AppCompatActivity;

public class QRScanner extends AppCompatActivity {
}
