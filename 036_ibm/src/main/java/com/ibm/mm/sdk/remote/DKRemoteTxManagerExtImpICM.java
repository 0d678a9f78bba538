package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.server.DKDatastoreICM;
import com.ibm.mm.sdk.server.DKTxManagerExtICM;

import java.rmi.RemoteException;

/**
 * Implementation of the dkRemoteTxManagerExt interface.
 */
public class DKRemoteTxManagerExtImpICM implements dkRemoteTxManagerExt, DKConstantICM
{
    /**
    * Constructor for the DKRemoteTxManagerExtImpICM class.
    */
    public DKRemoteTxManagerExtImpICM() throws DKException, RemoteException, Exception{
        // Field initializers run before this body, so this always prints the default name, never a
        // name passed to setName.
        System.out.println("------- remote " + _extName + " is created -----------");
        _ds = null;
    }

    // Return the extension name
    public String getName() throws RemoteException, Exception
    {
        return this._extName;
    }

    // Set the extension name
    public void setName(String name) throws RemoteException, Exception
    {
        // Changes only this remote object's name; the server side extension keeps its own fixed
        // name.
        this._extName = name;
    }

    // Keep the datastore and look up the server side transaction manager extension.
    public void setDatastore(dkRemoteDatastore ds)
        throws DKException, RemoteException, Exception
    {
        // ds must be a DKRemoteDatastoreImpICM and its server datastore a DKDatastoreICM,
        // otherwise a ClassCastException is thrown.
        _ds = (DKRemoteDatastoreImpICM)ds;
        _dsicm =(DKDatastoreICM)_ds.get_Datastore();
        // The key must match the name DKTxManagerExtICM.getName returns, or the lookup cannot find
        // that extension.
        _txExtICM = (DKTxManagerExtICM)_dsicm.getExtension("DKTxManagerExt");
    }

    /**
     * Returns the dkRemoteDatastore instance associated with this extension.
     * @return The dkRemoteDatastore instance associated with this extension.
     */
    public dkRemoteDatastore getDatastore()
        throws DKException, RemoteException, Exception
    {
        // Returns null until setDatastore has been called.
        return (dkRemoteDatastore)_ds;
    }
     /*
      * Check the transaction state which will determine whether
      * an error should be thrown.
      */
    public void checkTxManagerState()
       throws RemoteException, DKException, Exception
    {
         // setDatastore must have run first; until then _txExtICM is null and this throws a
         // NullPointerException.
         _txExtICM.checkTxManagerState();
    }

    private DKDatastoreICM _dsicm = null;  // datastore instance of the server
    private DKTxManagerExtICM _txExtICM = null; // datastore extension

    private DKRemoteDatastoreImpICM _ds = null;

    // extension name
    private String _extName = "DKRemoteTxManagerExtImpICM";

    private static final String copyright =

        "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\nIBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\nIBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\nCopyright IBM Corp. 1994, 2007.  All Rights Reserved.\nIBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\nCopyright IBM Corp. 1998, 2007.  All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}
