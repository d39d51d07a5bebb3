/*
 * Runs the sign-in screen: it checks the typed user name and password either against a remote
 * login call or, when no network is connected, against the row a previous online login saved in
 * the local login table. On click, the connectivity check picks the path. Online, GetLoginDetails
 * starts a Caller thread and waits for its reply, JsonList parses that reply into the static
 * profile fields and writes it to Sqlite_DB, and the role read back from the database picks the
 * next screen. The static LoginResult string is the handoff between the Caller thread and this
 * class. The push token is fetched in onCreate, so it is set before any click sends it.
 */
package com.melmevio.vchteams.VCH;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.Tenant.Sub_Complaint_Tenant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity   {
	Button loginButton;
	EditText edit1,edit2;
	/**
	 * Static, so the values outlive this instance; set from the raw field text on each click, then
	 * set again from the trimmed text in JsonList before being stored.
	 */
	public static String str_password = "",txtuser="",vname="";
	public Activity activity;
	MyProgressDialog pd;
	Sqlite_DB db;
	SQLiteDatabase sdb;
	Context context;
  String Firstname,LastName;
	public static String EmailId,MobileNo,USerName,SiteIde;
	Dialog dialog;
	boolean result;
	public static int LoginStatus,RoleId;
	TextView txt_version;
	String token ;
	/**
	 * An empty LoginResult means no reply yet; GetLoginDetails polls it and resets it after each
	 * call.
	 */
	public static String LoginResult ="",newVersion="";
	public static Activity fal;
	/**
	 * Server-side user id from the last parsed reply element; compared with the stored id to
	 * choose between adding a row and replacing one.
	 */
	public static Long ActualUserId;
	/**
	 * Null means get_UserId found no stored login, which is the first of the three storage cases
	 * in JsonList.
	 */
	Long dbuserid = null;
	int UserDB = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		activity=this;
		context=this;
		// Keeps the keyboard hidden when the screen opens and stops the layout from resizing when
		// it appears.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		fal=this;
		loginButton=(Button) findViewById(R.id.btn_login);
		pd = new MyProgressDialog(activity);
		edit1 = (EditText) findViewById(R.id.et_u_name);
		edit2 = (EditText) findViewById(R.id.et_password);
		txt_version = (TextView) findViewById(R.id.txt_version);

		// One helper and one writable handle are opened here and reused by the offline count query
		// and by JsonList.
		db= new Sqlite_DB(activity);
		sdb = db.getWritableDatabase();
		dialog = new Dialog(activity);

		PackageInfo pinfo = null;
		try
		{
			pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.e("Exception:",e.getMessage());
		}
		String versionName = pinfo.versionName;
		txt_version.setText("Version: "+versionName);

		// Done on the password field only hides the keyboard and moves focus to the login button;
		// it does not submit. Other actions return false, so default handling still runs.
		edit2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
					edit2.clearFocus();
					edit1.clearFocus();
					loginButton.requestFocus();
					return true;
				}
				return false;
			}
		});

