/*
 * List of ResItem items that gives LiteralArrayVector the item element name "ResItem" and its
 * class. register maps the list, then the ResItem type.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfResItem extends LiteralArrayVector<ResItem> {
	
	private static final long	serialVersionUID	= 1L;

	@Override
	protected String getItemDescriptor() {
		return "ResItem";
	}

	@Override
	protected Class<? extends ResItem> getElementClass() {
		return new ResItem().getClass();
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "ArrayOfResItem", this.getClass());
		new ResItem().register(envelope);
	}

}
