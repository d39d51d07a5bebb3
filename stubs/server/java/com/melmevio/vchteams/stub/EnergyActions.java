// Web methods of the SOAP stand-in for energy and diesel meter readings (60-energy.sql): the site's
// meters, and a reading per meter and date ("2" stored, "-1" when that meter has one for that date).
package com.melmevio.vchteams.stub;

final class EnergyActions {
    private EnergyActions() {
    }

    static void register(final SoapStandIn s) {
        s.on("FillMeters", p -> s.rows("SELECT MeterId, MeterName, TypeId FROM Meters WHERE BranchId = :branchId ORDER BY MeterId", p));
        // CallSoap.Insert_Meters: Id = meter, fname = its name, lname = the reading, MeterImg = Base64 photo or null
        s.on("NewInsert", p -> {
            if (s.value("SELECT 1 FROM MeterReadings WHERE MeterId = :Id AND ReadingDate = :Date", p) != null) {
                return "-1";
            }
            s.update("INSERT INTO MeterReadings (MeterId, ReadingDate, Reading, MeterImg) VALUES (:Id, :Date, :lname, :MeterImg)", p);
            return "2";
        });
        s.on("DieselReadings_Insert", p -> {
            if (s.value("SELECT 1 FROM MeterReadings WHERE MeterId = :MeterId AND ReadingDate = :date", p) != null) {
                return "-1";
            }
            s.update("INSERT INTO MeterReadings (MeterId, ReadingDate, Reading, NewStockReading, TotalLimit, CreatedBy)"
                    + " VALUES (:MeterId, :date, :Reading, :NewStockReading, :TotalLimit, :UserId)", p);
            return "2";
        });
    }
}
