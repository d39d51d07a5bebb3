package com.melmevio.vchteams.VCH.Tenant;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.COMPLAINTS.Pending_Facility_Complaint_Tenant;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.DashBoard;
import com.melmevio.vchteams.VCH.LoginActivity;
import com.melmevio.vchteams.VCH.Sqlite_DB;

// The complaint home of a tenant (and of roles 1 and 7, from DashBoard): the user's requests, pending or
// closed (FragmentListviewTenant, whose "pos" is the list of TFMComplaints_GetNew), a new request, logout.
public class Sub_Complaint_Tenant extends AppCompatActivity implements View.OnClickListener {
    public static String LogOutREsult = "";
    public static String LoginResult = "";
    Sqlite_DB login;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_complaint_tenant);
        login = new Sqlite_DB(this);
        for (int id : new int[]{R.id.btn_pending, R.id.btn_closed, R.id.btn_Add, R.id.menu_logout}) {
            findViewById(id).setOnClickListener(this);
        }
        list(this, 0);
        // registers the device's push token for the user, as DashBoard does
        Caller caller = new Caller();
        try {
            caller.join();
            caller.MethodName = "Login";
            caller.UserIdNew = String.valueOf(login.get_UserId());
            caller.TokenId = FirebaseInstanceId.getInstance().getToken();
            caller.Str = "LoginUpdateTokenTenant";
            caller.start();
            while (LoginResult == "") {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LoginResult = "";
    }

    /** Shows list pos of the user's requests in the screen's container_body. */
    public static void list(AppCompatActivity activity, int pos) {
        FragmentListviewTenant fragment = new FragmentListviewTenant();
        Bundle b = new Bundle();
        b.putInt("pos", pos);
        fragment.setArguments(b);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_Add) {
            startActivity(new Intent(this, Pending_Facility_Complaint_Tenant.class));
        } else if (v.getId() == R.id.menu_logout) {
            logout();
        } else {
            list(this, v.getId() == R.id.btn_closed ? 1 : 0);
        }
    }

    private void logout() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        ((TextView) dialog.findViewById(R.id.titledialog)).setText("Warning !");
        ((TextView) dialog.findViewById(R.id.textdialog)).setText("Are you sure want to Logout?");
        ((ImageView) dialog.findViewById(R.id.imagedialog)).setImageResource(R.drawable.close1);
        dialog.findViewById(R.id.dialogButtonCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(v -> {
            Caller caller = new Caller();
            try {
                caller.join();
                caller.MethodName = "Logout";
                caller.Str = "StrLogoutTenant";
                caller.UserId = login.get_UserId();
                caller.start();
                while (LogOutREsult == "") {
                    Thread.sleep(200);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            LogOutREsult = "";
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
            login.deleteLogin(login.get_UserId());
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
            finish();
            Toast.makeText(getApplicationContext(), "Logout Successfully.", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        });
        dialog.show();
    }

    /** Roles 1 and 7 came from DashBoard, which finished: back opens it again. */
    @Override
    public void onBackPressed() {
        int role = login.getRoleId();
        if (role == 1 || role == 7) {
            startActivity(new Intent(this, DashBoard.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
