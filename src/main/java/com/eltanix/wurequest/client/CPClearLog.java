/*
 * Builds the CPClearLog SOAP call, whose only parameter is the passcode; GetSoapAction and
 * register use the same method name.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CPClearLog {
	private static final String NAMESPACE = "http://elecline.com/ELAS";
	private static final String METHOD_NAME = "CPClearLog";

	public String PassCode;

	public SoapObject GetSoapParams() {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		// A null PassCode is added as is, because nothing here checks it.
		request.addProperty("PassCode", PassCode);
		return request;
	}

	public String GetSoapAction() {
		String action = NAMESPACE + "/" + METHOD_NAME;
		return action;
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(NAMESPACE, METHOD_NAME, this.getClass());
	}
}
