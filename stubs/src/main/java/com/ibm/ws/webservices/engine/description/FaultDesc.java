// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.description): Axis 1's FaultDesc.
package com.ibm.ws.webservices.engine.description;

public class FaultDesc extends org.apache.axis.description.FaultDesc {
}
