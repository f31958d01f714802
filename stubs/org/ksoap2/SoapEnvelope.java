// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (library not served by any registry):
// the SOAP 1.1 envelope a transport writes and reads. Written from this project's callers.
package org.ksoap2;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /** The parsed body of the reply: a SoapObject, or a SoapFault when the server failed. */
    public Object bodyIn;
    /** The object written as the body of the request. */
    public Object bodyOut;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The whole request: envelope, empty header and the body that writeBody gives. */
    public String write() {
        // Builds the request as a String and never writes header entries, whereas ksoap2's write
        // sends the envelope to an XmlSerializer and also writes any headerOut elements.
        StringBuilder sb = new StringBuilder();
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">");
        sb.append("<v:Header /><v:Body>");
        writeBody(sb);
        return sb.append("</v:Body></v:Envelope>").toString();
    }

    protected void writeBody(StringBuilder sb) {
    }

    /** Reads a reply: a Fault element becomes a SoapFault, any other body element goes to readBody. */
    public void parse(InputStream in) throws IOException {
        // Reads the whole reply from an InputStream with a namespace-aware DOM builder, whereas
        // ksoap2's parse takes an XmlPullParser.
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            doc = factory.newDocumentBuilder().parse(in);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Invalid SOAP reply: " + e.getMessage(), e);
        }
        Element body = firstChild(doc.getDocumentElement(), "Body");
        if (!"Envelope".equals(doc.getDocumentElement().getLocalName()) || body == null) {
            throw new IOException("Invalid SOAP reply: no Envelope/Body");
        }
        Element content = firstChild(body, null);
        if (content != null && "Fault".equals(content.getLocalName())) {
            bodyIn = new SoapFault(text(firstChild(content, "faultcode")), text(firstChild(content, "faultstring")),
                    text(firstChild(content, "faultactor")));
        } else {
            bodyIn = content == null ? null : readBody(content);
        }
    }

    protected Object readBody(Element element) {
        return element;
    }

    /** The first child element with that local name, or the first child element when name is null. */
    protected static Element firstChild(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    protected static String text(Element element) {
        return element == null ? null : element.getTextContent();
    }

    protected static String escape(String s, boolean attribute) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append(attribute ? "&quot;" : "\""); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
