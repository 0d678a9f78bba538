/*
 * Declares the JAX-RPC service that hands out CMBGenericWebService stubs, either at the configured
 * address or at a given port URL.
 */
package com.ibm.mm.webservices.was60;

/**
 * Used for the wsdl definition CMBGenericWebServiceService
 */
public interface CMBGenericWebServiceService extends javax.xml.rpc.Service {
    public java.lang.String getCMBGenericWebServiceAddress();

    public com.ibm.mm.webservices.was60.CMBGenericWebService getCMBGenericWebService() throws javax.xml.rpc.ServiceException;

    public com.ibm.mm.webservices.was60.CMBGenericWebService getCMBGenericWebService(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
