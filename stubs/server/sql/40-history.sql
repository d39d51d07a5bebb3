-- SOAP stand-in, equipment history card (HistoryActions): an equipment's PPM schedules, AMC visits and
-- engineering complaints, read from the tables of 20-engi.sql, 30-ppm.sql and 31-amc.sql. Added here:
-- what a closed visit records that the app keeps on the phone (the date a PPM closed, the actions asked
-- of the client and of the service provider), the kind of each photo (DeviceId 1: a URL on the server;
-- 2: base64, as the app sends), and a PPM schedule and an AMC visit of Chiller 1 (502), done and closed
-- 60 days ago (outside the PPM and AMC screens' ranges), with their checklists and photos.
ALTER TABLE PpmSchedules ADD (DoneDate VARCHAR(10), ActionReqByClient VARCHAR(500), ActionReqByServProv VARCHAR(500));
ALTER TABLE AmcVisits ADD (ActionReqByClient VARCHAR(500), ActionReqByServProv VARCHAR(500));
ALTER TABLE PpmImages ADD DeviceId INT NOT NULL DEFAULT 2;
ALTER TABLE AmcImages ADD DeviceId INT NOT NULL DEFAULT 2;

-- Get_Equipment_Details
CREATE VIEW EquipmentHistory AS SELECT e.*, b.BlockName || ' / ' || f.FloorName || ' / ' || z.ZoneName AS Location,
        z.ZoneName AS ZoneGroup, d.DeptName,
        (SELECT COUNT(*) FROM PpmSchedules s WHERE s.EquipmentId = e.EquipmentId) AS PPMCount,
        (SELECT COUNT(*) FROM AmcVisits v WHERE v.EquipmentId = e.EquipmentId) AS AmcCount,
        (SELECT COUNT(*) FROM EngiComplaints c WHERE c.EquipmentId = e.EquipmentId) AS EngCount
    FROM Equipment e JOIN Zones z ON z.ZoneId = e.ZoneId JOIN Floors f ON f.FloorId = z.FloorId
    JOIN Blocks b ON b.BlockId = f.BlockId JOIN Departments d ON d.DeptId = e.DeptId;

-- One row per entry (Id: what the list hands to the entry's screen), under the names of the list and
-- of the entry's header (Status: the list's status without spaces, "CheckListDone" hides the closing).
-- Keys the screens read but never show, of which nothing is recorded, are null.
CREATE VIEW PpmHistory AS SELECT h.*, h.Schedule AS Start, h.Schedule AS ScheduleDate, h.Schedule AS AssignDate,
        h.Tech AS AssigneeName, h.CompSeries AS PPMNo, REPLACE(h.ComplaintStatus, ' ', '') AS Status FROM (
    SELECT s.ScheduleId AS Id, s.ScheduleId, s.EquipmentId, e.EquipmentCode AS EquipCode, e.EquipmentCode, e.EquipName,
        e.GroupName, e.Location AS location, FORMATDATETIME(m.Start, 'dd/MM/yyyy') AS Schedule, m.Schedule AS Frequency,
        FORMATDATETIME(DATEADD(MONTH, CASE m.Schedule WHEN 'Quarterly' THEN 3 ELSE 1 END, m.Start), 'dd/MM/yyyy') AS NextScheduleDt,
        NULL AS DoneBy, u.FirstName || ' ' || u.LastName AS Tech, 'PPM-' || s.ScheduleId AS CompSeries, m.FamilyType,
        CASE WHEN s.DoneDate IS NOT NULL THEN 'Closed'
            WHEN EXISTS (SELECT 1 FROM PpmCheckLists c WHERE c.ScheduleId = s.ScheduleId) THEN 'Check List Done'
            WHEN s.StaffId IS NULL THEN 'Registered' ELSE 'Assigned' END AS ComplaintStatus,
        s.DoneDate, s.ActionReqByClient, s.ActionReqByServProv
    FROM PpmSchedules s JOIN PpmMainSchedules m ON m.MainScheduleId = s.MainScheduleId
    JOIN EquipmentHistory e ON e.EquipmentId = s.EquipmentId LEFT JOIN Users u ON u.UserId = s.StaffId) h;

CREATE VIEW AmcHistory AS SELECT h.*, h.VisitDate AS TargetDate, h.Tech AS TechnicianName, h.CompSeries AS AMCNo,
        h.location AS Start, REPLACE(h.ComplaintStatus, ' ', '') AS Status FROM (
    SELECT v.ComplaintId AS Id, v.ComplaintId, v.EquipmentId, e.clientEquipCode AS ClientEquipCode, e.EquipName,
        NULL AS AmcType, NULL AS PaymentTerms, NULL AS AmcAmount, NULL AS InitialPayment, NULL AS VisitPayment,
        NULL AS NoOfVisits, FORMATDATETIME(v.Start, 'dd/MM/yyyy') AS VisitDate,
        COALESCE(u.FirstName || ' ' || u.LastName, '') AS Tech, 'AMC-' || v.ComplaintId AS CompSeries, e.Location AS location,
        CASE WHEN EXISTS (SELECT 1 FROM AmcSignatures g WHERE g.EquipAmcId = v.EquipAmcId) THEN 'Closed'
            WHEN EXISTS (SELECT 1 FROM AmcCheckLists c WHERE c.EquipAmcId = v.EquipAmcId) THEN 'Check List Done'
            WHEN v.StaffId IS NULL THEN 'Registered' ELSE 'Assigned' END AS ComplaintStatus,
        (SELECT MAX(g.CreatedDate) FROM AmcSignatures g WHERE g.EquipAmcId = v.EquipAmcId) AS DoneDate,
        v.ActionReqByClient, v.ActionReqByServProv
    FROM AmcVisits v JOIN EquipmentHistory e ON e.EquipmentId = v.EquipmentId LEFT JOIN Users u ON u.UserId = v.StaffId) h;

CREATE VIEW EngiHistory AS SELECT c.ComplaintId AS Id, c.ComplaintId, c.EquipmentId, c.ComplaintNo, c.ComplaintNo AS EequestNo,
        c.Description, NULL AS Priority, c.CallType, st.StatusName AS ComplaintStatus, NULL AS WarrantyTypes, c.ReceivedDt,
        c.ReceivedDt AS DueDt, NULL AS DoneBy, NULL AS TimeLeft, NULL AS DayLeft,
        COALESCE(t.FirstName || ' ' || t.LastName, '') AS Tech, c.EstCompTime, e.Location AS location, e.EquipName, e.GroupName,
        COALESCE((SELECT FORMATDATETIME(MAX(h.ChangedDate), 'dd/MM/yyyy HH:mm') FROM EngiComplaintStatus h
            WHERE h.ComplaintId = c.ComplaintId AND h.StatusId = 3), '') AS ClosedDate,
        r.FirstName || ' ' || r.LastName AS Createdby
    FROM EngiComplaints c JOIN EngiStatus st ON st.StatusId = c.StatusId JOIN EquipmentHistory e ON e.EquipmentId = c.EquipmentId
    JOIN Users r ON r.UserId = c.CreatedBy LEFT JOIN Users t ON t.UserId = c.TechId;

-- Get_History_Equipment_Details: the checklist answers (PPM, AMC), the status changes (complaints)
CREATE VIEW PpmHistoryChecks AS SELECT c.ScheduleId AS Id, ROW_NUMBER() OVER (PARTITION BY c.ScheduleId ORDER BY c.ChecklistId) AS SrNo,
        i.Checklist, c.Remarks, c.Observation AS ObServation, i.ChkStandard, i.STDTypeId
    FROM PpmCheckLists c JOIN PpmCheckItems i ON i.ChecklistId = c.ChecklistId;

CREATE VIEW AmcHistoryChecks AS SELECT v.ComplaintId AS Id, ROW_NUMBER() OVER (PARTITION BY v.ComplaintId ORDER BY c.ChecklistId) AS SrNo,
        i.Checklist, c.Remarks, c.Observation, i.ChkStandard, i.STDTypeId
    FROM AmcCheckLists c JOIN AmcCheckItems i ON i.ChecklistId = c.ChecklistId JOIN AmcVisits v ON v.EquipAmcId = c.EquipAmcId;

CREATE VIEW EngiHistoryChecks AS SELECT h.ComplaintId AS Id, h.HistoryId AS SrNo, st.StatusName AS ComplaintStatus,
        FORMATDATETIME(h.ChangedDate, 'dd/MM/yyyy HH:mm') AS ChangedDate, u.FirstName || ' ' || u.LastName AS ChangedBy, h.Reason
    FROM EngiComplaintStatus h JOIN EngiStatus st ON st.StatusId = h.StatusId JOIN Users u ON u.UserId = h.ChangedBy;

-- Get_History_Equipment_Images_Details
CREATE VIEW PpmHistoryImages AS SELECT ScheduleId AS Id, ScheduleId, Photo, DeviceId, ImageId FROM PpmImages;
CREATE VIEW AmcHistoryImages AS SELECT ComplaintId AS Id, ComplaintId, Photo, DeviceId, ImageId FROM AmcImages;
CREATE VIEW EngiHistoryImages AS SELECT h.ComplaintId AS Id, h.ComplaintId, i.Photo, i.DeviceId, i.TypeId, i.ImageId
    FROM EngiComplaintImages i JOIN EngiComplaintStatus h ON h.HistoryId = i.HistoryId;

INSERT INTO PpmMainSchedules (MainScheduleId, EquipmentId, Schedule, FamilyTypeId, FamilyType, Start) VALUES
    (5, 502, 'Monthly', 3, 'Chiller Plant', CURRENT_DATE - 60);
INSERT INTO PpmSchedules (ScheduleId, MainScheduleId, EquipmentId, StaffId, DoneDate, ActionReqByClient, ActionReqByServProv) VALUES
    (607, 5, 502, 104, FORMATDATETIME(CURRENT_DATE - 60, 'dd/MM/yyyy'), 'Keep the plant room shut', 'Descale the condenser');
INSERT INTO PpmCheckLists (ScheduleId, ChecklistId, Checklist, Done, Remarks, Observation, STDTypeId, UserId, StaffId) VALUES
    (607, 1, 'Clean condenser tubes', 'true', 'Light scaling', '', 1, 104, 104),
    (607, 2, 'Chilled water outlet temperature', 'true', '', '7 C', 2, 104, 104);
INSERT INTO PpmImages (ScheduleId, Photo, TypeId, DeviceId) VALUES
    (607, 'https://soap.service.example/Images/PPM/607-1.jpg', 2, 1),
    (607, 'iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4IScHAAK2AQU0pnWqAAAAAElFTkSuQmCC', 2, 2);

INSERT INTO AmcVisits (EquipAmcId, ComplaintId, EquipmentId, Start, StaffId, ActionReqByClient, ActionReqByServProv) VALUES
    (706, 806, 502, CURRENT_DATE - 60, 104, 'Clear the access to the chiller', 'Compressor oil change due');
INSERT INTO AmcCheckLists (EquipAmcId, ChecklistId, STDTypeId, Remarks, Observation, UserId) VALUES
    (706, 11, 1, 'Oil topped up', '', 104), (706, 12, 2, '', '3 C', 104);
INSERT INTO AmcImages (ComplaintId, Photo, TypeId, UserId, DeviceId) VALUES
    (806, 'https://soap.service.example/Images/AMC/806-1.jpg', 2, 104, 1);
INSERT INTO AmcSignatures (EquipAmcId, EquipmentId, SiteId, UserId, CreatedDate, Signature) VALUES
    (706, 502, 201, 104, FORMATDATETIME(CURRENT_DATE - 60, 'dd/MM/yyyy'),
        'iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOQkzsBAAFiAQURG6MhAAAAAElFTkSuQmCC');
