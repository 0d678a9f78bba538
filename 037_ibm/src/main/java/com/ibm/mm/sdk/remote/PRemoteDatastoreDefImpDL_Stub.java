/*
 * Client-side RMI proxy that forwards each PRemoteDatastoreDefDL call to a remote object through
 * the inherited RemoteRef. These calls cover entity and attribute definitions, the name and the
 * datastore. A static initializer checks, once per class load, whether RemoteRef offers the
 * reflective invoke(Remote, Method, Object[], long). If that check passes and every needed Method
 * is found, useNewInvoke is set and each method makes one reflective call, passing its own hash.
 * Otherwise each method opens a RemoteCall using its position in the operations table and
 * interfaceHash, serializes any argument, invokes, deserializes any result and ends with done.
 * Both paths read the static tables and flag written by the initializer; each instance carries
 * only the inherited ref.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Final proxy type whose instances all share the static lookup state, so the invocation path is
 * chosen once for the class rather than per stub.
 */
public final class PRemoteDatastoreDefImpDL_Stub extends RemoteStub implements
		PRemoteDatastoreDefDL, Remote {
	// Fields
	private static final Operation[] operations = {
			new Operation("void add(com.ibm.mm.sdk.common.dkEntityDef)"),
			new Operation("void addAttr(com.ibm.mm.sdk.common.dkAttrDef)"),
			new Operation("void del(com.ibm.mm.sdk.common.dkEntityDef)"),
			new Operation("void delAttr(com.ibm.mm.sdk.common.dkAttrDef)"),
			new Operation(
					"com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
			new Operation(
					"com.ibm.mm.sdk.common.dkEntityDef getEntity(java.lang.String)"),
			new Operation("java.lang.String getName()"),
			new Operation("java.lang.String listAttrNames()[]"),
			new Operation(
					"com.ibm.mm.sdk.common.dkCollection listAttrs()"),
			new Operation(
					"com.ibm.mm.sdk.common.dkCollection listEntities()"),
			new Operation(
					"java.lang.String listEntityAttrNames(java.lang.String)[]"),
			new Operation(
					"com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"),
			new Operation("java.lang.String listEntityNames()[]"),
			new Operation(
					"void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
			new Operation("void setName(java.lang.String)") };
	/**
	 * Passed with the operation number to every legacy newCall; the reflective path does not use
	 * it and passes a per-method hash instead.
	 */
	private static final long interfaceHash = 61563739061144688L;
	/**
	 * Fixes the serialized form version of the stub, which is Serializable through RemoteStub.
	 */
	private static final long serialVersionUID = 2L;
	/**
	 * False by default. The static initializer sets it true once the reflective invoke is found,
	 * and resets it if any later lookup fails, so a true value means all fifteen Method fields
	 * below were resolved.
	 */
	private static boolean useNewInvoke;
	/**
	 * Method handles handed to ref.invoke on the reflective path; four of them, as marked, are
	 * resolved from the extension interfaces rather than from PRemoteDatastoreDefDL.
	 */
	private static java.lang.reflect.Method methodAdd;
	private static java.lang.reflect.Method methodAddAttr;
	private static java.lang.reflect.Method methodDel;
	private static java.lang.reflect.Method methodDelAttr;
	private static java.lang.reflect.Method methodGetDatastore; // extension
	private static java.lang.reflect.Method methodGetEntity;
	private static java.lang.reflect.Method methodGetName; // extension
	private static java.lang.reflect.Method methodListAttrNames;
	private static java.lang.reflect.Method methodListAttrs;
	private static java.lang.reflect.Method methodListEntities;
	private static java.lang.reflect.Method methodListEntityAttrNames;
	private static java.lang.reflect.Method methodListEntityAttrs;
	private static java.lang.reflect.Method methodListEntityNames;
	private static java.lang.reflect.Method methodSetDatastore; // extension
	private static java.lang.reflect.Method methodSetName; // extension
	// Constructors
	public PRemoteDatastoreDefImpDL_Stub() {
	}

	/**
	 * Binds the stub to the RemoteRef that both invocation paths use as ref.
	 */
	public PRemoteDatastoreDefImpDL_Stub(RemoteRef remoteref) {
		super(remoteref);
	}

	// Methods
	public void add(dkEntityDef paramdkEntityDef) throws DKException, Exception,
			java.rmi.RemoteException {
		// Reflective path: the single argument travels in a one-element array, and the long
		// constant is the hash the remote side uses to identify add.
		if (useNewInvoke) {
			ref.invoke(this, methodAdd, new Object[] { paramdkEntityDef },
					-4344207877960232274L);
		} else {
			// Legacy path: operation 0 is "void add(dkEntityDef)".
			RemoteCall remotecall = ref.newCall(this, operations, 0,
					interfaceHash);
			try {
				ObjectOutput objectoutput = remotecall.getOutputStream();
				objectoutput.writeObject(paramdkEntityDef);
			} catch (IOException ioexception) {
				// A failure while writing the argument is wrapped in MarshalException and thrown
				// before ref.invoke, so the call is never invoked.
				throw new java.rmi.MarshalException(
						"error marshalling arguments", ioexception);
			}
			// The method is void, so nothing is read back; invoke sends the call and done releases
			// it.
			ref.invoke(remotecall);
			ref.done(remotecall);
		}
	}

	public void addAttr(dkAttrDef paramdkAttrDef) throws DKException,
			Exception, java.rmi.RemoteException {
		if (useNewInvoke) {
			ref.invoke(this, methodAddAttr, new Object[] { paramdkAttrDef },
					5236662760985387000L);
		} else {
			// Operation 1 is "void addAttr(dkAttrDef)".
			RemoteCall remotecall = ref.newCall(this, operations, 1,
					interfaceHash);
			try {
				ObjectOutput objectoutput = remotecall.getOutputStream();
				objectoutput.writeObject(paramdkAttrDef);
			} catch (IOException ioexception) {
				throw new java.rmi.MarshalException(
						"error marshalling arguments", ioexception);
			}
			ref.invoke(remotecall);
			ref.done(remotecall);
		}
	}

	/**
	 * Class objects cached by the static initializer; each is loaded through classForName only
	 * while it is still null.
	 */
	static Class<?> remoteRefClass;
	static Class<?> remoteClass;
	static Class<?> methodClass;
	static Class<?> objectArrayClass;
	static Class<?> datastoreDefClass;
	static Class<?> entityDefClass;
	static Class<?> attrDefClass;
	static Class<?> dsExtensionClass;
	static Class<?> stringClass;
	static Class<?> extensionClass;
	static Class<?> remoteDatastoreClass;

	/**
	 * Loads a class by binary name. A missing class becomes NoClassDefFoundError carrying the
	 * original message. That is an Error, which the initializer's NoSuchMethodException handler
	 * does not catch, so class initialization fails instead of falling back to the legacy path.
	 */
	static Class<?> classForName(String name) {
		try {
			return java.lang.Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	static {
		// Use the reflective RemoteRef.invoke when it exists, else fall back to RemoteCall
		try {
			// Each cached Class is loaded at most once; later lookups reuse it when it is already
			// set.
			if (remoteRefClass == null) {
				remoteRefClass = classForName("java.rmi.server.RemoteRef");
			}
			if (remoteClass == null) {
				remoteClass = classForName("java.rmi.Remote");
			}
			if (methodClass == null) {
				methodClass = classForName("java.lang.reflect.Method");
			}
			if (objectArrayClass == null) {
				// JVM binary name of Object[], the third parameter type of the reflective invoke.
				objectArrayClass = classForName("[Ljava.lang.Object;");
			}
			// Probe only: the returned Method is discarded, and only whether getMethod throws
			// matters. If RemoteRef lacks this overload, NoSuchMethodException goes to the catch
			// while useNewInvoke is still false.
			remoteRefClass.getMethod("invoke",
					new Class<?>[] { remoteClass, methodClass,
							objectArrayClass, Long.TYPE });
			// Set before the remaining lookups, so the catch below must clear it again if any of
			// them fails.
			useNewInvoke = true;
			if (datastoreDefClass == null) {
				datastoreDefClass = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDL");
			}
			if (entityDefClass == null) {
				entityDefClass = classForName("com.ibm.mm.sdk.common.dkEntityDef");
			}
			// Parameter types must match the interface declaration exactly; a mismatch throws
			// NoSuchMethodException and moves the whole class to the legacy path.
			methodAdd = datastoreDefClass.getMethod("add", new Class<?>[] { entityDefClass });
			if (attrDefClass == null) {
				attrDefClass = classForName("com.ibm.mm.sdk.common.dkAttrDef");
			}
			methodAddAttr = datastoreDefClass.getMethod("addAttr", new Class<?>[] { attrDefClass });
			methodDel = datastoreDefClass.getMethod("del", new Class<?>[] { entityDefClass });
			methodDelAttr = datastoreDefClass.getMethod("delAttr", new Class<?>[] { attrDefClass });
			if (dsExtensionClass == null) {
				dsExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDSExtension");
			}
			// getDatastore and setDatastore are resolved on dkRemoteDSExtension, while getName and
			// setName are resolved on dkRemoteExtension.
			methodGetDatastore = dsExtensionClass.getMethod("getDatastore");
			if (datastoreDefClass == null) {
				datastoreDefClass = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDL");
			}
			if (stringClass == null) {
				stringClass = classForName("java.lang.String");
			}
			methodGetEntity = datastoreDefClass.getMethod("getEntity", new Class<?>[] { stringClass });
			if (extensionClass == null) {
				extensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteExtension");
			}
			methodGetName = extensionClass.getMethod("getName");
			if (datastoreDefClass == null) {
				datastoreDefClass = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDL");
			}
			methodListAttrNames = datastoreDefClass.getMethod("listAttrNames");
			methodListAttrs = datastoreDefClass.getMethod("listAttrs");
			methodListEntities = datastoreDefClass.getMethod("listEntities");
			methodListEntityAttrNames = datastoreDefClass.getMethod("listEntityAttrNames", new Class<?>[] { stringClass });
			methodListEntityAttrs = datastoreDefClass.getMethod("listEntityAttrs", new Class<?>[] { stringClass });
			methodListEntityNames = datastoreDefClass.getMethod("listEntityNames");
			if (dsExtensionClass == null) {
				dsExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDSExtension");
			}
			if (remoteDatastoreClass == null) {
				remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore");
			}
			methodSetDatastore = dsExtensionClass.getMethod("setDatastore", new Class<?>[] { remoteDatastoreClass });
			if (extensionClass == null) {
				extensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteExtension");
			}
			if (stringClass == null) {
				stringClass = classForName("java.lang.String");
			}
			methodSetName = extensionClass.getMethod("setName", new Class<?>[] { stringClass });
		} catch (NoSuchMethodException ex) {
			// Fallback: every method then builds a RemoteCall using the operations table and
			// interfaceHash.
			useNewInvoke = false;
		}
	}

	public dkCollection listAttrs() throws DKException, Exception,
			java.rmi.RemoteException {
		if (useNewInvoke) {
			// No-arg methods pass null as the argument array; the returned Object is cast to the
			// declared result type.
			return (dkCollection) ref.invoke(this, methodListAttrs, null, -4804825734869537153L);
		} else {
			dkCollection _result;
			// Operation 8 is "dkCollection listAttrs()".
			RemoteCall remotecall = ref.newCall(this, operations, 8, interfaceHash);
			// No arguments, so nothing is written to the output stream before the call is invoked.
			ref.invoke(remotecall);
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				_result = (dkCollection) objectinput.readObject();
			} catch (IOException ex) {
				// Both a stream failure and an unknown result class while reading are reported as
				// UnmarshalException wrapping the cause.
				throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
			} catch (ClassNotFoundException ex) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
			} finally {
				// done runs in finally, so the call is released whether the result was read or an
				// UnmarshalException is being thrown.
				ref.done(remotecall);
			}
			return _result;
		}
	}

	public dkCollection listEntities() throws DKException, Exception,
			java.rmi.RemoteException {
		if (useNewInvoke) {
			return (dkCollection) ref.invoke(this, methodListEntities, null,
					2204266883336753659L);
		} else {
			dkCollection _result;
			// Operation 9 is "dkCollection listEntities()".
			RemoteCall remotecall = ref.newCall(this, operations, 9,
					interfaceHash);
			ref.invoke(remotecall);
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				_result = (dkCollection) objectinput.readObject();
			} catch (IOException ioexception) {
				throw new java.rmi.UnmarshalException(
						"error unmarshalling return", ioexception);
			} catch (ClassNotFoundException classnotfoundexception) {
				throw new java.rmi.UnmarshalException(
						"error unmarshalling return", classnotfoundexception);
			} finally {
				ref.done(remotecall);
			}
			return _result;
		}
	}

	public String[] listEntityAttrNames(String name) throws DKException,
			Exception, java.rmi.RemoteException {
		if (useNewInvoke) {
			return (String[]) ref.invoke(this, methodListEntityAttrNames,
					new Object[] { name }, -5885240798136887466L);
		} else {
			String[] str;
			// Operation 10 is "String[] listEntityAttrNames(String)".
			RemoteCall remotecall = ref.newCall(this, operations, 10, interfaceHash);
			try {
				ObjectOutput objectoutput = remotecall.getOutputStream();
				objectoutput.writeObject(name);
			} catch (IOException ioexception) {
				throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
			}
			// The order is fixed: the argument is written, then invoke, then the result is read
			// from the input stream.
			ref.invoke(remotecall);
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				str = (String[]) objectinput.readObject();
			} catch (IOException ioexception) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", ioexception);
			} catch (ClassNotFoundException c) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", c);
			} finally {
				ref.done(remotecall);
			}
			return str;
		}
	}

	public dkCollection listEntityAttrs(String name)
			throws DKException, Exception, java.rmi.RemoteException {
		if (useNewInvoke) {
			return (dkCollection) ref.invoke(this, methodListEntityAttrs,
					new Object[] { name }, -5748299266843041163L);
		} else {
			dkCollection dkcol;
			// Operation 11 is "dkCollection listEntityAttrs(String)".
			RemoteCall remotecall = ref.newCall(this, operations, 11,
					interfaceHash);
			try {
				ObjectOutput objectoutput = remotecall.getOutputStream();
				objectoutput.writeObject(name);
			} catch (IOException ioexception) {
				throw new java.rmi.MarshalException(
						"error marshalling arguments", ioexception);
			}
			ref.invoke(remotecall);
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				dkcol = (dkCollection) objectinput.readObject();
			} catch (IOException ex) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
			} catch (ClassNotFoundException ex) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
			} finally {
				ref.done(remotecall);
			}
			return dkcol;
		}
	}

	public String[] listEntityNames() throws DKException, Exception, java.rmi.RemoteException {
		if (useNewInvoke) {
			return (String[]) ref.invoke(this, methodListEntityNames, null, -4808309470302790461L);
		} else {
			String[] str;
			// Operation 12 is "String[] listEntityNames()".
			RemoteCall remotecall = ref.newCall(this, operations, 12, interfaceHash);
			ref.invoke(remotecall);
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				str = (String[]) objectinput.readObject();
			} catch (IOException ioexception) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", ioexception);
			} catch (ClassNotFoundException classnotfoundexception) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", classnotfoundexception);
			} finally {
				ref.done(remotecall);
			}
			return str;
		}
	}

	public void setDatastore(dkRemoteDatastore paramdkRemoteDatastore)
			throws DKException, java.rmi.RemoteException, Exception {
		if (useNewInvoke) {
			ref.invoke(this, methodSetDatastore, new Object[] { paramdkRemoteDatastore }, 393784201024616964L);
		} else {
			// Operation 13 is "void setDatastore(dkRemoteDatastore)".
			RemoteCall remotecall = ref.newCall(this, operations, 13, interfaceHash);
			try {
				// Gets the output stream and writes the datastore argument; an IOException from
				// either step becomes MarshalException.
				ObjectOutput objectoutput = remotecall.getOutputStream(); objectoutput.writeObject(paramdkRemoteDatastore);
			} catch (IOException ioexception) {
				throw new java.rmi.MarshalException("error marshalling arguments", ioexception);
			}
			// Void result: the call is invoked and released without reading anything back.
			ref.invoke(remotecall); ref.done(remotecall);
		}
	}

	public void setName(String name) throws java.rmi.RemoteException, Exception {
		if (useNewInvoke) {
			ref.invoke(this, methodSetName,
					new Object[] { name }, 1344297395548290975L);
		} else {
			// Operation 14 is "void setName(String)".
			RemoteCall remotecall = ref.newCall(this, operations, 14,
					interfaceHash);
			try {
				ObjectOutput objectoutput = remotecall.getOutputStream();
				objectoutput.writeObject(name);
			} catch (IOException ioexception) {
				throw new java.rmi.MarshalException(
						"error marshalling arguments", ioexception);
			}
			ref.invoke(remotecall);
			ref.done(remotecall);
		}
	}

	public dkEntityDef getEntity(String name) throws DKException, Exception,
			java.rmi.RemoteException {
		if (useNewInvoke) {
			return (dkEntityDef) ref.invoke(this, methodGetEntity,
					new Object[] { name }, 3443453392355754604L);
		} else {
			dkEntityDef def;
			// Operation 5 is "dkEntityDef getEntity(String)".
			RemoteCall remotecall = ref.newCall(this, operations, 5,
					interfaceHash);
			try {
				ObjectOutput objectoutput = remotecall.getOutputStream();
				objectoutput.writeObject(name);
			} catch (IOException ioexception) {
				throw new java.rmi.MarshalException(
						"error marshalling arguments", ioexception);
			}
			ref.invoke(remotecall);
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				// The name was written before invoke, and the entity definition sent back is read
				// and cast here.
				def = (dkEntityDef) objectinput.readObject();
			} catch (IOException ioexception) {
				throw new java.rmi.UnmarshalException(
						"error unmarshalling return", ioexception);
			} catch (ClassNotFoundException classnotfoundexception) {
				throw new java.rmi.UnmarshalException(
						"error unmarshalling return", classnotfoundexception);
			} finally {
				ref.done(remotecall);
			}

			return def;
		}
	}

	public dkRemoteDatastore getDatastore() throws DKException,
			java.rmi.RemoteException, Exception {
		if (useNewInvoke) {
			// Resolved from dkRemoteDSExtension; the reflective result is cast to
			// dkRemoteDatastore.
			return (dkRemoteDatastore) ref.invoke(this, methodGetDatastore,
					null, 7091307979028327643L);
		} else {
			dkRemoteDatastore remotedatastore;
			// Operation 4 is "dkRemoteDatastore getDatastore()".
			RemoteCall remotecall = ref.newCall(this, operations, 4,
					interfaceHash);
			ref.invoke(remotecall);
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				remotedatastore = (dkRemoteDatastore) objectinput.readObject();
			} catch (IOException ex) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
			} catch (ClassNotFoundException ex) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
			} finally {
				ref.done(remotecall);
			}
			return remotedatastore;
		}
	}

	public void del(dkEntityDef paramdkEntityDef) throws DKException, Exception,
			java.rmi.RemoteException {
		if (useNewInvoke) {
			ref.invoke(this, methodDel, new Object[] { paramdkEntityDef },
					-3088143551697632616L);
		} else {
			// Operation 2 is "void del(dkEntityDef)".
			RemoteCall remotecall = ref.newCall(this, operations, 2,
					interfaceHash);
			try {
				ObjectOutput objectoutput = remotecall.getOutputStream();
				objectoutput.writeObject(paramdkEntityDef);
			} catch (IOException ioexception) {
				throw new java.rmi.MarshalException(
						"error marshalling arguments", ioexception);
			}
			ref.invoke(remotecall);
			ref.done(remotecall);
		}
	}

	public void delAttr(dkAttrDef paramdkAttrDef) throws DKException,
			Exception, java.rmi.RemoteException {
		if (useNewInvoke) {
			ref.invoke(this, methodDelAttr,
					new Object[] { paramdkAttrDef }, 5599002193201093728L);
		} else {
			// Operation 3 is "void delAttr(dkAttrDef)".
			RemoteCall remotecall = ref.newCall(this, operations, 3,
					interfaceHash);
			try {
				ObjectOutput objectoutput = remotecall.getOutputStream();
				objectoutput.writeObject(paramdkAttrDef);
			} catch (IOException ioexception) {
				throw new java.rmi.MarshalException(
						"error marshalling arguments", ioexception);
			}
			ref.invoke(remotecall);
			ref.done(remotecall);
		}
	}

	public String getName() throws java.rmi.RemoteException, Exception {
		if (useNewInvoke) {
			// Resolved from dkRemoteExtension; the reflective result is cast to String.
			return (String) ref.invoke(this, methodGetName, null, 6317137956467216454L);
		} else {
			String str;
			// Operation 6 is "String getName()".
			RemoteCall remotecall = ref.newCall(this, operations, 6, interfaceHash);
			ref.invoke(remotecall);
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				str = (String) objectinput.readObject();
			} catch (IOException ex) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
			} catch (ClassNotFoundException ex) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
			} finally {
				ref.done(remotecall);
			}
			return str;
		}
	}

	public String[] listAttrNames() throws DKException, Exception, java.rmi.RemoteException {
		if (useNewInvoke) {
			return (String[]) ref.invoke(this, methodListAttrNames, null, -5565412980873613770L);
		} else {
			String[] str;
			// Operation 7 is "String[] listAttrNames()".
			RemoteCall remotecall = ref.newCall(this, operations, 7, interfaceHash);
			ref.invoke(remotecall);
			try {
				ObjectInput objectinput = remotecall.getInputStream();
				str = (String[]) objectinput.readObject();
			} catch (IOException ex) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
			} catch (ClassNotFoundException ex) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", ex);
			} finally {
				ref.done(remotecall);
			}
			return str;
		}
	}
}
