package com.ibm.mm.sdk.remote;

/**
 * The <tt>dkRemoteSVExtension</tt> inteface contains methods
 * to set and get the remote service of an extension. 
 *    
 * <p>Location: /com/ibm/mm/sdk/remote/dkRemoteSVExtension.java
 */

public interface dkRemoteSVExtension extends dkRemoteExtension {

	/**
	 * service is a Remote type, so over RMI the extension can hold a stub pointing back to the
	 * service's host.
	 */
	public void setService( dkRemoteService service ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception; 
	public dkRemoteService getService(  ) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
}
