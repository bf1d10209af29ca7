/*
 * A key/value pair of strings with the lower-case element names key and val, mapped under the
 * KVPair type name. The serializer reads and writes index 0 as key and index 1 as val.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class KVPair extends BaseObject{
	public String key ;
	public String val ;

	@Override
	public Object getProperty(int index) {
		Object obj = null;
		switch(index){
		case 0:
			obj = key;
			break;
		case 1:
			obj = val;
			break;
		}
		return obj;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable hashtable,
			PropertyInfo pi) {
		switch(index){
		case 0:
			pi.name = "key";
			// new String().getClass() evaluates to String.class.
			pi.type = new String().getClass();
			break;
		case 1:
			pi.name = "val";
			pi.type = new String().getClass();
			break;
		}
		
	}

	@Override
	public void setProperty(int index, Object obj) {
		switch(index){
		case 0:
			// The cast accepts only a String or null; any other value type throws
			// ClassCastException.
			key = (String) obj;
			break;
		case 1:
			val = (String) obj;
			break;
		}
	}
	public void register(SoapSerializationEnvelope envelope){
		envelope.addMapping("http://elecline.com/ELAS", "KVPair", this.getClass());
	}
}
