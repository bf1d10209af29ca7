/*
 * Holds the reply to GetCPEventLogEx: a TASError result at index 0 and an ArrayOfTCPLogRecord
 * named Records at index 1. The SOAP envelope reads and fills it through the indexed property
 * methods, which must keep this index order in step. register maps the response element and both
 * nested types.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetCPEventLogExResponse extends BaseObject {
    public TASError GetCPEventLogExResult;
    public ArrayOfTCPLogRecord Records;

    @Override
    public Object getProperty(int aIndex)
    {
        switch(aIndex) {
            case 0: return GetCPEventLogExResult;
            case 1: return Records;
        }
        // Indices other than 0 and 1 return null.
        return null;
    }

    @Override
    public int getPropertyCount()   {   return 2;  }

    @Override
    public void getPropertyInfo(int aIndex, Hashtable aProperties, PropertyInfo aInfo)
    {
        switch(aIndex)
        {
            case 0: aInfo.name = "GetCPEventLogExResult"; aInfo.type = new TASError().getClass();
                break;
            case 1: aInfo.name = "Records"; aInfo.type = new ArrayOfTCPLogRecord().getClass();
                break;
        }
    }

    @Override
    public void setProperty(int index, Object property)
    {
        switch(index) {
            case 0: GetCPEventLogExResult  = (TASError)property; break;
            // Records is cast directly, so a value of another type throws ClassCastException.
            case 1: Records  = (ArrayOfTCPLogRecord)property; break;
        }
    }

    public void register(SoapSerializationEnvelope aEnvelope)
    {
        aEnvelope.addMapping("http://elecline.com/ELAS", "GetCPEventLogExResponse", this.getClass());
        new TASError().register(aEnvelope);
        new ArrayOfTCPLogRecord().register(aEnvelope);
    }
}
