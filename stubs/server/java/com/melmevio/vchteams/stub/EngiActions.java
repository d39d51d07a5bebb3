// Web methods of the SOAP stand-in for engineering complaints (20-engi.sql): a site's list, a
// complaint's details and photos, a status update with its description and photos.
package com.melmevio.vchteams.stub;

final class EngiActions {
    private EngiActions() {
    }

    static void register(final SoapStandIn s) {
        // FragmentListviewEngi: the complaints of a site of the user; Status "0" (pending) = all but Closed
        s.on("EngiComplaints_GetNew", p -> s.rows("SELECT c.ComplaintNo, c.Description, c.ComplaintId, st.StatusName AS ComplaintStatus,"
                + " c.CallType, e.GroupName, e.EquipName, c.ReceivedDt, c.EstCompTime, t.FirstName || ' ' || t.LastName AS Tech"
                + " FROM EngiComplaints c JOIN EngiStatus st ON st.StatusId = c.StatusId JOIN Equipment e ON e.EquipmentId = c.EquipmentId"
                + " JOIN UserSites u ON u.BranchId = e.BranchId LEFT JOIN Users t ON t.UserId = c.TechId"
                + " WHERE u.UserId = :UserId AND e.BranchId = :BranchId AND (c.StatusId = :Status OR :Status = '0' AND c.StatusId <> 3)"
                + " ORDER BY c.ComplaintId", p));
        s.on("Get_EngiComplaintData", p -> s.rows("SELECT e.EquipName, b.BlockName || ' / ' || f.FloorName || ' / ' || z.ZoneName AS Location,"
                + " c.Description FROM EngiComplaints c JOIN Equipment e ON e.EquipmentId = c.EquipmentId JOIN Zones z ON z.ZoneId = e.ZoneId"
                + " JOIN Floors f ON f.FloorId = z.FloorId JOIN Blocks b ON b.BlockId = f.BlockId WHERE c.ComplaintId = :ComplaintId", p));
        s.on("EngiComplaints_GetImage", p -> s.rows("SELECT i.Photo, i.DeviceId FROM EngiComplaintImages i JOIN EngiComplaintStatus h"
                + " ON h.HistoryId = i.HistoryId WHERE h.ComplaintId = :ComplaintId ORDER BY i.ImageId", p));
        // "1" when stored as a new status row with its photos; "0" for a complaint already Closed (or unknown)
        s.on("EngiComplaints_UpdateStatus", p -> {
            if (s.update("UPDATE EngiComplaints SET StatusId = :statusid WHERE ComplaintId = :ComplaintId AND StatusId <> 3", p) == 0) {
                return "0";
            }
            String id = s.value("SELECT HistoryId FROM FINAL TABLE (INSERT INTO EngiComplaintStatus (ComplaintId, StatusId, Reason, ChangedBy)"
                    + " VALUES (:ComplaintId, :statusid, :Description, :UserId))", p);
            for (int i = 1; i <= 5; i++) {
                if (p.get("Photo" + i) != null && !p.get("Photo" + i).isEmpty()) {
                    s.update("INSERT INTO EngiComplaintImages (HistoryId, Photo, DeviceId, TypeId) VALUES (?, ?, 2, ?)", id, p.get("Photo" + i), p.get("TypeId"));
                }
            }
            return "1";
        });
    }
}
