/*
 * Maps the RecordOfzware type to a class with no properties. The count is 0, getProperty always
 * returns null, and getPropertyInfo and setProperty do nothing, so no index is ever read or
 * stored.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class RecordOfzware extends BaseObject
{

	@Override
	public Object getProperty(int index)
	{
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		// A count of zero means no property index is requested during serialization.
		return 0;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
	}

	@Override
	public void setProperty(int index, Object value)
	{
	}

	public void register(SoapSerializationEnvelope envelope)
	{
        // Registration alone lets the envelope create an instance when it meets this type.
        envelope.addMapping("http://elecline.com/ELAS", "RecordOfzware", this.getClass());
	}
}
