/*
 * Receives RMI calls aimed at the MIME-management remote object and runs them on a
 * PRemoteMimeMgmtImpFed. dispatch first settles which method is meant. A negative operation number
 * is resolved from the per-method hash, while a non-negative one is accepted only after the
 * interface hash matches. It then casts the target and branches by number. Each branch reads its
 * arguments from the call's input stream in declared order, releases that stream, calls the
 * server, then opens the result stream and writes the return value if there is one. Index i of the
 * operations table describes case i of the switch.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCC2MimeFed;
import com.ibm.mm.sdk.common.DKMime2AppFed;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/** Server-side RMI skeleton that unmarshals incoming calls, dispatches them
 * to the PRemoteMimeMgmtImpFed implementation and marshals the results.
 * @see PRemoteMimeMgmtImpFed
 */
public final class PRemoteMimeMgmtImpFed_Skel implements Skeleton
{
    /**
     * Operation descriptors indexed by operation number, so entry 0 is addCC2Mime and entry 16 is
     * updateMime2App. Their order must stay aligned with the hash mapping and the switch in
     * dispatch, because all three use the same numbering.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void addCC2Mime(java.lang.String, com.ibm.mm.sdk.common.DKCC2MimeFed)"),
	new java.rmi.server.Operation("void addMime2App(com.ibm.mm.sdk.common.DKMime2AppFed)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
	new java.rmi.server.Operation("java.util.Vector getMimeTypes()"),
	new java.rmi.server.Operation("java.lang.String getName()"),
	new java.rmi.server.Operation("void removeAllCC2Mimes()"),
	new java.rmi.server.Operation("void removeAllMime2Apps()"),
	new java.rmi.server.Operation("void removeCC2Mime(java.lang.String)"),
	new java.rmi.server.Operation("void removeMime2App(java.lang.String)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKCC2MimeFed retrieveCC2Mime(java.lang.String)"),
	new java.rmi.server.Operation("java.util.Vector retrieveCC2Mimes()"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKMime2AppFed retrieveMime2App(java.lang.String)"),
	new java.rmi.server.Operation("java.util.Vector retrieveMime2Apps()"),
	new java.rmi.server.Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
	new java.rmi.server.Operation("void setName(java.lang.String)"),
	new java.rmi.server.Operation("void updateCC2Mime(java.lang.String, com.ibm.mm.sdk.common.DKCC2MimeFed)"),
	new java.rmi.server.Operation("void updateMime2App(com.ibm.mm.sdk.common.DKMime2AppFed)"),
    };
    
    /**
     * Compared against the caller's hash only when a non-negative operation number is passed; any
     * other value is rejected with SkeletonMismatchException before the server is touched.
     */
    private static final long interfaceHash = -2437772692059691458L;

