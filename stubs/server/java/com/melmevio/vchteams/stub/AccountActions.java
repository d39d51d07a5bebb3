// Web methods of the SOAP stand-in for the user account (table Users of 01-account.sql):
// log in, push token, log out, password change, contact details, the user's sites.
package com.melmevio.vchteams.stub;

final class AccountActions {
    private AccountActions() {
    }

    static void register(final SoapStandIn s) {
        // the user's row for right credentials (LoginActivity.JsonList), else "0"; stores the push token
        s.on("Login", p -> {
            String user = s.rows("SELECT UserId, MobilNo, FirstName, LastName, UserCode, EmailId, LoginStatus, RoleId"
                    + " FROM Users WHERE UserCode = :UserCode AND Password = :Password", p);
            if (user.equals("[]")) {
                return "0";
            }
            s.update("UPDATE Users SET TokenId = :TokenId WHERE UserCode = :UserCode", p);
            return user;
        });
        s.on("Login_Update_Token", p -> "" + s.update("UPDATE Users SET TokenId = :TokenId WHERE UserId = :UserId", p));
        s.on("Logout", p -> "" + s.update("UPDATE Users SET TokenId = NULL WHERE UserId = :UserId", p));
        s.on("ChngPwd", p -> "" + s.update("UPDATE Users SET Password = :Pwd, LoginStatus = 0 WHERE UserCode = :Ucode", p));
        s.on("User_InsertNew", p -> "" + s.update("UPDATE Users SET MobilNo = :Mobile, EmailId = :Email WHERE UserId = :UserId", p));
        // webserviceUser.asmx: the sites the user works at
        s.on("FillSites", p -> s.rows("SELECT s.BranchId, s.BranchName FROM Sites s JOIN UserSites u ON u.BranchId = s.BranchId"
                + " WHERE u.UserId = :UserId ORDER BY s.BranchId", p));
    }
}
