/*
 * Builds the SOAP request for DeleteAlert with a single int alertId and supplies its SOAP action
 * string, namespace plus slash plus method name; register maps only this class.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class DeleteAlert {
    private static final String METHOD_NAME = "DeleteAlert";
    public int alertId;

    public SoapObject GetSoapParams()
    {
        SoapObject request = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
        // The int is boxed to Integer; an alertId never assigned is sent as 0.
        request.addProperty("alertId", alertId);
        return request;
    }

    public String GetSoapAction()  { return "http://elecline.com/ELAS" + "/" + METHOD_NAME; }


    public void register(SoapSerializationEnvelope aEnvelope)
    {
        aEnvelope.addMapping("http://elecline.com/ELAS", METHOD_NAME, this.getClass());
    }
}
