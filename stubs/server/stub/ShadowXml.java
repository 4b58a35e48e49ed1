/*
 * Feeds SAX events from the JDK's namespace-aware reader and names the encoding by turning
 * underscores into hyphens, so Xml.Encoding.UTF_8 is read as UTF-8.
 */
package stub;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Stands in for the device's native (Expat) SAX parser behind android.util.Xml.parse(InputStream,
 * Encoding, ContentHandler), which has no native library under Robolectric. It feeds the same
 * namespace-aware SAX events from the JDK parser. Registered for all tests in
 * robolectric.properties.
 */
@Implements(Xml.class)
public class ShadowXml {

    @Implementation
    public static void parse(InputStream in, Xml.Encoding encoding, ContentHandler contentHandler)
            throws IOException, SAXException {
        if (in == null) {
            // What the device parser throws for a missing stream.
            throw new SAXException("No input specified.");
        }
        SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
        factory.setNamespaceAware(true);
        XMLReader reader;
        try {
            reader = factory.newSAXParser().getXMLReader();
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        reader.setContentHandler(contentHandler);
        InputSource source = new InputSource(in);
        source.setEncoding(encoding.name().replace('_', '-'));
        reader.parse(source);
    }
}
