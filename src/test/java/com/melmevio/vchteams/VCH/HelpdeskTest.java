/*
 * Tests the help desk's complaint screens as user helpdesk. The helpers first raise a request
 * through the dashboard's rl_roleRequest screens, and its saving leads to the SubComplaints menu
 * with pending, cleared and closed counts. From the pending list a request's details screen
 * assigns a technician with a date and time. Cleared and closed requests open read-only details,
 * and a closed one takes feedback. Row reading, opening, spinner choice and waiting come from
 * TenantComplaintsTest's open, rows, select, series and until; the technician's side comes from
 * TechnicianTest.
 */
package com.melmevio.vchteams.VCH;

import static com.melmevio.vchteams.VCH.TenantComplaintsTest.open;
import static com.melmevio.vchteams.VCH.TenantComplaintsTest.rows;
import static com.melmevio.vchteams.VCH.TenantComplaintsTest.select;
import static com.melmevio.vchteams.VCH.TenantComplaintsTest.series;
import static com.melmevio.vchteams.VCH.TenantComplaintsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.COMPLAINTS.Complaint_Details;
import com.melmevio.vchteams.VCH.COMPLAINTS.Complaint_Details_Update;
import com.melmevio.vchteams.VCH.COMPLAINTS_Engi.SubComplaints;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The help desk's complaints menu, pending list, assignment, cleared and closed lists, closed details. */
@RunWith(RobolectricTestRunner.class)
public class HelpdeskTest {
    @Before
    public void standIn() throws Exception {
        // Every test raises a request through menu, so the counts and REQ numbers below assume a
        // reset before each one.
        StandIn.reset();
    }

    @Test
    public void menuCounts() throws Exception {
        Activity menu = menu();
        assertEquals(SubComplaints.class, menu.getClass());
        // Pending 6 includes the request menu just raised, and cleared 1 and closed 2 match the
        // rows clearedAndClosedLists finds.
        assertEquals(Arrays.asList("6", "1", "2"), Arrays.asList(text(menu, R.id.txt_pending), text(menu, R.id.txt_cleared),
                text(menu, R.id.txt_closed)));
    }

    @Test
    public void pendingList() throws Exception {
        Activity list = pending();
        // The six pending requests, highest number first; the closed REQ-1005 and REQ-1006 show
        // only after btn_closed.
        assertEquals(Arrays.asList("REQ-1009 Registered", "REQ-1007 Work In Parking", "REQ-1004 Clear By Technician",
                "REQ-1003 Start Working", "REQ-1002 ReAssigned", "REQ-1001 Registered"), series(rows(list)));
        assertTrue(App.texts(list).containsAll(Arrays.asList("Parking lights off", "Tarun Technician", "07/01/2026", "U")));
        // Typing lights into myFilter narrows the list to the one matching row, REQ-1007.
        App.type(list, R.id.myFilter, "lights");
        assertEquals(Arrays.asList("REQ-1007 Work In Parking"), series(rows(list)));
        App.click(list, R.id.btn_closed);
        // The closed list is checked through until, since tapping btn_closed loads the rows again.
        until(() -> series(rows(list)).equals(Arrays.asList("REQ-1006 Closed", "REQ-1005 Closed")));
    }

