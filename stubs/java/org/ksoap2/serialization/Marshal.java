// Stand-in for ksoap2's org.ksoap2.serialization.Marshal: custom writing of one simple type,
// registered on an envelope through addMapping.
package org.ksoap2.serialization;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public interface Marshal {
    /** Implemented by the app's marshal; never called here (the backend's replies carry no simple xsi:type). */
    Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
            throws IOException, XmlPullParserException;

    /** Writes the content (text) of an element holding the instance; the tags are written around it. */
    void writeInstance(XmlSerializer writer, Object instance) throws IOException;

    void register(SoapSerializationEnvelope envelope);
}
