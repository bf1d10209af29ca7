/*
 * List of KVPair items that gives LiteralArrayVector the item element name "KVPair" and its class.
 * register maps the list, then the KVPair type.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfKVPair extends LiteralArrayVector<KVPair> {

	private static final long	serialVersionUID	= 1L;

	@Override
	protected String getItemDescriptor() {
		return "KVPair";
	}

	@Override
	protected Class<? extends KVPair> getElementClass() {
		return new KVPair().getClass();
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "ArrayOfKVPair", this.getClass());
		new KVPair().register(envelope);
	}
}
