/*
 * Checks CallSoap's login and password calls directly, with no screens. Right credentials give a
 * JSON array holding the user's row, and wrong ones give "0". After ChangePassword returns "1",
 * only the new password logs in, and the row's LoginStatus reads 0.
 */
package com.melmevio.vchteams.VCH;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallSoapLoginTest {
    @Test
    public void loginGivesTheUserRowForRightCredentialsAndZeroOtherwise() throws Exception {
        StandIn.reset();
        CallSoap soap = new CallSoap();
        assertEquals("[{\"UserId\":108,\"MobilNo\":\"9000000008\",\"FirstName\":\"Nina\",\"LastName\":\"Newcomer\","
                + "\"UserCode\":\"newtech\",\"EmailId\":\"newtech@example.com\",\"LoginStatus\":1,\"RoleId\":4}]",
                soap.Get_LoginDetails("newtech", "welcome1", null));
        assertEquals("0", soap.Get_LoginDetails("newtech", "wrong", null));

        // ChngPwd stores the new password and clears LoginStatus
        assertEquals("1", soap.ChangePassword("newtech", "n3w<&>"));
        // The old password now gives "0", while the new one, with its <, & and > characters, logs
        // in exactly as typed.
        assertEquals("0", soap.Get_LoginDetails("newtech", "welcome1", null));
        JSONArray user = new JSONArray(soap.Get_LoginDetails("newtech", "n3w<&>", null));
        assertEquals(0, user.getJSONObject(0).getInt("LoginStatus"));
    }
}
