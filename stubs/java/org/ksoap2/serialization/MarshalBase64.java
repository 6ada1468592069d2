// Replacement for ksoap2-android's MarshalBase64, written from this app's calls: once registered, byte[]
// arguments are sent as xsd:base64Binary.
package org.ksoap2.serialization;

public class MarshalBase64 {
    public void register(SoapSerializationEnvelope envelope) {
        envelope.base64Registered = true;
    }
}
