/*
 * Reply to the single-video-event request: an error status plus one video event. The serializer
 * reaches the two fields by index 0 or 1 through the accessors, which must stay in step. register
 * maps this class and both nested types so the envelope can build them while parsing.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetVideoEventByUIDResponse extends BaseObject
{
	public TASError GetVideoEventByUIDResult ;
	public VideoEvent videoEvent ;
	
	
	@Override
	public Object getProperty(int index) {
		Object o = null;
		switch(index){
		case 0:
			o = GetVideoEventByUIDResult;
			break;
		case 1:
			o = videoEvent;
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
			info.name = "GetVideoEventByUIDResult";
			info.type = new TASError().getClass();
			break;
		case 1:
			info.name = "videoEvent";
			info.type = new VideoEvent().getClass();
			break;
		}
	}

	/**
	 * Values at other indices are ignored. Each cast assumes the envelope built the registered
	 * type for that slot.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			GetVideoEventByUIDResult = (TASError) value; 
			break;
		case 1:
			videoEvent = (VideoEvent) value;
			break;
		}
	}

	public void register(SoapSerializationEnvelope envelope){
		envelope.addMapping("http://elecline.com/ELAS", "GetVideoEventByUIDResponse", this.getClass());
		new TASError().register(envelope);
		new VideoEvent().register(envelope);
	}
}
