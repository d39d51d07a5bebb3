/*
 * Shows a list of complaints for the tab position passed in the "pos" argument and lets the user
 * filter, refresh and open them. ReadJSON shows a progress dialog, runs displayData off the UI
 * thread to start a Caller thread and parse its JSON into Complaints beans in lst_comp, then binds
 * them to DisplayAdapterComplaints. Taps open a detail screen chosen by the complaint's status,
 * and text in myFilter is passed to the adapter's filter. onPause and onStop set a flag so the
 * next onResume swaps in a fresh instance with the same position, which reloads the data.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.MyProgressDialog;
import com.melmevio.vchteams.VCH.Sqlite_DB;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentListview extends Fragment {

    View v;
    Sqlite_DB login;
    ListView clist;
    DisplayAdapterComplaints disadpt;
    EditText myFilter;
    /**
     * These parallel lists get one entry per parsed complaint, in the same order as lst_comp.
     */
    private ArrayList<String> CompNum = new ArrayList<String>();
    private ArrayList<String> Description = new ArrayList<String>();
    private ArrayList<String> ComplaintId = new ArrayList<String>();
    private ArrayList<String> Status = new ArrayList<String>();
    private ArrayList<String> AssingedTo = new ArrayList<String>();
    private ArrayList<String> Issuetype = new ArrayList<String>();
    private List<Complaints> lst_comp = new ArrayList<Complaints>();
    private SwipeRefreshLayout swipeRefreshLayout;
    Dialog dialog ;
    /**
     * Date and Time are per-row scratch values that displayData overwrites for every parsed
     * complaint.
     */
    String  IssueTypeIdlist,Date,Time;

    /**
     * ComplaintsResult holds the START marker while a fetch is pending; displayData polls it and
     * resets it to empty after parsing.
     */
    public static String ComplaintsResult = "", ParsingDta = "";
    /**
     * Number of rows in the last parsed response.
     */
    public static int count;
    private MyProgressDialog pd;
    int val = 0;
    /**
     * Starts false, so the first onResume after creation does not rebuild the fragment.
     */
    private boolean shouldRefreshOnResume = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.activitylistview, container, false);

        clist = (ListView) v.findViewById(R.id.list_pending_complaints);
        myFilter = (EditText) v.findViewById(R.id.myFilter);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        login = new Sqlite_DB(getActivity());
        dialog = new Dialog(getActivity());

        Bundle bundle = this.getArguments();
        // The tab position is stored in val and later sent as the request's Status and reused when
        // the fragment is rebuilt in onResume.
        val =  bundle.getInt("pos");
        Log.e("tabvalue",""+val);

        // A load starts only when some network reports CONNECTED; otherwise a warning dialog
        // replaces it.
        if (isConnectingToInternet(getActivity())) {
            new ReadJSON().execute();
        } else {
            AlertDailogDisplay2(getActivity(),
                    "Internet Connection",
                    "Please Make sure that Internet Connection is available.",
                    false);
        }


        clist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Complaints bean = lst_comp.get(i);
                // A Closed complaint opens the read-only Complaint_Details screen with type
                // "Closed"; any other status opens Complaint_Details_Update with type "assign".
                // Both get the same extras, and duedate joins date and time with a space, e.g.
                // "Not Defined" when neither was set.
                if (bean.getStatus().toString().equals("Closed")){
                    final Intent dit_intent = new Intent(getActivity(),
                            Complaint_Details.class);
                    dit_intent.putExtra("ComplaintId", bean.getComplaintId().toString());
                    dit_intent.putExtra("title",
                            bean.getCompnum().toString());
                    dit_intent.putExtra("status",
                            bean.getStatus().toString());
                    dit_intent.putExtra("DeptID", bean.getDeptId().toString());
                    dit_intent.putExtra("IssueTypeId", bean.getIssueTypeId().toString());
                    dit_intent.putExtra("type","Closed");
                    dit_intent.putExtra("RaisedBy",bean.getRaisedBy().toString());
                    dit_intent.putExtra("DeptName",bean.getDeptName().toString());
                    dit_intent.putExtra("duedate",bean.getCompdate().toString()+" "+bean.getComptime().toString());
                    startActivity(dit_intent);
                }else {
                    final Intent dit_intent = new Intent(getActivity(),
                            Complaint_Details_Update.class);
                    dit_intent.putExtra("ComplaintId", bean.getComplaintId().toString());
                    dit_intent.putExtra("title",
                            bean.getCompnum().toString());
                    dit_intent.putExtra("status",
                            bean.getStatus().toString());
                    dit_intent.putExtra("DeptID", bean.getDeptId().toString());
                    dit_intent.putExtra("IssueTypeId", bean.getIssueTypeId().toString());
                    dit_intent.putExtra("type", "assign");
                    dit_intent.putExtra("RaisedBy",bean.getRaisedBy().toString());
                    dit_intent.putExtra("DeptName",bean.getDeptName().toString());
                    dit_intent.putExtra("duedate",bean.getCompdate().toString()+" "+bean.getComptime().toString());
                    startActivity(dit_intent);
                }

            }
        });

        myFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The filter text is lower-cased with the default locale before it reaches the
                // adapter.
                String strng = myFilter.getText().toString();
                strng = strng.toLowerCase(Locale.getDefault());
                // Focus and cursor are dropped after each change, so the field stops showing an
                // active caret while the user types.
                myFilter.clearFocus();
                myFilter.setCursorVisible(false);

                // No adapter exists until complaints have been loaded
                if (disadpt != null) {
                    disadpt.filter(strng);
                }
            }
        });

        clist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Swipe-to-refresh is allowed only while the list is scrolled to the top: an empty
                // list gives 0 and stays enabled, while a first child at top -30 disables it so
                // the gesture scrolls the list instead.
                int topRowVerticalPosition = (absListView == null || absListView.getChildCount() == 0) ?
                        0 : clist.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        /**
         * Called when a swipe gesture triggers a refresh.
         */
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off immediately because ReadJSON shows its own progress
                // dialog.
                shuffle();
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        return v;
    }

    /**
     * Reloads the complaints if a connection is available.
     */
    public void shuffle() {
        // Same connectivity check and fallback dialog as the initial load in onCreateView.
        if (isConnectingToInternet(getActivity())) {
            new ReadJSON().execute();
        } else {
            AlertDailogDisplay2(getActivity(),
                    "Internet Connection",
                    "Please Make sure that Internet Connection is available.",
                    false);
        }
    }

    /**
     * Runs on the AsyncTask's background thread and fills lst_comp. Any failure, such as a side id
     * that is not a number, is caught by the outer catch and only logged, which leaves the lists
     * empty or partly filled.
     */
    private void displayData() {
        try {
            String Id = login.get_SideID().toString();
            Caller task1 = new Caller();
            ComplaintsResult = "START";
            task1.BId = Integer.parseInt(Id);
            task1.User_Id = login.get_UserId();
            // MethodName and Str select the remote call, and Status carries the tab position from
            // val.
            task1.MethodName = "TFMComplaints_GetNew";
            task1.Str = "TFMComplaints_GetNewPNF";
            task1.Status = String.valueOf(val);

            // Lists are cleared before the fetch so a refresh does not append to the previous
            // rows.
            CompNum.clear();
            Description.clear();
            ComplaintId.clear();
            AssingedTo.clear();
            Issuetype.clear();
            lst_comp.clear();

            task1.join();
            task1.start();
            // Busy-waits in 10 ms steps until ComplaintsResult stops being the START marker or the
            // Caller thread ends, whichever comes first.
            while (ComplaintsResult == "START" && task1.isAlive()) {
                try {
                    Thread.sleep(10L);
                } catch (Exception ex) {
                }
            }
            // The response is wrapped as {"ComplaintsData": ...} so it can be read as a
            // JSONObject; a response of two objects in an array gives count 2.
            ParsingDta = "{\"ComplaintsData\":" + ComplaintsResult + "}";
            Log.e("List Comp", ComplaintsResult);
            try {
                // A missing key makes getString or getInt throw JSONException, which ends the loop
                // and keeps only the rows already added.
                JSONObject obj = new JSONObject(ParsingDta);
                JSONArray m_jArry = obj.getJSONArray("ComplaintsData");
                count = m_jArry.length();
                for (int i = 0; i < m_jArry.length(); i++) {
                    JSONObject jo_inside = m_jArry.getJSONObject(i);
                    String comp_num = jo_inside.getString("Series");
                    String compdisc = jo_inside.getString("Description");
                    String compid = jo_inside.getString("ComplaintId");
                    String status = jo_inside.getString("Status");
                    String assignto = jo_inside.getString("AssignedTo");
                    String issustype = jo_inside.getString("IssueType");
                    String IssuetypeId = jo_inside.getString("IssueTypeId");
                    String Location = jo_inside.getString("Locations");
                    String Duedate = jo_inside.getString("EstCompletionDate");
                    String duetime = jo_inside.getString("EstCompletionTime");
                    String DeptId = jo_inside.getString("DepartmentId");
                    String DeptName = jo_inside.getString("DeptName");
                    String RaisedBy = jo_inside.getString("RaisedBy");

                    int rate = Integer.valueOf(jo_inside.getInt("Rating"));

                    // Both estimated completion fields must match the "null" check for the
                    // placeholder pair to be used; otherwise the raw values are passed on.
                    if ((Duedate == "null") && (duetime =="null")) {
                        Date = "Not";
                        Time = "Defined";

                    }else{
                        Date = Duedate;
                        Time = duetime;
                    }

                    CompNum.add(comp_num);
                    Description.add(compdisc);
                    ComplaintId.add(compid);
                    Status.add(status);
                    AssingedTo.add(assignto);
                    Issuetype.add(issustype);

                    lst_comp.add(new Complaints(compid, comp_num, status,
                            compdisc, assignto, issustype, Location,Date,Time, rate, DeptId,IssuetypeId,DeptName,RaisedBy));
                    // Index i matches the bean just added because lst_comp was cleared first and
                    // gets exactly one add per iteration.
                    lst_comp.get(i).setCode(jo_inside.getString("Code"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Resetting here clears the START marker so the next call starts from a known state.
            ComplaintsResult = "";
        } catch (Exception ex) {
            Log.e("Exception", "FragmentListview " + ex.getMessage());
        }

    }

    /**
     * Returns true as soon as any network reports CONNECTED; a null manager or a null network
     * array gives false.
     */
    public  boolean isConnectingToInternet(Context context){
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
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
     * Background loader: the dialog opens on the UI thread, displayData runs in the background,
     * and the adapter is bound back on the UI thread.
     */
    public class ReadJSON extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = new MyProgressDialog(getActivity());
            // Set progressdialog message
            pd.setMessage("Loading, Please wait...");
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            pd.setCancelable(false);
            // Show progressdialog
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            displayData();
            return "";

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Close progressdialog
            if (getActivity() == null) return;
            pd.dismiss();
            Log.e("List Size ", " " + lst_comp.size());
            // An empty result creates no new adapter, so the list keeps whatever adapter it
            // already had.
            if (lst_comp.size() > 0) {
                disadpt = new DisplayAdapterComplaints(getActivity(),
                        lst_comp);
                // Binds the Adapter to the ListView
                clist.setAdapter(disadpt);
                lst_comp.clear();
                disadpt.refreshList();
            }
        }
    }

    /**
     * Builds a custom two-button warning dialog and stores it in the dialog field, replacing the
     * one created in onCreateView. The flag parameter is not read.
     */
    private void AlertDailogDisplay2(Context context, String Title, String msg,
                                     Boolean flag) {

        dialog = new Dialog(context);
        // Without Tittile
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // SetContentView
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        // Get Controls
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.titledialog);
        // Setting Title
        dialogTitle.setText(Title);
        TextView dialogMessage = (TextView) dialog
                .findViewById(R.id.textdialog);

        dialogMessage.setText(msg);
        // Setting Icon
        ImageView img = (ImageView) dialog.findViewById(R.id.imagedialog);
        img.setImageResource(R.drawable.warning);
        // Get Button Controls
        Button dialogButtonOK = (Button) dialog
                .findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = (Button) dialog
                .findViewById(R.id.dialogButtonCancel);

        dialogButtonCancel.setText("Try Again");


        dialogButtonOK.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // OK just closes the dialog and leaves the screen without data.
                dialog.dismiss();
            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // "Try Again" finishes the host activity and starts it again with its original
                // intent, so the whole screen is rebuilt.
                getActivity().finish();
                startActivity(getActivity().getIntent());
            }
        });

        dialog.show();

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume", " " + shouldRefreshOnResume+", Val: "+val);
        // After a pause or stop, a new instance with the same "pos" replaces this one in
        // container_body. Its onCreateView loads the list again, and because its own flag starts
        // false it does not replace itself in turn.
        if (shouldRefreshOnResume) {
            Fragment fm = new FragmentListview();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("pos",val);
            fm.setArguments(bundle1);
            FragmentTransaction transaction1 = getActivity().getSupportFragmentManager().beginTransaction();
            transaction1.replace(R.id.container_body,fm);
            transaction1.commit();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both onStop and onPause set the flag, so returning from a detail activity or the
        // background causes a reload on the next resume.
        shouldRefreshOnResume = true;
        Log.e("onStop", " " + shouldRefreshOnResume);
    }

    @Override
    public void onPause(){
        super.onPause();
        shouldRefreshOnResume = true;
        Log.e("onPause", " " + shouldRefreshOnResume);
    }
}
