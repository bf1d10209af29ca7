/*
 * Holds the reply to GetELASUtcDateTime: a single SoapDate result with no TASError.
 * getPropertyCount is therefore 1, and the accessors the ksoap2 envelope calls handle only index
 * 0.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetELASUtcDateTimeResponse extends BaseObject
{
	public SoapDate GetELASUtcDateTimeResult;

	@Override
	public Object getProperty(final int i) {
		Object result = null;
		switch(i)
		{
		case 0:
			result = GetELASUtcDateTimeResult;
			break;
		}
		return result;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void getPropertyInfo(final int i, final Hashtable hashtable, final PropertyInfo info) {

		switch(i)
		{
		case 0:
			info.name = "GetELASUtcDateTimeResult";
			info.type = new SoapDate().getClass();
			break;
		}
	}

	@Override
	public void setProperty(final int i, final Object o) {

		switch(i)
		{
		case 0:
			GetELASUtcDateTimeResult = (SoapDate)o;
			break;
		}
	}

	/**
	 * SoapDate is registered after this class so the envelope can turn the result element into a
	 * SoapDate.
	 */
	public void register(final SoapSerializationEnvelope soapEnvelopeInstance) {
		soapEnvelopeInstance.addMapping("http://elecline.com/ELAS", "GetELASUtcDateTimeResponse", this.getClass());
		new SoapDate().register(soapEnvelopeInstance);
	}
}
