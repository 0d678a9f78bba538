package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkResultSetCursor;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * RemoteStub for dkRemoteRSCursorScrollable objects.
 */
public final class dkRemoteAbstractRSCursorScrollable_Stub
    extends RemoteStub
    implements dkRemoteRSCursorScrollable, dkRemoteRSCursor, Remote
{
    /**
     * Stubs are serialized and sent to clients, so this value must be the same on both ends. If it
     * changes, a stub written by one side will not deserialize on the other.
     */
    private static final long serialVersionUID = 2;

    /**
     * Operation table for the older call protocol. An entry's position is the operation number
     * each method passes to newCall, and the receiving side dispatches by that same number.
     * Overloads sit next to each other: the two destroy forms are 7 and 8, the two handle forms 24
     * and 25, and the two open forms 35 and 36. Inserting or reordering an entry shifts every
     * later number, so the numbers in the methods below must be updated to match.
     */
    private static final Operation[] operations = {
	new Operation("void addObject(int, com.ibm.mm.sdk.common.DKDDO)"),
	new Operation("void addRemoveCursor(int, com.ibm.mm.sdk.common.dkResultSetCursor, int)"),
	new Operation("int cardinality(int)"),
	new Operation("void close(int)"),
	new Operation("java.lang.String datastoreName(int)"),
	new Operation("java.lang.String datastoreType(int)"),
	new Operation("void deleteObject(int)"),
	new Operation("void destroy()"),
	new Operation("void destroy(int)"),
	new Operation("com.ibm.mm.sdk.common.DKDDO fetchFirst(int)"),
	new Operation("com.ibm.mm.sdk.common.DKDDO fetchLast(int)"),
	new Operation("com.ibm.mm.sdk.common.DKDDO fetchNext(int)"),
	new Operation("java.lang.Object fetchNextByName(int, java.lang.String)"),
	new Operation("java.lang.Object fetchNextN(int, int, com.ibm.mm.sdk.common.dkCollection)"),
	new Operation("java.lang.Object fetchNextNByName(int, java.lang.String, int, java.lang.Object[])"),
	new Operation("com.ibm.mm.sdk.common.DKDDO fetchObject(int)"),
	new Operation("java.lang.Object fetchObjectByName(int, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKDDO fetchPrevious(int)"),
	new Operation("java.lang.Object fetchPreviousByName(int, java.lang.String)"),
	new Operation("java.lang.Object fetchPreviousN(int, int, com.ibm.mm.sdk.common.dkCollection)"),
	new Operation("java.lang.Object fetchPreviousNByName(int, java.lang.String, int, java.lang.Object[])"),
	new Operation("com.ibm.mm.sdk.common.DKDDO findObject(int, int, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkResultSetCursor getCursor(int)"),
	new Operation("int getPosition(int)"),
	new Operation("com.ibm.mm.sdk.common.DKHandle handle(int, int)"),
	new Operation("com.ibm.mm.sdk.common.DKHandle handle(int, java.lang.String)"),
	new Operation("boolean isBegin(int)"),
	new Operation("boolean isEnd(int)"),
	new Operation("boolean isInBetween(int)"),
	new Operation("boolean isOpen(int)"),
	new Operation("boolean isScrollable(int)"),
	new Operation("boolean isUpdatable(int)"),
	new Operation("boolean isValid(int)"),
	new Operation("com.ibm.mm.sdk.common.DKDDO newObject(int)"),
	new Operation("java.lang.String objectType(int)"),
	new Operation("void open(int)"),
	new Operation("void open(int, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("void setPosition(int, int, java.lang.Object)"),
	new Operation("void setToNext(int)"),
	new Operation("void setToPrevious(int)"),
	new Operation("void updateObject(int, com.ibm.mm.sdk.common.DKDDO)")
    };

    /**
     * Sent with every older-protocol call so the receiving side can refuse a stub built against a
     * different set of remote methods. It must change whenever the operation table changes.
     */
    private static final long interfaceHash = -4949412478267049782L;

    /**
     * Decided once in the static initializer and never changed afterwards. Every remote method
     * branches on it.
     */
    private static boolean useNewInvoke;
    /**
     * Method objects for the newer protocol, one per operation, suffixed in the same order as the
     * operation table. They are read only when useNewInvoke is true. On the older path they may be
     * null or only partly assigned.
     */
    private static java.lang.reflect.Method $method_addObject_0;
    private static java.lang.reflect.Method $method_addRemoveCursor_1;
    private static java.lang.reflect.Method $method_cardinality_2;
    private static java.lang.reflect.Method $method_close_3;
    private static java.lang.reflect.Method $method_datastoreName_4;
    private static java.lang.reflect.Method $method_datastoreType_5;
    private static java.lang.reflect.Method $method_deleteObject_6;
    private static java.lang.reflect.Method $method_destroy_7;
    private static java.lang.reflect.Method $method_destroy_8;
    private static java.lang.reflect.Method $method_fetchFirst_9;
    private static java.lang.reflect.Method $method_fetchLast_10;
    private static java.lang.reflect.Method $method_fetchNext_11;
    private static java.lang.reflect.Method $method_fetchNextByName_12;
    private static java.lang.reflect.Method $method_fetchNextN_13;
    private static java.lang.reflect.Method $method_fetchNextNByName_14;
    private static java.lang.reflect.Method $method_fetchObject_15;
    private static java.lang.reflect.Method $method_fetchObjectByName_16;
    private static java.lang.reflect.Method $method_fetchPrevious_17;
    private static java.lang.reflect.Method $method_fetchPreviousByName_18;
    private static java.lang.reflect.Method $method_fetchPreviousN_19;
    private static java.lang.reflect.Method $method_fetchPreviousNByName_20;
    private static java.lang.reflect.Method $method_findObject_21;
    private static java.lang.reflect.Method $method_getCursor_22;
    private static java.lang.reflect.Method $method_getPosition_23;
    private static java.lang.reflect.Method $method_handle_24;
    private static java.lang.reflect.Method $method_handle_25;
    private static java.lang.reflect.Method $method_isBegin_26;
    private static java.lang.reflect.Method $method_isEnd_27;
    private static java.lang.reflect.Method $method_isInBetween_28;
    private static java.lang.reflect.Method $method_isOpen_29;
    private static java.lang.reflect.Method $method_isScrollable_30;
    private static java.lang.reflect.Method $method_isUpdatable_31;
    private static java.lang.reflect.Method $method_isValid_32;
    private static java.lang.reflect.Method $method_newObject_33;
    private static java.lang.reflect.Method $method_objectType_34;
    private static java.lang.reflect.Method $method_open_35;
    private static java.lang.reflect.Method $method_open_36;
    private static java.lang.reflect.Method $method_setPosition_37;
    private static java.lang.reflect.Method $method_setToNext_38;
    private static java.lang.reflect.Method $method_setToPrevious_39;
    private static java.lang.reflect.Method $method_updateObject_40;

    static {
	// Probes RemoteRef for the four-argument invoke(Remote, Method, Object[], long). If the
	// runtime has it, calls go through reflected Method objects and per-method hashes. Otherwise
	// each call is built by hand from the operations table and interfaceHash.
	try {
	    java.rmi.server.RemoteRef.class.getMethod("invoke",
						      loadClass("java.rmi.Remote"),
						      loadClass("java.lang.reflect.Method"),
						      loadClass("[Ljava.lang.Object;"),
						      long.class);
	    // This is set before the lookups below. A NoSuchMethodException from any later getMethod
	    // therefore still resets it to false in the catch, and then every method uses the older
	    // path, not only the one whose lookup failed.
	    useNewInvoke = true;
	    // Each Method is looked up on the interface that declares it. The scrollable-only
	    // operations (fetchFirst, fetchLast, fetchPrevious and its variants, setToPrevious) come
	    // from dkRemoteRSCursorScrollable; the rest come from dkRemoteRSCursor. The parameter
	    // types must match the declaration exactly, or getMethod throws.
	    $method_addObject_0 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("addObject",
			   new Class[] {
			       int.class,
			       loadClass("com.ibm.mm.sdk.common.DKDDO")});
	    $method_addRemoveCursor_1 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("addRemoveCursor",
			   new Class[] {
			       int.class,
			       loadClass("com.ibm.mm.sdk.common.dkResultSetCursor"),
			       int.class});
	    $method_cardinality_2 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("cardinality",
			   new Class[] {
			       int.class});
	    $method_close_3 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("close",
			   new Class[] {
			       int.class});
	    $method_datastoreName_4 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("datastoreName",
			   new Class[] {
			       int.class});
	    $method_datastoreType_5 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("datastoreType",
			   new Class[] {
			       int.class});
	    $method_deleteObject_6 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("deleteObject",
			   new Class[] {
			       int.class});
	    // This is the no-argument destroy, a separate method from destroy(int) below. getMethod
	    // picks the overload by the empty parameter list.
	    $method_destroy_7 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("destroy", new Class[] {});
	    $method_destroy_8 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("destroy",
			   new Class[] {
			       int.class});
	    $method_fetchFirst_9 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursorScrollable")
		.getMethod("fetchFirst",
			   new Class[] {
			       int.class});
	    $method_fetchLast_10 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursorScrollable")
		.getMethod("fetchLast",
			   new Class[] {
			       int.class});
	    $method_fetchNext_11 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("fetchNext",
			   new Class[] {
			       int.class});
	    $method_fetchNextByName_12 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("fetchNextByName",
			   new Class[] {
			       int.class,
			       loadClass("java.lang.String")});
	    $method_fetchNextN_13 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("fetchNextN",
			   new Class[] {
			       int.class,
			       int.class,
			       loadClass("com.ibm.mm.sdk.common.dkCollection")});
	    $method_fetchNextNByName_14 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("fetchNextNByName",
			   new Class[] {
			       int.class,
			       loadClass("java.lang.String"),
			       int.class,
			       loadClass("[Ljava.lang.Object;")});
	    $method_fetchObject_15 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("fetchObject",
			   new Class[] {
			       int.class});
	    $method_fetchObjectByName_16 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("fetchObjectByName",
			   new Class[] {
			       int.class,
			       loadClass("java.lang.String")});
	    $method_fetchPrevious_17 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursorScrollable")
		.getMethod("fetchPrevious",
			   new Class[] {
			       int.class});
	    $method_fetchPreviousByName_18 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursorScrollable")
		.getMethod("fetchPreviousByName",
			   new Class[] {
			       int.class,
			       loadClass("java.lang.String")});
	    $method_fetchPreviousN_19 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursorScrollable")
		.getMethod("fetchPreviousN",
			   new Class[] {
			       int.class,
			       int.class,
			       loadClass("com.ibm.mm.sdk.common.dkCollection")});
	    $method_fetchPreviousNByName_20 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursorScrollable")
		.getMethod("fetchPreviousNByName",
			   new Class[] {
			       int.class,
			       loadClass("java.lang.String"),
			       int.class,
			       loadClass("[Ljava.lang.Object;")});
	    $method_findObject_21 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("findObject",
			   new Class[] {
			       int.class,
			       int.class,
			       loadClass("java.lang.String")});
	    $method_getCursor_22 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("getCursor",
			   new Class[] {
			       int.class});
	    $method_getPosition_23 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("getPosition",
			   new Class[] {
			       int.class});
	    // The two handle overloads differ only in the second parameter type: int here, String in
	    // the next lookup.
	    $method_handle_24 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("handle",
			   new Class[] {
			       int.class,
			       int.class});
	    $method_handle_25 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("handle",
			   new Class[] {
			       int.class,
			       loadClass("java.lang.String")});
	    $method_isBegin_26 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("isBegin",
			   new Class[] {
			       int.class});
	    $method_isEnd_27 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("isEnd",
			   new Class[] {
			       int.class});
	    $method_isInBetween_28 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("isInBetween",
			   new Class[] {
			       int.class});
	    $method_isOpen_29 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("isOpen",
			   new Class[] {
			       int.class});
	    $method_isScrollable_30 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("isScrollable",
			   new Class[] {
			       int.class});
	    $method_isUpdatable_31 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("isUpdatable",
			   new Class[] {
			       int.class});
	    $method_isValid_32 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("isValid",
			   new Class[] {
			       int.class});
	    $method_newObject_33 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("newObject",
			   new Class[] {
			       int.class});
	    $method_objectType_34 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("objectType",
			   new Class[] {
			       int.class});
	    $method_open_35 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("open",
			   new Class[] {
			       int.class});
	    // The array class is given in its binary name form so that Class.forName can load it. It
	    // matches the DKNVPair[] parameter of open.
	    $method_open_36 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("open",
			   new Class[] {
			       int.class,
			       loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")});
	    $method_setPosition_37 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("setPosition",
			   new Class[] {
			       int.class,
			       int.class,
			       loadClass("java.lang.Object")});
	    $method_setToNext_38 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("setToNext",
			   new Class[] {
			       int.class});
	    $method_setToPrevious_39 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursorScrollable")
		.getMethod("setToPrevious",
			   new Class[] {
			       int.class});
	    $method_updateObject_40 = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor")
		.getMethod("updateObject",
			   new Class[] {
			       int.class,
			       loadClass("com.ibm.mm.sdk.common.DKDDO")});
	} catch (NoSuchMethodException e) {
	    // Falls back to the older protocol for every method. A missing class is reported
	    // differently: loadClass throws NoClassDefFoundError, which this catch does not handle, so
	    // class initialization fails.
	    useNewInvoke = false;
	}
    }

    /** Constructor.
     *
     */
    public dkRemoteAbstractRSCursorScrollable_Stub ()
    {
    }

    /** Constructor.
     *
     */
    public dkRemoteAbstractRSCursorScrollable_Stub (RemoteRef ref) {
	// Every remote method dereferences ref. A stub built with the no-argument constructor must
	// therefore get its reference some other way, such as deserialization, before any call.
	super(ref);
    }

    /**
     * Adds an empty result set item.
     *
     * @param cursorId
     *            ID of the result set cursor.
     * @param obj
     *            a DKDDO object describing the new object to be added
     * @exception com.ibm.mm.sdk.common.DKException
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#addObject(DKDDO)
     */
    public void addObject (int cursorId, com.ibm.mm.sdk.common.DKDDO obj) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Newer path. The arguments travel boxed in an Object[] in declaration order. The long
	// identifies addObject(int, DKDDO) on the receiving side and must equal the hash computed
	// there for the same signature, so it changes whenever the signature does.
	if (useNewInvoke) {
	    ref.invoke(this, $method_addObject_0, new Object[] {new Integer(cursorId), obj}, -4052201009533300261L);
	} else {
	    // Older path. Operation 0 is addObject in the operations table.
	    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		// Arguments are written in declaration order, primitives with their typed writer and
		// objects with writeObject. The receiving side reads them back in exactly this order, so
		// both sides must change together.
		out.writeInt(cursorId);
		out.writeObject(obj);
	    } catch (java.io.IOException e) {
		// A stream failure while writing arguments is reported as MarshalException, so callers
		// always see a RemoteException subtype for it.
		throw new MarshalException("error marshalling arguments", e);
	    }
	    // Sends the call and waits for the reply. An exception thrown by the remote method is
	    // rethrown from here.
	    ref.invoke(call);
	    // No reply value is read for a void operation, so the call is released right after invoke
	    // returns.
	    ref.done(call);
	}
    }

    /**
     * Adds the cursor whose results show up in this collection cursor.
     *
     * @param cursorId
     *             ID of a collection cursor.
     * @param rsCursor
     *             a reference to an existing query result set cursor
     * @param removeAllResults
     *             whether to remove the interim results from the collection cursor
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#addRemoveCursor(dkResultSetCursor, boolean)
     */
    public void addRemoveCursor (int cursorId, com.ibm.mm.sdk.common.dkResultSetCursor rsCursor, int removeAllResults) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Same two-path pattern as addObject, with operation 1 and its own signature hash.
	if (useNewInvoke) {
	    ref.invoke(this, $method_addRemoveCursor_1, new Object[] {new Integer(cursorId), rsCursor, new Integer(removeAllResults)}, -3047337923914574735L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		// Argument order is cursorId, rsCursor, removeAllResults. The object is written between
		// the two ints, and the receiver must read operation 1 in that order.
		out.writeInt(cursorId);
		out.writeObject(rsCursor);
		out.writeInt(removeAllResults);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * Returns the number of items in a collection cursor.
     *
     * @param cursorId
     *             ID of a result set cursor or collection cursor.
     * @return The number of items in a dkResultSetCursor or dkCollectionCursor.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#cardinality()
     */
    public int cardinality (int cursorId) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 2. On the newer path the int result comes back boxed as an Integer and is
	// unwrapped here.
	if (useNewInvoke) {
	    return (int)((Integer) ref.invoke(this, $method_cardinality_2, new Object[] {new Integer(cursorId)}, 4500032197001421078L)).intValue();
	} else {
	    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// On the older path the int result arrives unboxed and is read with readInt.
		return in.readInt();
	    } catch (java.io.IOException e) {
		// Only IOException can occur while reading a primitive, so unlike the object-returning
		// methods there is no ClassNotFoundException branch here.
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		// done runs in finally, so the call is released whether reading the result succeeds or
		// throws.
		ref.done(call);
	    }
	}
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error. That lets the static
     * initializer call it without catching a checked exception. The initializer catches only
     * NoSuchMethodException.
     */
    static Class loadClass(java.lang.String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    /**
     * Closes the cursor and releases the resources held by the cursor.
     *
     * @param cursorId
     *            ID of the cursor.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     */
    public void close (int cursorId) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 3. It is void, so nothing is read back after invoke.
	if (useNewInvoke) {
	    ref.invoke(this, $method_close_3, new Object[] {new Integer(cursorId)}, -8813479922535946172L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * Retrieves the name of the datastore the cursor is scanning, if a table cursor.
     * Or the name of the datastore where the resources of the collection cursor are stored
     *
     * @param cursorId
     *            ID of the cursor.
     * @return The name of a datastore.
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#datastoreName()
     */
    public java.lang.String datastoreName (int cursorId) throws RemoteException, Exception {
	// Operation 4. Unlike most methods here it declares no DKException. The String result is read
	// with readObject on the older path.
	if (useNewInvoke) {
	    return (java.lang.String) ref.invoke(this, $method_datastoreName_4, new Object[] {new Integer(cursorId)}, 4897606225646126703L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// readObject can also throw ClassNotFoundException when the returned object's class is not
		// available on this side. Both failures are reported as UnmarshalException.
		return (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    }catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Retrieves the type of the datastore the cursor is scanning, if a table cursor.
     * Or the type of the datastore where the resources of the collection cursor are stored
     *
     * @param cursorId
     *            ID of the cursor.
     * @return The type of a datastore.
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#datastoreType()
     *
     */
    public java.lang.String datastoreType (int cursorId) throws RemoteException, Exception {
	// Operation 5, read back the same way as datastoreName.
	if (useNewInvoke) {
	    return (java.lang.String) ref.invoke(this, $method_datastoreType_5, new Object[] {new Integer(cursorId)}, 583967636128998683L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    }catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Deletes the object the cursor is on.
     *
     * @param cursorId
     *            ID of the cursor.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     */
    public void deleteObject (int cursorId) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 6. It is void, so nothing is read back after invoke.
	if (useNewInvoke) {
	    ref.invoke(this, $method_deleteObject_6, new Object[] {new Integer(cursorId)}, -7642183598432563142L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * Clean up all results and close it.
     *
     * @exception com.ibm.mm.sdk.common.DKException
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#destroy()
     */
    public void destroy () throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 7. There are no arguments, so the newer path passes null for the argument array.
	// The older path opens no output stream before invoking.
	if (useNewInvoke) {
	    ref.invoke(this, $method_destroy_7, null, 6818594404755407126L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * Clean up all results under one library interface.
     *
     * @param iVal
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#destroy(int)
     */
    public void destroy (int iVal) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 8. iVal is the only argument, with no cursor id written before it, unlike the
	// other operations.
	if (useNewInvoke) {
	    ref.invoke(this, $method_destroy_8, new Object[] {new Integer(iVal)}, 1428000412425093218L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(iVal);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * Retrieves the first object of the collection or search result. This
     * function is applicable for scrollable cursors.
     *
     * @param cursorId
     *            ID of the cursor.
     * @return The first object in a result set.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     */
    public com.ibm.mm.sdk.common.DKDDO fetchFirst (int cursorId) throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
	// Operation 9, declared on the scrollable interface. A null reply deserializes to null and
	// passes the cast unchanged.
	if (useNewInvoke) {
	    return (com.ibm.mm.sdk.common.DKDDO) ref.invoke(this, $method_fetchFirst_9, new Object[] {new Integer(cursorId)}, 296547563745698388L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return (com.ibm.mm.sdk.common.DKDDO) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    }catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /** Retrieves the last object of the collection or search result. This
     * function is applicable for scrollable cursors.
     *
     * @param cursorId
     *            ID of the cursor.
     * @return The last object in a result set.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     */
    public com.ibm.mm.sdk.common.DKDDO fetchLast (int cursorId) throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
	// Operation 10, declared on the scrollable interface.
	if (useNewInvoke) {
	    return (com.ibm.mm.sdk.common.DKDDO) ref.invoke(this, $method_fetchLast_10, new Object[] {new Integer(cursorId)}, 8563857667321963576L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return (com.ibm.mm.sdk.common.DKDDO) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    }catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Retrieves the next item of the collection or search result. The
     * retrieved object is returned as a DKDDO.
     *
     * @param cursorId
     *            ID of the cursor.
     * @return The next object in a result set.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#fetchNext()
     */
    public com.ibm.mm.sdk.common.DKDDO fetchNext (int cursorId) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 11. The reply is cast to DKDDO, so a reply of another type fails with
	// ClassCastException rather than UnmarshalException.
	if (useNewInvoke) {
	    return (com.ibm.mm.sdk.common.DKDDO) ref.invoke(this, $method_fetchNext_11, new Object[] {new Integer(cursorId)}, 3111877745879768288L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return (com.ibm.mm.sdk.common.DKDDO) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    }catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Retrieves the next item of the collection or search result. The
     * retrieved value is returned as the given Java class type or object which
     * sets the Java class attribute as the given property name.
     *
     * @param cursorId
     *            ID of the cursor.
     * @param id
     *            Java class type name or property name.
     * @return The next object in a result set.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#fetchNextByName(String)
     */
    public java.lang.Object fetchNextByName (int cursorId, java.lang.String id) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 12. id is written with writeObject after the cursor id.
	if (useNewInvoke) {
	    return (java.lang.Object) ref.invoke(this, $method_fetchNextByName_12, new Object[] {new Integer(cursorId), id}, 6017420544319889829L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
		out.writeObject(id);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return (java.lang.Object) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    }catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Retrieves the next n items of the collection or search result starting
     * from the current position of the cursor. The retrieved objects, based on
     * the subclass passed in, are returned as DKDDO DKXDO dkTable objects.
     *
     * @param cursorId
     *            ID of the cursor.
     * @param iVal
     *             Number of the results to be retrieved.
     * @param info
     *             the subclass of the object to be returned as dkCollection or null.
     * @return The next n items in a result set.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#fetchNextN(int, dkCollection, DKSelectable)
     */
    public java.lang.Object fetchNextN (int cursorId, int iVal, com.ibm.mm.sdk.common.dkCollection info) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 13. info may be null: writeObject records a null marker and the receiver reads
	// null back. The result type depends on the call, so it comes back as a plain Object for the
	// caller to cast.
	if (useNewInvoke) {
	    return (java.lang.Object) ref.invoke(this, $method_fetchNextN_13, new Object[] {new Integer(cursorId), new Integer(iVal), info}, 6960688726860785788L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
		out.writeInt(iVal);
		out.writeObject(info);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return (java.lang.Object) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    }catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Retrieves the next n items of the collection or search result. The
     * retrieved values are returned as the given Java class types or objects
     * which set the Java class attributes as the given property names.
     *
     * @param cursorId
     *            ID of the cursor.
     * @param inName
     *            Java class type name or property name.
     * @param iVal
     *             Number of items to be retrieved.
     * @param returnType
     *             Returned array of Java class type names or property names.
     * @return The next n items in a result set.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#fetchNextNByName(String, int, Object[])
     */
    public java.lang.Object fetchNextNByName (int cursorId, java.lang.String inName, int iVal, java.lang.Object[] returnType) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 14. Argument order is int, String, int, Object[]. The whole returnType array is
	// serialized, so a non-serializable element fails here as MarshalException.
	if (useNewInvoke) {
	    return (java.lang.Object) ref.invoke(this, $method_fetchNextNByName_14, new Object[] {new Integer(cursorId), inName, new Integer(iVal), returnType}, 4489383390395815114L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
		out.writeObject(inName);
		out.writeInt(iVal);
		out.writeObject(returnType);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return (java.lang.Object) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    }catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Retrieves the current object of the collection or search result.
     *
     * @param cursorId
     *            ID of the cursor.
     * @return The object the cursor is on.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#fetchObject()
     */
    public com.ibm.mm.sdk.common.DKDDO fetchObject (int cursorId) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 15. The DKDDO reply is read and cast the same way as fetchNext.
	if (useNewInvoke) {
	    return (com.ibm.mm.sdk.common.DKDDO) ref.invoke(this, $method_fetchObject_15, new Object[] {new Integer(cursorId)}, -3739444999327223432L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return (com.ibm.mm.sdk.common.DKDDO) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    }catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Retrieves the current item of the collection or search result. The
     * retrieved value is returned as the given Java class type or object which
     * sets the Java class attribute as the given property name.
     *
     * @param cursorId
     *            ID of the cursor.
     * @param id
     *            Java class type name or property name.
     * @return The object the cursor is on.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#fetchObjectByName(String)
     */
    public java.lang.Object fetchObjectByName (int cursorId, java.lang.String id) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 16. Same argument layout as fetchNextByName, with a different operation number and
	// hash.
	if (useNewInvoke) {
	    return (java.lang.Object) ref.invoke(this, $method_fetchObjectByName_16, new Object[] {new Integer(cursorId), id}, 7571797864062218563L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
		out.writeObject(id);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return (java.lang.Object) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    }catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Retrieves the previous item of the collection or search result.
     *
     * @param cursorId
     *            ID of the cursor.
     * @return The previous object in a result set.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#fetchPrevious()
     */
    public com.ibm.mm.sdk.common.DKDDO fetchPrevious (int cursorId) throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
	// Operation 17, declared on the scrollable interface.
	if (useNewInvoke) {
	    return (com.ibm.mm.sdk.common.DKDDO) ref.invoke(this, $method_fetchPrevious_17, new Object[] {new Integer(cursorId)}, 4389370497208130061L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return (com.ibm.mm.sdk.common.DKDDO) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    }catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Retrieves the previous item of the collection or search result. The
     * retrieved value is returned as the given Java class type or object which
     * sets the Java class attribute as the given property name.
     *
     * @param cursorId
     *            ID of the cursor.
     * @param id
     *            Java class type name or property name.
     * @return The previous object in a result set.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#fetchPreviousByName(String)
     */
    public java.lang.Object fetchPreviousByName (int cursorId, java.lang.String id) throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
	// Operation 18, declared on the scrollable interface. Same argument layout as fetchNextByName.
	if (useNewInvoke) {
	    return (java.lang.Object) ref.invoke(this, $method_fetchPreviousByName_18, new Object[] {new Integer(cursorId), id}, 3969367350958332829L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
		out.writeObject(id);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return (java.lang.Object) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    }catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Retrieves the previous n items of the collection or search result
     * starting from the current position of the cursor. The retrieved objects,
     * based on the subclass passed in, are returned as DKDDO, DKXDO, dkTable
     * objects.
     *
     * @param cursorId
     *            ID of the cursor.
     * @param iVal
     *             Number of the items to be retrieved.
     * @param info
     *             the subclass of the object to be returned as dkCollection or null.
     * @return The previous n items in a result set.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     */
    public java.lang.Object fetchPreviousN (int cursorId, int iVal, com.ibm.mm.sdk.common.dkCollection info) throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
	// Operation 19, declared on the scrollable interface. Same argument layout as fetchNextN, with
	// its own operation number and hash.
	if (useNewInvoke) {
	    return (java.lang.Object) ref.invoke(this, $method_fetchPreviousN_19, new Object[] {new Integer(cursorId), new Integer(iVal), info}, -580836804190663732L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
		out.writeInt(iVal);
		out.writeObject(info);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return (java.lang.Object) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    }catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Retrieves the previous n items of the collection or search result. The
     * retrieved values are returned as the given Java class types or objects
     * which set the Java class attributes as the given property names.
     *
     * @param cursorId
     *            ID of the cursor.
     * @param inName
     *            Java class type name or property name.
     * @param iVal
     *             Number of items to be retrieved.
     * @param returnType
     *             Returned array of Java class type names or property names.
     * @return The previous n items in a result set.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     */
    public java.lang.Object fetchPreviousNByName (int cursorId, java.lang.String inName, int iVal, java.lang.Object[] returnType) throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
	// Operation 20, declared on the scrollable interface. Same argument layout as
	// fetchNextNByName.
	if (useNewInvoke) {
	    return (java.lang.Object) ref.invoke(this, $method_fetchPreviousNByName_20, new Object[] {new Integer(cursorId), inName, new Integer(iVal), returnType}, -4721454107512486945L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
		out.writeObject(inName);
		out.writeInt(iVal);
		out.writeObject(returnType);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return (java.lang.Object) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    }catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Returns the object of the given type with the given key.
     *
     * @param cursorId
     *            ID of the cursor.
     * @param iVal
     *             Type of object
     * @param key
     *             Key of the object to be found.
     * @return The object of the given type with the given key.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#findObject(int, String)
     */
    public com.ibm.mm.sdk.common.DKDDO findObject (int cursorId, int iVal, java.lang.String key) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 21. iVal is written before key, matching the parameter order.
	if (useNewInvoke) {
	    return (com.ibm.mm.sdk.common.DKDDO) ref.invoke(this, $method_findObject_21, new Object[] {new Integer(cursorId), new Integer(iVal), key}, 1359111723227052842L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
		out.writeInt(iVal);
		out.writeObject(key);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return (com.ibm.mm.sdk.common.DKDDO) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    }catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Retrieves the cursor specified by the cursorId.
     *
     * @param cursorId
     *            ID of the cursor.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#getCursor()
     */
    public com.ibm.mm.sdk.common.dkResultSetCursor getCursor (int cursorId) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 22. The cursor comes back as a deserialized object, cast to dkResultSetCursor.
	if (useNewInvoke) {
	    return (com.ibm.mm.sdk.common.dkResultSetCursor) ref.invoke(this, $method_getCursor_22, new Object[] {new Integer(cursorId)}, 3328171905742291871L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return (com.ibm.mm.sdk.common.dkResultSetCursor) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    }catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Returns an index. The index is the position of the current object in the
     * logical collection of results.
     *
     * @param cursorId
     *            ID of the cursor.
     * @return The index of the object in the cursor.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#getPosition()
     */
    public int getPosition (int cursorId) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 23. The int result is unwrapped from an Integer on the newer path and read with
	// readInt on the older one.
	if (useNewInvoke) {
	    return (int)((Integer) ref.invoke(this, $method_getPosition_23, new Object[] {new Integer(cursorId)}, 6165136416263891087L)).intValue();
	} else {
	    RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return in.readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Creates an empty DKHandle of the specified type.
     *
     * @param cursorId
     *            ID of the cursor.
     * @param type
     *             the type of handle to be created
     * @return An empty DKHandle.
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#handle(int)
     */
    public com.ibm.mm.sdk.common.DKHandle handle (int cursorId, int type) throws RemoteException, Exception {
	// Operation 24, the handle overload whose second argument is an int written with writeInt.
	if (useNewInvoke) {
	    return (com.ibm.mm.sdk.common.DKHandle) ref.invoke(this, $method_handle_24, new Object[] {new Integer(cursorId), new Integer(type)}, 2082231369101677659L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
		out.writeInt(type);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return (com.ibm.mm.sdk.common.DKHandle) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    }catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Gets the attribute of object as DKHandle type by passing in the name of a handle.
     *
     * @param cursorId
     *            ID of the cursor.
     * @param id
     *             name of the handle attribute
     * @return The handle attribute.
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#handle(String)
     */
    public com.ibm.mm.sdk.common.DKHandle handle (int cursorId, java.lang.String id) throws RemoteException, Exception {
	// Operation 25, the handle overload whose second argument is a String written with
	// writeObject.
	if (useNewInvoke) {
	    return (com.ibm.mm.sdk.common.DKHandle) ref.invoke(this, $method_handle_25, new Object[] {new Integer(cursorId), id}, 1116957844590849499L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
		out.writeObject(id);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return (com.ibm.mm.sdk.common.DKHandle) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    }catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Returns true if the cursor is positioned before the first result.
     *
     * @param cursorId
     *            ID of the cursor.
     * @return true or false
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     *             Note: this method is only applicable for scrollable cursors.
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#isBegin()
     */
    public boolean isBegin (int cursorId) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 26. The boolean result comes back as a Boolean on the newer path and is read with
	// readBoolean on the older one.
	if (useNewInvoke) {
	    return (boolean)((Boolean) ref.invoke(this, $method_isBegin_26, new Object[] {new Integer(cursorId)}, -9115316255869228210L)).booleanValue();
	} else {
	    RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Returns true if the cursor is positioned after the last result.
     *
     * @param cursorId
     *            ID of the cursor.
     * @return isEnd true or false
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     *             Note: this method is only applicable for scrollable cursors.
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#isEnd()
     */
    public boolean isEnd (int cursorId) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 27. The boolean result is handled the same way as isBegin.
	if (useNewInvoke) {
	    return (boolean)((Boolean) ref.invoke(this, $method_isEnd_27, new Object[] {new Integer(cursorId)}, -5826110328665087138L)).booleanValue();
	} else {
	    RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Returns true if the cursor is positioned in between the before first and first, or last and end.
     *
     * @param cursorId
     *            ID of the cursor.
     * @return true or false
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     *             Note: this method is only applicable for scrollable cursors.
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#isInBetween()
     */
    public boolean isInBetween (int cursorId) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 28. The boolean result is handled the same way as isBegin.
	if (useNewInvoke) {
	    return (boolean)((Boolean) ref.invoke(this, $method_isInBetween_28, new Object[] {new Integer(cursorId)}, 1770499998813186990L)).booleanValue();
	} else {
	    RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Indicates if there are objects to be retrieved from the cursor.
     *
     * @param cursorId
     *            ID of the cursor.
     * @return true or false
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#isOpen()
     */
    public boolean isOpen (int cursorId) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 29. The boolean result is handled the same way as isBegin.
	if (useNewInvoke) {
	    return (boolean)((Boolean) ref.invoke(this, $method_isOpen_29, new Object[] {new Integer(cursorId)}, -3979303070814101606L)).booleanValue();
	} else {
	    RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Returns true if the collection cursor is scrollable.
     *
     * @param cursorId
     *            ID of the cursor.
     * @return true or false
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#isScrollable()
     */
    public boolean isScrollable (int cursorId) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 30. The boolean result is handled the same way as isBegin.
	if (useNewInvoke) {
	    return (boolean)((Boolean) ref.invoke(this, $method_isScrollable_30, new Object[] {new Integer(cursorId)}, -8815808388687513147L)).booleanValue();
	} else {
	    RemoteCall call = ref.newCall(this, operations, 30, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Returns true if the cursor points to a result set that is updatable.
     *
     * @param cursorId
     *            ID of the cursor.
     * @return true or false
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#isUpdatable()
     */
    public boolean isUpdatable (int cursorId) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 31. The boolean result is handled the same way as isBegin.
	if (useNewInvoke) {
	    return (boolean)((Boolean) ref.invoke(this, $method_isUpdatable_31, new Object[] {new Integer(cursorId)}, 6403598936724813030L)).booleanValue();
	} else {
	    RemoteCall call = ref.newCall(this, operations, 31, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Returns true if the peek position of the cursor is valid.
     *
     * @param cursorId
     *            ID of the cursor.
     * @return true or false
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#isValid()
     */
    public boolean isValid (int cursorId) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 32. The boolean result is handled the same way as isBegin.
	if (useNewInvoke) {
	    return (boolean)((Boolean) ref.invoke(this, $method_isValid_32, new Object[] {new Integer(cursorId)}, 5331367642451940879L)).booleanValue();
	} else {
	    RemoteCall call = ref.newCall(this, operations, 32, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return in.readBoolean();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Retrieves an empty DKDDO object from the cursor.
     *
     * @param cursorId
     *            ID of the cursor.
     * @return An empty DKDDO.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#newObject()
     */
    public com.ibm.mm.sdk.common.DKDDO newObject (int cursorId) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 33. The DKDDO reply is read and cast the same way as fetchNext.
	if (useNewInvoke) {
	    return (com.ibm.mm.sdk.common.DKDDO) ref.invoke(this, $method_newObject_33, new Object[] {new Integer(cursorId)}, -2462052759128158332L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 33, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return (com.ibm.mm.sdk.common.DKDDO) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    }catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * For each cursor on an object, there is an implied Java class type or
     * property name. This function determines this implied Java class type
     * name or property name.
     *
     * @param cursorId
     *            ID of the cursor.
     * @return The implied Java class type name or property name.
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#objectType()
     */
    public java.lang.String objectType (int cursorId) throws RemoteException, Exception {
	// Operation 34. Like datastoreName, it declares no DKException and returns a String.
	if (useNewInvoke) {
	    return (java.lang.String) ref.invoke(this, $method_objectType_34, new Object[] {new Integer(cursorId)}, 1114453738250557847L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 34, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		return (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    }catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return",
					     e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Opens the cursor for retrieving data. Call this function immediately
     * after creating a new cursor in order to populate the cursor with results.
     *
     * @param cursorId
     *            ID of the cursor.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#open()
     */
    public void open (int cursorId) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 35, the open overload that takes only the cursor id.
	if (useNewInvoke) {
	    ref.invoke(this, $method_open_35, new Object[] {new Integer(cursorId)}, -3109760846282802569L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 35, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * Opens the cursor and sets the cursor properties for retrieving data. Call
     * this function immediately after creating a new cursor in order to
     * populate the cursor with results.
     *
     * @param cursorId
     *            ID of the cursor.
     * @param settings
     *             array of NV Pairs holding cursor properties.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#open(DKNVPair[])
     */
    public void open (int cursorId, com.ibm.mm.sdk.common.DKNVPair[] settings) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 36. The settings array is serialized whole, as a single object after the cursor
	// id.
	if (useNewInvoke) {
	    ref.invoke(this, $method_open_36, new Object[] {new Integer(cursorId), settings}, 1672672829438335000L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 36, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
		out.writeObject(settings);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * Sets the current position of the cursor to the given position.
     *
     * @param cursorId
     *             ID of the cursor.
     * @param iPosition
     *             The position in the result set to position to.
     * @param oPosition
     *             The position in the collection of result sets to position to.
     *         Note: dkCollectionCursor only.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     *             Note: this version of setPosition should be used in the case
     *         of dkCollectionCursors to position to a specific result.
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#setPosition(int, int)
     */
    public void setPosition (int cursorId, int iPosition, java.lang.Object oPosition) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 37. Order is cursorId, iPosition, then oPosition as an object. oPosition may be
	// any serializable value or null.
	if (useNewInvoke) {
	    ref.invoke(this, $method_setPosition_37, new Object[] {new Integer(cursorId), new Integer(iPosition), oPosition}, -6925787998611763702L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 37, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
		out.writeInt(iPosition);
		out.writeObject(oPosition);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * Sets the cursor to point to the next object in the result set.
     *
     * @param cursorId
     *             ID of the cursor.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#setToNext()
     */
    public void setToNext (int cursorId) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 38. It is void, so nothing is read back after invoke.
	if (useNewInvoke) {
	    ref.invoke(this, $method_setToNext_38, new Object[] {new Integer(cursorId)}, 3281349694991624417L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 38, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * Sets the cursor to point to the previous object in the result set.
     *
     * @param cursorId
     *             ID of the cursor.
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#setToPrevious()
     */
    public void setToPrevious (int cursorId) throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
	// Operation 39, declared on the scrollable interface.
	if (useNewInvoke) {
	    ref.invoke(this, $method_setToPrevious_39, new Object[] {new Integer(cursorId)}, -1792362649060084017L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 39, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * Updates the current item of the cursor.
     *
     * @param cursorId
     *             ID of the cursor.
     * @param obj
     *             a dkDDO object describing the object to be updated
     * @exception com.ibm.mm.sdk.common.DKException
     *            if an error occurred during this method invocation,
     * @see com.ibm.mm.sdk.common.dkResultSetCursor#updateObject(DKDDO)
     */
    public void updateObject (int cursorId, com.ibm.mm.sdk.common.DKDDO obj) throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception {
	// Operation 40, the last entry in the operations table. Same argument layout as addObject,
	// with a different operation number and hash.
	if (useNewInvoke) {
	    ref.invoke(this, $method_updateObject_40, new Object[] {new Integer(cursorId), obj}, -2971338674356128899L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 40, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(cursorId);
		out.writeObject(obj);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
}
