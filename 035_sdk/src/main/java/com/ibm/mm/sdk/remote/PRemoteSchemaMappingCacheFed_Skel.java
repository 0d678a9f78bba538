/*
 * Receives RMI calls aimed at the schema-mapping cache remote object and runs them on a
 * PRemoteSchemaMappingCacheFed. dispatch turns a negative operation number into 0–13 by method
 * hash, or accepts a non-negative number after checking the interface hash. It then casts the
 * target and runs the matching case. Each case reads its arguments in declared order, releases the
 * input stream, calls the server and opens the result stream. Object results are written with
 * writeObject and the int result with writeInt. The operations table and the switch share one
 * numbering.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;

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
 * to the PRemoteSchemaMappingCacheFed implementation and marshals the results.
 * @see PRemoteSchemaMappingCacheFed
 */
public final class PRemoteSchemaMappingCacheFed_Skel implements Skeleton
{
    /**
     * There are fourteen descriptors, numbered 0 to 13 in the same order as the hash mapping and
     * the switch cases in dispatch. Changing one ordering without the others sends calls to the
     * wrong method.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void clearCache()"),
	new java.rmi.server.Operation("void clearEntityInfo()"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKSchemaMappingFed createSchemaMapping(java.lang.String, java.lang.String, java.lang.String)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
	new java.rmi.server.Operation("java.lang.String getName()"),
	new java.rmi.server.Operation("java.util.Vector getSchemaMappingNameByServer(java.lang.String)"),
	new java.rmi.server.Operation("java.util.Vector listEntityNames()"),
	new java.rmi.server.Operation("java.util.Vector listSchemaMappingName(java.lang.String)"),
	new java.rmi.server.Operation("java.util.Vector listTextSchemaMappingName(java.lang.String)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKEntityDefFed retrieveEntity(java.lang.String)"),
	new java.rmi.server.Operation("int retrieveEntityId(java.lang.String)"),
	new java.rmi.server.Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
	new java.rmi.server.Operation("void setName(java.lang.String)"),
	new java.rmi.server.Operation("void setSchemaMappingNamesByServer(java.lang.String, java.util.Vector)"),
    };
    
    /**
     * Checked only for non-negative operation numbers. dispatch repeats this value as a literal,
     * so both must change together.
     */
    private static final long interfaceHash = 181043940032623578L;

