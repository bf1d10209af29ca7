/*
 * Holds the reply to CPSetZoneBypassStatus: a TASError result plus an ExtendedCPStatus named Rep.
 * The four property methods share one index order, 0 for the result and 1 for Rep, and
 * getPropertyCount reports 2 so the envelope visits only those two. register maps the response
 * element and both nested types.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CPSetZoneBypassStatusResponse extends BaseObject {
    public TASError CPSetZoneBypassStatusResult;
    public ExtendedCPStatus Rep;

    @Override
    public Object getProperty(int aIndex)
    {
        switch(aIndex) {
            case 0: return CPSetZoneBypassStatusResult;
            case 1: return Rep;
        }
        // Any index other than 0 or 1 falls through to null.
        return null;
    }

    @Override
    public int getPropertyCount()   {   return 2;  }

    @Override
    public void getPropertyInfo(int aIndex, Hashtable aProperties, PropertyInfo aInfo)
    {
        switch(aIndex)
        {
            case 0: aInfo.name = "CPSetZoneBypassStatusResult"; aInfo.type = new TASError().getClass();
                break;
            case 1: aInfo.name = "Rep"; aInfo.type = new ExtendedCPStatus().getClass();
                break;
        }
    }

    @Override
    public void setProperty(int index, Object property)
    {
        switch(index) {
            // Casts directly, so a value parsed as another class throws ClassCastException.
            case 0: CPSetZoneBypassStatusResult  = (TASError)property; break;
            case 1: Rep  = (ExtendedCPStatus)property; break;
        }
    }

    public void register(SoapSerializationEnvelope aEnvelope)
    {
        aEnvelope.addMapping("http://elecline.com/ELAS", "CPSetZoneBypassStatusResponse", this.getClass());
        new TASError().register(aEnvelope);
        new ExtendedCPStatus().register(aEnvelope);
    }
}
