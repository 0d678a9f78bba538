/*
 * Client-side proxy that forwards each call on the PRemoteDatastoreDefQBIC interface to a remote
 * object through the RemoteRef held by RemoteStub, covering catalog, database and feature
 * operations plus name and datastore accessors. A static initializer decides once per class load
 * which call protocol to use. If RemoteRef offers invoke with a reflective Method, each call
 * passes the looked-up Method, an argument array and a long hash. Otherwise each call uses newCall
 * with an index into the operations table, writes the arguments to the call's output stream,
 * invokes, reads any return value and releases the call with done. All instances share the static
 * flag, Method handles and class cache, and each instance uses only the inherited ref.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PConnectRecordQBIC;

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

public final class PRemoteDatastoreDefImpQBIC_Stub extends RemoteStub implements PRemoteDatastoreDefQBIC, Remote {
	/**
	 * Operation table for the fallback protocol; the integer each method passes to newCall is a
	 * position in this array, so entries must stay in this order. For example addCatalog passes 0
	 * and matches the first signature, listDatabases passes 10 and matches the eleventh, and
	 * setName passes 14, the last of the fifteen entries.
	 */
	private static final Operation[] operations = { new Operation("com.ibm.mm.sdk.internal.PConnectRecordQBIC addCatalog(com.ibm.mm.sdk.internal.PConnectRecordQBIC, java.lang.String, java.lang.String)"), new Operation("void addDatabase(java.lang.String)"), new Operation("void addFeature(com.ibm.mm.sdk.internal.PConnectRecordQBIC, java.lang.String, boolean)"), new Operation("com.ibm.mm.sdk.internal.PConnectRecordQBIC closeCatalog(com.ibm.mm.sdk.internal.PConnectRecordQBIC)"), new Operation("com.ibm.mm.sdk.internal.PConnectRecordQBIC delCatalog(com.ibm.mm.sdk.internal.PConnectRecordQBIC, java.lang.String, java.lang.String)"), new Operation("void delDatabase(java.lang.String)"), new Operation("void delFeature(com.ibm.mm.sdk.internal.PConnectRecordQBIC, java.lang.String)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), new Operation("java.lang.String getName()"), new Operation("com.ibm.mm.sdk.common.dkCollection listCatalogs(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkCollection listDatabases()"), new Operation("com.ibm.mm.sdk.common.dkCollection listFeatures(com.ibm.mm.sdk.internal.PConnectRecordQBIC)"), new Operation("com.ibm.mm.sdk.internal.PConnectRecordQBIC openCatalog(com.ibm.mm.sdk.internal.PConnectRecordQBIC, java.lang.String, java.lang.String)"), new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), new Operation("void setName(java.lang.String)") };

	/**
	 * Sent with every newCall of the fallback protocol as the interface hash; the method-based
	 * path does not use it and passes a per-method long instead.
	 */
	private static final long interfaceHash = 8431863842741700153L;

	/**
	 * Fixed serialization version for the stub, which RemoteStub makes serializable; changing it
	 * makes stubs serialized under the old value incompatible.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Chosen once in the static initializer and shared by all instances; every remote method tests
	 * it first. It ends true only if RemoteRef has the four-argument invoke and every interface
	 * method lookup succeeded, so the $method_ fields are non-null whenever it is true.
	 */
	private static boolean useNewInvoke;

	/**
	 * Reflective handles for the method-based protocol, one per remote method, filled only by the
	 * static initializer; each numeric suffix equals the method's index in the operations table,
	 * e.g. $method_getName_8 pairs with operations[8].
	 */
	private static Method $method_addCatalog_0;

	private static Method $method_addDatabase_1;

	private static Method $method_addFeature_2;

	private static Method $method_closeCatalog_3;

	private static Method $method_delCatalog_4;

	private static Method $method_delDatabase_5;

	private static Method $method_delFeature_6;

	private static Method $method_getDatastore_7;

	private static Method $method_getName_8;

	private static Method $method_listCatalogs_9;

	private static Method $method_listDatabases_10;

	private static Method $method_listFeatures_11;

	private static Method $method_openCatalog_12;

	private static Method $method_setDatastore_13;

	private static Method $method_setName_14;

	/**
	 * Lazy cache of Class objects for the static initializer: each field is null until first
	 * needed, then loaded by name through class$ and reused by later lookups of the same type,
	 * such as String, which many signatures need.
	 */
	static Class class$RemoteRef;

	static Class class$Remote;

	static Class class$Method;

	static Class class$ObjArray;

	static Class class$PRemoteDatastoreDefQBIC;

	static Class class$PConnectRecordQBIC;

	static Class class$String;

	static Class class$DSExtension;

	static Class class$Extension;

	static Class class$Datastore;

	static {
		// Any NoSuchMethodException, whether from the RemoteRef probe or from a later interface
		// lookup, lands in the catch below and selects the fallback protocol; a class that cannot
		// be found surfaces as NoClassDefFoundError from class$ and is not caught here.
		try {
			// Use the method-based invoke only if RemoteRef provides it.
			(class$RemoteRef != null ? class$RemoteRef : (class$RemoteRef = PRemoteDatastoreDefImpQBIC_Stub.class$("java.rmi.server.RemoteRef"))).getMethod("invoke", (class$Remote != null ? class$Remote : (class$Remote = PRemoteDatastoreDefImpQBIC_Stub.class$("java.rmi.Remote"))), (class$Method != null ? class$Method : (class$Method = PRemoteDatastoreDefImpQBIC_Stub.class$("java.lang.reflect.Method"))), (class$ObjArray != null ? class$ObjArray : (class$ObjArray = PRemoteDatastoreDefImpQBIC_Stub.class$("[Ljava.lang.Object;"))), Long.TYPE);
			// Set before the interface lookups, so if one of them throws, the catch resets it to
			// false and no call ever uses a partly filled set of Method handles.
			useNewInvoke = true;
			// Methods from the interface 
			// com.ibm.mm.sdk.remote.PRemoteDatastoreDefQBIC.
			$method_addCatalog_0 = (class$PRemoteDatastoreDefQBIC != null ? class$PRemoteDatastoreDefQBIC : (class$PRemoteDatastoreDefQBIC = PRemoteDatastoreDefImpQBIC_Stub.class$("com.ibm.mm.sdk.remote.PRemoteDatastoreDefQBIC"))).getMethod("addCatalog", (class$PConnectRecordQBIC != null ? class$PConnectRecordQBIC : (class$PConnectRecordQBIC = PRemoteDatastoreDefImpQBIC_Stub.class$("com.ibm.mm.sdk.internal.PConnectRecordQBIC"))), (class$String != null ? class$String : (class$String = PRemoteDatastoreDefImpQBIC_Stub.class$("java.lang.String"))), (class$String != null ? class$String : (class$String = PRemoteDatastoreDefImpQBIC_Stub.class$("java.lang.String"))));
			$method_addDatabase_1 = (class$PRemoteDatastoreDefQBIC != null ? class$PRemoteDatastoreDefQBIC : (class$PRemoteDatastoreDefQBIC = PRemoteDatastoreDefImpQBIC_Stub.class$("com.ibm.mm.sdk.remote.PRemoteDatastoreDefQBIC"))).getMethod("addDatabase", (class$String != null ? class$String : (class$String = PRemoteDatastoreDefImpQBIC_Stub.class$("java.lang.String"))));
			$method_addFeature_2 = (class$PRemoteDatastoreDefQBIC != null ? class$PRemoteDatastoreDefQBIC : (class$PRemoteDatastoreDefQBIC = PRemoteDatastoreDefImpQBIC_Stub.class$("com.ibm.mm.sdk.remote.PRemoteDatastoreDefQBIC"))).getMethod("addFeature", (class$PConnectRecordQBIC != null ? class$PConnectRecordQBIC : (class$PConnectRecordQBIC = PRemoteDatastoreDefImpQBIC_Stub.class$("com.ibm.mm.sdk.internal.PConnectRecordQBIC"))), (class$String != null ? class$String : (class$String = PRemoteDatastoreDefImpQBIC_Stub.class$("java.lang.String"))), Boolean.TYPE);
			$method_closeCatalog_3 = (class$PRemoteDatastoreDefQBIC != null ? class$PRemoteDatastoreDefQBIC : (class$PRemoteDatastoreDefQBIC = PRemoteDatastoreDefImpQBIC_Stub.class$("com.ibm.mm.sdk.remote.PRemoteDatastoreDefQBIC"))).getMethod("closeCatalog", (class$PConnectRecordQBIC != null ? class$PConnectRecordQBIC : (class$PConnectRecordQBIC = PRemoteDatastoreDefImpQBIC_Stub.class$("com.ibm.mm.sdk.internal.PConnectRecordQBIC"))));
			$method_delCatalog_4 = (class$PRemoteDatastoreDefQBIC != null ? class$PRemoteDatastoreDefQBIC : (class$PRemoteDatastoreDefQBIC = PRemoteDatastoreDefImpQBIC_Stub.class$("com.ibm.mm.sdk.remote.PRemoteDatastoreDefQBIC"))).getMethod("delCatalog", (class$PConnectRecordQBIC != null ? class$PConnectRecordQBIC : (class$PConnectRecordQBIC = PRemoteDatastoreDefImpQBIC_Stub.class$("com.ibm.mm.sdk.internal.PConnectRecordQBIC"))), (class$String != null ? class$String : (class$String = PRemoteDatastoreDefImpQBIC_Stub.class$("java.lang.String"))), (class$String != null ? class$String : (class$String = PRemoteDatastoreDefImpQBIC_Stub.class$("java.lang.String"))));
			$method_delDatabase_5 = (class$PRemoteDatastoreDefQBIC != null ? class$PRemoteDatastoreDefQBIC : (class$PRemoteDatastoreDefQBIC = PRemoteDatastoreDefImpQBIC_Stub.class$("com.ibm.mm.sdk.remote.PRemoteDatastoreDefQBIC"))).getMethod("delDatabase", (class$String != null ? class$String : (class$String = PRemoteDatastoreDefImpQBIC_Stub.class$("java.lang.String"))));
			$method_delFeature_6 = (class$PRemoteDatastoreDefQBIC != null ? class$PRemoteDatastoreDefQBIC : (class$PRemoteDatastoreDefQBIC = PRemoteDatastoreDefImpQBIC_Stub.class$("com.ibm.mm.sdk.remote.PRemoteDatastoreDefQBIC"))).getMethod("delFeature", (class$PConnectRecordQBIC != null ? class$PConnectRecordQBIC : (class$PConnectRecordQBIC = PRemoteDatastoreDefImpQBIC_Stub.class$("com.ibm.mm.sdk.internal.PConnectRecordQBIC"))), (class$String != null ? class$String : (class$String = PRemoteDatastoreDefImpQBIC_Stub.class$("java.lang.String"))));
			// Methods from the interface 
			// com.ibm.mm.sdk.remote.dkRemoteDSExtension.
			$method_getDatastore_7 = (class$DSExtension != null ? class$DSExtension : (class$DSExtension = PRemoteDatastoreDefImpQBIC_Stub.class$("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("getDatastore");
			// Methods from the interface 
			// com.ibm.mm.sdk.remote.dkRemoteExtension.
			$method_getName_8 = (class$Extension != null ? class$Extension : (class$Extension = PRemoteDatastoreDefImpQBIC_Stub.class$("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("getName");
			// Methods from the interface 
			// com.ibm.mm.sdk.remote.PRemoteDatastoreDefQBIC.
			$method_listCatalogs_9 = (class$PRemoteDatastoreDefQBIC != null ? class$PRemoteDatastoreDefQBIC : (class$PRemoteDatastoreDefQBIC = PRemoteDatastoreDefImpQBIC_Stub.class$("com.ibm.mm.sdk.remote.PRemoteDatastoreDefQBIC"))).getMethod("listCatalogs", (class$String != null ? class$String : (class$String = PRemoteDatastoreDefImpQBIC_Stub.class$("java.lang.String"))));
			$method_listDatabases_10 = (class$PRemoteDatastoreDefQBIC != null ? class$PRemoteDatastoreDefQBIC : (class$PRemoteDatastoreDefQBIC = PRemoteDatastoreDefImpQBIC_Stub.class$("com.ibm.mm.sdk.remote.PRemoteDatastoreDefQBIC"))).getMethod("listDatabases");
			$method_listFeatures_11 = (class$PRemoteDatastoreDefQBIC != null ? class$PRemoteDatastoreDefQBIC : (class$PRemoteDatastoreDefQBIC = PRemoteDatastoreDefImpQBIC_Stub.class$("com.ibm.mm.sdk.remote.PRemoteDatastoreDefQBIC"))).getMethod("listFeatures", (class$PConnectRecordQBIC != null ? class$PConnectRecordQBIC : (class$PConnectRecordQBIC = PRemoteDatastoreDefImpQBIC_Stub.class$("com.ibm.mm.sdk.internal.PConnectRecordQBIC"))));
			$method_openCatalog_12 = (class$PRemoteDatastoreDefQBIC != null ? class$PRemoteDatastoreDefQBIC : (class$PRemoteDatastoreDefQBIC = PRemoteDatastoreDefImpQBIC_Stub.class$("com.ibm.mm.sdk.remote.PRemoteDatastoreDefQBIC"))).getMethod("openCatalog", (class$PConnectRecordQBIC != null ? class$PConnectRecordQBIC : (class$PConnectRecordQBIC = PRemoteDatastoreDefImpQBIC_Stub.class$("com.ibm.mm.sdk.internal.PConnectRecordQBIC"))), (class$String != null ? class$String : (class$String = PRemoteDatastoreDefImpQBIC_Stub.class$("java.lang.String"))), (class$String != null ? class$String : (class$String = PRemoteDatastoreDefImpQBIC_Stub.class$("java.lang.String"))));
			// Methods from the interface 
			// com.ibm.mm.sdk.remote.dkRemoteDSExtension.
			$method_setDatastore_13 = (class$DSExtension != null ? class$DSExtension : (class$DSExtension = PRemoteDatastoreDefImpQBIC_Stub.class$("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("setDatastore", (class$Datastore != null ? class$Datastore : (class$Datastore = PRemoteDatastoreDefImpQBIC_Stub.class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))));
			// Methods from the interface 
			// com.ibm.mm.sdk.remote.dkRemoteExtension.
			$method_setName_14 = (class$Extension != null ? class$Extension : (class$Extension = PRemoteDatastoreDefImpQBIC_Stub.class$("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("setName", (class$String != null ? class$String : (class$String = PRemoteDatastoreDefImpQBIC_Stub.class$("java.lang.String"))));
		} catch (NoSuchMethodException _ex) {
			// Fall back to the operation-based call protocol.
			useNewInvoke = false;
		}
	}

	/**
	 * Builds a stub without passing a RemoteRef to the superclass; every remote method below
	 * dereferences ref, so a reference must be in place before the first call.
	 */
	public PRemoteDatastoreDefImpQBIC_Stub() {
	}

	/**
	 * Binds the stub to the given remote reference; calls in both protocols go through this ref.
	 */
	public PRemoteDatastoreDefImpQBIC_Stub(RemoteRef ref) {
		super(ref);
	}

	/**
	 * Sends the connect record, name and alias and returns the PConnectRecordQBIC the remote side
	 * answers with. Both branches end in a cast, so a null result passes through as null and a
	 * result of another type raises ClassCastException.
	 */
	public PConnectRecordQBIC addCatalog(PConnectRecordQBIC connectRecord, String name, String alias) throws DKException, Exception,  RemoteException {
		if (useNewInvoke) {
			// Method-based path: the arguments travel as an array in parameter order, and the long
			// constant is the method hash argument that this form of RemoteRef.invoke takes in
			// place of an operation index.
			return (PConnectRecordQBIC)ref.invoke(this, $method_addCatalog_0, new Object[] { connectRecord, name, alias }, 4263859195769462839L);
		} else {
			// Fallback path: index 0 selects the addCatalog entry in operations, and the call
			// object carries both the argument stream and the result stream.
			RemoteCall resultMarshalled = ref.newCall(this, operations, 0, interfaceHash);
			try {
				// Arguments are written in the order of the operations signature, record first and
				// alias last; swapping name and alias here would swap them on the remote side.
				ObjectOutput arguments = resultMarshalled.getOutputStream();
				arguments.writeObject(connectRecord);
				arguments.writeObject(name);
				arguments.writeObject(alias);
			} catch (IOException ex) {
				// A write failure is reported as MarshalException, a RemoteException subtype,
				// before any remote invocation has been made.
				throw new MarshalException("error marshalling arguments", ex);
			}
			// Performs the remote call; only after it returns is the result stream opened and
			// read.
			ref.invoke(resultMarshalled);
			Object returned;
			try {
				ObjectInput result = resultMarshalled.getInputStream();
				// Reads the single return object; IOException and ClassNotFoundException are both
				// wrapped as UnmarshalException.
				returned = result.readObject();
			} catch (IOException ex) {
				throw new UnmarshalException("error unmarshalling return", ex);
			} catch (ClassNotFoundException ex) {
				throw new UnmarshalException("error unmarshalling return", ex);
			} finally {
				// In finally so the call is released whether reading the return value succeeds or
				// fails.
				ref.done(resultMarshalled);
			}
			return (PConnectRecordQBIC)returned;
		}
	}

	/**
	 * Void call that sends only the database name; no result is read on either path.
	 */
	public void addDatabase(String name) throws DKException, Exception,  RemoteException {
		if (useNewInvoke) {
			ref.invoke(this, $method_addDatabase_1, new Object[] { name }, -5208580262115112186L);
		} else {
			RemoteCall resultMarshalled = ref.newCall(this, operations, 1, interfaceHash);
			try {
				ObjectOutput arguments = resultMarshalled.getOutputStream();
				arguments.writeObject(name);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling arguments", ex);
			}
			ref.invoke(resultMarshalled);
			// With nothing to read back, the call is released straight after invoke.
			ref.done(resultMarshalled);
		}
	}

	/**
	 * Sends the connect record, the feature name and a boolean flag; returns nothing.
	 */
	public void addFeature(PConnectRecordQBIC connectRecord, String name, boolean enable) throws DKException, Exception,  RemoteException {
		if (useNewInvoke) {
			// A primitive cannot go in an Object array, so enable is boxed as a Boolean here,
			// while the fallback path below writes it as a raw boolean.
			ref.invoke(this, $method_addFeature_2, new Object[] { connectRecord, name, new Boolean(enable) }, -8444617553785349960L);
		} else {
			RemoteCall resultMarshalled = ref.newCall(this, operations, 2, interfaceHash);
			try {
				ObjectOutput arguments = resultMarshalled.getOutputStream();
				arguments.writeObject(connectRecord);
				arguments.writeObject(name);
				// writeBoolean rather than writeObject, matching the primitive boolean in
				// operations[2]; the stream carries one byte instead of a serialized Boolean
				// object.
				arguments.writeBoolean(enable);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling arguments", ex);
			}
			ref.invoke(resultMarshalled);
			ref.done(resultMarshalled);
		}
	}

	/**
	 * Loads a class by name for the static initializer's cache, turning the checked
	 * ClassNotFoundException into NoClassDefFoundError with the same message, so a missing class
	 * aborts class initialization instead of being treated as a missing method.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Sends a connect record alone under index 3 and returns the PConnectRecordQBIC from the
	 * remote side, using the same write, invoke, read and done sequence as addCatalog.
	 */
	public PConnectRecordQBIC closeCatalog(PConnectRecordQBIC connectRecord) throws DKException, Exception,  RemoteException {
		if (useNewInvoke) {
			return (PConnectRecordQBIC)ref.invoke(this, $method_closeCatalog_3, new Object[] { connectRecord }, -2362387836770570481L);
		} else {
			RemoteCall resultMarshalled = ref.newCall(this, operations, 3, interfaceHash);
			try {
				ObjectOutput arguments = resultMarshalled.getOutputStream();
				arguments.writeObject(connectRecord);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling arguments", ex);
			}
			ref.invoke(resultMarshalled);
			Object returned;
			try {
				ObjectInput result = resultMarshalled.getInputStream();
				returned = result.readObject();
			} catch (IOException ex) {
				throw new UnmarshalException("error unmarshalling return", ex);
			} catch (ClassNotFoundException ex) {
				throw new UnmarshalException("error unmarshalling return", ex);
			} finally {
				ref.done(resultMarshalled);
			}
			return (PConnectRecordQBIC)returned;
		}
	}

	/**
	 * Same shape as addCatalog with index 4; the record parameter connecRecord is written first,
	 * then name, then alias.
	 */
	public PConnectRecordQBIC delCatalog(PConnectRecordQBIC connecRecord, String name, String alias) throws DKException, Exception,  RemoteException {
		if (useNewInvoke) {
			return (PConnectRecordQBIC)ref.invoke(this, $method_delCatalog_4, new Object[] { connecRecord, name, alias }, 5903142084325338844L);
		} else {
			RemoteCall resultMarshalled = ref.newCall(this, operations, 4, interfaceHash);
			try {
				ObjectOutput arguments = resultMarshalled.getOutputStream();
				arguments.writeObject(connecRecord);
				arguments.writeObject(name);
				arguments.writeObject(alias);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling arguments", ex);
			}
			ref.invoke(resultMarshalled);
			Object returned;
			try {
				ObjectInput result = resultMarshalled.getInputStream();
				returned = result.readObject();
			} catch (IOException ex) {
				throw new UnmarshalException("error unmarshalling return", ex);
			} catch (ClassNotFoundException ex) {
				throw new UnmarshalException("error unmarshalling return", ex);
			} finally {
				ref.done(resultMarshalled);
			}
			return (PConnectRecordQBIC)returned;
		}
	}

	/**
	 * Void counterpart of addDatabase under index 5, sending only the name.
	 */
	public void delDatabase(String name) throws DKException, Exception,  RemoteException {
		if (useNewInvoke) {
			ref.invoke(this, $method_delDatabase_5, new Object[] { name }, -8961897231608943752L);
		} else {
			RemoteCall resultMarshalled = ref.newCall(this, operations, 5, interfaceHash);
			try {
				ObjectOutput arguments = resultMarshalled.getOutputStream();
				arguments.writeObject(name);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling arguments", ex);
			}
			ref.invoke(resultMarshalled);
			ref.done(resultMarshalled);
		}
	}

	/**
	 * Sends the connect record and feature name under index 6; unlike addFeature there is no
	 * boolean argument.
	 */
	public void delFeature(PConnectRecordQBIC connectRecord, String name) throws DKException, Exception,  RemoteException {
		if (useNewInvoke) {
			ref.invoke(this, $method_delFeature_6, new Object[] { connectRecord, name }, -3119134055670176366L);
		} else {
			RemoteCall resultMarshalled = ref.newCall(this, operations, 6, interfaceHash);
			try {
				ObjectOutput arguments = resultMarshalled.getOutputStream();
				arguments.writeObject(connectRecord);
				arguments.writeObject(name);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling arguments", ex);
			}
			ref.invoke(resultMarshalled);
			ref.done(resultMarshalled);
		}
	}

	/**
	 * Takes no arguments, so the method-based path passes a null array and the fallback path opens
	 * no output stream; the result is cast to dkRemoteDatastore.
	 */
	public dkRemoteDatastore getDatastore() throws DKException,  RemoteException, Exception {
		if (useNewInvoke) {
			// $method_getDatastore_7 was resolved against dkRemoteDSExtension, not
			// PRemoteDatastoreDefQBIC.
			return (dkRemoteDatastore)ref.invoke(this, $method_getDatastore_7, (Object[]) null, 7091307979028327643L);
		} else {
			RemoteCall resultMarshalled = ref.newCall(this, operations, 7, interfaceHash);
			ref.invoke(resultMarshalled);
			Object returned;
			try {
				ObjectInput result = resultMarshalled.getInputStream();
				returned = result.readObject();
			} catch (IOException ex) {
				throw new UnmarshalException("error unmarshalling return", ex);
			} catch (ClassNotFoundException ex) {
				throw new UnmarshalException("error unmarshalling return", ex);
			} finally {
				ref.done(resultMarshalled);
			}
			return (dkRemoteDatastore)returned;
		}
	}

	/**
	 * Returns the remote name as a String; unlike most methods here it does not declare
	 * DKException, and like getDatastore it sends no arguments.
	 */
	public String getName() throws  RemoteException, Exception {
		if (useNewInvoke) {
			// The handle was resolved against dkRemoteExtension; null stands for the empty
			// argument list.
			return (String)ref.invoke(this, $method_getName_8, (Object[]) null, 6317137956467216454L);
		} else {
			RemoteCall resultMarshalled = ref.newCall(this, operations, 8, interfaceHash);
			ref.invoke(resultMarshalled);
			Object returned;
			try {
				ObjectInput result = resultMarshalled.getInputStream();
				returned = result.readObject();
			} catch (IOException ex) {
				throw new UnmarshalException("error unmarshalling return", ex);
			} catch (ClassNotFoundException ex) {
				throw new UnmarshalException("error unmarshalling return", ex);
			} finally {
				ref.done(resultMarshalled);
			}
			return (String)returned;
		}
	}

	/**
	 * Sends a database name under index 9 and returns the dkCollection produced remotely; a null
	 * return stays null after the cast.
	 */
	public dkCollection listCatalogs(String databaseName) throws DKException, Exception,  RemoteException {
		if (useNewInvoke) {
			return (dkCollection)ref.invoke(this, $method_listCatalogs_9, new Object[] { databaseName }, -8257688786045393891L);
		} else {
			RemoteCall resultMarshalled = ref.newCall(this, operations, 9, interfaceHash);
			try {
				ObjectOutput arguments = resultMarshalled.getOutputStream();
				arguments.writeObject(databaseName);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling arguments", ex);
			}
			ref.invoke(resultMarshalled);
			Object returned;
			try {
				ObjectInput result = resultMarshalled.getInputStream();
				returned = result.readObject();
			} catch (IOException ex) {
				throw new UnmarshalException("error unmarshalling return", ex);
			} catch (ClassNotFoundException ex) {
				throw new UnmarshalException("error unmarshalling return", ex);
			} finally {
				ref.done(resultMarshalled);
			}
			return (dkCollection)returned;
		}
	}

	/**
	 * Argument-free listing under index 10; the flow is the same as getName except for the result
	 * type.
	 */
	public dkCollection listDatabases() throws DKException, Exception,  RemoteException {
		if (useNewInvoke) {
			return (dkCollection)ref.invoke(this, $method_listDatabases_10, (Object[]) null, 6462285973629462526L);
		} else {
			RemoteCall resultMarshalled = ref.newCall(this, operations, 10, interfaceHash);
			ref.invoke(resultMarshalled);
			Object returned;
			try {
				ObjectInput result = resultMarshalled.getInputStream();
				returned = result.readObject();
			} catch (IOException ex) {
				throw new UnmarshalException("error unmarshalling return", ex);
			} catch (ClassNotFoundException ex) {
				throw new UnmarshalException("error unmarshalling return", ex);
			} finally {
				ref.done(resultMarshalled);
			}
			return (dkCollection)returned;
		}
	}

	/**
	 * Sends one connect record under index 11 and reads back a dkCollection.
	 */
	public dkCollection listFeatures(PConnectRecordQBIC connectRecord) throws DKException, Exception,  RemoteException {
		if (useNewInvoke) {
			return (dkCollection)ref.invoke(this, $method_listFeatures_11, new Object[] { connectRecord }, 4108081458084164324L);
		} else {
			RemoteCall resultMarshalled = ref.newCall(this, operations, 11, interfaceHash);
			try {
				ObjectOutput arguments = resultMarshalled.getOutputStream();
				arguments.writeObject(connectRecord);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling arguments", ex);
			}
			ref.invoke(resultMarshalled);
			Object returned;
			try {
				ObjectInput result = resultMarshalled.getInputStream();
				returned = result.readObject();
			} catch (IOException ex) {
				throw new UnmarshalException("error unmarshalling return", ex);
			} catch (ClassNotFoundException ex) {
				throw new UnmarshalException("error unmarshalling return", ex);
			} finally {
				ref.done(resultMarshalled);
			}
			return (dkCollection)returned;
		}
	}

	/**
	 * Sends connect record, name and alias under index 12, the same argument order as addCatalog
	 * and delCatalog, and returns the resulting PConnectRecordQBIC.
	 */
	public PConnectRecordQBIC openCatalog(PConnectRecordQBIC connectRecord, String name, String alias) throws DKException, Exception,  RemoteException {
		if (useNewInvoke) {
			return (PConnectRecordQBIC)ref.invoke(this, $method_openCatalog_12, new Object[] { connectRecord, name, alias }, -9096357325498300598L);
		} else {
			RemoteCall resultMarshalled = ref.newCall(this, operations, 12, interfaceHash);
			try {
				ObjectOutput arguments = resultMarshalled.getOutputStream();
				arguments.writeObject(connectRecord);
				arguments.writeObject(name);
				arguments.writeObject(alias);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling arguments", ex);
			}
			ref.invoke(resultMarshalled);
			Object returned;
			try {
				ObjectInput result = resultMarshalled.getInputStream();
				returned = result.readObject();
			} catch (IOException ex) {
				throw new UnmarshalException("error unmarshalling return", ex);
			} catch (ClassNotFoundException ex) {
				throw new UnmarshalException("error unmarshalling return", ex);
			} finally {
				ref.done(resultMarshalled);
			}
			return (PConnectRecordQBIC)returned;
		}
	}

	/**
	 * Sends a dkRemoteDatastore under index 13; on the fallback path it is written with
	 * writeObject like any other argument, and no result is read back.
	 */
	public void setDatastore(dkRemoteDatastore datastore) throws DKException,  RemoteException, Exception {
		if (useNewInvoke) {
			ref.invoke(this, $method_setDatastore_13, new Object[] { datastore }, 393784201024616964L);
		} else {
			RemoteCall resultMarshalled = ref.newCall(this, operations, 13, interfaceHash);
			try {
				ObjectOutput arguments = resultMarshalled.getOutputStream();
				arguments.writeObject(datastore);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling arguments", ex);
			}
			ref.invoke(resultMarshalled);
			ref.done(resultMarshalled);
		}
	}

	/**
	 * Sends a new name under index 14, the last entry in operations, and reads nothing back.
	 */
	public void setName(String name) throws  RemoteException, Exception {
		if (useNewInvoke) {
			// The handle was resolved against dkRemoteExtension, as for getName.
			ref.invoke(this, $method_setName_14, new Object[] { name }, 1344297395548290975L);
		} else {
			RemoteCall resultMarshalled = ref.newCall(this, operations, 14, interfaceHash);
			try {
				ObjectOutput arguments = resultMarshalled.getOutputStream();
				arguments.writeObject(name);
			} catch (IOException ex) {
				throw new MarshalException("error marshalling arguments", ex);
			}
			ref.invoke(resultMarshalled);
			ref.done(resultMarshalled);
		}
	}
}
