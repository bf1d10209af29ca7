/*
 * List of TCPDevCol items that supplies LiteralArrayVector with the item element name "TCPDevCol"
 * and its class. register maps the list type, then the TCPDevCol type.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfTCPDevCol extends LiteralArrayVector<TCPDevCol> {
	
	private static final long	serialVersionUID	= 1L;

	@Override
	protected String getItemDescriptor() {
		return "TCPDevCol";
	}

	@Override
	protected Class<? extends TCPDevCol> getElementClass() {
		return new TCPDevCol().getClass();
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "ArrayOfTCPDevCol", this.getClass());
		new TCPDevCol().register(envelope);
	}
}
