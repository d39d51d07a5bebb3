-- SOAP stand-in, the technician's complaint screens (TechnicianActions): the stock items of a site
-- (FillItemStock), the stock used on a complaint (ComplaintsStockInsert), call types (FillCallTypes).
CREATE TABLE StockItems (
    ItemId INT PRIMARY KEY,
    Item VARCHAR(100) NOT NULL,
    UOMId INT NOT NULL,
    BranchId INT NOT NULL REFERENCES Sites (BranchId)
);

INSERT INTO StockItems (ItemId, Item, UOMId, BranchId) VALUES
    (11, 'LED tube 18W', 1, 201), (12, 'Socket 16A', 1, 201), (13, 'AC filter', 1, 201), (14, 'Tap washer', 1, 202);

-- What Complaint_Stock sends: UOM is the item's id, Itemfrom 1.
CREATE TABLE ComplaintStock (
    ComplaintId INT NOT NULL REFERENCES Complaints (ComplaintId),
    ItemName VARCHAR(100) NOT NULL,
    UOM INT NOT NULL,
    Qty INT NOT NULL,
    Itemfrom INT NOT NULL,
    UserId INT NOT NULL REFERENCES Users (UserId)
);

CREATE TABLE CallTypes (
    CallTypeId INT PRIMARY KEY,
    CallType VARCHAR(50) NOT NULL
);

INSERT INTO CallTypes (CallTypeId, CallType) VALUES (1, 'Breakdown'), (2, 'Preventive'), (3, 'Modification');
