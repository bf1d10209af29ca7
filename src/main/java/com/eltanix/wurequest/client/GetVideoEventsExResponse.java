/*
 * Reply to the newer-than-date event query: an error status and an array of video events. Index 0
 * is the status and index 1 is the array in all four accessors. register maps this class and both
 * nested types, and it has to run before a reply is parsed into this class.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetVideoEventsExResponse extends BaseObject
{
	public TASError GetVideoEventsExResult;
	public ArrayOfVideoEvent videoEvents;
	
	
	@Override
	public Object getProperty(int index) {
		Object o = null;
		switch(index){
		case 0:
			o = GetVideoEventsExResult;
			break;
		case 1:
			o = videoEvents;
			break;
		}
		return o;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.name = "GetVideoEventsExResult";
			info.type = new TASError().getClass();
			break;
		case 1:
			info.name = "videoEvents";
			info.type = new ArrayOfVideoEvent().getClass();
			break;
		}
	}

	/**
	 * Unknown indices leave both fields unchanged.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			GetVideoEventsExResult = (TASError) value; 
			break;
		case 1:
			videoEvents = (ArrayOfVideoEvent) value;
			break;
		}
	}

	public void register(SoapSerializationEnvelope envelope){
		envelope.addMapping("http://elecline.com/ELAS", "GetVideoEventsExResponse", this.getClass());
		new TASError().register(envelope);
		new ArrayOfVideoEvent().register(envelope);
	}
}
