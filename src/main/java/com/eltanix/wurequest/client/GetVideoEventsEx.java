/*
 * Requests video events newer than a given date. The caller fills the three fields, GetSoapParams
 * packs them in that order into a SOAP object, and GetSoapAction supplies the action string.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetVideoEventsEx   {
	private static final String METHOD_NAME = "GetVideoEventsEx";
	public String langId;
	public SoapDate dtNewerThan;
	public String PassCode;

	public SoapObject GetSoapParams(){
		SoapObject sp = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
		
		sp.addProperty("langId", langId);
		sp.addProperty("dtNewerThan", dtNewerThan);
		sp.addProperty("PassCode", PassCode);
		return sp;
	}
	
	public String GetSoapAction(){
		return "http://elecline.com/ELAS/" + METHOD_NAME;
	}
	
	public void register(SoapSerializationEnvelope envelope){
		envelope.addMapping("http://elecline.com/ELAS", METHOD_NAME, this.getClass());
		// Registers the date type as well, so dtNewerThan can be serialized in the request.
		new SoapDate().register(envelope);
	}
}
