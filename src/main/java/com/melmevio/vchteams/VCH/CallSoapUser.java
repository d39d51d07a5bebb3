/*
 * Wraps calls to a SOAP 1.1 web service. Each public method builds a SoapObject named after a
 * remote operation, adds named parameters with ksoap2 PropertyInfo entries and returns the service
 * reply as a String. Most methods send the request through GetResponse, which wraps it in a
 * .NET-style envelope, posts it to SOAP_ADDRESS and logs the reply. Complaint_Insert_Image,
 * Close_Complaint and TFMComplaints_GetImage build their envelopes inline and skip that logging.
 * No method throws on a failed call; the reply text is replaced by the exception's toString(), so
 * callers must tell real data from error text themselves.
 */
package com.melmevio.vchteams.VCH;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds no connection or session. A new envelope and HttpTransportSE are made for every call, and
 * only the Response field carries state from one call to the next.
 */
public class CallSoapUser {
	public final String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	/**
	 * Read once per instance from the JVM system property vch.soapuser.address, with the built-in
	 * URL as the fallback when the property is not set. Every transport in this class posts to
	 * this address.
	 */
	public final String SOAP_ADDRESS = System.getProperty("vch.soapuser.address", "https://soap.backend.example/webserviceUser.asmx");

	/**
	 * Shared by most methods and overwritten on each call, so after a call it holds that call's
	 * reply or error text. It starts as the empty string, and a method whose catch only logs
	 * returns whatever value was left here before.
	 */
	String Response = "";

	/**
	 * Sends the branch id under the parameter name SiteId. The request element takes its name from
	 * strMethod, but the SOAP action passed to GetResponse is always FillBlocksNew, so the two can
	 * differ when strMethod is another name.
	 */
	public String FillBlock(int branchId, String strMethod) {

		SoapObject soapReq = new SoapObject(WSDL_TARGET_NAMESPACE, strMethod);

		PropertyInfo propertyInfo1 = new PropertyInfo();
		propertyInfo1.setName("SiteId");
		propertyInfo1.setValue(branchId);
		propertyInfo1.setType(Integer.class);
		soapReq.addProperty(propertyInfo1);

		try {
			// GetResponse catches failures of the HTTP call itself and returns their text, so the
			// catch below only sees exceptions that escape GetResponse.
			Response = GetResponse(soapReq, "FillBlocksNew");

		} catch (Exception e) {
			// Only logs here, so on such an exception Response is not updated and the method
			// returns the previous call's value.
			Log.e("CLBlockEr", e.getMessage());
		}
		return Response.toString();

	}

	/**
	 * Same pattern as FillBlock. The request element uses strMethod, while the SOAP action is
	 * always FillSites and the parameter UserId is typed as Long.
	 */
	public String FillSite(Long userId, String strMethod) {

		SoapObject soapReq = new SoapObject(WSDL_TARGET_NAMESPACE, strMethod);

		PropertyInfo propertyInfo1 = new PropertyInfo();
		propertyInfo1.setName("UserId");
		propertyInfo1.setValue(userId);
		propertyInfo1.setType(Long.class);
		soapReq.addProperty(propertyInfo1);

		try {
			Response = GetResponse(soapReq, "FillSites");

		} catch (Exception e) {
			// Leaves Response unchanged, just like the FillBlock catch, so an escaped exception
			// returns stale text.
			Log.e("CLBlockEr", e.getMessage());
		}
		return Response.toString();

	}

