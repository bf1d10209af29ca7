/*
 * Carries sign-up details as a SOAP complex type: seven text fields and one whole-number TZ field.
 * Indices 0 to 7 line up across getProperty, getPropertyInfo and setProperty, with
 * getPropertyCount giving 8, so adding a field means updating all four. Every text field goes
 * through a String cast, and only TZ is parsed. register maps just this type, because no field
 * needs a nested mapping.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SelfRegistrationInfo extends BaseObject
{
	public String email;
	public String password;
	public String fName;
	public String mName;
	public String lName;
	public String PID;
	public int TZ;
	public String companyName;
	
	public SelfRegistrationInfo(){}

	@Override
	public Object getProperty(int index)
	{
		// Index order sets element order; indices outside 0–7 give null.
		switch(index)
		{
			case 0:
				return email;
			case 1:
				return password;
			case 2:
				return fName;
			case 3:
				return mName;
			case 4:
				return lName;
			case 5:
				return PID;
			case 6:
				return TZ;
			case 7:
				return companyName;
		}
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		return 8;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
				info.name = "email";
				info.type = new String().getClass();
				break;				
			case 1:
				info.name = "password";
				info.type = new String().getClass();
				break;				
			case 2:
				info.name = "fName";
				info.type = new String().getClass();
				break;				
			case 3:
				info.name = "mName";
				info.type = new String().getClass();
				break;				
			case 4:
				info.name = "lName";
				info.type = new String().getClass();
				break;				
			case 5:
				info.name = "PID";
				info.type = new String().getClass();
				break;				
			case 6:
				info.name = "TZ";
				// Only index 6 is described as int; all the other fields are sent as String.
				info.type = int.class;
				break;				
			case 7:
				info.name = "companyName";
				info.type = new String().getClass();
				break;				
		}
	}

	@Override
	public void setProperty(int index, Object value)
	{
		switch(index)
		{
			case 0:
				// The text fields cast directly, so a non-String value throws ClassCastException.
				email = (String)value;
				break;
			case 1:
				password = (String)value;
				break;
			case 2:
				fName = (String)value;
				break;
			case 3:
				mName = (String)value;
				break;
			case 4:
				lName = (String)value;
				break;
			case 5:
				PID = (String)value;
				break;
			case 6:
				// Accepts a boxed Integer or numeric text such as "-5" (giving -5); non-numeric
				// text throws NumberFormatException.
				TZ = Integer.parseInt(value.toString());
				break;
			case 7:
				companyName = (String)value;
				break;
		}
	}
	
	public void register(SoapSerializationEnvelope envelope)
	{
        // No nested registration is needed, because every field is a String or an int.
        envelope.addMapping("http://elecline.com/ELAS", "SelfRegistrationInfo", this.getClass());
	}

}
