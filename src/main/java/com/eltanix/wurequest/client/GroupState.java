/*
 * Carries a group state code and writes it as plain XML text through ksoap2's Marshal hooks, not
 * as child elements. register installs an instance as the marshal for the GroupState type, so the
 * envelope calls readInstance and writeInstance wherever that type appears.
 */
package com.eltanix.wurequest.client;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class GroupState implements Marshal {
	protected static final String NAMESPACE = "http://elecline.com/ELAS";
	/**
	 * Each constant's text equals its own name, so text written by writeInstance parses back
	 * through valueOf.
	 */
	public enum GroupStateCode{
		NotSet("NotSet"), 
		NotReady("NotReady"), 
		Ready("Ready"), 
		Arm("Arm"), 
		GlobalArm("GlobalArm");
		private String mValue;
		GroupStateCode(String value){
			mValue = value;
		}
		}
	public GroupStateCode code ;
	
	
	@Override
	public Object readInstance(XmlPullParser parser, String namespace,
			String name, PropertyInfo expected) throws IOException,
			XmlPullParserException {
		GroupState vo = new GroupState();
		// valueOf needs the exact constant name. Any other text, including empty text, throws
		// IllegalArgumentException.
		vo.code = GroupStateCode.valueOf(parser.nextText());
		
		return vo;
	}

	@Override
	public void writeInstance(XmlSerializer serializer, Object obj)
			throws IOException {
		// code must be set first; a null code throws NullPointerException here.
		serializer.text(((GroupState)obj).code.mValue);
		
	}

	@Override
	public void register(SoapSerializationEnvelope envelope){
		envelope.addMapping(NAMESPACE, "GroupState", this.getClass(), new GroupState());
	}
}
