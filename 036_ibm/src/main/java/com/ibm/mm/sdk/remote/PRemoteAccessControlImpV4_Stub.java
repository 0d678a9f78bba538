/*
 * Forwards access-control calls (ACL maintenance, item ACL lookup and assignment, permission
 * checks, user, group and privilege listings, datastore and name accessors) to a server object
 * over Java RMI through the RemoteRef held by RemoteStub. Each remote method takes one of two wire
 * paths, fixed once when the class loads. If RemoteRef offers the reflective invoke(Remote,
 * Method, Object[], long), the method passes a cached Method, its arguments boxed into an array
 * and a per-method long. Otherwise it opens a RemoteCall by index into the operations table with
 * the shared interfaceHash, writes the arguments in declared order, invokes, reads any result and
 * calls done. The static initializer chooses the path and fills the Method fields, so that flag,
 * those fields and the order of the operations table are the state every method depends on.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;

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

/**
 * RMI client stub for {@link PRemoteAccessControlV4}.
 * 
 * @see PRemoteAccessControlV4
 */

public final class PRemoteAccessControlImpV4_Stub extends RemoteStub implements PRemoteAccessControlV4, Remote {

    /**
     * The position of each entry is the operation number that the legacy path passes to newCall;
     * for example, isAuthorized passes 5, which is the "boolean isAuthorized(java.lang.String,
     * int)" entry counting from 0. Inserting or reordering entries shifts the number of every
     * later method, so the table must stay in step with the indices used below and with what the
     * server side expects.
     */
    private static final Operation[] operations = { new Operation(
            "void addAccessControlList(java.lang.String, java.lang.String, com.ibm.mm.sdk.common.dkCollection)"),
            new Operation("void deleteAccessControlList(java.lang.String)"),
            new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
            new Operation("java.lang.String getItemACL(java.lang.String)"), new Operation("java.lang.String getName()"),
            new Operation("boolean isAuthorized(java.lang.String, int)"),
            new Operation("com.ibm.mm.sdk.common.dkCollection listAccessControlLists()"),
            new Operation("com.ibm.mm.sdk.common.dkCollection listGroups()"),
            new Operation("com.ibm.mm.sdk.common.dkCollection listGroups(java.lang.String)"),
            new Operation("java.lang.String listPrivilege(java.lang.String)"),
            new Operation("java.lang.String listPrivilegeString(java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.dkCollection listPrivileges()"),
            new Operation("com.ibm.mm.sdk.common.dkCollection listUsers()"),
            new Operation("com.ibm.mm.sdk.common.dkCollection listUsers(java.lang.String)"),
            new Operation("com.ibm.mm.sdk.internal.PListACV4 retrieveACL(java.lang.String)"),
            new Operation("java.lang.String retrieveIndexClassPrivileges(java.lang.String)"),
            new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
            new Operation("void setItemACL(java.lang.String, java.lang.String)"),
            new Operation("void setName(java.lang.String)"),
            new Operation(
                    "void updateAccessControlList(java.lang.String, java.lang.String, com.ibm.mm.sdk.common.dkCollection)") };

	/**
	 * Sent with every legacy-path newCall together with the operation index, so the receiving side
	 * can check that both ends agree on the interface; it must match the server's value and is
	 * never used on the reflective path.
	 */
	private static final long interfaceHash = 6365940692750019523L;
	
	/**
	 * Kept fixed so serialized stubs of this class stay compatible as long as the value is
	 * unchanged.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * Starts false and ends true only if the RemoteRef probe and every Method lookup in the static
	 * initializer succeed; any NoSuchMethodException there sets it back to false, and each remote
	 * method branches on it.
	 */
	private static boolean useNewInvoke;

    /**
     * Each Method field pairs with the operations entry of the same suffix number and is read only
     * when useNewInvoke is true; after a failed lookup some fields may stay null or half filled
     * but are then never used.
     */
    private static Method $method_addAccessControlList_0;

    private static Method $method_deleteAccessControlList_1;

    private static Method $method_getDatastore_2;

    private static Method $method_getItemACL_3;

    private static Method $method_getName_4;

    private static Method $method_isAuthorized_5;

    private static Method $method_listAccessControlLists_6;

    private static Method $method_listGroups_7;

    /**
     * Second listGroups overload, kept apart from index 7 by its own Method field, operation index
     * and long.
     */
    private static Method $method_listGroups_8;

    private static Method $method_listPrivilege_9;

    private static Method $method_listPrivilegeString_10;

    private static Method $method_listPrivileges_11;

    private static Method $method_listUsers_12;

