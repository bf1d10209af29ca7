/*
 * Converts a system status code between XML text and a Java enum through ksoap2's Marshal
 * interface. readInstance parses the element text into a new TSysStatus, and writeInstance writes
 * the enum's stored string. register installs this class as the marshal for the TSysStatus type.
 * Each constant's stored string equals its name, so text written out parses back to the same
 * constant.
 */
package com.eltanix.wurequest.client;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class TSysStatus implements Marshal
{
	protected static final String NAMESPACE = "http://elecline.com/ELAS";
	public TSysStatusCode code;
	public enum TSysStatusCode
	{
	  Disarmed ("Disarmed"),
	  FullArm ("FullArm"),
	  PartArm ("PartArm"),
	  Undefined ("Undefined"),
	  PrmArm ("PrmArm"),
	  PrmFullArm ("PrmFullArm"),
	  PrmPartArm ("PrmPartArm"),
	  SysStatNotSet ("SysStatNotSet"),
	  SysPStatDis ("SysPStatDis"),
	  SysPStatPFul ("SysPStatPFul"),
	  SysPStatP1 ("SysPStatP1"),
	  SysPStatFP1 ("SysPStatFP1"),
	  SysPStatP2 ("SysPStatP2"),
	  SysPStatFP2 ("SysPStatFP2"),
	  SysPStatP1P2 ("SysPStatP1P2"),
	  SysPStatFP1P2 ("SysPStatFP1P2"),
	  SysPStatDis2 ("SysPStatDis2"),
	  SysPStatFI ("SysPStatFI"),
	  SysPStatP1I ("SysPStatP1I"),
	  SysPStatFP1I ("SysPStatFP1I"),
	  SysPStatP2I ("SysPStatP2I"),
	  SysPStatFP2I ("SysPStatFP2I"),
	  SysPStatP1P2I ("SysPStatP1P2I"),
	  SysPStatFP1P2I ("SysPStatFP1P2I"),
	  SysPCmdDisP1 ("SysPCmdDisP1"),
	  SysPCmdDisP2 ("SysPCmdDisP2"),
	  SysPCmdDisP1P2 ("SysPCmdDisP1P2");
	  private String mValue;
	  private TSysStatusCode(String mValue) {
	    this.mValue = mValue;
	  }
	}
	@Override
	public Object readInstance(XmlPullParser xpp, String namespace, String name, PropertyInfo expected) throws IOException, XmlPullParserException
	{
		TSysStatus obj = new TSysStatus();
		String text = xpp.nextText();
		// valueOf is exact and case-sensitive: "FullArm" gives FullArm, but "fullarm" or text with
		// surrounding whitespace throws IllegalArgumentException.
		obj.code = TSysStatusCode.valueOf(text);
		return obj;
	}
	@Override
	public void writeInstance(XmlSerializer xs, Object obj) throws IOException
	{
		// Writes mValue rather than calling name(). code must be set, or this throws
		// NullPointerException.
		xs.text(((TSysStatus)obj).code.mValue);
	}

	public void register(SoapSerializationEnvelope envelope)
	{
		envelope.addMapping(NAMESPACE, "TSysStatus", this.getClass(), new TSysStatus());
	}

}
