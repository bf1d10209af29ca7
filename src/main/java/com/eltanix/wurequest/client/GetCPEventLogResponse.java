/*
 * Holds the reply to the GetCPEventLog call: a TASError result and an ArrayOfTCPLogRecord of
 * records. The four overridden index-based accessors let the ksoap2 envelope read and fill the two
 * fields by position. register must run on an envelope before parsing, so that the reply element
 * and its nested types map to classes.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetCPEventLogResponse extends BaseObject
{

	public TASError GetCPEventLogResult;
	public ArrayOfTCPLogRecord Records;

	/**
	 * Index 0 is the result and index 1 the records. getPropertyInfo and setProperty use the same
	 * numbering, and any other index yields null here.
	 */
	@Override
	public Object getProperty(final int i) {
		Object result = null;
		switch(i)
		{
		case 0:
			result = GetCPEventLogResult;
			break;
		case 1:
			result = Records;
			break;
		}
		return result;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(final int i, final Hashtable hashtable, final PropertyInfo info) {

		switch(i)
		{
		case 0:
			info.name = "GetCPEventLogResult";
			info.type = new TASError().getClass();
			break;
		case 1:
			info.name = "Records";
			info.type = new ArrayOfTCPLogRecord().getClass();
			break;
		}
	}

	@Override
	public void setProperty(final int i, final Object o) {

		switch(i)
		{
		case 0:
			GetCPEventLogResult = (TASError)o;
			break;
		case 1:
			Records = (ArrayOfTCPLogRecord)o;
			break;
		}

	}

	public void register(final SoapSerializationEnvelope soapEnvelopeInstance) {
		soapEnvelopeInstance.addMapping("http://elecline.com/ELAS", "GetCPEventLogResponse", this.getClass());
		new TASError().register(soapEnvelopeInstance);
		new ArrayOfTCPLogRecord().register(soapEnvelopeInstance);
	}
}
