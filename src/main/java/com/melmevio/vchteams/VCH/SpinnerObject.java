/*
 * Pairs a numeric id with display text, plus an optional unit id and balance quantity, for
 * list-style choices. toString returns only the text, so views that render items through toString
 * show that text while getId supplies the key.
 */
package com.melmevio.vchteams.VCH;

public class SpinnerObject {
    private int databaseId ;
    private String databaseValue ;
    private String UOMId ;
    private String BalQty;

    public SpinnerObject(int databaseId, String databaseValue) {
        this.databaseId = databaseId ;
        this.databaseValue = databaseValue ;
    }

    /**
     * Fields that a shorter constructor does not take stay null.
     */
    public SpinnerObject(int databaseId, String databaseValue,String UOMId) {
        this.databaseId = databaseId ;
        this.databaseValue = databaseValue ;
        this.UOMId = UOMId ;
    }

    public SpinnerObject(int databaseId, String databaseValue,String UOMId,String BalQty) {
        this.databaseId = databaseId ;
        this.databaseValue = databaseValue ;
        this.UOMId = UOMId ;
        this.BalQty = BalQty ;
    }

    public int getId() {
        return databaseId;
    }

    public String getValue() {
        return databaseValue;
    }

    public String getUOMId() {
        return UOMId;
    }

    public String getBalQty() {
        return BalQty;
    }

    @Override
    public String toString() {
        return databaseValue ;
    }

}
