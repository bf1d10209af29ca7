/*
 * Holds the reply to GetCPOfflineStateAndLogEx, a TASError result plus CPOfflineData, which the
 * ksoap2 envelope reaches through index-based accessors. getProperty, getPropertyInfo and
 * setProperty all use index 0 for the result and index 1 for the offline data, and
 * getPropertyCount reports those two.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetCPOfflineStateAndLogExResponse extends BaseObject {

	public TASError GetCPOfflineStateAndLogExResult;
	public CPOfflineData OfflineData;

	@Override
	public Object getProperty(final int i) {
		Object result = null;
		switch (i) {
		case 0:
			result = GetCPOfflineStateAndLogExResult;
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

		switch (i) {
		case 0:
			info.name = "GetCPOfflineStateAndLogExResult";
			info.type = new TASError().getClass();
			break;
		case 1:
			info.name = "OfflineData";
			info.type = new CPOfflineData().getClass();
			break;
		}
	}

	/**
	 * Casts the incoming object to the field's type, so a value of another type at that index
	 * throws ClassCastException. Indexes other than 0 and 1 are ignored.
	 */
	@Override
	public void setProperty(final int i, final Object o) {

		switch (i) {
		case 0:
			GetCPOfflineStateAndLogExResult = (TASError) o;
			break;
		case 1:
			OfflineData = (CPOfflineData) o;
			break;
		}
	}

	public void register(SoapSerializationEnvelope soapEnvelopeInstance) {
		soapEnvelopeInstance.addMapping("http://elecline.com/ELAS", "GetCPOfflineStateAndLogExResponse", this.getClass());
		new TASError().register(soapEnvelopeInstance);
		new CPOfflineData().register(soapEnvelopeInstance);
	}

}
