/*
 * Holds one customer's forwarding settings for an event group as a nine-field SOAP record. Each
 * field is read, written and described by index through getProperty, setProperty and
 * getPropertyInfo. register maps the XML type name to this class in a ksoap2 envelope. Indexes 0
 * to 8 must name the same field in all three switches and stay below getPropertyCount. An unknown
 * index is ignored on write and yields null on read.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TCustomerForwards extends BaseObject
{
	public int RecID;
	public int EventGroup;
	public String GroupName;
	public boolean AllowEmail;
	public boolean AllowSMS;
	public boolean AllowPEVS;
	public String ForwardEmailAddress;
	public String ForwardCellPhone;
	public String ForwardPEVS;
	/**
	 * Primitives are boxed on return, so index 0 gives an Integer and index 3 a Boolean.
	 */
	public Object getProperty(int propertyIndex)
	{
		Object propertyResult = null;
		switch (propertyIndex)
		{
			case 0:
				propertyResult = RecID;
				break;
			case 1:
				propertyResult = EventGroup;
				break;
			case 2:
				propertyResult = GroupName;
				break;
			case 3:
				propertyResult = AllowEmail;
				break;
			case 4:
				propertyResult = AllowSMS;
				break;
			case 5:
				propertyResult = AllowPEVS;
				break;
			case 6:
				propertyResult = ForwardEmailAddress;
				break;
			case 7:
				propertyResult = ForwardCellPhone;
				break;
			case 8:
				propertyResult = ForwardPEVS;
				break;
			default:
				break;
		}
		return propertyResult;
	}
	public int getPropertyCount()
	{
		// Must equal the number of cases in each switch, so a new field means raising this and
		// adding a case to all three.
		return 9;
	}
	public void setProperty(int index, Object value)
	{
		switch (index)
		{
			case 0:
				// value.toString() accepts either a boxed number or its text. A null value throws
				// NullPointerException, and text such as "12a" throws NumberFormatException.
				RecID = Integer.parseInt(value.toString());
				break;
			case 1:
				EventGroup = Integer.parseInt(value.toString());
				break;
			case 2:
				GroupName = (String)value;
				break;
			case 3:
				// The cast requires a String. parseBoolean gives true only for "true" in any
				// letter case, so "1", "yes" or null all become false.
				AllowEmail = Boolean.parseBoolean((String)value);
				break;
			case 4:
				AllowSMS = Boolean.parseBoolean((String)value);
				break;
			case 5:
				AllowPEVS = Boolean.parseBoolean((String)value);
				break;
			case 6:
				ForwardEmailAddress = (String)value;
				break;
			case 7:
				ForwardCellPhone = (String)value;
				break;
			case 8:
				ForwardPEVS = (String)value;
				break;
			default:
				break;
		}
	}
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		switch (index)
		{
			case 0:
				info.name = "RecID";
				info.type = int.class;
				break;
			case 1:
				info.name = "EventGroup";
				info.type = int.class;
				break;
			case 2:
				info.name = "GroupName";
				info.type = new String().getClass();
				break;
			case 3:
				info.name = "AllowEmail";
				info.type = new String().getClass();
				break;
			case 4:
				info.name = "AllowSMS";
				info.type = new String().getClass();
				break;
			case 5:
				info.name = "AllowPEVS";
				info.type = new String().getClass();
				break;
			case 6:
				info.name = "ForwardEmailAddress";
				info.type = new String().getClass();
				break;
			case 7:
				info.name = "ForwardCellPhone";
				info.type = new String().getClass();
				break;
			case 8:
				info.name = "ForwardPEVS";
				info.type = new String().getClass();
				break;
			default:
				break;
		}
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping("http://elecline.com/ELAS", "TCustomerForwards", this.getClass());

	}
}
