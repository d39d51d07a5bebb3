package com.melmevio.vchteams.VCH.AMC;

import android.support.v7.app.AppCompatActivity;

public class AMCCaptureSignature extends AppCompatActivity {
}
