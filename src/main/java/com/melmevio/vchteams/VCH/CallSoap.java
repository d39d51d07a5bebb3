/*
 * Turns operations of one SOAP web service into blocking Java methods that each return the
 * server's answer as a string. Each operation method fills a ksoap2 SoapObject with named
 * PropertyInfo arguments in a fixed order and wraps it in a SOAP 1.1 envelope with the dotNet flag
 * on. It posts the envelope through HttpTransportSE to SOAP_ADDRESS, using the namespace plus an
 * operation name as the SOAPAction, and returns envelope.getResponse() as text. Many methods hand
 * that last step to GetResponse; the rest repeat it inline. Errors come back as text, usually an
 * exception's toString and in a few methods the string "0", instead of being thrown. Several
 * methods also write the per-instance Response field.
 */
package com.melmevio.vchteams.VCH;

import android.util.Log;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CallSoap {
	/**
	 * Namespace given to every request element and prepended to the operation name to build each
	 * SOAPAction header, so changing it changes both at once for every call.
	 */
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	/**
	 * Read once per instance, when the field is initialised at construction: the vch.soap.address
	 * system property wins, otherwise the built-in default is used. The property must therefore be
	 * set before a CallSoap is created to affect that object's calls.
	 */
	public final String SOAP_ADDRESS = System.getProperty("vch.soap.address", "https://soap.service.example/webservice.asmx");
	/**
	 * Holds the text of whichever call on this instance last assigned it. A method that returns
	 * this field after a failure without reassigning it hands back that older text, and a fresh
	 * instance starts with the empty string.
	 */
	String Response = "";

	public CallSoap() {
	}

	/**
	 * Sends FillDepartments with no arguments through GetResponse. GetResponse already turns
	 * transport errors and SOAP faults into text, so this catch only sees exceptions that escape
	 * GetResponse itself; their toString then becomes the result.
	 */
	public String FillDepartment() {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "FillDepartments");
		try {
			Response = GetResponse(request, "FillDepartments");
		} catch (Exception ex) {

			Response = ex.toString();
		}
		return Response.toString();
	}

	/**
	 * The request element is named from the caller's MethodName, but GetResponse is given
	 * FillBlocksNew, so the SOAPAction header is always FillBlocksNew whatever MethodName holds.
	 * SiteId goes as an int with an Integer type hint.
	 */
	public String FillBlock(int p_SiteId, String MethodName) {

		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, MethodName);
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("SiteId");
		// The primitive int is autoboxed to Integer when passed to setValue, which takes an
		// Object.
		propInfo.setValue(p_SiteId);
		propInfo.setType(Integer.class);
		request.addProperty(propInfo);

		try {
			Response = GetResponse(request, "FillBlocksNew");
		} catch (Exception ex) {
			// This catch only logs and leaves Response as it was, so after an exception escaping
			// GetResponse the method returns the empty string on a fresh instance, or the text of
			// this instance's previous call.
			Log.e("CLBlockEr", ex.getMessage());
		}
		return Response.toString();
	}

	/**
	 * Sends the site and type ids as Long values under SiteId and Type to FillItemStock. As in
	 * FillBlock, the catch only logs, so a failure that escapes GetResponse returns whatever
	 * Response already held on this instance.
	 */
	public String FillItemStock(Long p_siteId, Long p_typeId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "FillItemStock");
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("SiteId");
		propInfo.setValue(p_siteId);
		propInfo.setType(Long.class);
		request.addProperty(propInfo);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("Type");
		propInfo2.setValue(p_typeId);
		propInfo2.setType(Long.class);
		request.addProperty(propInfo2);

		try {
			Response = GetResponse(request, "FillItemStock");
		} catch (Exception ex) {
			Log.e("CLBlockEr", ex.getMessage());
		}
		return Response.toString();
	}

	/**
	 * Argument-free lookup sent through GetResponse; the returned string is either the server
	 * result's text or an exception's text, and only its content tells the two apart.
	 */
	public String FillCallTypes() {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "FillCallTypes");
		try {
			Response = GetResponse(request, "FillCallTypes");
		} catch (Exception ex) {

			Response = ex.toString();
		}
		return Response.toString();
	}


	/**
	 * Every value, numeric ones included, is sent as a String with a String type hint, so the
	 * caller does all formatting. The seven properties go in the order date, ReadingId, MeterId,
	 * Reading, NewStockReading, TotalLimit, UserId. The call is made inline rather than through
	 * GetResponse, and the outcome is logged before returning.
	 */
	public String DieselReadings_Insert(String date ,String ReadingId,String MeterId,String Reading,
										String NewStockReading,String TotalLimit,String UserId){
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,"DieselReadings_Insert");
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("date");
		propInfo.setValue(date);
		propInfo.setType(String.class);
		request.addProperty(propInfo);
		
		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("ReadingId");
		propInfo2.setValue(ReadingId);
		propInfo2.setType(String.class);
		request.addProperty(propInfo2);
		
		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("MeterId");
		propInfo3.setValue(MeterId);
		propInfo3.setType(String.class);
		request.addProperty(propInfo3);
		
		PropertyInfo propInfo4 = new PropertyInfo();
		propInfo4.setName("Reading");
		propInfo4.setValue(Reading);
		propInfo4.setType(String.class);
		request.addProperty(propInfo4);
		
		PropertyInfo propInfo5 = new PropertyInfo();
		propInfo5.setName("NewStockReading");
		propInfo5.setValue(NewStockReading);
		propInfo5.setType(String.class);
		request.addProperty(propInfo5);
		
		PropertyInfo propInfo6 = new PropertyInfo();
		propInfo6.setName("TotalLimit");
		propInfo6.setValue(TotalLimit);
		propInfo6.setType(String.class);
		request.addProperty(propInfo6);
		
		PropertyInfo propInfo7 = new PropertyInfo();
		propInfo7.setName("UserId");
		propInfo7.setValue(UserId);
		propInfo7.setType(String.class);
		request.addProperty(propInfo7);
		
		// Writes all seven arguments to the error log before sending, so they are recorded even
		// when the call then fails.
		Log.e("Diesel Insert", "DieselData Date" + date +" ReadingId "+ReadingId+" MeterId "+MeterId+" Reading "+Reading+" NewStockReading "+NewStockReading+" TotalLimit "+TotalLimit+" UserId "+UserId);

		// Same envelope and transport setup as GetResponse, repeated inline; any change to
		// envelope version, dotNet flag or transport settings has to be made in every inline copy
		// as well as in GetResponse.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		// No timeout argument here, so HttpTransportSE uses its default, unlike
		// Get_History_Equipment and TFMComplaints_GetNew.
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try 
		{

			transport.call(WSDL_TARGET_NAMESPACE + "DieselReadings_Insert", envelope);
			response = envelope.getResponse();

		}
		catch (Exception exception)
		{
			// The exception text replaces the response so the return path below is the same for
			// success and failure; a caller can tell them apart only by the content of the string.
			response = exception.toString();
			Log.e("Exc", " Diesel Insert : "+ response);

		}
		// Logs the final value whether it came from the server or from the catch above.
		Log.e("Clsp", " DieselInsert : "+ response);
		return response.toString();
	}



	/**
	 * Two-argument overload that asks FillEmployees_TFM for a site and role; the three-argument
	 * overload further down calls a different operation, so choosing the overload chooses the
	 * service operation. Both ids go as Long through GetResponse.
	 */
	public String FillEmployees(Long p_SiteId,Long p_RoleId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "FillEmployees_TFM");
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("SiteId");
		propInfo.setValue(p_SiteId);
		propInfo.setType(Long.class);
		request.addProperty(propInfo);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("RoleId");
		propInfo2.setValue(p_RoleId);
		propInfo2.setType(Long.class);
		request.addProperty(propInfo2);

		try {
			Response = GetResponse(request, "FillEmployees_TFM");
		} catch (Exception ex) {
			Response = ex.toString();
		}
		return Response.toString();
	}

	/**
	 * Sends seven properties through GetResponse, the ids as Long and Description and AssetImages
	 * as String. p_compId travels as ComplaintId, p_THAId as THAId, p_equipId as EquipmentId,
	 * p_callType as CallType, p_assetImg as AssetImages and p_usrId as UserId.
	 */
	public String AssetDetailsInsert(Long p_compId,Long p_THAId,Long p_equipId,Long p_callType,
									 String p_description,String p_assetImg,Long p_usrId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "AssetDetailsInsert");
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("ComplaintId");
		propInfo.setValue(p_compId);
		propInfo.setType(Long.class);
		request.addProperty(propInfo);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("THAId");
		propInfo2.setValue(p_THAId);
		propInfo2.setType(Long.class);
		request.addProperty(propInfo2);

		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("EquipmentId");
		propInfo3.setValue(p_equipId);
		propInfo3.setType(Long.class);
		request.addProperty(propInfo3);

		PropertyInfo propInfo4 = new PropertyInfo();
		propInfo4.setName("CallType");
		propInfo4.setValue(p_callType);
		propInfo4.setType(Long.class);
		request.addProperty(propInfo4);

		PropertyInfo propInfo5 = new PropertyInfo();
		propInfo5.setName("Description");
		propInfo5.setValue(p_description);
		propInfo5.setType(String.class);
		request.addProperty(propInfo5);

		PropertyInfo propInfo6 = new PropertyInfo();
		propInfo6.setName("AssetImages");
		propInfo6.setValue(p_assetImg);
		propInfo6.setType(String.class);
		request.addProperty(propInfo6);

		PropertyInfo propInfo7 = new PropertyInfo();
		propInfo7.setName("UserId");
		propInfo7.setValue(p_usrId);
		propInfo7.setType(Long.class);
		request.addProperty(propInfo7);

		try {
			Response = GetResponse(request, "AssetDetailsInsert");
		} catch (Exception ex) {
			Response = ex.toString();
		}
		return Response.toString();
	}

	/**
	 * Sends one Long under EquipmentId to GetEquipmentDetails through GetResponse;
	 * Get_Equipment_Details further down targets a differently named operation with its own
	 * SOAPAction.
	 */
	public String GetEquipmentDetails(Long p_EquipmentId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "GetEquipmentDetails");
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("EquipmentId");
		propInfo.setValue(p_EquipmentId);
		propInfo.setType(Long.class);
		request.addProperty(propInfo);

		try {
			Response = GetResponse(request, "GetEquipmentDetails");
		} catch (Exception ex) {
			Response = ex.toString();
		}
		return Response.toString();
	}

	/**
	 * Same split as FillBlock: the body element takes MethodName while the SOAPAction is fixed to
	 * FillFloorsNew, BlockId is sent as a String, and an exception that escapes GetResponse is
	 * only logged, so the previous Response is returned.
	 */
	public String FillFloor(String p_BlockId, String MethodName) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, MethodName);
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("BlockId");
		propInfo.setValue(p_BlockId);
		propInfo.setType(String.class);
		request.addProperty(propInfo);

		try {
			Response = GetResponse(request, "FillFloorsNew");
		} catch (Exception ex) {
			Log.e("CLBlockEr", ex.getMessage());
		}
		return Response.toString();
	}

	/**
	 * Body element from MethodName, SOAPAction fixed to FillZonesNew, FloorId sent as a String.
	 * Unlike FillFloor, an exception escaping GetResponse has its text stored and returned.
	 */
	public String FillZone(String p_FloorId, String MethodName) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, MethodName);
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("FloorId");
		propInfo.setValue(p_FloorId);
		propInfo.setType(String.class);
		request.addProperty(propInfo);

		try {
			Response = GetResponse(request, "FillZonesNew");
		} catch (Exception ex) {
			Response = ex.toString();
		}
		return Response.toString();
	}

	/**
	 * Sends the same FillZonesNew operation as FillZone, but with the element name fixed too, so
	 * the caller supplies only the floor id and body and header names always agree.
	 */
	public String FillZonesGroup_FloorWise(String p_FloorId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "FillZonesNew");
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("FloorId");
		propInfo.setValue(p_FloorId);
		propInfo.setType(String.class);
		request.addProperty(propInfo);

		try {
			Response = GetResponse(request, "FillZonesNew");
		} catch (Exception ex) {
			Response = ex.toString();
		}
		return Response.toString();
	}

	public String FillZones_ZoneGroupWise(String p_FloorId, String p_GroupId) { //p_GroupId is ignored, GroupId is always sent as 0
		// Both the element name and the SOAPAction are FillZones_ZoneGroupWise, so this call needs
		// no name from the caller.
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "FillZones_ZoneGroupWise");
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("FloorId");
		propInfo.setValue(p_FloorId);
		propInfo.setType(String.class);
		request.addProperty(propInfo);
		
		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("GroupId");
		propInfo2.setValue("0");
		propInfo2.setType(Integer.class);
		request.addProperty(propInfo2);

		try {
			Response = GetResponse(request, "FillZones_ZoneGroupWise");
		} catch (Exception ex) {
			Response = ex.toString();
		}
		return Response.toString();
	}

	/**
	 * Sends the String p_DeptId under DeptId with an Integer type hint, so the value written is
	 * the caller's text as given; the call goes through GetResponse.
	 */
	public String FillIssueTypes(String p_DeptId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "FillIssueTypes");
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("DeptId");
		propInfo.setValue(p_DeptId);
		propInfo.setType(Integer.class);
		request.addProperty(propInfo);

		try {
			Response = GetResponse(request, "FillIssueTypes");
		} catch (Exception ex) {
			Response = ex.toString();
		}
		return Response.toString();
	}



	/**
	 * Fetches equipment history inline for an id and type. On any failure the exception is logged
	 * and the method returns "0" instead of exception text, so a caller cannot tell an error from
	 * a server answer of 0.
	 */
	public String Get_History_Equipment(Long p_EquipmentId,int p_TypeId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "Get_History_Equipment");
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("EquipmentId");
		propInfo.setValue(p_EquipmentId);
		propInfo.setType(Long.class);
		request.addProperty(propInfo);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("TypeId");
		propInfo2.setValue(p_TypeId);
		propInfo2.setType(Integer.class);
		request.addProperty(propInfo2);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		// The second argument is the timeout in milliseconds, so a call that gets no answer within
		// 15 seconds fails into the catch below and yields "0".
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS, 15000);
		Object response = null;
		try {
			transport.call(WSDL_TARGET_NAMESPACE + "Get_History_Equipment", envelope);
			response = envelope.getResponse();

		} catch (Exception exception) {
			Log.e("Exc", "  GetComplain: " + exception.toString());
			// Replaces the exception with the fixed string "0"; the exception detail survives only
			// in the log line above.
			response = "0";
		}
		return response.toString();
	}

	/**
	 * Fetches complaints for a user, branch and status with the same 15000 ms timeout and "0"
	 * fallback as Get_History_Equipment. UserId is added first, then BranchId, then Status, so
	 * that is the element order in the body regardless of the signature's parameter order.
	 */
	public String TFMComplaints_GetNew(int p_branchId, String Status, Long p_UserId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "TFMComplaints_GetNew");

		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("UserId");
		propInfo.setValue(p_UserId);
		propInfo.setType(Long.class);
		request.addProperty(propInfo);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("BranchId");
		propInfo2.setValue(p_branchId);
		propInfo2.setType(Integer.class);
		request.addProperty(propInfo2);

		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("Status");
		propInfo3.setValue(Status);
		propInfo3.setType(String.class);
		request.addProperty(propInfo3);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		// Timeout of 15000 ms, as in Get_History_Equipment; other inline calls in this class use
		// the library default.
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS,15000);
		Object response = null;
		try {

			transport.call(WSDL_TARGET_NAMESPACE + "TFMComplaints_GetNew", envelope);
			response = envelope.getResponse();

		} catch (Exception exception) {
			Log.e("Exc", "  GetComplain: " + exception.toString());
			response = "0";
		}
		return response.toString();
	}

	/**
	 * Builds an InsertTFMComplaints_PhotoSign request of sixteen String properties: ComplaintId,
	 * Status, Description, ModifiedBy, Photo1 to Photo5, TypeId, Signature, ReassignedId,
	 * IssueTypeId, RejectReason, TechIds and EstCompTime. switchId is sent under ReassignedId and
	 * ModifiedBY under ModifiedBy, so the value a caller passes lands under the element name, not
	 * the parameter name.
	 */
	public String TFMComplaints_UpdateStatus_Image(String p_userId, String p_ComplaintId, String Description
			,String Status,String ModifiedBY,String Photo1,String Photo2,String Photo3,String Photo4,String Photo5
			,String TypeId,String Signature,String switchId,String IssueTypeId,String RejectReason, String TechIds
												   ,String estCompTime){
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "InsertTFMComplaints_PhotoSign");

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("ComplaintId");
		propInfo2.setValue(p_ComplaintId);
		propInfo2.setType(String.class);
		request.addProperty(propInfo2);

		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("Status");
		propInfo.setValue(Status);
		propInfo.setType(String.class);
		request.addProperty(propInfo);

		PropertyInfo propInfo4 = new PropertyInfo();
		propInfo4.setName("Description");
		propInfo4.setValue(Description);
		propInfo4.setType(String.class);
		request.addProperty(propInfo4);

		PropertyInfo propInfo5 = new PropertyInfo();
		propInfo5.setName("ModifiedBy");
		propInfo5.setValue(ModifiedBY);
		propInfo5.setType(String.class);
		request.addProperty(propInfo5);

		PropertyInfo propInfo6 = new PropertyInfo();
		propInfo6.setName("Photo1");
		propInfo6.setValue(Photo1);
		propInfo6.setType(String.class);
		request.addProperty(propInfo6);

		PropertyInfo propInfo7 = new PropertyInfo();
		propInfo7.setName("Photo2");
		propInfo7.setValue(Photo2);
		propInfo7.setType(String.class);
		request.addProperty(propInfo7);

		PropertyInfo propInfo8 = new PropertyInfo();
		propInfo8.setName("Photo3");
		propInfo8.setValue(Photo3);
		propInfo8.setType(String.class);
		request.addProperty(propInfo8);

		PropertyInfo propInfo9 = new PropertyInfo();
		propInfo9.setName("Photo4");
		propInfo9.setValue(Photo4);
		propInfo9.setType(String.class);
		request.addProperty(propInfo9);

		PropertyInfo propInfo10 = new PropertyInfo();
		propInfo10.setName("Photo5");
		propInfo10.setValue(Photo5);
		propInfo10.setType(String.class);
		request.addProperty(propInfo10);

		PropertyInfo propInfo11 = new PropertyInfo();
		propInfo11.setName("TypeId");
		propInfo11.setValue(TypeId);
		propInfo11.setType(String.class);
		request.addProperty(propInfo11);

		PropertyInfo propInfo12 = new PropertyInfo();
		propInfo12.setName("Signature");
		propInfo12.setValue(Signature);
		propInfo12.setType(String.class);
		request.addProperty(propInfo12);

		PropertyInfo propInfo13 = new PropertyInfo();
		propInfo13.setName("ReassignedId");
		propInfo13.setValue(switchId);
		propInfo13.setType(String.class);
		request.addProperty(propInfo13);

		PropertyInfo propInfo14 = new PropertyInfo();
		propInfo14.setName("IssueTypeId");
		propInfo14.setValue(IssueTypeId);
		propInfo14.setType(String.class);
		request.addProperty(propInfo14);

		PropertyInfo propInfo15 = new PropertyInfo();
		propInfo15.setName("RejectReason");
		propInfo15.setValue(RejectReason);
		propInfo15.setType(String.class);
		request.addProperty(propInfo15);

		PropertyInfo propInfo16 = new PropertyInfo();
		propInfo16.setName("TechIds");
		propInfo16.setValue(TechIds);
		propInfo16.setType(String.class);
		request.addProperty(propInfo16);

		PropertyInfo propInfo17 = new PropertyInfo();
		propInfo17.setName("EstCompTime");
		propInfo17.setValue(estCompTime);
		propInfo17.setType(String.class);
		request.addProperty(propInfo17);

		// GetResponse returns transport and fault errors as text, so the caller receives that text
		// in most failures; only an exception escaping GetResponse reaches this catch, where it is
		// logged and replaced by "0".
		try {
			Response = GetResponse(request, "InsertTFMComplaints_PhotoSign");
		} catch (Exception ex) {
			Response = ex.toString();
			Log.e("Excp"," Clsp: " + Response);
			Response="0";
		}
		return Response.toString();
	}

	/**
	 * Records a stock item against a complaint with ComplaintId, ItemName, UOM, Qty, Itemfrom and
	 * UserId through GetResponse. The primitive long and int arguments are autoboxed by setValue,
	 * and UOMId is sent under the element UOM.
	 */
	public  String ComplaintsStockInsert(long CompId, String ItemName, long UOMId, int Qty, int from, long UserId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "ComplaintsStockInsert");
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("ComplaintId");
		propInfo.setValue(CompId);
		propInfo.setType(Long.class);
		request.addProperty(propInfo);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("ItemName");
		propInfo2.setValue(ItemName);
		propInfo2.setType(String.class);
		request.addProperty(propInfo2);

		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("UOM");
		propInfo3.setValue(UOMId);
		propInfo3.setType(Long.class);
		request.addProperty(propInfo3);

		PropertyInfo propInfo4 = new PropertyInfo();
		propInfo4.setName("Qty");
		propInfo4.setValue(Qty);
		propInfo4.setType(Integer.class);
		request.addProperty(propInfo4);

		PropertyInfo propInfo5 = new PropertyInfo();
		propInfo5.setName("Itemfrom");
		propInfo5.setValue(from);
		propInfo5.setType(Integer.class);
		request.addProperty(propInfo5);

		PropertyInfo propInfo6 = new PropertyInfo();
		propInfo6.setName("UserId");
		propInfo6.setValue(UserId);
		propInfo6.setType(Integer.class);
		request.addProperty(propInfo6);

		try {
			Response = GetResponse(request, "ComplaintsStockInsert");
		} catch (Exception ex) {
			Response = ex.toString();
		}
		return Response.toString();
	}

	/**
	 * Sends Complaints_Insert_Image inline with twenty-one String properties; both the element
	 * name and the SOAPAction are that fixed operation name. p_blockId travels as BranchId and
	 * Img1 to Img5 as Photo1 to Photo5, so the caller's first five image strings fill those five
	 * slots in order.
	 */
	public String Complaint_Insert_Image(String p_compId,String p_blockId,String p_deptId,String p_IssueType,String Description,
			String p_CreatedBy,String p_EmpId, String EstCompDate,String CompTime, String p_ZoneId, String p_RaisedBy,
			String SMS, String Email, String IssueDetails, String Img1, String Img2, String Img3,
			String Img4, String Img5, String TypeId, String ResDateTime, String MethodName){
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "Complaints_Insert_Image");
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("ComplaintId");
		propInfo.setValue(p_compId);
		propInfo.setType(String.class);
		request.addProperty(propInfo);
		
		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("BranchId");
		propInfo2.setValue(p_blockId);
		propInfo2.setType(String.class);
		request.addProperty(propInfo2);
		
		PropertyInfo propInfo22 = new PropertyInfo();
		propInfo22.setName("DeptId");
		propInfo22.setValue(p_deptId);
		propInfo22.setType(String.class);
		request.addProperty(propInfo22);
		
		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("IssueType");
		propInfo3.setValue(p_IssueType);
		propInfo3.setType(String.class);
		request.addProperty(propInfo3);
		
		PropertyInfo propInfo4 = new PropertyInfo();
		propInfo4.setName("Description");
		propInfo4.setValue(Description);
		propInfo4.setType(String.class);
		request.addProperty(propInfo4);
		
		PropertyInfo propInfo5 = new PropertyInfo();
		propInfo5.setName("CreatedBy");
		propInfo5.setValue(p_CreatedBy);
		propInfo5.setType(String.class);
		request.addProperty(propInfo5);
		
		PropertyInfo propInfo6 = new PropertyInfo();
		propInfo6.setName("EmpId");
		propInfo6.setValue(p_EmpId);
		propInfo6.setType(String.class);
		request.addProperty(propInfo6);

		PropertyInfo propInfo66 = new PropertyInfo();
		propInfo66.setName("EstCompDate");
		propInfo66.setValue(EstCompDate);
		propInfo66.setType(String.class);
		request.addProperty(propInfo66);
		
		PropertyInfo propInfo7 = new PropertyInfo();
		propInfo7.setName("CompTime");
		propInfo7.setValue(CompTime);
		propInfo7.setType(String.class);
		request.addProperty(propInfo7);
		
		PropertyInfo propInfo8 = new PropertyInfo();
		propInfo8.setName("ZoneId");
		propInfo8.setValue(p_ZoneId);
		propInfo8.setType(String.class);
		request.addProperty(propInfo8);
		
		PropertyInfo propInfo9 = new PropertyInfo();
		propInfo9.setName("RaisedBy");
		propInfo9.setValue(p_RaisedBy);
		propInfo9.setType(String.class);
		request.addProperty(propInfo9);
		
		PropertyInfo propInfo10 = new PropertyInfo();
		propInfo10.setName("SMS");
		propInfo10.setValue(SMS);
		propInfo10.setType(String.class);
		request.addProperty(propInfo10);
		
		PropertyInfo propInfo11 = new PropertyInfo();
		propInfo11.setName("Email");
		propInfo11.setValue(Email);
		propInfo11.setType(String.class);
		request.addProperty(propInfo11);
		
		PropertyInfo propInfo12 = new PropertyInfo();
		propInfo12.setName("IssueDetails");
		propInfo12.setValue(IssueDetails);
		propInfo12.setType(String.class);
		request.addProperty(propInfo12);
		
		PropertyInfo propInfo13 = new PropertyInfo();
		propInfo13.setName("Photo1");
		propInfo13.setValue(Img1);
		propInfo13.setType(String.class);
		request.addProperty(propInfo13);

		PropertyInfo propInfo14 = new PropertyInfo();
		propInfo14.setName("Photo2");
		propInfo14.setValue(Img2);
		propInfo14.setType(String.class);
		request.addProperty(propInfo14);

		PropertyInfo propInfo15 = new PropertyInfo();
		propInfo15.setName("Photo3");
		propInfo15.setValue(Img3);
		propInfo15.setType(String.class);
		request.addProperty(propInfo15);

		PropertyInfo propInfo16 = new PropertyInfo();
		propInfo16.setName("Photo4");
		propInfo16.setValue(Img4);
		propInfo16.setType(String.class);
		request.addProperty(propInfo16);

		PropertyInfo propInfo17 = new PropertyInfo();
		propInfo17.setName("Photo5");
		propInfo17.setValue(Img5);
		propInfo17.setType(String.class);
		request.addProperty(propInfo17);
		
		PropertyInfo propInfo18 = new PropertyInfo();
		propInfo18.setName("TypeId");
		propInfo18.setValue(TypeId);
		propInfo18.setType(String.class);
		request.addProperty(propInfo18);
		
		PropertyInfo propInfo19 = new PropertyInfo();
		propInfo19.setName("ResDateTime");
		propInfo19.setValue(ResDateTime);
		propInfo19.setType(String.class);
		request.addProperty(propInfo19);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		// Default transport timeout; this request carries up to five image strings, so its body
		// can be large.
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try 
		{

			transport.call(WSDL_TARGET_NAMESPACE + "Complaints_Insert_Image", envelope);
			response = envelope.getResponse();

		}
		catch (Exception exception)
		{
			// Exception text stands in for the result, so the caller must inspect the returned
			// string to know whether the insert happened.
			response = exception.toString();
		}
		return response.toString();
	}
	
	/**
	 * Fetches image data for a complaint and a type, both sent as Strings; the result or exception
	 * text is returned as one string, with the library's default timeout.
	 */
	public String TFMComplaints_GetImage(String p_ComplaintId, String p_type) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "TFMComplaints_GetImage");

		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("ComplaintId");
		propInfo.setValue(p_ComplaintId);
		propInfo.setType(String.class);
		request.addProperty(propInfo);
		
		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("Type");
		propInfo2.setValue(p_type);
		propInfo2.setType(String.class);
		request.addProperty(propInfo2);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try 
		{

			transport.call(WSDL_TARGET_NAMESPACE + "TFMComplaints_GetImage", envelope);
			response = envelope.getResponse();
		}
		catch (Exception exception)
		{
			response = exception.toString();
		}
		return response.toString();
	}
	