    /**
     * Returns a copy, so callers cannot alter the shared static table. Anything thrown is passed
     * through rethrow unchanged.
     */
    public Operation[] getOperations() {
        try {
            return (Operation[]) operations.clone();
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Server exceptions are not caught and leave this method as they are. Decoding errors become
     * UnmarshalException, and result-writing errors become MarshalException.
     */
    public void dispatch(Remote objRemote, RemoteCall call, int opnum, long hash)
        throws Exception
    {
	if (opnum < 0) {
	    // Maps a method hash to its number; for example, hash 8178369660667551995L gives 0 and
	    // runs clearCache. The values for getDatastore, getName, setDatastore and setName equal
	    // those in the MIME-management skeleton, whose signatures are the same. An unknown hash
	    // fails with UnmarshalException.
	    if (hash == 8178369660667551995L)
		opnum = 0;
	    else if (hash == 2108639831345439011L)
		opnum = 1;
	    else if (hash == 946616760488021183L)
		opnum = 2;
	    else if (hash == 7091307979028327643L)
		opnum = 3;
	    else if (hash == 6317137956467216454L)
		opnum = 4;
	    else if (hash == 1354728279843378528L)
		opnum = 5;
	    else if (hash == -6817598317580542209L)
		opnum = 6;
	    else if (hash == 5617660584649029734L)
		opnum = 7;
	    else if (hash == -2471332064163743931L)
		opnum = 8;
	    else if (hash == -9149690519220649119L)
		opnum = 9;
	    else if (hash == -3512743527333119053L)
		opnum = 10;
	    else if (hash == 393784201024616964L)
		opnum = 11;
	    else if (hash == 1344297395548290975L)
		opnum = 12;
	    else if (hash == -3217815139922737834L)
		opnum = 13;
	    else
		throw new UnmarshalException("invalid method hash");
	} else {
	    // This literal equals the interfaceHash field. A mismatch throws SkeletonMismatchException
	    // before the target is cast.
	    if (hash != 181043940032623578L)
		throw new SkeletonMismatchException("interface hash mismatch");
	}

	// Throws ClassCastException if objRemote is of another type. This only happens after the
	// method has been resolved.
	PRemoteSchemaMappingCacheFed server = (PRemoteSchemaMappingCacheFed) objRemote;
	switch (opnum) {
	case 0: // clearCache()
	{
	    // There are no arguments, so the input is released at once. The result stream is still
	    // opened with true to signal a normal void return.
	    call.releaseInputStream();
            server.clearCache();
	    try {
		ObjectOutput outStream = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 1: // clearEntityInfo()
	{
	    call.releaseInputStream();
            server.clearEntityInfo();
	    try {
		ObjectOutput outStream = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 2: // createSchemaMapping(String, String, String)
	{
	    // All three arguments are Strings, so reads out of the caller's order would not fail. They
	    // would silently swap values, which means the read order must match the order the caller
	    // wrote them.
	    String arg1;
            String arg2;
            String arg3;
	    try {
		ObjectInput inStream = call.getInputStream();
		arg1 = (String) inStream.readObject();
                arg2 = (String) inStream.readObject();
                arg3 = (String) inStream.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// Releases the input whether decoding succeeds or fails, and before the server method
		// runs.
		call.releaseInputStream();
	    }
            DKSchemaMappingFed result = server.createSchemaMapping(arg1, arg2, arg3);
	    try {
		ObjectOutput outStream = call.getResultStream(true);
		// The returned DKSchemaMappingFed, or null, is serialized. Failure to serialize it is
		// reported as MarshalException.
		outStream.writeObject(result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 3: // getDatastore()
	{
	    call.releaseInputStream();
            dkRemoteDatastore result = server.getDatastore();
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
	case 5: // getSchemaMappingNameByServer(String)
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
            java.util.Vector result = server.getSchemaMappingNameByServer(arg1);
	    try {
		ObjectOutput outStream = call.getResultStream(true);
		outStream.writeObject(result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 6: // listEntityNames()
	{
	    call.releaseInputStream();
            // Every element of the Vector must be serializable for this write to succeed.
            java.util.Vector result = server.listEntityNames();
	    try {
		ObjectOutput outStream = call.getResultStream(true);
		outStream.writeObject(result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 7: // listSchemaMappingName(String)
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
            java.util.Vector result = server.listSchemaMappingName(arg1);
	    try {
		ObjectOutput outStream = call.getResultStream(true);
		outStream.writeObject(result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 8: // listTextSchemaMappingName(String)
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
            java.util.Vector result = server.listTextSchemaMappingName(arg1);
	    try {
		ObjectOutput outStream = call.getResultStream(true);
		outStream.writeObject(result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 9: // retrieveEntity(String)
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
            DKEntityDefFed result = server.retrieveEntity(arg1);
	    try {
		ObjectOutput outStream = call.getResultStream(true);
		outStream.writeObject(result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 10: // retrieveEntityId(String)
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
            // The primitive result is written with writeInt rather than writeObject, so the caller
            // must read it back with a matching readInt.
            int result = server.retrieveEntityId(arg1);
	    try {
		ObjectOutput outStream = call.getResultStream(true);
		outStream.writeInt(result);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 11: // setDatastore(dkRemoteDatastore)
	{
            dkRemoteDatastore arg1;
	    try {
		ObjectInput inStream = call.getInputStream();
                // A ClassCastException from this cast is not caught by the two handlers and
                // propagates from dispatch as is. The finally block still releases the input.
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
	case 12: // setName(String)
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
	case 13: // setSchemaMappingNamesByServer(String, Vector)
	{
	    String arg1;
            // The Vector is received raw, and its elements are passed to the server unchecked.
            java.util.Vector arg2;
	    try {
		ObjectInput inStream = call.getInputStream();
		arg1 = (String) inStream.readObject();
                // The String is read first and then the Vector. Reversing the order would make the
                // casts fail with ClassCastException rather than an UnmarshalException.
                arg2 = (java.util.Vector) inStream.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
            server.setSchemaMappingNamesByServer(arg1, arg2);
	    try {
		ObjectOutput outStream = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
        default:
            // Reached only for a non-negative opnum above 13 that passed the interface check,
            // because negative numbers are mapped or rejected earlier.
            throw new UnmarshalException("invalid method number");
        }
    }

    // unchecked cast to T lets any Throwable be rethrown without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable>
        RuntimeException rethrow(Throwable t) throws T
    {
        // Because the cast to T is erased, t is rethrown unchanged even if it is checked. The
        // return type lets "throw rethrow(e)" end a branch for the compiler.
        throw (T) t;
    }
}
