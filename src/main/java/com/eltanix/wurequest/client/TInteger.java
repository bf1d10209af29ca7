/*
 * Wraps a single int as a one-property SOAP object whose property and mapped type are both named
 * "int". This lets a bare integer element be read into and written from this class.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TInteger extends BaseObject
{
	public int value;

	public Object getProperty(int propertyIndex)
	{
		Object propertyResult = null;
		switch (propertyIndex)
		{
			case 0:
				propertyResult = value;
				break;
			default:
				break;
		}
		return propertyResult;
	}
	public int getPropertyCount()
	{
		return 1;
	}
	public void setProperty(int index, Object value)
	{
		switch (index)
		{
			case 0:
				// this.value is required because the parameter named value shadows the field.
				this.value = Integer.parseInt(value.toString());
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
				info.name = "int";
				info.type = int.class;
				break;
			default:
				break;
		}
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping("http://elecline.com/ELAS", "int", this.getClass());

	}

}
