/*
 * ksoap2 mapping for xsd:double: register binds it to Double on an envelope, after which values
 * read from a response are parsed and values written use toString.
 */
package com.belnebex.time.WebService;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Lets ksoap2 read and write Double values as xsd:double.
 */
public class MarshalDouble implements Marshal {

    private static final String XSD = "http://www.w3.org/2001/XMLSchema";

    @Override
    public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
            throws IOException, XmlPullParserException {
        // Reads the element text, so "12.50" gives 12.5; empty or non-numeric text throws
        // NumberFormatException.
        return Double.parseDouble(parser.nextText());
    }

    @Override
    public void writeInstance(XmlSerializer writer, Object obj) throws IOException {
        // Writes Double.toString, so 12.5 gives "12.5" and 1e7 gives "1.0E7".
        writer.text(obj.toString());
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(XSD, "double", Double.class, this);
    }
}
