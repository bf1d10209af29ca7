/*
 * Typed SOAP array of TCPUser items; the two overrides give LiteralArrayVector the item element
 * name and item class, and register maps the types.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfTCPUser extends LiteralArrayVector<TCPUser> {
	private static final long serialVersionUID = 1L;
	@Override
	protected String getItemDescriptor() {
		return "TCPUser";
	}

	@Override
	protected Class<? extends TCPUser> getElementClass() {
		return new TCPUser().getClass();
	}

	/**
	 * Maps the array type name to this class first, then lets TCPUser add its own mapping to the
	 * same envelope.
	 */
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "ArrayOfTCPUser", this.getClass());
		new TCPUser().register(envelope);		
	}
}
