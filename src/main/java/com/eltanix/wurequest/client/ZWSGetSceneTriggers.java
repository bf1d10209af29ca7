/*
 * Builds the parameterless ZWSGetSceneTriggers request (an empty body element), its SOAP action
 * string, and the type mapping that WURequestSoap.ZWSGetSceneTriggers installs before sending.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ZWSGetSceneTriggers {
	private static final String METHOD_NAME = "ZWSGetSceneTriggers";
	public SoapObject GetSoapParams()
	{
		// No properties are added, so the element is sent empty.
		SoapObject request = new SoapObject("http://elecline.com/ELAS", "ZWSGetSceneTriggers");
		return request;
	}
	public String GetSoapAction()
	{
		return "http://elecline.com/ELAS/ZWSGetSceneTriggers";
	}
	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping("http://elecline.com/ELAS", "ZWSGetSceneTriggers", this.getClass());
	}

}
