/*
 * Builds the CPPartArm SOAP call from a passcode and an ArrayOfPartStsOrCtrl of partitions;
 * register maps this class and lets the array type register itself.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CPPartArm {
	private static final String NAMESPACE = "http://elecline.com/ELAS";
	private static final String METHOD_NAME = "CPPartArm";

	public String PassCode;
	public ArrayOfPartStsOrCtrl Partitions;

	public SoapObject GetSoapParams() {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("PassCode", PassCode);
		// The array goes in as an object property, so it needs the mapping register adds.
		request.addProperty("Partitions", Partitions);
		return request;
	}

	public String GetSoapAction() {
		String action = NAMESPACE + "/" + METHOD_NAME;
		return action;
	}

	public void register(SoapSerializationEnvelope envelope) {
		// The array's own register call runs after this class is mapped.
		envelope.addMapping(NAMESPACE, METHOD_NAME, this.getClass());
		new ArrayOfPartStsOrCtrl().register(envelope);
	}
}
