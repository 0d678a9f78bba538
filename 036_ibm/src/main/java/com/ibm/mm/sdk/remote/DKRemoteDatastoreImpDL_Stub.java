/*
 * Client-side RMI stub for the remote datastore: each public method turns a local call into a
 * remote invocation on the server object that ref points to, and returns whatever the server sends
 * back. The static initializer picks one of two calling conventions once per class load. If
 * java.rmi.server.RemoteRef offers invoke(Remote, Method, Object[], long), useNewInvoke becomes
 * true, and every method hands ref a cached reflective Method, an argument array with primitives
 * boxed, and a per-method hash. Otherwise each method opens a RemoteCall with newCall, using its
 * index into the operations table and interfaceHash, then writes its arguments to the call's
 * stream, invokes, reads any result and closes with done. The operations indices, the cached
 * Method fields and the hashes are static state that every method depends on, so the static
 * initializer completes before any call can run. Write failures surface as MarshalException and
 * failures reading a result as UnmarshalException.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;

import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;

/********************************************************************************
 * DKRemoteDatastoreImpDL_Stub
 * RMI client stub for the dkRemoteDatastoreDL interface.
 * Each method marshals its arguments and forwards the call to the
 * remote datastore object.
 *******************************************************************************/
public final class DKRemoteDatastoreImpDL_Stub extends java.rmi.server.RemoteStub implements dkRemoteDatastoreDL, dkRemoteDatastore, java.rmi.Remote {

