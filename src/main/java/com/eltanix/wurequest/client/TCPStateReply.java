/*
 * Holds one state reply that the ksoap2 serializer moves to and from a SOAP envelope: zone and
 * user lists, system status, a set of status flags, device lists and partition data. When reading,
 * the serializer asks getPropertyCount for the number of slots and getPropertyInfo for each slot's
 * element name and class, then passes each decoded value to setProperty. When writing, it reads
 * the slots back through getProperty. All four index-based methods must therefore agree slot for
 * slot. register must run on the envelope before parsing, so that the reply and every nested type
 * resolve to these classes.
 */
package com.eltanix.wurequest.client;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TCPStateReply extends BaseObject
{

	/**
	 * Zones, Users, HADevices, DevCollection and Partitions stay null until their first element
	 * arrives, so a reply without any of them leaves the field null rather than an empty list.
	 */
	public ArrayList<TCPZone> Zones;
	public ArrayList<TCPUser> Users;
	public TSysStatus SysStat;
	public boolean SystemReady;
	public boolean Trouble;
	public int BellStat;
	public boolean AlmPend;
	public boolean BatLow;
	public boolean AcLost;
	public boolean HAEnabled;
	public boolean ChimeStatus;
	public boolean LogCleared; 
	public boolean BellOn;

	public ArrayList<THADevice> HADevices;

	public ArrayList<TCPDevCol> DevCollection;

	public int ExitDelayTO;
	public ArrayList<PartStsOrCtrl> Partitions;

	public boolean ArmNotAllowed;
	public boolean DisarmNotAllowed;

	/**
	 * Returns the field at a slot index, with boolean and int fields boxed; any index outside 0 to
	 * 18 yields null.
	 */
	@Override
	public Object getProperty( int index )
	{
		switch( index )
		{
			case 0:
				return Zones;
			case 1:
				return Users;
			case 2:
				return SysStat;
			case 3:
				return SystemReady;
			case 4:
				return Trouble;
			case 5:
				return BellStat;
			case 6:
				return AlmPend;
			case 7:
				return BatLow;
			case 8:
				return AcLost;
			case 9:
				return HAEnabled;
			case 10:
				return ChimeStatus;
			case 11:
				return LogCleared;
			case 12:
				return BellOn;
			case 13:
				return HADevices;
			case 14:
				return DevCollection;
			case 15:
				return ExitDelayTO;
			case 16:
				return Partitions;
			case 17:
				return ArmNotAllowed;
			case 18:
				return DisarmNotAllowed;
			default:
				return null;
		}

	}

	/**
	 * Must equal the number of slots the three switch methods handle: 19 means indices 0 through
	 * 18.
	 */
	@Override
	public int getPropertyCount()
	{
		return 19;
	}

	/**
	 * For list slots the type given is the element class, not ArrayList, so each repeated element
	 * is decoded on its own and passed to setProperty. Boolean flags are declared as String, so
	 * their text reaches setProperty unconverted. new X().getClass() gives the same Class as
	 * X.class and needs each type's no-argument constructor.
	 */
	@Override
	public void getPropertyInfo( int index, @SuppressWarnings("rawtypes") Hashtable hash, PropertyInfo property )
	{
		switch( index )
		{
			case 0:
			{
				property.name = "Zones";
				property.type = new TCPZone( ).getClass( );
			}break;
			case 1:
			{
				property.name = "Users";
				property.type = new TCPUser( ).getClass( );
			}break;
			case 2:
			{
				property.name = "SysStat";
				property.type = new TSysStatus( ).getClass( );
			}break;
			case 3:
			{
				property.name = "SystemReady";
				property.type = new String( ).getClass( );
			}break;
			case 4:
			{
				property.name = "Trouble";
				property.type = new String( ).getClass( );
			}break;
			case 5:
			{
				property.name = "BellStat";
				property.type = Integer.TYPE;
			}break;
			case 6:
			{
				property.name = "AlmPend";
				property.type = new String( ).getClass( );
			}break;
			case 7:
			{
				property.name = "BatLow";
				property.type = new String( ).getClass( );
			}break;
			case 8:
			{
				property.name = "AcLost";
				property.type = new String( ).getClass( );
			}break;
			case 9:
			{
				property.name = "HAEnabled";
				property.type = new String( ).getClass( );
			}break;
			case 10:
			{
				property.name = "ChimeStatus";
				property.type = new String( ).getClass( );
			}break;
			case 11:
			{
				property.name = "LogCleared";
				property.type = new String( ).getClass( );
			}break;
			case 12:
			{
				property.name = "BellOn";
				property.type = new String( ).getClass( );
			}break;
			case 13:
			{
				property.name = "HADevices";
				property.type = new THADevice( ).getClass( );
			}break;
			case 14:
			{
				property.name = "DevCollection";
				property.type = new TCPDevCol( ).getClass( );
			}break;
			case 15:
			{
				property.name = "ExitDelayTO";
				property.type = Integer.TYPE;
			}break;
			case 16:
			{
				property.name = "Partitions";
				property.type = new PartStsOrCtrl( ).getClass( );
			}break;
			case 17:
			{
				property.name = "ArmNotAllowed";
				property.type = new String( ).getClass( );
			}break;
			case 18:
			{
				property.name = "DisarmNotAllowed";
				property.type = new String( ).getClass( );
			}break;
			default:
				break;
		}

	}

	@Override
	public void setProperty( int index, Object val )
	{
		// List properties arrive one element at a time and are appended
		switch( index )
		{
			case 0:
			{
				// Nothing clears these lists, so parsing into the same instance a second time
				// appends to the earlier elements.
				if( Zones == null )
					Zones = new ArrayList<TCPZone>( );
				Zones.add( (TCPZone)val );
			}break;
			case 1:
			{
				if( Users == null )
					Users = new ArrayList<TCPUser>( );
				Users.add( (TCPUser)val );
			}break;
			case 2:
			{
				SysStat = (TSysStatus)val;
			}break;
			case 3:
			{
				// Boolean.parseBoolean gives true only for the text "true" in any letter case;
				// "1", an empty string or null all give false, and a non-String value fails the
				// cast.
				SystemReady = Boolean.parseBoolean( (String)val );
			}break;
			case 4:
			{
				Trouble = Boolean.parseBoolean( (String)val );
			}break;
			case 5:
			{
				// Uses toString rather than a cast, so a boxed number or its text both parse: "3"
				// gives 3. A null value throws NullPointerException and non-numeric text throws
				// NumberFormatException.
				BellStat = Integer.parseInt( val.toString( ) );
			}break;
			case 6:
			{
				AlmPend = Boolean.parseBoolean( (String)val );
			}break;
			case 7:
			{
				BatLow = Boolean.parseBoolean( (String)val );
			}break;
			case 8:
			{
				AcLost = Boolean.parseBoolean( (String)val );
			}break;
			case 9:
			{
				HAEnabled = Boolean.parseBoolean( (String)val );
			}break;
			case 10:
			{
				ChimeStatus = Boolean.parseBoolean( (String)val );
			}break;
			case 11:
			{
				LogCleared = Boolean.parseBoolean( (String)val );
			}break;
			case 12:
			{
				BellOn = Boolean.parseBoolean( (String)val );
			}break;
			case 13:
			{

				if( HADevices == null )
					HADevices = new ArrayList<THADevice>( );
				HADevices.add( (THADevice)val );
			}break;
			case 14:
			{
				if( DevCollection == null )
					DevCollection = new ArrayList<TCPDevCol>( );
				DevCollection.add( (TCPDevCol)val );
			}break;
			case 15:
			{
				ExitDelayTO = Integer.parseInt( val.toString( ) );
			}break;
			case 16:
			{
				if( Partitions == null )
					Partitions = new ArrayList<PartStsOrCtrl>( );

				Partitions.add( (PartStsOrCtrl)val );

			}break;
			case 17:
			{
				ArmNotAllowed = Boolean.parseBoolean( (String)val );
			}break;
			case 18:
			{
				DisarmNotAllowed = Boolean.parseBoolean( (String)val );
			}break;
			default:
				break;
		}

	}

	/**
	 * Maps the reply's XML type name in this namespace to this class, then registers each nested
	 * type in turn, so one call on an envelope covers the whole tree of types the reply contains.
	 */
	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping( "http://elecline.com/ELAS", "TCPStateReply", getClass( )  );
		new TCPZone().register(envelope);
		new TCPUser().register(envelope);
		new TSysStatus().register(envelope);
		new THADevice().register(envelope);
		new TCPDevCol().register(envelope);
		new PartStsOrCtrl().register(envelope);
	}

}
