/*
 * Receives the reply to TriggerZoneCamera: a TASError result and an ExtendedCPStatus value, both
 * filled by index from the SOAP response.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TriggerZoneCameraResponse extends BaseObject
{
	public TASError TriggerZoneCameraResult;
	public ExtendedCPStatus Rep;
	public Object getProperty(int propertyIndex)
	{
		Object propertyResult = null;
		switch (propertyIndex)
		{
			case 0:
				propertyResult = TriggerZoneCameraResult;
				break;
			case 1:
				propertyResult = Rep;
				break;
			default:
				break;
		}
		return propertyResult;
	}
	public int getPropertyCount()
	{
		return 2;
	}
	public void setProperty(int index, Object value)
	{
		switch (index)
		{
			case 0:
				// These are direct casts, so the parser must already have produced TASError and
				// ExtendedCPStatus objects. register adds those mappings, and any other type
				// throws ClassCastException.
				TriggerZoneCameraResult = (TASError)value;
				break;
			case 1:
				Rep = (ExtendedCPStatus)value;
				break;
			default:
				break;
		}
	}
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		switch (index)
		{
			case 0:
				info.name = "TriggerZoneCameraResult";
				info.type = new TASError().getClass();
				break;
			case 1:
				info.name = "Rep";
				info.type = new ExtendedCPStatus().getClass();
				break;
			default:
				break;
		}
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping("http://elecline.com/ELAS", "TriggerZoneCameraResponse", this.getClass());

		// Registering both nested types here means one call on the response prepares the envelope
		// to decode the full reply.
		new TASError().register(envelope);
		new ExtendedCPStatus().register(envelope);
	}

}