    /**
     * Second listUsers overload, separated from index 12 in the same way as the two listGroups
     * fields.
     */
    private static Method $method_listUsers_13;

    private static Method $method_retrieveACL_14;

    private static Method $method_retrieveIndexClassPrivileges_15;

    private static Method $method_setDatastore_16;

    private static Method $method_setItemACL_17;

    private static Method $method_setName_18;

    private static Method $method_updateAccessControlList_19;


    /**
     * Leaves ref unset; RemoteObject's readObject restores the reference when a stub is
     * deserialized, and calling a method before ref is set would fail on the null reference.
     */
    public PRemoteAccessControlImpV4_Stub() {
    }

    /**
     * Every call below goes through this reference; the stub holds no other connection state.
     */
    public PRemoteAccessControlImpV4_Stub(RemoteRef ref) {
	super(ref);
    }

    public void addAccessControlList(java.lang.String aclName,
            java.lang.String remark,
            com.ibm.mm.sdk.common.dkCollection entries) throws DKException,
            Exception, RemoteException {
	// Both branches send aclName, remark and entries in that order, and the server reads them in
	// the same order.
	if (useNewInvoke) {
	    // The trailing long identifies this method to the reflective invoke; each method has its
	    // own value, distinct from interfaceHash, and it must match the server's value for the
	    // same signature.
	    ref.invoke(this, $method_addAccessControlList_0, new Object[] { aclName, remark, entries },
		    1796596857961449172L);
	} else {
	    // Index 0 selects the first operations entry, the addAccessControlList signature.
	    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		ObjectOutput in = call.getOutputStream();
		in.writeObject(aclName);
		in.writeObject(remark);
		in.writeObject(entries);
	    } catch (IOException e) {
		// Write failures happen before anything is sent and surface as MarshalException, a
		// RemoteException that keeps the IOException as cause.
		throw new MarshalException("error marshalling arguments", e);
	    }
	    // Sends the call and blocks until the server replies; an exception raised on the server is
	    // rethrown from here.
	    ref.invoke(call);
	    // No result to read for a void method, so done follows invoke directly to release the
	    // call.
	    ref.done(call);
	}
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an Error, so the static initializer's
     * NoSuchMethodException handler does not catch it and class initialization fails instead of
     * falling back.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public void deleteAccessControlList(java.lang.String aclName) throws DKException,
	    Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_deleteAccessControlList_1, new Object[] { aclName }, -2148813478369722863L);
	} else {
	    // Index 1 matches the deleteAccessControlList entry; the single argument is written as an
	    // object.
	    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    try {
		ObjectOutput in = call.getOutputStream();
		in.writeObject(aclName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    public dkRemoteDatastore getDatastore() throws DKException,
            RemoteException, Exception {
	// With no arguments, the reflective path passes null for the argument array and the legacy
	// path skips the output stream entirely.
	if (useNewInvoke) {
	    Object result = ref.invoke(this, $method_getDatastore_2, null, 7091307979028327643L);
	    return (dkRemoteDatastore) result;
	} else {
	    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    ref.invoke(call);
	    try {
		dkRemoteDatastore $result;
		// The result is read only after invoke returns normally; a server-side exception never
		// reaches this read.
		ObjectInput out = call.getInputStream();
		// readObject needs the returned object's class to be loadable locally; if it is not, the
		// ClassNotFoundException below becomes an UnmarshalException.
		$result = (dkRemoteDatastore) out.readObject();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		// The finally block runs done after the read, even when unmarshalling throws, so the call
		// is always released once invoke has returned.
		ref.done(call);
	    }
	}
    }

    public java.lang.String getItemACL(java.lang.String name) throws DKException,
	    Exception, RemoteException {
	if (useNewInvoke) {
	    Object result = ref.invoke(this, $method_getItemACL_3, new Object[] { name },
		    2049799382263082422L);
	    return (java.lang.String) result;
	} else {
	    // Index 3; one string is written and one string object is read back, and a null reply
	    // casts cleanly to a null return.
	    RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	    try {
		ObjectOutput in = call.getOutputStream();
		in.writeObject(name);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		String $result;
		ObjectInput out = call.getInputStream();
		$result = (java.lang.String) out.readObject();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Declares no DKException, unlike most methods here; it uses index 4 and sends no arguments.
     */
    public java.lang.String getName() throws RemoteException, Exception {
	if (useNewInvoke) {
	    Object result = ref.invoke(this, $method_getName_4, null, 6317137956467216454L);
	    return (java.lang.String) result;
	} else {
	    RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	    ref.invoke(call);
	    try {
		String $result;
		ObjectInput out = call.getInputStream();
		$result = (java.lang.String) out.readObject();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    public boolean isAuthorized(java.lang.String username, int permission) throws DKException,
	    Exception, RemoteException {
	if (useNewInvoke) {
	    // The reflective path needs Object arguments, so the int permission is boxed into an
	    // Integer.
	    Object result = ref.invoke(this, $method_isAuthorized_5, new Object[] { username,
		    new Integer(permission) }, 3542941363341073877L);
	    // The reply arrives boxed as a Boolean and is unboxed here.
	    return ((Boolean) result).booleanValue();
	} else {
	    RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	    try {
		ObjectOutput in = call.getOutputStream();
		in.writeObject(username);
		// The permission is written as a primitive int, not an object, so the server must read it
		// with readInt in the same position after the username.
		in.writeInt(permission);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		boolean $result;
		ObjectInput out = call.getInputStream();
		// The result is a primitive read with readBoolean, so only IOException can occur and there
		// is no ClassNotFoundException branch.
		$result = out.readBoolean();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    public com.ibm.mm.sdk.common.dkCollection listAccessControlLists() throws DKException,
	    Exception, RemoteException {
	if (useNewInvoke) {
	    Object result = ref.invoke(this, $method_listAccessControlLists_6, null,
		    6834147444644341368L);
	    return (com.ibm.mm.sdk.common.dkCollection) result;
	} else {
	    // Index 6; no arguments are written, and the collection comes back through readObject.
	    RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	    ref.invoke(call);
	    try {
		dkCollection $result;
		ObjectInput out = call.getInputStream();
		$result = (dkCollection) out.readObject();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    public com.ibm.mm.sdk.common.dkCollection listGroups() throws DKException,
	    Exception, RemoteException {
	if (useNewInvoke) {
	    Object result = ref.invoke(this, $method_listGroups_7, null, 2274222386850339747L);
	    return (com.ibm.mm.sdk.common.dkCollection) result;
	} else {
	    // Index 7, the no-argument listGroups; the same shape as listAccessControlLists except for
	    // the operation number.
	    RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	    ref.invoke(call);
	    try {
		dkCollection $result;
		ObjectInput out = call.getInputStream();
		$result = (dkCollection) out.readObject();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    public com.ibm.mm.sdk.common.dkCollection listGroups(java.lang.String username) throws DKException,
	    Exception, RemoteException {
	if (useNewInvoke) {
	    Object result = ref.invoke(this, $method_listGroups_8, new Object[] { username },
		    2791286213899927949L);
	    return (com.ibm.mm.sdk.common.dkCollection) result;
	} else {
	    // Index 8 selects the overload that takes a username, which is written before invoke.
	    RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	    try {
		ObjectOutput in = call.getOutputStream();
		in.writeObject(username);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		dkCollection $result;
		ObjectInput out = call.getInputStream();
		$result = (dkCollection) out.readObject();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    public java.lang.String listPrivilege(java.lang.String name) throws DKException,
	    Exception, RemoteException {
	if (useNewInvoke) {
	    Object result = ref.invoke(this, $method_listPrivilege_9, new Object[] { name },
		    -4244398399697035023L);
	    return (java.lang.String) result;
	} else {
	    // Index 9; listPrivilege and listPrivilegeString differ on the wire only by operation
	    // index and per-method long.
	    RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	    try {
		ObjectOutput in = call.getOutputStream();
		in.writeObject(name);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		String $result;
		ObjectInput out = call.getInputStream();
		$result = (java.lang.String) out.readObject();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    public java.lang.String listPrivilegeString(java.lang.String name) throws DKException,
	    Exception, RemoteException {
	if (useNewInvoke) {
	    Object result = ref.invoke(this, $method_listPrivilegeString_10, new Object[] { name },
		    -1852173451021558456L);
	    return (java.lang.String) result;
	} else {
	    // Index 10, the listPrivilegeString entry.
	    RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
	    try {
		ObjectOutput in = call.getOutputStream();
		in.writeObject(name);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		String $result;
		ObjectInput out = call.getInputStream();
		$result = (java.lang.String) out.readObject();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    public com.ibm.mm.sdk.common.dkCollection listPrivileges() throws DKException,
	    Exception, RemoteException {
	if (useNewInvoke) {
	    Object result = ref.invoke(this, $method_listPrivileges_11, null, 2639048548330135057L);
	    return (com.ibm.mm.sdk.common.dkCollection) result;
	} else {
	    // Index 11; like the other listings, a null collection from the server is returned as
	    // null.
	    RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
	    ref.invoke(call);
	    try {
		dkCollection $result;
		ObjectInput out = call.getInputStream();
		$result = (dkCollection) out.readObject();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    public com.ibm.mm.sdk.common.dkCollection listUsers() throws DKException,
	    Exception, RemoteException {
	if (useNewInvoke) {
	    Object result = ref.invoke(this, $method_listUsers_12, null, 3893182129324221626L);
	    return (com.ibm.mm.sdk.common.dkCollection) result;
	} else {
	    // Index 12, the no-argument listUsers.
	    RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
	    ref.invoke(call);
	    try {
		dkCollection $result;
		ObjectInput out = call.getInputStream();
		$result = (dkCollection) out.readObject();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    public com.ibm.mm.sdk.common.dkCollection listUsers(java.lang.String name) throws DKException,
	    Exception, RemoteException {
	if (useNewInvoke) {
	    Object result = ref.invoke(this, $method_listUsers_13, new Object[] { name },
		    -8081996969468730659L);
	    return (com.ibm.mm.sdk.common.dkCollection) result;
	} else {
	    // Index 13, the listUsers overload that sends a name.
	    RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
	    try {
		ObjectOutput in = call.getOutputStream();
		in.writeObject(name);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		dkCollection $result;
		ObjectInput out = call.getInputStream();
		$result = (dkCollection) out.readObject();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    public com.ibm.mm.sdk.internal.PListACV4 retrieveACL(java.lang.String aclName) throws DKException,
	    Exception, RemoteException {
	if (useNewInvoke) {
	    Object result = ref.invoke(this, $method_retrieveACL_14, new Object[] { aclName },
		    -7676019394945856289L);
	    return (com.ibm.mm.sdk.internal.PListACV4) result;
	} else {
	    // Index 14; the result type lives in the internal package, so that class must be on the
	    // client classpath for the read to succeed.
	    RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
	    try {
		ObjectOutput in = call.getOutputStream();
		in.writeObject(aclName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		com.ibm.mm.sdk.internal.PListACV4 $result;
		ObjectInput out = call.getInputStream();
		$result = (com.ibm.mm.sdk.internal.PListACV4) out.readObject();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    public java.lang.String retrieveIndexClassPrivileges(java.lang.String aclName) throws DKException,
	    Exception, RemoteException {
	if (useNewInvoke) {
	    Object result = ref.invoke(this, $method_retrieveIndexClassPrivileges_15,
		    new Object[] { aclName }, 999217421668253921L);
	    return (java.lang.String) result;
	} else {
	    // Index 15; one string argument and one string result.
	    RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
	    try {
		ObjectOutput in = call.getOutputStream();
		in.writeObject(aclName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		String $result;
		ObjectInput out = call.getInputStream();
		$result = (java.lang.String) out.readObject();
		return $result;
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }

    public void setDatastore(dkRemoteDatastore datastore) throws DKException,
	    RemoteException, Exception {
	if (useNewInvoke) {
	    // The datastore is passed like any other argument; it must be serializable or an exported
	    // remote object that the RMI stream can replace with its stub.
	    ref.invoke(this, $method_setDatastore_16, new Object[] { datastore }, 393784201024616964L);
	} else {
	    // Index 16, the setDatastore entry.
	    RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
	    try {
		ObjectOutput in = call.getOutputStream();
		in.writeObject(datastore);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    public void setItemACL(java.lang.String iObjectType,
            java.lang.String aclName) throws DKException, Exception,
            RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_setItemACL_17, new Object[] { iObjectType, aclName },
		    6352895342308757414L);
	} else {
	    // Index 17; iObjectType is written before aclName, matching the parameter order in the
	    // operations entry.
	    RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
	    try {
		ObjectOutput in = call.getOutputStream();
		in.writeObject(iObjectType);
		in.writeObject(aclName);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    public void setName(java.lang.String name) throws RemoteException,
            Exception {
	if (useNewInvoke) {
	    ref.invoke(this, $method_setName_18, new Object[] { name }, 1344297395548290975L);
	} else {
	    // Index 18; like setDatastore, a void call with one object argument.
	    RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
	    try {
		ObjectOutput in = call.getOutputStream();
		in.writeObject(name);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    public void updateAccessControlList(java.lang.String aclName,
            java.lang.String newRemark,
            com.ibm.mm.sdk.common.dkCollection newEntries) throws DKException,
            Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, $method_updateAccessControlList_19, new Object[] { aclName, newRemark,
		    newEntries }, -3703958513829778854L);
	} else {
	    // Index 19, the last entry; it writes the same three argument types as
	    // addAccessControlList but selects a different operation.
	    RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
	    try {
		ObjectOutput in = call.getOutputStream();
		in.writeObject(aclName);
		in.writeObject(newRemark);
		in.writeObject(newEntries);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    static {
	// Runs once when the class loads, before any stub method can be called, so every call sees the
	// final value of useNewInvoke.
	try {
	    // Use the method-based RemoteRef.invoke when the runtime provides it
	    Class remoteRefClass = loadClass("java.rmi.server.RemoteRef");
	    Class remoteClass = loadClass("java.rmi.Remote");
	    Class methodClass = loadClass("java.lang.reflect.Method");
	    // The JVM binary name of Object[], which Class.forName accepts for array types.
	    Class objectArrayClass = loadClass("[Ljava.lang.Object;");
	    // The returned Method is discarded; only whether the lookup throws matters, and a runtime
	    // without this invoke form goes straight to the catch with the Method fields unset.
	    remoteRefClass.getMethod("invoke", new Class[] { remoteClass, methodClass, objectArrayClass, Long.TYPE });
	    // Set before the lookups below, so a failing lookup later has to reset it in the catch.
	    useNewInvoke = true;
        Class accessControlClass = loadClass("com.ibm.mm.sdk.remote.PRemoteAccessControlV4");
        Class stringClass = loadClass("java.lang.String");
        Class collectionClass = loadClass("com.ibm.mm.sdk.common.dkCollection");
        // Parameter types match the signatures in the operations table, so getMethod finds the
        // same overload the legacy path selects by index.
        $method_addAccessControlList_0 = accessControlClass.getMethod("addAccessControlList", new Class[] {
                stringClass, stringClass, collectionClass });
        $method_deleteAccessControlList_1 = accessControlClass.getMethod("deleteAccessControlList", new Class[] {
                stringClass });
        // getDatastore and setDatastore are looked up on dkRemoteDSExtension instead of
        // PRemoteAccessControlV4.
        Class dsExtensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension");
        $method_getDatastore_2  = dsExtensionClass.getMethod("getDatastore", new Class[] {});
        $method_getItemACL_3    = accessControlClass.getMethod("getItemACL", new Class[] { stringClass });
        // getName and setName are looked up on dkRemoteExtension in the same way.
        Class extensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension");
        $method_getName_4       = extensionClass.getMethod("getName", new Class[] {});
        // Integer.TYPE is the primitive int class; Integer.class would not match the int parameter
        // and would throw NoSuchMethodException.
        $method_isAuthorized_5  = accessControlClass.getMethod("isAuthorized", new Class[] { stringClass, Integer.TYPE });
        $method_listAccessControlLists_6 = accessControlClass.getMethod("listAccessControlLists", new Class[] {});
        $method_listGroups_7    = accessControlClass.getMethod("listGroups", new Class[] {});
        $method_listGroups_8    = accessControlClass.getMethod("listGroups", new Class[] { stringClass });
        $method_listPrivilege_9 = accessControlClass.getMethod("listPrivilege", new Class[] { stringClass });
        $method_listPrivilegeString_10 = accessControlClass.getMethod("listPrivilegeString", new Class[] {
                stringClass });
        $method_listPrivileges_11 = accessControlClass.getMethod("listPrivileges", new Class[] {});
        $method_listUsers_12    = accessControlClass.getMethod("listUsers", new Class[] {});
        $method_listUsers_13    = accessControlClass.getMethod("listUsers", new Class[] { stringClass });
        $method_retrieveACL_14  = accessControlClass.getMethod("retrieveACL", new Class[] { stringClass });
        $method_retrieveIndexClassPrivileges_15 = accessControlClass.getMethod(
                "retrieveIndexClassPrivileges", new Class[] { stringClass });
        // Needed only as the parameter type for the setDatastore lookup.
        Class datastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore");
        $method_setDatastore_16 = dsExtensionClass.getMethod("setDatastore", new Class[] { datastoreClass });
        $method_setItemACL_17   = accessControlClass.getMethod("setItemACL", new Class[] { stringClass, stringClass });
        $method_setName_18      = extensionClass.getMethod("setName", new Class[] { stringClass });
        $method_updateAccessControlList_19 = accessControlClass.getMethod("updateAccessControlList",
                new Class[] { stringClass, stringClass, collectionClass });
	} catch (java.lang.NoSuchMethodException e) {
	    // Falls back to the legacy path; Method fields already assigned stay set, but no method
	    // reads them while useNewInvoke is false.
	    useNewInvoke = false;
	}
    }

}
