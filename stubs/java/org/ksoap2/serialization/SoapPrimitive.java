// Replacement for ksoap2-android's SoapPrimitive, written from this app's calls: a reply element that
// holds only text. toString() gives the text.
package org.ksoap2.serialization;

public class SoapPrimitive {
    protected String namespace;
    protected String name;
    protected String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
