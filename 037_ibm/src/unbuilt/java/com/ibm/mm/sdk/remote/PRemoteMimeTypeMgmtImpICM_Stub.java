/*
 * Client-side RMI proxy for a remote mime-type manager. Each of the fourteen interface methods
 * packs its arguments, sends them to the server object behind the inherited RemoteRef and, for
 * non-void methods, casts the reply to the declared return type. The static initializer checks
 * RemoteRef once for the reflective invoke(Remote, Method, Object[], long) and, if it exists,
 * caches one Method per remote operation; every call then takes that path. Otherwise each call
 * uses the newCall, invoke, done sequence, naming the operation by its index in the operations
 * table and writing arguments onto the call stream in the order the server reads them.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
import com.ibm.mm.sdk.common.dkCollection;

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

public final class PRemoteMimeTypeMgmtImpICM_Stub
extends RemoteStub
implements Remote, PRemoteMimeTypeMgmtExtICM
{
    /**
     * Signatures of the remote operations in a fixed order. The call-stream path names an
     * operation by its index here (add is 0, update(DKMimeTypeDefICM, String) is 13), so
     * reordering or inserting an entry shifts every index passed to newCall and routes calls to
     * the wrong server method.
     */
    private static final Operation[] operations = {
	new Operation("void add(com.ibm.mm.sdk.common.DKMimeTypeDefICM)"),
	new Operation("void del(com.ibm.mm.sdk.common.DKMimeTypeDefICM)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
	new Operation("java.lang.String getName()"),
	new Operation("java.lang.String listMimeTypeNames()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listMimeTypes()"),
	new Operation("com.ibm.mm.sdk.common.DKMimeTypeDefICM retrieveMimeType(int)"),
	new Operation("com.ibm.mm.sdk.common.DKMimeTypeDefICM retrieveMimeType(int, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKMimeTypeDefICM retrieveMimeType(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKMimeTypeDefICM retrieveMimeType(java.lang.String, java.lang.String)"),
	new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
	new Operation("void setName(java.lang.String)"),
	new Operation("void update(com.ibm.mm.sdk.common.DKMimeTypeDefICM)"),
	new Operation("void update(com.ibm.mm.sdk.common.DKMimeTypeDefICM, java.lang.String)")
    };
    
    /**
     * Passed with every newCall as the stub interface hash; the reflective path never uses it and
     * sends a per-method hash instead.
     */
    private static final long interfaceHash = -4075020607830471830L;
    /**
     * Kept fixed so serialized instances of this stub stay compatible between JVMs that load this
     * class.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Written only by the static initializer and read by every method to choose between the
     * reflective invoke and the call-stream protocol.
     */
    private static boolean useNewInvoke;
    /**
     * Cached Method handles, one per operation, numbered in step with the operations table; they
     * are read only when useNewInvoke is true.
     */
    private static java.lang.reflect.Method $method_add_0;
    private static java.lang.reflect.Method $method_del_1;
    private static java.lang.reflect.Method $method_getDatastore_2;
    private static java.lang.reflect.Method $method_getName_3;
    private static java.lang.reflect.Method $method_listMimeTypeNames_4;
    private static java.lang.reflect.Method $method_listMimeTypes_5;
    private static java.lang.reflect.Method $method_retrieveMimeType_6;
    private static java.lang.reflect.Method $method_retrieveMimeType_7;
    private static java.lang.reflect.Method $method_retrieveMimeType_8;
    private static java.lang.reflect.Method $method_retrieveMimeType_9;
    private static java.lang.reflect.Method $method_setDatastore_10;
    private static java.lang.reflect.Method $method_setName_11;
    private static java.lang.reflect.Method $method_update_12;
    private static java.lang.reflect.Method $method_update_13;
    
    // Falls back to the call-based protocol when RemoteRef has no method-based invoke.
    static {
	try {
	    // Looking the four-argument invoke up by reflection lets the class load on runtimes that
	    // lack it; a NoSuchMethodException jumps straight to the catch below.
	    java.lang.Class c = Class.forName("java.rmi.server.RemoteRef");
	    c.getMethod("invoke", new Class[] {
		Class.forName("java.rmi.Remote"),
		Class.forName("java.lang.reflect.Method"),
		Class.forName("[Ljava.lang.Object;"),
		long.class
	    });
	    useNewInvoke = true;
	    Class m = Class.forName("com.ibm.mm.sdk.remote.PRemoteMimeTypeMgmtExtICM");
	    $method_add_0 = m.getMethod("add", new Class[] {Class.forName("com.ibm.mm.sdk.common.DKMimeTypeDefICM")});
	    $method_del_1 = m.getMethod("del", new Class[] {Class.forName("com.ibm.mm.sdk.common.DKMimeTypeDefICM")});
	    // Each Method is taken from the interface that declares it, so getDatastore and
	    // setDatastore come from dkRemoteDSExtension and getName and setName from
	    // dkRemoteExtension.
	    m = Class.forName("com.ibm.mm.sdk.remote.dkRemoteDSExtension");
	    $method_getDatastore_2 = m.getMethod("getDatastore", new Class[] {});
	    m = Class.forName("com.ibm.mm.sdk.remote.dkRemoteExtension");
	    $method_getName_3 = m.getMethod("getName", new Class[] {});
	    m = Class.forName("com.ibm.mm.sdk.remote.PRemoteMimeTypeMgmtExtICM");
	    $method_listMimeTypeNames_4 = m.getMethod("listMimeTypeNames", new Class[] {});
	    m = Class.forName("com.ibm.mm.sdk.remote.PRemoteMimeTypeMgmtExtICM");
	    $method_listMimeTypes_5 = m.getMethod("listMimeTypes", new Class[] {});
	    m = Class.forName("com.ibm.mm.sdk.remote.PRemoteMimeTypeMgmtExtICM");
	    $method_retrieveMimeType_6 = m.getMethod("retrieveMimeType", new Class[] {int.class});
	    m = Class.forName("com.ibm.mm.sdk.remote.PRemoteMimeTypeMgmtExtICM");
	    $method_retrieveMimeType_7 = m.getMethod("retrieveMimeType", new Class[] {int.class, Class.forName("java.lang.String")});
	    m = Class.forName("com.ibm.mm.sdk.remote.PRemoteMimeTypeMgmtExtICM");
	    $method_retrieveMimeType_8 = m.getMethod("retrieveMimeType", new Class[] {Class.forName("java.lang.String")});
	    m = Class.forName("com.ibm.mm.sdk.remote.PRemoteMimeTypeMgmtExtICM");
	    $method_retrieveMimeType_9 = m.getMethod("retrieveMimeType", new Class[] {Class.forName("java.lang.String"), Class.forName("java.lang.String")});
	    m = Class.forName("com.ibm.mm.sdk.remote.dkRemoteDSExtension");
	    $method_setDatastore_10 = m.getMethod("setDatastore", new Class[] {Class.forName("com.ibm.mm.sdk.remote.dkRemoteDatastore")});
	    m = Class.forName("com.ibm.mm.sdk.remote.dkRemoteExtension");
	    $method_setName_11 = m.getMethod("setName", new Class[] {Class.forName("java.lang.String")});
	    m = Class.forName("com.ibm.mm.sdk.remote.PRemoteMimeTypeMgmtExtICM");
	    $method_update_12 = m.getMethod("update", new Class[] {Class.forName("com.ibm.mm.sdk.common.DKMimeTypeDefICM")});
	    m = Class.forName("com.ibm.mm.sdk.remote.PRemoteMimeTypeMgmtExtICM");
	    $method_update_13 = m.getMethod("update", new Class[] {Class.forName("com.ibm.mm.sdk.common.DKMimeTypeDefICM"), Class.forName("java.lang.String")});
	} catch (java.lang.NoSuchMethodException e) {
	    // Every NoSuchMethodException from this block lands here, including one from the interface
	    // lookups after useNewInvoke was already set, and switches the stub to the call-stream
	    // protocol.
	    useNewInvoke = false;
	} catch (java.lang.ClassNotFoundException e) {
	    // A missing class can't be recovered from, so it becomes an Error that fails class
	    // initialization; later uses of this stub class then throw NoClassDefFoundError.
	    throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
    }
    
    /**
     * Leaves the inherited ref null, so a stub built this way can't make calls until a RemoteRef
     * is in place, as happens when a stub is deserialized.
     */
    public PRemoteMimeTypeMgmtImpICM_Stub() {
    }
    
    /**
     * Every remote call on this instance goes through the supplied ref.
     */
    public PRemoteMimeTypeMgmtImpICM_Stub(RemoteRef ref) {
	super(ref);
    }
    
    public void add(DKMimeTypeDefICM $param_DKMimeTypeDefICM_1)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // The long is the method hash that identifies add to the server; the argument array holds
	    // the definition as given, a null one included.
	    ref.invoke(this, $method_add_0, new Object[] {$param_DKMimeTypeDefICM_1}, 4297140393943327764L);
	} else {
	    // Index 0 must match the position of add in operations.
	    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKMimeTypeDefICM_1);
	    } catch (IOException e) {
		// A failure while writing the argument surfaces as MarshalException before the server is
		// contacted.
		throw new MarshalException("error marshalling arguments", e);
	    }
	    // A void call reads no result; invoke rethrows any exception raised on the server, and
	    // done then releases the call.
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    public void del(DKMimeTypeDefICM $param_DKMimeTypeDefICM_1)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_del_1, new Object[] {$param_DKMimeTypeDefICM_1}, 6378602660274266904L);
	} else {
	    // Index 1 selects del; apart from the operation and hash the body matches add.
	    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKMimeTypeDefICM_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    public dkRemoteDatastore getDatastore()
	throws DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    // With no arguments null stands in for the array. The result is the deserialized object or
	    // null; a reply of another type fails the cast with ClassCastException.
	    Object $result = ref.invoke(this, $method_getDatastore_2, null, 7091307979028327643L);
	    return ((dkRemoteDatastore) $result);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    // Argument-free calls invoke at once; the reply is then read from the call's input stream.
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((dkRemoteDatastore) $result);
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		// A stream error and a class the client can't load are both reported as UnmarshalException
		// with the cause attached.
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		// done sits in finally so the call is released whether reading succeeds, deserialization
		// fails or the cast throws.
		ref.done(call);
	    }
	}
    }
    
    public String getName()
	throws RemoteException, Exception
    {
	if (useNewInvoke) {
	    // Same shape as getDatastore, with String as the result type.
	    Object $result = ref.invoke(this, $method_getName_3, null, 6317137956467216454L);
	    return ((String) $result);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((String) $result);
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    public String[] listMimeTypeNames()
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // The whole array travels as one serialized object, so a zero-length array on the server
	    // arrives as a zero-length array, not null.
	    Object $result = ref.invoke(this, $method_listMimeTypeNames_4, null, -834520660646115783L);
	    return ((String[]) $result);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((String[]) $result);
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    public dkCollection listMimeTypes()
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // Cast to the dkCollection type, so any implementation the client can load is accepted.
	    Object $result = ref.invoke(this, $method_listMimeTypes_5, null, -3386804910356670227L);
	    return ((dkCollection) $result);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((dkCollection) $result);
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    public DKMimeTypeDefICM retrieveMimeType(int $param_int_1)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // The int is boxed to Integer so it can sit in the Object array the reflective invoke
	    // takes.
	    Object $result = ref.invoke(this, $method_retrieveMimeType_6, new Object[] {new Integer($param_int_1)}, -213877730547262541L);
	    return ((DKMimeTypeDefICM) $result);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		// Here the int goes out raw through writeInt, so the server must read it with readInt;
		// retrieveMimeType(7) writes four bytes, not a serialized Integer.
		out.writeInt($param_int_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((DKMimeTypeDefICM) $result);
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * The throws clause leaves out RemoteException, but since it is a subclass of Exception it
     * still propagates from invoke.
     */
    public DKMimeTypeDefICM retrieveMimeType(int $param_int_1, String $param_String_2)
	throws DKException, Exception
    {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_retrieveMimeType_7, new Object[] {new Integer($param_int_1), $param_String_2}, 688633363906670168L);
	    return ((DKMimeTypeDefICM) $result);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		// The int goes before the String, and the server reads them in that same sequence;
		// swapping these writes would misread both values.
		out.writeInt($param_int_1);
		out.writeObject($param_String_2);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((DKMimeTypeDefICM) $result);
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    public DKMimeTypeDefICM retrieveMimeType(String $param_String_1)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_retrieveMimeType_8, new Object[] {$param_String_1}, -6841194213364851599L);
	    return ((DKMimeTypeDefICM) $result);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		// The String overloads differ from the int ones only in writing the key with writeObject,
		// which can also carry null.
		out.writeObject($param_String_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((DKMimeTypeDefICM) $result);
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    public DKMimeTypeDefICM retrieveMimeType(String $param_String_1, String $param_String_2)
	throws DKException, Exception
    {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_retrieveMimeType_9, new Object[] {$param_String_1, $param_String_2}, -4637399410526678936L);
	    return ((DKMimeTypeDefICM) $result);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		// Both Strings are written as objects, first argument then second, matching the server's
		// read order.
		out.writeObject($param_String_1);
		out.writeObject($param_String_2);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((DKMimeTypeDefICM) $result);
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    public void setDatastore(dkRemoteDatastore $param_dkRemoteDatastore_1)
	throws DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    // The datastore is serialized into the call, or, if it is an exported remote object,
	    // replaced by its stub during marshalling.
	    ref.invoke(this, $method_setDatastore_10, new Object[] {$param_dkRemoteDatastore_1}, 393784201024616964L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		// Same call-stream steps as add, with index 10.
		out.writeObject($param_dkRemoteDatastore_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    public void setName(String $param_String_1)
	throws RemoteException, Exception
    {
	if (useNewInvoke) {
	    // Void call with one String argument, built like setDatastore.
	    ref.invoke(this, $method_setName_11, new Object[] {$param_String_1}, 1344297395548290975L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    public void update(DKMimeTypeDefICM $param_DKMimeTypeDefICM_1)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // Single-argument update: index 12 on the call-stream path, otherwise the cached update
	    // Method.
	    ref.invoke(this, $method_update_12, new Object[] {$param_DKMimeTypeDefICM_1}, 3477852822683428213L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKMimeTypeDefICM_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    public void update(DKMimeTypeDefICM $param_DKMimeTypeDefICM_1, String $param_String_2)
	throws DKException, Exception
    {
	if (useNewInvoke) {
	    // The two-argument update, like the other two-argument overloads, declares no
	    // RemoteException.
	    ref.invoke(this, $method_update_13, new Object[] {$param_DKMimeTypeDefICM_1, $param_String_2}, -4282116584664253665L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		// The definition is written before the String; the server reads them back in this order.
		out.writeObject($param_DKMimeTypeDefICM_1);
		out.writeObject($param_String_2);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
}
