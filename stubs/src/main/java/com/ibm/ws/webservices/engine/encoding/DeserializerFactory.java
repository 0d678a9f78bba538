// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.encoding): Axis 1's DeserializerFactory.
package com.ibm.ws.webservices.engine.encoding;

public interface DeserializerFactory extends org.apache.axis.encoding.DeserializerFactory {
}
