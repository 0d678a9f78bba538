// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.encoding): Axis 1's Serializer.
package com.ibm.ws.webservices.engine.encoding;

public interface Serializer extends org.apache.axis.encoding.Serializer {
}
