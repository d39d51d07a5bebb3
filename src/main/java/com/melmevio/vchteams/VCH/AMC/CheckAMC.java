/*
 * One checklist line for an equipment check: description, remark, observation, check standard and
 * its type, and whether the line is ticked. RecyclerViewHolder has matching widgets (checkbox,
 * description, remark, observation, standard id), and its bindproduct method takes a CheckAMC.
 * Constructors fill different subsets, and fields they skip keep their defaults.
 */
package com.melmevio.vchteams.VCH.AMC;

public class CheckAMC {
    String rmrk,descp,STDType,schdate,ChkStandard,Observation;
    /**
     * Unticked by default; only the ten-argument and four-argument constructors or setSelected
     * change it.
     */
    boolean selected=false;
    /**
     * Starts at 1, not 0, and changes only through setFlag_click.
     */
    int flag_click=1;
    int id,equipid,STDTypeId;
    int clid;

    public CheckAMC() {
    }
    /**
     * Sets only clid; id and equipid stay 0.
     */
    public CheckAMC(int clid) {
        this.clid=clid;
    }
    public CheckAMC(int id, int equipid, int clid) {
           this.id=id;
           this.equipid=equipid;
        this.clid=clid;
    }

    /**
     * The last parameter, ober, is stored as Observation.
     */
    public CheckAMC(int id, int equipid, int clid, boolean selected,String descp, String rmrk, int STDTypeId, String STDType,String ChkStandard,String ober) {
        this.id=id;
        this.equipid=equipid;
        this.clid=clid;
        this.descp=descp;
        this.rmrk=rmrk;
        this.selected=selected;
        this.STDTypeId=STDTypeId;
        this.STDType=STDType;
        this.ChkStandard=ChkStandard;
        this.Observation=ober;
    }

    /**
     * Sets the text fields and the ticked state only; id, equipid, clid and STDTypeId stay 0.
     */
    public CheckAMC(boolean selected,String descp, String rmrk, String Observation) {
        this.descp=descp;
        this.rmrk=rmrk;
        this.selected=selected;
        this.Observation=Observation;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFlag_click() {
        return flag_click;
    }

    public void setFlag_click(int flag_click) {
        this.flag_click = flag_click;
    }

    public int getEquipid() {
        return equipid;
    }

    public void setEquipid(int equipid) {
        this.equipid = equipid;
    }

    public int getSTDTypeId() {
        return STDTypeId;
    }

    public void setSTDTypeId(int STDTypeId) {
        this.STDTypeId = STDTypeId;
    }

    public int getClid() {
        return clid;
    }

    public void setClid(int clid) {
        this.clid = clid;
    }

    public String getDesc() {
        return descp;
    }
    public void setDescp(String descp) {
        this.descp=descp;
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
    public String getSTDType() {
        return STDType;
    }
    /**
     * Writes the value read by getSTDType, although the two method names differ.
     */
    public void setSSTDType(String STDType) {
        this.STDType = STDType;
    }
    public String getChkStandard() {
        return ChkStandard;
    }

    public void setChkStandard(String chkStandard) {
        ChkStandard = chkStandard;
    }
    /**
     * Lower-case accessor pair for the Observation field.
     */
    public String getobservation() {
        return Observation;
    }
    public void setobservation(String obervation) {
        this.Observation = obervation;
    }

    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected=selected;
    }

}
