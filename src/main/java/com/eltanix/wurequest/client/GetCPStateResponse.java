/*
 * Holds the reply to GetCPState: a TASError result and an ExtendedCPStatus named Rep. The ksoap2
 * envelope reads and fills both through the four index-based accessors.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetCPStateResponse extends BaseObject
{
	public TASError GetCPStateResult;
	public ExtendedCPStatus Rep;

	/**
	 * Returns the field at the given index, 0 for the result and 1 for Rep, or null for any other
	 * index.
	 */
	@Override
	public Object getProperty(final int i) {
		Object result = null;
		switch(i)
		{
		case 0:
			result = GetCPStateResult;
			break;
		case 1:
			result = Rep;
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
			info.name = "GetCPStateResult";
			info.type = new TASError().getClass();
			break;
		case 1:
			info.name = "Rep";
			info.type = new ExtendedCPStatus().getClass();
			break;
		}
	}

	@Override
	public void setProperty(final int i, final Object o) {

		switch(i)
		{
		case 0:
			GetCPStateResult = (TASError)o;
			break;
		case 1:
			Rep = (ExtendedCPStatus)o;
			break;
		}
	}

	/**
	 * Because the two field types are registered here, a caller only needs to register this reply
	 * class on the envelope.
	 */
	public void register(final SoapSerializationEnvelope soapEnvelopeInstance) {
		soapEnvelopeInstance.addMapping("http://elecline.com/ELAS", "GetCPStateResponse", this.getClass());
		new TASError().register(soapEnvelopeInstance);
		new ExtendedCPStatus().register(soapEnvelopeInstance);
	}
}
