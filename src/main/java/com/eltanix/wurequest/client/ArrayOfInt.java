/*
 * List of integers whose items use the element name "int" and the primitive int class. register
 * maps only the list, because no custom item type is involved.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfInt extends LiteralArrayVector<Integer> {
	
	private static final long	serialVersionUID	= 1L;

	@Override
	protected String getItemDescriptor() {
		return "int";
	}
	
	@Override
	protected Class<? extends Integer> getElementClass() {
		return int.class;
	}
	
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "ArrayOfInt", this.getClass());
	}

}
