// Web methods of the SOAP stand-in for the equipment history card (views of 40-history.sql over the
// PPM, AMC and engineering complaint tables): an equipment's details, its history of one kind (TypeId
// 1 PPM, 2 AMC, 3 engineering complaints), and one entry's header, checklist or status changes, photos.
package com.melmevio.vchteams.stub;

import java.util.Map;

final class HistoryActions {
    private static final String[] KINDS = {null, "Ppm", "Amc", "Engi"};

    private HistoryActions() {
    }

    static void register(final SoapStandIn s) {
        s.on("Get_Equipment_Details", p -> s.rows("SELECT * FROM EquipmentHistory WHERE EquipmentId = :EquipmentId", p));
        s.on("Get_History_Equipment", p -> s.rows("SELECT * FROM " + view(p, "") + " WHERE EquipmentId = :EquipmentId ORDER BY Id", p));
        s.on("Get_History_Equipment_FillData", p -> s.rows("SELECT * FROM " + view(p, "") + " WHERE Id = :Id", p));
        s.on("Get_History_Equipment_Details", p -> s.rows("SELECT * FROM " + view(p, "Checks") + " WHERE Id = :Id ORDER BY SrNo", p));
        s.on("Get_History_Equipment_Images_Details", p -> s.rows("SELECT * FROM " + view(p, "Images") + " WHERE Id = :Id ORDER BY ImageId", p));
    }

    /** The view of the request's kind: PpmHistory, AmcHistoryChecks, EngiHistoryImages... */
    private static String view(Map<String, String> p, String part) {
        return KINDS[Integer.parseInt(p.get("TypeId"))] + "History" + part;
    }
}
