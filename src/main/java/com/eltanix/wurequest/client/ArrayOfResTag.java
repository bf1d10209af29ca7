/*
 * List of ResTag items that supplies LiteralArrayVector with the item element name "ResTag" and
 * its class. register maps the list, then the ResTag type.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfResTag extends LiteralArrayVector<ResTag> {

	private static final long	serialVersionUID	= 1L;

	@Override
	protected String getItemDescriptor() {
		return "ResTag";
	}

	@Override
	protected Class<? extends ResTag> getElementClass() {
		return new ResTag().getClass();
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "ArrayOfResTag", this.getClass());
		new ResTag().register(envelope);
	}
}
