package com.eltanix.wurequest.client;

import android.util.Base64;

import java.io.IOException;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.ksoap2.transport.ServiceConnectionSE;

public class AuthTransportSE extends HttpTransportSE { // HTTP transport with basic authentication

	/**
	 * One minute in milliseconds, used both for the transport and for each new connection.
	 */
	private static final int TIMEOUT = 1 * 60 * 1000;

	private String username;
	private String password;

	/**
	 * @param url
	 *            the url of the SOAP end server
	 * @param username
	 *            the login name
	 * @param password
	 *            the password
	 */
	public AuthTransportSE(String url, String username, String password) {
		super(url, TIMEOUT);
		this.username = username;
		this.password = password;
	}

	@Override
	public ServiceConnection getServiceConnection() throws IOException {
		// A fresh connection is opened for every call, so the header must be added here each time.
		ServiceConnection midpConnection = new ServiceConnectionSE(url, TIMEOUT);
		addBasicAuthentication(midpConnection);
		return midpConnection;
	}

	/**
	 * Sets the Basic Authorization header when both credentials are present.
	 */
	protected void addBasicAuthentication(ServiceConnection midpConnection) throws IOException {
		// If either credential is null, no Authorization header is sent at all.
		if (username != null && password != null) {
			// Example: "user" and "pw" give "user:pw" as UTF-8 bytes before Base64 encoding.
			String auth = Base64.encodeToString((username + ":" + password).getBytes("utf8"), Base64.DEFAULT); 
			auth = "Basic " + auth;
			// Base64.DEFAULT inserts line breaks, and a newline inside a header value would break
			// the request.
			auth = auth.replace("\n", "");
			midpConnection.setRequestProperty("Authorization", auth);
		}
	}

}
