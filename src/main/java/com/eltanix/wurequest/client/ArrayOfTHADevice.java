/*
 * Typed SOAP array of THADevice items; the overrides supply element name and class, while register
 * maps the array and then the THADevice type.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfTHADevice extends LiteralArrayVector<THADevice> {
	private static final long serialVersionUID = 1L;
	@Override
	protected String getItemDescriptor() {
		return "THADevice";
	}

	@Override
	protected Class<? extends THADevice> getElementClass() {
		return new THADevice().getClass();
	}

	/**
	 * Called from CPSetHADeviceStatus.register, so registering that request also maps this array
	 * and its THADevice elements.
	 */
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "ArrayOfTHADevice", this.getClass());
		new THADevice().register(envelope);		
	}
}
