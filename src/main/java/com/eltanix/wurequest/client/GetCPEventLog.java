/*
 * Builds the SOAP request for GetCPEventLog from PassCode and langID, added in that order, and
 * supplies the SOAP action string made of namespace, slash and method name. Both parameters are
 * strings, so register maps only this class.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetCPEventLog {
    private static final String METHOD_NAME = "GetCPEventLog";
    public String PassCode;
    public String langID;

    public SoapObject GetSoapParams()
    {
        SoapObject request = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
        request.addProperty("PassCode", PassCode);
        request.addProperty("langID", langID);
        return request;
    }

    public String GetSoapAction()  { return "http://elecline.com/ELAS" + "/" + METHOD_NAME; }


    public void register(SoapSerializationEnvelope aEnvelope)
    {
        aEnvelope.addMapping("http://elecline.com/ELAS", METHOD_NAME, this.getClass());
    }
}