	/**
	 * Takes both the element name and the action from the constant FillItemStock. It sends two
	 * Long parameters in order: SiteId, then Type.
	 */
	public String FillItemStock(Long siteId, Long userId) {

		SoapObject soapReq = new SoapObject(WSDL_TARGET_NAMESPACE, "FillItemStock");

		PropertyInfo propertyInfo1 = new PropertyInfo();
		propertyInfo1.setName("SiteId");
		propertyInfo1.setValue(siteId);
		propertyInfo1.setType(Long.class);
		soapReq.addProperty(propertyInfo1);


		// The userId argument is sent under the parameter name Type.
		PropertyInfo propertyInfo2 = new PropertyInfo();
		propertyInfo2.setName("Type");
		propertyInfo2.setValue(userId);
		propertyInfo2.setType(Long.class);
		soapReq.addProperty(propertyInfo2);


		try {
			Response = GetResponse(soapReq, "FillItemStock");

		} catch (Exception e) {
			Log.e("CLBlockEr", e.getMessage());
		}
		return Response.toString();

	}

	/**
	 * The block id is passed as a String and sent as a String-typed BlockId. The request element
	 * is named by strMethod and the action is always FillFloorsNew.
	 */
	public String FillFloor(String blockId, String strMethod) {
		SoapObject SI = new SoapObject(WSDL_TARGET_NAMESPACE, strMethod);

		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("BlockId");
		propertyInfo.setValue(blockId);
		propertyInfo.setType(String.class);

		SI.addProperty(propertyInfo);

		try {
			Response = GetResponse(SI, "FillFloorsNew");

		} catch (Exception e) {
			// Logs and keeps the old Response, unlike FillZone below, which stores the error text.
			Log.e("CLBlockEr", e.getMessage());
		}
		return Response.toString();
	}

	/**
	 * Same shape as FillFloor, with FloorId and the fixed action FillZonesNew. Here an escaped
	 * exception becomes the returned text instead of leaving the old value.
	 */
	public String FillZone(String floorId, String strMethod) {
		SoapObject SI = new SoapObject(WSDL_TARGET_NAMESPACE, strMethod);

		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("FloorId");
		propertyInfo.setValue(floorId);
		propertyInfo.setType(String.class);

		SI.addProperty(propertyInfo);

		try {
			Response = GetResponse(SI, "FillZonesNew");

		} catch (Exception e) {
			Response = e.toString();
		}
		return Response.toString();
	}

	/**
	 * The department id arrives as a String but its PropertyInfo type is set to Integer, so the
	 * declared type and the Java value differ.
	 */
	public String FillIssueTypes(String deptId) {
		SoapObject SI = new SoapObject(WSDL_TARGET_NAMESPACE, "FillIssueTypes");

		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("DeptId");
		propertyInfo.setValue(deptId);
		propertyInfo.setType(Integer.class);

		SI.addProperty(propertyInfo);

		try {
			Response = GetResponse(SI, "FillIssueTypes");

		} catch (Exception e) {
			Response = e.toString();
		}
		return Response.toString();

	}

	/**
	 * Parameters are written in the order they are added: UserId (Long), BranchId (Integer),
	 * Status (String). The element name and action are both TFMComplaints_GetNew.
	 */
	public String TFMComplaints_GetNew(int branchId, String status, Long userId) {
		SoapObject SI = new SoapObject(WSDL_TARGET_NAMESPACE,
				"TFMComplaints_GetNew");

		PropertyInfo propertyInfo1 = new PropertyInfo();
		propertyInfo1.setName("UserId");
		propertyInfo1.setValue(userId);
		propertyInfo1.setType(Long.class);
		SI.addProperty(propertyInfo1);

		PropertyInfo propertyInfo2 = new PropertyInfo();
		propertyInfo2.setName("BranchId");
		propertyInfo2.setValue(branchId);
		propertyInfo2.setType(Integer.class);
		SI.addProperty(propertyInfo2);

		PropertyInfo propertyInfo3 = new PropertyInfo();
		propertyInfo3.setName("Status");
		propertyInfo3.setValue(status);
		propertyInfo3.setType(String.class);
		SI.addProperty(propertyInfo3);

		try {
			Response = GetResponse(SI, "TFMComplaints_GetNew");

		} catch (Exception e) {
			Response = e.toString();
		}
		return Response.toString();

	}

