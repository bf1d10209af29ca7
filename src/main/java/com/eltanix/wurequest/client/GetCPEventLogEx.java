/*
 * Builds the SOAP request for GetCPEventLogEx, which sends PassCode, langID and a SoapDate named
 * dtNewerThan in that order, and supplies its SOAP action string formed from namespace, slash and
 * method name.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetCPEventLogEx {
    private static final String METHOD_NAME = "GetCPEventLogEx";
    public String PassCode;
    public String langID;
    public SoapDate dtNewerThan;

    public SoapObject GetSoapParams()
    {
        SoapObject request = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
        request.addProperty("PassCode", PassCode);
        request.addProperty("langID", langID);
        request.addProperty("dtNewerThan", dtNewerThan);
        return request;
    }

    public String GetSoapAction()  { return "http://elecline.com/ELAS" + "/" + METHOD_NAME; }


    /**
     * SoapDate is registered as well, so the envelope has a mapping for the date parameter's type.
     */
    public void register(SoapSerializationEnvelope aEnvelope)
    {
        aEnvelope.addMapping("http://elecline.com/ELAS", METHOD_NAME, this.getClass());
        new SoapDate().register(aEnvelope);
    }
}
