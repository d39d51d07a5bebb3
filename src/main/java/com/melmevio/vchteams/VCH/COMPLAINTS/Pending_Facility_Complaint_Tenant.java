package com.melmevio.vchteams.VCH.COMPLAINTS;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.Tenant.Sub_Complaint_Tenant;

// The user's pending requests, from which a new one is raised (New_FacilityComplaint, which comes back here).
public class Pending_Facility_Complaint_Tenant extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pending_facility_complaint_tenant);
        Sub_Complaint_Tenant.list(this, 0);
        findViewById(R.id.btn_Add).setOnClickListener(v -> {
            // This screen is finished because New_FacilityComplaint comes back by starting it
            // again, which reloads the list.
            startActivity(new Intent(this, New_FacilityComplaint.class));
            finish();
        });
    }
}
