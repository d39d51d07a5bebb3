/*
 * Shows the monthly PPM status screen and uploads finished checklist rows from the local SQLite
 * store to the server. onCreate sets up the toolbar, today's date and the monthly fragment, and
 * wires the sync button, which checks connectivity and looks for pending rows before starting
 * PPMSynchData. That task runs InsertPPMSynchData off the UI thread. It sends each pending
 * checklist row through a Caller thread, polls the static PPM_Checklist_Result field until the
 * call settles, deletes rows with a positive result, clears finished equipment rows and then calls
 * getPPMSignature to send photo rows. onPostExecute reads the last result and shows an outcome
 * dialog, using the builder created during the background work.
 */
package com.melmevio.vchteams.VCH.PPM;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class PPM_Assigned extends AppCompatActivity {

    Toolbar toolbar;
    TextView title;
    Button Synch;
    TextView cdate;
    Sqlite_DB login;
    PPM_SqlDb ppmdb;
    SQLiteDatabase mydb;
    /**
     * sdf formats the date shown on screen, so day 5 of month 3 prints as 05/03 followed by the
     * four-digit year; sdf1 yields only the two-digit month, such as "03", for strmonth.
     */
    SimpleDateFormat sdf,sdf1;
    String strmonth="";
    MyProgressDialog pd;
    /**
     * Created inside InsertPPMSynchData on the background thread and read in onPostExecute, so the
     * background method must reach that assignment before the result dialog can be built.
     */
    private AlertDialog.Builder build;
    /**
     * Static and written from more than one thread: it is set to "START" before each checklist
     * call, and the value it holds afterwards decides both the row delete and the final dialog
     * text. It stays empty until a row is processed.
     */
    public static String PPM_Checklist_Result  = "";
    /**
     * Set to "START" before each signature call; the wait loop in getPPMSignature ends once it
     * changes or the Caller thread stops.
     */
    public static String PPM_Sign_Result  = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppmassign);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
         Synch=(Button) findViewById(R.id.btnSynch);
        cdate = (TextView) findViewById(R.id.currentdate);
        ppmdb = new PPM_SqlDb(this);
        pd = new MyProgressDialog(this);
        login = new Sqlite_DB(this);
        /** Toolbar */
        setSupportActionBar(toolbar);
        // This title is overwritten a few lines below when the monthly fragment is installed.
        title.setText("PPM STATUS");

         /** Current Date Update */
      sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
      sdf1 = new SimpleDateFormat("MM");
      Date date = new Date();
      strmonth = sdf1.format(date);
      Log.e("curnt month",strmonth);

         Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();

        // Copies today's year, month and day into a second calendar; the formatted result is the
        // same calendar date as now.
        calendar1.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        cdate.setText(sdf.format(calendar1.getTime()));

        /*Set Monthly Fragment*/
        PPM_monthfragment fr=new PPM_monthfragment();
        title.setText("MONTHLY PPM STATUS");
        // Puts the monthly fragment in container_body; it is rebuilt each time the activity
        // restarts, because onRestart relaunches the activity.
        FragmentTransaction fr1=getSupportFragmentManager().beginTransaction();
        fr1.replace(R.id.container_body,fr);
        fr1.commit();

        Synch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isconnect=isConnectingToInternet(PPM_Assigned.this);
                if (isconnect == false) {
                    AlertDailogDisplayWar(PPM_Assigned.this, "Internet Connection", "Please Check Internet Connection",  Boolean.valueOf(false));
                } else {    /** Check Waiting For Approval Data Exist Or No in table*/
                    // Opens the same database that InsertPPMSynchData later reads, with the same
                    // user, status '11' and done filter.
                    mydb = ppmdb.getWritableDatabase();
                    Cursor c = mydb.rawQuery("SELECT * FROM PPM_CHECKLIST WHERE CBY=? AND STATUS_ID='11' AND DONE='true'",
                            new String[]{String.valueOf(login.get_UserId())});
                    if (c != null) {
                        if (c.moveToFirst() == true) {
                            // Reads the first column of the first matching row. Sync starts only
                            // when that value is above zero, so a match whose first column is zero
                            // or negative is reported the same way as no match.
                            int totalcnt = c.getInt(0);
                            if (totalcnt > 0) {
                                /*AsyncTask Synchronize  PPM Data*/
                                new PPMSynchData().execute();
                            } else {
                                AlertDailogDisplay(PPM_Assigned.this, "Warning ", "No " + "Data is available", Boolean.valueOf(false));
                            }
                        } else {
                            AlertDailogDisplay(PPM_Assigned.this, "Warning ", "No " + "Data is available", Boolean.valueOf(false));
                        }
                    } else {
                        AlertDailogDisplay(PPM_Assigned.this, "Warning ", "No " + "Data is available", Boolean.valueOf(false));
                    }
                }
            }
        });

    }

    private class PPMSynchData extends AsyncTask<String, String, String> {



        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Replaces the dialog made in onCreate. It cannot be cancelled, so the screen stays
            // blocked until onPostExecute dismisses it.
            pd = (MyProgressDialog) new MyProgressDialog(PPM_Assigned.this);
            pd.setMessage("Data Synchronizing....");
            Drawable d = getResources().getDrawable(R.drawable.my_progress_indeterminate);
            pd.setIndeterminateDrawable(d);
            pd.setCancelable(false);
            pd.show();

        }

        @Override
        protected String doInBackground(String... params) {

            try{


                 // Any exception escaping the sync chain, such as a non-numeric Pid, stops the
                 // remaining steps and is only printed; onPostExecute still runs with whatever
                 // result was last stored.
                 InsertPPMSynchData();


            } catch (Exception e) {
                e.printStackTrace();

            }

            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            pd.dismiss();

            /** Dialog Box */
            try {
                // "0" is checked before parsing. Traced: "0" gives Already Synchronized, "3" gives
                // success and "-1" gives failed. An empty or "START" value makes parseInt throw,
                // which the catch below only logs, so no dialog appears.
                if(PPM_Checklist_Result.equals("0")){
                    build.setTitle("Syncronization");
                    build.setMessage("Already Synchronized");
                }
                else if (Integer.parseInt(PPM_Checklist_Result) > 0) {

                    build.setTitle("Syncronization");
                    build.setMessage("Synchronization is Successfull");

                }
                else {
                    build.setTitle("Syncronization");
                    build.setMessage("Synchronization is Failed");

                }

                AlertDialog alert = build.create();
                alert.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Relaunches this activity with its own intent so the screen is rebuilt
                        // after rows have been deleted.
                        finish();
                        startActivity(getIntent());
                    }
                });

                alert.show();
            }catch (Exception ex){
                Log.e("Synchronize Error",ex.getMessage());
            }

        }
    }

    /*Method Synchronize PPM Check List Data Local Db 2 Server Db*/

    private void InsertPPMSynchData() {

         mydb = ppmdb.getWritableDatabase();
        Cursor cur = mydb.rawQuery("SELECT * FROM PPM_CHECKLIST WHERE CBY=? AND STATUS_ID='11' AND DONE='true'",
                new String[]{String.valueOf(login.get_UserId())});
        // Built before any row is handled, so the builder exists for onPostExecute even when no
        // rows match.
        build = new AlertDialog.Builder(PPM_Assigned.this);
        if (cur.moveToFirst()) {
            do {
                new CallSoap();
                try {

                    int chkId = cur.getInt(cur.getColumnIndex("Chk_Id"));
                    int schId = cur.getInt(cur.getColumnIndex("SCHEDULE_ID"));
                    int equipId = cur.getInt(cur.getColumnIndex("EQUIP_ID"));
                    int clId = cur.getInt(cur.getColumnIndex("CL_ID"));
                    String cname = cur.getString(cur.getColumnIndex("CHECKLIST"));
                    String done = cur.getString(cur.getColumnIndex("DONE"));
                    String remarks = cur.getString(cur.getColumnIndex("CHK_REMARK"));
                    int statusId = cur.getInt(cur.getColumnIndex("STATUS_ID"));
                    Long CreatedBye=cur.getLong(cur.getColumnIndex("CBY"));
                    String cdate = cur.getString(cur.getColumnIndex("CDATE"));
                    String ctime = cur.getString(cur.getColumnIndex("CTIME"));
                    int staffid = cur.getInt(cur.getColumnIndex("STAFF_ID"));
                    Log.e("StaffId",staffid+"");
                    // Resets the shared marker for every row, so the wait loop below waits for
                    // this call and not a previous one.
                    PPM_Checklist_Result = "START";
                    Caller c1 = new Caller();
                    c1.chkId = String.valueOf(chkId);
                    c1.schId = String.valueOf(schId);
                    c1.equipId = String.valueOf(equipId);
                    c1.clId = String.valueOf(clId);
                    c1.cname = cname;
                    c1.done = done;
                    c1.remarks = remarks;
                    c1.statusId = String.valueOf(statusId);
                    c1.CreatedBye = String.valueOf(CreatedBye);
                    c1.cdate = cdate;
                    c1.ctime = ctime;
                    c1.staffid = String.valueOf(staffid);
                    c1.STDTypeId = cur.getString(cur.getColumnIndex("STDTypeId"));
                    c1.Observation = cur.getString(cur.getColumnIndex("observation"));
                    c1.Str = "Insert_PPMCheckList";
                    // join on a thread that has not started returns at once, so start is what
                    // launches the server call.
                    c1.join();
                    c1.start();
                    /** Wait Till Synch */

                    while (PPM_Checklist_Result == "START" && c1.isAlive()) {
                        try {
                            Thread.sleep(20);

                        } catch (Exception e) {
                            Log.e("Thread Err", e.getMessage());
                        }
                    }
                    // If the thread ended with the marker unchanged, "START" makes parseInt throw
                    // NumberFormatException; the catch below logs it and the row stays for the
                    // next sync.
                    int val = Integer.parseInt(PPM_Checklist_Result);
                    if(val>0){
                        Log.e("ChkId ","Delete "+chkId);
                        // Only rows whose call returned a positive number are removed, keyed by
                        // the integer Chk_Id joined into the where clause.
                        mydb.delete("PPM_CHECKLIST", "Chk_Id=" + chkId, null);
                    }

                }catch (NumberFormatException e) {
                    Log.e("NumberFormatException",e.getMessage());
                } catch (Exception e) {
                    // This code runs on the background thread, so the toast is posted to the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "" + "Fill All data to synchronize..", Toast.LENGTH_SHORT).show();
                        }
                    });
                    Log.e("Insert PPMSynch Error",e.getMessage());
                }

            }
            while (cur.moveToNext());

        }
        cur.close();


       /*Check whether Pid Available or No if Available then Delete Data*/
        Cursor cur1 = mydb.rawQuery("SELECT * FROM PPM_EQUIPMENT WHERE CBY=? AND STATUS='Check List Done'",
                new String[]{String.valueOf(login.get_UserId())});

        if (cur1.moveToFirst()) {
            do {
                String name = cur1.getString(cur1.getColumnIndex("Pid"));
                // Pid is read as text and parsed. A non-numeric value throws out of this method,
                // skipping the remaining deletes and the signature sync.
                int Pid=Integer.parseInt(name);
                Log.e("Pid", Pid+" ");
                mydb.delete("PPM_EQUIPMENT", "Pid=" + Pid, null);
            }
            while (cur1.moveToNext());
        }
        cur1.close();
        /*Synch Signature*/
        getPPMSignature();

    }

    public void getPPMSignature() {
        // Selects every row with status '11' without a user filter. Each row sends its schedule id
        // and five image name columns with TypeId "2".
        Cursor cur2 = mydb.rawQuery("SELECT * FROM IMAGE_PPM WHERE STATUSID='11'", null);
        if (cur2.moveToFirst()) {
            do {
                new CallSoap();
                try {

                    String schid = cur2.getString(cur2.getColumnIndex("SCH_ID"));
                    String p1 = cur2.getString(cur2.getColumnIndex("IMG_NAMEONE"));
                    String p2 = cur2.getString(cur2.getColumnIndex("IMG_NAMETWO"));
                    String p3 = cur2.getString(cur2.getColumnIndex("IMG_NAMETHREE"));
                    String p4 = cur2.getString(cur2.getColumnIndex("IMG_NAMEFOUR"));
                    String p5 = cur2.getString(cur2.getColumnIndex("IMG_NAMEFIVE"));

                    PPM_Sign_Result = "START";
                    Caller c1 = new Caller();
                    c1.sch_ID = schid;
                    c1.Photo1 = p1;
                    c1.Photo2 = p2;
                    c1.Photo3 = p3;
                    c1.Photo4 = p4;
                    c1.Photo5 = p5;
                    c1.TypeId = "2";
                    c1.Str = "InsertPPM_PhotoSign";
                    c1.join();
                    c1.start();

                    // Same polling as the checklist loop, on PPM_Sign_Result. A thrown exception
                    // is ignored, and the result value is not read after the loop here.
                    while (PPM_Sign_Result == "START" && c1.isAlive()) {
                        try {
                            Thread.sleep(20);
                        } catch (Exception e) {

                        }
                    }


                } catch (Exception e) {

                    // Copied into a local so the runnable posted to the UI thread can use the
                    // message text.
                    String s = e.toString();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "" + s, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
            while (cur2.moveToNext());

        }
        cur2.close();
    }

    /** Method To Check Internet Connection Status */
    public  boolean isConnectingToInternet(Context _context) {
        // Returns true as soon as any network reports CONNECTED. A null manager, a null array or
        // no connected entry gives false.
        ConnectivityManager connectivity = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

        }
        return false;
    }

    private void onPressBack() {
        // Clears the task and opens DashBoard with a slide-in and fade-out animation, then
        // finishes this screen.
        Intent intent = new Intent(this, DashBoard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in,
                R.anim.fadeout);
        finish();
    }


    /**
     * Red header with the close icon. Its OK button restarts this activity before dismissing,
     * unlike AlertDailogDisplay.
     */
    private void AlertDailogDisplayWar(Context context, String header, String msg, Boolean status) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(header);
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(msg);


        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.close1);

        text.setTextColor(Color.RED);

        Button declineButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        // if decline button is clicked, restart the activity and close the custom dialog
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(getIntent());
                // Close dialog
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
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settingseg) {

            // The settings menu item returns to the dashboard in the same way as the back key.
            onPressBack();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Warning icon with red header and message. OK only dismisses the dialog and leaves the
     * activity as is.
     */
    private void AlertDailogDisplay(Context context, String header, String msg, Boolean status) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(header);
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(msg);


        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);

        text.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
        text1.setTextColor(getResources().getColor(android.R.color.holo_red_light));
        Button declineButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        // if decline button is clicked, close the custom dialog
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dialog
                dialog.dismiss();

            }
        });
        dialog.show();

    }
    @Override
    public void onBackPressed() {
        // Back goes through onPressBack, so it always lands on DashBoard with the task cleared,
        // not on the previous screen.
        onPressBack();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Each return from the stopped state relaunches the activity, which rebuilds the date, the
        // fragment and the button wiring.
        finish();
        startActivity(getIntent());
    }


}
