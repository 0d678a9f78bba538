/*
 * Client-side proxy that turns each call on the Lob interface into a remote method call and hands
 * back the server's answer. Every method follows one sequence: open a call on the shared remote
 * reference with its operation number and the interface hash, serialize the arguments in
 * declaration order, invoke, deserialize and cast the return value if there is one, then release
 * the call. The static operations table and interfaceHash are shared by all calls, and each
 * operation number must match its position in that table and what the server side expects. Stream
 * failures become MarshalException on the way out and UnmarshalException on the way back.
 */
package com.ibm.mm.sdk.remote;

import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

//
// RMI stub for the Lob-level SDK API functions. The SDK client uses it to
// ask the server to carry out the functions listed below.

public final class PRemoteLobImpIP_Stub
    extends RemoteStub
    implements   PRemoteLobExtIP, Remote
{

    /**
     * Operation signatures indexed by operation number; the entries are in alphabetical order of
     * method name, and the number each stub method passes to newCall is its position here, so
     * inserting or reordering an entry without renumbering every caller would send requests to the
     * wrong server method.
     */
    private static final Operation[] operations = {
	new Operation("java.util.Hashtable add(com.ibm.mm.sdk.common.DKPidXDOIP, com.ibm.mm.sdk.internal.PApiParmIP, com.ibm.mm.sdk.internal.PLobDataIP)"),
	new Operation("void del(boolean, com.ibm.mm.sdk.common.DKPidXDOIP, com.ibm.mm.sdk.internal.PApiParmIP, com.ibm.mm.sdk.internal.PLobDataIP)"),
	new Operation("java.lang.String getCreatedTimestamp(com.ibm.mm.sdk.common.DKPidXDOIP, com.ibm.mm.sdk.internal.PApiParmIP, com.ibm.mm.sdk.internal.PLobDataIP)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
    new Operation("java.lang.String getFAFSite()"),
    new Operation("java.lang.String getName()"),
	new Operation("java.util.Hashtable getSize(com.ibm.mm.sdk.common.DKPidXDOIP, com.ibm.mm.sdk.internal.PApiParmIP, com.ibm.mm.sdk.internal.PLobDataIP)"),
	new Operation("java.lang.String getUpdatedTimestamp(com.ibm.mm.sdk.common.DKPidXDOIP, com.ibm.mm.sdk.internal.PApiParmIP, com.ibm.mm.sdk.internal.PLobDataIP)"),
	new Operation("java.lang.String mimeType(com.ibm.mm.sdk.internal.PApiParmIP)"),
	new Operation("java.util.Hashtable retrieve(com.ibm.mm.sdk.common.DKPidXDOIP, com.ibm.mm.sdk.internal.PApiParmIP, com.ibm.mm.sdk.internal.PLobDataIP)"),
	new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
    new Operation("void setName(java.lang.String)"),
	new Operation("java.util.Hashtable update(com.ibm.mm.sdk.common.DKPidXDOIP, com.ibm.mm.sdk.internal.PApiParmIP, com.ibm.mm.sdk.internal.PLobDataIP)"),
    };

    /**
     * Sent with every call so the server can check that client and server were built against the
     * same remote interface; if the two values differ, the call is rejected instead of being
     * dispatched.
     */
    private static final long interfaceHash = -1677959197056125258L;

    /**
     * Leaves the inherited ref unset, so a stub built this way can only make calls once a
     * reference has been supplied, as happens when a stub is restored by deserialization.
     */
    public PRemoteLobImpIP_Stub() {
	super();
    }

    /**
     * Normal constructor: every call made by this stub goes through the given reference.
     */
    public PRemoteLobImpIP_Stub(RemoteRef ref)       {
	super(ref);
    }

    /**
     * Sends the three arguments to operation 0 and returns the Hashtable the server builds; a null
     * return from the server comes back as null, while a result of any other type fails the cast
     * with ClassCastException.
     */
    public java.util.Hashtable add(
           com.ibm.mm.sdk.common.DKPidXDOIP pid, 
           com.ibm.mm.sdk.internal.PApiParmIP apiParm, 
           com.ibm.mm.sdk.internal.PLobDataIP lobData) 
           throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, 
           java.rmi.RemoteException {
	RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	try {
	    // The server reads arguments in this same order, so writes must stay pid, apiParm,
	    // lobData; swapping two would make it deserialize each object into the wrong parameter.
	    java.io.ObjectOutput  out = call.getOutputStream();
	    out.writeObject(pid);
	    out.writeObject(apiParm);
	    out.writeObject(lobData);
	} catch (java.io.IOException iOException) {
	    // Wraps any failure while serializing, such as an argument that is not serializable, so
	    // callers see a RemoteException subtype rather than a raw IOException.
	    throw new java.rmi.MarshalException("error marshalling arguments", iOException);
	}
	// Blocks until the server replies; an exception thrown by the server-side method, such as
	// DKException, is rethrown from here, so the read below runs only on a normal return.
	ref.invoke(call);
	try {
	    java.io.ObjectInput in = call.getInputStream();
	    return (java.util.Hashtable) in.readObject();
	} catch (java.io.IOException iOException) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", iOException); 
	} catch (java.lang.ClassNotFoundException e) {
	    // Raised when the reply names a class that cannot be loaded in this JVM, for example a
	    // Hashtable holding a type the client does not have.
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e); 
	} finally {
	    // In finally so the call is released whether the read succeeds, fails, or the cast throws.
	    ref.done(call);
	}
    }

    /**
     * Operation 1; returns nothing, so no input stream is read after the server replies.
     */
    public void del(
           boolean flag, 
           com.ibm.mm.sdk.common.DKPidXDOIP pid, 
           com.ibm.mm.sdk.internal.PApiParmIP apiParm, 
           com.ibm.mm.sdk.internal.PLobDataIP lobData) 
           throws com.ibm.mm.sdk.common.DKException, 
                  java.lang.Exception, 
                  java.rmi.RemoteException {
	RemoteCall call = ref.newCall(this, operations, 1,interfaceHash);
	try {
	    java.io.ObjectOutput  out = call.getOutputStream();
	    // The flag is written as a primitive boolean before the objects, and the server must read
	    // it with the matching primitive read first or every later argument is misaligned.
	    out.writeBoolean(flag);
	    out.writeObject(pid);
	    out.writeObject(apiParm);
	    out.writeObject(lobData);
	} catch (java.io.IOException iOException) {
	    throw new java.rmi.MarshalException("error marshalling arguments", iOException);
	}
	ref.invoke(call);
	// Releases the call after invoke returns; here it is not in a finally block, so it runs only
	// when invoke completes without throwing.
	ref.done(call);
    }

    /**
     * Operation 2; same three arguments as add, but the reply is cast to String.
     */
    public java.lang.String getCreatedTimestamp(
             com.ibm.mm.sdk.common.DKPidXDOIP pid, 
             com.ibm.mm.sdk.internal.PApiParmIP apiParm, 
             com.ibm.mm.sdk.internal.PLobDataIP lobData) 
             throws com.ibm.mm.sdk.common.DKException, 
                    java.lang.Exception, 
                    java.rmi.RemoteException {
	RemoteCall call = ref.newCall(this,operations, 2, interfaceHash);
	try {
	    java.io.ObjectOutput             out = call.getOutputStream();
	    out.writeObject(pid);
	    out.writeObject(apiParm);
	    out.writeObject(lobData);
	} catch (java.io.IOException  iOException) {
	    throw new java.rmi.MarshalException("error marshalling arguments", iOException);
	}
	ref.invoke(call);
	try {
	    java.io.ObjectInput  in  = call.getInputStream();
	    return (java.lang.String) in.readObject();
	} catch (java.io.IOException iOException) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", iOException); 
	} catch (java.lang.ClassNotFoundException  e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e); 
	} finally {
	    ref.done(call);
	}
    }

    /**
     * Operation 3 takes no arguments, so no output stream is opened and the request carries only
     * the operation number and hash.
     */
    public dkRemoteDatastore getDatastore() 
           throws com.ibm.mm.sdk.common.DKException, 
                  java.rmi.RemoteException, 
                  java.lang.Exception {
	RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	ref.invoke(call);
	try {
	    java.io.ObjectInput in = call.getInputStream();
	    return (dkRemoteDatastore) in.readObject();
	} catch (java.io.IOException iOException) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", iOException); 
	} catch (java.lang.ClassNotFoundException  e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e); 
	} finally {
	    ref.done(call);
	}
    }
    /**
     * Operation 4; argument-free like getDatastore, with the reply read as a String.
     */
    public java.lang.String getFAFSite() 
           throws com.ibm.mm.sdk.common.DKException, java.lang.Exception,     
           java.rmi.RemoteException {
	RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	ref.invoke(call);
	try {
	    java.io.ObjectInput in = call.getInputStream();
	    return (java.lang.String) in.readObject();
	} catch (java.io.IOException iOException) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", iOException); 
	} catch (java.lang.ClassNotFoundException  e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e); 
	} finally {
	    ref.done(call);
	}
    }

    /**
     * Operation 5; its throws clause omits DKException, though java.lang.Exception still covers
     * whatever the server-side method throws.
     */
    public java.lang.String getName()             
           throws java.rmi.RemoteException, java.lang.Exception {
	RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	ref.invoke(call);
	try {
	    java.io.ObjectInput  in = call.getInputStream();
	    return (java.lang.String) in.readObject();
	} catch (java.io.IOException iOException) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", iOException); 
	} catch (java.lang.ClassNotFoundException  e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e); 
	} finally {
	    ref.done(call);
	}
    }

    /**
     * Operation 6; marshals pid, apiParm and lobData in that order and returns the server's
     * Hashtable.
     */
    public java.util.Hashtable getSize(
            com.ibm.mm.sdk.common.DKPidXDOIP pid, 
            com.ibm.mm.sdk.internal.PApiParmIP apiParm, 
            com.ibm.mm.sdk.internal.PLobDataIP lobData) 
            throws com.ibm.mm.sdk.common.DKException, 
                   java.lang.Exception, 
                   java.rmi.RemoteException {
	RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	try {
	    java.io.ObjectOutput   out = call.getOutputStream();
	    out.writeObject(pid);
	    out.writeObject(apiParm);
	    out.writeObject(lobData);
	} catch (java.io.IOException iOException) {
	    throw new java.rmi.MarshalException("error marshalling arguments", iOException);
	}
	ref.invoke(call);
	try {
	    java.io.ObjectInput in = call.getInputStream();
	    return (java.util.Hashtable)in.readObject();
	} catch (java.io.IOException iOException) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", iOException); 
	} catch (java.lang.ClassNotFoundException  e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e); 
	} finally {
	    ref.done(call);
	}
    }

    /**
     * Operation 7; mirrors getCreatedTimestamp, differing only in the operation number, so the
     * server runs a different method on the same three inputs.
     */
    public java.lang.String getUpdatedTimestamp(
            com.ibm.mm.sdk.common.DKPidXDOIP  pid, 
            com.ibm.mm.sdk.internal.PApiParmIP  apiParm, 
            com.ibm.mm.sdk.internal.PLobDataIP  lobData) 
            throws com.ibm.mm.sdk.common.DKException, 
                   java.lang.Exception, 
                   java.rmi.RemoteException {
	RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    out.writeObject(pid);
	    out.writeObject(apiParm);
	    out.writeObject(lobData);
	} catch (java.io.IOException iOException) {
	    throw new java.rmi.MarshalException("error marshalling arguments", iOException);
	}
	ref.invoke(call);
	try {
	    java.io.ObjectInput in = call.getInputStream();
	    return (java.lang.String) in.readObject();
	} catch (java.io.IOException iOException) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", iOException); 
	} catch (java.lang.ClassNotFoundException  e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e); 
	} finally {
	    ref.done(call);
	}
    }

    /**
     * Operation 8 sends only apiParm, so the server side must read exactly one object before
     * replying with a String.
     */
    public java.lang.String mimeType(com.ibm.mm.sdk.internal.PApiParmIP apiParm) 
           throws com.ibm.mm.sdk.common.DKException, 
                  java.lang.Exception, 
                  java.rmi.RemoteException {
	RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	try {
	    java.io.ObjectOutput    out = call.getOutputStream();
	    out.writeObject(apiParm);
	} catch (java.io.IOException iOException) {
	    throw new java.rmi.MarshalException("error marshalling arguments", iOException);
	}
	ref.invoke(call);
	try {
	    java.io.ObjectInput in = call.getInputStream();
	    return (java.lang.String)in.readObject();
	} catch (java.io.IOException iOException) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", iOException); 
	} catch (java.lang.ClassNotFoundException  e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e); 
	} finally {
	    ref.done(call);
	}
    }

    /**
     * Operation 9; follows the add sequence, with the reply deserialized and cast to Hashtable.
     */
    public java.util.Hashtable retrieve(
            com.ibm.mm.sdk.common.DKPidXDOIP  pid, 
            com.ibm.mm.sdk.internal.PApiParmIP  apiParm, 
            com.ibm.mm.sdk.internal.PLobDataIP  lobData) 
            throws com.ibm.mm.sdk.common.DKException, 
                   java.lang.Exception, 
                   java.rmi.RemoteException {
	RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	try {
	    java.io.ObjectOutput     out = call.getOutputStream();
	    out.writeObject(pid);
	    out.writeObject(apiParm);
	    out.writeObject(lobData);
	} catch (java.io.IOException iOException) {
	    throw new java.rmi.MarshalException("error marshalling arguments", iOException);
	}
	ref.invoke(call);
	try {
	    java.io.ObjectInput in = call.getInputStream();
	    return (java.util.Hashtable)in.readObject();
	} catch (java.io.IOException iOException) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", iOException); 
	} catch (java.lang.ClassNotFoundException  e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e); 
	} finally {
	    ref.done(call);
	}
    }

    /**
     * Operation 10; the datastore argument is serialized into the request and nothing is read
     * back.
     */
    public void setDatastore(
                    dkRemoteDatastore  datastore) 
                    throws com.ibm.mm.sdk.common.DKException,                     
                    java.rmi.RemoteException, 
                    java.lang.Exception {
	RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    out.writeObject(datastore);
	} catch (java.io.IOException iOException) {
	    throw new java.rmi.MarshalException("error marshalling arguments", iOException);
	}
	ref.invoke(call);
	ref.done(call);
    }

    /**
     * Operation 11; writes the name as an object, so a null name is sent as null rather than
     * rejected here.
     */
    public void setName(java.lang.String name) 
           throws java.rmi.RemoteException, java.lang.Exception {
	RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
	try {
	    java.io.ObjectOutput out = call.getOutputStream();
	    out.writeObject(name);
	} catch (java.io.IOException iOException) {
	    throw new java.rmi.MarshalException("error marshalling arguments", iOException);
	}
	ref.invoke(call);
	ref.done(call);
    }

    /**
     * Operation 12, the last table entry; same argument order and Hashtable return as add and
     * retrieve.
     */
    public java.util.Hashtable update(
                com.ibm.mm.sdk.common.DKPidXDOIP  pid, 
                com.ibm.mm.sdk.internal.PApiParmIP  apiParm, 
                com.ibm.mm.sdk.internal.PLobDataIP  lobData) 
                throws com.ibm.mm.sdk.common.DKException, 
                java.lang.Exception, 
                java.rmi.RemoteException {
	// Index 12 must stay the final slot of operations; adding a signature that sorts after update
	// would need this number and the table to change together.
	RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
	try {
	    java.io.ObjectOutput     out = call.getOutputStream();
	    out.writeObject(pid);
	    out.writeObject(apiParm);
	    out.writeObject(lobData);
	} catch (java.io.IOException iOException) {
	    throw new java.rmi.MarshalException("error marshalling arguments", iOException);
	}
	ref.invoke(call);
	try {
	    java.io.ObjectInput in = call.getInputStream();
	    return (java.util.Hashtable)in.readObject();
	} catch (java.io.IOException  iOException) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", iOException); 
	} catch (java.lang.ClassNotFoundException  e) {
	    throw new java.rmi.UnmarshalException("error unmarshalling return", e); 
	} finally {
	    ref.done(call);
	}
    }
}
