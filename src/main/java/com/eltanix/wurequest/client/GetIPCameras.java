/*
 * Builds the GetIPCameras request with PassCode as its one property. register maps the method name
 * in the service namespace to this class on the given envelope.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetIPCameras {

	private static final String METHOD_NAME = "GetIPCameras";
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