/**
 * Sends p_EquipmentId under the generic element name Id, with TypeId, to
 * Get_History_Equipment_Images_Details. Unlike Get_History_Equipment it uses the default timeout
 * and returns exception text, not "0", on failure.
 */
public String Get_History_Equipment_Images_Details(Long p_EquipmentId,int p_TypeId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "Get_History_Equipment_Images_Details");
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("Id");
		propInfo.setValue(p_EquipmentId);
		propInfo.setType(Long.class);
		request.addProperty(propInfo);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("TypeId");
		propInfo2.setValue(p_TypeId);
		propInfo2.setType(Integer.class);
		request.addProperty(propInfo2);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try {
			transport.call(WSDL_TARGET_NAMESPACE + "Get_History_Equipment_Images_Details", envelope);
			response = envelope.getResponse();

		} catch (Exception exception) {
			response = exception.toString();
		}
		return response.toString();
	}


	/**
	 * Looks up contact details: p_UserId goes under UserId and p_from under Type, both as Strings,
	 * through GetResponse.
	 */
	public String EmailandMobile_Get(String p_UserId, String p_from) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "EmailandMobile_Get");

		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("UserId");
		propInfo.setValue(p_UserId);
		propInfo.setType(String.class);
		request.addProperty(propInfo);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("Type");
		propInfo2.setValue(p_from);
		propInfo2.setType(String.class);
		request.addProperty(propInfo2);

		try {
			Response = GetResponse(request, "EmailandMobile_Get");
		} catch (Exception ex) {
			Response = ex.toString();
		}
		return Response.toString();
	}

	/**
	 * Sends UserCode, Password and TokenId inline to the Login operation. The password travels as
	 * a plain String property in the body. On failure the exception text is returned, so a caller
	 * has to inspect the content to know whether login succeeded.
	 */
	public String Get_LoginDetails(String username, String password, String tokenId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "Login");

		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("UserCode");
		propInfo.setValue(username);
		propInfo.setType(String.class);
		request.addProperty(propInfo);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("Password");
		propInfo2.setValue(password);
		propInfo2.setType(String.class);
		request.addProperty(propInfo2);

		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("TokenId");
		propInfo3.setValue(tokenId);
		propInfo3.setType(String.class);
		request.addProperty(propInfo3);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try 
		{

			transport.call(WSDL_TARGET_NAMESPACE + "Login", envelope);
			response = envelope.getResponse();

		}
		catch (Exception exception)
		{
			response = exception.toString();
		}
		return response.toString();
	}
	/**
	 * Sends the Long user id to Logout through GetResponse.
	 */
	public String LogOut(Long p_UserId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "Logout");

		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("UserId");
		propInfo.setValue(p_UserId);
		propInfo.setType(Long.class);
		request.addProperty(propInfo);

		try {
			Response = GetResponse(request, "Logout");
		} catch (Exception ex) {
			Response = ex.toString();
		}
		return Response.toString();
	}
	/**
	 * Sends a user id and token, both Strings, to Login_Update_Token through GetResponse; unlike
	 * Get_LoginDetails it carries no password.
	 */
	public String LogInTokenUpdate(String userId, String tokenId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "Login_Update_Token");

		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("UserId");
		propInfo.setValue(userId);
		propInfo.setType(String.class);
		request.addProperty(propInfo);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("TokenId");
		propInfo2.setValue(tokenId);
		propInfo2.setType(String.class);
		request.addProperty(propInfo2);

		try {
			Response = GetResponse(request, "Login_Update_Token");
		} catch (Exception ex) {
			Response = ex.toString();
		}
		return Response.toString();

	}
	
	/**
	 * The body element takes the caller's MethodName while the SOAPAction below is NewInsert, so
	 * the two names travel separately. Id, fname, lname, Date and MeterImg are all Strings, and
	 * MeterImg carries strImage as given.
	 */
	public String Insert_Meters(String meterId, String fName,
								String lName, String mDate, String MethodName, String strImage){
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, MethodName);
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("Id");
		propInfo.setValue(meterId);
		propInfo.setType(String.class);
		request.addProperty(propInfo);
		
		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("fname");
		propInfo2.setValue(fName);
		propInfo2.setType(String.class);
		request.addProperty(propInfo2);
		
		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("lname");
		propInfo3.setValue(lName);
		propInfo3.setType(String.class);
		request.addProperty(propInfo3);
		
		PropertyInfo propInfo4 = new PropertyInfo();
		propInfo4.setName("Date");
		propInfo4.setValue(mDate);
		propInfo4.setType(String.class);
		request.addProperty(propInfo4);
		
		PropertyInfo propInfo5 = new PropertyInfo();
		propInfo5.setName("MeterImg");
		propInfo5.setValue(strImage);
		propInfo5.setType(String.class);
		request.addProperty(propInfo5);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try 
		{

			// The header name is fixed here and does not follow MethodName, unlike the element
			// name set when the request was built.
			transport.call(WSDL_TARGET_NAMESPACE + "NewInsert", envelope);
			response = envelope.getResponse();
		}
		catch (Exception exception)
		{
			response = exception.toString();
		}
		return response.toString();
	}

	/**
	 * Builds a request and one property here, but only the property carries over: FillData wraps
	 * propInfo in a fresh FillMeters request, so the request object made on the first line is not
	 * the one sent.
	 */
	public String FillMeters(int p_BranchId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "FillMeters");

		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("branchId");
		propInfo.setValue(p_BranchId);
		propInfo.setType(Integer.class);
		request.addProperty(propInfo);

		// FillData already returns a String, so the extra toString leaves the value unchanged.
		return FillData(propInfo, "FillMeters").toString();
	}
	
	/**
	 * Generic one-argument call: a new request named MethodName gets the given property and is
	 * sent through GetResponse with the same name as SOAPAction, so body and header always agree
	 * here.
	 */
	public String FillData(PropertyInfo propInfo,String MethodName) {

		ArrayList<String> oAry = new ArrayList<String>();
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, MethodName);
		// The property may already have been added to another SoapObject by the caller, as
		// FillMeters does; it is added again to this new request.
		request.addProperty(propInfo);

		try {
			Response = GetResponse(request, MethodName);
		} catch (Exception ex) {
			// Only an exception escaping GetResponse reaches this catch, and its text becomes the
			// result.
			Response = ex.toString();
		}

		return Response.toString();
	}

	/**
	 * Three-argument overload that calls TFMFillTechnicians. p_RollId is sent as SiteId, p_CatId
	 * as RId and p_userId as UserId, all as Long, so the element a value lands in follows position
	 * rather than parameter name.
	 */
	public String FillEmployees(Long p_RollId, Long p_CatId, Long p_userId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "TFMFillTechnicians");
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("SiteId");
		propInfo.setValue(p_RollId);
		propInfo.setType(Long.class);
		request.addProperty(propInfo);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("RId");
		propInfo2.setValue(p_CatId);
		propInfo2.setType(Long.class);
		request.addProperty(propInfo2);

		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("UserId");
		propInfo3.setValue(p_userId);
		propInfo3.setType(Long.class);
		request.addProperty(propInfo3);

		try {
			Response = GetResponse(request, "TFMFillTechnicians");
		} catch (Exception ex) {
			Response = ex.toString();
		}
		return Response.toString();
	}

	/**
	 * Sends Complaints_InsertNew inline with ten properties. p_IssueType and p_DeptID are Strings
	 * with Integer type hints and p_EmpId is a String with a Long hint, so the caller supplies
	 * them as numeric text. The result is stored in Response as well as returned.
	 */
	public String TFMComplaints_InsertNew(String p_compId, String p_blockId,String p_IssueType,String Description,String Email,
										  String p_DeptID, Long p_CreatedBy, String MethodName, String p_EmpId,
										  String EstCompDate, String CompTime) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "Complaints_InsertNew");
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("ComplaintId");
		propInfo.setValue(p_compId);
		propInfo.setType(String.class);
		request.addProperty(propInfo);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("BranchId");
		propInfo2.setValue(p_blockId);
		propInfo2.setType(String.class);
		request.addProperty(propInfo2);

		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("IssueType");
		propInfo3.setValue(p_IssueType);
		propInfo3.setType(Integer.class);
		request.addProperty(propInfo3);

		PropertyInfo propInfo4 = new PropertyInfo();
		propInfo4.setName("Description");
		propInfo4.setValue(Description);
		propInfo4.setType(String.class);
		request.addProperty(propInfo4);

		PropertyInfo propInfo5 = new PropertyInfo();
		propInfo5.setName("Email");
		propInfo5.setValue(Email);
		propInfo5.setType(String.class);
		request.addProperty(propInfo5);

		PropertyInfo propInfo6 = new PropertyInfo();
		propInfo6.setName("DeptId");
		propInfo6.setValue(p_DeptID);
		propInfo6.setType(Integer.class);
		request.addProperty(propInfo6);

		PropertyInfo propInfo7 = new PropertyInfo();
		propInfo7.setName("UserId");
		propInfo7.setValue(p_CreatedBy);
		propInfo7.setType(Long.class);
		request.addProperty(propInfo7);

		PropertyInfo propInfo8 = new PropertyInfo();
		propInfo8.setName("EmpId");
		propInfo8.setValue(p_EmpId);
		propInfo8.setType(Long.class);
		request.addProperty(propInfo8);

		PropertyInfo propInfo9 = new PropertyInfo();
		propInfo9.setName("EstCompDate");
		propInfo9.setValue(EstCompDate);
		propInfo9.setType(String.class);
		request.addProperty(propInfo9);

		PropertyInfo propInfo10 = new PropertyInfo();
		propInfo10.setName("CompTime");
		propInfo10.setValue(CompTime);
		propInfo10.setType(String.class);
		request.addProperty(propInfo10);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try {

			transport.call(WSDL_TARGET_NAMESPACE + "Complaints_InsertNew", envelope);
			response = envelope.getResponse();
			// Response is assigned here and in the catch, so after the call the same text also
			// stays readable through the field on this instance.
			Response = response.toString();
		} catch (Exception exception) {
			response = exception.toString();
			Response = response.toString();
		}
		return Response = response.toString();
	}

	/**
	 * The body element takes MethodName while the SOAPAction is fixed to Get_ComplaintData;
	 * ComplaintId is sent as a Long.
	 */
	public String TFMComplaints_Details(Long ComplaintId, String MethodName){
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, MethodName);
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("ComplaintId");
		propInfo.setValue(ComplaintId);
		propInfo.setType(Long.class);
		request.addProperty(propInfo);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try 
		{

			transport.call(WSDL_TARGET_NAMESPACE + "Get_ComplaintData", envelope);
			response = envelope.getResponse();

		}
		catch (Exception exception)
		{
			response = exception.toString();

		}
		return response.toString();

	}

	

	/**
	 * Sends Id and TypeId to Get_History_Equipment_FillData with the default timeout, returning
	 * exception text on failure rather than the "0" used by Get_History_Equipment.
	 */
	public String Get_History_Equipment_FillData(Long p_EquipmentId,int p_TypeId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "Get_History_Equipment_FillData");
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("Id");
		propInfo.setValue(p_EquipmentId);
		propInfo.setType(Long.class);
		request.addProperty(propInfo);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("TypeId");
		propInfo2.setValue(p_TypeId);
		propInfo2.setType(Integer.class);
		request.addProperty(propInfo2);

		PropertyInfo propInfo3 = new PropertyInfo();
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try {
			transport.call(WSDL_TARGET_NAMESPACE + "Get_History_Equipment_FillData", envelope);
			response = envelope.getResponse();

		} catch (Exception exception) {
			response = exception.toString();
		}
		return response.toString();
	}

	

	/**
	 * Same pattern as TFMComplaints_Details: the element name comes from MethodName and the
	 * SOAPAction is fixed to Get_Equipment_Details.
	 */
	public String Get_Equipment_Details(Long p_EquipId, String MethodName) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, MethodName);
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("EquipmentId");
		propInfo.setValue(p_EquipId);
		propInfo.setType(Long.class);
		request.addProperty(propInfo);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try {

			transport.call(WSDL_TARGET_NAMESPACE + "Get_Equipment_Details", envelope);
			response = envelope.getResponse();

		} catch (Exception exception) {
			response = exception.toString();

		}
		return response.toString();
	}

	/**
	 * Saves a mobile number and email for a user id; the primitive userId is boxed to Long, Mobile
	 * and Email go as Strings, and the call goes through GetResponse.
	 */
	public String User_InsertNew(long userId,String phnNo,String email) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "User_InsertNew");
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("UserId");
		propInfo.setValue(userId);
		propInfo.setType(Long.class);
		request.addProperty(propInfo);
		
		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("Mobile");
		propInfo2.setValue(phnNo);
		propInfo2.setType(String.class);
		request.addProperty(propInfo2);
		
		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("Email");
		propInfo3.setValue(email);
		propInfo3.setType(String.class);
		request.addProperty(propInfo3);
		
		try {
			Response = GetResponse(request, "User_InsertNew");
		} catch (Exception ex) {

			Response = ex.toString();
		}
		return Response.toString();
	
	}

	/**
	 * Element name from MethodName, SOAPAction fixed to Get_EngiComplaintData; otherwise the same
	 * request shape as TFMComplaints_Details.
	 */
	public String Get_EngiComplaintData(Long ComplaintId, String MethodName){
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, MethodName);
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("ComplaintId");
		propInfo.setValue(ComplaintId);
		propInfo.setType(Long.class);
		request.addProperty(propInfo);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try
		{

			transport.call(WSDL_TARGET_NAMESPACE + "Get_EngiComplaintData", envelope);
			response = envelope.getResponse();

		}
		catch (Exception exception)
		{
			response = exception.toString();

		}
		return response.toString();

	}

	/**
	 * Engineering counterpart of TFMComplaints_GetImage: it sends only ComplaintId, with no type
	 * argument, and returns result or exception text.
	 */
	public String EngiComplaints_GetImage(String p_ComplaintId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "EngiComplaints_GetImage");

		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("ComplaintId");
		propInfo.setValue(p_ComplaintId);
		propInfo.setType(String.class);
		request.addProperty(propInfo);


		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try
		{

			transport.call(WSDL_TARGET_NAMESPACE + "EngiComplaints_GetImage", envelope);
			response = envelope.getResponse();

		}
		catch (Exception exception)
		{
			response = exception.toString();
		}
		return response.toString();
	}

	/**
	 * String-typed counterpart of TFMComplaints_GetNew with the same UserId, BranchId, Status
	 * element order, but sent through GetResponse, so there is no 15000 ms timeout and failures
	 * return exception text rather than "0".
	 */
	public String EngiComplaints_GetNew(String p_branchId,
										String Status,String p_UserId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "EngiComplaints_GetNew");
		
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("UserId");
		propInfo.setValue(p_UserId);
		propInfo.setType(String.class);
		request.addProperty(propInfo);
		
		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("BranchId");
		propInfo2.setValue(p_branchId);
		propInfo2.setType(String.class);
		request.addProperty(propInfo2);
		
		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("Status");
		propInfo3.setValue(Status);
		propInfo3.setType(String.class);
		request.addProperty(propInfo3);
		
		try {
			Response = GetResponse(request, "EngiComplaints_GetNew");
		} catch (Exception ex) {
			Response = ex.toString();
		}
		return Response.toString();
	}

