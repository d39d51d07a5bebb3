package com.melmevio.vchteams.VCH;

import android.support.v7.app.AppCompatActivity;

// Common superclass of the complaint form and detail screens.
public class BaseActivity extends AppCompatActivity {
}
