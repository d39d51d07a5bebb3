/*
 * Shows a complaints screen with three tiles (pending, cleared and closed). Each tile is labelled
 * with a count fetched while the screen is created, and each opens its own list screen when
 * tapped. onCreate binds the views and creates the Sqlite_DB that supplies the site and user ids.
 * It calls counts() before wiring the click listeners. counts() runs one Caller thread per tile in
 * turn and reads each result from the shared static Counts string. Leaving by the toolbar item or
 * the back key starts DashBoard and finishes this screen.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS_Engi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.COMPLAINTS.Cleared_Facilty_Complaint;
import com.melmevio.vchteams.VCH.COMPLAINTS.Closed_Facility_Complaint;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.DashBoard;
import com.melmevio.vchteams.VCH.MyProgressDialog;
import com.melmevio.vchteams.VCH.Sqlite_DB;

import org.json.JSONArray;

public class SubComplaints extends AppCompatActivity {

/**
 * Shared result slot that counts() resets before each request and parses after its wait loop.
 * Being static, it holds one value for all instances.
 */
public static String Counts="";
    private Toolbar toolbar;
Sqlite_DB login;
    private MyProgressDialog pd;
    private LinearLayout libt_pending;
    private LinearLayout ibt_cleared;
    private LinearLayout libt_closed;
    private RelativeLayout newIbt;
Dialog dialog;



    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static Activity subCmp;


    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.subcomplaints_lout);
        this.subCmp=this;
        pd = new MyProgressDialog(this);

        this.toolbar = ((Toolbar) findViewById(R.id.toolbar));
        login=new Sqlite_DB(this);
        this.libt_pending = ((LinearLayout) findViewById(R.id.ibt_pending));
        this.ibt_cleared = ((LinearLayout) findViewById(R.id.ibt_cleared));
        this.libt_closed = ((LinearLayout) findViewById(R.id.ibt_closed));

       dialog=new Dialog(this);
        // counts() runs on the UI thread and waits for each of its three requests in turn, so the
        // listeners below are attached only after every tile has been filled or has failed.
        counts();

        setSupportActionBar(this.toolbar);
        this.libt_pending.setOnClickListener(new View.OnClickListener() {

            public void onClick(View paramAnonymousView) {
                pd = new MyProgressDialog(SubComplaints.this);
                pd.setMessage("Loading. Please wait...");
                // Only the pending tile makes its dialog non-cancelable.
                pd.setCancelable(false);
                pd.show();
                Intent localIntent1 = new Intent(SubComplaints.this, Pending_Facility_Complaint.class);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. Only the pending tile sets it; the
                // cleared and closed tiles launch in the current task.
                localIntent1.setFlags(268435456);
                SubComplaints.this.startActivity(localIntent1);
                SubComplaints.this.overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                pd.dismiss();
            }
        });


        this.ibt_cleared.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {

                pd = new MyProgressDialog(SubComplaints.this);
                pd.setMessage("Loading. Please wait...");
                pd.show();
                Intent localIntent4 = new Intent(SubComplaints.this, Cleared_Facilty_Complaint.class);
                SubComplaints.this.startActivity(localIntent4);
                SubComplaints.this.overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                pd.dismiss();
            }

        });

        this.libt_closed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                pd = new MyProgressDialog(SubComplaints.this);
                pd.setMessage("Loading. Please wait...");
                pd.show();
                Intent localIntent5 = new Intent(SubComplaints.this, Closed_Facility_Complaint.class);
                SubComplaints.this.startActivity(localIntent5);
                SubComplaints.this.overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                pd.dismiss();
            }
        });

    }






    // The tiles' counts: how many rows each tile's list of TFMComplaints_GetNew has (0 pending, 3 cleared, 1 closed).
    private void counts() {
        int[] tiles = {R.id.txt_pending, R.id.txt_cleared, R.id.txt_closed};
        String[] lists = {"0", "3", "1"};
        for (int i = 0; i < tiles.length; i++) {
            // A new Caller is built for each tile because a Java thread object can be started only
            // once.
            Caller caller = new Caller();
            Counts = "";
            // Integer.parseInt throws NumberFormatException if the stored site id is not numeric.
            // The catch below then skips this tile and the loop moves on.
            caller.BId = Integer.parseInt(login.get_SideID());
            caller.User_Id = login.get_UserId();
            caller.Status = lists[i];
            caller.MethodName = "TFMComplaints_GetNew";
            caller.Str = "TFMComplaints_GetNewSub";
            try {
                caller.join();
                caller.start();
                // Polls every 10 ms until Counts has been replaced or the thread has finished. The
                // tile then shows 0 when the reply is the text 0, and otherwise the length of the
                // reply parsed as a JSON array, so a reply holding two objects shows 2.
                while (Counts == "" && caller.isAlive()) {
                    Thread.sleep(10);
                }
                ((TextView) findViewById(tiles[i])).setText(Counts.equals("0") ? "0" : "" + new JSONArray(Counts).length());
            } catch (Exception e) {
                // Failures are only logged. The tile keeps the text from its layout and the loop
                // continues with the next tile.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true as soon as any listed network reports CONNECTED. It returns false when no
     * ConnectivityManager or network list is available, or when none is connected.
     */
    public static boolean isConnectingToInternet(Context paramContext) {
        NetworkInfo[] arrayOfNetworkInfo;

        ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (localConnectivityManager != null) {
            arrayOfNetworkInfo = localConnectivityManager.getAllNetworkInfo();
            if (arrayOfNetworkInfo != null) {
                for (int i = 0; i < arrayOfNetworkInfo.length; i++) {
                    if (arrayOfNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean onCreateOptionsMenu(Menu paramMenu) {
        getMenuInflater().inflate(R.menu.menu_engineering_log_book, paramMenu);
        return true;
    }


    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        if (paramMenuItem.getItemId() == R.id.action_settingseg) {
            // The item opens the dashboard and still falls through to the superclass, whose result
            // is returned.
            onPressBack();
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }

    private void onPressBack() {
        Intent localIntent = new Intent(this, DashBoard.class);
        // 32768 is Intent.FLAG_ACTIVITY_CLEAR_TASK.
        localIntent.setFlags(32768);
        startActivity(localIntent);
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        // Finishing removes this screen, so it is not left behind the dashboard.
        finish();
    }

    public void onBackPressed() {
        // The superclass call already finishes the activity; onPressBack then also starts
        // DashBoard and calls finish again.
        super.onBackPressed();
        onPressBack();
    }

}
