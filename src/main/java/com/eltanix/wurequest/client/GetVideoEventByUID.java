/*
 * Requests one video event. The caller sets the three public fields first; GetSoapParams then
 * copies them into a SOAP object, and GetSoapAction gives the matching action string.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetVideoEventByUID   {
	private static final String METHOD_NAME = "GetVideoEventByUID";
	public String langId;
	public String UID ;
	public String PassCode ;

	public SoapObject GetSoapParams(){
		SoapObject sp = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
		
		// Properties are added in this order, and that order sets the element order in the request
		// body.
		sp.addProperty("langId", langId);
		sp.addProperty("UID", UID);
		sp.addProperty("PassCode", PassCode);
		return sp;
	}
	
	public String GetSoapAction(){
		return "http://elecline.com/ELAS/" + METHOD_NAME;
	}
	
	public void register(SoapSerializationEnvelope envelope){
		envelope.addMapping("http://elecline.com/ELAS", METHOD_NAME, this.getClass());
	}
}
