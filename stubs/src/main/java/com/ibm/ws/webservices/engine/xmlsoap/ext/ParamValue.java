// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.xmlsoap.ext): one output value of a call.
package com.ibm.ws.webservices.engine.xmlsoap.ext;

public class ParamValue {
    private final Object value;

    public ParamValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
