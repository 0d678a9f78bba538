/*
 * Client-side proxy that forwards each call to a remote object through the RemoteRef held in the
 * inherited ref field. Most calls belong to PRemoteLobExtOD; the name and datastore accessors are
 * looked up on dkRemoteExtension and dkRemoteDSExtension. A static initializer picks one of two
 * call protocols once for the whole class. If RemoteRef offers invoke(Remote, Method, Object[],
 * long), each method passes a cached Method and a per-method long to that single call. Otherwise
 * it opens a RemoteCall by index into the operations table plus interfaceHash, writes the
 * arguments, invokes, reads any result and releases the call. The order of the operations table
 * must match the indexes passed to newCall, and arguments must be written in declared parameter
 * order.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDOOD;
import com.ibm.mm.sdk.internal.PLobDataOD;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Hashtable;

public final class PRemoteLobImpOD_Stub extends RemoteStub implements PRemoteLobExtOD, Remote {
	/**
	 * Signatures for the stream-based protocol. An entry's position is the operation number passed
	 * to newCall, so add(DKPidXDOOD, PLobDataOD) is 0 and update(DKPidXDOOD, Object) is 13.
	 * Reordering or inserting entries without changing every index below would send calls to a
	 * different remote method.
	 */
	private static final Operation[] operations = {
			new Operation("java.util.Hashtable add(com.ibm.mm.sdk.common.DKPidXDOOD, com.ibm.mm.sdk.internal.PLobDataOD)"),
			new Operation("java.util.Hashtable add(com.ibm.mm.sdk.common.DKPidXDOOD, java.lang.Object)"),
			new Operation("void del(boolean, com.ibm.mm.sdk.common.DKPidXDOOD, com.ibm.mm.sdk.internal.PLobDataOD, com.ibm.mm.sdk.common.DKBlobOD)"),
			new Operation("void del(boolean, com.ibm.mm.sdk.common.DKPidXDOOD, java.lang.Object, com.ibm.mm.sdk.common.DKBlobOD)"),
			new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
			new Operation("java.lang.String getName()"),
			new Operation("java.util.Hashtable getSize(com.ibm.mm.sdk.common.DKPidXDOOD, com.ibm.mm.sdk.internal.PLobDataOD)"),
			new Operation("java.lang.String mimeType()"),
			new Operation("java.util.Hashtable retrieve(com.ibm.mm.sdk.common.DKPidXDOOD, com.ibm.mm.sdk.internal.PLobDataOD, com.ibm.mm.sdk.common.DKBlobOD)"),
			new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
			new Operation("void setEntityId(long)"),
			new Operation("void setName(java.lang.String)"),
			new Operation("void update(com.ibm.mm.sdk.common.DKPidXDOOD, com.ibm.mm.sdk.internal.PLobDataOD)"),
			new Operation("void update(com.ibm.mm.sdk.common.DKPidXDOOD, java.lang.Object)") };

	/**
	 * Passed with every stream-based newCall alongside the operation index. The Method-based path
	 * does not use it.
	 */
	private static final long interfaceHash = -3569739061368017463L;
	/**
	 * Fixes the serial form of the stub, which is Serializable through RemoteStub.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * Set only by the static initializer and read by every public method to choose its branch. It
	 * ends up true only when RemoteRef has the four-argument invoke and all fourteen interface
	 * methods below were found.
	 */
	private static boolean useNewInvoke;
	/**
	 * Method handles for the Method-based path, one per remote operation, resolved once in the
	 * static initializer. Some or all stay null when useNewInvoke ends up false, and the stream
	 * path never reads them.
	 */
	private static Method methodAdd0;
	private static Method methodAdd1;
	private static Method methodDel2;
	private static Method methodDel3;
	private static Method methodGetDatastore4;
	private static Method methodGetName5;
	private static Method methodGetSize6;
	private static Method methodMimeType7;
	private static Method methodRetrieve8;
	private static Method methodSetDatastore9;
	private static Method methodSetEntityId10;
	private static Method methodSetName11;
	private static Method methodUpdate12;
	private static Method methodUpdate13;

	/**
	 * Lazily filled Class caches. Each is checked for null before loadClass runs, so a class named
	 * several times in the initializer is loaded once.
	 */
	static Class remoteRefClass;
	static Class remoteClass;
	static Class methodClass;
	static Class objectArrayClass;
	static Class pRemoteLobExtODClass;
	static Class dkPidXDOODClass;
	static Class pLobDataODClass;
	static Class objectClass;
	static Class dkBlobODClass;
	static Class dkRemoteDSExtensionClass;
	static Class dkRemoteExtensionClass;
	static Class dkRemoteDatastoreClass;
	static Class stringClass;

	static {
		// First probes RemoteRef for invoke(Remote, Method, Object[], long). A
		// NoSuchMethodException from that probe or from any later getMethod drops into the catch.
		try {
			(remoteRefClass != null ? remoteRefClass : (remoteRefClass = loadClass("java.rmi.server.RemoteRef"))).getMethod("invoke",
					new Class[] { remoteClass != null ? remoteClass : (remoteClass = loadClass("java.rmi.Remote")),
							methodClass != null ? methodClass : (methodClass = loadClass("java.lang.reflect.Method")),
							objectArrayClass != null ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;")), long.class });
			// Reached only after the probe succeeded. It is reset to false if any of the lookups
			// below fails.
			useNewInvoke = true;
			methodAdd0 = (pRemoteLobExtODClass != null ? pRemoteLobExtODClass : (pRemoteLobExtODClass = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtOD"))).getMethod("add",
					new Class[] { dkPidXDOODClass != null ? dkPidXDOODClass : (dkPidXDOODClass = loadClass("com.ibm.mm.sdk.common.DKPidXDOOD")),
							pLobDataODClass != null ? pLobDataODClass : (pLobDataODClass = loadClass("com.ibm.mm.sdk.internal.PLobDataOD")) });
			methodAdd1 = (pRemoteLobExtODClass != null ? pRemoteLobExtODClass : (pRemoteLobExtODClass = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtOD"))).getMethod("add",
					new Class[] { dkPidXDOODClass != null ? dkPidXDOODClass : (dkPidXDOODClass = loadClass("com.ibm.mm.sdk.common.DKPidXDOOD")),
							objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object")) });
			methodDel2 = (pRemoteLobExtODClass != null ? pRemoteLobExtODClass : (pRemoteLobExtODClass = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtOD"))).getMethod("del",
					new Class[] { boolean.class,
							dkPidXDOODClass != null ? dkPidXDOODClass : (dkPidXDOODClass = loadClass("com.ibm.mm.sdk.common.DKPidXDOOD")),
							pLobDataODClass != null ? pLobDataODClass : (pLobDataODClass = loadClass("com.ibm.mm.sdk.internal.PLobDataOD")),
							dkBlobODClass != null ? dkBlobODClass : (dkBlobODClass = loadClass("com.ibm.mm.sdk.common.DKBlobOD")) });
			methodDel3 = (pRemoteLobExtODClass != null ? pRemoteLobExtODClass : (pRemoteLobExtODClass = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtOD"))).getMethod("del",
					new Class[] { boolean.class,
							dkPidXDOODClass != null ? dkPidXDOODClass : (dkPidXDOODClass = loadClass("com.ibm.mm.sdk.common.DKPidXDOOD")),
							objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object")),
							dkBlobODClass != null ? dkBlobODClass : (dkBlobODClass = loadClass("com.ibm.mm.sdk.common.DKBlobOD")) });
			// getDatastore and setDatastore are resolved on dkRemoteDSExtension, and getName and
			// setName on dkRemoteExtension, so the Method handed to invoke comes from those
			// declaring types rather than from PRemoteLobExtOD.
			methodGetDatastore4 = (dkRemoteDSExtensionClass != null ? dkRemoteDSExtensionClass : (dkRemoteDSExtensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("getDatastore",
					new Class[] {});
			methodGetName5 = (dkRemoteExtensionClass != null ? dkRemoteExtensionClass : (dkRemoteExtensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("getName", new Class[] {});
			methodGetSize6 = (pRemoteLobExtODClass != null ? pRemoteLobExtODClass : (pRemoteLobExtODClass = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtOD"))).getMethod("getSize",
					new Class[] { dkPidXDOODClass != null ? dkPidXDOODClass : (dkPidXDOODClass = loadClass("com.ibm.mm.sdk.common.DKPidXDOOD")),
							pLobDataODClass != null ? pLobDataODClass : (pLobDataODClass = loadClass("com.ibm.mm.sdk.internal.PLobDataOD")) });
			methodMimeType7 = (pRemoteLobExtODClass != null ? pRemoteLobExtODClass : (pRemoteLobExtODClass = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtOD"))).getMethod("mimeType", new Class[] {});
			methodRetrieve8 = (pRemoteLobExtODClass != null ? pRemoteLobExtODClass : (pRemoteLobExtODClass = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtOD"))).getMethod("retrieve",
					new Class[] { dkPidXDOODClass != null ? dkPidXDOODClass : (dkPidXDOODClass = loadClass("com.ibm.mm.sdk.common.DKPidXDOOD")),
							pLobDataODClass != null ? pLobDataODClass : (pLobDataODClass = loadClass("com.ibm.mm.sdk.internal.PLobDataOD")),
							dkBlobODClass != null ? dkBlobODClass : (dkBlobODClass = loadClass("com.ibm.mm.sdk.common.DKBlobOD")) });
			methodSetDatastore9 = (dkRemoteDSExtensionClass != null ? dkRemoteDSExtensionClass : (dkRemoteDSExtensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("setDatastore",
					new Class[] { dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore")) });
			methodSetEntityId10 = (pRemoteLobExtODClass != null ? pRemoteLobExtODClass : (pRemoteLobExtODClass = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtOD"))).getMethod("setEntityId",
					new Class[] { long.class });
			methodSetName11 = (dkRemoteExtensionClass != null ? dkRemoteExtensionClass : (dkRemoteExtensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("setName",
					new Class[] { stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")) });
			methodUpdate12 = (pRemoteLobExtODClass != null ? pRemoteLobExtODClass : (pRemoteLobExtODClass = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtOD"))).getMethod("update",
					new Class[] { dkPidXDOODClass != null ? dkPidXDOODClass : (dkPidXDOODClass = loadClass("com.ibm.mm.sdk.common.DKPidXDOOD")),
							pLobDataODClass != null ? pLobDataODClass : (pLobDataODClass = loadClass("com.ibm.mm.sdk.internal.PLobDataOD")) });
			methodUpdate13 = (pRemoteLobExtODClass != null ? pRemoteLobExtODClass : (pRemoteLobExtODClass = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtOD"))).getMethod("update",
					new Class[] { dkPidXDOODClass != null ? dkPidXDOODClass : (dkPidXDOODClass = loadClass("com.ibm.mm.sdk.common.DKPidXDOOD")),
							objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object")) });
		} catch (NoSuchMethodException e) {
			// One missing method, on RemoteRef or on an interface, switches every method in the
			// class to the operations-table protocol.
			useNewInvoke = false;
		}
	}

	/**
	 * Leaves the inherited ref null, and every method dereferences ref. A stub built this way
	 * needs its reference restored, as RemoteObject deserialization does, before any call.
	 */
	public PRemoteLobImpOD_Stub() {
	}

	/**
	 * Binds the stub to the given remote reference, through which every method below sends its
	 * call.
	 */
	public PRemoteLobImpOD_Stub(RemoteRef ref) {
		super(ref);
	}

	/**
	 * Sends the identifier and lob data and returns the Hashtable the remote side replies with. On
	 * the Method path the arguments go in an Object[] in declared order. On the stream path they
	 * are written as objects under operation 0. A write failure becomes MarshalException, and a
	 * read failure or an unknown result class becomes UnmarshalException.
	 */
	public Hashtable add(DKPidXDOOD xdood, PLobDataOD lobData) throws DKException, Exception, RemoteException {
		if (useNewInvoke) {
			// The trailing long identifies this exact overload to the remote reference, and it
			// differs from the one used by the Object overload.
			return (Hashtable) ref.invoke(this, methodAdd0, new Object[] { xdood, lobData }, -8203928887866780208L);
		} else {
			RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(xdood);
				out.writeObject(lobData);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			// Must follow the argument writes, since it sends what was written to the call's
			// output stream.
			ref.invoke(call);
			try {
				ObjectInput in = call.getInputStream();
				return (Hashtable) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				// Runs after a successful read and after either unmarshalling failure, so the call
				// is released whenever invoke returned normally.
				ref.done(call);
			}
		}
	}

	/**
	 * Overload taking lobData as Object, chosen by the compiler when the argument's static type is
	 * not PLobDataOD. It travels as operation 1 with its own Method and long, so the remote side
	 * can tell the two add overloads apart.
	 */
	public Hashtable add(DKPidXDOOD xdood, Object lobData) throws DKException, Exception, RemoteException {
		if (useNewInvoke) {
			return (Hashtable) ref.invoke(this, methodAdd1, new Object[] { xdood, lobData }, -2319079927452315442L);
		} else {
			RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(xdood);
				out.writeObject(lobData);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				ObjectInput in = call.getInputStream();
				return (Hashtable) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
	}

	/**
	 * Resolves a class by name for the Class caches. A ClassNotFoundException is rethrown as
	 * NoClassDefFoundError, which the static initializer does not catch. A missing interface or
	 * argument class therefore makes the stub class fail to initialize instead of falling back to
	 * the other protocol.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Void call with no result to read, sent as operation 2. On the Method path the boolean is
	 * boxed into a Boolean. On the stream path it is written with writeBoolean rather than
	 * writeObject, ahead of the three objects.
	 */
	public void del(boolean isClearCheckOut, DKPidXDOOD xdood, PLobDataOD lobData, DKBlobOD lob) throws DKException, Exception, RemoteException {
		if (useNewInvoke) {
			ref.invoke(this, methodDel2, new Object[] { new Boolean(isClearCheckOut), xdood, lobData, lob }, -5560366759527046675L);
		} else {
			RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				// The primitive goes first as a raw boolean, and the receiving side must read the
				// values in this same order and form.
				out.writeBoolean(isClearCheckOut);
				out.writeObject(xdood);
				out.writeObject(lobData);
				out.writeObject(lob);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			// With nothing to unmarshal, the call is released right after invoke returns.
			ref.done(call);
		}
	}

	/**
	 * Same as the other del, but lobData is typed as Object and is sent as operation 3 under its
	 * own Method and long.
	 */
	public void del(boolean isClearCheckOut, DKPidXDOOD xdood, Object lobData, DKBlobOD lob) throws DKException, Exception, RemoteException {
		if (useNewInvoke) {
			ref.invoke(this, methodDel3, new Object[] { new Boolean(isClearCheckOut), xdood, lobData, lob }, 1483544053492066455L);
		} else {
			RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeBoolean(isClearCheckOut);
				out.writeObject(xdood);
				out.writeObject(lobData);
				out.writeObject(lob);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Takes no arguments, so the Method path passes null for the argument array. The stream path
	 * skips the output stream and invokes at once as operation 4, then casts the reply to
	 * dkRemoteDatastore.
	 */
	public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
		if (useNewInvoke) {
			return (dkRemoteDatastore) ref.invoke(this, methodGetDatastore4, null, 7091307979028327643L);
		} else {
			RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
			ref.invoke(call);
			try {
				ObjectInput in = call.getInputStream();
				return (dkRemoteDatastore) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
	}

	/**
	 * Same no-argument pattern as getDatastore, as operation 5, with the reply cast to String.
	 */
	public String getName() throws RemoteException, Exception {
		if (useNewInvoke) {
			return (String) ref.invoke(this, methodGetName5, null, 6317137956467216454L);
		} else {
			RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
			ref.invoke(call);
			try {
				ObjectInput in = call.getInputStream();
				return (String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
	}

	/**
	 * Two-object request at operation 6 whose reply is read back as a Hashtable. It has the same
	 * marshal, unmarshal and release handling as add.
	 */
	public Hashtable getSize(DKPidXDOOD xdood, PLobDataOD lobData) throws DKException, Exception, RemoteException {
		if (useNewInvoke) {
			return (Hashtable) ref.invoke(this, methodGetSize6, new Object[] { xdood, lobData }, 6252634846388081909L);
		} else {
			RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(xdood);
				out.writeObject(lobData);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				ObjectInput in = call.getInputStream();
				return (Hashtable) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
	}

	/**
	 * No-argument call at operation 7 that returns the remote String, following the getName
	 * pattern.
	 */
	public String mimeType() throws DKException, Exception, RemoteException {
		if (useNewInvoke) {
			return (String) ref.invoke(this, methodMimeType7, null, -4490524247728530400L);
		} else {
			RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
			ref.invoke(call);
			try {
				ObjectInput in = call.getInputStream();
				return (String) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
	}

	/**
	 * Three-object request at operation 8, written in the order xdood, lobData, lob, with the
	 * reply read back as a Hashtable.
	 */
	public Hashtable retrieve(DKPidXDOOD xdood, PLobDataOD lobData, DKBlobOD lob) throws DKException, Exception, RemoteException {
		if (useNewInvoke) {
			return (Hashtable) ref.invoke(this, methodRetrieve8, new Object[] { xdood, lobData, lob }, -6664387441023871326L);
		} else {
			RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(xdood);
				out.writeObject(lobData);
				out.writeObject(lob);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				ObjectInput in = call.getInputStream();
				return (Hashtable) in.readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
	}

	/**
	 * Single-object void call at operation 9. The datastore is written with writeObject, and the
	 * call is released straight after invoke.
	 */
	public void setDatastore(dkRemoteDatastore datastore) throws DKException, RemoteException, Exception {
		if (useNewInvoke) {
			ref.invoke(this, methodSetDatastore9, new Object[] { datastore }, 393784201024616964L);
		} else {
			RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(datastore);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * On the Method path the long is boxed into a Long. On the stream path it is written as a raw
	 * eight-byte value with writeLong, as operation 10.
	 */
	public void setEntityId(long entityId) throws DKException, Exception, RemoteException {
		if (useNewInvoke) {
			ref.invoke(this, methodSetEntityId10, new Object[] { new Long(entityId) }, -8988811727869455939L);
		} else {
			RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeLong(entityId);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Single-object void call at operation 11 that sends the name with writeObject.
	 */
	public void setName(String name) throws RemoteException, Exception {
		if (useNewInvoke) {
			ref.invoke(this, methodSetName11, new Object[] { name }, 1344297395548290975L);
		} else {
			RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(name);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Two-object void call at operation 12 that uses the PLobDataOD form of lobData.
	 */
	public void update(DKPidXDOOD xdood, PLobDataOD lobData) throws DKException, Exception, RemoteException {
		if (useNewInvoke) {
			ref.invoke(this, methodUpdate12, new Object[] { xdood, lobData }, -202758353979234546L);
		} else {
			RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(xdood);
				out.writeObject(lobData);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Object-typed twin of the update above, sent as operation 13 under its own Method and long.
	 */
	public void update(DKPidXDOOD xdood, Object lobData) throws DKException, Exception, RemoteException {
		if (useNewInvoke) {
			ref.invoke(this, methodUpdate13, new Object[] { xdood, lobData }, 893399173315464660L);
		} else {
			RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(xdood);
				out.writeObject(lobData);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}
}
