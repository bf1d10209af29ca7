/*
 * Holds the reply to GetCPOfflineStateAndLog, laid out like the Ex reply: index 0 is the TASError
 * result and index 1 the CPOfflineData. The ksoap2 envelope reads and sets both through the
 * overridden accessors.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetCPOfflineStateAndLogResponse extends BaseObject{
	public TASError GetCPOfflineStateAndLogResult;
	public CPOfflineData OfflineData;

	@Override
	public Object getProperty(final int i) {
		Object result = null;
		switch(i)
		{
		case 0:
			result = GetCPOfflineStateAndLogResult;
			break;
		case 1:
			result = OfflineData;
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
			info.name = "GetCPOfflineStateAndLogResult";
			info.type = new TASError().getClass();
			break;
		case 1:
			info.name = "OfflineData";
			info.type = new CPOfflineData().getClass();
			break;
		}
	}

	@Override
	public void setProperty(final int i, final Object o) {

		switch(i)
		{
		case 0:
			GetCPOfflineStateAndLogResult = (TASError)o;
			break;
		case 1:
			OfflineData = (CPOfflineData)o;
			break;
		}
	}

	/**
	 * Maps the reply element to this class, then has TASError and CPOfflineData add their own
	 * mappings, so the envelope also knows the types of both fields.
	 */
	public void register(final SoapSerializationEnvelope soapEnvelopeInstance) {
		soapEnvelopeInstance.addMapping("http://elecline.com/ELAS", "GetCPOfflineStateAndLogResponse", this.getClass());
		new TASError().register(soapEnvelopeInstance);
		new CPOfflineData().register(soapEnvelopeInstance);
	}
}
