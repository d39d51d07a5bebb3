/*
 * Holds one complaint record as string fields plus an integer rating. Seven overloaded
 * constructors each fill a different subset of fields. Any field a constructor does not take stays
 * null, and rating stays 0, so callers should read only what their chosen constructor filled.
 * Every field has a getter, but only some have setters: Assign, Issue, Locations, tdate, compdate,
 * comptime, EstDate, Remark, Techs and WIPReasons can be set only at construction.
 */
package com.melmevio.vchteams.VCH.COMPLAINTS;

public class Complaints
{
	/**
	 * These fields have package access, so classes in this package can read or write them
	 * directly. The location is stored in Locations and read back through getLocation.
	 */
	String complaintId,compnum,status,description,Assign,Issue,Locations;
	String tdate;
	String compdate;
	String comptime;
	int rating;
	String DeptId, IssueTypeId, DeptName, RaisedBy, RequestDt, FloorId, ZoneId, Code, EstDate;
	String Remark, Techs, WIPReasons;

	/**
	 * Basic form: it sets identity, status, description, assignee, issue and location, and leaves
	 * dates, rating, department fields and Code unset.
	 */
	public Complaints(String complaintId, String compnum, String status, String description,
					  String assign, String issue, String location)
	{
		this.complaintId = complaintId;
		this.compnum = compnum;
		this.status = status;
		this.description = description;
		Assign = assign;
		Issue = issue;
		Locations = location;
	}

	/**
	 * Same as the seven-argument form, plus the completion date and time strings.
	 */
	public Complaints(String complaintId, String compnum, String status, String description,
					  String assign, String issue, String location, String compdate, String comptime)
	{
		this.complaintId = complaintId;
		this.compnum = compnum;
		this.status = status;
		this.description = description;
		Assign = assign;
		Issue = issue;
		Locations = location;
		this.compdate = compdate;
		this.comptime = comptime;
	}

	/**
	 * Adds rating and the department, issue-type and raiser fields; FloorId, ZoneId, Code and the
	 * rest stay null.
	 */
	public Complaints(String complaintId, String compnum, String status, String description,
					  String assign, String issue, String location, String compdate, String comptime,
					  int rating, String deptId, String issueTypeId, String deptName,
					  String raisedBy)
	{
		this.complaintId = complaintId;
		this.compnum = compnum;
		this.status = status;
		this.description = description;
		Assign = assign;
		Issue = issue;
		Locations = location;
		this.compdate = compdate;
		this.comptime = comptime;
		this.rating = rating;
		DeptId = deptId;
		IssueTypeId = issueTypeId;
		DeptName = deptName;
		RaisedBy = raisedBy;
	}

	/**
	 * Fullest form, and the only constructor that sets FloorId, EstDate, Remark, Techs and
	 * WIPReasons.
	 */
	public Complaints(String complaintId, String compnum, String status, String description,
					  String assign, String issue, String location, String compdate, String comptime,
					  int rating, String deptId, String issueTypeId, String deptName,
					  String raisedBy, String requestDt, String floorId, String zoneId,
					  String code, String estDate, String  Remark, String Techs, String WIPReasons)
	{
		this.complaintId = complaintId;
		this.compnum = compnum;
		this.status = status;
		this.description = description;
		Assign = assign;
		Issue = issue;
		Locations = location;
		this.compdate = compdate;
		this.comptime = comptime;
		this.rating = rating;
		DeptId = deptId;
		IssueTypeId = issueTypeId;
		DeptName = deptName;
		RaisedBy = raisedBy;
		RequestDt = requestDt;
		FloorId = floorId;
		ZoneId = zoneId;
		Code = code;
		EstDate = estDate;
		this.Remark = Remark;
		this.Techs = Techs;
		this.WIPReasons = WIPReasons;
	}

	/**
	 * This form has no issue, comptime or rating. Along with the 22-argument form, it is one of
	 * only two constructors that set Code, and DisplayAdapterComplaints calls equals on getCode
	 * for every row it shows.
	 */
	public Complaints(String complaintId, String compnum, String status, String description,
					  String assign, String location, String compdate, String raisedBy, String requestDt,
					  String code)
	{
		this.complaintId = complaintId;
		this.compnum = compnum;
		this.status = status;
		this.description = description;
		Assign = assign;
		Locations = location;
		this.compdate = compdate;
		RaisedBy = raisedBy;
		RequestDt = requestDt;
		Code = code;
	}

	/**
	 * Only constructor that sets tdate; description, assignee, location and Code remain null.
	 */
	public Complaints(String complaintId, String compnum, String status, String tdate)
	{
		this.complaintId = complaintId;
		this.compnum = compnum;
		this.status = status;
		this.tdate = tdate;

	}
	/**
	 * The int rating in fifth place is what separates this overload from the nine-string one
	 * above. Issue is not set here.
	 */
	public Complaints(String complaintId, String compnum, String status, String description, int rating, String assign,String location,String compdate,String comptime)
	{
		this.complaintId = complaintId;
		this.compnum = compnum;
		this.status = status;
		this.rating = rating;
		this.description = description;
		Assign = assign;
		Locations = location;
		this.compdate = compdate;
		this.comptime = comptime;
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

	public String getDescription() {
		return description;
	}

	public String getAssign() {
		return Assign;
	}

	public String getIssue() {
		return Issue;
	}

	/**
	 * Returns the Locations field.
	 */
	public String getLocation() {
		return Locations;
	}

	public String getTdate() {
		return tdate;
	}

	public String getCompdate() {
		return compdate;
	}

	public String getComptime() {
		return comptime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public String getDeptId() {
		return DeptId;
	}

	public void setDeptId(String deptId) {
		DeptId = deptId;
	}

	public String getIssueTypeId() {
		return IssueTypeId;
	}

	public void setIssueTypeId(String issueTypeId) {
		IssueTypeId = issueTypeId;
	}

	public String getDeptName() {
		return DeptName;
	}

	public void setDeptName(String deptName) {
		DeptName = deptName;
	}

	public String getRaisedBy() {
		return RaisedBy;
	}

	public void setRaisedBy(String raisedBy) {
		RaisedBy = raisedBy;
	}

	public String getRequestDt() {
		return RequestDt;
	}

	public void setRequestDt(String requestDt) {
		RequestDt = requestDt;
	}

	public String getFloorId() {
		return FloorId;
	}

	public void setFloorId(String floorId) {
		FloorId = floorId;
	}

	public String getZoneId() {
		return ZoneId;
	}

	/**
	 * setv stores the zone id; apart from the 22-argument constructor, it is the only writer of
	 * ZoneId.
	 */
	public void setv(String zoneId) {
		ZoneId = zoneId;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getEstDate() {
		return EstDate;
	}

	public String getRemark() {
		return Remark;
	}

	public String getTechs() {
		return Techs;
	}

	public String getWIPReasons() {
		return WIPReasons;
	}
}
