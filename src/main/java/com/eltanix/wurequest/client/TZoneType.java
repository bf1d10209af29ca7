/*
 * Marshals a zone type code between XML text and the TZoneTypeCode enum. It follows the same
 * pattern as the other status marshals: valueOf on the text coming in, and the stored string going
 * out.
 */
package com.eltanix.wurequest.client;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class TZoneType implements Marshal
{
	protected static final String NAMESPACE = "http://elecline.com/ELAS";
	/**
	 * Left null until readInstance fills it, so a TZoneType built directly must have code set
	 * before writeInstance.
	 */
	public TZoneTypeCode code;
	public enum TZoneTypeCode
	{
	NotUsed("NotUsed"),
	Normal("Normal"),
	EntryExit("EntryExit"),
	Follower("Follower"),
	PanicZone("PanicZone"),
	Emergency("Emergency"),
	Fire("Fire"),
	TwentyFourHours("TwentyFourHours"),
	KeyBox("KeyBox"),
	GAS("GAS"),
	FLOOT("FLOOT"),
	ENVIRONMENTAL("ENVIRONMENTAL"),
	NO_MOTION("NO_MOTION"),
	KeySwitch("KeySwitch"),
	CrashNSmash("CrashNSmash"),
	Unknown("Unknown");
	  private String mValue;

	  private TZoneTypeCode(String mValue) {
	    this.mValue = mValue;
	  }
	}
	@Override
	public Object readInstance(XmlPullParser xpp, String namespace, String name, PropertyInfo expected) throws IOException, XmlPullParserException
	{
		TZoneType obj = new TZoneType();
		String text = xpp.nextText();
		// Constant names are matched verbatim, including all-caps ones like GAS and NO_MOTION, so
		// "Gas" throws IllegalArgumentException.
		obj.code = TZoneTypeCode.valueOf(text);
		return obj;
	}
	@Override
	public void writeInstance(XmlSerializer xs, Object obj) throws IOException
	{
		xs.text(((TZoneType)obj).code.mValue);
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping(NAMESPACE, "TZoneType", this.getClass(), new TZoneType());
	}

}
