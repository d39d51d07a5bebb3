/*
 * Shows the stored user's name, code, mobile and e-mail, and lets the mobile and e-mail be
 * changed. On Save, a Caller thread sends them and a helper thread waits for it to end; the UI
 * thread then rewrites the stored login with the new values and shows a success dialog. The
 * change-password button leaves this screen instead.
 */
package com.melmevio.vchteams.VCH;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.melmevio.vchteams.R;

// The logged-in user's profile from Sqlite_DB: saves a changed mobile and e-mail (User_InsertNew),
// opens PasswordChange with Type 2 (its back leads here again).
public class MyProfile extends AppCompatActivity implements View.OnClickListener {
    EditText ed_mobile, ed_email;
    Sqlite_DB login;
    MyProgressDialog pd;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        login = new Sqlite_DB(this);
        ((TextView) findViewById(R.id.txt_name)).setText(login.get_username());
        ((TextView) findViewById(R.id.txt_code)).setText(login.get_Usercode());
        ed_mobile = (EditText) findViewById(R.id.ed_mobile);
        ed_email = (EditText) findViewById(R.id.ed_email);
        ed_mobile.setText(login.get_MobileNo());
        ed_email.setText(login.get_EmailId());
        findViewById(R.id.btn_Save).setOnClickListener(this);
        findViewById(R.id.btn_changepwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_changepwd) {
            Intent intent = new Intent(this, PasswordChange.class);
            intent.putExtra("Type", 2);
            startActivity(intent);
            // finish takes the profile off the back stack, so this screen does not stay underneath
            // the password screen.
            finish();
            return;
        }
        // Values are read once here, so edits made while the save runs are neither sent nor
        // stored.
        final String mobile = ed_mobile.getText().toString(), email = ed_email.getText().toString();
        pd = new MyProgressDialog(this);
        pd.setMessage("Loading, Please wait...");
        pd.show();
        final Caller caller = new Caller();
        caller.Str = "User_InsertNew";
        caller.User_Id = login.get_UserId();
        caller.Mobile_up = mobile;
        caller.Email_up = email;
        // Started before the helper thread, so the join below waits for this very call.
        caller.start();
        // this branch writes no result field: wait off the UI thread for the call to end, then show the answer on it
        new Thread(() -> {
            try {
                caller.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runOnUiThread(() -> {
                // Every other stored field is passed back unchanged. The write happens whatever
                // the server did, since no answer is read, and it happens even when the screen is
                // closing.
                login.update_details(login.get_Usercode(), login.get_Pwd(), login.get_TxtUser(), login.get_username(), mobile,
                        login.get_UserId(), email, login.get_SideID(), login.getRoleId());
                // Once the screen is closing, the dialog is skipped and the progress dialog is
                // left undismissed.
                if (isFinishing()) {
                    return;
                }
                pd.dismiss();
                // Kept in a field so the OK listener can close it.
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.alertdialogcustom);
                ((TextView) dialog.findViewById(R.id.titledialog)).setText("Success !");
                ((TextView) dialog.findViewById(R.id.textdialog)).setText("Profile Updated Successfully.");
                dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            });
        }).start();
    }
}
