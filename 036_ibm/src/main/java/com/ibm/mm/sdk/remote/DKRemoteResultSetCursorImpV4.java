package com.ibm.mm.sdk.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

//
// The result set cursor implementation class for remote mode.
// app will use this class to retrieve cursor data in remote mode
//
public class DKRemoteResultSetCursorImpV4  extends dkRemoteAbstractRSCursor
                                            implements Remote 
{
  // constructor
  DKRemoteResultSetCursorImpV4() throws RemoteException, Exception
  { 
  }
}
