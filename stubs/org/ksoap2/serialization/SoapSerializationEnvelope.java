// Stand-in for the ksoap2 SOAP library (not served by any registry): a small working replacement.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes the body object as XML and reads the reply into the classes registered for its elements:
 * KvmSerializable classes property by property (lists one child element per item, plain list
 * properties one element per item under the property's name), Marshal types
 * through their marshal, plain values as text, anything unmapped as SoapObject or SoapPrimitive.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
	/** Leaves xsi:type attributes off; this replacement never writes them. */
	public boolean implicitTypes;
	/** Children are written in their parent's namespace, as .NET services expect. */
	public boolean dotNet;
	/** Skips reply elements that the target class has no property for, instead of failing. */
	public boolean avoidExceptionForUnknownProperty;

	private final HashMap<String, Class> classes = new HashMap<String, Class>();
	private final HashMap<Class, String[]> qNames = new HashMap<Class, String[]>();
	private final HashMap<Class, Marshal> marshals = new HashMap<Class, Marshal>();

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void addMapping(String namespace, String name, Class clazz) {
		classes.put(namespace + ":" + name, clazz);
		qNames.put(clazz, new String[] { namespace, name });
	}

	public void addMapping(String namespace, String name, Class clazz, Marshal marshal) {
		addMapping(namespace, name, clazz);
		marshals.put(clazz, marshal);
	}

	@Override
	protected Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		return read(parser, null);
	}

	@Override
	protected void writeBody(XmlSerializer writer) throws IOException {
		if (bodyOut instanceof SoapObject) {
			SoapObject soapObject = (SoapObject) bodyOut;
			writeElement(writer, soapObject.getNamespace(), soapObject.getName(), soapObject);
		} else if (bodyOut != null) {
			String[] qName = qNames.get(bodyOut.getClass());
			writeElement(writer, qName[0], qName[1], bodyOut);
		}
	}

	/** Reads the element the parser stands on, leaving it on that element's end tag. */
	private Object read(XmlPullParser parser, Object expected) throws IOException, XmlPullParserException {
		String namespace = parser.getNamespace();
		String name = parser.getName();
		// Only nil="true" gives null in this stub. ksoap2 also treats nil="1", and the older
		// xsi:null attribute, as null.
		if ("true".equals(parser.getAttributeValue(XSI, "nil"))) {
			skip(parser);
			return null;
		}
		// This stub picks the class only from the expected property type or the element's
		// namespace:name mapping. ksoap2's own envelope also reads an element's xsi:type attribute
		// and resolves href/id multi-ref references, and this stub does neither.
		Class type = expected instanceof Class && expected != Object.class ? (Class) expected
				: classes.get(namespace + ":" + name);
		Marshal marshal = type == null ? null : marshals.get(type);
		if (marshal != null) {
			PropertyInfo info = new PropertyInfo();
			info.name = name;
			info.type = type;
			return marshal.readInstance(parser, namespace, name, info);
		}
		if (type != null && KvmSerializable.class.isAssignableFrom(type)) {
			try {
				KvmSerializable object = (KvmSerializable) type.newInstance();
				readProperties(parser, object);
				return object;
			} catch (InstantiationException | IllegalAccessException e) {
				throw new IOException("Cannot create " + type.getName(), e);
			}
		}
		if (type == String.class) {
			return parser.nextText();
		} else if (type == Integer.class || type == int.class) {
			return Integer.valueOf(parser.nextText().trim());
		} else if (type == Long.class || type == long.class) {
			return Long.valueOf(parser.nextText().trim());
		} else if (type == Boolean.class || type == boolean.class) {
			return Boolean.valueOf(parser.nextText().trim());
		}
		return readUnknown(parser, namespace, name);
	}

	private void readProperties(XmlPullParser parser, KvmSerializable object)
			throws IOException, XmlPullParserException {
		PropertyInfo info = new PropertyInfo();
		if (object instanceof List) {
			object.getPropertyInfo(0, null, info);
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				((List) object).add(read(parser, info.type));
			}
			return;
		}
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			int index = indexOf(object, parser.getName(), info);
			if (index >= 0) {
				Object value = read(parser, info.type);
				if (value != null) {
					object.setProperty(index, value);
				}
			} else if (avoidExceptionForUnknownProperty) {
				skip(parser);
			} else {
				throw new XmlPullParserException("Unknown property " + parser.getName(), parser, null);
			}
		}
	}

	private static int indexOf(KvmSerializable object, String name, PropertyInfo info) {
		for (int i = 0; i < object.getPropertyCount(); i++) {
			info.type = null;
			object.getPropertyInfo(i, null, info);
			if (name.equals(info.name)) {
				return i;
			}
		}
		return -1;
	}

	private Object readUnknown(XmlPullParser parser, String namespace, String name)
			throws IOException, XmlPullParserException {
		StringBuilder text = new StringBuilder();
		SoapObject soapObject = null;
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				if (soapObject == null) {
					soapObject = new SoapObject(namespace, name);
				}
				String child = parser.getName();
				soapObject.addProperty(child, read(parser, null));
			} else if (parser.getEventType() == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		return soapObject != null ? soapObject : new SoapPrimitive(namespace, name, text.toString());
	}

	private void writeElement(XmlSerializer writer, String namespace, String name, Object value) throws IOException {
		String childNamespace = dotNet ? namespace : "";
		writer.startTag(namespace, name);
		Marshal marshal = value == null ? null : marshals.get(value.getClass());
		if (value == null) {
			writer.attribute(XSI, "nil", "true");
		} else if (marshal != null) {
			marshal.writeInstance(writer, value);
		} else if (value instanceof SoapObject) {
			SoapObject soapObject = (SoapObject) value;
			for (int i = 0; i < soapObject.getPropertyCount(); i++) {
				writeElement(writer, childNamespace, soapObject.getPropertyName(i), soapObject.getProperty(i));
			}
		} else if (value instanceof KvmSerializable) {
			KvmSerializable object = (KvmSerializable) value;
			PropertyInfo info = new PropertyInfo();
			for (int i = 0; i < object.getPropertyCount(); i++) {
				Object property = object.getProperty(i);
				object.getPropertyInfo(i, null, info);
				if (property instanceof List && !(property instanceof KvmSerializable)) {
					for (Object item : (List) property) {
						writeElement(writer, childNamespace, info.name, item);
					}
				} else if (property != null) {
					writeElement(writer, childNamespace, info.name, property);
				}
			}
		} else {
			writer.text(value.toString());
		}
		writer.endTag(namespace, name);
	}
}
