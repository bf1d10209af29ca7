/*
 * Holds the reply to the remove request as a single result status. The one property at index 0
 * lines up across getProperty, getPropertyInfo and setProperty, and getPropertyCount gives 1.
 * register maps this type and the result type it contains.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class RemoveVideoEventResponse extends BaseObject
{
	public TASError RemoveVideoEventResult;
	
	public RemoveVideoEventResponse(){}

	@Override
	public Object getProperty(int index)
	{
		switch(index)
		{
			case 0:
				// Any index other than 0 falls through to null.
				return RemoveVideoEventResult;
		}
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		return 1;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
				info.name = "RemoveVideoEventResult";
				info.type = new TASError().getClass();
				break;				
		}
	}

	@Override
	public void setProperty(int index, Object value)
	{
		switch(index)
		{
			case 0:
				// The value must already be a TASError built by the envelope; anything else throws
				// ClassCastException.
				RemoveVideoEventResult = (TASError)value;
				break;
		}
	}

	public void register(SoapSerializationEnvelope envelope)
	{
        envelope.addMapping("http://elecline.com/ELAS", "RemoveVideoEventResponse", this.getClass());
        // The result type must be registered so the envelope builds a TASError before the cast
        // above.
        new TASError().register(envelope);
	}
}
