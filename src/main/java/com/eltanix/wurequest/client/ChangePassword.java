/*
 * Builds the SOAP request for ChangePassword carrying LoginID, the current Password and
 * NewPassword, added in that order, and the SOAP action string built from namespace, slash and
 * method name.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ChangePassword {
    private static final String METHOD_NAME = "ChangePassword";
    public String LoginID;
    public String Password;
    public String NewPassword;

    public SoapObject GetSoapParams()
    {
        SoapObject request = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
        request.addProperty("LoginID", LoginID);
        request.addProperty("Password", Password);
        request.addProperty("NewPassword", NewPassword);
        return request;
    }

    public String GetSoapAction()  { return "http://elecline.com/ELAS" + "/" + METHOD_NAME; }


    /**
     * Only this class is mapped, because all three parameters are plain strings with no nested
     * type to register.
     */
    public void register(SoapSerializationEnvelope aEnvelope)
    {
        aEnvelope.addMapping("http://elecline.com/ELAS", METHOD_NAME, this.getClass());
    }
}
