// Stand-in for the ksoap2 SOAP library (not served by any registry): a small working replacement.
package org.ksoap2;

import java.io.IOException;

/** A SOAP Fault that the service sent back instead of a reply. */
public class SoapFault extends IOException {
	private static final long serialVersionUID = 1L;

	public String faultcode;
	public String faultstring;

	public SoapFault(String faultcode, String faultstring) {
		super(faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}
}
