/*
 * Builds the extended logout request, which sends PassCode and a device token in that order, plus
 * its action string and class mapping.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class LogoutEx {
	private static final String METHOD_NAME = "LogoutEx";
	
	
	public String PassCode ;
	public String appleDevToken;

	public SoapObject GetSoapParams(){
		SoapObject sp = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
		// Both fields are read when this runs, so assign them before building the request.
		sp.addProperty("PassCode", PassCode);
		sp.addProperty("appleDevToken", appleDevToken);
		return sp;
	}
	
	public String GetSoapAction(){
		return "http://elecline.com/ELAS/" + METHOD_NAME;
	}
	
	public void register(SoapSerializationEnvelope envelope){
		envelope.addMapping("http://elecline.com/ELAS", METHOD_NAME, this.getClass());
	}
}
