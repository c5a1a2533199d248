// Stand-in for ksoap2's org.ksoap2.serialization.SoapPrimitive: a simple value read from a SOAP
// reply (a leaf element with text); toString() is the text.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
