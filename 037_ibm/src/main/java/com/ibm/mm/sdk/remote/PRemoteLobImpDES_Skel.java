/*
 * Receives remote calls for a PRemoteLobImpDES server object and runs them. dispatch turns the
 * incoming operation number or method hash into an index from 0 to 5, then casts the target and
 * reads any arguments from the call's input stream. It then invokes the matching method and writes
 * the result to the call's result stream. The indexes follow the order of the operations table
 * that getOperations exposes. The interface hash and the per-method hashes must agree with what
 * the matching stub sends, and read and write failures are rethrown as RMI marshalling exceptions.
 */
package com.ibm.mm.sdk.remote;

import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;

/**
 * This is a skeleton that handles remote method calls on a server side.
 * This class has a <i>dispatch</i> function to dispatch remote
 * method calls from clients to the server side.
 *
 */
public final class PRemoteLobImpDES_Skel
	implements java.rmi.server.Skeleton
{
	// constructor
	public PRemoteLobImpDES_Skel() {
	}
	
	// methods
	public Operation[] getOperations() {
		// Returns a copy so callers cannot change the shared static table whose order defines the
		// operation numbers used by dispatch.
		return (Operation[]) operations.clone();
	}
	
  	/**
  	 * The caller passes either a non-negative opnum with the interface hash, or a negative opnum
  	 * with a per-method hash. Both paths leave opnum as a table index before the switch, or throw.
  	 */
  	public void dispatch(Remote obj,
                       RemoteCall call,
                       int opnum,
                       long hash)
		throws java.lang.Exception
    {
        // A negative opnum means the method is identified by its hash alone, so each known hash is
        // mapped to its table index. For example, the hash tested next becomes 0, which is
        // getDatastore. Any other hash is rejected as an unmarshalling error.
        if (opnum < 0) {
            if (hash == 7091307979028327643L) {
                opnum = 0;
            } else if (hash == 6317137956467216454L) {
                opnum = 1;
            } else if (hash == -4490524247728530400L) {
                opnum = 2;
            } else if (hash == 1900449747140783832L) {
                opnum = 3;
            } else if (hash == 393784201024616964L) {
                opnum = 4;
            } else if (hash == 1344297395548290975L) {
                opnum = 5;
            } else {
                throw new java.rmi.UnmarshalException("invalid method hash");
            }
        } else {
            // With an explicit opnum the caller must have been built against the same interface; a
            // different interface hash means the operation numbers may not line up, so the call is
            // refused.
            if (hash != interfaceHash)
                throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
        }
	
        // The cast throws ClassCastException if the object passed in is of another class.
        com.ibm.mm.sdk.remote.PRemoteLobImpDES server = (com.ibm.mm.sdk.remote.PRemoteLobImpDES) obj;
        switch (opnum) {
            case 0: // getDatastore()
            {
                // nothing to read for this method;
                // allow stream to be reused for call response
                call.releaseInputStream();

                // An exception thrown by the server method propagates out of dispatch before any
                // result stream is opened.
                com.ibm.mm.sdk.remote.dkRemoteDatastore result = server.getDatastore();
                try {
                    // Passing true marks the reply as a normal return rather than an exception
                    // reply.
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }
			
            case 1: // getName()
            {
                // nothing to read for this method;
                // allow stream to be reused for call response
                call.releaseInputStream();

                java.lang.String result = server.getName();
                try {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }
			
            case 2: // mimeType()
            {
                // nothing to read for this method;
                // allow stream to be reused for call response
                call.releaseInputStream();

                java.lang.String result = server.mimeType();
                try {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }
			
            case 3: // retrieve(DKPidXDODES :: dkPid, PLobDataDES :: dkBlobData)
            {
                // Arguments are read in the same order the stub writes them: dkPid first, then
                // dkBlobData.
                com.ibm.mm.sdk.common.DKPidXDODES dkPid; //argument
                com.ibm.mm.sdk.internal.PLobDataDES dkBlobData; //argument
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    dkPid = (com.ibm.mm.sdk.common.DKPidXDODES) in.readObject();
                    dkBlobData = (com.ibm.mm.sdk.internal.PLobDataDES) in.readObject();
                } catch (java.io.IOException ex) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
                } catch (java.lang.ClassNotFoundException ex) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    // Releasing in finally frees the input stream even when reading fails, and
                    // always before the result stream is requested.
                    call.releaseInputStream();
                }
                java.util.Hashtable result = server.retrieve(dkPid, dkBlobData);
                try {
                    java.io.ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }
			
            case 4: // setDatastore(dkRemoteDatastore :: ds)
            {
                com.ibm.mm.sdk.remote.dkRemoteDatastore ds; //argument
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    ds = (com.ibm.mm.sdk.remote.dkRemoteDatastore) in.readObject();
                } catch (java.io.IOException ex) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
                } catch (java.lang.ClassNotFoundException ex) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    call.releaseInputStream();
                }
                server.setDatastore(ds);
                try {
                    // setDatastore returns nothing, but the result stream is still opened with
                    // true so the caller receives a normal, empty return.
                    call.getResultStream(true);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }
			
            case 5: // setName(String :: name)
            {
                java.lang.String name; //argument
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    name = (java.lang.String) in.readObject();
                } catch (java.io.IOException ex) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
                } catch (java.lang.ClassNotFoundException ex) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
                } finally {
                    call.releaseInputStream();
                }
                server.setName(name);
                try {
                    // As with setDatastore, opening the result stream is the whole reply for this
                    // void method.
                    call.getResultStream(true);
                } catch (java.io.IOException ex) {
                    throw new java.rmi.MarshalException("error marshalling return", ex);
                }
                break;
            }
			
			default:
                // Reached only with an explicit opnum of 6 or more, since negative values were
                // already mapped or rejected above.
                throw new java.rmi.UnmarshalException("invalid method number");
        }
    }
    
    // fields
    private static final Operation[] operations = {
		new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
		new Operation("java.lang.String getName()"),
		new Operation("java.lang.String mimeType()"),
		new Operation("java.util.Hashtable retrieve(com.ibm.mm.sdk.common.DKPidXDODES, com.ibm.mm.sdk.internal.PLobDataDES)"),
		new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
		new Operation("void setName(java.lang.String)")
    };
    
    /**
     * Must equal the interfaceHash in the matching stub, or every call that arrives with an
     * explicit opnum is refused.
     */
    private static final long interfaceHash = -5233686831396501767L;
}
