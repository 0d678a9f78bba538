/*
 * Declares the remote interface for one operation, processXMLRequest, which takes a string, an
 * array of attachments and two string arrays.
 */
package com.ibm.mm.webservices.was60;

public interface CMBGenericWebService extends java.rmi.Remote {
    public com.ibm.mm.webservices.was60.CMBXMLResponse processXMLRequest(java.lang.String arg_0_0, javax.activation.DataHandler[] arg_1_0, java.lang.String[] arg_2_0, java.lang.String[] arg_3_0) throws java.rmi.RemoteException;
}
