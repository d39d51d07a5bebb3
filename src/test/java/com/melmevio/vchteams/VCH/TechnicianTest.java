/*
 * Drives the technician's screens under Robolectric against the seeded SOAP server that StandIn
 * runs. home logs in as "tech" and opens the complaints tile, details opens a list row, and ok
 * confirms a result dialog; each returns the activity started next through App.next. Because
 * server answers arrive asynchronously, every read first waits with until or rows from
 * TenantComplaintsTest. Accepting, rejecting and clearing change statuses on the server, so each
 * test relies on StandIn.reset() to restore the seed. Row indexes follow the list order checked in
 * listAndLogout: row 2 is REQ-1003 and row 3 is REQ-1002.
 */
package com.melmevio.vchteams.VCH;

import static com.melmevio.vchteams.VCH.TenantComplaintsTest.open;
import static com.melmevio.vchteams.VCH.TenantComplaintsTest.rows;
import static com.melmevio.vchteams.VCH.TenantComplaintsTest.series;
import static com.melmevio.vchteams.VCH.TenantComplaintsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.TextView;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.Technician.Complaint_Accept2;
import com.melmevio.vchteams.VCH.Technician.Complaint_Details_AcceptOrReject;
import com.melmevio.vchteams.VCH.Technician.Complaint_Reject;
import com.melmevio.vchteams.VCH.Technician.Sub_Complaint_Technician;
import com.melmevio.vchteams.VCH.TryStock.Complaint_Stock;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The technician's complaint home, accept, reject (put on hold), completing a started job with stock used. */
@RunWith(RobolectricTestRunner.class)
public class TechnicianTest {
    @Before
    public void standIn() throws Exception {
        StandIn.reset();
    }

    /** The technician's home, from DashBoard's tile. */
    static Activity home(Activity dash) {
        // The tile starts the technician's list screen, which App.next then returns.
        App.click(dash, R.id.rl_complaints);
        return App.next(dash);
    }

    static Activity home() {
        return home(App.login("tech", "tech123"));
    }

    /** Waits for the dialog text, taps its OK and opens the screen that starts. */
    static Activity ok(Activity a, String text) throws Exception {
        // The save's answer comes back off the main thread, so the OK button is only tapped once
        // the expected message is in the dialog.
        until(() -> App.dialogTexts().contains(text));
        App.clickInDialog(R.id.dialogButtonOK);
        return App.next(a);
    }

    static Activity details(Activity home, int row, String shown) throws Exception {
        // Waits for the list to fill, so the row click does not land on an empty adapter.
        rows(home);
        Activity d = open(home, row);
        // The detail screen loads its data after it opens; waiting for a known text ensures its
        // fields are filled before the caller reads or taps them.
        until(() -> App.texts(d).contains(shown));
        return d;
    }

    @Test
    public void listAndLogout() throws Exception {
        Activity home = home();
        assertEquals(Sub_Complaint_Technician.class, home.getClass());
        // Only the four seeded complaints assigned to this technician show, with the highest
        // number first.
        assertEquals(Arrays.asList("REQ-1007 Work In Parking", "REQ-1004 Clear By Technician", "REQ-1003 Start Working",
                "REQ-1002 ReAssigned"), series(rows(home)));
        App.type(home, R.id.myFilter, "1007");
        App.type(home, R.id.myFilter, "");
        // Clearing the filter after typing "1007" must bring back all four rows.
        assertEquals(4, series(rows(home)).size());
        App.click(home, R.id.menu_logout);
        App.clickInDialog(R.id.dialogButtonOK);
        assertEquals(LoginActivity.class, App.next(home).getClass());
    }

    @Test
    public void accept() throws Exception {
        Activity d = details(home(), 3, "REQ-1002");
        assertEquals(Complaint_Details_AcceptOrReject.class, d.getClass());
        assertTrue(App.texts(d).containsAll(Arrays.asList("Washroom tap leaking", "Block A / First Floor / Office 101", "Please attend today")));
        // radioButton1 is accept; the save is then confirmed by a dialog that leads back to the
        // home list.
        App.click(d, R.id.radioButton1);
        App.click(d, R.id.btn_save);
        Activity home = ok(d, "Request Accept Successfully");
        // REQ-1002 moves from ReAssigned to Start Working, and REQ-1004 no longer shows in the
        // list.
        assertEquals(Arrays.asList("REQ-1007 Work In Parking", "REQ-1003 Start Working", "REQ-1002 Start Working"), series(rows(home)));
    }

    @Test
    public void rejectWithReasons() throws Exception {
        Activity d = details(home(), 3, "REQ-1002");
        // radioButton2 is reject; saving opens the separate Complaint_Reject screen rather than a
        // dialog.
        App.click(d, R.id.radioButton2);
        App.click(d, R.id.btn_save);
        Activity r = App.next(d);
        assertEquals(Complaint_Reject.class, r.getClass());
        until(() -> App.texts(r).contains("REQ-1002"));
        App.click(r, R.id.checkBox1);
        App.click(r, R.id.checkBox3);
        App.type(r, R.id.txt_ClearDescription, "Washer not in store");
        App.click(r, R.id.btn_save);
        // A rejection puts the job on hold: the dialog says WIP and the list status becomes Work
        // In Parking.
        Activity home = ok(r, "Request WIP Successfully");
        assertEquals("REQ-1002 Work In Parking", series(rows(home)).get(2));
        Activity again = details(home, 2, "REQ-1002");
        // The stored reason is the ticked checkbox labels joined by a newline, in tick order. The
        // labels are read from the reject screen, so a wording change there does not break the
        // check.
        assertTrue(App.texts(again).containsAll(Arrays.asList(HelpdeskTest.text(r, R.id.checkBox1) + "\n" + HelpdeskTest.text(r, R.id.checkBox3), "Washer not in store")));
    }

