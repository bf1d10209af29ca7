/*
 * Holds one customer detail record exchanged through a SOAP envelope: login and contact text, a
 * UTC offset, nested collections of forwards, event groups, cameras and assigned entries, numeric
 * flag words, locator texts and a zware object. Unlike the state reply, its collections are
 * wrapper objects that arrive whole, so setProperty assigns each in one step instead of appending
 * elements. getProperty, getPropertyInfo and setProperty must keep the same index order. register
 * must run before parsing so the nested wrapper types resolve.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TCustomerDetails extends BaseObject
{

	public String CPLoginID;
	
	public String FirstName;
	public String MiddleName;
	public String LastName;
	public String Email;
	public String CellPhone;
	/**
	 * Kept as a double, so fractional offsets survive; setProperty parses it from text.
	 */
	public double UTCOffset;
	
	public ArrayOfTCustomerForwards Forwards;
	public ArrayOfTEventGroupInfo EventGroupsInfo;
	public ArrayOfTCPCamera Cameras;
	
	
	public int CPType;
	public String CPDescEncoding;
	public boolean bMLDescConvNeeded;	
	
	public int UserFlags;

	public String LocatorURL;
	public String LocatorAdvURL;
	public String LocatorUnavMsg;

	public int ExtraFlags;
	public int TZKey;
	public String ApiVersion;
	public ArrayOfMS AssignedMS;
	public boolean ZWaveHAPresent;
	public zware ZIPRInfo;

	/**
	 * Returns each field, boxed where it is primitive; indices outside 0 to 22 return null.
	 */
	@Override
	public Object getProperty( int index )
	{
		switch( index )
		{
			case 0:
				return CPLoginID;
			case 1:
				return FirstName;
			case 2:
				return MiddleName;
			case 3:
				return LastName;
			case 4:
				return Email;
			case 5:
				return CellPhone;
			case 6:
				return UTCOffset;
			case 7:
				return Forwards;
			case 8:
				return EventGroupsInfo;
			case 9:
				return Cameras;
			case 10:
				return CPType;
			case 11:
				return CPDescEncoding;
			case 12:
				return bMLDescConvNeeded;
			case 13:
				return UserFlags;
			case 14:
				return LocatorURL;
			case 15:
				return LocatorAdvURL;
			case 16:
				return LocatorUnavMsg;
			case 17:
				return ExtraFlags;
			case 18:
				return TZKey;
			case 19:
				return ApiVersion;
			case 20:
				return AssignedMS;
			case 21:
				return ZWaveHAPresent;
			case 22:
				return ZIPRInfo;
			default:
				return null;
		}
	}

	/**
	 * 23 slots, indices 0 through 22, matching the cases in all three switches.
	 */
	@Override
	public int getPropertyCount()
	{
		return 23;
	}

	@Override
	public void getPropertyInfo( int index, @SuppressWarnings("rawtypes") Hashtable hash, PropertyInfo property )
	{
		switch( index )
		{
			case 0:
				{
					property.name = "CPLoginID";
					property.type = new String( ).getClass( );
				}break;
			case 1:
				{
					property.name = "FirstName";
					property.type = new String( ).getClass( );
				}break;
			case 2:
				{
					property.name = "MiddleName";
					property.type = new String( ).getClass( );
				}break;
			case 3:
				{
					property.name = "LastName";
					property.type = new String( ).getClass( );
				}break;
			case 4:
				{
					property.name = "Email";
					property.type = new String( ).getClass( );
				}break;
		
			case 5:
				{
					property.name = "CellPhone";
					property.type = new String( ).getClass( );
				}break;
			case 6:
				{
					property.name = "UTCOffset";
					// Double.TYPE marks the slot as a primitive double, but setProperty still
					// parses it through toString.
					property.type = Double.TYPE;
				}break;
			
			
			case 7:
				{
					property.name = "Forwards";
					property.type = new ArrayOfTCustomerForwards( ).getClass( );
				}break;
			case 8:
				{
					property.name = "EventGroupsInfo";
					property.type = new ArrayOfTEventGroupInfo( ).getClass( );
				}break;
			case 9:
				{ 
					property.name = "Cameras";
					property.type = new ArrayOfTCPCamera( ).getClass( );
				}break;
			case 10:
				{
					property.name = "CPType";
					property.type = Integer.TYPE;
				}break;
			case 11:
				{
					property.name = "CPDescEncoding";
					property.type = new String( ).getClass( );
				}break;
			case 12:
				{
					// Declared as String like the other flags, so setProperty receives the text
					// and converts it with parseBoolean.
					property.name = "bMLDescConvNeeded";
					property.type = new String( ).getClass( );
				}break;
			case 13:
				{
					property.name = "UserFlags";
					property.type = Integer.TYPE;
				}break;
			case 14:
				{
					property.name = "LocatorURL";
					property.type = new String( ).getClass( );
				}break;
			case 15:
				{
					property.name = "LocatorAdvURL";
					property.type = new String( ).getClass( );
				}break;
			case 16:
				{
					property.name = "LocatorUnavMsg";
					property.type = new String( ).getClass( );
				}break;
			case 17:
				{
					property.name = "ExtraFlags";
					property.type = Integer.TYPE;
				}break;
			case 18:
				{
					property.name = "TZKey";
					property.type = Integer.TYPE;
				}break;
			case 19:
				{
					property.name = "ApiVersion";
					property.type = new String( ).getClass( );
				}break;
			case 20:
				{
					property.name = "AssignedMS";
					property.type = new ArrayOfMS( ).getClass( );
				}break;
			case 21:
				{
					property.name = "ZWaveHAPresent";
					property.type = new String( ).getClass( );
				}break;
			case 22:
				{
					property.name = "ZIPRInfo";
					property.type = new zware( ).getClass( );
				}break;
			default:
				break;
		}
	}

	/**
	 * Each cast assumes the value has the class that getPropertyInfo declared for its slot; a
	 * mismatch throws ClassCastException. There is no default case, so an index past 22 is
	 * ignored.
	 */
	@Override
	public void setProperty( int index, Object val )
	{
		switch( index )
		{
			case 0:
				{
					CPLoginID = (String)val;
				}break;
			case 1:
				{
					FirstName = (String)val;
				}break;
			case 2:
				{
					MiddleName = (String)val;
				}break;
			case 3:
				{
					LastName = (String)val;
				}break;
			case 4:
				{
					Email = (String)val;
				}break;
			case 5:
				{
					CellPhone = (String)val;
				}break;
			case 6:
				{
					// Parses the value's text, so "5.5" gives 5.5 and "-3" gives -3.0; null throws
					// NullPointerException and non-numeric text throws NumberFormatException.
					UTCOffset = Double.parseDouble( val.toString( ) );
				}break;
			case 7:
				{
					// The whole wrapper is replaced, so a second parse into the same instance
					// drops the earlier collection rather than merging with it.
					Forwards = (ArrayOfTCustomerForwards)val;
				}break;
			case 8:
				{
					EventGroupsInfo = (ArrayOfTEventGroupInfo)val;
				}break;
			case 9:
				{
					Cameras = (ArrayOfTCPCamera)val;
				}break;
			case 10:
				{
					CPType = Integer.parseInt( val.toString( ) );
				}break;
			case 11:
				{
					CPDescEncoding = (String)val;
				}break;
			case 12:
				{
					// Only "true" in any letter case gives true; null or any other text gives
					// false.
					bMLDescConvNeeded = Boolean.parseBoolean( (String)val );
				}break;
			case 13:
				{
					UserFlags = Integer.parseInt( val.toString( ) );
				}break;
			case 14:
				{
					LocatorURL = (String)val;
				}break;
			case 15:
				{
					LocatorAdvURL = (String)val;
				}break;
			case 16:
				{
					LocatorUnavMsg = (String)val;
				}break;
			case 17:
				{
					ExtraFlags = Integer.parseInt( val.toString( ) );
				}break;
			case 18:
				{
					TZKey = Integer.parseInt( val.toString( ) );
				}break;
			case 19:
				{
					ApiVersion = (String)val;
				}break;
			case 20:
				{
					AssignedMS = (ArrayOfMS)val;
				}break;
			case 21:
				{
					ZWaveHAPresent = Boolean.parseBoolean( (String)val );
				}break;
			case 22:
				{
					ZIPRInfo = (zware)val;
				}break;
		}
		
		
	}

    /**
     * Maps this class, then each nested wrapper type and the zware type, on the envelope. A type
     * left out here is not mapped to its class when its elements are parsed.
     */
    public void register(SoapSerializationEnvelope envelope)
    {
    	envelope.addMapping( "http://elecline.com/ELAS", "TCustomerDetails",getClass( ) );
    	new ArrayOfTCustomerForwards().register(envelope);
    	new  ArrayOfTEventGroupInfo().register(envelope);
		new  ArrayOfTCPCamera().register(envelope);
		new ArrayOfMS().register( envelope );
		new zware().register(envelope);
    }

}
