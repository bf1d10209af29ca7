/*
 * Builds the SOAP request for GetCPEventLogExWithPaging: PassCode, langID and dtNewerThan plus int
 * offset and count, added in that order. The SOAP action string is formed from namespace, slash
 * and method name.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetCPEventLogExWithPaging {
    private static final String METHOD_NAME = "GetCPEventLogExWithPaging";
    public String PassCode;
    public String langID;
    public SoapDate dtNewerThan;
    public int offset;
    public int count;

    public SoapObject GetSoapParams()
    {
        SoapObject request = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
        request.addProperty("PassCode", PassCode);
        request.addProperty("langID", langID);
        request.addProperty("dtNewerThan", dtNewerThan);
        // Both ints are boxed to Integer; fields never assigned go out as 0.
        request.addProperty("offset", offset);
        request.addProperty("count", count);
        return request;
    }

    public String GetSoapAction()  { return "http://elecline.com/ELAS" + "/" + METHOD_NAME; }


    public void register(SoapSerializationEnvelope aEnvelope)
    {
        // Only SoapDate needs registering beyond this class, since the other parameters are
        // strings and ints.
        aEnvelope.addMapping("http://elecline.com/ELAS", METHOD_NAME, this.getClass());
        new SoapDate().register(aEnvelope);
    }
}
