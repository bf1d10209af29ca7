/*
 * Builds the ZWSetSceneTrigger request, which carries one zwSceneTriggerEntry as its "entry"
 * property, along with its SOAP action and the type mappings it needs.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ZWSetSceneTrigger {
	private static final String METHOD_NAME = "ZWSetSceneTrigger";
	public zwSceneTriggerEntry entry;
	public SoapObject GetSoapParams()
	{
		SoapObject request = new SoapObject("http://elecline.com/ELAS", "ZWSetSceneTrigger");
		request.addProperty("entry", this.entry);
		return request;
	}
	public String GetSoapAction()
	{
		return "http://elecline.com/ELAS/ZWSetSceneTrigger";
	}
	public void register(SoapSerializationEnvelope envelope)
	{
		// Also maps zwSceneTriggerEntry, which the envelope needs in order to serialize the nested
		// entry property.
		envelope.addMapping("http://elecline.com/ELAS", "ZWSetSceneTrigger", this.getClass());
		(new zwSceneTriggerEntry()).register(envelope);
	}
}
