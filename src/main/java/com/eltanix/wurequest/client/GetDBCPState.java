/*
 * Builds the GetDBCPState request, which carries no parameters. GetSoapParams returns an empty
 * SoapObject named after the method in the service namespace, and register maps that name to this
 * class.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetDBCPState {

	private static final String METHOD_NAME = "GetDBCPState";

	public SoapObject GetSoapParams() {
		final SoapObject request = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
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
