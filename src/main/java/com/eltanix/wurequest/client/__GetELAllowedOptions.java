/*
 * Builds the parameterless __GetELAllowedOptions request. The leading underscores are part of both
 * the element name and the SOAP action, so they must match the service's operation name exactly.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class __GetELAllowedOptions {
	private static final String METHOD_NAME = "__GetELAllowedOptions";
	public SoapObject GetSoapParams()
	{
		SoapObject request = new SoapObject("http://elecline.com/ELAS", "__GetELAllowedOptions");
		return request;
	}
	public String GetSoapAction()
	{
		return "http://elecline.com/ELAS/__GetELAllowedOptions";
	}
	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping("http://elecline.com/ELAS", "__GetELAllowedOptions", this.getClass());
	}
}
