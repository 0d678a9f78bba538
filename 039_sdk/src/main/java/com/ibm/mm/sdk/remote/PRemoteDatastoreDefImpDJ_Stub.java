/*
 * Acts as a client-side proxy that forwards every call on the PRemoteDatastoreDefDJ interface to a
 * remote object through the java.rmi RemoteRef held in the inherited ref field. A static
 * initializer checks whether RemoteRef offers the four-argument invoke and, if it does, resolves a
 * reflective Method for each of the sixteen operations. Each public method then branches on
 * useNewInvoke. It either hands that Method, its arguments and a fixed long hash to ref.invoke, or
 * it opens a RemoteCall by index into the operations table, writes the arguments, invokes, reads
 * any result and calls done. For each operation, the table index, the Method field and the hash
 * must stay matched.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Implements Remote and PRemoteDatastoreDefDJ only by delegation; it keeps no state of its own
 * beyond the static lookup tables, and every method body is one remote round trip.
 */
public final class PRemoteDatastoreDefImpDJ_Stub extends RemoteStub implements
		PRemoteDatastoreDefDJ, Remote {
	/**
	 * The array position of each entry is the operation index passed to newCall on the legacy
	 * path, e.g. add is 0, listEntities(String) is 7 and setSchemaName is 15, so reordering or
	 * inserting entries shifts every index used below.
	 */
	private static final Operation[] operations = {
			new Operation("void add(com.ibm.mm.sdk.common.dkEntityDef)"),
			new Operation("void del(com.ibm.mm.sdk.common.dkEntityDef)"),
			new Operation(
					"com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
			new Operation(
					"com.ibm.mm.sdk.common.dkEntityDef getEntity(java.lang.String)"),
			new Operation("java.lang.String getName()"),
			new Operation("java.lang.String getSchemaName()"),
			new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"),
			new Operation(
					"com.ibm.mm.sdk.common.dkCollection listEntities(java.lang.String)"),
			new Operation(
					"java.lang.String listEntityAttrNames(java.lang.String)[]"),
			new Operation(
					"com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"),
			new Operation("java.lang.String listEntityNames()[]"),
			new Operation(
					"java.lang.String listForeignKeyNames(java.lang.String)[]"),
			new Operation(
					"java.lang.String listPrimaryKeyNames(java.lang.String)[]"),
			new Operation(
					"void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
			new Operation("void setName(java.lang.String)"),
			new Operation("void setSchemaName(java.lang.String)") };

	/**
	 * Sent together with the operation index on every call opened through newCall; it is unused on
	 * the reflective path.
	 */
	private static final long interfaceHash = -145644366156420685L;

	private static final long serialVersionUID = 2;

	/**
	 * Written only by the static block. It ends up true only when the invoke lookup and every
	 * per-method lookup after it succeed, because any NoSuchMethodException resets it to false.
	 */
	private static boolean useNewInvoke;

	/**
	 * This and the following Method fields are read only when useNewInvoke is true, so a field
	 * left null by a failed lookup is never passed to ref.invoke.
	 */
	private static java.lang.reflect.Method addMethod;

	private static java.lang.reflect.Method delMethod;

	private static java.lang.reflect.Method getDatastoreMethod;

	private static java.lang.reflect.Method getEntityMethod;

	private static java.lang.reflect.Method getNameMethod;

	private static java.lang.reflect.Method getSchemaNameMethod;

	private static java.lang.reflect.Method listEntitiesNoArgMethod;

	private static java.lang.reflect.Method listEntitiesByNameMethod;

	private static java.lang.reflect.Method listEntityAttrNamesMethod;

	private static java.lang.reflect.Method listEntityAttrsMethod;

	private static java.lang.reflect.Method listEntityNamesMethod;

	private static java.lang.reflect.Method listForeignKeyNamesMethod;

	private static java.lang.reflect.Method listPrimaryKeyNamesMethod;

	private static java.lang.reflect.Method setDatastoreMethod;

	private static java.lang.reflect.Method setNameMethod;

	private static java.lang.reflect.Method setSchemaNameMethod;

	/**
	 * Cache fields filled lazily by the null-check ternaries in the static block, so each class
	 * name goes through classForName at most once even though it appears in many lookups.
	 */
	static Class remoteRefClass;

	static Class remoteClass;

	static Class methodClass;

	static Class objectArrayClass;

	static Class pRemoteDatastoreDefDJClass;

	static Class dkEntityDefClass;

	/**
	 * getDatastore and setDatastore are looked up on dkRemoteDSExtension rather than on
	 * PRemoteDatastoreDefDJ, so their Method objects name that type as declaring class.
	 */
	static Class dkRemoteDSExtensionClass;

	static Class stringClass;

	/**
	 * getName and setName are likewise resolved against dkRemoteExtension.
	 */
	static Class dkRemoteExtensionClass;

	static Class dkRemoteDatastoreClass;

	// Use the reflective invoke protocol when RemoteRef supports it,
	// otherwise fall back to the operation table.
	static {
		// Only NoSuchMethodException is caught; a class that cannot be found surfaces from
		// classForName as NoClassDefFoundError and makes initialization of this class fail instead
		// of falling back.
		try {
			(remoteRefClass != null ? remoteRefClass
					: (remoteRefClass = classForName("java.rmi.server.RemoteRef")))
					.getMethod(
							"invoke",
							new java.lang.Class[] {
									remoteClass != null ? remoteClass
											: (remoteClass = classForName("java.rmi.Remote")),
									methodClass != null ? methodClass
											: (methodClass = classForName("java.lang.reflect.Method")),
									objectArrayClass != null ? objectArrayClass
											: (objectArrayClass = classForName("[Ljava.lang.Object;")),
									Long.TYPE });
			// Set before the per-method lookups, so the catch below still turns it back off if one
			// of them fails.
			useNewInvoke = true;
			// getMethod needs the exact parameter types, so add and del are matched by their
			// single dkEntityDef parameter.
			addMethod = (pRemoteDatastoreDefDJClass != null ? pRemoteDatastoreDefDJClass
					: (pRemoteDatastoreDefDJClass = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDJ")))
					.getMethod(
							"add",
							new java.lang.Class[] { dkEntityDefClass != null ? dkEntityDefClass
									: (dkEntityDefClass = classForName("com.ibm.mm.sdk.common.dkEntityDef")) });
			delMethod = (pRemoteDatastoreDefDJClass != null ? pRemoteDatastoreDefDJClass
					: (pRemoteDatastoreDefDJClass = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDJ")))
					.getMethod(
							"del",
							new java.lang.Class[] { dkEntityDefClass != null ? dkEntityDefClass
									: (dkEntityDefClass = classForName("com.ibm.mm.sdk.common.dkEntityDef")) });
			// An empty parameter array selects the no-argument overload.
			getDatastoreMethod = (dkRemoteDSExtensionClass != null ? dkRemoteDSExtensionClass
					: (dkRemoteDSExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDSExtension")))
					.getMethod("getDatastore", new java.lang.Class[] {});
			getEntityMethod = (pRemoteDatastoreDefDJClass != null ? pRemoteDatastoreDefDJClass
					: (pRemoteDatastoreDefDJClass = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDJ")))
					.getMethod(
							"getEntity",
							new java.lang.Class[] { stringClass != null ? stringClass
									: (stringClass = classForName("java.lang.String")) });
			getNameMethod = (dkRemoteExtensionClass != null ? dkRemoteExtensionClass
					: (dkRemoteExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteExtension")))
					.getMethod("getName", new java.lang.Class[] {});
			getSchemaNameMethod = (pRemoteDatastoreDefDJClass != null ? pRemoteDatastoreDefDJClass
					: (pRemoteDatastoreDefDJClass = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDJ")))
					.getMethod("getSchemaName", new java.lang.Class[] {});
			// The no-argument listEntities and the String overload below share a name; only the
			// parameter arrays tell them apart, and each goes into its own field.
			listEntitiesNoArgMethod = (pRemoteDatastoreDefDJClass != null ? pRemoteDatastoreDefDJClass
					: (pRemoteDatastoreDefDJClass = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDJ")))
					.getMethod("listEntities", new java.lang.Class[] {});
			// Resolved with a single String parameter, which is what separates it from
			// listEntitiesNoArgMethod.
			listEntitiesByNameMethod = (pRemoteDatastoreDefDJClass != null ? pRemoteDatastoreDefDJClass
					: (pRemoteDatastoreDefDJClass = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDJ")))
					.getMethod(
							"listEntities",
							new java.lang.Class[] { stringClass != null ? stringClass
									: (stringClass = classForName("java.lang.String")) });
			listEntityAttrNamesMethod = (pRemoteDatastoreDefDJClass != null ? pRemoteDatastoreDefDJClass
					: (pRemoteDatastoreDefDJClass = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDJ")))
					.getMethod(
							"listEntityAttrNames",
							new java.lang.Class[] { stringClass != null ? stringClass
									: (stringClass = classForName("java.lang.String")) });
			listEntityAttrsMethod = (pRemoteDatastoreDefDJClass != null ? pRemoteDatastoreDefDJClass
					: (pRemoteDatastoreDefDJClass = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDJ")))
					.getMethod(
							"listEntityAttrs",
							new java.lang.Class[] { stringClass != null ? stringClass
									: (stringClass = classForName("java.lang.String")) });
			listEntityNamesMethod = (pRemoteDatastoreDefDJClass != null ? pRemoteDatastoreDefDJClass
					: (pRemoteDatastoreDefDJClass = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDJ")))
					.getMethod("listEntityNames", new java.lang.Class[] {});
			listForeignKeyNamesMethod = (pRemoteDatastoreDefDJClass != null ? pRemoteDatastoreDefDJClass
					: (pRemoteDatastoreDefDJClass = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDJ")))
					.getMethod(
							"listForeignKeyNames",
							new java.lang.Class[] { stringClass != null ? stringClass
									: (stringClass = classForName("java.lang.String")) });
			listPrimaryKeyNamesMethod = (pRemoteDatastoreDefDJClass != null ? pRemoteDatastoreDefDJClass
					: (pRemoteDatastoreDefDJClass = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDJ")))
					.getMethod(
							"listPrimaryKeyNames",
							new java.lang.Class[] { stringClass != null ? stringClass
									: (stringClass = classForName("java.lang.String")) });
			// setDatastore takes a dkRemoteDatastore, so that class is resolved and cached here
			// the first time it is needed.
			setDatastoreMethod = (dkRemoteDSExtensionClass != null ? dkRemoteDSExtensionClass
					: (dkRemoteDSExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDSExtension")))
					.getMethod(
							"setDatastore",
							new java.lang.Class[] { dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass
									: (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore")) });
			setNameMethod = (dkRemoteExtensionClass != null ? dkRemoteExtensionClass
					: (dkRemoteExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteExtension")))
					.getMethod(
							"setName",
							new java.lang.Class[] { stringClass != null ? stringClass
									: (stringClass = classForName("java.lang.String")) });
			setSchemaNameMethod = (pRemoteDatastoreDefDJClass != null ? pRemoteDatastoreDefDJClass
					: (pRemoteDatastoreDefDJClass = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDJ")))
					.getMethod(
							"setSchemaName",
							new java.lang.Class[] { stringClass != null ? stringClass
									: (stringClass = classForName("java.lang.String")) });
		} catch (java.lang.NoSuchMethodException e) {
			// Every method then takes the newCall path with the operations table and
			// interfaceHash.
			useNewInvoke = false;
		}
	}

	/**
	 * Leaves the remote reference unset; calls made before a reference is supplied have no ref to
	 * use.
	 */
	public PRemoteDatastoreDefImpDJ_Stub() {
	}

	/**
	 * Stores the reference in the inherited ref field that every method below dispatches through.
	 */
	public PRemoteDatastoreDefImpDJ_Stub(RemoteRef remoteRef) {
		super(remoteRef);
	}

	/**
	 * Returns nothing. On the reflective path the result of ref.invoke is ignored, and exceptions
	 * from the remote side propagate from either invoke call.
	 */
	public void add(dkEntityDef entityDef) throws DKException,
			Exception, RemoteException {
		if (useNewInvoke) {
			// The argument array carries entityDef as its only element, matching the one parameter
			// of addMethod.
			ref.invoke(this, addMethod,
					new Object[] { entityDef },
					-4344207877960232274L);
		} else {
			// Index 0 selects the first entry of operations, the add signature.
			RemoteCall call = ref.newCall(this,
					operations, 0, interfaceHash);
			try {
				ObjectOutput out = call
						.getOutputStream();
				out.writeObject(entityDef);
			} catch (IOException e) {
				// A write failure aborts before ref.invoke(call), so the remote side never runs
				// the operation.
				throw new MarshalException("error marshalling arguments",
						e);
			}
			// Once invoke returns, done releases the call; methods that read a result instead
			// place done in a finally block.
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the lookup
	 * can sit inside field-initializing expressions. Only the message is carried over; the
	 * original exception is not attached as cause.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e
					.getMessage());
		}
	}

	/**
	 * Mirrors add, but uses delMethod, its own hash and operation index 1.
	 */
	public void del(dkEntityDef entityDef) throws DKException,
			Exception, RemoteException {
		if (useNewInvoke) {
			ref.invoke(this, delMethod,
					new Object[] { entityDef },
					-3088143551697632616L);
		} else {
			RemoteCall call = ref.newCall(this,
					operations, 1, interfaceHash);
			try {
				ObjectOutput out = call
						.getOutputStream();
				out.writeObject(entityDef);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments",
						e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * The reflective path passes null instead of an empty array because the method takes no
	 * arguments. The legacy path opens call index 2 and invokes without writing anything.
	 */
	public dkRemoteDatastore getDatastore() throws DKException,
			RemoteException, Exception {
		if (useNewInvoke) {
			Object result = ref.invoke(this, getDatastoreMethod, null,
					7091307979028327643L);
			// The cast throws ClassCastException if the remote side returns something other than a
			// dkRemoteDatastore.
			return (dkRemoteDatastore) result;
		}
		// Reached only when useNewInvoke is false.
		RemoteCall call = ref.newCall(this,
				operations, 2, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			// The result is read from the call's input stream only after ref.invoke(call) has
			// completed.
			return (dkRemoteDatastore) in.readObject();
		} catch (IOException e) {
			// Both stream failures and unknown classes in the reply are reported as
			// UnmarshalException, keeping the cause.
			throw new UnmarshalException("error unmarshalling return",
					e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return",
					e);
		} finally {
			// Runs whether reading succeeds, fails or the cast throws, so the call is always
			// released once invoke has returned.
			ref.done(call);
		}
	}

	/**
	 * Combines the two patterns: the name is written before invoke and the entity is read after
	 * it. The legacy path uses operation index 3.
	 */
	public dkEntityDef getEntity(String name) throws DKException,
			Exception, RemoteException {
		if (useNewInvoke) {
			Object result = ref.invoke(this, getEntityMethod,
					new Object[] { name },
					3443453392355754604L);
			return (dkEntityDef) result;
		}
		RemoteCall call = ref.newCall(this,
				operations, 3, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			// Null is written as a null reference like any other value; this stub applies no check
			// of its own to name.
			out.writeObject(name);
		} catch (IOException e) {
			// Thrown before ref.invoke(call), so a marshalling failure never reaches the remote
			// side, and this path does not call done.
			throw new MarshalException("error marshalling arguments",
					e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkEntityDef) in.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return",
					e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return",
					e);
		} finally {
			ref.done(call);
		}
	}

	/**
	 * Same read-only shape as getDatastore, using getNameMethod resolved on dkRemoteExtension and
	 * operation index 4.
	 */
	public String getName() throws RemoteException, Exception {
		if (useNewInvoke) {
			Object result = ref.invoke(this, getNameMethod, null,
					6317137956467216454L);
			return (String) result;
		}
		RemoteCall call = ref.newCall(this,
				operations, 4, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (String) in.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return",
					e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return",
					e);
		} finally {
			ref.done(call);
		}
	}

	/**
	 * Operation index 5. The result is cast to String, so a null reply comes back as null.
	 */
	public String getSchemaName() throws Exception, RemoteException {
		if (useNewInvoke) {
			Object result = ref.invoke(this, getSchemaNameMethod, null,
					-8879770003183545508L);
			return (String) result;
		}
		RemoteCall call = ref.newCall(this,
				operations, 5, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (String) in.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return",
					e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return",
					e);
		} finally {
			ref.done(call);
		}
	}

	/**
	 * The no-argument overload uses index 6 and listEntitiesNoArgMethod; mixing it up with the
	 * String overload would call the wrong remote operation.
	 */
	public dkCollection listEntities() throws DKException, Exception,
			RemoteException {
		if (useNewInvoke) {
			Object result = ref.invoke(this, listEntitiesNoArgMethod,
					null, 2204266883336753659L);
			return (dkCollection) result;
		}
		RemoteCall call = ref.newCall(this,
				operations, 6, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkCollection) in.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return",
					e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return",
					e);
		} finally {
			ref.done(call);
		}
	}

	/**
	 * The String overload uses index 7 and listEntitiesByNameMethod, each one past the no-argument
	 * version.
	 */
	public dkCollection listEntities(String name) throws DKException,
			Exception, RemoteException {
		if (useNewInvoke) {
			Object result = ref.invoke(this, listEntitiesByNameMethod,
					new Object[] { name },
					-6204543883355903350L);
			return (dkCollection) result;
		}
		RemoteCall call = ref.newCall(this,
				operations, 7, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(name);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments",
					e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkCollection) in.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return",
					e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return",
					e);
		} finally {
			ref.done(call);
		}
	}

	/**
	 * Returns a String array; the cast fails if the reply is any other type. The legacy path uses
	 * index 8.
	 */
	public String[] listEntityAttrNames(String name)
			throws DKException, Exception, RemoteException {
		if (useNewInvoke) {
			Object result = ref.invoke(this, listEntityAttrNamesMethod,
					new Object[] { name },
					-5885240798136887466L);
			// The array comes back exactly as ref.invoke returns it; the stub does not copy or
			// check it.
			return (String[]) result;
		}
		RemoteCall call = ref.newCall(this,
				operations, 8, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(name);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments",
					e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (String[]) in.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return",
					e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return",
					e);
		} finally {
			ref.done(call);
		}
	}

	/**
	 * Same as listEntities(String) apart from the method field, hash and index 9.
	 */
	public dkCollection listEntityAttrs(String name)
			throws DKException, Exception, RemoteException {
		if (useNewInvoke) {
			Object result = ref.invoke(this, listEntityAttrsMethod,
					new Object[] { name },
					-5748299266843041163L);
			return (dkCollection) result;
		}
		RemoteCall call = ref.newCall(this,
				operations, 9, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(name);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments",
					e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (dkCollection) in.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return",
					e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return",
					e);
		} finally {
			ref.done(call);
		}
	}

	/**
	 * No-argument read with index 10; the reply is cast to a String array.
	 */
	public String[] listEntityNames() throws DKException, Exception,
			RemoteException {
		if (useNewInvoke) {
			Object result = ref.invoke(this, listEntityNamesMethod, null,
					-4808309470302790461L);
			return (String[]) result;
		}
		RemoteCall call = ref.newCall(this,
				operations, 10, interfaceHash);
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (String[]) in.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return",
					e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return",
					e);
		} finally {
			ref.done(call);
		}
	}

	/**
	 * Index 11. The name is sent and a String array of key names is read back.
	 */
	public String[] listForeignKeyNames(String name)
			throws DKException, Exception, RemoteException {
		if (useNewInvoke) {
			Object result = ref.invoke(this, listForeignKeyNamesMethod,
					new Object[] { name },
					-5620198447583848295L);
			return (String[]) result;
		}
		RemoteCall call = ref.newCall(this,
				operations, 11, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(name);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments",
					e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (String[]) in.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return",
					e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return",
					e);
		} finally {
			ref.done(call);
		}
	}

	/**
	 * Index 12, the entry just before the three setters at the end of the table.
	 */
	public String[] listPrimaryKeyNames(String name)
			throws DKException, Exception, RemoteException {
		if (useNewInvoke) {
			Object result = ref.invoke(this, listPrimaryKeyNamesMethod,
					new Object[] { name },
					-9014040063215502290L);
			return (String[]) result;
		}
		RemoteCall call = ref.newCall(this,
				operations, 12, interfaceHash);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(name);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments",
					e);
		}
		ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			return (String[]) in.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return",
					e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return",
					e);
		} finally {
			ref.done(call);
		}
	}

	/**
	 * Setter shape like add: one argument is sent and nothing is read back. It uses index 13 and
	 * setDatastoreMethod resolved on dkRemoteDSExtension.
	 */
	public void setDatastore(dkRemoteDatastore datastore)
			throws DKException, RemoteException, Exception {
		if (useNewInvoke) {
			ref.invoke(this, setDatastoreMethod, new Object[] {
					datastore }, 393784201024616964L);
		} else {
			RemoteCall call = ref.newCall(this,
					operations, 13, interfaceHash);
			try {
				ObjectOutput out = call
						.getOutputStream();
				// The datastore object is written with writeObject like the other arguments; the
				// remote side receives what ObjectOutput produces for it.
				out.writeObject(datastore);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments",
						e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Uses index 14 and setNameMethod resolved on dkRemoteExtension; the reflective path ignores
	 * the result of invoke.
	 */
	public void setName(String name) throws RemoteException, Exception {
		if (useNewInvoke) {
			ref.invoke(this, setNameMethod, new Object[] { name },
					1344297395548290975L);
		} else {
			RemoteCall call = ref.newCall(this,
					operations, 14, interfaceHash);
			try {
				ObjectOutput out = call
						.getOutputStream();
				out.writeObject(name);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments",
						e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * The last operation, index 15, which must remain the final entry in operations for this index
	 * to stay valid.
	 */
	public void setSchemaName(String name) throws Exception,
			RemoteException {
		if (useNewInvoke) {
			ref.invoke(this, setSchemaNameMethod, new Object[] { name },
					-5145555648620635516L);
		} else {
			RemoteCall call = ref.newCall(this,
					operations, 15, interfaceHash);
			try {
				ObjectOutput out = call
						.getOutputStream();
				out.writeObject(name);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments",
						e);
			}
			// As in the other setters, done is reached only after invoke returns normally.
			ref.invoke(call);
			ref.done(call);
		}
	}
}
