-- SOAP stand-in, technician service logbook: the locations of the QR/NFC codes LOC:<x>/<LocId> (a
-- place in a zone of 02-masters.sql), the checklist types of equipment (NEQ:<x>/<EquipmentId>), the
-- checklists (a location's department or an equipment's type, with the technician in charge) and
-- their items, due once a day, and the items saved (CheckEntries).
CREATE TABLE Locations (
    LocId INT PRIMARY KEY,
    Location VARCHAR(100) NOT NULL,
    ZoneId INT NOT NULL REFERENCES Zones (ZoneId)
);

CREATE TABLE ChecklistTypes (
    TypeId INT PRIMARY KEY,
    TypeName VARCHAR(100) NOT NULL
);

CREATE TABLE CheckSchedules (
    CScheduleId INT PRIMARY KEY,
    LocId INT REFERENCES Locations (LocId),
    DeptId INT REFERENCES Departments (DeptId),
    EquipmentId INT REFERENCES Equipment (EquipmentId),
    TypeId INT REFERENCES ChecklistTypes (TypeId),
    TechnicalId INT REFERENCES Users (UserId)
);

CREATE TABLE CheckItems (
    CheckId INT PRIMARY KEY,
    CScheduleId INT NOT NULL REFERENCES CheckSchedules (CScheduleId),
    CheckListName VARCHAR(200) NOT NULL
);

CREATE TABLE CheckEntries (
    CheckId INT NOT NULL REFERENCES CheckItems (CheckId),
    StatusId INT NOT NULL,
    Remark VARCHAR(500),
    CreatedBy INT NOT NULL,
    CreatedOn DATE DEFAULT CURRENT_DATE NOT NULL
);

INSERT INTO Locations (LocId, Location, ZoneId) VALUES (1, 'Reception', 111), (2, 'Pump Bay', 112);
INSERT INTO ChecklistTypes (TypeId, TypeName) VALUES (1, 'Daily Inspection'), (2, 'Safety Check');
INSERT INTO CheckSchedules (CScheduleId, LocId, DeptId, EquipmentId, TypeId, TechnicalId) VALUES
    (1, 1, 1, NULL, NULL, NULL), (2, 1, 4, NULL, NULL, NULL), (3, 2, 2, NULL, NULL, NULL),
    (4, NULL, NULL, 501, 1, 104), (5, NULL, NULL, 501, 2, 104), (6, NULL, NULL, 502, 1, 104);
INSERT INTO CheckItems (CheckId, CScheduleId, CheckListName) VALUES
    (11, 1, 'Lights working'), (21, 2, 'Floor mopped'), (22, 2, 'Dustbins emptied'), (31, 3, 'No leaks'),
    (41, 4, 'Fuel level checked'), (42, 4, 'Battery voltage checked'), (51, 5, 'Extinguisher in place'),
    (61, 6, 'Chilled water temperature noted');
