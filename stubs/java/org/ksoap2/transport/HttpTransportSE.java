// Stand-in for ksoap2's org.ksoap2.transport.HttpTransportSE: POSTs a SOAP 1.1 envelope over
// HttpURLConnection and reads the reply into the envelope, per the project's wire conventions.
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
    private static final int DEFAULT_TIMEOUT = 20000;

    private final String url;
    private final int timeout;

    public HttpTransportSE(String url) {
        this(url, DEFAULT_TIMEOUT);
    }

    /** timeout in milliseconds, used for both connecting and reading. */
    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /**
     * Sends the envelope's request and parses the reply into it. A fault in the reply is kept for
     * envelope.getResponse() to throw (also when it comes with HTTP 500); any other HTTP error
     * status throws IOException; timeouts throw java.net.SocketTimeoutException.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = serialize(envelope);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction == null ? "" : soapAction);
            connection.setFixedLengthStreamingMode(request.length);

            OutputStream os = connection.getOutputStream();
            try {
                os.write(request);
                os.flush();
            } finally {
                os.close();
            }

            int status = connection.getResponseCode();
            String charset = charsetOf(connection.getContentType());
            if (status >= 200 && status < 300) {
                parse(envelope, readAll(connection.getInputStream()), charset);
                return;
            }
            if (status == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                byte[] body = readAll(connection.getErrorStream());
                boolean faulted = false;
                try {
                    parse(envelope, body, charset);
                    faulted = envelope instanceof SoapSerializationEnvelope
                            && ((SoapSerializationEnvelope) envelope).hasFault();
                } catch (XmlPullParserException | RuntimeException ignored) {
                    // not a SOAP fault: reported as an HTTP error below
                }
                if (faulted) {
                    return;
                }
            }
            throw new IOException("HTTP request failed, HTTP status: " + status);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] serialize(SoapEnvelope envelope) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        XmlSerializer xw = Xml.newSerializer();
        xw.setOutput(bos, "UTF-8");
        envelope.write(xw);
        return bos.toByteArray();
    }

    private static void parse(SoapEnvelope envelope, byte[] body, String charset)
            throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new ByteArrayInputStream(body), charset);
        envelope.parse(parser);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (in == null) {
            return bos.toByteArray();
        }
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return bos.toByteArray();
    }

    /** The charset parameter of a Content-Type header, or null to let the parser detect it. */
    private static String charsetOf(String contentType) {
        if (contentType == null) {
            return null;
        }
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                String cs = p.substring(8).trim();
                if (cs.startsWith("\"") && cs.endsWith("\"") && cs.length() >= 2) {
                    cs = cs.substring(1, cs.length() - 1);
                }
                return cs.isEmpty() ? null : cs;
            }
        }
        return null;
    }
}
