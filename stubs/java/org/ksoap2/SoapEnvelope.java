// Stand-in for ksoap2's org.ksoap2.SoapEnvelope: the SOAP version constant the app passes and the
// namespaces of the envelope that SoapSerializationEnvelope writes and reads.
package org.ksoap2;

public class SoapEnvelope {
    /** SOAP 1.1 (the only version the app uses). */
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
}
