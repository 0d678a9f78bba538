/*
 * Declares the remote contract for a transaction-manager extension bound to a dkRemoteDatastore. A
 * transaction is started, committed and rolled back either through an int option or through
 * implicit and explicit variants. The start calls return a java.sql.Connection, and separate calls
 * write large-object data.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKRMInfoICM;

import java.rmi.RemoteException;

public interface PRemoteTxManagerExtICM extends dkRemoteDSExtension
{
	// extension basics
	public String getName() throws RemoteException, Exception;
	public void setName(String extName) throws RemoteException, Exception;
	public void setDatastore(dkRemoteDatastore dsRemote)
		throws DKException, RemoteException, Exception;	
	public dkRemoteDatastore getDatastore() 
		throws DKException, RemoteException, Exception;

	/**
	 * The caller receives a JDBC Connection from each start variant.
	 */
	public java.sql.Connection startTx(int txOption)
		throws DKException, RemoteException, Exception;
	public java.sql.Connection startImplicitTx()
		throws DKException, RemoteException, Exception;
	public java.sql.Connection startExplicitTx()
		throws DKException, RemoteException, Exception;
    public void commitTx(int txOption)
		throws DKException, RemoteException, Exception;
	public void commitImplicitTx()
		throws DKException, RemoteException, Exception;
	public void commitExplicitTx()
		throws DKException, RemoteException, Exception;
	public void rollbackTx(int txOption)
		throws DKException, RemoteException, Exception;
	public void rollbackImplicitTx()
		throws DKException, RemoteException, Exception;
	public void rollbackExplicitTx()
		throws DKException, RemoteException, Exception;
	/**
	 * Unlike the transaction calls above, these accessors and getTxFlag and setTxInfo declare no
	 * RemoteException or other checked exception.
	 */
	public int getTxState();
	public java.lang.String getTxId();
    public java.lang.String getTxToken();
	public void setTxToken(java.lang.String token); 
    /**
     * These overloads differ only in whether a DKRMInfoICM accompanies the DKLobICM.
     */
    public void updateObjectData(DKLobICM lob)
        throws DKException, RemoteException, Exception;
    public void updateObjectData(DKRMInfoICM rmSvrInfo, DKLobICM lob)
        throws DKException, RemoteException, Exception;
    public void updateObject(DKRMInfoICM rmSvrInfo, DKLobICM lob)
        throws DKException, RemoteException, Exception;
	// to get/set up the transaction info
	public short getTxFlag(int whichFlag);
	public void setTxInfo(java.lang.String txInfo);
}
