/*
 * Runs the home dashboard: a grid of tiles, each of which opens a feature screen, plus toolbar
 * icons for profile and logout. onCreate reads the user name from the local login table and the
 * role id from Sqlite_DB. The role decides which tile groups are visible and which complaint
 * screen a tile opens. On the first creation in a process it subscribes to a Firebase topic and
 * sends the device token on a background Caller thread, polling the static LoginResult until a
 * reply arrives or the thread ends. Logout goes through a confirmation dialog that deletes the
 * login row and restarts LoginActivity.
 */
package com.melmevio.vchteams.VCH;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.AMC.AMC_Assigned;
import com.melmevio.vchteams.VCH.COMPLAINTS_Engi.Pending_Engi_Complaints;
import com.melmevio.vchteams.VCH.ENERGY.DislplayActivityDieselCommon;
import com.melmevio.vchteams.VCH.HISTORY_CARD.Equipement_scann;
import com.melmevio.vchteams.VCH.MAndE.Sub_Complaint_MandE;
import com.melmevio.vchteams.VCH.PPM.PPM_Assigned;
import com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK.QRScanner2;
import com.melmevio.vchteams.VCH.Technician.Sub_Complaint_Technician;
import com.melmevio.vchteams.VCH.Tenant.Sub_Complaint_Tenant;

import java.io.IOException;

/**
 * Many fields are static, so their values outlive this instance and carry over to the next
 * DashBoard created in the same process.
 */
public class DashBoard extends AppCompatActivity {

     static String newVersion = "";
    static String vName = "";

    /**
     * One progress dialog reference, shared by every tile listener and by LogoutInsert; each of
     * them replaces it, and onPause dismisses whichever one was assigned last.
     */
    MyProgressDialog pd;

    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    /**
     * Process-wide guard: it goes from 0 to 1 on the first onCreate, so the push subscription and
     * token upload run once per process rather than once per activity instance.
     */
    public static int tokenID = 0;

    /**
     * Both this and database come from the same helper; this one serves the user-name query in
     * onCreate.
     */
    private SQLiteDatabase dataBase;
    RelativeLayout rl_ppm, rl_wp;
    RelativeLayout rl_energy, rl_historycard,rl_techservice,rl_complaints,rl_roleRequest,rl_historycardnew,rl_amc;
    public static int Timerupdate = 0;
    LinearLayout lout_icon;
    static RelativeLayout mnotify;
    SQLiteDatabase database;
    private Sqlite_DB mHelper;
    Long dbuserid = null;
    private static TextView txt_badge;
    /**
     * Set to the newest instance in onCreate and used as the Context for intents, dialogs and
     * system services throughout the class.
     */
    public static Activity acti_dashboad;
    public static int count = 0;
    Dialog dialog;
    SharedPreferences pref;
    static RelativeLayout logout;
    /**
     * Polled by GetLoginDetails while the Caller thread runs; an empty value means no reply yet,
     * and it is set back to empty after the wait ends.
     */
    public static String LoginResult = "";
    /**
     * Logout reply polled by LogoutInsertToken; LogoutInsert treats any non-empty value as success
     * and clears it afterward.
     */
    public static String LogOutREsult = "";
    boolean result;
    static String DeptName;
    SharedPreferences.Editor editor;
    static RelativeLayout menu_profile;
    TextView textview_username_top;
    public static String name_top;
    /**
     * Set by the first Back press and cleared by a Handler 2000 ms later; a second press while it
     * is true leaves the app.
     */
    boolean doubleBackToExitPressedOnce = false;
    Toolbar toolbar;
    LinearLayout LL_amc,ll_request,ll_ppm,ll_forroele7;
    String token;
    public static String ParsingDta="";
    /**
     * Read once in onCreate; the click listeners read this field when clicked, not when they are
     * registered.
     */
    int RoleID=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        // Must be assigned before the progress dialog, helper and dialog below are built, because
        // they all take it as their Context.
        acti_dashboad = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        lout_icon = (LinearLayout) toolbar.findViewById(R.id.lout_icon);
        logout = (RelativeLayout) toolbar.findViewById(R.id.menu_logout);
        rl_ppm = (RelativeLayout) findViewById(R.id.rl_ppm);

