// Stand-in for the ksoap2 SOAP library (not served by any registry): a small working replacement.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/** A SOAP envelope: the object sent in its body and the one read from the reply's body. */
public abstract class SoapEnvelope {
	public static final int VER11 = 110;
	public static final int VER12 = 120;
	public static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public final int version;
	public final String env;
	public Object bodyIn;
	public Object bodyOut;

	public SoapEnvelope(int version) {
		this.version = version;
		this.env = version == VER12 ? ENV12 : ENV11;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** Reads a whole envelope; a Fault in the body becomes a SoapFault in bodyIn. */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, null, "Envelope");
		// Header entries are skipped here; ksoap2 reads them into headerIn.
		while (parser.nextTag() == XmlPullParser.START_TAG && !"Body".equals(parser.getName())) {
			skip(parser);
		}
		parser.require(XmlPullParser.START_TAG, null, "Body");
		if (parser.nextTag() == XmlPullParser.START_TAG) {
			// A SOAP 1.2 fault gives a plain SoapFault here; ksoap2 gives a SoapFault12.
			bodyIn = "Fault".equals(parser.getName()) ? parseFault(parser) : parseBody(parser);
		}
	}

	/** Writes a whole envelope around bodyOut. */
	public void write(XmlSerializer writer) throws IOException {
		writer.setPrefix("soap", env);
		writer.setPrefix("xsi", XSI);
		writer.startTag(env, "Envelope");
		writer.startTag(env, "Body");
		writeBody(writer);
		writer.endTag(env, "Body");
		writer.endTag(env, "Envelope");
	}

	protected abstract Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException;

	protected abstract void writeBody(XmlSerializer writer) throws IOException;

	/** SOAP 1.1 faultcode / faultstring, or SOAP 1.2 Code/Value and Reason/Text. */
	private SoapFault parseFault(XmlPullParser parser) throws IOException, XmlPullParserException {
		String code = null;
		String reason = null;
		int depth = parser.getDepth();
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == depth) {
				break;
			}
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if ("faultcode".equals(name) || ("Value".equals(name) && code == null)) {
					code = parser.nextText();
				} else if ("faultstring".equals(name) || "Text".equals(name)) {
					reason = parser.nextText();
				}
			}
		}
		return new SoapFault(code, reason);
	}

	protected static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			}
		}
	}
}
