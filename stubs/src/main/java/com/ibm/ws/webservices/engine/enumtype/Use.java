// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.enumtype): the encoding uses, as Axis 1's.
package com.ibm.ws.webservices.engine.enumtype;

public class Use {
    public static final org.apache.axis.constants.Use LITERAL = org.apache.axis.constants.Use.LITERAL;
}
