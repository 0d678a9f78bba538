/*
 * A client-side RMI proxy for a remote datastore: each remote method here creates a call on the
 * inherited ref with its own fixed position in the operations table and the shared interface hash.
 * It then writes its arguments in parameter order, runs the call with invoke, and, if it returns a
 * value, reads one reply before releasing the call with done. The only state is the two static,
 * read-only fields, which every method shares; the stub itself keeps no connection or session
 * state, so every query, including isConnected, is a round trip. Failures while writing arguments
 * surface as MarshalException before the remote side runs. Failures while reading a reply surface
 * as UnmarshalException after the remote side has already run. Exceptions thrown by the remote
 * method itself come back out of ref.invoke, which is why every method declares Exception.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkXDO;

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

/***********************************************
 *** RMI client stub for the remote datastore;
 *** each method calls the operation at its index
 ***********************************************/

public final class DKRemoteDatastoreImpIP_Stub
    extends RemoteStub
    implements dkRemoteDatastoreIP, dkRemoteDatastore, Remote
{
    /**
     * Signature strings, one per remote method, in a fixed order that is alphabetical by method
     * name, with overloads ordered by parameter list. The index each method passes to newCall is
     * its position here, for example 0 for addExtension and 56 for userName. Overloads such as the
     * three evaluate forms (18, 19, 20) are told apart only by that index. Inserting an entry
     * shifts every later index, so the numbers in the methods, and the remote side's dispatch,
     * must be renumbered together.
     */
    private static final Operation[] operations = {
	new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("void checkIn(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void checkOut(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("java.lang.String checkedOutUserid(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void commit()"),
	new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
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
	new Operation("java.lang.Object evaluate(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.DKCQExpr)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.dkQuery)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk.common.dkCallback)"),
	new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)"),
	new Operation("void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)"),
	new Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)"),
	new Operation("java.lang.Object getOption(int)"),
	new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"),
	new Operation("boolean isCheckedOut(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("boolean isConnected()"),
	new Operation("java.lang.String listDataSourceNames()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listDataSources()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"),
	new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"),
	new Operation("java.lang.String listEntityNames()[]"),
	new Operation("java.lang.String listExtensionNames()[]"),
	new Operation("java.lang.String listMappingNames()[]"),
	new Operation("java.lang.Object listSchema()"),
	new Operation("java.lang.Object listSchemaAttributes(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listSearchableEntities()"),
	new Operation("java.lang.String listSearchableEntityNames()[]"),
	new Operation("java.lang.Object listServers()"),
	new Operation("java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)"),
	new Operation("void removeExtension(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkXDO retrieveFormOverlay(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void rollback()"),
	new Operation("void setOption(int, java.lang.Object)"),
	new Operation("void unRegisterMapping(java.lang.String)"),
	new Operation("void unlockCheckedOut(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("com.ibm.mm.sdk.common.DKPid updateObjectIP(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("java.lang.String userName()")
    };

    /**
     * Sent with every call alongside the operation index; the remote side compares it with its own
     * value for the interface and rejects a mismatch, so it has to change together with the
     * operations table whenever the remote interface changes.
     */
    private static final long interfaceHash = 4512998390926548870L;
    
    /**
     * Leaves the inherited ref unset; every remote method dereferences ref first, so a reference
     * must be in place (for example, restored when a serialized stub is read back) before any call
     * is made.
     */
    public DKRemoteDatastoreImpIP_Stub()
    {
	super();
    }
    
    /**
     * Binds the stub to the given remote reference, through which every method below creates, runs
     * and finishes its calls.
     */
    public DKRemoteDatastoreImpIP_Stub(RemoteRef ref)
    {
	super(ref);
    }
    
    /**
     * Sends operation 0 with both arguments written as objects, name first; void, so nothing is
     * read back after invoke. The remote side reads positionally, so the write order must match
     * the parameter order in the signature at index 0.
     */
    public void addExtension(String extensionName, dkExtension extension)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(extensionName);
	    out.writeObject(extension);
	} catch (IOException ex) {
	    // Wrapping the failure here means it happens before invoke, so the remote side never saw
	    // the operation.
	    throw new MarshalException("error marshalling arguments", ex);
	}
	// Sends the call and blocks until the remote method finishes; a DKException or other exception
	// raised remotely is rethrown from this line.
	ref.invoke(call);
	ref.done(call);
    }
    
    /**
     * Operation 1: sends the data object and returns the object read back. The reply is a
     * separately deserialized instance, not the argument, so callers must use the returned value
     * to see anything the remote side set.
     */
    public dkDataObject addObject(dkDataObject dataObject)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(dataObject);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    // A reply of another class raises ClassCastException here, which the catches below do not
	    // wrap; the finally block still releases the call.
	    result = (dkDataObject)in.readObject();
	    return (dkDataObject)result;
	} catch (IOException ex) {
	    // This comes after invoke returned normally, so the object may already have been added
	    // remotely even though the caller gets an exception.
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    // Releases the call on every exit path: after a successful read, after an unmarshalling
	    // failure, or after a bad cast.
	    ref.done(call);
	}
    }
    
    /**
     * Operation 2 writes three strings in the order user id, old password, new password. The
     * remote side distinguishes them only by position, so reordering these writes would swap their
     * meanings without any type error.
     */
    public void changePassword(String userId, String oldPassword, String newPassword)
	throws DKException, Exception, RemoteException
    {
	RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(userId);
	    out.writeObject(oldPassword);
	    out.writeObject(newPassword);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	ref.done(call);
    }
    
    /**
     * Operation 3; the declared DKDatastoreAccessError and DKUsageError reach the caller by being
     * rethrown from invoke when the remote method raises them.
     */
    public void checkIn(dkDataObject dataObject)
	throws DKDatastoreAccessError, DKUsageError, Exception, RemoteException
    {
	RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(dataObject);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	ref.done(call);
    }
    
    /**
     * Marshals exactly like checkIn; only the index 4 decides that the remote side runs a
     * check-out rather than a check-in.
     */
    public void checkOut(dkDataObject dataObject)
	throws DKDatastoreAccessError, DKUsageError, Exception, RemoteException
    {
	RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(dataObject);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	ref.done(call);
    }
    
    /**
     * Operation 5 sends the data object and reads a String reply; a null reply deserializes as
     * null and passes the cast unchanged.
     */
    public String checkedOutUserid(dkDataObject dataObject)
	throws DKDatastoreAccessError, DKUsageError, Exception, RemoteException
    {
	RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(dataObject);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (String)in.readObject();
	    return (String)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * No arguments, so no output stream is opened and the call goes straight from newCall to
     * invoke.
     */
    public void commit()
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	ref.invoke(call);
	ref.done(call);
    }
    
    /**
     * Operation 7 writes four strings in parameter order; as with changePassword, the remote side
     * tells them apart only by position.
     */
    public void connect(String datastoreName, String userName, String password, String connectString)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(datastoreName);
	    out.writeObject(userName);
	    out.writeObject(password);
	    out.writeObject(connectString);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	ref.done(call);
    }
    
    /**
     * No arguments; reads back a DKHandle. If that class cannot be loaded on this side, the
     * ClassNotFoundException is wrapped as UnmarshalException.
     */
    public DKHandle connection()
	throws RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (DKHandle)in.readObject();
	    return (DKHandle)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Operation 9 writes objectType as an object, then flags with writeInt as a raw four-byte int
     * rather than a boxed Integer, so the remote side must read an object followed by an int in
     * that order.
     */
    public DKDDO createDDO(String objectType, int flags)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(objectType);
	    out.writeInt(flags);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (DKDDO)in.readObject();
	    return (DKDDO)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * The expression form of createQuery is index 10 and the command form is index 11; the
     * overloads differ on the wire only by this number and by their argument layout.
     */
    public dkQuery createQuery(DKCQExpr queryExpr)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(queryExpr);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (dkQuery)in.readObject();
	    return (dkQuery)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Writes an object, a raw two-byte short via writeShort, and then the parameter array as a
     * single object. A null array therefore travels as a null reference, and an empty array as a
     * zero-length array. The evaluate, execute and executeWithCallback command forms use the same
     * layout.
     */
    public dkQuery createQuery(String command, short commandLangType, DKNVPair[] params)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(command);
	    out.writeShort(commandLangType);
	    out.writeObject(params);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (dkQuery)in.readObject();
	    return (dkQuery)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * No arguments; the whole reply is one object read and cast to dkDatastoreDef.
     */
    public dkDatastoreDef datastoreDef()
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (dkDatastoreDef)in.readObject();
	    return (dkDatastoreDef)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Identical in shape to datastoreType; only the index (13 here, 14 there) selects which name
     * the remote side returns.
     */
    public String datastoreName()
	throws RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (String)in.readObject();
	    return (String)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 14; the same no-argument, single String reply pattern as datastoreName.
     */
    public String datastoreType()
	throws RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (String)in.readObject();
	    return (String)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Operation 15 serializes the whole data object, not just an identifier, and reads nothing
     * back.
     */
    public void deleteObject(dkDataObject dataObject)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(dataObject);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	ref.done(call);
    }
    
    /**
     * No arguments and no reply; the stub itself is unaffected and can still issue calls, since it
     * holds no state about the remote object's lifecycle.
     */
    public void destroy()
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
	ref.invoke(call);
	ref.done(call);
    }
    
    /**
     * Index 17; the stub keeps no connected flag, so isConnected must ask the remote side to learn
     * the effect of this call.
     */
    public void disconnect()
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
	ref.invoke(call);
	ref.done(call);
    }
    
    /**
     * The return type is Object, so the cast below never fails; callers have to inspect the
     * result's actual type themselves.
     */
    public Object evaluate(DKCQExpr queryExpr)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(queryExpr);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (Object)in.readObject();
	    return (Object)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 19, the query-object overload of evaluate; it sends one serialized dkQuery and reads
     * one Object reply.
     */
    public Object evaluate(dkQuery query)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(query);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (Object)in.readObject();
	    return (Object)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 20; the argument layout is string, short, array, written in that order and read back
     * in the same order remotely.
     */
    public Object evaluate(String command, short commandLangType, DKNVPair[] params)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(command);
	    out.writeShort(commandLangType);
	    out.writeObject(params);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (Object)in.readObject();
	    return (Object)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 21 reads a dkRemoteResultSetCursor reply. If the remote side returns an exported
     * remote object, RMI delivers a stub for it here, so the cursor's own calls go back over the
     * network.
     */
    public dkRemoteResultSetCursor execute(DKCQExpr queryExpr)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(queryExpr);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (dkRemoteResultSetCursor)in.readObject();
	    return (dkRemoteResultSetCursor)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 22, the query-object form of execute; marshalling matches evaluate(dkQuery), and only
     * the index and the reply type differ.
     */
    public dkRemoteResultSetCursor execute(dkQuery query)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(query);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (dkRemoteResultSetCursor)in.readObject();
	    return (dkRemoteResultSetCursor)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 23; it uses the same string, short, array layout as the other command-form overloads.
     */
    public dkRemoteResultSetCursor execute(String command, short commandLangType, DKNVPair[] params)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(command);
	    out.writeShort(commandLangType);
	    out.writeObject(params);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (dkRemoteResultSetCursor)in.readObject();
	    return (dkRemoteResultSetCursor)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 24 writes the callback after the expression. If the callback is an exported remote
     * object, RMI sends its stub, so the remote side can call back into this process; otherwise,
     * the remote side receives and calls a serialized copy. The method returns once invoke
     * returns, with no reply read.
     */
    public void executeWithCallback(DKCQExpr queryExpr, dkCallback callback)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(queryExpr);
	    out.writeObject(callback);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	ref.done(call);
    }
    
    /**
     * Index 25; argument order is query first, then callback.
     */
    public void executeWithCallback(dkQuery query, dkCallback callback)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(query);
	    out.writeObject(callback);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	ref.done(call);
    }
    
    /**
     * Index 26; the callback goes last, after the string, short and array, which lengthens the
     * common command-form layout by one object.
     */
    public void executeWithCallback(String command, short commandLangType, DKNVPair[] params, dkCallback callback)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(command);
	    out.writeShort(commandLangType);
	    out.writeObject(params);
	    out.writeObject(callback);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	ref.done(call);
    }
    
    /**
     * Index 27 sends the extension name and reads back a dkExtension; the related operations are
     * addExtension (0), listExtensionNames (39) and removeExtension (47).
     */
    public dkExtension getExtension(String extensionName)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(extensionName);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (dkExtension)in.readObject();
	    return (dkExtension)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 28 sends the mapping name and reads back a dkSchemaMapping.
     */
    public dkSchemaMapping getMapping(String mappingName)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(mappingName);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (dkSchemaMapping)in.readObject();
	    return (dkSchemaMapping)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 29 sends the option as a raw int via writeInt and returns whatever object the remote
     * side sends, of any serializable type.
     */
    public Object getOption(int option)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeInt(option);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (Object)in.readObject();
	    return (Object)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Unlike most methods here, this one does not declare DKException; a remote failure still
     * arrives through invoke under the broad Exception clause.
     */
    public DKHandle handle(String type)
	throws RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 30, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(type);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (DKHandle)in.readObject();
	    return (DKHandle)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * The reply is a primitive read with readBoolean, which cannot raise ClassNotFoundException,
     * so only IOException is caught. The initial false is never returned on failure, because the
     * catch rethrows.
     */
    public boolean isCheckedOut(dkDataObject dataObject)
	throws DKDatastoreAccessError, DKUsageError, Exception, RemoteException
    {
	RemoteCall call = ref.newCall(this, operations, 31, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(dataObject);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	boolean result = false;
	try {
	    ObjectInput in = call.getInputStream();
	    result = in.readBoolean();
	    return result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * No arguments; the same primitive boolean read as isCheckedOut, performed as a fresh round
     * trip on every call.
     */
    public boolean isConnected()
	throws RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 32, interfaceHash);
	ref.invoke(call);
	boolean result = false;
	try {
	    ObjectInput in = call.getInputStream();
	    result = in.readBoolean();
	    return result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 33 reads the whole String array as a single serialized object; a null reply is
     * returned as null.
     */
    public String[] listDataSourceNames()
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 33, interfaceHash);
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (String[])in.readObject();
	    return (String[])result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 34; the same no-argument pattern, with the reply cast to dkCollection.
     */
    public dkCollection listDataSources()
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 34, interfaceHash);
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (dkCollection)in.readObject();
	    return (dkCollection)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 35; it returns the entity collection read from the stream as a single object.
     */
    public dkCollection listEntities()
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 35, interfaceHash);
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (dkCollection)in.readObject();
	    return (dkCollection)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 36 sends the entity name and reads back a String array; listEntityAttrs at 37 takes
     * the same argument but returns a dkCollection.
     */
    public String[] listEntityAttrNames(String entityName)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 36, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(entityName);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (String[])in.readObject();
	    return (String[])result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 37; marshalling is identical to listEntityAttrNames, and only the index and the reply
     * cast differ.
     */
    public dkCollection listEntityAttrs(String entityName)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 37, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(entityName);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (dkCollection)in.readObject();
	    return (dkCollection)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 38; a no-argument String array reply.
     */
    public String[] listEntityNames()
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 38, interfaceHash);
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (String[])in.readObject();
	    return (String[])result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 39; a no-argument String array reply.
     */
    public String[] listExtensionNames()
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 39, interfaceHash);
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (String[])in.readObject();
	    return (String[])result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 40; a no-argument String array reply.
     */
    public String[] listMappingNames()
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 40, interfaceHash);
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (String[])in.readObject();
	    return (String[])result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 41; the Object return means the cast cannot fail, whatever the remote side sends.
     */
    public Object listSchema()
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 41, interfaceHash);
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (Object)in.readObject();
	    return (Object)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 42 sends one string and returns an untyped Object reply.
     */
    public Object listSchemaAttributes(String schemaEntry)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 42, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(schemaEntry);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (Object)in.readObject();
	    return (Object)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 43; a no-argument dkCollection reply.
     */
    public dkCollection listSearchableEntities()
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 43, interfaceHash);
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (dkCollection)in.readObject();
	    return (dkCollection)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 44; a no-argument String array reply.
     */
    public String[] listSearchableEntityNames()
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 44, interfaceHash);
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (String[])in.readObject();
	    return (String[])result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 45; a no-argument, untyped Object reply.
     */
    public Object listServers()
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 45, interfaceHash);
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (Object)in.readObject();
	    return (Object)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 46 sends a single DKNVPair, not an array, and reads back a String.
     */
    public String registerMapping(DKNVPair sourceMap)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 46, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(sourceMap);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (String)in.readObject();
	    return (String)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 47 sends the name only; void, so the caller learns of a failure only through an
     * exception from invoke.
     */
    public void removeExtension(String extensionName)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 47, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(extensionName);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	ref.done(call);
    }
    
    /**
     * Index 48 sends the identifier string and casts the reply to dkXDO.
     */
    public dkXDO retrieveFormOverlay(String overlayId)
	throws DKException, Exception, RemoteException
    {
	RemoteCall call = ref.newCall(this, operations, 48, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(overlayId);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (dkXDO)in.readObject();
	    return (dkXDO)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 49: the stub never modifies the argument, so the retrieved data is only in the
     * returned object, which is a new deserialized instance.
     */
    public dkDataObject retrieveObject(dkDataObject dataObject)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 49, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(dataObject);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (dkDataObject)in.readObject();
	    return (dkDataObject)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 50; it carries no arguments and reads no reply, just like commit at index 6.
     */
    public void rollback()
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 50, interfaceHash);
	ref.invoke(call);
	ref.done(call);
    }
    
    /**
     * Index 51 writes the option with writeInt, then the value as an object. A value that is not
     * serializable makes writeObject throw NotSerializableException, an IOException, which becomes
     * MarshalException before invoke runs.
     */
    public void setOption(int option, Object value)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 51, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeInt(option);
	    out.writeObject(value);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	ref.done(call);
    }
    
    /**
     * Index 52 sends the mapping name; no reply is read.
     */
    public void unRegisterMapping(String mappingName)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 52, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(mappingName);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	ref.done(call);
    }
    
    /**
     * Index 53; it has the same declared errors and marshalling as checkIn and checkOut, differing
     * only by index.
     */
    public void unlockCheckedOut(dkDataObject dataObject)
	throws DKDatastoreAccessError, DKUsageError, Exception, RemoteException
    {
	RemoteCall call = ref.newCall(this, operations, 53, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(dataObject);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	ref.done(call);
    }
    
    /**
     * Index 54 sends the whole data object and reads nothing back; updateObjectIP at 55 sends the
     * same argument but returns a DKPid.
     */
    public void updateObject(dkDataObject dataObject)
	throws DKException, RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 54, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(dataObject);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	ref.done(call);
    }
    
    /**
     * Index 55; it serializes the data object and casts the reply to DKPid.
     */
    public DKPid updateObjectIP(dkDataObject dataObject)
	throws DKException, Exception, RemoteException
    {
	RemoteCall call = ref.newCall(this, operations, 55, interfaceHash);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(dataObject);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (DKPid)in.readObject();
	    return (DKPid)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
    
    /**
     * Index 56, the last entry in the operations table; it has no arguments and reads one String
     * reply.
     */
    public String userName()
	throws RemoteException, Exception
    {
	RemoteCall call = ref.newCall(this, operations, 56, interfaceHash);
	ref.invoke(call);
	Object result = null;
	try {
	    ObjectInput in = call.getInputStream();
	    result = (String)in.readObject();
	    return (String)result;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} finally {
	    ref.done(call);
	}
    }
}
