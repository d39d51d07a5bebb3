/*
 * Pairs an int id with its display name and a mutable selected flag that starts false; toString
 * gives the name, so an ArrayAdapter of these items shows names.
 */
package com.melmevio.vchteams.VCH.Technician;

// An item of a multi-select spinner: id, name and whether it is selected.
public class SpinnerObjectNew {
    private int databaseId;
    private String databaseValue;
    private boolean selected;

    public SpinnerObjectNew(int databaseId, String databaseValue) {
        this.databaseId = databaseId;
        this.databaseValue = databaseValue;
    }

    public int getId() {
        return databaseId;
    }

    public String getValue() {
        return databaseValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return databaseValue;
    }
}