    @Test
    public void assignTheNewRequest() throws Exception {
        // The dashboard is kept because the test later logs out from it to hand over to the
        // technician.
        Activity dash = App.login("helpdesk", "help123");
        Activity list = pending(dash);
        // Row 0 is REQ-1009, the request menu raised with Corridor light off; a pending request
        // opens Complaint_Details_Update.
        Activity details = open(list, 0);
        assertEquals(Complaint_Details_Update.class, details.getClass());
        assertTrue(App.texts(details).containsAll(Arrays.asList("REQ-1009", "Registered", "Corridor light off",
                "Block A / Ground Floor / Lobby", "Electrical", "Light not working")));
        App.click(details, R.id.img_view);
        assertTrue(App.dialogTexts().contains("Images are not available."));
        App.clickInDialog(R.id.dialogButtonOK);
        // Picking the technician fills in his email and mobile number on the screen.
        technician(details, "Tarun Technician");
        assertTrue(App.texts(details).containsAll(Arrays.asList("tech@example.com", "9000000004")));
        // Picks 12 January 2026 at 17:30, which the list later shows as 12/01/2026.
        when(details, 12, 17, 30);
        App.click(details, R.id.btn_save);
        // The dialog's whole text is compared: title, message and the OK button's text, in that
        // order.
        assertEquals(Arrays.asList("Success !", "Request Updated Successfully.", "DialogButtonOK"), App.dialogTexts());
        App.clickInDialog(R.id.dialogButtonOK);
        assertTrue(details.isFinishing());

        // Reloading pending puts REQ-1009 first, now with status ReAssigned.
        App.click(list, R.id.btn_pending);
        until(() -> series(rows(list)).get(0).equals("REQ-1009 ReAssigned"));
        assertTrue(App.texts(list).containsAll(Arrays.asList("Tarun Technician", "12/01/2026")));

        // Tarun accepts it from his list
        App.click(dash, R.id.menu_logout);
        // Confirming logout starts the next screen, and next opens it so that TechnicianTest can
        // log in from there.
        App.clickInDialog(R.id.dialogButtonOK);
        App.next(dash);
        Activity job = TechnicianTest.details(TechnicianTest.home(), 0, "REQ-1009");
        // radioButton1 is the choice whose save answers Request Accept Successfully.
        App.click(job, R.id.radioButton1);
        App.click(job, R.id.btn_save);
        Activity home = TechnicianTest.ok(job, "Request Accept Successfully");
        // Once accepted, the request's status turns to Start Working in the technician's list.
        assertEquals("REQ-1009 Start Working", series(rows(home)).get(0));
    }

