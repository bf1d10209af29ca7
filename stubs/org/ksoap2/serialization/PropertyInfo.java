// Stand-in for the ksoap2 SOAP library (not served by any registry): a small working replacement.
package org.ksoap2.serialization;

/** Name and type of one property of a KvmSerializable. */
public class PropertyInfo {
	public static final Class STRING_CLASS = String.class;

	public String name;
	public Object type;
}
