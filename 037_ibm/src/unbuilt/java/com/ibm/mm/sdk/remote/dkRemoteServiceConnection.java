/*
 * Holds the link to one remote service together with its int id, host name and port string, each
 * with a getter and a setter; every method declares only RemoteException.
 */
package com.ibm.mm.sdk.remote;

public interface dkRemoteServiceConnection extends java.rmi.Remote {

	public dkRemoteService getService(  ) throws java.rmi.RemoteException; 

	public void setService( dkRemoteService service ) throws java.rmi.RemoteException;

	public int getServiceId(  ) throws java.rmi.RemoteException;

	public void setServiceId( int serviceId ) throws java.rmi.RemoteException;

	public java.lang.String getHostName(  ) throws java.rmi.RemoteException;

	public void setHostName( java.lang.String hostName ) throws java.rmi.RemoteException;

	public java.lang.String getPort(  ) throws java.rmi.RemoteException;

	public void setPort( java.lang.String port ) throws java.rmi.RemoteException;

	public void destroy(  ) throws java.rmi.RemoteException;
}
