/*
 * Holds the reply to ZWSGetSceneTriggers: a TASError result in slot 0 and the trigger entries in
 * slot 1. The index-based accessors read and fill these slots and must all agree on the same
 * numbering.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ZWSGetSceneTriggersResponse extends BaseObject {
	public TASError ZWSGetSceneTriggersResult;
	public ArrayOfZwSceneTriggerEntry entries;
    public Object getProperty(int propertyIndex)
    {
        switch(propertyIndex)
        {
	        case 0:
	            return ZWSGetSceneTriggersResult;
	        case 1:
	            return entries;
        }
        return null;
    }
    /**
     * Limits the valid indices to 0 and 1; when adding a field, raise this count together with
     * every switch.
     */
    public int getPropertyCount()
    {
        return 2;
    }
    public void getPropertyInfo(int propertyIndex, Hashtable hashtable, PropertyInfo propertyInfo)
    {
    	switch(propertyIndex)
        {
        case 0:
        	propertyInfo.name = "ZWSGetSceneTriggersResult";
            propertyInfo.type = TASError.class;
            break;
        case 1:
        	propertyInfo.name = "entries";
            propertyInfo.type = ArrayOfZwSceneTriggerEntry.class;
            break;
        }
    }
    /**
     * A value of another type makes the cast throw ClassCastException; indices outside 0 to 1 are
     * ignored.
     */
    public void setProperty(int index, Object value)
    {
    	switch(index)
        {
	        case 0:
	        	ZWSGetSceneTriggersResult = (TASError)value;
	        	break;
	        case 1:
	        	entries = (ArrayOfZwSceneTriggerEntry)value;
	        	break;
    	}
    }
    /**
     * Registers the nested types as well, so the parser can build both fields as typed objects.
     */
    public void register(SoapSerializationEnvelope envelope)
    {
    	envelope.addMapping("http://elecline.com/ELAS", "ZWSGetSceneTriggersResponse", this.getClass());
    	(new TASError()).register(envelope);
    	(new ArrayOfZwSceneTriggerEntry()).register(envelope);
    }

}