        rl_wp = (RelativeLayout) findViewById(R.id.rl_wp);
        mnotify = (RelativeLayout) toolbar.findViewById(R.id.menu_notification);
        menu_profile = (RelativeLayout) toolbar.findViewById(R.id.menu_profile);
        txt_badge = (TextView) toolbar.findViewById(R.id.txt_badge);
        rl_energy = (RelativeLayout) findViewById(R.id.rl_energy);
        LL_amc = (LinearLayout) findViewById(R.id.LL_amc);
        ll_request= (LinearLayout) findViewById(R.id.ll_request);
        rl_complaints= (RelativeLayout) findViewById(R.id.rl_complaints);
        rl_historycard= (RelativeLayout) findViewById(R.id.rl_historycard);
        rl_roleRequest= (RelativeLayout) findViewById(R.id.rl_roleRequest);
        rl_historycardnew= (RelativeLayout) findViewById(R.id.rl_historycardnew);
        rl_amc= (RelativeLayout) findViewById(R.id.rl_amc);
        ll_ppm = (LinearLayout) findViewById(R.id.ll_ppm);
        ll_forroele7= (LinearLayout) findViewById(R.id.ll_forroele7);
        // Created up front so that onPause always has a dialog to dismiss, even when no tile has
        // been tapped.
        pd = new MyProgressDialog(acti_dashboad);
        mHelper = new Sqlite_DB(acti_dashboad);
        database = mHelper.getWritableDatabase();
        // Placeholder dialog for the same reason: onPause dismisses dialog unconditionally.
        dialog = new Dialog(acti_dashboad);
        rl_techservice = (RelativeLayout) findViewById(R.id.rl_techservice);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();
        textview_username_top = (TextView) findViewById(R.id.textview_username_top);
        dataBase = mHelper.getWritableDatabase();

        lout_icon.setVisibility(View.VISIBLE);





        //Logout Icon
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutapp();
            }
        });

        //profile icon
        menu_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tile click builds a new progress dialog and leaves it showing; it is
                // closed by onPause once the launched screen covers this one.
                pd = new MyProgressDialog(acti_dashboad);
                pd.setMessage("Loading, Please wait...");
                pd.setCancelable(false);
                pd.show();
                Intent intent_profile = new Intent(acti_dashboad, MyProfile.class);
                startActivity(intent_profile);
            }
        });


        //set custom toolbar as action bar
        setSupportActionBar(toolbar);

        // For fetching user name from login table
        Cursor getLoginname = dataBase.rawQuery("SELECT * FROM login", null);
        if (getLoginname.moveToFirst()) {

            do {

                String Username = getLoginname.getString(getLoginname.getColumnIndex("Username"));

                name_top = Username;

            } while (getLoginname.moveToNext());

        }

        // set in user name
        textview_username_top.setText(name_top);

        //energy
        rl_energy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd = new MyProgressDialog(acti_dashboad);
                pd.setMessage("Loading, Please wait...");
                pd.setCancelable(false);
                pd.show();
                Intent intent = new Intent(acti_dashboad, DislplayActivityDieselCommon.class);
                startActivity(intent);
            }
        });

        //ppm
        rl_ppm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd = new MyProgressDialog(acti_dashboad);
                pd.setMessage("Loading, Please wait...");
                pd.setCancelable(false);
                pd.show();

                Intent intent = new Intent(acti_dashboad, PPM_Assigned.class);

                startActivity(intent);

                // startActivity returns at once, so this tile dismisses its progress dialog right
                // away instead of waiting for onPause.
                pd.dismiss();
            }
        });

        //complaint
        rl_wp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd = new MyProgressDialog(acti_dashboad);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();

                Intent intent = new Intent(acti_dashboad, Pending_Engi_Complaints.class);

                startActivity(intent);
            }
        });

        //history card
        rl_historycard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd = new MyProgressDialog(acti_dashboad);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();

                Intent intent = new Intent(acti_dashboad, Equipement_scann.class);

                startActivity(intent);
            }
        });

        //technical service
        rl_techservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tile shows no progress dialog before launching the scanner.
                Intent intent = new Intent(DashBoard.this, QRScanner2.class);
                startActivity(intent);
            }
        });
       // Fetched here so that both role-dependent listeners below and the visibility check after
       // them see the same value.
       RoleID = mHelper.getRoleId();
        //complaint tenant,technician,m and E
        rl_complaints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Role 1 opens the tenant screen, 3 the M and E screen and 4 the technician
                // screen; any other role makes the tap do nothing. Each branch finishes this
                // activity, so Back from the sub-screen does not return to this instance.
                if (RoleID == 1) {

                    Intent intent = new Intent(acti_dashboad, Sub_Complaint_Tenant.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                    finish();
                }else if (RoleID==3) {

                    Intent intent = new Intent(acti_dashboad, Sub_Complaint_MandE.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                    finish();

                }else if(RoleID==4)
                {

                    Intent intent = new Intent(acti_dashboad, Sub_Complaint_Technician.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                    finish();
                }
            }
        });

        //Role request for tenant ,technician and m and e
        rl_roleRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing as the complaints tile, with one extra case: role 7 also opens the
                // tenant screen. For example, with RoleID 2 none of the branches match and the tap
                // is ignored.
                if (RoleID == 1) {

                    Intent intent = new Intent(acti_dashboad, Sub_Complaint_Tenant.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                    finish();
                }else if (RoleID==3) {

                    Intent intent = new Intent(acti_dashboad, Sub_Complaint_MandE.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                    finish();

                }else if(RoleID==4)
                {

                    Intent intent = new Intent(acti_dashboad, Sub_Complaint_Technician.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                    finish();
                }
                else if (RoleID==7) {

                    Intent intent = new Intent(acti_dashboad, Sub_Complaint_Tenant.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                    finish();

                }

            }
        });

        //history card
        rl_historycardnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd = new MyProgressDialog(acti_dashboad);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();

                // Same target screen as the other history card tile.
                Intent intent = new Intent(acti_dashboad, Equipement_scann.class);

                startActivity(intent);
            }
        });

        //AMC assign list
        rl_amc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd = new MyProgressDialog(acti_dashboad);
                pd.setMessage("Loading. Please wait...");
                pd.setCancelable(false);
                pd.show();

                Intent intent = new Intent(acti_dashboad, AMC_Assigned.class);

                startActivity(intent);
            }
        });
