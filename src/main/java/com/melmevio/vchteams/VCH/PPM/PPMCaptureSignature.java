package com.melmevio.vchteams.VCH.PPM;

import android.support.v7.app.AppCompatActivity;

public class PPMCaptureSignature extends AppCompatActivity {
}
