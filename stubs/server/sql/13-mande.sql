-- SOAP stand-in, the supervisor's (M&E) complaint screens: the status a supervisor gives a job the technician
-- parked (Work In Parking, 7) when accepting the parking (Complaint_Details_AcceptOrReject_MandE sends 5; a
-- rejected parking sends the job back to work, 6). It shows in the open and at-work lists, like a parked job.
INSERT INTO ComplaintStatus (StatusId, Status, Code, Lists) VALUES (5, 'Parking Accepted', 'U', '02');
