/*
 * Shows the service history of one piece of equipment for an engineer, using the schedule and
 * equipment ids passed in the launching intent. On start, when a network is connected, it fetches
 * the status-change history into a RecyclerView, then fetches the header details on a background
 * task and fills the text fields. Two buttons fetch the attached images, filtered by image type,
 * and show them in a grid dialog. Each fetch starts a Caller thread and polls a shared static
 * string until it leaves its sentinel value or the thread ends, then wraps the JSON array text in
 * an object before parsing.
 */
package com.melmevio.vchteams.VCH.HISTORY_CARD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.COMPLAINTS.Complaint_Image;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Engi_Details extends AppCompatActivity {
    Activity act_ppm_equipement;
    Dialog dialog;
    RelativeLayout rl_close;
    TextView text_block,text_equpname,text_ppmno,text_assignname,text_equpgrp,text_scddate,
            text_closedate,text_assigndate,text_clientremark,text_techremark,img_view,img_viewraise;
    /**
     * Raw history JSON array text; the polling loop in GetPPMCheckList waits while it is empty,
     * and the code resets it to empty after parsing so a later load can wait on it again.
     */
    public static String Checklist="";
    /**
     * Header-details JSON array text; displayData sets it to the "START" sentinel, and AsyncData
     * clears it after use.
     */
    public static  String EquiDetailsResult="";
    public static  String CompImgResult="";
    /**
     * Scratch buffer holding the last array text wrapped as a JSON object, shared by the header
     * and image parsers.
     */
    public static  String ParsingData="";
    MyProgressDialog pd;
    EngiRecyclerAdapterCheck adapter;
    String ScheduleId;
    String EqiuipID;
    List<Complaint_Image> lstcompimg=new ArrayList<>();
    PPMImg_Adapter cimgAdapter;
    /**
     * imageval is the image type the user asked for (1 for the raise button, 2 for the other image
     * button, 0 when idle). imagetypeval holds the type of the image record parsed last.
     */
    int imageval=0,imagetypeval=0;
    RecyclerView listvw;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engi__details);

        act_ppm_equipement=this;
        listvw = (RecyclerView) findViewById(R.id.chklistvw);
        img_view=(TextView)findViewById(R.id.img_view);
        dialog=new Dialog(act_ppm_equipement);
        pd = new MyProgressDialog(act_ppm_equipement);
        rl_close=(RelativeLayout)findViewById(R.id.rl_close);
        text_block=(TextView)findViewById(R.id.text_block);
        text_equpname=(TextView)findViewById(R.id.text_equpname);
        text_ppmno=(TextView)findViewById(R.id.text_ppmno);
        text_assignname=(TextView)findViewById(R.id.text_assignname);
        text_equpgrp=(TextView)findViewById(R.id.text_equpgrp);
        text_scddate=(TextView)findViewById(R.id.text_scddate);
        text_closedate=(TextView)findViewById(R.id.text_closedate);
        text_assigndate=(TextView)findViewById(R.id.text_assigndate);
        text_clientremark=(TextView)findViewById(R.id.text_clientremark);
        text_techremark=(TextView)findViewById(R.id.text_techremark);
        img_viewraise=(TextView)findViewById(R.id.img_viewraise);
        // Both ids must be present: ScheduleId is parsed with Long.valueOf, and EqiuipID is sent
        // back to the list screen on close.
        Bundle extras = getIntent().getExtras();
        ScheduleId = extras.getString("ScheduleId");
        EqiuipID=extras.getString("EqiuipID");

        if(isConnectingToInternet(act_ppm_equipement)){

            // Runs on the UI thread and blocks it until the history call ends, so the list is
            // bound before the details task starts.
            GetPPMCheckList();
            AsyncData b = new AsyncData();
            b.execute(Long.valueOf(ScheduleId));
        }
        else{
            AlertDailogDisplay2(act_ppm_equipement, "Internet Connection","Please Make sure that Internet Connection is available", false);
        }

        img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isConnectingToInternet(act_ppm_equipement)){
                    // Selects type 2 images; GetCompImage keeps only records whose TypeId parses
                    // to this value.
                    imageval=2;
                    ReadCompImage  b = new ReadCompImage ();
                    b.execute(ScheduleId);
                }else{
                    AlertDailogDisplay2(act_ppm_equipement, "Internet Connection","Please Make sure that Internet Connection is available.", false);
                }

            }
        });
        img_viewraise .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isConnectingToInternet(act_ppm_equipement)){
                    // Selects type 1 images for the same filter.
                    imageval=1;
                    ReadCompImage  b = new ReadCompImage ();
                    b.execute(ScheduleId);
                }else{
                    AlertDailogDisplay2(act_ppm_equipement, "Internet Connection","Please Make sure that Internet Connection is available.", false);
                }

            }
        });

        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPressBack();
            }
        });
    }

    /**
     * Loads the header details off the UI thread and shows a progress dialog while it runs. The
     * Long argument is the schedule id.
     */
    public class AsyncData  extends AsyncTask<Long, Void, String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading, Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(Long... params) {

            Long VSI_NO = params[0];

            displayData(VSI_NO);
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // An empty result means nothing arrived, and the fields keep their layout text.
            if (EquiDetailsResult != "") {
                Log.e("Details", " Equ Details: " + EquiDetailsResult);
                // The service returns a bare array, so it is wrapped under a key to be read
                // through JSONObject.getJSONArray.
                ParsingData = "{\"ComplaintDetailsData\":" + EquiDetailsResult + "}";
                JSONArray jArr;
                JSONObject jsonObject;

                try {
                    jArr = new JSONObject(ParsingData).getJSONArray("ComplaintDetailsData");

                    // Each element overwrites the same fields, so with several records the last
                    // one is shown.
                    for (int i = 0; i < jArr.length(); i++) {
                        jsonObject = jArr.getJSONObject(i);

                        String location = jsonObject.getString("location");
                        String requestId = jsonObject.getString("EequestNo");
                        String equpname = jsonObject.getString("EquipName");
                        String dueDate = jsonObject.getString("DueDt");
                        String technician = jsonObject.getString("Tech");
                        String groupName = jsonObject.getString("GroupName");
                        String estCompTime = jsonObject.getString("EstCompTime");
                        String closedDate = jsonObject.getString("ClosedDate");
                        String description = jsonObject.getString("Description");
                        String createdBy = jsonObject.getString("Createdby");

                        text_block.setText(location);
                        text_equpname.setText(equpname);
                        text_ppmno.setText(requestId);
                        text_assignname.setText(technician);
                        text_equpgrp.setText(groupName);
                        text_scddate.setText(dueDate);
                        // The estimated completion time goes into the assign-date field, and the
                        // description and creator go into the technician and client remark fields.
                        text_assigndate.setText(estCompTime);
                        text_closedate.setText(closedDate);
                        text_techremark.setText(description);
                        text_clientremark.setText(createdBy);
                    }
                    Log.e("Comp list", EquiDetailsResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Cleared even on a parse failure, so the next displayData call starts from a fresh
            // state.
            EquiDetailsResult="";
        }
    }

    /**
     * Fetches the image list for the schedule id in the background, then either opens the grid
     * dialog or warns that no images exist.
     */
    public class ReadCompImage  extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading, Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String CompId = params[0];
            Log.e("CompId ",CompId);
            GetCompImage(CompId);
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // lstcompimg has already been rebuilt by GetCompImage, and it holds only images of the
            // requested type.
            if(lstcompimg.size()>0)
            {
                Log.e("List ", " Img list size: " + lstcompimg.size());
                AlertDailogImageview(act_ppm_equipement, lstcompimg);
                // imageval and CompImgResult are reset only on success. On the warning path they
                // keep their values until the next button press sets imageval again.
                imageval=0;
                CompImgResult="";
            }
            else
            {
                AlertDailogDisplay(act_ppm_equipement, "Warning !","Images are not available.", false);
            }

        }
    }

    /**
     * Opens a title-less dialog that shows the images in a GridView through PPMImg_Adapter, with a
     * close area that dismisses it.
     */
    private void AlertDailogImageview(Context Context, List<Complaint_Image> lstcompimg) {
        final Dialog dialog = new Dialog(Context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_compimg);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        // Sizes the dialog from the screen in integer math, for example 1080x1920 pixels gives 925
        // (6480/7) by 1536.
        dialog.getWindow().setLayout((displayWidth * 6 / 7), (displayHeight * 4 / 5));

        final GridView gridview = (GridView) dialog.findViewById(R.id.gridview);
        RelativeLayout rl_close= (RelativeLayout) dialog.findViewById(R.id.rl_close);
        cimgAdapter = new PPMImg_Adapter(Context, lstcompimg);
        gridview.setAdapter(cimgAdapter);
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Blocking call, meant for a background thread. It sets the sentinel, configures a Caller for
     * the details method with TypeId_d 3, and sleeps in 100 ms steps until the result changes or
     * the thread dies. Any exception is swallowed, so the caller sees only EquiDetailsResult.
     */
    private void displayData(long scheduleId) {
        try
        {
            Caller call = new Caller();
            EquiDetailsResult="START";
            call.ScheduleId_d=scheduleId;
            call.TypeId_d=3;
            call.MethodName="Get_History_Equipment_FillData";
            call.Str="Get_History_Equipment_FillData_engi";
            call.join();
            call.start();
            // Ends early if the thread dies without writing a result, which leaves "START" in the
            // field.
            while (EquiDetailsResult=="START" && call.isAlive())
            {
                try
                {
                    Thread.sleep(100);
                }
                catch (Exception ee){}
            }
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Blocking image fetch for a background thread. It polls CompImgResult the same way, then
     * rebuilds lstcompimg from the returned records, keeping those whose TypeId matches imageval.
     */
    private void GetCompImage( String CompId) {

        try
        {
            Caller call = new Caller();
            CompImgResult="START";
            call.ScheduleId_d= Long.valueOf(CompId);
            call.TypeId_d=3;
            call.MethodName="Get_History_Equipment_Images_Details";
            call.Str="Get_History_Equipment_Images_Details_Engi";
            call.join();
            call.start();
            while (CompImgResult=="START" && call.isAlive())
            {
                try
                {
                    Thread.sleep(100);
                }
                catch (Exception ee){}
            }


            // The list is cleared even when no result arrived, so an earlier set of images is
            // never shown again.
            lstcompimg.clear();
            Log.e("Result ","Comp Image View : "+CompImgResult);
            if(CompImgResult!="")
            {
                ParsingData="{\"ComplaintImage\":"+CompImgResult+"}";
                try
                {
                    JSONArray jArr;
                    JSONObject  jsonObject;
                    jArr=new JSONObject(ParsingData).getJSONArray("ComplaintImage");
                    for (int i=0; i < jArr.length(); i++)
                    {
                        Log.e("Length",String.valueOf(jArr.length()));
                        jsonObject = jArr.getJSONObject(i);
                        String ComplaintId=jsonObject.getString("ComplaintId");
                        String Photo=jsonObject.getString("Photo");
                        int DeviceId=jsonObject.getInt("DeviceId");
                        String TypeId=jsonObject.getString("TypeId");
                        // TypeId arrives as a string. A non-numeric value throws
                        // NumberFormatException, which the outer catch swallows, so the list keeps
                        // only the records added before it.
                        imagetypeval=Integer.parseInt(TypeId);
                        // For example, after the raise button sets imageval to 1, a record with
                        // TypeId "2" is skipped and one with "1" is kept.
                        if(imageval==imagetypeval){
                            lstcompimg.add(new Complaint_Image(ComplaintId,Photo,TypeId,DeviceId));
                        }

                    }
                }
                catch (JSONException e)
                {e.printStackTrace();}
            }
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Fetches the status-change history synchronously and binds it to the RecyclerView. If nothing
     * arrives before the Caller thread ends, the list stays unbound.
     */
    public void GetPPMCheckList() {

        Caller call = new Caller();
        try {
            call.join();
            call.Str = "Get_History_Equipment_Details_Engi";
            call.ScheduleId_d =Long.valueOf(ScheduleId);
            call.TypeId_d = 3;

            Log.e("SID", "websrvc " + ScheduleId);
            call.start();
            // Waits while Checklist is still empty and the thread is alive, checking every 100 ms.
            while (Checklist == "" && call.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception ee) {
            ee.printStackTrace();
        }

        if (Checklist.equals("")) {
        } else {
            // JsonCheckList also clears Checklist, so the reset below it repeats that step.
            List<PPMCheck> listno = new ArrayList<>();
            listno = JsonCheckList(Checklist);
            Checklist = "";

            listvw = (RecyclerView) findViewById(R.id.chklistvw);
            // The adapter gets this activity, the parsed rows and a mode value of 0.
            adapter = new EngiRecyclerAdapterCheck(this, listno, 0);
            listvw.setAdapter(adapter);
            // The fixed-size flag and the layout manager are set after the adapter. The layout
            // manager is needed before any rows are drawn.
            listvw.setHasFixedSize(true);
            listvw.setLayoutManager(new LinearLayoutManager(this));

            Log.e("Result chlist", Checklist);
        }

    }

    /**
     * Turns the history array text into PPMCheck rows of status, change date, changed-by and
     * reason. It wraps the text under "Data" to parse it as an object.
     */
    public List<PPMCheck> JsonCheckList(String Data) {

        List<PPMCheck> listno=new ArrayList<>();
        List<String> list123=new ArrayList<>();

        String Check="";
        String ComplaintStatus="";
        String ChangedDate="";
        String ChangedBy="";
        String Reason="";

        Check="{\"Data\":"+Data+"}";
        try {
            JSONArray jArr;
            JSONObject  jsonObject;
            jArr=new JSONObject(Check).getJSONArray("Data");
            for (int i=0; i < jArr.length(); i++)
            {
                jsonObject = jArr.getJSONObject(i);
                ComplaintStatus=jsonObject.getString("ComplaintStatus").toString();
                ChangedDate=jsonObject.getString("ChangedDate").toString();
                ChangedBy=jsonObject.getString("ChangedBy");
                Reason=jsonObject.getString("Reason");

                listno.add(new PPMCheck(ComplaintStatus,ChangedDate,ChangedBy,Reason));
            }


        }
        catch (JSONException e)
        {Log.e("jsn error",e.getMessage());}
        Checklist="";
        return listno;
    }



    /**
     * Returns true as soon as any network reported by ConnectivityManager is in the CONNECTED
     * state. It returns false when there is no service, no network info, or no connected network.
     */
    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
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
    /**
     * Connection warning with two buttons. OK only dismisses it, while "Try Again" finishes this
     * screen and relaunches it with the same intent, which repeats the connectivity check and the
     * loads.
     */
    private void AlertDailogDisplay2(Context Context, String TitleDig, String MsgDisplay, Boolean finish)
    {
        dialog = new Dialog(Context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView title = (TextView) dialog.findViewById(R.id.titledialog);
        title.setText(TitleDig);
        final TextView textdialog = (TextView) dialog.findViewById(R.id.textdialog);
        textdialog.setText(MsgDisplay);
        ImageView imagedialog = (ImageView) dialog.findViewById(R.id.imagedialog);
        imagedialog.setImageResource(R.drawable.warning);
        Button btnyes = (Button) dialog.findViewById(R.id.dialogButtonOK);

        Button btncancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        btncancel.setText("Try Again");

        btnyes.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                finish();
                startActivity(getIntent());
            }
        });

        dialog.show();
    }
    /**
     * Single-button warning that replaces the shared dialog field and dismisses it on OK.
     */
    private void AlertDailogDisplay(Context Context, String TitleDig, String MsgDisplay, Boolean finish)
    {
        dialog = new Dialog(Context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView title = (TextView) dialog.findViewById(R.id.titledialog);
        title.setText(TitleDig);
        final TextView textdialog = (TextView) dialog.findViewById(R.id.textdialog);
        textdialog.setText(MsgDisplay);
        ImageView imagedialog = (ImageView) dialog.findViewById(R.id.imagedialog);
        imagedialog.setImageResource(R.drawable.warning);
        Button btnyes = (Button) dialog.findViewById(R.id.dialogButtonOK);

        btnyes.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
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
    public void onResume(){
        super.onResume();
    }

    /**
     * Coming back from the stopped state relaunches the screen with its original intent, so the
     * data is reloaded instead of showing old values.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        finish();
        startActivity(getIntent());

    }
    /**
     * Returns to Engi_Equipment_list, passing the equipment id under "id".
     * FLAG_ACTIVITY_CLEAR_TASK is set as the only flag, and the transition is overridden before
     * this screen finishes.
     */
    private void onPressBack() {
        Intent intent = new Intent(this, Engi_Equipment_list.class);
        intent.putExtra("id",EqiuipID);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();
    }

}
