/*
 * Plain data holder for one maintenance work item: equipment, complaint and staff ids,
 * description, remark, schedule, assignee, location, image and family type. Each overloaded
 * constructor fills only its own subset of fields, and every field it skips stays at the Java
 * default of 0 or null. The getters read those values back. Block, floor, zone, series,
 * MaintSchedId, ParentEQuipId, FamilyType and FamilyTypeId have no setters, so only a constructor
 * can give them a value. CustomExpandableListAdapter reads description, date, remark, assignee,
 * series, schedule name, block, floor and zone from these objects to fill each child row.
 */
package com.melmevio.vchteams.VCH.AMC;

public class AMCitems {
    /**
     * Package-private, so classes in this package can read and write these directly as well as
     * through the accessors.
     */
    int id,equipid,compid,staffId,imgid,imgsize,schId;
    /**
     * Items shown by CustomExpandableListAdapter need descp, schdate, rmrk, assignee and series
     * non-null, because it calls toString on each of them.
     */
    String rmrk,descp,schdate,schname,assignee,block,floor,zone,series,MaintSchedId,ParentEQuipId,FamilyType,FamilyTypeId;
    String imgname;
    /**
     * Raw image bytes; the constructor and setImg store the array reference they are given.
     */
    byte []img;
    public AMCitems(){
    }
    /**
     * Sets only the row id, equipment id, staff id and assignee; compid, schId and every other
     * String stay 0 or null.
     */
    public AMCitems(int id, int equipid, int staffId, String assignee) {
        this.id=id;
        this.equipid=equipid;
        this.staffId=staffId;
        this.assignee=assignee;
  }
    /**
     * Image-only form: fills imgname, img and imgid and leaves every maintenance field unset.
     */
    public AMCitems(String name,byte []imgbyte,int id){
        this.imgname=name;
        this.img=imgbyte;
        this.imgid=id;
    }
    /**
     * Carries location and MaintSchedId but no schId or schname, so getSchname returns null for
     * items built this way.
     */
    public AMCitems(int id, int equipid, int compid, String descp, String rmrk, String schdate, String assignee,int staffId, String block, String floor,String zone, String series, String MaintSchedId) {
        this.id=id;
        this.equipid=equipid;
        this.compid=compid;
        this.descp=descp;
        this.rmrk=rmrk;
        this.schdate=schdate;
        this.assignee=assignee;
        this.staffId=staffId;
        this.block=block;
        this.floor=floor;
        this.zone=zone;
        this.series=series;
        this.MaintSchedId=MaintSchedId;
    }
    /**
     * Carries schedule id and name but no remark, location or family fields.
     */
    public AMCitems(int id, int equipid, int compid, String descp, int staffId, String assignee, int schId, String schname, String schdate) {
        this.id=id;
        this.equipid=equipid;
        this.compid=compid;
        this.descp=descp;
        this.schId=schId;
        this.schname=schname;
        this.schdate=schdate;
        this.staffId=staffId;
        this.assignee=assignee;
    }
    /**
     * Fullest form; rmrk comes before schdate, and staffId comes before assignee. Many
     * neighbouring parameters are Strings, so a swapped argument compiles without error and lands
     * in the wrong field.
     */
    public AMCitems(int id, int equipid, int compid, String descp, String rmrk, String schdate,int staffId, String assignee,int schId, String schname, String block, String floor, String zone, String series,
                    String MaintSchedId, String ParentEQuipId, String FamilyType, String FamilyTypeId) {
        this.id=id;
        this.equipid=equipid;
        this.descp=descp;
        this.compid=compid;
        this.rmrk=rmrk;
        this.schdate=schdate;
        this.staffId=staffId;
        this.assignee=assignee;
        this.schId=schId;
        this.schname=schname;
        this.block=block;
        this.floor=floor;
        this.zone=zone;
        this.series=series;
        this.MaintSchedId=MaintSchedId;
        this.ParentEQuipId=ParentEQuipId;
        this.FamilyType=FamilyType;
        this.FamilyTypeId=FamilyTypeId;
    }
    /**
     * Same fields as the previous constructor except rmrk, and schdate moves to after schname.
     * Callers must follow this exact order because the adjacent String parameters cannot be told
     * apart by type.
     */
    public AMCitems(int id, int equipid, int compid, String descp,int staffId, String assignee,int schId, String schname,String schdate, String block, String floor, String zone, String series, String MaintSchedId,
    String ParentEQuipId, String FamilyType, String FamilyTypeId) {
        this.id=id;
        this.equipid=equipid;
        this.compid=compid;
        this.descp=descp;
        this.schId=schId;
        this.schname=schname;
        this.schdate=schdate;
        this.staffId=staffId;
        this.assignee=assignee;
        this.block=block;
        this.floor=floor;
        this.zone=zone;
        this.series=series;
        this.MaintSchedId=MaintSchedId;
        this.ParentEQuipId=ParentEQuipId;
        this.FamilyType=FamilyType;
        this.FamilyTypeId=FamilyTypeId;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCompid() {
        return compid;
    }

    public int getImgid() {
        return imgid;
    }

    public void setImgid(int imgid) {
        this.imgid = imgid;
    }

    public int getEquipid() {
        return equipid;
    }

    public void setEquipid(int equipid) {
        this.equipid = equipid;
    }

    /**
     * Paired with setDescp below; the getter and setter have different names but work on the same
     * descp field.
     */
    public String getDesc() {
        return descp;
    }
    public void setDescp(String descp) {
        this.descp=descp;
    }

    public int getStaffId() {
        return staffId;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getRmrk() {
        return rmrk;
    }
    public void setRmrk(String rmrk) {
        this.rmrk = rmrk;
    }
    public String getSchDate() {
        return schdate;
    }

    public void setSchDate(String schdate) {
        this.schdate = schdate;
    }

    public int getSchId() {
        return schId;
    }

    public void setSchId(int schId) {
        this.schId = schId;
    }

    public String getSchname() {
        return schname;
    }

    public void setSchname(String schname) {
        this.schname = schname;
    }

    public String getImgname() {
        return imgname;
    }

    public void setImgname(String imgname) {
        this.imgname = imgname;
    }

    public int getImgsize() {
        return imgsize;
    }

    public void setImgsize(int imgsize) {
        this.imgsize = imgsize;
    }

    public byte[] getImg() {
        return img;
    }

    public void setImg(byte[] img) {
        this.img = img;
    }

    /**
     * These location and family getters have no matching setters; their values come only from the
     * constructors.
     */
    public String getBlock() {
        return block;
    }

    public String getFloor() {
        return floor;
    }

    public String getZone() {
        return zone;
    }

    public String getSeries() {
        return series;
    }

    public String getMaintSchedId() {
        return MaintSchedId;
    }

    public String getParentEQuipId() {
        return ParentEQuipId;
    }

    public String getFamilyType() {
        return FamilyType;
    }

    public String getFamilyTypeId() {
        return FamilyTypeId;
    }
}
