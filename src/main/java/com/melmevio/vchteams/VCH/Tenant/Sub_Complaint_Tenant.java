package com.melmevio.vchteams.VCH.Tenant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.COMPLAINTS.Pending_Facility_Complaint_Tenant;
import com.melmevio.vchteams.VCH.ComplaintHome;
import com.melmevio.vchteams.VCH.DashBoard;

// The complaint home of a tenant (and of roles 1 and 7, from DashBoard): the user's requests, pending or
// closed (FragmentListviewTenant, whose "pos" is the list of TFMComplaints_GetNew), a new request, logout.
public class Sub_Complaint_Tenant extends ComplaintHome implements View.OnClickListener {
    public static String LogOutREsult = "";
    public static String LoginResult = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_complaint_tenant);
        // One listener serves all four buttons; onClick routes by view id.
        for (int id : new int[]{R.id.btn_pending, R.id.btn_closed, R.id.btn_Add, R.id.menu_logout}) {
            findViewById(id).setOnClickListener(this);
        }
        // The screen opens on the pending list.
        list(this, 0);
        registerToken("LoginUpdateTokenTenant");
    }

    /** Shows list pos of the user's requests in the screen's container_body. */
    public static void list(AppCompatActivity activity, int pos) {
        // Being static, this can be called from any AppCompatActivity.
        list(activity, new FragmentListviewTenant(), pos);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_Add) {
            startActivity(new Intent(this, Pending_Facility_Complaint_Tenant.class));
        } else if (v.getId() == R.id.menu_logout) {
            logout("StrLogoutTenant");
        } else {
            // Only btn_closed gives list 1; btn_pending, and any other id, gives 0.
            list(this, v.getId() == R.id.btn_closed ? 1 : 0);
        }
    }

    /** Roles 1 and 7 came from DashBoard, which finished: back opens it again. */
    @Override
    public void onBackPressed() {
        int role = login.getRoleId();
        if (role == 1 || role == 7) {
            startActivity(new Intent(this, DashBoard.class));
            finish();
        } else {
            // Every other role gets the default back behaviour.
            super.onBackPressed();
        }
    }
}
