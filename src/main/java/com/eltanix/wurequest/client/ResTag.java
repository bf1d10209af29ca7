/*
 * Describes an entry with an id, a language id and a last-modified date as a SOAP complex type.
 * Indices 0 to 2 line up across getProperty, getPropertyInfo and setProperty, with
 * getPropertyCount giving 3. register maps the type and the date class it uses.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ResTag extends BaseObject
{
	public String Id;
	public String LangId;
	public SoapDate LastModifiedTime;
	
	public ResTag(){}

	@Override
	public Object getProperty(int index)
	{
		// Indices outside 0–2 give null.
		switch(index)
		{
			case 0:
				return Id;
			case 1:
				return LangId;
			case 2:
				return LastModifiedTime;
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
				info.name = "Id";
				info.type = new String().getClass();
				break;				
			case 1:
				info.name = "LangId";
				info.type = new String().getClass();
				break;				
			case 2:
				info.name = "LastModifiedTime";
				info.type = new SoapDate().getClass();
				break;				
		}
	}

	@Override
	public void setProperty(int index, Object value)
	{
		switch(index)
		{
			case 0:
				// The value must be a String or this cast throws ClassCastException.
				Id = (String)value;
				break;
			case 1:
				LangId = (String)value;
				break;
			case 2:
				// The value must already be a SoapDate, which requires the mapping that register
				// adds.
				LastModifiedTime = (SoapDate)value;
				break;
		}
	}
	
	public void register(SoapSerializationEnvelope envelope)
	{
        envelope.addMapping("http://elecline.com/ELAS", "ResTag", this.getClass());
        // The date type is registered here so the envelope builds LastModifiedTime as a SoapDate.
        new SoapDate().register(envelope);
	}

}
