-- SOAP stand-in, master data shared by the areas: the locations of a site (block > floor > zone),
-- the departments, and the site's equipment (PPM, AMC, engineering complaints, history card and
-- the service logbook all name equipment by EquipmentId).
CREATE TABLE Blocks (
    BlockId INT PRIMARY KEY,
    BlockName VARCHAR(100) NOT NULL,
    BranchId INT NOT NULL REFERENCES Sites (BranchId)
);

CREATE TABLE Floors (
    FloorId INT PRIMARY KEY,
    FloorName VARCHAR(100) NOT NULL,
    BlockId INT NOT NULL REFERENCES Blocks (BlockId)
);

CREATE TABLE Zones (
    ZoneId INT PRIMARY KEY,
    ZoneName VARCHAR(100) NOT NULL,
    FloorId INT NOT NULL REFERENCES Floors (FloorId)
);

CREATE TABLE Departments (
    DeptId INT PRIMARY KEY,
    DeptName VARCHAR(100) NOT NULL
);

CREATE TABLE Equipment (
    EquipmentId INT PRIMARY KEY,
    EquipmentCode VARCHAR(50) NOT NULL,
    EquipName VARCHAR(100) NOT NULL,
    BranchId INT NOT NULL REFERENCES Sites (BranchId),
    ZoneId INT NOT NULL REFERENCES Zones (ZoneId),
    DeptId INT NOT NULL REFERENCES Departments (DeptId),
    GroupName VARCHAR(100) NOT NULL,
    GroupCode VARCHAR(50) NOT NULL,
    SubGroup VARCHAR(100) NOT NULL,
    Type VARCHAR(100) NOT NULL,
    Description VARCHAR(500) NOT NULL,
    clientEquipCode VARCHAR(50) NOT NULL
);

INSERT INTO Blocks (BlockId, BlockName, BranchId) VALUES (1, 'Block A', 201), (2, 'Block B', 201), (3, 'Annexe', 202);
INSERT INTO Floors (FloorId, FloorName, BlockId) VALUES
    (11, 'Ground Floor', 1), (12, 'First Floor', 1), (21, 'Ground Floor', 2), (31, 'Basement', 3);
INSERT INTO Zones (ZoneId, ZoneName, FloorId) VALUES
    (111, 'Lobby', 11), (112, 'Plant Room', 11), (121, 'Office 101', 12), (211, 'Parking', 21), (311, 'Store', 31);
INSERT INTO Departments (DeptId, DeptName) VALUES (1, 'Electrical'), (2, 'Plumbing'), (3, 'HVAC'), (4, 'Housekeeping');
INSERT INTO Equipment (EquipmentId, EquipmentCode, EquipName, BranchId, ZoneId, DeptId, GroupName, GroupCode, SubGroup, Type,
        Description, clientEquipCode) VALUES
    (501, 'DG-01', 'DG Set 1', 201, 112, 1, 'Electrical', 'ELE', 'Generator', 'Diesel Generator', '500 kVA diesel generator', 'VCH-DG-01'),
    (502, 'CH-01', 'Chiller 1', 201, 112, 3, 'HVAC', 'HVC', 'Chiller', 'Water Cooled Chiller', '300 TR water cooled chiller', 'VCH-CH-01'),
    (503, 'FP-01', 'Fire Pump', 201, 112, 2, 'Plumbing', 'PLB', 'Pump', 'Fire Pump', 'Main hydrant pump', 'VCH-FP-01'),
    (504, 'LF-01', 'Lift 1', 201, 111, 1, 'Electrical', 'ELE', 'Lift', 'Passenger Lift', '13 passenger lift', 'VCH-LF-01'),
    (505, 'AH-01', 'AHU Annexe', 202, 311, 3, 'HVAC', 'HVC', 'AHU', 'Air Handling Unit', 'Store AHU', 'VCH-AH-01');
