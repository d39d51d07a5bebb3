/*
 * Runs one remote request per thread. run() builds fresh CallSoap and CallSoapUser objects,
 * matches the Str key against a fixed chain of string literals and calls one handler. Each handler
 * passes some of this object's public fields to a single CallSoap or CallSoapUser method and
 * copies the returned String into public static fields of one or more screen classes. Several
 * handlers read Str again to pick which screens get the result. Callers must set Str and every
 * input the chosen handler reads before start(), and read results from those static fields only
 * after the thread finishes, because run() returns nothing.
 */
package com.melmevio.vchteams.VCH;

import android.util.Log;

import com.melmevio.vchteams.VCH.AMC.AMCCheckListActivity;
import com.melmevio.vchteams.VCH.AMC.AMC_Assigned;
import com.melmevio.vchteams.VCH.AMC.AMC_monthfragment;
import com.melmevio.vchteams.VCH.COMPLAINTS.Cleared_Facilty_Complaint;
import com.melmevio.vchteams.VCH.COMPLAINTS.Closed_Facility_Complaint;
import com.melmevio.vchteams.VCH.COMPLAINTS.Complaint_Details;
import com.melmevio.vchteams.VCH.COMPLAINTS.Complaint_Details_Update;
import com.melmevio.vchteams.VCH.COMPLAINTS.FragmentListview;
import com.melmevio.vchteams.VCH.COMPLAINTS.GRComplaint_UpdateReassign;
import com.melmevio.vchteams.VCH.COMPLAINTS.New_FacilityComplaint;
import com.melmevio.vchteams.VCH.COMPLAINTS.New_FacilityComplaint_Tenant;
import com.melmevio.vchteams.VCH.COMPLAINTS_Engi.SubComplaints;
import com.melmevio.vchteams.VCH.COMPLAINTS_Engi.Complaint_Details_UpdateEngi;
import com.melmevio.vchteams.VCH.COMPLAINTS_Engi.FragmentListviewEngi;
import com.melmevio.vchteams.VCH.COMPLAINTS_Engi.New_EngiComplaint;
import com.melmevio.vchteams.VCH.ENERGY.DislplayActivityDiesel;
import com.melmevio.vchteams.VCH.ENERGY.DislplayActivityDieselCommon;
import com.melmevio.vchteams.VCH.ENERGY.DisplayActivity;
import com.melmevio.vchteams.VCH.ENERGY.QRScan;
import com.melmevio.vchteams.VCH.HISTORY_CARD.AMC_Details;
import com.melmevio.vchteams.VCH.HISTORY_CARD.AMC_Equipment_list;
import com.melmevio.vchteams.VCH.HISTORY_CARD.Engi_Details;
import com.melmevio.vchteams.VCH.HISTORY_CARD.Engi_Equipment_list;
import com.melmevio.vchteams.VCH.HISTORY_CARD.Equipment_Details;
import com.melmevio.vchteams.VCH.HISTORY_CARD.PPM_Details;
import com.melmevio.vchteams.VCH.HISTORY_CARD.PPM_Equipment_list;
import com.melmevio.vchteams.VCH.MAndE.Complaint_Details_AcceptOrReject_MandE;
import com.melmevio.vchteams.VCH.MAndE.Complaint_Details_Reassigned;
import com.melmevio.vchteams.VCH.MAndE.FragmentListviewMandE;
import com.melmevio.vchteams.VCH.MAndE.Sub_Complaint_MandE;
import com.melmevio.vchteams.VCH.PPM.PPMCheckListActivity;
import com.melmevio.vchteams.VCH.PPM.PPM_Assigned;
import com.melmevio.vchteams.VCH.PPM.PPM_dayfragment;
import com.melmevio.vchteams.VCH.PPM.PPM_monthfragment;
import com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK.Daily_Checklist;
import com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK.Daily_Checklist2;
import com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK.Department_Checklist;
import com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK.TechLogBook;
import com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK.TechLogBook2;
import com.melmevio.vchteams.VCH.TECH_SERVICELOGBOOK.Daily_Checklist2;
import com.melmevio.vchteams.VCH.Technician.AddActivityAssest;
import com.melmevio.vchteams.VCH.Technician.Complaint_Accept;
import com.melmevio.vchteams.VCH.Technician.Complaint_Accept2;
import com.melmevio.vchteams.VCH.Technician.Complaint_Details_AcceptOrReject;
import com.melmevio.vchteams.VCH.Technician.Complaint_Reject;
import com.melmevio.vchteams.VCH.Technician.FragmentListviewTechnician;
import com.melmevio.vchteams.VCH.Technician.Sub_Complaint_Technician;
import com.melmevio.vchteams.VCH.Tenant.Complaint_Details_Pending;
import com.melmevio.vchteams.VCH.Tenant.Complaint_Details_feedback;
import com.melmevio.vchteams.VCH.Tenant.FragmentListviewTenant;
import com.melmevio.vchteams.VCH.Tenant.New_Raised_complaint_tenant;
import com.melmevio.vchteams.VCH.Tenant.Sub_Complaint_Tenant;
import com.melmevio.vchteams.VCH.TryStock.Complaint_Stock;

/**
 * A Thread subclass configured entirely through public fields. Java lets a Thread be started only
 * once; a second start() throws IllegalThreadStateException. So each request needs its own Caller
 * with its own Str and inputs.
 */
public class Caller extends Thread

{
    public static String TypeAssignnew;
    /**
     * Dispatch key read by run() to choose a handler. FillEmployeesN, TFMComplaints_UpdateStatus,
     * GetComplaintImage and other handlers read it again to decide which screens receive the
     * response, so it must stay unchanged while the thread runs.
     */
    public String Str;
    public CallSoap cs;
    /**
     * Created anew at the start of every run(). In this class it is used only by FillSitesN and
     * Close_Complaint; every other handler goes through CallSoap.
     */
    public CallSoapUser csu;

    /**
     * Read only by Insert_TPMSignature.
     */
    public int Id;
    /**
     * Site filter passed by FillRegionsN and the three PPM list handlers. FillItemStock and
     * FillEmployeesN use the separate Long SiteId instead.
     */
    public int Site_Id;
    public int Status_Id;
    /**
     * Branch argument shared by the three TFMComplaints_GetNew handlers (PNF, Sub and CoNF).
     */
    public int BId;
    /**
     * Read only by FillBranchesBasedOnRegionsNC, which passes it to CallSoap.FillFloor.
     */
    public String BlockId;
    /**
     * FillSiteBasedOnBranchIdNC and FillZones_ZoneGroupWise read this upper-case FloorID.
     * FillZonesGroup_FloorWise reads the separate FloorId field below, so the field a caller sets
     * must match the handler chosen by Str.
     */
    public String FloorID;
    public String ZoneId;
    public String GroupId;
    /**
     * Read only by FillZonesGroup_FloorWise; see FloorID above for the other floor field.
     */
    public String FloorId;
    public String State;
    /**
     * Sent by Get_LoginDetails together with UserName and MobileNo, and by LogInTokenUpdate
     * together with UserIdNew.
     */
    public String TokenId;
    public String UserName;
    public String MobileNo;
    public String Password;
    public String Type;

    public String ComplaintId;
    public String BranchId;
    public String IssueType;
    public String Description;
    public String Email;
    public String DeptId;
    /**
     * Long user key passed by the site, complaint-list, close, insert, stock, feedback and AMC
     * month handlers. Handlers that need a String user id read UserIdNew, UserId1 or User_IdNew
     * instead.
     */
    public Long User_Id;
    public String Assigned_To;
    public String EstCompDate;
    public String EstCompTime;
    public String Status;
    public int Complaint_Id;
    /**
     * Passed through unchanged as an argument to the FillSite, FillBlock, FillFloor, FillZone,
     * details, insert and meter calls; this class never interprets it.
     */
    public String MethodName;
    public String EmpId;
    public String Dated;
    public String IncTime;
    public String To_Date;

