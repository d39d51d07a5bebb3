/*
 * Shows the details of one piece of equipment, whose id arrives as the "id" intent extra. onCreate
 * checks connectivity and then starts AsyncData, which runs a Caller thread in the background and
 * polls the static EquipmentDetailsResult until it changes. onPostExecute wraps that result as
 * JSON and fills the text views and the PPM, AMC and engineer counts. Tapping a count opens the
 * matching list screen with the same id, and back or close returns to Equipement_scann.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.MyProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Equipment_Details extends AppCompatActivity {
   TextView text_clientEquipCode,text_Location,text_GroupName,text_SubGroup,text_EquipName,text_Description
           ,text_Type,text_ZoneGroup,text_GroupCode,text_DeptName,txt_ppmcount,txt_amc,txt_engi;
    String EqiuipID;
    /**
     * Static holder for the raw reply: "START" marks a call in progress, and "" means no result is
     * pending. It is cleared after each use.
     */
    public static String EquipmentDetailsResult = "";
    MyProgressDialog pd;
   /**
    * Static copy of the reply wrapped in a JSON object, rebuilt on every successful load.
    */
   public static String ParsingDta = "";
    Activity act_equ_details;
    RelativeLayout rl_close;
    Dialog dialog;
    LinearLayout ll_ppm,ll_amc,ll_engi,ll_desc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment__details);

        act_equ_details=Equipment_Details.this;
        dialog = new Dialog(act_equ_details);
        pd = new MyProgressDialog(act_equ_details);

        text_clientEquipCode = (TextView)findViewById(R.id.text_clientEquipCode);
        text_Location = (TextView)findViewById(R.id.text_Location);
        text_GroupName = (TextView)findViewById(R.id.text_GroupName);
        text_SubGroup = (TextView)findViewById(R.id.text_SubGroup);
        text_EquipName = (TextView)findViewById(R.id.text_EquipName);
        text_Description = (TextView)findViewById(R.id.text_Description);
        text_Type = (TextView)findViewById(R.id.text_Type);
        text_ZoneGroup = (TextView)findViewById(R.id.text_ZoneGroup);
        text_GroupCode = (TextView)findViewById(R.id.text_GroupCode);
        text_DeptName = (TextView)findViewById(R.id.text_DeptName);

        txt_ppmcount = (TextView)findViewById(R.id.txt_ppmcount);
        txt_amc = (TextView)findViewById(R.id.txt_amc);
        txt_engi = (TextView)findViewById(R.id.txt_engi);
        ll_ppm = (LinearLayout)findViewById(R.id.ll_ppm);
        ll_amc = (LinearLayout)findViewById(R.id.ll_amc);
        ll_engi = (LinearLayout)findViewById(R.id.ll_engi);
        rl_close = (RelativeLayout)findViewById(R.id.rl_close);
        ll_desc = (LinearLayout)findViewById(R.id.ll_desc);

        // The extra must be a decimal number string, because Long.valueOf throws
        // NumberFormatException for null or non-numeric text.
        EqiuipID = getIntent().getStringExtra("id");
        if(isConnectingToInternet(act_equ_details))
        {
            AsyncData taskService = new AsyncData();
            taskService.execute(Long.valueOf(EqiuipID));
        }
        else {
            // Without a connection no load is started, and the dialog's Try Again button
            // relaunches this screen so the check runs again.
            AlertDailogDisplay2(act_equ_details, "Internet Connection", "Please Make sure that Internet Connection is available.", false);
        }
        // The three count rows pass the same equipment id on to their list screens.
        ll_ppm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Equipment_Details.this.act_equ_details,PPM_Equipment_list.class);
                intent.putExtra("id",EqiuipID);
                startActivity(intent);
            }
        });
        ll_amc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Equipment_Details.this.act_equ_details,AMC_Equipment_list.class);
                intent.putExtra("id",EqiuipID);
                startActivity(intent);
            }
        });
        ll_engi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Equipment_Details.this.act_equ_details,Engi_Equipment_list.class);
                intent.putExtra("id",EqiuipID);
                startActivity(intent);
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
     * Runs on the AsyncTask worker thread and blocks it until the Caller thread finishes or the
     * shared result changes.
     */
    private void displayData(long Id)
    {
        try {
            Caller c = new Caller();
            // The sentinel is set before the thread starts so the wait loop below has a known
            // value to compare against.
            EquipmentDetailsResult = "START";
            c.EquipmentId = Id;
            c.MethodName = "Get_Equipment_Details";
            c.Str = "Get_Equipment_Details";
            c.join();
            c.start();
            // The reference comparison works because the same "START" literal was just stored, so
            // any newly assigned string ends the wait. The loop checks every 100 ms and also stops
            // when the thread dies, even if nothing was written.
            while (EquipmentDetailsResult == "START" && c.isAlive())
            {
                try {
                    Thread.sleep(100);
                }
                catch (Exception Ex)
                {}
            }
        }
        catch (Exception Ex) {}
    }
    /**
     * Shows the progress dialog on the UI thread, loads in the background, and then binds the
     * result back on the UI thread.
     */
    public class AsyncData extends AsyncTask<Long,Void,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading, Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(Long... c) {
            long Id = c[0];
            displayData(Id);
            // The return value is unused; onPostExecute reads the static result instead.
            return "";
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();
            // This is a reference check against the empty literal.
            if(EquipmentDetailsResult!="")
            {
                Log.e("Details"," Closed Comp Details: " + EquipmentDetailsResult);
                // A reply of [{...}] becomes {"ComplaintDetailsData":[{...}]}, so the array can be
                // read by key. A reply that is not a JSON array, including a leftover "START",
                // makes parsing throw.
                ParsingDta = "{\"ComplaintDetailsData\":" + EquipmentDetailsResult + "}";
                try {
                    JSONArray dataArray = new JSONObject(ParsingDta).getJSONArray("ComplaintDetailsData");
                    // Every element writes to the same views, so with several elements the last
                    // one is what remains on screen.
                    for(int i = 0; i < dataArray.length(); i++) {
                        JSONObject menuObj = dataArray.getJSONObject(i);
                        // getString throws JSONException for a missing key, which ends the loop
                        // with only the earlier views filled.
                        String clientEquipCode = menuObj.getString("clientEquipCode");
                        String Location = menuObj.getString("Location");
                        String GroupName = menuObj.getString("GroupName");
                        String SubGroup = menuObj.getString("SubGroup");
                        String EquipName = menuObj.getString("EquipName");
                        String Description = menuObj.getString("Description");
                        String Type = menuObj.getString("Type");
                        String ZoneGroup = menuObj.getString("ZoneGroup");
                        String GroupCode = menuObj.getString("GroupCode");
                        String DeptName = menuObj.getString("DeptName");
                        String ppm = menuObj.getString("PPMCount");
                        String amc = menuObj.getString("AmcCount");
                        String engi = menuObj.getString("EngCount");

                        text_clientEquipCode.setText(clientEquipCode);
                        text_Location.setText(Location);
                        text_GroupName.setText(GroupName);
                        text_SubGroup.setText(SubGroup);
                        text_EquipName.setText(EquipName);
                        // The description row is made visible only for non-empty text; otherwise
                        // it keeps its visibility from the layout.
                        if(!Description.isEmpty()){
                            text_Description.setText(Description);
                            ll_desc.setVisibility(View.VISIBLE);
                        }

                        text_Type.setText(Type);
                        text_ZoneGroup.setText(ZoneGroup);
                        text_GroupCode.setText(GroupCode);
                        text_DeptName.setText(DeptName);


                        // The counts are shown as labels, for example ppm "3" becomes "PPM - 3".
                        txt_ppmcount.setText("PPM - "+ppm);
                        txt_amc.setText("AMC - "+amc);
                        txt_engi.setText("Engi - "+engi);
                    }
                    Log.e("Eqipment Deatils",EquipmentDetailsResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The result is reset on every path so a later load does not see a stale reply.
            EquipmentDetailsResult = "";
        }
    }
    //to check internet it available or not
    public boolean isConnectingToInternet(Context _context){
        ConnectivityManager connectivity = (ConnectivityManager) _context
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
     * The dialog replaces the field's earlier instance. The OK button only dismisses it, while the
     * second button, relabelled "Try Again", finishes this activity and starts it again with the
     * same intent.
     */
    private void AlertDailogDisplay2(Context _con, String _title, String _msg, Boolean _cencelable) {
        dialog = new Dialog(_con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView titledialog = (TextView) dialog.findViewById(R.id.titledialog);
        titledialog.setText(_title);
        TextView textdialog = (TextView) dialog.findViewById(R.id.textdialog);
        textdialog.setText(_msg);
        ImageView iconal = (ImageView) dialog.findViewById(R.id.imagedialog);
        iconal.setImageResource(R.drawable.warning);
        Button dialogButtonachange = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButtonadd = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButtonadd.setText("Try Again");
        dialogButtonachange.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogButtonadd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                startActivity(getIntent());
            }
        });
        dialog.show();
    }
    @Override
    public void onBackPressed() {

        // Back does not go to the previous screen in the stack; it goes through onPressBack like
        // the close button.
        onPressBack();
    }
    @Override
    public void onResume(){
        super.onResume();
    }
    @Override
    public void onRestart(){
        // Returning from a list screen recreates this activity with its original intent, so
        // onCreate reloads the details.
        super.onRestart();
        finish();
        startActivity(getIntent());
    }

    private void onPressBack(){
        // The scan screen is started with FLAG_ACTIVITY_CLEAR_TASK and the slide-in and fade-out
        // animations, and this screen then finishes.
        Intent i = new Intent(Equipment_Details.this, Equipement_scann.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in,R.anim.fadeout);
        finish();
    }
}
