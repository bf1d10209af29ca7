/*
 * List of PartStsOrCtrl items that supplies LiteralArrayVector with the per-item element name and
 * class. register maps the list type first, then lets PartStsOrCtrl register itself.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfPartStsOrCtrl extends LiteralArrayVector<PartStsOrCtrl> {
	
	private static final long	serialVersionUID	= 1L;

	@Override
	protected String getItemDescriptor() {
		return "PartStsOrCtrl";
	}

	@Override
	protected Class<? extends PartStsOrCtrl> getElementClass() {
		return new PartStsOrCtrl().getClass();
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "ArrayOfPartStsOrCtrl", this.getClass());
		new PartStsOrCtrl().register(envelope);
	}
}
