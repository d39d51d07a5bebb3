// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: writes the SOAP 1.1
// request from the SoapObject and reads the service's answer (the text of the single child of
// the body's response element, or a SoapFault).
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Unlike ksoap2's envelope, the answer in bodyIn is plain result text rather than a SoapObject or
 * SoapPrimitive, and the request is built as a string, not through an XML serializer.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /**
     * Ignored here, while in ksoap2 it switches the encoding to the .NET style.
     */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /**
     * Gives bodyIn itself, a String or null, where ksoap2 gives the first property of the body's
     * SoapObject.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        return bodyIn;
    }

    /** The request envelope, UTF-8; a Java null parameter is sent as i:null="true". */
    public byte[] request() {
        SoapObject o = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder("<v:Envelope xmlns:i=\"" + XSI + "\" xmlns:v=\"" + ENV
                + "\"><v:Header /><v:Body><" + o.name + " xmlns=\"" + escape(o.namespace) + "\">");
        for (PropertyInfo p : o.properties) {
            sb.append('<').append(p.name).append(p.value == null ? " i:null=\"true\" />"
                    : ">" + escape(p.value.toString()) + "</" + p.name + ">");
        }
        sb.append("</").append(o.name).append("></v:Body></v:Envelope>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Reads the answer into bodyIn. */
    public void parse(InputStream in) throws IOException {
        bodyIn = null;
        Element answer;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Node body = f.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
            answer = body == null ? null : firstElement(body);
        } catch (Exception e) {
            throw new IOException("unreadable SOAP answer: " + e, e);
        }
        if (answer == null) {
            throw new IOException("SOAP answer without a body element");
        }
        if ("Fault".equals(answer.getLocalName())) {
            bodyIn = new SoapFault(text(answer, "faultcode"), text(answer, "faultstring"));
        } else {
            Element result = firstElement(answer);
            bodyIn = result == null ? null : result.getTextContent();
        }
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) {
                return n.getTextContent();
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
