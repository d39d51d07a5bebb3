/*
 * Robolectric tests for PPM. They cover the schedule screen with its site spinner and date range,
 * the expandable list of parent equipment, the checklist reached with or without a QR scan, the
 * visit with remark and signature, and the sync. The flow runs ppm(), rows(), start(),
 * checklistDone(), then sign() or back(), then sync(). step(), await() and date() are also used by
 * HistoryTest, and images() counts the photos stored for a schedule in PPM_SqlDb.
 */
package com.melmevio.vchteams.VCH;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.PPM.CheckPPM;
import com.melmevio.vchteams.VCH.PPM.PPM_SqlDb;
import com.melmevio.vchteams.VCH.PPM.PPM_monthfragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** PPM from the dashboard tile: monthly schedule, checklist (QR or not), visit and signature, sync. */
@RunWith(RobolectricTestRunner.class)
public class PpmTest {
    @Before
    public void standIn() throws Exception {
        StandIn.reset();
    }

    static void step() {
        // Runs 100 ms of main-looper time, then sleeps 20 ms of real time so work on other threads
        // can post its results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        App.sleep(20);
    }

    /** Runs the main thread until the screen or its last dialog shows the text. */
    static void await(Activity a, String text) {
        // Up to 200 steps, about 20 s of looper time and 4 s of real time. Each step searches the
        // screen's texts and the last dialog's texts together.
        for (int i = 0; i < 200; i++) {
            step();
            if ((App.texts(a) + "" + App.dialogTexts()).contains(text)) {
                return;
            }
        }
        // The failure message shows everything on screen and in the dialog.
        throw new AssertionError(text + " not shown: " + App.texts(a) + App.dialogTexts());
    }

    /** The technician's PPM screen, from the dashboard's PPM tile. */
    static Activity ppm() {
        Activity dash = App.login("tech", "tech123");
        // Opens the PPM tile from the technician's dashboard.
        App.click(dash, R.id.rl_ppm);
        return App.next(dash);
    }

    /** Picks VCH Tower A and taps View. */
    static void view(Activity ppm) {
        // The step before lets the spinner load its sites; the step after lets the selection take
        // effect before View.
        step();
        ((Spinner) ppm.findViewById(R.id.spin_site)).setSelection(1);
        step();
        App.click(ppm, R.id.btn_view);
    }

    /** View, then the first parent equipment (Chiller 1) expanded: its schedules as rows. */
    static ListView rows(Activity ppm) {
        view(ppm);
        await(ppm, "Chiller 1");
        ((ExpandableListView) ppm.findViewById(R.id.lvmonth_ppmexpandable)).performItemClick(null, 0, 0);
        ListView rows = (ListView) ppm.findViewById(R.id.lvmonth_ppm);
        await(ppm, "CH-01");
        // Waits up to 100 more steps for the list's adapter to be set.
        for (int i = 0; i < 100 && rows.getAdapter() == null; i++) {
            step();
        }
        return rows;
    }

    /** Taps a row, then Start, then an option: 0 with QR scanner, 1 without. */
    static void start(Activity ppm, int row, int option) {
        rows(ppm).performItemClick(null, row, row);
        // The row tap shows a dialog holding Start; that click then shows a list dialog of
        // options.
        App.clickInDialog(R.id.btnstart);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(option);
    }

    static View item(Activity checklist, int position, int id) {
        // A step first lets the RecyclerView lay out its rows.
        step();
        return ((RecyclerView) checklist.findViewById(R.id.chklistvw)).getChildAt(position).findViewById(id);
    }

    /** A row's checklist without QR scanner, its first point ticked and saved; gives the visit that follows. */
    static Activity checklistDone(Activity ppm, int row) {
        start(ppm, row, 1);
        Activity checklist = App.next(ppm);
        item(checklist, 0, R.id.chkbx).performClick();
        App.click(checklist, R.id.btnChkSave);
        // Confirms the save, which leads on to the visit screen.
        App.clickInDialog(R.id.dialogButtonOK);
        return App.next(checklist);
    }

    /** From the visit back to the PPM screen (its menu). */
    static Activity back(Activity visit) {
        // The visit's menu item returns to the PPM screen.
        shadowOf(visit).clickMenuItem(R.id.action_settingseg);
        return App.next(visit);
    }

