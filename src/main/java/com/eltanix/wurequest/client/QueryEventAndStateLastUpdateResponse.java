/*
 * Holds the reply to the last-update query: a result status and three timestamps. Indices 0 to 3
 * line up across getProperty, getPropertyInfo and setProperty, with getPropertyCount giving 4.
 * setProperty takes objects the envelope has already built as TASError or SoapDate. register maps
 * this type together with the nested types it needs.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class QueryEventAndStateLastUpdateResponse extends BaseObject
{
	public TASError QueryEventAndStateLastUpdateResult;
	public SoapDate lastStatusUpdate;
	public SoapDate lastEventReported;
	public SoapDate lastEventUpdated;
	
	public QueryEventAndStateLastUpdateResponse(){}

	@Override
	public Object getProperty(int index)
	{
		// Index order matches getPropertyInfo; indices outside 0–3 give null.
		switch(index)
		{
			case 0:
				return QueryEventAndStateLastUpdateResult;
			case 1:
				return lastStatusUpdate;
			case 2:
				return lastEventReported;
			case 3:
				return lastEventUpdated;
		}
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		return 4;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
				info.name = "QueryEventAndStateLastUpdateResult";
				info.type = new TASError().getClass();
				break;				
			case 1:
				info.name = "lastStatusUpdate";
				// Indices 1 to 3 share one date class, so a single SoapDate registration covers
				// all three.
				info.type = new SoapDate().getClass();
				break;				
			case 2:
				info.name = "lastEventReported";
				info.type = new SoapDate().getClass();
				break;				
			case 3:
				info.name = "lastEventUpdated";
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
				// The value must already be a TASError built by the envelope; any other object
				// throws ClassCastException.
				QueryEventAndStateLastUpdateResult = (TASError)value;
				break;
			case 1:
				// A SoapDate is expected here, which works only if register has mapped that type.
				lastStatusUpdate = (SoapDate)value;
				break;
			case 2:
				lastEventReported = (SoapDate)value;
				break;
			case 3:
				lastEventUpdated = (SoapDate)value;
				break;
		}
		
	}

	public void register(SoapSerializationEnvelope envelope)
	{
        envelope.addMapping("http://elecline.com/ELAS", "QueryEventAndStateLastUpdateResponse", this.getClass());
        // Maps the nested result and date types so incoming elements are built as these classes
        // before setProperty casts them.
        new TASError().register(envelope);
        new SoapDate().register(envelope);
	}
}
