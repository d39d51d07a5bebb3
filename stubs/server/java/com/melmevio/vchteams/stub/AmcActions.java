// Web methods of the SOAP stand-in for AMC (31-amc.sql): the visits at the user's sites in a date
// range, a visit's checklist, and the uploads: checklist answers (the sync), photos, signature.
package com.melmevio.vchteams.stub;

final class AmcActions {
    private static final String DMY = "'dd/MM/yyyy'";

    private AmcActions() {
    }

    static void register(final SoapStandIn s) {
        // status: "Closed" once signed, "Check List Done" once answers are synchronized, "Registered" until assigned
        s.on("Get_AMCData", p -> s.rows("SELECT v.ComplaintId, v.EquipAmcId, v.EquipmentId, e.EquipmentCode,"
                + " CASE WHEN EXISTS (SELECT 1 FROM AmcSignatures g WHERE g.EquipAmcId = v.EquipAmcId) THEN 'Closed'"
                + " WHEN EXISTS (SELECT 1 FROM AmcCheckLists c WHERE c.EquipAmcId = v.EquipAmcId) THEN 'Check List Done'"
                + " WHEN v.StaffId IS NULL THEN 'Registered' ELSE 'Assigned' END AS ComplaintStatus,"
                + " FORMATDATETIME(v.Start, " + DMY + ") AS Start, COALESCE(u.FirstName || ' ' || u.LastName, '') AS Assignee,"
                + " b.BlockName, f.FloorName, z.ZoneName, 'AMC-' || v.ComplaintId AS CompSeries FROM AmcVisits v"
                + " JOIN Equipment e ON e.EquipmentId = v.EquipmentId JOIN Zones z ON z.ZoneId = e.ZoneId"
                + " JOIN Floors f ON f.FloorId = z.FloorId JOIN Blocks b ON b.BlockId = f.BlockId LEFT JOIN Users u ON u.UserId = v.StaffId"
                + " WHERE e.BranchId IN (SELECT BranchId FROM UserSites WHERE UserId = :UserId)"
                + " AND v.Start BETWEEN PARSEDATETIME(:FromDate, " + DMY + ") AND PARSEDATETIME(:ToDate, " + DMY + ")"
                + " ORDER BY v.EquipAmcId", p));
        s.on("Get_AMC_Checklist", p -> s.rows("SELECT c.ChecklistId, c.Checklist, c.STDTypeId, c.ChkStandard FROM AmcCheckItems c"
                + " JOIN AmcVisits v ON v.EquipmentId = c.EquipmentId WHERE v.EquipAmcId = :EquipAmcId ORDER BY c.ChecklistId", p));
        // AMC_Assigned sends, as Insert_PPMCheckList's ChkId and CLId, the phone's row id as ChecklistId and the
        // checklist point (its CL_ID) as ComplaintId; gives the stored answer's id, "0" when that point of the
        // visit was stored before (already synchronized)
        s.on("AMC_Checklist_InsUpd", p -> {
            String find = "SELECT Id FROM AmcCheckLists WHERE EquipAmcId = :EquipAmcId AND ChecklistId = :ComplaintId";
            if (s.value(find, p) != null) {
                return "0";
            }
            s.update("INSERT INTO AmcCheckLists (EquipAmcId, ChecklistId, STDTypeId, Remarks, Observation, UserId)"
                    + " VALUES (:EquipAmcId, :ComplaintId, :STDTypeId, :Remarks, :ObServations, :UserId)", p);
            return s.value(find, p);
        });
        // Photo1-5 of a visit (ComplaintId); gives how many were stored
        s.on("AMCImage_InsUpd", p -> {
            int n = 0;
            for (int i = 1; i <= 5; i++) {
                String photo = p.get("Photo" + i);
                if (photo != null && !photo.isEmpty()) {
                    n += s.update("INSERT INTO AmcImages (ComplaintId, Photo, TypeId, UserId) VALUES (?, ?, ?, ?)",
                            p.get("ComplaintId"), photo, p.get("TypeId"), p.get("UserId"));
                }
            }
            return "" + n;
        });
        s.on("Insert_TPMSignature", p -> "" + s.update("INSERT INTO AmcSignatures (EquipAmcId, EquipmentId, SiteId, UserId, CreatedDate,"
                + " Signature) VALUES (:SId, :EquipmentId, :SiteId, :UserId, :CreatedDate, :Signature)", p));
    }
}
