/*
 * Paged request for video events newer than a date. The caller sets language, date, offset, count
 * and passcode, and GetSoapParams copies them into a SOAP object in that order.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetVideoEventsWithPaging  {
	private static final String METHOD_NAME = "GetVideoEventsWithPaging";
	public String langId;
	public SoapDate dtNewerThan;
	public int offset;
	public int count;
	public String PassCode;

	public SoapObject GetSoapParams(){
		SoapObject sp = new SoapObject("http://elecline.com/ELAS", METHOD_NAME);
		
		sp.addProperty("langId", langId);
		sp.addProperty("dtNewerThan", dtNewerThan);
		// offset and count are primitive ints, so they are sent as 0 if never set. Nothing here
		// checks their range.
		sp.addProperty("offset", offset);
		sp.addProperty("count", count);
		sp.addProperty("PassCode", PassCode);
		return sp;
	}
	
	public String GetSoapAction(){
		return "http://elecline.com/ELAS/" + METHOD_NAME;
	}
	
	public void register(SoapSerializationEnvelope envelope){
		envelope.addMapping("http://elecline.com/ELAS", METHOD_NAME, this.getClass());
		new SoapDate().register(envelope);
	}
}
