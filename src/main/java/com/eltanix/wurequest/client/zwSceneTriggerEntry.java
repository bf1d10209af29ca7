/*
 * Represents a zwSceneTriggerEntry element with two integers, type and scened, and an ArrayOfInt
 * of cpEventIds, serialized by ksoap2 through the indexed property methods. The index mapping
 * decides element order, not the field declaration order: index 0 is scened and index 1 is type.
 * getProperty, getPropertyInfo and setProperty must give each field the same index, or values land
 * in the wrong field.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class zwSceneTriggerEntry extends BaseObject
{
    public int type;
    public int scened;
    public ArrayOfInt cpEventIds;
    
    public zwSceneTriggerEntry()
    {
    }
    
    
    @Override
    public Object getProperty(int index)
    {
        switch(index)
        {
            case 0:
                // Index 0 is scened even though type is declared first; getPropertyInfo and
                // setProperty must agree with this order.
                return scened;
            case 1:
				return type;
            case 2: 
                return cpEventIds;
        }
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        return 3;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        switch(index)
        {
            case 0:
                info.type = int.class;
                info.name = "scened";
                break;
            case 1:
				info.type = int.class;
				info.name = "type";
				break;
            case 2:
                info.type = new ArrayOfInt().getClass();
                info.name = "cpEventIds";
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
                // Parsing the text form accepts either a boxed Integer or a primitive parsed as a
                // string, so "12" becomes 12.
                scened = Integer.parseInt(value.toString());
                break;
            case 1:
				type = Integer.parseInt(value.toString());
				break;
            case 2:
                cpEventIds = (ArrayOfInt)value;
                break;
        }
    }
    
    public void register(SoapSerializationEnvelope envelope)
    {
       envelope.addMapping("http://elecline.com/ELAS", "zwSceneTriggerEntry",this.getClass());

       // Only ArrayOfInt needs registering, since the two int fields are primitives.
       ArrayOfInt cpEventIds = new ArrayOfInt();
       cpEventIds.register(envelope);
    }

}
