package com.melmevio.vchteams.VCH.COMPLAINTS_Engi;

import android.support.v7.app.AppCompatActivity;

public class Pending_Facility_Complaint extends AppCompatActivity {
}
