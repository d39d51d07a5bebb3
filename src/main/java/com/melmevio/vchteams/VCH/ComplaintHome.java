package com.melmevio.vchteams.VCH;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.melmevio.vchteams.R;

// The complaint home of a tenant, technician or supervisor: the role's complaint list in container_body,
// the push token registered and the logout, through the role's Caller branches (each writes the home's own
// LoginResult / LogOutREsult), as DashBoard does.
public abstract class ComplaintHome extends AppCompatActivity {
    protected Sqlite_DB login;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        login = new Sqlite_DB(this);
    }

    /** Shows the list fragment, with its list "pos", in the screen's container_body. */
    public static void list(AppCompatActivity activity, Fragment fragment, int pos) {
        Bundle b = new Bundle();
        b.putInt("pos", pos);
        fragment.setArguments(b);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
    }

    /** Registers the device's push token for the user through Caller's branch str. */
    protected void registerToken(String str) {
        Caller caller = new Caller();
        caller.MethodName = "Login";
        caller.UserIdNew = String.valueOf(login.get_UserId());
        caller.TokenId = FirebaseInstanceId.getInstance().getToken();
        caller.Str = str;
        call(this, caller, "LoginResult");
    }

    /** Asks, then logs out through Caller's branch str: the stored login is cleared and the login screen opens. */
    protected void logout(final String str) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        ((TextView) dialog.findViewById(R.id.titledialog)).setText("Warning !");
        ((TextView) dialog.findViewById(R.id.textdialog)).setText("Are you sure want to Logout?");
        ((ImageView) dialog.findViewById(R.id.imagedialog)).setImageResource(R.drawable.close1);
        dialog.findViewById(R.id.dialogButtonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Caller caller = new Caller();
                caller.MethodName = "Logout";
                caller.Str = str;
                caller.UserId = login.get_UserId();
                call(ComplaintHome.this, caller, "LogOutREsult");
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
                login.deleteLogin(login.get_UserId());
                Intent intent = new Intent(ComplaintHome.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
                finish();
                Toast.makeText(getApplicationContext(), "Logout Successfully.", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** Starts the caller and waits until its branch has stored the result in the screen's static field of that name, or has ended without it. */
    public static String call(Activity screen, Caller caller, String field) {
        try {
            java.lang.reflect.Field f = screen.getClass().getField(field);
            f.set(null, "START");
            caller.join();
            caller.start();
            while (f.get(null) == "START" && caller.isAlive()) {
                Thread.sleep(100);
            }
            return (String) f.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
