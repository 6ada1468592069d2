/*
 * Runs a SAX parse that feeds one DefaultHandler as content, error and DTD handler, starting from
 * either a string or a stream. The string overload converts to bytes and delegates to the stream
 * overload, which takes a fresh parser from the shared namespace-aware factory.
 */
package com.torvevo.taiwanwang.ui.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SAXParserUtils {

    /**
     * Configured once in the static block; each call asks it for its own SAXParser.
     */
    private static final SAXParserFactory factory = SAXParserFactory.newInstance();

    static {
        // The handlers read localName, which the JVM's parser fills only with namespace processing on.
        factory.setNamespaceAware(true);
    }

    public static void parser(DefaultHandler handler, String xml) throws SAXException, IOException, ParserConfigurationException {
        // getBytes uses the platform default charset.
        InputStream is = new ByteArrayInputStream(xml.getBytes());
        parser(handler, is);
    }

    public static void parser(DefaultHandler handler, InputStream is) throws SAXException, IOException, ParserConfigurationException {
        SAXParser saxParser = factory.newSAXParser();
        XMLReader reader = saxParser.getXMLReader();
        reader.setContentHandler(handler);
        // As error handler, DefaultHandler ignores warnings and recoverable errors and throws on
        // fatal ones, which then reach the caller.
        reader.setErrorHandler(handler);
        reader.setDTDHandler(handler);
        // external entities are resolved to empty content instead of being loaded
        reader.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        // parse is synchronous, so the handler holds its results when this method returns.
        reader.parse(new InputSource(is));
        is.close();
    }

}
