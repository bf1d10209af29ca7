/*
 * Holds the reply to CPSetNewPassCodes: a TASError result and an ExtendedCPStatus named Rep. The
 * SOAP envelope reads and fills it through the indexed property methods, where index 0 is the
 * result and index 1 is Rep in every method. register maps the response element and both nested
 * types so each part parses into its own class.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CPSetNewPassCodesResponse extends BaseObject {
    public TASError CPSetNewPassCodesResult;
    public ExtendedCPStatus Rep;

    @Override
    public Object getProperty(int aIndex)
    {
        switch(aIndex) {
            case 0: return CPSetNewPassCodesResult;
            case 1: return Rep;
        }
        // Indices other than 0 and 1 yield null rather than failing.
        return null;
    }

    @Override
    public int getPropertyCount()   {   return 2;  }

    @Override
    public void getPropertyInfo(int aIndex, Hashtable aProperties, PropertyInfo aInfo)
    {
        switch(aIndex)
        {
            case 0: aInfo.name = "CPSetNewPassCodesResult"; aInfo.type = new TASError().getClass();
                break;
            case 1: aInfo.name = "Rep"; aInfo.type = new ExtendedCPStatus().getClass();
                break;
        }
    }

    @Override
    public void setProperty(int index, Object property)
    {
        switch(index) {
            // A value of another class throws ClassCastException; indices past 1 are ignored.
            case 0: CPSetNewPassCodesResult  = (TASError)property; break;
            case 1: Rep  = (ExtendedCPStatus)property; break;
        }
    }

    public void register(SoapSerializationEnvelope aEnvelope)
    {
        aEnvelope.addMapping("http://elecline.com/ELAS", "CPSetNewPassCodesResponse", this.getClass());
        new TASError().register(aEnvelope);
        new ExtendedCPStatus().register(aEnvelope);
    }
}
