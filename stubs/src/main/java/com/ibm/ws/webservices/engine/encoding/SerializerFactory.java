// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.encoding): Axis 1's SerializerFactory.
package com.ibm.ws.webservices.engine.encoding;

public interface SerializerFactory extends org.apache.axis.encoding.SerializerFactory {
}
