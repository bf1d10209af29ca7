/*
 * Holds one user record from a state reply, read and written slot by slot through the same four
 * index methods. The user type is handled by its own marshal, and the partition association
 * arrives as a nested object.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TCPUser extends BaseObject
{

	public String PartAssociationCSV;
	public int ID;
	public String Name;
	public TCPUserType UserType;
	public String PassCode;
	public PartAssoc Part;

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
				return UserType;
			case 4:
				return PassCode;
			case 5:
				return Part;
			default:
				return null;
		}

	}

	/**
	 * Six slots, indices 0 through 5, matching the switch cases in the other three methods.
	 */
	@Override
	public int getPropertyCount()
	{
		return 6;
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
				property.name = "UserType";
				property.type = new TCPUserType( ).getClass( );
			}break;
			case 4:
			{
				property.name = "PassCode";
				property.type = new String( ).getClass( );
			}break;
			case 5:
			{
				property.name = "Part";
				property.type = new PartAssoc( ).getClass( );
			}break;
			default:
				break;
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
				// Accepts either a boxed number or its text, so "12" gives 12; a null value throws
				// NullPointerException.
				ID = Integer.parseInt( val.toString( ) );
			}break;
			case 2:
			{
				Name = (String)val;
			}break;
			case 3:
			{
				UserType = (TCPUserType)val;
			}break;
			case 4:
			{
				PassCode = (String)val;
			}break;
			case 5:
			{
				Part = (PartAssoc)val;
			}break;
			default:
				break;
		}

	}

	/**
	 * The state reply's register calls this, so users resolve whenever that reply does. It also
	 * registers the marshal for the user type and the nested partition type.
	 */
	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping( "http://elecline.com/ELAS", "TCPUser", getClass( ) );
		new TCPUserType().register(envelope);
		new PartAssoc().register(envelope);
	}

}
