/*
 * Holds one zone from a state reply: identity, type, status, a trouble flag, partition
 * association, a device serial text and camera info, all exchanged through the same index slots.
 * The nested types resolve only after register has mapped them on the envelope.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TCPZone extends BaseObject
{

	public String PartAssociationCSV;

	public int ID;
	public String Name;
	public TZoneType ZoneType;
	public TZStatus Status;
	public boolean Trouble;

	public PartAssoc Part;
	public String RegDevSN;
	
	public PIRCamInfo PirCam;

	@Override
	public Object getProperty( int index )
	{
		switch( index )
		{
			case 0:
				return PartAssociationCSV;
			case 1:
				return ID;
			case 2:
				return Name;
			case 3:
				return ZoneType;
			case 4:
				return Status;
			case 5:
				return Trouble;
			case 6:
				return Part;
			case 7:
				return RegDevSN;
			case 8:
				return PirCam;
			default:
				return null;
		}
	}

	/**
	 * Nine slots, indices 0 through 8. Adding a field means raising this count and adding a case
	 * at the same index in all three switches.
	 */
	@Override
	public int getPropertyCount()
	{
		return 9;
	}

	@Override
	public void getPropertyInfo( int index, @SuppressWarnings("rawtypes") Hashtable hash, PropertyInfo property )
	{
		switch( index )
		{
			case 0:
				{
					property.name = "PartAssociationCSV";
					property.type = new String( ).getClass( );
				}break;
			case 1:
				{
					property.name = "ID";
					property.type = Integer.TYPE;
				}break;
			case 2:
				{
					property.name = "Name";
					property.type = new String( ).getClass( );
				}break;
			case 3:
				{
					property.name = "ZoneType";
					property.type = new TZoneType( ).getClass( );
				}break;
			case 4:
				{
					property.name = "Status";
					property.type = new TZStatus( ).getClass( );
				}break;
			case 5:
				{
					// Declared as String, so the raw text reaches setProperty, where only "true"
					// in any letter case becomes true.
					property.name = "Trouble";
					property.type = new String( ).getClass( );
				}break;
			case 6:
				{
					property.name = "Part";
					property.type = new PartAssoc( ).getClass( );
				}break;
			case 7:
				{
					property.name = "RegDevSN";
					property.type = new String( ).getClass( );
				}break;
			case 8:
				{
					property.name = "PirCam";
					property.type = new PIRCamInfo( ).getClass( );
				}break;
			// An unknown index leaves the PropertyInfo unchanged, because this default has no
			// statements.
			default:
		}
	}
	
	@Override
	public void setProperty( int index, Object val )
	{	
		switch( index )
		{
			case 0:
				{
					PartAssociationCSV = (String)val;
				}break;
			case 1:
				{
					ID = Integer.parseInt( val.toString( ) );
				}break;
			case 2:
				{
					Name = (String)val;
				}break;
			case 3:
				{
					ZoneType = (TZoneType)val;
				}break;
			case 4:
				{
					Status = (TZStatus)val;
				}break;
			case 5:
				{
					// A null value gives false; a value that is not a String fails the cast with
					// ClassCastException.
					Trouble = Boolean.parseBoolean( (String)val );
				}break;
			case 6:
				{
					Part = (PartAssoc)val;
				}break;
			case 7:
				{
					RegDevSN = (String)val;
				}break;
			case 8:
				{
					PirCam = (PIRCamInfo)val;
				}
		}
	}

	/**
	 * Registers the zone type, zone status, partition association and camera info types, so that
	 * each zone in a reply decodes into typed objects.
	 */
	public void register( SoapSerializationEnvelope envelope )
	{
		envelope.addMapping( "http://elecline.com/ELAS", "TCPZone", getClass( ) );
		new TZoneType().register(envelope);
		new TZStatus().register(envelope);
		new PartAssoc().register(envelope);
		new PIRCamInfo().register( envelope );
	}

}
