/*
 * Shows a filterable, pull-to-refresh list of records for one equipment id that arrives in the
 * launching intent under "id". When the device reports a connected network, a ReadJSON task shows
 * a progress dialog and runs displayData on a background thread. displayData fetches a JSON array
 * through Caller and fills lst_comp with Engi rows, and the task then builds a DisplayAdapterEngi
 * for the list on the main thread. Typing in the filter box passes the lowercased text to that
 * adapter, and tapping a row opens Engi_Details with the row's code and the equipment id. Back,
 * the close button, a restart and the retry dialog all leave this screen by finishing it and
 * starting another activity.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Engi_Equipment_list extends AppCompatActivity{

    Activity act_ppm_equipement;
    Dialog dialog;
    DisplayAdapterEngi disadpt;
    EditText myFilter;
    private ListView list_ppm;
    /**
     * Rows parsed by displayData on the background thread; the list is cleared at the start of
     * each fetch and read on the main thread in onPostExecute.
     */
    private List<Engi> lst_comp = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Static so the Caller thread can write the server response here; displayData sets it to
     * "START" before starting the call and empties it after parsing.
     */
    public static String PPMsResult = "";
    public static String ParsingDta = "", result = "";
    /**
     * Equipment id string from the launching intent; it is parsed as a long for the request and
     * passed on unchanged to Engi_Details and Equipment_Details.
     */
    String EqiuipID;
    MyProgressDialog pd;

    RelativeLayout rl_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engi__equipment_list);

        act_ppm_equipement = this;
        dialog = new Dialog(act_ppm_equipement);

        list_ppm = (ListView)findViewById(R.id.list_ppm);
        myFilter = (EditText)findViewById(R.id.myFilter);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);

        EqiuipID = getIntent().getStringExtra("id");

        // Without a connected network nothing is fetched, and the list stays empty behind the
        // warning dialog.
        if (isConnectingToInternet(act_ppm_equipement)) {
            new ReadJSON().execute();
        } else
            AlertDailogDisplay2(act_ppm_equipement,"Internet Connection","Please Make sure that Internet Connection is available",false);

        list_ppm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                lst_comp.get(position).getComplaintStatus().toString();

                Intent entity_intent = new Intent(act_ppm_equipement, Engi_Details.class);
                // The row's equipment code is sent under the "ScheduleId" key, together with the
                // equipment id.
                entity_intent.putExtra("ScheduleId", lst_comp.get(position).getEquipCode().toString());
                entity_intent.putExtra("EqiuipID", EqiuipID);
                startActivity(entity_intent);
            }

        });
        myFilter.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                String text = myFilter.getText().toString().toLowerCase(Locale.getDefault());
                // The adapter exists only after a fetch that returned at least one row, so typing
                // before the first non-empty load changes nothing.
                if (disadpt != null) {
                    disadpt.filter(text);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        list_ppm.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With no child views the top counts as 0. Otherwise it is the first visible row's
                // top edge, for example -40 px when that row is partly scrolled off. A negative
                // value disables refresh, so a downward drag scrolls the list back instead of
                // reloading.
                int topRowVerticalPosition = (view == null || view.getChildCount() == 0) ? 0 : list_ppm.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Repeats the connectivity check and starts a new ReadJSON; the swipe spinner is
                // switched off at once because ReadJSON shows its own progress dialog.
                shuffle();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPressBack();
            }
        });
    }

    public void shuffle(){

        if (isConnectingToInternet(act_ppm_equipement)) {
            new ReadJSON().execute();
        } else
            AlertDailogDisplay2(act_ppm_equipement,"Internet Connection","Please Make sure that Internet Connection is available",false);
    }

    /**
     * Runs on the ReadJSON worker thread and lets no exception escape; on any failure lst_comp is
     * left with whatever rows were added before it.
     */
    private void displayData(){
        lst_comp.clear();
        try
        {
            Caller getdata  = new Caller();
            PPMsResult = "START";
            getdata.MethodName = "Get_PPM_Equipment";
            getdata.Str = "Get_PPM_Equipment_engi";
            // A null or non-numeric id makes Long.valueOf throw NumberFormatException, which the
            // outer catch swallows, leaving lst_comp empty.
            getdata.EquipmentId = Long.valueOf(EqiuipID);
            getdata.TypeId_d = 3;
            getdata.join();
            getdata.start();
            // wait until the caller thread replaces the marker with the response, or until it ends
            while(PPMsResult == "START"  && getdata.isAlive()) {
                try {
                    Thread.sleep(10L);
                } catch (Exception e) {
                }
            }

            // Wraps the raw response so it can be read as an object: a response of [{...},{...}]
            // becomes {"ComplaintsData":[{...},{...}]} and yields two rows. A response that is not
            // a JSON array makes getJSONArray throw, and no rows are added.
            ParsingDta = "{\"ComplaintsData\":" + PPMsResult + "}";
            try {
                JSONObject jobj = new JSONObject(ParsingDta);

                JSONArray jsonMainNode = jobj.getJSONArray("ComplaintsData");
                Log.e("Clrd CList", String.valueOf(jsonMainNode.length()));

                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                    // getString throws when a key is missing, which ends the loop at that element;
                    // rows added before it are kept and later ones are skipped.
                    String ComplaintId = jsonChildNode.getString("ComplaintId");
                    String ComplaintNo = jsonChildNode.getString("ComplaintNo");
                    String Description = jsonChildNode.getString("Description");
                    String Priority = jsonChildNode.getString("Priority");
                    String CallType = jsonChildNode.getString("CallType");
                    String ComplaintStatus = jsonChildNode.getString("ComplaintStatus");
                    String WarrantyTypes = jsonChildNode.getString("WarrantyTypes");
                    String ReceivedDt = jsonChildNode.getString("ReceivedDt");
                    String DoneBy = jsonChildNode.getString("DoneBy");
                    // TimeLeft and DayLeft are read but not stored, yet a missing key still stops
                    // parsing in the same way.
                    jsonChildNode.getString("TimeLeft");
                    String Tech = jsonChildNode.getString("Tech");
                    String EstCompTime = jsonChildNode.getString("EstCompTime");
                    jsonChildNode.getString("DayLeft");
                    lst_comp.add(new Engi(ComplaintId,ComplaintNo,Description,Priority,CallType,ComplaintStatus,WarrantyTypes,ReceivedDt,DoneBy,Tech,EstCompTime));
            }

        }catch (JSONException e) {
            e.printStackTrace();
        }
            PPMsResult = "";
        }catch (Exception e){
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED; a missing service or network array
     * gives false.
     */
    public boolean isConnectingToInternet(Context _context){
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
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

    public class ReadJSON extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // pd is a field so onPostExecute can dismiss the same dialog; being non-cancelable, it
            // stays up until the fetch finishes.
            pd = new MyProgressDialog(act_ppm_equipement);
            pd.setMessage("Loading... Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... arg0) {


            displayData();
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // With no parsed rows the adapter and list are left as they were, so a refresh that
            // fails or returns nothing keeps the previous rows on screen.
            if((lst_comp.size()>0))
            {
                disadpt = new DisplayAdapterEngi(act_ppm_equipement,lst_comp);
                list_ppm.setAdapter(disadpt);
                lst_comp.clear();
                disadpt.refreshList();
            }
        }
    }

    /**
     * The OK button only closes the dialog. "Try Again" finishes this activity and relaunches it
     * with the same intent, which reruns onCreate's connectivity check and fetch.
     */
    private void AlertDailogDisplay2(Context ctx, String title, String message, Boolean clicktag) {
        dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView titletext = (TextView) dialog.findViewById(R.id.titledialog);
        titletext.setText(title);
        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(message);
        ImageView img = (ImageView) dialog.findViewById(R.id.imagedialog);
        img.setImageResource(R.drawable.warning);
        Button dialogButtonOk = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButtonCancel.setText("Try Again");

        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();      //This is used to close the current activity
                startActivity(getIntent());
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
    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to this activity, for example from Engi_Details, finishes it and starts it
        // again with the original intent, so the list is fetched again from scratch.
        finish();
        startActivity(getIntent());
    }

    /**
     * Sends the user to Equipment_Details with the same id under "id", the key this activity also
     * reads, then finishes so this screen does not stay behind it.
     */
    private void onPressBack(){
        Intent dashboard_intent = new Intent(this, Equipment_Details.class);
        dashboard_intent.putExtra("id", EqiuipID);
        dashboard_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(dashboard_intent);
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();
    }

}