    @Test
    public void completeWithOneStockItem() throws Exception {
        Activity home = home();
        // REQ-1003 is already Start Working, so its row opens Complaint_Accept2 instead of the
        // accept-or-reject screen.
        Activity job = details(home, 2, "REQ-1003");
        assertEquals(Complaint_Accept2.class, job.getClass());
        assertTrue(App.texts(job).containsAll(Arrays.asList("Start Working", "Office AC not cooling", "Block A / First Floor / Office 101",
                "HVAC", "Breakdown")));
        App.click(job, R.id.btn_stock);
        Activity stock = App.next(job);
        assertEquals(Complaint_Stock.class, stock.getClass());
        assertTrue(App.texts(stock).contains("REQ-1003"));
        TenantComplaintsTest.select(stock, R.id.spin_Stock, "AC filter");
        App.type(stock, R.id.txt_enterqty, "2");
        App.click(stock, R.id.btn_add);
        // A valid add puts a row with the item and its quantity on the screen and raises no
        // warning dialog.
        assertTrue(App.texts(stock).containsAll(Arrays.asList("AC filter", "2")) && App.dialogTexts().isEmpty());
        App.click(stock, R.id.btn_save);
        // Saving stock keeps the status at Start Working and returns to the home list.
        home = ok(stock, "Request Start Working Successfully");

        // On the refreshed home, REQ-1003 sits at row 1.
        job = details(home, 1, "REQ-1003");
        App.click(job, R.id.spin_incident);
        // The spinner opens a list dialog of technicians; the first one is ticked and confirmed
        // with the positive button.
        AlertDialog techs = (AlertDialog) ShadowDialog.getLatestDialog();
        techs.getListView().performItemClick(null, 0, 0);
        techs.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.click(job, R.id.btn_takephoto);
        // A 40x30 PNG in the cache directory serves as the photo the picker returns.
        File file = new File(job.getCacheDir(), "ahu.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // the picker's answer, as ImagesSelectorActivity gives it
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The result reaches the screen's onActivityResult as a one-path list under
        // "selector_results", answering the picker intent it started for a result.
        shadowOf(job).receiveResult(shadowOf(job).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selector_results", new ArrayList<String>(Arrays.asList(file.getPath()))));
        App.type(job, R.id.txt_ClearDescription, "Filter changed");
        App.click(job, R.id.btn_save);
        home = ok(job, "Request Clear Successfully");
        // A cleared job leaves the active list, so only the on-hold REQ-1007 remains.
        assertEquals(Arrays.asList("REQ-1007 Work In Parking"), series(rows(home)));

        // A fresh start from the stored login, followed by the tile, shows the full list again,
        // where the cleared REQ-1003 is at row 2.
        Activity cleared = details(home(App.start()), 2, "REQ-1003");
        assertTrue(App.texts(cleared).containsAll(Arrays.asList("Clear By Technician", "Nina Newcomer", "Filter changed")));
        App.click(cleared, R.id.img_viewClear);
        // The clearing photos load asynchronously, so the test waits for the grid to appear before
        // counting one image.
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.gridview) != null);
        assertEquals(1, ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview)).getCount());
    }

    @Test
    public void checks() throws Exception {
        Activity home = home();
        Activity d = details(home, 3, "REQ-1002");
        // Saving with neither radio button ticked only warns and stays on the screen.
        App.click(d, R.id.btn_save);
        assertTrue(App.dialogTexts().contains("Please Select Job ?"));
        App.click(d, R.id.img_view);
        until(() -> App.dialogTexts().contains("Images are not available."));
        App.click(d, R.id.radioButton2);
        App.click(d, R.id.btn_save);
        Activity r = App.next(d);
        until(() -> App.texts(r).contains("REQ-1002"));
        App.click(r, R.id.btn_save);
        assertTrue(App.dialogTexts().contains("Please Select any Reason?"));
        // the seventh reason alone is a reason
        App.click(r, R.id.checkBox7);
        App.click(r, R.id.btn_save);
        assertTrue(App.dialogTexts().contains("Please Enter any Description ?"));
        // Unticking the seventh and ticking the second still fails on the empty description, so
        // the description is required whichever single reason is ticked.
        App.click(r, R.id.checkBox7);
        App.click(r, R.id.checkBox2);
        App.click(r, R.id.btn_save);
        assertTrue(App.dialogTexts().contains("Please Enter any Description ?"));

        Activity job = details(home, 2, "REQ-1003");
        App.click(job, R.id.img_view);
        assertTrue(App.dialogTexts().contains("Images are not available."));
        App.click(job, R.id.btn_stock);
        Activity stock = App.next(job);
        TenantComplaintsTest.select(stock, R.id.spin_Stock, "LED tube 18W");
        // An add with an empty quantity warns first.
        App.click(stock, R.id.btn_add);
        assertTrue(App.dialogTexts().contains("Please Enter Qty.  "));
        // 11 is more than the stock shown as available for this item, so the add is refused.
        App.type(stock, R.id.txt_enterqty, "11");
        App.click(stock, R.id.btn_add);
        assertTrue(App.dialogTexts().contains("Please less than available Qty.  "));
        // A refused add leaves the added-quantity field empty.
        assertEquals("", ((TextView) stock.findViewById(R.id.txt_Qtyone)).getText().toString());
    }
}
