/*
 * Shows the details of one complaint, lets a user with role 5 rate it and leave a remark, and
 * opens two kinds of complaint images in a grid dialog. Each server call starts a Caller thread
 * after setting a static result field to "START", then polls every 100 ms until that field changes
 * or the thread stops. AsyncData and ReadCompImage run that polling on a background thread and
 * fill the views afterwards, while saveFeedback polls on whichever thread calls it. The complaint
 * id and other values come from the launching Intent, and the role comes from the local Sqlite_DB.
 */
package com.melmevio.vchteams.VCH.Tenant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.BaseActivity;
import com.melmevio.vchteams.VCH.COMPLAINTS.ComplaintImg_Adapter;
import com.melmevio.vchteams.VCH.COMPLAINTS.Complaint_Image;
import com.melmevio.vchteams.VCH.COMPLAINTS.Complaints_DB;
import com.melmevio.vchteams.VCH.COMPLAINTS.CustomAdapter;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.MyProgressDialog;
import com.melmevio.vchteams.VCH.Sqlite_DB;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are views bound once in onCreate; the rest are the shared state that the tasks,
 * handlers and dialog helpers read and write.
 */
public class Complaint_Details_feedback extends BaseActivity
{
    TextView text_Id, text_Desc,text_Raise_Date,text_Status,txt_location,txt_helpdeskdescp;
    TextView text_Dept,text_IssueType,text_AssignedBy,text_userdescription,txt_AssignedTo;
    TextView text_feedback,img_view,img_viewClear;
    Button btn_feedback,btn_Save;
    LinearLayout lout_feedback;
    RatingBar ratingbar;
    EditText ed_feedback;
    LinearLayout lout_fdremark,lout_assignto,ll_clearimg;
    Complaints_DB cdb;
    SQLiteDatabase mydb;
    /**
     * Holds the most recent message dialog so that onPause can dismiss it; every helper except the
     * image dialog replaces it.
     */
    Dialog dialog;
    public Activity activity;
    /**
     * Filled in onCreate with the current date in dd/MM/yy and the time in HH:mm; here they are
     * only logged.
     */
    String strdate="",strtime="";
    SimpleDateFormat sdftime;
    int year;
    String strmonth,Code;
    Sqlite_DB login;
    /**
     * comp_id is the complaint id parsed from the Intent; flag_rate and flag_fdrmrk are set to 0
     * or 1 by validation.
     */
    int comp_id=0,flag_rate=0,flag_fdrmrk=0;
    String ComplaintIdNew;
    /**
     * Static result slots: each holds "START" while a call is pending, then the raw reply text;
     * the callers reset them to "" once they have used them.
     */
    public static String ParsingData="";
    public static String ParsingDta="";
    public static String Feedbk_Result = "";
    public static String CompImgResult = "";
    public static String ComplaintDetailsResult = "";
    String comptitle = "",str_Status= "";
    /**
     * Read from the local login database in onCreate; the value 5 shows the feedback button.
     */
    public static int RoleIdDB;
    /**
     * Cleared and refilled by GetCompImage on the worker thread, then read by
     * ReadCompImage.onPostExecute on the main thread.
     */
    List<Complaint_Image> lstcompimg = new ArrayList<>();
    MyProgressDialog pd;
    String str_rate = "",str_remark ="";
    ComplaintImg_Adapter cimgAdapter;
    CustomAdapter imgadapter;
    SimpleDateFormat sdfdate;

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        this.setContentView (R.layout.activity_complaint__details_feedback);

        // Keeps the soft keyboard hidden when the screen opens, even though ed_feedback is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        activity = Complaint_Details_feedback.this;

