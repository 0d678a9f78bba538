/*
 * Server-side RMI skeleton that turns an incoming remote call into a local call on a
 * PRemoteDatastoreAdminImpTS. dispatch first settles which operation is wanted, then reads that
 * operation's arguments from the call's input stream in parameter order, invokes the matching
 * server method, and writes any return value to the call's result stream. The position of each
 * signature in the operations table is its operation number, and that number must agree with both
 * the hash-to-number mapping and the switch cases. Exceptions thrown by the server methods are not
 * caught here and pass straight out of dispatch to its caller.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.dkCollection;

public final class PRemoteDatastoreAdminImpTS_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * Table of method signatures whose array index is the operation number used by dispatch, so
     * the order must stay aligned with the switch cases 0 to 17 and with the hash mapping.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void clearIndex(java.lang.String)"),
	new java.rmi.server.Operation("void clearScheduledDocuments(java.lang.String)"),
	new java.rmi.server.Operation("void createDocModel(java.lang.String, com.ibm.mm.sdk.common.DKDocModelTS)"),
	new java.rmi.server.Operation("void deleteDocModel(java.lang.String, int, java.lang.String)"),
	new java.rmi.server.Operation("void deleteIndexingDocMessages(java.lang.String)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKDocModelTS getDocModel(java.lang.String, int, java.lang.String)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKIndexFuncStatusTS getIndexFunctionStatus(java.lang.String, int)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection getIndexingDocMessages(java.lang.String)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKIndexingRulesTS getIndexingRules(java.lang.String)"),
	new java.rmi.server.Operation("java.lang.String getName()"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listDocModels(java.lang.String)"),
	new java.rmi.server.Operation("void reorgIndex(java.lang.String)"),
	new java.rmi.server.Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
	new java.rmi.server.Operation("void setIndexFunctionStatus(java.lang.String, int, int)"),
	new java.rmi.server.Operation("void setIndexingRules(com.ibm.mm.sdk.common.DKIndexingRulesTS)"),
	new java.rmi.server.Operation("void setName(java.lang.String)"),
	new java.rmi.server.Operation("void startUpdateIndex(java.lang.String)")
    };
	
    /**
     * Expected interface hash, compared only when the caller supplies a non-negative operation
     * number instead of a per-method hash.
     */
    private static final long interfaceHash = -4359306909360900761L;
    
    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy of the array so callers cannot reorder or replace entries in the shared
	// static table; the copy is shallow, so the Operation objects themselves are shared.
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	// A negative opnum means the caller names the method by its hash, which is mapped here to a
	// table index; for example, hash 5582564590696435996L becomes opnum 0, which the switch sends
	// to clearIndex.
	if (opnum < 0) {
	    if (hash == 5582564590696435996L) {
		opnum = 0;
	    } else if (hash == -1243897673185627238L) {
		opnum = 1;
	    } else if (hash == -6402123560982341727L) {
		opnum = 2;
	    } else if (hash == -1666042544309975007L) {
		opnum = 3;
	    } else if (hash == -205669170066878189L) {
		opnum = 4;
	    } else if (hash == 7091307979028327643L) {
		opnum = 5;
	    } else if (hash == 4923581807142087504L) {
		opnum = 6;
	    } else if (hash == -4528571641782229598L) {
		opnum = 7;
	    } else if (hash == 8889642965013908319L) {
		opnum = 8;
	    } else if (hash == -1563253567539047931L) {
		opnum = 9;
	    } else if (hash == 6317137956467216454L) {
		opnum = 10;
	    } else if (hash == 8039699424415416216L) {
		opnum = 11;
	    } else if (hash == -819030981900826941L) {
		opnum = 12;
	    } else if (hash == 393784201024616964L) {
		opnum = 13;
	    } else if (hash == -918910567974326563L) {
		opnum = 14;
	    } else if (hash == 7969250361430079115L) {
		opnum = 15;
	    } else if (hash == 1344297395548290975L) {
		opnum = 16;
	    } else if (hash == 8946349346047169582L) {
		opnum = 17;
	    } else {
		// An unrecognised method hash is rejected before any argument bytes are read.
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    // With an explicit operation number, the only check is the interface hash; a mismatch
	    // raises SkeletonMismatchException, and an out-of-range number falls through to the
	    // default case.
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}
	
	// If obj is not a PRemoteDatastoreAdminImpTS, this cast throws ClassCastException before
	// anything is read from the call.
	PRemoteDatastoreAdminImpTS server = (PRemoteDatastoreAdminImpTS) obj;
	// Every case follows the same order: read the arguments, release the input stream in a finally
	// block, call the server, then open the result stream and write the return value only for
	// non-void methods.
	switch (opnum) {
	case 0:
	    { 
	    String str;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		str = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		// Both I/O failures and unknown classes during argument reading are wrapped in
		// UnmarshalException, so the server method is never called with partial arguments.
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		// Releasing in finally frees the input stream even when unmarshalling fails, and it
		// happens before the server method runs.
		call.releaseInputStream();
	    }
	    // Any exception from the server method propagates out of dispatch, so the result stream is
	    // not opened on that path.
	    server.clearIndex(str);
	    try {
		// The result stream is requested even for a void method, because obtaining it with true
		// marks the call as a normal return; nothing is written to it.
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;	    }
	case 1:
	    { 
	    String str;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		str = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.clearScheduledDocuments(str);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;	    }
	case 2:
	    { 
	    String str;
	    com.ibm.mm.sdk.common.DKDocModelTS model;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		str = (java.lang.String) in.readObject();
		// The caller must write a String and then a DKDocModelTS, because readObject consumes the
		// values in stream order.
		model = (com.ibm.mm.sdk.common.DKDocModelTS) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.createDocModel(str, model);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;	    }
	case 3:
	    { 
	    String str;
	    int integer;
	    String version;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		str = (java.lang.String) in.readObject();
		// The int sits between two objects and is read as a primitive with readInt, so the caller
		// must write it with writeInt in that same position.
		integer = in.readInt();
		version = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.deleteDocModel(str, integer, version);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;	    }
	case 4:
	    { 
	    String str;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		str = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.deleteIndexingDocMessages(str);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;	    }
	case 5:
	    { 
	    // getDatastore takes no arguments, so the input stream is released without being read.
	    call.releaseInputStream();
	    com.ibm.mm.sdk.remote.dkRemoteDatastore result = server.getDatastore();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		// The returned datastore is serialized with writeObject; a null result is written as a
		// null reference.
		out.writeObject(result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;	    }
	case 6:
	    { 
	    String str;
	    int integer;
	    String version;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		str = (java.lang.String) in.readObject();
		integer = in.readInt();
		version = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    // The String, int and String values are passed to getDocModel in the order they were read.
	    com.ibm.mm.sdk.common.DKDocModelTS result = server.getDocModel(str, integer, version);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;	    }
	case 7:
	    { 
	    String str;
	    int integer;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		str = (java.lang.String) in.readObject();
		integer = in.readInt();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    // The function status object comes from the server and is written back unchanged as the
	    // call's return value.
	    com.ibm.mm.sdk.common.DKIndexFuncStatusTS result
		= server.getIndexFunctionStatus(str, integer);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;	    }
	case 8:
	    { 
	    String str;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		str = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    // The collection of indexing messages is marshalled as a single object.
	    dkCollection result = server.getIndexingDocMessages(str);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;	    }
	case 9:
	    { 
	    String str;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		str = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    com.ibm.mm.sdk.common.DKIndexingRulesTS result
		= server.getIndexingRules(str);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;	    }
	case 10:
	    { 
	    // getName also takes no arguments, so the input stream is released at once before the name
	    // is fetched.
	    call.releaseInputStream();
	    java.lang.String result = server.getName();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;	    }
	case 11:
	    { 
	    String str;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		str = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    dkCollection result = server.listDocModels(str);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject(result);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;	    }
	case 12:
	    { 
	    String str;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		str = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.reorgIndex(str);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;	    }
	case 13:
	    { 
	    dkRemoteDatastore datastore;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// If the object read is not a dkRemoteDatastore, the ClassCastException is not one of the
		// two caught exception types, so it leaves dispatch unwrapped rather than as an
		// UnmarshalException.
		datastore = (dkRemoteDatastore) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setDatastore(datastore);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;	    }
	case 14:
	    { 
	    String str;
	    int integer;
	    int status;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		str = (java.lang.String) in.readObject();
		integer = in.readInt();
		// The two ints are read in parameter order, function id first and then status, so swapping
		// them on the caller's side would silently swap their meaning.
		status = in.readInt();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setIndexFunctionStatus(str, integer, status);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;	    }
	case 15:
	    { 
	    com.ibm.mm.sdk.common.DKIndexingRulesTS rules;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// setIndexingRules takes a single serialized rules object and no index name.
		rules = (com.ibm.mm.sdk.common.DKIndexingRulesTS) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setIndexingRules(rules);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;	    }
	case 16:
	    { 
	    String str;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		str = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setName(str);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;	    }
	case 17:
	    { 
	    String str;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		str = (java.lang.String) in.readObject();
	    } catch (java.io.IOException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } catch (java.lang.ClassNotFoundException ex) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
	    } finally {
		call.releaseInputStream();
	    }
	    server.startUpdateIndex(str);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;	    }
	default:
	    // Reachable only through an explicit operation number outside 0 to 17 that passed the
	    // interface hash check.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
	
    }
}
