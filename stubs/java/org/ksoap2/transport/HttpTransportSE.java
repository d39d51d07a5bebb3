// Stand-in for ksoap2's org.ksoap2.transport.HttpTransportSE: POSTs the SOAP 1.1 envelope to the
// service address with HttpURLConnection and hands the answer to the envelope.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Unlike ksoap2's transport, it has no debug dumps of the request and the answer.
 */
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

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        // Only a SoapSerializationEnvelope is accepted, and any other envelope fails this cast.
        SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
        byte[] request = env.request();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(request.length);
            c.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            c.setRequestProperty("SOAPAction", soapAction);
            try (OutputStream out = c.getOutputStream()) {
                out.write(request);
            }
            int status = c.getResponseCode();
            String type = c.getContentType();
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            if (in == null || type == null || !type.contains("xml")) {
                throw new IOException("HTTP " + status + " " + c.getResponseMessage() + " from " + url);
            }
            try (InputStream answer = in) {
                env.parse(answer);
            }
        } finally {
            c.disconnect();
        }
    }
}
