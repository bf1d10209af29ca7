/*
 * Reply to the extended logout: a single error status at index 0. register maps this class and the
 * nested error type, so the envelope can build the status object when parsing.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class LogoutExResponse extends BaseObject
{
	public TASError LogoutExResult;


	@Override
	public Object getProperty(int index) {
		// Any index other than 0 returns null here, and setProperty ignores it.
		Object o = null;
		switch(index){
		case 0:
			o = LogoutExResult;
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
			info.name = "LogoutExResult";
			info.type = new TASError().getClass();
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			LogoutExResult = (TASError) value;
			break;
		}
	}

	public void register(SoapSerializationEnvelope envelope){
		envelope.addMapping("http://elecline.com/ELAS", "LogoutExResponse", this.getClass());
		new TASError().register(envelope);
	}
}
