/*
 * Builds the GetUserAppSettings request, which takes no parameters. It returns an empty SOAP
 * object, the action string made from the service namespace and method name, and a mapping of that
 * name to this class.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetUserAppSettings {
	private static final String METHOD_NAME = "GetUserAppSettings";
	
	/**
	 * No properties are added, so the request body carries only the method element.
	 */
	public SoapObject GetSoapParams(){
		SoapObject sp = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
		
		return sp;
	}
	
	public String GetSoapAction(){
		return "http://elecline.com/ELAS/" + METHOD_NAME;
	}
	
	public void register(SoapSerializationEnvelope envelope){
		envelope.addMapping("http://elecline.com/ELAS", METHOD_NAME, this.getClass());
	}
}
