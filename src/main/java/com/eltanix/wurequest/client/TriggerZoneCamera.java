/*
 * Builds the TriggerZoneCamera SOAP request. GetSoapParams packs the passcode, zone ID and
 * snapshot info into a SoapObject, and GetSoapAction returns the matching action URI.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TriggerZoneCamera
{
	public String PassCode;
	public int zoneId;
	public PIRCamInfo snapshotInfo;
	private static final String METHOD_NAME = "TriggerZoneCamera";
	public SoapObject GetSoapParams()
	{
		SoapObject request = new SoapObject("http://elecline.com/ELAS", METHOD_NAME );
		request.addProperty("PassCode",this.PassCode);
		// The int is boxed explicitly so the request carries an Integer property.
		request.addProperty("zoneId",Integer.valueOf(this.zoneId));
		request.addProperty("snapshotInfo",this.snapshotInfo);
		return(request);
	}
	public String GetSoapAction()
	{
		return("http://elecline.com/ELAS/" + METHOD_NAME);
	}
	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping("http://elecline.com/ELAS", "TriggerZoneCamera", this.getClass());

		// Registers PIRCamInfo so snapshotInfo maps to its own class.
		new PIRCamInfo().register(envelope);
	}

}
