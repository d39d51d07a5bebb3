-- SOAP stand-in, user accounts: one user per role the app handles (LoginActivity, LaunchActivity,
-- DashBoard): RoleId 3 = M&E supervisor, 4 = technician, 5 = tenant, 1 and 7 = dashboard users
-- (7 with the reduced dashboard). LoginStatus 1 makes the app ask for a new password first.
CREATE TABLE Users (
    UserId INT PRIMARY KEY,
    UserCode VARCHAR(50) NOT NULL UNIQUE,
    Password VARCHAR(100) NOT NULL,
    FirstName VARCHAR(100) NOT NULL,
    LastName VARCHAR(100) NOT NULL,
    MobilNo VARCHAR(20) NOT NULL,
    EmailId VARCHAR(100) NOT NULL,
    RoleId INT NOT NULL,
    LoginStatus INT NOT NULL DEFAULT 0,
    TokenId VARCHAR(500)
);

INSERT INTO Users (UserId, UserCode, Password, FirstName, LastName, MobilNo, EmailId, RoleId, LoginStatus) VALUES
    (101, 'admin', 'admin123', 'Anil', 'Admin', '9000000001', 'admin@example.com', 1, 0),
    (103, 'mande', 'mande123', 'Meera', 'Supervisor', '9000000003', 'mande@example.com', 3, 0),
    (104, 'tech', 'tech123', 'Tarun', 'Technician', '9000000004', 'tech@example.com', 4, 0),
    (105, 'tenant', 'tenant123', 'Tina', 'Tenant', '9000000005', 'tenant@example.com', 5, 0),
    (107, 'helpdesk', 'help123', 'Hari', 'Helpdesk', '9000000007', 'helpdesk@example.com', 7, 0),
    (108, 'newtech', 'welcome1', 'Nina', 'Newcomer', '9000000008', 'newtech@example.com', 4, 1);

-- Sites (branches) and the users working at each (FillSites). LoginActivity stores site 201 for
-- every user.
CREATE TABLE Sites (
    BranchId INT PRIMARY KEY,
    BranchName VARCHAR(100) NOT NULL
);

CREATE TABLE UserSites (
    UserId INT NOT NULL REFERENCES Users (UserId),
    BranchId INT NOT NULL REFERENCES Sites (BranchId),
    PRIMARY KEY (UserId, BranchId)
);

INSERT INTO Sites (BranchId, BranchName) VALUES (201, 'VCH Tower A'), (202, 'VCH Tower B');
INSERT INTO UserSites (UserId, BranchId) VALUES
    (101, 201), (101, 202), (103, 201), (103, 202), (104, 201), (105, 201), (107, 201), (108, 201);
