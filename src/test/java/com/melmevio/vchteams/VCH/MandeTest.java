/*
 * Robolectric tests for the supervisor (M&E) side of complaints, logged in as "mande". The home
 * lists complaints from REQ-1007 down to REQ-1001, each with its status. A parked job opens the
 * accept-or-reject screen and the other rows tested open the reassign screen. Lists are read with
 * TechnicianTest.home/details and TenantComplaintsTest.rows/series. After a save, App.start()
 * opens the home again so the changed status can be checked.
 */
package com.melmevio.vchteams.VCH;

import static com.melmevio.vchteams.VCH.TechnicianTest.details;
import static com.melmevio.vchteams.VCH.TechnicianTest.home;
import static com.melmevio.vchteams.VCH.TenantComplaintsTest.rows;
import static com.melmevio.vchteams.VCH.TenantComplaintsTest.series;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.MAndE.Complaint_Details_AcceptOrReject_MandE;
import com.melmevio.vchteams.VCH.MAndE.Complaint_Details_Reassigned;
import com.melmevio.vchteams.VCH.MAndE.Sub_Complaint_MandE;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The supervisor's (M&E) complaint home, accepting or rejecting a parked job, reassigning a complaint. */
@RunWith(RobolectricTestRunner.class)
public class MandeTest {
    @Before
    public void standIn() throws Exception {
        StandIn.reset();
    }

    /** The supervisor opens the parked job REQ-1007 from the home's list. */
    static Activity parked() throws Exception {
        // Row 0 is REQ-1007, the only job in parking; the class check shows a parked job opens the
        // accept-or-reject screen.
        Activity d = details(home(App.login("mande", "mande123")), 0, "REQ-1007");
        assertEquals(Complaint_Details_AcceptOrReject_MandE.class, d.getClass());
        return d;
    }

    /** Accepts or rejects the parking with that reason: saved, the screen closes. */
    static void save(Activity d, int choice, String reason) {
        // choice is the radio button id: radioButton1 accepts the parking and radioButton2 rejects
        // it.
        App.click(d, choice);
        App.type(d, R.id.txt_reason, reason);
        App.click(d, R.id.btn_save);
        assertTrue(App.dialogTexts().contains("Request Updated Successfully."));
        App.clickInDialog(R.id.dialogButtonOK);
        // Dismissing the success dialog closes the screen.
        assertTrue(d.isFinishing());
    }

    @Test
    public void listAndLogout() throws Exception {
        Activity home = home(App.login("mande", "mande123"));
        assertEquals(Sub_Complaint_MandE.class, home.getClass());
        assertEquals(Arrays.asList("REQ-1007 Work In Parking", "REQ-1004 Clear By Technician", "REQ-1003 Start Working",
                "REQ-1002 ReAssigned", "REQ-1001 Registered"), series(rows(home)));
        App.click(home, R.id.menu_logout);
        App.clickInDialog(R.id.dialogButtonOK);
        // Confirming logout leads to the login screen.
        assertEquals(LoginActivity.class, App.next(home).getClass());
    }

    @Test
    public void acceptParkedJob() throws Exception {
        Activity d = parked();
        assertTrue(App.texts(d).containsAll(Arrays.asList("Work In Parking", "Parking lights off", "Tarun Technician",
                "Material not available,Access not available", "Waiting for tubes")));
        save(d, R.id.radioButton1, "Tubes ordered");
        Activity home = home(App.start());
        // An accepted parking changes the job's status to "Parking Accepted".
        assertEquals("REQ-1007 Parking Accepted", series(rows(home)).get(0));
        // Once accepted, the job opens the reassign screen instead of accept-or-reject.
        assertEquals(Complaint_Details_Reassigned.class, details(home, 0, "REQ-1007").getClass());
    }

    @Test
    public void reassignToAnotherTechnician() throws Exception {
        // Row 3 is REQ-1002, already ReAssigned.
        Activity d = details(home(App.login("mande", "mande123")), 3, "REQ-1002");
        assertEquals(Complaint_Details_Reassigned.class, d.getClass());
        assertTrue(App.texts(d).containsAll(Arrays.asList("ReAssigned", "Washroom tap leaking", "Tarun Technician", "Tap leaking")));
        TenantComplaintsTest.select(d, R.id.spin_issuetype, "Drain blocked");
        HelpdeskTest.technician(d, "Nina Newcomer");
        // Choosing the technician fills in that technician's email and phone.
        assertTrue(App.texts(d).containsAll(Arrays.asList("newtech@example.com", "9000000008")));
        HelpdeskTest.when(d, 20, 10, 0);
        App.click(d, R.id.btn_save);
        assertTrue(App.dialogTexts().contains("Request Updated Successfully."));

        // The stored login is replaced with newtech's, so App.start() opens newtech's home without
        // the login screen.
        new Sqlite_DB(RuntimeEnvironment.getApplication()).deleteLogin();
        StartTest.storeLogin("newtech", 108L, 4);
        Activity home = home(App.start());
        // newtech sees only the complaint reassigned to them.
        assertEquals(Arrays.asList("REQ-1002 ReAssigned"), series(rows(home)));
        assertTrue(App.texts(details(home, 0, "REQ-1002")).containsAll(Arrays.asList("Nina Newcomer", "Drain blocked", "20/01/2026 10:00")));
    }

    @Test
    public void checks() throws Exception {
        Activity d = parked();
        App.click(d, R.id.img_view);
        // The parked job has no images, so the images button shows only the "not available"
        // dialog.
        assertTrue(App.dialogTexts().contains("Images are not available."));
        App.click(d, R.id.btn_save);
        // Saving with no radio button chosen is refused first.
        assertTrue(App.dialogTexts().contains("Please Select Job ?"));
        App.click(d, R.id.radioButton2);
        App.type(d, R.id.txt_reason, " ");
        App.click(d, R.id.btn_save);
        // A reason of only a space is refused as empty.
        assertTrue(App.dialogTexts().contains("Please Enter the Reason ?"));
        // a rejected parking sends the job back to work
        save(d, R.id.radioButton2, "Tubes are in the store");
        Activity home = home(App.start());
        // A rejected parking returns the job to "Start Working".
        assertEquals("REQ-1007 Start Working", series(rows(home)).get(0));
        Activity other = details(home, 4, "REQ-1001");
        App.click(other, R.id.img_view);
        // Row 4, REQ-1001, has one image in its grid dialog.
        assertEquals(1, ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview)).getCount());
    }
}
