-- SOAP stand-in, energy: the meters of a site (FillMeters; TypeId 1 = energy meter, 2 = diesel; the
-- app lists meters with an id below 10) and the readings entered for them (NewInsert for energy
-- meters, DieselReadings_Insert for diesel ones), one reading per meter and date.
CREATE TABLE Meters (
    MeterId INT PRIMARY KEY,
    MeterName VARCHAR(100) NOT NULL,
    TypeId INT NOT NULL,
    BranchId INT NOT NULL REFERENCES Sites (BranchId)
);

CREATE TABLE MeterReadings (
    ReadingId INT AUTO_INCREMENT PRIMARY KEY,
    MeterId INT NOT NULL REFERENCES Meters (MeterId),
    ReadingDate VARCHAR(10) NOT NULL,
    Reading DECIMAL(14, 2) NOT NULL,
    NewStockReading DECIMAL(14, 2),
    TotalLimit DECIMAL(14, 2),
    MeterImg CLOB,
    CreatedBy INT REFERENCES Users (UserId),
    UNIQUE (MeterId, ReadingDate)
);

INSERT INTO Meters (MeterId, MeterName, TypeId, BranchId) VALUES
    (1, 'Main Incomer', 1, 201), (2, 'Chiller Panel', 1, 201), (3, 'DG Set 1 Diesel', 2, 201), (4, 'Annexe Incomer', 1, 202);
