/*
 * Holds one event group's ID and three flags as a four-property SOAP record. It is read and
 * written by indexes 0 to 3, and the names in getPropertyInfo serve as element names.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TEventGroupInfo extends BaseObject
{
	public int ID;
	public boolean bShouldShow;
	public boolean bSMSAllowed;
	public boolean bEmailAllowed;
	public Object getProperty(int propertyIndex)
	{
		Object propertyResult = null;
		switch (propertyIndex)
		{
			case 0:
				propertyResult = ID;
				break;
			case 1:
				propertyResult = bShouldShow;
				break;
			case 2:
				propertyResult = bSMSAllowed;
				break;
			case 3:
				propertyResult = bEmailAllowed;
				break;
			default:
				break;
		}
		return propertyResult;
	}
	public int getPropertyCount()
	{
		return 4;
	}
	public void setProperty(int index, Object value)
	{
		switch (index)
		{
			case 0:
				// A null value throws NullPointerException, and non-numeric text throws
				// NumberFormatException.
				ID = Integer.parseInt(value.toString());
				break;
			case 1:
				// Any text other than "true" (ignoring case) sets false, and a non-String value
				// fails the cast.
				bShouldShow = Boolean.parseBoolean((String)value);
				break;
			case 2:
				bSMSAllowed = Boolean.parseBoolean((String)value);
				break;
			case 3:
				bEmailAllowed = Boolean.parseBoolean((String)value);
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
				info.name = "bShouldShow";
				info.type = new String().getClass();
				break;
			case 2:
				info.name = "bSMSAllowed";
				info.type = new String().getClass();
				break;
			case 3:
				info.name = "bEmailAllowed";
				info.type = new String().getClass();
				break;
			default:
				break;
		}
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		// No nested registrations are needed because every field is an int or a boolean parsed
		// from text.
		envelope.addMapping("http://elecline.com/ELAS", "TEventGroupInfo", this.getClass());

	}

}
