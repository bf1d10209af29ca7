/*
 * Builds the SOAP request body for CPSetZoneBypassStatus with PassCode and Zones, added in that
 * order, and the SOAP action string formed as namespace, slash and method name. register maps this
 * class and then has ArrayOfTCPZone register its own mapping on the same envelope.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CPSetZoneBypassStatus {
    private static final String METHOD_NAME = "CPSetZoneBypassStatus";
    public String PassCode;
    public ArrayOfTCPZone Zones;

    public SoapObject GetSoapParams()
    {
        SoapObject request = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
        request.addProperty("PassCode", PassCode);
        request.addProperty("Zones", Zones);
        return request;
    }

    public String GetSoapAction()  { return "http://elecline.com/ELAS" + "/" + METHOD_NAME; }

    public void register(SoapSerializationEnvelope aEnvelope)
    {
        aEnvelope.addMapping("http://elecline.com/ELAS", METHOD_NAME, this.getClass());
        new ArrayOfTCPZone().register(aEnvelope);
    }
}
