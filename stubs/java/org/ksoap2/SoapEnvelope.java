// Stand-in for ksoap2's org.ksoap2.SoapEnvelope: the SOAP version constant the app passes and the
// envelope framing (Envelope/Header/Body) that the transport writes and reads.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public abstract class SoapEnvelope {
    /** SOAP 1.1 (the only version the app uses; some callers pass the literal 110). */
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    protected final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** Writes the whole request envelope; the body element comes from writeBody. */
    public void write(XmlSerializer xw) throws IOException {
        xw.setPrefix("i", XSI);
        xw.setPrefix("d", XSD);
        xw.setPrefix("c", ENC);
        xw.setPrefix("v", ENV);
        xw.startTag(ENV, "Envelope");
        xw.startTag(ENV, "Header");
        xw.endTag(ENV, "Header");
        xw.startTag(ENV, "Body");
        writeBody(xw);
        xw.endTag(ENV, "Body");
        xw.endTag(ENV, "Envelope");
        xw.flush();
    }

    /**
     * Reads a reply envelope. The parser must be namespace-aware and not yet started. Anything
     * before the Body (the Header) is skipped; the first element inside the Body goes to
     * parseBody.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        if (!"Envelope".equals(parser.getName())) {
            throw new XmlPullParserException("Expected a SOAP Envelope, found " + parser.getName(), parser, null);
        }
        int event = parser.nextTag();
        while (event == XmlPullParser.START_TAG && !"Body".equals(parser.getName())) {
            skipElement(parser);
            event = parser.nextTag();
        }
        if (event != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("The SOAP Envelope has no Body", parser, null);
        }
        if (parser.nextTag() == XmlPullParser.START_TAG) {
            parseBody(parser);
        }
    }

    protected abstract void writeBody(XmlSerializer xw) throws IOException;

    /** Called at the START_TAG of the first element inside the Body. */
    protected abstract void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException;

    /** From a START_TAG, moves to its matching END_TAG. */
    protected static void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of document", parser, null);
            }
        }
    }
}
