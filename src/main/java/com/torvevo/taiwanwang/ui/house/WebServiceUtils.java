/*
 * Sends SOAP 1.1 requests with ksoap2 and returns the response as a string, or "" if anything
 * fails. The Parameter-list overload, the four-argument overload and the wrappers over it send a
 * username and password to SERVICE_URL under the "urn:webservice" namespace. The three-string
 * overload sends an xml body and a user name only, to MMS_SERVICE_URL under MMS_NAMESPACE. All but
 * the Parameter-list form log the request to standard output before the call and log it again with
 * the response afterwards.
 */
package com.torvevo.taiwanwang.ui.house;

import com.torvevo.taiwanwang.ui.house.bean.Parameter;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceUtils {

	private static final String MMS_NAMESPACE = "http://program.webservice.service.mms.torvevo.com";
	public static final String NAMESPACE = "urn:webservice";
	public static final String USERNAME = "root";
    public static final String PASSWORD = "YOUR_PASSWORD";
    public static final String USERNAME2 = "appclient";
    public static final String PASSWORD2 = "YOUR_PASSWORD2";

	/**
	 * Credentials and parameters are added only for a non-empty list, so a null or empty list
	 * sends the method with no properties at all. Parameters follow username and password in list
	 * order.
	 */
	public static String invoke(String methodName,List<Parameter> lists) {
		String result = "";
		try {
			SoapObject rpc = new SoapObject(NAMESPACE, methodName);
			// 用户信息
			if(lists!=null&&lists.size()>0){
				rpc.addProperty("username", USERNAME);
				rpc.addProperty("password", PASSWORD);
				for(Parameter parameter:lists){
					rpc.addProperty(parameter.getName(), parameter.getValue());
				}
			}
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.bodyOut = rpc;
			// Registering MarshalBase64 lets byte-array properties be sent as base64.
			new MarshalBase64().register(envelope);
			
			HttpTransportSE ht = new HttpTransportSE(Constants.SERVICE_URL);
			// The SOAP action joins the namespace directly to the method name, so "contentList"
			// becomes "urn:webservicecontentList".
			ht.call(NAMESPACE + methodName, envelope);
			
			// Any exception during the call or while reading the response leaves result as the
			// empty string; the exception is only printed.
			result = envelope.getResponse().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	
	/**
	 * Uses the first credential pair; invoke2 makes the same call with the second pair.
	 */
	public static String invoke(String methodName,String xmlContent){
		return invoke(methodName, USERNAME, PASSWORD, xmlContent);
	}

    public static String invoke2(String methodName,String xmlContent){
        return invoke(methodName, USERNAME2, PASSWORD2, xmlContent);
    }

	/**
	 * Sends username, password and xmlContent as the three properties. The request is logged
	 * before the call, and the response only if the call succeeds.
	 */
	public static String invoke(String methodName,String userName,String password,String xmlContent) {
		String result = "";
		try {
			print2(methodName, xmlContent);
			SoapObject rpc = new SoapObject(NAMESPACE, methodName);
			rpc.addProperty("username", userName);
			rpc.addProperty("password", password);
			rpc.addProperty("xmlContent", xmlContent);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.bodyOut = rpc;
			new MarshalBase64().register(envelope);
			
			HttpTransportSE ht = new HttpTransportSE(Constants.SERVICE_URL);
			ht.call(NAMESPACE + methodName, envelope);
			result = envelope.getResponse().toString();
			
			print(methodName, xmlContent, result);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Despite the shared name, this overload goes to the MMS endpoint and namespace and sends no
	 * password. A call with three String arguments lands here, not on the four-argument form.
	 */
	public static String invoke(String methodName,String userName,String xmlContent) {
		String result = "";
		try {
			print2(methodName, xmlContent);
			SoapObject rpc = new SoapObject(MMS_NAMESPACE, methodName);
			rpc.addProperty("xml",xmlContent);
			rpc.addProperty("userName", userName);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.bodyOut = rpc;
			new MarshalBase64().register(envelope);
			
			HttpTransportSE ht = new HttpTransportSE(Constants.MMS_SERVICE_URL);
			ht.call(MMS_NAMESPACE + methodName, envelope);
			result = envelope.getResponse().toString();
			
			print(methodName, xmlContent, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		return result;
	}
	
	private static void print(String methodName,String xmlRequest,String xmlResponse){
		System.out.println("=========================================\n<<<<<<<"+methodName+">>>>>>>");
		System.out.println(xmlRequest+"\n-----------------------------------------");
		System.out.println(xmlResponse+"\n=========================================");
	}
	
	/**
	 * Logs only the request half, so a failed call still leaves its request in the output.
	 */
	private static void print2(String methodName,String xmlRequest){
		System.out.println("=========================================\n<<<<<<<"+methodName+">>>>>>>");
		System.out.println(xmlRequest+"\n-----------------------------------------");
	}
}
