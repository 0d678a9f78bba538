package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLSCfgDefICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PLSCfgMgmtICM;

import java.rmi.RemoteException;

/**
 * Configuration management extension of a DKDatastoreICM.
 * Every call is passed on to the server-side or the client-side
 * implementation, depending on where the interior datastore is hosted.
 *
 */

public class PLSCfgMgmtImpICM implements PLSCfgMgmtICM, DKConstantICM, DKMessageIdICM 
{
  /**
   * Creates an instance of this class.
   * 
   * @param ds DKDatastoreICM
   * @exception RemoteException If underlying communications error occurs.
   * @exception Exception If some internal error occurs.
   */
  public PLSCfgMgmtImpICM(dkDatastore ds) throws RemoteException, Exception {
    super();
 
    dkDatastore interior = null;
    // The cast requires a DKDatastoreICM; any other datastore type throws ClassCastException
    // before a field is set.
    interior = ((DKDatastoreICM)ds).get_interiorDatastore();

    // topologyHost returning 0 selects the server-side delegate and any other value the
    // client-side one, so exactly one delegate field is non-null.
    int where = dkUtil.topologyHost("ICM", interior.datastoreName());
    if(where == 0) { //server
      _server = (PLSCfgMgmtICM) interior.getExtension("PLSCfgMgmtICM");
    }
    else { //client
      // Both sides use the same extension name; the registered object must match the type cast
      // here.
      _client = (com.ibm.mm.sdk.client.PLSCfgMgmtImpICM) interior.getExtension("PLSCfgMgmtICM");
    } 
    _ds = ds;
  }
  
  /**
   * Retrieves the name of this object.
   * 
   * @return The name.
   * 
   * @exception RemoteException If the communication error occurs.
   * @exception Exception If an internal error occurs.
   *
   */
  public String getName() throws java.rmi.RemoteException, Exception
  { 
    // Each method sends the call to _server when it is set, otherwise to _client.
    if(_server != null) {
  		return (_server.getName());
    }
	else { // client
    	return (_client.getName());
    }
	}

  /**
   * Sets the name of this object.
   * 
   * @param  name (String) The name.
   * 
   * @exception RemoteException If the communication error occurs.
   * @exception Exception If an internal error occurs.
   *
   */
  public void setName(String name) throws java.rmi.RemoteException, Exception
  { 
    if(_server != null) {
		_server.setName(name);
	}
	else { //client
		_client.setName(name);
	}
  }

  /**
   * Retrieves the configuration parameters of the current datastore. 
   * 
   * @return A DKLSCfgDefICM object containing the configuration 
   * parameters.
   * 
   * @exception RemoteException If the communication error occurs.
   * @exception DKException If an internal error occurs.
   * @exception Exception If an internal error occurs.
   *
   */
  public DKLSCfgDefICM retrieveConfigParameters() throws java.rmi.RemoteException, DKException, Exception
  {    
    DKLSCfgDefICM configParms = null;
    // The definition object is passed through as the delegate returned it; it is not bound to _ds.
    if(_server != null) {
 		configParms = _server.retrieveConfigParameters();
    }
    else {
		configParms = _client.retrieveConfigParameters();
    }
	return (configParms);
  }

/**
  * Defines the configuration parameters of the current datastore.
  * 
  * @param keyDefinition (DKLSCfgDefICM) Contains the definition of the
  * configuration parameters.
  * 
  * @exception RemoteException If the communication error occurs.
  * @exception DKException If the parameters are invalid or an internal error occurs.
  * @exception Exception If an internal error occurs.
   *
   */
  public void defineConfigParameters(DKLSCfgDefICM keyDefinition) throws java.rmi.RemoteException, DKException, Exception
  { 
    if(_server != null) {
		_server.defineConfigParameters(keyDefinition);
    }
	else { //client
 		_client.defineConfigParameters(keyDefinition);
	}
  }

  /**
  * Flushes the key information of the current datastore.
  * 
  * @exception DKException If an internal error occurs.
  * @exception Exception If an internal error occurs.
  *
  */
  public void keyFlush() throws DKException, Exception
  { 
    // keyFlush does not list RemoteException, but a remote failure can still propagate because
    // Exception is declared.
    if(_server != null) {
		_server.keyFlush();
    }
	else { //client
		_client.keyFlush();
    }
  }

  public void hashKeyFlush() throws DKException, Exception
  {
    if(_server != null) {
		_server.hashKeyFlush();
    }
	else { //client
		_client.hashKeyFlush();
    }
  }

  private PLSCfgMgmtICM _server	= null;		// Pointer to the server implementation;
  private com.ibm.mm.sdk.client.PLSCfgMgmtImpICM _client	= null;		// Pointer to the client implementation;
  private dkDatastore _ds				// Parent DKDatastore object
						= null;
  private final static String copyright = "\n\nLicensed Materials - Property of Example Corp\nDB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
