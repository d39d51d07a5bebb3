/*
 * Shows an error screen with one OK button that, when tapped, reads the stored role id from
 * Sqlite_DB, opens the complaint screen for that role and closes itself. Role 3 goes to
 * Sub_Complaint_MandE, 4 goes to Sub_Complaint_Technician, and 1, 5 and 7 all go to
 * Sub_Complaint_Tenant. Any other role value leaves the user on this screen. Pressing back instead
 * finishes with a result whose extras carry status "cancel" for whichever activity started this
 * one.
 */
package com.melmevio.vchteams.VCH;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.MAndE.Sub_Complaint_MandE;
import com.melmevio.vchteams.VCH.Technician.Sub_Complaint_Technician;
import com.melmevio.vchteams.VCH.Tenant.Sub_Complaint_Tenant;

public class ErrorSMS extends AppCompatActivity
{
    Sqlite_DB db;
    SQLiteDatabase sdb;
    Button btn_ok;
    /**
     * Starts at 0 and is only filled when OK is tapped, so a role stored after this screen opened
     * is still honoured.
     */
    int UserDB = 0;
    MyProgressDialog pd;
    public Activity activity;
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_sms);
        activity = this;
        db = new Sqlite_DB(activity);
        // A writable handle is kept in sdb, but the OK handler reads the role through db rather
        // than through this handle.
        sdb = db.getWritableDatabase();
        pd = new MyProgressDialog(activity);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v)
            {
                // The role is read again on every tap. A value matching none of the branches
                // below, such as 2 or 6, makes the tap do nothing.
                UserDB = db.getRoleId();
                if (UserDB == 3)
                {
                    pd = new MyProgressDialog(activity);
                    pd.setMessage("Loading. Please wait...");
                    pd.show();
                    Intent i = new Intent(activity, Sub_Complaint_MandE.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    // finish() removes this screen, so going back from the complaint screen does
                    // not land here again. The dialog is dismissed in the same click call.
                    finish();
                    pd.dismiss();
                }
                else if (UserDB == 4)
                {
                    pd = new MyProgressDialog(activity);
                    pd.setMessage("Loading. Please wait...");
                    pd.show();
                    Intent i = new Intent(activity, Sub_Complaint_Technician.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    finish();
                    pd.dismiss();
                }
                else if (UserDB == 5)
                {
                    pd = new MyProgressDialog(activity);
                    pd.setMessage("Loading. Please wait...");
                    pd.show();
                    Intent i = new Intent(activity, Sub_Complaint_Tenant.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    finish();
                    pd.dismiss();
                }
                else if (UserDB == 1)
                {
                    pd = new MyProgressDialog(activity);
                    pd.setMessage("Loading. Please wait...");
                    pd.show();
                    Intent i = new Intent(activity, Sub_Complaint_Tenant.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    finish();
                    pd.dismiss();
                }
                else if (UserDB == 7)
                {
                    pd = new MyProgressDialog(activity);
                    pd.setMessage("Loading. Please wait...");
                    pd.show();
                    Intent i = new Intent(activity, Sub_Complaint_Tenant.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    finish();
                    pd.dismiss();
                }
            }
        });
    }
    @Override
    public void onBackPressed ()
    {
        // Puts status "cancel" into the result so that a caller that started this screen for a
        // result can tell a back press from the OK path, which sets no result.
        Bundle b = new Bundle();
        b.putString("status", "cancel");
        Intent in = new Intent();
        in.putExtras(b);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        in.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // RESULT_OK is sent even for this cancel case, so the "status" extra, not the result code,
        // is what marks it.
        setResult(RESULT_OK, in);
        // Sets the slide-in and fade-out pair for the transition caused by the finish() call
        // below.
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();
    }
}
