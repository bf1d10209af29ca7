/*
 * Carries the reply of the AddNewAlert call as an indexed SOAP object: the TASError result at
 * index 0 and alertId at index 1. getProperty, getPropertyInfo and setProperty must keep this same
 * index order. register maps the response element name, then the TASError type, in the same
 * envelope.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * AddNewAlert Response Marshal Object
 */
public class AddNewAlertResponse extends BaseObject {

	public TASError AddNewAlertResult;
	public int alertId;
	
	public AddNewAlertResponse() {
		super();
	}

	@Override
	public Object getProperty(int index) {
		Object obj = null;
		
		switch(index) {
			case 0: obj = AddNewAlertResult; break;
			case 1: obj = alertId; break;
		}
		
		return obj;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable table, PropertyInfo info) {
		switch(index) {
			case 0: info.name = "AddNewAlertResult"; info.type = new TASError().getClass(); break;
			case 1: info.name = "alertId"; info.type = int.class; break;
		}
	}

	/**
	 * alertId is parsed from the value's string form, so an Integer or text both work; non-numeric
	 * text throws NumberFormatException and null throws NullPointerException.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index) {
			case 0: this.AddNewAlertResult = (TASError) value; break;
			case 1: this.alertId = Integer.parseInt(value.toString()); break;
		}
	}
	
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "AddNewAlertResponse", this.getClass());
		new TASError().register(envelope);
	}

}