	/**
	 * The request element and action are both FillEmployees_TFM. Only SiteId and RId are added to
	 * the request.
	 */
	public String FillEmployees(Long siteId, Long rId, Long floorId) {
		SoapObject SI = new SoapObject(WSDL_TARGET_NAMESPACE,
				"FillEmployees_TFM");

		PropertyInfo propertyInfo2 = new PropertyInfo();
		propertyInfo2.setName("SiteId");
		propertyInfo2.setValue(siteId);
		propertyInfo2.setType(Long.class);
		SI.addProperty(propertyInfo2);

		PropertyInfo propertyInfo3 = new PropertyInfo();
		propertyInfo3.setName("RId");
		propertyInfo3.setValue(rId);
		propertyInfo3.setType(Long.class);
		SI.addProperty(propertyInfo3);

		try {
			Response = GetResponse(SI, "FillEmployees_TFM");

		} catch (Exception e) {
			Response = e.toString();
		}
		return Response.toString();

	}

	/**
	 * Sends seven parameters in a fixed order. The image arrives already Base64-encoded as a
	 * String and is sent unchanged under the name AssetImages.
	 */
	public String AssetDetailsInsert(Long complaintId, Long thaId,
			Long equipmentId, Long callType, String description,
			String imgBase64, Long userId) {
		SoapObject SI = new SoapObject(WSDL_TARGET_NAMESPACE,
				"AssetDetailsInsert");

		// ComplaintId, THAId, EquipmentId and CallType are all typed as Long. A null boxed
		// argument is passed to ksoap2 as is, with no check in this method.
		PropertyInfo propertyInfo1 = new PropertyInfo();
		propertyInfo1.setName("ComplaintId");
		propertyInfo1.setValue(complaintId);
		propertyInfo1.setType(Long.class);
		SI.addProperty(propertyInfo1);

		PropertyInfo propertyInfo2 = new PropertyInfo();
		propertyInfo2.setName("THAId");
		propertyInfo2.setValue(thaId);
		propertyInfo2.setType(Long.class);
		SI.addProperty(propertyInfo2);

		PropertyInfo propertyInfo3 = new PropertyInfo();
		propertyInfo3.setName("EquipmentId");
		propertyInfo3.setValue(equipmentId);
		propertyInfo3.setType(Long.class);
		SI.addProperty(propertyInfo3);

		PropertyInfo propertyInfo4 = new PropertyInfo();
		propertyInfo4.setName("CallType");
		propertyInfo4.setValue(callType);
		propertyInfo4.setType(Long.class);
		SI.addProperty(propertyInfo4);

		PropertyInfo propertyInfo5 = new PropertyInfo();
		propertyInfo5.setName("Description");
		propertyInfo5.setValue(description);
		propertyInfo5.setType(String.class);
		SI.addProperty(propertyInfo5);

		PropertyInfo propertyInfo6 = new PropertyInfo();
		propertyInfo6.setName("AssetImages");
		propertyInfo6.setValue(imgBase64);
		propertyInfo6.setType(String.class);
		SI.addProperty(propertyInfo6);

		PropertyInfo propertyInfo7 = new PropertyInfo();
		propertyInfo7.setName("UserId");
		propertyInfo7.setValue(userId);
		propertyInfo7.setType(Long.class);
		SI.addProperty(propertyInfo7);

		try {
			Response = GetResponse(SI, "AssetDetailsInsert");

		} catch (Exception e) {
			Response = e.toString();
		}
		return Response.toString();

	}

	/**
	 * Single-parameter lookup keyed by EquipmentId. The reply is returned as whatever text the
	 * envelope response converts to.
	 */
	public String GetEquipmentDetails(Long equipmentId) {
		SoapObject SI = new SoapObject(WSDL_TARGET_NAMESPACE,
				"GetEquipmentDetails");

		PropertyInfo propertyInfo2 = new PropertyInfo();
		propertyInfo2.setName("EquipmentId");
		propertyInfo2.setValue(equipmentId);
		propertyInfo2.setType(Long.class);
		SI.addProperty(propertyInfo2);

		try {
			Response = GetResponse(SI, "GetEquipmentDetails");

		} catch (Exception e) {
			Response = e.toString();
		}
		return Response.toString();

	}

