/*
 * Carries one entry's ID, its arm, ready and alarm states and a nested group list as a SOAP
 * complex type. Indices 0 to 4 line up across getProperty, getPropertyInfo and setProperty, with
 * getPropertyCount giving 5. The three state fields use the text marshals, and Groups is its own
 * complex type. register maps this type and then registers each nested type, so one call prepares
 * the envelope for the whole tree.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class PartStsOrCtrl extends BaseObject
{
	public int ID;
	public PartArmState ArmedState;
	public PartReadyState ReadyState;
	public PartAlarmState AlarmState;
	public ArrayOfGroupStsOrCtrl Groups;
	
	public PartStsOrCtrl(){}

	@Override
	public Object getProperty(int index)
	{
		// Index order here fixes the element order; indices 0–4 must match getPropertyInfo and
		// setProperty.
		switch(index)
		{
			case 0:
				return ID;
			case 1:
				return ArmedState;
			case 2:
				return ReadyState;
			case 3:
				return AlarmState;
			case 4:
				return Groups;
		}
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		return 5;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
				info.name = "ID";
				info.type = int.class;
				break;				
			case 1:
				info.name = "ArmedState";
				// Describing the field by its marshal class lets the serializer write it as plain
				// text through that marshal.
				info.type = new PartArmState().getClass();
				break;				
			case 2:
				info.name = "ReadyState";
				info.type = new PartReadyState().getClass();
				break;				
			case 3:
				info.name = "AlarmState";
				info.type = new PartAlarmState().getClass();
				break;				
			case 4:
				info.name = "Groups";
				info.type = new ArrayOfGroupStsOrCtrl().getClass();
				break;				
		}
		
	}

	@Override
	public void setProperty(int index, Object value)
	{
		switch(index)
		{
			case 0:
				// Accepts a boxed Integer or numeric text; "7" gives 7, and non-numeric text
				// throws NumberFormatException.
				ID = Integer.parseInt(value.toString());
				break;
			case 1:
				// The cast expects an object the envelope has already built as PartArmState, which
				// depends on register having mapped that type; any other object throws
				// ClassCastException.
				ArmedState = (PartArmState)value;
				break;
			case 2:
				ReadyState = (PartReadyState)value;
				break;
			case 3:
				AlarmState = (PartAlarmState)value;
				break;
			case 4:
				Groups = (ArrayOfGroupStsOrCtrl)value;
				break;
		}
		
	}

	public void register(SoapSerializationEnvelope envelope)
	{
        envelope.addMapping("http://elecline.com/ELAS", "PartStsOrCtrl", this.getClass());
        // Nested types are registered here so the caller needs only this one register call to
        // parse or write the whole structure.
        new PartArmState().register(envelope);
        new PartReadyState().register(envelope);
        new PartAlarmState().register(envelope);
        new ArrayOfGroupStsOrCtrl().register(envelope);
	}
}
