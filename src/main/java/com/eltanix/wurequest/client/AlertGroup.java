/*
 * Serializes an alert group as a bare text value rather than a structured element, using the
 * ksoap2 Marshal hooks. readInstance reads the element text and looks up the enum constant with
 * that exact name. writeInstance writes the constant's stored string. register installs a new
 * instance of this class as the marshal for the AlertGroup element.
 */
package com.eltanix.wurequest.client;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class AlertGroup implements Marshal {
	
	protected static final String NAMESPACE = "http://elecline.com/ELAS";
	
	public AlertGroupCode code;
	
	public enum AlertGroupCode {
		Fire("Fire"),
		Burglary("Burglary"),
		Medical_Emergency("Medical_Emergency"),
		OpenClose("OpenClose"),
		Peripherals("Peripherals"),
		Power("Power"),
		RFJamming("RFJamming"),
		Service("Service"),
		Imaging("Imaging"),
		CloudRelated("CloudRelated");
		
		private String mValue;
		
		private AlertGroupCode(String value) { mValue = value;}
	}

	/**
	 * valueOf is case-sensitive and throws IllegalArgumentException for text that matches no
	 * constant, including empty text.
	 */
	@Override
	public Object readInstance(XmlPullParser xpp, String namespace, String name, PropertyInfo expected) throws IOException, XmlPullParserException {
		AlertGroup alertgroup = new AlertGroup();
		alertgroup.code = AlertGroupCode.valueOf(xpp.nextText());
		return alertgroup;
	}

	@Override
	public void writeInstance(XmlSerializer xs, Object obj) throws IOException {
		xs.text(((AlertGroup)obj).code.mValue);
	}

	@Override
	public void register(SoapSerializationEnvelope envelope) {
		envelope.addMapping(NAMESPACE, "AlertGroup", this.getClass(), new AlertGroup());
	}

}
