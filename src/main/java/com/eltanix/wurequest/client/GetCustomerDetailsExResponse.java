/*
 * Holds the reply to GetCustomerDetailsEx: a TASError result at index 0 and a TCustomerDetails
 * named details at index 1. The ksoap2 envelope reads the count and the per-index names and types,
 * then calls setProperty for each parsed element. register must be applied to the envelope first
 * so the reply and its nested types resolve.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetCustomerDetailsExResponse extends BaseObject
{
	public TASError GetCustomerDetailsExResult;
	public TCustomerDetails details;

	@Override
	public Object getProperty(final int i) {
		Object result = null;
		switch(i)
		{
		case 0:
			result = GetCustomerDetailsExResult;
			break;
		case 1:
			result = details;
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
			info.name = "GetCustomerDetailsExResult";
			info.type = new TASError().getClass();
			break;
		case 1:
			info.name = "details";
			info.type = new TCustomerDetails().getClass();
			break;
		}
	}

	/**
	 * An index outside 0 and 1 leaves both fields unchanged.
	 */
	@Override
	public void setProperty(final int i, final Object o) {

		switch(i)
		{
		case 0:
			GetCustomerDetailsExResult = (TASError)o;
			break;
		case 1:
			details = (TCustomerDetails)o;
			break;
		}
	}

	public void register(final SoapSerializationEnvelope soapEnvelopeInstance) {
		soapEnvelopeInstance.addMapping("http://elecline.com/ELAS", "GetCustomerDetailsExResponse", this.getClass());
		new TASError().register(soapEnvelopeInstance);
		new TCustomerDetails().register(soapEnvelopeInstance);
	}

}
