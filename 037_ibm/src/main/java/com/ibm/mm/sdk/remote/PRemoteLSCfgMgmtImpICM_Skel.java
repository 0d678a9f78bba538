/*
 * Server-side RMI dispatcher for the LS configuration management extension. dispatch works out
 * which operation was requested, from a per-method hash when opnum is negative or from an
 * operation index checked against the interface hash. It then reads any argument from the call's
 * input stream, invokes the matching method on PRemoteLSCfgMgmtImpICM and writes the result, or an
 * empty normal reply, to the result stream. The operation table order and the hashes must agree
 * with PRemoteLSCfgMgmtImpICM_Stub.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKLSCfgDefICM;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class PRemoteLSCfgMgmtImpICM_Skel implements Skeleton {
    /**
     * Index order must match the case numbers in dispatch and the indices the stub passes to
     * newCall.
     */
    private static final Operation[] operations = new Operation[] {
	new Operation("void defineConfigParameters(com.ibm.mm.sdk.common.DKLSCfgDefICM)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
	new Operation("java.lang.String getName()"),
	new Operation("void keyFlush()"),
	new Operation("com.ibm.mm.sdk.common.DKLSCfgDefICM retrieveConfigParameters()"),
	new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
	new Operation("void setName(java.lang.String)")
    };
    
    /**
     * Checked only on the index-based path; the stub sends this same value with every legacy call.
     */
    private static final long interfaceHash = -2741848798741658834L;
    
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws Exception
    {
	// A negative opnum means the client sent a method hash instead of an index. For example, the
	// stub's defineConfigParameters sends -2276554845480076689L, which maps to operation 0 here.
	if (opnum < 0) {
	    if (hash == -2276554845480076689L) {
		opnum = 0;
	    } else if (hash == 7091307979028327643L) {
		opnum = 1;
	    } else if (hash == 6317137956467216454L) {
		opnum = 2;
	    } else if (hash == 8446878077119229639L) {
		opnum = 3;
	    } else if (hash == -5928058495656676995L) {
		opnum = 4;
	    } else if (hash == 393784201024616964L) {
		opnum = 5;
	    } else if (hash == 1344297395548290975L) {
		opnum = 6;
	    } else {
		// An unknown hash is rejected before any argument is read.
		throw new UnmarshalException("invalid method hash");
	    }
	} else {
	    // An index-based call with a different interface hash comes from a stub built against
	    // another interface, so its indices cannot be trusted.
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	}
	
	// Throws ClassCastException if this skeleton is dispatched with an object of any other type.
	PRemoteLSCfgMgmtImpICM server = (PRemoteLSCfgMgmtImpICM) obj;
	switch (opnum) {
	case 0:
	{
	    DKLSCfgDefICM $param_DKLSCfgDefICM_1;
	    try {
		// The argument is read and the input stream released in finally, before the server method
		// runs, so a failed read or a server exception never leaves the input stream held.
		ObjectInput in = call.getInputStream();
		$param_DKLSCfgDefICM_1 = (DKLSCfgDefICM) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.defineConfigParameters($param_DKLSCfgDefICM_1);
	    try {
		// Void methods still request the result stream with true to signal a normal return that
		// carries no payload.
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 1:
	{
	    // Operations that take no argument release the input stream at once.
	    call.releaseInputStream();
	    dkRemoteDatastore $result = server.getDatastore();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 2:
	{
	    call.releaseInputStream();
	    String $result = server.getName();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 3:
	{
	    call.releaseInputStream();
	    server.keyFlush();
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 4:
	{
	    call.releaseInputStream();
	    DKLSCfgDefICM $result = server.retrieveConfigParameters();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 5:
	{
	    dkRemoteDatastore $param_dkRemoteDatastore_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_dkRemoteDatastore_1 = (dkRemoteDatastore) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setDatastore($param_dkRemoteDatastore_1);
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 6:
	{
	    String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setName($param_String_1);
	    try {
		call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	default:
	    // Reached only on the index path, when an index falls outside 0 to 6.
	    throw new UnmarshalException("invalid method number");
	}
    }
    
    public Operation[] getOperations() {
	// Returns a copy so callers cannot alter the shared static table.
	return (Operation[]) operations.clone();
    }
}
