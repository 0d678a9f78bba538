/*
 * Server-side dispatcher for the nine content-definition operations: each incoming call is mapped
 * to an operation index. The arguments are then read from the call's input stream, and the
 * matching method runs on a PRemoteContentImpDL target. Any result is written back on the result
 * stream. The operations table and the case numbers in dispatch must keep the same order as in
 * PRemoteContentImpDL_Stub. That stub sends either an index with the interface hash or a
 * per-method hash, and dispatch maps both to the same index.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkContentDef;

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

public final class PRemoteContentImpDL_Skel implements Skeleton {
	/**
	 * An operation's position in this array is its operation number. The same list, in the same
	 * order, appears in the stub, so reordering either copy breaks calls made by index.
	 */
	private static final Operation[] operations = { new Operation("int addContentDef(com.ibm.mm.sdk.common.dkContentDef)"), new Operation("void deleteContentDef(com.ibm.mm.sdk.common.dkContentDef)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), new Operation("java.lang.String getName()"), new Operation("com.ibm.mm.sdk.common.dkCollection listContentDef()"), new Operation("com.ibm.mm.sdk.common.dkCollection listContentDef(java.lang.String)"), new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), new Operation("void setName(java.lang.String)"), new Operation("void updateContentDef(com.ibm.mm.sdk.common.dkContentDef)") };
	/**
	 * This is the same value the stub passes to newCall and that dispatch compares as a literal.
	 */
	private static final long interfaceHash = -8403183430813010610L;

	/**
	 * The remote argument must be a PRemoteContentImpDL, otherwise the cast below throws
	 * ClassCastException after the opnum check. Exceptions thrown by the target methods are not
	 * caught here and propagate out of dispatch unchanged.
	 */
	public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
		// A negative operation number means the method is identified by its hash
		if (opnum < 0) {
			// Each hash is the one the stub passes for the method at that index. For example,
			// 4785917367504347111 is what the stub's addContentDef sends, so it becomes opnum 0.
			// An unknown hash is rejected before any argument is read.
			if (hash == 4785917367504347111L) {
				opnum = 0;
			}
			else if (hash == 7006245593406299805L) {
				opnum = 1;
			}
			else if (hash == 7091307979028327643L) {
				opnum = 2;
			}
			else if (hash == 6317137956467216454L) {
				opnum = 3;
			}
			else if (hash == 4397741960818186141L) {
				opnum = 4;
			}
			else if (hash == 1483253968298349791L) {
				opnum = 5;
			}
			else if (hash == 393784201024616964L) {
				opnum = 6;
			}
			else if (hash == 1344297395548290975L) {
				opnum = 7;
			}
			else if (hash == 7903006441706609312L) {
				opnum = 8;
			}
			else {
				throw new UnmarshalException("invalid method hash");
			}
		}
		else {
			// A non-negative opnum is trusted as an index only when the caller's interface hash
			// matches. A mismatch means the caller was built against a different operation list.
			if (hash != -8403183430813010610L) {
				throw new SkeletonMismatchException("interface hash mismatch");
			}
		}
		PRemoteContentImpDL impl = (PRemoteContentImpDL) remote;
		switch (opnum) {
		case 0: {
			dkContentDef contentDef;
			// The input stream is released in the finally block, so it is freed even when reading
			// or casting the argument fails. IOException and ClassNotFoundException both surface
			// as UnmarshalException.
			try {
				ObjectInput in = call.getInputStream();
				contentDef = (dkContentDef) in.readObject();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			finally {
				call.releaseInputStream();
			}
			// The target runs only after the input stream has been released.
			int result = impl.addContentDef(contentDef);
			try {
				// Passing true marks a normal return. The int is written as a primitive because
				// the stub reads it with readInt.
				ObjectOutput out = call.getResultStream(true);
				out.writeInt(result);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		case 1: {
			dkContentDef contentDef;
			try {
				ObjectInput in = call.getInputStream();
				contentDef = (dkContentDef) in.readObject();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			finally {
				call.releaseInputStream();
			}
			impl.deleteContentDef(contentDef);
			try {
				// Void operations still open the result stream to report success, even though
				// nothing is written to it.
				call.getResultStream(true);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		case 2: {
			// Operations without arguments release the input stream at once without reading from
			// it.
			call.releaseInputStream();
			dkRemoteDatastore datastore = impl.getDatastore();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(datastore);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		case 3: {
			call.releaseInputStream();
			String name = impl.getName();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(name);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		case 4: {
			call.releaseInputStream();
			dkCollection collection = impl.listContentDef();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(collection);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		case 5: {
			String name;
			try {
				ObjectInput in = call.getInputStream();
				// A null name reads back as null and passes the cast, so the target receives null.
				name = (String) in.readObject();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			finally {
				call.releaseInputStream();
			}
			dkCollection collection = impl.listContentDef(name);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject(collection);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		case 6: {
			dkRemoteDatastore datastore;
			try {
				ObjectInput in = call.getInputStream();
				datastore = (dkRemoteDatastore) in.readObject();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			finally {
				call.releaseInputStream();
			}
			impl.setDatastore(datastore);
			try {
				call.getResultStream(true);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		case 7: {
			String name;
			try {
				ObjectInput in = call.getInputStream();
				name = (String) in.readObject();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			finally {
				call.releaseInputStream();
			}
			impl.setName(name);
			try {
				call.getResultStream(true);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		case 8: {
			dkContentDef contentDef;
			try {
				ObjectInput in = call.getInputStream();
				contentDef = (dkContentDef) in.readObject();
			}
			catch (IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			finally {
				call.releaseInputStream();
			}
			impl.updateContentDef(contentDef);
			try {
				call.getResultStream(true);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
		default:
			// This case is reached only for an opnum above 8 (or a negative one other than -1…-9
			// never assigned), because the hash chain only ever produces 0 through 8.
			throw new UnmarshalException("invalid method number");
		}
	}

	/**
	 * The clone is returned so that callers cannot reorder or replace entries in the shared static
	 * table.
	 */
	public Operation[] getOperations() {
		try {
			return (Operation[]) operations.clone();
		}
		catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * The unchecked cast to the type parameter lets any Throwable, checked or not, be thrown
	 * without being declared. The RuntimeException return type only lets the call site write
	 * throw. The method never returns normally.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