        text_Id = (TextView) findViewById(R.id.text_Cmp_Id);
        text_Desc = (TextView) findViewById(R.id.text_Desc);
        text_userdescription = (TextView) findViewById(R.id.text_userdescription);
        text_Raise_Date = (TextView) findViewById(R.id.text_Raise_Date);
        text_Status = (TextView) findViewById(R.id.text_Status);
        txt_location= (TextView) findViewById(R.id.txt_location);
        txt_helpdeskdescp= (TextView)findViewById(R.id.text_helpdeskdecription);
        text_Dept = (TextView) findViewById(R.id.text_Department_details);
        text_IssueType = (TextView) findViewById(R.id.text_IssueType_details);
        text_AssignedBy = (TextView) findViewById(R.id.text_AssignedBy);
        txt_AssignedTo = (TextView) findViewById(R.id.text_AssignedTo);
        text_feedback = (TextView)findViewById(R.id.text_feedback);
        btn_feedback = (Button)findViewById(R.id.btn_feedback);
        lout_feedback = (LinearLayout)findViewById(R.id.lout_feedback);
        lout_fdremark = (LinearLayout)findViewById(R.id.lout_fdremark);
        lout_assignto = (LinearLayout)findViewById(R.id.lout_assignto);
        ll_clearimg = (LinearLayout)findViewById(R.id.ll_clearimg);
        ratingbar = (RatingBar) findViewById(R.id.ratingbar);
        ed_feedback = (EditText)findViewById(R.id.ed_feedback);
        img_view = (TextView)findViewById(R.id.img_view);
        img_viewClear = (TextView)findViewById(R.id.img_viewClear);
        btn_Save = (Button)findViewById(R.id.btn_Save);
        login = new Sqlite_DB(Complaint_Details_feedback.this);
        cdb = new Complaints_DB(Complaint_Details_feedback.this);
        // Opens the complaints database for writing.
        mydb = cdb.getWritableDatabase();
        cdb.displayclitem();
        pd = new MyProgressDialog(activity);
        dialog = new Dialog(activity);
        Calendar now = Calendar.getInstance();
        Calendar calender = Calendar.getInstance();
        year = calender.get(Calendar.YEAR);
        SimpleDateFormat format = new SimpleDateFormat("MM");
        strmonth = format.format(now.getTime());
        sdfdate = new SimpleDateFormat("dd/MM/yy");
        sdftime = new SimpleDateFormat("HH:mm");

        Date now_today = new Date();
        strdate = sdfdate.format(now_today);
        strtime = sdftime.format(now_today);
        Log.e("DateTime :",strdate+" "+strtime);

        Intent intent = getIntent();
        String str = intent.getStringExtra("ComplaintId");
        // The same extra is parsed twice: as a long for AsyncData and as an int for saving. A
        // missing or non-numeric extra throws here, and a value such as "3000000000" passes
        // Long.parseLong but fails Integer.parseInt on the next line.
        long mStrid = Long.parseLong(str);
        comp_id = Integer.parseInt(intent.getStringExtra("ComplaintId"));
        ComplaintIdNew = intent.getStringExtra("ComplaintId");
        comptitle = intent.getStringExtra("title");
        str_Status = intent.getStringExtra("status");
        Code = intent.getStringExtra("Code");
        Log.e("Status, CId", str_Status+", "+ comp_id);

        // Loads the details only when some network is connected; otherwise it offers the retry
        // dialog and the views keep their layout defaults.
        if (isConnectingToInternet(Complaint_Details_feedback.this)) {

            new AsyncData().execute(mStrid);
        } else {

            AlertDailogDisplay2(Complaint_Details_feedback.this);
        }

        RoleIdDB = login.getRoleId();

        // This is only the starting visibility. AsyncData.onPostExecute runs after onCreate
        // returns and sets the button again from the loaded feedback, so its choice wins.
        if (RoleIdDB == 5)
        {
            btn_feedback.setVisibility(View.VISIBLE);
        } else {

            btn_feedback.setVisibility(View.GONE);
        }