	// region Raise Request

	public String Complaint_Insert_Image(String complaintId, String branchId,
			String deptId, String issueType, String description,
			String createdBy, String empId, String estCompDate,
			String compTime, String zoneId, String raisedBy, String sms,
			String email, String issueDetails, String cmp_img1,
			String cmp_img2, String cmp_img3, String cmp_img4,
			String cmp_img5, String typeId, String resDateTime) {
		// The Java method name drops an s compared with the remote operation
		// Complaints_Insert_Image. All twenty-one values, including ids, dates and the five photo
		// strings, are sent as String-typed parameters in the order added below.
		SoapObject SI = new SoapObject(WSDL_TARGET_NAMESPACE,
				"Complaints_Insert_Image");

		PropertyInfo propertyInfo1 = new PropertyInfo();
		propertyInfo1.setName("ComplaintId");
		propertyInfo1.setValue(complaintId);
		propertyInfo1.setType(String.class);
		SI.addProperty(propertyInfo1);

		PropertyInfo propertyInfo2 = new PropertyInfo();
		propertyInfo2.setName("BranchId");
		propertyInfo2.setValue(branchId);
		propertyInfo2.setType(String.class);
		SI.addProperty(propertyInfo2);

		PropertyInfo propertyInfo3 = new PropertyInfo();
		propertyInfo3.setName("DeptId");
		propertyInfo3.setValue(deptId);
		propertyInfo3.setType(String.class);
		SI.addProperty(propertyInfo3);

		PropertyInfo propertyInfo4 = new PropertyInfo();
		propertyInfo4.setName("IssueType");
		propertyInfo4.setValue(issueType);
		propertyInfo4.setType(String.class);
		SI.addProperty(propertyInfo4);

		PropertyInfo propertyInfo5 = new PropertyInfo();
		propertyInfo5.setName("Description");
		propertyInfo5.setValue(description);
		propertyInfo5.setType(String.class);
		SI.addProperty(propertyInfo5);

		PropertyInfo propertyInfo6 = new PropertyInfo();
		propertyInfo6.setName("CreatedBy");
		propertyInfo6.setValue(createdBy);
		propertyInfo6.setType(String.class);
		SI.addProperty(propertyInfo6);

		PropertyInfo propertyInfo7 = new PropertyInfo();
		propertyInfo7.setName("EmpId");
		propertyInfo7.setValue(empId);
		propertyInfo7.setType(String.class);
		SI.addProperty(propertyInfo7);

		PropertyInfo propertyInfo8 = new PropertyInfo();
		propertyInfo8.setName("EstCompDate");
		propertyInfo8.setValue(estCompDate);
		propertyInfo8.setType(String.class);
		SI.addProperty(propertyInfo8);

		PropertyInfo propertyInfo9 = new PropertyInfo();
		propertyInfo9.setName("CompTime");
		propertyInfo9.setValue(compTime);
		propertyInfo9.setType(String.class);
		SI.addProperty(propertyInfo9);

		PropertyInfo propertyInfo10 = new PropertyInfo();
		propertyInfo10.setName("ZoneId");
		propertyInfo10.setValue(zoneId);
		propertyInfo10.setType(String.class);
		SI.addProperty(propertyInfo10);

		PropertyInfo propertyInfo11 = new PropertyInfo();
		propertyInfo11.setName("RaisedBy");
		propertyInfo11.setValue(raisedBy);
		propertyInfo11.setType(String.class);
		SI.addProperty(propertyInfo11);

		PropertyInfo propertyInfo12 = new PropertyInfo();
		propertyInfo12.setName("SMS");
		propertyInfo12.setValue(sms);
		propertyInfo12.setType(String.class);
		SI.addProperty(propertyInfo12);

		PropertyInfo propertyInfo13 = new PropertyInfo();
		propertyInfo13.setName("Email");
		propertyInfo13.setValue(email);
		propertyInfo13.setType(String.class);
		SI.addProperty(propertyInfo13);

		PropertyInfo propertyInfo14 = new PropertyInfo();
		propertyInfo14.setName("IssueDetails");
		propertyInfo14.setValue(issueDetails);
		propertyInfo14.setType(String.class);
		SI.addProperty(propertyInfo14);

		// Photo1 to Photo5 take the five image strings in argument order, so swapping cmp_img
		// arguments changes which slot each image lands in.
		PropertyInfo propertyInfo15 = new PropertyInfo();
		propertyInfo15.setName("Photo1");
		propertyInfo15.setValue(cmp_img1);
		propertyInfo15.setType(String.class);
		SI.addProperty(propertyInfo15);

		PropertyInfo propertyInfo16 = new PropertyInfo();
		propertyInfo16.setName("Photo2");
		propertyInfo16.setValue(cmp_img2);
		propertyInfo16.setType(String.class);
		SI.addProperty(propertyInfo16);

		PropertyInfo propertyInfo17 = new PropertyInfo();
		propertyInfo17.setName("Photo3");
		propertyInfo17.setValue(cmp_img3);
		propertyInfo17.setType(String.class);
		SI.addProperty(propertyInfo17);

		PropertyInfo propertyInfo18 = new PropertyInfo();
		propertyInfo18.setName("Photo4");
		propertyInfo18.setValue(cmp_img4);
		propertyInfo18.setType(String.class);
		SI.addProperty(propertyInfo18);

		PropertyInfo propertyInfo19 = new PropertyInfo();
		propertyInfo19.setName("Photo5");
		propertyInfo19.setValue(cmp_img5);
		propertyInfo19.setType(String.class);
		SI.addProperty(propertyInfo19);

		PropertyInfo propertyInfo20 = new PropertyInfo();
		propertyInfo20.setName("TypeId");
		propertyInfo20.setValue(typeId);
		propertyInfo20.setType(String.class);
		SI.addProperty(propertyInfo20);

		PropertyInfo propertyInfo21 = new PropertyInfo();
		propertyInfo21.setName("ResDateTime");
		propertyInfo21.setValue(resDateTime);
		propertyInfo21.setType(String.class);
		SI.addProperty(propertyInfo21);

		// Builds the envelope inline instead of going through GetResponse, so this call's reply is
		// not logged and the Response field is not touched.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// Switches ksoap2 to the serialization style that .NET ASMX services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(SI);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
		Object result;
		try {
			// Hard-coded, but it equals WSDL_TARGET_NAMESPACE plus the operation name, so it
			// matches what GetResponse would build.
			String SOAP_ACTION = "http://tempuri.org/Complaints_Insert_Image";
			androidHttpTransport.call(SOAP_ACTION, envelope);

			result = envelope.getResponse();

		} catch (Exception ex) {
			// Any failure of the HTTP call or of reading the response becomes the exception's
			// toString() text, which the caller receives as if it were a reply.
			result = ex.toString();
		}

		return result.toString();
	}

