/*
 * Shows an engineer's complaint list for one site and one tab in a fragment, fetching both the
 * site list and the complaints through a background `Caller` thread. On view creation the site
 * spinner is filled by `FillSite`, which starts a `Caller`, polls the static `Site` string until
 * it changes or the thread ends, then parses the JSON into spinner items. Pressing the view button
 * runs `ReadJSON`, whose background `displayData` polls `ComplaintsResult` the same way and builds
 * `lst_comp`. `onPostExecute` then wraps that list in an adapter. The static result strings act as
 * shared mailboxes between the fragment and `Caller`, and each is reset after parsing.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS_Engi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.MyProgressDialog;
import com.melmevio.vchteams.VCH.SpinnerObject;
import com.melmevio.vchteams.VCH.Sqlite_DB;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class FragmentListviewEngi extends Fragment {

	View v;
	ListView clist;
	/**
	 * These parallel lists get one entry per parsed complaint in the same order, alongside the
	 * `Complaints` objects in `lst_comp`.
	 */
	private ArrayList<String> CompNum = new ArrayList<String>();
	private ArrayList<String> Description = new ArrayList<String>();
	private ArrayList<String> ComplaintId = new ArrayList<String>();
	private ArrayList<String> Status = new ArrayList<String>();
	private ArrayList<String> AssingedTo = new ArrayList<String>();
	private ArrayList<String> Issuetype = new ArrayList<String>();
	private ArrayList<String> Tech1 = new ArrayList<String>();

	/**
	 * Holds the records from the latest load; item clicks index into it by list position.
	 */
	private List<Complaints> lst_comp = new ArrayList<Complaints>();
	DisplayAdapterComplaints disadpt;
	int val = 0;
	/**
	 * Set to the number of records in the last parsed complaint array.
	 */
	public static int count;
	EditText myFilter;
    private SwipeRefreshLayout swipeRefreshLayout;

	public static String ParsingDta = "";
	public static String ResultNew = "";
	public static String ComplaintsResult = "";
	Sqlite_DB login;
	Dialog dialog;
	private MyProgressDialog pd;
	Spinner spin_site;
	List<SpinnerObject> site_list;
	public static String Site="";
	ArrayAdapter<SpinnerObject> siteAdapter;
	private String[] arrSite = { "Select Site" };
	Button btn_view;
	int flag_site=0;
	/**
	 * Site id sent as `BranchId`; it starts at 218 until a spinner item is selected, and choosing
	 * the "Select Site" placeholder sets it to 0.
	 */
	int SiteId=218;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.activitylistview2, container, false);
		clist = (ListView) v.findViewById(R.id.list_pending_complaints);
		myFilter = (EditText) v.findViewById(R.id.myFilter);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        login = new Sqlite_DB(getActivity());
		dialog = new Dialog(getActivity());

		spin_site = (Spinner) v.findViewById(R.id.spin_site);
		btn_view = (Button) v.findViewById(R.id.btn_view);

		Bundle b = getArguments();
		// The tab index comes from the `pos` argument (0 if the key is absent) and is sent to the
		// server as the complaint status filter.
		val = b.getInt("pos");
		Log.e("tabvalue", String.valueOf(val));

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				getActivity(), R.layout.spinner_item, arrSite);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin_site.setAdapter(adapter);
		spin_site.setSelection(0, true);
		// Greys the placeholder text; the same colour rule is reapplied on each later selection.
		TextView tv = (TextView) spin_site.getSelectedView();
		tv.setTextColor(Color.parseColor("#adadad"));
		// Load the site list
		if (isConnectingToInternet(getActivity())) {
			FillSite();
		} else {
			AlertDailogDisplay2(getActivity(), "Internet Connection",
					"Please Make sure that Internet Connection is available.",
					false);
		}

		btn_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isConnectingToInternet(getActivity())) {
					new ReadJSON().execute();
				} else {
					AlertDailogDisplay2(getActivity(), "Internet Connection",
							"Please Make sure that Internet Connection is available.",
							false);
				}
			}
		});

		clist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				Intent i = new Intent(getActivity(),
						Complaint_Details_UpdateEngi.class);
				// The clicked position maps straight to `lst_comp`, so the list must still hold
				// the records shown.
				Complaints str = lst_comp.get(arg2);

				i.putExtra("ComplaintId", str.getComplaintId().toString());
				i.putExtra("title", str.getCompnum().toString());
				i.putExtra("status", str.getStatus().toString());
				// The due date is the received date and the estimated completion time joined by
				// one space, e.g. "12/03 14:00".
				i.putExtra("duedate",
						str.getCompdate().toString() + " " + str.getComptime().toString());

				startActivity(i);

			}

		});
		myFilter.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s)
            {

                // The filter text is lower-cased with the default locale before it reaches the
                // adapter's `filter`. Until a load has built an adapter, typing only shows a
                // toast.
                String text = myFilter.getText().toString().toLowerCase(Locale.getDefault());
                if(disadpt!=null){
                    disadpt.filter(text);
                }
                else
                {
                    Toast.makeText(getActivity(),"Data is not available!",Toast.LENGTH_SHORT).show();
                }

            }
        });
        clist.setOnScrollListener(new AbsListView.OnScrollListener() {



            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                // An empty list counts as top position 0, so pull-to-refresh stays enabled.
                // Otherwise it is enabled only while the first visible row is not scrolled above
                // the list's top edge.
                int topRowVerticalPosition =
                        (absListView == null || absListView.getChildCount() == 0) ?
                                0 : clist.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);

            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh gesture reloads only the site spinner, not the complaint list. The
                // spinner is cleared at once because the reload is synchronous.
                shuffle();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
		return v;
	}
    public void shuffle(){
        if (isConnectingToInternet(getActivity())) {
            FillSite();
        } else {
            AlertDailogDisplay2(getActivity(), "Internet Connection",
                    "Please Make sure that Internet Connection is available.",
                    false);
        }
    }
	/**
	 * Runs on the calling thread and blocks it while polling every 100 ms. The call ends once
	 * `Site` changes or the `Caller` thread is no longer alive, and whatever `Site` then holds is
	 * parsed.
	 */
	public void FillSite() {
		 Caller caller = new Caller();
		 try {
			 // Calls `toString` on the side id and discards the result.
			 login.get_SideID().toString();
			 caller.join();
			 caller.MethodName = "FillSites";
			 caller.Str = "FillSitesNew";
			 caller.User_Id = login.get_UserId();
			 caller.start();
			 while (Site == "" && caller.isAlive()) {
			 try {
			 Thread.sleep(100);
			 }
			 catch (Exception e)
			 {
			 e.printStackTrace();
			 }
			 }
		 } catch (Exception ee) {
			 ee.printStackTrace();
		 }

		// `JsonListNew2` never returns null, so the adapter and listener below are always
		// installed.
		site_list = JsonListNew2(Site);
        Log.e("Site",Site);
		if (site_list != null) {

			spin_site = (Spinner) v.findViewById(R.id.spin_site);
			siteAdapter = new ArrayAdapter<SpinnerObject>(getActivity(),
					R.layout.spinner_item, site_list);
			siteAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spin_site.setAdapter(siteAdapter);
			site_list.size();
			spin_site.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {

					SpinnerObject str1 = (SpinnerObject) spin_site
							.getItemAtPosition(arg2);
					str1.getId();

					TextView tv = (TextView) arg0.getChildAt(0);
					String str = (String) ((SpinnerObject) spin_site
							.getItemAtPosition(arg2)).getValue();
					// The spinner item's id becomes `SiteId` for the next complaint request, while
					// its text decides the colour.
					int id = (int) ((SpinnerObject) spin_site
							.getItemAtPosition(arg2)).getId();
                    if (str.equals("Select Site")){
                        tv.setTextColor(Color.parseColor("#adadad"));
                    }
					else{
                        tv.setTextColor(Color.parseColor("#000000"));
                    }
					SiteId = id;
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}

			});
			// Clears the mailbox so the next `FillSite` poll waits for a fresh reply.
			Site="";
		}
	}

	/**
	 * Wraps the raw array as `{"Data":...}` and parses it into spinner items, always with `(0,
	 * "Select Site")` first. For example, `[{"BranchId":"5","BranchName":"North"}]` gives the
	 * placeholder then `(5, "North")`. On a JSON error the entries parsed so far are kept and the
	 * error is logged.
	 */
	public List<SpinnerObject> JsonListNew2(String JsonResult) {
		JSONArray jsonarray = null;
		int id = 0;
		String name = "";

		List<SpinnerObject> siteobj = new ArrayList<SpinnerObject>();
		siteobj.add(new SpinnerObject(0, "Select Site"));

		String data = "{\"Data\":" + JsonResult + "}";

		try {

			jsonarray = new JSONObject(data).getJSONArray("Data");
			for (int i = 0; i < jsonarray.length(); i++) {

				JSONObject jObj = jsonarray.getJSONObject(i);
				name = jObj.getString("BranchName").toString();
				id = Integer.parseInt(jObj.getString("BranchId").toString());

				SpinnerObject user = new SpinnerObject(id, name);

				siteobj.add(user);
			}
		} catch (JSONException e) {
			Log.e("jsn error", "Block list " + e.getMessage());
		}

		return siteobj;

	}

	// Load complaint data in the background
	public class ReadJSON extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// The work happens on the background thread; the return value is not used by
			// `onPostExecute`.
			displayData();
			return "";
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// The progress dialog is not cancelable, so it stays up until `onPostExecute`
			// dismisses it.
			pd = new MyProgressDialog(getActivity());
			pd.setMessage("Loading, Please wait...");
			pd.setCancelable(false);
			pd.show();

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// If the fragment was detached during the load, this returns before touching the
			// dialog or views.
			if (getActivity() == null) return;
			pd.dismiss();
			Log.e("List Size ", " " + lst_comp.size());

			// An empty result leaves any previously set adapter and rows in place.
			if (lst_comp.size() > 0) {
				disadpt = new DisplayAdapterComplaints(getActivity(), lst_comp);
				clist.setAdapter(disadpt);
                lst_comp.clear();
                disadpt.refreshList();

			}

		}

	}

	private void displayData() {

		try {
			login.get_SideID().toString();
			Caller caller = new Caller();
			// "START" is the sentinel the wait loop watches for. The loop ends when
			// `ComplaintsResult` no longer holds it or the `Caller` thread dies.
			ComplaintsResult = "START";

			caller.BranchId = String.valueOf(SiteId);
			caller.UserIdNew = String.valueOf(login.get_UserId());
			caller.MethodName = "EngiComplaints_GetNew";
			caller.Str = "EngiComplaints_GetNew";
			// The tab index `val` is sent as the status filter, so each tab requests its own
			// subset.
			caller.Status = String.valueOf(val);
			CompNum.clear();
			Description.clear();
			ComplaintId.clear();
			AssingedTo.clear();
			Issuetype.clear();
			// `Status` and `Tech1` are not cleared here, so they keep growing across loads, unlike
			// the other lists.
			lst_comp.clear();

			caller.join();
			caller.start();

			while (ComplaintsResult == "START" && caller.isAlive()) {
				try {
					// Polls every 10 ms on the `AsyncTask` thread, so the UI stays responsive
					// meanwhile.
					Thread.sleep(10);
				} catch (Exception ee) {

				}
			}

			// The raw reply is expected to be a JSON array and is wrapped under `ComplaintsData`
			// so `JSONObject` can parse it.
			ParsingDta = "{\"ComplaintsData\":" + ComplaintsResult + "}";
			Log.e("List Comp",ComplaintsResult);
			JSONArray jsonarray;
			try {
				jsonarray = new JSONObject(ParsingDta)
						.getJSONArray("ComplaintsData");
				count = jsonarray.length();

				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jObj = jsonarray.getJSONObject(i);
					String CompNo = jObj.getString("ComplaintNo");
					String Desc = jObj.getString("Description");
					String Compid = jObj.getString("ComplaintId");
					String Status = jObj.getString("ComplaintStatus");
					String AssignTo = jObj.getString("CallType");
					String Issueval = jObj.getString("GroupName");
					String GName = jObj.getString("EquipName");
					String CompDate = jObj.getString("ReceivedDt");
					String CompTime = jObj.getString("EstCompTime");
					// A record missing any of these keys makes `getString` throw, which ends the
					// loop with the records already added.
					String Tech1 = jObj.getString("Tech");


					CompNum.add(CompNo);
					Description.add(Desc);
					ComplaintId.add(Compid);
					// The `this.` qualifier is needed because the local `Status` and `Tech1`
					// strings hide the list fields of the same name.
					this.Status.add(Status);
					AssingedTo.add(AssignTo);
					Issuetype.add(Issueval);
					this.Tech1.add(Tech1);
					Complaints comp = new Complaints(Compid, CompNo, Status,
							Desc, AssignTo, Issueval, GName, CompDate,
							CompTime,Tech1);

					lst_comp.add(comp);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Reset so that a later load does not see this reply.
			ComplaintsResult = "";
		} catch (Exception e) {
			Log.e("Exception", "FragmentListview " + e.getMessage());
		}

	}

	// ------------Check Internet Connection Availability---------------//
	public boolean isConnectingToInternet(Context _context) {
		// Returns true as soon as any network reports `CONNECTED`, and false when the manager or
		// its network list is null.
		ConnectivityManager connectivity = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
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

	// ------------Custom/Alert Dailog Box-------------------//
	private void AlertDailogDisplay2(Context context, String title,
			String message, Boolean status) {
		// Replaces the `dialog` field, so `onPause` dismisses the most recently shown alert.
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alertdialogcustom2buttons);
		TextView text = (TextView) dialog.findViewById(R.id.titledialog);
		text.setText(title);
		TextView descr = (TextView) dialog.findViewById(R.id.textdialog);
		descr.setText(message);
		ImageView alertimage = (ImageView) dialog
				.findViewById(R.id.imagedialog);
		alertimage.setImageResource(R.drawable.warning);
		Button dialogButtonOK = (Button) dialog
				.findViewById(R.id.dialogButtonOK);
		Button dialogButtonCancel = (Button) dialog
				.findViewById(R.id.dialogButtonCancel);
		// The cancel button becomes "Try Again", which restarts the host activity with its
		// original intent. OK only closes the dialog.
		dialogButtonCancel.setText("Try Again");
		// if button is clicked, close the custom dialog
		dialogButtonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// -----------Refresh Activity-------------//
				getActivity().finish();
				startActivity(getActivity().getIntent());

			}
		});
		dialog.show();
	}

	@Override
	public void onPause() {
		super.onPause();
		// `dialog` is created in `onCreateView`, so it is non-null once the view exists, even if
		// no alert was shown.
		dialog.dismiss();
	}
}
