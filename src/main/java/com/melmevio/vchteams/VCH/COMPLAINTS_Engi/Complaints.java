/*
 * Plain value holder for one complaint row: identifiers, status, description, assignee, issue,
 * location, dates, time, technician and rating. The four constructors fill different subsets, and
 * any field a constructor skips stays null, or 0 for rating. Setters exist only for complaintId,
 * compnum, status, description and rating; the other fields are fixed once the object is built.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS_Engi;

public class Complaints {

    String complaintId, compnum, status,description,Assign,Issue,Locations,
            tdate,compdate,comptime,Tech;
    int rating;

    /**
     * Summary form: tdate, compdate, comptime, Tech and rating stay unset.
     */
    public Complaints(String complaintId, String compnum, String status, String description, String Assignd, String Issue, String locations) {
        this.complaintId = complaintId;
        this.compnum = compnum;
        this.status = status;
        this.description = description;
        this.Assign=Assignd;
        this.Issue=Issue;
        this.Locations=locations;
    }

    /**
     * Extends the summary form with completion date, completion time and technician; only tdate
     * and rating stay unset.
     */
    public Complaints(String complaintId, String compnum, String status, String description, String Assignd, String Issue, String locations, String compdate,String comptime,String tech){
        this.complaintId = complaintId;
        this.compnum = compnum;
        this.status = status;
        this.description = description;
        this.Assign=Assignd;
        this.Issue=Issue;
        this.Locations=locations;
        this.compdate=compdate;
        this.comptime=comptime;
        this.Tech=tech;
    }

    /**
     * Sets only id, number, status and tdate; description, Assign, Issue, Locations and the
     * completion fields stay null.
     */
    public Complaints(String complaintId, String compnum, String status, String tdate) {
        this.complaintId = complaintId;
        this.compnum = compnum;
        this.status = status;
        this.tdate = tdate;
    }

    /**
     * The parameter order puts rating between description and Assignd, and Issue is left null.
     */
    public Complaints(String complaintId, String compnum, String status, String description, int rating, String Assignd, String locations) {
        this.complaintId = complaintId;
        this.compnum = compnum;
        this.status = status;
        this.rating = rating;
        this.description = description;
        this.Assign=Assignd;
        this.Locations=locations;
    }

    public String getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(String complaintId) {
        this.complaintId = complaintId;
    }

    public String getCompnum() {
        return compnum;
    }

    public void setCompnum(String compnum) {
        this.compnum = compnum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() { return description; }

    public String getAssign() { return Assign; }

    public String getIssue() { return Issue; }

    /**
     * Reads the Locations field; the getter name is singular.
     */
    public String getLocation() { return Locations; }

    public String getTdate() { return tdate; }

    public String getCompdate() { return compdate; }

    public String getComptime() { return comptime; }

    public String getTech() { return Tech; }

    public void setDescription(String description) { this.description = description; }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
