// Replacement for ksoap2-android's SoapFault (written from this app's needs): a SOAP 1.1 Fault reply.
package org.ksoap2;

import java.io.IOException;

/** A Fault element received in a SOAP reply. */
public class SoapFault extends IOException {
    public String faultcode;
    public String faultstring;
    public String faultactor;

    public SoapFault(String faultcode, String faultstring, String faultactor) {
        // The message adds faultcode; ksoap2's getMessage is faultstring alone.
        super(faultcode + ": " + faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
        this.faultactor = faultactor;
    }
}
