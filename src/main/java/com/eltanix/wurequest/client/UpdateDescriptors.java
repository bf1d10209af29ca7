/*
 * Builds the UpdateDescriptors SOAP request, sending a PassCode string and a devCol collection as
 * two properties under the service namespace, with the action formed from the same method name.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class UpdateDescriptors {

    private static final String METHOD_NAME = "UpdateDescriptors";

    public String PassCode;

    public ArrayOfTCPDevCol devCol;

    public SoapObject GetSoapParams() {

        SoapObject request = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
        request.addProperty("PassCode", this.PassCode);
        request.addProperty("devCol", this.devCol);
        return request;
    }

    public String GetSoapAction() {
        return "http://elecline.com/ELAS/" + METHOD_NAME;
    }

    public void register(SoapSerializationEnvelope envelope) {

        envelope.addMapping("http://elecline.com/ELAS", METHOD_NAME, this
                .getClass());

        // The collection type registers its own mappings for the devCol payload.
        new ArrayOfTCPDevCol().register(envelope);
    }
}
