/*
 * List of strings whose items use the lowercase element name "string". register maps only the list
 * type, because String needs no custom mapping.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfString extends LiteralArrayVector<String> {
	
	private static final long	serialVersionUID	= 1L;

	@Override
	protected String getItemDescriptor() {
		return "string";
	}

	@Override
	protected Class<? extends String> getElementClass() {
		return new String().getClass();
	}
	
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "ArrayOfString", this.getClass());
	}
}
