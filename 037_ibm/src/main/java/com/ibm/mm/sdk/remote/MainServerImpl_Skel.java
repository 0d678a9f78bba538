/*
 * Receives RMI calls for a MainServerImpl, picks the requested operation by number or method hash,
 * runs createService and writes the returned service to the caller's result stream.
 */
package com.ibm.mm.sdk.remote;

public final class MainServerImpl_Skel
    implements java.rmi.server.Skeleton
{
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("com.ibm.mm.sdk.remote.DKRemoteIKFService createService()")
    };
    
    private static final long interfaceHash = -5674612919629435336L;
    
    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy so callers cannot change the shared static array.
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	// A negative opnum means the method is named by its hash; only one hash is accepted, and it
	// maps to operation 0.
	if (opnum < 0) {
	    if (hash == 375296807352759959L) {
		opnum = 0;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    // A non-negative opnum is used as an index, and it is accepted only when the interface
	    // hash matches.
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}
	
	com.ibm.mm.sdk.remote.MainServerImpl server = (com.ibm.mm.sdk.remote.MainServerImpl) obj;
	switch (opnum) {
	case 0: // createService()
	{
	    // createService takes no arguments, so the input stream is released before the call.
	    call.releaseInputStream();
	    com.ibm.mm.sdk.remote.DKRemoteIKFService $result = server.createService();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	}
	
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
