/*
 * List of KeyVal items that supplies LiteralArrayVector with the item element name "KeyVal" and
 * its class. register maps the list, then the KeyVal type.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfKeyVal extends LiteralArrayVector<KeyVal> {
	private static final long	serialVersionUID	= 1L;

	@Override
	protected String getItemDescriptor() {
		return "KeyVal";
	}

	@Override
	protected Class<? extends KeyVal> getElementClass() {
		return new KeyVal().getClass();
	}
	
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "ArrayOfKeyVal", this.getClass());
		new KeyVal().register(envelope);
	}

}
