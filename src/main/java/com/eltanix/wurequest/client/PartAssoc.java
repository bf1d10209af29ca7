/*
 * Reads and writes one association code as the plain text of its element through the ksoap2
 * Marshal interface. readInstance maps the text to one of eight constants and writeInstance emits
 * the constant's text. register installs an instance as the marshal for the PartAssoc type, and it
 * must run before the envelope parses or writes that type.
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
public class PartAssoc implements Marshal
{	
	protected static final String NAMESPACE = "http://elecline.com/ELAS";
	public enum PartAssocCode
	{
		No ("No"),
		F ("F"),
		P1 ("P1"),
		F_P1 ("F_P1"),
		P2 ("P2"),
		F_P2 ("F_P2"),
		P1_P2 ("P1_P2"),
		F_P1_P2 ("F_P1_P2");
		
		/**
		 * Wire text; it equals the constant's name, for example F_P1 is written as "F_P1", so
		 * valueOf reads it back.
		 */
		private String mValue;
		
		private PartAssocCode(String value)
		{
			mValue = value;
		}
	}
	
	public PartAssocCode code;

	@Override
	public Object readInstance(XmlPullParser xpp, String namespace, String name, PropertyInfo expected) throws IOException, XmlPullParserException
	{
		PartAssoc partassoc = new PartAssoc();
		
		// Case-sensitive exact match: "P1_P2" works, but "p1_p2" or any other text throws
		// IllegalArgumentException.
		partassoc.code = PartAssocCode.valueOf(xpp.nextText());
			
		return partassoc;
	}

	@Override
	public void writeInstance(XmlSerializer xs, Object obj) throws IOException
	{
		PartAssoc partassoc = (PartAssoc)obj;

		// A null code throws NullPointerException.
		xs.text(partassoc.code.mValue);
	}
	public void register(SoapSerializationEnvelope envelope)
	{
        envelope.addMapping(NAMESPACE, "PartAssoc", this.getClass(), new PartAssoc());
	}	
}
