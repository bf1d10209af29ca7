/*
 * List of MS items that gives LiteralArrayVector the item element name "MS" and its class.
 * register maps the list, then the MS type.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfMS extends LiteralArrayVector<MS> {

	private static final long	serialVersionUID	= 1L;

	@Override
	protected String getItemDescriptor() {
		return "MS";
	}

	@Override
	protected Class<? extends MS> getElementClass() {
		return new MS().getClass();
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "ArrayOfMS", this.getClass());
		new MS().register(envelope);
	}
}
