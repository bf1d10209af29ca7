/*
 * Builds the QueryEventAndStateLastUpdate request: GetSoapParams wraps PassCode in a request
 * object under the service namespace, GetSoapAction gives the matching action string, and register
 * maps the method name to this class.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class QueryEventAndStateLastUpdate
{
	private static final String METHOD_NAME = "QueryEventAndStateLastUpdate";
	public String PassCode;
	
	public QueryEventAndStateLastUpdate()
	{

	}
	
	public SoapObject GetSoapParams()
	{
		SoapObject request = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
		// PassCode is read when this runs, so it must be set beforehand.
		request.addProperty("PassCode", PassCode);
		return request;
	}
	
	public String GetSoapAction()
	{
		// The action is the namespace, a slash and the method name, the same name used for the
		// request element.
		return "http://elecline.com/ELAS" + "/" + METHOD_NAME;
	}
	
	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping("http://elecline.com/ELAS", METHOD_NAME, this.getClass());
	}	

}
