package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKConstantJDBC;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.server.DKDatastoreExtJDBC;
import com.ibm.mm.sdk.server.DKDatastoreJDBC;

import java.rmi.RemoteException;

/**
 * This class is a sample of implementation of
 * generic interface dkRemoteDatastoreExt using
 * JDBC API.
 */
public class DKRemoteDatastoreExtImpJDBC extends dkRemoteAbstractDatastoreExt  implements dkRemoteDatastoreExt, DKConstantJDBC
{
    public DKRemoteDatastoreExtImpJDBC() throws DKException, RemoteException,
            Exception
    {
        super();

        // Field initializers run after super() returns, so this prints the default name unless a
        // subclass changes it.
        System.out.println("------- remote " + _extName
                + " is created -----------");
        _ds = null;

    }

   /**
    * customize the getName Interface
    */
   public String getName() throws RemoteException, Exception
   {
     return _extName;         // specify the name of this extension
   }

   /**
    * customize the setName Interface
    */
   public void  setName(String name) throws RemoteException, Exception
   {
      _extName = name;        // use this extension name if
                               // extension name is needed
   }
   /**
    * customize and provide the datastore info for this remote extension
    */
    public void setDatastore(dkRemoteDatastore rds) throws DKException, RemoteException, Exception
   {
      // Only a DKRemoteDatastoreImpJDBC is accepted; any other dkRemoteDatastore fails this cast
      // with a ClassCastException. A null argument passes the cast but fails on the next line.
      _ds = (DKRemoteDatastoreImpJDBC)rds;  //remote datastore
      _dsjdbc = (DKDatastoreJDBC) _ds.get_Datastore();   // jdbc datastore
      _dsExtJDBC = (DKDatastoreExtJDBC)_dsjdbc.getExtension("DATASTORE_EXTENSION");
   }

   /**
    *  get datastore object
    */
   public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception
   {
      return   _ds;
   }

   /**
    * Delegates to the JDBC datastore extension on the server.
    */
   public boolean isSupported(String name)  throws RemoteException, Exception
   {
    // Requires setDatastore to have been called first, since _dsExtJDBC stays null until then.
    return _dsExtJDBC.isSupported(name);

   }

  /**
    * Delegates to the JDBC datastore extension on the server.
    */
   public String[] listFunctions() throws RemoteException, Exception
   {
        // Like isSupported, this needs setDatastore to have been called first.
        return _dsExtJDBC.listFunctions();
   }
    private DKRemoteDatastoreImpJDBC _ds;
    private DKDatastoreJDBC _dsjdbc = null;
    private DKDatastoreExtJDBC _dsExtJDBC = null;
    private String _extName = "DKRemoteDatastoreExtImpJDBC";

}
