/*
 * Typed SOAP array of VideoEvent items whose overrides give the item name and class, with register
 * adding mappings for the array and its element type.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfVideoEvent extends LiteralArrayVector<VideoEvent> {
	private static final long serialVersionUID = 1L;
	@Override
	protected String getItemDescriptor() {
		return "VideoEvent";
	}

	@Override
	protected Class<? extends VideoEvent> getElementClass() {
		return new VideoEvent().getClass();
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "ArrayOfVideoEvent", this.getClass());
		// The element mapping follows the array mapping on the same envelope, so both types get
		// registered by one call.
		new VideoEvent().register(envelope);		
	}
}
