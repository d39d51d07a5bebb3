// Stand-in for ksoap2's org.ksoap2.SoapEnvelope: the SOAP version constant and the
// envelope's outgoing and incoming body, as CallSoap and CallSoapUser use them.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;

    public final int version;
    /** The request object (a SoapObject). */
    public Object bodyOut;
    /** The answer: the result text, or a SoapFault. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
