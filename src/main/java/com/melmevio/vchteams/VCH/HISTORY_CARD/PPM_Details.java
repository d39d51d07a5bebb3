/*
 * Shows the stored record of one preventive-maintenance schedule: a checklist, the equipment and
 * assignment details, and, on demand, a grid of photos. Each fetch sets up a Caller thread, starts
 * it and polls a public static String field every 100 ms until that field changes or the thread
 * ends. It then parses the text as a JSON array by wrapping it in an object. onCreate runs the
 * checklist fetch on the main thread and the details fetch in AsyncData, and ReadCompImage runs
 * the photo fetch when img_view is tapped. The static fields are shared by every instance and are
 * reset after each read, so the next poll starts from a known value.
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
import android.widget.LinearLayout;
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

public class PPM_Details extends AppCompatActivity
{
    Activity act_ppm_equipement;
    /**
     * Holds the raw checklist text. GetPPMCheckList waits while it is empty, so it must be ""
     * before each fetch; both the parser and GetPPMCheckList restore that.
     */
    public static String Checklist = "";
    PPMRecyclerAdapterCheck adapter;
    String ScheduleId,EqiuipID;
    TextView img_view,text_ppmno,text_block,text_equpname,text_equpgrp,text_equpcode,text_scddate,
            text_closedate,text_assignname,text_assigndate,text_clientremark,text_techremark;

    RelativeLayout rl_close;
    LinearLayout ll_closeddate,ll_supervisorremark,ll_techremark,ll_closedimages;

    Dialog dialog;
    MyProgressDialog pd;

    RecyclerView listvw;

    /**
     * Adapter for the photo grid, replaced each time the image dialog opens.
     */
    PPMImg_Adapter cimgAdapter;
    /**
     * Filled by GetCompImage on a background thread and read in ReadCompImage.onPostExecute. It is
     * also the list handed to the grid adapter.
     */
    List<Complaint_Image> lstcompimg = new ArrayList<Complaint_Image>();
    /**
     * Holds the photo fetch result: "START" marks a pending request and "" means no data.
     */
    public static String CompImgResult = "";

    /**
     * Uses the same markers as CompImgResult, for the details fetch.
     */
    public static String EquiDetailsResult = "";
    /**
     * Scratch text for the wrapped JSON, written by both the photo parser and the details parser.
     */
    public static String ParsingData = "";

    /**
     * Binds the views, reads ScheduleId and EqiuipID from the launching intent's extras, and
     * starts both fetches only when a network is connected; otherwise a dialog offers a restart.
     * The extras bundle must be present and ScheduleId must parse as a long, or Long.valueOf
     * throws NumberFormatException here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppm__details);
        act_ppm_equipement = this;

        listvw = (RecyclerView) findViewById(R.id.chklistvw);
        img_view = (TextView)findViewById(R.id.img_view);
        dialog = new Dialog(act_ppm_equipement);
        pd = new MyProgressDialog(act_ppm_equipement);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);


        text_block = (TextView)findViewById(R.id.text_block);
        text_equpname = (TextView)findViewById(R.id.text_equpname);
        text_ppmno = (TextView)findViewById(R.id.text_ppmno);
        text_assignname = (TextView)findViewById(R.id.text_assignname);
        text_equpgrp = (TextView)findViewById(R.id.text_equpgrp);
        text_equpcode = (TextView)findViewById(R.id.text_equpcode);
        text_scddate = (TextView)findViewById(R.id.text_scddate);
        text_closedate = (TextView)findViewById(R.id.text_closedate);
        text_assigndate = (TextView)findViewById(R.id.text_assigndate);
        text_clientremark = (TextView)findViewById(R.id.text_clientremark);
        text_techremark = (TextView)findViewById(R.id.text_techremark);

        ll_closeddate = (LinearLayout) findViewById(R.id.ll_closeddate);
        ll_techremark = (LinearLayout) findViewById(R.id.ll_techremark);
        ll_supervisorremark = (LinearLayout) findViewById(R.id.ll_supervisorremark);
        ll_closedimages = (LinearLayout) findViewById(R.id.ll_closedimages);

        Bundle b = getIntent().getExtras();
        ScheduleId = b.getString("ScheduleId");
        EqiuipID = b.getString("EqiuipID");

        if(isConnectingToInternet(act_ppm_equipement))
        {
            // The checklist is fetched before AsyncData starts, and this call waits on the main
            // thread until the result arrives or the Caller thread ends.
            GetPPMCheckList();
            new AsyncData().execute(Long.valueOf(ScheduleId));
         }
        else
        {
            AlertDailogDisplay2(act_ppm_equipement,"Internet Connection","Please Make sure that Internet Connection is available",false);
        }

        img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if(isConnectingToInternet(act_ppm_equipement))
                {
                    // Passes ScheduleId as text; GetCompImage converts it back to a long for the
                    // Caller.
                    new ReadCompImage().execute(ScheduleId);
                }
                else
                {
                    AlertDailogDisplay2(act_ppm_equipement,"Internet Connection","Please Make sure that Internet Connection is available.",false);
                }
            }
        });

        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPressBack();
            }
        });

    }

    /**
     * Runs on the AsyncData worker thread. It marks EquiDetailsResult as "START", sets the Caller
     * request fields, starts the thread, and returns once the marker is replaced or the thread
     * stops. Parsing happens later, in onPostExecute.
     */
    private void displayData(long ScheduleId) {
        try {

            Caller cl = new Caller();
            EquiDetailsResult = "START";
            cl.ScheduleId_d=ScheduleId;
            cl.TypeId_d=1;
            cl.MethodName = "Get_History_Equipment_FillData";
            cl.Str = "Get_History_Equipment_FillData_ppm";

            // join on a thread that has not been started returns at once, so the polling loop
            // below does the waiting.
            cl.join();
            cl.start();

            while ((EquiDetailsResult) == "START" && cl.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception ex) {

                }
            }

        }
        catch (Exception ex) {
        }
    }

    /**
     * Fetches the photo list for the given schedule id and rebuilds lstcompimg from it, on the
     * ReadCompImage worker thread. CompId must parse as a long.
     */
    private void GetCompImage(String CompId) {
        try {
            Caller cl = new Caller();
            CompImgResult = "START";
            cl.ScheduleId_d=Long.valueOf(CompId);
            cl.TypeId_d=1;
            cl.MethodName = "Get_History_Equipment_Images_Details";
            cl.Str = "Get_History_Equipment_Images_Details_ppm";
            cl.join();
            cl.start();

            while ((CompImgResult) == "START" && cl.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception ex) {

                }
            }
           // Cleared before parsing so repeated taps do not add the same photos twice. If the
           // fetch yields nothing, the list ends empty and the caller shows a warning.
           lstcompimg.clear();
            Log.e("Result ", "Comp Image View : " + CompImgResult);
            if (CompImgResult != "")
            {
                // Wrapping the array text as an object value lets JSONObject parse it; for example
                // "[{...}]" becomes {"ComplaintImage":[{...}]}. A JSONException, such as a missing
                // key, stops parsing and keeps only the photos added before it.
                ParsingData = "{\"ComplaintImage\":" + CompImgResult + "}";
                try {
                    JSONObject Result = new JSONObject(ParsingData);
                    JSONArray LoginData = Result.getJSONArray("ComplaintImage");

                    for (int i = 0; i < LoginData.length(); i++) {
                        Log.e("Length", String.valueOf(LoginData.length()));
                        JSONObject c = LoginData.getJSONObject(i);
                        String ScheduleId = (c.getString("ScheduleId"));
                        String CompName = (c.getString("Photo"));
                        int DeviceId = (c.getInt("DeviceId"));
                        // Each entry needs ScheduleId, Photo and DeviceId; the third constructor
                        // argument is always empty here.
                        lstcompimg.add(new Complaint_Image(ScheduleId,CompName,"",DeviceId));
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            // Reset so the next tap starts from an empty result.
            CompImgResult = "";

        } catch (Exception ex) {
        }
    }

    /**
     * Fetches the checklist on the calling thread, waiting in 100 ms steps while Checklist is
     * empty and the Caller thread is alive. It then parses the text and shows the items in the
     * RecyclerView. If the thread ends without a result, no adapter is set.
     */
    public void GetPPMCheckList() {
        Caller c=new Caller();
        try {
            // Called before start, this join returns at once; the loop below does the waiting.
            c.join();
            c.Str = "Get_History_Equipment_Details";
            c.ScheduleId_d =Long.valueOf(ScheduleId);
            c.TypeId_d=1;
            Log.e("SID","websrvc "+ScheduleId);
            c.start();

            while (PPM_Details.Checklist == "" && c.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (!PPM_Details.Checklist.equals(""))
        {

            List<PPMCheck> listcheck = JsonCheckList(PPM_Details.Checklist);
            // Cleared so a later fetch waits for fresh text instead of reusing this one.
            PPM_Details.Checklist = "";

            PPM_Details.this.listvw = (RecyclerView) findViewById(R.id.chklistvw);
            adapter = new PPMRecyclerAdapterCheck(PPM_Details.this, listcheck,0);
            listvw.setAdapter(adapter);
            listvw.setHasFixedSize(true);
            listvw.setLayoutManager(new LinearLayoutManager(PPM_Details.this));

            Log.e("Result chlist", PPM_Details.Checklist);

        }
    }

    /**
     * Converts the checklist text into PPMCheck items, one per array element, in the order
     * received. The constructor receives SrNo, Checklist, ChkStandard, Remarks, ObServation and
     * STDTypeId, in that order. A JSONException, for example from a missing key or from text that
     * is not an array, is logged, and the items parsed before it are returned.
     */
    public List<PPMCheck> JsonCheckList(String CheckList) {
        List<PPMCheck> Clist = new ArrayList<PPMCheck>();
        List<String> ComplaitnIdList = new ArrayList<String>();
        // Uses the same wrapping as the other parsers: "[...]" becomes {"Data":[...]}.
        String Data = "{\"Data\":" + CheckList + "}";
        try {
            JSONObject Result = new JSONObject(Data);
            JSONArray LoginData = Result.getJSONArray("Data");

            for (int i = 0; i < LoginData.length(); i++)
            {
                JSONObject c = LoginData.getJSONObject(i);
                int eqipmentId = (c.getInt("SrNo"));
                String equipmentName = (c.getString("Checklist").toString());
                String equipmentCode = (c.getString("Remarks").toString());
                String Description = (c.getString("ObServation"));
                String DeviceId = (c.getString("ChkStandard"));
                int STDTypeId = (c.getInt("STDTypeId"));

                Clist.add(new PPMCheck(eqipmentId, equipmentName, DeviceId, equipmentCode, Description,STDTypeId));
            }

        } catch (JSONException ex) {
            Log.e("ppm jsn error", ex.getMessage());
        }
        // Clears the shared static text even when parsing failed.
        PPM_Details.this.Checklist = "";

        return Clist;
    }

    /**
     * Returns true as soon as any network reported by the ConnectivityManager is in the CONNECTED
     * state. Returns false when the service or the network array is null, or when none is
     * connected.
     */
    public boolean isConnectingToInternet(Context con) {
        ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo[] statusAll = cm.getAllNetworkInfo();
            if (statusAll != null) {
                for (int i = 0; i < statusAll.length; i++) {

                    if (statusAll[i].getState() == NetworkInfo.State.CONNECTED) {

                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * Shows a warning dialog with two buttons and stores it in the dialog field, replacing any
     * earlier one. OK only closes the dialog. The second button, relabelled "Try Again", finishes
     * this activity and starts it again with the same intent, so the extras are read again and the
     * fetches repeat.
     */
    private void AlertDailogDisplay2(Context context, String headertext,String contentText, Boolean isCamera)
    {
        dialog=new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView txttitledialog = (TextView) dialog.findViewById(R.id.titledialog);
        txttitledialog.setText(headertext);
        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(contentText);
        ImageView images = (ImageView) dialog.findViewById(R.id.imagedialog);
        images.setImageResource(R.drawable.warning);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButton1 = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButton1.setText("Try Again");

        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(getIntent());

            }
        });

        dialog.show();
    }

    /**
     * Single-button version of the same warning dialog, used when no photos are returned.
     */
    private void AlertDailogDisplay(Context context, String headertext,String contentText, Boolean isCamera)
    {
        dialog=new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView txttitledialog = (TextView) dialog.findViewById(R.id.titledialog);
        txttitledialog.setText(headertext);
        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(contentText);
        ImageView images = (ImageView) dialog.findViewById(R.id.imagedialog);
        images.setImageResource(R.drawable.warning);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);

        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the photos in a grid inside a dialog sized to six sevenths of the screen width and
     * four fifths of its height. On a 1080 by 1920 display that is 925 by 1536 pixels, since
     * integer division drops the fraction. The dialog is a local final, so the close listener
     * dismisses this dialog and not the one held in the field.
     */
    private void AlertDailogImageview(Context context, final List<Complaint_Image> list)
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_compimg);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;

        dialog.getWindow().setLayout(6*displayWidth/7,4*displayHeight/5);

        GridView gridview = (GridView) dialog.findViewById(R.id.gridview);
        RelativeLayout rl_cancel = (RelativeLayout) dialog.findViewById(R.id.rl_close);
        cimgAdapter = new PPMImg_Adapter(context, list);
        gridview.setAdapter(cimgAdapter);

        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs GetCompImage off the main thread while the progress dialog is shown. It then shows the
     * grid if any photo was parsed, or a warning otherwise.
     */
    public class ReadCompImage extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading, Please wait...");
            pd.show();
        }
        @Override
        protected String doInBackground(String... params) {
            // The single parameter is the schedule id as text.
            String comp_id = params[0];

            Log.e("CompId ", comp_id);
            GetCompImage(comp_id);
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();

            if (lstcompimg.size() > 0)
            {
                Log.e("List "," Img list size: "+lstcompimg.size());
                AlertDailogImageview(act_ppm_equipement,lstcompimg);
                CompImgResult = "";
            }
            else
            {
                AlertDailogDisplay(act_ppm_equipement, "Warning !", "Images are not available.", false);
            }
        }
    }

    /**
     * Routes the system Back key through onPressBack, so the equipment list is started instead of
     * this activity simply being popped.
     */
    @Override
    public void onBackPressed()
    {
     onPressBack();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    /**
     * Finishes and relaunches with the same intent whenever the activity returns from being
     * stopped, so all data is fetched again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        finish();
        startActivity(getIntent());
    }

    /**
     * Runs displayData on a worker thread behind the progress dialog, then fills the detail views
     * on the main thread in onPostExecute.
     */
    public class AsyncData extends AsyncTask<Long, Void, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading, Please wait...");
            pd.show();
        }
        @Override
        protected String doInBackground(Long... params) {
            Long scheduleid = params[0];
            displayData(scheduleid);
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();


            // If EquiDetailsResult still holds "START" or other text that is not an array, the
            // catch below handles it and the views stay unset.
            if (EquiDetailsResult != "")
            {
                Log.e("Details"," Equ Details: "+EquiDetailsResult);
                ParsingData = "{\"ComplaintDetailsData\":" + EquiDetailsResult + "}";
                try {
                    JSONObject Result = new JSONObject(ParsingData);
                    JSONArray LoginData = Result.getJSONArray("ComplaintDetailsData");

                    // Every element writes to the same views, so with several elements the last
                    // one is what stays on screen.
                    for (int i = 0; i < LoginData.length(); i++)
                    {
                        JSONObject c = LoginData.getJSONObject(i);
                        String location = (c.getString("location"));
                        String PPMNo = (c.getString("PPMNo"));
                        String EquipName = (c.getString("EquipName"));
                        String ScheduleDate = (c.getString("ScheduleDate"));
                        String AssigneeName = (c.getString("AssigneeName"));
                        String GroupName = (c.getString("GroupName"));
                        String EquipmentCode = (c.getString("EquipmentCode"));
                        String AssignDate = (c.getString("AssignDate"));
                        // DoneDate is shown as the closing date.
                        String CompImage = (c.getString("DoneDate"));
                        String ActionReqByClient = (c.getString("ActionReqByClient"));
                        String ActionReqByServProv = (c.getString("ActionReqByServProv"));
                        String Status = (c.getString("Status"));


                        text_block.setText(location);
                        text_equpname.setText(EquipName);
                        text_ppmno.setText(PPMNo);
                        text_assignname.setText(AssigneeName);
                        text_equpgrp.setText(GroupName);
                        text_equpcode.setText(EquipmentCode);
                        text_scddate.setText(ScheduleDate);
                        text_assigndate.setText(AssignDate);
                        text_closedate.setText(CompImage);
                        text_techremark.setText(ActionReqByServProv);
                        text_clientremark.setText(ActionReqByClient);

                        // The closed date, both remark rows and the closed-images row are made
                        // visible only when Status differs from "CheckListDone"; otherwise they
                        // keep the visibility set in the layout.
                        if(!Status.equals("CheckListDone"))
                        {
                            ll_closeddate.setVisibility(View.VISIBLE);
                            ll_techremark.setVisibility(View.VISIBLE);
                            ll_supervisorremark.setVisibility(View.VISIBLE);
                            ll_closedimages.setVisibility(View.VISIBLE);
                        }

                    }
                    Log.e("Comp list", EquiDetailsResult);

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            // Reset so a later load is not mistaken for a result.
            EquiDetailsResult = "";
        }
    }

    /**
     * Opens PPM_Equipment_list with the equipment id under the "id" key, plays the slide-in and
     * fade-out transition, and finishes this activity so it is not left behind on the stack.
     */
    private void onPressBack()
    {
        Intent in = new Intent(act_ppm_equipement,PPM_Equipment_list.class);
        in.putExtra("id", EqiuipID);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();
    }

}
