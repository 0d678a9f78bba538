/*
 * Exported RMI object that stores one connection's settings (a remote datastore reference, a
 * numeric id, and host and port strings) through plain getters and setters; destroy drops the
 * datastore reference, and finalization calls destroy.
 */
package com.ibm.mm.sdk.remote;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;

public class DKRemoteConnectionImp 
    extends    UnicastRemoteObject
    implements dkRemoteConnection, Unreferenced 
{
    /**
     * The superclass constructor exports this object, so it can take remote calls once built.
     */
    public DKRemoteConnectionImp() throws RemoteException
    {
        super();
    }

    public dkRemoteDatastore getDatastore() throws RemoteException
    {
        return _ds;
    }

    public void setDatastore( dkRemoteDatastore datastore ) throws RemoteException
    {
        _ds = datastore;
    }

    public int getDatastoreId() throws RemoteException
    {
        return _id;
    }

    public void setDatastoreId( int id ) throws RemoteException
    {
        _id = id;
    }

    public String getHostName() throws RemoteException
    {
        return _hostName;
    }

    public void setHostName( String hostName ) throws RemoteException
    {
        _hostName = hostName;
    }

    public String getPort() throws RemoteException
    {
        return _port;
    }

    public void setPort( String port ) throws RemoteException
    {
        _port = port;
    }

    public void destroy() throws RemoteException
    {
        // The flag makes repeat calls, including the one from finalize, do nothing; setDatastore
        // can still assign afterwards.
        if ( _destroy == false ) {
            _ds = null;
            _destroy = true;
        }
    }

    public void unreferenced()
    {
    }

    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    private dkRemoteDatastore _ds = null;
    private int _id = 0;
    /**
     * Host and port start empty rather than null.
     */
    private String _hostName = "";
    private String _port = "";
    private boolean _destroy = false;
}
