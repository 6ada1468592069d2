// Replacement for ksoap2-android's SoapEnvelope, written from this app's calls (ui/house/WebServiceUtils):
// SOAP 1.1 only, as the app uses it.
package org.ksoap2;

/** The SOAP envelope: what is sent (bodyOut) and what came back (bodyIn). */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public int version;
    /** The request body: a SoapObject naming the method and holding its arguments. */
    public Object bodyOut;
    /** The reply body: a SoapObject, or a SoapFault. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        // The version is only stored; ksoap2 derives namespaces from it, while this stub always
        // writes SOAP 1.1.
        this.version = version;
    }
}
