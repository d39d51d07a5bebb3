/*
 * Records energy and diesel meter readings for the site. On open, FillMeters fetches the meters on
 * a Caller thread, mirrors them into DbHelper's meter tables and builds one spinner list, noting
 * in energyCount where the diesel part begins; display then lists the stored readings. Save picks
 * the server branch from the selected position, waits for its answer and, only on "2", inserts a
 * local row that carries the meter's previous reading. A photo path set by the picker's result
 * goes with the next energy reading and is cleared after a successful save.
 */
package com.melmevio.vchteams.VCH.ENERGY;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.COMPLAINTS.ImagesSelectorActivity;
import com.melmevio.vchteams.VCH.COMPLAINTS.New_FacilityComplaint;
import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.Sqlite_DB;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Energy and diesel meter readings (DashBoard's energy tile): the site's meters (FillMeters, kept in
// DbHelper's Meters / MetersDIESEL), a reading with its date sent through NewInsert (energy meter,
// optional meter photo) or DieselReadings_Insert (diesel meter, with new stock reading and total
// limit), kept in DbHelper's reading tables and listed with DisplayAdapterCommon.
public class DislplayActivityDieselCommon extends AppCompatActivity {
    /**
     * Answer of the diesel insert branch, reset to empty before each save so the wait can detect a
     * fresh answer.
     */
    public static String rslt = "";
    /**
     * Answer of the energy insert branch, reset alongside rslt.
     */
    public static String rsltengergy = "";
    Spinner spin_meter;
    EditText ed_reading, ed_date, ed_newstock, ed_totallimit;
    DbHelper mHelper;
    Sqlite_DB login;
    /**
     * Number of energy labels at the head of the spinner list; positions below it are energy
     * meters, the rest diesel. Example: 3 energy and 2 diesel meters give energyCount 3, so
     * position 3 is the first diesel meter.
     */
    int energyCount;
    /**
     * File path of the one picked photo, or null when there is none; cleared after a saved reading
     * so the photo is not sent twice.
     */
    String imgPath;
    /**
     * Maps a meter's display name to its id; a later meter with the same name overwrites the
     * earlier id.
     */
    HashMap<String, String> meterIds = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy);
        spin_meter = (Spinner) findViewById(R.id.spin_meter);
        ed_reading = (EditText) findViewById(R.id.ed_reading);
        ed_date = (EditText) findViewById(R.id.ed_date);
        ed_newstock = (EditText) findViewById(R.id.ed_newstock);
        ed_totallimit = (EditText) findViewById(R.id.ed_totallimit);
        mHelper = new DbHelper(this);
        login = new Sqlite_DB(this);
        // The date starts at today in the same dd/MM/yyyy form the readings use, and the user may
        // edit it before saving.
        ed_date.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        // FillMeters must run before any save, since it fills meterIds and energyCount, which Save
        // relies on.
        FillMeters();
        display();
        findViewById(R.id.btn_takephoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DislplayActivityDieselCommon.this, ImagesSelectorActivity.class);
                // Asks the picker for a single photo; only the first returned path is kept.
                intent.putExtra("selector_max_image_number", 1);
                startActivityForResult(intent, 1);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Save();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Only the first selected path is taken; a cancelled pick leaves any earlier path in
            // place.
            imgPath = data.getStringArrayListExtra("selector_results").get(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // the site's meters into DbHelper's tables (TypeId 2 = diesel), then the spinner: energy meters first
    public void FillMeters() {
        Caller caller = new Caller();
        // Cleared so the wait below ends on this call's answer or when the thread stops.
        DislplayActivityDiesel.rsltmeter = "";
        caller.Str = "FillMeters";
        caller.BranchIdi = Integer.parseInt(login.get_SideID());
        try {
            caller.join();
            caller.start();
            while (DislplayActivityDiesel.rsltmeter == "" && caller.isAlive()) {
                Thread.sleep(100);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();
        try {
            // If no answer arrived, the field stays empty and fails to parse; the error is logged
            // and the spinner is still built from whatever the tables already hold.
            JSONArray meters = new JSONArray(DislplayActivityDiesel.rsltmeter);
            for (int i = 0; i < meters.length(); i++) {
                JSONObject m = meters.getJSONObject(i);
                // Any TypeId other than 2 is treated as an energy meter.
                boolean diesel = m.getInt("TypeId") == 2;
                ContentValues cv = new ContentValues();
                cv.put(diesel ? DbHelper.KEY_FNAMENEWD : DbHelper.KEY_FNAMENEW, m.getInt("MeterId"));
                cv.put(diesel ? DbHelper.KEY_LNAMENEWD : DbHelper.KEY_LNAMENEW, m.getString("MeterName"));
                db.replace(diesel ? DbHelper.TABLE_NAMENEWDIESEL : DbHelper.TABLE_NAMENEW, null, cv);
                meterIds.put(m.getString("MeterName"), m.getString("MeterId"));
            }
        } catch (JSONException e) {
            Log.e("jsn error", "FillMeters " + e.getMessage());
        }
        // getAllLabels supplies the energy names and getAllLabel the diesel ones; the count is
        // taken before appending so Save can split positions later.
        List<String> labels = mHelper.getAllLabels();
        energyCount = labels.size();
        labels.addAll(mHelper.getAllLabel());
        spin_meter.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, labels));
    }

    public void Save() {
        String meter = (String) spin_meter.getSelectedItem();
        String reading = ed_reading.getText().toString();
        String date = ed_date.getText().toString();
        // An empty spinner gives a null selection; both that and a blank reading stop before any
        // request. The date field is not checked.
        if (meter == null || reading.isEmpty()) {
            AlertDailogDisplay("Reading ?", "Please Enter Reading", R.drawable.warning);
            return;
        }
        boolean energy = spin_meter.getSelectedItemPosition() < energyCount;
        Caller caller = new Caller();
        // Both answers are cleared because the wait below watches both fields.
        rslt = "";
        rsltengergy = "";
        if (energy) {
            caller.Str = "InsertData_MetersCommon";
            caller.MethodName = "NewInsert";
            // The id is looked up by display name, so it is null when that name was absent from
            // this load's server answer.
            caller.Idd = meterIds.get(meter);
            caller.MeterName = meter;
            caller.ReadingValue = reading;
            caller.MtrDate = date;
            if (imgPath != null) {
                Bitmap b = BitmapFactory.decodeFile(imgPath);
                // Scales the photo to 400 px wide with the height kept in proportion, then
                // converts it to bytes with New_FacilityComplaint.getBytes and Base64-encodes it.
                // Example: a 1600×1200 image becomes 400×1200/1600 = 400×300.
                caller.MeterImg = Base64.encodeToString(New_FacilityComplaint.getBytes(Bitmap.createScaledBitmap(b, 400,
                        b.getHeight() * 400 / b.getWidth(), true)), Base64.DEFAULT);
            }
        } else {
            caller.Str = "DieselReadings_InsertCommon";
            caller.date = date;
            // Every new diesel reading is sent with ReadingId "0".
            caller.ReadingId = "0";
            caller.MeterId = meterIds.get(meter);
            caller.Reading = reading;
            caller.NewStockReading = ed_newstock.getText().toString();
            caller.TotalLimit = ed_totallimit.getText().toString();
            caller.UserIdNew = login.get_UserId().toString();
        }
        // the branch started writes rsltengergy (energy) or rslt (diesel)
        try {
            caller.join();
            caller.start();
            // Polls every 100 ms on the UI thread, so the screen is blocked until either field is
            // set or the thread ends.
            while (rslt == "" && rsltengergy == "" && caller.isAlive()) {
                Thread.sleep(100);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Taken from the field of the kind that was sent; an empty result means the call ended
        // without an answer and falls through to the failure message.
        String result = energy ? rsltengergy : rslt;
        // "2" is the only answer that saves locally; "-1" means a reading already exists for that
        // date.
        if (result.equals("2")) {
            // kept with the meter's previous reading
            String table = energy ? DbHelper.TABLE_NAME : DbHelper.TABLE_NAMEDIESEL;
            String name = energy ? DbHelper.KEY_FNAME : DbHelper.KEY_FNAMED;
            String rdg = energy ? DbHelper.KEY_LNAME : DbHelper.KEY_LNAMED;
            SQLiteDatabase db = mHelper.getWritableDatabase();
            // The newest row for this meter, by rowid, supplies the previous reading; a meter's
            // first reading stores an empty previous value.
            Cursor c = db.rawQuery("SELECT " + rdg + " FROM " + table + " WHERE " + name + "=? ORDER BY rowid DESC", new String[]{meter});
            ContentValues cv = new ContentValues();
            cv.put(energy ? DbHelper.KEY_PREADING : DbHelper.KEY_PREADINGD, c.moveToFirst() ? c.getString(0) : "");
            c.close();
            cv.put(name, meter);
            cv.put(rdg, reading);
            cv.put(energy ? DbHelper.KEY_DATE : DbHelper.KEY_DATED, date);
            cv.put(energy ? DbHelper.KEY_USERID : DbHelper.KEY_USERIDD, login.get_UserId().toString());
            if (energy) {
                cv.put(DbHelper.KEY_IMG_LOC, imgPath);
            } else {
                // The stock value is read back from the caller, so the local row matches exactly
                // what was sent.
                cv.put(DbHelper.KEY_SNAMED, caller.NewStockReading);
            }
            db.insert(table, null, cv);
            // Clearing the path ties the photo to this one reading only.
            imgPath = null;
            display();
            AlertDailogDisplay("Success", "Reading Saved Successfully", R.drawable.success1);
        } else if (result.equals("-1")) {
            // A duplicate or a failure stores nothing locally and keeps the photo path for the
            // next attempt.
            AlertDailogDisplay("Warning !", "Reading Already Entered For This Date", R.drawable.warning);
        } else {
            AlertDailogDisplay("Failure!", "Reading Not Saved", R.drawable.warning);
        }
    }

    // the energy readings, then the diesel ones (column 4 of the diesel table is the new stock reading)
    public void display() {
        ArrayList<String> name = new ArrayList<String>(), pre = new ArrayList<String>(), rdg = new ArrayList<String>(),
                stock = new ArrayList<String>(), date = new ArrayList<String>(), img = new ArrayList<String>();
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Pass 0 reads the energy table and pass 1 the diesel table; diesel rows have one extra
        // column, so the date and image columns shift by d. Example: the date is column 4 for
        // energy and column 5 for diesel.
        for (int d = 0; d < 2; d++) {
            Cursor c = db.rawQuery("SELECT * FROM " + (d == 0 ? DbHelper.TABLE_NAME : DbHelper.TABLE_NAMEDIESEL), null);
            while (c.moveToNext()) {
                name.add(c.getString(1));
                pre.add(c.getString(2));
                rdg.add(c.getString(3));
                // Energy rows get an empty stock value so all six lists stay the same length for
                // the adapter.
                stock.add(d == 0 ? "" : c.getString(4));
                date.add(c.getString(4 + d));
                img.add(c.getString(5 + d));
            }
            c.close();
        }
        ((ListView) findViewById(R.id.lst_readings)).setAdapter(new DisplayAdapterCommon(this, name, pre, rdg, stock, date, img));
    }

    /**
     * Single-button dialog used for every outcome of Save; OK only closes it.
     */
    private void AlertDailogDisplay(String title, String contentpart1, int image) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        ((TextView) dialog.findViewById(R.id.titledialog)).setText(title);
        ((TextView) dialog.findViewById(R.id.textdialog)).setText(contentpart1);
        ((ImageView) dialog.findViewById(R.id.imagedialog)).setImageResource(image);
        dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
