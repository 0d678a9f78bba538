/*
 * Receives remote calls aimed at a PRemoteLobImpDB2 object and turns each into a local method
 * call, following the same skeleton pattern as PRemoteDatastoreDefImpDB2_Skel. dispatch resolves
 * one of eleven operations, either from a method hash or, when the caller supplies an index, after
 * checking the interface hash. It then reads the arguments in parameter order, releases the input
 * stream, invokes the server method and writes any return value. Six operations take a DKPidXDODB2
 * followed by a PLobDataDB2, and del reads a boolean before those two. getOperations returns a
 * copy of the signature table, whose order matches the switch.
 */
package com.ibm.mm.sdk.remote;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * Holds no mutable state; each dispatch uses only its parameters, local variables and the static
 * constants.
 */
public final class PRemoteLobImpDB2_Skel implements Skeleton {
	/**
	 * Entry i is the signature case i of dispatch invokes, so this order, the switch cases and the
	 * hash mapping must change together.
	 */
	private static final Operation[] operations = {
		new Operation("void add(com.ibm.mm.sdk.common.DKPidXDODB2, com.ibm.mm.sdk.internal.PLobDataDB2)"), //$NON-NLS-1$
		new Operation("void del(boolean, com.ibm.mm.sdk.common.DKPidXDODB2, com.ibm.mm.sdk.internal.PLobDataDB2)"), //$NON-NLS-1$
		new Operation("void freeLocator(com.ibm.mm.sdk.internal.PLobDataDB2)"), //$NON-NLS-1$
		new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), //$NON-NLS-1$
		new Operation("java.lang.String getMimeType(com.ibm.mm.sdk.common.DKPidXDODB2, com.ibm.mm.sdk.internal.PLobDataDB2)"), //$NON-NLS-1$
		new Operation("java.lang.String getName()"), //$NON-NLS-1$
		new Operation("java.util.Hashtable getSize(com.ibm.mm.sdk.common.DKPidXDODB2, com.ibm.mm.sdk.internal.PLobDataDB2)"), //$NON-NLS-1$
		new Operation("java.util.Hashtable retrieve(com.ibm.mm.sdk.common.DKPidXDODB2, com.ibm.mm.sdk.internal.PLobDataDB2)"), //$NON-NLS-1$
		new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), //$NON-NLS-1$
		new Operation("void setName(java.lang.String)"), //$NON-NLS-1$
		new Operation("void update(com.ibm.mm.sdk.common.DKPidXDODB2, com.ibm.mm.sdk.internal.PLobDataDB2)") //$NON-NLS-1$
	};

	/**
	 * Differs from the datastore-definition skeleton's interface hash because it describes a
	 * different interface; it is compared only for non-negative opnum values.
	 */
	private static final long interfaceHash = -6618023463731431128L;

	public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
			throws Exception {

		// A negative operation number means the call is identified by its method hash
		if (opnum < 0) {
			// getDatastore, getName, setDatastore and setName carry the same hash values as in
			// PRemoteDatastoreDefImpDB2_Skel but map to different indices here. For example, the
			// getName hash gives opnum 4 there and 5 here, so an index must always be looked up in
			// the skeleton that receives it.
			if (hash == 5307014391703259213L) {
				opnum = 0;
			} else if (hash == 6312739775007629999L) {
				opnum = 1;
			} else if (hash == -4204356912071398464L) {
				opnum = 2;
			} else if (hash == 7091307979028327643L) {
				opnum = 3;
			} else if (hash == 806283560142322021L) {
				opnum = 4;
			} else if (hash == 6317137956467216454L) {
				opnum = 5;
			} else if (hash == 299169878642019121L) {
				opnum = 6;
			} else if (hash == -8729897278026817492L) {
				opnum = 7;
			} else if (hash == 393784201024616964L) {
				opnum = 8;
			} else if (hash == 1344297395548290975L) {
				opnum = 9;
			} else if (hash == 4331284602168623798L) {
				opnum = 10;
			} else {
				throw new UnmarshalException("invalid method hash"); //$NON-NLS-1$
			}
		} else {
			// An index from a caller is accepted here only when the interface hash matches; values
			// above 10 are caught by the default branch.
			if (hash != interfaceHash)
				throw new SkeletonMismatchException("interface hash mismatch"); //$NON-NLS-1$
		}

        // Any other remote object type fails this cast with ClassCastException before arguments
        // are read.
        PRemoteLobImpDB2 server =
	    (PRemoteLobImpDB2) obj;
	switch (opnum) {
	case 0: {
			com.ibm.mm.sdk.common.DKPidXDODB2 pid;
			com.ibm.mm.sdk.internal.PLobDataDB2 lobData;

			// pid is read before lobData to match the parameter order of add; swapping the reads
			// would hand each cast the wrong object.
			try {
				ObjectInput in = theCall.getInputStream();
				pid = (com.ibm.mm.sdk.common.DKPidXDODB2) in.readObject();
				lobData = (com.ibm.mm.sdk.internal.PLobDataDB2) in.readObject();
			}
			catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e); //$NON-NLS-1$
			}
			catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e); //$NON-NLS-1$
			}
			finally {
				theCall.releaseInputStream();
			}
			server.add(pid, lobData);

			try {
				theCall.getResultStream(true);
			}
			catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e); //$NON-NLS-1$
			}

			break;
		}

	case 1: {
			boolean sysTable;
			com.ibm.mm.sdk.common.DKPidXDODB2 pid;
			com.ibm.mm.sdk.internal.PLobDataDB2 lobData;

			try {
				ObjectInput in = theCall.getInputStream();
				// The flag is the first parameter and a primitive, so it is read with readBoolean
				// before the two objects; reading it with readObject or after them would misalign
				// the stream.
				sysTable = in.readBoolean();
				pid = (com.ibm.mm.sdk.common.DKPidXDODB2) in.readObject();
				lobData = (com.ibm.mm.sdk.internal.PLobDataDB2) in.readObject();
			}
			catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e); //$NON-NLS-1$
			}
			catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e); //$NON-NLS-1$
			}
			finally {
				theCall.releaseInputStream();
			}
			// If del throws, the result stream is never requested and the exception propagates out
			// of dispatch.
			server.del(sysTable, pid, lobData);

			try {
				theCall.getResultStream(true);
			}
			catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e); //$NON-NLS-1$
			}

			break;
		}

	case 2: {
			com.ibm.mm.sdk.internal.PLobDataDB2 lobData;

			try {
				ObjectInput in = theCall.getInputStream();
				// freeLocator takes only the LOB data, so this case reads one object instead of
				// the pid-and-data pair.
				lobData = (com.ibm.mm.sdk.internal.PLobDataDB2) in.readObject();
			}
			catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e); //$NON-NLS-1$
			}
			catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e); //$NON-NLS-1$
			}
			finally {
				theCall.releaseInputStream();
			}
			server.freeLocator(lobData);

			try {
				theCall.getResultStream(true);
			}
			catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e); //$NON-NLS-1$
			}

			break;
		}

	case 3: {
			// No arguments to read, but the input stream is still released before the server call.
			theCall.releaseInputStream();
			com.ibm.mm.sdk.remote.dkRemoteDatastore $result = server.getDatastore();

			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			}
			catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e); //$NON-NLS-1$
			}

			break;
		}

	case 4: {
			com.ibm.mm.sdk.common.DKPidXDODB2 pid;
			com.ibm.mm.sdk.internal.PLobDataDB2 lobData;

			try {
				ObjectInput in = theCall.getInputStream();
				pid = (com.ibm.mm.sdk.common.DKPidXDODB2) in.readObject();
				lobData = (com.ibm.mm.sdk.internal.PLobDataDB2) in.readObject();
			}
			catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e); //$NON-NLS-1$
			}
			catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e); //$NON-NLS-1$
			}
			finally {
				theCall.releaseInputStream();
			}
			// Same two-object read as add, but here a String result is written back instead of
			// only the normal-return marker.
			java.lang.String $result = server.getMimeType(pid, lobData);

			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			}
			catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e); //$NON-NLS-1$
			}

			break;
		}

	case 5: {
			theCall.releaseInputStream();
			java.lang.String $result = server.getName();

			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			}
			catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e); //$NON-NLS-1$
			}

			break;
		}

	case 6: {
			com.ibm.mm.sdk.common.DKPidXDODB2 pid;
			com.ibm.mm.sdk.internal.PLobDataDB2 lobData;

			try {
				ObjectInput in = theCall.getInputStream();
				pid = (com.ibm.mm.sdk.common.DKPidXDODB2) in.readObject();
				lobData = (com.ibm.mm.sdk.internal.PLobDataDB2) in.readObject();
			}
			catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e); //$NON-NLS-1$
			}
			catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e); //$NON-NLS-1$
			}
			finally {
				theCall.releaseInputStream();
			}
			// The Hashtable is serialized as one object with all its keys and values; any entry
			// that cannot be serialized makes writeObject throw an IOException, reported as
			// MarshalException.
			java.util.Hashtable $result = server.getSize(pid, lobData);

			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			}
			catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e); //$NON-NLS-1$
			}

			break;
		}

	case 7: {
			com.ibm.mm.sdk.common.DKPidXDODB2 pid;
			com.ibm.mm.sdk.internal.PLobDataDB2 lobData;

			try {
				ObjectInput in = theCall.getInputStream();
				pid = (com.ibm.mm.sdk.common.DKPidXDODB2) in.readObject();
				lobData = (com.ibm.mm.sdk.internal.PLobDataDB2) in.readObject();
			}
			catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e); //$NON-NLS-1$
			}
			catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e); //$NON-NLS-1$
			}
			finally {
				theCall.releaseInputStream();
			}
			// The same whole-table serialization as getSize applies to the Hashtable that retrieve
			// returns.
			java.util.Hashtable $result = server.retrieve(pid, lobData);

			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			}
			catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e); //$NON-NLS-1$
			}

			break;
		}

	case 8: {
			com.ibm.mm.sdk.remote.dkRemoteDatastore datastore;

			try {
				ObjectInput in = theCall.getInputStream();
				datastore = (com.ibm.mm.sdk.remote.dkRemoteDatastore) in.readObject();
			}
			catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e); //$NON-NLS-1$
			}
			catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e); //$NON-NLS-1$
			}
			finally {
				theCall.releaseInputStream();
			}
			server.setDatastore(datastore);

			try {
				// A void setter still requests the result stream with true so the caller sees a
				// normal return.
				theCall.getResultStream(true);
			}
			catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e); //$NON-NLS-1$
			}

			break;
		}

	case 9: {
			java.lang.String name;

			try {
				ObjectInput in = theCall.getInputStream();
				name = (java.lang.String) in.readObject();
			}
			catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e); //$NON-NLS-1$
			}
			catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e); //$NON-NLS-1$
			}
			finally {
				theCall.releaseInputStream();
			}
			server.setName(name);

			try {
				theCall.getResultStream(true);
			}
			catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e); //$NON-NLS-1$
			}

			break;
		}

	case 10: {
			com.ibm.mm.sdk.common.DKPidXDODB2 pid;
			com.ibm.mm.sdk.internal.PLobDataDB2 lobData;

			try {
				ObjectInput in = theCall.getInputStream();
				pid = (com.ibm.mm.sdk.common.DKPidXDODB2) in.readObject();
				lobData = (com.ibm.mm.sdk.internal.PLobDataDB2) in.readObject();
			}
			catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e); //$NON-NLS-1$
			}
			catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e); //$NON-NLS-1$
			}
			finally {
				theCall.releaseInputStream();
			}
			// update receives the same argument list as add; the two cases differ only in which
			// server method they call.
			server.update(pid, lobData);

			try {
				theCall.getResultStream(true);
			}
			catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e); //$NON-NLS-1$
			}

			break;
		}

	default:
		// Reachable only through a caller-supplied index outside 0..10, since the hash branch
		// assigns only values in that range.
		throw new UnmarshalException("invalid method number"); //$NON-NLS-1$
	}

	}

	@Override
	public Operation[] getOperations() {
		// The clone keeps the static table unchanged when callers modify the returned array; the
		// Operation elements are not copied.
		return (Operation[]) operations.clone();
	}

}