	// endregion

	// region Close Complaints

	public String Close_Complaint(int ComplaintId, String remark,
			String est_time, String est_date, String assignedto, int statusId,Long userId) {
		// The complaint id and status id are primitive ints sent as Integer, and userId is sent as
		// Long. The estimate time, date and assignee are passed through as plain Strings without
		// any format check.
		SoapObject SI = new SoapObject(WSDL_TARGET_NAMESPACE, "Close_Complaint");

		PropertyInfo propertyInfo1 = new PropertyInfo();
		propertyInfo1.setName("ComplaintId");
		propertyInfo1.setValue(ComplaintId);
		propertyInfo1.setType(Integer.class);
		SI.addProperty(propertyInfo1);

		PropertyInfo propertyInfo2 = new PropertyInfo();
		propertyInfo2.setName("Remark");
		propertyInfo2.setValue(remark);
		propertyInfo2.setType(String.class);
		SI.addProperty(propertyInfo2);

		PropertyInfo propertyInfo3 = new PropertyInfo();
		propertyInfo3.setName("Est_Time");
		propertyInfo3.setValue(est_time);
		propertyInfo3.setType(String.class);
		SI.addProperty(propertyInfo3);

		PropertyInfo propertyInfo4 = new PropertyInfo();
		propertyInfo4.setName("Est_Date");
		propertyInfo4.setValue(est_date);
		propertyInfo4.setType(String.class);
		SI.addProperty(propertyInfo4);

		PropertyInfo propertyInfo5 = new PropertyInfo();
		propertyInfo5.setName("AssignedTo");
		propertyInfo5.setValue(assignedto);
		propertyInfo5.setType(String.class);
		SI.addProperty(propertyInfo5);

		PropertyInfo propertyInfo6 = new PropertyInfo();
		propertyInfo6.setName("StatusId");
		propertyInfo6.setValue(statusId);
		propertyInfo6.setType(Integer.class);
		SI.addProperty(propertyInfo6);

		PropertyInfo propertyInfo7 = new PropertyInfo();
		propertyInfo7.setName("UserId");
		propertyInfo7.setValue(userId);
		propertyInfo7.setType(Long.class);
		SI.addProperty(propertyInfo7);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(SI);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
		Object result;
		try {
			String SOAP_ACTION = "http://tempuri.org/Close_Complaint";
			androidHttpTransport.call(SOAP_ACTION, envelope);

			result = envelope.getResponse();

		} catch (Exception ex) {
			result = ex.toString();
		}

		return result.toString();
	}

