/*
 * Holds the CPSetHADeviceStatus reply, with a TASError result at index 0 and an ExtendedCPStatus
 * at index 1. getProperty, getPropertyInfo and setProperty share these indices, and
 * getPropertyCount returns 2 to match.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CPSetHADeviceStatusResponse extends BaseObject {
	public TASError CPSetHADeviceStatusResult;
	public ExtendedCPStatus Rep;

	@Override
	public Object getProperty(int index) {
		Object result;
		switch (index) {
		case 0: result = CPSetHADeviceStatusResult; break;
		case 1: result = Rep; break;
		default: result = null; break;
		}
		return result;
	}

	@Override
	public int getPropertyCount() {
		// register only these properties to Java
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		// The result name here is the full method name plus "Result", which must match the reply's
		// element exactly.
		case 0: info.name = "CPSetHADeviceStatusResult";	info.type = new TASError().getClass(); break;
		case 1: info.name = "Rep"; info.type = new ExtendedCPStatus().getClass(); break;
		default: break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0: CPSetHADeviceStatusResult = (TASError) value; break;
		case 1: Rep = (ExtendedCPStatus) value; break;
		default: break;
		}
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(NAMESPACE, "CPSetHADeviceStatusResponse", this.getClass());
		new TASError().register(envelope);
		new ExtendedCPStatus().register(envelope);
	}
}
