/*
 * Builds the SOAP request body for the CPSetNewPassCodes operation from PassCode and Users, and
 * supplies the matching SOAP action string, which is the namespace joined to the method name by a
 * slash. register maps this class, then lets ArrayOfTCPUser register its own mapping on the same
 * envelope.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CPSetNewPassCodes {
    private static final String METHOD_NAME = "CPSetNewPassCodes";
    public String PassCode;
    public ArrayOfTCPUser Users;

    public SoapObject GetSoapParams()
    {
        SoapObject request = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
        request.addProperty("PassCode", PassCode);
        request.addProperty("Users", Users);
        return request;
    }

    public String GetSoapAction()  { return "http://elecline.com/ELAS" + "/" + METHOD_NAME; }


    public void register(SoapSerializationEnvelope aEnvelope)
    {
        aEnvelope.addMapping("http://elecline.com/ELAS", METHOD_NAME, this.getClass());
        new ArrayOfTCPUser().register(aEnvelope);
    }
}
