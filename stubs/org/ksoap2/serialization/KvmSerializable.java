// Stand-in for the ksoap2 SOAP library (not served by any registry): a small working replacement.
package org.ksoap2.serialization;

import java.util.Hashtable;

/** An object that the envelope reads and writes property by property. */
public interface KvmSerializable {
	Object getProperty(int index);

	int getPropertyCount();

	void setProperty(int index, Object value);

	void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