    /**
     * String user id read only by GetPPMParent_Equipment, GetMonthPPM and AMCImage_InsUpd.
     */
    public String UserId1;
    public int BranchIdi;
    public String Name;
    public String FromDate, ToDate;
    /**
     * Logbook inputs. LocId drives the department and checklist lookups; LCId, CheckId, Checklist,
     * StatusId and Remark are sent by both checklist save handlers. Remark is also the feedback
     * text in Complaint_feedback, and CompTime is the completion time in ComplaintsInsertNew.
     */
    public String LocId, LCId, CheckId, Checklist, StatusId, Remark, CompTime, clId, cname;
    public Long ChecklistId;
    /**
     * PPM checklist inputs, all sent as strings by Insert_PPMCheckList; equipId is also reused by
     * Insert_TPMSignature.
     */
    public String schId, equipId, done, remarks, statusId, staffid, cdate, ctime, chkId;
    /**
     * ParentEquipId and MainScheduleId narrow GetMonthPPM. EquipmentId1 is the String equipment
     * key for EngComplaints_Insert, unlike the Long EquipmentId used elsewhere.
     */
    public String Date, ParentEquipId, MainScheduleId, EquipmentId1;
    /**
     * int inputs. Equip_Id and Type_Id serve the logbook handlers, ScheduleId feeds
     * GetPPMCkeckList, TypeId_d selects the history type, and Qty and Itemfrom go to
     * ComplaintsStockInsert.
     */
    public int Year_Id, Month_Id, TypeId_d, ScheduleId, Equip_Id, Type_Id, Itemfrom, Qty, no;
    /**
     * Photo1 to Photo5 and TypeId travel together in every image-carrying call: status updates,
     * complaint inserts, PPM and AMC image saves.
     */
    public String NewStockReading, IssueDetails, Photo1, Photo2, Photo3, Photo4, Photo5, TypeId, Dept_Id, ImagesIds, Observation, ImageId, ReadingId;
    public String MeterId, Reading, TotalLimit, Idd, ReadingValue, MtrDate, CreatedBy, MeterName, MeterImg;
    public String SiteIde, AssetImages, Issue_Type, TechIds, ItemName, Remarks, STDTypeId, ObServations;
    /**
     * Package-private, unlike the other inputs, so only classes in this package can set the mobile
     * and email that User_InsertNew sends.
     */
    String Email_up, Mobile_up;
    /**
     * UserIdNew is the String user for status updates, engineering lists, token updates and diesel
     * readings. User_IdNew and Type1 feed EmailandMobile_Get, and IssueTypeId and RejectReason go
     * only into TFMComplaints_UpdateStatus.
     */
    public String UserIdNew, User_IdNew, Type1, IssueTypeId, Rating, RejectReason;
    /**
     * Long keys. ScheduleId_d and TypeId_d together select every history-card lookup; EquipAmcId
     * keys both AMC checklist calls; UserId is the user for employees, logout, assets and, turned
     * into text, the logbook saves.
     */
    public Long ScheduleId_d, STDTypeId_d, UOM, EquipAmcId, ComplaintId_d, EquipmentId, THAId, ComplaintIdd, CallType, SiteId, RoleID, TypeID, UserId;
    public Long ComplaintIdNew;
    /**
     * sch_ID is the schedule key for InsertPPM_PhotoSign, separate from schId used by
     * Insert_PPMCheckList. The lower-case date is the reading date for both diesel handlers.
     */
    public String sch_ID, date;
    /**
     * Signe is the signature value sent by status updates and Insert_TPMSignature. CScheduleId and
     * CCount go to both logbook saves; RaisedBy, SMS and ResDateTime go only to
     * ComplaintsInsertNew.
     */
    public String ResDateTime, CreatedBye, CreatedDatee, Signe, ReassignedId, TechnicalId, CScheduleId, CCount, RaisedBy, SMS, raisedby, b, c;


