/*
 * Builds the GetCPOfflineStateAndLog request. GetSoapParams packs langId and PassCode into a
 * SoapObject in the service namespace, and GetSoapAction returns the action string: the namespace,
 * a slash, then the method name.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetCPOfflineStateAndLog
{

	private static final String METHOD_NAME = "GetCPOfflineStateAndLog";
	public String langId;
	public String PassCode;
	
	public SoapObject GetSoapParams() {
		final SoapObject request = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
		request.addProperty("langId", langId);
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
