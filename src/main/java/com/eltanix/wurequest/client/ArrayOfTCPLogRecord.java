/*
 * List of TCPLogRecord items that supplies LiteralArrayVector with the item element name
 * "TCPLogRecord" and its class. register maps the list type, then the TCPLogRecord type.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ArrayOfTCPLogRecord extends LiteralArrayVector<TCPLogRecord> {
	
	private static final long	serialVersionUID	= 1L;

	@Override
	protected String getItemDescriptor() {
		return "TCPLogRecord";
	}

	@Override
	protected Class<? extends TCPLogRecord> getElementClass() {
		return new TCPLogRecord().getClass();
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "ArrayOfTCPLogRecord", this.getClass());
		new TCPLogRecord().register(envelope);
	}
}
