/*
 * Holds the single TASError result of ChangePassword, exposed to the SOAP envelope as one indexed
 * property so it can be read and filled during parsing and serialization. register maps the
 * response element and then TASError.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ChangePasswordResponse extends BaseObject {
    public TASError ChangePasswordResult;

    /**
     * @param aIndex 0 based property index
     */
    @Override
    public Object getProperty(int aIndex)
    {
        switch(aIndex) {
            case 0: return ChangePasswordResult;
        }
        // Only index 0 exists; every other index returns null, which matches the count of 1 below.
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
            case 0:
                aInfo.name = "ChangePasswordResult";
                aInfo.type = new TASError().getClass();
                break;
        }
    }

    @Override
    public void setProperty(int index, Object property)
    {
        switch(index) {
            // A value that is not a TASError throws ClassCastException.
            case 0: ChangePasswordResult  = (TASError)property; break;
        }
    }

    public void register(SoapSerializationEnvelope aEnvelope)
    {
        aEnvelope.addMapping("http://elecline.com/ELAS", "ChangePasswordResponse", this.getClass());
        new TASError().register(aEnvelope);
    }
}
