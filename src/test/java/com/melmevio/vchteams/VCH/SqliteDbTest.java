package com.melmevio.vchteams.VCH;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqliteDbTest {
    @Test
    public void storedLoginGivesTheUserAndRoleLaunchActivityReads() {
        Sqlite_DB db = new Sqlite_DB(RuntimeEnvironment.getApplication());
        assertNull(db.get_UserId());
        db.insert_details("T100", "pw", "T100", "Tina Tenant", "9000000005", 105L, "tina@example.com", "1", 5);
        assertEquals(Long.valueOf(105L), db.get_UserId());
        assertEquals(5, db.getRoleId());
    }
}
