// Stand-in for the application server's web-service client (com.ibm.ws.webservices.multiprotocol): the settings of one service locator.
package com.ibm.ws.webservices.multiprotocol;

import java.util.Map;

public class ServiceContext {
    private String locatorName;
    private Map overriddingEndpointURIs;

    public void setLocatorName(String locatorName) {
        this.locatorName = locatorName;
    }

    /** Port name to endpoint address; null when no address is overridden. */
    public Map getOverriddingEndpointURIs() {
        return overriddingEndpointURIs;
    }
}
