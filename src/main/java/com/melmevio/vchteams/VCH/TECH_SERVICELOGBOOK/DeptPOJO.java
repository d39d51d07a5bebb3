/*
 * Holds one checklist row: the location id, check id and name from the server, plus the user's
 * answer as a selected flag and a remark. The adapter writes the answer into it, and
 * Department_Checklist reads it back to validate and send each item.
 */
package com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK;

import android.content.Context;

public class DeptPOJO {
    /**
     * rmrk starts as "" under every constructor, so the save check can call equalsIgnoreCase on it
     * without a null test.
     */
    String locid, checkid, checklistname, rmrk = "";
    boolean selected = false;
    Context context;

    public DeptPOJO(String rmrk) {
        this.rmrk = rmrk;
    }

    public DeptPOJO(String locid, String checkid, String checklistname) {
        this.locid = locid;
        this.checkid = checkid;
        this.checklistname = checklistname;
    }

    public String getLocid() {
        return locid;
    }

    public void setLocid(String locid) {
        this.locid = locid;
    }

    public String getCheckid() {
        return checkid;
    }

    public void setCheckid(String checkid) {
        this.checkid = checkid;
    }

    public String getChecklistname() {
        return checklistname;
    }

    public void setChecklistname(String checklistname) {
        this.checklistname = checklistname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getRmrk() {
        return rmrk;
    }

    public void setRmrk(String rmrk) {
        this.rmrk = rmrk;
    }
}
