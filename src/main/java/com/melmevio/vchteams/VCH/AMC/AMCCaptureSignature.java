/*
 * Overrides the parent pad's save step for AMC visits: the signature goes first to the local AMC
 * table, then to the server on a Caller thread, and AMC_Assigned opens only after that thread
 * answers or stops.
 */
package com.melmevio.vchteams.VCH.AMC;

import android.content.Intent;
import android.os.Bundle;

import com.melmevio.vchteams.VCH.Caller;
import com.melmevio.vchteams.VCH.PPM.PPMCaptureSignature;
import com.melmevio.vchteams.VCH.Sqlite_DB;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Signature pad after the AMC visit (the PPM twin's pad): the signature is kept in SIGNATURE_PPM and sent (Insert_TPMSignature); then AMC_Assigned. */
public class AMCCaptureSignature extends PPMCaptureSignature {

    @Override
    protected void save(Bundle e, String sign) {
        Sqlite_DB login = new Sqlite_DB(this);
        // One dd/MM/yyyy date string serves both the local row and the server call, so the two
        // always match.
        String date = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        new AMC_SqlDb(this).insertSign(login.get_SideID(), login.get_UserId(), date, sign, e.getInt("staffid"), e.getInt("id"), e.getInt("statusid"));
        // Cleared before the thread starts, so the wait below ends on this call's answer and not
        // on one left by an earlier signature.
        AMC_Assigned.PPM_Sign_Result = "";
        Caller caller = new Caller();
        caller.Id = e.getInt("sid");
        caller.SiteIde = login.get_SideID();
        caller.CreatedBye = String.valueOf(login.get_UserId());
        caller.CreatedDatee = date;
        caller.Signe = sign;
        caller.equipId = String.valueOf(e.getInt("id"));
        caller.Str = "Insert_TPMSignature";
        try {
            caller.join();
            caller.start();
            while (AMC_Assigned.PPM_Sign_Result == "" && caller.isAlive()) {
                Thread.sleep(100);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        startActivity(new Intent(this, AMC_Assigned.class));
    }
}
