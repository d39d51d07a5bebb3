package com.melmevio.vchteams.VCH;

import android.support.v7.app.AppCompatActivity;

public class MyProfile extends AppCompatActivity {
}
