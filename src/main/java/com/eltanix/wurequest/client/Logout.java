/*
 * Builds the logout request, which carries only PassCode, along with its action string and a
 * mapping of the method name to this class.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Logout   {
	private static final String METHOD_NAME = "Logout";
	public String PassCode ;

	public SoapObject GetSoapParams(){
		SoapObject sp = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
		
		// PassCode is read at call time, so set it before calling GetSoapParams.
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
