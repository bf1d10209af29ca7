/*
 * Builds the CPArm SOAP call from a passcode and the requested TSysStatus; GetSoapParams adds both
 * as properties, GetSoapAction returns namespace slash method name, and register maps this class
 * together with TSysStatus.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CPArm {
	private static final String NAMESPACE = "http://elecline.com/ELAS";
	private static final String METHOD_NAME = "CPArm";

	public String PassCode;
	public TSysStatus NewSystemStatus;

	public SoapObject GetSoapParams() {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("PassCode", PassCode);
		// Added as an object, so its type needs the mapping that register sets up.
		request.addProperty("NewSystemStatus", NewSystemStatus);
		return request;
	}

	public String GetSoapAction() {
		String action = NAMESPACE + "/" + METHOD_NAME;
		return action;
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(NAMESPACE, METHOD_NAME, this.getClass());
		// Without this line the TSysStatus parameter has no mapping on the envelope.
		new TSysStatus().register(envelope);
	}
}