/**
 * Sends eleven String properties inline: ComplaintId, EquipmentId, TypeId, Description, CreatedBy,
 * Photo1 to Photo5 and SiteId. Like TFMComplaints_InsertNew, the final text is stored in Response
 * as well as returned.
 */
public String EngComplaints_Insert(String compId, String equipId, String typeId, 
			 String desc, String createdBy, String Img1, String Img2, String Img3,
			 String Img4, String Img5, String SiteId) {
	 SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "EngComplaints_Insert");
	 PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("ComplaintId");
		propInfo.setValue(compId);
		propInfo.setType(String.class);
		request.addProperty(propInfo);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("EquipmentId");
		propInfo2.setValue(equipId);
		propInfo2.setType(String.class);
		request.addProperty(propInfo2);
		
		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("TypeId");
		propInfo3.setValue(typeId);
		propInfo3.setType(String.class);
		request.addProperty(propInfo3);
		
		PropertyInfo propInfo4 = new PropertyInfo();
		propInfo4.setName("Description");
		propInfo4.setValue(desc);
		propInfo4.setType(String.class);
		request.addProperty(propInfo4);
		
		PropertyInfo propInfo5 = new PropertyInfo();
		propInfo5.setName("CreatedBy");
		propInfo5.setValue(createdBy);
		propInfo5.setType(String.class);
		request.addProperty(propInfo5);

		PropertyInfo propInfo6 = new PropertyInfo();
		propInfo6.setName("Photo1");
		propInfo6.setValue(Img1);
		propInfo6.setType(String.class);
		request.addProperty(propInfo6);

		PropertyInfo propInfo7 = new PropertyInfo();
		propInfo7.setName("Photo2");
		propInfo7.setValue(Img2);
		propInfo7.setType(String.class);
		request.addProperty(propInfo7);

		PropertyInfo propInfo8 = new PropertyInfo();
		propInfo8.setName("Photo3");
		propInfo8.setValue(Img3);
		propInfo8.setType(String.class);
		request.addProperty(propInfo8);

		PropertyInfo propInfo9 = new PropertyInfo();
		propInfo9.setName("Photo4");
		propInfo9.setValue(Img4);
		propInfo9.setType(String.class);
		request.addProperty(propInfo9);

		PropertyInfo propInfo10 = new PropertyInfo();
		propInfo10.setName("Photo5");
		propInfo10.setValue(Img5);
		propInfo10.setType(String.class);
		request.addProperty(propInfo10);
		
		PropertyInfo propInfo11 = new PropertyInfo();
		propInfo11.setName("SiteId");
		propInfo11.setValue(SiteId);
		propInfo11.setType(String.class);
		request.addProperty(propInfo11);

		// Logs the ids, description, creator and site before sending, but not the photo strings.
		Log.e("EquipmentId", equipId+",  TypeId"+typeId+",Description "+desc+", CreatedBy: "+createdBy+", SiteId: "+SiteId);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try
		{

			transport.call(WSDL_TARGET_NAMESPACE + "EngComplaints_Insert", envelope);
			response = envelope.getResponse();
			Response = response.toString();

		}
		catch (Exception exception)
		{
			response = exception.toString();
			Response = response.toString();
		}
		// Assigns the field and returns the same text, so the field and the return value match on
		// both paths.
		return Response = response.toString();
	}
	
	

	/**
	 * Saves one PPM checklist row: fourteen String properties from ChkId to Observation, added in
	 * the same order as the parameters and sent inline to Insert_PPMCheckList.
	 */
	public String Insert_PPMCheckList(String chkId, String scheduleId, String equipmentId, String clId,
							  String checkList, String done, String remarks, String statusId,
							  String userId, String createdDate, String time, String staffId,
							  String stdTypeId , String observation) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "Insert_PPMCheckList");

		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("ChkId");
		propInfo.setValue(chkId);
		propInfo.setType(String.class);
		request.addProperty(propInfo);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("ScheduleId");
		propInfo2.setValue(scheduleId);
		propInfo2.setType(String.class);
		request.addProperty(propInfo2);
		
		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("EquipmentId");
		propInfo3.setValue(equipmentId);
		propInfo3.setType(String.class);
		request.addProperty(propInfo3);
		
		PropertyInfo propInfo4 = new PropertyInfo();
		propInfo4.setName("CLId");
		propInfo4.setValue(clId);
		propInfo4.setType(String.class);
		request.addProperty(propInfo4);
		
		PropertyInfo propInfo5 = new PropertyInfo();
		propInfo5.setName("CheckList");
		propInfo5.setValue(checkList);
		propInfo5.setType(String.class);
		request.addProperty(propInfo5);
		
		PropertyInfo propInfo6 = new PropertyInfo();
		propInfo6.setName("Done");
		propInfo6.setValue(done);
		propInfo6.setType(String.class);
		request.addProperty(propInfo6);

		PropertyInfo propInfo7 = new PropertyInfo();
		propInfo7.setName("Remarks");
		propInfo7.setValue(remarks);
		propInfo7.setType(String.class);
		request.addProperty(propInfo7);
		
		PropertyInfo propInfo8 = new PropertyInfo();
		propInfo8.setName("StatusId");
		propInfo8.setValue(statusId);
		propInfo8.setType(String.class);
		request.addProperty(propInfo8);
		
		PropertyInfo propInfo9 = new PropertyInfo();
		propInfo9.setName("UserId");
		propInfo9.setValue(userId);
		propInfo9.setType(String.class);
		request.addProperty(propInfo9);

		PropertyInfo propInfo10= new PropertyInfo();
		propInfo10.setName("CreatedDate");
		propInfo10.setValue(createdDate);
		propInfo10.setType(String.class);
		request.addProperty(propInfo10);

		PropertyInfo propInfo11= new PropertyInfo();
		propInfo11.setName("Time");
		propInfo11.setValue(time);
		propInfo11.setType(String.class);
		request.addProperty(propInfo11);

		PropertyInfo propInfo12= new PropertyInfo();
		propInfo12.setName("StaffId");
		propInfo12.setValue(staffId);
		propInfo12.setType(String.class);
		request.addProperty(propInfo12);

		PropertyInfo propInfo13= new PropertyInfo();
		propInfo13.setName("STDTypeId");
		propInfo13.setValue(stdTypeId);
		propInfo13.setType(String.class);
		request.addProperty(propInfo13);

		PropertyInfo propInfo14= new PropertyInfo();
		propInfo14.setName("Observation");
		propInfo14.setValue(observation);
		propInfo14.setType(String.class);
		request.addProperty(propInfo14);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try
		{

			transport.call(WSDL_TARGET_NAMESPACE + "Insert_PPMCheckList", envelope);
			response = envelope.getResponse();
			// Reached only on success, since a failure jumps to the catch first; failures are not
			// written to this debug log.
			Log.d("Cs_PC",response.toString());

		}
		catch (Exception exception)
		{
			response = exception.toString();
		}
		return response.toString();
	}
	
	/**
	 * Sends SiteId and Status as ints and Date as the caller's String to GetPPMDaily; statusFal is
	 * what goes under Status.
	 */
	public String GetPPMDaily(int siteId, String date, int statusFal) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "GetPPMDaily");

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("SiteId");
		propInfo2.setValue(siteId);
		propInfo2.setType(Integer.class);
		request.addProperty(propInfo2);
		
		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("Date");
		propInfo3.setValue(date);
		propInfo3.setType(String.class);
		request.addProperty(propInfo3);
		
		PropertyInfo propInfo4 = new PropertyInfo();
		propInfo4.setName("Status");
		propInfo4.setValue(statusFal);
		propInfo4.setType(Integer.class);
		request.addProperty(propInfo4);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);		
		Object response = null;
		try
		{

			transport.call(WSDL_TARGET_NAMESPACE + "GetPPMDaily", envelope);
			response = envelope.getResponse();

		}
		catch (Exception exception)
		{
			response = exception.toString();
		}
		return response.toString();
	}
	
	/**
	 * Calls GetPPMParent_EquipmentNew, an operation named differently from this method, with site
	 * and status as ints and user, FromDate and ToDate as Strings in whatever format the caller
	 * supplies.
	 */
	public String GetPPMParent_Equipment(int p_siteId,int status,String p_UserId,
			String fDate, String ToDate){
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "GetPPMParent_EquipmentNew");
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("SiteId");
		propInfo.setValue(p_siteId);
		propInfo.setType(Integer.class);
		request.addProperty(propInfo);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("Status");
		propInfo2.setValue(status);
		propInfo2.setType(Integer.class);
		request.addProperty(propInfo2);

		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("UserId");
		propInfo3.setValue(p_UserId);
		propInfo3.setType(String.class);
		request.addProperty(propInfo3);
		
		PropertyInfo propInfo4 = new PropertyInfo();
		propInfo4.setName("FromDate");
		propInfo4.setValue(fDate);
		propInfo4.setType(String.class);
		request.addProperty(propInfo4);
		
		PropertyInfo propInfo5 = new PropertyInfo();
		propInfo5.setName("ToDate");
		propInfo5.setValue(ToDate);
		propInfo5.setType(String.class);
		request.addProperty(propInfo5);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try 
		{

			transport.call(WSDL_TARGET_NAMESPACE + "GetPPMParent_EquipmentNew", envelope);
			response = envelope.getResponse();
		}
		catch (Exception exception)
		{
			response = exception.toString();
		}
		return response.toString();
	}

	/**
	 * Attaches five photo strings and a TypeId to a schedule id; all seven values are Strings and
	 * the call is made inline to InsertPPM_PhotoSign.
	 */
	public String InsertPPM_PhotoSign(String p_SchId, String p_Photo1,
			String p_Photo2, String p_Photo3, String p_Photo4, String p_Photo5, String p_TypeId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "InsertPPM_PhotoSign");
		
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("ScheduleId");
		propInfo.setValue(p_SchId);
		propInfo.setType(String.class);
		request.addProperty(propInfo);
		
        PropertyInfo propInfo1 = new PropertyInfo();
        propInfo1.setName("Photo1");
        propInfo1.setValue(p_Photo1);
        propInfo1.setType(String.class);
        request.addProperty(propInfo1);
        
        PropertyInfo propInfo2 = new PropertyInfo();
        propInfo2.setName("Photo2");
        propInfo2.setValue(p_Photo2);
        propInfo2.setType(String.class);
        request.addProperty(propInfo2);
        
        PropertyInfo propInfo3 = new PropertyInfo();
        propInfo3.setName("Photo3");
        propInfo3.setValue(p_Photo3);
        propInfo3.setType(String.class);
        request.addProperty(propInfo3);
        
        PropertyInfo propInfo4 = new PropertyInfo();
        propInfo4.setName("Photo4");
        propInfo4.setValue(p_Photo4);
        propInfo4.setType(String.class);
        request.addProperty(propInfo4);
        
        PropertyInfo propInfo5 = new PropertyInfo();
        propInfo5.setName("Photo5");
        propInfo5.setValue(p_Photo5);
        propInfo5.setType(String.class);
        request.addProperty(propInfo5);
        
        PropertyInfo propInfo6 = new PropertyInfo();
        propInfo6.setName("TypeId");
        propInfo6.setValue(p_TypeId);
        propInfo6.setType(String.class);
        request.addProperty(propInfo6);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try 
		{

			transport.call(WSDL_TARGET_NAMESPACE + "InsertPPM_PhotoSign", envelope);
			response = envelope.getResponse();
		}
		catch (Exception exception)
		{
			response = exception.toString();
		}
		return response.toString();
	}
	/**
	 * The operation keeps the spelling GetPPMCkeckList in both the element and the SOAPAction, so
	 * renaming the Java method must not change those strings. The schedule id goes as an int.
	 */
	public String GetPPMCkeckList( int schId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "GetPPMCkeckList");

		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("ScheduleId");
		propInfo.setValue(schId);
		propInfo.setType(Integer.class);
		request.addProperty(propInfo);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);		
		Object response = null;
		try
		{
			transport.call(WSDL_TARGET_NAMESPACE + "GetPPMCkeckList", envelope);
			response = envelope.getResponse();
		}
		catch (Exception exception)
		{
			response = exception.toString();
		}
		return response.toString();
	}
	/**
	 * Sends p_equipChlId under Id and the type as an int to Get_History_Equipment_Details,
	 * returning exception text on failure.
	 */
	public String Get_History_Equipment_Details(Long p_equipChlId, int p_typeId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "Get_History_Equipment_Details");
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("Id");
		propInfo.setValue(p_equipChlId);
		propInfo.setType(Long.class);
		request.addProperty(propInfo);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("TypeId");
		propInfo2.setValue(p_typeId);
		propInfo2.setType(Integer.class);
		request.addProperty(propInfo2);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try 
		{

			transport.call(WSDL_TARGET_NAMESPACE + "Get_History_Equipment_Details", envelope);
			response = envelope.getResponse();

		}
		catch (Exception exception)
		{
			response = exception.toString();
		}
		return response.toString();
		
	}
	
