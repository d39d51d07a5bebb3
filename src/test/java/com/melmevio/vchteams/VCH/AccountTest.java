/*
 * Drives the account flows end to end under Robolectric: logging in as each role, the forced
 * password change, the profile screen, logging out, and the input checks on the login and password
 * screens. Helpers type into fields, tap buttons and read the dialog that answers. The stored
 * login is checked through a Sqlite_DB opened on the test application.
 */
package com.melmevio.vchteams.VCH;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.melmevio.vchteams.R;
import com.melmevio.vchteams.VCH.AMC.AMC_Assigned;
import com.melmevio.vchteams.VCH.COMPLAINTS_Engi.Pending_Engi_Complaints;
import com.melmevio.vchteams.VCH.ENERGY.DislplayActivityDieselCommon;
import com.melmevio.vchteams.VCH.HISTORY_CARD.Equipement_scann;
import com.melmevio.vchteams.VCH.MAndE.Sub_Complaint_MandE;
import com.melmevio.vchteams.VCH.PPM.PPM_Assigned;
import com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK.QRScanner2;
import com.melmevio.vchteams.VCH.Technician.Sub_Complaint_Technician;
import com.melmevio.vchteams.VCH.Tenant.Sub_Complaint_Tenant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Account jobs from the launcher against the stand-in: log in, password change, profile, log out, tiles. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Runs before every test, so each one begins from StandIn's reset state.
     */
    @Before
    public void standIn() throws Exception {
        StandIn.reset();
    }

    /**
     * A fresh Sqlite_DB on the test application reads the login the screens stored.
     */
    static Sqlite_DB stored() {
        return new Sqlite_DB(RuntimeEnvironment.getApplication());
    }

    /** Types the values into the fields, taps the button, and gives the text the dialog shown last says. */
    static String answer(Activity a, int button, int[] fields, String... values) {
        // fields and values are paired by index; values needs at least as many entries as fields.
        for (int i = 0; i < fields.length; i++) {
            App.type(a, fields[i], values[i]);
        }
        App.click(a, button);
        return reply();
    }

    /** Waits for the dialog that answers a tap, gives its text and closes it. */
    static String reply() {
        // Idles the main looper in 20 ms steps, up to 500 rounds, until two dialog texts exist.
        // Entry 1 is the one compared with the messages. On timeout, get(1) throws and the test
        // fails.
        for (int i = 0; i < 500 && App.dialogTexts().size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            App.sleep(20);
        }
        String text = App.dialogTexts().get(1);
        App.clickInDialog(R.id.dialogButtonOK);
        return text;
    }

    /**
     * Field ids in the order answer types into them: user name, then password.
     */
    static final int[] LOGIN = {R.id.et_u_name, R.id.et_password};
    /**
     * Old, new and confirm password, in that order.
     */
    static final int[] PWD = {R.id.ed_oldpwd, R.id.ed_newpwd, R.id.ed_confirmpwd};

    /** The screen a tile of the dashboard starts, the tile being on view. */
    static Class<?> tile(Activity d, int id) throws Exception {
        // Fails when the tile is hidden, so a tile the role should not see cannot pass merely by
        // being clicked.
        assertTrue(d.findViewById(id).isShown());
        App.click(d, id);
        // Each call consumes the started-activity record, so tiles can be checked one after
        // another on the same dashboard.
        return Class.forName(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginOpensTheRoleHomeWhoseTilesOpenTheirScreens() throws Exception {
        // Name and password pairs: index 2*i is the name and 2*i+1 the password. Example: i = 2
        // logs in as tech with tech123.
        String[] users = {"admin", "admin123", "mande", "mande123", "tech", "tech123", "helpdesk", "help123"};
        Class<?>[] complaints = {Sub_Complaint_Tenant.class, Sub_Complaint_MandE.class, Sub_Complaint_Technician.class};
        // Roles 0 to 2 have PPM, AMC and complaint tiles, with complaints[i] as the complaint
        // screen; role 3, helpdesk, has only the role request tile among these.
        for (int i = 0; i < 4; i++) {
            Activity d = App.login(users[2 * i], users[2 * i + 1]);
            assertEquals(DashBoard.class, d.getClass());
            assertEquals(users[2 * i], stored().get_Usercode());
            assertEquals(DislplayActivityDieselCommon.class, tile(d, R.id.rl_energy));
            assertEquals(Pending_Engi_Complaints.class, tile(d, R.id.rl_wp));
            assertEquals(Equipement_scann.class, tile(d, R.id.rl_historycard));
            assertEquals(Equipement_scann.class, tile(d, R.id.rl_historycardnew));
            assertEquals(QRScanner2.class, tile(d, R.id.rl_techservice));
            if (i < 3) {
                assertFalse(d.findViewById(R.id.rl_roleRequest).isShown());
                assertEquals(PPM_Assigned.class, tile(d, R.id.rl_ppm));
                assertEquals(AMC_Assigned.class, tile(d, R.id.rl_amc));
                assertEquals(complaints[i], tile(d, R.id.rl_complaints));
            } else {
                assertFalse(d.findViewById(R.id.rl_ppm).isShown() || d.findViewById(R.id.rl_amc).isShown()
                        || d.findViewById(R.id.rl_complaints).isShown());
                assertEquals(Sub_Complaint_Tenant.class, tile(d, R.id.rl_roleRequest));
            }
            // Clears the stored login so the next pass does not start already logged in.
            stored().deleteLogin();
        }
        // The tenant login skips the dashboard and lands on the tenant complaint screen.
        assertEquals(Sub_Complaint_Tenant.class, App.login("tenant", "tenant123").getClass());
    }

    @Test
    public void forcedChangeStoresTheNewPassword() {
        Activity p = App.login("newtech", "welcome1");
        assertEquals(PasswordChange.class, p.getClass());
        // Type 1 marks the forced change, as opposed to Type 2 from the profile.
        assertEquals(1, p.getIntent().getIntExtra("Type", 0));
        // The new password contains characters that are special in XML, to check that they survive
        // the round trip.
        assertEquals("Password Updated Successfully.", answer(p, R.id.btn_Save, PWD, "welcome1", "n3w<&>", "n3w<&>"));
        assertEquals(LoginActivity.class, App.next(p).getClass());
        Activity l = App.start();
        assertEquals(LoginActivity.class, l.getClass());
        // After the change, the old password is refused.
        assertEquals(" Wrong UserName and Password", answer(l, R.id.btn_login, LOGIN, "newtech", "welcome1"));
        App.type(l, R.id.et_password, "n3w<&>");
        App.click(l, R.id.btn_login);
        assertEquals(DashBoard.class, App.next(l).getClass());
    }

    @Test
    public void profileShowsAndSavesTheUserAndOpensPasswordChange() throws Exception {
        Activity d = App.login("tech", "tech123");
        App.click(d, R.id.menu_profile);
        Activity m = App.next(d);
        // The first four texts are name, code, mobile and e-mail, as loaded from the stored login.
        assertEquals(Arrays.asList("Tarun Technician", "tech", "9000000004", "tech@example.com"), App.texts(m).subList(0, 4));
        App.type(m, R.id.ed_mobile, "9111111111");
        App.type(m, R.id.ed_email, "tarun@vch.example");
        App.press(m, R.id.btn_Save);
        assertEquals("the progress shows while the profile is saved", Arrays.asList("Loading, Please wait..."), App.dialogTexts());
        assertEquals("Profile Updated Successfully.", reply());
        // Reads the user's row back through CallSoap to show that the server copy changed, not
        // only the local one.
        String row = new CallSoap().Get_LoginDetails("tech", "tech123", null);
        assertTrue(row, row.contains("\"MobilNo\":\"9111111111\"") && row.contains("\"EmailId\":\"tarun@vch.example\""));
        App.click(m, R.id.btn_changepwd);
        Activity p = App.next(m);
        assertEquals(2, p.getIntent().getIntExtra("Type", 0));
        App.click(p, R.id.rl_close);
        // button1 is the positive button of a platform AlertDialog; confirming here returns to the
        // profile.
        App.clickInDialog(android.R.id.button1);
        m = App.next(p);
        // The reopened profile shows the saved values from the rewritten local login.
        assertEquals(Arrays.asList("Tarun Technician", "tech", "9111111111", "tarun@vch.example"), App.texts(m).subList(0, 4));
    }

    @Test
    public void logoutClearsTheStoredLogin() {
        Activity d = App.login("mande", "mande123");
        App.click(d, R.id.menu_logout);
        assertTrue(App.dialogTexts().contains("Are you sure want to Logout?"));
        // Cancel keeps the stored login, so mande's user id stays 103.
        App.clickInDialog(R.id.dialogButtonCancel);
        assertEquals(Long.valueOf(103), stored().get_UserId());
        App.click(d, R.id.menu_logout);
        App.clickInDialog(R.id.dialogButtonOK);
        assertEquals(LoginActivity.class, App.next(d).getClass());
        // After confirming, no user id is stored, and a fresh start opens the login screen.
        assertNull(stored().get_UserId());
        assertEquals(LoginActivity.class, App.start().getClass());
    }

    @Test
    public void loginAndPasswordChecksAnswerAsWritten() throws Exception {
        Activity l = App.start();
        assertEquals("Please Enter User Name", answer(l, R.id.btn_login, LOGIN, "", "tech123"));
        assertEquals("Please Enter Password", answer(l, R.id.btn_login, LOGIN, "tech", ""));
        // The password check is case-sensitive: Tech123 is refused.
        assertEquals(" Wrong UserName and Password", answer(l, R.id.btn_login, LOGIN, "tech", "Tech123"));
        assertEquals(" Wrong UserName and Password", answer(l, R.id.btn_login, LOGIN, "nobody", "tech123"));
        // None of the failed attempts stored a login.
        assertNull(stored().get_UserId());
        Activity p = App.login("newtech", "welcome1");
        // Each line breaks one rule; the messages must match the screen's text exactly.
        assertEquals("Please Enter Old Password.", answer(p, R.id.btn_Save, PWD, "", "a1", "a1"));
        assertEquals("Old Password is incorrect.", answer(p, R.id.btn_Save, PWD, "welcome", "a1", "a1"));
        assertEquals("Please Enter New Password.", answer(p, R.id.btn_Save, PWD, "welcome1", "", "a1"));
        assertEquals("New Password and Old Password must not be same.", answer(p, R.id.btn_Save, PWD, "welcome1", "welcome1", "welcome1"));
        assertEquals("Please Enter Confirm Password.", answer(p, R.id.btn_Save, PWD, "welcome1", "a1", ""));
        assertEquals("Confirm Password and New Password must be same.", answer(p, R.id.btn_Save, PWD, "welcome1", "a1", "a2"));
        // The old password still gets a result other than "0", so none of the refused changes was
        // saved.
        assertFalse(new CallSoap().Get_LoginDetails("newtech", "welcome1", null).equals("0"));
    }
}
