/*
 * Typed SOAP array of zwSceneTriggerEntry items; the overrides supply element name and class, and
 * register maps both the array and element types.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfZwSceneTriggerEntry extends LiteralArrayVector<zwSceneTriggerEntry> {
	private static final long serialVersionUID = 1L;
	@Override
	protected String getItemDescriptor() {
		// The element name starts with a capital letter although the Java class name starts
		// lowercase; this string is the name used for items, not the class name.
		return "ZwSceneTriggerEntry";
	}

	@Override
	protected Class<? extends zwSceneTriggerEntry> getElementClass() {
		return new zwSceneTriggerEntry().getClass();
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "ArrayOfZwSceneTriggerEntry", this.getClass());
		new zwSceneTriggerEntry().register(envelope);		
	}
}
