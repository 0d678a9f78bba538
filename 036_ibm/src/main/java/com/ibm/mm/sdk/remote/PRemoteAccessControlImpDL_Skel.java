/*
 * Dispatches incoming Java RMI calls on a PRemoteAccessControlImpDL object using the skeleton
 * protocol: it reads the arguments from the call, invokes the matching method on the target, and
 * writes the result back. dispatch first settles an operation number. A negative opnum means the
 * caller identified the method by a per-method hash, which is mapped to an index from 0 to 19 that
 * follows the order of the operations table. A non-negative opnum is accepted only after the
 * interface hash matches. Every case then follows the same order: read the arguments, release the
 * input stream, call the server method, and open the result stream, writing a value only for
 * non-void methods.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PListACDL;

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

public final class PRemoteAccessControlImpDL_Skel implements Skeleton {
    /**
     * Method signatures in the order that fixes each operation number: entry i is the method that
     * case i of dispatch's switch handles, and the hash branch maps onto the same indices, so
     * adding or reordering an entry shifts every later number and must be mirrored in both places.
     */
    private static final Operation[] operations = {
	new Operation("void addAccessControlList(java.lang.String, java.lang.String, com.ibm.mm.sdk.common.dkCollection)"),
	new Operation("void deleteAccessControlList(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
	new Operation("java.lang.String getItemACL(java.lang.String)"),
	new Operation("java.lang.String getName()"),
	new Operation("boolean isAuthorized(java.lang.String, int)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listAccessControlLists()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listGroups()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listGroups(java.lang.String)"),
	new Operation("java.lang.String listPrivilege(java.lang.String)"),
	new Operation("java.lang.String listPrivilegeString(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listPrivileges()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listUsers()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listUsers(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.internal.PListACDL retrieveACL(java.lang.String)"),
	new Operation("java.lang.String retrieveIndexClassPrivileges(java.lang.String)"),
	new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
	new Operation("void setItemACL(java.lang.String, java.lang.String)"),
	new Operation("void setName(java.lang.String)"),
	new Operation("void updateAccessControlList(java.lang.String, java.lang.String, com.ibm.mm.sdk.common.dkCollection)")
    };
    
    /**
     * Single hash covering the whole method set. It is checked only when the caller sends a
     * non-negative operation number, so a caller built against a different method list is rejected
     * instead of reaching the wrong method.
     */
    private static final long interfaceHash = -3467335875648002915L;

    /**
     * The resolved opnum selects one switch case. Exceptions thrown by the server method are not
     * caught anywhere here, so they leave dispatch unchanged and the result stream is never opened
     * for that call.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws Exception {
	// A negative opnum means the caller named the method by hash rather than by index. Each known
	// hash is rewritten to the index of its signature in operations; for example, a match in the
	// fourth branch yields opnum 3, which the switch routes to getItemACL.
	if (opnum < 0) {
	    if (hash == 1796596857961449172L) {
		opnum = 0;
	    } else if (hash == -2148813478369722863L) {
		opnum = 1;
	    } else if (hash == 7091307979028327643L) {
		opnum = 2;
	    } else if (hash == 2049799382263082422L) {
		opnum = 3;
	    } else if (hash == 6317137956467216454L) {
		opnum = 4;
	    } else if (hash == 3542941363341073877L) {
		opnum = 5;
	    } else if (hash == 6834147444644341368L) {
		opnum = 6;
	    } else if (hash == 2274222386850339747L) {
		opnum = 7;
	    } else if (hash == 2791286213899927949L) {
		opnum = 8;
	    } else if (hash == -4244398399697035023L) {
		opnum = 9;
	    } else if (hash == -1852173451021558456L) {
		opnum = 10;
	    } else if (hash == 2639048548330135057L) {
		opnum = 11;
	    } else if (hash == 3893182129324221626L) {
		opnum = 12;
	    } else if (hash == -8081996969468730659L) {
		opnum = 13;
	    } else if (hash == -3106792989530654492L) {
		opnum = 14;
	    } else if (hash == 999217421668253921L) {
		opnum = 15;
	    } else if (hash == 393784201024616964L) {
		opnum = 16;
	    } else if (hash == 6352895342308757414L) {
		opnum = 17;
	    } else if (hash == 1344297395548290975L) {
		opnum = 18;
	    } else if (hash == -3703958513829778854L) {
		opnum = 19;
	    } else {
		throw new UnmarshalException("invalid method hash");
	    }
	} else {
	    // With an explicit index the only check is the interface hash. Whether the index itself is
	    // in range is decided later by the switch default.
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	}
	
	// The cast assumes the RMI runtime passes only PRemoteAccessControlImpDL targets; any other
	// object fails with ClassCastException before the input stream is read or released.
	PRemoteAccessControlImpDL server = (PRemoteAccessControlImpDL) obj;
	switch (opnum) {
	case 0:
	{
	    // void addAccessControlList(java.lang.String, java.lang.String, com.ibm.mm.sdk.common.dkCollection)
	    java.lang.String $param_String_1;
	    java.lang.String $param_String_2;
	    dkCollection $param_dkCollection_3;
	    try {
		// Arguments must be read in exactly the order the caller wrote them: two Strings, then a
		// dkCollection. A mismatch would cast the wrong object, and ClassCastException is not one
		// of the exceptions caught below.
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
		$param_String_2 = (java.lang.String) in.readObject();
		$param_dkCollection_3 = (dkCollection) in.readObject();
	    } catch (IOException e) {
		// Stream failures and argument classes that cannot be loaded on this side are both
		// reported as UnmarshalException, with the original cause attached.
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// The finally block releases the input stream whether reading succeeded or failed, so the
		// stream is always freed before the server method runs or the error leaves dispatch.
		call.releaseInputStream();
	    }
	    server.addAccessControlList($param_String_1, $param_String_2, $param_dkCollection_3);
	    try {
		// For a void method the result stream is still opened with true, which signals a normal
		// return, but nothing is written to it.
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 1:
	{
	    // void deleteAccessControlList(java.lang.String)
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    // If the server method throws here, control skips the result-stream step and the exception
	    // propagates out of dispatch.
	    server.deleteAccessControlList($param_String_1);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 2:
	{
	    // com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()
	    call.releaseInputStream();
	    com.ibm.mm.sdk.remote.dkRemoteDatastore $result = server.getDatastore();
	    try {
		ObjectOutput out = call.getResultStream(true);
		// The returned object is serialized as it is, including a null reference. A result that
		// cannot be serialized makes writeObject throw an IOException, which surfaces as
		// MarshalException.
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 3:
	{
	    // java.lang.String getItemACL(java.lang.String)
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    java.lang.String $result = server.getItemACL($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 4:
	{
	    // java.lang.String getName()
	    call.releaseInputStream();
	    // getName and setName (case 18) reach the same server object, so a name set remotely is
	    // what later getName calls return.
	    java.lang.String $result = server.getName();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 5:
	{
	    // boolean isAuthorized(java.lang.String, int)
	    java.lang.String $param_String_1;
	    int $param_int_2;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
		// The int is read as a primitive with readInt rather than readObject. It must come second,
		// after the String, to match the order in which the caller wrote it.
		$param_int_2 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    boolean $result = server.isAuthorized($param_String_1, $param_int_2);
	    try {
		ObjectOutput out = call.getResultStream(true);
		// The boolean result is written as a primitive, so it has no object wrapper on the stream.
		out.writeBoolean($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 6:
	{
	    // com.ibm.mm.sdk.common.dkCollection listAccessControlLists()
	    call.releaseInputStream();
	    // The dkCollection result is written with writeObject, so whatever the collection holds
	    // must also be serializable for the return to succeed.
	    dkCollection $result = server.listAccessControlLists();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 7:
	{
	    // com.ibm.mm.sdk.common.dkCollection listGroups()
	    call.releaseInputStream();
	    // The no-argument listGroups has its own operation number, 7, separate from the
	    // one-argument overload at 8. Overloads are told apart only by index or hash, never by
	    // method name.
	    dkCollection $result = server.listGroups();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 8:
	{
	    // com.ibm.mm.sdk.common.dkCollection listGroups(java.lang.String)
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    // The single String argument read above is passed straight to the one-argument listGroups
	    // overload.
	    dkCollection $result = server.listGroups($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 9:
	{
	    // java.lang.String listPrivilege(java.lang.String)
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    java.lang.String $result = server.listPrivilege($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 10:
	{
	    // java.lang.String listPrivilegeString(java.lang.String)
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    java.lang.String $result = server.listPrivilegeString($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 11:
	{
	    // com.ibm.mm.sdk.common.dkCollection listPrivileges()
	    call.releaseInputStream();
	    dkCollection $result = server.listPrivileges();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 12:
	{
	    // com.ibm.mm.sdk.common.dkCollection listUsers()
	    call.releaseInputStream();
	    // listUsers without arguments is operation 12. The one-argument listUsers below is
	    // operation 13.
	    dkCollection $result = server.listUsers();
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 13:
	{
	    // com.ibm.mm.sdk.common.dkCollection listUsers(java.lang.String)
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    dkCollection $result = server.listUsers($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 14:
	{
	    // com.ibm.mm.sdk.internal.PListACDL retrieveACL(java.lang.String)
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    // By the time the PListACDL result is written, the server method has already run. A
	    // serialization failure therefore reports MarshalException to the caller even though any
	    // work on the server is already done.
	    PListACDL $result = server.retrieveACL($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 15:
	{
	    // java.lang.String retrieveIndexClassPrivileges(java.lang.String)
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    // The String result is written as an object, so a null return reaches the caller as null.
	    java.lang.String $result = server.retrieveIndexClassPrivileges($param_String_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 16:
	{
	    // void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)
	    com.ibm.mm.sdk.remote.dkRemoteDatastore $param_dkRemoteDatastore_1;
	    try {
		ObjectInput in = call.getInputStream();
		// The argument is deserialized as a dkRemoteDatastore and cast before setDatastore runs.
		// An argument of any other type fails the cast, and ClassCastException is not caught by
		// the handlers below.
		$param_dkRemoteDatastore_1 = (com.ibm.mm.sdk.remote.dkRemoteDatastore) in.readObject();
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
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 17:
	{
	    // void setItemACL(java.lang.String, java.lang.String)
	    java.lang.String $param_String_1;
	    java.lang.String $param_String_2;
	    try {
		ObjectInput in = call.getInputStream();
		// Both arguments are Strings, so reading them in the wrong order would pass the cast but
		// hand the two values to setItemACL swapped.
		$param_String_1 = (java.lang.String) in.readObject();
		$param_String_2 = (java.lang.String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setItemACL($param_String_1, $param_String_2);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 18:
	{
	    // void setName(java.lang.String)
	    java.lang.String $param_String_1;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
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
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 19:
	{
	    // void updateAccessControlList(java.lang.String, java.lang.String, com.ibm.mm.sdk.common.dkCollection)
	    java.lang.String $param_String_1;
	    java.lang.String $param_String_2;
	    dkCollection $param_dkCollection_3;
	    try {
		ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
		$param_String_2 = (java.lang.String) in.readObject();
		// Reads the same argument shape as addAccessControlList in case 0. Only the operation
		// number decides which of the two server methods runs.
		$param_dkCollection_3 = (dkCollection) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.updateAccessControlList($param_String_1, $param_String_2, $param_dkCollection_3);
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	default:
	    // A non-negative index above 19 passes the interface-hash check but is rejected here,
	    // before any argument is read.
	    throw new UnmarshalException("invalid method number");
	}
    }

    /**
     * Returns a copy of the static array, so callers cannot replace entries in the shared table.
     * The Operation objects themselves are shared, not copied.
     */
    public Operation[] getOperations() {
        try {
            return (Operation[]) operations.clone();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Throws t through a generic type parameter, so a checked Throwable can leave getOperations
     * without being declared. The RuntimeException return type lets the caller write throw
     * rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