loginButton.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View view) {
		txtuser = edit1.getText().toString();
		str_password = edit2.getText().toString();
		// Offline path: no network is in the CONNECTED state, so only locally stored credentials
		// can be checked.
		if(!isConnectingToInternet(activity)) {
			pd = new MyProgressDialog(activity);
			pd.setMessage("Loading. Please wait...");
			pd.show();
/* Find the current userid */
			dbuserid = db.get_UserId();
			String txtuser1 = db.get_TxtUser();
			String Pwd = db.get_Pwd();


			// Offline login needs at least one row saved by an earlier online login; with zero
			// rows the internet dialog is shown instead.
			String count = "select count(*) from login";
			Cursor recordSet = sdb.rawQuery(count, null);

			if (recordSet != null && recordSet.moveToFirst() && recordSet.getInt(0) > 0) {


				// The stored match is tested before the empty-field checks, so an empty-field
				// message appears only when the input does not match the stored pair.
				if (LoginActivity.txtuser.contentEquals(txtuser1) && LoginActivity.str_password.contentEquals(Pwd)) {
					pd.dismiss();
					pd = new MyProgressDialog(activity);
					pd.setMessage("Loading. Please wait...");
					pd.show();
					Intent intent = new Intent(activity, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					LoginActivity.this.finish();
					pd.dismiss();
				} else if (LoginActivity.txtuser.equals("")) {
					pd.dismiss();
					AlertDailogDisplay(activity, "Please Enter User Name");

				} else if (LoginActivity.str_password.equals("")) {
					pd.dismiss();
					AlertDailogDisplay(activity, "Please Enter Password");

				} else  {
					pd.dismiss();
					AlertDailogDisplay(activity, " Wrong UserName and Password");

				}
			} else {
				pd.dismiss();
				AlertDailogDisplay2(activity);
			}
		}else {
			// Online path: empty fields are rejected before any network call is made.
			pd = new MyProgressDialog(activity);
			pd.setMessage("Loading. Please wait...");
			pd.show();
			if (LoginActivity.txtuser.equals("")) {
				pd.dismiss();
				AlertDailogDisplay(activity, "Please Enter User Name");

			} else if (LoginActivity.str_password.equals("")) {
				pd.dismiss();
				AlertDailogDisplay(activity, "Please Enter Password");

			} else if (GetLoginDetails(txtuser, str_password)) {
				pd.dismiss();
				// The role comes from the table JsonList just wrote. Example: role 5 with
				// LoginStatus 0 opens Sub_Complaint_Tenant, and role 5 with LoginStatus 1 opens
				// PasswordChange with Type 1.
				UserDB = db.getRoleId();
				// LoginStatus 1 forces a password change first
				if (UserDB == 3 && LoginActivity.LoginStatus == 1) {
					pd = new MyProgressDialog(activity);
					pd.setMessage("Loading. Please wait...");
					pd.show();
					Intent password = new Intent(activity, PasswordChange.class);
					password.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// setFlags replaces every flag set so far, so after this line the intent
					// carries only FLAG_ACTIVITY_NEW_TASK, not the CLEAR_TOP added just above.
					password.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					password.putExtra("Type", 1);
					startActivity(password);
					LoginActivity.this.finish();
					pd.dismiss();
				} else if (UserDB == 3) {
					pd = new MyProgressDialog(activity);
					pd.setMessage("Loading. Please wait...");
					pd.show();
					Intent groups = new Intent(activity, DashBoard.class);
					groups.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					groups.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(groups);
					LoginActivity.this.finish();
					pd.dismiss();
				}
				else if (UserDB == 4 && LoginActivity.LoginStatus == 1) {
					pd = new MyProgressDialog(activity);
					pd.setMessage("Loading. Please wait...");
					pd.show();
					Intent password = new Intent(activity, PasswordChange.class);
					password.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					password.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					password.putExtra("Type", 1);
					startActivity(password);
					LoginActivity.this.finish();
					pd.dismiss();
				} else if (UserDB == 4) {
					pd = new MyProgressDialog(activity);
					pd.setMessage("Loading. Please wait...");
					pd.show();
					Intent groups = new Intent(activity, DashBoard.class);
					groups.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					groups.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(groups);
					LoginActivity.this.finish();
					pd.dismiss();
				}
				else if (UserDB == 5 && LoginActivity.LoginStatus == 1) {
					pd = new MyProgressDialog(activity);
					pd.setMessage("Loading. Please wait...");
					pd.show();
					Intent password = new Intent(activity, PasswordChange.class);
					password.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					password.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					password.putExtra("Type", 1);
					startActivity(password);
					LoginActivity.this.finish();
					pd.dismiss();
				} else if (UserDB == 5) {
					pd = new MyProgressDialog(activity);
					pd.setMessage("Loading. Please wait...");
					pd.show();
					Intent groups = new Intent(activity, Sub_Complaint_Tenant.class);
					groups.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					groups.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(groups);
					LoginActivity.this.finish();
					pd.dismiss();
				}
				else if (UserDB == 7 && LoginActivity.LoginStatus == 1) {
					pd = new MyProgressDialog(activity);
					pd.setMessage("Loading. Please wait...");
					pd.show();
					Intent password = new Intent(activity, PasswordChange.class);
					password.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					password.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					password.putExtra("Type", 1);
					startActivity(password);
					LoginActivity.this.finish();
					pd.dismiss();
				} else if (UserDB == 7) {
					pd = new MyProgressDialog(activity);
					pd.setMessage("Loading. Please wait...");
					pd.show();
					Intent groups = new Intent(activity, DashBoard.class);
					groups.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					groups.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(groups);
					LoginActivity.this.finish();
					pd.dismiss();
				}
				else if (UserDB == 1 && LoginActivity.LoginStatus == 1) {
					pd = new MyProgressDialog(activity);
					pd.setMessage("Loading. Please wait...");
					pd.show();
					Intent password = new Intent(activity, PasswordChange.class);
					password.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					password.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					password.putExtra("Type", 1);
					startActivity(password);
					LoginActivity.this.finish();
					pd.dismiss();
				} else if (UserDB == 1) {
					pd = new MyProgressDialog(activity);
					pd.setMessage("Loading. Please wait...");
					pd.show();
					Intent groups = new Intent(activity, DashBoard.class);
					groups.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					groups.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(groups);
					LoginActivity.this.finish();
					pd.dismiss();
				}
				else {
					// Reached for any role other than 1, 3, 4, 5 and 7; the progress dialog was
					// already dismissed after the login call.
					AlertDailogDisplay(activity, " You are not authorized user \nto login please contact your admin");
				}
			} else {
				pd.dismiss();
				// Reached when GetLoginDetails returns false, meaning the reply had no user code
				// or could not be parsed.
				AlertDailogDisplay(activity, " Wrong UserName and Password");
			}
		}
	}

});
		// Called at the end of onCreate, so the token field is filled before any click handler can
		// send it.
		subscribeToPushService();
		}

	private void subscribeToPushService() {
		FirebaseMessaging.getInstance().subscribeToTopic("news");
		// Whatever token is available at this moment is what GetLoginDetails later passes to the
		// Caller.
		token = FirebaseInstanceId.getInstance().getToken();
		Log.e("key","" + token);
	}

	//--------------------------------Get UserDetails  -------------------------------------
	public boolean GetLoginDetails( String Usercode, String Pass) {
		// Starts true, and only JsonList can turn it false, which happens only when a non-empty
		// reply arrived.
		Boolean success = true;
		Caller caller = new Caller();
		try {
			caller.join();
			// All request fields are set before start() so the thread reads them at launch; the
			// password travels in the MobileNo field and the push token in TokenId.
			caller.MethodName ="Login";
			caller.UserName =  Usercode;
			caller.MobileNo = Pass;
			caller.TokenId = token;
			caller.Str = "LoginDetails";
			caller.start();
			// waits until the Caller thread replaces the shared empty result, or until it ends
			while(LoginResult == "" && caller.isAlive()){
				try {
					Thread.sleep(10);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A reply is parsed only when one arrived; an empty result skips JsonList entirely.
		if (!LoginResult.equals("")) {
			success = 	JsonList(LoginResult);
		}
		Log.e("Login rslt",LoginResult);
		// The wait loop compares LoginResult by reference, so resetting it to the literal "" lets
		// the next call wait correctly again.
		LoginResult = "";
		return success;
	}


	public boolean JsonList(String response) {

		// Wrapping the raw reply as {"Data": reply} lets a top-level JSON array be read with
		// getJSONArray. A reply that is not an array throws JSONException and ends as invalid.
		response ="{\"Data\":"+response+"}";


		try {
			JSONObject jObject = new JSONObject(response);
			JSONArray	jArray = jObject.getJSONArray("Data");


			// Cleared first, so an empty array or a parse error leaves it empty and makes the
			// method return false.
			USerName = "";
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObjects = jArray.getJSONObject(i);
				// Each element overwrites the same static fields, so the last element wins.
				// Example: [{"UserId":"12",…}] gives ActualUserId 12.
				ActualUserId =  Long.parseLong(jObjects.getString("UserId"));
				MobileNo =  jObjects.getString("MobilNo");
				Firstname =  jObjects.getString("FirstName");
				LastName =  jObjects.getString("LastName");
				USerName = jObjects.getString("UserCode");
				txtuser = edit1.getText().toString().trim();
				str_password = edit2.getText().toString().trim();
				EmailId = jObjects.getString("EmailId");
				LoginStatus= jObjects.getInt("LoginStatus");
				RoleId= jObjects.getInt("RoleId");
				// The site id is always set to this fixed value, whatever the reply contains.
				SiteIde = "201";
			}

		} catch (JSONException e) {
			USerName = "";
			e.printStackTrace();
		}
		Boolean valid = true;
		if(USerName.equals("")){
			valid = false;
		}else {
			valid = true;
			dbuserid = db.get_UserId();
			UserDB = db.getRoleId();
			Log.e("User Id: ", "" +dbuserid + ", actid: "+ActualUserId+" ,UserDB "+UserDB);
			// Three storage cases: no stored id inserts a row, a different stored id inserts
			// another row, and the same id deletes the old row and inserts it again.
			if (dbuserid == null) {
				/*Insert into Db */
				result = db.insert_details(USerName,str_password,txtuser,Firstname+" "+LastName,MobileNo,ActualUserId,EmailId,SiteIde,RoleId );
				if (result) {
					Log.e("Login insert", "Login Insert Successfully");
					sdb = db.getWritableDatabase();
					// The query only logs each stored user code and name after a successful
					// insert; nothing is returned from it.
					Cursor cursor = sdb.rawQuery("SELECT * From login", null);
					if (cursor.moveToFirst()) {

						do {
							String user = cursor.getString(cursor.getColumnIndex("Usercode"));
							String name = cursor.getString(cursor.getColumnIndex("Username"));
							Log.e("user, name", user + ", " + name);

						} while (cursor.moveToNext());
					}
				}
			}else if(!dbuserid.equals(ActualUserId)){

				result = db.insert_details(USerName, str_password,txtuser,Firstname+" "+LastName,MobileNo,ActualUserId,EmailId,SiteIde,RoleId );
				if (result) {
					Log.e("Login insert", "Login Insert Successfully");
					sdb = db.getWritableDatabase();
					Cursor cursor = sdb.rawQuery("SELECT * From login", null);

					if (cursor.moveToFirst()) {
						do {
							String user = cursor.getString(cursor.getColumnIndex("Usercode"));
							String name = cursor.getString(cursor.getColumnIndex("Username"));
							Log.e("user, name", user + ", " + name);
						} while (cursor.moveToNext());
					}
				}else
				{
					Log.e("Login insert", "Login Insert Failure");
				}
			}
			else if(dbuserid.equals(ActualUserId)){

				// Same user as before: for a stored id of 12 and a reply id of 12, the row for 12
				// is deleted and then re-inserted with the fresh values.
				db.deleteLogin(dbuserid);

				result = db.insert_details(USerName, str_password,txtuser,Firstname+" "+LastName,MobileNo,ActualUserId,EmailId,SiteIde,RoleId);
				if (result) {
					Log.e("Login update", "Login Upadte Successfully");
				}
				else
				{
					Log.e("Login update", "Login Update Failure");
				}
			}
		}
		return valid;
	}

	//-------------------------Back Button Event-------------------------------
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, the home screen is opened and this screen is finished
		// rather than returning to an earlier one.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	//--------------------------OnResume--------------------
	@Override
	protected void onResume() {
		super.onResume();
		// Clears any progress dialog still showing when the screen comes back; pd is created in
		// onCreate, so it is not null here.
		pd.dismiss();
	}

	//---------------------Internet connection check------------------------------
	public boolean isConnectingToInternet(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// Returns true as soon as any network reports CONNECTED; a null manager or a null list
			// gives false.
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}

		}
		return false;
	}

	//--------------------Custom Dailog with two button----------------------------
	private void AlertDailogDisplay2(Context context) {
		 dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alertdialogcustom2buttons);
		TextView txttitle = (TextView) dialog
				.findViewById(R.id.titledialog);
		txttitle.setText("Internet Connection");

		TextView mdialogText = (TextView) dialog.findViewById(R.id.textdialog);
		mdialogText.setText("Please Check the Internet Connection");

		ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
		image.setImageResource(R.drawable.warning);
		Button btnok = (Button) dialog.findViewById(R.id.dialogButtonOK);
		Button btncanel = (Button) dialog
				.findViewById(R.id.dialogButtonCancel);
		// The cancel button is relabelled as a retry, and its handler restarts this activity with
		// the same intent.
		btncanel.setText("Try Again");
		btnok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		btncanel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
				startActivity(getIntent());
			}
		});
		dialog.show();
	}


	//-----------------------Custom dailog with single button method--------------------------------
	private void AlertDailogDisplay(Context context, String error) {
		 // Replaces the dialog field so that onPause dismisses the most recently shown alert.
		 dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alertdialogcustom);

		TextView txttitle = (TextView) dialog
				.findViewById(R.id.titledialog);
		txttitle.setText("Warning  !");

		TextView mdialogText = (TextView) dialog.findViewById(R.id.textdialog);
		mdialogText.setText(error);

		ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
		image.setImageResource(R.drawable.close1);
		Button btn = (Button) dialog.findViewById(R.id.dialogButtonOK);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Returning to this screen recreates it from its original intent instead of resuming the
		// old instance.
		finish();
		startActivity(getIntent());
	}
	@Override
	public void onPause() {
		super.onPause();
		// Both dialogs are created in onCreate, so neither is null when the screen pauses.
		dialog.dismiss();
		pd.dismiss();
	}
	}
