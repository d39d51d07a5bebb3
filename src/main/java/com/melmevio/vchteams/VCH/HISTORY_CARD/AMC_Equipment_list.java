/*
 * Shows the AMC records for one equipment item, loaded from a remote call and shown in a
 * filterable, swipe-refreshable list. onCreate reads the equipment id from the launching intent
 * and, when a network is connected, starts ReadJSON. ReadJSON runs displayData on a worker thread,
 * which fills lst_comp from the response; back on the UI thread it binds lst_comp to a
 * DisplayAdapterAMC. The static PPMsResult string carries the raw response between the Caller
 * thread and displayData. Back navigation, the close button and a restart all leave this screen by
 * starting a new activity and finishing this one.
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

public class AMC_Equipment_list extends AppCompatActivity {
    /**
     * Public static so it can be read and written outside this instance; displayData sets it to
     * "START", waits while it holds that marker, parses it, then resets it to "".
     */
    public static String PPMsResult = "";
    Activity act_ppm_equipement;
    String EqiuipID;
    public static String ParsingDta = "";
    public static String result = "";
    private ListView list_ppm;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Filled on the worker thread by displayData and read on the UI thread in onPostExecute and
     * the click handler, so those steps rely on ReadJSON's ordering.
     */
    private List<AMC> lst_comp = new ArrayList<AMC>();
    /**
     * Stays null until a load parses at least one record, which is why the filter watcher checks
     * it.
     */
    DisplayAdapterAMC disadpt;
    MyProgressDialog pd;
    Dialog dialog;
    EditText myFilter;
    RelativeLayout rl_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amc__equipment_list);
        // Hide soft-keyboard
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        act_ppm_equipement = AMC_Equipment_list.this;
        dialog = new Dialog(act_ppm_equipement);
        list_ppm = (ListView) findViewById(R.id.list_ppm);
        myFilter = (EditText) findViewById(R.id.myFilter);
        swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipeRefreshLayout);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);

        // A missing or non-numeric id makes Long.valueOf throw in displayData; the outer catch
        // there swallows it and the list stays empty.
        EqiuipID = getIntent().getStringExtra("id");

        // With no connection the first load is skipped and only the warning dialog appears; its
        // "Try Again" button relaunches this activity to check again.
        if (isConnectingToInternet(act_ppm_equipement)) {
            new ReadJSON().execute();
        } else {
            AlertDailogDisplay2(act_ppm_equipement, "Internet Connection", "Please Make sure that Internet Connection is available", false);
        }

        list_ppm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String sta = lst_comp.get(position).getComplaintStatus().toString();

                // Only records whose status is exactly "Closed" or "Check List Done" open
                // AMC_Details; any other status, including different casing, only shows the toast.
                if (sta.equals("Closed") || sta.equals("Check List Done")) {
                    Intent intent = new Intent(act_ppm_equipement, AMC_Details.class);
                    intent.putExtra("ScheduleId", lst_comp.get(position).getEquipCode().toString());
                    intent.putExtra("EqiuipID", EqiuipID);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "PPM is not started yet", Toast.LENGTH_SHORT).show();
                }

            }
        });
        myFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                // Lowercased with the device locale before filtering, so a typed "Pump" is passed
                // to the adapter as "pump".
                String text = myFilter.getText().toString().toLowerCase(Locale.getDefault());
                // The adapter only exists once data has been loaded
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
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With no visible rows top is 0, so refresh stays enabled; otherwise a first row
                // scrolled partly out of view, for example top = -12, disables refresh so a
                // downward swipe scrolls the list instead.
                int top = (view == null || view.getChildCount() == 0) ?
                        0 : list_ppm.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(top >= 0);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }


        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                shuffle();
                // The swipe spinner is hidden at once, because ReadJSON shows its own
                // non-cancelable progress dialog while loading.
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

    public void shuffle() {
        if (isConnectingToInternet(act_ppm_equipement)) {
            new ReadJSON().execute();
        } else {
            AlertDailogDisplay2(act_ppm_equipement, "Internet Connection", "Please Make sure that Internet Connection is available", false);
        }

    }

    /**
     * onPreExecute shows the blocking dialog on the UI thread, doInBackground runs displayData on
     * a worker thread and always returns "", and onPostExecute dismisses the dialog and binds a
     * new adapter only when lst_comp is non-empty, so an empty or failed load leaves the previous
     * adapter in place.
     */
    public class ReadJSON extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new MyProgressDialog(act_ppm_equipement);
            pd.setMessage("Loading... Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            displayData();
            return "";
        }

        @Override
        protected void onPostExecute(String strlistdata) {
            super.onPostExecute(strlistdata);
            pd.dismiss();

            if (lst_comp.size() > 0) {
                disadpt = new DisplayAdapterAMC(act_ppm_equipement, lst_comp);
                list_ppm.setAdapter(disadpt);
                lst_comp.clear();
                disadpt.refreshList();
            }
        }
    }

    /**
     * Clears lst_comp, configures a Caller thread with the method names, the equipment id and type
     * id 2, then polls every 10 ms until PPMsResult no longer holds the "START" marker or the
     * thread ends. It then parses the response and adds one AMC per element, and any exception
     * leaves the records added so far in lst_comp.
     */
    private void displayData() {
        lst_comp.clear();
        try {
            Caller caller = new Caller();
            PPMsResult = "START";
            caller.MethodName = "Get_PPM_Equipment";

            caller.Str = "Get_PPM_Equipment_amc";
             caller.EquipmentId = Long.valueOf(EqiuipID);
            caller.TypeId_d = 2;
            caller.join();
            caller.start();
            while (PPMsResult == "START" && caller.isAlive())
            {
                try
                {
                    Thread.sleep(10);
                }
                catch (Exception e) {
                }
            }
            // The response is wrapped so that a JSON array parses as an object field; for example
            // "[{...}]" becomes {"ComplaintsData":[{...}]}. A response that is not an array makes
            // getJSONArray throw.
            ParsingDta = "{\"ComplaintsData\":" + PPMsResult + "}";


            try {
                JSONObject objects = new JSONObject(ParsingDta);
                JSONArray array = objects.getJSONArray("ComplaintsData");
                Log.e("Clrd CList", String.valueOf(array.length()));

                // getString throws JSONException for a missing key, which ends the loop; records
                // already added stay in lst_comp.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String compid = obj.getString("ComplaintId");
                    String equipcode = obj.getString("ClientEquipCode");
                    String Clientequip = obj.getString("ClientEquipCode");
                    String Equipname = obj.getString("EquipName");
                    String amctype = obj.getString("AmcType");
                    String payment = obj.getString("PaymentTerms");
                    String amcamt = obj.getString("AmcAmount");
                    String install = obj.getString("InitialPayment");
                    String vistPayment = obj.getString("VisitPayment");
                    String vsit = obj.getString("NoOfVisits");
                    String visitdt = obj.getString("VisitDate");
                    String techdata = obj.getString("Tech");
                    String compSeries = obj.getString("CompSeries");
                    String location = obj.getString("Start");
                    String status = obj.getString("ComplaintStatus");



                    // Both the second and third constructor arguments come from "ClientEquipCode",
                    // and the location argument comes from the "Start" field.
                    lst_comp.add(new AMC(compid, equipcode, Clientequip, amctype, visitdt, techdata, compSeries, location, status, vistPayment, Equipname));
                   }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            PPMsResult = "";
        }
        catch (Exception e)
        {

        }
    }



    /**
     * Returns true as soon as any reported network is in the CONNECTED state, and false when the
     * service or its network list is null or none is connected.
     */
    public boolean isConnectingToInternet(Context _context) {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
            }
        }
        return false;
    }

    /**
     * Builds and shows the two-button warning dialog and stores it in the dialog field. OK only
     * dismisses it, while the button relabelled "Try Again" finishes this activity and restarts it
     * with the same intent, so onCreate runs again and repeats the connectivity check.
     */
    private void AlertDailogDisplay2(Context context, String TitleString, String MessageString, Boolean status) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        // Set values for custom dialog components - text, image and button
        TextView title = (TextView) dialog.findViewById(R.id.titledialog);
        title.setText(TitleString);
        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(MessageString);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButtonCancel.setText("Try Again");
        // if button is clicked, close the custom dialog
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

    @Override
    public void onBackPressed() {
       onPressBack();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returning to this screen after it was stopped, for example from AMC_Details, finishes it and
     * relaunches it with the same intent, so the list is fetched again through onCreate.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        finish();
        startActivity(getIntent());

    }

    /**
     * Hands the same equipment id back to Equipment_Details so that screen can show the same item,
     * then finishes this activity after setting the slide-in and fade-out transition.
     */
    private void onPressBack() {
        Intent in = new Intent(this, Equipment_Details.class);
        in.putExtra("id",EqiuipID);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();
        }
}
