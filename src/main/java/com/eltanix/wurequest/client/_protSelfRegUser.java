/*
 * Builds the outgoing _protSelfRegUser call, which carries one SelfRegistrationInfo. GetSoapParams
 * packs it under the property name "info" in the ELAS namespace, and GetSoapAction returns the
 * action string that goes with the request. register maps this class and SelfRegistrationInfo on
 * an envelope.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class _protSelfRegUser {
    
    // Member Variables
    public SelfRegistrationInfo info;
    
    // Constructor
    public _protSelfRegUser()
    {
        
    }

    // GetSoapParams
    public SoapObject GetSoapParams()
    {
        SoapObject request = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
        request.addProperty("info", info);

       return request;        
    }
    
    // GetSoapAction
    public String GetSoapAction()
    {
        return "http://elecline.com/ELAS/_protSelfRegUser";
    }
    
    // register
    public void register(SoapSerializationEnvelope envelope)
    {
    	envelope.addMapping("http://elecline.com/ELAS", "_protSelfRegUser",this.getClass());
       
    	// This local shadows the info field, so registering it does not change the data
    	// GetSoapParams sends.
    	SelfRegistrationInfo info = new SelfRegistrationInfo();
    	info.register(envelope);
    }
    
    // static Variables
    private static final String METHOD_NAME = "_protSelfRegUser";
}
