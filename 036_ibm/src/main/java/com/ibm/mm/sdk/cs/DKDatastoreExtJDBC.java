package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantJDBC;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdJDBC;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreExt;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * JDBC facade that only forwards naming and capability queries. Exactly one of _server or _client
 * is set, and _server wins when present.
 */
public class DKDatastoreExtJDBC extends dkAbstractDatastoreExt implements DKConstantJDBC, DKMessageIdJDBC, Remote
{
  public DKDatastoreExtJDBC() throws DKException, RemoteException, Exception
  {
    _server = null;
    _client = null;
    
    // Local topology loads the server implementation, otherwise the client proxy is used
    if (dkUtil.topologyHost("JDBC")==0) {
      // Loaded by name so the server package is needed only for local topology.
      _server = (dkDatastoreExt)Class.forName("com.ibm.mm.sdk.server.DKDatastoreExtJDBC").newInstance();
    }
    else {
      _client = new com.ibm.mm.sdk.client.DKDatastoreExtJDBC();
    }    
    _ds = null;
  }  
  public DKDatastoreExtJDBC(dkDatastore ds)
    throws DKException, RemoteException, Exception
  {
    _server = null;
    _client = null;
    
    // ds must be a DKDatastoreJDBC, or the cast throws ClassCastException. The interior
    // datastore's existing extension is reused, not copied.
    dkDatastore interiorDatastore = ((com.ibm.mm.sdk.cs.DKDatastoreJDBC)ds).get_interiorDatastore();

    if (dkUtil.topologyHost("JDBC", interiorDatastore.datastoreName())==0) {
      _server = (dkDatastoreExt)interiorDatastore.getExtension("DATASTORE_EXTENSION");
    }
    else {
      _client = (com.ibm.mm.sdk.client.DKDatastoreExtJDBC)interiorDatastore.getExtension("DATASTORE_EXTENSION");
    }    
    _ds = ds;
  }  
   
  public dkDatastore getDatastore() throws RemoteException, Exception
  { return _ds; }
  
  /**
   * Only JDBC datastores are accepted. Others, including null, raise usage error 303.
   */
  public void setDatastore(dkDatastore ds) throws DKUsageError, RemoteException, Exception
  { if (ds instanceof DKDatastoreJDBC) _ds=ds;
    else throw new DKUsageError(DKMessage.getMessage(303), 303);
  }  
      
  public String getName() throws RemoteException, Exception
  { if (_server!=null) return _server.getName();
    return _client.getName();
  }
  
  public void setName(String newName) throws RemoteException, Exception 
  { if (_server!=null) _server.setName(newName);
    else _client.setName(newName);
  }
  
  /**
  * Check if a given function is supported by this datastore extension object
  *
  * @param function Name of method or function
  * @return boolean flag indicating whether function is supported (true)
  * @exception RemoteException  An error occurred in the remote method call
  */
  public boolean isSupported(String function) throws RemoteException, Exception
  { if (_server!=null) return _server.isSupported(function);
    return _client.isSupported(function);
  }
  
  /**
  * Get a list of all available functions in this datastore extension object
  *
  * @return list of all available functions in this datastore extension object
  * @exception RemoteException  An error occurred in the remote method call
  */
  public String[] listFunctions() throws RemoteException, Exception
  { if (_server!=null) return _server.listFunctions();
    return _client.listFunctions();
  }
  
  private dkDatastoreExt _server=null;
  private com.ibm.mm.sdk.client.DKDatastoreExtJDBC _client=null;

  private dkDatastore _ds;

  private static final String copyright =
    "\n\n"+
    "Licensed Materials - Property of Example Corp\n"+
    "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
