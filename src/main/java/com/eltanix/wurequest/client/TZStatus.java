/*
 * Marshals a zone status code to and from XML text. The element body is read into a TZStatusCode
 * constant, and the constant's stored string is written back out.
 */
package com.eltanix.wurequest.client;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class TZStatus implements Marshal
{
	protected static final String NAMESPACE = "http://elecline.com/ELAS";
	public TZStatusCode code;
	public enum TZStatusCode
	{
	Off("Off"),
	On("On"),
	Bypass("Bypass"),
	UnBypass("UnBypass"),
	ZStatusNotSet("ZStatusNotSet"),
	CamImgReq("CamImgReq");
	  private String mValue;

	  private TZStatusCode(String mValue) {
	    this.mValue = mValue;
	  }
	}
	@Override
	public Object readInstance(XmlPullParser xpp, String namespace, String name, PropertyInfo expected) throws IOException, XmlPullParserException
	{
		TZStatus obj = new TZStatus();
		String text = xpp.nextText();
		// Text that does not match a constant name exactly, such as "ON" for On, throws
		// IllegalArgumentException rather than yielding a default.
		obj.code = TZStatusCode.valueOf(text);
		return obj;
	}
	@Override
	public void writeInstance(XmlSerializer xs, Object obj) throws IOException
	{
		xs.text(((TZStatus)obj).code.mValue);
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		// The fourth argument supplies the marshal instance used for this type name.
		envelope.addMapping(NAMESPACE, "TZStatus", this.getClass(), new TZStatus());
	}

}
