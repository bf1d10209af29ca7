/*
 * Typed SOAP array of TEventGroupInfo items: getItemDescriptor names each element, getElementClass
 * gives its Java class, and register maps both types on an envelope.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfTEventGroupInfo extends LiteralArrayVector<TEventGroupInfo> {
	private static final long serialVersionUID = 1L;
	@Override
	protected String getItemDescriptor() {
		return "TEventGroupInfo";
	}

	@Override
	protected Class<? extends TEventGroupInfo> getElementClass() {
		// Creates an instance only to obtain its class; the result is always exactly
		// TEventGroupInfo.
		return new TEventGroupInfo().getClass();
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "ArrayOfTEventGroupInfo", this.getClass());
		new TEventGroupInfo().register(envelope);		
	}
}
