/*
 * Common base for the SOAP response and data types, giving subclasses the namespace they pass to
 * addMapping.
 */
package com.eltanix.wurequest.client;

import org.ksoap2.serialization.KvmSerializable;

public abstract class BaseObject implements KvmSerializable {
	protected static final String NAMESPACE = "http://elecline.com/ELAS";
}
