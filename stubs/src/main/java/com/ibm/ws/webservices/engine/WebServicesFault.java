// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine): Axis 1's AxisFault.
package com.ibm.ws.webservices.engine;

import org.apache.axis.AxisFault;

public class WebServicesFault extends AxisFault {
    public WebServicesFault(String message) {
        super(message);
    }

    public WebServicesFault(String message, Throwable cause) {
        super(message, cause);
    }

    public static WebServicesFault makeFault(Exception e) {
        if (e instanceof WebServicesFault) {
            return (WebServicesFault) e;
        }
        return new WebServicesFault(e.toString(), e);
    }

    /** The exception the fault was made from, or null. */
    public Exception getUserException() {
        return (detail instanceof Exception) ? (Exception) detail : null;
    }
}
