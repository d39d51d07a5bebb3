/*
 * Drives the AMC screens under Robolectric from the dashboard's AMC tile, through the helper chain
 * amc, rows, start and checklistDone. It also uses PpmTest's helpers for waiting, list items,
 * going back, signing and syncing. Results are read in three places: dialog texts, AMC_SqlDb
 * tables counted with count, and the visit list that status fetches through CallSoap. Each test
 * starts from StandIn.reset(), so the ids used here (visits 701 to 703, equipment 502) hold in
 * every test.
 */
package com.melmevio.vchteams.VCH;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.AMC.AMCCaptureSignature;
import com.melmevio.vchteams.VCH.AMC.AMCCheckListActivity;
import com.melmevio.vchteams.VCH.AMC.AMC_Assigned;
import com.melmevio.vchteams.VCH.AMC.AMC_SqlDb;
import com.melmevio.vchteams.VCH.AMC.AMC_monthfragment;
import com.melmevio.vchteams.VCH.AMC.CheckAMC;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** AMC from the dashboard tile: visit list, checklist (QR or not), visit and signature, sync (PpmTest's helpers: the twin screens). */
@RunWith(RobolectricTestRunner.class)
public class AmcTest {
    @Before
    public void standIn() throws Exception {
        StandIn.reset();
    }

    /** The technician's AMC screen, from the dashboard's AMC tile. */
    static Activity amc() {
        // Logs tech in and taps the AMC tile, so each call starts with a new login.
        Activity dash = App.login("tech", "tech123");
        App.click(dash, R.id.rl_amc);
        return App.next(dash);
    }

    /** The visits, once loaded: CH-01 (EquipAmcId 701), DG-01 (702), LF-01 (703, unassigned). */
    static ListView rows(Activity amc) {
        // Waiting for CH-01 makes row positions usable at once: 0 is CH-01, 1 is DG-01, 2 is
        // LF-01.
        PpmTest.await(amc, "CH-01");
        return (ListView) amc.findViewById(R.id.listmonppm);
    }

    /** Taps a row, then Start, then an option: 0 with QR scanner, 1 without. */
    static void start(Activity amc, int row, int option) {
        // Passes no view, with position and id both set to row.
        rows(amc).performItemClick(null, row, row);
        App.clickInDialog(R.id.btnstart);
        // Picks from the latest dialog, so nothing may open another dialog between Start and this
        // tap.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(option);
    }

    /** A row's checklist without QR scanner, its first point ticked and saved; gives the visit that follows. */
    static Activity checklistDone(Activity amc, int row) {
        start(amc, row, 1);
        Activity checklist = App.next(amc);
        PpmTest.item(checklist, 0, R.id.chkbx).performClick();
        App.click(checklist, R.id.btnChkSave);
        // OK on the "Checklist saved." message comes before App.next, which then gives the visit
        // screen.
        App.clickInDialog(R.id.dialogButtonOK);
        return App.next(checklist);
    }

    /**
     * Feeds a QR result straight to the fragment in container_body, as the scanner would; codes
     * read EquipmentId:<id>, and CH-01 takes 502.
     */
    static void scan(Activity amc, String code) {
        ((AMC_monthfragment) ((AppCompatActivity) amc).getSupportFragmentManager().findFragmentById(R.id.container_body))
                .handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
    }

    static int count(String sql) {
        // Counts the rows the query returns and closes the cursor before returning.
        Cursor c = new AMC_SqlDb(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /** A visit's status on the server, read as the visit list reads it. */
    static String status(int equipAmcId) throws Exception {
        // Reads the visits of user 104 from 15 days ago up to today; the result is null when no
        // visit has the id.
        JSONArray visits = new JSONArray(new CallSoap().GetAMCMonthly(104L, PpmTest.date(-15), PpmTest.date(0)));
        for (int i = 0; i < visits.length(); i++) {
            if (visits.getJSONObject(i).getInt("EquipAmcId") == equipAmcId) {
                return visits.getJSONObject(i).getString("ComplaintStatus");
            }
        }
        return null;
    }

    @Test
    public void visitListShowsTheLast15DaysVisitsAtTheUsersSites() {
        Activity amc = amc();
        List<String> texts = App.rowTexts(rows(amc));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("CH-01", "DG-01", "LF-01", "Assigned", "Registered",
                "Tarun Technician", "AMC-801", PpmTest.date(-3))));
        // AH-01 is at another site, FP-01's visit was 30 days ago
        assertFalse(texts.contains("AH-01") || texts.contains("FP-01"));
        // the visits of this month are kept on the phone
        assertEquals(1, count("SELECT * FROM PPM_EQUIPMENT WHERE SCHEDULE_ID = 702 AND STATUS = 'Assigned' AND CBY = 104"));
    }

    @Test
    public void checklistWithoutQrIsSavedForTheSyncAndItsPhotoSent() throws Exception {
        Activity amc = amc();
        start(amc, 0, 1);
        Activity checklist = App.next(amc);
        assertTrue(App.texts(checklist).containsAll(Arrays.asList("Check compressor oil level", "Condenser approach temperature")));

        PpmTest.item(checklist, 0, R.id.chkbx).performClick();
        EditText observation = (EditText) PpmTest.item(checklist, 1, R.id.edtrmrkober);
        observation.requestFocus();
        observation.setText("3 C");
        App.click(checklist, R.id.btn_photo);
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(App.picture(checklist, File.createTempFile("amc", ".jpg")).getPath());
        // Answers the activity's picker request with one temporary jpg path under
        // selector_results, as a picker returning OK would.
        shadowOf(checklist).receiveResult(shadowOf(checklist).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selector_results", picked));
        App.click(checklist, R.id.btnChkSave);
        assertEquals("Checklist saved.", App.dialogTexts().get(1));
        // the stand-in stored the photo for the visit's ticket (ComplaintId 801)
        assertEquals("1", AMCCheckListActivity.PPM_Sign_Result);
        // Visit 701 with equipment 502: the second point counts as selected even though only its
        // observation was typed.
        List<CheckAMC> saved = new AMC_SqlDb(checklist).getChecklist(701, 502, 0);
        assertTrue(saved.get(0).isSelected() && saved.get(1).isSelected());
        assertEquals("3 C", saved.get(1).getobservation());
        // Both saved points carry STATUS_ID 11 until a sync empties the table.
        assertEquals(2, count("SELECT * FROM PPM_CHECKLIST WHERE STATUS_ID = 11"));

        App.clickInDialog(R.id.dialogButtonOK);
        amc = PpmTest.back(App.next(checklist));
        rows(amc).performItemClick(null, 0, 0);
        // Back on the list, the row now reads Check List Done, and tapping it again is refused.
        assertTrue(App.texts(amc).contains("Check List Done"));
        assertEquals("AMC checklist is already done.", App.dialogTexts().get(1));
    }

    @Test
    public void visitWithSignatureClosesTheVisit() throws Exception {
        Activity sign = PpmTest.sign(checklistDone(amc(), 0));
        assertEquals(AMCCaptureSignature.class, sign.getClass());
        View pad = sign.findViewById(R.id.signpad);
        // One stroke from (10,10) to (80,40) puts a signature on the pad before Save.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 80, 40, 0));
        App.click(sign, R.id.btn_save);
        // The signature is stored for equipment 502 with STATUS_ID 6, and the server's visit 701
        // turns Closed.
        assertEquals(1, count("SELECT * FROM SIGNATURE_PPM WHERE EQUIP_ID = 502 AND STATUS_ID = 6 AND CBy = 104"));
        assertEquals("Closed", status(701));
        assertEquals(AMC_Assigned.class, App.next(sign).getClass());
    }

    @Test
    public void syncUploadsTheChecklistsThenAnswersAlreadySynchronized() throws Exception {
        Activity amc = PpmTest.back(checklistDone(amc(), 0));
        PpmTest.sync(amc, "Synchronization is Successfull");
        // After a successful sync the server holds Check List Done for 701, and the phone's
        // checklist table is empty.
        assertEquals("Check List Done", status(701));
        assertEquals(0, count("SELECT * FROM PPM_CHECKLIST"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        amc = PpmTest.back(checklistDone(App.next(amc), 1));
        // another device synchronized the same DG-01 point (13) of visit 702 first
        new CallSoap().Insert_TPMCheckList(702, 1, 1, "", 13, "", 104);
        PpmTest.sync(amc, "Already Synchronized");
    }

    @Test
    public void refusals() throws Exception {
        Activity amc = amc();
        // With no checklist saved, sync refuses.
        PpmTest.sync(amc, "No Data is available");
        App.clickInDialog(R.id.dialogButtonOK);

        // LF-01 at row 2 has no checklist.
        rows(amc).performItemClick(null, 2, 2);
        assertEquals("Checklist is not available.", App.dialogTexts().get(1));
        App.clickInDialog(R.id.dialogButtonOK);

        // Camera permission is granted before choosing the QR option, so the scanner path is
        // taken.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        start(amc, 0, 0);
        // 501 is not CH-01's equipment, so the checklist opens only after 502.
        scan(amc, "EquipmentId:501");
        assertEquals("Wrong Equipment.", App.dialogTexts().get(1));
        App.clickInDialog(R.id.dialogButtonOK);
        scan(amc, "EquipmentId:502");
        Activity checklist = App.next(amc);
        // Saving with nothing ticked is refused and stores nothing.
        App.click(checklist, R.id.btnChkSave);
        assertEquals("Please Fill the Checklist", App.dialogTexts().get(1));
        assertEquals(0, count("SELECT * FROM PPM_CHECKLIST"));

        App.clickInDialog(R.id.dialogButtonOK);
        PpmTest.item(checklist, 0, R.id.chkbx).performClick();
        App.click(checklist, R.id.btnChkSave);
        App.clickInDialog(R.id.dialogButtonOK);
        Activity visit = App.next(checklist);
        // A visit saved without a remark is refused.
        App.click(visit, R.id.btn_Add);
        assertEquals("Please Enter Remark", App.dialogTexts().get(1));
    }
}
