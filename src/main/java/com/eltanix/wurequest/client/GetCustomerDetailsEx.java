/*
 * Builds the GetCustomerDetailsEx request from the four public string fields, which GetSoapParams
 * adds in declaration order to a SoapObject under the service namespace. GetSoapAction joins that
 * namespace and the method name with a slash.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetCustomerDetailsEx
{

	private static final String METHOD_NAME = "GetCustomerDetailsEx";
	public String langId;
	public String appleDevToken;
	public String UDID;
	public String PassCode;

	public SoapObject GetSoapParams() {
		final SoapObject request = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
		request.addProperty("langId", langId);
		request.addProperty("appleDevToken", appleDevToken);
		request.addProperty("UDID", UDID);
		request.addProperty("PassCode", PassCode);
		return request;
	}

	public String GetSoapAction()
	{
		return "http://elecline.com/ELAS" + '/' + METHOD_NAME;
	}

	public void register(final SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", METHOD_NAME, this.getClass());
	}
}
