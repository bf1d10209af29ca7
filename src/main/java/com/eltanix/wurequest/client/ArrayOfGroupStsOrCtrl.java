/*
 * List of GroupStsOrCtrl items that supplies LiteralArrayVector with the per-item element name and
 * class. register maps the list type first, then lets GroupStsOrCtrl register its own mapping.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfGroupStsOrCtrl extends LiteralArrayVector<GroupStsOrCtrl> {
	private static final long	serialVersionUID	= 1L;

	@Override
	protected String getItemDescriptor() {
		return "GroupStsOrCtrl";
	}

	@Override
	protected Class<? extends GroupStsOrCtrl> getElementClass() {
		return new GroupStsOrCtrl().getClass();
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "ArrayOfGroupStsOrCtrl", this.getClass());
		new GroupStsOrCtrl().register(envelope);
	}
}
