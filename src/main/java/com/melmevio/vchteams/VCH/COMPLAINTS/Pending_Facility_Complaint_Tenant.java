package com.melmevio.vchteams.VCH.COMPLAINTS;

import android.support.v7.app.AppCompatActivity;

public class Pending_Facility_Complaint_Tenant extends AppCompatActivity {
}
