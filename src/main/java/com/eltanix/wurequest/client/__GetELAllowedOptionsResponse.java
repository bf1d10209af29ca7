/*
 * Maps the SOAP reply element __GetELAllowedOptionsResponse to an object holding one
 * TELAllowedOptions result. ksoap2 reads and writes that result through the indexed property
 * methods inherited from BaseObject. Call register on an envelope before parsing a reply so this
 * class and the nested TELAllowedOptions type can be resolved by name.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class __GetELAllowedOptionsResponse extends BaseObject

{    
    public TELAllowedOptions __GetELAllowedOptionsResult;

    @Override
	public Object getProperty(int index)
    {
        switch(index)
        {
            case 0:
                return __GetELAllowedOptionsResult;
        }
        // Any index other than 0 yields null, since only one property exists.
        return null;
    }

    @Override
	public int getPropertyCount()
    {
        return 1;
    }

    @Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
    {
        switch(index)
        {
            case 0:
                // The class of a fresh TELAllowedOptions tells the parser which Java type to build
                // for this element.
                info.type = new TELAllowedOptions().getClass();
                info.name = "__GetELAllowedOptionsResult";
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
                __GetELAllowedOptionsResult = (TELAllowedOptions)value;
                break;
            default:
                break;
        }
    }
    
    public void register(SoapSerializationEnvelope envelope)
    {
       envelope.addMapping("http://elecline.com/ELAS", "__GetELAllowedOptionsResponse",this.getClass());
       
       // A throwaway instance exists only to add the nested type's own mappings to the same
       // envelope.
       TELAllowedOptions oTELAllowedOptions = new TELAllowedOptions();
       oTELAllowedOptions.register(envelope);
    }

}
