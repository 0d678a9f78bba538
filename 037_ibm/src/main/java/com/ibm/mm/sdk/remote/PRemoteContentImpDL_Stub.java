/*
 * Client-side proxy that forwards each of the nine content-definition operations to a remote
 * object through the inherited RemoteRef. A static initializer picks one wire path per class load.
 * If RemoteRef has invoke(Remote, Method, Object[], long), each call passes a cached Method and
 * that method's hash. Otherwise each call opens a RemoteCall with the operation index and the
 * interface hash, writes the arguments, invokes, then reads any result. Both paths use the same
 * indexes and hashes that PRemoteContentImpDL_Skel.dispatch turns back into target method calls.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkContentDef;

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

public final class PRemoteContentImpDL_Stub extends RemoteStub implements PRemoteContentExtDL, Remote {
	/**
	 * An entry's index is the opnum passed to newCall below. It must match the skeleton's table
	 * and its switch cases.
	 */
	private static final Operation[] operations = { new Operation("int addContentDef(com.ibm.mm.sdk.common.dkContentDef)"), new Operation("void deleteContentDef(com.ibm.mm.sdk.common.dkContentDef)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), new Operation("java.lang.String getName()"), new Operation("com.ibm.mm.sdk.common.dkCollection listContentDef()"), new Operation("com.ibm.mm.sdk.common.dkCollection listContentDef(java.lang.String)"), new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), new Operation("void setName(java.lang.String)"), new Operation("void updateContentDef(com.ibm.mm.sdk.common.dkContentDef)") };
	private static final long interfaceHash = -8403183430813010610L;
	/**
	 * This fixes the serialized form's version, so a stub serialized in one JVM deserializes
	 * against this class in another.
	 */
	private static final long serialVersionUID = 2L;
	/**
	 * Set only by the static initializer. It stays true only if the probe and all nine Method
	 * lookups succeed.
	 */
	private static boolean useNewInvoke;
	/**
	 * These Method fields are read only when useNewInvoke is true. Each is passed to ref.invoke
	 * together with the hash that the skeleton maps to the same index.
	 */
	private static Method $method_addContentDef_0;
	private static Method $method_deleteContentDef_1;
	private static Method $method_getDatastore_2;
	private static Method $method_getName_3;
	private static Method $method_listContentDef_4;
	private static Method $method_listContentDef_5;
	private static Method $method_setDatastore_6;
	private static Method $method_setName_7;
	private static Method $method_updateContentDef_8;
	/**
	 * These Class caches are filled on first use by the null-check-and-assign expressions in the
	 * static initializer, so each name is resolved at most once there.
	 */
	static Class remoteRefClass;
	static Class remoteClass;
	static Class methodClass;
	static Class objectArrayClass;
	static Class contentExtClass;
	static Class contentDefClass;
	static Class dsExtensionClass;
	static Class extensionClass;
	static Class stringClass;
	static Class datastoreClass;

	/**
	 * The no-argument form leaves the inherited ref unset, so calls made before a ref is supplied
	 * cannot reach a remote object.
	 */
	public PRemoteContentImpDL_Stub() {
	}

	public PRemoteContentImpDL_Stub(RemoteRef ref) {
		super(ref);
	}

	/**
	 * On the reflective path, the server's int comes back boxed as an Integer and is unboxed. On
	 * the call path, the argument is written, the call is invoked, and the int is read as a
	 * primitive to match the skeleton's writeInt.
	 */
	public int addContentDef(dkContentDef contentDef) throws DKException, Exception, RemoteException {
		if (useNewInvoke) {
			return ((Integer) this.ref.invoke(this, $method_addContentDef_0, new Object[] { contentDef }, 4785917367504347111L)).intValue();
		}
		// Opnum 0 selects addContentDef. The interface hash lets the skeleton reject a caller
		// built against a different operation list.
		RemoteCall call = this.ref.newCall(this, operations, 0, -8403183430813010610L);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(contentDef);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		// This sends the call and waits for the reply. An exception thrown by the server-side
		// method is rethrown to the caller from here.
		this.ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			int result = in.readInt();
			return result;
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			// The call is released in the finally block, so it is freed whether reading the result
			// succeeds or fails.
			this.ref.done(call);
		}
	}

	/**
	 * A checked ClassNotFoundException becomes NoClassDefFoundError so the helper can sit inside
	 * initializer expressions. Because it is an Error, the NoSuchMethodException handler below
	 * does not catch it, and class initialization fails.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public void deleteContentDef(dkContentDef contentDef) throws DKException, Exception, RemoteException {
		if (useNewInvoke) {
			// Void operations ignore whatever the reflective invoke returns.
			this.ref.invoke(this, $method_deleteContentDef_1, new Object[] { contentDef }, 7006245593406299805L);
		}
		else {
			RemoteCall call = this.ref.newCall(this, operations, 1, -8403183430813010610L);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(contentDef);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			// No result is read, so the call is released straight after invoking.
			this.ref.invoke(call);
			this.ref.done(call);
		}
	}

	public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
		if (useNewInvoke) {
			return (dkRemoteDatastore) this.ref.invoke(this, $method_getDatastore_2, null, 7091307979028327643L);
		}
		RemoteCall call = this.ref.newCall(this, operations, 2, -8403183430813010610L);
		this.ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			// The returned object's class must be loadable on this side, otherwise
			// ClassNotFoundException surfaces as UnmarshalException.
			dkRemoteDatastore datastore = (dkRemoteDatastore) in.readObject();
			return datastore;
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			this.ref.done(call);
		}
	}

	public String getName() throws RemoteException, Exception {
		if (useNewInvoke) {
			return (String) this.ref.invoke(this, $method_getName_3, null, 6317137956467216454L);
		}
		RemoteCall call = this.ref.newCall(this, operations, 3, -8403183430813010610L);
		this.ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			String name = (String) in.readObject();
			return name;
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			this.ref.done(call);
		}
	}

	public dkCollection listContentDef() throws DKException, Exception, RemoteException {
		if (useNewInvoke) {
			return (dkCollection) this.ref.invoke(this, $method_listContentDef_4, null, 4397741960818186141L);
		}
		RemoteCall call = this.ref.newCall(this, operations, 4, -8403183430813010610L);
		this.ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			dkCollection collection = (dkCollection) in.readObject();
			return collection;
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			this.ref.done(call);
		}
	}

	public dkCollection listContentDef(String name) throws DKException, Exception, RemoteException {
		if (useNewInvoke) {
			// This overload is told apart from the no-argument listContentDef by its index (5
			// instead of 4), by its own hash, and by the String parameter used in its Method
			// lookup.
			return (dkCollection) this.ref.invoke(this, $method_listContentDef_5, new Object[] { name }, 1483253968298349791L);
		}
		RemoteCall call = this.ref.newCall(this, operations, 5, -8403183430813010610L);
		try {
			ObjectOutput out = call.getOutputStream();
			out.writeObject(name);
		}
		catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		this.ref.invoke(call);
		try {
			ObjectInput in = call.getInputStream();
			dkCollection collection = (dkCollection) in.readObject();
			return collection;
		}
		catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		}
		finally {
			this.ref.done(call);
		}
	}

	public void setDatastore(dkRemoteDatastore datastore) throws DKException, RemoteException, Exception {
		if (useNewInvoke) {
			// The datastore argument is written with writeObject, so it travels as a serialized
			// object or as a remote reference, depending on its type.
			this.ref.invoke(this, $method_setDatastore_6, new Object[] { datastore }, 393784201024616964L);
		}
		else {
			RemoteCall call = this.ref.newCall(this, operations, 6, -8403183430813010610L);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(datastore);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			this.ref.invoke(call);
			this.ref.done(call);
		}
	}

	public void setName(String name) throws RemoteException, Exception {
		if (useNewInvoke) {
			// A null name is sent as null. The skeleton passes it through to setName unchanged.
			this.ref.invoke(this, $method_setName_7, new Object[] { name }, 1344297395548290975L);
		}
		else {
			RemoteCall call = this.ref.newCall(this, operations, 7, -8403183430813010610L);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(name);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			this.ref.invoke(call);
			this.ref.done(call);
		}
	}

	public void updateContentDef(dkContentDef contentDef) throws DKException, Exception, RemoteException {
		if (useNewInvoke) {
			this.ref.invoke(this, $method_updateContentDef_8, new Object[] { contentDef }, 7903006441706609312L);
		}
		else {
			// Opnum 8 must stay the last entry of both operations tables.
			RemoteCall call = this.ref.newCall(this, operations, 8, -8403183430813010610L);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(contentDef);
			}
			catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}
			this.ref.invoke(call);
			this.ref.done(call);
		}
	}

	// Use the method-based invoke when RemoteRef provides it, otherwise fall back to the call-based protocol
	static {
		// The probe asks RemoteRef for the four-argument invoke. If that method is missing,
		// NoSuchMethodException skips every lookup below, and the call-based path is used.
		try {
			(remoteRefClass != null ? remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef")))
					.getMethod("invoke",
					remoteClass != null ? remoteClass : (remoteClass = classForName("java.rmi.Remote")),
					methodClass != null ? methodClass : (methodClass = classForName("java.lang.reflect.Method")),
					objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;")),
					long.class);
			// The flag is set before the Method lookups. If any of them throws
			// NoSuchMethodException, the handler resets it, so the stub never uses partly filled
			// Method fields.
			useNewInvoke = true;
			$method_addContentDef_0 = (contentExtClass != null ? contentExtClass : (contentExtClass = classForName("com.ibm.mm.sdk.remote.PRemoteContentExtDL")))
					.getMethod("addContentDef",
					contentDefClass != null ? contentDefClass : (contentDefClass = classForName("com.ibm.mm.sdk.common.dkContentDef")));
			$method_deleteContentDef_1 = (contentExtClass != null ? contentExtClass : (contentExtClass = classForName("com.ibm.mm.sdk.remote.PRemoteContentExtDL")))
					.getMethod("deleteContentDef",
					contentDefClass != null ? contentDefClass : (contentDefClass = classForName("com.ibm.mm.sdk.common.dkContentDef")));
			// getDatastore and setDatastore are looked up on dkRemoteDSExtension, and getName and
			// setName on dkRemoteExtension. The content-definition methods are looked up on
			// PRemoteContentExtDL.
			$method_getDatastore_2 = (dsExtensionClass != null ? dsExtensionClass : (dsExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDSExtension")))
					.getMethod("getDatastore");
			$method_getName_3 = (extensionClass != null ? extensionClass : (extensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteExtension")))
					.getMethod("getName");
			$method_listContentDef_4 = (contentExtClass != null ? contentExtClass : (contentExtClass = classForName("com.ibm.mm.sdk.remote.PRemoteContentExtDL")))
					.getMethod("listContentDef");
			$method_listContentDef_5 = (contentExtClass != null ? contentExtClass : (contentExtClass = classForName("com.ibm.mm.sdk.remote.PRemoteContentExtDL")))
					.getMethod("listContentDef",
					stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
			$method_setDatastore_6 = (dsExtensionClass != null ? dsExtensionClass : (dsExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDSExtension")))
					.getMethod("setDatastore",
					datastoreClass != null ? datastoreClass : (datastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore")));
			$method_setName_7 = (extensionClass != null ? extensionClass : (extensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteExtension")))
					.getMethod("setName",
					stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
			$method_updateContentDef_8 = (contentExtClass != null ? contentExtClass : (contentExtClass = classForName("com.ibm.mm.sdk.remote.PRemoteContentExtDL")))
					.getMethod("updateContentDef",
					contentDefClass != null ? contentDefClass : (contentDefClass = classForName("com.ibm.mm.sdk.common.dkContentDef")));
		}
		catch (NoSuchMethodException e) {
			// Fallback: every method then takes the newCall/invoke/done path with an operation
			// index.
			useNewInvoke = false;
		}
	}
}
