/*
 * Forwards each call on the PRemoteDatastoreDefDD remote interface to a server object through the
 * RemoteRef inherited from RemoteStub, and returns whatever object the server sends back. The
 * static initializer runs once at class load and picks one of two call protocols. If RemoteRef
 * offers invoke(Remote, Method, Object[], long), each method passes its cached Method and its
 * per-method hash to that single call. Otherwise each method opens a RemoteCall by index into the
 * operations table, writes its arguments, reads the result and releases the call with done. The
 * methods share only the static fields set up at class load, so every body has the same shape and
 * differs only in index, hash, arguments and return type.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDocumentDefDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;

import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Instances hold no state of their own beyond the remote reference kept by RemoteStub, and every
 * method reaches the server through the inherited ref field.
 */
public final class PRemoteDatastoreDefImpDD_Stub extends RemoteStub implements PRemoteDatastoreDefDD, Remote {

	/**
	 * Signatures for the older call protocol, where a call is named by its position in this array.
	 * The index each method passes to newCall must point at its own entry: listDocuments passes 8,
	 * and entry 8 is listDocuments(String, String). Reordering or inserting entries would route
	 * calls to the wrong server method.
	 */
	private static final Operation[] operations = { new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
			new Operation("com.ibm.mm.sdk.common.DKDocumentDefDD getDocumentById(java.lang.String)"), new Operation("void getDocumentContents(java.lang.String, java.lang.String)"),
			new Operation("java.lang.String getMimeProperty(java.lang.String)"), new Operation("java.lang.String getName()"), new Operation("com.ibm.mm.sdk.common.dkCollection listBinders(java.lang.String)"),
			new Operation("com.ibm.mm.sdk.common.dkCollection listCabinets(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkCollection listDocumentProfiles(java.lang.String)"),
			new Operation("com.ibm.mm.sdk.common.dkCollection listDocuments(java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkCollection listRooms()"),
			new Operation("com.ibm.mm.sdk.common.dkCollection searchDocuments(java.lang.String, java.lang.String, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
			new Operation("void setName(java.lang.String)") };

	/** interface hash stored to check interface consistency */
	private static final long interfaceHash = 3878284857555688448L;

	/**
	 * Stubs are sent to clients in serialized form, so this value must match the class on both
	 * sides or deserialization fails with InvalidClassException.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * True only when the static initializer found the four-argument RemoteRef.invoke and every
	 * Method lookup after it succeeded. Every remote method reads it to pick its call path.
	 */
	private static boolean useNewInvoke;

	/**
	 * The Method handles below are passed to the newer invoke and are read only when useNewInvoke
	 * is true.
	 */
	private static Method $method_getDatastore_0;

	private static Method $method_getDocumentById_1;

	private static Method $method_getDocumentContents_2;

	private static Method $method_getMimeProperty_3;

	private static Method $method_getName_4;

	private static Method $method_listBinders_5;

	private static Method $method_listCabinets_6;

	private static Method $method_listDocumentProfiles_7;

	private static Method $method_listDocuments_8;

	private static Method $method_listRooms_9;

	private static Method $method_searchDocuments_10;

	private static Method $method_setDatastore_11;

	private static Method $method_setName_12;

	/* Class objects cached for the reflective lookups in the static initializer. */

	static Class classRemoteRef;
	/**
	 * Each field is filled the first time the static initializer needs it, through the pattern
	 * field != null ? field : (field = classForName(name)). Later lookups, such as the many String
	 * parameters, reuse the Class already loaded.
	 */
	static Class classRemote;
	static Class classMethod;
	static Class arrayObject;
	static Class classDSExtension;
	static Class classPRemoteDatastoreDefDD;
	static Class classString;
	static Class classRemoteExtension;
	static Class arrayDKNVPair;
	static Class classRemoteDatastore;


	static {
		// This lookup only probes whether RemoteRef declares invoke(Remote, Method, Object[],
		// long), and its result is discarded. A NoSuchMethodException here jumps straight to the
		// catch, so none of the Method fields get set.
		try {
			(classRemoteRef != null ? classRemoteRef : (classRemoteRef = classForName("java.rmi.server.RemoteRef")))
					.getMethod(
							"invoke",
							new Class[] { classRemote != null ? classRemote : (classRemote = classForName("java.rmi.Remote")), classMethod != null ? classMethod : (classMethod = classForName("java.lang.reflect.Method")),
									arrayObject != null ? arrayObject : (arrayObject = classForName("[Ljava.lang.Object;")), long.class });
			// Set before the interface lookups, so a NoSuchMethodException from any later
			// getMethod still resets it to false in the catch. Every call then goes down the
			// newCall path.
			useNewInvoke = true;

			// getDatastore and setDatastore are looked up on dkRemoteDSExtension, and getName and
			// setName on dkRemoteExtension. The other methods come from PRemoteDatastoreDefDD.
			$method_getDatastore_0 = (classDSExtension != null ? classDSExtension : (classDSExtension = classForName("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("getDatastore", new Class[] {});

			$method_getDocumentById_1 = (classPRemoteDatastoreDefDD != null ? classPRemoteDatastoreDefDD : (classPRemoteDatastoreDefDD = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDD"))).getMethod("getDocumentById",
					new Class[] { classString != null ? classString : (classString = classForName("java.lang.String")) });

			$method_getDocumentContents_2 = (classPRemoteDatastoreDefDD != null ? classPRemoteDatastoreDefDD : (classPRemoteDatastoreDefDD = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDD"))).getMethod(
					"getDocumentContents", new Class[] { classString != null ? classString : (classString = classForName("java.lang.String")), classString != null ? classString : (classString = classForName("java.lang.String")) });

			$method_getMimeProperty_3 = (classPRemoteDatastoreDefDD != null ? classPRemoteDatastoreDefDD : (classPRemoteDatastoreDefDD = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDD"))).getMethod("getMimeProperty",
					new Class[] { classString != null ? classString : (classString = classForName("java.lang.String")) });

			$method_getName_4 = (classRemoteExtension != null ? classRemoteExtension : (classRemoteExtension = classForName("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("getName", new Class[] {});

			$method_listBinders_5 = (classPRemoteDatastoreDefDD != null ? classPRemoteDatastoreDefDD : (classPRemoteDatastoreDefDD = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDD"))).getMethod("listBinders",
					new Class[] { classString != null ? classString : (classString = classForName("java.lang.String")) });

			$method_listCabinets_6 = (classPRemoteDatastoreDefDD != null ? classPRemoteDatastoreDefDD : (classPRemoteDatastoreDefDD = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDD"))).getMethod("listCabinets",
					new Class[] { classString != null ? classString : (classString = classForName("java.lang.String")) });

			$method_listDocumentProfiles_7 = (classPRemoteDatastoreDefDD != null ? classPRemoteDatastoreDefDD : (classPRemoteDatastoreDefDD = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDD"))).getMethod("listDocumentProfiles",
					new Class[] { classString != null ? classString : (classString = classForName("java.lang.String")) });

			$method_listDocuments_8 = (classPRemoteDatastoreDefDD != null ? classPRemoteDatastoreDefDD : (classPRemoteDatastoreDefDD = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDD"))).getMethod("listDocuments", new Class[] {
					classString != null ? classString : (classString = classForName("java.lang.String")), classString != null ? classString : (classString = classForName("java.lang.String")) });

			$method_listRooms_9 = (classPRemoteDatastoreDefDD != null ? classPRemoteDatastoreDefDD : (classPRemoteDatastoreDefDD = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDD"))).getMethod("listRooms", new Class[] {});

			// The DKNVPair array type is loaded by its binary name, "[L" plus the element class
			// name plus ";", which is the form Class.forName accepts for array classes.
			$method_searchDocuments_10 = (classPRemoteDatastoreDefDD != null ? classPRemoteDatastoreDefDD : (classPRemoteDatastoreDefDD = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDD"))).getMethod("searchDocuments",
					new Class[] { classString != null ? classString : (classString = classForName("java.lang.String")), classString != null ? classString : (classString = classForName("java.lang.String")),
							arrayDKNVPair != null ? arrayDKNVPair : (arrayDKNVPair = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;")) });

			$method_setDatastore_11 = (classDSExtension != null ? classDSExtension : (classDSExtension = classForName("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("setDatastore",
					new Class[] { classRemoteDatastore != null ? classRemoteDatastore : (classRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore")) });

			$method_setName_12 = (classRemoteExtension != null ? classRemoteExtension : (classRemoteExtension = classForName("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("setName",
					new Class[] { classString != null ? classString : (classString = classForName("java.lang.String")) });
		} catch (NoSuchMethodException e) {
			// Only NoSuchMethodException is caught here. A missing class raises
			// NoClassDefFoundError from classForName, which escapes this block and makes
			// initialization of this class fail.
			useNewInvoke = false;
		}
	}

	/**
	 * The no-argument form leaves the inherited ref unset, and every remote method dereferences
	 * ref. A stub built this way must have its reference supplied before use, as RemoteObject does
	 * when it deserializes a stub.
	 */
	public PRemoteDatastoreDefImpDD_Stub() {
		super();
	}

	/**
	 * ref is the handle all calls below go through, so each method call is sent to the server
	 * object it refers to.
	 */
	public PRemoteDatastoreDefImpDD_Stub(final RemoteRef ref) {
		super(ref);
	}

	/**
	 * This method is called by static initializer of the class to get its Class object.
	 * 
	 * @param name
	 *            class name
	 * @return Class object
	 */
	static Class classForName(final String name) {
		try {
			// Class.forName(String) resolves the name with the class loader that loaded this stub
			// class.
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// Turning the checked ClassNotFoundException into an Error lets the static initializer
			// call this inline without its own catch. The message is kept, but the original
			// exception is not attached as a cause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.dkRemoteDSExtension#getDatastore()
	 */
	@Override
	public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
		dkRemoteDatastore $result;
		if (useNewInvoke) {
			// Newer path: a null argument array stands for a method with no parameters. The long
			// is the method hash the server uses to find getDatastore, so it must match the
			// server's hash for the same signature.
			$result = (dkRemoteDatastore) ref.invoke(this, $method_getDatastore_0, null, 7091307979028327643L);
		} else {
			// Older path: index 0 selects "getDatastore()" in operations. The long is the
			// interface hash, the same value stored in interfaceHash, so a server built from a
			// different interface rejects the call.
			RemoteCall call = ref.newCall(this, operations, 0, 3878284857555688448L);
			// There are no arguments to write, so the call is sent straight away and the reply is
			// read from the call's input stream afterwards.
			ref.invoke(call);

			try {
				// The cast throws ClassCastException if the server returns an object of another
				// type. I/O and class-loading failures while reading are wrapped as
				// UnmarshalException.
				$result = (dkRemoteDatastore) call.getInputStream().readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				// done runs in finally, so the call is released whether the read succeeds, fails
				// or the cast throws.
				ref.done(call);
			}
		}
		return ($result);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefDD#getDocumentById(java.lang.String)
	 */
	public DKDocumentDefDD getDocumentById(final String arg0) throws DKException, Exception, RemoteException {
		DKDocumentDefDD $result;
		if (useNewInvoke) {
			// The argument goes into a one-element array in parameter order, and the hash
			// identifies getDocumentById(String) to the server.
			$result = (DKDocumentDefDD) ref.invoke(this, $method_getDocumentById_1, new Object[] { arg0 }, 3800953831067375258L);
		} else {
			// Index 1 is getDocumentById(String) in operations.
			RemoteCall call = ref.newCall(this, operations, 1, 3878284857555688448L);

			try {
				java.io.ObjectOutput out = call.getOutputStream();
				// Arguments must be written before invoke sends the call. A write failure becomes
				// MarshalException, thrown before invoke is reached.
				out.writeObject(arg0);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			// Sends the written arguments and waits for the reply. An exception thrown by the
			// server method surfaces from this call.
			ref.invoke(call);

			try {
				$result = (DKDocumentDefDD) call.getInputStream().readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
		return ($result);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefDD#getDocumentContents(java.lang.String, java.lang.String)
	 */
	public void getDocumentContents(String arg0, String arg1) throws DKException, Exception, RemoteException {
		if (useNewInvoke) {
			// This is a void method, so the value returned by invoke is ignored.
			ref.invoke(this, $method_getDocumentContents_2, new Object[] { arg0, arg1 }, 6433421401791109752L);
		} else {
			RemoteCall call = ref.newCall(this, operations, 2, 3878284857555688448L);

			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject(arg0);
				// Arguments are written in parameter order, arg0 then arg1, and the server reads
				// them in the same order. Swapping these lines would swap the two strings.
				out.writeObject(arg1);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(call);
			// With no result to read, done follows invoke directly to release the call.
			ref.done(call);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefDD#getMimeProperty(java.lang.String)
	 */
	public String getMimeProperty(String arg0) throws DKException, Exception, RemoteException {
		String $result;
		if (useNewInvoke) {
			// The hash identifies getMimeProperty(String). A null result passes through the String
			// cast unchanged.
			$result = (String) ref.invoke(this, $method_getMimeProperty_3, new Object[] { arg0 }, -7689980998033856012L);
		} else {
			// Index 3 matches operations[3], which is getMimeProperty(String).
			RemoteCall call = ref.newCall(this, operations, 3, 3878284857555688448L);

			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject(arg0);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(call);

			try {
				$result = (String) call.getInputStream().readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
		return ($result);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.dkRemoteExtension#getName()
	 */
	@Override
	public String getName() throws RemoteException, Exception {
		String $result;
		if (useNewInvoke) {
			// getName takes no parameters, so null is passed for the argument array, as in
			// getDatastore.
			$result = (String) ref.invoke(this, $method_getName_4, null, 6317137956467216454L);
		} else {
			// Index 4 is getName(). It is declared through dkRemoteExtension but is still listed
			// in this stub's single operations table.
			RemoteCall call = ref.newCall(this, operations, 4, 3878284857555688448L);
			ref.invoke(call);

			try {
				$result = (String) call.getInputStream().readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
		return ($result);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefDD#listBinders(java.lang.String)
	 */
	@Override
	public dkCollection listBinders(String arg0) throws DKException, Exception, RemoteException {
		dkCollection $result;
		if (useNewInvoke) {
			// One String argument is sent, and the result is cast to dkCollection, the same shape
			// as the other list methods.
			$result = (dkCollection) ref.invoke(this, $method_listBinders_5, new Object[] { arg0 }, 7249777640581588587L);
		} else {
			RemoteCall call = ref.newCall(this, operations, 5, 3878284857555688448L);

			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject(arg0);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(call);

			try {
				$result = (dkCollection) call.getInputStream().readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
		return ($result);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefDD#listCabinets(java.lang.String)
	 */
	@Override
	public dkCollection listCabinets(String arg0) throws DKException, Exception, RemoteException {
		dkCollection $result;
		if (useNewInvoke) {
			// The hash for listCabinets(String) is negative; any long value is accepted as a
			// method hash.
			$result = (dkCollection) ref.invoke(this, $method_listCabinets_6, new Object[] { arg0 }, -6630896124639385502L);
		} else {
			RemoteCall call = ref.newCall(this, operations, 6, 3878284857555688448L);

			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject(arg0);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(call);

			try {
				$result = (dkCollection) call.getInputStream().readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
		return ($result);
	}


	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefDD#listDocumentProfiles(java.lang.String)
	 */
	@Override
	public dkCollection listDocumentProfiles(String arg0) throws DKException, Exception, RemoteException {
		dkCollection $result;
		if (useNewInvoke) {
			// Index 7 on the older path and this hash on the newer one both name
			// listDocumentProfiles(String). Both must change together if the signature changes.
			$result = (dkCollection) ref.invoke(this, $method_listDocumentProfiles_7, new Object[] { arg0 }, 3647292640440173909L);
		} else {
			RemoteCall call = ref.newCall(this, operations, 7, 3878284857555688448L);

			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject(arg0);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(call);

			try {
				$result = (dkCollection) call.getInputStream().readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
		return ($result);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefDD#listDocuments(java.lang.String, java.lang.String)
	 */
	@Override
	public dkCollection listDocuments(String arg0, String arg1) throws DKException, Exception, RemoteException {
		dkCollection $result;
		if (useNewInvoke) {
			$result = (dkCollection) ref.invoke(this, $method_listDocuments_8, new Object[] { arg0, arg1 }, 1159960522885188310L);
		} else {
			RemoteCall call = ref.newCall(this, operations, 8, 3878284857555688448L);

			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject(arg0);
				// The second string follows the first, matching the order of listDocuments(String,
				// String) in operations entry 8.
				out.writeObject(arg1);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(call);

			try {
				$result = (dkCollection) call.getInputStream().readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
		return ($result);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefDD#listRooms()
	 */
	@Override
	public dkCollection listRooms() throws DKException, Exception, RemoteException {
		dkCollection $result;
		if (useNewInvoke) {
			// listRooms takes no arguments, so null is passed as the argument array and nothing is
			// written on the older path.
			$result = (dkCollection) ref.invoke(this, $method_listRooms_9, null, 1139618209839819989L);
		} else {
			RemoteCall call = ref.newCall(this, operations, 9, 3878284857555688448L);
			ref.invoke(call);

			try {
				$result = (dkCollection) call.getInputStream().readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
		return ($result);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.PRemoteDatastoreDefDD#searchDocuments(java.lang.String, java.lang.String, com.ibm.mm.sdk.common.DKNVPair[])
	 */
	@Override
	public dkCollection searchDocuments(String arg0, String arg1, DKNVPair[] arg2) throws DKException, Exception, RemoteException {
		dkCollection $result;
		if (useNewInvoke) {
			// The DKNVPair array travels as a single element of the argument array, not spread
			// out, so the server receives it whole as the third parameter. A null array is sent as
			// null.
			$result = (dkCollection) ref.invoke(this, $method_searchDocuments_10, new Object[] { arg0, arg1, arg2 }, 2497311312049692652L);
		} else {
			RemoteCall call = ref.newCall(this, operations, 10, 3878284857555688448L);

			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject(arg0);
				out.writeObject(arg1);
				// The whole array is written as one object, so each DKNVPair in it must be
				// serializable. Otherwise the write fails and surfaces as MarshalException.
				out.writeObject(arg2);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(call);

			try {
				$result = (dkCollection) call.getInputStream().readObject();
			} catch (IOException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} catch (ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
		return ($result);
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.dkRemoteDSExtension#setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)
	 */
	@Override
	public void setDatastore(dkRemoteDatastore arg0) throws DKException, RemoteException, Exception {
		if (useNewInvoke) {
			// The datastore argument is marshalled by the usual RMI rules: the server gets either
			// a stub, if it is an exported remote object, or a serialized copy.
			ref.invoke(this, $method_setDatastore_11, new Object[] { arg0 }, 393784201024616964L);
		} else {
			RemoteCall call = ref.newCall(this, operations, 11, 3878284857555688448L);

			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject(arg0);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(call);
			// setDatastore returns nothing, so the call is released right after invoke without
			// reading the input stream.
			ref.done(call);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.mm.sdk.remote.dkRemoteExtension#setName(java.lang.String)
	 */
	@Override
	public void setName(String arg0) throws RemoteException, Exception {
		if (useNewInvoke) {
			// The single String argument is wrapped in an array, and the hash names
			// setName(String) on dkRemoteExtension.
			ref.invoke(this, $method_setName_12, new Object[] { arg0 }, 1344297395548290975L);
		} else {
			RemoteCall call = ref.newCall(this, operations, 12, 3878284857555688448L);

			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject(arg0);
			} catch (IOException e) {
				throw new MarshalException("error marshalling arguments", e);
			}

			ref.invoke(call);
			// No result is expected, so done is called right after invoke to release the call,
			// ending the older path for setName.
			ref.done(call);
		}
	}

}
