/*
 * Shows the checklist, header details and photos of one AMC schedule, chosen by the ScheduleId and
 * EqiuipID extras of the launching intent. Each web request runs on a Caller thread that is set up
 * through its fields and then awaited by polling one of the public static result strings. These
 * strings are reset after use, so the next wait starts from a known value. onCreate fills the
 * checklist synchronously, then AsyncData loads the header off the main thread and binds it in
 * onPostExecute, and ReadCompImage does the same for photos when the image link is tapped. Without
 * a connection a dialog offers to restart the screen, and leaving through back or close returns to
 * the equipment list for the same equipment id.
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

public class AMC_Details extends AppCompatActivity {

    Activity act_ppm_equipement;
    /**
     * Shared result slots for the web calls. EquiDetailsResult and CompImgResult hold the "START"
     * sentinel while a call is pending, Checklist is awaited while it is empty, and ParsingData
     * holds the wrapped JSON last parsed. Being static, they outlive this instance, so each one is
     * cleared after use.
     */
    public static String EquiDetailsResult = "", CompImgResult  = "", Checklist = "",ParsingData = "";
    Dialog dialog;
    RecyclerView listvw;
    TextView text_block, text_equpname, text_ppmno, text_assignname, text_scddate,
            text_closedate,img_view,text_clientremark,text_techremark;
    RelativeLayout rl_close;
    MyProgressDialog pd;
    LinearLayout ll_duedate,ll_serviceprovider,ll_supervisor,ll_closedimages;
    /**
     * Filled by GetCompImage on a background thread and read in ReadCompImage.onPostExecute; it is
     * cleared before each fill, so repeated taps do not pile up images.
     */
    List<Complaint_Image> lstcompimg = new ArrayList<>();
    PPMImg_Adapter cimgAdapter;
    String EqiuipID, ScheduleId;
    AMCRecyclerAdapterCheck adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amc__details);

        act_ppm_equipement = AMC_Details.this;
        listvw = (RecyclerView) findViewById(R.id.chklistvw);
        img_view = (TextView) findViewById(R.id.img_view);
        dialog = new Dialog(act_ppm_equipement);
        pd = new MyProgressDialog(act_ppm_equipement);

        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        text_block = (TextView) findViewById(R.id.text_block);
        text_equpname = (TextView) findViewById(R.id.text_equpname);
        text_ppmno = (TextView) findViewById(R.id.text_ppmno);
        text_assignname = (TextView) findViewById(R.id.text_assignname);
        text_scddate = (TextView) findViewById(R.id.text_scddate);
        text_closedate = (TextView) findViewById(R.id.text_closedate);
        text_clientremark = (TextView) findViewById(R.id.text_clientremark);
        text_techremark = (TextView) findViewById(R.id.text_techremark);
        ll_duedate = (LinearLayout) findViewById(R.id.ll_duedate);
        ll_serviceprovider = (LinearLayout) findViewById(R.id.ll_serviceprovider);
        ll_supervisor = (LinearLayout) findViewById(R.id.ll_supervisor);
        ll_closedimages = (LinearLayout) findViewById(R.id.ll_closedimages);

        // The launching intent must carry ScheduleId as a numeric string, since it is later parsed
        // with Long.valueOf; an intent with no extras bundle would throw here.
        final Bundle rdata = getIntent().getExtras();
        ScheduleId = rdata.getString("ScheduleId");
        EqiuipID = rdata.getString("EqiuipID");

        // The checklist request runs on the main thread before the header task starts, so onCreate
        // does not return until that request ends.
        if (isConnectingToInternet(act_ppm_equipement)) {
            GetPPMCheckList();
            new AsyncData().execute(Long.valueOf(ScheduleId));
        } else {
            AlertDailogDisplay2(act_ppm_equipement, "Internet Connection", "Please Make sure that Internet Connection is available", false);
        }

        img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnectingToInternet(act_ppm_equipement)) {

                    // Each tap starts a new ReadCompImage; the schedule id is passed as a string
                    // and parsed to a long inside GetCompImage.
                    new ReadCompImage().execute(ScheduleId);
                } else {
                    AlertDailogDisplay2(act_ppm_equipement, "Internet Connection", "Please Make sure that Internet Connection is available.", false);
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
     * Runs on the AsyncData worker thread. It sets the sentinel, sets up Caller with type 2 and
     * the fill-data method names, starts it and polls every 100 ms. The result is left in
     * EquiDetailsResult for onPostExecute; exceptions are swallowed, leaving whatever value the
     * field then holds.
     */
    private void displayData(long scheduleid) {
        try {
            Caller c = new Caller();
            EquiDetailsResult = "START";
            c.ScheduleId_d = scheduleid;
            c.TypeId_d = 2;
            c.MethodName = "Get_History_Equipment_FillData";
            c.Str = "Get_History_Equipment_FillData_amc";

            c.join();
            c.start();

            // Wait until the web service call has stored its result, or until it ends
            while (EquiDetailsResult == "START" && c.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {


        }
    }
    /**
     * Same polling pattern as displayData but for the image call, followed by parsing into
     * lstcompimg. Each array element must have ComplaintId, Photo and DeviceId, and the update
     * date is always set empty.
     */
    private void GetCompImage(String ScheduleId) {
        try {
            Caller c = new Caller();
            CompImgResult = "START";
            c.ScheduleId_d = Long.valueOf(ScheduleId);
            c.TypeId_d = 2;
            c.MethodName = "Get_History_Equipment_Images_Details";
            c.Str  = "Get_History_Equipment_Images_Details_AMC";

            c.join();
            c.start();

            while (CompImgResult == "START" && c.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
            }
            //Binding list from JSon array
            lstcompimg.clear();
            Log.e("Result ", "Comp Image View : " + CompImgResult);

            if (CompImgResult != "") {
                // Wraps the raw array in an object so JSONObject can read it; for example
                // [{"ComplaintId":"7",...}] becomes {"ComplaintImage":[{"ComplaintId":"7",...}]}.
                // If the call ended while the field still held START, parsing throws, the
                // exception is printed, and the list stays empty, so ReadCompImage shows the
                // no-images warning.
                ParsingData = "{\"ComplaintImage\":" + CompImgResult + "}";
                try {
                    JSONObject jsnobject = new JSONObject(ParsingData);

                    JSONArray jsonArray = jsnobject.getJSONArray("ComplaintImage");
                    // A bad element stops the loop, but images added before it stay in the list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Log.e("Length", String.valueOf(jsonArray.length()));
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String complaint_id, photo, updateddt;
                        int deviceid;

                        complaint_id = explrObject.getString("ComplaintId");
                        photo = explrObject.getString("Photo");
                        updateddt = "";
                        deviceid = explrObject.getInt("DeviceId");
                        lstcompimg.add(new Complaint_Image(complaint_id, photo, updateddt, deviceid));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reset so the field is empty between calls; the next call sets START again before
            // polling.
            CompImgResult = "";
        }catch (Exception e){

        }
    }
    /**
     * Runs on the caller's thread, which from onCreate is the main thread. Unlike the other two
     * requests it sets no MethodName in this code and waits while Checklist is empty. Checklist
     * must therefore be empty before the call, or the loop exits at once with a stale value.
     */
    public void GetPPMCheckList() {

        final Caller c = new Caller();
        try {
            c.join();

            c.Str = "Get_History_Equipment_Details_AMC";
            c.ScheduleId_d = Long.valueOf(ScheduleId);

            c.TypeId_d = 2;

            Log.e("SID", "websrvc " + ScheduleId);
            c.start();

            while (Checklist == "" && c.isAlive()) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the call produced nothing, the list view gets no adapter and shows no rows.
        if (!Checklist.equals("")) {
            List<PPMCheck> cproductsPPM = JsonCheckList(Checklist);
            // Cleared so a later call starts its wait from the empty value.
            Checklist = "";
            listvw = (RecyclerView) findViewById(R.id.chklistvw);
            adapter = new AMCRecyclerAdapterCheck(this, cproductsPPM, 0);
            listvw.setAdapter(adapter);
            listvw.setHasFixedSize(true);
            listvw.setLayoutManager(new LinearLayoutManager(this));

            Log.e("Result chlist", Checklist);
        }
    }
    /**
     * Parses the checklist response into PPMCheck rows in array order. Every element needs SrNo,
     * Checklist, Remarks, Observation, ChkStandard and STDTypeId. A missing key or a non-numeric
     * number throws; the error is logged, and rows parsed before it are still returned. The
     * parameter shadows the static field of the same name.
     */
    public List<PPMCheck> JsonCheckList(String Checklist) {

        List<PPMCheck> checkList = new ArrayList<>();
        List<String> lstcount = new ArrayList<String>();

        // This local ParsingData shadows the static one; for example [{"SrNo":1,...}] becomes
        // {"Data":[{"SrNo":1,...}]}.
        String ParsingData = "{\"Data\":" + Checklist + "}";

        try {
            JSONObject jsnobject = new JSONObject(ParsingData);
            JSONArray jsonArray = jsnobject.getJSONArray("Data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject explrObject = jsonArray.getJSONObject(i);

                int srno;
                String name, remarks, observation, chkstd;
                int stdtypid;

                srno = explrObject.getInt("SrNo");
                name = explrObject.getString("Checklist").toString();
                remarks = explrObject.getString("Remarks").toString();
                observation = explrObject.getString("Observation");
                chkstd = explrObject.getString("ChkStandard");
                stdtypid = explrObject.getInt("STDTypeId");
                checkList.add(new PPMCheck(srno, name, chkstd, remarks, observation, stdtypid));
            }

        } catch (JSONException e) {
            Log.e("amc jsn error", e.getMessage());
        }
        // Clears the static field, not the parameter, so the next GetPPMCheckList wait starts from
        // empty.
        AMC_Details.Checklist = "";
        return checkList;

    }
    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when the
     * connectivity service is unavailable or lists no networks. Only the link state is checked,
     * not whether the web service answers.
     */
    public boolean isConnectingToInternet(Context context)
    {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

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
     * Two-button warning used when there is no connection; it replaces the dialog field on each
     * call. OK only dismisses. The second button, relabelled Try Again, finishes this activity and
     * starts it again with the same intent, so the extras are kept and the network check runs
     * again.
     */
    private void AlertDailogDisplay2(Context context, String Title,
                                     String Message, Boolean var) {

        dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);

        TextView title_txt = (TextView) dialog.findViewById(R.id.titledialog);
        title_txt.setText(Title);
        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(Message);

        ImageView img = (ImageView) dialog.findViewById(R.id.imagedialog);
        img.setImageResource(R.drawable.warning);
        Button dialogButton = (Button) dialog
                .findViewById(R.id.dialogButtonOK);

        Button dialogButtoncancel = (Button) dialog
                .findViewById(R.id.dialogButtonCancel);
        dialogButtoncancel.setText("Try Again");

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialogButtoncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(getIntent());
            }
        });

        dialog.show();
    }
    /**
     * Single-button variant on a different layout, in which OK only dismisses; it is used for the
     * no-images warning.
     */
    private void AlertDailogDisplay(Context context, String Title,
                                    String Message, Boolean var) {

        dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        TextView title_txt = (TextView) dialog.findViewById(R.id.titledialog);
        title_txt.setText(Title);
        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(Message);

        ImageView img = (ImageView) dialog.findViewById(R.id.imagedialog);
        img.setImageResource(R.drawable.warning);
        Button dialogButton = (Button) dialog
                .findViewById(R.id.dialogButtonOK);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * Shows the image list in a grid inside a dialog sized to 6/7 of the screen width and 4/5 of
     * its height. A 1080 x 1920 screen gives 925 x 1536 after integer division. The local final
     * dialog shadows the field so that the close listener dismisses this dialog.
     */
    private void AlertDailogImageview(Context context, List<Complaint_Image> compimglist) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_compimg);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        dialog.getWindow().setLayout((6 * width) / 7, (4 * height) / 5);
        GridView gv = (GridView) dialog.findViewById(R.id.gridview);
        RelativeLayout rl_close = (RelativeLayout) dialog.findViewById(R.id.rl_close);
        cimgAdapter = new PPMImg_Adapter(context, compimglist);//Send the adapter
        gv.setAdapter(cimgAdapter);//Set the adapter
        rl_close.setOnClickListener(new View.OnClickListener() {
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
    /**
     * Coming back to this activity after it was stopped recreates it from the same intent, so the
     * checklist, the header and the connectivity check all run again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        finish();
        startActivity(getIntent());
    }

    /**
     * Shared by the back key and the close area. It opens AMC_Equipment_list with the equipment id
     * under "id", plays the slide-in and fade-out animation and finishes this screen.
     */
    private void onPressBack() {
        Intent i = new Intent(AMC_Details.this, AMC_Equipment_list.class);
        i.putExtra("id", EqiuipID);

        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();
    }

    /**
     * Wraps GetCompImage in a progress dialog. The request and parsing run in doInBackground, and
     * the choice of dialog happens in onPostExecute on the main thread, after lstcompimg is
     * filled.
     */
    public class ReadCompImage extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading, Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String compid = "";
            compid = params[0];
            Log.e("CompId ", compid);
            GetCompImage(compid);
            return "";
        }

        @Override
        protected void onPostExecute(String resEquip) {
            super.onPostExecute(resEquip);
            pd.dismiss();

            if (lstcompimg.size() > 0) {
                Log.e("List "," Img list size: " + lstcompimg.size());
                AlertDailogImageview(act_ppm_equipement, lstcompimg);
                CompImgResult ="";
            }else{
                AlertDailogDisplay(act_ppm_equipement, "Warning !", "Images are not available.", false);
            }
        }
    }
    /**
     * Loads the header. displayData fills EquiDetailsResult in the background, and onPostExecute
     * parses it and sets the text views on the main thread.
     */
    public class AsyncData extends AsyncTask<Long, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading, Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(Long... params) {
            Long ScheduleId = 0l;
            ScheduleId = params[0];
            displayData(ScheduleId);
            return "";
        }

        @Override
        protected void onPostExecute(String resCompHisdata) {
            super.onPostExecute(resCompHisdata);
            pd.dismiss();

            if (EquiDetailsResult != "") {
                Log.e("Details" ," Equ Details: " + EquiDetailsResult);
                // Uses the same wrapping as the other responses. Every element writes the same
                // text views, so with several rows the last one is what stays on screen.
                ParsingData = "{\"ComplaintDetailsData\":" + EquiDetailsResult + "}";
                try {
                    JSONObject jsnobject = new JSONObject(ParsingData);
                    JSONArray jsonArray = jsnobject.getJSONArray("ComplaintDetailsData");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject explrObject = jsonArray.getJSONObject(i);
                        String block, schno, equipname, duedate, assignName, closedate, clientWork,techRemark,status;
                        block = explrObject.getString("location");
                        schno = explrObject.getString("AMCNo");
                        equipname = explrObject.getString("EquipName");
                        duedate = explrObject.getString("TargetDate");
                        assignName = explrObject.getString("TechnicianName");
                        closedate = explrObject.getString("DoneDate");
                        clientWork = explrObject.getString("ActionReqByClient");
                        techRemark = explrObject.getString("ActionReqByServProv");
                        status = explrObject.getString("Status");

                        text_block.setText(block);
                        text_equpname.setText(equipname);
                        text_ppmno.setText(schno);
                        text_assignname.setText(assignName);
                        text_scddate.setText(duedate);
                        text_closedate.setText(closedate);
                        text_techremark.setText(techRemark);
                        text_clientremark.setText(clientWork);
                        // The due date, service provider, supervisor and closed-image sections are
                        // made visible for any status other than CheckListDone. For CheckListDone
                        // they keep whatever visibility the layout gives them.
                        if(!status.equals("CheckListDone")) {
                            ll_duedate.setVisibility(View.VISIBLE);
                            ll_serviceprovider.setVisibility(View.VISIBLE);
                            ll_supervisor.setVisibility(View.VISIBLE);
                            ll_closedimages.setVisibility(View.VISIBLE);
                        }

                    }
                    Log.e("Comp list", EquiDetailsResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reset in every case, including a parse failure, so the next load starts from empty.
            EquiDetailsResult = "";
        }
    }

}
