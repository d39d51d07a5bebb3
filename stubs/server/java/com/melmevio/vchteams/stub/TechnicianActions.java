// Web methods of the SOAP stand-in for the technician's complaint screens (12-technician.sql):
// the stock items of a site, the stock used on a complaint, call types.
package com.melmevio.vchteams.stub;

final class TechnicianActions {
    private TechnicianActions() {
    }

    static void register(final SoapStandIn s) {
        s.on("FillItemStock", p -> s.rows("SELECT ItemId, Item, UOMId FROM StockItems WHERE BranchId = :SiteId ORDER BY ItemId", p));
        s.on("ComplaintsStockInsert", p -> "" + s.update("INSERT INTO ComplaintStock (ComplaintId, ItemName, UOM, Qty, Itemfrom, UserId)"
                + " VALUES (:ComplaintId, :ItemName, :UOM, :Qty, :Itemfrom, :UserId)", p));
        s.on("FillCallTypes", p -> s.rows("SELECT CallTypeId, CallType FROM CallTypes ORDER BY CallTypeId"));
    }
}
