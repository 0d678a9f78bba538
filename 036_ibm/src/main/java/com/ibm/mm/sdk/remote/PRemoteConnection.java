package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKConstant;

/**
 * <code>PRemoteConnection</code> represents a connection between a remote client
 * and a remote object.
 */
public class PRemoteConnection implements DKConstant
{
    // associated remote datastore object
    private dkRemoteDatastore _ds;

    // the identifier assigned to this datastore
    private int _id;

    // the host name
    private String _hostName;

    // the port number
    private String _port;

    /**
     * Constructs a new <code>PRemoteConnection</code> object.
     */
    public PRemoteConnection()
    {
        // Defaults: no datastore, id 0, and empty host and port strings, so the getters return
        // non-null values until a setter passes null.
        _ds = null;
        _id = 0;
        _hostName = ""; //$NON-NLS-1$
        _port = ""; //$NON-NLS-1$
    }

    /**
     * Gets the remote datastore object associated with a connection.
     * 
     * @return the remote datastore object associated with a connection
     */
    public dkRemoteDatastore getDatastore()
    {
        return _ds;
    }

    /**
     * Passes in the remote datastore object to be associated with a connection.
     * 
     * @param ds
     *            the remote datastore object to be associated with a connection
     */
    public void setDatastore(dkRemoteDatastore ds)
    {
        _ds = ds;
    }

    /**
     * Gets the identifier assigned to this datastore.
     * 
     * @return an integer value that identifies this datastore
     */
    public int getDatastoreId()
    {
        return _id;
    }

    /**
     * Passes in the identifier assigned to this datastore.
     * 
     * @param id
     *            an integer value that identifies this datastore
     */
    public void setDatastoreId(int id)
    {
        _id = id;
    }

    /**
     * Gets the host name of the server.
     * 
     * @return the host name of the server
     */
    public String getHostName()
    {
        return _hostName;
    }

    /**
     * Passes in the host name of the server.
     * 
     * @param hostName
     *            the host name of the server
     */
    public void setHostName(String hostName)
    {
        _hostName = hostName;
    }

    /**
     * Gets the port number of the server.
     * 
     * @return the port number of the server
     */
    public String getPort()
    {
        // The port is kept as a string and is not parsed or range-checked here.
        return _port;
    }

    /**
     * Passes in the port number of the server.
     * 
     * @param port
     *            the port number of the server
     */
    public void setPort(String port)
    {
        _port = port;
    }

    /**
     * Releases the datastore associated with this connection. Only the first
     * call has an effect.
     */
    public void destroy()
    {
        // After the first call _destroy stays true and is never reset. A datastore attached
        // through setDatastore after that is not cleared by later destroy calls.
        if (!_destroy)
        {
            _ds = null;
            _destroy = true;
        }
    }

    /**
     * This initializer runs before the constructor body, so the flag is false on every new
     * instance even though it is declared after the methods.
     */
    private boolean _destroy = false;

    private static final String copyright = "\n\n" + //$NON-NLS-1$
            "Licensed Materials - Property of ExampleCo\n" + //$NON-NLS-1$
            "ExampleCo DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + //$NON-NLS-1$
            "(C) Copyright ExampleCo Corp. 1998, 2004. " + //$NON-NLS-1$
            "All Rights Reserved.\n" + //$NON-NLS-1$
            "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.\n\n"; //$NON-NLS-1$
}
