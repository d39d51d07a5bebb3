// Web methods of the SOAP stand-in for the technician service logbook (50-logbook.sql): the
// departments of a location, the checklist types of an equipment, the checklist due and its items saved.
package com.melmevio.vchteams.stub;

import java.sql.SQLException;

final class LogbookActions {
    /** A checklist's items, with its id and item count. */
    private static final String ITEMS = ", c.CScheduleId, (SELECT COUNT(*) FROM CheckItems n WHERE n.CScheduleId = c.CScheduleId)"
            + " AS CCount FROM CheckSchedules c JOIN CheckItems i ON i.CScheduleId = c.CScheduleId";
    /** A checklist is due once a day: until an item of it is saved today. */
    private static final String DUE = " AND NOT EXISTS (SELECT 1 FROM CheckEntries x JOIN CheckItems y ON y.CheckId = x.CheckId"
            + " WHERE y.CScheduleId = c.CScheduleId AND x.CreatedOn = CURRENT_DATE) ORDER BY i.CheckId";

    private LogbookActions() {
    }

    static void register(final SoapStandIn s) {
        s.on("Get_DeptName", p -> s.rows("SELECT DISTINCT d.DeptId, d.DeptName FROM CheckSchedules c JOIN Departments d"
                + " ON d.DeptId = c.DeptId WHERE c.LocId = :LocId ORDER BY d.DeptId", p));
        s.on("Get_Types", p -> s.rows("SELECT DISTINCT t.TypeId, t.TypeName FROM CheckSchedules c JOIN ChecklistTypes t"
                + " ON t.TypeId = c.TypeId WHERE c.EquipmentId = :EquipmentId ORDER BY t.TypeId", p));
        s.on("Get_CheckListName", p -> due(s, s.rows("SELECT i.CheckId, i.CheckListName, l.Location, z.ZoneName, f.FloorName, l.LocId"
                + ITEMS + " JOIN Locations l ON l.LocId = c.LocId JOIN Zones z ON z.ZoneId = l.ZoneId JOIN Floors f ON f.FloorId = z.FloorId"
                + " WHERE c.LocId = :LocId AND c.DeptId = :DeptId" + DUE, p), "'' AS Location, '' AS ZoneName"));
        s.on("Get_TypeWiseCheckListName", p -> due(s, s.rows("SELECT e.EquipName, e.EquipmentId, i.CheckId, i.CheckListName, c.TypeId,"
                + " c.TechnicalId" + ITEMS + " JOIN Equipment e ON e.EquipmentId = c.EquipmentId"
                + " WHERE c.EquipmentId = :EquipmentId AND c.TypeId = :TypeId" + DUE, p),
                "'' AS EquipName, 0 AS EquipmentId, 0 AS TypeId, 0 AS TechnicalId"));
        // one item of a checklist, ticked (StatusId 1) or not, with its remark: 1, or 0 when the item
        // is not on that checklist or was saved today already
        SoapStandIn.Action save = p -> "" + s.update("INSERT INTO CheckEntries (CheckId, StatusId, Remark, CreatedBy)"
                + " SELECT CheckId, :StatusId, :Remark, :CreatedBy FROM CheckItems i WHERE CheckId = :CheckId AND CScheduleId = :CScheduleId"
                + " AND NOT EXISTS (SELECT 1 FROM CheckEntries x WHERE x.CheckId = i.CheckId AND x.CreatedOn = CURRENT_DATE)", p);
        s.on("Daily_LocationChecklist_Save", save);
        s.on("TechChecklist_Save", save);
    }

    /** The items due, or the row whose CheckId 0 makes the screen show CheckListName as a warning. */
    private static String due(SoapStandIn s, String rows, String keys) throws SQLException {
        return rows.equals("[]") ? s.rows("SELECT 0 AS CheckId, 'No checklist is due today' AS CheckListName, 0 AS CScheduleId,"
                + " 0 AS CCount, " + keys) : rows;
    }
}
