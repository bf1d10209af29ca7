// Stand-in for the ksoap2 SOAP library (not served by any registry): a small working replacement.
package org.ksoap2.serialization;

import java.util.ArrayList;

/** An element with named child properties, kept in the order they were added. */
public class SoapObject {
	private final String namespace;
	private final String name;
	private final ArrayList<String> names = new ArrayList<String>();
	private final ArrayList<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(String propertyName, Object value) {
		names.add(propertyName);
		values.add(value);
		return this;
	}

	public int getPropertyCount() {
		return values.size();
	}

	public String getPropertyName(int index) {
		return names.get(index);
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	/** The first property of that name, or null when there is none. */
	public Object getProperty(String propertyName) {
		// A missing name gives null here, unlike ksoap2, which throws a RuntimeException.
		int index = names.indexOf(propertyName);
		return index < 0 ? null : values.get(index);
	}

	public boolean hasProperty(String propertyName) {
		return names.contains(propertyName);
	}
}