    /**
     * Creates the request objects, then runs at most one handler: the first branch whose literal
     * matches Str wins. A Str matching no branch does nothing beyond creating the two objects.
     */
    public void run()
    {
        // Handlers catch their own exceptions. This outer catch mainly covers failures while
        // constructing the two request objects, in which case no handler runs.
        try {
            // Replaces any CallSoap left from an earlier run, so handlers always start from a new
            // instance; a few handlers create yet another one.
            cs = new CallSoap();
            csu = new CallSoapUser();

            // Many keys below map to the same handler. The extra keys exist so that handler can
            // route its response to a different screen by checking Str again.
            if (Str == "FillSitesNew")
            {
                FillSitesN();
            }

            else if (Str == "FillBlocksNew")
            {
                FillRegionsN();
            }
            else if (Str == "User_InsertNew")
            {
                User_InsertNew();
            }
            else if (Str == "Close_Complaint")
            {
                Close_Complaint();
            }

            else if (Str == "TFMComplaints_GetNewSub")
            {
                TFMComplaints_GetNewSub();
            }
            else if (Str == "TFMComplaints_GetNewCoNF")
            {
                TFMComplaints_GetNewCoNF();
            }
            else if (Str == "TFMComplaints_GetNewTenant")
            {
                // Tenant, Technician, MandE and PNF keys share one handler. It always fills
                // FragmentListview and also fills the list screen named by the key, except for the
                // PNF key.
                TFMComplaints_GetNewPNF();
            }
            else if (Str == "TFMComplaints_GetNewTechnician")
            {
                TFMComplaints_GetNewPNF();
            }
            else if (Str == "TFMComplaints_GetNewMandE" || Str == "TFMComplaints_GetNewPNF")
            {
                TFMComplaints_GetNewPNF();
            }
            else if (Str == "ComplaintsInsertNew")
            {
                ComplaintsInsertNew();
            }

            else if (Str == "FillDepartmentN")
            {
                // The key text and the handler name differ here and in several branches below
                // (FillFloorsNew runs FillBranchesBasedOnRegionsNC, FillZonesNew runs
                // FillSiteBasedOnBranchIdNC); callers must use the key literal, not the method
                // name.
                FillDepartment();
            }

            else if (Str == "FillEmployeesN")
            {
                FillEmployeesN();
            }
            else if (Str == "FillEmployeesMandE")
            {
                // Same request as FillEmployeesN; the MandE key additionally hands the employee
                // list to Complaint_Details_Reassigned inside the handler.
                FillEmployeesN();
            }
            else if (Str == "FillEmployeesTech")
            {
                // The Tech key additionally fills both Complaint_Accept screens inside the
                // handler.
                FillEmployeesN();
            }

            else if (Str == "FillFloorsNew")
            {
                FillBranchesBasedOnRegionsNC();
            }
            else if (Str == "FillZonesNew")
            {
                FillSiteBasedOnBranchIdNC();
            }
            else if (Str == "FillZonesGroup_FloorWise")
            {
                FillZonesGroup_FloorWise();
            }

            else if (Str == "FillZones_ZoneGroupWise")
            {
                FillZones_ZoneGroupWise();
            }

            else if (Str == "EmailandMobile_Get")
            {
                EmailandMobile_Get();
            }
            else if (Str == "EmailandMobile_GetMandE")
            {
                // Same request; the MandE key also fills Complaint_Details_Reassigned.
                EmailandMobile_Get();
            }

            else if (Str == "LoginDetails")
            {
                Get_LoginDetails();
            }

            else if (Str == "FillIssueTypes")
            {
                FillIssueTypes();
            }
            else if (Str == "FillIssueTypesMandE")
            {
                FillIssueTypes();
            }

            else if (Str == "TFMComplaints_InsertNew")
            {
                TFMComplaints_InsertNew();
            }

            else if (Str == "TFMComplaints_DetailsC")
            {
                // Three keys share TFMComplaints_DetailsC; the tenant and pending keys add
                // Complaint_Details_feedback or Complaint_Details_Pending as extra targets.
                TFMComplaints_DetailsC();
            }
            else if (Str == "TFMComplaints_Detailstenant")
            {
                TFMComplaints_DetailsC();
            }
            else if (Str == "TFMComplaints_DetailsT_Pending")
            {
                TFMComplaints_DetailsC();
            }

            else if (Str == "ComplaintFeedback")
            {
                Complaint_feedback();
            }
            else if (Str == "ComplaintFeedback_teanat")
            {
                Complaint_feedback();
            }

            else if (Str == "TFMComplaints_UpdateStatus")
            {
                // Nine status keys end in the same handler. Keys with no matching branch inside
                // it, such as TFMComplaints_UpdateStatusAcceptmande, reach only the two screens
                // that always receive the response.
                TFMComplaints_UpdateStatus();
            }

            else if (Str == "TFMComplaints_UpdateStatusMandE")
            {
                TFMComplaints_UpdateStatus();
            }

            else if (Str == "TFMComplaints_UpdateStatusAccept")
            {
                TFMComplaints_UpdateStatus();
            }
            else if (Str == "TFMComplaints_UpdateStatusAcceptmande")
            {
                TFMComplaints_UpdateStatus();
            }

            else if (Str == "TFMComplaints_UpdateStatusAccMandE")
            {
                TFMComplaints_UpdateStatus();
            }

            else if (Str == "TFMComplaints_UpdateStatusRejectMandR")
            {
                TFMComplaints_UpdateStatus();
            }

            else if (Str == "TFMComplaints_UpdateStatusMandEAcceptOrReject")
            {
                TFMComplaints_UpdateStatus();
            }

            else if (Str == "TFMComplaints_UpdateStatusAcceptorreject")
            {
                TFMComplaints_UpdateStatus();
            }

            else if (Str == "TFMComplaints_UpdateStatusReject")
            {
                TFMComplaints_UpdateStatus();
            }

            else if (Str == "TFMComplaints_Details")
            {
                // Six detail keys share TFMComplaints_Details; each picks extra target screens
                // inside the handler.
                TFMComplaints_Details();
            }
            else if (Str == "TFMComplaints_DetailsMandE")
            {
                TFMComplaints_Details();
            }
            else if (Str == "TFMComplaints_DetailsAccepctorReject")
            {
                TFMComplaints_Details();
            }
            else if (Str == "TFMComplaints_DetailsAccepct")
            {
                TFMComplaints_Details();
            }
            else if (Str == "TFMComplaints_DetailsAcceptRejectmandE")
            {
                TFMComplaints_Details();
            }
            else if (Str == "TFMComplaints_DetailsReject")
            {
                TFMComplaints_Details();
            }
            else if (Str == "ChangePwd")
            {
                ChangePwd();
            }

            else if (Str == "ViewCompImage")
            {
                // Every image key fetches the same complaint image by ComplaintId and Type;
                // GetComplaintImage decides from the key which screen stores it.
                GetComplaintImage();
            }
            else if (Str == "ViewCompImage_Tenant")
            {
                GetComplaintImage();
            }

            else if (Str == "ViewCompImageMandE")
            {
                GetComplaintImage();
            }

            else if (Str == "ViewCompImage_Technician")
            {
                GetComplaintImage();
            }
            else if (Str == "ViewCompImage_TechnicianMandE")
            {
                GetComplaintImage();
            }


            else if (Str == "ViewCompImage_MandE")
            {
                GetComplaintImage();
            }

            else if (Str == "ViewCompImage_RejectMande")
            {
                GetComplaintImage();
            }

            else if (Str == "ViewCompImage_TechnicianAccept")
            {
                GetComplaintImage();
            }

            else if (Str == "ViewCompImage_TechnicianReject")
            {
                GetComplaintImage();
            }

            else if (Str == "ViewCompImage_TechnicianAcceptorReject")
            {
                GetComplaintImage();
            }

            else if (Str == "ViewCompImage_Tenant_Feedback")
            {
                GetComplaintImage();
            }

            else if (Str == "ComplaintsInsertNewTenant")
            {
                // Tenant complaints use the same insert as facility complaints; the key decides
                // whether New_FacilityComplaint or New_Raised_complaint_tenant receives the
                // result.
                ComplaintsInsertNew();
            }
            else if (Str == "TenantGetUPINDetails")
            {
                GetUPINDetails();
            }

            else if (Str == "FillItemStock")
            {
                FillItemStock();
            }
            else if (Str == "FillItemStockMandE")
            {
                FillItemStock();
            }

            else if (Str == "ComplaintsStockInsert")
            {
                ComplaintsStockInsert();
            }
            else if (Str == "ComplaintsStockInsertMandE")
            {
                ComplaintsStockInsert();
            }

            else if (Str == "FillCallTypes")
            {
                FillCallTypes();
            }
            else if (Str == "FillCallTypesassest")
            {
                FillCallTypes();
            }
            else if (Str == "AssetDetailsInsert")
            {
                AssetDetailsInsert();
            }
            else if (Str == "GetEquipmentDetails")
            {
                GetEquipmentDetails();
            }
            else if (Str == "StrLogoutME")
            {
                // All four logout keys send the same request; the key picks which screen receives
                // the logout result.
                LogOut();
            }

            else if (Str == "StrLogoutTech")
            {
                LogOut();
            }

            else if (Str == "StrLogoutTenant")
            {
                LogOut();
            }
            else if (Str == "StrLogoutMEDash")
            {
                LogOut();
            }

            else if (Str == "LoginUpdateTokenMandE")
            {
                // All four token keys send the same request; the key picks which screen receives
                // the login result.
                LogInTokenUpdate();
            }
            else if (Str == "LoginUpdateTokenMandEDash")
            {
                LogInTokenUpdate();
            }
            else if (Str == "LoginUpdateTokenTech")
            {
                LogInTokenUpdate();
            }
            else if (Str == "LoginUpdateTokenTenant")
            {
                LogInTokenUpdate();
            }

            else if (Str == "InsertData_Meters")
            {
                InsertData_Meters();
            }
            else if (Str == "FillMeters")
            {
                FillMeters();
            }
            else if (Str == "DieselReadings_Insert")
            {
                DieselReadings_Insert();
            }
            else if (Str == "InsertData_MetersCommon")
            {
                InsertData_MetersCommon();
            }
            else if (Str == "FillMeters")
            {
                FillMeters();
            }
            else if (Str == "Get_EngiComplaintData")
            {
                Get_EngiComplaintData();
            }
            else if (Str == "EngiComplaints_GetImage")
            {
                EngiComplaints_GetImage();
            }
            else if (Str == "EngiComplaints_GetNew")
            {
                EngiComplaints_GetNew();
            }
            else if (Str == "EngComplaints_Insert")
            {
                EngComplaints_Insert();
            }
            else if (Str == "Insert_PPMCheckList")
            {
                Insert_PPMCheckList();
            }

            else if (Str == "GetPPMDaily")
            {
                GetPPMDaily();
            }
            else if (Str == "GetMonthPPM")
            {
                GetMonthPPM();
            }
            else if (Str == "GetPPMParent_Equipment")
            {
                GetPPMParent_Equipment();
            }
            else if (Str == "InsertPPM_PhotoSign")
            {
                InsertPPM_PhotoSign();
            }
            else if (Str == "GetPPMCkeckList")
            {
                GetPPMCkeckList();
            }
            else if (Str == "EngiComplaints_UpdateStatus")
            {
                EngiComplaints_UpdateStatus();
            }

            else if (Str == "DieselReadings_InsertCommon")
            {
                DieselReadings_InsertCommon();
            }

            else if (Str == "Insert_AMCCheckList")
            {
                // Key and handler names differ: Insert_AMCCheckList runs Insert_TPMCheckList, and
                // GetMonthTPM below runs GetMonthAMC.
                Insert_TPMCheckList();
            }


            else if (Str == "GetTPMCkeckList")
            {
                GetTPMCkeckList();
            }
            else if (Str == "AMCImage_InsUpd")
            {
                AMCImage_InsUpd();
            }
            else if (Str == "Insert_TPMSignature")
            {
                Insert_TPMSignature();
            }
            else if (Str == "GetMonthTPM")
            {
                GetMonthAMC();
            }
            else if (Str == "Get_Equipment_Details")
            {
                Get_Equipment_Details();
            }
            else if (Str == "Get_PPM_Equipment")
            {
                // The three equipment-history keys share one handler. The PPM list is always
                // filled, and the amc and engi suffixes add their own list screen.
                Get_History_Equipment();
            }
            else if (Str == "Get_PPM_Equipment_amc")
            {
                Get_History_Equipment();
            }
            else if (Str == "Get_PPM_Equipment_engi")
            {
                Get_History_Equipment();
            }
            else if (Str == "Get_History_Equipment_Details")
            {
                // The history detail, image and fill-data keys below each come in PPM, AMC and
                // engineering variants that differ only in which screen is filled.
                Get_History_Equipment_Details();
            }
            else if (Str == "Get_History_Equipment_Images_Details_ppm")
            {
                Get_History_Equipment_Images_Details();
            }
            else if (Str == "Get_History_Equipment_Details_AMC")
            {
                Get_History_Equipment_Details();
            }
            else if (Str == "Get_History_Equipment_Details_Engi")
            {
                Get_History_Equipment_Details();
            }
            else if (Str == "Get_History_Equipment_Images_Details_AMC")
            {
                Get_History_Equipment_Images_Details();
            }

            else if (Str == "Get_History_Equipment_Images_Details_Engi")
            {
                Get_History_Equipment_Images_Details();
            }
            else if (Str == "Get_History_Equipment_FillData_ppm")
            {
                Get_History_Equipment_FillData();
            }
            else if (Str == "Get_History_Equipment_FillData_amc")
            {
                Get_History_Equipment_FillData();
            }
            else if (Str == "Get_History_Equipment_FillData_engi")
            {
                Get_History_Equipment_FillData();
            }

            //LogBook
            else if (Str == "Get_Types")
            {
                // Logbook keys. Each passes the int Equip_Id and Type_Id or the String LocId and
                // DeptId, depending on the handler.
                Get_Types();
            }
            else if (Str == "Tech_Checklist_Cancel")
            {
                Tech_ChecklistCancel();
            }
            else if (Str == "Get_DeptName")
            {
                Get_DeptName();
            }
            else if (Str == "Get_DeptName2")
            {
                Get_DeptName2();
            }
            else if (Str == "Get_CheckListName")
            {
                Get_CheckListName();
            }
            else if (Str == "Daily_LocationChecklist_Save")
            {
                Daily_LocationChecklist_Save();
            }
            else if (Str == "Tech_Checklist")
            {
                Tech_ChecklistInsert();
            }
            else if (Str == "Get_CheckListName")
            {
                Get_CheckListName();
            }
            else if (Str == "Get_TypeWiseCheckListName")
            {
                Get_TypeWiseCheckListName();
            }
            else if (Str == "Get_Types")
            {
                Get_Types();
            }
        }
        catch (Exception ex)
        {

            // Only the stack trace is printed; no screen field is written, so readers keep seeing
            // whatever value was stored earlier.
            ex.printStackTrace();
        }
    }
    /**
     * The returned value is discarded, so callers get no status back from this request. Only a
     * failure shows, as a printed stack trace.
     */
    public void User_InsertNew()
    {
        try {
            cs.User_InsertNew(User_Id, Mobile_up, Email_up);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void Get_EngiComplaintData()
    {
        try {
            // Shares ComplaintDetailsResult with EngiComplaints_UpdateStatus, so whichever of the
            // two finishes last decides what the screen reads.
            Complaint_Details_UpdateEngi.ComplaintDetailsResult = cs.Get_EngiComplaintData(ComplaintIdNew, MethodName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the fourteen PPM checklist values in the fixed order CallSoap.Insert_PPMCheckList
     * expects. The same response is then given to both the assigned list and the checklist screen.
     */
    public void Insert_PPMCheckList() {
        try {

            String PPM_Checklist_Result = cs.Insert_PPMCheckList(chkId,schId, equipId, clId, cname, done, remarks, statusId, CreatedBye, cdate, ctime, staffid, STDTypeId,Observation);
            PPM_Assigned.PPM_Checklist_Result = PPM_Checklist_Result;
            PPMCheckListActivity.PPM_Checklist_Result = PPM_Checklist_Result;
            Log.e("Clr_PCResult", PPM_Checklist_Result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void EngiComplaints_UpdateStatus() {
        try {
            // Writes the same field Get_EngiComplaintData fills, so after a status update the
            // screen holds the update response, not the loaded details.
            Complaint_Details_UpdateEngi.ComplaintDetailsResult = cs.EngiComplaints_UpdateStatus(ComplaintId, Description, Status, UserIdNew, Photo1, Photo2, Photo3, Photo4, Photo5, TypeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void InsertPPM_PhotoSign() {
        try {

            // Replaces the instance created in run() just before the request; the call that
            // follows uses this new object.
            cs = new CallSoap();

            // Keyed by sch_ID, not schId, and sends up to five photos plus TypeId. The response
            // goes to both PPM screens.
            String PPM_Sign_Result = cs.InsertPPM_PhotoSign(sch_ID, Photo1, Photo2, Photo3, Photo4, Photo5, TypeId);
            PPM_Assigned.PPM_Sign_Result = PPM_Sign_Result;
            PPMCheckListActivity.PPM_Sign_Result = PPM_Sign_Result;
            Log.e("Sign_PCResult", PPM_Sign_Result);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void EngComplaints_Insert() {
        try {
            // Takes the String EquipmentId1 rather than the Long EquipmentId, and BranchId as the
            // last argument.
            New_EngiComplaint.ResultNew = cs.EngComplaints_Insert(ComplaintId, EquipmentId1, TypeId, Description, CreatedBy, Photo1, Photo2, Photo3, Photo4, Photo5, BranchId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void GetPPMParent_Equipment() {
        try {

            // Lists parent equipment for a site and status between FromDate and ToDate, with the
            // date strings passed as given.
            String Parent_Equipment_Result = cs.GetPPMParent_Equipment(Site_Id, Status_Id, UserId1, FromDate, ToDate);
            PPM_monthfragment.Parent_Equipment_Result = Parent_Equipment_Result;
            Log.e("result", Parent_Equipment_Result);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void GetMonthPPM() {
        try {

            // Adds ParentEquipId and MainScheduleId to the same site, status and date filters as
            // GetPPMParent_Equipment, and stores the result on the same fragment class.
            String Resullt = cs.GetPPMMonthly(Site_Id, Status_Id, ParentEquipId, MainScheduleId, UserId1, FromDate, ToDate);
            PPM_monthfragment.Resullt = Resullt;
            Log.e("result", Resullt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void GetPPMDaily() {
        try {

            // Reads To_Date, a separate field from ToDate, so the daily screen must set the
            // underscored one.
            String Resullt = cs.GetPPMDaily(Site_Id, To_Date, Status_Id);
            PPM_dayfragment.Resullt = Resullt;
            Log.e("result", Resullt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void EngiComplaints_GetImage() {
        try {
            // Keyed by ComplaintId only, unlike GetComplaintImage, which also sends Type.
            Complaint_Details_UpdateEngi.CompImgResult = cs.EngiComplaints_GetImage(ComplaintId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void FillSitesN(){

        try{
            // The one site list goes to five screens at once, so any of them reading Site sees the
            // latest list no matter which screen started the request.
            String Site = csu.FillSite(User_Id,MethodName);
            New_FacilityComplaint.Site = Site;
            PPM_monthfragment.Site = Site;
            New_Raised_complaint_tenant.Site = Site;
            FragmentListviewEngi.Site = Site;
            New_EngiComplaint.Site = Site;
        }

        catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void FillRegionsN()
    {
        try {
            // The site's block list is stored as Block on the facility and tenant complaint
            // screens.
            String Region = cs.FillBlock(Site_Id,MethodName);
            New_FacilityComplaint.Block = Region;
            New_Raised_complaint_tenant.Block = Region;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void FillItemStock(){

        try{
            // Uses the Long SiteId and TypeID; the stock list is shared by the two accept screens
            // and the stock screen.
            String Stock = cs.FillItemStock(SiteId,TypeID);
            Complaint_Accept.Stock = Stock;
            Complaint_Accept2.Stock = Stock;
            Complaint_Stock.Stock = Stock;
        }

        catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void EngiComplaints_GetNew(){

        try{
            // Filters by BranchId, Status and UserIdNew, all passed as strings.
            FragmentListviewEngi.ComplaintsResult = cs.EngiComplaints_GetNew(BranchId,Status,UserIdNew);
        }

        catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void FillDepartment()
    {
        try {
            // Sends no arguments, so the department list does not depend on any field of this
            // object.
            String Dept = cs.FillDepartment();
            New_FacilityComplaint.Dept = Dept;
            New_FacilityComplaint_Tenant.Dept = Dept;


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Call Types
    public void FillCallTypes()
    {
        try {
            // This local Type hides the Type field that GetComplaintImage sends; the field itself
            // is not changed.
            String Type = cs.FillCallTypes();
            Complaint_Accept.Type = Type;
            Complaint_Accept2.Type = Type;
            AddActivityAssest.Type = Type;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void FillEmployeesN(){
        try {
            // Both update screens always get the list; the MandE and Tech keys add their own
            // screens below.
            String Employees = cs.FillEmployees(SiteId,RoleID,UserId);
            Complaint_Details_Update.Employe = Employees;
            GRComplaint_UpdateReassign.Employe = Employees;
            if (Str == "FillEmployeesMandE")
            {
                Complaint_Details_Reassigned.Employe = Employees;

            }
            if (Str == "FillEmployeesTech")
            {
                Complaint_Accept.Employe = Employees;
                Complaint_Accept2.Employe = Employees;
            }
        }

        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Complaint Assest
    public void AssetDetailsInsert()
    {
        try {
            // ComplaintIdd, THAId, EquipmentId and CallType are Long keys; AssetImages carries the
            // images as one string.
            String data_Assest = cs.AssetDetailsInsert(ComplaintIdd, THAId, EquipmentId, CallType, Description, AssetImages, UserId);
            // run() calls this handler only for this key, so the check passes there. A direct call
            // with another Str would send the request but store nothing.
            if (Str == "AssetDetailsInsert") {
                Complaint_Accept.data_Assest = data_Assest;
                Complaint_Accept2.data_Assest = data_Assest;
                AddActivityAssest.data_Assest = data_Assest;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void GetEquipmentDetails(){
        try {
            // Keyed by the Long EquipmentId; as above, the key check restricts storing to the
            // AssetDetails flow's screen.
            String Equipment = cs.GetEquipmentDetails(EquipmentId);
            if (Str == "GetEquipmentDetails"){
                AddActivityAssest.Equipment = Equipment;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Logout
    public void LogOut(){
        try {
            // Keyed by the Long UserId. The response is stored on only one screen, the one named
            // by the key.
            String LogOutREsult = cs.LogOut(UserId);
            if (Str == "StrLogoutME"){
                Sub_Complaint_MandE.LogOutREsult = LogOutREsult;
            }

           else if (Str == "StrLogoutTech"){
                Sub_Complaint_Technician.LogOutREsult = LogOutREsult;
            }

            else if (Str == "StrLogoutTenant"){
                Sub_Complaint_Tenant.LogOutREsult = LogOutREsult;
            }

            else if (Str == "StrLogoutMEDash"){
                DashBoard.LogOutREsult = LogOutREsult;
            }
        }

        catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void LogInTokenUpdate(){
        try {
            // Sends UserIdNew with TokenId; the key chooses one of four screens to receive the
            // result.
            String LoginResult = cs.LogInTokenUpdate(UserIdNew,TokenId);
            if (Str == "LoginUpdateTokenMandE"){
                Sub_Complaint_MandE.LoginResult = LoginResult;
            }

           else if (Str == "LoginUpdateTokenTech"){
                Sub_Complaint_Technician.LoginResult = LoginResult;
            }

            else if (Str == "LoginUpdateTokenTenant"){
                Sub_Complaint_Tenant.LoginResult = LoginResult;
            }

            else if (Str == "LoginUpdateTokenMandEDash"){
                DashBoard.LoginResult = LoginResult;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void DieselReadings_Insert() {

        try {

            //Calling the Webservice Method
            String rsltt = cs.DieselReadings_Insert(date, ReadingId, MeterId, Reading, NewStockReading, TotalLimit, UserIdNew);
            if (rsltt.equals("2")) {
                rsltt = "2";
            } else if (rsltt.equals("-1")) {
                rsltt = "-1";
            }
            // On success only DislplayActivityDiesel is updated. The catch also writes the error
            // into QRScan.rslt, so the scan screen sees failures but not successes from this
            // handler.
            DislplayActivityDiesel.rslt = rsltt;
            Log.e("Diesel Response","Diesel "+rsltt);

        } catch (Exception e) {
            DislplayActivityDiesel.rslt = e.toString();
            QRScan.rslt = e.toString();
        }

    }

    public void DieselReadings_InsertCommon() {

        try {

            // Same request and inputs as DieselReadings_Insert; only the receiving screen,
            // DislplayActivityDieselCommon, differs.
            String rsltt = cs.DieselReadings_Insert(date, ReadingId, MeterId, Reading, NewStockReading, TotalLimit, UserIdNew);
            if (rsltt.equals("2")) {
                rsltt = "2";
            } else if (rsltt.equals("-1")) {
                rsltt = "-1";
            }
            DislplayActivityDieselCommon.rslt = rsltt;
            Log.e("Diesel Response","Diesel "+rsltt);

        } catch (Exception e) {
            DislplayActivityDieselCommon.rslt = e.toString();
            QRScan.rslt = e.toString();
        }

    }

    public void FillBranchesBasedOnRegionsNC(){

        try {
            // Despite the method name, it calls FillFloor with BlockId, and the response becomes
            // the floor list on both complaint screens.
            String Branches = cs.FillFloor(BlockId,MethodName);
            New_FacilityComplaint.Floors = Branches;
            New_Raised_complaint_tenant.Floors = Branches;

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void GetPPMCkeckList() {
        try {

            // The response is written straight into the checklist screen and then logged from
            // there.
            PPMCheckListActivity.Checklist = cs.GetPPMCkeckList(ScheduleId);
            Log.e("result", PPMCheckListActivity.Checklist);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void FillSiteBasedOnBranchIdNC(){

        try {
            // Calls FillZone with FloorID. It writes the same tenant Zone field as
            // FillZones_ZoneGroupWise, so the later of the two requests wins.
            String Zone = cs.FillZone(FloorID,MethodName);
            New_FacilityComplaint.Zone = Zone;
            New_Raised_complaint_tenant.Zone = Zone;

        }

        catch (Exception e) {
            e.printStackTrace();
        }
    }
    //Tenant
    public void FillZonesGroup_FloorWise()
    {
        try {
            // Uses FloorId, not FloorID, and fills the zone-group list on the tenant screen only.
            String Group = cs.FillZonesGroup_FloorWise(FloorId);
            New_Raised_complaint_tenant.Group = Group;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void FillZones_ZoneGroupWise()
    {
        try {
            // Narrows zones by both FloorID and GroupId and overwrites the tenant screen's Zone
            // list.
            String Zone = cs.FillZones_ZoneGroupWise(FloorID,GroupId);
            New_Raised_complaint_tenant.Zone = Zone;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void EmailandMobile_Get()
    {
        try {
            // Looks up contact details by User_IdNew and Type1; the MandE key adds
            // Complaint_Details_Reassigned as a third target.
            String Email_Mobile = cs.EmailandMobile_Get(User_IdNew,Type1);
            Complaint_Details_Update.Email_Mobile = Email_Mobile;
            GRComplaint_UpdateReassign.Email_Mobile = Email_Mobile;
            if (Str == "EmailandMobile_GetMandE"){
                Complaint_Details_Reassigned.Email_Mobile = Email_Mobile;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void FillIssueTypes()
    {
        try {
            // Issue types depend only on DeptId, so a new department needs a new request.
            String IssueTypes = cs.FillIssueTypes(DeptId);
            New_FacilityComplaint.IssueTypes = IssueTypes;
            New_FacilityComplaint_Tenant.IssueTypes = IssueTypes;

            if (Str == "FillIssueTypesMandE"){
                Complaint_Details_Reassigned.IssueTypes = IssueTypes;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Get_LoginDetails(){

        try {
            // Builds its own CallSoap instead of relying on the one from run().
            cs = new CallSoap();
            String LoginREsult = cs.Get_LoginDetails(UserName,MobileNo,TokenId);

            LoginActivity.LoginResult = LoginREsult;
        } catch (Exception e) {
            // On failure the login screen receives the exception's text in LoginResult rather than
            // keeping its earlier value.
            LoginActivity.LoginResult = e.toString();
        }
    }

    public void TFMComplaints_InsertNew(){
        try {
            // Sends eleven values, including Dated and IncTime. It writes the same
            // New_FacilityComplaint.ResultNew field that ComplaintsInsertNew uses for its facility
            // key.
            String ResultNew = cs.TFMComplaints_InsertNew(ComplaintId,BranchId,IssueType,Description,Email,DeptId,User_Id,MethodName,EmpId,Dated,IncTime);
            New_FacilityComplaint.ResultNew = ResultNew;
        }

        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void TFMComplaints_GetNewPNF(){

        try{
            // One list request serves every role screen; BId, Status and User_Id decide the
            // contents.
            String Complaints = cs.TFMComplaints_GetNew(BId,Status,User_Id);

            if (Str == "TFMComplaints_GetNewTechnician"){
                FragmentListviewTechnician.ComplaintsResult = Complaints;
            }
            if (Str == "TFMComplaints_GetNewTenant"){
                FragmentListviewTenant.ComplaintsResult = Complaints;
            }
            if (Str == "TFMComplaints_GetNewMandE"){
                FragmentListviewMandE.ComplaintsResult = Complaints;
            }


            // Runs for every key that reaches this handler, so, for example,
            // TFMComplaints_GetNewTenant fills both FragmentListviewTenant and FragmentListview
            // with the same list.
            FragmentListview.ComplaintsResult = Complaints;
        }

        catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void TFMComplaints_GetNewSub() {

        try {
            String Complaints = cs.TFMComplaints_GetNew(BId, Status, User_Id);

            // When this check finds "[]", Counts becomes "0"; any other response is stored as
            // returned.
            if (Complaints == "[]") {
                SubComplaints.Counts = "0";
            } else {
                SubComplaints.Counts = Complaints;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void TFMComplaints_GetNewCoNF(){

        try{
            String Complaints = cs.TFMComplaints_GetNew(BId,Status,User_Id);
            // The cleared and closed screens get the same list, so Status alone decides what
            // either screen shows.
            Cleared_Facilty_Complaint.ComplaintsResult = Complaints;
            Closed_Facility_Complaint.ComplaintsResult = Complaints;
        }

        catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void Close_Complaint()
    {
        try {
            // Goes through CallSoapUser with the int Complaint_Id, the estimated date and time,
            // Assigned_To, Status_Id and User_Id.
            String Details = csu.Close_Complaint(Complaint_Id,Description,EstCompTime,EstCompDate,Assigned_To,Status_Id,User_Id);
                Complaint_Details.CloseComplaints = Details;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void TFMComplaints_UpdateStatus()
    {
        try {

            // Sends seventeen values in a fixed order, with MethodName first. Unset String fields
            // are sent as null.
            String Details = cs.TFMComplaints_UpdateStatus_Image(MethodName,ComplaintId,Description,Status, UserIdNew, Photo1,Photo2,Photo3,Photo4,Photo5,TypeId,Signe,ReassignedId,IssueTypeId,RejectReason,TechIds,EstCompTime);

                // These two screens receive every status response, whatever the key.
                Complaint_Details_Update.ComplaintDetailsResult = Details;

            GRComplaint_UpdateReassign.ComplaintDetailsResult = Details;

            if (Str == "TFMComplaints_UpdateStatusMandE"){
                Complaint_Details_Reassigned.ComplaintDetailsResult = Details;
            }

            if (Str == "TFMComplaints_UpdateStatusAccept"){
                Complaint_Accept.ComplaintDetailsResult = Details;
                Complaint_Accept2.ComplaintDetailsResult = Details;
                AddActivityAssest.ComplaintDetailsResult = Details;
            }

            if (Str == "TFMComplaints_UpdateStatusReject"){
                Complaint_Reject.ComplaintDetailsResult = Details;
            }

            if (Str == "TFMComplaints_UpdateStatusMandEAcceptOrReject"){
                Complaint_Details_AcceptOrReject_MandE.ComplaintDetailsResult = Details;
            }

            // For example, TFMComplaints_UpdateStatusAcceptorreject stores the response on six
            // screens in total: the two common ones plus the four set here.
            if (Str == "TFMComplaints_UpdateStatusAcceptorreject"){
                Complaint_Details_AcceptOrReject.ComplaintDetailsResult = Details;
                AddActivityAssest.ComplaintDetailsResult = Details;
                Complaint_Accept.ComplaintDetailsResult = Details;
                Complaint_Accept2.ComplaintDetailsResult = Details;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ComplaintsStockInsert(){

        try{

            // UOM, Qty and Itemfrom are numeric. The response goes to all four stock-related
            // screens.
            String StockData = cs.ComplaintsStockInsert(ComplaintIdd, ItemName, UOM, Qty, Itemfrom, User_Id);

            Complaint_Accept.StockData = StockData;
            Complaint_Accept2.StockData = StockData;
            AddActivityAssest.StockData = StockData;
            Complaint_Stock.StockData = StockData;
        }

        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void TFMComplaints_Details(){

        try {
            // Uses the same two common targets as TFMComplaints_UpdateStatus, so a details load
            // and a status update overwrite each other there.
            String Details = cs.TFMComplaints_Details(ComplaintIdNew, MethodName);
            Complaint_Details_Update.ComplaintDetailsResult = Details;
            GRComplaint_UpdateReassign.ComplaintDetailsResult = Details;
                if (Str == "TFMComplaints_DetailsMandE"){
                    Complaint_Details_Reassigned.ComplaintDetailsResult = Details;
                }

                if (Str == "TFMComplaints_DetailsAccepctorReject"){
                    Complaint_Details_AcceptOrReject.ComplaintDetailsResult = Details;
                }

                if (Str == "TFMComplaints_DetailsAccepct"){
                    Complaint_Accept.ComplaintDetailsResult = Details;
                    Complaint_Accept2.ComplaintDetailsResult = Details;
                }

                if (Str == "TFMComplaints_DetailsReject"){
                    Complaint_Reject.ComplaintDetailsResult = Details;
                }

                if (Str == "TFMComplaints_DetailsAcceptRejectmandE"){
                    Complaint_Details_AcceptOrReject_MandE.ComplaintDetailsResult = Details;
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void TFMComplaints_DetailsC(){
        try {
            // Both screen classes here are named Complaint_Details. The import selects the
            // COMPLAINTS one, and the fully qualified name on the next line reaches the
            // COMPLAINTS_Engi one.
            String Details = cs.TFMComplaints_Details(ComplaintIdNew,MethodName);
            Complaint_Details.ComplaintDetailsResult = Details;
            com.melmevio.vchteams.VCH.COMPLAINTS_Engi.Complaint_Details.ComplaintDetailsResult = Details;
            if (Str == "TFMComplaints_Detailstenant"){
                Complaint_Details_feedback.ComplaintDetailsResult = Details;
            }
            else if (Str == "TFMComplaints_DetailsT_Pending"){
                Complaint_Details_Pending.ComplaintDetailsResult = Details;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ComplaintsInsertNew() {
        try {
            // Sends twenty-two values. The deadline comes from EstCompDate and CompTime (not
            // EstCompTime), the site from SiteIde, and ResDateTime as the response time.
            String ResultNew = cs.Complaint_Insert_Image(ComplaintId,BranchId,DeptId,IssueType,Description,
                    CreatedBy,EmpId,EstCompDate,CompTime,ZoneId,RaisedBy,SMS,Email,IssueDetails,Photo1,Photo2,Photo3,Photo4,Photo5,TypeId,ResDateTime,SiteIde);

            if (Str == "ComplaintsInsertNew"){
                New_FacilityComplaint.ResultNew = ResultNew;
            }
            if (Str == "ComplaintsInsertNewTenant"){
                New_Raised_complaint_tenant.ResultNew = ResultNew;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Complaint_feedback() {
        try {
            // Rating and Remark are sent as strings. Complaint_Details always gets the response,
            // and the tenant key adds the feedback screen.
            String Feedbk_Result = cs.Complaint_feedback(ComplaintId, Rating, Remark);
            Complaint_Details.Feedbk_Result = Feedbk_Result;
            if (Str == "ComplaintFeedback_teanat"){
                Complaint_Details_feedback.Feedbk_Result = Feedbk_Result;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void GetUPINDetails()
    {
        try {
            // Looks up by ZoneId and stores the result only for the tenant key.
            String AreaGroup = cs.GetUPINDetails(ZoneId);
            if (Str == "TenantGetUPINDetails"){
                New_Raised_complaint_tenant.AreaGroup = AreaGroup;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ChangePwd() {
        try {
            // Sends UserName and the new Password; the result goes to the password screen.
            String PwdResult = cs.ChangePassword(UserName, Password);
            PasswordChange.PwdResult = PwdResult;

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void GetComplaintImage(){
        try{
            // Sends the ComplaintId and Type fields. The branch below that matches Str picks the
            // receiving screen.
            String Image = cs.TFMComplaints_GetImage(ComplaintId,Type);
            if (Str == "ViewCompImage_Tenant"){
                Complaint_Details_Pending.CompImgResult = Image;
            }

            else if (Str == "ViewCompImageMandE"){
                Complaint_Details_Reassigned.CompImgResult = Image;
            }
            else if (Str == "ViewCompImage_Technician"){
                // The technician key also stores into Complaint_Details_Reassigned, the same
                // target as the MandE key.
                Complaint_Details_Reassigned.CompImgResult = Image;
            }

            else if (Str == "ViewCompImage_TechnicianAccept"){
                Complaint_Accept.CompImgResult = Image;
                Complaint_Accept2.CompImgResult = Image;
            }

            else if (Str == "ViewCompImage_MandE"){
                Complaint_Details_AcceptOrReject_MandE.CompImgResult = Image;
            }

            else if (Str == "ViewCompImage_TechnicianAcceptorReject"){
                Complaint_Details_AcceptOrReject.CompImgResult = Image;
            }

            else if (Str == "ViewCompImage_TechnicianReject"){
                Complaint_Reject.CompImgResult = Image;
            }

            else if (Str == "ViewCompImage"){
                // The plain key fills both update screens, matching the common targets of the
                // details handlers.
                Complaint_Details_Update.CompImgResult = Image;
                GRComplaint_UpdateReassign.CompImgResult = Image;
            }
            else if (Str == "ViewCompImage_Tenant_Feedback"){
                Complaint_Details_feedback.CompImgResult = Image;
            }
        }
        catch(Exception e){
                e.printStackTrace();
            }
    }

    public void InsertData_Meters()
    {
        try{
            String rsl="";
            // Stores one meter reading from Idd, MeterName, ReadingValue, MtrDate and MeterImg. A
            // null response makes equals throw, and the catch then stores the exception text.
            String rslt = cs.Insert_Meters(Idd,MeterName,ReadingValue,MtrDate,MethodName,MeterImg);
            if(rslt.equals("2"))
            {
                rsl="2";
            }
            else if(rslt.equals("-1"))
            {
                rsl="-1";
            }
            else
            {
                rsl =rslt;
            }

            // Both the display and QR scan screens get the same outcome, on success and on
            // failure.
            DisplayActivity.rslt = rsl;
            QRScan.rslt = rsl;

            Log.e("logtag","Main_Meters"+rsl);

        }
        catch (Exception e) {

            DisplayActivity.rslt = e.toString();
            QRScan.rslt = e.toString();

        }
    }

    public void InsertData_MetersCommon()
    {
        try{
            String rsl="";
            // Same request as InsertData_Meters, but the outcome goes to rsltengergy on the diesel
            // common screen instead of DisplayActivity.
            String rslt = cs.Insert_Meters(Idd,MeterName,ReadingValue,MtrDate,MethodName,MeterImg);
            if(rslt.equals("2"))
            {
                rsl="2";
            }
            else if(rslt.equals("-1"))
            {
                rsl="-1";
            }
            else
            {
                rsl =rslt;
            }

            DislplayActivityDieselCommon.rsltengergy = rsl;
            QRScan.rslt = rsl;

            Log.e("logtag","Main_Meters"+rsl);

        }
        catch (Exception e) {

            DislplayActivityDieselCommon.rsltengergy = e.toString();
            QRScan.rslt = e.toString();

        }
    }

    public void FillMeters()
    {

        try{

            // Takes the int BranchIdi rather than the String BranchId; the meter list is shared by
            // the two display screens.
            String rslt=cs.FillMeters(BranchIdi);
            DisplayActivity.rsltmeter=rslt;
            DislplayActivityDiesel.rsltmeter = rslt;
            Log.e("log_tag","FillMeters"+rslt);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Insert_TPMCheckList() {
        try {

            // Mostly Long arguments (EquipAmcId, ChecklistId, STDTypeId_d, ComplaintId_d). The
            // response is stored in fields named PPM_Checklist_Result on the AMC screens.
            String PPM_Checklist_Result = cs.Insert_TPMCheckList(EquipAmcId,ChecklistId,STDTypeId_d,Remarks,ComplaintId_d,ObServations,User_Id);
            AMC_Assigned.PPM_Checklist_Result = PPM_Checklist_Result;
            AMCCheckListActivity.PPM_Checklist_Result = PPM_Checklist_Result;
            Log.d("Clr TCResult", PPM_Checklist_Result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void GetTPMCkeckList() {
        try {

            // Checklist for one AMC equipment, written straight into the checklist screen and then
            // logged from there.
            AMCCheckListActivity.Checklist = cs.GetTPMCkeckList(EquipAmcId);
            Log.e("result", AMCCheckListActivity.Checklist);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void AMCImage_InsUpd() {
        try {

            // Like InsertPPM_PhotoSign, it builds a new CallSoap before the request.
            cs = new CallSoap();

            // Sends ten values, with up to five photos, TypeId, ImagesIds, UserId1 and
            // ComplaintId. Both AMC screens receive the response.
            String PPM_Sign_Result = cs.AMCImage_InsUpd(ImageId,Photo1,Photo2,Photo3,Photo4,Photo5,TypeId,ImagesIds,UserId1,ComplaintId);
            AMC_Assigned.PPM_Sign_Result = PPM_Sign_Result;
            AMCCheckListActivity.PPM_Sign_Result = PPM_Sign_Result;
            Log.e("Sign_PCResult", PPM_Sign_Result);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Insert_TPMSignature() {
        try {

            cs = new CallSoap();

            // Only AMC_Assigned gets the response here, whereas AMCImage_InsUpd also fills
            // AMCCheckListActivity.
            String PPM_Sign_Result = cs.Insert_TPMSignature(Id,SiteIde,CreatedBye,CreatedDatee,Signe,equipId);
            AMC_Assigned.PPM_Sign_Result = PPM_Sign_Result;

            Log.d("Clr_TSResult", PPM_Sign_Result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void GetMonthAMC() {
        try {

            // Filters by User_Id and the FromDate–ToDate range, without the site and status
            // filters GetMonthPPM uses.
            String Resullt = cs.GetAMCMonthly(User_Id,FromDate,ToDate);
            AMC_monthfragment.Resullt = Resullt;
            Log.e("result", Resullt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Get_Equipment_Details() {
        try {
            // Keyed by the Long EquipmentId and MethodName.
            Equipment_Details.EquipmentDetailsResult = cs.Get_Equipment_Details(EquipmentId,MethodName);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Get_History_Equipment() {
        try {

            String PPMsResult = cs.Get_History_Equipment(EquipmentId,TypeId_d);
            // Always stored on the PPM list. For example, Get_PPM_Equipment_amc also fills
            // AMC_Equipment_list with the same response.
            PPM_Equipment_list.PPMsResult  = PPMsResult;

            if (Str == "Get_PPM_Equipment_amc"){
                AMC_Equipment_list.PPMsResult  = PPMsResult;
            }

            else if (Str == "Get_PPM_Equipment_engi"){
                Engi_Equipment_list.PPMsResult = PPMsResult;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Get_History_Equipment_Details() {
        try {

            // ScheduleId_d and TypeId_d together pick the history record.
            String Checklist = cs.Get_History_Equipment_Details(ScheduleId_d,TypeId_d);
            // A separate if rather than part of the chain below, but the keys are distinct, so
            // exactly one screen receives the checklist for each known key.
            if (Str == "Get_History_Equipment_Details") PPM_Details.Checklist = Checklist;
            if (Str == "Get_History_Equipment_Details_AMC"){
                AMC_Details.Checklist  = Checklist;
            }

            else if (Str == "Get_History_Equipment_Details_Engi"){
                Engi_Details.Checklist = Checklist;
            }
            Log.e("result", Checklist);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Get_History_Equipment_Images_Details() {
        try {

            // One image response per schedule and type; the key suffix picks the PPM, AMC or
            // engineering details screen.
            String CompImgResult = cs.Get_History_Equipment_Images_Details(ScheduleId_d,TypeId_d);
            if (Str == "Get_History_Equipment_Images_Details_ppm"){
                PPM_Details.CompImgResult = CompImgResult;
            }

            else if (Str == "Get_History_Equipment_Images_Details_AMC"){
                AMC_Details.CompImgResult = CompImgResult;
            }

            else if (Str == "Get_History_Equipment_Images_Details_Engi"){
                Engi_Details.CompImgResult = CompImgResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Get_History_Equipment_FillData() {
        try {

            String CompImgResult = cs.Get_History_Equipment_FillData(ScheduleId_d,TypeId_d);
            // Complaint_Details receives this response for every fill-data key, in addition to the
            // screen chosen below.
            Complaint_Details.ComplaintDetailsResult = CompImgResult;
            if (Str == "Get_History_Equipment_FillData_ppm"){
                PPM_Details.EquiDetailsResult = CompImgResult;
            }

            else if (Str == "Get_History_Equipment_FillData_amc"){
                AMC_Details.EquiDetailsResult = CompImgResult;
            }

            else if (Str == "Get_History_Equipment_FillData_engi"){
                Engi_Details.EquiDetailsResult = CompImgResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Get_Types() {
        try {
            // Equip_Id alone selects the types. The result lands in the same Daily_Checklist2
            // field that Get_DeptName2 writes, so the later response replaces the earlier one.
            String Resullt = cs.Get_Types(Equip_Id);
            Log.e("Equip_Id",String.valueOf(Equip_Id));
            Daily_Checklist2.GetResultonlineOffline = Resullt;
            Log.e("result", Resullt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Tech_ChecklistCancel() {
        try {

            // String.valueOf on the Long UserId yields the text "null" when UserId is unset, so a
            // missing user is sent as that word rather than failing.
            String Resullt = cs.TechChecklist_Cancel(Equip_Id,Type_Id, String.valueOf(UserId));
            TechLogBook.Result = Resullt;
            Log.e("result", Resullt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void Get_DeptName() {
        try {
            // The department list for LocId goes only to Daily_Checklist.
            String GetResultonlineOffline = cs.Get_DeptName(LocId);
            Log.e("LocId clr",LocId);
            Daily_Checklist.GetResultonlineOffline = GetResultonlineOffline;
            Log.e("result", GetResultonlineOffline);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Get_DeptName2() {
        try {
            // The department list keyed by Equip_Id goes to Daily_Checklist2.
            String GetResultonlineOffline = cs.Get_DeptName2(Equip_Id);
            Log.e("Equip_Id",String.valueOf(Equip_Id));
            Daily_Checklist2.GetResultonlineOffline = GetResultonlineOffline;
            Log.e("result", GetResultonlineOffline);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Get_CheckListName() {
        try {
            // Filters by LocId and DeptId; the department checklist screen and TechLogBook2 share
            // the result.
            String GetResultonlineOffline = cs.Get_CheckListName(LocId,DeptId);
            Department_Checklist.GetResultonlineOffline = GetResultonlineOffline;
            TechLogBook2.GetResultonlineOffline = GetResultonlineOffline;
            Log.e("result get", GetResultonlineOffline);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Daily_LocationChecklist_Save() {
        try {

            // Sends ten values, with UserId turned into text as in Tech_ChecklistCancel. The save
            // result goes to both screens that read checklist names.
            String ResultNew = cs.Daily_LocationChecklist_Save(LCId, LocId, CheckId, Checklist, StatusId, Remark, String.valueOf(UserId),DeptId,CScheduleId,CCount);
            Department_Checklist.LocInsert_Result = ResultNew;
            TechLogBook2.LocInsert_Result = ResultNew;
            Log.e("result", ResultNew);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void Tech_ChecklistInsert() {
        try {
            // Like Daily_LocationChecklist_Save, but sends TypeId and TechnicalId instead of
            // DeptId, and stores only on TechLogBook.
            String ResultNew = cs.TechChecklist_Save(LCId, LocId, CheckId, Checklist, StatusId, Remark, String.valueOf(UserId),TypeId,TechnicalId,CScheduleId,CCount);
            TechLogBook.LocInsert_Result = ResultNew;
            Log.e("result", ResultNew);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Get_TypeWiseCheckListName() {
        try {

            // Filters by the int Equip_Id and Type_Id; the list goes to TechLogBook's
            // GetResultonlineOffline field.
            String GetResultonlineOffline = cs.Get_TypeWiseCheckListName(Equip_Id,Type_Id);
            Log.e("Equip_Id ",String.valueOf(Equip_Id));
            TechLogBook.GetResultonlineOffline = GetResultonlineOffline;
            Log.e("result", GetResultonlineOffline);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
