/*
 * Loads the preventive-maintenance schedule entries for one piece of equipment and shows them in a
 * filterable list, opening a detail screen for finished entries. A background task has a worker
 * thread fetch the data. The task then waits on a shared static field until the result arrives,
 * parses it into PPM rows, and hands the rows to a DisplayAdapterPPM on the UI thread. A
 * pull-to-refresh, the "Try Again" dialog button and a restart of the activity all run this same
 * load. Back and the close view both return to Equipment_Details for the same equipment id.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PPM_Equipment_list extends AppCompatActivity {
    DisplayAdapterPPM disadpt;
    /**
     * Holds the rows parsed by the latest load. It is filled on the background thread in
     * displayData and read in onPostExecute and by the click listener.
     */
    private List<PPM> lst_comp = new ArrayList<PPM>();
    private ListView list_ppm;
    MyProgressDialog pd;
    EditText myFilter;
    Activity act_ppm_equipement;
    Dialog dialog;
    /**
     * Equipment id taken from the "id" extra. It is sent to the server as a long, passed on to
     * PPM_Details, and returned to Equipment_Details on back.
     */
    String EqiuipID;
    RelativeLayout rl_close;
    private SwipeRefreshLayout swipeRefreshLayout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppm__equipment_list);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        act_ppm_equipement = this;
        dialog = new Dialog(act_ppm_equipement);
        list_ppm = (ListView) findViewById(R.id.list_ppm);
        myFilter = (EditText) findViewById(R.id.myFilter);
        swipeRefreshLayout = ((android.support.v4.widget.SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout));
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        Intent in = getIntent();
        EqiuipID = in.getStringExtra("id");
        if (isConnectingToInternet(act_ppm_equipement)) {

            new ReadJSON().execute();


        } else {
            AlertDailogDisplay2(act_ppm_equipement, "Internet Connection", "Please Make sure that Internet Connection is available", false);

        }


        list_ppm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Only entries whose status is exactly "Closed" or "Check List Done" open
                // PPM_Details, matched case-sensitively. Any other status shows a toast.
                String status = lst_comp.get(position).getComplaintStatus().toString();
                if (status.equals("Closed") || status.equals("Check List Done")) {
                    Intent intent = new Intent(act_ppm_equipement, PPM_Details.class);
                    intent.putExtra("ScheduleId", lst_comp.get(position).getScheduleId().toString());
                    intent.putExtra("EqiuipID", EqiuipID);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "PPM is not started yet", Toast.LENGTH_SHORT).show();
                }

            }
        });


        myFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {


                // The text is lower-cased before filtering. Typing before the first load has built
                // an adapter does nothing, because disadpt is still null.
                String text = myFilter.getText().toString().toLowerCase(Locale.getDefault());
                if (disadpt != null)
                    disadpt.filter(text);
            }
        });


        list_ppm.setOnScrollListener(new ListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is allowed only while the first row's top edge is at or below
                // the list's top, that is, while the list is scrolled fully up. An empty list
                // gives 0, so refresh stays enabled.
                int topRowVerticalPosition = (view == null || view.getChildCount() == 0) ? 0 : list_ppm.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }


        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                shuffle();
                // The spinner is stopped at once, because the progress dialog shown by ReadJSON is
                // what signals the reload.
                swipeRefreshLayout.setRefreshing(false);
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
     * Re-runs the same connectivity check and background load as onCreate.
     */
    public void shuffle() {
        if (isConnectingToInternet(act_ppm_equipement)) {

            new ReadJSON().execute();

        } else {
            AlertDailogDisplay2(act_ppm_equipement, "Internet Connection", "Please Make sure that Internet Connection is available", false);

        }
    }


    /**
     * Shared result slot between this class and the Caller thread. displayData sets it to the
     * "START" marker before starting the thread and empties it after parsing.
     */
    public static String PPMsResult = "";
    public static String ParsingDta = "";
    public static String result = "";

    /**
     * Runs on the AsyncTask worker thread. Any exception, such as a non-numeric or null equipment
     * id in Long.valueOf, is swallowed by the outer catch and leaves lst_comp empty.
     */
    private void displayData() {
        lst_comp.clear();
        try {
            Caller caller = new Caller();
            PPMsResult = "START";
            caller.MethodName = "Get_PPM_Equipment";
            caller.Str = "Get_PPM_Equipment";
            caller.EquipmentId = Long.valueOf(EqiuipID);
            caller.TypeId_d =1;
            caller.join();
            caller.start();
            // wait until the Caller thread replaces the marker with its result, or until it ends
            while (PPMsResult == "START" && caller.isAlive()) {

                try {
                    Thread.sleep(10);
                } catch (Exception e) {

                }
            }


            // The raw result is wrapped so it can be read as an array. For example, a result of
            // [{"EquipCode":"E1",...}] becomes {"ComplaintsData":[{"EquipCode":"E1",...}]}. A
            // result that is not a JSON array throws JSONException, and the list stays empty.
            ParsingDta = "{" +
                    "\"ComplaintsData\":" + PPMsResult +
                    "}";

            try {
                JSONObject jsonObj = new JSONObject(ParsingDta);
                JSONArray data = jsonObj.getJSONArray("ComplaintsData");
                Log.e("Clrd CList", String.valueOf(data.length()));
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.getJSONObject(i);


                    // Each of these eleven keys must be present. A missing key throws
                    // JSONException, which stops the loop and keeps only the rows already added.
                    String equipCode = jsonObject.getString("EquipCode");
                    String schedule = jsonObject.getString("Schedule");
                    String frequency = jsonObject.getString("Frequency");
                    String doneBy = jsonObject.getString("DoneBy");
                    String nextScheduleDt = jsonObject.getString("NextScheduleDt");
                    String tech = jsonObject.getString("Tech");
                    String compSeries = jsonObject.getString("CompSeries");
                    String start = jsonObject.getString("Start");
                    String complaintStatus = jsonObject.getString("ComplaintStatus");
                    String familyType = jsonObject.getString("FamilyType");
                    String scheduleId = jsonObject.getString("ScheduleId");

                    lst_comp.add(new PPM(equipCode,schedule,frequency,doneBy,nextScheduleDt,tech,compSeries,start,complaintStatus,familyType,scheduleId));

                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
            PPMsResult = "";
        } catch (Exception e) {
        }
    }

    /**
     * Returns true as soon as any network reported by the system is in the CONNECTED state. It
     * does not test that the server can be reached.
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
     * The cancel argument is not read. The dialog's OK button only dismisses it, while its second
     * button, relabelled "Try Again", finishes this activity and relaunches it with the same
     * intent, which reruns onCreate and the load.
     */
    private void AlertDailogDisplay2(Context context, String title, String msg, Boolean cancel) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(msg);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButtonCancel.setText("Try Again");
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(getIntent());
            }
        });
        dialog.show();
    }

    public class ReadJSON extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {

            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            pd = new MyProgressDialog(act_ppm_equipement);
            pd.setMessage("Loading... Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... arg) {
            displayData();
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // When the load yields no rows, the previous adapter and its contents are left on
            // screen. Otherwise a new adapter is built from the list, and the list is then
            // cleared.
            if (lst_comp.size() > 0) {
                disadpt = new DisplayAdapterPPM(act_ppm_equipement, lst_comp);
                list_ppm.setAdapter(disadpt);
                lst_comp.clear();
                disadpt.refreshList();

            }
        }
    }

    public void onBackPressed() {
        onPressBack();
    }

    public void onResume() {

        super.onResume();
    }

    /**
     * Coming back to this activity after it was stopped finishes it and starts it again with the
     * original intent, so the data is always fetched anew.
     */
    public void onRestart() {
        super.onRestart();

        finish();
        startActivity(getIntent());

    }

    private void onPressBack() {
        // Navigates back explicitly instead of popping the stack, carrying the equipment id so
        // Equipment_Details can show the same item.
        Intent in = new Intent(this, Equipment_Details.class);
        in.putExtra("id", EqiuipID);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();

    }
}
