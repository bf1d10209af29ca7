/*
 * Wraps a device type code that the Marshal methods write to and read from XML as bare text.
 * register installs an instance as the marshal for the HADevType type name.
 */
package com.eltanix.wurequest.client;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class HADevType implements Marshal {
	protected static final String NAMESPACE = "http://elecline.com/ELAS";
	
	/**
	 * Each constant's text equals its name, so a written value round-trips through valueOf in
	 * readInstance.
	 */
	public enum HADevTypeCode{
		HA("HA"), 
		PGMToggle("PGMToggle"), 
		PGMMomentary("PGMMomentary")
		;
		private String mValue;
		HADevTypeCode(String value){
			mValue = value;
		}
		}
	public HADevTypeCode code ;
	
	@Override
	public Object readInstance(XmlPullParser parser, String namespace,
			String name, PropertyInfo expected) throws IOException,
			XmlPullParserException {
		HADevType vo = new HADevType();
		// Text other than HA, PGMToggle or PGMMomentary throws IllegalArgumentException.
		vo.code = HADevTypeCode.valueOf(parser.nextText());
		return vo;
	}

	@Override
	public void writeInstance(XmlSerializer serializer, Object obj)
			throws IOException {
		serializer.text(((HADevType)obj).code.mValue);
		
	}

	@Override
	public void register(SoapSerializationEnvelope envelope){
		envelope.addMapping(NAMESPACE, "HADevType", this.getClass(), new HADevType());
	}
}
