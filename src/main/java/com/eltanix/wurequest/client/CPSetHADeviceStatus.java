/*
 * Builds the CPSetHADeviceStatus SOAP call from a passcode and an ArrayOfTHADevice. Registering it
 * maps this class, and the array's register maps both the array and its THADevice elements.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CPSetHADeviceStatus {
	private static final String NAMESPACE = "http://elecline.com/ELAS";
	private static final String METHOD_NAME = "CPSetHADeviceStatus";

	public String PassCode;
	public ArrayOfTHADevice Devices;

	public SoapObject GetSoapParams() {
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("PassCode", PassCode);
		// The device array is added as an object property and relies on the mappings added in
		// register.
		request.addProperty("Devices", Devices);
		return request;
	}

	public String GetSoapAction() {
		String action = NAMESPACE + "/" + METHOD_NAME;
		return action;
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(NAMESPACE, METHOD_NAME, this.getClass());
		// This call chains: ArrayOfTHADevice.register maps itself and then THADevice.
		new ArrayOfTHADevice().register(envelope);
	}
}
