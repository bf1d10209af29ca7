/*
 * Holds the single TASError result returned by ZWSetSceneTrigger, exposed through slot 0 of the
 * index-based accessors.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ZWSetSceneTriggerResponse extends BaseObject {
	public TASError ZWSetSceneTriggerResult;
    public Object getProperty(int propertyIndex)
    {
        switch(propertyIndex)
        {
        case 0:
            return ZWSetSceneTriggerResult;
        }
        // Any index other than 0 yields null, matching the property count of 1.
        return null;
    }
    public int getPropertyCount()
    {
        return 1;
    }
    public void getPropertyInfo(int propertyIndex, Hashtable hashtable, PropertyInfo propertyInfo)
    {
    	switch(propertyIndex)
        {
        case 0:
        	propertyInfo.name = "ZWSetSceneTriggerResult";
            propertyInfo.type = TASError.class;
            break;
        }
    }
    public void setProperty(int index, Object value)
    {
    	switch(index)
        {
	        case 0:
	        	ZWSetSceneTriggerResult = (TASError)value;
	        	break;
    	}
    }
    public void register(SoapSerializationEnvelope envelope)
    {
    	// TASError is mapped right after this line, so the parser has a class for the nested
    	// result that setProperty casts to.
    	envelope.addMapping("http://elecline.com/ELAS", "ZWSetSceneTriggerResponse", this.getClass());
    	(new TASError()).register(envelope);
    }
}
