/*
 * Pairs a numeric group ID with a GroupState, which the serializer reaches at index 0 and index 1.
 * register also registers GroupState, whose marshal reads and writes the text of the State
 * element.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GroupStsOrCtrl extends BaseObject{
	public int ID ;
	public GroupState State ;

	@Override
	public Object getProperty(int index) {
		Object obj = null;
		switch(index){
		case 0:
			obj = ID;
			break;
		case 1:
			obj = State;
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
			pi.name = "ID";
			pi.type = int.class;
			break;
		case 1:
			pi.name = "State";
			pi.type = new GroupState().getClass();
			break;
		}
		
	}

	@Override
	public void setProperty(int index, Object obj) {
		switch(index){
		case 0:
			// Parsed from the value's text, so "12" and the Integer 12 both give 12. Other text
			// throws NumberFormatException.
			ID = Integer.parseInt(obj.toString());
			break;
		case 1:
			State = (GroupState) obj;
			break;
		}
	}
	
	
	public void register(SoapSerializationEnvelope envelope){
		envelope.addMapping("http://elecline.com/ELAS", "GroupStsOrCtrl", this.getClass());
		new GroupState().register(envelope);
	}
}
