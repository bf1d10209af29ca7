/*
 * Converts a user type between XML element text and an enum constant, acting as a ksoap2 Marshal.
 * readInstance parses the element's text into a fresh instance, and writeInstance writes the
 * constant's stored text back out.
 */
package com.eltanix.wurequest.client;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class TCPUserType implements Marshal
{

	protected static final String NAMESPACE = "http://elecline.com/ELAS";

	public TCPUserTypeCode code;

	@Override
	public void register( SoapSerializationEnvelope envelope )
	{
		// The four-argument mapping gives this marshal to the envelope, so elements of this type
		// go through readInstance and writeInstance instead of property slots.
		envelope.addMapping( NAMESPACE, "TCPUserType", this.getClass( ), new TCPUserType() );
	}

	@Override
	public Object readInstance( XmlPullParser parser, String namespace, String name, PropertyInfo expected ) throws IOException, XmlPullParserException
	{
		TCPUserType obj = new TCPUserType();
		// valueOf needs the text to match a constant name exactly, letter case included; unknown
		// or empty text throws IllegalArgumentException.
		obj.code = TCPUserTypeCode.valueOf( parser.nextText( ) );
		return obj;
	}

	@Override
	public void writeInstance( XmlSerializer writer, Object obj ) throws IOException
	{
		// Each constant's stored text equals its own name, so written text reads back as the same
		// constant; a null code throws NullPointerException.
		writer.text( ((TCPUserType)obj).code.mValue );
	}

	public enum TCPUserTypeCode
	{
		Master("Master"),
		ControledUser("ControledUser"),
		NotControled("NotControled"),
		LimitedCodes("LimitedCodes"),
		Druress_Code("Druress_Code"),
		UserTWA("UserTWA"),
		CS_TWA("CS_TWA"),
		Guard_Code("Guard_Code"),
		Installer("Installer"),
		UserTypeNotSet("UserTypeNotSet"),
		UO_00("UO_00"),
		XX_01("XX_01"),
		XX_02("XX_02"),
		USER_03("USER_03"),
		ARMER_04("ARMER_04"),
		MAID_05("MAID_05"),
		XX_06("XX_06"),
		XX_07("XX_07"),
		GRAND_08("GRAND_08"),
		INSTALL_09("INSTALL_09"),
		SUBINST_0A("SUBINST_0A"),
		XX_0B("XX_0B"),
		XX_0C("XX_0C"),
		DURESS_0D("DURESS_0D"),
		BYPDOOR_0E("BYPDOOR_0E");
		
		private String mValue;
		
		private TCPUserTypeCode(String value)
		{
			mValue = value;
		}
	}

}
