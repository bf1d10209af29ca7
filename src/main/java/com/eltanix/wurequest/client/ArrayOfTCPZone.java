/*
 * Typed SOAP array of TCPZone items; the overrides name and type each element, and register adds
 * mappings for both the array and its element type.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfTCPZone extends LiteralArrayVector<TCPZone> {
	private static final long serialVersionUID = 1L;
	@Override
	protected String getItemDescriptor() {
		return "TCPZone";
	}

	@Override
	protected Class<? extends TCPZone> getElementClass() {
		// Builds a throwaway TCPZone only to read its runtime class, which here equals
		// TCPZone.class.
		return new TCPZone().getClass();
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "ArrayOfTCPZone", this.getClass());
		new TCPZone().register(envelope);		
	}
}