	// endregion

	public String FillCallTypes() {
		// Sends a request with no parameters. The service reply, or the text of an escaped
		// exception, is returned.
		SoapObject SI = new SoapObject(WSDL_TARGET_NAMESPACE, "FillCallTypes");

		try {
			Response = GetResponse(SI, "FillCallTypes");

		} catch (Exception e) {
			Response = e.toString();
		}
		return Response.toString();

	}

	/**
	 * Builds its own envelope like Close_Complaint, so the reply (possibly a large image payload)
	 * is returned without being written to the log.
	 */
	public String TFMComplaints_GetImage(String complaintId) {
		SoapObject SI = new SoapObject(WSDL_TARGET_NAMESPACE,
				"TFMComplaints_GetImage");

		PropertyInfo propertyInfo = new PropertyInfo();
		propertyInfo.setName("ComplaintId");
		propertyInfo.setValue(complaintId);
		propertyInfo.setType(String.class);
		SI.addProperty(propertyInfo);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(SI);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
		Object result;
		try {
			String SOAP_ACTION = "http://tempuri.org/TFMComplaints_GetImage";
			androidHttpTransport.call(SOAP_ACTION, envelope);

			result = envelope.getResponse();

		} catch (Exception ex) {
			// Error text replaces the image data, so callers cannot tell the two apart by type
			// alone.
			result = ex.toString();
		}

		return result.toString();
	}

	// Calls the given method; on failure the exception text is returned instead
	public String GetResponse(SoapObject Request, String methodName) {

		// Each call gets a fresh envelope and transport, so no transport object is reused between
		// calls.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
		Object result;
		try {
			// The action is derived from the methodName argument, not from the request element's
			// name, which is why callers such as FillBlock can send one name in the element and
			// another in the action.
			String SOAP_ACTION = WSDL_TARGET_NAMESPACE + methodName;
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// envelope.getResponse() returns the first value of the response body, and its
			// toString() becomes the returned text.
			result = envelope.getResponse();
		} catch (Exception ex) {
			result = ex.toString();
		}
		// Logs every result at error level with the tag Response, including full payloads and
		// error strings.
		Log.e("Response", " Clsp: " + result.toString());
		return result.toString();
	}

