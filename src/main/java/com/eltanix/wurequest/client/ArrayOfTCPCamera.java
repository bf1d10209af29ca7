/*
 * List of TCPCamera items that gives LiteralArrayVector the item element name "TCPCamera" and its
 * class. register maps the list type, then the TCPCamera type.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfTCPCamera extends LiteralArrayVector<TCPCamera> {
	
	private static final long	serialVersionUID	= 1L;

	@Override
	protected String getItemDescriptor() {
		return "TCPCamera";
	}

	@Override
	protected Class<? extends TCPCamera> getElementClass() {
		return new TCPCamera().getClass();
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "ArrayOfTCPCamera", this.getClass());
		new TCPCamera().register(envelope);
	}
}
