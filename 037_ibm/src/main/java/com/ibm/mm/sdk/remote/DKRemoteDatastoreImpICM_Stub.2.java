package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkExtension;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Client-side proxy for the remote datastore. Every method sends its arguments to the server and
 * waits for the reply, using one of two call paths chosen by useNewInvoke. On the reflective path,
 * the Method object and the per-method long identify the operation. On the stream path, the
 * operation index and the shared interface hash identify it. Either way, what is sent must match
 * the server exactly, or the call fails with an exception instead of reaching the method.
 */
public final class DKRemoteDatastoreImpICM_Stub extends RemoteStub implements dkRemoteDatastoreICM, dkRemoteDatastore,
		Remote {
	
	/**
	 * Selects the call path for every method at once. When false, each call goes through newCall
	 * with an operation index and hand-written stream marshalling.
	 */
	private static boolean useNewInvoke;
	/**
	 * The number in each field name is the same index this method uses on the stream path. For
	 * example, addObject(ddo, flags) uses $method_addObject_3 and operation 3.
	 */
	private static Method $method_LDAPEnabled_0;
	private static Method $method_addExtension_1;
	private static Method $method_addObject_2;
	private static Method $method_addObject_3;
	private static Method $method_addObject_4;
	private static Method $method_addObjects_5;
	private static Method $method_addObjects_6;
	private static Method $method_addObjects_7;
	private static Method $method_adminDomainEnabled_8;
	private static Method $method_changePassword_9;
	private static Method $method_checkIn_10;
	private static Method $method_checkOut_11;
	private static Method $method_clearCache_12;
	private static Method $method_clearCache_13;
	private static Method $method_commit_14;
	private static Method $method_connect_15;
	private static Method $method_connectWithCredential_16;
	private static Method $method_connectWithCredential_17;
	private static Method $method_connection_18;
	private static Method $method_createChildDDO_19;
	private static Method $method_createDDO_20;
	private static Method $method_createDDO_21;
	private static Method $method_createDDO_22;
	private static Method $method_createDDO_23;
	private static Method $method_createDDO_24;

	/**
	 * Used when the stub is rebuilt from a stream. Deserialization of the RemoteObject base
	 * supplies ref in that case.
	 */
	public DKRemoteDatastoreImpICM_Stub() {
	}

	/**
	 * ref carries the connection to the exported server object. All calls are routed through it.
	 */
	public DKRemoteDatastoreImpICM_Stub(final RemoteRef ref) {
		super(ref);
	}

	public boolean LDAPEnabled() throws Exception, RemoteException {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			// The result arrives boxed as a Boolean and is unboxed here. The long must equal the
			// value the server computes for this method, or the server rejects the call.
			return ((Boolean) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_LDAPEnabled_0, null, -1960519128455249992L)).booleanValue();
		}
		// The index passed to newCall must match this method's position in the operations table
		// and in the server's dispatch. The long is the same interface hash in every method here.
		// Renumbering or reordering a method breaks every client and server that still uses the
		// old numbering.
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 0, -1457622989463542374L);
		// Nothing is written before invoke because this operation takes no arguments. The reply is
		// a single raw boolean.
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			final boolean $result = inputStream.readBoolean();
			return $result;
		} catch (IOException $ex) {
			// Failures while reading the reply become UnmarshalException, so callers see a
			// RemoteException subtype rather than a bare IOException.
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			// done runs even when reading the result fails, so the call's connection is always
			// released.
			ref.done(call);
		}
	}

	public void addExtension(final String extensionName, final dkExtension ext) throws DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_addExtension_1, new Object[] { extensionName, ext }, 1628064864906356638L);
		} else {
			final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 1, -1457622989463542374L);
			try {
				final ObjectOutput outputStream = call.getOutputStream();
				// Arguments are written in declaration order, and the server reads them back in
				// that same order. Swapping two writes passes each value into the other parameter
				// without any error when both are Strings.
				outputStream.writeObject(extensionName);
				outputStream.writeObject(ext);
			} catch (IOException $ex) {
				// Raised while writing arguments, before invoke is reached, so the server is never
				// asked to run the operation.
				throw new MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke(call);
			// No result is read for a void operation. done follows invoke straight away.
			ref.done(call);
		}
	}

	public dkDataObject addObject(final dkDataObject ddo) throws DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			// Exceptions thrown on the server come back out of invoke, so this branch needs no try
			// block of its own.
			return (dkDataObject) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_addObject_2, new Object[] { ddo }, 8823308749457537151L);
		}
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 2, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			outputStream.writeObject(ddo);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			// The reply is read as a plain object and then cast. A reply of an unexpected type
			// fails here with ClassCastException, not with UnmarshalException.
			final Object $result = inputStream.readObject();
			return (dkDataObject) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	public dkDataObject addObject(final dkDataObject ddo, final int flags) throws DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			// Primitive arguments are boxed because the reflective invoke takes an Object array.
			// Their order must match the parameter order of the Method.
			return (dkDataObject) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_addObject_3, new Object[] { ddo, new Integer(flags) },
					9026311532500015304L);
		}
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 3, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			outputStream.writeObject(ddo);
			// The int goes out with writeInt, not as an object, so the server must read it with
			// readInt. On the reflective path, the same value travels boxed as an Integer.
			outputStream.writeInt(flags);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			final Object $result = inputStream.readObject();
			return (dkDataObject) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	public dkDataObject addObject(final dkDataObject ddo, final DKNVPair[] options) throws DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			return (dkDataObject) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_addObject_4, new Object[] { ddo, options },
					-9051609397960448980L);
		}
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 4, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			outputStream.writeObject(ddo);
			outputStream.writeObject(options);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			final Object $result = inputStream.readObject();
			return (dkDataObject) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	public dkCollection addObjects(final dkCollection objects) throws DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			return (dkCollection) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_addObjects_5, new Object[] { objects }, 5601098087407414047L);
		}
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 5, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			outputStream.writeObject(objects);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			final Object $result = inputStream.readObject();
			return (dkCollection) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	public dkCollection addObjects(final dkCollection objects, final int flags) throws DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			return (dkCollection) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_addObjects_6, new Object[] { objects, new Integer(flags) },
					-5443625030856726582L);
		}
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 6, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			outputStream.writeObject(objects);
			outputStream.writeInt(flags);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			final Object $result = inputStream.readObject();
			return (dkCollection) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	public dkCollection addObjects(final dkCollection objects, final DKNVPair[] options) throws DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			return (dkCollection) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_addObjects_7, new Object[] { objects, options },
					7234465231134047488L);
		}
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 7, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			outputStream.writeObject(objects);
			outputStream.writeObject(options);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			final Object $result = inputStream.readObject();
			return (dkCollection) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	public boolean adminDomainEnabled() throws Exception, RemoteException {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			return ((Boolean) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_adminDomainEnabled_8, null, 445635681249945149L)).booleanValue();
		}
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 8, -1457622989463542374L);
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			// Read as a raw boolean. The server must have written it with writeBoolean.
			final boolean $result = inputStream.readBoolean();
			return $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	public void changePassword(final String adminPwd, final String newPwd, final String confirmNewPwd) throws DKException, RemoteException,
			Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			// All three strings are sent in the order given. The server receives them as separate
			// parameters and relies on that order.
			ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_changePassword_9, new Object[] { adminPwd, newPwd, confirmNewPwd }, -8413394035692197015L);
		} else {
			final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 9, -1457622989463542374L);
			try {
				final ObjectOutput outputStream = call.getOutputStream();
				outputStream.writeObject(adminPwd);
				outputStream.writeObject(newPwd);
				outputStream.writeObject(confirmNewPwd);
			} catch (IOException $ex) {
				throw new MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	public void checkIn(final dkDataObject dataObject) throws DKException, Exception, RemoteException {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_checkIn_10, new Object[] { dataObject }, -4811168081467964466L);
		} else {
			final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 10, -1457622989463542374L);
			try {
				final ObjectOutput outputStream = call.getOutputStream();
				outputStream.writeObject(dataObject);
			} catch (IOException $ex) {
				throw new MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	public void checkOut(final dkDataObject dataObject) throws DKException, Exception, RemoteException {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_checkOut_11, new Object[] { dataObject }, -9172284310138602212L);
		} else {
			final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 11, -1457622989463542374L);
			try {
				final ObjectOutput outputStream = call.getOutputStream();
				outputStream.writeObject(dataObject);
			} catch (IOException $ex) {
				throw new MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Loads a class by name and turns a missing class into NoClassDefFoundError. Because that is
	 * an Error, callers need not declare or catch a checked exception.
	 */
	static Class class$(final String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException $e) {
			throw new NoClassDefFoundError($e.getMessage());
		}
	}

	public void clearCache() throws DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_clearCache_12, null, 8178369660667551995L);
		} else {
			final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 12, -1457622989463542374L);
			ref.invoke(call);
			ref.done(call);
		}
	}

	public void clearCache(final int cacheSelection) throws DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			// Wrapped as an Integer because a primitive cannot go into the Object array.
			ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_clearCache_13, new Object[] { new Integer(cacheSelection) }, -4168827863999655139L);
		} else {
			final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 13, -1457622989463542374L);
			try {
				final ObjectOutput outputStream = call.getOutputStream();
				// Sent as a raw int, matching the clearCache(int) overload and not the
				// argument-less clearCache at index 12.
				outputStream.writeInt(cacheSelection);
			} catch (IOException $ex) {
				throw new MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	public void commit() throws DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_commit_14, null, 8461082169793485964L);
		} else {
			final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 14, -1457622989463542374L);
			ref.invoke(call);
			ref.done(call);
		}
	}

	public void connect(final String datastoreName, final String userId, final String password, final String configuration) throws DKException,
			RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_connect_15, new Object[] { datastoreName, userId, password, configuration },
					-3884117110797671062L);
		} else {
			final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 15, -1457622989463542374L);
			try {
				final ObjectOutput outputStream = call.getOutputStream();
				outputStream.writeObject(datastoreName);
				outputStream.writeObject(userId);
				outputStream.writeObject(password);
				outputStream.writeObject(configuration);
			} catch (IOException $ex) {
				throw new MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	public void connectWithCredential(final String datastoreName, final DKAuthenticationData userAuthenticationData, final String configuration) throws DKLogonFailure, DKException, RemoteException,
			Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_connectWithCredential_16, new Object[] { datastoreName, userAuthenticationData, configuration }, -7576016364425271154L);
		} else {
			final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 16, -1457622989463542374L);
			try {
				final ObjectOutput outputStream = call.getOutputStream();
				outputStream.writeObject(datastoreName);
				outputStream.writeObject(userAuthenticationData);
				outputStream.writeObject(configuration);
			} catch (IOException $ex) {
				throw new MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}
	
	public void connectWithCredential(final String datastoreName, final DKAuthenticationData userAuthenticationData, final String configuration, final String catalogServiceType, final String catalogClientConfiguration) throws DKLogonFailure, DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_connectWithCredential_17, new Object[] { datastoreName, userAuthenticationData, configuration, catalogServiceType, catalogClientConfiguration }, -2368753447868518916L);
		} else {
			// Index 17 separates this five-argument overload from the three-argument one at 16.
			// The two extra strings are written after configuration.
			final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 17, -1457622989463542374L);
			try {
				final ObjectOutput outputStream = call.getOutputStream();
				outputStream.writeObject(datastoreName);
				outputStream.writeObject(userAuthenticationData);
				outputStream.writeObject(configuration);
				outputStream.writeObject(catalogServiceType);
				outputStream.writeObject(catalogClientConfiguration);
			} catch (IOException $ex) {
				throw new MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}
	
	public DKHandle connection() throws RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			return (DKHandle) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_connection_18, null, 7654325122654606254L);
		}
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 18, -1457622989463542374L);
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			// The handle is deserialized on this side, so its class must be loadable here.
			final Object $result = inputStream.readObject();
			return (DKHandle) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	/**
	 * On the stream path, Id is written before relTypeName. The reply is cast to DKDDO.
	 */
	public DKDDO createChildDDO(final String Id, final String relTypeName) throws DKException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			return (DKDDO) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_createChildDDO_19, new Object[] { Id, relTypeName }, -445138376478542596L);
		}
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 19, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			outputStream.writeObject(Id);
			outputStream.writeObject(relTypeName);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			final Object $result = inputStream.readObject();
			return (DKDDO) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	public DKDDO createDDO(final DKPidICM pid) throws DKException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			return (DKDDO) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_createDDO_20, new Object[] { pid }, -4081224624412191224L);
		}
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 20, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			outputStream.writeObject(pid);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			final Object $result = inputStream.readObject();
			return (DKDDO) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	public DKDDO createDDO(final DKPidICM pid, final boolean templateFlag) throws DKException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			return (DKDDO) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_createDDO_21,
					new Object[] { pid, new Boolean(templateFlag) }, -7100010805239095236L);
		}
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 21, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			outputStream.writeObject(pid);
			// The flag is written as a raw boolean after the pid. It distinguishes this call only
			// together with operation index 21. createDDO(String, boolean) sends the same shape of
			// data under index 24.
			outputStream.writeBoolean(templateFlag);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			final Object $result = inputStream.readObject();
			return (DKDDO) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	public DKDDO createDDO(final String pidString) throws DKException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			return (DKDDO) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_createDDO_22, new Object[] { pidString }, -4532239427622356269L);
		}
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 22, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			outputStream.writeObject(pidString);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			final Object $result = inputStream.readObject();
			return (DKDDO) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	public DKDDO createDDO(final String entityType, final int templateSelection) throws DKException, RemoteException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			return (DKDDO) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_createDDO_23,
					new Object[] { entityType, new Integer(templateSelection) }, -4443337233316546506L);
		}
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 23, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			outputStream.writeObject(entityType);
			// The template selection goes out as a raw int after the entity type. Overloads that
			// take a String are told apart only by their operation index, 22, 23 or 24.
			outputStream.writeInt(templateSelection);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			final Object $result = inputStream.readObject();
			return (DKDDO) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

	public DKDDO createDDO(final String entityType, final boolean systemType) throws DKException, Exception {
		if (DKRemoteDatastoreImpICM_Stub.useNewInvoke) {
			return (DKDDO) ref.invoke(this, DKRemoteDatastoreImpICM_Stub.$method_createDDO_24,
					new Object[] { entityType, new Boolean(systemType) }, 5207555048774687475L);
		}
		final RemoteCall call = ref.newCall(this, DKRemoteDatastoreImpICM_Stub.operations, 24, -1457622989463542374L);
		try {
			final ObjectOutput outputStream = call.getOutputStream();
			outputStream.writeObject(entityType);
			outputStream.writeBoolean(systemType);
		} catch (IOException $ex) {
			throw new MarshalException("error marshalling arguments", $ex);
		}
		ref.invoke(call);
		try {
			final ObjectInput inputStream = call.getInputStream();
			final Object $result = inputStream.readObject();
			return (DKDDO) $result;
		} catch (IOException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} catch (ClassNotFoundException $ex) {
			throw new UnmarshalException("error unmarshalling return", $ex);
		} finally {
			ref.done(call);
		}
	}

}
