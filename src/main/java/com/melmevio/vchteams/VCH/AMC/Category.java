/*
 * Header record for one group of an expandable list: a numeric id and category name, a schedule
 * label, date and several ids kept as Strings, plus the child AMCitems list.
 * CustomExpandableListAdapter uses getCategory and getSchedule for the group row and getItems for
 * the children. Items is null until setItems is called, and the adapter calls size() on it, so it
 * must be set before the adapter reads the list.
 */
package com.melmevio.vchteams.VCH.AMC;

import java.util.List;

public class Category {
    int categoryId;
    String category,EquipmentId,FamilyTypeId,MainScheduleId,ComplaintId,FamilyType,Schedule,PDate;
    /**
     * Holds the caller's list reference, so later changes to that list show up through getItems.
     */
    List<AMCitems> Items;

    /**
     * Package-private, so only classes in this package can create an empty Category.
     */
    Category(){

    }
    /**
     * Leaves Items and every String field except category null; the adapter shows "null" for the
     * schedule of such a group.
     */
    public Category(int categoryId, String category) {
        this.categoryId = categoryId;
        this.category = category;
    }

    /**
     * Sets everything except Items, which still has to be attached through setItems.
     */
    public Category(int categoryId, String category, String equipmentId, String mainScheduleId, String complaintId,String FamilyType,String FamilyTypeId,String Schedule,String PDate) {
        this.categoryId = categoryId;
        this.category = category;
        this.EquipmentId=equipmentId;
        this.MainScheduleId=mainScheduleId;
        this.ComplaintId=complaintId;
        this.FamilyType=FamilyType;
        this.FamilyTypeId=FamilyTypeId;
        this.Schedule=Schedule;
        this.PDate=PDate;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getEquipmentId() {
        return EquipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        EquipmentId = equipmentId;
    }

    public String getFamilyTypeId() {
        return FamilyTypeId;
    }

    public void setFamilyTypeId(String familyTypeId) {
        FamilyTypeId = familyTypeId;
    }

    public String getMainScheduleId() {
        return MainScheduleId;
    }

    public void setMainScheduleId(String mainScheduleId) {
        MainScheduleId = mainScheduleId;
    }

    public String getComplaintId() {
        return ComplaintId;
    }

    public void setComplaintId(String complaintId) {
        ComplaintId = complaintId;
    }

    public String getFamilyType() {
        return FamilyType;
    }

    public void setFamilyType(String familyType) {
        FamilyType = familyType;
    }

    public String getSchedule() {
        return Schedule;
    }

    public void setSchedule(String schedule) {
        Schedule = schedule;
    }

    public String getPDate() {
        return PDate;
    }

    public void setPDate(String PDate) {
        this.PDate = PDate;
    }

    public List<AMCitems> getItems() {
        return Items;
    }

    public void setItems(List<AMCitems> items) {
        Items = items;
    }
}
