// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.encoding): Axis 1's Deserializer.
package com.ibm.ws.webservices.engine.encoding;

public interface Deserializer extends org.apache.axis.encoding.Deserializer {
}
