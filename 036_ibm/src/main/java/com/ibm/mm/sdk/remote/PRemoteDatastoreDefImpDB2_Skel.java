/*
 * Receives remote calls aimed at a PRemoteDatastoreDefImpDB2 object through the RMI skeleton
 * protocol and turns each one into a local method call. dispatch first settles which of the
 * sixteen operations is meant. It does this either by mapping a per-method hash to an index, or by
 * checking the whole-interface hash when the caller already supplied an index. It then reads the
 * arguments from the call's input stream, releases that stream, calls the matching method on the
 * server object and writes any return value to the result stream. The operations table lists the
 * signatures in the same index order the switch uses, and getOperations hands out a copy of it.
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
 * Holds no mutable state: dispatch works only on its parameters, its local variables and the two
 * static constants.
 */
public final class PRemoteDatastoreDefImpDB2_Skel implements Skeleton {
	/**
	 * Signatures indexed by operation number: entry i describes the method that case i of dispatch
	 * invokes. Inserting or reordering an entry without also renumbering the switch cases and the
	 * hash mapping would send calls to the wrong method.
	 */
	private static final Operation[] operations = {
		new Operation("void add(com.ibm.mm.sdk.common.dkEntityDef)"), //$NON-NLS-1$
		new Operation("void del(com.ibm.mm.sdk.common.dkEntityDef)"), //$NON-NLS-1$
		new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), //$NON-NLS-1$
		new Operation("com.ibm.mm.sdk.common.dkEntityDef getEntity(java.lang.String)"), //$NON-NLS-1$
		new Operation("java.lang.String getName()"), //$NON-NLS-1$
		new Operation("java.lang.String getSchemaName()"), //$NON-NLS-1$
		new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"), //$NON-NLS-1$
		new Operation("com.ibm.mm.sdk.common.dkCollection listEntities(java.lang.String)"), //$NON-NLS-1$
		new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"), //$NON-NLS-1$
		new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"), //$NON-NLS-1$
		new Operation("java.lang.String listEntityNames()[]"), //$NON-NLS-1$
		new Operation("java.lang.String listForeignKeyNames(java.lang.String)[]"), //$NON-NLS-1$
		new Operation("java.lang.String listPrimaryKeyNames(java.lang.String)[]"), //$NON-NLS-1$
		new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), //$NON-NLS-1$
		new Operation("void setName(java.lang.String)"), //$NON-NLS-1$
		new Operation("void setSchemaName(java.lang.String)") //$NON-NLS-1$
	};

	/**
	 * Hash of the whole remote interface, consulted only when the caller passes a non-negative
	 * opnum; a caller carrying any other interface hash is rejected before the server object is
	 * touched.
	 */
	private static final long interfaceHash = -145644366156420685L;

	/**
	 * Runs one remote call in fixed steps: resolve opnum, cast obj to the implementation type,
	 * read arguments in parameter order, invoke, then marshal the reply. Only stream failures are
	 * wrapped here, as UnmarshalException on the way in and MarshalException on the way out.
	 * Exceptions thrown by the server method itself are not caught and leave dispatch unchanged.
	 */
	public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
			throws Exception {

		// A negative operation number means the call is identified by its method hash
		if (opnum < 0) {
			// Each method hash maps to the index of its signature in operations; for example a
			// hash of -4344207877960232274L selects opnum 0, which the table lists as
			// add(dkEntityDef).
			if (hash == -4344207877960232274L) {
				opnum = 0;
			} else if (hash == -3088143551697632616L) {
				opnum = 1;
			} else if (hash == 7091307979028327643L) {
				opnum = 2;
			} else if (hash == 3443453392355754604L) {
				opnum = 3;
			} else if (hash == 6317137956467216454L) {
				opnum = 4;
			} else if (hash == -8879770003183545508L) {
				opnum = 5;
			} else if (hash == 2204266883336753659L) {
				opnum = 6;
			} else if (hash == -6204543883355903350L) {
				opnum = 7;
			} else if (hash == -5885240798136887466L) {
				opnum = 8;
			} else if (hash == -5748299266843041163L) {
				opnum = 9;
			} else if (hash == -4808309470302790461L) {
				opnum = 10;
			} else if (hash == -5620198447583848295L) {
				opnum = 11;
			} else if (hash == -9014040063215502290L) {
				opnum = 12;
			} else if (hash == 393784201024616964L) {
				opnum = 13;
			} else if (hash == 1344297395548290975L) {
				opnum = 14;
			} else if (hash == -5145555648620635516L) {
				opnum = 15;
			} else {
				// A hash matching none of the sixteen methods fails here, so no server method runs
				// for it.
				throw new UnmarshalException("invalid method hash"); //$NON-NLS-1$
			}
		} else {
			// A caller-supplied index is used only after the interface hash matches; an index
			// above 15 still passes this check and is rejected by the default branch of the
			// switch.
			if (hash != interfaceHash)
				throw new SkeletonMismatchException("interface hash mismatch"); //$NON-NLS-1$
		}

        // If obj is not a PRemoteDatastoreDefImpDB2 this cast throws ClassCastException before any
        // argument is read.
        PRemoteDatastoreDefImpDB2 server =
	    (PRemoteDatastoreDefImpDB2) obj;
	switch (opnum) {
	case 0: {
			com.ibm.mm.sdk.common.dkEntityDef entity;

			// The argument is read while the input stream is held, and the finally block releases
			// that stream on every path, including a failed read, before the server method runs.
			try {
				ObjectInput in = theCall.getInputStream();
				// If the sender wrote an object of another type, the cast throws
				// ClassCastException, which neither catch block below handles, so it leaves
				// dispatch unwrapped.
				entity = (com.ibm.mm.sdk.common.dkEntityDef) in.readObject();
			}
			catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e); //$NON-NLS-1$
			}
			catch (java.lang.ClassNotFoundException e) {
				// A class that cannot be loaded on this side is reported the same way as a broken
				// stream, with the cause attached.
				throw new UnmarshalException("error unmarshalling arguments", e); //$NON-NLS-1$
			}
			finally {
				theCall.releaseInputStream();
			}
			// Runs only after the argument was read in full; if add throws, the result stream is
			// never requested and the exception propagates out of dispatch.
			server.add(entity);

			try {
				// A void method writes nothing, but the result stream is still requested with true
				// so the reply is marked as a normal return.
				theCall.getResultStream(true);
			}
			catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e); //$NON-NLS-1$
			}

			break;
		}

	case 1: {
			com.ibm.mm.sdk.common.dkEntityDef entity;

			try {
				ObjectInput in = theCall.getInputStream();
				entity = (com.ibm.mm.sdk.common.dkEntityDef) in.readObject();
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
			server.del(entity);

			try {
				theCall.getResultStream(true);
			}
			catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e); //$NON-NLS-1$
			}

			break;
		}

	case 2: {
			// A method without parameters has nothing to read, yet the input stream is still
			// released before the server call, just as the argument-reading cases do in their
			// finally blocks.
			theCall.releaseInputStream();
			com.ibm.mm.sdk.remote.dkRemoteDatastore $result = server.getDatastore();

			try {
				ObjectOutput out = theCall.getResultStream(true);
				// The return value is written as a single object after the server call has
				// completed; an IOException while writing it becomes a MarshalException.
				out.writeObject($result);
			}
			catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e); //$NON-NLS-1$
			}

			break;
		}

	case 3: {
			java.lang.String entityName;

			try {
				ObjectInput in = theCall.getInputStream();
				entityName = (java.lang.String) in.readObject();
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
			// The name is passed through exactly as deserialized, so a null sent by the caller
			// reaches getEntity as null.
			com.ibm.mm.sdk.common.dkEntityDef $result = server.getEntity(entityName);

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

	case 5: {
			theCall.releaseInputStream();
			java.lang.String $result = server.getSchemaName();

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
			theCall.releaseInputStream();
			com.ibm.mm.sdk.common.dkCollection $result = server.listEntities();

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
			// Same method name as case 6, but this overload takes a schema name; the two are told
			// apart only by opnum or method hash, since argument count is never inspected.
			String schemaName;

			try {
				ObjectInput in = theCall.getInputStream();
				schemaName = (java.lang.String) in.readObject();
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
			com.ibm.mm.sdk.common.dkCollection $result = server.listEntities(schemaName);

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
			java.lang.String entityName;

			try {
				ObjectInput in = theCall.getInputStream();
				entityName = (java.lang.String) in.readObject();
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
			// The whole String array is sent with one writeObject call, so the caller receives it
			// as a single object.
			java.lang.String[] $result = server.listEntityAttrNames(entityName);

			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			}
			catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e); //$NON-NLS-1$
			}

			break;
		}

	case 9: {
			java.lang.String entityName;

			try {
				ObjectInput in = theCall.getInputStream();
				entityName = (java.lang.String) in.readObject();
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
			com.ibm.mm.sdk.common.dkCollection $result = server.listEntityAttrs(entityName);

			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			}
			catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e); //$NON-NLS-1$
			}

			break;
		}

	case 10: {
			theCall.releaseInputStream();
			java.lang.String[] $result = server.listEntityNames();

			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			}
			catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e); //$NON-NLS-1$
			}

			break;
		}

	case 11: {
			java.lang.String entityName;

			try {
				ObjectInput in = theCall.getInputStream();
				entityName = (java.lang.String) in.readObject();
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
			// Foreign-key and primary-key lookups (cases 11 and 12) differ only in the server
			// method called; both read one entity name and return a String array.
			java.lang.String[] $result = server.listForeignKeyNames(entityName);

			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			}
			catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e); //$NON-NLS-1$
			}

			break;
		}

	case 12: {
			java.lang.String entityName;

			try {
				ObjectInput in = theCall.getInputStream();
				entityName = (java.lang.String) in.readObject();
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
			java.lang.String[] $result = server.listPrimaryKeyNames(entityName);

			try {
				ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			}
			catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e); //$NON-NLS-1$
			}

			break;
		}

	case 13: {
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
			// The datastore reference arrives as a deserialized object and is handed to the server
			// as is; nothing is checked before the call.
			server.setDatastore(datastore);

			try {
				theCall.getResultStream(true);
			}
			catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e); //$NON-NLS-1$
			}

			break;
		}

	case 14: {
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
			// Cases 14 and 15 are the setters matching the getters in cases 4 and 5; they return
			// nothing, so only the normal-return marker is sent.
			server.setName(name);

			try {
				theCall.getResultStream(true);
			}
			catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e); //$NON-NLS-1$
			}

			break;
		}

	case 15: {
			java.lang.String schemaName;

			try {
				ObjectInput in = theCall.getInputStream();
				schemaName = (java.lang.String) in.readObject();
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
			server.setSchemaName(schemaName);

			try {
				theCall.getResultStream(true);
			}
			catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e); //$NON-NLS-1$
			}

			break;
		}

	default:
		// Reachable only through a caller-supplied index outside 0..15, because the hash branch
		// assigns only values in that range.
		throw new UnmarshalException("invalid method number"); //$NON-NLS-1$
	}

	}

	@Override
	public Operation[] getOperations() {
		// Returns a shallow copy, so a caller may change the returned array without affecting the
		// shared table; the Operation objects themselves are shared.
		return (Operation[]) operations.clone();
	}

}
