/*
 * Reads and writes one arming-state code as the plain text of its element through the ksoap2
 * Marshal interface. readInstance maps the text to a constant and writeInstance writes the
 * constant's text. register makes a fresh instance the marshal for the PartArmState type, and it
 * must run before the envelope handles that type.
 */
package com.eltanix.wurequest.client;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

@SuppressWarnings("rawtypes")
public class PartArmState implements Marshal
{	
	protected static final String NAMESPACE = "http://elecline.com/ELAS";
	public enum PartArmStateCode
	{
		NotSet ("NotSet"),
		Disarm ("Disarm"),
		PartialArm ("PartialArm"),
		AwayArm ("AwayArm");
		
		/**
		 * Wire text; it matches the constant name, so written text reads back through valueOf
		 * unchanged.
		 */
		private String mValue;
		
		private PartArmStateCode(String value)
		{
			mValue = value;
		}
	}
	
	public PartArmStateCode code;

	@Override
	public Object readInstance(XmlPullParser xpp, String namespace, String name, PropertyInfo expected) throws IOException, XmlPullParserException
	{
		PartArmState partarmstate = new PartArmState();
		
		// Text must match a constant exactly: "AwayArm" is accepted, while "awayarm" or an empty
		// element throws IllegalArgumentException.
		partarmstate.code = PartArmStateCode.valueOf(xpp.nextText());
			
		return partarmstate;
	}

	@Override
	public void writeInstance(XmlSerializer xs, Object obj) throws IOException
	{
		PartArmState partarmstate = (PartArmState)obj;

		// Throws NullPointerException if code was never set.
		xs.text(partarmstate.code.mValue);
	}
	public void register(SoapSerializationEnvelope envelope)
	{
        envelope.addMapping(NAMESPACE, "PartArmState", this.getClass(), new PartArmState());
	}	
}
