/*
 * Forwards each call on the remote result-set cursor interface to a server object over Java RMI,
 * sending the arguments out and bringing the result back. A static initializer checks whether the
 * RemoteRef in use offers the reflective invoke(Remote, Method, Object[], long). If it does, the
 * initializer caches a java.lang.reflect.Method for every operation and sets useNewInvoke, and
 * each method then makes one ref.invoke call with boxed arguments and a per-method hash. Otherwise
 * each method uses the stream protocol: it opens a RemoteCall by its index into the operations
 * table plus the interface hash, writes the arguments, invokes, reads the result and calls done.
 * The operations table, the cached Method fields and the cached Class fields are static and shared
 * by all stub instances.
 */
package com.ibm.mm.sdk.remote;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class dkRemoteAbstractResultSetCursor_Stub
    extends RemoteStub
    implements dkRemoteResultSetCursor, Remote
{
    /**
     * Operation signatures in the order the stream protocol numbers them. Each method passes its
     * position here as the operation number to newCall, so addObject uses 0 and updateObject uses
     * 30. Inserting, removing or reordering entries shifts those numbers, and the receiving side
     * would then run a different method than the one called. The table must stay in step with the
     * index literals in the methods below.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void addObject(com.ibm.mm.sdk.common.DKDDO)"),
	new java.rmi.server.Operation("int cardinality()"),
	new java.rmi.server.Operation("void close()"),
	new java.rmi.server.Operation("java.lang.String datastoreName()"),
	new java.rmi.server.Operation("java.lang.String datastoreType()"),
	new java.rmi.server.Operation("void deleteObject()"),
	new java.rmi.server.Operation("void destroy()"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKDDO fetchNext()"),
	new java.rmi.server.Operation("java.lang.Object fetchNextByName(java.lang.String)"),
	new java.rmi.server.Operation("java.lang.Object fetchNextN(int, com.ibm.mm.sdk.common.dkCollection)"),
	new java.rmi.server.Operation("java.lang.Object fetchNextNByName(java.lang.String, int, java.lang.Object[])"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKDDO fetchObject()"),
	new java.rmi.server.Operation("java.lang.Object fetchObjectByName(java.lang.String)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKDDO findObject(int, java.lang.String)"),
	new java.rmi.server.Operation("int getPosition()"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKHandle handle(int)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"),
	new java.rmi.server.Operation("boolean isBegin()"),
	new java.rmi.server.Operation("boolean isEnd()"),
	new java.rmi.server.Operation("boolean isInBetween()"),
	new java.rmi.server.Operation("boolean isOpen()"),
	new java.rmi.server.Operation("boolean isScrollable()"),
	new java.rmi.server.Operation("boolean isUpdatable()"),
	new java.rmi.server.Operation("boolean isValid()"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKDDO newObject()"),
	new java.rmi.server.Operation("java.lang.String objectType()"),
	new java.rmi.server.Operation("void open()"),
	new java.rmi.server.Operation("void open(com.ibm.mm.sdk.common.DKNVPair[])"),
	new java.rmi.server.Operation("void setPosition(int, java.lang.Object)"),
	new java.rmi.server.Operation("void setToNext()"),
	new java.rmi.server.Operation("void updateObject(com.ibm.mm.sdk.common.DKDDO)")
    };
    
    /**
     * Interface hash sent with each stream-protocol call so the receiving side can check that both
     * ends agree on the interface. The reflective path does not use it; there each method passes
     * its own per-method hash instead.
     */
    private static final long interfaceHash = 7729566835988418817L;
    
    /**
     * Fixed serialization version for the stub itself, so a serialized stub stays readable as long
     * as this value is unchanged.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Chosen once in the static initializer and read first by every method. True selects the
     * single-call reflective invoke; false selects the stream protocol with operation numbers. It
     * ends false if any step in the initializer throws NoSuchMethodException.
     */
    private static boolean useNewInvoke;
    /**
     * Reflective handles for the interface methods, filled only while the probe and lookups
     * succeed. The numeric suffix equals the operation's index in the table above, so handle_15 is
     * handle(int) and handle_16 is handle(String). On the stream path these fields may still be
     * null and are never read.
     */
    private static java.lang.reflect.Method $method_addObject_0;
    private static java.lang.reflect.Method $method_cardinality_1;
    private static java.lang.reflect.Method $method_close_2;
    private static java.lang.reflect.Method $method_datastoreName_3;
    private static java.lang.reflect.Method $method_datastoreType_4;
    private static java.lang.reflect.Method $method_deleteObject_5;
    private static java.lang.reflect.Method $method_destroy_6;
    private static java.lang.reflect.Method $method_fetchNext_7;
    private static java.lang.reflect.Method $method_fetchNextByName_8;
    private static java.lang.reflect.Method $method_fetchNextN_9;
    private static java.lang.reflect.Method $method_fetchNextNByName_10;
    private static java.lang.reflect.Method $method_fetchObject_11;
    private static java.lang.reflect.Method $method_fetchObjectByName_12;
    private static java.lang.reflect.Method $method_findObject_13;
    private static java.lang.reflect.Method $method_getPosition_14;
    private static java.lang.reflect.Method $method_handle_15;
    private static java.lang.reflect.Method $method_handle_16;
    private static java.lang.reflect.Method $method_isBegin_17;
    private static java.lang.reflect.Method $method_isEnd_18;
    private static java.lang.reflect.Method $method_isInBetween_19;
    private static java.lang.reflect.Method $method_isOpen_20;
    private static java.lang.reflect.Method $method_isScrollable_21;
    private static java.lang.reflect.Method $method_isUpdatable_22;
    private static java.lang.reflect.Method $method_isValid_23;
    private static java.lang.reflect.Method $method_newObject_24;
    private static java.lang.reflect.Method $method_objectType_25;
    private static java.lang.reflect.Method $method_open_26;
    private static java.lang.reflect.Method $method_open_27;
    private static java.lang.reflect.Method $method_setPosition_28;
    private static java.lang.reflect.Method $method_setToNext_29;
    private static java.lang.reflect.Method $method_updateObject_30;
    
    // class variables for reflective use
    static java.lang.Class remoteRefClass;
    /**
     * Class objects cached lazily by the initializer. Each is loaded through loadClass the first
     * time a ternary finds it null, then reused. For example, the cursor interface is loaded once
     * even though 31 lookups name it.
     */
    static java.lang.Class remoteClass;
    static java.lang.Class methodClass;
    static java.lang.Class objectArrayClass;
    static java.lang.Class cursorClass;
    static java.lang.Class dkddoClass;
    static java.lang.Class stringClass;
    static java.lang.Class collectionClass;
    static java.lang.Class pairArrayClass;
    static java.lang.Class objectClass;
    
    static {
	// The try covers the probe and all 31 lookups. A NoSuchMethodException from any of them, not
	// only from the probe, ends up in the catch and switches the whole stub to the stream
	// protocol.
	try {
	    // Probe: asks whether the RemoteRef class declares invoke(Remote, Method, Object[], long).
	    // If it does not, getMethod throws NoSuchMethodException, which skips every assignment
	    // after it.
	    java.lang.Class c = (remoteRefClass == null)
		? (remoteRefClass = loadClass("java.rmi.server.RemoteRef")) : remoteRefClass;
	    // The probe's parameter types use the same cache-or-load pattern. The Object[] class is
	    // named by the descriptor "[Ljava.lang.Object;" because Class.forName takes that form for
	    // array types.
	    c.getMethod("invoke", new java.lang.Class[] {
		(remoteClass == null)
		    ? (remoteClass = loadClass("java.rmi.Remote")) : remoteClass,
		(methodClass == null)
		    ? (methodClass = loadClass("java.lang.reflect.Method")) : methodClass,
		(objectArrayClass == null)
		    ? (objectArrayClass = loadClass("[Ljava.lang.Object;")) : objectArrayClass,
		long.class
	    });
	    // Set before the Method lookups. If a later getMethod fails, the catch resets the flag to
	    // false, so it stays true only when every lookup below has succeeded.
	    useNewInvoke = true;
	    // Each lookup passes the exact parameter classes of the remote method, because getMethod
	    // matches on both name and parameter types. addObject and updateObject both take DKDDO and
	    // share the cached dkddoClass.
	    $method_addObject_0 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("addObject", new java.lang.Class[] {(dkddoClass == null)
	    ? (dkddoClass = loadClass("com.ibm.mm.sdk.common.DKDDO")) : dkddoClass});
	    $method_cardinality_1 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("cardinality", new java.lang.Class[] {});
	    $method_close_2 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("close", new java.lang.Class[] {});
	    $method_datastoreName_3 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("datastoreName", new java.lang.Class[] {});
	    $method_datastoreType_4 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("datastoreType", new java.lang.Class[] {});
	    $method_deleteObject_5 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("deleteObject", new java.lang.Class[] {});
	    $method_destroy_6 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("destroy", new java.lang.Class[] {});
	    $method_fetchNext_7 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("fetchNext", new java.lang.Class[] {});
	    $method_fetchNextByName_8 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("fetchNextByName", new java.lang.Class[] {(stringClass == null)
	    ? (stringClass = loadClass("java.lang.String")) : stringClass});
	    // Primitive parameters are given as int.class, which needs no loading; reference types go
	    // through the lazy cache.
	    $method_fetchNextN_9 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("fetchNextN", new java.lang.Class[] {int.class, (collectionClass == null)
	    ? (collectionClass = loadClass("com.ibm.mm.sdk.common.dkCollection")) : collectionClass});
	    // fetchNextNByName takes String, int and Object[] in that order. The Object[] class reuses
	    // the entry first loaded for the probe.
	    $method_fetchNextNByName_10 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("fetchNextNByName", new java.lang.Class[] {(stringClass == null)
	    ? (stringClass = loadClass("java.lang.String")) : stringClass, int.class, (objectArrayClass == null)
	    ? (objectArrayClass = loadClass("[Ljava.lang.Object;")) : objectArrayClass});
	    $method_fetchObject_11 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("fetchObject", new java.lang.Class[] {});
	    $method_fetchObjectByName_12 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("fetchObjectByName", new java.lang.Class[] {(stringClass == null)
	    ? (stringClass = loadClass("java.lang.String")) : stringClass});
	    $method_findObject_13 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("findObject", new java.lang.Class[] {int.class, (stringClass == null)
	    ? (stringClass = loadClass("java.lang.String")) : stringClass});
	    $method_getPosition_14 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("getPosition", new java.lang.Class[] {});
	    // handle is overloaded, so the two lookups differ only in parameter type: int here and
	    // String next. They land in separate fields numbered 15 and 16.
	    $method_handle_15 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("handle", new java.lang.Class[] {int.class});
	    $method_handle_16 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("handle", new java.lang.Class[] {(stringClass == null)
	    ? (stringClass = loadClass("java.lang.String")) : stringClass});
	    $method_isBegin_17 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("isBegin", new java.lang.Class[] {});
	    $method_isEnd_18 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("isEnd", new java.lang.Class[] {});
	    $method_isInBetween_19 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("isInBetween", new java.lang.Class[] {});
	    $method_isOpen_20 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("isOpen", new java.lang.Class[] {});
	    $method_isScrollable_21 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("isScrollable", new java.lang.Class[] {});
	    $method_isUpdatable_22 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("isUpdatable", new java.lang.Class[] {});
	    $method_isValid_23 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("isValid", new java.lang.Class[] {});
	    $method_newObject_24 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("newObject", new java.lang.Class[] {});
	    $method_objectType_25 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("objectType", new java.lang.Class[] {});
	    // open is overloaded the same way. This lookup takes no arguments; the next takes a
	    // DKNVPair array, named by its array descriptor.
	    $method_open_26 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("open", new java.lang.Class[] {});
	    $method_open_27 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("open", new java.lang.Class[] {(pairArrayClass == null)
	    ? (pairArrayClass = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")) : pairArrayClass});
	    // setPosition takes an int and a plain Object, so objectClass is java.lang.Object itself.
	    $method_setPosition_28 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("setPosition", new java.lang.Class[] {int.class, (objectClass == null)
	    ? (objectClass = loadClass("java.lang.Object")) : objectClass});
	    $method_setToNext_29 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("setToNext", new java.lang.Class[] {});
	    $method_updateObject_30 = ((cursorClass == null)
	    ? (cursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor")) : cursorClass).getMethod("updateObject", new java.lang.Class[] {(dkddoClass == null)
	    ? (dkddoClass = loadClass("com.ibm.mm.sdk.common.DKDDO")) : dkddoClass});
	} catch (java.lang.NoSuchMethodException e) {
	    // Control reaches here when any method is missing, whether on RemoteRef or on the cursor
	    // interface. Method fields set before the failure keep their values but are ignored,
	    // because every method checks this flag first.
	    useNewInvoke = false;
	}
    }
    
    // constructors
    public dkRemoteAbstractResultSetCursor_Stub() {
	// Leaves the inherited ref unset. Every remote method below dereferences ref, so a stub built
	// this way needs its reference filled in, as deserialization of the stub does, before any
	// call.
	super();
    }
    public dkRemoteAbstractResultSetCursor_Stub(RemoteRef ref) {
	// Stores the given RemoteRef in the inherited ref field, which every method below uses to
	// reach the server object.
	super(ref);
    }
    
    // methods from remote interfaces
    // implementation of addObject(DKDDO)
    public void addObject(com.ibm.mm.sdk.common.DKDDO $param_DKDDO_1)
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	// The reflective path wraps the single DKDDO argument in a one-element array and passes this
	// method's hash. The receiving side matches the call by that hash, so the hash must stay
	// paired with this signature.
	if (useNewInvoke) {
	    ref.invoke(this, $method_addObject_0, new java.lang.Object[] {$param_DKDDO_1}, -5494499257489960248L);
	} else {
	    // Stream path: operation 0 is addObject in the table. The DKDDO is written with
	    // writeObject, so an unserializable argument raises an IOException, which is rethrown as
	    // MarshalException before anything is sent.
	    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKDDO_1);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    // With a void result there is nothing to read after invoke returns, so done releases the
	    // call at once.
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    // implementation of cardinality()
    public int cardinality()
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	// The reflective invoke returns the primitive int boxed as an Integer; the cast and intValue
	// unwrap it back to int for the caller.
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_cardinality_1, null, 1200263102480081639L);
	    return ((java.lang.Integer) $result).intValue();
	} else {
	    // The stream path reads the int with readInt, matching how a primitive return is written.
	    // Only IOException can arise there, so there is no ClassNotFoundException branch. done
	    // runs in finally whether the read succeeds or fails.
	    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		int $result = in.readInt();
		return $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Resolves a class by name for the initializer. A missing class becomes NoClassDefFoundError,
     * an Error that the initializer's NoSuchMethodException catch does not handle, so the stub
     * class fails to initialize instead of falling back.
     */
    static java.lang.Class loadClass(java.lang.String className) {
	try {
	    return java.lang.Class.forName(className);
	} catch (java.lang.ClassNotFoundException e) {
	    throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
    }
    
    // implementation of close()
    public void close()
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	// With no arguments, the reflective call passes null rather than an empty array. The stream
	// path, operation 2, writes nothing before invoke.
	if (useNewInvoke) {
	    ref.invoke(this, $method_close_2, null, -4742752445160157748L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    // implementation of datastoreName()
    public java.lang.String datastoreName()
	throws java.lang.Exception, RemoteException
    {
	// The result is cast to String on both paths. On the stream path, readObject can also throw
	// ClassNotFoundException when the returned class cannot be loaded locally; like an
	// IOException, it is reported as UnmarshalException.
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_datastoreName_3, null, 6580713408917705078L);
	    return (java.lang.String) $result;
	} else {
	    RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (java.lang.String) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    // implementation of datastoreType()
    public java.lang.String datastoreType()
	throws java.lang.Exception, RemoteException
    {
	// Same shape as datastoreName, with operation 4. The finally block calls done after the result
	// is read or after reading fails.
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_datastoreType_4, null, -432215258384019030L);
	    return (java.lang.String) $result;
	} else {
	    RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (java.lang.String) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    // implementation of deleteObject()
    public void deleteObject()
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	// Operation 5, with neither arguments nor a result. Both forms of ref.invoke are declared to
	// throw Exception, which is why this method and its siblings declare java.lang.Exception:
	// exceptions raised by invoke pass straight through.
	if (useNewInvoke) {
	    ref.invoke(this, $method_deleteObject_5, null, -43349147218130002L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    // implementation of destroy()
    public void destroy()
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	// Operation 6, again with no arguments and no result, so the stream path is newCall, invoke
	// and done with nothing written or read.
	if (useNewInvoke) {
	    ref.invoke(this, $method_destroy_6, null, 6818594404755407126L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    // implementation of fetchNext()
    public com.ibm.mm.sdk.common.DKDDO fetchNext()
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	// Operation 7. The result is read as Object and cast to DKDDO, and a null return passes
	// through the cast unchanged.
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_fetchNext_7, null, -1882719535237918522L);
	    return (com.ibm.mm.sdk.common.DKDDO) $result;
	} else {
	    RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (com.ibm.mm.sdk.common.DKDDO) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    // implementation of fetchNextByName(java.lang.String)
    public java.lang.Object fetchNextByName(java.lang.String $param_String_1)
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	// The String argument is written with writeObject, so a null name is sent as null rather than
	// rejected here. The result is returned as plain Object with no cast, leaving its type to the
	// caller.
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_fetchNextByName_8, new java.lang.Object[] {$param_String_1}, -5310708314771864959L);
	    return $result;
	} else {
	    RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    // implementation of fetchNextN(int, com.ibm.mm.sdk.common.dkCollection)
    public java.lang.Object fetchNextN(int $param_int_1, com.ibm.mm.sdk.common.dkCollection $param_dkCollection_2)
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    // The int is boxed into an Integer for the reflective call. On the stream path it is
	    // written with writeInt before the collection, and that order must match the parameter
	    // order because the receiving side reads the values back in sequence.
	    Object $result = ref.invoke(this, $method_fetchNextN_9, new java.lang.Object[] {new java.lang.Integer($param_int_1), $param_dkCollection_2}, -2950947701203581632L);
	    return $result;
	} else {
	    RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt($param_int_1);
		out.writeObject($param_dkCollection_2);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    // implementation of fetchNextNByName(java.lang.String, int, java.lang.Object[])
    public java.lang.Object fetchNextNByName(java.lang.String $param_String_1, int $param_int_2, java.lang.Object[] $param_arrayOf_Object_3)
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	// Three arguments, boxed in declaration order for the reflective call. On the stream path,
	// operation 10 writes them in the same order: the String with writeObject, the count with
	// writeInt, then the Object array with writeObject.
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_fetchNextNByName_10, new java.lang.Object[] {$param_String_1, new java.lang.Integer($param_int_2), $param_arrayOf_Object_3}, 1057416880669289599L);
	    return $result;
	} else {
	    RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeInt($param_int_2);
		out.writeObject($param_arrayOf_Object_3);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    // implementation of fetchObject()
    public com.ibm.mm.sdk.common.DKDDO fetchObject()
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	// Operation 11. It takes no arguments and returns a DKDDO, using the same read-and-cast steps
	// as fetchNext.
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_fetchObject_11, null, -8775245482206671806L);
	    return (com.ibm.mm.sdk.common.DKDDO) $result;
	} else {
	    RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (com.ibm.mm.sdk.common.DKDDO) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    // implementation of fetchObjectByName(java.lang.String)
    public java.lang.Object fetchObjectByName(java.lang.String $param_String_1)
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	// Operation 12. It matches fetchNextByName in shape: one String argument and an uncast Object
	// result.
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_fetchObjectByName_12, new java.lang.Object[] {$param_String_1}, -8867829129082423931L);
	    return $result;
	} else {
	    RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    // implementation of findObject(int, java.lang.String)
    public com.ibm.mm.sdk.common.DKDDO findObject(int $param_int_1, java.lang.String $param_String_2)
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	// findObject sends an int and then a String, as operation 13. The result is cast to DKDDO on
	// both paths.
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_findObject_13, new java.lang.Object[] {new java.lang.Integer($param_int_1), $param_String_2}, -5872284313192054700L);
	    return (com.ibm.mm.sdk.common.DKDDO) $result;
	} else {
	    RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt($param_int_1);
		out.writeObject($param_String_2);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (com.ibm.mm.sdk.common.DKDDO) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    // implementation of getPosition()
    public int getPosition()
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	// Operation 14. It returns a primitive int, unboxed from Integer on the reflective path or
	// read with readInt on the stream path, as in cardinality.
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_getPosition_14, null, -394527602873946101L);
	    return ((java.lang.Integer) $result).intValue();
	} else {
	    RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		int $result = in.readInt();
		return $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    // implementation of handle(int)
    public com.ibm.mm.sdk.common.DKHandle handle(int $param_int_1)
	throws java.lang.Exception, RemoteException
    {
	// Operation 15, handle(int). Its throws clause omits DKException. The int is boxed for the
	// reflective call and written with writeInt otherwise, and the result is cast to DKHandle.
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_handle_15, new java.lang.Object[] {new java.lang.Integer($param_int_1)}, -8718753573315535765L);
	    return (com.ibm.mm.sdk.common.DKHandle) $result;
	} else {
	    RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt($param_int_1);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (com.ibm.mm.sdk.common.DKHandle) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    // implementation of handle(java.lang.String)
    public com.ibm.mm.sdk.common.DKHandle handle(java.lang.String $param_String_1)
	throws java.lang.Exception, RemoteException
    {
	// Operation 16, the String overload of handle. Its distinct per-method hash and operation
	// number are what tell the two overloads apart at the receiving side.
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_handle_16, new java.lang.Object[] {$param_String_1}, -340116417601111574L);
	    return (com.ibm.mm.sdk.common.DKHandle) $result;
	} else {
	    RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (com.ibm.mm.sdk.common.DKHandle) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    // implementation of isBegin()
    public boolean isBegin()
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	// Boolean results come back boxed on the reflective path and are unwrapped with booleanValue.
	// The stream path reads them with readBoolean, so only IOException is caught. This is
	// operation 17.
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_isBegin_17, null, 7015716087151376839L);
	    return ((java.lang.Boolean) $result).booleanValue();
	} else {
	    RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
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
    // implementation of isEnd()
    public boolean isEnd()
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	// Operation 18, with the same boolean return handling as isBegin.
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_isEnd_18, null, -2853459819997386883L);
	    return ((java.lang.Boolean) $result).booleanValue();
	} else {
	    RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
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
    // implementation of isInBetween()
    public boolean isInBetween()
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	// Operation 19, with the same boolean return handling as isBegin.
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_isInBetween_19, null, 4482181103963974524L);
	    return ((java.lang.Boolean) $result).booleanValue();
	} else {
	    RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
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
    // implementation of isOpen()
    public boolean isOpen()
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	// Operation 20. It asks the server object, not local state, because the stub keeps no cursor
	// state of its own.
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_isOpen_20, null, 2284995025696174221L);
	    return ((java.lang.Boolean) $result).booleanValue();
	} else {
	    RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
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
    // implementation of isScrollable()
    public boolean isScrollable()
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	// Operation 21, with the same boolean return handling as isBegin.
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_isScrollable_21, null, 7158415508941888793L);
	    return ((java.lang.Boolean) $result).booleanValue();
	} else {
	    RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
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
    // implementation of isUpdatable()
    public boolean isUpdatable()
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	// Operation 22, with the same boolean return handling as isBegin.
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_isUpdatable_22, null, -6832617660102925855L);
	    return ((java.lang.Boolean) $result).booleanValue();
	} else {
	    RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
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
    // implementation of isValid()
    public boolean isValid()
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	// Operation 23, the last of the boolean queries, with the same return handling as isBegin.
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_isValid_23, null, -2493096053798336955L);
	    return ((java.lang.Boolean) $result).booleanValue();
	} else {
	    RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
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
    // implementation of newObject()
    public com.ibm.mm.sdk.common.DKDDO newObject()
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	// Operation 24. It takes no arguments and returns a DKDDO cast from the read object.
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_newObject_24, null, -6913856729441573878L);
	    return (com.ibm.mm.sdk.common.DKDDO) $result;
	} else {
	    RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (com.ibm.mm.sdk.common.DKDDO) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    // implementation of objectType()
    public java.lang.String objectType()
	throws java.lang.Exception, RemoteException
    {
	// Operation 25. It returns a String, cast after readObject as in datastoreName.
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_objectType_25, null, -3282576355076069874L);
	    return (java.lang.String) $result;
	} else {
	    RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		java.lang.Object $result = in.readObject();
		return (java.lang.String) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    // implementation of open()
    public void open()
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	// Operation 26, the no-argument overload of open, so nothing is written before invoke.
	if (useNewInvoke) {
	    ref.invoke(this, $method_open_26, null, 2108930122558793662L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    // implementation of open(com.ibm.mm.sdk.common.DKNVPair[])
    public void open(com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_1)
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	// Operation 27. The DKNVPair array is sent as a single object, with writeObject on the stream
	// path or as the one element of the argument array on the reflective path.
	if (useNewInvoke) {
	    ref.invoke(this, $method_open_27, new java.lang.Object[] {$param_arrayOf_DKNVPair_1}, 2459146609135493176L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_arrayOf_DKNVPair_1);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    // implementation of setPosition(int, java.lang.Object)
    public void setPosition(int $param_int_1, java.lang.Object $param_Object_2)
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    // Operation 28. The int position is boxed, or written with writeInt, ahead of the Object
	    // argument, matching the parameter order.
	    ref.invoke(this, $method_setPosition_28, new java.lang.Object[] {new java.lang.Integer($param_int_1), $param_Object_2}, -5593210282903407189L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt($param_int_1);
		out.writeObject($param_Object_2);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    // implementation of setToNext()
    public void setToNext()
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	if (useNewInvoke) {
	    // Operation 29. It has no arguments and no result, so invoke is followed directly by done.
	    ref.invoke(this, $method_setToNext_29, null, 9191121637553356097L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    // implementation of updateObject(com.ibm.mm.sdk.common.DKDDO)
    public void updateObject(com.ibm.mm.sdk.common.DKDDO $param_DKDDO_1)
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
    {
	// Operation 30, the last entry in the operations table. It sends one DKDDO just as addObject
	// does, but under its own operation number and hash.
	if (useNewInvoke) {
	    ref.invoke(this, $method_updateObject_30, new java.lang.Object[] {$param_DKDDO_1}, 8146430720391464824L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 30, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKDDO_1);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
}
