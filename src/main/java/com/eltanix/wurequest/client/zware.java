/*
 * Carries a zware record with two integers, ID and CPKey, and three strings, RAC, PIN and
 * Triggers, exposed to ksoap2 at indices 0 to 4. The parser asks getPropertyInfo for each index's
 * name and type, then passes the parsed value to setProperty at that same index. getProperty
 * returns the fields in this order when the record is serialized. register adds only this class's
 * own mapping because no field is a nested complex type.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class zware extends BaseObject
{
    public int ID;
    public int CPKey;
    public String RAC;
    public String PIN;
    public String Triggers;
    
    public zware()
    {
    }
    
    
    @Override
    public Object getProperty(int index)
    {
        switch(index)
        {
            case 0:
                return ID;
            case 1:
                return CPKey;
            case 2:
                return RAC;
            case 3:
                return PIN;
            case 4:
            	return Triggers;
        }
        // Indices outside 0 to 4 return null.
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        // Five properties, matching the five cases in each switch below.
        return 5;
    }


    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        switch(index)
        {
            case 0:
                info.type = int.class;
                info.name = "ID";
                break;
            case 1:
                info.type = int.class;
                info.name = "CPKey";
                break;
            case 2:
                // new String().getClass() is String.class, telling the parser to deliver these
                // elements as text.
                info.type = new String().getClass();
                info.name = "RAC";
                break;
            case 3:
                info.type = new String().getClass();
                info.name = "PIN";
                break;
            case 4:
            	info.type = new String().getClass();
            	info.name = "Triggers";
            	break;
            default:
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value)
    {
        switch(index)
        {
            case 0:
                // Numeric fields are parsed from the value's text, so "42" becomes 42; null or
                // non-numeric input throws.
                ID = Integer.parseInt(value.toString());
                break;
            case 1:
                CPKey = Integer.parseInt(value.toString());
                break;
            case 2:
                // Strings are cast directly, so a value that is not a String throws
                // ClassCastException.
                RAC = (String)value;
                break;
            case 3:
                PIN = (String)value;
                break;
            case 4:
            	Triggers = (String)value;
            	break;
        }
    }
    
    public void register(SoapSerializationEnvelope envelope)
    {
       envelope.addMapping("http://elecline.com/ELAS", "zware",this.getClass());
    }

}
