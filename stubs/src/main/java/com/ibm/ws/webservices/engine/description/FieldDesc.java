// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.description): Axis 1's field description; the generated code here describes element fields only.
package com.ibm.ws.webservices.engine.description;

public class FieldDesc extends org.apache.axis.description.ElementDesc {
    protected FieldDesc() {
    }
}
