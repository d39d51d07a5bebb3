/*
 * Shows the details of one closed complaint and lets the user add a rating and remark when none is
 * recorded yet. onCreate reads the complaint id from the launching intent and, when a network is
 * connected, starts AsyncData. Its background step, displayData, starts a Caller and polls the
 * static ComplaintDetailsResult. onPostExecute then parses that JSON, fills the views and shows
 * either the feedback button or the stored feedback read-only. Save runs validation, then
 * saveFeedback, which polls Feedbk_Result the same way. Back and the menu item both return a
 * "cancel" status to the caller.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.BaseActivity;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.MyProgressDialog;
import com.melmevio.vchteams.VCH.Sqlite_DB;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class Complaint_Details extends BaseActivity {
    /**
     * Static fields, so they are shared by every instance of this screen; the polling loops treat
     * the value "START" as "no answer yet", and each field is reset to "" after being consumed.
     */
    public static String Feedbk_Result = "", ComplaintDetailsResult = "", ParsingDta = "";
    public static int RoleIdDB;
    public static String CloseComplaints = "";
    Sqlite_DB login;
    Complaints_DB cdb;
    MyProgressDialog pd;
    Button btn_feedback, btn_Save;
    LinearLayout lout_feedback, lout_fdremark, lout_assignto;
    RatingBar ratingbar;
    EditText ed_feedback;
    /**
     * Set to 1 or 0 by validation to record whether a rating and a remark were entered.
     */
    int flag_rate = 0, flag_fdrmrk = 0;
    String str_Status = "", strdate="", strtime="", comptitle="";
    String str_rate = "", str_remark = "";
    int comp_id = 0;
    Dialog dialog;
    public Activity activity;
    TextView text_Id, text_Desc, text_userdescription, text_Raise_Date, text_Status, text_Dept, text_IssueType, text_AssignedBy,
            txt_AssignedTo, text_feedback, txt_location, txt_helpdeskdescp;
    SQLiteDatabase mydb;
    SimpleDateFormat sdfdate,sdftime;
    int year;
    String strmonth;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint__details);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        activity=  Complaint_Details.this;
        text_Id = (TextView) findViewById(R.id.text_Cmp_Id);
        text_Desc = (TextView) findViewById(R.id.text_Desc);
        text_userdescription = (TextView) findViewById(R.id.text_userdescription);
        text_Raise_Date = (TextView) findViewById(R.id.text_Raise_Date);
        text_Status = (TextView) findViewById(R.id.text_Status);
        txt_location = (TextView)findViewById(R.id.txt_location);
        txt_helpdeskdescp = (TextView) findViewById(R.id.text_helpdeskdecription);
        text_Dept = (TextView) findViewById(R.id.text_Department_details);
        text_IssueType = (TextView) findViewById(R.id.text_IssueType_details);
        text_AssignedBy = (TextView) findViewById(R.id.text_AssignedBy);
        txt_AssignedTo = (TextView) findViewById(R.id.text_AssignedTo);
        text_feedback = (TextView) findViewById(R.id.text_feedback);
        btn_feedback = (Button) findViewById(R.id.btn_feedback);
        lout_feedback = (LinearLayout) findViewById(R.id.lout_feedback);
        lout_fdremark = (LinearLayout) findViewById(R.id.lout_fdremark);
        lout_assignto = (LinearLayout) findViewById(R.id.lout_assignto);
        ratingbar = (RatingBar) findViewById(R.id.ratingbar);
        ed_feedback = (EditText) findViewById(R.id.ed_feedback);
        btn_Save = (Button) findViewById(R.id.btn_Save);
        login = new Sqlite_DB(activity);
        cdb = new Complaints_DB(activity);
        mydb = cdb.getWritableDatabase();
        cdb.displayclitem();
        pd = new MyProgressDialog(activity);
        dialog = new Dialog(activity);
        Calendar c = Calendar.getInstance();
        year = Calendar.getInstance().get(Calendar.YEAR);
        strmonth  = new SimpleDateFormat("MM").format(c.getTime());
        sdfdate = new SimpleDateFormat("dd/MM/yy");
        // Both formatted values are only logged in this class.
        sdftime= new SimpleDateFormat("HH:SS");
        strdate = sdfdate.format(new Date());
        strtime = sdftime.format(new Date());
        Log.e("DateTime :",strdate+" "+strtime);
        Intent i = getIntent();
        // The same extra is parsed twice: as a long for the detail request and as an int for the
        // feedback request. A missing or non-numeric extra makes the parse throw
        // NumberFormatException before anything loads.
        String rcvdata = i.getStringExtra("ComplaintId");
        long compId = Long.parseLong(rcvdata);
        comp_id = Integer.parseInt(i.getStringExtra("ComplaintId"));
        comptitle = i.getStringExtra("title");
        str_Status = i.getStringExtra("status");
        Log.e("Status, CId", str_Status+ ", "+comp_id);
        // Without a connection no load is attempted; the dialog's "Try Again" restarts this
        // activity so the check and load run again.
        if (isConnectingToInternet(Complaint_Details.this)) {
            new AsyncData().execute(compId);
        } else {
            AlertDailogDisplay2(Complaint_Details.this, "Internet Connection", "Please Make sure that Internet Connection is available.", false);
        }
        RoleIdDB  = login.getRoleId();
        btn_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rating/remark form; the button hides itself so the form cannot be
                // opened twice.
                lout_feedback.setVisibility(View.VISIBLE);
                btn_feedback.setVisibility(View.GONE);
            }
        });
        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float f = ratingbar.getRating();
                // The cast truncates, so a rating of 3.5 stars is sent as "3".
                int rate = (int) f;
                str_rate = String.valueOf(rate);
                Log.e("Rate", ""+str_rate);
                str_remark = ed_feedback.getText().toString();
                // The && short-circuits, so validation (and its alerts) only runs when a network
                // is connected; offline, only the connection dialog appears.
                if (isConnectingToInternet(activity) && validation()) {
                    pd.setMessage("Loading, Please wait...");
                    pd.show();
                    saveFeedback(String.valueOf(comp_id));
                } else {
                    if (!(isConnectingToInternet(activity))) {
                        AlertDailogDisplay2(activity, "Internet Connection", "Please Make sure that Internet Connection is available.", false);
                    }
                }
            }
        });
    }

    /**
     * Returns true only when the rating is above zero and the remark is non-empty. When both are
     * missing, only the rating alert is shown because the checks are chained with else-if. The
     * flag passed to the alerts is always false.
     */
    public boolean validation() {
        boolean flag = false;
        double r = ratingbar.getRating();
        if (r == 0.0) {
            flag_rate = 0;
        } else {
            flag_rate = 1;
        }
        if (ed_feedback.getText().toString().length() < 1) {
            flag_fdrmrk = 0;
        } else {
            flag_fdrmrk = 1;
        }
        if (flag_rate == 0) {
            AlertDailogDisplay(activity, "Rating !", "Please Rate it.", flag);
        } else if (flag_fdrmrk == 0) {
            AlertDailogDisplay(activity, "Feedback ?", "Please Enter your feedback", flag);
        }
        if(flag_rate == 1 && flag_fdrmrk == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the progress dialog, fetches the details off the UI thread, then renders them on the
     * UI thread; the fetched JSON travels through the static ComplaintDetailsResult rather than
     * the task's return value.
     */
    public class AsyncData extends AsyncTask<Long, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading, Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(Long... id) {
            long pid = id[0];
            displayData(pid);
            // The return value is unused; onPostExecute reads ComplaintDetailsResult instead.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // Covers both a reset result and a request that returned nothing; in either case the
            // screen stays empty and the progress dialog is still dismissed.
            if (ComplaintDetailsResult != "") {
                Log.e("Details", " Closed Comp Details: " + ComplaintDetailsResult);
                // The response is a bare JSON array, so it is wrapped as
                // {"ComplaintDetailsData":[...]} to be read through JSONObject; for example
                // "[{...}]" becomes one object whose key holds that array.
                ParsingDta = "{\"ComplaintDetailsData\":" + ComplaintDetailsResult + "}";
                try {
                    JSONObject resobj = new JSONObject(ParsingDta);
                    // getting Array based on its title.
                    JSONArray certlist = resobj.getJSONArray("ComplaintDetailsData");
                    String cid, desc, estcmpt, status, assignee, issuedby, changedate, remark, statusdate, deptname, issuetype, feedback, rating,location;
                    // Every element writes the same views, so if the array holds several entries,
                    // the last one is what remains on screen.
                    for (int i = 0; i < certlist.length(); i++) {
                        JSONObject obj = certlist.getJSONObject(i);
                        comptitle = obj.getString("CompNo");
                        desc = obj.getString("Description");
                        cid = obj.getString("ComplaintId");
                        estcmpt = obj.getString("EstCompTime");
                        status = obj.getString("Status");
                        assignee = obj.getString("Assignee");
                        issuedby = obj.getString("Name");
                        changedate = obj.getString("ChangedDate");
                        remark = obj.getString("Remarks");
                        statusdate = obj.getString("StatusDate");
                        deptname = obj.getString("Deptname");
                        issuetype = obj.getString("IssueType");
                        feedback = obj.getString("FeedBack_Remark");
                        rating = obj.getString("Rating");
                        location = obj.getString("Locations");
                        text_Id.setText("Request Closed");
                        text_Status.setText(status);
                        text_Desc.setText(comptitle);
                        text_Raise_Date.setText(changedate);
                        text_AssignedBy.setText(issuedby);
                        text_userdescription.setText(desc);
                        txt_helpdeskdescp.setText(remark);
                        text_Dept.setText(deptname);
                        text_IssueType.setText(issuetype);
                        txt_location.setText(location);
                        // A JSON null read with getString comes back as the text "null", so this
                        // means no assignee; the "Assigned to" row is then hidden.
                        if (assignee.equals("null"))
                            lout_assignto.setVisibility(View.GONE);
                        else {
                            lout_assignto.setVisibility(View.VISIBLE);
                            txt_AssignedTo.setText(assignee);
                        }
                        // No stored feedback leaves the feedback button visible so the user can
                        // open the form. Stored feedback shows the form in read-only mode: the
                        // saved rating is locked as an indicator and the edit box and Save button
                        // are hidden.
                        if (feedback.equals("null")) {
                            btn_feedback.setVisibility(View.VISIBLE);
                            lout_fdremark.setVisibility(View.GONE);
                        } else {
                            lout_fdremark.setVisibility(View.VISIBLE);
                            lout_feedback.setVisibility(View.VISIBLE);
                            ed_feedback.setVisibility(View.GONE);
                            btn_Save.setVisibility(View.GONE);
                            ratingbar.setRating(Float.parseFloat(rating));
                            ratingbar.setIsIndicator(true);
                            ratingbar.setFocusable(false);
                            text_feedback.setText(feedback);
                            btn_feedback.setVisibility(View.GONE);
                        }
                    }
                    Log.e("Comp list", ComplaintDetailsResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Cleared so a later load never renders an earlier response.
            ComplaintDetailsResult = "";
        }
    }
    /**
     * Runs on the AsyncTask's worker thread. It sets the "START" sentinel before starting the
     * Caller, so the loop can tell a fresh answer from no answer. The loop then checks every 100
     * ms and exits once the field changes or the Caller thread has ended; exceptions are
     * swallowed, leaving whatever value the field holds.
     */
    private void displayData(long id) {
        try {
            Caller cal_complaintcount = new Caller();
            ComplaintDetailsResult = "START";
            cal_complaintcount.ComplaintIdNew = id;
            cal_complaintcount.MethodName = "Get_ComplaintData";
            cal_complaintcount.Str = "TFMComplaints_DetailsC";
            cal_complaintcount.join();
            cal_complaintcount.start();
            // Checking isAlive as well ends the wait when the Caller finishes without replacing
            // the sentinel, so the loop cannot spin forever.
            while (ComplaintDetailsResult == "START" && cal_complaintcount.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("deprecation")
    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
            if (netInfo != null)
                for (int i = 0; i < netInfo.length; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
        }
        return false;
    }

    /**
     * Sends the rating and remark captured by the Save handler for the given complaint number. It
     * is called from the click handler, so it polls on the UI thread with the same sentinel scheme
     * as displayData.
     */
    private void saveFeedback(String comp_no) {
        try {
            Caller cal = new Caller();
            Feedbk_Result = "START";
            cal.ComplaintId = comp_no;
            cal.Rating = str_rate;
            cal.Remark = str_remark;
            cal.Str = "ComplaintFeedback";
            cal.join();
            cal.start();
            while (Feedbk_Result == "START" && cal.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
            }
            Log.e("Feedbk rslt ", Feedbk_Result);
            // Any non-empty reply counts as success. If the Caller ends while the field still
            // holds "START", that also takes this branch, since "START" is not empty.
            if (Feedbk_Result != "") {
                pd.dismiss();
                AlertDailogDisplay3(activity, "Request Feedback", "Thank you for your Feedback", false);
                // Reset only on success; on the failure path the field is already "".
                Feedbk_Result = "";
            } else {
                pd.dismiss();
                AlertDailogDisplay(activity, "Failure", "Failure", false);
            }
        } catch (Exception e) {
        }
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

        // Hands a "cancel" status back to the activity that started this one, the same as
        // onBackPressed, then closes with a fade/slide transition.
        if (id == R.id.action_settingseg) {
            Bundle b=new Bundle();
            b.putString("status","cancel");
            Intent intent=new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtras(b);
            setResult(RESULT_OK, intent);
            overridePendingTransition(R.anim.fadein, R.anim.slide_out);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a fresh one-button warning dialog into the shared dialog field, so onPause dismisses
     * whichever alert was shown last. The flag parameter is not read.
     */
    private void AlertDailogDisplay(Context context, String title, String msg, Boolean flag) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        TextView text2 = (TextView) dialog.findViewById(R.id.textdialog);
        text2.setText(msg);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Two-button variant used for connectivity errors: OK only dismisses, while "Try Again"
     * finishes and relaunches this activity with its original intent, which repeats the
     * connectivity check and the detail load.
     */
    private void AlertDailogDisplay2(Context context, String title, String msg, Boolean flag) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        TextView text2 = (TextView) dialog.findViewById(R.id.textdialog);
        text2.setText(msg);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);
        Button btnok = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button btntryagain = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        btntryagain.setText("Try Again");
        btnok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btntryagain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish runs before startActivity, so the old instance is replaced rather than
                // stacked under the new one.
                finish();
                startActivity(getIntent());
            }
        });
        dialog.show();
    }

    /**
     * Success dialog in green text with no warning icon. Its OK button relaunches the activity
     * with the same intent, which reloads the details, so feedback the server now returns is shown
     * in the read-only form.
     */
    private void AlertDailogDisplay3(Context context, String title, String msg, Boolean flag) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        text.setTextColor(getResources().getColor(R.color.green));
        TextView text2 = (TextView) dialog.findViewById(R.id.textdialog);
        text2.setText(msg);
        text2.setTextColor(getResources().getColor(R.color.green));
        Button btnok = (Button) dialog.findViewById(R.id.dialogButtonOK);
        btnok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(getIntent());
            }
        });
        dialog.show();
    }
    @Override
    public void onBackPressed() {
        Bundle b=new Bundle();
        b.putString("status","cancel");
        Intent intent=new Intent();
        intent.putExtras(b);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        setResult(RESULT_OK, intent);
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        dialog.dismiss();
        pd.dismiss();
    }
}
