/*
 * Holds a from/to hour and minute pair and seven day-of-week flags as an eleven-property SOAP
 * record. Indexes 0 to 3 are HourFrom, MinuteFrom, HourTo and MinuteTo, and 4 to 10 are Sun
 * through Sat in order. All three switches must keep this same index-to-field mapping.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class THADeviceScheduling extends BaseObject
{
	public int HourFrom;
	public int MinuteFrom;
	public int HourTo;
	public int MinuteTo;
	public boolean Sun;
	public boolean Mon;
	public boolean Tue;
	public boolean Wed;
	public boolean Thu;
	public boolean Fri;
	public boolean Sat;
	/**
	 * Returns an Integer for 0 to 3 and a Boolean for 4 to 10. For example, index 4 gives Sun,
	 * index 10 gives Sat, and 11 gives null.
	 */
	public Object getProperty(int propertyIndex)
	{
		Object propertyResult = null;
		switch (propertyIndex)
		{
			case 0:
				propertyResult = HourFrom;
				break;
			case 1:
				propertyResult = MinuteFrom;
				break;
			case 2:
				propertyResult = HourTo;
				break;
			case 3:
				propertyResult = MinuteTo;
				break;
			case 4:
				propertyResult = Sun;
				break;
			case 5:
				propertyResult = Mon;
				break;
			case 6:
				propertyResult = Tue;
				break;
			case 7:
				propertyResult = Wed;
				break;
			case 8:
				propertyResult = Thu;
				break;
			case 9:
				propertyResult = Fri;
				break;
			case 10:
				propertyResult = Sat;
				break;
			default:
				break;
		}
		return propertyResult;
	}
	public int getPropertyCount()
	{
		return 11;
	}
	/**
	 * The annotation silences the warning for the raw Hashtable parameter.
	 */
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		switch (index)
		{
			case 0:
				info.name = "HourFrom";
				info.type = int.class;
				break;
			case 1:
				info.name = "MinuteFrom";
				info.type = int.class;
				break;
			case 2:
				info.name = "HourTo";
				info.type = int.class;
				break;
			case 3:
				info.name = "MinuteTo";
				info.type = int.class;
				break;
			case 4:
				// Days are described as String and parsed back to boolean in setProperty, so these
				// entries and those cases must change together.
				info.name = "Sun";
				info.type = new String().getClass();
				break;
			case 5:
				info.name = "Mon";
				info.type = new String().getClass();
				break;
			case 6:
				info.name = "Tue";
				info.type = new String().getClass();
				break;
			case 7:
				info.name = "Wed";
				info.type = new String().getClass();
				break;
			case 8:
				info.name = "Thu";
				info.type = new String().getClass();
				break;
			case 9:
				info.name = "Fri";
				info.type = new String().getClass();
				break;
			case 10:
				info.name = "Sat";
				info.type = new String().getClass();
				break;
			default:
				break;
		}
	}
	public void setProperty(int index, Object value)
	{
		switch (index)
		{
			case 0:
				// No range check is applied: any parsable integer is stored, so an hour of 25 or a
				// minute of -1 is kept as sent.
				HourFrom = Integer.parseInt(value.toString());
				break;
			case 1:
				MinuteFrom = Integer.parseInt(value.toString());
				break;
			case 2:
				HourTo = Integer.parseInt(value.toString());
				break;
			case 3:
				MinuteTo = Integer.parseInt(value.toString());
				break;
			case 4:
				// Only "true" in any letter case yields true, so "1" or "yes" leave the day false.
				Sun = Boolean.parseBoolean((String)value);
				break;
			case 5:
				Mon = Boolean.parseBoolean((String)value);
				break;
			case 6:
				Tue = Boolean.parseBoolean((String)value);
				break;
			case 7:
				Wed = Boolean.parseBoolean((String)value);
				break;
			case 8:
				Thu = Boolean.parseBoolean((String)value);
				break;
			case 9:
				Fri = Boolean.parseBoolean((String)value);
				break;
			case 10:
				Sat = Boolean.parseBoolean((String)value);
				break;
			default:
				break;
		}
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping("http://elecline.com/ELAS", "THADeviceScheduling", this.getClass());

	}

}
