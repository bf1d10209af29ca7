/*
 * Represents an alert as nine indexed properties for SOAP serialization under the ELAS namespace.
 * getProperty, getPropertyInfo and setProperty share one index order, from 0 for PanelUserId
 * through 8 for PartAssociationCSV. A new field must therefore take the same index in all three
 * methods, and getPropertyCount must be raised to match. register maps the Alert element and then
 * the ArrayOfAlertGroup type used by both group lists.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Alert extends BaseObject {
	
	public int PanelUserId;
	public int Id;
	public String Contact;
	public String Email;
	public String Phone;
	public ArrayOfAlertGroup ActiveGroupsPerEmail;
	public ArrayOfAlertGroup ActiveGroupsPerSMS;
	public String LangId;
	public String PartAssociationCSV;
	
	public Alert() {
		super();
	}

	/**
	 * The int fields are boxed on return, and an index outside 0 to 8 yields null.
	 */
	@Override
	public Object getProperty(int index) {
		Object obj = null;
		switch(index) {
			case 0: obj = PanelUserId; break;
			case 1: obj = Id; break;
			case 2: obj = Contact; break;
			case 3: obj = Email; break;
			case 4: obj = Phone; break;
			case 5: obj = ActiveGroupsPerEmail; break;
			case 6: obj = ActiveGroupsPerSMS; break;
			case 7: obj = LangId; break;
			case 8: obj = PartAssociationCSV; break;
		}
		return obj;
	}

	@Override
	public int getPropertyCount() {
		return 9;
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable table, PropertyInfo info)  {
		switch(index) {
			case 0: info.name = "PanelUserId"; info.type = int.class; break;
			case 1: info.name = "Id"; info.type = int.class; break;
			case 2: info.name = "Contact"; info.type = PropertyInfo.STRING_CLASS; break;
			case 3: info.name = "Email"; info.type = PropertyInfo.STRING_CLASS; break;
			case 4: info.name = "Phone"; info.type = PropertyInfo.STRING_CLASS; break;
			case 5: info.name = "ActiveGroupsPerEmail"; info.type = new ArrayOfAlertGroup().getClass(); break;
			case 6: info.name = "ActiveGroupsPerSMS"; info.type = new ArrayOfAlertGroup().getClass(); break;
			case 7: info.name = "LangId"; info.type = PropertyInfo.STRING_CLASS; break;
			case 8: info.name = "PartAssociationCSV"; info.type = PropertyInfo.STRING_CLASS; break;
		}
	}
	
	/**
	 * The two int fields are parsed from the value's string form, so both an Integer and a text
	 * value work; null throws NullPointerException and non-numeric text throws
	 * NumberFormatException. String and list fields are cast directly, and an unknown index is
	 * ignored.
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index) {
			case 0: this.PanelUserId = Integer.parseInt(value.toString()); break;
			case 1: this.Id = Integer.parseInt(value.toString()); break;
			case 2: this.Contact = (String) value; break;
			case 3: this.Email = (String) value; break;
			case 4: this.Phone = (String) value; break;
			case 5: this.ActiveGroupsPerEmail = (ArrayOfAlertGroup) value; break;
			case 6: this.ActiveGroupsPerSMS = (ArrayOfAlertGroup) value; break;
			case 7: this.LangId = (String) value; break;
			case 8: this.PartAssociationCSV = (String) value; break;
		}
	}
	
	/**
	 * Registering ArrayOfAlertGroup also registers AlertGroup through its own register method.
	 */
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", "Alert", this.getClass());
		new ArrayOfAlertGroup().register(envelope);
	}

}
