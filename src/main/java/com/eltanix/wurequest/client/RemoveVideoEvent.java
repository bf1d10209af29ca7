/*
 * Builds the RemoveVideoEvent request: GetSoapParams puts UID into a request object under the
 * service namespace, GetSoapAction gives the matching action, and register maps the method name to
 * this class.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class RemoveVideoEvent
{
	private static final String METHOD_NAME = "RemoveVideoEvent";
	public String UID;
	
	public RemoveVideoEvent(){}
	
	public SoapObject GetSoapParams()
	{
		SoapObject request = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
		// UID is read when this runs, so it must be set first.
		request.addProperty("UID", UID);
		return request;
	}

	public String GetSoapAction()
	{
		// Namespace, slash and method name, matching the request element name.
		return "http://elecline.com/ELAS" + "/" + METHOD_NAME;
	}

	public void register(SoapSerializationEnvelope envelope)
	{
        envelope.addMapping("http://elecline.com/ELAS", METHOD_NAME, this.getClass());
	}

}
