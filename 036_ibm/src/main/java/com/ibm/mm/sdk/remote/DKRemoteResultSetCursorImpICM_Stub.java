/*
 * Client-side RMI proxy for the dkRemoteRSCursor interface. Each interface method packs its
 * arguments into an Object array, boxing int arguments as Integer, and passes that array to the
 * RemoteRef given at construction, together with a cached reflective Method and a fixed hash; the
 * RemoteRef performs the remote call and returns the reply. The static initializer resolves every
 * interface method once through classForName and Class.getMethod, so later calls only reuse those
 * Method objects. All operations except the no-argument destroy take a cursor id first, naming a
 * cursor held on the server, and replies are cast back to the declared return type.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkResultSetCursor;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Final RemoteStub whose behaviour lives entirely in the RemoteRef it wraps. It holds no
 * per-instance state beyond that reference, so one stub can front any number of server-side
 * cursors, each selected by the cursorId argument.
 */
public final class 
DKRemoteResultSetCursorImpICM_Stub extends RemoteStub implements Remote, dkRemoteRSCursor
{
    /**
     * Static Class caches used only by the static initializer. Each is null until its first use
     * and is then filled by classForName, so a class named in several signatures is loaded once.
     */
    static Class remoteRSCursorClass;
    static Class dkddoClass;
    static Class resultSetCursorClass;
    static Class stringClass;
    static Class collectionClass;
    /**
     * Holds the Object[] class, loaded by its JVM array name because getMethod needs the exact
     * parameter type of fetchNextNByName.
     */
    static Class objectArrayClass;
    /**
     * Holds the DKNVPair[] class, which is needed to tell the two open overloads apart when
     * looking them up.
     */
    static Class nvPairArrayClass;
    static Class objectClass;
    
    static {
	// Each statement looks up one interface method by name and exact parameter types, with int
	// parameters given as Integer.TYPE rather than Integer.class. The ternary on each cached Class
	// field loads a class only the first time it appears.
	try {
	    addObjectMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("addObject", new Class[] {Integer.TYPE, (dkddoClass != null ? dkddoClass : (dkddoClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.common.DKDDO")))});
	    addRemoveCursorMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("addRemoveCursor", new Class[] {Integer.TYPE, (resultSetCursorClass != null ? resultSetCursorClass : (resultSetCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.common.dkResultSetCursor"))), Integer.TYPE});
	    cardinalityMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("cardinality", new Class[] {Integer.TYPE});
	    closeMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("close", new Class[] {Integer.TYPE});
	    datastoreNameMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("datastoreName", new Class[] {Integer.TYPE});
	    datastoreTypeMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("datastoreType", new Class[] {Integer.TYPE});
	    deleteObjectMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("deleteObject", new Class[] {Integer.TYPE});
	    destroyNoArgsMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("destroy", new Class[] {});
	    destroyMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("destroy", new Class[] {Integer.TYPE});
	    fetchNextMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("fetchNext", new Class[] {Integer.TYPE});
	    fetchNextByNameMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("fetchNextByName", new Class[] {Integer.TYPE, (stringClass != null ? stringClass : (stringClass = DKRemoteResultSetCursorImpICM_Stub.classForName("java.lang.String")))});
	    fetchNextNMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("fetchNextN", new Class[] {Integer.TYPE, Integer.TYPE, (collectionClass != null ? collectionClass : (collectionClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.common.dkCollection")))});
	    // The Object[] parameter is resolved through the name "[Ljava.lang.Object;" because
	    // Class.forName takes JVM binary names for arrays. Passing "Object[]" would throw
	    // ClassNotFoundException, which classForName turns into NoClassDefFoundError.
	    fetchNextNByNameMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("fetchNextNByName", new Class[] {Integer.TYPE, (stringClass != null ? stringClass : (stringClass = DKRemoteResultSetCursorImpICM_Stub.classForName("java.lang.String"))), Integer.TYPE, (objectArrayClass != null ? objectArrayClass : (objectArrayClass = DKRemoteResultSetCursorImpICM_Stub.classForName("[Ljava.lang.Object;")))});
	    fetchObjectMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("fetchObject", new Class[] {Integer.TYPE});
	    fetchObjectByNameMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("fetchObjectByName", new Class[] {Integer.TYPE, (stringClass != null ? stringClass : (stringClass = DKRemoteResultSetCursorImpICM_Stub.classForName("java.lang.String")))});
	    findObjectMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("findObject", new Class[] {Integer.TYPE, Integer.TYPE, (stringClass != null ? stringClass : (stringClass = DKRemoteResultSetCursorImpICM_Stub.classForName("java.lang.String")))});
	    getCursorMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("getCursor", new Class[] {Integer.TYPE});
	    getPositionMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("getPosition", new Class[] {Integer.TYPE});
	    handleIntIntMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("handle", new Class[] {Integer.TYPE, Integer.TYPE});
	    handleStringMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("handle", new Class[] {Integer.TYPE, (stringClass != null ? stringClass : (stringClass = DKRemoteResultSetCursorImpICM_Stub.classForName("java.lang.String")))});
	    isBeginMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("isBegin", new Class[] {Integer.TYPE});
	    isEndMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("isEnd", new Class[] {Integer.TYPE});
	    isInBetweenMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("isInBetween", new Class[] {Integer.TYPE});
	    isOpenMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("isOpen", new Class[] {Integer.TYPE});
	    isScrollableMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("isScrollable", new Class[] {Integer.TYPE});
	    isUpdatableMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("isUpdatable", new Class[] {Integer.TYPE});
	    isValidMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("isValid", new Class[] {Integer.TYPE});
	    newObjectMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("newObject", new Class[] {Integer.TYPE});
	    objectTypeMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("objectType", new Class[] {Integer.TYPE});
	    openMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("open", new Class[] {Integer.TYPE});
	    openWithPairsMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("open", new Class[] {Integer.TYPE, (nvPairArrayClass != null ? nvPairArrayClass : (nvPairArrayClass = DKRemoteResultSetCursorImpICM_Stub.classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;")))});
	    // setPosition declares its last parameter as Object, so any serializable position value
	    // can be sent. Its meaning depends on the whence argument, which is interpreted on the
	    // server.
	    setPositionMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("setPosition", new Class[] {Integer.TYPE, Integer.TYPE, (objectClass != null ? objectClass : (objectClass = DKRemoteResultSetCursorImpICM_Stub.classForName("java.lang.Object")))});
	    setToNextMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("setToNext", new Class[] {Integer.TYPE});
	    updateObjectMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("updateObject", new Class[] {Integer.TYPE, (dkddoClass != null ? dkddoClass : (dkddoClass = DKRemoteResultSetCursorImpICM_Stub.classForName("com.ibm.mm.sdk.common.DKDDO")))});
	} catch (NoSuchMethodException x) {
	    // A signature mismatch between this class and dkRemoteRSCursor surfaces here, while the
	    // class is being loaded. The Error makes class initialization fail, so the stub is never
	    // usable with half-filled Method fields.
	    throw new NoSuchMethodError("stub class initialization failed");
	}
    }
    
    /**
     * The RemoteRef carries the endpoint and object identity of the server-side cursor
     * implementation. Every method below delegates to it through the inherited ref field.
     */
    public 
    DKRemoteResultSetCursorImpICM_Stub(RemoteRef ref) {
	super(ref);
    }
    public void 
    addObject(int cursorId, 
	      DKDDO ddo)
	throws DKException, Exception, RemoteException
    {
	// The DKDDO argument travels by RMI serialization, so changes the server makes to its copy are
	// not seen in the caller's object. The long is the method hash that RemoteRef.invoke uses to
	// identify the method on the server; it must stay paired with addObjectMethod.
	this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.addObjectMethod, new Object[] {new Integer(cursorId), ddo}, -4052201009533300261L);
    }
    public void 
    addRemoveCursor(int cursorId, 
		    dkResultSetCursor cursor, 
		    int operator)
	throws DKException, Exception, RemoteException
    {
	// The cursor object and the operator int are both marshalled. Whether the cursor is added or
	// removed is decided on the server from operator, not here.
	this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.addRemoveCursorMethod, new Object[] {new Integer(cursorId), cursor, new Integer(operator)}, -3047337923914574735L);
    }
    public int 
    cardinality(int cursorId)
	throws DKException, Exception, RemoteException
    {
	// The server's int result comes back boxed as an Integer and is unboxed here. A reply that is
	// not an Integer raises ClassCastException in the caller.
	return ((Integer) this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.cardinalityMethod, new Object[] {new Integer(cursorId)}, 4500032197001421078L)).intValue();
    }
    /**
     * This is a helper for the static initializer only. It turns the checked
     * ClassNotFoundException into NoClassDefFoundError so that it can be thrown from the static
     * block, whose handler catches only NoSuchMethodException.
     */
    static Class 
    classForName(String className)
    {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    // The original exception message, typically the missing class name, is kept in the Error
	    // so that a load failure names the class that was not found.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
    public void 
    close(int cursorId)
	throws DKException, Exception, RemoteException
    {
	// This only asks the server to close the cursor identified by cursorId. The stub itself keeps
	// no open or closed flag, so isOpen must ask the server.
	this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.closeMethod, new Object[] {new Integer(cursorId)}, -8813479922535946172L);
    }
    public String 
    datastoreName(int cursorId)
	throws Exception, RemoteException
    {
	// This method declares no DKException, unlike most others. Server failures still reach the
	// caller through the declared Exception and RemoteException.
	return (String) this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.datastoreNameMethod, new Object[] {new Integer(cursorId)}, 4897606225646126703L);
    }
    public String 
    datastoreType(int cursorId)
	throws Exception, RemoteException
    {
	return (String) this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.datastoreTypeMethod, new Object[] {new Integer(cursorId)}, 583967636128998683L);
    }
    public void 
    deleteObject(int cursorId)
	throws DKException, Exception, RemoteException
    {
	// deleteObject sends only the cursor id, so the object to delete is whichever one the
	// server-side cursor is currently positioned on.
	this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.deleteObjectMethod, new Object[] {new Integer(cursorId)}, -7642183598432563142L);
    }
    public void 
    destroy()
	throws DKException, Exception, RemoteException
    {
	// This is the only call that passes null instead of an argument array, because the remote
	// method takes no parameters. It is matched by destroyNoArgsMethod and its own hash, separate
	// from destroy(int).
	this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.destroyNoArgsMethod, null, 6818594404755407126L);
    }
    public void 
    destroy(int cursorId)
	throws DKException, Exception, RemoteException
    {
	// This destroys one server-side cursor by id, in contrast to the no-argument destroy above,
	// which names no cursor.
	this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.destroyMethod, new Object[] {new Integer(cursorId)}, 1428000412425093218L);
    }
    public DKDDO 
    fetchNext(int cursorId)
	throws DKException, Exception, RemoteException
    {
	// The reply is a deserialized DKDDO copy of the next row. Advancing the cursor happens on the
	// server, so repeated calls with the same id step through the result set.
	return (DKDDO) this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.fetchNextMethod, new Object[] {new Integer(cursorId)}, 3111877745879768288L);
    }
    public Object 
    fetchNextByName(int cursorId, 
		    String attrName)
	throws DKException, Exception, RemoteException
    {
	// The value for one attribute name is returned as a plain Object, and the caller must cast it
	// to the attribute's actual type.
	return (Object) this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.fetchNextByNameMethod, new Object[] {new Integer(cursorId), attrName}, 6017420544319889829L);
    }
    public Object 
    fetchNextN(int cursorId, 
	       int attributeCount, 
	       dkCollection attrNameCollection)
	throws DKException, Exception, RemoteException
    {
	// attributeCount and attrNameCollection are forwarded unchanged. The dkCollection is
	// serialized whole, so its element types must be serializable or the call fails while
	// marshalling.
	return (Object) this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.fetchNextNMethod, new Object[] {new Integer(cursorId), new Integer(attributeCount), attrNameCollection}, 6960688726860785788L);
    }
    public Object 
    fetchNextNByName(int cursorId, 
		     String keyword, 
		     int keywordLength, 
		     Object[] attribute)
	throws DKException, Exception, RemoteException
    {
	// The four arguments are boxed in the order the interface declares them, with keywordLength as
	// an Integer. Reordering the array entries would send values into the wrong server parameters
	// while the hash still matched.
	return (Object) this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.fetchNextNByNameMethod, new Object[] {new Integer(cursorId), keyword, new Integer(keywordLength), attribute}, 4489383390395815114L);
    }
    public DKDDO 
    fetchObject(int cursorId)
	throws DKException, Exception, RemoteException
    {
	// fetchObject returns the current object without the fetchNext naming that implies advancing.
	// Either way, the cursor position is kept on the server.
	return (DKDDO) this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.fetchObjectMethod, new Object[] {new Integer(cursorId)}, -3739444999327223432L);
    }
    public Object 
    fetchObjectByName(int cursorId, 
		      String attrName)
	throws DKException, Exception, RemoteException
    {
	return (Object) this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.fetchObjectByNameMethod, new Object[] {new Integer(cursorId), attrName}, 7571797864062218563L);
    }
    public DKDDO 
    findObject(int cursorId, 
	       int ddoHandle, 
	       String type)
	throws DKException, Exception, RemoteException
    {
	// The object is located by the ddoHandle int and the type string within the given cursor. A
	// null reply is returned as null, since casting null to DKDDO succeeds.
	return (DKDDO) this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.findObjectMethod, new Object[] {new Integer(cursorId), new Integer(ddoHandle), type}, 1359111723227052842L);
    }
    public dkResultSetCursor 
    getCursor(int cursorId)
	throws DKException, Exception, RemoteException
    {
	// This returns a dkResultSetCursor received from the server. Whether it arrives as a copy or
	// as another remote stub depends on how the server-side object is exported.
	return (dkResultSetCursor) this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.getCursorMethod, new Object[] {new Integer(cursorId)}, 3328171905742291871L);
    }
    public int 
    getPosition(int cursorId)
	throws DKException, Exception, RemoteException
    {
	// The position is unboxed from an Integer reply, like cardinality.
	return ((Integer) this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.getPositionMethod, new Object[] {new Integer(cursorId)}, 6165136416263891087L)).intValue();
    }
    public DKHandle 
    handle(int cursorId, 
	   int attrId)
	throws Exception, RemoteException
    {
	// This handle overload selects the attribute by int id, using handleIntIntMethod and its own
	// hash.
	return (DKHandle) this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.handleIntIntMethod, new Object[] {new Integer(cursorId), new Integer(attrId)}, 2082231369101677659L);
    }
    public DKHandle 
    handle(int cursorId, 
	   String attrName)
	throws Exception, RemoteException
    {
	// This handle overload selects the attribute by name, using handleStringMethod and a different
	// hash. Both overloads return a DKHandle built on the server.
	return (DKHandle) this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.handleStringMethod, new Object[] {new Integer(cursorId), attrName}, 1116957844590849499L);
    }
    public boolean 
    isBegin(int cursorId)
	throws DKException, Exception, RemoteException
    {
	// Each is-query returns a Boolean that is unboxed here, so every state check costs one network
	// round trip to the cursor's server.
	return ((Boolean) this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.isBeginMethod, new Object[] {new Integer(cursorId)}, -9115316255869228210L)).booleanValue();
    }
    public boolean 
    isEnd(int cursorId)
	throws DKException, Exception, RemoteException
    {
	// isEnd and isBegin are evaluated by the server-side cursor at the time of the call. A later
	// fetch by another holder of the same cursorId can change the answer.
	return ((Boolean) this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.isEndMethod, new Object[] {new Integer(cursorId)}, -5826110328665087138L)).booleanValue();
    }
    public boolean 
    isInBetween(int cursorId)
	throws DKException, Exception, RemoteException
    {
	return ((Boolean) this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.isInBetweenMethod, new Object[] {new Integer(cursorId)}, 1770499998813186990L)).booleanValue();
    }
    public boolean 
    isOpen(int cursorId)
	throws DKException, Exception, RemoteException
    {
	return ((Boolean) this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.isOpenMethod, new Object[] {new Integer(cursorId)}, -3979303070814101606L)).booleanValue();
    }
    public boolean 
    isScrollable(int cursorId)
	throws DKException, Exception, RemoteException
    {
	return ((Boolean) this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.isScrollableMethod, new Object[] {new Integer(cursorId)}, -8815808388687513147L)).booleanValue();
    }
    public boolean 
    isUpdatable(int cursorId)
	throws DKException, Exception, RemoteException
    {
	return ((Boolean) this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.isUpdatableMethod, new Object[] {new Integer(cursorId)}, 6403598936724813030L)).booleanValue();
    }
    public boolean 
    isValid(int cursorId)
	throws DKException, Exception, RemoteException
    {
	// isValid is answered by the server like the other checks. The stub adds no local check of
	// cursorId.
	return ((Boolean) this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.isValidMethod, new Object[] {new Integer(cursorId)}, 5331367642451940879L)).booleanValue();
    }
    public DKDDO 
    newObject(int cursorId)
	throws DKException, Exception, RemoteException
    {
	// newObject returns a DKDDO created on the server for this cursor, and the caller gets a
	// serialized copy.
	return (DKDDO) this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.newObjectMethod, new Object[] {new Integer(cursorId)}, -2462052759128158332L);
    }
    public String 
    objectType(int cursorId)
	throws Exception, RemoteException
    {
	// The type is returned as a String, and like datastoreName this method declares no
	// DKException.
	return (String) this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.objectTypeMethod, new Object[] {new Integer(cursorId)}, 1114453738250557847L);
    }
    public void 
    open(int cursorId)
	throws DKException, Exception, RemoteException
    {
	this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.openMethod, new Object[] {new Integer(cursorId)}, -3109760846282802569L);
    }
    public void 
    open(int cursorId, 
	 DKNVPair[] parms)
	throws DKException, Exception, RemoteException
    {
	// The DKNVPair array is sent as a single argument element, so a null parms travels as null,
	// and the server decides how to treat it.
	this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.openWithPairsMethod, new Object[] {new Integer(cursorId), parms}, 1672672829438335000L);
    }
    public void 
    setPosition(int cursorId, 
		int whence, 
		Object p)
	throws DKException, Exception, RemoteException
    {
	// whence and the position object p are forwarded unchanged; their interpretation belongs
	// entirely to the server cursor.
	this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.setPositionMethod, new Object[] {new Integer(cursorId), new Integer(whence), p}, -6925787998611763702L);
    }
    public void 
    setToNext(int cursorId)
	throws DKException, Exception, RemoteException
    {
	// setToNext advances the server-side cursor without returning the object, unlike fetchNext.
	this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.setToNextMethod, new Object[] {new Integer(cursorId)}, 3281349694991624417L);
    }
    public void 
    updateObject(int cursorId, 
		 DKDDO ddo)
	throws DKException, Exception, RemoteException
    {
	// The updated DKDDO is serialized and sent whole. The server applies it to the object at the
	// cursor's current position for this cursorId.
	this.ref.invoke(this, DKRemoteResultSetCursorImpICM_Stub.updateObjectMethod, new Object[] {new Integer(cursorId), ddo}, -2971338674356128899L);
    }
    /**
     * These Method fields are assigned by the static initializer above, even though they are
     * declared after it. They must not be given initializers, because initializers run in textual
     * order after the static block and would overwrite the resolved Methods.
     */
    private static Method addObjectMethod;
    private static Method addRemoveCursorMethod;
    private static Method cardinalityMethod;
    private static Method closeMethod;
    private static Method datastoreNameMethod;
    private static Method datastoreTypeMethod;
    private static Method deleteObjectMethod;
    /**
     * destroyNoArgsMethod and destroyMethod hold the two destroy overloads. They share a name and
     * differ only by parameter list.
     */
    private static Method destroyNoArgsMethod;
    private static Method destroyMethod;
    private static Method fetchNextMethod;
    private static Method fetchNextByNameMethod;
    private static Method fetchNextNMethod;
    private static Method fetchNextNByNameMethod;
    private static Method fetchObjectMethod;
    private static Method fetchObjectByNameMethod;
    private static Method findObjectMethod;
    private static Method getCursorMethod;
    private static Method getPositionMethod;
    /**
     * handleIntIntMethod pairs with handle(int, int) and handleStringMethod with handle(int,
     * String).
     */
    private static Method handleIntIntMethod;
    private static Method handleStringMethod;
    private static Method isBeginMethod;
    private static Method isEndMethod;
    private static Method isInBetweenMethod;
    private static Method isOpenMethod;
    private static Method isScrollableMethod;
    private static Method isUpdatableMethod;
    private static Method isValidMethod;
    private static Method newObjectMethod;
    private static Method objectTypeMethod;
    private static Method openMethod;
    /**
     * openWithPairsMethod serves open(int, DKNVPair[]), while openMethod serves open(int).
     */
    private static Method openWithPairsMethod;
    private static Method setPositionMethod;
    private static Method setToNextMethod;
    private static Method updateObjectMethod;
    /**
     * The stub is serialized when it is passed between JVMs, and deserialization rejects a stream
     * whose stub class declares a different serialVersionUID, so this value must match on both
     * sides.
     */
    private static final long serialVersionUID = 2;
}
