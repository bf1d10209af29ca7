/*
 * Builds the parameterless SOAP request for GetAlerts, an element with no child properties, and
 * supplies its SOAP action string. register maps only this class, as the request has no nested
 * types.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetAlerts {
    private static final String METHOD_NAME = "GetAlerts";

    public SoapObject GetSoapParams()
    {
        SoapObject request = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
        return request;
    }

    public String GetSoapAction()  { return "http://elecline.com/ELAS" + "/" + METHOD_NAME; }


    public void register(SoapSerializationEnvelope aEnvelope)
    {
        aEnvelope.addMapping("http://elecline.com/ELAS", METHOD_NAME, this.getClass());
    }
}
