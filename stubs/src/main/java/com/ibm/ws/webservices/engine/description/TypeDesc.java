// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.description): Axis 1's TypeDesc plus generator options.
package com.ibm.ws.webservices.engine.description;

public class TypeDesc extends org.apache.axis.description.TypeDesc {
    public TypeDesc(Class javaClass) {
        super(javaClass);
    }

    /** Axis reads none of the generator's options. */
    public void setOption(String name, Object value) {
    }
}
