// Replacement for ksoap2-android's HttpTransportSE, written from this app's calls: POSTs the envelope's
// SOAP 1.1 request to the URL with HttpURLConnection (so the JVM's HTTP proxy applies) and reads the reply
// into the envelope.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /** Sends the request and fills envelope.bodyIn; a Fault reply is kept there for getResponse to throw. */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        if (!(envelope instanceof SoapSerializationEnvelope)) {
            // ksoap2 also sends a plain SoapEnvelope; this stub accepts only
            // SoapSerializationEnvelope.
            throw new IOException("only SoapSerializationEnvelope is supported");
        }
        SoapSerializationEnvelope soap = (SoapSerializationEnvelope) envelope;
        byte[] request = soap.writeRequest().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
            connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("Connection", "close");
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();

            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // A SOAP 1.1 Fault comes with status 500 and an XML body; anything else that failed is an HTTP error.
            String type = connection.getContentType();
            if (in == null || (status >= 400 && (status != 500 || type == null || !type.contains("xml")))) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            try {
                soap.parseResponse(in);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                // Parse errors reach the caller as IOException here; ksoap2's call throws
                // XmlPullParserException for them.
                throw new IOException("unreadable SOAP reply: " + e.getMessage(), e);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
