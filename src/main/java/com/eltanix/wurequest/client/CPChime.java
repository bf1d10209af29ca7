/*
 * Builds the CPChime SOAP call carrying a passcode and the requested chime on/off flag, with the
 * usual params, action and register methods.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CPChime {
	private static final String NAMESPACE = "http://elecline.com/ELAS";
	private static final String METHOD_NAME = "CPChime";

	public String PassCode;
	public boolean NewChimeStatus;

	public SoapObject GetSoapParams() {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("PassCode", PassCode);
		// The boolean is added as a plain value, so register needs no extra type mapping.
		request.addProperty("NewChimeStatus", NewChimeStatus);
		return request;
	}

	/**
	 * Gives namespace plus "/CPChime" as the action.
	 */
	public String GetSoapAction() {
		String action = NAMESPACE + "/" + METHOD_NAME;
		return action;
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(NAMESPACE, METHOD_NAME, this.getClass());
	}
}
