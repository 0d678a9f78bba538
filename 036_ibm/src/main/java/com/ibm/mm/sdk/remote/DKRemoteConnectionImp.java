/*
 * Holds one remote datastore reference on the server side of an RMI link, along with the datastore
 * id, host name and port. Callers fill these mutable fields through the setters and read them back
 * through the getters. Because the object is exported through UnicastRemoteObject, every accessor
 * runs on the single server copy, so a value set by one client is seen by every holder of the
 * stub. destroy drops the datastore reference once and marks the object as finished.
 */
package com.ibm.mm.sdk.remote;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;

/**
 * Remote connection holding a datastore reference together with its id, host name and port.
 */

public class DKRemoteConnectionImp extends UnicastRemoteObject implements dkRemoteConnection, Unreferenced
{

    /**
     * super() exports this object to the RMI runtime on an anonymous port; a RemoteException here
     * means the export failed.
     */
    public DKRemoteConnectionImp() throws RemoteException
    {        
         super();
    }

    public dkRemoteDatastore getDatastore() throws RemoteException
    {
        return _ds;
    }

    public void setDatastore(dkRemoteDatastore ds) throws RemoteException
    {
        _ds = ds;
    }

    public int getDatastoreId() throws RemoteException
    {
        return _id;
    }

    public void setDatastoreId(int id) throws RemoteException
    {
        _id = id;
    }

    public String getHostName() throws RemoteException
    {
        return _hostName;
    }

    public void setHostName(String ip) throws RemoteException
    {
        _hostName = ip;
    }

    public String getPort() throws RemoteException
    {
        return _port;
    }

    public void setPort(String port) throws RemoteException
    {
        _port = port;
    }

    public void destroy() throws RemoteException
    {
        // The flag makes destroy run only once, so repeat calls change nothing; afterwards
        // getDatastore returns null while id, host name and port keep their values.
        if(!_destroy)
        {
            _ds = null;
            _destroy = true;
        }
    }

    /**
     * The RMI runtime calls this once no client holds a reference; it releases nothing, so the
     * datastore reference is dropped only through destroy.
     */
    public void unreferenced()
    {
    }

    private dkRemoteDatastore _ds = null;
    private int _id = 0;
    /**
     * Host name and port start as empty strings, so their getters return null only if a caller has
     * set null.
     */
    private String _hostName = "";
    private String _port = "";
    private boolean _destroy = false;
    private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
