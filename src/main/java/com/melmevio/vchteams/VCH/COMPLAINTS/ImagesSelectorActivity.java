package com.melmevio.vchteams.VCH.COMPLAINTS;

import android.support.v7.app.AppCompatActivity;

public class ImagesSelectorActivity extends AppCompatActivity {
}
