/*
 * Typed SOAP array of TCustomerForwards items, built on LiteralArrayVector, whose two overrides
 * give the item element name and the item class used for every entry.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfTCustomerForwards extends LiteralArrayVector<TCustomerForwards> {
	private static final long serialVersionUID = 1L;
	@Override
	protected String getItemDescriptor() {
		return "TCustomerForwards";
	}

	@Override
	protected Class<? extends TCustomerForwards> getElementClass() {
		return new TCustomerForwards().getClass();
	}

	/**
	 * Registers the wrapper first, then the element type, so one call on this class is enough for
	 * the envelope to know both types.
	 */
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "ArrayOfTCustomerForwards", this.getClass());
		new TCustomerForwards().register(envelope);		
	}
}
