/*
 * Reads and writes one readiness code as the plain text of its element through the ksoap2 Marshal
 * interface. readInstance maps the element text to a constant and writeInstance writes the
 * constant's text back. register installs an instance as the marshal for the PartReadyState type,
 * so it must be called on the envelope before that type is handled.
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
public class PartReadyState implements Marshal
{	
	protected static final String NAMESPACE = "http://elecline.com/ELAS";
	public enum PartReadyStateCode
	{
		NotReady ("NotReady"),
		PartialReady ("PartialReady"),
		AwayReady ("AwayReady");
		
		/**
		 * Wire text; it matches the constant name, so output from writeInstance reads back through
		 * valueOf.
		 */
		private String mValue;
		
		private PartReadyStateCode(String value)
		{
			mValue = value;
		}
	}
	
	public PartReadyStateCode code;

	@Override
	public Object readInstance(XmlPullParser xpp, String namespace, String name, PropertyInfo expected) throws IOException, XmlPullParserException
	{
		PartReadyState partreadystate = new PartReadyState();
		
		// Requires an exact, case-sensitive name: "PartialReady" maps, while unknown or
		// differently cased text throws IllegalArgumentException.
		partreadystate.code = PartReadyStateCode.valueOf(xpp.nextText());
			
		return partreadystate;
	}

	@Override
	public void writeInstance(XmlSerializer xs, Object obj) throws IOException
	{
		PartReadyState partreadystate = (PartReadyState)obj;

		// Throws NullPointerException when code is unset.
		xs.text(partreadystate.code.mValue);
	}
	public void register(SoapSerializationEnvelope envelope)
	{
        envelope.addMapping(NAMESPACE, "PartReadyState", this.getClass(), new PartReadyState());
	}	
}
