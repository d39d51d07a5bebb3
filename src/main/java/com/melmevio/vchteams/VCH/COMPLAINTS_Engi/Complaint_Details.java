/*
 * Shows the details of one complaint. onCreate reads the complaint id from the launching intent
 * and checks whether any network is connected. If one is, it fetches and displays the details; if
 * not, it shows a retry dialog. displayData starts a Caller thread with the id and a method name,
 * then polls the public static result field every 100 ms until that field stops holding "START" or
 * the thread ends. It then wraps the raw text as JSON and fills the text views. The back key and
 * the menu item both end the screen with a "cancel" status result.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS_Engi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.MyProgressDialog;
import com.melmevio.vchteams.VCH.Sqlite_DB;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Complaint_Details extends AppCompatActivity {

    Complaints_DB cdb;
    Sqlite_DB login;
    SQLiteDatabase mydb;

    public Activity activity;

    TextView text_Id, text_Desc, text_Raise_Date, text_Status,text_userdescription,txt_helpdeskdescp,txt_AssignedTo,txt_location;
    int comp_id = 0;
    String str_Status = "";

    Button btn_Save;
    Dialog dialog;

    /**
     * Raw reply text, expected to be a JSON array. It is set to "START" before each request, and
     * the wait loop in displayData ends once it holds anything else.
     */
    public static String ComplaintDetailsResult = "";
    /**
     * The reply placed as the value of the key "ComplaintDetailsData", so that a bare JSON array
     * can be read through JSONObject.getJSONArray.
     */
    public static String ParsingDta = "";
    public static String CloseComplaints = "";
    public static String Feedbk_Result = "";

    /**
     * Today's date as two-digit day/month/year and the time as 24-hour hours:minutes, both
     * formatted once in onCreate.
     */
    String strdate = "", strtime = "";
    SimpleDateFormat sdfdate,sdftime;
    int year;
    String strmonth;

    MyProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint__details);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        activity = this;

        text_Id = (TextView) findViewById(R.id.text_Cmp_Id);
        text_Desc = (TextView) findViewById(R.id.text_Desc);
        text_userdescription = (TextView) findViewById(R.id.text_userdescription);
        text_Raise_Date = (TextView) findViewById(R.id.text_Raise_Date);
        text_Status = (TextView) findViewById(R.id.text_Status);
        txt_helpdeskdescp = (TextView)findViewById(R.id.text_helpdeskdecription);
        txt_AssignedTo = (TextView)findViewById(R.id.text_AssignedTo);
        txt_location = (TextView)findViewById(R.id.txt_location);
        btn_Save = (Button)findViewById(R.id.btn_Save);

        login = new Sqlite_DB(activity);

        cdb = new Complaints_DB(activity);
        mydb = cdb.getWritableDatabase();

        cdb.displayclitem();

        pd = new MyProgressDialog(activity);
        dialog = new Dialog(activity);

        Calendar cal = Calendar.getInstance();
        year = Calendar.getInstance().get(Calendar.YEAR);
        // "MM" gives a zero-padded month, so March becomes "03".
        strmonth = new SimpleDateFormat("MM").format(cal.getTime());

        sdfdate = new SimpleDateFormat("dd/MM/yy");
        sdftime = new SimpleDateFormat("HH:mm");
        strdate = sdfdate.format(new Date());
        strtime = sdftime.format(new Date());

        Log.e("DateTime :",strdate+" "+strtime);

        Intent n = getIntent();
        String id = n.getStringExtra("ComplaintId");
        // A missing or non-numeric "ComplaintId" extra throws NumberFormatException out of
        // onCreate, since nothing here catches it.
        long cid = Long.parseLong(id);
        comp_id= Integer.parseInt(n.getStringExtra("ComplaintId"));
        str_Status = n.getStringExtra("status");

        Log.e("Status, CId", str_Status + ", " + comp_id);

        // The fetch runs only when a network is connected. Offline, the dialog's "Try Again"
        // button relaunches this screen, which repeats the check.
        boolean net = isConnectingToInternet(activity);
        if (net == true) {

            displayData(cid);

        } else {
            AlertDailogDisplay2(activity, "Internet Connection", "Please Make sure that Internet Connection is available.", false);
        }
    }

    /**
     * Returns true as soon as any reported network is in the CONNECTED state. Returns false if the
     * service is missing, no network list comes back, or none is connected.
     */
    public boolean isConnectingToInternet(Context _context) {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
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

    private void displayData(long id) {
        try {

            Caller caller= new Caller();
            // Resetting the field before starting the thread lets the loop below tell a fresh
            // reply apart from any earlier value.
            ComplaintDetailsResult = "START";
            caller.ComplaintIdNew=id;
            caller.MethodName="Get_ComplaintData";
            caller.Str="TFMComplaints_DetailsC";
            caller.join();
            caller.start();

            // Wait until the caller thread has stored the result, or until it ends
            while (ComplaintDetailsResult == "START" && caller.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
            }

            // For example, a reply of [{...}] becomes {"ComplaintDetailsData":[{...}]}. If the
            // thread ended without replacing "START", or the reply is not a JSON array,
            // getJSONArray throws JSONException. That is caught below, and the views keep their
            // layout text.
            ParsingDta = "{\"ComplaintDetailsData\":"+ComplaintDetailsResult+"}";
            try {
                JSONObject jsonObject = new JSONObject(ParsingDta);
                JSONArray jsonArray = jsonObject.getJSONArray("ComplaintDetailsData");
                // Every element writes to the same views, so with several elements the last one is
                // what shows. An empty array leaves the views unchanged.
                for (int i = 0; i<jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    String compNo = jsonObject2.getString("CompNo");
                    String description = jsonObject2.getString("Description");
                    String status = jsonObject2.getString("Status");
                    String assignTo = jsonObject2.getString("Assignee");
                    String raisedDate = jsonObject2.getString("ChangedDate");
                    String remarks = jsonObject2.getString("Remarks");
                    String location = jsonObject2.getString("Locations");

                    // Only the exact status "Clear By Technician" gives the heading "Request
                    // Cleared"; any other status, including a different case, gives "Request
                    // Closed".
                    if (status.equals("Clear By Technician")) {
                        text_Id.setText("Request Cleared");
                    } else {
                        text_Id.setText("Request Closed");
                    }
                    text_Status.setText(status);
                    // The complaint number goes into text_Desc, while the description goes into
                    // text_userdescription.
                    text_Desc.setText(compNo);
                    text_Raise_Date.setText(raisedDate);
                    txt_AssignedTo.setText(assignTo);
                    text_userdescription.setText(description);
                    txt_helpdeskdescp.setText(remarks);
                    txt_location.setText(location);
                }
                Log.e("Comp list",ComplaintDetailsResult);
            }   catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onBackPressed() {
        pressBack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_engineering_log_book, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settingseg) {

            pressBack();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared by the back key and the settings menu item. It returns RESULT_OK with a "status"
     * extra of "cancel", so the calling screen must read the extra to know nothing was saved.
     */
    private void pressBack(){
        Bundle conData = new Bundle();
        conData.putString("status", "cancel");
        Intent intent = new Intent();
        intent.putExtras(conData);
        setResult(RESULT_OK, intent);
        // The transition is set before finish so it applies to this screen's exit.
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();
    }

    /**
     * Builds a custom two-button warning dialog and stores it in the dialog field, replacing the
     * one made in onCreate, so onPause dismisses this one.
     */
    private void AlertDailogDisplay2(Context c, String title, String Textmessage, Boolean messagetype) {
        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);

        TextView textdialog = (TextView) dialog.findViewById(R.id.textdialog);
        textdialog.setText(Textmessage);

        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButton2 = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButton2.setText("Try Again");
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarting with the same intent runs onCreate again with the same complaint id
                // and status extras.
                finish();
                startActivity(getIntent());
            }
        });

        dialog.show();
    }

    @Override
    public void onPause(){
        super.onPause();
        // The dialog field is assigned in onCreate before any pause can occur, so both dismiss
        // calls have an object to act on.
        dialog.dismiss();
        pd.dismiss();
    }

}
