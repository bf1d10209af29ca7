/*
 * Reads and writes one alarm-state code as the plain text of its element through the ksoap2
 * Marshal interface. readInstance turns the element text into a constant, and writeInstance writes
 * that constant's text back. register installs an instance as the marshal for the PartAlarmState
 * type, so it must run on an envelope before that envelope handles this type.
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
public class PartAlarmState implements Marshal
{	
	protected static final String NAMESPACE = "http://elecline.com/ELAS";
	public enum PartAlarmStateCode
	{
		NoAlarm ("NoAlarm"),
		AudibleAlarm ("AudibleAlarm"),
		SilentAlarm ("SilentAlarm"),
		MemoryAlarm ("MemoryAlarm");
		
		/**
		 * Wire text for the constant; each one equals the constant's own name, so writeInstance
		 * output is accepted again by valueOf in readInstance.
		 */
		private String mValue;
		
		private PartAlarmStateCode(String value)
		{
			mValue = value;
		}
	}
	
	public PartAlarmStateCode code;

	@Override
	public Object readInstance(XmlPullParser xpp, String namespace, String name, PropertyInfo expected) throws IOException, XmlPullParserException
	{
		PartAlarmState partalarmstate = new PartAlarmState();
		
		// valueOf needs an exact, case-sensitive match: "SilentAlarm" works, but "silentalarm" or
		// unknown text throws IllegalArgumentException.
		partalarmstate.code = PartAlarmStateCode.valueOf(xpp.nextText());
			
		return partalarmstate;
	}

	@Override
	public void writeInstance(XmlSerializer xs, Object obj) throws IOException
	{
		PartAlarmState partalarmstate = (PartAlarmState)obj;

		// A code left null throws NullPointerException here.
		xs.text(partalarmstate.code.mValue);
	}
	public void register(SoapSerializationEnvelope envelope)
	{
        envelope.addMapping(NAMESPACE, "PartAlarmState", this.getClass(), new PartAlarmState());
	}	
}