    static Activity sign(Activity visit) {
        // A remark is needed before Add; refusals shows "Please Enter Remark" without one.
        App.type(visit, R.id.remark, "Belts replaced");
        App.click(visit, R.id.btn_Add);
        App.clickInDialog(R.id.dialogButtonOK);
        return App.next(visit);
    }

    static void sync(Activity ppm, String answer) {
        App.click(ppm, R.id.btnSynch);
        await(ppm, answer);
    }

    static void pickDate(Activity ppm, int id, int days) {
        App.click(ppm, id);
        Calendar c = Calendar.getInstance();
        // The day offset is added to today, e.g. -45 gives 45 days ago.
        c.add(Calendar.DATE, days);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Confirms the picked date through the dialog's positive button.
        d.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        step();
    }

    /** What the camera would hand the month fragment's scanner. */
    static void scan(Activity ppm, String code) {
        ((PPM_monthfragment) ((AppCompatActivity) ppm).getSupportFragmentManager().findFragmentById(R.id.container_body))
                .handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
    }

    static String date(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        // Formats as day/month/year; date(-5) is the date five days ago, as the lists show it.
        return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
    }

    static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    static int images(int scheduleId) {
        // Counts the IMAGE_PPM rows with STATUSID '11' for the schedule; the cursor is closed
        // before returning.
        Cursor c = new PPM_SqlDb(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT IMG_NAMEONE FROM IMAGE_PPM WHERE STATUSID='11' AND SCH_ID=?", new String[]{"" + scheduleId});
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void scheduleListsTheSitesParentEquipmentInTheRangeAndTheirScheduledEquipment() {
        Activity ppm = ppm();
        ListView rows = rows(ppm);
        String texts = App.texts(ppm).toString();
        // Each parent row shows the equipment name and frequency joined by this fixed spacing.
        assertTrue(texts, texts.contains("Chiller 1    :        Monthly") && texts.contains("DG Set 1    :        Quarterly"));
        assertTrue(App.rowTexts(rows).containsAll(Arrays.asList("CH-01", "FP-01", "LF-01", "Assigned", "Registered", "Tarun Technician")));
        // AHU is not shown, and the monthly DG Set 1 schedule belongs only to the older range
        // checked below.
        assertFalse(texts.contains("AHU") || texts.contains("DG Set 1    :        Monthly"));

        // from 45 days ago the range ends 15 days later: only the older schedule
        pickDate(ppm, R.id.ed_fromDate, -45);
        // Picking a From date fills the To date 15 days later: -45 gives -30.
        assertEquals(date(-30), text(ppm, R.id.ed_toDate));
        App.click(ppm, R.id.btn_view);
        await(ppm, "DG Set 1    :        Monthly");
        assertFalse(App.texts(ppm).toString().contains("Chiller 1"));

        // the To date must be within 15 days after the From date
        pickDate(ppm, R.id.ed_toDate, -29);
        assertTrue(App.dialogTexts().contains("Date should be within 15 Days "));
        assertEquals("", text(ppm, R.id.ed_toDate));
        // -46 falls before the From date and is refused the same way.
        pickDate(ppm, R.id.ed_toDate, -46);
        assertTrue(App.dialogTexts().contains("Date should be within 15 Days "));
        assertEquals("", text(ppm, R.id.ed_toDate));
    }

    @Test
    public void checklistThroughQrScannerIsSavedForTheSync() throws Exception {
        Activity ppm = ppm();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        start(ppm, 0, 0);
        // Row 0 is CH-01's schedule, so its equipment 502 is accepted; refusals shows 503 refused
        // on that row.
        scan(ppm, "EquipmentId:502");
        Activity checklist = App.next(ppm);
        assertTrue(App.texts(checklist).containsAll(Arrays.asList("Clean condenser tubes", "Chilled water outlet temperature")));

        item(checklist, 0, R.id.chkbx).performClick();
        EditText observation = (EditText) item(checklist, 1, R.id.edtrmrkober);
        observation.requestFocus();
        observation.setText("7 C");
        // The picker's result is fed back with the photo's path under "selector_results", as the
        // gallery would return it.
        File photo = App.picture(checklist, File.createTempFile("ppm", ".jpg"));
        App.click(checklist, R.id.btn_photo);
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(photo.getPath());
        shadowOf(checklist).receiveResult(shadowOf(checklist).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selector_results", picked));
        App.click(checklist, R.id.btnChkSave);
        assertEquals("Checklist saved.", App.dialogTexts().get(1));
        App.clickInDialog(R.id.dialogButtonOK);

        List<CheckPPM> saved = new PPM_SqlDb(RuntimeEnvironment.getApplication()).getChecklist(601, 502, 104);
        // Row 1 was not ticked, yet it is stored as selected once it has an observation.
        assertTrue(saved.get(0).isSelected() && saved.get(1).isSelected());
        assertEquals("7 C", saved.get(1).getobservation());
        // The photo is stored as one image for schedule 601.
        assertEquals(1, images(601));

        ppm = back(App.next(checklist));
        rows(ppm).performItemClick(null, 0, 0);
        // After the save the row reads "Check List Done", and tapping it again is refused.
        assertTrue(App.texts(ppm).contains("Check List Done"));
        assertEquals("PPM checklist is already done.", App.dialogTexts().get(1));
    }

    @Test
    public void visitWithSignatureClosesThePpm() {
        Activity sign = sign(checklistDone(ppm(), 0));
        View pad = sign.findViewById(R.id.signpad);
        // A down then a move event draws one stroke on the pad, enough to count as signed.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 80, 40, 0));
        App.click(sign, R.id.btn_save);
        // The signature is stored as one image for schedule 601.
        assertEquals(1, images(601));
        Activity ppm = App.next(sign);
        rows(ppm);
        assertTrue(App.texts(ppm).contains("Closed"));
    }

    @Test
    public void syncUploadsTheChecklistsThenAnswersAlreadySynchronized() {
        // Row 1 (FP-01) is completed and then synchronized.
        Activity ppm = back(checklistDone(ppm(), 1));
        sync(ppm, "Synchronization is Successfull");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ppm = back(checklistDone(App.next(ppm), 0));
        // FP-01's checklist, synchronized and gone from the phone, is done on the server
        rows(ppm).performItemClick(null, 1, 1);
        assertEquals("PPM checklist is already done.", App.dialogTexts().get(1));
        // another device synchronized the same CH-01 checklist point first
        new CallSoap().Insert_PPMCheckList("1", "601", "502", "1", "Clean condenser tubes", "true", "", "11", "103",
                date(0), "10:00:00", "104", "1", "");
        // Point 1 of schedule 601, already sent by technician 103, is answered "Already
        // Synchronized".
        sync(ppm, "Already Synchronized");
    }

    @Test
    public void refusals() {
        Activity ppm = ppm();
        // With no checklist saved, sync answers "No Data is available".
        sync(ppm, "No Data is available");
        App.clickInDialog(R.id.dialogButtonOK);

        // Row 2 (LF-01) has no checklist.
        rows(ppm).performItemClick(null, 2, 2);
        assertEquals("Checklist is not available.", App.dialogTexts().get(1));
        App.clickInDialog(R.id.dialogButtonOK);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        start(ppm, 0, 0);
        scan(ppm, "EquipmentId:503");
        assertEquals("Wrong Equipment.", App.dialogTexts().get(1));
        App.clickInDialog(R.id.dialogButtonOK);

        // Dismissing the refusal leaves a new PPM screen to continue on.
        ppm = App.next(ppm);
        start(ppm, 1, 1);
        Activity checklist = App.next(ppm);
        App.click(checklist, R.id.btnChkSave);
        assertEquals("Please Fill the Checklist", App.dialogTexts().get(1));
        // A refused save stores nothing for schedule 602.
        assertTrue(new PPM_SqlDb(checklist).getChecklist(602, 503, 104).isEmpty());

        App.clickInDialog(R.id.dialogButtonOK);
        item(checklist, 0, R.id.chkbx).performClick();
        App.click(checklist, R.id.btnChkSave);
        App.clickInDialog(R.id.dialogButtonOK);
        Activity visit = App.next(checklist);
        App.click(visit, R.id.btn_Add);
        assertEquals("Please Enter Remark", App.dialogTexts().get(1));
        Activity sign = sign(visit);
        App.click(sign, R.id.btn_save);
        // Saving without a stroke is refused with a toast, and no image is stored for 602.
        assertEquals("Please sign", ShadowToast.getTextOfLatestToast());
        assertEquals(0, images(602));
    }
}
