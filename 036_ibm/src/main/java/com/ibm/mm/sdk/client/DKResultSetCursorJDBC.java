package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.remote.dkRemoteRSCursor;

import java.rmi.RemoteException;

/**
DKResultSetCursorJDBC is the client cursor for the JDBC content server: it forwards each call to the
server cursor the way DKResultSetCursorDB2 does.
*/
public class DKResultSetCursorJDBC extends DKResultSetCursorDB2
{
	DKResultSetCursorJDBC(dkRemoteRSCursor ivRSC, dkDatastore ivDS, int ivCId)  throws RemoteException, Exception
	{
		super(ivRSC, ivDS, ivCId);
	}
}
