package com.melmevio.vchteams.VCH.MAndE;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.LoginActivity;
import com.melmevio.vchteams.VCH.Sqlite_DB;

// The complaint home of a supervisor (M&E, from DashBoard): the site's open complaints (FragmentListviewMandE,
// list 0 of TFMComplaints_GetNew), logout.
public class Sub_Complaint_MandE extends AppCompatActivity {
    public static String LogOutREsult = "";
    public static String LoginResult = "";
    Sqlite_DB login;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_complaint_technician);
        login = new Sqlite_DB(this);
        FragmentListviewMandE fragment = new FragmentListviewMandE();
        Bundle b = new Bundle();
        b.putInt("pos", 0);
        fragment.setArguments(b);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
        findViewById(R.id.menu_logout).setOnClickListener(v -> logout());
        // registers the device's push token for the user, as DashBoard does
        Caller caller = new Caller();
        try {
            caller.join();
            caller.MethodName = "Login";
            caller.UserIdNew = String.valueOf(login.get_UserId());
            caller.TokenId = FirebaseInstanceId.getInstance().getToken();
            caller.Str = "LoginUpdateTokenMandE";
            caller.start();
            while (LoginResult == "") {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LoginResult = "";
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
                caller.Str = "StrLogoutME";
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
            dialog.dismiss();
        });
        dialog.show();
    }
}
