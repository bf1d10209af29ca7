/*
 * Builds the SetUserAppSettings request: GetSoapParams wraps appSettings in a request object under
 * the service namespace, GetSoapAction gives the matching action, and register maps the method
 * name and the settings list type.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SetUserAppSettings
{
	private static final String METHOD_NAME = "SetUserAppSettings";
	public ArrayOfKeyVal appSettings;
	
	public SetUserAppSettings()
	{

	}
	
	public SoapObject GetSoapParams()
	{
		SoapObject request = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
		// The list object is added as it stands, so its serialized form depends on the
		// ArrayOfKeyVal mapping registered below.
		request.addProperty("appSettings", appSettings);
		return request;
	}
	
	public String GetSoapAction()
	{
		return "http://elecline.com/ELAS" + "/" + METHOD_NAME;
	}
	
	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping("http://elecline.com/ELAS", METHOD_NAME, this.getClass());
        // Registers the list type so the envelope knows how to serialize the appSettings property.
        new ArrayOfKeyVal().register(envelope);
	}	

}
