package com.eltanix.wurequest.client;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * A list that the envelope writes as one child element per item, named by getItemDescriptor(),
 * and reads back as getElementClass() items.
 */
public abstract class LiteralArrayVector<T> extends Vector<T> implements KvmSerializable {
	private static final long serialVersionUID = 1L;

	protected abstract String getItemDescriptor();

	protected abstract Class<? extends T> getElementClass();

	@Override
	public Object getProperty(int index) {
		// The property index is the list index, so the property count is the item count.
		return get(index);
	}

	@Override
	public int getPropertyCount() {
		return size();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setProperty(int index, Object value) {
		set(index, (T) value);
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Every index gets the same element name and type, so items differ only by their position.
		info.name = getItemDescriptor();
		info.type = getElementClass();
	}
}