    @Test
    public void assignChecksAndStatus() throws Exception {
        Activity list = pending();
        // Row 5 is REQ-1001, whose image grid holds one photo.
        Activity details = open(list, 5);
        App.click(details, R.id.img_view);
        assertEquals(1, ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview)).getCount());
        App.clickInDialog(R.id.rl_close);
        // Save checks the technician first and the date and time second, with a separate dialog
        // for each.
        App.click(details, R.id.btn_save);
        assertTrue(App.dialogTexts().contains("Please Select any Technician"));
        technician(details, "Tarun Technician");
        App.click(details, R.id.btn_save);
        assertTrue(App.dialogTexts().contains("Please Select the Estimated Completion Date and Time"));
        // This details screen is finished before the same list opens the next two requests.
        details.finish();

        // REQ-1002 is Tarun's: the same technician changes the completion date, another one takes it over
        Activity same = open(list, 4);
        technician(same, "Tarun Technician");
        // The same technician with a new date gives the status Completion Date Changed.
        when(same, 9, 10, 0);
        App.click(same, R.id.btn_save);
        Activity other = open(list, 3);
        technician(other, "Nina Newcomer");
        when(other, 9, 11, 0);
        App.click(other, R.id.btn_save);
        // Neither save is waited on; the reloaded list is polled until both new statuses appear.
        App.click(list, R.id.btn_pending);
        until(() -> series(rows(list)).containsAll(Arrays.asList("REQ-1003 ReAssigned", "REQ-1002 Completion Date Changed")));
    }

    @Test
    public void clearedAndClosedLists() throws Exception {
        Activity menu = menu();
        // Both the cleared and the closed screens open from the same menu, which stays usable
        // after the first.
        App.click(menu, R.id.ibt_cleared);
        Activity cleared = App.next(menu);
        assertEquals(Arrays.asList("REQ-1004 Clear By Technician"), series(rows(cleared)));
        // A cleared request's details show Request Cleared together with Socket replaced.
        assertTrue(App.texts(open(cleared, 0)).containsAll(Arrays.asList("Request Cleared", "REQ-1004", "Socket replaced")));
        App.click(menu, R.id.ibt_closed);
        Activity closed = App.next(menu);
        assertEquals(Arrays.asList("REQ-1006 Closed", "REQ-1005 Closed"), series(rows(closed)));
        // Row 1 of the closed list is REQ-1005, the older of the two.
        assertTrue(App.texts(open(closed, 1)).containsAll(Arrays.asList("Request Closed", "REQ-1005", "Lobby floor needs cleaning")));
    }

    @Test
    public void closedDetailsAndFeedback() throws Exception {
        Activity list = pending();
        App.click(list, R.id.btn_closed);
        until(() -> series(rows(list)).get(0).equals("REQ-1006 Closed"));
        Activity details = open(list, 0);
        // A closed request opens Complaint_Details rather than the update screen.
        assertEquals(Complaint_Details.class, details.getClass());
        until(() -> App.texts(details).containsAll(Arrays.asList("Request Closed", "Pantry drain blocked", "Drain cleared")));
        App.click(details, R.id.btn_feedback);
        // Save checks the rating first and the feedback text second, with a separate dialog for
        // each.
        App.click(details, R.id.btn_Save);
        assertTrue(App.dialogTexts().contains("Please Rate it."));
        ((RatingBar) details.findViewById(R.id.ratingbar)).setRating(3);
        App.click(details, R.id.btn_Save);
        assertTrue(App.dialogTexts().contains("Please Enter your feedback"));
        App.type(details, R.id.ed_feedback, "Slow but done");
        App.click(details, R.id.btn_Save);
        assertTrue(App.dialogTexts().contains("Thank you for your Feedback"));
        App.clickInDialog(R.id.dialogButtonOK);
        // OK on the thank-you dialog starts a new screen, which shows the saved text and a rating
        // of 3.
        Activity rated = App.next(details);
        until(() -> App.texts(rated).contains("Slow but done"));
        // A delta of 0 requires the stored rating to be exactly 3.
        assertEquals(3f, ((RatingBar) rated.findViewById(R.id.ratingbar)).getRating(), 0f);
    }

    // --- helpers ---

    /** The help desk raises a request from its dashboard; saving it opens the complaints menu. */
    static Activity menu() throws Exception {
        return menu(App.login("helpdesk", "help123"));
    }

    static Activity menu(Activity dash) throws Exception {
        // Goes dashboard, request home, pending, new-request form; each step is started by a tap
        // and opened by next.
        App.click(dash, R.id.rl_roleRequest);
        Activity home = App.next(dash);
        App.click(home, R.id.btn_Add);
        Activity pending = App.next(home);
        App.click(pending, R.id.btn_Add);
        Activity form = App.next(pending);
        select(form, R.id.spin_block, "Block A");
        select(form, R.id.spin_floor, "Ground Floor");
        select(form, R.id.spin_zone, "Lobby");
        select(form, R.id.spin_dept, "Electrical");
        select(form, R.id.spin_issuetype, "Light not working");
        App.type(form, R.id.edit_Description_newcompl, "Corridor light off");
        App.click(form, R.id.btn_Add_newComplaint);
        // Waits for the success dialog, then its OK starts the complaints menu.
        until(() -> App.dialogTexts().contains("Request Added Successfully."));
        App.clickInDialog(R.id.dialogButtonOK);
        return App.next(form);
    }

    static Activity pending() throws Exception {
        return pending(App.login("helpdesk", "help123"));
    }

    static Activity pending(Activity dash) throws Exception {
        Activity menu = menu(dash);
        App.click(menu, R.id.ibt_pending);
        Activity list = App.next(menu);
        // The result is dropped; the rows are only read here so the caller gets the list after its
        // rows have been read.
        rows(list);
        return list;
    }

    static String text(Activity a, int id) {
        // The cast assumes the id names a TextView, as each count field on the menu does.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void technician(Activity details, String name) throws Exception {
        select(details, R.id.spin_tech, name);
    }

    /** Picks that day of January 2026 and that time in the screen's date and time dialogs. */
    static void when(Activity details, int day, int hour, int minute) {
        // Each tap shows a picker as the latest dialog. Month 0 is January, and the positive
        // button applies the picked date or time to the screen.
        App.click(details, R.id.txt_date);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2026, 0, day);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.click(details, R.id.txt_time);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, minute);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