//For role 7
        if (RoleID==7) {
            ll_forroele7.setVisibility(View.VISIBLE);
            LL_amc.setVisibility(View.GONE);
            ll_ppm.setVisibility(View.GONE);
            ll_request.setVisibility(View.GONE);
        }

        // With tokenID at 0, it becomes 1 before the work starts, so a later onCreate in the same
        // process skips this block.
        if (tokenID == 0) {
            tokenID++;
            subscribeToPushService();
            GetLoginDetails();
        }

    }

    /**
     * Subscribes to the "news" topic and stores the current FCM token in the token field, where
     * GetLoginDetails reads it; getToken returns null if no token has been generated yet, and the
     * log then prints "null".
     */
    private void subscribeToPushService() {
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        token = FirebaseInstanceId.getInstance().getToken();
        Log.e("key" ,token+"");

    }

    /**
     * Sends the user id and the token through Caller under the "Login" method name. The whole wait
     * runs on a new thread so the 10 ms polling never blocks the UI thread. The reply is not used
     * beyond ending the wait.
     */
    public void GetLoginDetails() {
        new Thread(new Runnable() {
            @Override
            public void run() {
        Caller caller = new Caller();
        try {
            caller.join();
            // All Caller fields are set before start so the worker thread sees the complete
            // request.
            caller.MethodName = "Login";
            caller.UserIdNew = String.valueOf(mHelper.get_UserId());
            caller.TokenId = token;
            caller.Str = "LoginUpdateTokenMandEDash";
            caller.start();
            // The wait ends when a reply appears or the Caller thread finishes, whichever comes
            // first, so a request that dies without replying cannot hang this thread.
            while (LoginResult == "" && caller.isAlive()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset so that the next call starts from the no-reply state again.
        LoginResult = "";
            }
        }).start();
    }



    // Calls the logout service and waits for its result
    public void LogoutInsertToken() throws IOException {
        Caller caller = new Caller();
        try {
            caller.join();
            caller.MethodName = "Logout";
            caller.Str = "StrLogoutMEDash";
            caller.UserId = mHelper.get_UserId();
            caller.start();
            // As in GetLoginDetails, the loop stops either when a reply arrives or when the Caller
            // thread is no longer alive.
            while (LogOutREsult == "" && caller.isAlive()) {
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            String activity = LogOutREsult;
            Log.e("Log", "" + activity);
        } catch (Exception e) {
            Log.e("Log Er", e.toString());
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED; it returns false when the
     * connectivity service or its network list is null, or when no entry is connected.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager)
                context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    //Logout method call
    private void logoutapp() {
        // Dailog Alert
        AlertDailogDisplay2(acti_dashboad, "Warning !", "Are you sure want to Logout?", false);
    }


    /**
     * Replaces the dialog field, so onPause dismisses this confirmation if the activity is paused
     * while it is open.
     */
    private void AlertDailogDisplay2(Context context, String title, String text, Boolean status) {
        // custom dialog
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);

        // set the custom dialog components - text, image and button
        TextView txt_title = (TextView) dialog.findViewById(R.id.titledialog);
        txt_title.setText(title);

        TextView txt_text = (TextView) dialog.findViewById(R.id.textdialog);
        txt_text.setText(text);

        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.close1);

        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);

        // on confirmation, delete the login and go back to the login screen
        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifications are cancelled before the login row for the current user id is
                // removed; navigation happens only when deleteLogin reports success.
                NotificationManager notificationManager = (NotificationManager) acti_dashboad.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();

                dbuserid = mHelper.get_UserId();
                result = mHelper.deleteLogin(dbuserid);
                // On failure the user stays on the dashboard and only the dialog closes.
                if (result) {
                    Intent login = new Intent(acti_dashboad, LoginActivity.class);
                    login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    login.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(login);
                    overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                    finish();
                    Toast.makeText(getApplicationContext(), "Logout Successfully.", Toast.LENGTH_SHORT).show();
                }
                // Runs in both cases; after finish() it closes the dialog of the activity that is
                // going away.
                dialog.dismiss();


            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();

    }


    /**
     * Server-side logout flow: onPreExecute shows a blocking progress dialog on the UI thread,
     * doInBackground waits for the logout reply off the UI thread, and onPostExecute decides the
     * outcome from LogOutREsult back on the UI thread.
     */
    private class LogoutInsert extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Create a progressdialog
            pd = new MyProgressDialog(acti_dashboad);
            pd.setMessage("Loading, Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                LogoutInsertToken();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The return value is ignored; onPostExecute reads the static reply field instead.
            return "";
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A non-empty reply counts as success: notifications, the badge count, the stored
            // "Count" preference and the user's local data are all cleared before the login screen
            // opens.
            if (LogOutREsult != "") {


                NotificationManager notificationManager = (NotificationManager) acti_dashboad.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                count = 0;


                editor.remove("Count");
                // commit writes synchronously, so the preference is gone before the activity
                // finishes.
                editor.commit();

                dbuserid = mHelper.get_UserId();
                // Deletes the user's rows with deleteAll, then the login row with deleteLogin,
                // both keyed by the same id read just before.
                mHelper.deleteAll(dbuserid);
                mHelper.deleteLogin(dbuserid);

                SQLiteDatabase database = mHelper.getWritableDatabase();
                // Queries the login table after the deletes and logs every row still left in it.
                String Select = "SELECT * From login";

                Cursor cursor = database.rawQuery(Select, null);
                if (cursor.moveToFirst()) {

                    do {
                        String usercode = cursor.getString(cursor.getColumnIndex("Usercode"));
                        String username = cursor.getString(cursor.getColumnIndex("Username"));
                        Log.e("user, name", usercode + ", " + username);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                Intent intent = new Intent(acti_dashboad, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                finish();
                Toast.makeText(getApplicationContext(), "Logout Successfully.", Toast.LENGTH_SHORT).show();
                // Cleared last so that the next logout attempt waits for a fresh reply.
                LogOutREsult = "";
            } else {
                // The progress dialog must be closed first, because the failure dialog is not
                // cancelable and must be visible on top.
                pd.dismiss();
                AlertDailogDisplay(acti_dashboad);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Closes the current dialog and progress dialog whenever the screen is covered, for example
     * when a tile launches another activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        dialog.dismiss();
        pd.dismiss();

    }

    /**
     * Two Back presses within 2000 ms leave the app. For example, a press at 0 s shows the toast,
     * and a press at 1.5 s finishes this activity and opens the home screen; a press at 2.5 s
     * instead shows the toast again, because the flag has already been reset.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // super.onBackPressed runs before the home intent is started, so this activity is
            // already finishing when the launcher comes up.
            super.onBackPressed();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
            this.finish();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press once again to exit", Toast.LENGTH_SHORT).show();

        // The Handler is bound to the main thread, so the reset runs on the same thread that reads
        // the flag.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Non-cancelable failure dialog shown after an empty logout reply; only its OK button closes
     * it, and it also replaces the dialog field that onPause dismisses.
     */
    private void AlertDailogDisplay(Context context) {
        // custom dialog
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        dialog.setCancelable(false);

        // set the custom dialog components - text, image and button
        TextView txt_title = (TextView) dialog.findViewById(R.id.titledialog);
        txt_title.setText("Failure");

        TextView txt_text = (TextView) dialog.findViewById(R.id.textdialog);
        txt_text.setText("Failure");

        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);

        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);

        //Close dailog
        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();

    }

}
