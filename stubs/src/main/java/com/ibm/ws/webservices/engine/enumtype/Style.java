// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.enumtype): the binding styles, as Axis 1's.
package com.ibm.ws.webservices.engine.enumtype;

public class Style {
    public static final org.apache.axis.constants.Style WRAPPED = org.apache.axis.constants.Style.WRAPPED;
}
