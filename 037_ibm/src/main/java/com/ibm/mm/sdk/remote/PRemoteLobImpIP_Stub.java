/*
 * Client-side proxy that forwards each call on the large-object remote interface to a server
 * object over Java RMI and hands back the deserialized result. The static initializer checks
 * whether RemoteRef has the reflective four-argument invoke, and if it does, looks up a Method for
 * each operation; it then sets useNewInvoke, which every method reads to choose its path. On the
 * reflective path a method passes its Method, an argument array and a per-method hash to
 * ref.invoke. On the stream path it opens a RemoteCall with an index into operations, writes the
 * arguments, invokes, reads any return value and releases the call with done. Both paths share
 * only the static tables and the inherited ref.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKPidXDOIP;
import com.ibm.mm.sdk.internal.PApiParmIP;
import com.ibm.mm.sdk.internal.PLobDataIP;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Hashtable;

public final class PRemoteLobImpIP_Stub
    extends RemoteStub
    implements PRemoteLobExtIP, Remote
{
    /**
     * Kept fixed so that a serialized stub stays readable by a peer holding this class; changing
     * it breaks deserialization between the two sides.
     */
    private static final long serialVersionUID = 2;
    
    // True when RemoteRef offers the reflective invoke; otherwise calls go through the stream protocol.
    private static boolean useNewInvoke;
    /**
     * Operation descriptors for the stream path; newCall receives an index into this array, from
     * add at 0 to update at 12, so reordering or inserting entries shifts every index the methods
     * below pass.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("java.util.Hashtable add(com.ibm.mm.sdk.common.DKPidXDOIP, com.ibm.mm.sdk.internal.PApiParmIP, com.ibm.mm.sdk.internal.PLobDataIP)"),
	new java.rmi.server.Operation("void del(boolean, com.ibm.mm.sdk.common.DKPidXDOIP, com.ibm.mm.sdk.internal.PApiParmIP, com.ibm.mm.sdk.internal.PLobDataIP)"),
	new java.rmi.server.Operation("java.lang.String getCreatedTimestamp(com.ibm.mm.sdk.common.DKPidXDOIP, com.ibm.mm.sdk.internal.PApiParmIP, com.ibm.mm.sdk.internal.PLobDataIP)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
	new java.rmi.server.Operation("java.lang.String getFAFSite()"),
	new java.rmi.server.Operation("java.lang.String getName()"),
	new java.rmi.server.Operation("java.util.Hashtable getSize(com.ibm.mm.sdk.common.DKPidXDOIP, com.ibm.mm.sdk.internal.PApiParmIP, com.ibm.mm.sdk.internal.PLobDataIP)"),
	new java.rmi.server.Operation("java.lang.String getUpdatedTimestamp(com.ibm.mm.sdk.common.DKPidXDOIP, com.ibm.mm.sdk.internal.PApiParmIP, com.ibm.mm.sdk.internal.PLobDataIP)"),
	new java.rmi.server.Operation("java.lang.String mimeType(com.ibm.mm.sdk.internal.PApiParmIP)"),
	new java.rmi.server.Operation("java.util.Hashtable retrieve(com.ibm.mm.sdk.common.DKPidXDOIP, com.ibm.mm.sdk.internal.PApiParmIP, com.ibm.mm.sdk.internal.PLobDataIP)"),
	new java.rmi.server.Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
	new java.rmi.server.Operation("void setName(java.lang.String)"),
	new java.rmi.server.Operation("java.util.Hashtable update(com.ibm.mm.sdk.common.DKPidXDOIP, com.ibm.mm.sdk.internal.PApiParmIP, com.ibm.mm.sdk.internal.PLobDataIP)")
    };
    
    /**
     * Sent with every stream-path call through newCall; the reflective path does not use it and
     * sends a per-method hash instead.
     */
    private static final long interfaceHash = -1677959197056125258L;
    
    
    /**
     * Leaves ref unset; every remote method dereferences ref, so a stub built this way needs ref
     * supplied before any call, otherwise the first method throws NullPointerException.
     */
    public PRemoteLobImpIP_Stub() {
	super();
    }
    /**
     * Wraps the given RemoteRef, which carries the connection to the server object and performs
     * every call below.
     */
    public PRemoteLobImpIP_Stub(RemoteRef ref) {
	super(ref);
    }
    /**
     * Sends the three arguments in order and returns the server's Hashtable; the cast throws
     * ClassCastException if the server sends back another type.
     */
    public Hashtable add(DKPidXDOIP $param_DKPidXDOIP_1, PApiParmIP $param_PApiParmIP_2, PLobDataIP $param_PLobDataIP_3) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
	{
	try {
	    if (useNewInvoke) {
		// The long is this method's hash, which the RMI runtime uses to select the server-side
		// method, so it must stay in step with the add signature.
		Object $result = ref.invoke(this, addMethod, new java.lang.Object[] {$param_DKPidXDOIP_1, $param_PApiParmIP_2, $param_PLobDataIP_3}, 2209950913191579709L);
		return ((Hashtable) $result);
	    } else {
		// Index 0 selects the add entry of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 0, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // Arguments are written in declaration order and the receiving side reads them back in
		    // the same order, so swapping these writes corrupts the call.
		    out.writeObject($param_DKPidXDOIP_1);
		    out.writeObject($param_PApiParmIP_2);
		    out.writeObject($param_PLobDataIP_3);
		} catch (java.io.IOException e) {
		    // A write failure becomes MarshalException, a RemoteException, so the caller never
		    // sees a raw IOException from marshalling.
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		// Sends the call and waits for the reply; an exception thrown by the server method is
		// rethrown from here.
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    // A null return from the server reads back as null and passes the cast, so callers
		    // must handle a null Hashtable.
		    Hashtable $result = ((Hashtable) in.readObject());
		    return $result;
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    // done runs in finally so the call is released whether reading the result succeeds or
		    // fails.
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    // Each catch rethrows unchanged, so DKException, other checked exceptions and runtime
	    // exceptions reach the caller exactly as thrown.
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.ibm.mm.sdk.common.DKException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw e;
	}
    }
    
    /**
     * Same shape as add, but nothing is returned, so neither path reads a result.
     */
    public void del(boolean $param_boolean_1, DKPidXDOIP $param_DKPidXDOIP_2, PApiParmIP $param_PApiParmIP_3, PLobDataIP $param_PLobDataIP_4) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
	{
	try {
	    if (useNewInvoke) {
		// The boolean is boxed because the reflective call takes an Object array; the returned
		// Object is ignored.
		Object $result = ref.invoke(this, delMethod, new java.lang.Object[] {new java.lang.Boolean($param_boolean_1), $param_DKPidXDOIP_2, $param_PApiParmIP_3, $param_PLobDataIP_4}, -857377242530497651L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 1, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // On the stream path the flag is written as a primitive with writeBoolean, ahead of
		    // the three objects, matching the del entry at index 1.
		    out.writeBoolean($param_boolean_1);
		    out.writeObject($param_DKPidXDOIP_2);
		    out.writeObject($param_PApiParmIP_3);
		    out.writeObject($param_PLobDataIP_4);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		// With no return value to read, done follows invoke directly; it is outside any finally
		// block, so it runs only when invoke returns normally.
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.ibm.mm.sdk.common.DKException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw e;
	}
    }
    
    /**
     * Returns the server's String for the three arguments; index 2 and its own hash select the
     * operation.
     */
    public String getCreatedTimestamp(DKPidXDOIP $param_DKPidXDOIP_1, PApiParmIP $param_PApiParmIP_2, PLobDataIP $param_PLobDataIP_3) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
	{
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getCreatedTimestampMethod, new java.lang.Object[] {$param_DKPidXDOIP_1, $param_PApiParmIP_2, $param_PLobDataIP_3}, 5897819033677852836L);
		return ((String) $result);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 2, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_DKPidXDOIP_1);
		    out.writeObject($param_PApiParmIP_2);
		    out.writeObject($param_PLobDataIP_3);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    String $result = ((String) in.readObject());
		    return $result;
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    // A missing class for the returned object is reported as UnmarshalException, the same
		    // way as a stream failure.
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.ibm.mm.sdk.common.DKException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw e;
	}
    }
    
    /**
     * Takes no arguments, so the stream path skips the output stream and goes straight from
     * newCall to invoke.
     */
    public dkRemoteDatastore getDatastore() throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception
	{
	try {
	    if (useNewInvoke) {
		// null stands for an empty argument list in the reflective call.
		Object $result = ref.invoke(this, getDatastoreMethod, null, 7091307979028327643L);
		return ((dkRemoteDatastore) $result);
	    } else {
		// Index 3 selects the getDatastore entry of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 3, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    dkRemoteDatastore $result = ((dkRemoteDatastore) in.readObject());
		    return $result;
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.ibm.mm.sdk.common.DKException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw e;
	}
    }
    
    /**
     * Argument-free call at index 4, handled like getDatastore but returning a String.
     */
    public String getFAFSite() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
	{
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getFAFSiteMethod, null, -3562127883438163244L);
		return ((String) $result);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 4, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    String $result = ((String) in.readObject());
		    return $result;
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.ibm.mm.sdk.common.DKException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw e;
	}
    }
    
    /**
     * Declares no DKException, so its catch chain has no DKException clause; its Method is looked
     * up on dkRemoteExtension rather than on PRemoteLobExtIP.
     */
    public String getName() throws java.rmi.RemoteException, java.lang.Exception
	{
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getNameMethod, null, 6317137956467216454L);
		return ((String) $result);
	    } else {
		// Index 5 selects the getName entry of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 5, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    String $result = ((String) in.readObject());
		    return $result;
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw e;
	}
    }
    
    /**
     * Index 6; marshals like add and returns the server's Hashtable.
     */
    public Hashtable getSize(DKPidXDOIP $param_DKPidXDOIP_1, PApiParmIP $param_PApiParmIP_2, PLobDataIP $param_PLobDataIP_3) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
	{
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getSizeMethod, new java.lang.Object[] {$param_DKPidXDOIP_1, $param_PApiParmIP_2, $param_PLobDataIP_3}, 1234960895854664308L);
		return ((Hashtable) $result);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 6, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_DKPidXDOIP_1);
		    out.writeObject($param_PApiParmIP_2);
		    out.writeObject($param_PLobDataIP_3);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Hashtable $result = ((Hashtable) in.readObject());
		    return $result;
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.ibm.mm.sdk.common.DKException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw e;
	}
    }
    
    /**
     * Index 7; takes the same three arguments as getCreatedTimestamp and returns a String.
     */
    public String getUpdatedTimestamp(DKPidXDOIP $param_DKPidXDOIP_1, PApiParmIP $param_PApiParmIP_2, PLobDataIP $param_PLobDataIP_3) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
	{
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getUpdatedTimestampMethod, new java.lang.Object[] {$param_DKPidXDOIP_1, $param_PApiParmIP_2, $param_PLobDataIP_3}, -7924283846671987821L);
		return ((String) $result);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 7, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_DKPidXDOIP_1);
		    out.writeObject($param_PApiParmIP_2);
		    out.writeObject($param_PLobDataIP_3);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    String $result = ((String) in.readObject());
		    return $result;
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.ibm.mm.sdk.common.DKException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw e;
	}
    }
    
    /**
     * Sends only the PApiParmIP, at index 8, and returns the server's String.
     */
    public String mimeType(PApiParmIP $param_PApiParmIP_1) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
	{
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, mimeTypeMethod, new java.lang.Object[] {$param_PApiParmIP_1}, 6157586223266270762L);
		return ((String) $result);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 8, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_PApiParmIP_1);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    String $result = ((String) in.readObject());
		    return $result;
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.ibm.mm.sdk.common.DKException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw e;
	}
    }
    
    /**
     * Index 9; marshals like add and returns the server's Hashtable, or null if the server returns
     * null.
     */
    public Hashtable retrieve(DKPidXDOIP $param_DKPidXDOIP_1, PApiParmIP $param_PApiParmIP_2, PLobDataIP $param_PLobDataIP_3) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
	{
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, retrieveMethod, new java.lang.Object[] {$param_DKPidXDOIP_1, $param_PApiParmIP_2, $param_PLobDataIP_3}, -988807662234174215L);
		return ((Hashtable) $result);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 9, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_DKPidXDOIP_1);
		    out.writeObject($param_PApiParmIP_2);
		    out.writeObject($param_PLobDataIP_3);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Hashtable $result = ((Hashtable) in.readObject());
		    return $result;
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.ibm.mm.sdk.common.DKException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw e;
	}
    }
    
    /**
     * Passes one dkRemoteDatastore at index 10 and reads no result; its Method is looked up on
     * dkRemoteDSExtension.
     */
    public void setDatastore(dkRemoteDatastore $param_dkRemoteDatastore_1) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception
	{
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, setDatastoreMethod, new java.lang.Object[] {$param_dkRemoteDatastore_1}, 393784201024616964L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 10, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_dkRemoteDatastore_1);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.ibm.mm.sdk.common.DKException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw e;
	}
    }
    
    /**
     * Sends one String at index 11 and reads no result; like getName it declares no DKException,
     * and its Method comes from dkRemoteExtension.
     */
    public void setName(String $param_String_1) throws java.rmi.RemoteException, java.lang.Exception
	{
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, setNameMethod, new java.lang.Object[] {$param_String_1}, 1344297395548290975L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 11, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw e;
	}
    }
    
    /**
     * Index 12, the last operations entry; marshals like add and returns a Hashtable.
     */
    public Hashtable update(DKPidXDOIP $param_DKPidXDOIP_1, PApiParmIP $param_PApiParmIP_2, PLobDataIP $param_PLobDataIP_3) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
	{
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, updateMethod, new java.lang.Object[] {$param_DKPidXDOIP_1, $param_PApiParmIP_2, $param_PLobDataIP_3}, -8480484611886530805L);
		return ((Hashtable) $result);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 12, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_DKPidXDOIP_1);
		    out.writeObject($param_PApiParmIP_2);
		    out.writeObject($param_PLobDataIP_3);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Hashtable $result = ((Hashtable) in.readObject());
		    return $result;
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.ibm.mm.sdk.common.DKException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw e;
	}
    }

    /**
     * Class caches for the static initializer; each starts null, so its first use loads the class
     * and later uses get the same Class back.
     */
    private static Class remoteRefClass;
    private static Class remoteClass;
    private static Class methodClass;
    private static Class objectArrayClass;
    private static Class remoteLobExtIPClass;
    private static Class dkPidXDOIPClass;
    private static Class apiParmIPClass;
    private static Class lobDataIPClass;
    private static Class dkRemoteDSExtensionClass;
    private static Class dkRemoteExtensionClass;
    private static Class dkRemoteDatastoreClass;
    private static Class stringClass;

    static {
	// Checks for RemoteRef.invoke(Remote, Method, Object[], long); getMethod throws
	// NoSuchMethodException if it is absent, which skips all the Method lookups and leaves the
	// stream path in use.
	try
	{
	    Class c = (remoteRefClass != null) ?
		remoteRefClass : 
		(remoteRefClass = classForName("java.rmi.server.RemoteRef"));
	    // The parameter types must match exactly; Object[] is named by its binary form because
	    // Class.forName accepts array types only in that spelling.
	    c.getMethod
		("invoke",
		 new Class[] {
		    (remoteClass != null) ?
		    remoteClass :
			(remoteClass = classForName("java.rmi.Remote")),
		    (methodClass != null) ?
		    methodClass :
			(methodClass = classForName("java.lang.reflect.Method")),
		    (objectArrayClass != null) ?
		    objectArrayClass :
			(objectArrayClass = classForName("[Ljava.lang.Object;")),
		    Long.TYPE});
	    // Set before the interface lookups; if any later getMethod fails, the catch resets it to
	    // false, so the reflective path is used only when every Method below was found.
	    useNewInvoke = true;
	    // Reading the cache again before each lookup is harmless, because after the first load it
	    // always yields the same Class.
	    c = (remoteLobExtIPClass != null) ?
		remoteLobExtIPClass : 
		(remoteLobExtIPClass = classForName("com.ibm.mm.sdk.remote.PRemoteLobExtIP"));
	    // Parameter classes must be listed in the interface's declared order, or getMethod finds
	    // no match and the stub falls back to the stream path.
	    addMethod = c.getMethod("add", new Class[] {
		(dkPidXDOIPClass != null) ?
		dkPidXDOIPClass :
		    (dkPidXDOIPClass = classForName("com.ibm.mm.sdk.common.DKPidXDOIP")),
		(apiParmIPClass != null) ?
		apiParmIPClass :
		    (apiParmIPClass = classForName("com.ibm.mm.sdk.internal.PApiParmIP")),
		(lobDataIPClass != null) ?
		lobDataIPClass :
		    (lobDataIPClass = classForName("com.ibm.mm.sdk.internal.PLobDataIP"))});
	    c = (remoteLobExtIPClass != null) ?
		remoteLobExtIPClass : 
		(remoteLobExtIPClass = classForName("com.ibm.mm.sdk.remote.PRemoteLobExtIP"));
	    delMethod = c.getMethod("del", new Class[] {
		       Boolean.TYPE,
		(dkPidXDOIPClass != null) ?
		dkPidXDOIPClass :
		    (dkPidXDOIPClass = classForName("com.ibm.mm.sdk.common.DKPidXDOIP")),
		(apiParmIPClass != null) ?
		apiParmIPClass :
		    (apiParmIPClass = classForName("com.ibm.mm.sdk.internal.PApiParmIP")),
		(lobDataIPClass != null) ?
		lobDataIPClass :
		    (lobDataIPClass = classForName("com.ibm.mm.sdk.internal.PLobDataIP"))});
	    c = (remoteLobExtIPClass != null) ?
		remoteLobExtIPClass : 
		(remoteLobExtIPClass = classForName("com.ibm.mm.sdk.remote.PRemoteLobExtIP"));
	    getCreatedTimestampMethod = c.getMethod("getCreatedTimestamp", new Class[] {
		(dkPidXDOIPClass != null) ?
		dkPidXDOIPClass :
		    (dkPidXDOIPClass = classForName("com.ibm.mm.sdk.common.DKPidXDOIP")),
		(apiParmIPClass != null) ?
		apiParmIPClass :
		    (apiParmIPClass = classForName("com.ibm.mm.sdk.internal.PApiParmIP")),
		(lobDataIPClass != null) ?
		lobDataIPClass :
		    (lobDataIPClass = classForName("com.ibm.mm.sdk.internal.PLobDataIP"))});
	    // getDatastore is resolved on dkRemoteDSExtension instead of PRemoteLobExtIP; the Method
	    // handed to ref.invoke must come from a type that has this method.
	    c = (dkRemoteDSExtensionClass != null) ?
		dkRemoteDSExtensionClass : 
		(dkRemoteDSExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDSExtension"));
	    getDatastoreMethod = c.getMethod("getDatastore", new Class[] {});
	    c = (remoteLobExtIPClass != null) ?
		remoteLobExtIPClass : 
		(remoteLobExtIPClass = classForName("com.ibm.mm.sdk.remote.PRemoteLobExtIP"));
	    getFAFSiteMethod = c.getMethod("getFAFSite", new Class[] {});
	    // getName is resolved on dkRemoteExtension, like setName further down.
	    c = (dkRemoteExtensionClass != null) ?
		dkRemoteExtensionClass : 
		(dkRemoteExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteExtension"));
	    getNameMethod = c.getMethod("getName", new Class[] {});
	    c = (remoteLobExtIPClass != null) ?
		remoteLobExtIPClass : 
		(remoteLobExtIPClass = classForName("com.ibm.mm.sdk.remote.PRemoteLobExtIP"));
	    getSizeMethod = c.getMethod("getSize", new Class[] {
		(dkPidXDOIPClass != null) ?
		dkPidXDOIPClass :
		    (dkPidXDOIPClass = classForName("com.ibm.mm.sdk.common.DKPidXDOIP")),
		(apiParmIPClass != null) ?
		apiParmIPClass :
		    (apiParmIPClass = classForName("com.ibm.mm.sdk.internal.PApiParmIP")),
		(lobDataIPClass != null) ?
		lobDataIPClass :
		    (lobDataIPClass = classForName("com.ibm.mm.sdk.internal.PLobDataIP"))});
	    c = (remoteLobExtIPClass != null) ?
		remoteLobExtIPClass : 
		(remoteLobExtIPClass = classForName("com.ibm.mm.sdk.remote.PRemoteLobExtIP"));
	    getUpdatedTimestampMethod = c.getMethod("getUpdatedTimestamp", new Class[] {
		(dkPidXDOIPClass != null) ?
		dkPidXDOIPClass :
		    (dkPidXDOIPClass = classForName("com.ibm.mm.sdk.common.DKPidXDOIP")),
		(apiParmIPClass != null) ?
		apiParmIPClass :
		    (apiParmIPClass = classForName("com.ibm.mm.sdk.internal.PApiParmIP")),
		(lobDataIPClass != null) ?
		lobDataIPClass :
		    (lobDataIPClass = classForName("com.ibm.mm.sdk.internal.PLobDataIP"))});
	    c = (remoteLobExtIPClass != null) ?
		remoteLobExtIPClass : 
		(remoteLobExtIPClass = classForName("com.ibm.mm.sdk.remote.PRemoteLobExtIP"));
	    // mimeType takes only PApiParmIP, so only that class is needed for this lookup.
	    mimeTypeMethod = c.getMethod("mimeType", new Class[] {
		(apiParmIPClass != null) ?
		apiParmIPClass :
		    (apiParmIPClass = classForName("com.ibm.mm.sdk.internal.PApiParmIP"))});
	    c = (remoteLobExtIPClass != null) ?
		remoteLobExtIPClass : 
		(remoteLobExtIPClass = classForName("com.ibm.mm.sdk.remote.PRemoteLobExtIP"));
	    retrieveMethod = c.getMethod("retrieve", new Class[] {
		(dkPidXDOIPClass != null) ?
		dkPidXDOIPClass :
		    (dkPidXDOIPClass = classForName("com.ibm.mm.sdk.common.DKPidXDOIP")),
		(apiParmIPClass != null) ?
		apiParmIPClass :
		    (apiParmIPClass = classForName("com.ibm.mm.sdk.internal.PApiParmIP")),
		(lobDataIPClass != null) ?
		lobDataIPClass :
		    (lobDataIPClass = classForName("com.ibm.mm.sdk.internal.PLobDataIP"))});
	    c = (dkRemoteDSExtensionClass != null) ?
		dkRemoteDSExtensionClass : 
		(dkRemoteDSExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDSExtension"));
	    setDatastoreMethod = c.getMethod("setDatastore", new Class[] {
		(dkRemoteDatastoreClass != null) ?
		dkRemoteDatastoreClass :
		    (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))});
	    c = (dkRemoteExtensionClass != null) ?
		dkRemoteExtensionClass : 
		(dkRemoteExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteExtension"));
	    setNameMethod = c.getMethod("setName", new Class[] {
		(stringClass != null) ?
		stringClass :
		    (stringClass = classForName("java.lang.String"))});
	    c = (remoteLobExtIPClass != null) ?
		remoteLobExtIPClass : 
		(remoteLobExtIPClass = classForName("com.ibm.mm.sdk.remote.PRemoteLobExtIP"));
	    updateMethod = c.getMethod("update", new Class[] {
		(dkPidXDOIPClass != null) ?
		dkPidXDOIPClass :
		    (dkPidXDOIPClass = classForName("com.ibm.mm.sdk.common.DKPidXDOIP")),
		(apiParmIPClass != null) ?
		apiParmIPClass :
		    (apiParmIPClass = classForName("com.ibm.mm.sdk.internal.PApiParmIP")),
		(lobDataIPClass != null) ?
		lobDataIPClass :
		    (lobDataIPClass = classForName("com.ibm.mm.sdk.internal.PLobDataIP"))});
	} catch (NoSuchMethodException e) {
	    // Any missing method, on RemoteRef or on the interfaces, lands here; Method fields already
	    // assigned stay set but are never read, because every method checks useNewInvoke first.
	    useNewInvoke = false;
	}
    }
    /**
     * Method handles for the reflective path, assigned in the static initializer above. Declaring
     * them after that block works only because they have no initializer: an added "= null" would
     * run later in textual order and wipe the looked-up values.
     */
    private static Method addMethod;
    private static Method delMethod;
    private static Method getCreatedTimestampMethod;
    private static Method getDatastoreMethod;
    private static Method getFAFSiteMethod;
    private static Method getNameMethod;
    private static Method getSizeMethod;
    private static Method getUpdatedTimestampMethod;
    private static Method mimeTypeMethod;
    private static Method retrieveMethod;
    private static Method setDatastoreMethod;
    private static Method setNameMethod;
    private static Method updateMethod;
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError; because it is an Error, it escapes
     * the static initializer unwrapped, so the stub class fails to load instead of quietly
     * choosing the stream path.
     */
    private static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
