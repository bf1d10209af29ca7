/*
 * Holds the reply to the GetUserAppSettings call: an error status and a settings array. The
 * serializer reads and fills the two fields by index through the four accessors, so index 0 and
 * index 1 must name the same field in each of them. register maps this class and both nested types
 * onto the envelope, and it has to run before a reply is parsed into this class.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetUserAppSettingsResponse  extends BaseObject  {
	
	public TASError GetUserAppSettingsResult;
	public ArrayOfKeyVal appSettings;
	
	
	/**
	 * Indices other than 0 or 1 fall through and return null.
	 */
	@Override
	public Object getProperty(int index) {
		Object property = null;
		switch(index){
		case 0:
			property = GetUserAppSettingsResult;
			break;
		case 1:
			property = appSettings;
			break;
		}
		return property;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.name = "GetUserAppSettingsResult";
			info.type = new TASError().getClass();
			break;
		case 1:
			info.name = "appSettings";
			info.type = new ArrayOfKeyVal().getClass();
			break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			GetUserAppSettingsResult = (TASError) value;
			break;
		case 1:
			appSettings = (ArrayOfKeyVal) value;
			break;
		default:
			break;
		}
		
	}

	public void register(SoapSerializationEnvelope envelope){
		envelope.addMapping("http://elecline.com/ELAS", "GetUserAppSettingsResponse", this.getClass());
		new TASError().register(envelope);
		new ArrayOfKeyVal().register(envelope);
	}
	
	
}