    /**
     * Signature table for the RemoteCall path: each method passes its position here to newCall as
     * the operation number. addExtension sends 0, and wakeUpService, the last of 75 entries, sends
     * 74. Entries are ordered by full signature, so overloads sit next to each other, as the four
     * evaluate forms at indices 21 to 24 do. The receiving side must use the same order.
     * Inserting, removing or reordering an entry shifts every later index, and each hard-coded
     * number in the methods below would then name the wrong operation.
     */
    final private static Operation[] operations = {
	new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"),
	new Operation("void addFolderItem(java.lang.String, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("void checkIn(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void checkOut(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("java.lang.String checkedOutUserid(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void commit()"),
	new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String)"),
	new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKHandle connection()"),
	new Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)"),
	new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr)"),
	new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()"),
	new Operation("java.lang.String datastoreName()"),
	new Operation("java.lang.String datastoreType()"),
	new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void destroy()"),
	new Operation("void disconnect()"),
	new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.DKCQExpr)"),
	new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkQuery)"),
	new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkSearchTemplate)"),
	new Operation("java.lang.Object evaluate(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.DKCQExpr)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.DKCQExpr, int)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.dkQuery)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkQuery, int)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkSearchTemplate, int)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], int)"),
	new Operation("void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk.common.dkCallback)"),
	new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)"),
	new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkSearchTemplate, com.ibm.mm.sdk.common.dkCallback)"),
	new Operation("void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)"),
	new Operation("int getClientId()"),
	new Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)"),
	new Operation("java.lang.Object getOption(int)"),
	new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"),
	new Operation("void invokeSearchEngine(java.lang.String, java.lang.String)"),
	new Operation("boolean isCheckedOut(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("boolean isConnected()"),
	new Operation("java.lang.String listAttrNames()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listAttrs()"),
	new Operation("java.lang.String listDataSourceNames()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listDataSources()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"),
	new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"),
	new Operation("java.lang.String listEntityNames()[]"),
	new Operation("java.lang.String listExtensionNames()[]"),
	new Operation("java.lang.String listMappingNames()[]"),
	new Operation("java.lang.String listRefFolders(com.ibm.mm.sdk.common.dkDataObject)[]"),
	new Operation("java.lang.Object listSchema()"),
	new Operation("java.lang.Object listSchemaAttributes(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listSearchableEntities()"),
	new Operation("java.lang.String listSearchableEntityNames()[]"),
	new Operation("java.lang.Object listServers()"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject moveObject(com.ibm.mm.sdk.common.dkDataObject, java.lang.String)"),
	new Operation("java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)"),
	new Operation("void removeExtension(java.lang.String)"),
	new Operation("void removeFolderItem(java.lang.String, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkXDO retrieveFormOverlay(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void rollback()"),
	new Operation("void setOption(int, java.lang.Object)"),
	new Operation("void startTransaction()"),
	new Operation("com.ibm.mm.sdk.common.DKHandle transactionConnection()"),
	new Operation("void unRegisterMapping(java.lang.String)"),
	new Operation("void unlockCheckedOut(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("java.lang.String userName()"),
	new Operation("void wakeUpService(java.lang.String)")
    };

    /**
     * Sent with every newCall on the RemoteCall path so that the two ends can confirm they agree
     * on the operation table above. The reflective path never uses it; there each method
     * identifies itself by its own hash instead.
     */
    private static final long interfaceHash = -2518862918682288455L;

    /**
     * Fixes the version of this stub's serialized form; stubs travel between JVMs as serialized
     * objects, and a stub written under one value cannot be read back into a class that declares
     * another.
     */
    private static final long serialVersionUID = 2L;

    // constructors
    public DKRemoteDatastoreImpDL_Stub() {
	// Leaves the inherited ref null, so every remote method below would fail with
	// NullPointerException on its first use of ref; the constructor taking a RemoteRef is the one
	// that yields a stub able to make calls.
	super();
    }

    public DKRemoteDatastoreImpDL_Stub(java.rmi.server.RemoteRef ref) {
	// Stores the reference that every method below calls through, whether by the single reflective
	// invoke or by the newCall, invoke and done sequence.
	super(ref);
    }

    /********************************************************************************
     * addExtension
     * adds a new extension, wraps to lowest level
     *******************************************************************************/
    public void addExtension(java.lang.String extensionName, com.ibm.mm.sdk.common.dkExtension extension)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// Picks the calling convention that the static initializer fixed for the whole class. Both
	// branches send extensionName first and extension second, and the remote side receives them in
	// that order.
	if (useNewInvoke) {
	    // Passes the cached Method looked up on dkRemoteDatastore, the arguments in declaration
	    // order and this method's hash. ref serialises the arguments, waits for the reply and
	    // rethrows any exception the server raised, so no stream handling is needed here. The
	    // returned value is ignored because the method is void.
	    ref.invoke(this, addExtensionMethod, new java.lang.Object[] {extensionName, extension}, 1628064864906356638L);
	} else {
	    // Opens a call for operation 0, which is the addExtension entry in operations, tagged with
	    // interfaceHash. The index has to match that table position or the receiver dispatches to
	    // a different method.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		// Arguments must be written in the same order, and with the same kind of write, that the
		// receiving side reads them back. Both are objects, so writeObject serialises each one,
		// and a null argument is written as a null reference.
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(extensionName);
		out.writeObject(extension);
	    } catch (java.io.IOException e) {
		// An IOException while writing, such as NotSerializableException when extension's class is
		// not serialisable, becomes a MarshalException with that IOException as its cause, and it
		// is thrown before any request is sent.
		throw new MarshalException("error marshalling arguments", e);
	    }
	    // Sends the request and blocks until the server answers; with a void result there is
	    // nothing to read back afterwards.
	    ref.invoke(call);
	    // Releases the call once the reply has arrived; the RemoteCall sequence expects done after
	    // each completed invoke.
	    ref.done(call);
	}
    }

    /********************************************************************************
     * addFolderItem
     * adds an item to a folder, wraps to lowest level
     *******************************************************************************/
    public void addFolderItem(java.lang.String folder, java.lang.String item)
	throws com.ibm.mm.sdk.common.DKDatastoreAccessError, com.ibm.mm.sdk.common.DKUsageError, java.lang.Exception, RemoteException {
	// Sends folder then item, both Strings. Because the types are the same, swapping them would
	// not be caught at compile time. The reflective Method here comes from dkRemoteDatastoreDL
	// rather than dkRemoteDatastore.
	if (useNewInvoke) {
	    ref.invoke(this, addFolderItemMethod, new java.lang.Object[] {folder, item}, -1460722178585068765L);
	} else {
	    // Operation 1; the two writes below follow the parameter order.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(folder);
		out.writeObject(item);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /********************************************************************************
     * addObject
     * adds an object to the datastore, wraps to lowest level
     *******************************************************************************/
    public com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject object)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// Returns the dkDataObject the server replies with. Both paths cast the reply to dkDataObject,
	// so a null reply comes back as null and a reply of any other type raises ClassCastException
	// in this stub.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, addObjectMethod, new java.lang.Object[] {object}, 8823308749457537151L);
	    return ((com.ibm.mm.sdk.common.dkDataObject) $result);
	} else {
	    // Operation 2; the single object argument is serialised in full into the call stream.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    // The reply is read only after invoke has returned normally. The finally block runs done
	    // whether the read succeeds, fails with an IOException, or fails because the returned
	    // object's class cannot be loaded here.
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((com.ibm.mm.sdk.common.dkDataObject) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /********************************************************************************
     * changePassword
     * changes a password, wraps to lowest level
     *******************************************************************************/
    public void changePassword(java.lang.String userId, java.lang.String oldPassword, java.lang.String newPassword)
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException {
	// Sends userId, oldPassword and newPassword in that order as three Strings. All three share
	// one type, so nothing but their position tells the receiver which value is which.
	if (useNewInvoke) {
	    ref.invoke(this, changePasswordMethod, new java.lang.Object[] {userId, oldPassword, newPassword}, -8413394035692197015L);
	} else {
	    // Operation 3; each String is serialised as an object, so a null in any position is
	    // carried over as null.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(userId);
		out.writeObject(oldPassword);
		out.writeObject(newPassword);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /********************************************************************************
     * checkIn
     * checks an object in, wraps to lowest level
     *******************************************************************************/
    public void checkIn(com.ibm.mm.sdk.common.dkDataObject object)
	throws com.ibm.mm.sdk.common.DKDatastoreAccessError, com.ibm.mm.sdk.common.DKUsageError, java.lang.Exception, RemoteException {
	// Takes a single dkDataObject whose reflective Method was looked up on dkRemoteDatastoreDL.
	// The method returns nothing, so a normal return is the only signal that the server accepted
	// the call.
	if (useNewInvoke) {
	    ref.invoke(this, checkInMethod, new java.lang.Object[] {object}, -4811168081467964466L);
	} else {
	    // Operation 4.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /********************************************************************************
     * checkOut
     * checks an object out, wraps to lowest level
     *******************************************************************************/
    public void checkOut(com.ibm.mm.sdk.common.dkDataObject object)
	throws com.ibm.mm.sdk.common.DKDatastoreAccessError, com.ibm.mm.sdk.common.DKUsageError, java.lang.Exception, RemoteException {
	// Same shape as checkIn, but it uses the checkOut Method, its own hash and operation 5. The
	// two methods take identical arguments, so the only thing that keeps a check-out from reaching
	// the check-in handler is pairing each method with its own hash and index.
	if (useNewInvoke) {
	    ref.invoke(this, checkOutMethod, new java.lang.Object[] {object}, -9172284310138602212L);
	} else {
	    // Operation 5, the entry right after checkIn in operations.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /********************************************************************************
     * checkedOutUserid
     * who has an object checked out, wraps to lowest level
     *******************************************************************************/
    public java.lang.String checkedOutUserid(com.ibm.mm.sdk.common.dkDataObject object)
	throws com.ibm.mm.sdk.common.DKDatastoreAccessError, com.ibm.mm.sdk.common.DKUsageError, java.lang.Exception, RemoteException {
	// Returns the String from the reply, which may be null. The reflective path casts ref's return
	// value directly, while the stream path reads one object from the reply and casts it.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, checkedOutUseridMethod, new java.lang.Object[] {object}, -1919450904583076821L);
	    return ((java.lang.String) $result);
	} else {
	    // Operation 6.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((java.lang.String) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		// Runs after the return value has been computed, so the call is released before the String
		// reaches the caller, and it also runs when the read fails.
		ref.done(call);
	    }
	}
    }

    /**
     * Resolves a class by name for the static initializer's lazy caches. It turns the checked
     * ClassNotFoundException into NoClassDefFoundError so that it can be called inside the
     * conditional expressions there without a try block.
     */
    static java.lang.Class classForName(java.lang.String name) {
	try {
	    // Class.forName with one argument uses the loader that defined this stub class, so every
	    // interface named in the static initializer must be visible to that loader.
	    return Class.forName(name);
	} catch (java.lang.ClassNotFoundException e) {
	    // Only the message is carried into the Error. Because it is an Error, the static
	    // initializer's NoSuchMethodException handler does not catch it: a missing class stops
	    // initialization of this stub instead of falling back to the stream path.
	    throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
    }

    /**
     * Selects the calling convention for every method, and false selects the RemoteCall path.
     * Static initializers run in textual order, so this initializer runs before the static block
     * that may set the field to true. Moving these declarations below that block would reset this
     * flag and the Method fields to their initial values after they had been computed.
     */
    private static boolean useNewInvoke = false;
    /**
     * Reflective handles for each remote method, filled in by the static initializer. They are
     * read only when useNewInvoke is true. If the initializer stops partway, useNewInvoke ends up
     * false and any fields already set are simply never used.
     */
    private static java.lang.reflect.Method addExtensionMethod = null;
    private static java.lang.reflect.Method addFolderItemMethod = null;
    private static java.lang.reflect.Method addObjectMethod = null;
    private static java.lang.reflect.Method changePasswordMethod = null;
    private static java.lang.reflect.Method checkInMethod = null;
    private static java.lang.reflect.Method checkOutMethod = null;
    private static java.lang.reflect.Method checkedOutUseridMethod = null;
    private static java.lang.reflect.Method commitMethod = null;
    private static java.lang.reflect.Method connectMethod = null;
    /**
     * connectWithCredential is overloaded, so each form needs its own handle: this field holds the
     * three-argument form and connectWithCredentialOptionsMethod holds the five-argument form.
     */
    private static java.lang.reflect.Method connectWithCredentialMethod = null;
    private static java.lang.reflect.Method connectWithCredentialOptionsMethod = null;
    private static java.lang.reflect.Method connectionMethod = null;
    private static java.lang.reflect.Method createDDOMethod = null;
    /**
     * createQueryCqMethod holds the DKCQExpr overload and createQueryStringMethod the (String,
     * short, DKNVPair[]) overload; the two are found on different interfaces.
     */
    private static java.lang.reflect.Method createQueryCqMethod = null;
    private static java.lang.reflect.Method createQueryStringMethod = null;
    private static java.lang.reflect.Method datastoreDefMethod = null;
    private static java.lang.reflect.Method datastoreNameMethod = null;
    private static java.lang.reflect.Method datastoreTypeMethod = null;
    private static java.lang.reflect.Method deleteObjectMethod = null;
    private static java.lang.reflect.Method destroyMethod = null;
    private static java.lang.reflect.Method disconnectMethod = null;
    /**
     * One handle per evaluate overload, told apart by suffix: Cq for DKCQExpr, Query for dkQuery,
     * Template for dkSearchTemplate and String for the (String, short, DKNVPair[]) form.
     */
    private static java.lang.reflect.Method evaluateCqMethod = null;
    private static java.lang.reflect.Method evaluateQueryMethod = null;
    private static java.lang.reflect.Method evaluateTemplateMethod = null;
    private static java.lang.reflect.Method evaluateStringMethod = null;
    /**
     * The execute handles use the same suffixes. Names ending in Count hold the overloads that
     * take an extra trailing int, and the dkSearchTemplate argument has only that int-taking form.
     */
    private static java.lang.reflect.Method executeCqMethod = null;
    private static java.lang.reflect.Method executeCqCountMethod = null;
    private static java.lang.reflect.Method executeQueryMethod = null;
    private static java.lang.reflect.Method executeQueryCountMethod = null;
    private static java.lang.reflect.Method executeTemplateCountMethod = null;
    private static java.lang.reflect.Method executeStringMethod = null;
    private static java.lang.reflect.Method executeStringCountMethod = null;
    /**
     * One executeWithCallback handle for each of the four query forms, each pairing its query
     * argument with a dkCallback.
     */
    private static java.lang.reflect.Method executeWithCallbackCqMethod = null;
    private static java.lang.reflect.Method executeWithCallbackQueryMethod = null;
    private static java.lang.reflect.Method executeWithCallbackTemplateMethod = null;
    private static java.lang.reflect.Method executeWithCallbackStringMethod = null;
    private static java.lang.reflect.Method getClientIdMethod = null;
    private static java.lang.reflect.Method getExtensionMethod = null;
    private static java.lang.reflect.Method getMappingMethod = null;
    private static java.lang.reflect.Method getOptionMethod = null;
    private static java.lang.reflect.Method handleMethod = null;
    private static java.lang.reflect.Method invokeSearchEngineMethod = null;
    private static java.lang.reflect.Method isCheckedOutMethod = null;
    private static java.lang.reflect.Method isConnectedMethod = null;
    private static java.lang.reflect.Method listAttrNamesMethod = null;
    private static java.lang.reflect.Method listAttrsMethod = null;
    private static java.lang.reflect.Method listDataSourceNamesMethod = null;
    private static java.lang.reflect.Method listDataSourcesMethod = null;
    private static java.lang.reflect.Method listEntitiesMethod = null;
    private static java.lang.reflect.Method listEntityAttrNamesMethod = null;
    private static java.lang.reflect.Method listEntityAttrsMethod = null;
    private static java.lang.reflect.Method listEntityNamesMethod = null;
    private static java.lang.reflect.Method listExtensionNamesMethod = null;
    private static java.lang.reflect.Method listMappingNamesMethod = null;
    private static java.lang.reflect.Method listRefFoldersMethod = null;
    private static java.lang.reflect.Method listSchemaMethod = null;
    private static java.lang.reflect.Method listSchemaAttributesMethod = null;
    private static java.lang.reflect.Method listSearchableEntitiesMethod = null;
    private static java.lang.reflect.Method listSearchableEntityNamesMethod = null;
    private static java.lang.reflect.Method listServersMethod = null;
    private static java.lang.reflect.Method moveObjectMethod = null;
    private static java.lang.reflect.Method registerMappingMethod = null;
    private static java.lang.reflect.Method removeExtensionMethod = null;
    private static java.lang.reflect.Method removeFolderItemMethod = null;
    private static java.lang.reflect.Method retrieveFormOverlayMethod = null;
    private static java.lang.reflect.Method retrieveObjectMethod = null;
    private static java.lang.reflect.Method rollbackMethod = null;
    private static java.lang.reflect.Method setOptionMethod = null;
    private static java.lang.reflect.Method startTransactionMethod = null;
    private static java.lang.reflect.Method transactionConnectionMethod = null;
    private static java.lang.reflect.Method unRegisterMappingMethod = null;
    private static java.lang.reflect.Method unlockCheckedOutMethod = null;
    private static java.lang.reflect.Method updateObjectMethod = null;
    private static java.lang.reflect.Method userNameMethod = null;
    private static java.lang.reflect.Method wakeUpServiceMethod = null;
    
    /**
     * Class objects cached for building parameter-type arrays. Each is resolved on first use by
     * the conditional pattern in the static initializer, so a class shared by many lookups, such
     * as java.lang.String, is loaded once and then reused. They are package-private statics and
     * are not reset after initialization.
     */
    static java.lang.Class remoteRefClass;
    static java.lang.Class remoteClass;
    static java.lang.Class methodClass;
    static java.lang.Class objectArrayClass;
    static java.lang.Class remoteDatastoreClass;
    static java.lang.Class stringClass;
    static java.lang.Class extensionClass;
    static java.lang.Class remoteDatastoreDLClass;
    static java.lang.Class dataObjectClass;
    static java.lang.Class authDataClass;
    static java.lang.Class cqExprClass;
    static java.lang.Class remoteQueryManagerClass;
    static java.lang.Class nvPairArrayClass;
    static java.lang.Class queryClass;
    static java.lang.Class searchTemplateClass;
    static java.lang.Class remoteQueryEvaluatorClass;
    static java.lang.Class callbackClass;
    static java.lang.Class nvPairClass;
    static java.lang.Class objectClass;

    static {
        // The capability probe and every lookup sit in one try block, so the first
        // NoSuchMethodException anywhere ends the block and leaves the stream path in force for
        // all methods.
        try {
	    // Holds the interface that the next lookup searches. It is reassigned before every lookup,
	    // moving between dkRemoteDatastore, dkRemoteDatastoreDL, dkRemoteQueryManager and
	    // dkRemoteQueryEvaluator.
	    java.lang.Class newMethod;
            
            // Loads RemoteRef by name and caches it, so the probe below tests whichever RemoteRef
            // the running platform supplies.
            Class cl = 
              (remoteRefClass != null)
	          ? remoteRefClass
		  : (remoteRefClass =
			classForName("java.rmi.server.RemoteRef"));
            // Probes for invoke(Remote, Method, Object[], long). getMethod either returns a Method
            // or throws NoSuchMethodException, so the comparison with null always holds when
            // reached, and absence is reported through the catch. Object[] is named
            // "[Ljava.lang.Object;" because Class.forName expects that binary name for array
            // types.
            if (cl.getMethod("invoke",
                             new java.lang.Class[] {
                                     (remoteClass != null) ? remoteClass : (remoteClass = classForName("java.rmi.Remote")),
                                     (methodClass != null) ? methodClass : (methodClass = classForName("java.lang.reflect.Method")),
                                     (objectArrayClass != null) ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;")),
                                     long.class
                             }
                ) != null) {

		// Set before the lookups run; if any lookup below then throws, the catch sets it back to
		// false, so a half-filled set of Method fields is never used.
		useNewInvoke = true;

                // initialize the new methods 
                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		// Each lookup names the method and its exact parameter types, and getMethod matches both.
		// A type listed wrongly here makes the lookup throw and moves the whole stub to the stream
		// path. addExtension is matched on (String, dkExtension) in dkRemoteDatastore.
		addExtensionMethod = newMethod.getMethod("addExtension",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
                                     (extensionClass != null) ? extensionClass : (extensionClass = classForName("com.ibm.mm.sdk.common.dkExtension"))
                             }
                );

                // Switches to dkRemoteDatastoreDL for the folder method; getMethod on an interface
                // finds methods declared there or in its superinterfaces.
                newMethod = (remoteDatastoreDLClass != null) ? remoteDatastoreDLClass : (remoteDatastoreDLClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreDL"));
		// Two String parameters; both slots reuse the same cached stringClass once the first one
		// has loaded it.
		addFolderItemMethod = newMethod.getMethod("addFolderItem",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		addObjectMethod = newMethod.getMethod("addObject",
                             new java.lang.Class[] {
                                     (dataObjectClass != null) ? dataObjectClass : (dataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		// Three String slots for changePassword, which match the three writeObject calls made by
		// the stream path.
		changePasswordMethod = newMethod.getMethod("changePassword",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))
                             }
                );

                newMethod = (remoteDatastoreDLClass != null) ? remoteDatastoreDLClass : (remoteDatastoreDLClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreDL"));
		// checkIn, checkOut and checkedOutUserid are all matched on dkRemoteDatastoreDL with a
		// single dkDataObject parameter, so only the method name separates these three lookups.
		checkInMethod = newMethod.getMethod("checkIn",
                             new java.lang.Class[] {
                                     (dataObjectClass != null) ? dataObjectClass : (dataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject"))
                             }
                );

                newMethod = (remoteDatastoreDLClass != null) ? remoteDatastoreDLClass : (remoteDatastoreDLClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreDL"));
		checkOutMethod = newMethod.getMethod("checkOut",
                             new java.lang.Class[] {
                                     (dataObjectClass != null) ? dataObjectClass : (dataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject"))
                             }
                );

                newMethod = (remoteDatastoreDLClass != null) ? remoteDatastoreDLClass : (remoteDatastoreDLClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreDL"));
		checkedOutUseridMethod = newMethod.getMethod("checkedOutUserid",
                             new java.lang.Class[] {
                                     (dataObjectClass != null) ? dataObjectClass : (dataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		// An empty parameter array matches only the no-argument commit; getMethod does not
		// consider overloads that take arguments.
		commitMethod = newMethod.getMethod("commit",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		connectMethod = newMethod.getMethod("connect",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		// Matches the three-parameter connectWithCredential; authData is typed
		// DKAuthenticationData, resolved here by name and cached in authDataClass.
		connectWithCredentialMethod = newMethod.getMethod("connectWithCredential",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
                                     (authDataClass != null) ? authDataClass : (authDataClass = classForName("com.ibm.mm.sdk.common.DKAuthenticationData")),
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		// Matches the five-parameter overload: String, DKAuthenticationData and then three
		// Strings. The same method name with a different list yields a different Method, stored in
		// its own field.
		connectWithCredentialOptionsMethod = newMethod.getMethod("connectWithCredential",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
                                     (authDataClass != null) ? authDataClass : (authDataClass = classForName("com.ibm.mm.sdk.common.DKAuthenticationData")),
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		connectionMethod = newMethod.getMethod("connection",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		// Primitive parameters are given as int.class, not java.lang.Integer; getMethod treats
		// these as different types, so createDDO(String, int) would not be found with Integer.
		createDDOMethod = newMethod.getMethod("createDDO",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
                                     int.class
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		createQueryCqMethod = newMethod.getMethod("createQuery",
                             new java.lang.Class[] {
                                     (cqExprClass != null) ? cqExprClass : (cqExprClass = classForName("com.ibm.mm.sdk.common.DKCQExpr"))
                             }
                );

                // The string-command createQuery is looked up on dkRemoteQueryManager, not on
                // either datastore interface. The stub then invokes that Method with this stub as
                // the target.
                newMethod = (remoteQueryManagerClass != null) ? remoteQueryManagerClass : (remoteQueryManagerClass = classForName("com.ibm.mm.sdk.remote.dkRemoteQueryManager"));
		// short.class stands for the primitive query type. The DKNVPair array is named in binary
		// form with a leading "[L" and a trailing ";" so that Class.forName can return the array
		// class.
		createQueryStringMethod = newMethod.getMethod("createQuery",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
                                     short.class,
                                     (nvPairArrayClass != null) ? nvPairArrayClass : (nvPairArrayClass = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		// datastoreDef, datastoreName and datastoreType all take no parameters and are found on
		// dkRemoteDatastore.
		datastoreDefMethod = newMethod.getMethod("datastoreDef",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		datastoreNameMethod = newMethod.getMethod("datastoreName",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		datastoreTypeMethod = newMethod.getMethod("datastoreType",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		deleteObjectMethod = newMethod.getMethod("deleteObject",
                             new java.lang.Class[] {
                                     (dataObjectClass != null) ? dataObjectClass : (dataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		destroyMethod = newMethod.getMethod("destroy",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		disconnectMethod = newMethod.getMethod("disconnect",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		// The first of three single-argument evaluate overloads. Each is picked out by its one
		// parameter type: DKCQExpr here, then dkQuery, then dkSearchTemplate.
		evaluateCqMethod = newMethod.getMethod("evaluate",
                             new java.lang.Class[] {
                                     (cqExprClass != null) ? cqExprClass : (cqExprClass = classForName("com.ibm.mm.sdk.common.DKCQExpr"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		evaluateQueryMethod = newMethod.getMethod("evaluate",
                             new java.lang.Class[] {
                                     (queryClass != null) ? queryClass : (queryClass = classForName("com.ibm.mm.sdk.common.dkQuery"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		evaluateTemplateMethod = newMethod.getMethod("evaluate",
                             new java.lang.Class[] {
                                     (searchTemplateClass != null) ? searchTemplateClass : (searchTemplateClass = classForName("com.ibm.mm.sdk.common.dkSearchTemplate"))
                             }
                );

                // The string-command evaluate comes from dkRemoteQueryEvaluator, a fourth
                // interface.
                newMethod = (remoteQueryEvaluatorClass != null) ? remoteQueryEvaluatorClass : (remoteQueryEvaluatorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteQueryEvaluator"));
		evaluateStringMethod = newMethod.getMethod("evaluate",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
                                     short.class,
                                     (nvPairArrayClass != null) ? nvPairArrayClass : (nvPairArrayClass = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		// execute(DKCQExpr) and execute(DKCQExpr, int) are separate lookups; adding int.class is
		// the only difference between them.
		executeCqMethod = newMethod.getMethod("execute",
                             new java.lang.Class[] {
                                     (cqExprClass != null) ? cqExprClass : (cqExprClass = classForName("com.ibm.mm.sdk.common.DKCQExpr"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		executeCqCountMethod = newMethod.getMethod("execute",
                             new java.lang.Class[] {
                                     (cqExprClass != null) ? cqExprClass : (cqExprClass = classForName("com.ibm.mm.sdk.common.DKCQExpr")),
                                     int.class
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		executeQueryMethod = newMethod.getMethod("execute",
                             new java.lang.Class[] {
                                     (queryClass != null) ? queryClass : (queryClass = classForName("com.ibm.mm.sdk.common.dkQuery"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		executeQueryCountMethod = newMethod.getMethod("execute",
                             new java.lang.Class[] {
                                     (queryClass != null) ? queryClass : (queryClass = classForName("com.ibm.mm.sdk.common.dkQuery")),
                                     int.class
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		// The search-template execute is matched only with its trailing int parameter; this lookup
		// has no single-argument template form.
		executeTemplateCountMethod = newMethod.getMethod("execute",
                             new java.lang.Class[] {
                                     (searchTemplateClass != null) ? searchTemplateClass : (searchTemplateClass = classForName("com.ibm.mm.sdk.common.dkSearchTemplate")),
                                     int.class
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		executeStringMethod = newMethod.getMethod("execute",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
                                     short.class,
                                     (nvPairArrayClass != null) ? nvPairArrayClass : (nvPairArrayClass = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		// Four parameters with the int last, matching the order in which the stream path writes
		// them.
		executeStringCountMethod = newMethod.getMethod("execute",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
                                     short.class,
                                     (nvPairArrayClass != null) ? nvPairArrayClass : (nvPairArrayClass = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;")),
                                     int.class
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		// Every executeWithCallback lookup ends with the dkCallback class; callbackClass is
		// resolved on the first of these four and then reused.
		executeWithCallbackCqMethod = newMethod.getMethod("executeWithCallback",
                             new java.lang.Class[] {
                                     (cqExprClass != null) ? cqExprClass : (cqExprClass = classForName("com.ibm.mm.sdk.common.DKCQExpr")),
                                     (callbackClass != null) ? callbackClass : (callbackClass = classForName("com.ibm.mm.sdk.common.dkCallback"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		executeWithCallbackQueryMethod = newMethod.getMethod("executeWithCallback",
                             new java.lang.Class[] {
                                     (queryClass != null) ? queryClass : (queryClass = classForName("com.ibm.mm.sdk.common.dkQuery")),
                                     (callbackClass != null) ? callbackClass : (callbackClass = classForName("com.ibm.mm.sdk.common.dkCallback"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		executeWithCallbackTemplateMethod = newMethod.getMethod("executeWithCallback",
                             new java.lang.Class[] {
                                     (searchTemplateClass != null) ? searchTemplateClass : (searchTemplateClass = classForName("com.ibm.mm.sdk.common.dkSearchTemplate")),
                                     (callbackClass != null) ? callbackClass : (callbackClass = classForName("com.ibm.mm.sdk.common.dkCallback"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		executeWithCallbackStringMethod = newMethod.getMethod("executeWithCallback",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
                                     short.class,
                                     (nvPairArrayClass != null) ? nvPairArrayClass : (nvPairArrayClass = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;")),
                                     (callbackClass != null) ? callbackClass : (callbackClass = classForName("com.ibm.mm.sdk.common.dkCallback"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		getClientIdMethod = newMethod.getMethod("getClientId",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		getExtensionMethod = newMethod.getMethod("getExtension",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		getMappingMethod = newMethod.getMethod("getMapping",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		// getOption takes a primitive int, so its reflective call must box the option into an
		// Integer even though the Method declares int.
		getOptionMethod = newMethod.getMethod("getOption",
                             new java.lang.Class[] {
                                     int.class
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		handleMethod = newMethod.getMethod("handle",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))
                             }
                );

                newMethod = (remoteDatastoreDLClass != null) ? remoteDatastoreDLClass : (remoteDatastoreDLClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreDL"));
		// invokeSearchEngine is matched on dkRemoteDatastoreDL with two Strings.
		invokeSearchEngineMethod = newMethod.getMethod("invokeSearchEngine",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))
                             }
                );

                newMethod = (remoteDatastoreDLClass != null) ? remoteDatastoreDLClass : (remoteDatastoreDLClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreDL"));
		isCheckedOutMethod = newMethod.getMethod("isCheckedOut",
                             new java.lang.Class[] {
                                     (dataObjectClass != null) ? dataObjectClass : (dataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		isConnectedMethod = newMethod.getMethod("isConnected",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreDLClass != null) ? remoteDatastoreDLClass : (remoteDatastoreDLClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreDL"));
		// listAttrNames and listAttrs come from dkRemoteDatastoreDL, while the other list methods
		// are found on dkRemoteDatastore.
		listAttrNamesMethod = newMethod.getMethod("listAttrNames",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreDLClass != null) ? remoteDatastoreDLClass : (remoteDatastoreDLClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreDL"));
		listAttrsMethod = newMethod.getMethod("listAttrs",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		listDataSourceNamesMethod = newMethod.getMethod("listDataSourceNames",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		listDataSourcesMethod = newMethod.getMethod("listDataSources",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		listEntitiesMethod = newMethod.getMethod("listEntities",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		listEntityAttrNamesMethod = newMethod.getMethod("listEntityAttrNames",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		listEntityAttrsMethod = newMethod.getMethod("listEntityAttrs",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		listEntityNamesMethod = newMethod.getMethod("listEntityNames",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		listExtensionNamesMethod = newMethod.getMethod("listExtensionNames",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		listMappingNamesMethod = newMethod.getMethod("listMappingNames",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreDLClass != null) ? remoteDatastoreDLClass : (remoteDatastoreDLClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreDL"));
		listRefFoldersMethod = newMethod.getMethod("listRefFolders",
                             new java.lang.Class[] {
                                     (dataObjectClass != null) ? dataObjectClass : (dataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		listSchemaMethod = newMethod.getMethod("listSchema",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		listSchemaAttributesMethod = newMethod.getMethod("listSchemaAttributes",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		listSearchableEntitiesMethod = newMethod.getMethod("listSearchableEntities",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		listSearchableEntityNamesMethod = newMethod.getMethod("listSearchableEntityNames",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		listServersMethod = newMethod.getMethod("listServers",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreDLClass != null) ? remoteDatastoreDLClass : (remoteDatastoreDLClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreDL"));
		// moveObject is matched on (dkDataObject, String) in dkRemoteDatastoreDL.
		moveObjectMethod = newMethod.getMethod("moveObject",
                             new java.lang.Class[] {
                                     (dataObjectClass != null) ? dataObjectClass : (dataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject")),
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		// registerMapping takes a single DKNVPair, not an array, so it uses nvPairClass rather
		// than nvPairArrayClass.
		registerMappingMethod = newMethod.getMethod("registerMapping",
                             new java.lang.Class[] {
                                     (nvPairClass != null) ? nvPairClass : (nvPairClass = classForName("com.ibm.mm.sdk.common.DKNVPair"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		removeExtensionMethod = newMethod.getMethod("removeExtension",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))
                             }
                );

                newMethod = (remoteDatastoreDLClass != null) ? remoteDatastoreDLClass : (remoteDatastoreDLClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreDL"));
		removeFolderItemMethod = newMethod.getMethod("removeFolderItem",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")),
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))
                             }
                );

                newMethod = (remoteDatastoreDLClass != null) ? remoteDatastoreDLClass : (remoteDatastoreDLClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreDL"));
		retrieveFormOverlayMethod = newMethod.getMethod("retrieveFormOverlay",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		retrieveObjectMethod = newMethod.getMethod("retrieveObject",
                             new java.lang.Class[] {
                                     (dataObjectClass != null) ? dataObjectClass : (dataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		rollbackMethod = newMethod.getMethod("rollback",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		// setOption pairs a primitive int with java.lang.Object; the Object slot matches only a
		// parameter declared as Object, not narrower types.
		setOptionMethod = newMethod.getMethod("setOption",
                             new java.lang.Class[] {
                                     int.class,
                                     (objectClass != null) ? objectClass : (objectClass = classForName("java.lang.Object"))
                             }
                );

                newMethod = (remoteDatastoreDLClass != null) ? remoteDatastoreDLClass : (remoteDatastoreDLClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreDL"));
		// startTransaction and transactionConnection are found on dkRemoteDatastoreDL, while
		// commit and rollback come from dkRemoteDatastore.
		startTransactionMethod = newMethod.getMethod("startTransaction",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreDLClass != null) ? remoteDatastoreDLClass : (remoteDatastoreDLClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreDL"));
		transactionConnectionMethod = newMethod.getMethod("transactionConnection",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		unRegisterMappingMethod = newMethod.getMethod("unRegisterMapping",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))
                             }
                );

                newMethod = (remoteDatastoreDLClass != null) ? remoteDatastoreDLClass : (remoteDatastoreDLClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreDL"));
		unlockCheckedOutMethod = newMethod.getMethod("unlockCheckedOut",
                             new java.lang.Class[] {
                                     (dataObjectClass != null) ? dataObjectClass : (dataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		updateObjectMethod = newMethod.getMethod("updateObject",
                             new java.lang.Class[] {
                                     (dataObjectClass != null) ? dataObjectClass : (dataObjectClass = classForName("com.ibm.mm.sdk.common.dkDataObject"))
                             }
                );

                newMethod = (remoteDatastoreClass != null) ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"));
		userNameMethod = newMethod.getMethod("userName",
                             new java.lang.Class[] {
                             }
                );

                newMethod = (remoteDatastoreDLClass != null) ? remoteDatastoreDLClass : (remoteDatastoreDLClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastoreDL"));
		// This is the last lookup. If control gets past it, all 75 Method fields are set and
		// useNewInvoke stays true.
		wakeUpServiceMethod = newMethod.getMethod("wakeUpService",
                             new java.lang.Class[] {
                                     (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"))
                             }
                );
	    }
	} catch (java.lang.NoSuchMethodException e) {
	    // Reached when the probe or any lookup fails, and it keeps every method on the newCall
	    // path. NoClassDefFoundError from classForName is not caught here.
	    useNewInvoke = false;
	}
    }

    /**
     * commit
     * commit a transaction, wraps to lowest level
     *
     * @exception  DKException
     * @exception  RemoteException
     * @exception  java.lang.Exception
     *
     * @return void
     */
    public void commit()
	throws DKException, RemoteException, java.lang.Exception {
	// No arguments: the reflective path passes null instead of an empty array. The stream path
	// skips getOutputStream and goes straight from newCall to invoke.
	if (useNewInvoke) {
	    ref.invoke(this, commitMethod, null, 8461082169793485964L);
	} else {
	    // Operation 7.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * connect
     * connects to a database, wraps to lowest level
     *
     * @param db
     * @param user
     * @param pass
     * @param type
     *
     * @exception  DKException
     * @exception  RemoteException
     * @exception  java.lang.Exception
     *
     * @return void
     */
    public void connect(java.lang.String db, java.lang.String user, java.lang.String pass, java.lang.String type)
	throws DKException, RemoteException, java.lang.Exception {
	// Sends db, user, pass and type in that order, all Strings. The password travels as an
	// ordinary serialised String inside the call.
	if (useNewInvoke) {
	    ref.invoke(this, connectMethod, new java.lang.Object[] {db, user, pass, type}, -3884117110797671062L);
	} else {
	    // Operation 8; the four writes below follow the parameter order exactly.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(db);
		out.writeObject(user);
		out.writeObject(pass);
		out.writeObject(type);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * connectWithCredential
     * connects with credentials, wraps to lowest level
     * @param datastoreName
     * @param authData
     * @param connectString
     * @exception com.ibm.mm.sdk.common.DKLogonFailure
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public void connectWithCredential(java.lang.String datastoreName, com.ibm.mm.sdk.common.DKAuthenticationData authData, java.lang.String connectString)
	throws com.ibm.mm.sdk.common.DKLogonFailure, com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// The three-argument overload sends datastoreName, authData and connectString. It uses
	// connectWithCredentialMethod and operation 9, not the five-argument form's handle and index;
	// the receiver reads as many values as the operation it was given declares.
	if (useNewInvoke) {
	    ref.invoke(this, connectWithCredentialMethod, new java.lang.Object[] {datastoreName, authData, connectString}, -7576016364425271154L);
	} else {
	    // Operation 9, the first of the two connectWithCredential entries in operations.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(datastoreName);
		// authData has to be serialisable for writeObject to succeed; otherwise the IOException
		// turns into the MarshalException below.
		out.writeObject(authData);
		out.writeObject(connectString);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * connectWithCredential
     * connects with credentials, wraps to lowest level
     * @param datastoreName
     * @param authData
     * @param schemaName
     * @param configString
     * @param connectString
     * @exception com.ibm.mm.sdk.common.DKLogonFailure
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public void connectWithCredential(java.lang.String datastoreName, com.ibm.mm.sdk.common.DKAuthenticationData authData, java.lang.String schemaName, java.lang.String configString, java.lang.String connectString)
	throws com.ibm.mm.sdk.common.DKLogonFailure, com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// The five-argument overload, operation 10. schemaName and configString go between authData
	// and connectString, matching the declared parameter order.
	if (useNewInvoke) {
	    ref.invoke(this, connectWithCredentialOptionsMethod, new java.lang.Object[] {datastoreName, authData, schemaName, configString, connectString}, -2368753447868518916L);
	} else {
	    // Operation 10; five writes follow, one for each parameter.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(datastoreName);
		out.writeObject(authData);
		out.writeObject(schemaName);
		out.writeObject(configString);
		out.writeObject(connectString);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * connection
     * wraps to lowest level
     * @return DKHandle
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public com.ibm.mm.sdk.common.DKHandle connection()
	throws RemoteException, java.lang.Exception {
	// No arguments; returns the DKHandle from the reply, cast on both paths. The stub caches
	// nothing, so every call is a separate round trip to the server.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, connectionMethod, null, 7654325122654606254L);
	    return ((com.ibm.mm.sdk.common.DKHandle) $result);
	} else {
	    // Operation 11. With no arguments there is nothing to write, so invoke follows newCall
	    // directly.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((com.ibm.mm.sdk.common.DKHandle) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * createDDO
     * wraps to lowest level
     * @param objectType
     * @param flags
     * @return DKDDO
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String objectType, int flags)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// The int flags is boxed into an Integer for the reflective path, which needs an Object array,
	// and written with writeInt on the stream path. With flags = 3, the first path sends Integer 3
	// as the array's second element; the second path writes the four bytes of the int 3 after the
	// serialised objectType.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, createDDOMethod, new java.lang.Object[] {objectType, new java.lang.Integer(flags)}, -4443337233316546506L);
	    return ((com.ibm.mm.sdk.common.DKDDO) $result);
	} else {
	    // Operation 12.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(objectType);
		// This has to stay writeInt rather than writeObject, because the receiver reads a
		// primitive int in this position.
		out.writeInt(flags);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		// Returns the DKDDO built on the server; a reply of another dkDataObject type would fail
		// this cast.
		return ((com.ibm.mm.sdk.common.DKDDO) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * createQuery
     * wraps to lowest level
     * @param expr
     * @return dkQuery
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public com.ibm.mm.sdk.common.dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr expr)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// The DKCQExpr overload, operation 13; returns the dkQuery the server builds from the
	// expression.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, createQueryCqMethod, new java.lang.Object[] {expr}, -7668177686710226311L);
	    return ((com.ibm.mm.sdk.common.dkQuery) $result);
	} else {
	    // Operation 13, listed before the string overload because its signature sorts first.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(expr);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((com.ibm.mm.sdk.common.dkQuery) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * createQuery
     * wraps to lowest level
     * @param command
     * @param queryType
     * @param params
     * @return dkQuery
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public com.ibm.mm.sdk.common.dkQuery createQuery(java.lang.String command, short queryType, com.ibm.mm.sdk.common.DKNVPair[] params)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// The short queryType is boxed as a Short on the reflective path and written with writeShort
	// on the stream path. params is an array and goes through writeObject as a whole, null
	// included. This overload's Method was looked up on dkRemoteQueryManager.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, createQueryStringMethod, new java.lang.Object[] {command, new java.lang.Short(queryType), params}, -3226812685792682254L);
	    return ((com.ibm.mm.sdk.common.dkQuery) $result);
	} else {
	    // Operation 14, the string-command overload of createQuery.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(command);
		// command, queryType and params are written in that order, so the receiver has to read a
		// two-byte short between two objects.
		out.writeShort(queryType);
		out.writeObject(params);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((com.ibm.mm.sdk.common.dkQuery) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * datastoreDef
     * wraps to lowest level
     * @return dkDatastoreDef
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// No arguments, operation 15; the reply is cast to dkDatastoreDef.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, datastoreDefMethod, null, -6809741981394435736L);
	    return ((com.ibm.mm.sdk.common.dkDatastoreDef) $result);
	} else {
	    // Operation 15.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((com.ibm.mm.sdk.common.dkDatastoreDef) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * datastoreName
     * wraps to lowest level
     * @return String
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public java.lang.String datastoreName()
	throws RemoteException, java.lang.Exception {
	// Asks the server on every call; the stub keeps no copy of the name. The reply is cast to
	// String.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, datastoreNameMethod, null, 6580713408917705078L);
	    return ((java.lang.String) $result);
	} else {
	    // Operation 16.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((java.lang.String) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * datastoreType
     * wraps to lowest level
     * @return String
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public java.lang.String datastoreType()
	throws RemoteException, java.lang.Exception {
	// Like datastoreName but with its own hash and operation 17; the two are identical in shape,
	// so only those values tell them apart.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, datastoreTypeMethod, null, -432215258384019030L);
	    return ((java.lang.String) $result);
	} else {
	    // Operation 17.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((java.lang.String) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * deleteObject
     * wraps to lowest level
     * @param object
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public void deleteObject(com.ibm.mm.sdk.common.dkDataObject object)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// Sends one dkDataObject and expects no result; a normal return means the server finished
	// without raising an exception.
	if (useNewInvoke) {
	    ref.invoke(this, deleteObjectMethod, new java.lang.Object[] {object}, -4897349919443472508L);
	} else {
	    // Operation 18.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * destroy
     * wraps to lowest level
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public void destroy()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// No arguments and no result; operation 19 on the stream path.
	if (useNewInvoke) {
	    ref.invoke(this, destroyMethod, null, 6818594404755407126L);
	} else {
	    // Operation 19.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * disconnect
     * disconnect from a database, wraps to lowest level
     *
     *
     * @exception  DKException
     * @exception  RemoteException
     * @exception  java.lang.Exception
     *
     * @return void
     */
    public void disconnect()
	throws DKException, RemoteException, java.lang.Exception {
	// No arguments; the reflective path passes null as the argument array. Operation 20 on the
	// stream path.
	if (useNewInvoke) {
	    ref.invoke(this, disconnectMethod, null, 306233591116227310L);
	} else {
	    // Operation 20.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * evaluate
     * executes a query, wraps to lowest level
     *
     * @param expr
     *
     * @return Object
     *
     * @exception  DKException
     * @exception  RemoteException
     * @exception  java.lang.Exception
     *
     */
    public java.lang.Object evaluate(com.ibm.mm.sdk.common.DKCQExpr expr)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// The DKCQExpr overload, operation 21. The result is typed Object, so the cast adds no check
	// and the caller has to inspect what comes back.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, evaluateCqMethod, new java.lang.Object[] {expr}, -4901538783593599555L);
	    return ((java.lang.Object) $result);
	} else {
	    // Operation 21, the first of the four evaluate entries.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(expr);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((java.lang.Object) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * evaluate
     * executes a query, wraps to lowest level
     *
     * @param query
     *
     * @return Object
     *
     * @exception  DKException
     * @exception  RemoteException
     * @exception  java.lang.Exception
     *
     */
    public java.lang.Object evaluate(com.ibm.mm.sdk.common.dkQuery query)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// The dkQuery overload, operation 22; the query object is serialised in full, and the server
	// works on that copy.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, evaluateQueryMethod, new java.lang.Object[] {query}, 3192171081531551237L);
	    return ((java.lang.Object) $result);
	} else {
	    // Operation 22.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(query);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((java.lang.Object) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * evaluate
     * executes a search template query, wraps to lowest level
     *
     * @param template
     *
     * @return Object
     *
     * @exception  DKException
     * @exception  RemoteException
     * @exception  java.lang.Exception
     *
     */
    public java.lang.Object evaluate(com.ibm.mm.sdk.common.dkSearchTemplate template)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// The dkSearchTemplate overload, operation 23; its result is likewise untyped Object.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, evaluateTemplateMethod, new java.lang.Object[] {template}, -5034074103371764952L);
	    return ((java.lang.Object) $result);
	} else {
	    // Operation 23.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(template);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((java.lang.Object) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * evaluate
     * executes a query string, wraps to lowest level
     *
     * @param command
     * @param queryType
     * @param params
     *
     * @return Object
     *
     * @exception  DKException
     * @exception  RemoteException
     * @exception  java.lang.Exception
     *
     */
    public java.lang.Object evaluate(java.lang.String command, short queryType, com.ibm.mm.sdk.common.DKNVPair[] params)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// The string-command overload, operation 24, whose Method comes from dkRemoteQueryEvaluator.
	// queryType is boxed as Short on one path and written with writeShort on the other; for
	// example, 1 becomes Short 1 or the two bytes of 1.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, evaluateStringMethod, new java.lang.Object[] {command, new java.lang.Short(queryType), params}, -6986839210583505971L);
	    return ((java.lang.Object) $result);
	} else {
	    // Operation 24.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(command);
		// The receiver reads a short here, between the command and the params array.
		out.writeShort(queryType);
		out.writeObject(params);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((java.lang.Object) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * execute
     * executes a query, wraps to lowest level
     *
     * @param expr
     *
     * @return dkRemoteResultSetCursor
     *
     * @exception  DKException
     * @exception  RemoteException
     * @exception  java.lang.Exception
     *
     */
    public com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.DKCQExpr expr)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// DKCQExpr overload without a count, operation 25; the reply is cast to
	// dkRemoteResultSetCursor.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, executeCqMethod, new java.lang.Object[] {expr}, 5863679754955943341L);
	    return ((com.ibm.mm.sdk.remote.dkRemoteResultSetCursor) $result);
	} else {
	    // Operation 25.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(expr);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((com.ibm.mm.sdk.remote.dkRemoteResultSetCursor) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * execute
     * executes a query, wraps to lowest level
     *
     * @param expr
     * @param count
     *
     * @return dkRemoteRSCursor
     *
     * @exception  DKException
     * @exception  RemoteException
     * @exception  java.lang.Exception
     *
     */
    public com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.DKCQExpr expr, int count)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// DKCQExpr with an int count, operation 26. This overload's reply is cast to dkRemoteRSCursor
	// rather than dkRemoteResultSetCursor. With count = 10, the reflective path boxes it as
	// Integer 10 and the stream path writes the int after expr.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, executeCqCountMethod, new java.lang.Object[] {expr, new java.lang.Integer(count)}, -6305371228731611792L);
	    return ((com.ibm.mm.sdk.remote.dkRemoteRSCursor) $result);
	} else {
	    // Operation 26.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(expr);
		// count is written as a primitive after the expression object, in the order the receiver
		// reads them.
		out.writeInt(count);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((com.ibm.mm.sdk.remote.dkRemoteRSCursor) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * execute
     * executes a query, wraps to lowest level
     *
     * @param query
     *
     * @return dkRemoteResultSetCursor
     *
     * @exception  DKException
     * @exception  RemoteException
     * @exception  java.lang.Exception
     *
     */
    public com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.dkQuery query)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// dkQuery overload without a count, operation 27; it returns a dkRemoteResultSetCursor.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, executeQueryMethod, new java.lang.Object[] {query}, 1775306064858119762L);
	    return ((com.ibm.mm.sdk.remote.dkRemoteResultSetCursor) $result);
	} else {
	    // Operation 27.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(query);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((com.ibm.mm.sdk.remote.dkRemoteResultSetCursor) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * execute
     * executes a query, wraps to lowest level
     *
     * @param query
     * @param count
     *
     * @return dkRemoteRSCursor
     *
     * @exception  DKException
     * @exception  RemoteException
     * @exception  java.lang.Exception
     *
     */
    public com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkQuery query, int count)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// dkQuery with an int count, operation 28, returning a dkRemoteRSCursor. Only the hash and
	// index separate it from the DKCQExpr form with a count.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, executeQueryCountMethod, new java.lang.Object[] {query, new java.lang.Integer(count)}, 1745938496414088308L);
	    return ((com.ibm.mm.sdk.remote.dkRemoteRSCursor) $result);
	} else {
	    // Operation 28.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(query);
		out.writeInt(count);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((com.ibm.mm.sdk.remote.dkRemoteRSCursor) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * execute
     * executes a search template query, wraps to lowest level
     *
     * @param template
     * @param count
     *
     * @return dkRemoteRSCursor
     *
     * @exception  DKException
     * @exception  RemoteException
     * @exception  java.lang.Exception
     *
     */
    public com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkSearchTemplate template, int count)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// The dkSearchTemplate form, operation 29. It exists only with a count and returns a
	// dkRemoteRSCursor.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, executeTemplateCountMethod, new java.lang.Object[] {template, new java.lang.Integer(count)}, -160737874052562587L);
	    return ((com.ibm.mm.sdk.remote.dkRemoteRSCursor) $result);
	} else {
	    // Operation 29.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(template);
		out.writeInt(count);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((com.ibm.mm.sdk.remote.dkRemoteRSCursor) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * execute
     * executes a query string, wraps to lowest level
     *
     * @param command
     * @param queryType
     * @param params
     *
     * @return dkRemoteResultSetCursor
     *
     * @exception  DKException
     * @exception  RemoteException
     * @exception  java.lang.Exception
     *
     */
    public com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(java.lang.String command, short queryType, com.ibm.mm.sdk.common.DKNVPair[] params)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// String-command overload without a count, operation 30. queryType is boxed as Short or
	// written with writeShort, and the reply is cast to dkRemoteResultSetCursor.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, executeStringMethod, new java.lang.Object[] {command, new java.lang.Short(queryType), params}, 6500746228662190406L);
	    return ((com.ibm.mm.sdk.remote.dkRemoteResultSetCursor) $result);
	} else {
	    // Operation 30.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 30, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(command);
		out.writeShort(queryType);
		out.writeObject(params);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((com.ibm.mm.sdk.remote.dkRemoteResultSetCursor) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * execute
     * executes a query string, wraps to lowest level
     *
     * @param command
     * @param queryType
     * @param params
     * @param count
     *
     * @return dkRemoteRSCursor
     *
     * @exception  DKException
     * @exception  RemoteException
     * @exception  java.lang.Exception
     *
     */
    public com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(java.lang.String command, short queryType, com.ibm.mm.sdk.common.DKNVPair[] params, int count)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// String-command overload with a count, operation 31. On the reflective path both primitives
	// are boxed: the array holds command, a Short, params and an Integer.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, executeStringCountMethod, new java.lang.Object[] {command, new java.lang.Short(queryType), params, new java.lang.Integer(count)}, -4078169147429399314L);
	    return ((com.ibm.mm.sdk.remote.dkRemoteRSCursor) $result);
	} else {
	    // Operation 31, the last execute entry.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 31, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(command);
		out.writeShort(queryType);
		out.writeObject(params);
		// count comes last, after params, so the receiver reads object, short, object, int in that
		// sequence.
		out.writeInt(count);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((com.ibm.mm.sdk.remote.dkRemoteRSCursor) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * executeWithCallback
     * executes a query, wraps to lowest level
     *
     * @param expr
     * @param callback
     *
     * @return void
     *
     * @exception  DKException
     * @exception  RemoteException
     * @exception  java.lang.Exception
     *
     */
    public void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr expr, com.ibm.mm.sdk.common.dkCallback callback)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// Sends a DKCQExpr and a dkCallback, and returns nothing. The callback is marshalled like any
	// other argument, so the way it reaches the server depends on its own class.
	if (useNewInvoke) {
	    ref.invoke(this, executeWithCallbackCqMethod, new java.lang.Object[] {expr, callback}, 7547717533975100110L);
	} else {
	    // Operation 32.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 32, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(expr);
		out.writeObject(callback);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * executeWithCallback
     * executes a query, wraps to lowest level
     *
     * @param query
     * @param callback
     *
     * @return void
     *
     * @exception  DKException
     * @exception  RemoteException
     * @exception  java.lang.Exception
     *
     */
    public void executeWithCallback(com.ibm.mm.sdk.common.dkQuery query, com.ibm.mm.sdk.common.dkCallback callback)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// dkQuery with a callback, operation 33; the argument order is query first, callback second.
	if (useNewInvoke) {
	    ref.invoke(this, executeWithCallbackQueryMethod, new java.lang.Object[] {query, callback}, -6133320382099828962L);
	} else {
	    // Operation 33.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 33, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(query);
		out.writeObject(callback);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * executeWithCallback
     * executes a search template query, wraps to lowest level
     *
     * @param template
     * @param callback
     *
     * @return void
     *
     * @exception  DKException
     * @exception  RemoteException
     * @exception  java.lang.Exception
     *
     */
    public void executeWithCallback(com.ibm.mm.sdk.common.dkSearchTemplate template, com.ibm.mm.sdk.common.dkCallback callback)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// dkSearchTemplate with a callback, operation 34.
	if (useNewInvoke) {
	    ref.invoke(this, executeWithCallbackTemplateMethod, new java.lang.Object[] {template, callback}, 7816368286532135724L);
	} else {
	    // Operation 34.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 34, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(template);
		out.writeObject(callback);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * executeWithCallback
     * executes a query string, wraps to lowest level
     *
     * @param command
     * @param queryType
     * @param params
     * @param callback
     *
     * @return void
     *
     * @exception  DKException
     * @exception  RemoteException
     * @exception  java.lang.Exception
     *
     */
    public void executeWithCallback(java.lang.String command, short queryType, com.ibm.mm.sdk.common.DKNVPair[] params, com.ibm.mm.sdk.common.dkCallback callback)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// String command with a callback, operation 35. On the reflective path queryType is boxed as
	// Short and the array holds four elements in parameter order.
	if (useNewInvoke) {
	    ref.invoke(this, executeWithCallbackStringMethod, new java.lang.Object[] {command, new java.lang.Short(queryType), params, callback}, 7671138173994978221L);
	} else {
	    // Operation 35.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 35, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(command);
		out.writeShort(queryType);
		// params and then callback follow the short, both as objects.
		out.writeObject(params);
		out.writeObject(callback);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * getClientId
     * wraps to lowest level
     * @return int
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public int getClientId()
	throws RemoteException, java.lang.Exception {
	// The result is a primitive int. The reflective path gets it boxed as an Integer and unboxes
	// it with intValue; the stream path reads a raw int with readInt.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, getClientIdMethod, null, -4039637491932189335L);
	    return ((java.lang.Integer) $result).intValue();
	} else {
	    // Operation 36; no arguments, so nothing is written.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 36, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		int $result = in.readInt();
		return $result;
	    } catch (java.io.IOException e) {
		// There is no ClassNotFoundException branch here, because readInt loads no class; only
		// stream failures are possible.
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * getExtension
     * wraps to lowest level
     * @param extensionName
     * @return dkExtension
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String extensionName)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// Sends the extension name and returns the dkExtension from the reply, which is cast on both
	// paths.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, getExtensionMethod, new java.lang.Object[] {extensionName}, -1202369462260886465L);
	    return ((com.ibm.mm.sdk.common.dkExtension) $result);
	} else {
	    // Operation 37.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 37, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(extensionName);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((com.ibm.mm.sdk.common.dkExtension) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * getMapping
     * wraps to lowest level
     * @param mappingName
     * @return dkSchemaMapping
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String mappingName)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// Sends the mapping name and returns a dkSchemaMapping.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, getMappingMethod, new java.lang.Object[] {mappingName}, -493920700691296658L);
	    return ((com.ibm.mm.sdk.common.dkSchemaMapping) $result);
	} else {
	    // Operation 38.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 38, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(mappingName);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((com.ibm.mm.sdk.common.dkSchemaMapping) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * getOption
     * wraps to lowest level
     * @param option
     * @return Object
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public java.lang.Object getOption(int option)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// The int option is boxed as an Integer on the reflective path and written with writeInt on
	// the stream path; for option = 7, these give Integer 7 or the int 7. The result is an untyped
	// Object.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, getOptionMethod, new java.lang.Object[] {new java.lang.Integer(option)}, 7518448976781376532L);
	    return ((java.lang.Object) $result);
	} else {
	    // Operation 39.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 39, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		// The only argument is a primitive, so it is written with writeInt and no writeObject call
		// is made.
		out.writeInt(option);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((java.lang.Object) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * handle
     * wraps to lowest level
     * @param type
     * @return DKHandle
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public com.ibm.mm.sdk.common.DKHandle handle(java.lang.String type)
	throws RemoteException, java.lang.Exception {
	// Sends the type String and returns the DKHandle from the reply.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, handleMethod, new java.lang.Object[] {type}, -340116417601111574L);
	    return ((com.ibm.mm.sdk.common.DKHandle) $result);
	} else {
	    // Operation 40.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 40, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(type);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((com.ibm.mm.sdk.common.DKHandle) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * invokeSearchEngine
     * invoke the search engine, wraps to lowest level
     *
     * @param folder
     * @param engine
     *
     * @exception  DKException
     * @exception  java.lang.Exception
     * @exception  RemoteException
     *
     * @return void
     */
    public void invokeSearchEngine(java.lang.String folder, java.lang.String engine)
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException {
	// Sends folder and engine, both Strings, to the method found on dkRemoteDatastoreDL; there is
	// no result.
	if (useNewInvoke) {
	    ref.invoke(this, invokeSearchEngineMethod, new java.lang.Object[] {folder, engine}, 6266640770088283273L);
	} else {
	    // Operation 41.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 41, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(folder);
		out.writeObject(engine);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * isCheckedOut
     * is object checked out, wraps to lowest level
     *
     * @param object
     *
     * @exception  DKDatastoreAccessError
     * @exception  DKUsageError
     * @exception  java.lang.Exception
     * @exception  RemoteException
     *
     * @return boolean
     */
    public boolean isCheckedOut(com.ibm.mm.sdk.common.dkDataObject object)
	throws com.ibm.mm.sdk.common.DKDatastoreAccessError, com.ibm.mm.sdk.common.DKUsageError, java.lang.Exception, RemoteException {
	// Boolean result: the reflective path unboxes a Boolean, and the stream path reads a raw
	// boolean with readBoolean, so the stream path needs no ClassNotFoundException branch.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, isCheckedOutMethod, new java.lang.Object[] {object}, 350697529171383530L);
	    return ((java.lang.Boolean) $result).booleanValue();
	} else {
	    // Operation 42.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 42, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		boolean $result = in.readBoolean();
		return $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * isConnected
     * wraps to lowest level
     * @return boolean
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public boolean isConnected()
	throws RemoteException, java.lang.Exception {
	// No arguments and a boolean result, handled as in isCheckedOut; each call asks the server
	// again.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, isConnectedMethod, null, -6715212809260116089L);
	    return ((java.lang.Boolean) $result).booleanValue();
	} else {
	    // Operation 43.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 43, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		boolean $result = in.readBoolean();
		return $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * listAttrNames
     * wraps to lowest level
     * @return String[]
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public java.lang.String[] listAttrNames()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// Returns the String array from the reply, found on dkRemoteDatastoreDL. The array arrives as
	// a deserialised object and is cast to String[].
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, listAttrNamesMethod, null, -5565412980873613770L);
	    return ((java.lang.String[]) $result);
	} else {
	    // Operation 44.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 44, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((java.lang.String[]) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * listAttrs
     * wraps to lowest level
     * @return dkCollection
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public com.ibm.mm.sdk.common.dkCollection listAttrs()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// Returns a dkCollection; the Method comes from dkRemoteDatastoreDL.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, listAttrsMethod, null, -4804825734869537153L);
	    return ((com.ibm.mm.sdk.common.dkCollection) $result);
	} else {
	    // Operation 45.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 45, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((com.ibm.mm.sdk.common.dkCollection) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * listDataSourceNames
     * wraps to lowest level
     * @return String[]
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public java.lang.String[] listDataSourceNames()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// No arguments; returns a String array cast from the reply.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, listDataSourceNamesMethod, null, -1884200969057569290L);
	    return ((java.lang.String[]) $result);
	} else {
	    // Operation 46.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 46, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((java.lang.String[]) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * listDataSources
     * wraps to lowest level
     * @return dkCollection
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public com.ibm.mm.sdk.common.dkCollection listDataSources()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// No arguments; returns a dkCollection.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, listDataSourcesMethod, null, 214140621412041776L);
	    return ((com.ibm.mm.sdk.common.dkCollection) $result);
	} else {
	    // Operation 47.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 47, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((com.ibm.mm.sdk.common.dkCollection) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * listEntities
     * wraps to lowest level
     * @return dkCollection
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public com.ibm.mm.sdk.common.dkCollection listEntities()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// No arguments; returns a dkCollection.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, listEntitiesMethod, null, 2204266883336753659L);
	    return ((com.ibm.mm.sdk.common.dkCollection) $result);
	} else {
	    // Operation 48.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 48, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((com.ibm.mm.sdk.common.dkCollection) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * listEntityAttrNames
     * wraps to lowest level
     * @param entityName
     * @return String[]
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public java.lang.String[] listEntityAttrNames(java.lang.String entityName)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// Sends entityName and returns a String array.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, listEntityAttrNamesMethod, new java.lang.Object[] {entityName}, -5885240798136887466L);
	    return ((java.lang.String[]) $result);
	} else {
	    // Operation 49.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 49, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(entityName);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((java.lang.String[]) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * listEntityAttrs
     * wraps to lowest level
     * @param entityName
     * @return dkCollection
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String entityName)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// Sends entityName and returns a dkCollection; its signature differs from listEntityAttrNames
	// only in return type, so the two use separate hashes and indices.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, listEntityAttrsMethod, new java.lang.Object[] {entityName}, -5748299266843041163L);
	    return ((com.ibm.mm.sdk.common.dkCollection) $result);
	} else {
	    // Operation 50.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 50, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(entityName);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((com.ibm.mm.sdk.common.dkCollection) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * listEntityNames
     * wraps to lowest level
     * @return String[]
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public java.lang.String[] listEntityNames()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// No arguments; returns a String array.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, listEntityNamesMethod, null, -4808309470302790461L);
	    return ((java.lang.String[]) $result);
	} else {
	    // Operation 51.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 51, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((java.lang.String[]) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * listExtensionNames
     * wraps to lowest level
     * @return String[]
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public java.lang.String[] listExtensionNames()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// No arguments; returns a String array.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, listExtensionNamesMethod, null, -1687122459112218537L);
	    return ((java.lang.String[]) $result);
	} else {
	    // Operation 52.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 52, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((java.lang.String[]) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * listMappingNames
     * wraps to lowest level
     * @return String[]
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public java.lang.String[] listMappingNames()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// No arguments; returns a String array.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, listMappingNamesMethod, null, -5978640827947243438L);
	    return ((java.lang.String[]) $result);
	} else {
	    // Operation 53.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 53, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((java.lang.String[]) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * listRefFolders
     *
     * @param object
     *
     * @return string array
     *
     * @exception  DKException
     * @exception  java.lang.Exception
     * @exception  RemoteException
     */
    public java.lang.String[] listRefFolders(com.ibm.mm.sdk.common.dkDataObject object)
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException {
	// Sends a dkDataObject and returns a String array; the Method comes from dkRemoteDatastoreDL.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, listRefFoldersMethod, new java.lang.Object[] {object}, 1612954194296473327L);
	    return ((java.lang.String[]) $result);
	} else {
	    // Operation 54.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 54, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((java.lang.String[]) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * listSchema
     * wraps to lowest level
     * @return Object
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public java.lang.Object listSchema()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// No arguments; the result is an untyped Object, so the cast is a no-op.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, listSchemaMethod, null, -3101341464165937253L);
	    return ((java.lang.Object) $result);
	} else {
	    // Operation 55.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 55, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((java.lang.Object) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * listSchemaAttributes
     * wraps to lowest level
     * @param schemaEntry
     * @return Object
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public java.lang.Object listSchemaAttributes(java.lang.String schemaEntry)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// Sends schemaEntry and returns an untyped Object.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, listSchemaAttributesMethod, new java.lang.Object[] {schemaEntry}, -4736182412896458274L);
	    return ((java.lang.Object) $result);
	} else {
	    // Operation 56.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 56, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(schemaEntry);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((java.lang.Object) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * listSearchableEntities
     * wraps to lowest level
     * @return dkCollection
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public com.ibm.mm.sdk.common.dkCollection listSearchableEntities()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// No arguments; returns a dkCollection.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, listSearchableEntitiesMethod, null, -5672096548828673490L);
	    return ((com.ibm.mm.sdk.common.dkCollection) $result);
	} else {
	    // Operation 57.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 57, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((com.ibm.mm.sdk.common.dkCollection) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * listSearchableEntityNames
     * wraps to lowest level
     * @return String[]
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public java.lang.String[] listSearchableEntityNames()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// No arguments; returns a String array.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, listSearchableEntityNamesMethod, null, -35418676746941602L);
	    return ((java.lang.String[]) $result);
	} else {
	    // Operation 58.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 58, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((java.lang.String[]) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * listServers
     * wraps to lowest level
     * @return Object
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public java.lang.Object listServers()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// No arguments; returns an untyped Object.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, listServersMethod, null, -7203008526544544644L);
	    return ((java.lang.Object) $result);
	} else {
	    // Operation 59.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 59, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((java.lang.Object) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * moveObject
     * wraps to lowest level
     * @param object
     * @param entityName
     * @return dkDataObject
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     * @exception RemoteException
     */
    public com.ibm.mm.sdk.common.dkDataObject moveObject(com.ibm.mm.sdk.common.dkDataObject object, java.lang.String entityName)
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException {
	// Sends the object and then entityName, to the Method found on dkRemoteDatastoreDL, and
	// returns the dkDataObject the server replies with.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, moveObjectMethod, new java.lang.Object[] {object, entityName}, 1283301656844205812L);
	    return ((com.ibm.mm.sdk.common.dkDataObject) $result);
	} else {
	    // Operation 60.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 60, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
		out.writeObject(entityName);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((com.ibm.mm.sdk.common.dkDataObject) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * registerMapping
     * wraps to lowest level
     * @param mapping
     * @return String
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair mapping)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// Sends one DKNVPair and returns the String from the reply.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, registerMappingMethod, new java.lang.Object[] {mapping}, 5128619204957764184L);
	    return ((java.lang.String) $result);
	} else {
	    // Operation 61.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 61, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(mapping);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((java.lang.String) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * removeExtension
     * wraps to lowest level
     * @param extensionName
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public void removeExtension(java.lang.String extensionName)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// Sends the extension name; there is no result.
	if (useNewInvoke) {
	    ref.invoke(this, removeExtensionMethod, new java.lang.Object[] {extensionName}, -2243322018182452874L);
	} else {
	    // Operation 62.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 62, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(extensionName);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * removeFolderItem
     * remove item from a folder, wraps to lowest level
     *
     * @param folder
     * @param item
     *
     * @exception  DKDatastoreAccessError
     * @exception  DKUsageError
     * @exception  java.lang.Exception
     * @exception  RemoteException
     *
     * @return void
     */
    public void removeFolderItem(java.lang.String folder, java.lang.String item)
	throws com.ibm.mm.sdk.common.DKDatastoreAccessError, com.ibm.mm.sdk.common.DKUsageError, java.lang.Exception, RemoteException {
	// Sends folder then item, both Strings, to the Method found on dkRemoteDatastoreDL; it mirrors
	// addFolderItem but uses its own hash and operation 63.
	if (useNewInvoke) {
	    ref.invoke(this, removeFolderItemMethod, new java.lang.Object[] {folder, item}, -1888196085125272850L);
	} else {
	    // Operation 63.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 63, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(folder);
		out.writeObject(item);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * retrieveFormOverlay
     * wraps to lowest level
     * @param overlayId
     * @return dkXDO
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     * @exception RemoteException
     */
    public com.ibm.mm.sdk.common.dkXDO retrieveFormOverlay(java.lang.String overlayId)
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException {
	// Sends overlayId and returns the reply cast to dkXDO; the Method comes from
	// dkRemoteDatastoreDL.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, retrieveFormOverlayMethod, new java.lang.Object[] {overlayId}, -4300681763343801155L);
	    return ((com.ibm.mm.sdk.common.dkXDO) $result);
	} else {
	    // Operation 64.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 64, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(overlayId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((com.ibm.mm.sdk.common.dkXDO) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * retrieveObject
     * wraps to lowest level
     * @param object
     * @return dkDataObject
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject object)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// Sends a dkDataObject and returns the dkDataObject the server replies with. The argument is
	// serialised, so the caller's instance is not changed by the call.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, retrieveObjectMethod, new java.lang.Object[] {object}, 7936705979453410986L);
	    return ((com.ibm.mm.sdk.common.dkDataObject) $result);
	} else {
	    // Operation 65.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 65, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((com.ibm.mm.sdk.common.dkDataObject) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * rollback
     * wraps to lowest level
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public void rollback()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// No arguments and no result; operation 66.
	if (useNewInvoke) {
	    ref.invoke(this, rollbackMethod, null, -2202008398766919932L);
	} else {
	    // Operation 66.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 66, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * setOption
     * wraps to lowest level
     * @param option
     * @param value
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public void setOption(int option, java.lang.Object value)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// The int option is boxed as an Integer next to value on the reflective path. The stream path
	// writes the int first and then value as an object. For option = 2 with a String value, those
	// are Integer 2 followed by the String.
	if (useNewInvoke) {
	    ref.invoke(this, setOptionMethod, new java.lang.Object[] {new java.lang.Integer(option), value}, -1434431034421719390L);
	} else {
	    // Operation 67.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 67, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		// The primitive has to come first and the object second, matching the receiver's reads.
		out.writeInt(option);
		out.writeObject(value);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * startTransaction
     * start a transaction, wraps to lowest level
     *
     * @exception  DKException
     * @exception  java.lang.Exception
     * @exception  RemoteException
     *
     * @return void
     */
    public void startTransaction()
	throws DKException, java.lang.Exception, RemoteException {
	// No arguments and no result; the Method comes from dkRemoteDatastoreDL.
	if (useNewInvoke) {
	    ref.invoke(this, startTransactionMethod, null, 4139808456167499104L);
	} else {
	    // Operation 68.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 68, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * transactionConnection
     * get connection for a transaction, wraps to lowest level
     *
     * @exception  DKException
     * @exception  java.lang.Exception
     * @exception  RemoteException
     *
     * @return DKHandle
     */
    public DKHandle transactionConnection()
	throws DKException, java.lang.Exception, RemoteException
    {
	// No arguments; returns a DKHandle, using the Method found on dkRemoteDatastoreDL.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, transactionConnectionMethod, null, -8559372874157294660L);
	    return ((DKHandle) $result);
	}
	else {
	    // Operation 69.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 69, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((DKHandle) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * unRegisterMapping
     * wraps to lowest level
     * @param mappingName
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public void unRegisterMapping(java.lang.String mappingName)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// Sends the mapping name; there is no result.
	if (useNewInvoke) {
	    ref.invoke(this, unRegisterMappingMethod, new java.lang.Object[] {mappingName}, -1504635005178164843L);
	} else {
	    // Operation 70.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 70, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(mappingName);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * unlockCheckedOut
     * unlock a checked out object, wraps to lowest level
     *
     * @param object
     *
     * @exception  DKDatastoreAccessError
     * @exception  DKUsageError
     * @exception  java.lang.Exception
     * @exception  RemoteException
     *
     * @return void
     */
    public void unlockCheckedOut(com.ibm.mm.sdk.common.dkDataObject object)
	throws com.ibm.mm.sdk.common.DKDatastoreAccessError, com.ibm.mm.sdk.common.DKUsageError, java.lang.Exception, RemoteException {
	// Sends a dkDataObject to the Method found on dkRemoteDatastoreDL; there is no result.
	if (useNewInvoke) {
	    ref.invoke(this, unlockCheckedOutMethod, new java.lang.Object[] {object}, -1079451184225352005L);
	} else {
	    // Operation 71.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 71, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * updateObject
     * wraps to lowest level
     * @param object
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public void updateObject(com.ibm.mm.sdk.common.dkDataObject object)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, java.lang.Exception {
	// Sends a dkDataObject; there is no result. The server receives a serialised copy of the
	// object.
	if (useNewInvoke) {
	    ref.invoke(this, updateObjectMethod, new java.lang.Object[] {object}, 8167188795919223715L);
	} else {
	    // Operation 72.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 72, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * userName
     * wraps to lowest level
     * @return String
     * @exception RemoteException
     * @exception java.lang.Exception
     */
    public java.lang.String userName()
	throws RemoteException, java.lang.Exception {
	// No arguments; returns the String from the reply, fetched from the server on each call.
	if (useNewInvoke) {
	    java.lang.Object $result = ref.invoke(this, userNameMethod, null, -6055393106459378575L);
	    return ((java.lang.String) $result);
	} else {
	    // Operation 73.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 73, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return ((java.lang.String) $result);
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * wakeUpService
     * wraps to lowest level
     * @param serviceName
     * @exception com.ibm.mm.sdk.common.DKException
     * @exception java.lang.Exception
     * @exception RemoteException
     */
    public void wakeUpService(java.lang.String serviceName)
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException {
	// Sends serviceName to the Method found on dkRemoteDatastoreDL; there is no result.
	if (useNewInvoke) {
	    ref.invoke(this, wakeUpServiceMethod, new java.lang.Object[] {serviceName}, 8648489572780683570L);
	} else {
	    // Operation 74, the last entry in operations.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 74, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(serviceName);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

}
