/*
 * RMI server object, exported on construction by UnicastRemoteObject, that stores a service
 * reference, a numeric id, a host name and a port for a remote client to set and read back. They
 * start as null, 0 and empty strings and change only through the setters. destroy drops the
 * service reference, and finalize calls it.
 */
package com.ibm.mm.sdk.remote;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;

public class DKRemoteServiceConnectionImp extends UnicastRemoteObject
	implements dkRemoteServiceConnection, Unreferenced {

	private dkRemoteService _ds;

	private int _id;

	private String _hostName;

	private String _port;

	public DKRemoteServiceConnectionImp() throws RemoteException {
		super();
		_ds = null;
		_id = 0;
		_hostName = "";
		_port = "";
	}

	public dkRemoteService getService() throws RemoteException {
		return _ds;
	}

	public void setService(dkRemoteService ds) throws RemoteException {
		_ds = ds;
	}

	public int getServiceId() throws RemoteException {
	    return _id;
	}

	public void setServiceId( int id ) throws RemoteException {
	    _id = id;
	}

	public String getHostName() throws RemoteException {
	    return _hostName;
	}

	public void setHostName( String name ) throws RemoteException {
	    _hostName = name;
	}

	public String getPort() throws RemoteException {
	    return _port;
	}

	public void setPort( String port ) throws RemoteException {
	    _port = port;
	}

	/**
	 * The _destroy flag makes repeat calls, including the one from finalize, do nothing; id, host
	 * name and port are kept.
	 */
	public void destroy() throws RemoteException {
		if( !_destroy )
		{
			_ds=null;
			_destroy = true;
		}
	}

    /**
     * Called by the RMI runtime once no remote client holds a reference; it releases nothing, so
     * cleanup is left to destroy or finalize.
     */
    public void unreferenced (){
	}

	protected void finalize() throws Throwable{
		destroy();
    	super.finalize();
	}
    
	private boolean _destroy = false;
	
	private static final String copyright = new String(
			"\n\nLicensed Materials - Property of Example Vendor"
					+ "\nExample Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)"
					+ "\n(C) Copyright Example Vendor 1998, 2004. All Rights Reserved."
					+ "\nUS Government Users Restricted Rights - Use, duplication or"
					+ "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n");
}
