/*
 * Routes transaction control for a DKDatastoreICM to one of two delegates, both fetched from its
 * interior datastore as the "PTxManagerICM" extension. The constructor sets _server when
 * dkUtil.topologyHost returns 0 for that datastore's name, and sets _client otherwise. Each method
 * then tests _server for null and forwards to whichever delegate is set. startTx, commitTx and
 * rollbackTx take a mode. The older implicit and explicit variants either pass a fixed mode to
 * startTx or call the delegate's matching method directly. Object data updates, transaction flags,
 * ids, tokens and the name are forwarded the same way.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKRMInfoICM;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PTxManagerExtICM;

import java.rmi.RemoteException;
import java.sql.Connection;

/*
 *Used for client/server or client/service communication
*/

public class PTxManagerICM implements PTxManagerExtICM, DKConstantICM 
{
    /*
    *The transactions can be implicit or explicit. 
    */
    public static final int TX_IMPLICIT   = 1; 	
    /**
     * Mode values used by the deprecated start helpers: startImplicitTx passes 1 to startTx and
     * startExplicitTx passes 2.
     */
    public static final int TX_EXPLICIT   = 2;     	
    
    public PTxManagerICM(dkDatastore ds) 
      throws DKException,RemoteException,Exception
    {
      // The argument must be a DKDatastoreICM or this cast throws ClassCastException; both the
      // topology lookup and the extension come from its interior datastore.
      dkDatastore interior_ds = ((DKDatastoreICM)ds).get_interiorDatastore();

      // 0: the transaction manager is hosted on the server side
      if (dkUtil.topologyHost("ICM", interior_ds.datastoreName()) == 0) {
        _server = (PTxManagerExtICM)(interior_ds).getExtension("PTxManagerICM");
      } else {
        _client = (com.ibm.mm.sdk.client.PTxManagerICM)(interior_ds).getExtension("PTxManagerICM");
      }
      
      // Keeps the outer datastore passed in, not the interior one used above to find the delegate.
      _ds = ds;
    }

    public Connection startTx (int txMode)
      throws DKException, RemoteException, Exception
    {
      Connection ret = null;
      
      // The constructor assigns only one delegate, so a non-null _server selects that path; the
      // same test picks the delegate in every method below.
      if (_server != null ) {
        ret = _server.startTx(txMode);
      } else {

        ret = _client.startTx(txMode);
      }
      return ret;
    }

 /*
  * @exception DKException
  * @deprecated
  * @see "startTx(int txMode)"
  */
    public void startImplicitTx (int txMode) throws DKException, RemoteException, Exception
    {
    	// The txMode argument is not forwarded; this overload starts in mode TX_IMPLICIT (1)
    	// whatever value it receives.
    	startTx(TX_IMPLICIT);	
    }

    /*
    * @return
    * @exception DKException
    * @deprecated
    * @see "startTx(int txMode)"
    */
    public Connection startImplicitTx () throws DKException, RemoteException, Exception
    {
    	return startTx (TX_IMPLICIT);
    }

    /*
    * @return
    * @exception DKException
    * @deprecated
    * @see "startTx(int txMode)"
    */
    public Connection startExplicitTx () throws DKException, RemoteException, Exception
    {
    	return startTx (TX_EXPLICIT);
    }

    /*
    * 
    * @param txMode
    * @exception RemoteException
    * @exception Exception
    * @see "startTx(int txMode)"
    * @see "rollbackTx(int txMode)"
    */
    public void commitTx (int txMode) throws RemoteException, Exception
    {
      if (_server != null ) {
        _server.commitTx(txMode);
      } else {
        _client.commitTx(txMode);
      }
    }

    /*
    * @exception RemoteException
    * @exception Exception
    * @deprecated
    * @see "commitTx(int txMode)"
    */
    public void commitImplicitTx () throws RemoteException, Exception
    {
      // Calls the delegate's own commitImplicitTx rather than commitTx with a mode, unlike the
      // start variants, which go through startTx.
      if (_server != null ) {
        _server.commitImplicitTx();
      } else {
        _client.commitImplicitTx();
      }
    }

    /*
    * @exception RemoteException
    * @exception Exception
    * @deprecated
    * @see "commitTx(int txMode)"
    */
    public void commitExplicitTx () throws RemoteException, Exception
    {
      if (_server != null ) {
        _server.commitExplicitTx();
      } else {
        _client.commitExplicitTx();
      }
    }


