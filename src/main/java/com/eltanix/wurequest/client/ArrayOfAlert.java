/*
 * List of Alert items for the SOAP envelope. It gives LiteralArrayVector the per-item element name
 * "Alert" and the Alert class, and register maps the list type before the Alert type.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Marshal ArrayOfAlert
 */
public class ArrayOfAlert extends LiteralArrayVector<Alert> {
	
	private static final long serialVersionUID = 1L;

	@Override
	protected String getItemDescriptor() {
		return "Alert";
	}
	
	@Override
	protected Class<? extends Alert> getElementClass() {
		return new Alert().getClass();
	}
	
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "ArrayOfAlert", this.getClass());
		new Alert().register(envelope);
	}
	
}
