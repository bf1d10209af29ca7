/*
 * Builds the GetCPOfflineStateAndLogEx request, which adds a dtNewerThan date to the langId and
 * PassCode parameters. GetSoapParams adds the three properties in that order under the service
 * namespace.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetCPOfflineStateAndLogEx {

	private static final String METHOD_NAME = "GetCPOfflineStateAndLogEx";
	public String langId;
	public String PassCode;
	public SoapDate dtNewerThan;
	
	public SoapObject GetSoapParams() {
		final SoapObject request = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
		request.addProperty("langId", langId);
		request.addProperty("PassCode", PassCode);
		request.addProperty("dtNewerThan", dtNewerThan);
		return request;
	}
	
	public String GetSoapAction()
	{
		return "http://elecline.com/ELAS" + '/' + METHOD_NAME;
	}

	/**
	 * SoapDate is registered too, so the envelope has a mapping for the type of the date
	 * parameter.
	 */
	public void register(final SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", METHOD_NAME, this.getClass());
		new SoapDate().register(envelope);
	}
}
