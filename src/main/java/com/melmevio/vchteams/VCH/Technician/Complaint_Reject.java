/*
 * Shows one complaint's details to a technician and lets them reject it with checked reasons and a
 * written description. onCreate reads the complaint id from the launching intent and, when a
 * network is up, runs AsyncData: its background half starts a Caller thread and polls the static
 * ComplaintDetailsResult field, and its UI half parses the JSON into the views. The save button
 * builds a reason list, runs validation and sends status "7" through UpadateData, which polls the
 * same static field. The image link works the same way with CompImgResult, GetCompImage and
 * ReadCompImage. Each task resets its static result field to "" after reading it, so the next
 * request starts from an empty slot.
 */
package com.melmevio.vchteams.VCH.Technician;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.COMPLAINTS.ComplaintImg_Adapter;
import com.melmevio.vchteams.VCH.COMPLAINTS.Complaint_Image;
import com.melmevio.vchteams.VCH.COMPLAINTS.CustomAdapter;
import com.melmevio.vchteams.VCH.COMPLAINTS.ImagesSelectorActivity;
import com.melmevio.vchteams.VCH.COMPLAINTS.Spacecraft;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.MyProgressDialog;
import com.melmevio.vchteams.VCH.Sqlite_DB;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Complaint_Reject extends AppCompatActivity 
{

    /**
     * Today's date and time as text, filled once in onCreate and only written to the log here.
     */
    String strDate = "", strTime = "";
    SimpleDateFormat sdfdate, sdftime;
    MyProgressDialog pd;
    String ComplaintIdNew;
    Long ComplaintId;
    /**
     * Request code for the image selector; onActivityResult acts only on results that carry this
     * code and RESULT_OK.
     */
    public static final int REQUEST_CODE = 732;
    /**
     * Code that onRequestPermissionsResult matches before it looks at the grant results.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;

    /**
     * Integer copy of the complaint id from the intent; parsing it in onCreate throws if the extra
     * is missing or not numeric.
     */
    int comp_id = 0;
    /**
     * Set by validation: 1 when at least one reason box is checked, or when the description is not
     * empty; 0 otherwise.
     */
    int flag_desc = 0, flag_reason = 0;
    ProgressDialog progressDialog;
    public Activity activity;
    Dialog dialog;
    /**
     * Role of the logged-in user, read from the local database in onCreate and shared statically.
     */
    public static int RoleIdDB;
    ComplaintImg_Adapter cimgAdapter;

    /**
     * AllReasons is rebuilt on every save press as seven comma-separated codes and sent as the
     * reject reason.
     */
    String str_Status = "", AllReasons = "", Assigned = "";
    String typeval = "";
    String dueDate = "";
    /**
     * One slot per reason box: the box's code when checked, 0 when not.
     */
    int ChebxID1,ChebxID2,ChebxID3,ChebxID4,ChebxID5,ChebxID6,ChebxID7;

    /**
     * Shared result slot for the details load and the status update; set to START before a request
     * and cleared to "" after the reply is used.
     */
    public static String ComplaintDetailsResult = "";
    public static String ParsingData = "";
    public static String ParsingDta = "";

    Sqlite_DB login;
    /**
     * Shared result slot for the image request, handled the same way as ComplaintDetailsResult.
     */
    public static String CompImgResult = "";

    CustomAdapter imgadapter;
    GridView gridview;
    LinearLayout lout_gridview, lout_button, ll_DayLeft, ll_WIPReasons, ll_remark, ll_techIDS, ll_raisedbysmshide;
    /**
     * Paths passed to the selector as its initial selection and replaced by whatever the selector
     * returns.
     */
    ArrayList<String> filePaths = new ArrayList<>();
    CheckBox checkBox1,checkBox2,checkBox3,checkBox4,checkBox5,checkBox6,checkBox7;

    LinearLayout ll_duedate, layout_assignedtoby;

    String Comptitle, DayLeft, Techs;
    TextView text_Id, text_Status, text_Desc;
    TextView text_Created_Date, text_Dept, txt_duedate, text_IssueType, text_description, text_WIP,
            txt_issuetypeitem, txt_assignitem, text_cupncode, txt_location, txt_DayLeft;
    Button btn_save;
    TextView txt_AssignedTo,txt_ClearDescription, img_view, text_helpdeskdecription, text_raisedby;
    String DeptName, IssueTypeIdname, Description, Locations, WIPReasons, DeptID, RaisedBy, Code;
    RelativeLayout rl_close;
    /**
     * Filled by GetCompImage on a background thread and read by ReadCompImage.onPostExecute on the
     * UI thread once the task has finished.
     */
    List<Complaint_Image> lstcompimg = new ArrayList<>();
    LinearLayout  lout_IssueType,mContent,LLassignTo,LLDept,LL_issuetype;
    TextView text_tech;
    String RequestDt;
    
    /**
     * Binds every view, reads the complaint id and status from the intent, starts the details load
     * when a network is up, and wires the close, image and save actions.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint__rejectmande);
        // Keeps the soft keyboard hidden when the screen opens, even though the description field
        // can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        activity = this;
        
        text_Id = ((TextView) findViewById(R.id.text_Cmp_Id));
        text_Desc = ((TextView) findViewById(R.id.text_Desc));
        text_Status = ((TextView) findViewById(R.id.text_Status));
        login = new Sqlite_DB(this);
        text_Created_Date = ((TextView) findViewById(R.id.text_Raise_Date)); 
        txt_AssignedTo = ((TextView) findViewById(R.id.text_AssignedTo));
        text_Dept = ((TextView) findViewById(R.id.text_Department_details));
        text_IssueType = ((TextView) findViewById(R.id.text_IssueType_details));
        txt_ClearDescription = ((TextView) findViewById(R.id.txt_ClearDescription));
        text_description = ((TextView) findViewById(R.id.text_description));
        txt_location = ((TextView) findViewById(R.id.txt_location));
        txt_assignitem = ((TextView) findViewById(R.id.text_item));
        text_cupncode = ((TextView) findViewById(R.id.text_cupncode));
        txt_issuetypeitem = ((TextView) findViewById(R.id.text_itemissuetype));
        txt_duedate = ((TextView) findViewById(R.id.txt_duedate));
        txt_DayLeft = ((TextView) findViewById(R.id.txt_DayLeft));
        img_view = ((TextView) findViewById(R.id.img_view));
        btn_save = ((Button) findViewById(R.id.btn_save));
        text_raisedby = ((TextView) findViewById(R.id.text_raisedby));
        text_helpdeskdecription = ((TextView) findViewById(R.id.text_helpdeskdecription));
        rl_close = ((RelativeLayout) findViewById(R.id.rl_close));
        ll_raisedbysmshide = ((LinearLayout) findViewById(R.id.ll_raisedbysmshide));
        gridview = (GridView) findViewById(R.id.gridview);
        lout_gridview = ((LinearLayout) findViewById(R.id.lout_gridview));
        lout_button = ((LinearLayout) findViewById(R.id.lout_btn));
        ll_DayLeft = ((LinearLayout) findViewById(R.id.ll_DayLeft));
        text_tech = ((TextView) findViewById(R.id.text_tech));
        text_WIP = ((TextView) findViewById(R.id.text_WIP));
        ll_techIDS = ((LinearLayout) findViewById(R.id.ll_techIDS));
        ll_remark = ((LinearLayout) findViewById(R.id.ll_remark));
        ll_WIPReasons = ((LinearLayout) findViewById(R.id.ll_WIPReasons));
        dialog = new Dialog(this);
        pd = new MyProgressDialog(this);
        mContent = (LinearLayout) findViewById(R.id.linearLayout);
        LLassignTo = ((LinearLayout) findViewById(R.id.lout_assignee));
        LL_issuetype = ((LinearLayout) findViewById(R.id.LL_issuetype));
        LLDept = ((LinearLayout) findViewById(R.id.LLDept));
        lout_IssueType = ((LinearLayout) findViewById(R.id.lout_IssueType));
        ll_raisedbysmshide = (LinearLayout) findViewById(R.id.ll_raisedbysmshide);
        ll_duedate = ((LinearLayout) findViewById(R.id.ll_duedate));
        layout_assignedtoby = ((LinearLayout) findViewById(R.id.layout_assignedtoby));
        checkBox1 = (CheckBox)findViewById(R.id.checkBox1);
        checkBox2 = (CheckBox)findViewById(R.id.checkBox2);
        checkBox3 = (CheckBox)findViewById(R.id.checkBox3);
        checkBox4 = (CheckBox)findViewById(R.id.checkBox4);
        checkBox5 = (CheckBox)findViewById(R.id.checkBox5);
        checkBox6 = (CheckBox)findViewById(R.id.checkBox6);
        checkBox7 = (CheckBox)findViewById(R.id.checkBox7);
        //DateTime
        sdfdate = new SimpleDateFormat("dd/MM/yy");
        sdftime = new SimpleDateFormat("HH:SS");
        strDate = sdfdate.format(new Date());
        strTime = sdftime.format(new Date());
        Log.e("DateTime :", strDate + " " + strTime);
        
        // The ComplaintId extra is read as a String and later parsed both as an int and as a long,
        // so it must hold digits only.
        Intent values = getIntent();        
        ComplaintIdNew = values.getStringExtra("ComplaintId");
        comp_id = Integer.parseInt(values.getStringExtra("ComplaintId"));
		str_Status = values.getStringExtra("status");
        // Role id comes from the local SQLite helper, not from the intent.
        RoleIdDB = login.getRoleId();

		// Without a connection, the load is skipped and a dialog offers Try Again, which restarts
		// this activity with the same intent.
		if(isConnectingToInternet(activity))
		{
		    ComplaintId = Long.parseLong(ComplaintIdNew);
		    new AsyncData().execute(ComplaintId);
		}
		else
		{
			AlertDailogDisplay2(activity,"Please Make sure that Internet Connection is available");
		}
          
        rl_close.setOnClickListener(new View.OnClickListener() 
	    {
            public void onClick(View v) 
	    	{
                onBackPressed();
            }
        });
        // The image link fetches the complaint's stored photos with type "1" and shows them in a
        // dialog; nothing is fetched until it is tapped.
        img_view.setOnClickListener(new View.OnClickListener() 
	    {
            public void onClick(View v) 
	    	{
            	if(isConnectingToInternet(Complaint_Reject.this))
                {
                    new ReadCompImage().execute(ComplaintIdNew,"1");  
                }
                else
                {
                    AlertDailogDisplay2(Complaint_Reject.this,"Please Make sure that Internet Connection is available.");
                }                
            }
        });
        // Save builds the reason codes, checks the input, then sends the status update; any
        // exception is only logged.
        btn_save.setOnClickListener(new View.OnClickListener() 
	    {
            public void onClick(View v) 
	    	{
                try
                {
                      // only the boxes checked at this press count as reasons
                      ChebxID1 = ChebxID2 = ChebxID3 = ChebxID4 = ChebxID5 = ChebxID6 = ChebxID7 = 0;
                      if(checkBox1.isChecked())
                      {
                    	  ChebxID1=1;
                      }
                      if(checkBox2.isChecked())
                      {
                    	  ChebxID2=2;
                      }
                      if(checkBox3.isChecked())
                      {
                    	  ChebxID3=3;
                      }
                      if(checkBox4.isChecked())
                      {
                    	  ChebxID4=4;
                      }
                      if(checkBox5.isChecked())
                      {
                    	  ChebxID5=5;
                      }
                      // Box 6 records code 7 and box 7 records code 6, so the server receives
                      // those values for these two boxes.
                      if(checkBox6.isChecked())
                      {
                    	  ChebxID6=7;
                      }
                      if(checkBox7.isChecked())
                      {
                    	  ChebxID7=6;
                      }
                   
                    // Fixed seven-slot string; with boxes 1 and 6 checked it reads 1,0,0,0,0,7,0,
                    // and with none checked all seven slots are 0.
                    AllReasons=ChebxID1+","+ChebxID2+","+ChebxID3+","+ChebxID4+","+ChebxID5+","+ChebxID6+","+ChebxID7;

                    // validation runs only when connected, because && short-circuits; offline, the
                    // user sees the connection dialog and no warning about missing reasons.
                    if(isConnectingToInternet(activity) && validation())
                    {
                        new UpadateData().execute(ComplaintIdNew, "7");
                    }
                    else
                    {
                        if(!isConnectingToInternet(activity))
                        {
                            AlertDailogDisplay2(activity,"Please Make sure that Internet Connection is available");
                        }                  
                    }
                }
                catch(Exception ex)
                {
                    Log.e("Inserted Error",ex.getMessage());
                }
            }
        });   	
    }
    /**
     * Returns true only when at least one of the seven boxes is checked and the description text
     * is not empty. Only one warning is shown: the missing-reason warning takes priority, and the
     * description warning appears only when a reason is present.
     */
    public boolean validation()
    {
        if((checkBox1.isChecked()) || (checkBox2.isChecked())||(checkBox3.isChecked())||(checkBox4.isChecked())||(checkBox5.isChecked()) || (checkBox6.isChecked()) || (checkBox7.isChecked()))
        {
            flag_reason = 1;
        }
        else
        {
            flag_reason = 0;
        }

        // A description made only of spaces counts as filled, since the text is compared to ""
        // without trimming.
        if (!txt_ClearDescription.getText().toString().equals(""))
        {
            flag_desc = 1;
        }
        else
        {
            flag_desc = 0;
        }

        if (flag_reason == 0)
        {
            AlertDailogDisplay(activity,"Warning !", "Please Select any Reason?");
        }
        else if (flag_desc == 0)
        {
            AlertDailogDisplay(activity,"Warning !", "Please Enter any Description ?");
        }

        return ((flag_reason == 1) && (flag_desc == 1)) ? true : false;
    }
    /**
     * Loads the complaint's details without blocking the UI. The progress dialog shown before the
     * work starts cannot be cancelled, so it stays until onPostExecute dismisses it.
     */
    public class AsyncData extends AsyncTask<Long, Void, String> 
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pd.setMessage("Loading, Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(Long... params) 
        {
            Long CompId = params[0];
            // Blocks this worker thread until the Caller thread ends or the shared result field
            // changes; the result itself travels through ComplaintDetailsResult, not through the
            // return value.
            displayData(CompId);
            return "";
        }
        @Override
        protected void onPostExecute(String result) 
        {
            super.onPostExecute(result);
            pd.dismiss();

            // Skips parsing when nothing came back; the field is cleared at the end either way.
            if(ComplaintDetailsResult != "")
            {
                // Wraps the raw reply in an object, e.g. [{...}] becomes
                // {"ComplaintDetailsData":[{...}]}, so JSONObject can parse it and getJSONArray
                // can read the array. The reply must therefore be a JSON array.
                ParsingDta = "{" + "\"ComplaintDetailsData\":" + ComplaintDetailsResult + "" + "}";
                try {

                    JSONObject jsonObj = new JSONObject(ParsingDta);
                    JSONArray menuitemArray = jsonObj.getJSONArray("ComplaintDetailsData");
                    // Every row writes to the same views, so with several rows the last one is
                    // what the user sees.
                    for (int j = 0; j < menuitemArray.length(); j++)
                    {
                        JSONObject c = menuitemArray.getJSONObject(j);

                        // getString throws JSONException when a key is absent, which ends the loop
                        // for all later rows; a JSON null arrives as the text "null", which the
                        // checks below test for.
                        String CompNo = c.getString("CompNo");
                        String Description = c.getString("Description");
                        String Status = c.getString("Status");
                        String Assignee = c.getString("Assignee");
                        String Name = c.getString("Name");
                        String ChangedDate = c.getString("ChangedDate");
                        String Remarks = c.getString("Remarks");
                        String EstCompTime = c.getString("EstCompTime");
                        String Deptname = c.getString("Deptname");
                        String IssueType = c.getString("IssueType");
                        String FeedBack_Remark = c.getString("FeedBack_Remark");
                        String feedbackRating = c.getString("Rating");
                        String Locations = c.getString("Locations");
                        String RaisedBy = c.getString("RaisedBy");
                        String Techs = c.getString("Techs");
                        String WIPReasons = c.getString("WIPReasons");
                        String Code = c.getString("Code");

                        text_Id.setText(CompNo);
                        text_Status.setText(Status);
                        txt_location.setText(Locations);
                        text_Created_Date.setText(ChangedDate);
                        text_raisedby.setText(RaisedBy);
                        text_cupncode.setText(Code);
                        // The assignee row is shown only for a real value; it is never hidden
                        // here, so the layout's initial visibility applies otherwise.
                        if (!Assignee.equals("null"))
                        {
                            LLassignTo.setVisibility(View.VISIBLE);
                            txt_AssignedTo.setText(Assignee);
                        }
                        // A null due time is shown as Not Defined rather than the literal word
                        // null.
                        if (EstCompTime.equals("null"))
                        {
                            txt_duedate.setText("Not Defined");
                        }
                        else
                        {
                            txt_duedate.setText(EstCompTime);
                        }
                        text_Dept.setText(Deptname);
                        text_IssueType.setText(IssueType);
                        text_description.setText(Description);
                        text_helpdeskdecription.setText(Remarks);

                        // Server lists are comma-separated; turning each comma into a newline puts
                        // one WIP reason or technician per line.
                        String NewWIPReasons = WIPReasons.replaceAll(",","\n");
                        text_WIP.setText(NewWIPReasons);

                        String NewTechs = Techs.replaceAll(",","\n");
                        text_tech.setText(NewTechs);

                        // Sections are made visible only when they have content; none of them is
                        // hidden again here.
                        if(!NewTechs.equals(""))
                        {
                            ll_techIDS.setVisibility(View.VISIBLE);
                        }

                        if(!NewWIPReasons.equals(""))
                        {
                            ll_WIPReasons.setVisibility(View.VISIBLE);
                        }

                        if(!Assignee.equals("null"))
                        {
                            LLassignTo.setVisibility(View.VISIBLE);
                        }
                        if(!Deptname.equals("null"))
                        {
                            LLDept.setVisibility(View.VISIBLE);
                        }
                        if(!IssueType.equals("null"))
                        {
                            LL_issuetype.setVisibility(View.VISIBLE);
                        }
                        // Remarks is compared to "", not "null", so a JSON null remark still shows
                        // the remarks row with the word null.
                        if(!Remarks.equals(""))
                        {
                            ll_remark.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Cleared so the later update call starts from an empty slot.
            ComplaintDetailsResult = "";
        }
    }
    /**
     * Runs on the AsyncData worker thread. It sets the shared field to START, configures a Caller
     * with the complaint id and method names, starts it, then polls every 100 ms until the field
     * no longer holds that marker or the thread has ended. Any exception is swallowed, so a failed
     * call leaves the field as it was.
     */
    private void displayData(long ComplaintId)
    {
        try 
    	{
            Caller Cl = new Caller();
            
            ComplaintDetailsResult = "START";
            Cl.ComplaintIdNew = ComplaintId;
            Cl.MethodName = "Get_ComplaintData";
            Cl.Str = "TFMComplaints_DetailsReject";
            // join on a thread that has not started returns at once; the waiting is done by the
            // polling loop below.
            Cl.join();
            Cl.start();

            // The loop stops as soon as the field changes or the Caller thread dies, whichever
            // happens first.
            while (ComplaintDetailsResult == "START" && Cl.isAlive()) 
            {
                try {
                    Thread.sleep(100);
                } catch (Exception ex) {
                }
            }
            Log.e("Details", "CompView : " + ComplaintDetailsResult);
        } catch (Exception ex) {
        }
    }
    /**
     * Sends the reject status. onPostExecute treats a non-empty shared result as success and shows
     * the success dialog only for status "7"; an empty result shows the failure dialog.
     */
    public class UpadateData extends AsyncTask<String, Void, String> 
    {
        /**
         * Status code of this run, kept so onPostExecute can choose the dialog.
         */
        String stId = "";
        @Override
        protected void onPreExecute() 
        {
            super.onPreExecute();
            // A new ProgressDialog is created for each run and stored in the activity field,
            // replacing any earlier one.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loading, Please wait...");
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress_indeterminate));
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) 
        {
            // params[0] is the complaint id and params[1] the status; both must be supplied or the
            // array access throws.
            String ComplaintIdNew = params[0];
            stId = params[1];            

            try 
            {
                UpdateComplaintsData(ComplaintIdNew, stId);
            } 
            catch (IOException e) 
            {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            progressDialog.dismiss();

            // Read through the class name, but this is the same static field that
            // UpdateComplaintsData set.
            if (!Complaint_Reject.ComplaintDetailsResult.equals("")) 
            {                
				if(stId.equals("7"))
				{
					AlertDailogDisplay1(activity);
				}
				
				// Reset only on the success path, ready for the next request.
				ComplaintDetailsResult = "";
            } 
            else 
            {
                AlertDailogDisplay(activity,"Failure!", "Request Update Failure");
            }

        }

    }
    /**
     * Runs on the UpadateData worker thread. It copies the description, user id, status and reason
     * codes into a Caller with fixed defaults: no photos or signature, type "1", no reassignment,
     * issue type "0", no technicians and a single-space due time. It then starts the Caller and
     * polls the shared field until it changes or the thread ends.
     */
    private void UpdateComplaintsData(String Id,String st) throws IOException 
    {
        try 
        {
            Caller objCaller = new Caller();
            ComplaintDetailsResult = "START";

            objCaller.ComplaintId = Id;
            // Reads the description view from the worker thread; the text is read once here and is
            // not re-checked after validation.
            objCaller.Description = txt_ClearDescription.getText().toString();
            objCaller.UserIdNew = login.get_UserId().toString();
            objCaller.MethodName = "InsertTFMComplaints_PhotoSign";
            objCaller.Status = st;
            objCaller.Photo1 = "";
            objCaller.Photo2 = "";
            objCaller.Photo3 = "";
            objCaller.Photo4 = "";
            objCaller.Photo5 = "";
            objCaller.TypeId = "1";
            objCaller.Signe = "";
            objCaller.ReassignedId = "0";
            objCaller.IssueTypeId = "0";
            objCaller.TechIds ="";
            // Seven-slot code list built by the save handler just before this task starts.
            objCaller.RejectReason = AllReasons;
            objCaller.EstCompTime = " ";

            objCaller.Str = "TFMComplaints_UpdateStatusReject";


            objCaller.join();
            objCaller.start();

            while (ComplaintDetailsResult == "START" && objCaller.isAlive()) 
            {
                try 
                {
                    Thread.sleep(100);
                }
                catch (Exception ex) 
                {
                }
            }
        } 
        catch (Exception ex) 
        {
        }
    }
    /**
     * Shows the grid only when there is at least one image and hides it for an empty list, then
     * binds a new adapter either way.
     */
    private void setGirdviewImage(ArrayList<Spacecraft> arraylist)
    {
        if(arraylist.size() > 0)
        {
            lout_gridview.setVisibility(View.VISIBLE);
        }
        else {
            lout_gridview.setVisibility(View.GONE);
        }
        imgadapter = new CustomAdapter(activity,arraylist);
        gridview.setAdapter(imgadapter);
    }
   
    /**
     * Opens the image selector for up to 5 images with the camera option, preselecting the current
     * paths; the result comes back in onActivityResult under REQUEST_CODE.
     */
    private void getPhoto() 
    {
        Intent i = new Intent(this, ImagesSelectorActivity.class);
        i.putExtra("selector_max_image_number", 5);
        i.putExtra("selector_min_image_size", 200);
        i.putExtra("selector_show_camera", true);
        i.putStringArrayListExtra("selector_initial_selected_list", filePaths);
        startActivityForResult(i, REQUEST_CODE);
    }
    /**
     * Handles the camera permission reply. With granted = 0 and denied = -1, the sum of the first
     * two results equals PERMISSION_GRANTED only when both are granted; the check needs at least
     * two results, and anything else shows a Snackbar that opens this app's system settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) 
    {
        if(requestCode == MY_PERMISSIONS_REQUEST_CAMERA) 
        {
            if(grantResults.length>0 && grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED)
            {
                getPhoto();
            }
            else
            {
                Snackbar.make(activity.findViewById(android.R.id.content), "Enable Permissions from settings", Snackbar.LENGTH_INDEFINITE)
                        .setAction("ENABLE", new View.OnClickListener() 
                        {
                            @Override
                            public void onClick(View v) 
                            {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                startActivity(intent);
                            }
                        }).show();
            }
        }
    }
    /**
     * Turns the selector's returned paths into grid items named after the part after the last
     * slash; e.g. /sdcard/DCIM/a.jpg gives the name a.jpg and a file Uri. It then shows the grid
     * and a toast with the count.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {        
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) 
        {            
            // Replaces the previous selection completely, so the next getPhoto call preselects
            // exactly these paths.
            filePaths = data.getStringArrayListExtra("selector_results");
            ArrayList<Spacecraft> files = new ArrayList<Spacecraft>(); 
            try 
            {                
                for (String croped : filePaths) 
                {                     
                    Spacecraft sc = new Spacecraft();
                    sc.setName(croped.substring(croped.lastIndexOf("/") + 1));
                    sc.setUri(Uri.fromFile(new File(croped)));
                    files.add(sc);
                } 
                setGirdviewImage(files);
                Toast.makeText(this, "Total = " + String.valueOf(files.size()), Toast.LENGTH_SHORT).show();
            } catch (Exception e) 
            {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Compresses the bitmap as JPEG at quality 40 and returns the raw bytes.
     */
    public static byte[] getBytes(Bitmap bitmap) 
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
        return stream.toByteArray();
    }
    /**
     * Same JPEG quality-40 compression as getBytes, returned as Base64 text with the DEFAULT
     * flags, so the output includes line breaks.
     */
    public String BitMapToString(Bitmap bitmap) 
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        byte[] b = baos.toByteArray();
        String temp = Base64.encodeToString(b, Base64.DEFAULT);
        return temp;
    }
    /**
     * Runs on the ReadCompImage worker thread. It asks a Caller for the complaint's images of the
     * given type, polls CompImgResult the same way the detail calls poll their field, then
     * rebuilds lstcompimg from the reply. Parse errors leave the list empty or partly filled, and
     * other exceptions are swallowed.
     */
    private void GetCompImage(String Id,String Type) 
    {
        try {
            Caller Cl = new Caller();
            CompImgResult = "START";
            Cl.ComplaintId = Id;
            Cl.Type = Type;
            Cl.MethodName = "TFMComplaints_GetImage";
            Cl.Str = "ViewCompImage_TechnicianReject";
            Cl.join();
            Cl.start();

            while (CompImgResult == "START" && Cl.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception ex) {
                }
            }
            // Cleared before parsing so a failed fetch cannot show images left over from an
            // earlier tap.
            lstcompimg.clear();
            Log.e("Result ", "Comp Image View : " + CompImgResult);
            if(CompImgResult != "")
            {
                //JSON
                String jsonPart2 = "ComplaintImage";
                // Same wrapping trick as the details load: the reply array is placed under
                // ComplaintImage so it can be parsed as an object.
                ParsingData = "{" + "\"" + jsonPart2 + "\"" + ":" + CompImgResult + "" + "}";
                try
                {
                    JSONObject jsono = new JSONObject(ParsingData);
                    JSONArray jsonArray = jsono.getJSONArray(jsonPart2);

                    String ComplaintId;
                    String Photo;
                    String WebPhoto;
                    int DeviceId;

                    for (int j = 0; j < jsonArray.length(); j++) 
                    {
                        Log.e("Length",String.valueOf(jsonArray.length()));
                        JSONObject c = jsonArray.getJSONObject(j);
                        ComplaintId  = c.getString("ComplaintId");
                        Photo = c.getString("Photo");
                        WebPhoto = c.getString("WebPhoto");
                        // getInt throws when DeviceId is missing or not numeric, which stops
                        // adding the remaining images.
                        DeviceId = c.getInt("DeviceId");

                        lstcompimg.add(new Complaint_Image(ComplaintId,Photo,WebPhoto,DeviceId));
                    }
                }
                catch (JSONException e) 
                {
                    e.printStackTrace();
                }
            }
        } 
        catch (Exception ex) 
        {
        }
    }
    /**
     * Returns true as soon as any network reports CONNECTED; false when the service or the network
     * list is null, or when none is connected.
     */
    public  boolean isConnectingToInternet(Context context){
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }

        }
        return false;
    }

    /**
     * Fetches the complaint's images off the UI thread, then opens the image dialog when any were
     * found, or a warning when none were.
     */
    public class ReadCompImage extends AsyncTask<String, Void, String>
    {
        String stId = "";
        @Override
        protected void onPreExecute() 
        {
            super.onPreExecute();
            pd.setMessage("Loading, Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) 
        {
            String CompId = params[0];
            stId = params[1];
            Log.e("CompId ",CompId);
            GetCompImage(CompId,stId);
            return "";
        }

        @Override
        protected void onPostExecute(String result) 
        {
            super.onPostExecute(result);
            pd.dismiss();

            if (lstcompimg.size() > 0)  
            {
                Log.e("List "," Img list size: "+lstcompimg.size());
                AlertDailogImageview(activity,lstcompimg); 
                // Cleared only when images were found; on the empty path the field keeps the last
                // reply until the next GetCompImage sets it to START.
                CompImgResult = "";
            }
            else
            {
                AlertDailogDisplay(activity,"Warning !", "Images are not available.");
            }           
        }
    }

    /**
     * Shows the images in a grid dialog sized from the screen: 6/7 of its width and 4/5 of its
     * height, e.g. 1080×1920 pixels gives 925×1536 with integer division. The close area dismisses
     * only this local dialog.
     */
    private void AlertDailogImageview(Context con,final List<Complaint_Image> imglst) 
    {
        final Dialog dialog = new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_compimg);

        DisplayMetrics metrics = getResources().getDisplayMetrics();     
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;   
        dialog.getWindow().setLayout(6 * width/7, 4 * height/5);

        GridView gridview = (GridView) dialog.findViewById(R.id.gridview);
        RelativeLayout rl_close = (RelativeLayout) dialog.findViewById(R.id.rl_close);

        // Kept in a field so the adapter outlives this method along with the dialog.
        cimgAdapter = new ComplaintImg_Adapter(con,imglst);
        gridview.setAdapter(cimgAdapter); 
        rl_close.setOnClickListener(new View.OnClickListener() 
	    {
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });         
        dialog.show();
    }
    /**
     * Generic warning dialog with a title and a message. It overwrites the dialog field, which is
     * the one onPause dismisses.
     */
    private void AlertDailogDisplay(Context con,String title,String msg)
    {
        dialog = new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(msg);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() 
	    {
            public void onClick(View v) 
	    	{
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Connection warning whose Cancel button is relabeled Try Again: that button finishes this
     * activity and starts it again with the same intent, which re-runs the connection check and
     * load.
     */
    private void AlertDailogDisplay2(Context con,String msg)
    {
        dialog = new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);

        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText("Internet Connection");
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(msg);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButton1 = (Button) dialog.findViewById(R.id.dialogButtonCancel);

        dialogButton1.setText("Try Again");

        dialogButton.setOnClickListener(new View.OnClickListener()
	    {
            public void onClick(View v)
	    	{
                dialog.dismiss();
            }
        });

        dialogButton1.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Complaint_Reject.this.finish();
                startActivity(getIntent());
            }
        });
        dialog.show();
    }
    
    /**
     * Success dialog that cannot be cancelled. Its OK button clears all of this app's
     * notifications, opens the technician complaint list with value 2 and finishes this screen. It
     * uses a local Dialog, so onPause does not dismiss it.
     */
    private void AlertDailogDisplay1(Context con)
    {
    	final Dialog dialog = new Dialog(con);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog.setCancelable(false);
    	dialog.setContentView(R.layout.alertdialogcustom);
    	
    	TextView text = (TextView) dialog.findViewById(R.id.titledialog);
    	text.setText("Request");
    	text.setTextColor(getResources().getColor(R.color.black));
    	TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
    	text1.setText("Request WIP Successfully");
    	text1.setTextColor(getResources().getColor(R.color.green));
    	ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
    	image.setImageResource(R.drawable.success1);
    	
    	Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
    	dialogButton.setOnClickListener(new View.OnClickListener() 
	    {
    		@Override
    		public void onClick(View v) 
	    	{
    			NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    			notificationManager.cancelAll();
    			Intent i = new Intent(activity, Sub_Complaint_Technician.class);
    			i.putExtra("value",2);
    			startActivity(i);
    			overridePendingTransition(R.anim.slide_in,R.anim.fadeout);
    			activity.finish();
    			dialog.dismiss();
            }
        });
        dialog.show();
    }
  
    /**
     * Adds the menu whose settings item is handled below as a back action.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        getMenuInflater().inflate(R.menu.menu_engineering_log_book, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        if (item.getItemId() == R.id.action_settingseg)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Back always opens the technician complaint list in place of returning to whatever screen was
     * below, then finishes this activity.
     */
    @Override
    public void onBackPressed() 
    {        
    	Intent i = new Intent(activity, Sub_Complaint_Technician.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(i);
        finish();
    }
    @Override
    public void onPause()
    {
        super.onPause();
        dialog.dismiss();
        pd.dismiss();
    }
}
