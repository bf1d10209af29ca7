/*
 * Holds the TASError result of DeleteAlert as the single indexed property the SOAP envelope reads
 * and fills. register maps the response element and TASError so the result parses into that class.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class DeleteAlertResponse extends BaseObject {
    public TASError DeleteAlertResult;

    @Override
    public Object getProperty(int aIndex)
    {
        switch(aIndex) {
            case 0: return DeleteAlertResult;
        }
        // Indices other than 0 return null, consistent with a property count of 1.
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        return 1;
    }

    @Override
    public void getPropertyInfo(int aIndex, Hashtable aProperties, PropertyInfo aInfo)
    {
        switch(aIndex)
        {
            case 0: aInfo.name = "DeleteAlertResult"; aInfo.type = new TASError().getClass(); break;
        }
    }

    @Override
    public void setProperty(int index, Object property)
    {
        switch(index) {
            // A result of any other class throws ClassCastException; other indices are ignored.
            case 0: DeleteAlertResult  = (TASError)property; break;
        }
    }

    public void register(SoapSerializationEnvelope aEnvelope)
    {
        aEnvelope.addMapping("http://elecline.com/ELAS", "DeleteAlertResponse", this.getClass());
        new TASError().register(aEnvelope);
    }
}