	public String TFMComplaints_UpdateStatus_Image(String param,
			String complaint_id, String desc, String status, String modifiedBy,
			String cmp_img1, String cmp_img2, String cmp_img3, String cmp_img4,
			String cmp_img5, String cmp_image_type, String signature,
			String reassignedId, String issueTypeId, String rejectReasonId,
			String techIds, String estCompTime) {

		// The remote operation is InsertTFMComplaints_PhotoSign, not the Java method name. Sixteen
		// String parameters are added in a fixed order, and the image-type argument is sent under
		// the name TypeId.
		SoapObject SI = new SoapObject(WSDL_TARGET_NAMESPACE,
				"InsertTFMComplaints_PhotoSign");

		PropertyInfo propertyInfo1 = new PropertyInfo();
		propertyInfo1.setName("ComplaintId");
		propertyInfo1.setValue(complaint_id);
		propertyInfo1.setType(String.class);
		SI.addProperty(propertyInfo1);

		PropertyInfo propertyInfo2 = new PropertyInfo();
		propertyInfo2.setName("Status");
		propertyInfo2.setValue(status);
		propertyInfo2.setType(String.class);
		SI.addProperty(propertyInfo2);

		PropertyInfo propertyInfo3 = new PropertyInfo();
		propertyInfo3.setName("Description");
		propertyInfo3.setValue(desc);
		propertyInfo3.setType(String.class);
		SI.addProperty(propertyInfo3);

		PropertyInfo propertyInfo4 = new PropertyInfo();
		propertyInfo4.setName("ModifiedBy");
		propertyInfo4.setValue(modifiedBy);
		propertyInfo4.setType(String.class);
		SI.addProperty(propertyInfo4);

		PropertyInfo propertyInfo5 = new PropertyInfo();
		propertyInfo5.setName("Photo1");
		propertyInfo5.setValue(cmp_img1);
		propertyInfo5.setType(String.class);
		SI.addProperty(propertyInfo5);

		PropertyInfo propertyInfo6 = new PropertyInfo();
		propertyInfo6.setName("Photo2");
		propertyInfo6.setValue(cmp_img2);
		propertyInfo6.setType(String.class);
		SI.addProperty(propertyInfo6);

		PropertyInfo propertyInfo7 = new PropertyInfo();
		propertyInfo7.setName("Photo3");
		propertyInfo7.setValue(cmp_img3);
		propertyInfo7.setType(String.class);
		SI.addProperty(propertyInfo7);

		PropertyInfo propertyInfo8 = new PropertyInfo();
		propertyInfo8.setName("Photo4");
		propertyInfo8.setValue(cmp_img4);
		propertyInfo8.setType(String.class);
		SI.addProperty(propertyInfo8);

		PropertyInfo propertyInfo9 = new PropertyInfo();
		propertyInfo9.setName("Photo5");
		propertyInfo9.setValue(cmp_img5);
		propertyInfo9.setType(String.class);
		SI.addProperty(propertyInfo9);

		PropertyInfo propertyInfo10 = new PropertyInfo();
		propertyInfo10.setName("TypeId");
		propertyInfo10.setValue(cmp_image_type);
		propertyInfo10.setType(String.class);
		SI.addProperty(propertyInfo10);

		// The signature string goes alongside the five photo slots as its own Signature parameter.
		PropertyInfo propertyInfo11 = new PropertyInfo();
		propertyInfo11.setName("Signature");
		propertyInfo11.setValue(signature);
		propertyInfo11.setType(String.class);
		SI.addProperty(propertyInfo11);

		PropertyInfo propertyInfo12 = new PropertyInfo();
		propertyInfo12.setName("ReassignedId");
		propertyInfo12.setValue(reassignedId);
		propertyInfo12.setType(String.class);
		SI.addProperty(propertyInfo12);

		PropertyInfo propertyInfo13 = new PropertyInfo();
		propertyInfo13.setName("IssueTypeId");
		propertyInfo13.setValue(issueTypeId);
		propertyInfo13.setType(String.class);
		SI.addProperty(propertyInfo13);

		// The value of rejectReasonId is sent under the shorter parameter name RejectReason.
		PropertyInfo propertyInfo14 = new PropertyInfo();
		propertyInfo14.setName("RejectReason");
		propertyInfo14.setValue(rejectReasonId);
		propertyInfo14.setType(String.class);
		SI.addProperty(propertyInfo14);

		PropertyInfo propertyInfo15 = new PropertyInfo();
		propertyInfo15.setName("TechIds");
		propertyInfo15.setValue(techIds);
		propertyInfo15.setType(String.class);
		SI.addProperty(propertyInfo15);

		PropertyInfo propertyInfo16 = new PropertyInfo();
		propertyInfo16.setName("EstCompTime");
		propertyInfo16.setValue(estCompTime);
		propertyInfo16.setType(String.class);
		SI.addProperty(propertyInfo16);

		// Unlike the other callers, this method turns an escaped exception into the literal "0"
		// after logging its text. Errors caught inside GetResponse still come back as exception
		// text, not "0".
		try {
			Response = GetResponse(SI, "InsertTFMComplaints_PhotoSign");
		} catch (Exception ex) {
			Response = ex.toString();
			Log.e("Excp"," Clsp: " + Response);
			Response="0";
		}

		return Response.toString();
	}

