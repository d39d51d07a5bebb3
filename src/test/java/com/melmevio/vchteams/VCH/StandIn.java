package com.melmevio.vchteams.VCH;

import com.melmevio.vchteams.stub.SoapStandIn;

/** The SOAP stand-in for tests: started once per JVM on a free port, CallSoap and CallSoapUser pointed at it. */
public final class StandIn {
    private static SoapStandIn server;

    private StandIn() {
    }

    /** Starts the stand-in if needed and puts its database back to the seed. */
    public static synchronized void reset() throws Exception {
        // Port 0 takes any free port, once per JVM; later tests only reseed, so the two addresses
        // set below never change.
        if (server == null) {
            server = new SoapStandIn();
            String base = "http://127.0.0.1:" + server.start(0);
            System.setProperty("vch.soap.address", base + "/webservice.asmx");
            System.setProperty("vch.soapuser.address", base + "/webserviceUser.asmx");
        } else {
            server.reset();
        }
    }
}
