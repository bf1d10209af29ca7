/*
 * Holds an ID, a name, an account and a flag, mapped under the MS type name. The serializer
 * exchanges them by index 0 to 3, in the same order across all four accessors.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class MS extends BaseObject
{
	public int Id;
	public String Name;
	public String Account;
	public boolean VUPointEnabled;
	
	@Override
	public Object getProperty(int index) {
		Object o = null;
		switch(index){
		case 0:
			o = Id;
			break;
		case 1:
			o = Name;
			break;
		case 2:
			o = Account;
			break;
		case 3:
			// The boolean is boxed to a Boolean when it is returned.
			o = VUPointEnabled;
			break;
		}
		return o;
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.name = "Id";
			info.type = int.class;
			break;
		case 1:
			info.name = "Name";
			info.type = new String().getClass();
			break;
		case 2:
			info.name = "Account";
			info.type = new String().getClass();
			break;
		case 3:
			info.name = "VUPointEnabled";
			info.type = new String().getClass();
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			// Parsed from text, so "7" and the Integer 7 both give 7.
			Id = Integer.parseInt(value.toString());
			break;
		case 1:
			Name = (String) value;
			break;
		case 2:
			Account = (String) value;
			break;
		case 3:
			// Boolean.parseBoolean gives true only for "true" in any letter case; any other
			// string, or null, gives false. A non-String value throws ClassCastException at the
			// cast.
			VUPointEnabled = Boolean.parseBoolean((String)value);
			break;
			
		}
	}
	public void register(SoapSerializationEnvelope envelope){
		envelope.addMapping("http://elecline.com/ELAS", "MS", this.getClass());
	}
}
