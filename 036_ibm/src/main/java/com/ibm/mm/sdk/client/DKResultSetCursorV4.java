package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.remote.dkRemoteRSCursor;

import java.rmi.RemoteException;

/**
DKResultSetCursorV4 is the client cursor for the V4 content server: it forwards each call to the
server cursor the way DKResultSetCursorDB2 does.
*/
public class DKResultSetCursorV4 extends DKResultSetCursorDB2
{
	DKResultSetCursorV4(dkRemoteRSCursor ivRSC, dkDatastore ivDS, int ivCId)  throws RemoteException, Exception
	{
		super(ivRSC, ivDS, ivCId);
	}
}
