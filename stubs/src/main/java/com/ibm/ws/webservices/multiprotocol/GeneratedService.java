// Stand-in for the application server's web-service client (com.ibm.ws.webservices.multiprotocol): marks a generated service locator.
package com.ibm.ws.webservices.multiprotocol;

public interface GeneratedService {
}
