package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.remote.dkRemoteRSCursor;

import java.rmi.RemoteException;

/**
DKResultSetCursorIP is the client cursor for the IP content server: it forwards each call to the
server cursor the way DKResultSetCursorDB2 does.
*/
public class DKResultSetCursorIP extends DKResultSetCursorDB2
{
	DKResultSetCursorIP(dkRemoteRSCursor ivRSC, dkDatastore ivDS, int ivCId)  throws RemoteException, Exception
	{
		super(ivRSC, ivDS, ivCId);
	}
}
