/*
 * Reply to the plain logout: one error status at index 0, which the serializer reaches through the
 * four accessors. register maps this class and then the nested error type.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class LogoutResponse extends BaseObject
{
	public TASError LogoutResult ;
	
	
	@Override
	public Object getProperty(int index) {
		Object o = null;
		switch(index){
		case 0:
			o = LogoutResult;
			break;
		}
		return o;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.name = "LogoutResult";
			info.type = new TASError().getClass();
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			// The cast assumes the envelope built a TASError for this slot; indices other than 0
			// are ignored.
			LogoutResult = (TASError) value; 
			break;
		}
	}

	public void register(SoapSerializationEnvelope envelope){
		envelope.addMapping("http://elecline.com/ELAS", "LogoutResponse", this.getClass());
		new TASError().register(envelope);
	}
}
