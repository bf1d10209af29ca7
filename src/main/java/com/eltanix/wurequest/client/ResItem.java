/*
 * Holds one entry made of a tag plus text and binary content, both carried as strings. Indices 0
 * to 2 line up across getProperty, getPropertyInfo and setProperty, with getPropertyCount giving
 * 3. register maps this type and then the tag type, which in turn registers its date type.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ResItem extends BaseObject
{
	public ResTag Tag;
	public String TextualData;
	public String BinaryData;
	
	public ResItem(){}

	@Override
	public Object getProperty(int index)
	{
		// Index order sets element order; it must stay aligned with getPropertyInfo and
		// setProperty.
		switch(index)
		{
			case 0:
				return Tag;
			case 1:
				return TextualData;
			case 2:
				return BinaryData;
		}
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		return 3;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
				info.name = "Tag";
				info.type = new ResTag().getClass();
				break;				
			case 1:
				info.name = "TextualData";
				info.type = new String().getClass();
				break;				
			case 2:
				info.name = "BinaryData";
				info.type = new String().getClass();
				break;				
		}
	}

	@Override
	public void setProperty(int index, Object value)
	{
		switch(index)
		{
			case 0:
				// The value must be a ResTag the envelope built through the mapping from register;
				// any other object throws ClassCastException.
				Tag = (ResTag)value;
				break;
			case 1:
				// The cast expects a String; a non-String value throws ClassCastException.
				TextualData = (String)value;
				break;
			case 2:
				BinaryData = (String)value;
				break;
		}
	}
	
	public void register(SoapSerializationEnvelope envelope)
	{
        envelope.addMapping("http://elecline.com/ELAS", "ResItem", this.getClass());
        // ResTag.register also registers SoapDate, so one call here covers the whole nested
        // structure.
        new ResTag().register(envelope);
	}

}
