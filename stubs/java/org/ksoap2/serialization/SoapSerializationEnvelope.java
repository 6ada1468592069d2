// Replacement for ksoap2-android's SoapSerializationEnvelope, written from this app's calls: writes the
// SOAP 1.1 request for bodyOut and reads the reply into SoapObject / SoapPrimitive (or a SoapFault).
package org.ksoap2.serialization;

import android.util.Base64;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** Set by MarshalBase64.register: byte[] arguments go out as base64Binary. */
    boolean base64Registered;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /**
     * The reply's result: its only property, or a Vector of them when there are several, or null.
     * A Fault reply is thrown.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof SoapObject)) {
            return null;
        }
        SoapObject result = (SoapObject) bodyIn;
        int n = result.getPropertyCount();
        if (n == 0) {
            return null;
        }
        if (n == 1) {
            return result.getProperty(0);
        }
        Vector<Object> all = new Vector<>();
        for (int i = 0; i < n; i++) {
            all.add(result.getProperty(i));
        }
        return all;
    }

    /** The request document for bodyOut (used by HttpTransportSE). */
    public String writeRequest() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">");
        sb.append("<v:Header /><v:Body>");
        if (bodyOut instanceof SoapObject) {
            SoapObject method = (SoapObject) bodyOut;
            sb.append("<n0:").append(method.getName()).append(" id=\"o0\" c:root=\"1\" xmlns:n0=\"")
                    .append(escape(method.getNamespace())).append("\">");
            writeProperties(sb, method);
            sb.append("</n0:").append(method.getName()).append('>');
        }
        sb.append("</v:Body></v:Envelope>");
        return sb.toString();
    }

    private void writeProperties(StringBuilder sb, SoapObject object) {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            String name = object.getPropertyName(i);
            Object value = object.getProperty(i);
            sb.append('<').append(name);
            if (value == null) {
                sb.append(" i:nil=\"true\" />");
                continue;
            }
            if (value instanceof SoapObject) {
                sb.append('>');
                writeProperties(sb, (SoapObject) value);
            } else if (value instanceof byte[] && base64Registered) {
                sb.append(" i:type=\"d:base64Binary\">")
                        .append(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
            } else {
                sb.append(" i:type=\"d:").append(xsdType(value)).append("\">").append(escape(String.valueOf(value)));
            }
            sb.append("</").append(name).append('>');
        }
    }

    private static String xsdType(Object value) {
        if (value instanceof Integer) {
            return "int";
        }
        if (value instanceof Long) {
            return "long";
        }
        if (value instanceof Boolean) {
            return "boolean";
        }
        if (value instanceof Float || value instanceof Double) {
            // Float and Double go out as xsd:double here; ksoap2 serializes them only after
            // MarshalFloat is registered.
            return "double";
        }
        return "string";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Reads a reply document into bodyIn (used by HttpTransportSE). */
    public void parseResponse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
        Element body = firstChild(envelope, "Body");
        Element first = body == null ? null : firstElement(body);
        if (first == null) {
            throw new java.io.IOException("no SOAP Body in the reply");
        }
        if ("Fault".equals(localName(first))) {
            // The detail element is dropped here; ksoap2 keeps it in SoapFault.detail.
            bodyIn = new SoapFault(text(firstChild(first, "faultcode")), text(firstChild(first, "faultstring")),
                    text(firstChild(first, "faultactor")));
        } else {
            bodyIn = read(first);
        }
    }

    private static Object read(Element e) {
        List<Element> children = elements(e);
        if (children.isEmpty()) {
            if ("true".equals(e.getAttributeNS(XSI, "nil"))) {
                return null;
            }
            // Leaf elements always become SoapPrimitive, whatever their xsi:type; ksoap2 turns
            // xsd-typed int, long, boolean and string values into Integer, Long, Boolean and
            // String.
            return new SoapPrimitive(e.getNamespaceURI(), localName(e), e.getTextContent());
        }
        // href and id references are not followed here, unlike ksoap2, which replaces them with
        // the element they point to.
        SoapObject object = new SoapObject(e.getNamespaceURI(), localName(e));
        for (Element child : children) {
            object.addProperty(localName(child), read(child));
        }
        return object;
    }

    private static String localName(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    private static List<Element> elements(Node parent) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element) {
                list.add((Element) nodes.item(i));
            }
        }
        return list;
    }

    private static Element firstElement(Node parent) {
        List<Element> list = elements(parent);
        return list.isEmpty() ? null : list.get(0);
    }

    private static Element firstChild(Node parent, String name) {
        for (Element e : elements(parent)) {
            if (name.equals(localName(e))) {
                return e;
            }
        }
        return null;
    }

    private static String text(Node n) {
        return n == null ? null : n.getTextContent();
    }
}
