/*
 * Holds offline controller data as a KvmSerializable with four fields: an ExtendedCPStatus, a log
 * array, and two SoapDate timestamps. getProperty, getPropertyInfo and setProperty use the same
 * indices 0 to 3 in that order, and getPropertyCount returns 4 to match, so a new field needs a
 * new case in each method and a higher count.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CPOfflineData extends BaseObject {
	public ExtendedCPStatus OfflineStatus;
	public ArrayOfTCPLogRecord OfflineLog;
	public SoapDate CPLastConnected;
	public SoapDate LogLastUpdated;

	@Override
	public Object getProperty(int index) {
		Object result;
		switch (index) {
		case 0: result = OfflineStatus; break;
		// Index 1 is the log array; for example, getProperty(1) returns OfflineLog, while
		// getProperty(4) falls to the default and returns null.
		case 1: result = OfflineLog; break;
		case 2: result = CPLastConnected; break;
		case 3: result = LogLastUpdated; break;

		default: result = null; break;
		}
		return result;
	}

	@Override
	public int getPropertyCount() {
		// register only these properties to Java
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0: info.name = "OfflineStatus";	info.type = new ExtendedCPStatus().getClass(); break;
		case 1: info.name = "OfflineLog"; info.type = new ArrayOfTCPLogRecord().getClass(); break;
		// Both timestamp fields, at indices 2 and 3, share the SoapDate type.
		case 2: info.name = "CPLastConnected"; info.type = new SoapDate().getClass(); break;
		case 3: info.name = "LogLastUpdated"; info.type = new SoapDate().getClass(); break;
		default: break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0: OfflineStatus = (ExtendedCPStatus) value; break;
		case 1: OfflineLog = (ArrayOfTCPLogRecord) value; break;
		case 2: CPLastConnected = (SoapDate) value; break;
		case 3: LogLastUpdated = (SoapDate) value; break;

		default: break;
		}
	}

	/**
	 * SoapDate is registered once, which covers both date fields.
	 */
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(NAMESPACE, "CPOfflineData", this.getClass());
		new ExtendedCPStatus().register(envelope);
		new ArrayOfTCPLogRecord().register(envelope);
		new SoapDate().register(envelope);
	}
}
