/*
 * List of AlertGroup items that supplies LiteralArrayVector with the item name and class. register
 * maps the list, then lets AlertGroup install itself as the marshal for its text-valued entries.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Marshal ArrayOfAlertGroup
 */
public class ArrayOfAlertGroup extends LiteralArrayVector<AlertGroup> {
	
	private static final long serialVersionUID = 1L;

	@Override
	protected String getItemDescriptor() {
		return "AlertGroup";
	}
	
	@Override
	protected Class<? extends AlertGroup> getElementClass() {
		return new AlertGroup().getClass();
	}
	
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "ArrayOfAlertGroup", this.getClass());
		new AlertGroup().register(envelope);
	}
	
}
