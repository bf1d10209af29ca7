/*
 * Holds the reply to GetCPEventLogExWithPaging: a TASError result, an ArrayOfTCPLogRecord named
 * Records and an int totalCount, at indices 0, 1 and 2 in every property method. The SOAP envelope
 * uses these methods to read and fill the object. register maps the response element plus TASError
 * and ArrayOfTCPLogRecord, while the int needs no mapping.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetCPEventLogExWithPagingResponse extends BaseObject {
    public TASError GetCPEventLogExWithPagingResult;
    public ArrayOfTCPLogRecord Records;
    public int totalCount;

    @Override
    public Object getProperty(int aIndex)
    {
        switch(aIndex) {
            case 0: return GetCPEventLogExWithPagingResult;
            case 1: return Records;
            // totalCount is returned boxed as an Integer.
            case 2: return totalCount;
        }
        return null;
    }

    @Override
    public int getPropertyCount()   {   return 3;  }

    @Override
    public void getPropertyInfo(int aIndex, Hashtable aProperties, PropertyInfo aInfo)
    {
        switch(aIndex)
        {
            case 0: aInfo.name = "GetCPEventLogExWithPagingResult"; aInfo.type = new TASError().getClass(); break;
            case 1: aInfo.name = "Records"; aInfo.type = new ArrayOfTCPLogRecord().getClass(); break;
            case 2: aInfo.name = "totalCount"; aInfo.type = Integer.TYPE; break;
        }
    }

    @Override
    public void setProperty(int index, Object property)
    {
        switch(index) {
            case 0: GetCPEventLogExWithPagingResult  = (TASError)property; break;
            case 1: Records  = (ArrayOfTCPLogRecord)property; break;
            // The count arrives as an object whose text is parsed, so a text of "250" gives 250;
            // null throws NullPointerException and non-numeric text throws NumberFormatException.
            case 2: totalCount = Integer.parseInt(property.toString()); break;
        }
    }

    public void register(SoapSerializationEnvelope aEnvelope)
    {
        aEnvelope.addMapping("http://elecline.com/ELAS", "GetCPEventLogExWithPagingResponse", this.getClass());
        new TASError().register(aEnvelope);
        new ArrayOfTCPLogRecord().register(aEnvelope);
    }
}
