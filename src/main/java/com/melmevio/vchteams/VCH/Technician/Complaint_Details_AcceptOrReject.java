/*
 * Shows one complaint's details to a technician and lets them accept it or go on to reject it.
 * onCreate reads the complaint id and status from the launching intent and uses the status to
 * decide whether the accept/reject controls appear. It then starts AsyncData, which fetches the
 * details on a background thread through displayData and fills the views in onPostExecute. Network
 * calls run on a Caller thread and hand back text in static string fields, which the background
 * methods poll every 100 ms; each call first sets its field to "START", and the post-execute step
 * clears it afterwards. Accepting runs UpadateData with status "6", rejecting forwards the fetched
 * fields to Complaint_Reject, and the two image links run ReadCompImage and show the returned
 * pictures in a grid dialog.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class Complaint_Details_AcceptOrReject extends AppCompatActivity {
	/**
	 * Set to this activity in onCreate and used as the context for the dialogs and intents built
	 * inside the listeners and async tasks.
	 */
	public Activity activity;
	int comp_id;
	Long ComplaintId;
	SimpleDateFormat sdfdate, sdftime;
	Button btn_save;
	Dialog dialog;
	MyProgressDialog pd;
	/**
	 * Static, so the background methods and the UI callbacks share them. ComplaintDetailsResult
	 * holds the raw reply for both the detail load and the status update, and ParsingDta and
	 * ParsingData hold a reply wrapped in a JSON object for parsing.
	 */
	public static String ParsingDta = "", ComplaintDetailsResult = "", ParsingData = "";
	String ComplaintIdNew, Comptitle, str_Status = "";
	TextView text_Id, text_Desc, text_Status, text_Created_Date,
			txt_AssignedTo, text_Dept, text_IssueType, text_description,
			txt_location, txt_assignitem, txt_issuetypeitem, txt_duedate,
			txt_DayLeft, text_cupncode, text_WIP,
			text_tech;
	/**
	 * Some of these are filled from the detail reply in AsyncData.onPostExecute and forwarded as
	 * extras when the technician picks reject. DeptID, IssueTypeIdname, DayLeft, FloorId, ZoneId
	 * and RequestDt get no value in this class.
	 */
	String FloorId, ZoneId, Code, RaisedBy, DeptID, IssueTypeIdname, DayLeft,
			DeptName, Description, Assigned, Locations, RequestDt, Remark;
	Sqlite_DB login;
	RadioGroup rg;
	String strDate, strTime;
	TextView text_raisedby, text_helpdeskdecription;
	RelativeLayout rl_close;
	LinearLayout lout_IssueType, layout_assignedtoby, lout_button,
            ll_radiobutton;
	LinearLayout ll_duedate, mContent;
	LinearLayout ll_raisedbysmshide, LLassignTo, LL_issuetype, LLDept,
			ll_DayLeft, ll_techIDS;
	RadioButton radioButton1, radioButton2;
	LinearLayout lout_gridview, ll_WIPReasons, ll_clearimg;
	ProgressDialog progressDialog;
	/**
	 * StartWork holds "6" or "7" from the radio listener and selects the accept or reject path.
	 * dueDate holds the EstCompTime text from the detail reply.
	 */
	String StartWork, typeval = "", dueDate = "", WIPReasons, Techs;
	public static int RoleIdDB;
	/**
	 * Set by validation: 1 when either radio button is checked, 0 otherwise.
	 */
	int flag_worktype = 0;
	TextView img_view, img_viewClear;
	ComplaintImg_Adapter cimgAdapter;
	GridView gridview;
	CustomAdapter imgadapter;

	/**
	 * MY_PERMISSIONS_REQUEST_CAMERA is matched in onRequestPermissionsResult. REQUEST_CODE tags
	 * the image selector launch so onActivityResult can recognise its reply.
	 */
	public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
	public static final int REQUEST_CODE = 732;
	/**
	 * Paths picked in the image selector. They are passed back as the initial selection on the
	 * next launch, so earlier picks stay selected.
	 */
	ArrayList<String> filePaths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint__accpetorreject);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		activity = Complaint_Details_AcceptOrReject.this;
		text_Id = (TextView) findViewById(R.id.text_Cmp_Id);
		text_Desc = (TextView) findViewById(R.id.text_Desc);
		text_Status = (TextView) findViewById(R.id.text_Status);
		login = new Sqlite_DB(this);
		text_Created_Date = (TextView) findViewById(R.id.text_Raise_Date);
		txt_AssignedTo = (TextView) findViewById(R.id.text_AssignedTo);
		text_Dept = (TextView) findViewById(R.id.text_Department_details);
		text_IssueType = (TextView) findViewById(R.id.text_IssueType_details);
		text_description = (TextView) findViewById(R.id.text_description);
		txt_location = (TextView) findViewById(R.id.txt_location);
		txt_assignitem = (TextView) findViewById(R.id.text_item);
		txt_issuetypeitem = (TextView) findViewById(R.id.text_itemissuetype);
		txt_duedate = (TextView) findViewById(R.id.txt_duedate);
		txt_DayLeft = (TextView) findViewById(R.id.txt_DayLeft);
		img_view = (TextView) findViewById(R.id.img_view);
		img_viewClear = (TextView) findViewById(R.id.img_viewClear);

		text_cupncode = (TextView) findViewById(R.id.text_cupncode);
		btn_save = (Button) findViewById(R.id.btn_save);
		rg = (RadioGroup) findViewById(R.id.radioGroup);
		text_tech = (TextView) findViewById(R.id.text_tech);
		text_WIP = (TextView) findViewById(R.id.text_WIP);
		ll_techIDS = (LinearLayout) findViewById(R.id.ll_techIDS);
		ll_WIPReasons = (LinearLayout) findViewById(R.id.ll_WIPReasons);
		radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
		radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
		text_raisedby = (TextView) findViewById(R.id.text_raisedby);
		text_helpdeskdecription = (TextView) findViewById(R.id.text_helpdeskdecription);
		rl_close = (RelativeLayout) findViewById(R.id.rl_close);
		ll_raisedbysmshide = (LinearLayout) findViewById(R.id.ll_raisedbysmshide);

		ll_clearimg = (LinearLayout) findViewById(R.id.ll_clearimg);
		gridview = (GridView) findViewById(R.id.gridview);
		lout_gridview = (LinearLayout) findViewById(R.id.lout_gridview);
		lout_button = (LinearLayout) findViewById(R.id.lout_btn);
		ll_DayLeft = (LinearLayout) findViewById(R.id.ll_DayLeft);
		// Created here so that onPause can dismiss both dialog and pd even if no warning or load
		// was ever shown.
		dialog = new Dialog(this);
		pd = new MyProgressDialog(this);
		mContent = (LinearLayout) findViewById(R.id.linearLayout);
		LLassignTo = (LinearLayout) findViewById(R.id.lout_assignee);
		LL_issuetype = (LinearLayout) findViewById(R.id.LL_issuetype);
		LLDept = (LinearLayout) findViewById(R.id.LLDept);
		lout_IssueType = (LinearLayout) findViewById(R.id.lout_IssueType);
		ll_raisedbysmshide = (LinearLayout) findViewById(R.id.ll_raisedbysmshide);
		ll_duedate = (LinearLayout) findViewById(R.id.ll_duedate);
		layout_assignedtoby = (LinearLayout) findViewById(R.id.layout_assignedtoby);
		ll_radiobutton = (LinearLayout) findViewById(R.id.ll_radiobutton);

		// The date and time are captured once at creation, as day/month/two-digit-year and 24-hour
		// hours:minutes, and are only logged here.
		sdfdate = new SimpleDateFormat("dd/MM/yy");
		sdftime = new SimpleDateFormat("HH:mm");
		strDate = sdfdate.format(new Date());
		strTime = sdftime.format(new Date());
		Log.e("DateTime :", strDate + " " + strTime);

		Intent intent = getIntent();
		// The "ComplaintId" extra must be a numeric string. It is parsed here as an int and again
		// as a long before the detail load, and either parse throws on null or non-digit text,
		// which ends onCreate.
		ComplaintIdNew = intent.getStringExtra("ComplaintId");
		comp_id = Integer.parseInt(intent.getStringExtra("ComplaintId"));
		// The status extra must be non-null, because equals is called on it right below.
		str_Status = intent.getStringExtra("status");

		RoleIdDB = login.getRoleId();
		// The controls stay visible only for "ReAssigned" and, through the next check, "Completion
		// Date Changed". Any other status hides the save button and the radio choices.
		if (!str_Status.equals("ReAssigned")) {
			btn_save.setVisibility(View.GONE);
			ll_radiobutton.setVisibility(View.GONE);
		}

		if (str_Status.equals("Completion Date Changed")) {
			btn_save.setVisibility(View.VISIBLE);
			ll_radiobutton.setVisibility(View.VISIBLE);
		}
		// Clear or Closed complaints also get the second image link, which requests image type
		// "2".
		if (str_Status.equals("Clear") || str_Status.equals("Closed")) {
			ll_clearimg.setVisibility(View.VISIBLE);
		}

		// Records the chosen action as a status code for the save button to read. It stays null
		// until a radio button is checked.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				switch (i) {
					case R.id.radioButton1:
						StartWork = "6";
						break;
					case R.id.radioButton2:
						StartWork = "7";
						break;
				}
			}
		});

		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This check comes first so that StartWork is not read before any choice has set
				// it.
				if (!radioButton1.isChecked() && !radioButton2.isChecked()) {
					AlertDailogDisplay(activity, "Warning !", "Please Select Job ?");
				} else if (StartWork.equals("6")) {
					if (isConnectingToInternet(activity) && validation()) {
						UpadateData upadateData = new UpadateData();
						upadateData.execute(ComplaintIdNew, "6");
					} else {
						AlertDailogDisplay(activity, "Warning ", "Please Make sure that Internet Connection is available.");
					}
				} else if (StartWork.equals("7")) {
					// "7" hands over to Complaint_Reject with what the detail load stored.
					// Comptitle is also passed, but it gets no value in this class.
					Intent intent = new Intent(activity, Complaint_Reject.class);

					intent.putExtra("ComplaintId", ComplaintIdNew);
					intent.putExtra("title", Comptitle);
					intent.putExtra("status", str_Status);
					intent.putExtra("DeptID", DeptID);
					intent.putExtra("IssueTypeId", IssueTypeIdname);
					intent.putExtra("DayLeft", DayLeft);
					intent.putExtra("RaisedBy", RaisedBy);
					intent.putExtra("DeptName", DeptName);
					intent.putExtra("Assigned", Assigned);
					intent.putExtra("Description", Description);
					intent.putExtra("Locations", Locations);
					intent.putExtra("RequestDt", RequestDt);
					intent.putExtra("duedate", dueDate);
					intent.putExtra("FloorId", FloorId);
					intent.putExtra("ZoneId", ZoneId);
					intent.putExtra("Code", Code);
					intent.putExtra("WIPReasons", WIPReasons);
					intent.putExtra("Techs", Techs);
					startActivity(intent);
				}
			}
		});

		rl_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Type "1" requests the complaint's own images; the clear-image link below requests type
		// "2".
		img_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isConnectingToInternet(Complaint_Details_AcceptOrReject.this)) {
					new ReadCompImage().execute(ComplaintIdNew, "1");
				} else {
					AlertDailogDisplay2(Complaint_Details_AcceptOrReject.this);
				}

			}
		});
		img_viewClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					if (isConnectingToInternet(Complaint_Details_AcceptOrReject.this)) {
						new ReadCompImage().execute(ComplaintIdNew, "2");
					} else {
						AlertDailogDisplay2(Complaint_Details_AcceptOrReject.this);
					}

			}
		});


		// Details load only when a network is connected. Otherwise the retry dialog lets the user
		// restart this activity.
		if (isConnectingToInternet(this)) {
			ComplaintId = Long.parseLong(ComplaintIdNew);
			AsyncData asyncTask = new AsyncData();
			asyncTask.execute(ComplaintId);
		} else {
			AlertDailogDisplay2(this);

		}
	}

	/**
	 * Runs on the AsyncTask worker thread. join on a thread that has not started returns at once,
	 * so the real wait happens in the polling loop, which ends when the reply field leaves "START"
	 * or the Caller thread dies. Exceptions are swallowed and leave the field as it stood.
	 */
	private void displayData(long ComplaintIdNew) {
		try {
			Caller caller = new Caller();
			ComplaintDetailsResult = "START";
			caller.ComplaintIdNew = ComplaintIdNew;
			caller.MethodName = "Get_ComplaintData";
			caller.Str = "TFMComplaints_DetailsAccepctorReject";
			caller.join();
			caller.start();
			while (ComplaintDetailsResult == "START" && caller.isAlive()) {
				try {
					Thread.sleep(100);
				} catch (Exception e) {
				}
			}
			Log.e("Details", "CompView : " + ComplaintDetailsResult);
		} catch (Exception e) {
		}
	}

	/**
	 * Posts a status change for the complaint together with the current user's id. Only the id and
	 * the status vary; every other request field gets a fixed empty, blank, zero or "1" value. It
	 * uses the same START-and-poll handshake on ComplaintDetailsResult as displayData, and
	 * UpadateData reads the result afterwards.
	 */
	private void UpdateComplaintsData(String ComplaintIdNew, String Status)
			throws IOException {
		try {
			Caller caller = new Caller();
			ComplaintDetailsResult = "START";
			caller.ComplaintId = ComplaintIdNew;
			caller.Description = "";
			caller.UserIdNew = login.get_UserId().toString();
			caller.MethodName = "InsertTFMComplaints_PhotoSign";
			caller.Status = Status;
			caller.Photo1 = "";
			caller.Photo2 = "";
			caller.Photo3 = "";
			caller.Photo4 = "";
			caller.Photo5 = "";
			caller.TypeId = "1";
			caller.Signe = "";
			caller.ReassignedId = "0";
			caller.IssueTypeId = "0";
			caller.RejectReason = "";
			caller.TechIds = "";
			caller.EstCompTime = " ";
			caller.Str = "TFMComplaints_UpdateStatusAcceptorreject";
			caller.join();
			caller.start();
			while (ComplaintDetailsResult == "START" && caller.isAlive()) {
				try {
					Thread.sleep(100);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns true when either radio button is checked. Otherwise it shows the job warning and
	 * returns false, and flag_worktype keeps the latest outcome.
	 */
	public boolean validation() {
		if (radioButton1.isChecked() || radioButton2.isChecked()) {
			flag_worktype = 1;
		} else {
			flag_worktype = 0;
		}
		if (flag_worktype == 0) {
			AlertDailogDisplay(activity, "Warning !", "Please Select Job ?");
		}
		return flag_worktype == 1;
	}

	/**
	 * Success dialog shown after an accept. It cannot be cancelled, so the user must press OK. It
	 * uses a local Dialog, so onPause does not dismiss it.
	 */
	private void AlertDailogDisplay1(Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.alertdialogcustom);

		TextView title = (TextView) dialog.findViewById(R.id.titledialog);
		title.setText("Request Accept");
		title.setTextColor(this.getResources().getColor(R.color.black));
		TextView text = (TextView) dialog.findViewById(R.id.textdialog);
		text.setText("Request Accept Successfully");
		text.setTextColor(this.getResources().getColor(R.color.green));
		ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
		image.setImageResource(R.drawable.success1);
		Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);

		// on OK, clear notifications and go back to the technician complaint list
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears every notification this app has posted, opens the technician list with
				// extra "value" 2, and then finishes this screen.
				NotificationManager notificationManager = (NotificationManager) activity
						.getSystemService(Activity.NOTIFICATION_SERVICE);
				notificationManager.cancelAll();
				Intent intent = new Intent(Complaint_Details_AcceptOrReject.this.activity,
						Sub_Complaint_Technician.class);
				intent.putExtra("value", 2);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
				activity.finish();
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	/**
	 * Shows the grid only when at least one photo was chosen. The adapter is replaced either way,
	 * so an empty list also empties the grid.
	 */
	private void setGirdviewImage(ArrayList<Spacecraft> photo) {
		if (photo.size() > 0) {
			lout_gridview.setVisibility(View.VISIBLE);
		} else {
			lout_gridview.setVisibility(View.GONE);
		}
		imgadapter = new CustomAdapter(activity, photo);
		gridview.setAdapter(imgadapter);
	}

	/**
	 * Opens the image selector with at most 5 images, a minimum image size of 200 and the camera
	 * enabled, seeded with filePaths. The reply arrives in onActivityResult under REQUEST_CODE.
	 */
	private void getPhoto() {
		Intent intent = new Intent(this, ImagesSelectorActivity.class);
		intent.putExtra("selector_max_image_number", 5);
		intent.putExtra("selector_min_image_size", 200);
		intent.putExtra("selector_show_camera", true);
		intent.putStringArrayListExtra("selector_initial_selected_list", filePaths);

		startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both
			// of the first two results are granted. For example, granted plus denied gives -1, and
			// the code falls through to the snackbar.
			case MY_PERMISSIONS_REQUEST_CAMERA:
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					getPhoto();
				} else {
					// An indefinite snackbar whose ENABLE action opens this app's system settings
					// page in a new task that stays out of recents, so the user can grant the
					// permissions there.
					final View sView = activity.findViewById(android.R.id.content);
					Snackbar snackbar = Snackbar.make(sView, "Enable Permissions from settings", Snackbar.LENGTH_INDEFINITE)
							.setAction("ENABLE", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									intent.addCategory(Intent.CATEGORY_DEFAULT);
									intent.setData(Uri.parse("package:" + activity.getPackageName()));
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
									intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
									startActivity(intent);

								}
							});
					snackbar.show();

				}
		}
		return;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only a successful reply from the selector is handled; everything else goes straight to
		// the superclass.
		if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			// The list returned by the selector replaces filePaths, so it becomes the seed for the
			// next launch.
			filePaths = data.getStringArrayListExtra("selector_results");
			final ArrayList<Spacecraft> arrayOfUsers = new ArrayList<Spacecraft>();
			try {
				for (String photo : filePaths) {
					Spacecraft newUser = new Spacecraft();
					// The file name is the text after the last slash, so "/storage/pics/a.jpg"
					// gives "a.jpg". A path with no slash is kept whole, because lastIndexOf
					// returns -1 and the substring starts at 0.
					String filnam = photo.substring(photo.lastIndexOf("/") + 1);
					newUser.setName(filnam);
					Uri muri = Uri.fromFile(new File(photo));
					newUser.setUri(muri);
					arrayOfUsers.add(newUser);
				}
				setGirdviewImage(arrayOfUsers);
				// The toast reports how many images the grid now holds.
				Toast.makeText(this, "Total = " + String.valueOf(arrayOfUsers.size()), Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Compresses the bitmap to JPEG at quality 40 out of 100, which gives smaller output at the
	 * cost of detail.
	 */
	public static byte[] getBytes(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
		return stream.toByteArray();
	}

	/**
	 * Uses the same JPEG quality 40 compression, then encodes with Base64.DEFAULT, which breaks
	 * the output into lines.
	 */
	public String BitMapToString(Bitmap userImage1) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		userImage1.compress(Bitmap.CompressFormat.JPEG, 40, baos);
		byte[] b = baos.toByteArray();
		String temp = Base64.encodeToString(b, Base64.DEFAULT);
		return temp;
	}

	/**
	 * Raw image reply. It is set to "START" before each request and polled in the same way as
	 * ComplaintDetailsResult.
	 */
	public static String CompImgResult = "";

	/**
	 * Runs on the ReadCompImage worker thread. It fetches images of the given type and rebuilds
	 * lstcompimg from the reply. The list is cleared before parsing, so an empty or unparsable
	 * reply leaves it empty, and the caller then shows the no-images warning.
	 */
	private void GetCompImage(String CompId, String type) {
		try {
			Caller caller = new Caller();
			CompImgResult = "START";
			caller.ComplaintId = CompId;
			caller.Type = type;
			caller.MethodName = "TFMComplaints_GetImage";
			caller.Str = "ViewCompImage_TechnicianAcceptorReject";
			caller.join();
			caller.start();
			while (CompImgResult == "START" && caller.isAlive()) {
				try {
					Thread.sleep(100);
				} catch (Exception e) {
				}
			}
			lstcompimg.clear();
			Log.e("Result ", "Comp Image View : " + CompImgResult);
			if (CompImgResult != "") {
				// The reply is a bare JSON array, and wrapping it as the value of a key lets
				// JSONObject parse it: [{...}] becomes {"ComplaintImage":[{...}]}.
				ParsingData = "{\"ComplaintImage\":" + CompImgResult + "}";
				JSONArray jsonArray = null;
				try {
					jsonArray = new JSONObject(ParsingData).getJSONArray("ComplaintImage");
					for (int i = 0; i < jsonArray.length(); i++) {
						Log.e("Length", String.valueOf(jsonArray.length()));
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String imageCompId = jsonObject.getString("ComplaintId");
						String photo = jsonObject.getString("Photo");
						String webphoto = jsonObject.getString("WebPhoto");
						// The DeviceId value is passed as the fourth Complaint_Image argument. A
						// missing key throws JSONException, which stops the loop but keeps the
						// images already added.
						int TypeId = jsonObject.getInt("DeviceId");

						Complaint_Image objComplaintImage = new Complaint_Image(imageCompId, photo, webphoto, TypeId);
						lstcompimg.add(objComplaintImage);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Returns true as soon as any listed network reports CONNECTED. A null manager or a null
	 * network array gives false.
	 */
	public boolean isConnectingToInternet(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (NetworkInfo state : info) {
					if (state.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
		}
		return false;
	}

	/**
	 * Filled on a worker thread by GetCompImage and read on the UI thread in
	 * ReadCompImage.onPostExecute. AsyncTask runs doInBackground before onPostExecute, which keeps
	 * those two steps in order.
	 */
	List<Complaint_Image> lstcompimg = new ArrayList<Complaint_Image>();

	/**
	 * The dialog is sized to 6/7 of the screen width and 4/5 of its height using integer division.
	 * For example, a 1080x1920 pixel screen gives a 925x1536 dialog.
	 */
	private void AlertDailogImageview(Context context, final List<Complaint_Image> lst) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.activity_compimg);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		dialog.getWindow().setLayout(((6 * width) / 7), ((int) (4 * height) / 5));

		GridView gridview = (GridView) dialog.findViewById(R.id.gridview);
		RelativeLayout rl_close = (RelativeLayout) dialog.findViewById(R.id.rl_close);
		cimgAdapter = new ComplaintImg_Adapter(context, lst);
		gridview.setAdapter(cimgAdapter);

		rl_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	//region Show alert dialog
	private void AlertDailogDisplay(Context context, String title, String text) {

		// Reuses the dialog field, so onPause dismisses whichever warning was opened last. An
		// earlier one that is still showing loses that reference.
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alertdialogcustom);

		TextView textView1 = (TextView) dialog.findViewById(R.id.titledialog);
		textView1.setText(title);
		TextView textView = (TextView) dialog.findViewById(R.id.textdialog);
		textView.setText(text);
		ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
		image.setImageResource(R.drawable.warning);
		Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
		// if OK button is clicked, close the custom dialog
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close dialog
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	//endregion

	//region Show alert dialog for internet connection
	private void AlertDailogDisplay2(Context context) {
		// Two-button variant. OK just closes the dialog. The second button, relabelled "Try
		// Again", finishes this activity and relaunches it with the same intent, so onCreate
		// repeats the connection check and the load.
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alertdialogcustom2buttons);

		TextView textView1 = (TextView) dialog.findViewById(R.id.titledialog);
		textView1.setText("Internet Connection");
		TextView textView = (TextView) dialog.findViewById(R.id.textdialog);
		textView.setText("Please Make sure that Internet Connection is available.");
		ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
		image.setImageResource(R.drawable.warning);
		Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
		Button dialogButton1 = (Button) dialog.findViewById(R.id.dialogButtonCancel);


		dialogButton1.setText("Try Again");

		// if OK button is clicked, close the custom dialog
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close dialog
				dialog.dismiss();
			}
		});

		dialogButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Complaint_Details_AcceptOrReject.this.finish();
				startActivity(getIntent());
			}
		});
		dialog.show();
	}
	//endregion

	//region Menu

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_engineering_log_book, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// This menu item acts as back and returns to the list through onBackPressed.
		if (id == R.id.action_settingseg) {
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	//endregion
	@Override
	public void onBackPressed() {
		// Back opens the technician complaint list with the clear-task, clear-top and no-history
		// flags, then finishes this screen, instead of returning to whatever screen came before.
		Intent intent = new Intent(activity, Sub_Complaint_Technician.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Both objects were created in onCreate, so neither is null here. Closing them keeps no
		// dialog window attached to the pausing activity.
		dialog.dismiss();
		pd.dismiss();
	}

	//region Async Task
	public class AsyncData extends AsyncTask<Long, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog cannot be cancelled, so the user cannot act before the details
			// arrive.
			pd.setMessage("Loading, Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(Long... timeSlot) {
			// Only the first argument is used.
			Long ComplaintId = timeSlot[0];
			displayData(ComplaintId);
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			// An empty reply skips parsing, and the views keep their layout defaults.
			if (ComplaintDetailsResult != "") {
				// The bare array reply is wrapped so JSONObject can parse it: [{"CompNo":...}]
				// becomes {"ComplaintDetailsData":[{"CompNo":...}]}.
				ParsingDta = "{\"ComplaintDetailsData\":"
						+ ComplaintDetailsResult + "}";
				JSONArray jsonArray = null;
				try {
					jsonArray = new JSONObject(ParsingDta)
							.getJSONArray("ComplaintDetailsData");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.getJSONObject(i);
						String compNo = jsonObj.getString("CompNo");
						String description = jsonObj.getString("Description");
						String status = jsonObj.getString("Status");
						String assigneenm = jsonObj.getString("Assignee");
						// Name, FeedBack_Remark and Rating are read and discarded. getString still
						// throws JSONException if any of them is absent, which ends the loop and
						// leaves the later views unfilled.
						jsonObj.getString("Name");
						String changdate = jsonObj.getString("ChangedDate");
						String remark = jsonObj.getString("Remarks");
						String AssignerTo = jsonObj.getString("EstCompTime");
						String Dept = jsonObj.getString("Deptname");
						String issuetype = jsonObj.getString("IssueType");
						jsonObj.getString("FeedBack_Remark");
						jsonObj.getString("Rating");
						// These fields keep the values from the last array element and are what
						// the reject path forwards.
						Locations = jsonObj.getString("Locations");
						RaisedBy = jsonObj.getString("RaisedBy");
						Techs = jsonObj.getString("Techs");
						WIPReasons = jsonObj.getString("WIPReasons");
						Code = jsonObj.getString("Code");
						Description = description;
						DeptName = Dept;
						Assigned = assigneenm;
						dueDate = AssignerTo;
						text_Id.setText(compNo);
						text_Status.setText(status);

						txt_location.setText(Locations);
						text_Created_Date.setText(changdate);
						text_raisedby.setText(RaisedBy);
						text_cupncode.setText(Code);

						// org.json's getString returns a JSON null as the text "null", so these
						// sections stay hidden unless the server sent a real value.
						if (!assigneenm.equals("null")) {
							LLassignTo.setVisibility(View.VISIBLE);
							txt_AssignedTo.setText(assigneenm);
						}

						// EstCompTime serves as the due date. A null value is shown as "Not
						// Defined".
						if (AssignerTo.equals("null")) {
							txt_duedate.setText("Not Defined");
						} else {
							txt_duedate.setText(AssignerTo);
						}
						text_Dept.setText(Dept);
						text_IssueType.setText(issuetype);

						text_description.setText(description);
						text_helpdeskdecription.setText(remark);

						// Comma lists become one item per line, so "A,B" shows A and B on separate
						// lines. Each section appears only when its text is not empty.
						String replace = WIPReasons.replaceAll(",", "\n");
						text_WIP.setText(replace);
						String replaceTechs = Techs.replaceAll(",", "\n");
						text_tech.setText(replaceTechs);

						if (!replaceTechs.equals("")) {
							ll_techIDS.setVisibility(View.VISIBLE);
						}
						if (!replace.equals("")) {
							ll_WIPReasons.setVisibility(View.VISIBLE);
						}

						if (!assigneenm.equals("null")) {
							LLassignTo.setVisibility(View.VISIBLE);
						}
						if (!Dept.equals("null")) {
							LLDept.setVisibility(View.VISIBLE);
						}
						if (!issuetype.equals("null")) {
							LL_issuetype.setVisibility(View.VISIBLE);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Cleared so the next request starts from an empty reply.
			ComplaintDetailsResult = "";
		}
	}

	public class UpadateData extends AsyncTask<String, Void, String> {
		/**
		 * The arguments are the complaint id and the status code, and stId keeps the status for
		 * onPostExecute.
		 */
		String stId = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A new ProgressDialog is created on each run and stored in the field so onPostExecute
			// can close it.
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage("Loading, Please wait...");
			progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress_indeterminate));
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... timeSlot) {
			String ComId = timeSlot[0];
			stId = timeSlot[1];
			try {
				UpdateComplaintsData(ComId, stId);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();

			// Any non-empty reply counts as success. Only status "6" shows the accept dialog; any
			// other status just clears the reply.
			if (!ComplaintDetailsResult.equals("")) {
				if (stId.equals("6")) {
					AlertDailogDisplay1(Complaint_Details_AcceptOrReject.this.activity);
				}
				ComplaintDetailsResult = "";
			} else {
				AlertDailogDisplay(activity, "Failure!",
						"Request Update Failure");
			}
		}
	}

	public class ReadCompImage extends AsyncTask<String, Void, String> {
		/**
		 * The arguments are the complaint id and the image type, "1" or "2".
		 */
		String stId = "";

		@Override
		protected void onPreExecute() { // 1.Show Progress Dialog
			super.onPreExecute();
			pd.setMessage("Loading, Please wait...");
			pd.show();
		}

		@Override
		protected String doInBackground(String... timeSlot) {
			String CompId = timeSlot[0];
			stId = timeSlot[1];
			Log.e("CompId ", CompId);
			GetCompImage(CompId, stId);
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			// The grid dialog appears only when images were parsed, and CompImgResult is cleared
			// only on that branch.
			if (lstcompimg.size() > 0) {
				Log.e("List ", " Img list size: " + lstcompimg.size());
				AlertDailogImageview(activity, lstcompimg);
				CompImgResult = "";
			} else {
				AlertDailogDisplay(activity, "Warning !", "Images are not available.");
			}
		}
	}

	//endregion
}
