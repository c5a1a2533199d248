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
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class SoapSerializationEnvelope extends SoapEnvelope {
    // Kept for the callers that set them. The request is always written as the wire conventions
    // say (unqualified parameter elements, no xsi:type, no encodingStyle attribute).
    public boolean dotNet;
    public boolean implicitTypes;
    public String encodingStyle;

    private SoapObject bodyOut;
    private SoapObject bodyIn;
    private SoapFault fault;
    /** Marshals by the class of the values they write. */
    private final Map<Class<?>, Marshal> marshals = new HashMap<>();

    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = (SoapObject) soapObject;
    }

    /** Values of this class are written through the marshal. */
    public void addMapping(String namespace, String name, Class clazz, Marshal marshal) {
        marshals.put(clazz, marshal);
    }

    /**
     * The children of the reply's response element: the value itself for one, a Vector of the
     * values for several. A fault in the reply is thrown.
     */
    public Object getResponse() throws SoapFault {
        if (fault != null) {
            throw fault;
        }
        int count = bodyIn.getPropertyCount();
        if (count == 1) {
            return bodyIn.getProperty(0);
        }
        Vector<Object> values = new Vector<>();
        for (int i = 0; i < count; i++) {
            values.add(bodyIn.getProperty(i));
        }
        return values;
    }

    // ---- writing ----

    /** Writes the whole request envelope with the request SoapObject as the Body's element. */
    public void write(XmlSerializer xw) throws IOException {
        xw.setPrefix("i", XSI);
        xw.setPrefix("d", XSD);
        xw.setPrefix("c", ENC);
        xw.setPrefix("v", ENV);
        xw.startTag(ENV, "Envelope");
        xw.startTag(ENV, "Header");
        xw.endTag(ENV, "Header");
        xw.startTag(ENV, "Body");
        xw.setPrefix("n0", bodyOut.getNamespace());
        xw.startTag(bodyOut.getNamespace(), bodyOut.getName());
        writeSoapObjectProperties(xw, bodyOut);
        xw.endTag(bodyOut.getNamespace(), bodyOut.getName());
        xw.endTag(ENV, "Body");
        xw.endTag(ENV, "Envelope");
        xw.flush();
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
        Marshal marshal = value == null ? null : marshals.get(value.getClass());
        if (value == null) {
            xw.attribute(XSI, "nil", "true");
        } else if (marshal != null) {
            marshal.writeInstance(xw, value);
        } else if (value instanceof SoapObject) {
            writeSoapObjectProperties(xw, (SoapObject) value);
        } else if (value instanceof KvmSerializable) {
            writeKvmProperties(xw, (KvmSerializable) value);
        } else {
            xw.text(value.toString());
        }
        xw.endTag("", name);
    }

    // ---- reading ----

    /**
     * Reads a reply envelope (namespace-aware parser, not yet started): the first element inside
     * the Body is the response element or a Fault.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag(); // Envelope
        parser.nextTag(); // Body
        parser.nextTag();
        boolean isFault = "Fault".equals(parser.getName());
        SoapObject value = (SoapObject) readValue(parser);
        if (isFault) {
            fault = new SoapFault(value.getPropertySafelyAsString("faultstring"));
        } else {
            bodyIn = value;
        }
    }

    /**
     * Reads the element at the parser's START_TAG up to its END_TAG: child elements give a
     * SoapObject (named by the xsi:type local part, else the element name), text gives a
     * SoapPrimitive, an empty element a property-less SoapObject "anyType".
     */
    private Object readValue(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String elementName = parser.getName();
        String type = parser.getAttributeValue(XSI, "type");
        String typeName = type == null ? null : type.substring(type.indexOf(':') + 1);

        SoapObject obj = null;
        StringBuilder text = new StringBuilder();
        for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                if (obj == null) {
                    obj = new SoapObject(namespace, typeName != null ? typeName : elementName);
                }
                String childName = parser.getName();
                obj.addProperty(childName, readValue(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        if (obj != null) {
            return obj;
        }
        if (text.length() > 0) {
            return new SoapPrimitive(text.toString());
        }
        return new SoapObject(namespace, "anyType");
    }
}
