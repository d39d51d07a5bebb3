package com.melmevio.vchteams.VCH.Technician;

import android.os.Bundle;
import android.view.View;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.ComplaintHome;

// The complaint home of a technician (from DashBoard): the jobs of list "pos" (FragmentListviewTechnician,
// the Status of TFMComplaints_GetNew; "value", sent back by the detail screens after a save, else 0), logout.
public class Sub_Complaint_Technician extends ComplaintHome {
    /**
     * These are static, so all instances of this screen share them.
     */
    public static String LogOutREsult = "";
    public static String LoginResult = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_complaint_technician);
        // With no "value" extra the screen opens list 0.
        list(this, new FragmentListviewTechnician(), getIntent().getIntExtra("value", 0));
        findViewById(R.id.menu_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This passes the technician's call name; the tenant screen passes
                // "StrLogoutTenant".
                logout("StrLogoutTech");
            }
        });
        registerToken("LoginUpdateTokenTech");
    }
}
