/*
 * Tests the tenant's complaint screens by driving the app as a user would through App: log in,
 * tap, type, then read what the screens show. Screens fill from work that finishes after a tap
 * returns, so checks on loaded data go through until, which idles the main looper and polls for up
 * to about fifteen seconds. rows, series and open read and follow the shared complaint list.
 * select, pictures and pick fill the new-complaint form, with pictures writing the files that
 * pick's picker lists.
 */
package com.melmevio.vchteams.VCH;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ShapeDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.COMPLAINTS.Complaints;
import com.melmevio.vchteams.VCH.COMPLAINTS.New_FacilityComplaint;
import com.melmevio.vchteams.VCH.COMPLAINTS.Pending_Facility_Complaint_Tenant;
import com.melmevio.vchteams.VCH.COMPLAINTS_Engi.SubComplaints;
import com.melmevio.vchteams.VCH.Tenant.Complaint_Details_Pending;
import com.melmevio.vchteams.VCH.Tenant.Complaint_Details_feedback;
import com.melmevio.vchteams.VCH.Tenant.Sub_Complaint_Tenant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The tenant's complaint home, raising a complaint with photos, open and closed complaint details, feedback. */
@RunWith(RobolectricTestRunner.class)
public class TenantComplaintsTest {
    @Before
    public void standIn() throws Exception {
        // Runs before every test, so each test logs in after StandIn.reset() rather than on
        // whatever an earlier test left behind.
        StandIn.reset();
    }

    @Test
    public void browse() throws Exception {
        Activity home = App.login("tenant", "tenant123");
        assertEquals(Sub_Complaint_Tenant.class, home.getClass());
        ListView list = rows(home);
        assertEquals(Arrays.asList("REQ-1004 Clear By Technician", "REQ-1003 Start Working", "REQ-1002 ReAssigned",
                "REQ-1001 Registered"), series(list));
        // Builds row 3 (REQ-1001) straight from the adapter with no recycled view, so its code
        // letter and status dot can be read even if the row is not on the screen.
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("N", ((TextView) row.findViewById(R.id.txt_code)).getText().toString());
        assertEquals(home.getResources().getColor(R.color.green),
                ((ShapeDrawable) ((ImageView) row.findViewById(R.id.img_status)).getDrawable()).getPaint().getColor());
        // Typing into the filter narrows the adapter: "tap" leaves one of the four rows, and
        // clearing the text brings all four back.
        App.type(home, R.id.myFilter, "tap");
        assertEquals(Arrays.asList("REQ-1002 ReAssigned"), series(list));
        App.type(home, R.id.myFilter, "");
        assertEquals(4, series(list).size());

        App.click(home, R.id.btn_closed);
        ListView closed = rows(home);
        assertEquals(Arrays.asList("REQ-1006 Closed", "REQ-1005 Closed"), series(closed));
        // the help desk closes REQ-1004 meanwhile; a swipe shows it
        new CallSoap().TFMComplaints_UpdateStatus_Image("", "1004", "", "9", "107", "", "", "", "", "", "1", "", "0", "0", "", "", " ");
        // The swipe is played by fetching SwipeRefreshLayout's private listener and calling
        // onRefresh, which is what a completed pull gesture triggers.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        // The reload finishes off the main thread, so the test waits for the third closed row; it
        // then sits after REQ-1006 and REQ-1005, at index 2.
        until(() -> series(closed).size() == 3);
        assertEquals("REQ-1004 Closed", series(closed).get(2));
    }

