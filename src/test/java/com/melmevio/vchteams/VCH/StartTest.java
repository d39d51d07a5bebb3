/*
 * Checks that App.start() picks the launch screen from the login row stored in Sqlite_DB. No row
 * leads to LoginActivity, role 3 leads to DashBoard and role 5 leads to Sub_Complaint_Tenant. Each
 * test first calls StandIn.reset() so it sees the seeded SOAP data.
 */
package com.melmevio.vchteams.VCH;

import static org.junit.Assert.assertEquals;

import com.melmevio.vchteams.VCH.Tenant.Sub_Complaint_Tenant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's splash opens the screen the stored login's role leads to. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void standIn() throws Exception {
        StandIn.reset();
    }

    /** What LoginActivity stores for a seed user of the stand-in. */
    static void storeLogin(String userCode, long userId, int roleId) {
        // Writes the login row straight into the local database and skips the login screen; only
        // the user code, user id and role differ between tests.
        new Sqlite_DB(RuntimeEnvironment.getApplication())
                .insert_details(userCode, "", userCode, userCode, "", userId, "", "201", roleId);
    }

    @Test
    public void noStoredUserOpensLogin() {
        assertEquals(LoginActivity.class, App.start().getClass());
    }

    @Test
    public void storedSupervisorOpensDashBoard() {
        storeLogin("mande", 103L, 3);
        assertEquals(DashBoard.class, App.start().getClass());
    }

    @Test
    public void storedTenantOpensTenantHome() {
        storeLogin("tenant", 105L, 5);
        assertEquals(Sub_Complaint_Tenant.class, App.start().getClass());
    }
}