/**
 * Calls GetPPMChild_EquipmentNew. EquipId goes out as ParentEquipId and EmpId as UserId, with
 * MainScheduleId and the same FromDate and ToDate pair as GetPPMParent_Equipment.
 */
public String GetPPMMonthly(int p_siteId,int status,String EquipId,String MainScheduleId,
			String EmpId, String fDate, String ToDate){
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "GetPPMChild_EquipmentNew");
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("SiteId");
		propInfo.setValue(p_siteId);
		propInfo.setType(Integer.class);
		request.addProperty(propInfo);
		
		PropertyInfo propInfo1 = new PropertyInfo();
		propInfo1.setName("Status");
		propInfo1.setValue(status);
		propInfo1.setType(Integer.class);
		request.addProperty(propInfo1);
		
		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("ParentEquipId");
		propInfo2.setValue(EquipId);
		propInfo2.setType(String.class);
		request.addProperty(propInfo2);
		
		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("MainScheduleId");
		propInfo3.setValue(MainScheduleId);
		propInfo3.setType(String.class);
		request.addProperty(propInfo3);
		
		PropertyInfo propInfo4 = new PropertyInfo();
		propInfo4.setName("UserId");
		propInfo4.setValue(EmpId);
		propInfo4.setType(String.class);
		request.addProperty(propInfo4);
		
		PropertyInfo propInfo5 = new PropertyInfo();
		propInfo5.setName("FromDate");
		propInfo5.setValue(fDate);
		propInfo5.setType(String.class);
		request.addProperty(propInfo5);
		
		PropertyInfo propInfo6 = new PropertyInfo();
		propInfo6.setName("ToDate");
		propInfo6.setValue(ToDate);
		propInfo6.setType(String.class);
		request.addProperty(propInfo6);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try 
		{

			transport.call(WSDL_TARGET_NAMESPACE + "GetPPMChild_EquipmentNew", envelope);
			response = envelope.getResponse();
		}
		catch (Exception exception)
		{
			response = exception.toString();
		}
		return response.toString();
	}

	/**
	 * Status goes under the lowercase element statusid and ModifiedBY under UserId; XML element
	 * names are case-sensitive, so these spellings are part of what the request sends. Ten Strings
	 * in all, through GetResponse.
	 */
	public String EngiComplaints_UpdateStatus(String p_ComplaintId,String Description,
			 String Status,String ModifiedBY,String Photo1,String Photo2,String Photo3, 
			 String Photo4,String Photo5,String TypeId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "EngiComplaints_UpdateStatus");

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("ComplaintId");
		propInfo2.setValue(p_ComplaintId);
		propInfo2.setType(String.class);
		request.addProperty(propInfo2);

		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("statusid");
		propInfo.setValue(Status);
		propInfo.setType(String.class);
		request.addProperty(propInfo);

		PropertyInfo propInfo4 = new PropertyInfo();
		propInfo4.setName("Description");
		propInfo4.setValue(Description);
		propInfo4.setType(String.class);
		request.addProperty(propInfo4);

		PropertyInfo propInfo5 = new PropertyInfo();
		propInfo5.setName("UserId");
		propInfo5.setValue(ModifiedBY);
		propInfo5.setType(String.class);
		request.addProperty(propInfo5);

		PropertyInfo propInfo6 = new PropertyInfo();
		propInfo6.setName("Photo1");
		propInfo6.setValue(Photo1);
		propInfo6.setType(String.class);
		request.addProperty(propInfo6);

		PropertyInfo propInfo7 = new PropertyInfo();
		propInfo7.setName("Photo2");
		propInfo7.setValue(Photo2);
		propInfo7.setType(String.class);
		request.addProperty(propInfo7);

		PropertyInfo propInfo8 = new PropertyInfo();
		propInfo8.setName("Photo3");
		propInfo8.setValue(Photo3);
		propInfo8.setType(String.class);
		request.addProperty(propInfo8);

		PropertyInfo propInfo9 = new PropertyInfo();
		propInfo9.setName("Photo4");
		propInfo9.setValue(Photo4);
		propInfo9.setType(String.class);
		request.addProperty(propInfo9);

		PropertyInfo propInfo10 = new PropertyInfo();
		propInfo10.setName("Photo5");
		propInfo10.setValue(Photo5);
		propInfo10.setType(String.class);
		request.addProperty(propInfo10);

		PropertyInfo propInfo11 = new PropertyInfo();
		propInfo11.setName("TypeId");
		propInfo11.setValue(TypeId);
		propInfo11.setType(String.class);
		request.addProperty(propInfo11);
		
		try {
			Response = GetResponse(request, "EngiComplaints_UpdateStatus");
		} catch (Exception ex) {

			Response = ex.toString();
		}
		return Response.toString();
	}

	/**
	 * FeedbackId is always sent as "0", followed by ComplaintId, Rating and Remark from the
	 * arguments, all as Strings, in an inline call to Complaints_Feedback.
	 */
	public String Complaint_feedback(String p_compId, String p_ratingId,
			String Remarks) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "Complaints_Feedback");
		PropertyInfo propInfo1 = new PropertyInfo();
		propInfo1.setName("FeedbackId");
		propInfo1.setValue("0");
		propInfo1.setType(String.class);
		request.addProperty(propInfo1);
		
		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("ComplaintId");
		propInfo2.setValue(p_compId);
		propInfo2.setType(String.class);
		request.addProperty(propInfo2);
		
		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("Rating");
		propInfo3.setValue(p_ratingId);
		propInfo3.setType(String.class);
		request.addProperty(propInfo3);
		
		PropertyInfo propInfo4 = new PropertyInfo();
		propInfo4.setName("Remark");
		propInfo4.setValue(Remarks);
		propInfo4.setType(String.class);
		request.addProperty(propInfo4);

SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try {

			transport.call(WSDL_TARGET_NAMESPACE + "Complaints_Feedback",
					envelope);
			response = envelope.getResponse();

		} catch (Exception exception) {
			response = exception.toString();
		}
		return response.toString();
	}
	
/**
 * The argument named p_compId is sent under the element ZoneId, so callers pass whatever belongs
 * in that element.
 */
public String GetUPINDetails(String p_compId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "GetUPINDetails");

		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("ZoneId");
		propInfo.setValue(p_compId);
		propInfo.setType(String.class);
		request.addProperty(propInfo);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);		
		Object response = null;
		try 
		{

			transport.call(WSDL_TARGET_NAMESPACE + "GetUPINDetails", envelope);
			response = envelope.getResponse();
			
		}
		catch (Exception exception)
		{
			response = exception.toString();
		}
		
		return response.toString();
	}
	
	/**
	 * Sends ten String properties inline to AMCImage_InsUpd: ImageId, Photo1 to Photo5, TypeId,
	 * ImagesIds, UserId and ComplaintId.
	 */
	public String AMCImage_InsUpd(String p_ImgId,
			 String Img1, String Img2, String Img3,
			 String Img4, String Img5, String TypeId, String ImgsIds
			, String UserId,String ComplaintId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "AMCImage_InsUpd");
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("ImageId");
		propInfo.setValue(p_ImgId);
		propInfo.setType(String.class);
		request.addProperty(propInfo);

		PropertyInfo propInfo6 = new PropertyInfo();
		propInfo6.setName("Photo1");
		propInfo6.setValue(Img1);
		propInfo6.setType(String.class);
		request.addProperty(propInfo6);

		PropertyInfo propInfo7 = new PropertyInfo();
		propInfo7.setName("Photo2");
		propInfo7.setValue(Img2);
		propInfo7.setType(String.class);
		request.addProperty(propInfo7);

		PropertyInfo propInfo8 = new PropertyInfo();
		propInfo8.setName("Photo3");
		propInfo8.setValue(Img3);
		propInfo8.setType(String.class);
		request.addProperty(propInfo8);

		PropertyInfo propInfo9 = new PropertyInfo();
		propInfo9.setName("Photo4");
		propInfo9.setValue(Img4);
		propInfo9.setType(String.class);
		request.addProperty(propInfo9);

		PropertyInfo propInfo10 = new PropertyInfo();
		propInfo10.setName("Photo5");
		propInfo10.setValue(Img5);
		propInfo10.setType(String.class);
		request.addProperty(propInfo10);

		PropertyInfo propInfo11 = new PropertyInfo();
		propInfo11.setName("TypeId");
		propInfo11.setValue(TypeId);
		propInfo11.setType(String.class);
		request.addProperty(propInfo11);
		
		PropertyInfo propInfo12 = new PropertyInfo();
		propInfo12.setName("ImagesIds");
		propInfo12.setValue(ImgsIds);
		propInfo12.setType(String.class);
		request.addProperty(propInfo12);
		
		PropertyInfo propInfo13 = new PropertyInfo();
		propInfo13.setName("UserId");
		propInfo13.setValue(UserId);
		propInfo13.setType(String.class);
		request.addProperty(propInfo13);
		
		PropertyInfo propInfo14 = new PropertyInfo();
		propInfo14.setName("ComplaintId");
		propInfo14.setValue(ComplaintId);
		propInfo14.setType(String.class);
		request.addProperty(propInfo14);

		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try 
		{
			transport.call(WSDL_TARGET_NAMESPACE + "AMCImage_InsUpd", envelope);
			response = envelope.getResponse();

		}
		catch (Exception exception)
		{
			response = exception.toString();
		}
		return response.toString();
	}
	/**
	 * empId travels under SiteId and mDate under UserId, so callers supply values in those
	 * positions for those elements. Each value, including the full signature string, is written to
	 * the info or debug log as it is added.
	 */
	public String Insert_TPMSignature(int schId, String empId, String mDate, String createdDate,
									  String signature, String equipId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "Insert_TPMSignature");

		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("SId");
		// String.valueOf turns an int such as 42 into "42", matching the String type hint set on
		// the next line.
		propInfo.setValue(String.valueOf(schId));
		propInfo.setType(String.class);
		request.addProperty(propInfo);
		Log.i("SID",String.valueOf(schId));

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("SiteId");
		propInfo2.setValue(empId);
		propInfo2.setType(String.class);
		request.addProperty(propInfo2);
		Log.i("CallSoap SiteId",empId);
		
		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("UserId");
		propInfo3.setValue(mDate);
		propInfo3.setType(String.class);
		request.addProperty(propInfo3);
		Log.i("CallSoap UserId",mDate);
		
		PropertyInfo propInfo4 = new PropertyInfo();
		propInfo4.setName("CreatedDate");
		propInfo4.setValue(createdDate);
		propInfo4.setType(String.class);
		request.addProperty(propInfo4);
		Log.i("CallSoap CreatDate",createdDate);
		
		PropertyInfo propInfo5 = new PropertyInfo();
		propInfo5.setName("Signature");
		propInfo5.setValue(signature);
		propInfo5.setType(String.class);
		request.addProperty(propInfo5);
		Log.i("CallSoap Sign",signature);

		PropertyInfo propInfo6 = new PropertyInfo();
		propInfo6.setName("EquipmentId");
		propInfo6.setValue(equipId);
		propInfo6.setType(String.class);
		request.addProperty(propInfo6);
		Log.d("Cs_SC_EquipId",equipId);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try 
		{

			transport.call(WSDL_TARGET_NAMESPACE + "Insert_TPMSignature", envelope);
			response = envelope.getResponse();

		}
		catch (Exception exception)
		{
			response = exception.toString();
		}
		return response.toString();
	}

	/**
	 * Calls Get_AMCData for a user and a date range, logging the request's text form before
	 * sending and the response after a successful call.
	 */
	public String GetAMCMonthly(Long p_UserId,String fDate,String ToDate){
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "Get_AMCData");
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("UserId");
		propInfo.setValue(p_UserId);
		propInfo.setType(Long.class);
		request.addProperty(propInfo);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("FromDate");
		propInfo2.setValue(fDate);
		propInfo2.setType(String.class);
		request.addProperty(propInfo2);

		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("ToDate");
		propInfo3.setValue(ToDate);
		propInfo3.setType(String.class);
		request.addProperty(propInfo3);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		Log.e("TAG","Get_AMCData request : "+ request);
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try
		{
			transport.call(WSDL_TARGET_NAMESPACE + "Get_AMCData", envelope);
			response = envelope.getResponse();
			Log.e("TAG","Get_AMCData response : "+ response);
		}
		catch (Exception exception)
		{
			response = exception.toString();
		}
		return response.toString();
	}

	/**
	 * Sends the long AMC equipment id, boxed to Long, under EquipAmcId to Get_AMC_Checklist.
	 */
	public String GetTPMCkeckList( long equipAmcId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "Get_AMC_Checklist");

		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("EquipAmcId");
		propInfo.setValue(equipAmcId);
		propInfo.setType(Long.class);
		request.addProperty(propInfo);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try
		{
			transport.call(WSDL_TARGET_NAMESPACE + "Get_AMC_Checklist", envelope);
			response = envelope.getResponse();
		}
		catch (Exception exception)
		{
			response = exception.toString();
		}
		return response.toString();
	}

	/**
	 * Calls AMC_Checklist_InsUpd with seven values. typeId goes as STDTypeId and Observations
	 * under the mixed-case element ObServations, a spelling the request keeps exactly as written.
	 */
	public String Insert_TPMCheckList(long equipAmcId, long chkId, long typeId,
									  String remarks, long compId,String Observations,long userId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "AMC_Checklist_InsUpd");

		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("EquipAmcId");
		propInfo.setValue(equipAmcId);
		propInfo.setType(Long.class);
		request.addProperty(propInfo);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("ChecklistId");
		propInfo2.setValue(chkId);
		propInfo2.setType(Long.class);
		request.addProperty(propInfo2);

		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("STDTypeId");
		propInfo3.setValue(typeId);
		propInfo3.setType(Long.class);
		request.addProperty(propInfo3);

		PropertyInfo propInfo4 = new PropertyInfo();
		propInfo4.setName("Remarks");
		propInfo4.setValue(remarks);
		propInfo4.setType(String.class);
		request.addProperty(propInfo4);

		PropertyInfo propInfo5= new PropertyInfo();
		propInfo5.setName("ComplaintId");
		propInfo5.setValue(compId);
		propInfo5.setType(Long.class);
		request.addProperty(propInfo5);

		PropertyInfo propInfo6= new PropertyInfo();
		propInfo6.setName("ObServations");
		propInfo6.setValue(Observations);
		propInfo6.setType(String.class);
		request.addProperty(propInfo6);

		PropertyInfo propInfo7= new PropertyInfo();
		propInfo7.setName("UserId");
		propInfo7.setValue(userId);
		propInfo7.setType(Long.class);
		request.addProperty(propInfo7);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try
		{

			transport.call(WSDL_TARGET_NAMESPACE + "AMC_Checklist_InsUpd", envelope);
			response = envelope.getResponse();

		}
		catch (Exception exception)
		{
			response = exception.toString();
		}
		return response.toString();
	}
	
	/**
	 * Sends Ucode and Pwd as Strings to ChngPwd through GetResponse.
	 */
	public String ChangePassword( String ucode, String pwd){
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "ChngPwd");
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("Ucode");
		propInfo.setValue(ucode);
		propInfo.setType(String.class);
		request.addProperty(propInfo);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("Pwd");
		propInfo2.setValue(pwd);
		propInfo2.setType(String.class);
		request.addProperty(propInfo2);

		PropertyInfo propInfo3 = new PropertyInfo();
		try {
			Response = GetResponse(request, "ChngPwd");
		} catch (Exception ex) {
			Response = ex.toString();
		}
		return Response.toString();
	}
	/**
	 * Logs the user id, then calls GetNotificationStatuswise through GetResponse.
	 */
	public String GetNotificationStatus(String p_userId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "GetNotificationStatuswise");

		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("UserId");
		propInfo.setValue(p_userId);
		propInfo.setType(String.class);
		request.addProperty(propInfo);

		Log.e("UserId ", "Callsoap: "+ p_userId);
		try {
			Response = GetResponse(request, "GetNotificationStatuswise");
		} catch (Exception ex) {

			Response = ex.toString();
		}
		return Response.toString();
	}

	

	/**
	 * Shared send path used by many of the other methods and by FillData. It wraps the prepared
	 * request in a SOAP 1.1 envelope, posts it with the default timeout, and returns getResponse()
	 * as text. MethodName only sets the SOAPAction and is not checked against the request
	 * element's own name; that is how FillBlock, FillFloor and FillZone send one name in the body
	 * and another in the header.
	 */
	public String GetResponse(SoapObject request,String MethodName) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		// The dotNet flag switches ksoap2 to the serialization style expected by .NET-based SOAP
		// services.
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try 
		{
			// The SOAPAction is the namespace followed directly by MethodName, with no separator
			// added, so the namespace constant must end with its own trailing slash.
			transport.call(WSDL_TARGET_NAMESPACE + MethodName, envelope);
			// getResponse returns the first result in the response body, either a primitive value
			// or a complex SoapObject, and a SOAP fault is thrown as an exception into the catch
			// below.
			response = envelope.getResponse();

		}
		catch (Exception exception)
		{
			// Turning the exception into text keeps the return type a String; the caller receives
			// the exception's class and message in place of data.
			response = exception.toString();

		}
		// This toString sits outside the try, so if the response were null the resulting exception
		// would escape to the caller's own catch block.
		return response.toString();
	}



	/**
	 * Sends the int equipment id under EquipmentId inline to Get_Types.
	 */
	public String Get_Types(int EquipId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "Get_Types");
		PropertyInfo propInfo = new PropertyInfo();
		PropertyInfo propInfo1 = new PropertyInfo();
		propInfo1.setName("EquipmentId");
		propInfo1.setValue(EquipId);
		propInfo1.setType(Integer.class);
		request.addProperty(propInfo1);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try {
			transport.call(WSDL_TARGET_NAMESPACE + "Get_Types", envelope);
			response = envelope.getResponse();

		} catch (Exception exception) {
			response = exception.toString();
		}
		return response.toString();
	}
	/**
	 * Sends locId as a String under LocId inline to Get_DeptName.
	 */
	public String Get_DeptName(String locId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "Get_DeptName");
		PropertyInfo propInfo = new PropertyInfo();
		PropertyInfo propInfo1 = new PropertyInfo();
		propInfo1.setName("LocId");
		propInfo1.setValue(locId);
		propInfo1.setType(String.class);
		request.addProperty(propInfo1);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try {
			transport.call(WSDL_TARGET_NAMESPACE + "Get_DeptName", envelope);
			response = envelope.getResponse();

		} catch (Exception exception) {
			response = exception.toString();
		}
		return response.toString();
	}
	/**
	 * Sends exactly the same Get_Types request as Get_Types, element name and SOAPAction included,
	 * and returns its answer.
	 */
	public String Get_DeptName2(int EquipId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "Get_Types");
		PropertyInfo propInfo = new PropertyInfo();
		PropertyInfo propInfo1 = new PropertyInfo();
		propInfo1.setName("EquipmentId");
		propInfo1.setValue(EquipId);
		propInfo1.setType(Integer.class);
		request.addProperty(propInfo1);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try {
			transport.call(WSDL_TARGET_NAMESPACE + "Get_Types", envelope);
			response = envelope.getResponse();

		} catch (Exception exception) {
			response = exception.toString();
		}
		return response.toString();
	}

	/**
	 * Calls Insert_EquipmentOff inline with EquipmentId and TypeId as ints and CreatedBy as a
	 * String.
	 */
	public String TechChecklist_Cancel(int EquipId, int typeId, String createdBy) {
        // Create request
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "Insert_EquipmentOff");
		PropertyInfo propInfo = new PropertyInfo();
		PropertyInfo propInfo1 = new PropertyInfo();
		propInfo1.setName("EquipmentId");
		propInfo1.setValue(EquipId);
		propInfo1.setType(Integer.class);
		request.addProperty(propInfo1);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("TypeId");
		propInfo2.setValue(typeId);
		propInfo2.setType(Integer.class);
		request.addProperty(propInfo2);

		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("CreatedBy");
		propInfo3.setValue(createdBy);
		propInfo3.setType(String.class);
		request.addProperty(propInfo3);

		// Initialize soap serialization envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		// Set output SOAP object
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		// Create HTTP call object
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try {

			transport.call(WSDL_TARGET_NAMESPACE + "Insert_EquipmentOff",
					envelope);
			response = envelope.getResponse();

		} catch (Exception exception) {
			response = exception.toString();
		}
		return response.toString();
	}

	/**
	 * The DeptId argument is sent under LocId and locId under DeptId, so the element a value lands
	 * in follows its position in the call, not its parameter name.
	 */
	public String Get_CheckListName(String DeptId, String locId) {

		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "Get_CheckListName");
		PropertyInfo propInfo = new PropertyInfo();
		propInfo.setName("LocId");
		propInfo.setValue(DeptId);
		propInfo.setType(String.class);
		request.addProperty(propInfo);
		
		PropertyInfo propInfo1 = new PropertyInfo();
		propInfo1.setName("DeptId");
		propInfo1.setValue(locId);
		propInfo1.setType(String.class);
		request.addProperty(propInfo1);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try {
			transport.call(WSDL_TARGET_NAMESPACE + "Get_CheckListName", envelope);
			response = envelope.getResponse();

		} catch (Exception exception) {
			response = exception.toString();
		}
		return response.toString();
	}

	/**
	 * From the fourth argument on, element names and parameter names differ: StatusId goes out as
	 * Checklist, ModifiedBy as StatusId, ImgString_Encoded as CreatedBy and Type as DeptId. All
	 * ten values are Strings sent through GetResponse, so callers pass values in the order the
	 * elements need.
	 */
	public String Daily_LocationChecklist_Save(String LCId, String LocationId, String ChkId, String StatusId, String ModifiedBy,
											   String Remark, String ImgString_Encoded, String Type,String CScheduleId, String CCount) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "Daily_LocationChecklist_Save");
		PropertyInfo propInfo1 = new PropertyInfo();
		propInfo1.setName("LCId");
		propInfo1.setValue(LCId);
		propInfo1.setType(String.class);
		request.addProperty(propInfo1);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("LocId");
		propInfo2.setValue(LocationId);
		propInfo2.setType(String.class);
		request.addProperty(propInfo2);

		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("CheckId");
		propInfo3.setValue(ChkId);
		propInfo3.setType(String.class);
		request.addProperty(propInfo3);

		PropertyInfo propInfo4 = new PropertyInfo();
		propInfo4.setName("Checklist");
		propInfo4.setValue(StatusId);
		propInfo4.setType(String.class);
		request.addProperty(propInfo4);

        PropertyInfo propInfo5 = new PropertyInfo();
        propInfo5.setName("StatusId");
        propInfo5.setValue(ModifiedBy);
        propInfo5.setType(String.class);
        request.addProperty(propInfo5);

		PropertyInfo propInfo6 = new PropertyInfo();
		propInfo6.setName("Remark");
		propInfo6.setValue(Remark);
		propInfo6.setType(String.class);
		request.addProperty(propInfo6);

		PropertyInfo propInfo7 = new PropertyInfo();
		propInfo7.setName("CreatedBy");
		propInfo7.setValue(ImgString_Encoded);
		propInfo7.setType(String.class);
		request.addProperty(propInfo7);

        PropertyInfo propInfo8 = new PropertyInfo();
        propInfo8.setName("DeptId");
        propInfo8.setValue(Type);
        propInfo8.setType(String.class);
        request.addProperty(propInfo8);
		
		PropertyInfo propInfo9 = new PropertyInfo();
		propInfo9.setName("CScheduleId");
		propInfo9.setValue(CScheduleId);
		propInfo9.setType(String.class);
		request.addProperty(propInfo9);
		
		PropertyInfo propInfo10 = new PropertyInfo();
		propInfo10.setName("CCount");
		propInfo10.setValue(CCount);
		propInfo10.setType(String.class);
		request.addProperty(propInfo10);

		try {
			Response = GetResponse(request, "Daily_LocationChecklist_Save");
		} catch (Exception ex) {

			Response = ex.toString();
		}
		return Response.toString();
	}

	/**
	 * Follows the same shifted mapping as Daily_LocationChecklist_Save for its first seven values,
	 * then sends Type as TypeId, EmpId as TechnicalId, CScheduleId and CCount; eleven Strings in
	 * all through GetResponse.
	 */
	public String TechChecklist_Save(String TCId, String EquipmentId, String ChkId, String StatusId, String ModifiedBy,
									 String Remark, String ImgString_Encoded, String Type, String EmpId, String CScheduleId,
									 String CCount) {
		// Create request
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "TechChecklist_Save");
		PropertyInfo propInfo1 = new PropertyInfo();
		propInfo1.setName("TCId");
		propInfo1.setValue(TCId);
		propInfo1.setType(String.class);
		request.addProperty(propInfo1);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("EquipmentId");
		propInfo2.setValue(EquipmentId);
		propInfo2.setType(String.class);
		request.addProperty(propInfo2);

		PropertyInfo propInfo3 = new PropertyInfo();
		propInfo3.setName("CheckId");
		propInfo3.setValue(ChkId);
		propInfo3.setType(String.class);
		request.addProperty(propInfo3);

		PropertyInfo propInfo4 = new PropertyInfo();
		propInfo4.setName("Checklist");
		propInfo4.setValue(StatusId);
		propInfo4.setType(String.class);
		request.addProperty(propInfo4);

		PropertyInfo propInfo5 = new PropertyInfo();
		propInfo5.setName("StatusId");
		propInfo5.setValue(ModifiedBy);
		propInfo5.setType(String.class);
		request.addProperty(propInfo5);

		PropertyInfo propInfo6 = new PropertyInfo();
		propInfo6.setName("Remark");
		propInfo6.setValue(Remark);
		propInfo6.setType(String.class);
		request.addProperty(propInfo6);

		PropertyInfo propInfo7 = new PropertyInfo();
		propInfo7.setName("CreatedBy");
		propInfo7.setValue(ImgString_Encoded);
		propInfo7.setType(String.class);
		request.addProperty(propInfo7);

		PropertyInfo propInfo8 = new PropertyInfo();
		propInfo8.setName("TypeId");
		propInfo8.setValue(Type);
		propInfo8.setType(String.class);
		request.addProperty(propInfo8);

		PropertyInfo propInfo9 = new PropertyInfo();
		propInfo9.setName("TechnicalId");
		propInfo9.setValue(EmpId);
		propInfo9.setType(String.class);
		request.addProperty(propInfo9);

		PropertyInfo propInfo10 = new PropertyInfo();
		propInfo10.setName("CScheduleId");
		propInfo10.setValue(CScheduleId);
		propInfo10.setType(String.class);
		request.addProperty(propInfo10);

		PropertyInfo propInfo11 = new PropertyInfo();
		propInfo11.setName("CCount");
		propInfo11.setValue(CCount);
		propInfo11.setType(String.class);
		request.addProperty(propInfo11);

		try {
			Response = GetResponse(request, "TechChecklist_Save");
		} catch (Exception ex) {

			Response = ex.toString();
		}
		return Response.toString();
	}


	/**
	 * Sends EquipmentId and TypeId as ints inline to Get_TypeWiseCheckListName and returns the
	 * result or exception text.
	 */
	public String Get_TypeWiseCheckListName(int EquipId, int typeId) {
		SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, "Get_TypeWiseCheckListName");
		PropertyInfo propInfo = new PropertyInfo();
		PropertyInfo propInfo1 = new PropertyInfo();
		propInfo1.setName("EquipmentId");
		propInfo1.setValue(EquipId);
		propInfo1.setType(Integer.class);
		request.addProperty(propInfo1);

		PropertyInfo propInfo2 = new PropertyInfo();
		propInfo2.setName("TypeId");
		propInfo2.setValue(typeId);
		propInfo2.setType(Integer.class);
		request.addProperty(propInfo2);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;
		HttpTransportSE transport = new HttpTransportSE(SOAP_ADDRESS);
		Object response = null;
		try {
			transport.call(WSDL_TARGET_NAMESPACE + "Get_TypeWiseCheckListName", envelope);
			response = envelope.getResponse();

		} catch (Exception exception) {
			response = exception.toString();
		}
		return response.toString();
	}
}
