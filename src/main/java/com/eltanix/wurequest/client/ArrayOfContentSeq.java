/*
 * List of ContentSeq items that gives LiteralArrayVector the item element name "ContentSeq" and
 * its class. register maps the list and then the ContentSeq type.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfContentSeq extends LiteralArrayVector<ContentSeq> {

	private static final long	serialVersionUID	= 1L;

	@Override
	protected String getItemDescriptor() {
		return "ContentSeq";
	}

	@Override
	protected Class<? extends ContentSeq> getElementClass() {
		return new ContentSeq().getClass();
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "ArrayOfContentSeq", this.getClass());
		new ContentSeq().register(envelope);
	}

}
