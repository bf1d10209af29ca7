/*
 * Builds the GetCPStateCredRecheck request, with PassCode as its single property. Apart from the
 * method name it matches GetCPState, and its action string is the namespace, a slash and that
 * name.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetCPStateCredRecheck {

	private static final String METHOD_NAME = "GetCPStateCredRecheck";

	public String PassCode;

	public SoapObject GetSoapParams() {
		final SoapObject request = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
		request.addProperty("PassCode", PassCode);
		return request;
	}

	public String GetSoapAction()
	{
		return "http://elecline.com/ELAS" + '/' + METHOD_NAME;
	}

	public void register(final SoapSerializationEnvelope soapEnvelopeInstance) {
		soapEnvelopeInstance.addMapping("http://elecline.com/ELAS", METHOD_NAME, this.getClass());
	}
}
