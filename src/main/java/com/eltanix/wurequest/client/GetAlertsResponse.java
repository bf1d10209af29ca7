/*
 * Holds the reply to GetAlerts: a TASError result at index 0 and an ArrayOfAlert at index 1, read
 * and filled by the SOAP envelope through the indexed property methods. register maps the response
 * element, TASError and ArrayOfAlert so each part parses into its own class.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetAlertsResponse extends BaseObject {
    public TASError GetAlertsResult;
    public ArrayOfAlert alerts;

    @Override
    public Object getProperty(int aIndex)
    {
        switch(aIndex) {
            case 0: return GetAlertsResult;
            case 1: return alerts;
        }
        // Indices beyond 1 return null, in line with the count of 2.
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        return 2;
    }

    @Override
    public void getPropertyInfo(int aIndex, Hashtable aProperties, PropertyInfo aInfo)
    {
        switch(aIndex)
        {
            case 0: aInfo.name = "GetAlertsResult"; aInfo.type = new TASError().getClass(); break;
            case 1: aInfo.name = "alerts"; aInfo.type = new ArrayOfAlert().getClass(); break;
        }
    }

    @Override
    public void setProperty(int index, Object property)
    {
        switch(index) {
            case 0: GetAlertsResult  = (TASError)property; break;
            // Casts directly; a value of another class throws ClassCastException.
            case 1: alerts  = (ArrayOfAlert)property; break;
        }
    }

    public void register(SoapSerializationEnvelope aEnvelope)
    {
        aEnvelope.addMapping("http://elecline.com/ELAS", "GetAlertsResponse", this.getClass());
        new TASError().register(aEnvelope);
        new ArrayOfAlert().register(aEnvelope);
    }
}
