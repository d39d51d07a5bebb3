/*
 * Shows the site's facility complaints behind two tab buttons, pending and closed. Each button
 * runs onClick, which puts a new FragmentListview into container_body with "pos" 0 for pending or
 * 1 for closed. onCreate calls onClick itself so the screen opens on the pending list.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS_Engi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.COMPLAINTS.FragmentListview;

// SubComplaints' Pending tile: the site's complaints in FragmentListview, whose "pos" is the tab's list of
// TFMComplaints_GetNew: pending (0) or closed (1).
public class Pending_Facility_Complaint extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pending_facility_complaint);
        findViewById(R.id.btn_pending).setOnClickListener(this);
        findViewById(R.id.btn_closed).setOnClickListener(this);
        // Calling the handler directly gives the screen its first list without a click.
        onClick(findViewById(R.id.btn_pending));
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = new FragmentListview();
        Bundle bundle = new Bundle();
        // Any view other than the closed button gives 0, including the pending view passed from
        // onCreate.
        bundle.putInt("pos", v.getId() == R.id.btn_closed ? 1 : 0);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
    }
}
