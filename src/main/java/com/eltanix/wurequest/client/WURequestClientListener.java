/*
 * Callback for a request's result object or its error message.
 */
package com.eltanix.wurequest.client;

public interface WURequestClientListener {
	public void onRequestDone(Object object);
	public void onRequestFaild(String errMesage);
}
