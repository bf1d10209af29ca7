/*
 * List of TCPDevice items that gives LiteralArrayVector the item element name "TCPDevice" and its
 * class. register maps the list type, then the TCPDevice type.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfTCPDevice extends LiteralArrayVector<TCPDevice> {
	
	private static final long	serialVersionUID	= 1L;

	@Override
	protected String getItemDescriptor() {
		return "TCPDevice";
	}

	@Override
	protected Class<? extends TCPDevice> getElementClass() {
		return new TCPDevice().getClass();
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "ArrayOfTCPDevice", this.getClass());
		new TCPDevice().register(envelope);
	}
}
