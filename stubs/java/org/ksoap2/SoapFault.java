// Stand-in for ksoap2's org.ksoap2.SoapFault: a SOAP fault from the server, an IOException whose
// message is the faultstring.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public SoapFault(String faultstring) {
        super(faultstring);
    }
}