        btn_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                lout_feedback.setVisibility(View.VISIBLE);
                btn_feedback.setVisibility(View.GONE);
            }
        });

        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cast drops any fraction, so a rating of 3.5 is sent as "3".
                int rating = (int)ratingbar.getRating();
                str_rate = String.valueOf(rating);
                Log.e("Rate",""+str_rate);
                str_remark = ed_feedback.getText().toString();

                // With && the validation only runs when the device is online. If it fails,
                // validation has already shown its own dialog, so only the offline case needs an
                // else branch.
                if (isConnectingToInternet(activity) && validation()) {
                    pd.setMessage("Loading, Please wait...");
                    pd.show();
                    // Blocks this click handler until the reply arrives or the Caller thread ends;
                    // saveFeedback dismisses pd on both of its result branches.
                    saveFeedback(String.valueOf(comp_id));
                } else if (!isConnectingToInternet(activity)){
                    AlertDailogDisplay2(activity);
                }
            }
        });

        img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isConnectingToInternet(Complaint_Details_feedback.this))
                {
                    // img_view asks for type "1" and img_viewClear for type "2"; the type is
                    // passed unchanged to the Caller as Type.
                    new ReadCompImage().execute(ComplaintIdNew, "1");
                }
                else {
                    AlertDailogDisplay2(Complaint_Details_feedback.this);
                }
            }
        });

        img_viewClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isConnectingToInternet(Complaint_Details_feedback.this))
                {
                    new ReadCompImage().execute(ComplaintIdNew, "2");
                }
                else
                {
                    AlertDailogDisplay2(Complaint_Details_feedback.this);
                }
            }
        });
    }

    /**
     * Returns true only when a rating above zero and a remark of at least one character are both
     * present. Any text counts, so a single space passes.
     */
    public boolean validation() {

        double ratings = ratingbar.getRating();

        // A rating of zero means no star is selected.
        if (ratings == 0)
        {
            flag_rate = 0;
        }
        else{
            flag_rate = 1;
        }

        if(ed_feedback.getText().toString().length() >= 1)
        {
            flag_fdrmrk = 1;
        } else {
            flag_fdrmrk = 0;
        }

        // Only the first missing input is reported. With no stars and an empty remark, the user
        // sees only "Please Rate it."
        if (flag_rate == 0)
        {
            AlertDailogDisplay(activity,"Rating !", "Please Rate it.");
        }
        else if (flag_fdrmrk == 0)
        {
            AlertDailogDisplay(activity,"Feedback ?", "Please Enter your feedback");
        }

        return flag_rate == 1 && flag_fdrmrk == 1;
    }

    /**
     * Runs the blocking details call off the main thread, then parses the reply and fills the
     * views on the main thread.
     */
    public class AsyncData extends AsyncTask<Long, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pd.setMessage("Loading, Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(Long... params)
        {
            long idd = params[0];
            // displayData returns only after the reply arrives or the Caller thread ends; its
            // result comes back through ComplaintDetailsResult, not through the return value.
            displayData(idd);
            return "";
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            pd.dismiss();

            if(ComplaintDetailsResult != "")
            {
                Log.e("Details"," Closed Comp Details: "+ComplaintDetailsResult);

                // The reply is expected to be a JSON array, so it is wrapped in an object to be
                // parsed: "[{...}]" becomes {"ComplaintDetailsData":[{...}]}.
                ParsingDta = "{\"ComplaintDetailsData\":" + ComplaintDetailsResult + "}";

                try

                {
                    JSONArray jsonObject = new JSONObject(ParsingDta).getJSONArray("ComplaintDetailsData");

                    // Every element writes into the same views, so with several elements the last
                    // one is what stays on screen.
                    for (int i = 0; i < jsonObject.length(); i++)
                    {

                        JSONObject jsonObject1 = jsonObject.getJSONObject(i);

                        // Replaces the title that came with the Intent with the server's complaint
                        // number, which is then shown in text_Desc.
                        comptitle = jsonObject1.getString("CompNo");
                        final String Desc = jsonObject1.getString("Description");
                        String Status = jsonObject1.getString("Status");
                        String Assignee = jsonObject1.getString("Assignee");
                        String AssignedBy = jsonObject1.getString("Name");
                        String RaisedDate = jsonObject1.getString("ChangedDate");
                        String help_descp = jsonObject1.getString("Remarks");
                        String Dept = jsonObject1.getString("Deptname");
                        String Issue = jsonObject1.getString("IssueType");
                        String Feedback_remak = jsonObject1.getString("FeedBack_Remark");
                        String Rating = jsonObject1.getString("Rating");
                        String lct = jsonObject1.getString("Locations");

                        // text_Id gets a fixed label, not the complaint id.
                        text_Id.setText("Request Close");
                        text_Status.setText(Status);
                        text_Desc.setText(comptitle);
                        text_Raise_Date.setText(RaisedDate);
                        text_AssignedBy.setText(AssignedBy);
                        text_userdescription.setText(Desc);
                        txt_helpdeskdescp.setText(help_descp);
                        text_Dept.setText(Dept);
                        text_IssueType.setText(Issue);
                        txt_location.setText(lct);

                        // In Android's org.json, getString returns a JSON null as the text "null",
                        // which is why the value is compared with that string.
                        if(Assignee.equals("null")) {

                            lout_assignto.setVisibility(View.GONE);
                        } else {

                            lout_assignto.setVisibility(View.VISIBLE);
                            txt_AssignedTo.setText(Assignee);
                        }

                        // With no stored remark, the feedback button stays available. With a
                        // stored remark, the rating bar becomes read-only with the saved value,
                        // and the input field and Save button are hidden.
                        if(Feedback_remak.equals("null")) {

                            btn_feedback.setVisibility(View.VISIBLE);
                            lout_fdremark.setVisibility(View.GONE);

                        } else {

                            lout_fdremark.setVisibility(View.VISIBLE);
                            lout_feedback.setVisibility(View.VISIBLE);
                            ed_feedback.setVisibility(View.GONE);
                            btn_Save.setVisibility(View.GONE);
                            ratingbar.setRating(Float.parseFloat(Rating));
                            ratingbar.setIsIndicator(true);
                            ratingbar.setFocusable(false);
                            text_feedback.setText(Feedback_remak);
                            btn_feedback.setVisibility(View.GONE);
                        }
                    }

                    Log.e("Comp list",ComplaintDetailsResult);

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            // Resets the shared slot so a later run does not mistake the old reply for a new one.
            ComplaintDetailsResult ="";
        }
    }

    /**
     * Fetches one type of complaint image off the main thread, then shows them in a dialog or a
     * warning when there are none.
     */
    public class ReadCompImage extends AsyncTask<String, Void, String>
    {
        String stId = "";
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            pd.setMessage("Loading, Please wait...");

            // The progress dialog cannot be cancelled, so the screen stays blocked until
            // onPostExecute dismisses it.
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params)
        {
            String sCompId = params[0];
            stId = params[1];
            Log.e("CompId ",sCompId);
            GetCompImage(sCompId,stId);
            return "";
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            pd.dismiss();

            // The decision rests on the list, not on the raw reply. An empty reply, an empty array
            // or a parse failure before the first element all lead to the warning.
            if(lstcompimg.size() > 0)
            {
                Log.e("List ", " Img list size: "+lstcompimg.size());

                AlertDailogImageview(activity,lstcompimg);
                CompImgResult="";
            }

            else
            {
                AlertDailogDisplay(activity,"Warning !","Images are not available.");
            }
        }
    }

    /**
     * Runs on ReadCompImage's worker thread and turns the reply into lstcompimg.
     */
    private void GetCompImage(String ComplaintId,String Type)
    {
        try
        {

            Caller m = new Caller();
            // "START" marks the call as pending; the polling loop below waits while the field
            // still holds that value and the Caller thread is alive.
            CompImgResult = "START";

            m.ComplaintId = ComplaintId;
            m.Type = Type;
            m.MethodName = "TFMComplaints_GetImage";
            m.Str = "ViewCompImage_Tenant_Feedback";
            m.join();
            m.start();

            // Caller replaces CompImgResult when the call completes
            while (CompImgResult == "START" && m.isAlive())
            {
                try
                {
                    Thread.sleep(100);
                }
                catch (Exception e)
                {

                }
            }

            // Clearing after the wait means images from an earlier request, for example type "1"
            // before type "2", never mix into this list.
            lstcompimg.clear();

            Log.e("Result ", "Comp Image View : " + CompImgResult);

            if(CompImgResult != ""){

                // The same wrapping as for the details: the raw array becomes the value of a
                // "ComplaintImage" key.
                ParsingData = "{\"ComplaintImage\":" + CompImgResult + "}";

                try
                {

                    JSONArray jsonObject = new JSONObject(ParsingData).getJSONArray("ComplaintImage");
                    for (int i = 0; i < jsonObject.length(); i++)
                    {
                        Log.e("Length",String.valueOf(jsonObject.length()));
                        JSONObject jsonObject1 = jsonObject.getJSONObject(i);

                        String imageId = jsonObject1.getString("ComplaintId");
                        String imageName = jsonObject1.getString("Photo");
                        String webImageName = jsonObject1.getString("WebPhoto");
                        // getInt throws JSONException if DeviceId is missing or not numeric; the
                        // catch below ends the loop, keeping the images added so far.
                        int Dev= jsonObject1.getInt("DeviceId");

                        lstcompimg.add(new Complaint_Image(imageId, imageName, webImageName,Dev));
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception t) {


        }
    }

    /**
     * Runs on AsyncData's worker thread and leaves the reply in ComplaintDetailsResult for
     * onPostExecute; it does no parsing itself.
     */
    private void displayData(long sid)
    {
        try
        {
            Caller m = new Caller();
            ComplaintDetailsResult = "START";
            // The id is passed as a long through ComplaintIdNew, unlike the image and feedback
            // calls, which pass it as a String through ComplaintId.
            m.ComplaintIdNew = sid;
            m.MethodName = "Get_ComplaintData";
            m.Str = "TFMComplaints_Detailstenant";
            m.join();
            m.start();

            while (ComplaintDetailsResult == "START" && m.isAlive())
            {
                try

                {
                    Thread.sleep(100);
                }
                catch (Exception e)
                {

                }
            }
        }
        catch (Exception t) {


        }
    }

    /**
     * Uses str_rate and str_remark, which the Save handler sets just before calling.
     */
    private void saveFeedback(String CompId)
    {
        try
        {
            Caller m = new Caller();
            // The pending marker is set before the thread starts, so the loop cannot see a reply
            // left over from an earlier save.
            Feedbk_Result = "START";

            m.ComplaintId = CompId;
            m.Rating = str_rate;
            m.Remark = str_remark;
            m.Str = "ComplaintFeedback_teanat";
            m.join();
            m.start();

            while (Feedbk_Result == "START" && m.isAlive())
            {
                try

                {
                    Thread.sleep(100);
                }
                catch (Exception e)
                {

                }
            }

            Log.e("Feedbk rslt ",Feedbk_Result);

            // Any non-empty reply counts as success, and the reply text itself is not inspected
            // further.
            if(Feedbk_Result != "") {

                pd.dismiss();
                AlertDailogDisplay3(activity);
                // Reset only on the success path.
                Feedbk_Result = "";
            }
            else
            {
                pd.dismiss();
                AlertDailogDisplay(activity,"Failure","Failure");
            }

        }
        catch (Exception t) {


        }
    }

    /**
     * Shows the image list in a grid inside its own dialog, closed by the rl_close area.
     */
    private void AlertDailogImageview(Context mContext,List<Complaint_Image> lstimg)
    {

        // This local dialog hides the dialog field, so onPause does not dismiss the image dialog.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_compimg);

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int deviceWidth = displaymetrics.widthPixels;
        int deviceHeight = displaymetrics.heightPixels;

        // The window takes six sevenths of the screen width and four fifths of its height; on a
        // 1080 by 1920 screen that is 925 by 1536 pixels, after integer division.
        dialog.getWindow().setLayout((6 * deviceWidth) / 7, (4 * deviceHeight) / 5);

        GridView gridview = (GridView)dialog.findViewById(R.id.gridview);
        RelativeLayout rl_close = (RelativeLayout) dialog.findViewById(R.id.rl_close);

        cimgAdapter = new ComplaintImg_Adapter(mContext, lstimg);
        gridview.setAdapter(cimgAdapter);

        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown after a successful save; it cannot be cancelled, so its OK button is the only way out.
     */
    private void AlertDailogDisplay3(Context mContext)
    {
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        dialog.setCancelable(false);
        TextView titletxt = (TextView)dialog.findViewById(R.id.titledialog);
        titletxt.setText("Request Feedback");
        titletxt.setTextColor(getResources().getColor(R.color.green));
        TextView text=(TextView)dialog.findViewById(R.id.textdialog);
        text.setText("Thank you for your Feedback");
        text.setTextColor(getResources().getColor(R.color.green));
        Button btn =(Button)dialog.findViewById(R.id.dialogButtonOK);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Finishing and restarting with the same Intent reruns onCreate with the same
                // extras, so the details reload and, if the server now returns the stored remark,
                // the feedback is shown read-only.
                finish();
                startActivity(getIntent());
            }
        });
        dialog.show();
    }

    /**
     * Returns true as soon as any network reports CONNECTED, and false when the connectivity
     * service or its network list is null.
     */
    public boolean isConnectingToInternet(Context mContext) {
        ConnectivityManager connectivity = (ConnectivityManager) mContext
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

    /**
     * Inflates the shared menu resource, whose item action_settingseg is handled below.
     */
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_engineering_log_book, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Returns a "cancel" status to the activity that started this one before closing it with
        // the fade and slide animation.
        if (id == R.id.action_settingseg)
        {
            Bundle conData = new Bundle();
            conData.putString("status", "cancel");
            Intent intenthome = new Intent();
            intenthome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intenthome.putExtras(conData);
            setResult(RESULT_OK, intenthome);
            overridePendingTransition(R.anim.fadein, R.anim.slide_out);
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Generic warning dialog with a caller-supplied title and message; OK only dismisses it.
     */
    private void AlertDailogDisplay(Context mContext,String title,String msg)
    {
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView titletxt = (TextView)dialog.findViewById(R.id.titledialog);
        titletxt.setText(title);
        TextView text=(TextView)dialog.findViewById(R.id.textdialog);
        text.setText(msg);
        ImageView image = (ImageView)dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);
        Button btn =(Button)dialog.findViewById(R.id.dialogButtonOK);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Offline dialog: the view with id dialogButtonOK only dismisses it, and the view with id
     * dialogButtonCancel is relabelled "Try Again".
     */
    private void AlertDailogDisplay2(Context mContext)
    {
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView titletxt = (TextView)dialog.findViewById(R.id.titledialog);
        titletxt.setText("Internet Connection");
        TextView text=(TextView)dialog.findViewById(R.id.textdialog);
        text.setText("Please Make sure that Internet Connection is available.");
        ImageView image = (ImageView)dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);
        Button btnCancel =(Button)dialog.findViewById(R.id.dialogButtonOK);
        Button btnOK =(Button)dialog.findViewById(R.id.dialogButtonCancel);

        btnOK.setText("Try Again");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Restarting with the same Intent repeats onCreate, including the connectivity
                // check and the details load.
                finish();
                startActivity(getIntent());

            }
        });

        dialog.show();
    }

    /**
     * Opens Sub_Complaint_Tenant directly instead of returning to the previous screen, then
     * finishes this activity.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(activity,Sub_Complaint_Tenant.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With NO_HISTORY, the opened screen is not kept in the back stack once the user leaves
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in,R.anim.fadeout);
        finish();

    }

    /**
     * Dismisses the most recent message dialog and the progress dialog when the screen leaves the
     * foreground. The dialog field is assigned in onCreate, so it is set by the time this runs.
     */
    public void onPause() {
        super.onPause();
        dialog.dismiss();
        pd.dismiss();

    }
}
