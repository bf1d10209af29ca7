/*
 * Holds the reply to GetIPCameras: a TASError result at index 0 and an ArrayOfTCPCamera named
 * Cameras at index 1. The ksoap2 envelope sizes the object with getPropertyCount, names each slot
 * with getPropertyInfo and fills it with setProperty.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetIPCamerasResponse extends BaseObject
{
	public TASError GetIPCamerasResult;
	public ArrayOfTCPCamera Cameras;

	@Override
	public Object getProperty(final int i) {
		Object result = null;
		switch(i)
		{
		case 0:
			result = GetIPCamerasResult;
			break;
		case 1:
			result = Cameras;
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
			info.name = "GetIPCamerasResult";
			info.type = new TASError().getClass();
			break;
		case 1:
			info.name = "Cameras";
			info.type = new ArrayOfTCPCamera().getClass();
			break;
		}
	}

	@Override
	public void setProperty(final int i, final Object o) {

		switch(i)
		{
		case 0:
			GetIPCamerasResult = (TASError)o;
			break;
		case 1:
			Cameras = (ArrayOfTCPCamera)o;
			break;
		}
	}

	/**
	 * TASError and ArrayOfTCPCamera add their mappings alongside this class's own, so one call
	 * covers the field types of the reply.
	 */
	public void register(final SoapSerializationEnvelope soapEnvelopeInstance) {
		soapEnvelopeInstance.addMapping("http://elecline.com/ELAS", "GetIPCamerasResponse", this.getClass());
		new TASError().register(soapEnvelopeInstance);
		new ArrayOfTCPCamera().register(soapEnvelopeInstance);
	}
}
