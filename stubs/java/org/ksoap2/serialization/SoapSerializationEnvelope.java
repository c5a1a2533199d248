// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: writes the request
// SoapObject as the Body and reads the reply into SoapObject/SoapPrimitive trees, per the SOAP
// wire conventions of this project.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class SoapSerializationEnvelope extends SoapEnvelope {
    // Kept for the callers that set them. The request is always written as the wire conventions
    // say (unqualified parameter elements, no xsi:type, no encodingStyle attribute).
    public boolean dotNet;
    public boolean implicitTypes;
    public String encodingStyle;

    private Object bodyOut;
    private Object bodyIn;
    private SoapFault fault;
    private final List<Mapping> mappings = new ArrayList<>();

    private static final class Mapping {
        final String namespace;
        final String name;
        final Class<?> clazz;
        final Marshal marshal;

        Mapping(String namespace, String name, Class<?> clazz, Marshal marshal) {
            this.namespace = namespace;
            this.name = name;
            this.clazz = clazz;
            this.marshal = marshal;
        }
    }

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * Values of this class are written through the marshal, and reply elements whose xsi:type is
     * namespace:name are read through it.
     */
    public void addMapping(String namespace, String name, Class clazz, Marshal marshal) {
        mappings.add(new Mapping(namespace, name, clazz, marshal));
    }

    /**
     * The children of the reply's response element: null for none, the value itself for one, a
     * Vector of the values for several. A fault in the reply is thrown.
     */
    public Object getResponse() throws SoapFault {
        if (fault != null) {
            throw fault;
        }
        if (!(bodyIn instanceof SoapObject)) {
            return null;
        }
        SoapObject response = (SoapObject) bodyIn;
        int count = response.getPropertyCount();
        if (count == 0) {
            return null;
        }
        if (count == 1) {
            return response.getProperty(0);
        }
        Vector<Object> values = new Vector<>();
        for (int i = 0; i < count; i++) {
            values.add(response.getProperty(i));
        }
        return values;
    }

    // ---- writing ----

    @Override
    protected void writeBody(XmlSerializer xw) throws IOException {
        if (bodyOut instanceof SoapObject) {
            SoapObject request = (SoapObject) bodyOut;
            String ns = request.getNamespace() == null ? "" : request.getNamespace();
            xw.setPrefix("n0", ns);
            xw.startTag(ns, request.getName());
            writeSoapObjectProperties(xw, request);
            xw.endTag(ns, request.getName());
        } else if (bodyOut instanceof KvmSerializable) {
            writeKvmProperties(xw, (KvmSerializable) bodyOut);
        }
    }

    private void writeSoapObjectProperties(XmlSerializer xw, SoapObject obj) throws IOException {
        for (int i = 0; i < obj.getPropertyCount(); i++) {
            PropertyInfo info = new PropertyInfo();
            obj.getPropertyInfo(i, info);
            writeElement(xw, info.name, info.getValue());
        }
    }

    private void writeKvmProperties(XmlSerializer xw, KvmSerializable obj) throws IOException {
        Hashtable<Object, Object> properties = new Hashtable<>();
        for (int i = 0; i < obj.getPropertyCount(); i++) {
            PropertyInfo info = new PropertyInfo();
            obj.getPropertyInfo(i, properties, info);
            writeElement(xw, info.name, obj.getProperty(i));
        }
    }

    private void writeElement(XmlSerializer xw, String name, Object value) throws IOException {
        xw.startTag("", name);
        Mapping mapping = value == null ? null : mappingFor(value.getClass());
        if (value == null) {
            xw.attribute(XSI, "nil", "true");
        } else if (mapping != null) {
            mapping.marshal.writeInstance(xw, value);
        } else if (value instanceof SoapObject) {
            writeSoapObjectProperties(xw, (SoapObject) value);
        } else if (value instanceof KvmSerializable) {
            writeKvmProperties(xw, (KvmSerializable) value);
        } else if (value instanceof Double) {
            xw.text(Double.toString((Double) value));
        } else {
            xw.text(value.toString());
        }
        xw.endTag("", name);
    }

    private Mapping mappingFor(Class<?> clazz) {
        for (Mapping m : mappings) {
            if (m.marshal != null && clazz.equals(m.clazz)) {
                return m;
            }
        }
        return null;
    }

    private Mapping mappingFor(String namespace, String name) {
        for (Mapping m : mappings) {
            if (m.marshal != null && name.equals(m.name)
                    && (m.namespace == null ? namespace == null : m.namespace.equals(namespace))) {
                return m;
            }
        }
        return null;
    }

    // ---- reading ----

    @Override
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = null;
        fault = null;
        super.parse(parser);
    }

    @Override
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        if ("Fault".equals(parser.getName()) && ENV.equals(parser.getNamespace())) {
            Object value = readValue(parser);
            SoapObject f = value instanceof SoapObject ? (SoapObject) value : new SoapObject(ENV, "Fault");
            fault = new SoapFault(f.getPropertySafelyAsString("faultcode"), f.getPropertySafelyAsString("faultstring"));
            return;
        }
        Object value = readValue(parser);
        if (value instanceof SoapObject) {
            bodyIn = value;
        } else {
            // A response element with only text (or nil) has no children to hand back.
            bodyIn = new SoapObject(parser.getNamespace(), parser.getName());
        }
    }

    /** True when the last parse found a fault (getResponse throws it). */
    public boolean hasFault() {
        return fault != null;
    }

    /**
     * Reads the element at the parser's START_TAG up to its END_TAG: child elements give a
     * SoapObject (named by the xsi:type local part, else the element name), text gives a
     * SoapPrimitive, an empty element a property-less SoapObject "anyType", xsi:nil="true" null.
     */
    private Object readValue(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String elementName = parser.getName();
        String typeNamespace = null;
        String typeName = null;
        String type = parser.getAttributeValue(XSI, "type");
        if (type != null && type.length() > 0) {
            int colon = type.indexOf(':');
            String prefix = colon < 0 ? "" : type.substring(0, colon);
            typeName = type.substring(colon + 1);
            typeNamespace = colon < 0 ? parser.getNamespace("") : parser.getNamespace(prefix);
            Mapping mapping = mappingFor(typeNamespace, typeName);
            if (mapping != null) {
                PropertyInfo expected = new PropertyInfo();
                expected.name = elementName;
                expected.type = mapping.clazz;
                Object value = mapping.marshal.readInstance(parser, typeNamespace, typeName, expected);
                if (parser.getEventType() != XmlPullParser.END_TAG) {
                    throw new XmlPullParserException("Marshal for " + type + " did not stop at the end of " + elementName, parser, null);
                }
                return value;
            }
        }
        boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));

        SoapObject obj = null;
        StringBuilder text = new StringBuilder();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                if (obj == null) {
                    obj = new SoapObject(namespace, typeName != null ? typeName : elementName);
                }
                String childName = parser.getName();
                obj.addProperty(childName, readValue(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                break;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document in " + elementName, parser, null);
            }
        }
        if (nil) {
            return null;
        }
        if (obj != null) {
            return obj;
        }
        if (text.length() > 0) {
            return new SoapPrimitive(text.toString());
        }
        return new SoapObject(namespace, typeName != null ? typeName : "anyType");
    }
}
