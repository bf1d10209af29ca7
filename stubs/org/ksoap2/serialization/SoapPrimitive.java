// Stand-in for the ksoap2 SOAP library (not served by any registry): a small working replacement.
package org.ksoap2.serialization;

/** The text of an element that no mapping names. */
public class SoapPrimitive {
	private final String namespace;
	private final String name;
	private final String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return value;
	}
}
