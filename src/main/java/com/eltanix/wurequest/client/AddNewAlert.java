package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * AddNewAlert Marshal Object
 */
public class AddNewAlert {

	private static final String METHOD_NAME = "AddNewAlert";	
	public Alert alert;
	
	/**
	 * Builds the request under the ELAS namespace, with the alert under the property name "alert".
	 */
	public SoapObject GetSoapParams() {	  
		/* Create the outer message envelope
		 * request mode = with namespace. When creating
		 * a new SoapObject, set the target namespace.
		*/
		SoapObject Request = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
		Request.addProperty("alert",this.alert);
		return Request;
	}
	
	public String GetSoapAction() {
		// The action must match the target namespace plus METHOD_NAME, or the call will not route.
		return "http://elecline.com/ELAS/" + METHOD_NAME;
	}
	
	/**
	 * Also registers Alert, and through it its nested types, so that one call covers the whole
	 * request graph.
	 */
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping("http://elecline.com/ELAS", METHOD_NAME, this.getClass());
		new Alert().register(envelope);
	}
	
}
