/*
 * Lets a signed-in user change their password, then signs them out. onClick reads the three fields
 * and the stored password, checks connectivity, and runs Validation; only when every check passes
 * does it start ReadData. ReadData shows a progress dialog and calls ChangePwd off the UI thread.
 * ChangePwd starts a Caller and polls the shared static PwdResult until a reply appears or the
 * thread ends. A non-empty result opens a success dialog whose OK button clears local login data
 * and restarts at LoginActivity; an empty result shows a failure alert. Back and the close control
 * both ask for confirmation and then route by Type or role id.
 */
package com.melmevio.vchteams.VCH;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.Tenant.Sub_Complaint_Tenant;

public class PasswordChange extends AppCompatActivity implements View.OnClickListener {
    EditText ed_oldpwd, ed_newpwd, ed_confirmpwd;
    MyProgressDialog pd;
    Button btn_Save;
    /**
     * Shared result slot polled by ChangePwd; an empty string means no reply yet, so it must be
     * reset to empty after each use.
     */
    public static String PwdResult = "";
    public Activity activity;
    Dialog dialog;
    RelativeLayout rl_close;
    /**
     * Snapshots of the three inputs and the stored password, refreshed on every Save click and
     * read later by Validation and ChangePwd.
     */
    String opwd = "", npwd = "", cpwd = "", pwd = "";
    /**
     * Per-field validation state set by Validation: 0 means empty, 1 means valid, 2 means a
     * mismatch; type holds the launching intent's "Type" extra.
     */
    int flag_op = 0, flag_np = 0, flag_cp = 0, type = 0;
    int UserDB = 0;
    Sqlite_DB login;
    boolean result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passwordchange);

        activity = this;
        ed_oldpwd = (EditText) findViewById(R.id.ed_oldpwd);
        ed_newpwd = (EditText) findViewById(R.id.ed_newpwd);
        ed_confirmpwd = (EditText) findViewById(R.id.ed_confirmpwd);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        btn_Save = (Button) findViewById(R.id.btn_Save);
        login = new Sqlite_DB(activity);
        dialog = new Dialog(activity);
        pd = new MyProgressDialog(activity);

        // A missing "Type" extra gives 0, which sends pressback into the role-based branch rather
        // than back to MyProfile.
        type = getIntent().getIntExtra("Type", 0);

        Log.e("Typeval ", " " + type);
        btn_Save.setOnClickListener(this);
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressback();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Capture the inputs before validating, because Validation compares these cached strings
        // while its emptiness checks re-read the fields.
        opwd = ed_oldpwd.getText().toString();
        npwd = ed_newpwd.getText().toString();
        cpwd = ed_confirmpwd.getText().toString();
        pwd = login.get_Pwd().trim();

        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        ed_oldpwd.clearFocus();
        ed_newpwd.clearFocus();
        ed_confirmpwd.clearFocus();

        // Validation, and so any error dialog, runs only when a network is connected; offline,
        // only the connection alert is shown.
        if (onCheckConnectivity(activity)) {
            if (Validation()) {
                new ReadData().execute();
            }
        } else if (!onCheckConnectivity(activity)) {
            AlertDailogDisplay(activity, "Internet Connection", "Please Make sure that Internet Connection is available");
        }
    }

    //////////////                 Validation Check                                /////////////////////////////
    public boolean Validation() {
        boolean flag = false;
        // Emptiness is tested on untrimmed text, so a field of only spaces counts as filled and is
        // then compared in trimmed form, which is the empty string.
        if (ed_oldpwd.getText().toString().equals("")) {
            flag_op = 0;
        } else {
            if (opwd.trim().equals(pwd.trim())) {
                flag_op = 1;
            } else {
                flag_op = 2;
            }
        }
        if (ed_newpwd.getText().toString().equals("")) {
            flag_np = 0;
        } else {
            // New is compared against the typed old password, not the stored one; the two are
            // equal anyway once flag_op is 1.
            if (opwd.trim().equals(npwd.trim())) {
                flag_np = 2;
            } else {
                flag_np = 1;
            }
        }

        if (ed_confirmpwd.getText().toString().equals("")) {
            flag_cp = 0;
        } else {
            if (npwd.trim().equals(cpwd.trim())) {
                flag_cp = 1;
            } else {
                flag_cp = 2;
            }
        }

        if (flag_op == 0) {
            AlertDailogDisplay(activity, "Old Password ?", "Please Enter Old Password.");
        } else if (flag_op == 2) {
            AlertDailogDisplay(activity, "Old Password ?", "Old Password is incorrect.");
        } else if (flag_np == 0) {
            AlertDailogDisplay(activity, "New Password ?", "Please Enter New Password.");
        } else if (flag_np == 2) {
            AlertDailogDisplay(activity, "New Password ?", "New Password and Old Password must not be same.");
        } else if (flag_cp == 0) {
            AlertDailogDisplay(activity, "Confirm Password ?", "Please Enter Confirm Password.");
        } else if (flag_cp == 2) {
            AlertDailogDisplay(activity, "Confirm Password ?", "Confirm Password and New Password must be same.");
        }

        if (flag_op == 1 && flag_np == 1 && flag_cp == 1) {
            flag = true;
        }
        return flag;
    }

    // Runs the password change request off the UI thread.
    private class ReadData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh progress dialog per run replaces the one built in onCreate, so onPostExecute
            // dismisses the one that is actually showing.
            pd = new MyProgressDialog(activity);
            pd.setMessage("Loading, Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(String... args) {

            // Blocks this background thread until ChangePwd's polling loop finishes; the returned
            // string is unused, and the outcome travels through PwdResult.
            ChangePwd();

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();
            // Clearing PwdResult after success is required, since the next ChangePwd loop treats
            // any non-empty value as an already-arrived reply.
            if (PwdResult != "") {
                AlertDailogDisplay3(activity);
                PwdResult = "";
            } else {
                pd.dismiss();
                AlertDailogDisplay(activity, "Failure", "Failure");
            }
        }
    }

    /**
     * Fills in the Caller's request fields before start(), so they must be set first. The confirm
     * field's raw text is sent as the new password together with the stored user code.
     */
    public void ChangePwd() {
        Caller s = new Caller();
        try {
            s.join();
            s.MethodName = "ChngPwd";
            s.Str = "ChangePwd";
            s.UserName = login.get_Usercode();
            s.Password = cpwd;
            s.start();

            // Wait until the caller thread publishes a response, or until it ends.
            while (PwdResult == "" && s.isAlive()) {
                try {
                    Thread.sleep(200);
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
            Log.e("Chngpwd", PwdResult);
        } catch (Exception ex) {
            Log.e("Chngpwd Er", ex.toString());
        }
    }

    /**
     * Returns true as soon as any listed network reports CONNECTED; a null manager or null array
     * gives false.
     */
    public boolean onCheckConnectivity(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] netInfoArray = connectivityManager.getAllNetworkInfo();
            if (netInfoArray != null) {
                for (NetworkInfo netInfo : netInfoArray) {
                    if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Success dialog. Its OK handler clears notifications and local login data before returning to
     * the login screen, so the user must sign in again with the new password.
     */
    private void AlertDailogDisplay3(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView titledialog = (TextView) dialog.findViewById(R.id.titledialog);
        titledialog.setText("Success !");
        titledialog.setTextColor(getResources().getColor(R.color.green));
        TextView textdialog = (TextView) dialog.findViewById(R.id.textdialog);
        textdialog.setText("Password Updated Successfully.");
        textdialog.setTextColor(getResources().getColor(R.color.green));
        Button btn = (Button) dialog.findViewById(R.id.dialogButtonOK);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancelAll();

                // The role id is read before deleteLogin runs, because it is needed afterward to
                // build the filter for the second delete.
                int role_id = login.getRoleId();
                result = login.deleteLogin(login.get_UserId());
                SQLiteDatabase db = login.getWritableDatabase();
                // Builds a where clause such as "KEY_LOG=3" for role id 3 and deletes matching
                // rows from the "login" table, whatever deleteLogin returned.
                String strfilter = "KEY_LOG=" + role_id;
                db.delete("login", strfilter, null);
                if (result == true) {
                    Intent in = new Intent(activity, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK drops the existing back stack, so Back from the
                    // login screen cannot return to signed-in screens.
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    in.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                    finish();
                    Toast.makeText(getApplicationContext(), "Logout Successfully.", Toast.LENGTH_SHORT).show();
                }
                // Runs on both paths, so when deleteLogin reports false the dialog closes and the
                // user stays on this screen.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Generic warning dialog used for validation, connectivity and failure messages; each call
     * replaces the shared dialog field, and OK only dismisses it.
     */
    private void AlertDailogDisplay(Context context, String title, String msg) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView titledialog = (TextView) dialog.findViewById(R.id.titledialog);
        titledialog.setText(title);
        TextView textdialog = (TextView) dialog.findViewById(R.id.textdialog);
        textdialog.setText(msg);
        ImageView imagedialog = (ImageView) dialog.findViewById(R.id.imagedialog);
        imagedialog.setImageResource(R.drawable.warning);
        Button btn = (Button) dialog.findViewById(R.id.dialogButtonOK);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks for confirmation before leaving. "No" only closes the prompt; "Yes" picks a destination
     * from type and then from the stored role id.
     */
    private void pressback() {
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle("Warning !");
        alertDialog.setMessage("Are you sure, you want to go back?");

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The role id is re-read on every confirmation instead of being cached from
                // onCreate.
                UserDB = login.getRoleId();
                // Type 2 always returns to MyProfile, whatever the role.
                if (type == 2) {
                    Intent intent = new Intent(activity, MyProfile.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                    finish();
                } else {
                    // Role ids 1, 3, 4 and 7 go to DashBoard and 5 goes to Sub_Complaint_Tenant;
                    // any other id starts nothing, so the prompt closes and this screen stays
                    // open.
                    if (UserDB == 1) {
                        Intent intent = new Intent(activity, DashBoard.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                        finish();
                    } else if (UserDB == 3) {
                        Intent intent = new Intent(activity, DashBoard.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                        finish();
                    } else if (UserDB == 4) {
                        Intent intent = new Intent(activity, DashBoard.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                        finish();
                    } else if (UserDB == 5) {
                        Intent intent = new Intent(activity, Sub_Complaint_Tenant.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                        finish();
                    } else if (UserDB == 7) {
                        Intent intent = new Intent(activity, DashBoard.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                        finish();
                    }
                }
            }
        });
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        pressback();
    }
}
