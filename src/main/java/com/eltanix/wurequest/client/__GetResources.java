/*
 * Builds the outgoing __GetResources SOAP call. GetSoapParams wraps the resourceIDs list in a
 * request object for the ELAS namespace, GetSoapAction supplies the matching action string, and
 * register adds name mappings for this class and ArrayOfResTag to an envelope.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class __GetResources {
    
    // Member Variables
    public ArrayOfResTag resourceIDs;
    
    // Constructor
    public __GetResources()
    {
    }

    // GetSoapParams
    public SoapObject GetSoapParams()
    {
        SoapObject request = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
        // Set resourceIDs before calling this, because the property takes whatever the field holds
        // at that moment.
        request.addProperty("resourceIDs", resourceIDs);

       return request;        
    }
    
    // GetSoapAction
    public String GetSoapAction()
    {
        return "http://elecline.com/ELAS/__GetResources";
    }
    
    // register
    public void register(SoapSerializationEnvelope envelope)
    {
    	envelope.addMapping("http://elecline.com/ELAS", "__GetResources",this.getClass());
       
    	ArrayOfResTag resourceIDs = new ArrayOfResTag();
    	resourceIDs.register(envelope);
    }
    
    // static Variables
    private static final String METHOD_NAME = "__GetResources";

}
