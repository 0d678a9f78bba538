package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkContentDef;
import com.ibm.mm.sdk.server.DKDatastoreDL;
import com.ibm.mm.sdk.server.PContentImpDL;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * RMI server object that forwards content-definition calls to the server-side PContentImpDL
 * extension. setDatastore must run before any list, add, update or delete call. Until then _imp is
 * null and those calls throw NullPointerException.
 */
public class PRemoteContentImpDL extends UnicastRemoteObject implements
        PRemoteContentExtDL
{

    // datastore
    private DKRemoteDatastoreImpDL _ds;

    // Hold the datastore object that is on the Server
    private DKDatastoreDL _dsdl = null;

    // Hold the content impl extension object
    private PContentImpDL _imp = null;

    // the name of this extension
    private String _extName = "PRemoteContentImpDL"; //$NON-NLS-1$

    /**
     * Creates the remote content impl extension.
     * 
     * @exception DKException
     *                If a datastore exception occurred.
     */
    public PRemoteContentImpDL() throws DKException, RemoteException, Exception
    {
        // The UnicastRemoteObject constructor exports this object for remote calls. A
        // RemoteException is thrown if the export fails.
        super();
        // Printed to standard output on every construction.
        System.out.println("------- remote " + _extName + " is created -----------");
        _ds = null;
    }

    /**
     * Gets the name of the content impl extension.
     * 
     * @return the extension name
     * @exception RemoteException If a remote exception occurred.
     */
    public String getName() throws RemoteException, Exception
    {
        return _extName;
    }

    /**
     * Passes in the name of the content impl extension.
     * 
     * @param name the extension name
     * @exception RemoteException If a remote exception occurred.
     */
    public void setName(String name) throws RemoteException, Exception
    {
        // Only changes the name reported by getName. The server-side lookup in setDatastore uses a
        // fixed extension name, not _extName.
        _extName = name;
    }

    /**
     * Sets the data source to use on the server for this content impl extension.
     * 
     * @param ds the data source to use on the server 
     * @exception DKException If a datastore exception occurred.
     * @exception RemoteException If a remote exception occurred.
     * @exception Exception           
     */
    public void setDatastore(dkRemoteDatastore ds) throws DKException,
             RemoteException, Exception
    {
        // Throws ClassCastException unless ds is a DKRemoteDatastoreImpDL whose server datastore
        // is a DKDatastoreDL.
        _ds = (DKRemoteDatastoreImpDL) ds;
        // hold the datastore object that is in the Server
        _dsdl = (DKDatastoreDL) _ds.get_Datastore();
        // get the extension on the server
        _imp = (PContentImpDL) _dsdl.getExtension("PContentImpDL");//$NON-NLS-1$
    }

    /**
     * Gets the DKRemoteDatastoreImpDL object that is corresponding to the DKDatastoreDL
     * object on the server on which the content impl extension is located.
     * 
     * @return the DKRemoteDatastoreImpDL object is corresponding to the DKDatastoreDL object on the
     *         server on which the extension is located
     * @exception DKException If a datastore exception occurred.
     * @exception RemoteException If a remote exception occurred.
     * @exception Exception
     */
    public dkRemoteDatastore getDatastore() throws DKException,
             RemoteException, Exception
    {
        // Returns null until setDatastore has been called.
        return _ds;
    }

    /**
     * Lists all of the content definitions in the datastore.
     * 
     * @return a list of the content definitions
     * @exception DKException If a datastore exception occurred.
     * @exception RemoteException If a remote exception occurred.
     * @exception Exception
     */
    public dkCollection listContentDef() throws DKException, RemoteException,
             Exception
    {
        return _imp.listContentDef();
    }

    /**
     * Get information about the named content type.
     * 
     * @param name the name of the content type
     * @return the information about this named content type
     * @exception DKException If a datastore exception occurred.
     * @exception RemoteException If a remote exception occurred.
     * @exception Exception
     */
    public dkCollection listContentDef(String name) throws DKException,
             RemoteException, Exception
    {
        return _imp.listContentDef(name);
    }

    /**
     * Adds a content definition to the datastore.
     * 
     * @param contentDef the content definition to add to the datastore
     * @return the identifier of the content definition that is added to the datastore
     * @exception DKException If a datastore exception occurred.
     * @exception RemoteException If a remote exception occurred.
     * @exception Exception
     */
    public int addContentDef(dkContentDef contentDef) throws DKException,
             RemoteException, Exception
    {
        // The id is read back from the same object that was passed in. It reflects whatever
        // addContentDef set on that object, and is read only if the add did not throw.
        _imp.addContentDef(contentDef);
        return contentDef.getId();
    }

    /**
     * Updates a content definition in the datastore.
     * 
     * @param contentDef the content definition to update in the datastore
     * @exception DKException If a datastore exception occurred.
     * @exception RemoteException If a remote exception occurred.
     * @exception Exception
     */
    public void updateContentDef(dkContentDef contentDef) throws DKException,
             RemoteException, Exception
    {
        _imp.updateContentDef(contentDef);
    }

    /**
     * Deletes a content definition from the datastore.
     * 
     * @param contentDef the content definition to delete from the datastore
     * @exception DKException If a datastore exception occurred.
     * @exception RemoteException If a remote exception occurred.
     * @exception Exception
     */
    public void deleteContentDef(dkContentDef contentDef) throws DKException,
             RemoteException, Exception
    {
        _imp.deleteContentDef(contentDef);
    }

    /**
     * Drops the references to the server-side objects before the superclass finalizer runs.
     */
    protected void finalize() throws Throwable
    {
        _ds = null;
        _dsdl = null;
        _imp = null;
        super.finalize();
    }

    private static final String copyright = "\n\n"
            + "Licensed Materials - Property of ExampleCo\n"
            + "ExampleCo DB2 Content Manager Enterprise Edition V8"
            + "  (program number 5724-B19)\n"
            + "(C) Copyright ExampleCo Corp. 1998, 2004. "
            + "All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.\n\n";

}
