// Stand-in for the ksoap2 SOAP library (not served by any registry): a small working replacement.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/** Sends an envelope to the service URL as an HTTP POST and parses the reply into it. */
public class HttpTransportSE {
	protected String url;
	protected int timeout;
	/**
	 * The debug flag is never read here, whereas ksoap2 keeps request and response dumps when it
	 * is set.
	 */
	public boolean debug;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public ServiceConnection getServiceConnection() throws IOException {
		return new ServiceConnectionSE(url, timeout);
	}

	/** Throws on an HTTP error status or when the reply is a SOAP Fault. */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlSerializer writer = factory.newSerializer();
		writer.setOutput(request, "UTF-8");
		envelope.write(writer);
		writer.flush();

		ServiceConnection connection = getServiceConnection();
		try {
			if (envelope.version == SoapEnvelope.VER12) {
				connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
			} else {
				connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
				connection.setRequestProperty("SOAPAction", soapAction);
			}
			connection.connect();
			OutputStream out = connection.openOutputStream();
			out.write(request.toByteArray());
			out.close();
			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.openInputStream();
			if (in == null) {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(in, null);
			try {
				envelope.parse(parser);
			} finally {
				in.close();
			}
			if (envelope.bodyIn instanceof SoapFault) {
				throw (SoapFault) envelope.bodyIn;
			}
			if (status >= 400) {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
		} finally {
			connection.disconnect();
		}
	}
}