    @Test
    public void raiseWithTwoPhotos() throws Exception {
        Activity home = App.login("tenant", "tenant123");
        App.click(home, R.id.btn_Add);
        Activity pending = App.next(home);
        assertEquals(Pending_Facility_Complaint_Tenant.class, pending.getClass());
        App.click(pending, R.id.btn_Add);
        Activity form = App.next(pending);
        assertEquals(New_FacilityComplaint.class, form.getClass());
        select(form, R.id.spin_block, "Block A");
        select(form, R.id.spin_floor, "First Floor");
        select(form, R.id.spin_zone, "Office 101");
        select(form, R.id.spin_dept, "Plumbing");
        select(form, R.id.spin_issuetype, "Drain blocked");
        // no progress dialog is left over the form
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing());
        }
        App.type(form, R.id.edit_Description_newcompl, "Basin drain slow");
        // Three pictures are written and rows 0 and 2 are ticked, so the saved complaint should
        // carry exactly two photos, which the grid count below checks.
        pictures(3);
        pick(form, 0, 2);
        App.click(form, R.id.btn_Add_newComplaint);
        until(() -> App.dialogTexts().contains("Request Added Successfully."));
        App.clickInDialog(R.id.dialogButtonOK);
        assertEquals(SubComplaints.class, App.next(form).getClass());

        // Starting again from the launcher reopens the tenant's home, where the newly saved
        // complaint tops the list.
        Activity again = App.start();
        ListView list = rows(again);
        assertEquals("REQ-1009 Registered", series(list).get(0));
        Activity details = open(again, 0);
        until(() -> App.texts(details).containsAll(Arrays.asList("Basin drain slow", "Block A / First Floor / Office 101", "Plumbing",
                "Drain blocked")));
        assertEquals(2, ((GridView) photos(details, R.id.img_view).findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void openPendingDetails() throws Exception {
        Activity home = App.login("tenant", "tenant123");
        rows(home);
        Activity details = open(home, 0);
        assertEquals(Complaint_Details_Pending.class, details.getClass());
        until(() -> App.texts(details).containsAll(Arrays.asList("REQ-1004", "Clear By Technician", "Socket sparking in plant room",
                "Block A / Ground Floor / Plant Room", "Electrical", "Power socket fault", "Tarun Technician", "Socket replaced")));
        assertEquals(1, ((GridView) photos(details, R.id.img_view).findViewById(R.id.gridview)).getAdapter().getCount());
        assertEquals(1, ((GridView) photos(details, R.id.img_viewClear).findViewById(R.id.gridview)).getAdapter().getCount());
        details.onBackPressed();
        // Row 2 is REQ-1002, which has no photos, so its photo button ends in the warning dialog
        // rather than a grid.
        Activity other = open(home, 2);
        photos(other, R.id.img_view);
        assertEquals(Arrays.asList("Warning !", "Images are not available.", "DialogButtonOK"), App.dialogTexts());
    }

    /** Taps a photo button of the details screen: the tap returns before the photos arrive, then their dialog shows. */
    static Dialog photos(Activity details, int button) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        // press returns without idling the main looper, so the latest dialog must still be the one
        // from before; had the screen fetched the photos on the UI thread, their dialog would
        // already be showing here.
        App.press(details, button);
        assertSame("the screen waits for the photos on the UI thread", before, ShadowDialog.getLatestDialog());
        until(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateClosed() throws Exception {
        Activity home = App.login("tenant", "tenant123");
        App.click(home, R.id.btn_closed);
        rows(home);
        Activity f = open(home, 0);
        assertEquals(Complaint_Details_feedback.class, f.getClass());
        until(() -> App.texts(f).contains("Pantry drain blocked"));
        // Save is tapped three times to walk the form's checks in order: no rating first, then a
        // rating of 4 but no text, then both, which gives the thanks dialog.
        App.click(f, R.id.btn_feedback);
        App.click(f, R.id.btn_Save);
        assertTrue(App.dialogTexts().contains("Please Rate it."));
        ((RatingBar) f.findViewById(R.id.ratingbar)).setRating(4);
        App.click(f, R.id.btn_Save);
        assertTrue(App.dialogTexts().contains("Please Enter your feedback"));
        App.type(f, R.id.ed_feedback, "Fixed fast");
        App.click(f, R.id.btn_Save);
        assertTrue(App.dialogTexts().contains("Thank you for your Feedback"));
        App.clickInDialog(R.id.dialogButtonOK);
        Activity rated = App.next(f);
        until(() -> App.texts(rated).contains("Fixed fast"));
        assertEquals(4f, ((RatingBar) rated.findViewById(R.id.ratingbar)).getRating(), 0f);
        rated.onBackPressed();
        assertEquals(Sub_Complaint_Tenant.class, App.next(rated).getClass());
    }

    @Test
    public void formChecksPickerLimitAndBack() throws Exception {
        Activity home = App.login("tenant", "tenant123");
        App.click(home, R.id.btn_Add);
        Activity pending = App.next(home);
        App.click(pending, R.id.btn_Add);
        Activity form = App.next(pending);
        int[] spinners = {R.id.spin_block, R.id.spin_floor, R.id.spin_zone, R.id.spin_dept, R.id.spin_issuetype};
        String[] items = {"Block A", "Ground Floor", "Lobby", "Electrical", "Light not working"};
        String[] asks = {"Block", "Floor", "Zone", "Dept", "Issue Type"};
        // Each tap of Add fails on the first empty spinner; filling that spinner afterwards moves
        // the next tap on to the next check, in the order Block, Floor, Zone, Dept, Issue Type.
        for (int i = 0; i < spinners.length; i++) {
            App.click(form, R.id.btn_Add_newComplaint);
            assertTrue(App.dialogTexts().contains("Please Select any " + asks[i]));
            select(form, spinners[i], items[i]);
        }
        App.click(form, R.id.btn_Add_newComplaint);
        assertTrue(App.dialogTexts().contains("Please Enter any Description"));
        // 6 pictures ticked: the picker keeps 5
        pictures(6);
        pick(form, 0, 1, 2, 3, 4, 5);
        assertEquals(5, ((GridView) form.findViewById(R.id.gridview)).getAdapter().getCount());
        form.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity back = App.next(form);
        assertEquals(Pending_Facility_Complaint_Tenant.class, back.getClass());
        assertEquals("REQ-1004 Clear By Technician", series(rows(back)).get(0));
    }

    @Test
    public void homeBackAndLogout() throws Exception {
        Activity tenant = App.login("tenant", "tenant123");
        // Back on the tenant's home finishes it, yet its views stay attached, so the logout button
        // can still be tapped afterwards.
        tenant.onBackPressed();
        assertTrue(tenant.isFinishing());
        App.click(tenant, R.id.menu_logout);
        App.clickInDialog(R.id.dialogButtonOK);
        assertEquals(LoginActivity.class, App.next(tenant).getClass());

        // roles 1 and 7 come from DashBoard and go back to it
        Activity dash = App.login("helpdesk", "help123");
        App.click(dash, R.id.rl_roleRequest);
        Activity home = App.next(dash);
        assertEquals(Arrays.asList("REQ-1007 Work In Parking"), series(rows(home)));
        home.onBackPressed();
        assertEquals(DashBoard.class, App.next(home).getClass());
    }

    // --- helpers ---

    static void until(Callable<Boolean> done) throws Exception {
        // 750 rounds of idle plus a 20 ms sleep give about 15 seconds, the same limit App.next
        // uses.
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            App.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    static ListView rows(Activity a) throws Exception {
        // Waits until the list exists and its adapter has at least one row, since the list is
        // filled after data arrives; an empty list therefore times out.
        until(() -> {
            ListView l = a.findViewById(R.id.list_pending_complaints);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0;
        });
        return a.findViewById(R.id.list_pending_complaints);
    }

    /**
     * Each row becomes its complaint number and status joined by a space, e.g. "REQ-1004 Clear By
     * Technician".
     */
    static List<String> series(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Complaints c = (Complaints) list.getAdapter().getItem(i);
            out.add(c.getCompnum() + " " + c.getStatus());
        }
        return out;
    }

    static Activity open(Activity a, int row) {
        ListView l = a.findViewById(R.id.list_pending_complaints);
        // The row is clicked by adapter position with no row view, so it works even when that row
        // is scrolled off; the screen it starts is then opened by App.next.
        l.performItemClick(null, row, row);
        return App.next(a);
    }

    /** Picks the item of that text in a spinner of the form, as its drop-down does. */
    static void select(Activity form, int spinner, String text) throws Exception {
        Spinner s = form.findViewById(spinner);
        // The spinner's items may still be loading, so the search is retried until an item's text
        // matches exactly; setSelection without animation then picks it.
        until(() -> {
            for (int i = 0; i < s.getCount(); i++) {
                if (s.getItemAtPosition(i).toString().equals(text)) {
                    s.setSelection(i, false);
                    return true;
                }
            }
            return false;
        });
        // One more idle lets what the selection posts, such as loading the next spinner's items,
        // run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** n JPEG photos in the device's pictures. */
    static void pictures(int n) throws Exception {
        // Files go into a Harrow_Picture folder under the public pictures directory, named
        // IMG_0.jpg, IMG_1.jpg and so on.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Harrow_Picture");
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // Adding i gives each picture a different blue: 0xff336699 for the first, 0xff33669e
            // for the sixth.
            b.eraseColor(0xff336699 + i);
            FileOutputStream out = new FileOutputStream(new File(dir, "IMG_" + i + ".jpg"));
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        }
    }

    /** Opens the form's picker, ticks those rows of the device's pictures, and hands the picker's answer to the form. */
    static void pick(Activity form, int... rows) {
        // Camera and storage permissions are granted first, so the tap opens the picker instead of
        // stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        App.click(form, R.id.btn_takephoto);
        Activity picker = App.next(form);
        ListView list = picker.findViewById(R.id.list);
        for (int row : rows) {
            list.performItemClick(null, row, row);
        }
        App.click(picker, R.id.btn_ok);
        // The picker and the form run as separately built activities, so the picker's result code
        // and data are handed back to the form by hand, matched through the intent that started
        // the picker.
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
