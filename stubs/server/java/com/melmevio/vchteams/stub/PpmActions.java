// Web methods of the SOAP stand-in for PPM (30-ppm.sql): the parent equipment with a main schedule in
// a date range, the schedules of its child equipment, a schedule's checklist, and the sync's uploads
// (checklist answers; photos and signatures).
package com.melmevio.vchteams.stub;

final class PpmActions {
    private static final String DMY = "'dd/MM/yyyy'";

    private PpmActions() {
    }

    static void register(final SoapStandIn s) {
        // the site's parent equipment whose main schedule starts in the range (an emptied date finds nothing)
        s.on("GetPPMParent_EquipmentNew", p -> s.rows("SELECT m.MainScheduleId AS ScheduleId, e.EquipName, e.EquipmentId,"
                + " m.MainScheduleId, m.MainScheduleId AS ComplaintId, m.FamilyType, m.FamilyTypeId, m.Schedule,"
                + " FORMATDATETIME(m.Start, " + DMY + ") AS Start FROM PpmMainSchedules m JOIN Equipment e ON e.EquipmentId = m.EquipmentId"
                + " WHERE e.BranchId = :SiteId AND m.Start BETWEEN PARSEDATETIME(NULLIF(:FromDate, ''), " + DMY + ")"
                + " AND PARSEDATETIME(NULLIF(:ToDate, ''), " + DMY + ") ORDER BY m.MainScheduleId", p));
        // status: "Registered" until a technician is assigned, "Check List Done" once its checklist is synchronized
        s.on("GetPPMChild_EquipmentNew", p -> s.rows("SELECT s.ScheduleId AS ComplaintId, s.ScheduleId, s.EquipmentId, e.EquipmentCode,"
                + " CASE WHEN EXISTS (SELECT 1 FROM PpmCheckLists c WHERE c.ScheduleId = s.ScheduleId) THEN 'Check List Done'"
                + " WHEN s.StaffId IS NULL THEN 'Registered' ELSE 'Assigned' END AS ComplaintStatus,"
                + " FORMATDATETIME(m.Start, " + DMY + ") AS Start, COALESCE(s.StaffId, 0) AS StaffId,"
                + " COALESCE(u.FirstName || ' ' || u.LastName, '') AS Assignee, m.MainScheduleId AS SchId, m.Schedule AS ScheduleName,"
                + " b.BlockName, f.FloorName, z.ZoneName, 'PPM-' || s.ScheduleId AS Series, m.MainScheduleId AS MaintSchedId,"
                + " m.EquipmentId AS ParentEquipId, m.FamilyType, m.FamilyTypeId FROM PpmSchedules s"
                + " JOIN PpmMainSchedules m ON m.MainScheduleId = s.MainScheduleId JOIN Equipment e ON e.EquipmentId = s.EquipmentId"
                + " JOIN Zones z ON z.ZoneId = e.ZoneId JOIN Floors f ON f.FloorId = z.FloorId JOIN Blocks b ON b.BlockId = f.BlockId"
                + " LEFT JOIN Users u ON u.UserId = s.StaffId WHERE s.MainScheduleId = :MainScheduleId ORDER BY s.ScheduleId", p));
        s.on("GetPPMCkeckList", p -> s.rows("SELECT c.ChecklistId, c.Checklist, c.STDTypeId, c.ChkStandard FROM PpmCheckItems c"
                + " JOIN PpmSchedules s ON s.EquipmentId = c.EquipmentId WHERE s.ScheduleId = :ScheduleId ORDER BY c.ChecklistId", p));
        // the stored answer's id; "0" when that point of the schedule was stored before (already synchronized)
        s.on("Insert_PPMCheckList", p -> {
            String find = "SELECT Id FROM PpmCheckLists WHERE ScheduleId = :ScheduleId AND ChecklistId = :CLId";
            if (s.value(find, p) != null) {
                return "0";
            }
            s.update("INSERT INTO PpmCheckLists (ScheduleId, ChecklistId, Checklist, Done, Remarks, Observation, STDTypeId, UserId,"
                    + " StaffId, CreatedDate, Time) VALUES (:ScheduleId, :CLId, :CheckList, :Done, :Remarks, :Observation, :STDTypeId,"
                    + " :UserId, :StaffId, :CreatedDate, :Time)", p);
            return s.value(find, p);
        });
        // Photo1-5 of one upload, each image stored once; gives how many were new
        s.on("InsertPPM_PhotoSign", p -> {
            int n = 0;
            for (int i = 1; i <= 5; i++) {
                String photo = p.get("Photo" + i);
                if (photo != null && !photo.isEmpty()
                        && s.value("SELECT ImageId FROM PpmImages WHERE ScheduleId = ? AND Photo = ?", p.get("ScheduleId"), photo) == null) {
                    n += s.update("INSERT INTO PpmImages (ScheduleId, Photo, TypeId) VALUES (?, ?, ?)", p.get("ScheduleId"), photo, p.get("TypeId"));
                }
            }
            return "" + n;
        });
    }
}
