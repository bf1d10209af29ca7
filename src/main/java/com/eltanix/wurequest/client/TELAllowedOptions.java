/*
 * Carries the feature flags, a panel count and a SoapDate timestamp as an eight-property SOAP
 * record, accessed by index. Booleans are declared as String in getPropertyInfo and parsed from
 * text in setProperty. LastUpdate is handed over as an already-built SoapDate object.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TELAllowedOptions extends BaseObject
{
	public boolean IsThereValidLicense;
	public boolean IsVideoAllowed;
	public boolean IsSMSSendingAllowed;
	public boolean IsHomeAutomationAllowed;
	public int ControlPanelsAllowed;
	public SoapDate LastUpdate;
	public boolean IsLocatorEnabled;
	public boolean SelfRegistrationEn;
	public Object getProperty(int propertyIndex)
	{
		Object propertyResult = null;
		switch (propertyIndex)
		{
			case 0:
				propertyResult = IsThereValidLicense;
				break;
			case 1:
				propertyResult = IsVideoAllowed;
				break;
			case 2:
				propertyResult = IsSMSSendingAllowed;
				break;
			case 3:
				propertyResult = IsHomeAutomationAllowed;
				break;
			case 4:
				propertyResult = ControlPanelsAllowed;
				break;
			case 5:
				propertyResult = LastUpdate;
				break;
			case 6:
				propertyResult = IsLocatorEnabled;
				break;
			case 7:
				propertyResult = SelfRegistrationEn;
				break;
			default:
				break;
		}
		return propertyResult;
	}
	public int getPropertyCount()
	{
		return 8;
	}
	public void setProperty(int index, Object value)
	{
		switch (index)
		{
			case 0:
				IsThereValidLicense = Boolean.parseBoolean((String)value);
				break;
			case 1:
				IsVideoAllowed = Boolean.parseBoolean((String)value);
				break;
			case 2:
				IsSMSSendingAllowed = Boolean.parseBoolean((String)value);
				break;
			case 3:
				IsHomeAutomationAllowed = Boolean.parseBoolean((String)value);
				break;
			case 4:
				// Integer.parseInt on the text form: "4" gives 4, while "four" throws
				// NumberFormatException.
				ControlPanelsAllowed = Integer.parseInt(value.toString());
				break;
			case 5:
				// A plain cast, not a parse, so the envelope must already have built a SoapDate
				// here. Any other object type throws ClassCastException.
				LastUpdate = (SoapDate)value;
				break;
			case 6:
				IsLocatorEnabled = Boolean.parseBoolean((String)value);
				break;
			case 7:
				SelfRegistrationEn = Boolean.parseBoolean((String)value);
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
				info.name = "IsThereValidLicense";
				// Booleans are described as String so they travel as text, matching the String
				// cast in setProperty.
				info.type = new String().getClass();
				break;
			case 1:
				info.name = "IsVideoAllowed";
				info.type = new String().getClass();
				break;
			case 2:
				info.name = "IsSMSSendingAllowed";
				info.type = new String().getClass();
				break;
			case 3:
				info.name = "IsHomeAutomationAllowed";
				info.type = new String().getClass();
				break;
			case 4:
				info.name = "ControlPanelsAllowed";
				info.type = int.class;
				break;
			case 5:
				info.name = "LastUpdate";
				info.type = new SoapDate().getClass();
				break;
			case 6:
				info.name = "IsLocatorEnabled";
				info.type = new String().getClass();
				break;
			case 7:
				info.name = "SelfRegistrationEn";
				info.type = new String().getClass();
				break;
			default:
				break;
		}
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping("http://elecline.com/ELAS", "TELAllowedOptions", this.getClass());

		// Registers the nested date type on the same envelope so LastUpdate elements map to
		// SoapDate. One register call on this class covers both types.
		new SoapDate().register(envelope);
	}

}
