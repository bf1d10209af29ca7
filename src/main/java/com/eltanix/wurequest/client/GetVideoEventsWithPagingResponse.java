/*
 * Reply to the paged event query: an error status, a total count and one page of video events. The
 * three accessors use index 0, 1 and 2 for these, matching getPropertyCount's 3. register maps
 * this class and its nested types before parsing.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetVideoEventsWithPagingResponse extends BaseObject
{
	public TASError GetVideoEventsWithPagingResult ;
	public int totalCount;
	public ArrayOfVideoEvent videoEvents;
	
	
	@Override
	public Object getProperty(int index) {
		Object o = null;
		switch(index){
		case 0:
			o = GetVideoEventsWithPagingResult;
			break;
		case 1:
			// The int is boxed to an Integer when it is returned.
			o = totalCount;
			break;
		case 2:
			o = videoEvents;
			break;
		}
		return o;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.name = "GetVideoEventsWithPagingResult";
			info.type = new TASError().getClass();
			break;
		case 1:
			info.name = "totalCount";
			info.type = int.class;
			break;
		case 2:
			info.name = "videoEvents";
			info.type = new ArrayOfVideoEvent().getClass();
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			GetVideoEventsWithPagingResult = (TASError) value; 
			break;
		case 1:
			// Parsed from the value's text form, so both the string "57" and the Integer 57 give
			// 57. Non-numeric text throws NumberFormatException, and a null value throws
			// NullPointerException.
			totalCount = Integer.parseInt(value.toString());
			break;
		case 2:
			videoEvents = (ArrayOfVideoEvent) value;
			break;
		}
	}

	public void register(SoapSerializationEnvelope envelope){
		envelope.addMapping("http://elecline.com/ELAS", "GetVideoEventsWithPagingResponse", this.getClass());
		new TASError().register(envelope);
		new ArrayOfVideoEvent().register(envelope);
	}
}