	/**
	 * Takes primitives, so none of the values can be null. complaintId and uom are sent as Long,
	 * Qty and Itemfrom as Integer, and the long userId is declared with an Integer type.
	 */
	public String ComplaintsStockInsert(long complaintId, String itemName, long uom, int quantity, int itemfrom, long userId) {

		SoapObject SI = new SoapObject(WSDL_TARGET_NAMESPACE, "ComplaintsStockInsert");

		PropertyInfo propertyInfo1 = new PropertyInfo();
		propertyInfo1.setName("ComplaintId");
		propertyInfo1.setValue(complaintId);
		propertyInfo1.setType(Long.class);
		SI.addProperty(propertyInfo1);

		PropertyInfo propertyInfo2 = new PropertyInfo();
		propertyInfo2.setName("ItemName");
		propertyInfo2.setValue(itemName);
		propertyInfo2.setType(String.class);
		SI.addProperty(propertyInfo2);

		PropertyInfo propertyInfo3 = new PropertyInfo();
		propertyInfo3.setName("UOM");
		propertyInfo3.setValue(uom);
		propertyInfo3.setType(Long.class);
		SI.addProperty(propertyInfo3);

		PropertyInfo propertyInfo4 = new PropertyInfo();
		propertyInfo4.setName("Qty");
		propertyInfo4.setValue(quantity);
		propertyInfo4.setType(Integer.class);
		SI.addProperty(propertyInfo4);

		PropertyInfo propertyInfo5 = new PropertyInfo();
		propertyInfo5.setName("Itemfrom");
		propertyInfo5.setValue(itemfrom);
		propertyInfo5.setType(Integer.class);
		SI.addProperty(propertyInfo5);

		PropertyInfo propertyInfo6 = new PropertyInfo();
		propertyInfo6.setName("UserId");
		propertyInfo6.setValue(userId);
		propertyInfo6.setType(Integer.class);
		SI.addProperty(propertyInfo6);

		try {
			// The action and element name are both ComplaintsStockInsert, and the reply text is
			// returned as is.
			Response = GetResponse(SI, "ComplaintsStockInsert");

		} catch (Exception e) {
			Response = e.toString();
		}
		return Response.toString();

	}
}
