/*
 * Holds seven camera settings (four whole numbers and two flags among them) as a SOAP complex
 * type. getProperty, getPropertyInfo and setProperty reach the same fields by index 0 to 6, and
 * getPropertyCount caps that range at 7, so adding a field means updating all four in step.
 * Outgoing values are read through getProperty under the name and type from getPropertyInfo, and
 * incoming values are parsed into fields by setProperty. register maps the type name to this class
 * so an envelope can build instances of it.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class PIRCamInfo extends BaseObject
{
	public int Compression;
	public int Resolution;
	public boolean Color;
	public boolean DisableFlash;
	public int TotalPictures;
	public int DiffPictures;
	public int SnapshotDelay;
	
	public PIRCamInfo(){}

	@Override
	public Object getProperty(int index)
	{
		// Indices outside 0–6 match no case and fall through to null.
		switch(index)
		{
			case 0:
				return Compression;
			case 1:
				return Resolution;
			case 2:
				return Color;
			case 3:
				return DisableFlash;
			case 4:
				return TotalPictures;
			case 5:
				return DiffPictures;
			case 6:
				return SnapshotDelay;
		}
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		return 7;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
				info.name = "Compression";
				info.type = int.class;
				break;				
			case 1:
				info.name = "Resolution";
				info.type = int.class;
				break;				
			case 2:
				info.name = "Color";
				// Color and DisableFlash are described as String, so they travel as text and
				// setProperty parses them back from text.
				info.type = new String().getClass();
				break;				
			case 3:
				info.name = "DisableFlash";
				info.type = new String().getClass();
				break;				
			case 4:
				info.name = "TotalPictures";
				info.type = int.class;
				break;				
			case 5:
				info.name = "DiffPictures";
				info.type = int.class;
				break;				
			case 6:
				info.name = "SnapshotDelay";
				info.type = int.class;
				break;				
		}
		
	}

	@Override
	public void setProperty(int index, Object value)
	{
		switch(index)
		{
			case 0:
				// Going through toString accepts a boxed Integer or any text-like value: "12"
				// gives 12, while non-numeric text throws NumberFormatException.
				Compression = Integer.parseInt(value.toString());
				break;
			case 1:
				Resolution = Integer.parseInt(value.toString());
				break;
			case 2:
				// The value must be a String or the cast fails; parseBoolean is true only for
				// "true" in any letter case, so "TRUE" gives true and "1" gives false.
				Color = Boolean.parseBoolean((String)value);
				break;
			case 3:
				DisableFlash = Boolean.parseBoolean((String)value);
				break;
			case 4:
				TotalPictures = Integer.parseInt(value.toString());
				break;
			case 5:
				DiffPictures = Integer.parseInt(value.toString());
				break;
			case 6:
				SnapshotDelay = Integer.parseInt(value.toString());
				break;
		}
		
	}
	
	public void register(SoapSerializationEnvelope envelope)
	{
        // Maps the type name in the service namespace to this class so response parsing can create
        // it.
        envelope.addMapping("http://elecline.com/ELAS", "PIRCamInfo", this.getClass());
	}
}
