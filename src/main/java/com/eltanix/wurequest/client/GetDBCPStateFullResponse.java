/*
 * Holds the reply to GetDBCPStateFull: a TASError result and an ExtendedCPStatus named Rep. All
 * four overridden accessors expose them to the ksoap2 envelope by index, 0 for the result and 1
 * for Rep.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetDBCPStateFullResponse extends BaseObject {

	public TASError GetDBCPStateFullResult;
	public ExtendedCPStatus Rep;

	@Override
	public Object getProperty(final int i) {
		Object result = null;
		switch (i) {
		case 0:
			result = GetDBCPStateFullResult;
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

	/**
	 * Fills info with the element name and class for the index. An index other than 0 or 1 leaves
	 * info as it was passed in.
	 */
	@Override
	public void getPropertyInfo(final int i, final Hashtable hashtable, final PropertyInfo info) {

		switch (i) {
		case 0:
			info.name = "GetDBCPStateFullResult";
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

		switch (i) {
		case 0:
			GetDBCPStateFullResult = (TASError) o;
			break;
		case 1:
			Rep = (ExtendedCPStatus) o;
			break;
		}
	}

	public void register(final SoapSerializationEnvelope soapEnvelopeInstance) {
		soapEnvelopeInstance.addMapping("http://elecline.com/ELAS", "GetDBCPStateFullResponse", this.getClass());
		new TASError().register(soapEnvelopeInstance);
		new ExtendedCPStatus().register(soapEnvelopeInstance);
	}

}