    /*
    * @param txMode
    * @exception RemoteException
    * @exception Exception
    * @see "startTx(int txMode)"
    * @see "commitTx(int txMode)"
    */
    public void rollbackTx (int txMode) throws RemoteException, Exception
    {

      if (_server != null ) {
        _server.rollbackTx(txMode);
      } else {
        _client.rollbackTx(txMode);
      }

    }

    /*
    * @exception RemoteException
    * @exception Exception
    * @deprecated
    * @see "rollbackTx(int txMode)"
    */
    public void rollbackImplicitTx () throws RemoteException, Exception
    {
      if (_server != null ) {
        _server.rollbackImplicitTx();
      } else {
        _client.rollbackImplicitTx();
      }
    }

    /*			
    * @exception RemoteException
    * @exception Exception
    * @deprecated
    * @see "rollbackTx(int txMode)"
    */
    public void rollbackExplicitTx () throws RemoteException, Exception
    {
      if (_server != null ) {
        _server.rollbackExplicitTx();
      } else {
        _client.rollbackExplicitTx();
      }
    }

  public int getTxState()
  {
    // The initial 0 here, and the null initial values in the other getters, are always
    // overwritten, because one of the two branches assigns the delegate's result.
    int ret = 0;

    if (_server != null ) {
      ret = _server.getTxState();
    } else {
      ret = _client.getTxState();
    }

    return ret;
  }

  public String getTxId()
  {
    String ret = null; 

    if (_server != null ) {
      ret = _server.getTxId();
    } else {
      ret = _client.getTxId();
    }

    return ret;
  }

    /*
    * @param lob
    * @exception RemoteException, Exception
    */
    public void updateObjectData(DKLobICM lob) throws RemoteException, Exception
    {

      if (_server != null ) {
        _server.updateObjectData(lob);
      } else {
        _client.updateObjectData(lob);
      }
    }
    /*
    * @param rmInfo, lob
    * @exception RemoteException, Exception
    */
    public void updateObjectData (DKRMInfoICM rmInfo, DKLobICM lob) throws RemoteException, Exception
    {
      // Goes through updateObject, which calls the delegate's two-argument updateObjectData, so
      // both public names reach the same delegate method.
      updateObject (rmInfo, lob);
    }
    /*
    * @param rmInfo, lob
    * @exception RemoteException, Exception
    */
    public void updateObject (DKRMInfoICM rmInfo, DKLobICM lob) throws RemoteException, Exception
    {

      if (_server != null ) {
        _server.updateObjectData(rmInfo, lob);
      } else {

        _client.updateObjectData(rmInfo, lob);
      }
    }
    
    public short getTxFlag() 
    {
    	// With no argument, the flag query passes 1 as the internal value to the delegate.
    	int flag = 1;
    	return getTxFlag(flag);
    }
    
    public short getTxFlag(int internal) 
    {
      int flag = 0;

      if (_server != null ) {
        flag = _server.getTxFlag(internal);
      } else {

        flag = _client.getTxFlag(internal);
      }

      // The delegate's int is narrowed to short, keeping only the low 16 bits: 65537 becomes 1 and
      // 32768 becomes -32768.
      return (short)flag;
    }
    
    public void setTxInfo(String info) 
    {

      if (_server != null ) {
        _server.setTxInfo(info);
      } else {
 
        _client.setTxInfo(info);
      }
    }
    
    public String getName() throws RemoteException, Exception 
    {
      String ret = null;
      if (_server != null ) {
        ret = _server.getName();
      } else { 
        ret = _client.getName();
      }
      return ret;
    }
    
    public void setName(String name) throws RemoteException, Exception 
    {
      if (_server != null ) {
        _server.setName(name);
      } else {
        _client.setName(name);
      }
    }
    
    public String getTxToken() 
    {
      String ret = null;

      if (_server != null ) {
        ret = _server.getTxToken();
      } else {
        ret = _client.getTxToken();
      }
      return ret;
    }
    
    public void setTxToken(String token) 
    {
      if (_server != null ) {
        _server.setTxToken(token);
      } else {
        _client.setTxToken(token);
      }
    }
 	
 	/**
 	 * Assigned only in the constructor, to the datastore the caller passed.
 	 */
 	private dkDatastore _ds = null;

 	/**
 	 * The constructor assigns only one of these two, according to the topology check; the other
 	 * stays null for the object's lifetime.
 	 */
 	private PTxManagerExtICM _server = null;
 	private com.ibm.mm.sdk.client.PTxManagerICM _client = null;

}
