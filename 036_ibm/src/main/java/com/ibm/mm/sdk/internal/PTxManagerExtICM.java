/*
 * Declares transaction control over a JDBC Connection: starting a transaction yields the
 * Connection, and start, commit and rollback each come in a form taking an int initiator plus
 * implicit and explicit forms, alongside state, id, flag, info and token accessors and
 * large-object update methods.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKRMInfoICM;
import com.ibm.mm.sdk.common.dkExtension;

import java.sql.Connection;

public interface PTxManagerExtICM extends dkExtension
{
    /**
     * How p_InitiatedBy values are interpreted is left to implementations.
     */
    public Connection startTx(int p_InitiatedBy) throws DKException, Exception;
    public Connection startImplicitTx() throws DKException, Exception;
    public Connection startExplicitTx() throws DKException, Exception;
    public void commitTx(int p_InitiatedBy) throws DKException, Exception;
    public void commitImplicitTx() throws DKException, Exception;
    public void commitExplicitTx() throws DKException, Exception;
    public void rollbackTx(int p_InitiatedBy) throws DKException, Exception;
    public void rollbackImplicitTx() throws DKException, Exception;
    public void rollbackExplicitTx() throws DKException, Exception;
    public int  getTxState();
    public String getTxId();
    public void updateObjectData(DKLobICM object) throws DKException, Exception;
    /**
     * Unlike the single-argument overload, the DKRMInfoICM is passed in by the caller.
     */
    public void updateObjectData(DKRMInfoICM rmInfo, DKLobICM object) throws DKException, Exception;
    public void updateObject(DKRMInfoICM rmInfo, DKLobICM object) throws DKException, Exception;
    public short getTxFlag (int reqOption);
    public void setTxInfo(String txInfo);
    /**
     * Read and written through setTxToken, separately from setTxInfo.
     */
    public String getTxToken();
    public void setTxToken(String txToken);
}
