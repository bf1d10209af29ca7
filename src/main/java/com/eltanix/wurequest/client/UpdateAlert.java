/*
 * Builds the UpdateAlert SOAP request: GetSoapParams wraps the alert field as its only property,
 * GetSoapAction returns the matching action, and register maps this class and the nested Alert
 * type on an envelope.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class UpdateAlert {
    private static final String METHOD_NAME = "UpdateAlert";

    public Alert alert;

    public SoapObject GetSoapParams() {
        SoapObject request = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
        request.addProperty("alert", this.alert);

        return request;
    }

    public String GetSoapAction() {
        return "http://elecline.com/ELAS/" + METHOD_NAME;
    }

    public void register(SoapSerializationEnvelope envelope) {

        envelope.addMapping("http://elecline.com/ELAS", METHOD_NAME, this
                .getClass());

        Alert alert = new Alert();
        alert.register(envelope);
    }
}