    /**
     * Returns a copy of the array, so callers cannot reorder or replace entries in the shared
     * static table. The catch passes anything thrown through rethrow unchanged rather than
     * wrapping it.
     */
    public Operation[] getOperations() {
        try {
            return (Operation[]) operations.clone();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Any exception thrown by the server method is not caught in any branch and leaves this method
     * unchanged. Unmarshalling failures surface as UnmarshalException, and result-writing failures
     * surface as MarshalException.
     */
    public void dispatch(Remote objRemote, RemoteCall call, int opnum, long hash)
        throws Exception
    {
	// A negative opnum means the caller named the method by its hash. For example, opnum -1 with
	// hash 7091307979028327643L becomes 2 and runs getDatastore. A hash that is not listed fails
	// with UnmarshalException before the target object is cast.
	if (opnum < 0) {
	    if (hash == -4585004341037678176L)
		opnum = 0;
	    else if (hash == -4053993724678176432L)
		opnum = 1;
	    else if (hash == 7091307979028327643L)
		opnum = 2;
	    else if (hash == 5410975105566354864L)
		opnum = 3;
	    else if (hash == 6317137956467216454L)
		opnum = 4;
	    else if (hash == -314827853388690824L)
		opnum = 5;
	    else if (hash == -3966564163957319250L)
		opnum = 6;
	    else if (hash == -1707249874280619492L)
		opnum = 7;
	    else if (hash == 4290784998445929805L)
		opnum = 8;
	    else if (hash == 2425521973648757443L)
		opnum = 9;
	    else if (hash == 328104318615571826L)
		opnum = 10;
	    else if (hash == 462870710489930581L)
		opnum = 11;
	    else if (hash == -4369166318833065981L)
		opnum = 12;
	    else if (hash == 393784201024616964L)
		opnum = 13;
	    else if (hash == 1344297395548290975L)
		opnum = 14;
	    else if (hash == -7678004645925744557L)
		opnum = 15;
	    else if (hash == -3656054245171064888L)
		opnum = 16;
	    else
		throw new UnmarshalException("invalid method hash");
	} else {
	    // The passed number is used as an index only after the interface hash matches. A matching
	    // hash with a number above 16 still reaches the default case.
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	}

	// Throws ClassCastException if objRemote is of another type. The cast comes after opnum is
	// resolved, so a bad hash or interface mismatch is reported first.
	PRemoteMimeMgmtImpFed server = (PRemoteMimeMgmtImpFed) objRemote;
	switch (opnum) {
	// The arguments must be read in the same order the caller wrote them: the String first, then
	// the DKCC2MimeFed.
	case 0: // addCC2Mime(String, DKCC2MimeFed)
	{
	    String arg1;
            DKCC2MimeFed arg2;
	    try {
		ObjectInput inStream = call.getInputStream();
		arg1 = (String) inStream.readObject();
                arg2 = (DKCC2MimeFed) inStream.readObject();
	    } catch (java.io.IOException e) {
		// Both decoding failures are wrapped as UnmarshalException, and the server method is not
		// called.
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// Runs whether decoding succeeds or fails, so the input is always released, and this
		// happens before the server call.
		call.releaseInputStream();
	    }
            // If this call throws, no result stream is opened and the exception leaves dispatch as
            // it is.
            server.addCC2Mime(arg1, arg2);
	    try {
		// For a void method the result stream is still opened with true to mark a normal return,
		// even though nothing is written to it.
		ObjectOutput outStream = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 1: // addMime2App(DKMime2AppFed)
	{
            DKMime2AppFed arg1;
	    try {
		ObjectInput inStream = call.getInputStream();
                arg1 = (DKMime2AppFed) inStream.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
            server.addMime2App(arg1);
	    try {
		ObjectOutput outStream = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 2: // getDatastore()
	{
	    // There are no arguments, so the input stream is released at once, before the server runs.
	    call.releaseInputStream();
            dkRemoteDatastore result = server.getDatastore();
	    try {
		ObjectOutput outStream = call.getResultStream(true);
		// A null return value is written as a null reference. If the object cannot be serialized,
		// writing it raises an IOException, which surfaces as MarshalException.
		outStream.writeObject(result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 3: // getMimeTypes()
	{
	    call.releaseInputStream();
            // Every element of the returned Vector must also be serializable, or writing it fails
            // here and is reported as MarshalException.
            java.util.Vector result = server.getMimeTypes();
	    try {
		ObjectOutput outStream = call.getResultStream(true);
		outStream.writeObject(result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 4: // getName()
	{
	    call.releaseInputStream();
            java.lang.String result = server.getName();
	    try {
		ObjectOutput outStream = call.getResultStream(true);
		outStream.writeObject(result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 5: // removeAllCC2Mimes()
	{
	    call.releaseInputStream();
            server.removeAllCC2Mimes();
	    try {
		ObjectOutput outStream = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 6: // removeAllMime2Apps()
	{
	    call.releaseInputStream();
            server.removeAllMime2Apps();
	    try {
		ObjectOutput outStream = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 7: // removeCC2Mime(String)
	{
	    // A single String key is read. The same read, release and call pattern repeats in every
	    // one-String case below.
	    String arg1;
	    try {
		ObjectInput inStream = call.getInputStream();
		arg1 = (String) inStream.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
            server.removeCC2Mime(arg1);
	    try {
		ObjectOutput outStream = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 8: // removeMime2App(String)
	{
	    String arg1;
	    try {
		ObjectInput inStream = call.getInputStream();
		arg1 = (String) inStream.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
            server.removeMime2App(arg1);
	    try {
		ObjectOutput outStream = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 9: // retrieveCC2Mime(String)
	{
	    String arg1;
	    try {
		ObjectInput inStream = call.getInputStream();
		arg1 = (String) inStream.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
            // Whatever the server returns for this key, including null, is written back as is.
            DKCC2MimeFed result = server.retrieveCC2Mime(arg1);
	    try {
		ObjectOutput outStream = call.getResultStream(true);
		outStream.writeObject(result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 10: // retrieveCC2Mimes()
	{
	    call.releaseInputStream();
            java.util.Vector result = server.retrieveCC2Mimes();
	    try {
		ObjectOutput outStream = call.getResultStream(true);
		outStream.writeObject(result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 11: // retrieveMime2App(String)
	{
	    String arg1;
	    try {
		ObjectInput inStream = call.getInputStream();
		arg1 = (String) inStream.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
            DKMime2AppFed result = server.retrieveMime2App(arg1);
	    try {
		ObjectOutput outStream = call.getResultStream(true);
		outStream.writeObject(result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 12: // retrieveMime2Apps()
	{
	    call.releaseInputStream();
            java.util.Vector result = server.retrieveMime2Apps();
	    try {
		ObjectOutput outStream = call.getResultStream(true);
		outStream.writeObject(result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 13: // setDatastore(dkRemoteDatastore)
	{
            dkRemoteDatastore arg1;
	    try {
		ObjectInput inStream = call.getInputStream();
                // A ClassCastException from this cast is not one of the caught types. It
                // propagates out of dispatch instead of becoming an UnmarshalException, though the
                // finally block still releases the input.
                arg1 = (dkRemoteDatastore) inStream.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
            server.setDatastore(arg1);
	    try {
		ObjectOutput outStream = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 14: // setName(String)
	{
	    String arg1;
	    try {
		ObjectInput inStream = call.getInputStream();
		arg1 = (String) inStream.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
            server.setName(arg1);
	    try {
		ObjectOutput outStream = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 15: // updateCC2Mime(String, DKCC2MimeFed)
	{
	    String arg1;
            DKCC2MimeFed arg2;
	    try {
		ObjectInput inStream = call.getInputStream();
		arg1 = (String) inStream.readObject();
                // As in case 0, the String is read before the DKCC2MimeFed. Swapping the reads
                // would make the casts fail.
                arg2 = (DKCC2MimeFed) inStream.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
            server.updateCC2Mime(arg1, arg2);
	    try {
		ObjectOutput outStream = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 16: // updateMime2App(DKMime2AppFed)
	{
            DKMime2AppFed arg1;
	    try {
		ObjectInput inStream = call.getInputStream();
                arg1 = (DKMime2AppFed) inStream.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
            server.updateMime2App(arg1);
	    try {
		ObjectOutput outStream = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
        default:
            // Reached only by a non-negative opnum above 16 whose interface hash matched, because
            // every negative opnum is mapped to 0–16 or rejected earlier.
            throw new UnmarshalException("invalid method number");
        }
    }

    // unchecked cast to T lets any Throwable be rethrown without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable>
        RuntimeException rethrow(Throwable t) throws T
    {
        // The cast to T is erased, so t is rethrown unchanged even when it is a checked exception.
        // The RuntimeException return type lets callers write "throw rethrow(e)" so the compiler
        // sees that branch end.
        throw (T) t;
    }
}
