/*
 * A string key/value pair using the capitalised element names Key and Val under the KeyVal type
 * name, separate from KVPair's lower-case names. Index 0 is Key and index 1 is Val in all four
 * accessors.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class KeyVal extends BaseObject{
	public String Key;
	public String Val;
	
	@Override
	public Object getProperty(int index) {
		Object obj = null;
		switch(index){
			case 0:
				obj = Key;
				break;
			case 1:
				obj = Val;
				break;
		}
		return obj;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.name = "Key";
			info.type = new String().getClass();
			break;
		case 1:
			info.name = "Val";
			info.type = new String().getClass();
			break;
			
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// Indices above 1 are ignored, and each cast accepts only a String or null.
		switch(index){
		case 0:
			Key = (String) value;
			break;
		case 1:
			Val = (String) value;
			break;
		}
	}

	public void register(SoapSerializationEnvelope envelope){
		envelope.addMapping("http://elecline.com/ELAS", "KeyVal", this.getClass());
	}
}
