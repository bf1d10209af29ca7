/*
 * Receives the __GetResourcesResponse reply, which carries a TASError status and an ArrayOfResItem
 * list. ksoap2 walks indices 0 and 1 through getPropertyInfo to learn each element's name and
 * type, then stores each parsed value with setProperty. getProperty returns the values in the same
 * index order when the object is written out. Call register on the envelope first so both nested
 * types resolve by name.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class __GetResourcesResponse extends BaseObject {
    
    // Member Variables
    public TASError __GetResourcesResult;
    public ArrayOfResItem resourceItems;
    
    // Constructor
    public __GetResourcesResponse()
    {
    }

    @Override
    public Object getProperty(int index)
    {
        switch(index) 
        {
            case 0:
                return __GetResourcesResult;
            case 1:
                return resourceItems;
        }
        
        return null;
    }

    @Override
    public int getPropertyCount()
    {
         // Must match the number of cases handled below, since ksoap2 asks only for indices 0 to
         // count minus one.
         return 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        switch(index)
        {
            case 0:
                info.type = new TASError().getClass();
                info.name = "__GetResourcesResult";
                break;
            case 1:
                info.type = new ArrayOfResItem().getClass();
                info.name = "resourceItems";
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
                // The cast assumes the parser built a TASError for this slot; any other type
                // throws ClassCastException.
                __GetResourcesResult = (TASError)value;
                break;
            case 1:
                resourceItems = (ArrayOfResItem)value;
                break;
        }
    }
    
    public void register(SoapSerializationEnvelope envelope)
    {
       envelope.addMapping("http://elecline.com/ELAS", "__GetResourcesResponse",this.getClass());
       
       // These locals shadow the fields and only register nested mappings, so the fields stay
       // untouched.
       TASError __GetResourcesResult = new TASError();
       __GetResourcesResult.register(envelope);
       
       ArrayOfResItem resourceItems = new ArrayOfResItem();
       resourceItems.register(envelope);
    }

}
