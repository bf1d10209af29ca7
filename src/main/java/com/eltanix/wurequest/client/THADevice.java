/*
 * Describes a device as a five-property SOAP record: an int ID, a name and three nested objects.
 * getProperty and setProperty pass the nested values through unchanged by index. register adds
 * mappings for this class and for each nested type so the envelope can build them.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class THADevice extends BaseObject
{
	public int ID;
	public String Name;
	public TBool LastCmd;
	public THADeviceScheduling Scheduling;
	public HADevType DeviceType;
	public Object getProperty(int propertyIndex)
	{
		Object propertyResult = null;
		switch (propertyIndex)
		{
			case 0:
				propertyResult = ID;
				break;
			case 1:
				propertyResult = Name;
				break;
			case 2:
				propertyResult = LastCmd;
				break;
			case 3:
				propertyResult = Scheduling;
				break;
			case 4:
				propertyResult = DeviceType;
				break;
			default:
				break;
		}
		return propertyResult;
	}
	public int getPropertyCount()
	{
		return 5;
	}
	public void setProperty(int index, Object value)
	{
		switch (index)
		{
			case 0:
				ID = Integer.parseInt(value.toString());
				break;
			case 1:
				Name = (String)value;
				break;
			case 2:
				// These are plain casts, not parsing, so each value must already be of its nested
				// type, which relies on the mappings added in register. Any other type throws
				// ClassCastException.
				LastCmd = (TBool)value;
				break;
			case 3:
				Scheduling = (THADeviceScheduling)value;
				break;
			case 4:
				DeviceType = (HADevType)value;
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
				info.name = "ID";
				info.type = int.class;
				break;
			case 1:
				info.name = "Name";
				info.type = new String().getClass();
				break;
			case 2:
				info.name = "LastCmd";
				info.type = new TBool().getClass();
				break;
			case 3:
				info.name = "Scheduling";
				info.type = new THADeviceScheduling().getClass();
				break;
			case 4:
				info.name = "DeviceType";
				info.type = new HADevType().getClass();
				break;
			default:
				break;
		}
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping("http://elecline.com/ELAS", "THADevice", this.getClass());

		// Each nested class registers its own mapping, so one register call on THADevice prepares
		// the envelope for the whole object tree.
		new TBool().register(envelope);
		new THADeviceScheduling().register(envelope);
		new HADevType().register(envelope);
	}

}
