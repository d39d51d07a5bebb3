/*
 * Models one checklist line: serial number, name, check standard, remarks, observation, standard
 * type id and reason. The overloaded constructors fill different subsets, and setters allow
 * changes later. Fields a constructor does not set stay null, or 0 for the ints.
 */
package com.melmevio.vchteams.VCH.HISTORY_CARD;

public class PPMCheck {
    int SrNo;
    String Name;
    String ChkStandard;
    String Remarks;
    String observation;
    int STDTypeId;
    String Reason;
    public PPMCheck() {
    }

    /**
     * Fills only name, remarks and observation; SrNo and STDTypeId stay 0, while ChkStandard and
     * Reason stay null.
     */
    public PPMCheck(String name, String remarks, String observation) {
        this.Name = name;
        this.Remarks = remarks;
        this.observation = observation;
    }

   /**
    * Full form used for list rows. An STDTypeId of 1 makes PPMRecyclerAdapterCheck show an empty
    * observation.
    */
   public PPMCheck(int srNo,String Name1,String ChkStandard,String remarks,String observation,int STDTypeId) {
        SrNo = srNo;
        Name=Name1;
        this.ChkStandard=ChkStandard;
        this.Remarks = remarks;
        this.observation = observation;
       this.STDTypeId = STDTypeId;
    }

    /**
     * Like the three-argument form but also records a reason.
     */
    public PPMCheck(String name, String remarks, String observation, String reason) {
        Name = name;
        Remarks = remarks;
        this.observation = observation;
        Reason = reason;
    }

    public int getSrNo() {
        return SrNo;
    }

    public void setSrNo(int srNo) {
        SrNo = srNo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getChkStandard() {
        return ChkStandard;
    }

    public void setChkStandard(String chkStandard) {
        ChkStandard = chkStandard;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getObServation() {
        return observation;
    }

    public void setObServation(String observation) {
        this.observation = observation;
    }
    public String getReason(){ return  Reason;}
    public void setReason(String reason) { this.Reason = reason;}

    public int getSTDTypeId() {
        return STDTypeId;
    }

    public void setSTDTypeId(int STDTypeId) {
        this.STDTypeId = STDTypeId;
    }
}
