/*
 * Tests the engineering complaints flow as supervisor mande. DashBoard's rl_wp tile opens a
 * pending list, a site is picked by spin_site position, and btn_view loads that site's complaints.
 * Tapping a row opens the details screen, where View Images shows a photo grid, btn_takephoto
 * starts ImagesSelectorActivity, and spin_status with a description drives the update. Loads
 * finish off the main thread, so waitFor polls the screen and its last dialog for an expected text
 * instead of idling once.
 */
package com.melmevio.vchteams.VCH;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.COMPLAINTS.ImagesSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Engineering complaints from DashBoard's tile: a site's pending list, a complaint's details, photos and status update. */
@RunWith(RobolectricTestRunner.class)
public class EngiComplaintsTest {
    @Before
    public void standIn() throws Exception {
        // Reset before each test, since one test changes a complaint's status and photos, and
        // another closes a complaint.
        StandIn.reset();
    }

    /** The supervisor's pending list for the site at this spinner position, once it shows the text. */
    static Activity list(int site, String shown) {
        Activity dash = App.login("mande", "mande123");
        App.click(dash, R.id.rl_wp);
        Activity list = App.next(dash);
        // Callers get the list back only after the expected text shows, so its rows are already
        // loaded.
        view(list, site, shown);
        return list;
    }

    static void view(Activity list, int site, String shown) {
        ((Spinner) list.findViewById(R.id.spin_site)).setSelection(site);
        App.click(list, R.id.btn_view);
        waitFor(list, shown);
    }

    /** Runs the main thread until the screen or its last dialog shows the text (loads run in AsyncTasks). */
    static void waitFor(Activity a, String text) {
        // Polls for up to 10000 ms in 20 ms steps, about 500 rounds. Each round idles the main
        // looper so that posted load results are applied, then checks both the screen and the
        // latest dialog.
        for (int waited = 0; waited < 10000; waited += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            if (App.texts(a).contains(text) || App.dialogTexts().contains(text)) {
                return;
            }
            App.sleep(20);
        }
        // The message lists what the screen and dialog showed instead, to tell a slow load from a
        // wrong one.
        throw new AssertionError(text + " not shown: " + App.texts(a) + App.dialogTexts());
    }

    static Activity row(Activity list, int i) {
        ((ListView) list.findViewById(R.id.list_pending_complaints)).performItemClick(null, i, i);
        return App.next(list);
    }

    /** Taps "View Images" and draws the photos the grid shows; closes it and gives their number. */
    static int photos(Activity details) {
        App.click(details, R.id.img_view);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        for (int i = 0; i < grid.getCount(); i++) {
            // Asking the adapter for each cell's view makes it build every photo cell, so a cell
            // that fails to build fails the test here.
            grid.getAdapter().getView(i, null, grid);
        }
        App.clickInDialog(R.id.rl_close);
        // The count is read from the same grid object after the dialog is closed.
        return grid.getCount();
    }

    static void update(Activity details, int status, String description) {
        ((Spinner) details.findViewById(R.id.spin_status)).setSelection(status);
        App.type(details, R.id.edtdesc, description);
        App.click(details, R.id.btn_save);
    }

    @Test
    public void listsASitesPendingComplaints() {
        // Site position 1 lists EC-0001 and EC-0002 but neither EC-0003 nor EC-0004; position 2
        // lists EC-0004 without EC-0001.
        Activity list = list(1, "EC-0001");
        List<String> t = App.texts(list);
        assertTrue(t.containsAll(Arrays.asList("EC-0002", "Chiller making noise", "Chiller 1", "Open", "Tarun Technician", "03/06/2025")));
        assertFalse(t.contains("EC-0003"));
        assertFalse(t.contains("EC-0004"));
        view(list, 2, "EC-0004");
        assertFalse(App.texts(list).contains("EC-0001"));
    }

    @Test
    public void updatesAComplaintsStatusWithAPhoto() throws Exception {
        Activity list = list(1, "EC-0001");
        Activity details = row(list, 0);
        assertTrue(App.texts(details).containsAll(Arrays.asList("EC-0001", "Open", "02/06/2025 18:00", "DG Set 1",
                "Block A / Ground Floor / Plant Room", "DG set not starting")));
        // EC-0001 starts with two photos, and after the update with one picked photo it has three.
        assertEquals(2, photos(details));

        App.click(details, R.id.btn_takephoto);
        Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(ImagesSelectorActivity.class.getName(), pick.getComponent().getClassName());
        File file = new File(details.getCacheDir(), "dg.png");
        FileOutputStream out = new FileOutputStream(file);
        // A real 40x30 PNG is written so that the path handed back points to a readable image.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selector_results", new ArrayList<String>(Arrays.asList(file.getPath()))));
        update(details, 2, "Battery replaced");
        waitFor(details, "Request Updated Successfully.");
        App.clickInDialog(R.id.dialogButtonOK);
        // OK on the success dialog finishes the details screen.
        assertTrue(details.isFinishing());

        // Reloading site 1 shows Work In Progress, the status saved above from position 2.
        view(list, 1, "Work In Progress");
        assertEquals(3, photos(row(list, 0)));
    }

    @Test
    public void updateNeedsStatusAndDescriptionAndAnOpenComplaint() {
        Activity list = list(1, "EC-0002");
        // Row 1 is EC-0002, which has no photos, so View Images only shows a message.
        Activity details = row(list, 1);
        App.click(details, R.id.img_view);
        assertTrue(App.dialogTexts().contains("Images are not available."));
        update(details, 0, "Bearing changed");
        assertTrue(App.dialogTexts().contains("Please Select any Status"));
        // A status alone is refused while the description is empty.
        update(details, 3, "");
        assertTrue(App.dialogTexts().contains("Please Enter any Description"));

        // A second details screen for the same complaint saves status 3 first, so the older
        // screen's later save gets Request Update Failure.
        Activity other = row(list, 1);
        update(other, 3, "Closed from another phone");
        waitFor(other, "Request Updated Successfully.");
        update(details, 3, "Bearing changed");
        waitFor(details, "Request Update Failure");
    }
}
