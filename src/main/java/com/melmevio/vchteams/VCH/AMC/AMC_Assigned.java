/*
 * Activity screen that shows today's date, puts a month fragment in the body container and uploads
 * the logged-in user's pending checklist rows when the sync button is pressed. A click first
 * checks for a connected network, then looks for PPM_CHECKLIST rows with status 11 for the current
 * user; if any are found, an AsyncTask shows a progress dialog and runs InsertPPMSynchData off the
 * UI thread. That method hands each row to a Caller thread and polls the static
 * PPM_Checklist_Result field, deleting the local row when the value comes back positive.
 * onPostExecute then reads the last value of that same field to choose the message shown, and its
 * OK button relaunches the activity.
 */
package com.melmevio.vchteams.VCH.AMC;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.CallSoap;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.DashBoard;
import com.melmevio.vchteams.VCH.MyProgressDialog;
import com.melmevio.vchteams.VCH.Sqlite_DB;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AMC_Assigned extends AppCompatActivity  {
    Toolbar toolbar;
    TextView title;
    SQLiteDatabase mydb;
    AMC_SqlDb ppmdb;
    Sqlite_DB login;
    SimpleDateFormat sdf,sdf1;
    Button Synch;
    /**
     * Holds the two-digit current month (for example "03" for March), taken from sdf1 in onCreate;
     * the shown code only logs it.
     */
    String strmonth="";
    private AlertDialog.Builder build;
    /**
     * Static result slots read by the polling loops: each request sets one to "START" before
     * starting its thread and waits until the value changes. Because they are static, the last
     * checklist value outlives the loop and decides the message in onPostExecute.
     */
    public static String  PPM_Checklist_Result = "", PPM_Sign_Result = "";
    MyProgressDialog pd;
    TextView  cdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amcassign);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        Synch = (Button) findViewById(R.id.btnSynch);
        cdate = (TextView) findViewById(R.id.currentdate);
        ppmdb = new AMC_SqlDb(this);
        pd = new MyProgressDialog(this);
        login = new Sqlite_DB(this);
        setSupportActionBar(toolbar);
        // Gives the zero-padded day/month/four-digit-year text shown in cdate; Locale.US keeps the
        // digits ASCII whatever the device locale is.
        sdf = new SimpleDateFormat("dd/MM/yyyy",Locale.US);
        // Built with the default locale, unlike sdf; "MM" yields a two-digit month number.
        sdf1 = new SimpleDateFormat("MM");
        strmonth=sdf1.format(new Date());
        Log.e("curnt month",strmonth);
        Calendar currentdate = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        // Copies today's year, month and day into a second calendar; the time of day stays as
        // getInstance set it, and only the date part reaches the formatter.
        calendar.set(currentdate.get(Calendar.YEAR),currentdate.get(Calendar.MONTH),currentdate.get(Calendar.DAY_OF_MONTH));
        cdate.setText(sdf.format(calendar.getTime()));
        // Replaces whatever is in container_body with a new month fragment each time onCreate
        // runs, which includes every relaunch through finish plus startActivity.
        AMC_monthfragment fragment = new AMC_monthfragment();
        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_body, fragment);
        fragmentTransaction.commit();
        Synch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no connected network, the warning dialog opens, and its OK button
                // relaunches this activity instead of only closing.
                if (!isConnectingToInternet(AMC_Assigned.this)) {
                    AlertDailogDisplayWar(AMC_Assigned.this,"Internet Connection","Please Check Internet Connection",false);
                } else {
                    mydb=ppmdb.getWritableDatabase();
                    Cursor cur=mydb.rawQuery("SELECT * FROM PPM_CHECKLIST WHERE CBY=? AND STATUS_ID='11'",
                            new String[]{String.valueOf(login.get_UserId())});
                    // Sync starts only if the query returns a row and that row's first column
                    // holds a number above zero; otherwise a "No Data" dialog is shown and nothing
                    // is sent.
                    if (cur != null && cur.moveToFirst() && cur.getInt(0) > 0) {
                        new PPMSynchData().execute();
                    } else {
                        AlertDailogDisplay(AMC_Assigned.this,"Warning ","No Data is available",false);
                    }
                }
            }
        });

    }
    /**
     * Runs on the AsyncTask worker thread, which is why the toast below goes through
     * runOnUiThread. It also assigns build, which onPostExecute reads, so it has to run before
     * that callback.
     */
    private void InsertPPMSynchData() {
        mydb=ppmdb.getWritableDatabase();
        Cursor cur = mydb.rawQuery("SELECT * FROM PPM_CHECKLIST WHERE CBY=? AND STATUS_ID='11'",
                new String[]{String.valueOf(login.get_UserId())});
        build = new AlertDialog.Builder(this);
        if (cur.moveToFirst()) {
            do {
                CallSoap callSoap = new CallSoap();
                try {
                    // Columns are looked up by name; a missing column gives index -1, the read
                    // then throws, and the generic catch below shows the "Fill All data" toast and
                    // moves on to the next row.
                    int chkId = cur.getInt(cur.getColumnIndex("Chk_Id"));
                    int scheduleId = cur.getInt(cur.getColumnIndex("SCHEDULE_ID"));
                    int equipId = cur.getInt(cur.getColumnIndex("EQUIP_ID"));
                    int clId = cur.getInt(cur.getColumnIndex("CL_ID"));
                    String checklist = cur.getString(cur.getColumnIndex("CHECKLIST"));
                    String done = cur.getString(cur.getColumnIndex("DONE"));
                    String Remark = cur.getString(cur.getColumnIndex("CHK_REMARK"));
                    int StatusID = cur.getInt(cur.getColumnIndex("STATUS_ID"));
                    final Long CBY=cur.getLong(cur.getColumnIndex("CBY"));
                    final String CDATE=cur.getString(cur.getColumnIndex("CDATE"));
                    final String CTIME=cur.getString(cur.getColumnIndex("CTIME"));
                    final int Staff_ID=cur.getInt(cur.getColumnIndex("STAFF_ID"));
                    final String STDTypeId=cur.getString(cur.getColumnIndex("STDTypeId"));
                    final  String Observation=cur.getString(cur.getColumnIndex("observation"));



                    Log.e("SchID Amc",""+scheduleId);

                    PPM_Checklist_Result = "START";
                    Caller caller = new Caller();
                    caller.EquipAmcId = (long) scheduleId;
                    caller.ChecklistId = (long) chkId;
                    // A null or non-numeric STDTypeId throws NumberFormatException here. That
                    // catch only logs, so the row stays in the table and is tried again on the
                    // next sync.
                    caller.STDTypeId_d = Long.valueOf(STDTypeId);
                    caller.ComplaintId_d = (long) clId;
                    caller.Remarks = Remark;
                    caller.User_Id= CBY;
                    caller.ObServations=Observation;
                    caller.Str = "Insert_AMCCheckList";
                    caller.join();
                    caller.start();
                    // Polls every 20 ms until the result no longer reads "START" or the worker
                    // thread has ended, which blocks this background thread once per row.
                    while (PPM_Checklist_Result == "START" && caller.isAlive()) {
                        try {
                            Thread.sleep(20);
                        } catch (Exception exc) {
                            Log.e("Thread Err", exc.getMessage());
                        }
                    }
                    // If the thread ended without changing the value, the row is kept. A
                    // non-numeric result throws into the NumberFormatException catch, and zero or
                    // a negative value also keep the row. Only a positive value removes it, by its
                    // Chk_Id.
                    if (PPM_Checklist_Result != "START") {
                        if (Integer.parseInt(PPM_Checklist_Result) > 0) {
                            Log.e("ChkId ", "Delete " + chkId);
                            mydb.delete("PPM_CHECKLIST", "Chk_Id=" + chkId, null);
                        }
                    }
                } catch (NumberFormatException nex) {
                    Log.e("NumberFormatException", nex.getMessage());
                } catch (Exception ex) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Fill All data to synchronize..", Toast.LENGTH_SHORT).show();
                        }
                    });
                    Log.e("Insert PPMSynch Error", ex.getMessage());
                }
            } while (cur.moveToNext());
        }
        cur.close();
        // Runs after the checklist loop whatever each upload returned, removing every equipment
        // row for this user whose status text is exactly "Check List Done".
        Cursor curs = mydb.rawQuery("SELECT * FROM PPM_EQUIPMENT WHERE CBY=? AND STATUS='Check List Done'",
                new String[]{String.valueOf(login.get_UserId())});
        if (curs.moveToFirst()) {
            do {
                // Pid is read as a string and parsed. A non-numeric value throws out of this
                // method and is caught only by doInBackground, which leaves the rest of these rows
                // in place.
                int pid = Integer.parseInt(curs.getString(curs.getColumnIndex("Pid")));
                Log.e("Pid", pid + " ");
                mydb.delete("PPM_EQUIPMENT", "Pid=" + pid, null);
            } while (curs.moveToNext());
        }curs.close();
    }
    /**
     * Sends the five stored image names of each IMAGE_PPM row with status 11, using type "2", and
     * polls PPM_Sign_Result the same way the checklist loop polls its field. It uses mydb as
     * already opened by the sync click or by InsertPPMSynchData; the returned value is not checked
     * and no row is deleted.
     */
    public void getPPMSignature(){
        Cursor cur = mydb.rawQuery("SELECT * FROM IMAGE_PPM WHERE STATUSID='11'", null);
        if (cur.moveToFirst()) {
            do {
                CallSoap callSoap = new CallSoap();
                try {
                    String schId = cur.getString(cur.getColumnIndex("SCH_ID"));
                    String  photoOne = cur.getString(cur.getColumnIndex("IMG_NAMEONE"));
                    String  photoTwo  = cur.getString(cur.getColumnIndex("IMG_NAMETWO"));
                    String  photoThree  = cur.getString(cur.getColumnIndex("IMG_NAMETHREE"));
                    String  photoFour  = cur.getString(cur.getColumnIndex("IMG_NAMEFOUR"));
                    String  photoFife  = cur.getString(cur.getColumnIndex("IMG_NAMEFIVE"));
                    PPM_Sign_Result = "START";
                    Caller caller = new Caller();
                    caller.sch_ID=schId;
                    caller.Photo1= photoOne;
                    caller.Photo2=  photoTwo;
                    caller.Photo3=  photoThree;
                    caller.Photo4= photoFour;
                    caller.Photo5=  photoFife;
                    caller.TypeId = "2";
                    caller.Str = "InsertPPM_PhotoSign";
                    caller.join();
                    caller.start();
                    while (PPM_Sign_Result == "START" && caller.isAlive()) {
                        try {
                            Thread.sleep(20);
                        } catch (Exception exc) {

                        }
                    }
                } catch (Exception e){
                    String eerr = e.toString();
                    // Any failure building or running a request for a row is shown as a toast with
                    // the exception text, and the loop then moves on to the next row.
                    Toast.makeText(getApplicationContext(),""+eerr,Toast.LENGTH_SHORT).show();
                }
            } while (cur.moveToNext());
        }cur.close();
    }


    /**
     * Runs the checklist upload in three steps: a non-cancelable progress dialog,
     * InsertPPMSynchData on a background thread, then a result dialog on the UI thread.
     */
    private class PPMSynchData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the dialog created in onCreate, so pd always refers to the one shown here,
            // which onPostExecute dismisses.
            pd = new MyProgressDialog(AMC_Assigned.this);
            pd.setMessage("Data Synchronizing....");
            pd.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress_indeterminate));
            pd.setCancelable(false);
            pd.show();
        }
        @Override
        protected String doInBackground(String... params) {
            try {
                InsertPPMSynchData();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String file_url) {

                super.onPostExecute(file_url);
                pd.dismiss();
            try
            {
                // Only the last row's result is used: "0" gives "Already Synchronized", a value
                // above zero gives success and a negative value gives failure. If the field still
                // reads "START" or holds non-numeric text, parseInt throws, the catch only logs,
                // and no dialog appears after the progress closes.
                if (PPM_Checklist_Result.equals("0")) {
                    build.setTitle("Syncronization");
                    build.setMessage("Already Synchronized");
                } else if (Integer.parseInt(PPM_Checklist_Result) > 0) {
                    build.setTitle("Syncronization");
                    build.setMessage("Synchronization is Successfull");
                } else {
                    build.setTitle("Syncronization");
                    build.setMessage("Synchronization is Failed");
                }
                AlertDialog alertDialog = build.create();
                // OK finishes the activity and starts it again with the same intent, so the screen
                // reloads with the rows left after deletion.
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        startActivity(getIntent());

                    }
                });
                alertDialog.show();
            }catch (Exception e)
            {
                Log.e("Synchronize Error", e.getMessage());
            }

        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED; a null service, a null list or an
     * empty list gives false.
     */
    public boolean isConnectingToInternet(Context _c) {
        ConnectivityManager connectivity = (ConnectivityManager) _c.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
        }
        return false;
    }

    /**
     * Shared by the back key and the toolbar menu item: opens DashBoard, plays the slide-in and
     * fade-out animation, and finishes this screen.
     */
    private void onPressBack() {
        Intent in = new Intent(AMC_Assigned.this, DashBoard.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();
    }


    /**
     * Error-style dialog with a close icon and a red title. Unlike AlertDailogDisplay, its OK
     * button also relaunches the activity before dismissing; ClickYes is not read.
     */
    private void AlertDailogDisplayWar(Context context, String alert, String alerttext, Boolean ClickYes)
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView text = (TextView)dialog.findViewById(R.id.titledialog);
        text.setText(alert);
        TextView text1 = (TextView)dialog.findViewById(R.id.textdialog);
        text1.setText(alerttext);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.close1);
        // ARGB value for fully opaque pure red.
        text.setTextColor(0xffff0000);
        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(getIntent());
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_engineering_log_book, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This item acts as a back button rather than opening settings; any other item falls
        // through to the default handling.
        if (item.getItemId() == R.id.action_settingseg) {
            onPressBack();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Same layout as AlertDailogDisplayWar but with a warning icon and two shades of red; OK only
     * dismisses, so the screen stays as it is.
     */
    private void AlertDailogDisplay(Context context, String alert, String alerttext, Boolean ClickYes)
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(alert);
        TextView text1 = (TextView)dialog.findViewById(R.id.textdialog);
        text1.setText(alerttext);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);
        text.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
        text1.setTextColor(getResources().getColor(android.R.color.holo_red_light));
        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        onPressBack();
    }
    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    public void onRestart() {
        super.onRestart();
        finish();
        startActivity(getIntent());
    }

}
