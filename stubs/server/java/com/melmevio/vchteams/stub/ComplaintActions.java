// Web methods of the SOAP stand-in for facility complaints (10-complaints.sql): the masters of the
// complaint form, the lists and details every role reads, raising, status updates, photos, feedback.
package com.melmevio.vchteams.stub;

final class ComplaintActions {
    private ComplaintActions() {
    }

    static void register(final SoapStandIn s) {
        s.on("FillBlocksNew", p -> s.rows("SELECT BlockId, BlockName FROM Blocks WHERE BranchId = :SiteId ORDER BY BlockId", p));
        s.on("FillFloorsNew", p -> s.rows("SELECT FloorId, FloorName FROM Floors WHERE BlockId = :BlockId ORDER BY FloorId", p));
        s.on("FillZonesNew", p -> s.rows("SELECT ZoneId, ZoneName FROM Zones WHERE FloorId = :FloorId ORDER BY ZoneId", p));
        s.on("FillDepartments", p -> s.rows("SELECT DeptId, DeptName FROM Departments ORDER BY DeptId"));
        s.on("FillIssueTypes", p -> s.rows("SELECT IssuetypeId, Description FROM IssueTypes WHERE DeptId = :DeptId ORDER BY IssuetypeId", p));
        // technicians of a site, but the one asking (co-technicians, technicians to assign)
        s.on("TFMFillTechnicians", p -> s.rows("SELECT u.UserId AS EmpId, u.FirstName || ' ' || u.LastName AS EmpName FROM Users u"
                + " JOIN UserSites us ON us.UserId = u.UserId WHERE us.BranchId = :SiteId AND u.RoleId = 4 AND u.UserId <> :UserId"
                + " ORDER BY u.UserId", p));
        s.on("EmailandMobile_Get", p -> s.rows("SELECT EmailId, MobilNo FROM Users WHERE UserId = :UserId", p));
        // list Status (see ComplaintStatus.Lists) of: BranchId 0 (FragmentListviewTenant) the user's own requests;
        // else a technician's jobs at the branch, or for other roles all complaints of the branch
        s.on("TFMComplaints_GetNew", p -> s.rows("SELECT Series, Description, ComplaintId, Status, AssignedTo, IssueType, IssueTypeId,"
                + " Locations, EstCompletionDate, EstCompletionTime, DepartmentId, DeptName, RaisedBy, RequestDt, Code, Rating"
                + " FROM ComplaintList WHERE LOCATE(:Status, Lists) > 0 AND CASE WHEN :BranchId = '0' THEN CreatedBy = :UserId"
                + " WHEN (SELECT RoleId FROM Users WHERE UserId = :UserId) = 4 THEN BranchId = :BranchId AND AssignedToId = :UserId"
                + " ELSE BranchId = :BranchId END ORDER BY ComplaintId DESC", p));
        s.on("Get_ComplaintData", p -> s.rows("SELECT Series AS CompNo, Description, ComplaintId, EstCompTime, Status,"
                + " AssignedTo AS Assignee, Name, RequestDt AS ChangedDate, Remarks, StatusDate, DeptName AS Deptname, DepartmentId AS DeptId, IssueType,"
                + " FeedBack_Remark, Rating, Locations, RaisedBy, Techs, WIPReasons, Code FROM ComplaintList WHERE ComplaintId = :ComplaintId", p));
        s.on("TFMComplaints_GetImage", p -> s.rows("SELECT ComplaintId, Photo, '' AS WebPhoto, 2 AS DeviceId FROM ComplaintImages"
                + " WHERE ComplaintId = :ComplaintId AND TypeId = :Type", p));
        // a new request (Registered) with up to 5 photos; gives its id
        s.on("Complaints_Insert_Image", p -> {
            String id = s.value("SELECT ComplaintId FROM FINAL TABLE (INSERT INTO Complaints (BranchId, ZoneId, DeptId, IssueTypeId,"
                    + " Description, CreatedBy) VALUES (:BranchId, :ZoneId, :DeptId, :IssueType, :Description, :CreatedBy))", p);
            photos(s, id, p);
            return id;
        });
        // a status change; "", " " and "0" leave a field as it is
        s.on("InsertTFMComplaints_PhotoSign", p -> {
            p.replaceAll((k, v) -> v == null || v.trim().isEmpty() || v.equals("0") ? null : v);
            photos(s, p.get("ComplaintId"), p);
            if (p.get("ReassignedId") != null) {
                s.update("UPDATE Complaints SET AssignedTo = :ReassignedId, AssignedBy = :ModifiedBy WHERE ComplaintId = :ComplaintId", p);
            }
            return "" + s.update("UPDATE Complaints SET StatusId = :Status, StatusDate = CURRENT_TIMESTAMP, Remarks = COALESCE(:Description, Remarks),"
                    + " IssueTypeId = COALESCE(:IssueTypeId, IssueTypeId), RejectReason = COALESCE(:RejectReason, RejectReason),"
                    + " TechIds = COALESCE(:TechIds, TechIds), EstCompTime = COALESCE(:EstCompTime, EstCompTime),"
                    + " Signature = COALESCE(:Signature, Signature) WHERE ComplaintId = :ComplaintId", p);
        });
        s.on("Complaints_Feedback", p -> "" + s.update("UPDATE Complaints SET Rating = :Rating, FeedBack_Remark = :Remark"
                + " WHERE ComplaintId = :ComplaintId", p));
    }

    /** Photo1..Photo5 of the request that are not empty, as photos of its TypeId. */
    private static void photos(SoapStandIn s, String id, java.util.Map<String, String> p) throws java.sql.SQLException {
        for (int i = 1; i <= 5; i++) {
            String photo = p.get("Photo" + i);
            if (photo != null && !photo.isEmpty()) {
                s.update("INSERT INTO ComplaintImages (ComplaintId, TypeId, Photo) VALUES (?, ?, ?)", id, p.get("TypeId"), photo);
            }
        }
    }
}
