/*
 * Acts as the client-side Java RMI proxy for a remote object that manages MIME mappings,
 * forwarding every interface method over a RemoteRef instead of running it locally. A static
 * initializer decides once per class load which of two invocation styles to use. One is the
 * reflective RemoteRef.invoke(Remote, Method, Object[], long) form with looked-up Method objects;
 * the other is the older RemoteCall sequence of newCall, argument marshalling, invoke and done.
 * Each public method branches on the shared useNewInvoke flag, so the operations table, the opnum
 * passed to newCall and the order in which arguments are written must all stay consistent with the
 * server side.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCC2MimeFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMime2AppFed;

import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

/**
 * Declared final and built on RemoteStub, so the inherited ref field carries the connection;
 * instances hold no state of their own beyond that reference.
 */
public final class PRemoteMimeMgmtImpFed_Stub
    extends RemoteStub
    implements Remote, com.ibm.mm.sdk.remote.PRemoteMimeMgmtExtFed
{
    /**
     * Call table for the older path. The index of each entry is the opnum passed to newCall in the
     * matching method; for example removeCC2Mime uses 7 and updateMime2App uses 16. Reordering or
     * inserting entries without updating those opnums would make the server dispatch to a
     * different method.
     */
    private static final Operation[] operations = new Operation[] {
	new Operation("void addCC2Mime(java.lang.String, com.ibm.mm.sdk.common.DKCC2MimeFed)"),
	new Operation("void addMime2App(com.ibm.mm.sdk.common.DKMime2AppFed)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
	new Operation("java.util.Vector getMimeTypes()"),
	new Operation("java.lang.String getName()"),
	new Operation("void removeAllCC2Mimes()"),
	new Operation("void removeAllMime2Apps()"),
	new Operation("void removeCC2Mime(java.lang.String)"),
	new Operation("void removeMime2App(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKCC2MimeFed retrieveCC2Mime(java.lang.String)"),
	new Operation("java.util.Vector retrieveCC2Mimes()"),
	new Operation("com.ibm.mm.sdk.common.DKMime2AppFed retrieveMime2App(java.lang.String)"),
	new Operation("java.util.Vector retrieveMime2Apps()"),
	new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
	new Operation("void setName(java.lang.String)"),
	new Operation("void updateCC2Mime(java.lang.String, com.ibm.mm.sdk.common.DKCC2MimeFed)"),
	new Operation("void updateMime2App(com.ibm.mm.sdk.common.DKMime2AppFed)"),
    };
    
    /**
     * Same value as the literal passed as the last argument of every newCall below; the older call
     * protocol uses it to check that both ends share the same interface.
     */
    private static final long interfaceHash = -2437772692059691458L;

    /**
     * Fixed serialization version for the stub, keeping serialized instances of this class
     * compatible when they are passed between virtual machines.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Set by the static initializer and only read afterwards. True selects the reflective invoke
     * path in every public method; false selects the operations-table path.
     */
    private static boolean useNewInvoke;
    /**
     * Interface methods, one per remote operation, handed to RemoteRef.invoke on the reflective
     * path; they stay null when the probe for that invoke form fails.
     */
    private static java.lang.reflect.Method $method_addCC2Mime_0;
    private static java.lang.reflect.Method $method_addMime2App_1;
    private static java.lang.reflect.Method $method_getDatastore_2;
    private static java.lang.reflect.Method $method_getMimeTypes_3;
    /**
     * Resolved from dkRemoteExtension, like setName, while getDatastore and setDatastore come from
     * dkRemoteDSExtension; the other thirteen are looked up on PRemoteMimeMgmtExtFed.
     */
    private static java.lang.reflect.Method getNameMethod;
    private static java.lang.reflect.Method $method_removeAllCC2Mimes_5;
    private static java.lang.reflect.Method $method_removeAllMime2Apps_6;
    private static java.lang.reflect.Method $method_removeCC2Mime_7;
    private static java.lang.reflect.Method $method_removeMime2App_8;
    private static java.lang.reflect.Method $method_retrieveCC2Mime_9;
    private static java.lang.reflect.Method $method_retrieveCC2Mimes_10;
    private static java.lang.reflect.Method $method_retrieveMime2App_11;
    private static java.lang.reflect.Method $method_retrieveMime2Apps_12;
    private static java.lang.reflect.Method $method_setDatastore_13;
    private static java.lang.reflect.Method $method_setName_14;
    private static java.lang.reflect.Method $method_updateCC2Mime_15;
    private static java.lang.reflect.Method $method_updateMime2App_16;

    /**
     * Lazily filled Class caches. Each use site checks for null and otherwise loads the class by
     * name through class$ and stores it, so a class is looked up once and reused by the later
     * getMethod calls in the initializer.
     */
    static Class class$java$rmi$server$RemoteRef;
    static Class class$java$rmi$Remote;
    static Class class$java$lang$reflect$Method;
    static Class class$java$lang$Object$;
    static Class class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed;
    static Class class$java$lang$String;
    static Class class$com$ibm$mm$sdk$common$DKCC2MimeFed;
    static Class class$com$ibm$mm$sdk$common$DKMime2AppFed;
    static Class class$com$ibm$mm$sdk$remote$dkRemoteDSExtension;
    static Class class$com$ibm$mm$sdk$remote$dkRemoteExtension;
    static Class class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
    
    static {
		// Only NoSuchMethodException is caught, so a missing class surfaces as
		// NoClassDefFoundError from class$ and aborts initialization of this class.
		try {
		    // The probe: looking up RemoteRef.invoke(Remote, Method, Object[], long) succeeds only
		    // when the runtime's RemoteRef offers the reflective form. A failure jumps straight to
		    // the catch, which leaves useNewInvoke false.
		    java.lang.Class<?> cl = (class$java$rmi$server$RemoteRef != null) ? class$java$rmi$server$RemoteRef
			    : (class$java$rmi$server$RemoteRef = class$("java.rmi.server.RemoteRef"));
		    // The third parameter type is named "[Ljava.lang.Object;", the binary name
		    // Class.forName needs for Object[]. The result of getMethod is discarded because only
		    // whether the lookup succeeds matters.
		    cl.getMethod("invoke", new Class[] {
		    	(class$java$rmi$Remote != null) ? class$java$rmi$Remote
		    			: (class$java$rmi$Remote = class$("java.rmi.Remote")),
		    	    	(class$java$lang$reflect$Method != null) ? class$java$lang$reflect$Method
		    			: (class$java$lang$reflect$Method = class$("java.lang.reflect.Method")),
		    	    	(class$java$lang$Object$ != null) ? class$java$lang$Object$ 
		    			: (class$java$lang$Object$ = class$("[Ljava.lang.Object;")),
		    	long.class
		    });
		    // Set before the interface lookups, so it reflects only the outcome of the RemoteRef
		    // probe.
		    useNewInvoke = true;
		    // Parameter types must match the interface declaration exactly, here (String,
		    // DKCC2MimeFed), or getMethod throws NoSuchMethodException and control goes to the
		    // catch.
		    $method_addCC2Mime_0 = ((class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed
		    		: (class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed = class$("com.ibm.mm.sdk.remote.PRemoteMimeMgmtExtFed")))
		    		.getMethod("addCC2Mime", new Class[] {
		    (class$java$lang$String != null) ? class$java$lang$String
		    		: (class$java$lang$String = class$("java.lang.String")),
		    	    	(class$com$ibm$mm$sdk$common$DKCC2MimeFed != null) ? class$com$ibm$mm$sdk$common$DKCC2MimeFed 
		    		: (class$com$ibm$mm$sdk$common$DKCC2MimeFed = class$("com.ibm.mm.sdk.common.DKCC2MimeFed"))
		    });
		    $method_addMime2App_1 = ((class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed
		    		: (class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed = class$("com.ibm.mm.sdk.remote.PRemoteMimeMgmtExtFed")))
		    		.getMethod("addMime2App", new Class[] {
		    (class$com$ibm$mm$sdk$common$DKMime2AppFed != null) ? class$com$ibm$mm$sdk$common$DKMime2AppFed
		    	: (class$com$ibm$mm$sdk$common$DKMime2AppFed = class$("com.ibm.mm.sdk.common.DKMime2AppFed"))
		    });
		    // Looked up on dkRemoteDSExtension rather than PRemoteMimeMgmtExtFed because getMethod
		    // is called on that type; new Class[0] selects the no-argument overload.
		    $method_getDatastore_2 = ((class$com$ibm$mm$sdk$remote$dkRemoteDSExtension != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDSExtension
		    		: (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = class$("com.ibm.mm.sdk.remote.dkRemoteDSExtension")))
		    		.getMethod("getDatastore", new Class[0]);
		    $method_getMimeTypes_3 = ((class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed
		    		: (class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed = class$("com.ibm.mm.sdk.remote.PRemoteMimeMgmtExtFed")))
		    		.getMethod("getMimeTypes", new Class[0]);
		    // Like setName, resolved on dkRemoteExtension, so the Method reflects that interface's
		    // declaration of getName.
		    getNameMethod = ((class$com$ibm$mm$sdk$remote$dkRemoteExtension != null) ? class$com$ibm$mm$sdk$remote$dkRemoteExtension
		    		: (class$com$ibm$mm$sdk$remote$dkRemoteExtension = class$("com.ibm.mm.sdk.remote.dkRemoteExtension")))
		    		.getMethod("getName", new Class[0]);
		    $method_removeAllCC2Mimes_5 = ((class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed
		    		: (class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed = class$("com.ibm.mm.sdk.remote.PRemoteMimeMgmtExtFed")))
		    		.getMethod("removeAllCC2Mimes", new Class[0]);
		    $method_removeAllMime2Apps_6 = ((class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed
		    		: (class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed = class$("com.ibm.mm.sdk.remote.PRemoteMimeMgmtExtFed")))
		    		.getMethod("removeAllMime2Apps", new Class[0]);
		    $method_removeCC2Mime_7 = ((class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed
		    		: (class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed = class$("com.ibm.mm.sdk.remote.PRemoteMimeMgmtExtFed")))
		    		.getMethod("removeCC2Mime", new Class[] {
		    (class$java$lang$String != null) ? class$java$lang$String 
		    	: (class$java$lang$String = class$("java.lang.String"))
		    });
		    $method_removeMime2App_8 = ((class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed
		    		: (class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed = class$("com.ibm.mm.sdk.remote.PRemoteMimeMgmtExtFed")))
		    		.getMethod("removeMime2App", new Class[] {
		    (class$java$lang$String != null) ? class$java$lang$String
		    	: (class$java$lang$String = class$("java.lang.String"))
		    });
		    $method_retrieveCC2Mime_9 = ((class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed
		    		: (class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed = class$("com.ibm.mm.sdk.remote.PRemoteMimeMgmtExtFed")))
		    		.getMethod("retrieveCC2Mime", new Class[] {
		    (class$java$lang$String != null) ? class$java$lang$String
		    	: (class$java$lang$String = class$("java.lang.String"))
		    });
		    $method_retrieveCC2Mimes_10 = ((class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed
		    		: (class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed = class$("com.ibm.mm.sdk.remote.PRemoteMimeMgmtExtFed")))
		    		.getMethod("retrieveCC2Mimes", new Class [0]);
		    $method_retrieveMime2App_11 = ((class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed
		    		: (class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed = class$("com.ibm.mm.sdk.remote.PRemoteMimeMgmtExtFed")))
		    		.getMethod("retrieveMime2App", new Class[] {
		    (class$java$lang$String != null) ? class$java$lang$String
		    	: (class$java$lang$String = class$("java.lang.String"))
		    });
		    $method_retrieveMime2Apps_12 = ((class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed
		    		: (class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed = class$("com.ibm.mm.sdk.remote.PRemoteMimeMgmtExtFed")))
		    		.getMethod("retrieveMime2Apps", new Class[0]);
		    // The dkRemoteDatastore parameter type is loaded through its own Class cache the first
		    // time it is needed here.
		    $method_setDatastore_13 = ((class$com$ibm$mm$sdk$remote$dkRemoteDSExtension != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDSExtension
		    		: (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = class$("com.ibm.mm.sdk.remote.dkRemoteDSExtension")))
		    		.getMethod("setDatastore", new Class[] {
		    (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore
		    	: (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    });
		    $method_setName_14 = ((class$com$ibm$mm$sdk$remote$dkRemoteExtension != null) ? class$com$ibm$mm$sdk$remote$dkRemoteExtension
		    		: (class$com$ibm$mm$sdk$remote$dkRemoteExtension = class$("com.ibm.mm.sdk.remote.dkRemoteExtension")))
		    		.getMethod("setName", new Class[] {
		    (class$java$lang$String != null) ? class$java$lang$String
		    		: (class$java$lang$String = class$("java.lang.String"))
		    });
		    $method_updateCC2Mime_15 = ((class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed
		    		: (class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed = class$("com.ibm.mm.sdk.remote.PRemoteMimeMgmtExtFed")))
		    		.getMethod("updateCC2Mime", new Class[] {
		    (class$java$lang$String != null) ? class$java$lang$String
		        : (class$java$lang$String = class$("java.lang.String")),
		    	    	(class$com$ibm$mm$sdk$common$DKCC2MimeFed != null) ? class$com$ibm$mm$sdk$common$DKCC2MimeFed 
		        : (class$com$ibm$mm$sdk$common$DKCC2MimeFed = class$("com.ibm.mm.sdk.common.DKCC2MimeFed"))
		    });
		    $method_updateMime2App_16 = ((class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed
		    		: (class$com$ibm$mm$sdk$remote$PRemoteMimeMgmtExtFed = class$("com.ibm.mm.sdk.remote.PRemoteMimeMgmtExtFed")))
		    		.getMethod("updateMime2App", new Class[] {
		    (class$com$ibm$mm$sdk$common$DKMime2AppFed != null) ? class$com$ibm$mm$sdk$common$DKMime2AppFed
		        : (class$com$ibm$mm$sdk$common$DKMime2AppFed = class$("com.ibm.mm.sdk.common.DKMime2AppFed"))
		    });
		} catch (java.lang.NoSuchMethodException e) {
		    // Fallback: every public method will now build calls from the operations table and the
		    // interface hash instead of reflected Method objects.
		    useNewInvoke = false;
		}
    }
    
    /**
     * Leaves ref unset, for use during deserialization, where RemoteObject restores the reference
     * from the stream.
     */
    public PRemoteMimeMgmtImpFed_Stub() {}

    /**
     * Normal construction: the given RemoteRef becomes the inherited ref through which every call
     * below is sent.
     */
    public PRemoteMimeMgmtImpFed_Stub(RemoteRef paramRemoteRef) {
        super(paramRemoteRef);
    }
    
    /**
     * Sends the name and the DKCC2MimeFed object to the server. Nothing comes back, so success is
     * simply the absence of an exception.
     */
    public void addCC2Mime(String paramString, DKCC2MimeFed paramDKCC2MimeFed) throws DKException, Exception, RemoteException {
    	if (useNewInvoke) {
    	    // The long is the per-method hash that RMI's reflective invoke sends to identify the
    	    // target method, and it has to belong to this exact signature. Arguments go in
    	    // declaration order.
    	    ref.invoke(this, $method_addCC2Mime_0, new Object[] { paramString, paramDKCC2MimeFed }, -4585004341037678176L);
    	} else {
    	    // Opnum 0 is the index of addCC2Mime in operations.
    	    RemoteCall localRemoteCall = ref.newCall(this, operations, 0, -2437772692059691458L);
    	    try {
	    		// Arguments are written in the order the server reads them, name first and then
	    		// the mapping object; swapping them would break unmarshalling on the other side.
	    		java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
	    		localObjectOutput.writeObject(paramString);
	    		localObjectOutput.writeObject(paramDKCC2MimeFed);
    	    } catch (java.io.IOException localIOException) {
	    		// An IOException while serializing, such as a non-serializable field inside the
	    		// argument, is reported as MarshalException, which is a RemoteException.
	    		throw new MarshalException("error marshalling arguments", localIOException);
    	    }
    	    // Sends the call and waits. An exception thrown by the remote method is rethrown here,
    	    // in which case the done call below is skipped.
    	    ref.invoke(localRemoteCall);
    	    // Releases the call once the void invocation has completed; there is no result to
    	    // read.
    	    ref.done(localRemoteCall);
	}
	return;
    }

    /**
     * Same pattern as addCC2Mime with a single argument and opnum 1.
     */
    public void addMime2App(DKMime2AppFed paramDKMime2AppFed) throws DKException, Exception, RemoteException {
    	if (useNewInvoke) {
    	    ref.invoke(this, $method_addMime2App_1, new Object[] { paramDKMime2AppFed }, -4053993724678176432L);
    	} else {
    	    // Opnum 1 matches the addMime2App entry in operations.
    	    RemoteCall localRemoteCall = ref.newCall(this, operations, 1, -2437772692059691458L);
    	    try {
	    		java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
	    		localObjectOutput.writeObject(paramDKMime2AppFed);
    	    } catch (java.io.IOException localIOException) {
				throw new MarshalException("error marshalling arguments", localIOException);
    	    }
    	    ref.invoke(localRemoteCall);
    	    ref.done(localRemoteCall);
		}
    }
    
    /**
     * Loads a class by binary name for the Class caches. A ClassNotFoundException becomes
     * NoClassDefFoundError carrying the same message, an unchecked error that the static
     * initializer does not catch.
     */
    static java.lang.Class class$(String paramString) {
		try {
		    return java.lang.Class.forName(paramString);
		} catch (ClassNotFoundException localClassNotFoundException) {
		    throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
		}
	}

    /**
     * Fetches a dkRemoteDatastore from the server. The object read back is cast, so a result of
     * any other type ends in ClassCastException.
     */
    public com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
    	if (useNewInvoke) {
    	    // null is passed as the argument array because the method takes no parameters.
    	    return (com.ibm.mm.sdk.remote.dkRemoteDatastore) ref.invoke(this, $method_getDatastore_2, null, 7091307979028327643L);
    	}
    	// Opnum 2 with no argument marshalling, so newCall is followed directly by invoke.
    	RemoteCall localRemoteCall = ref.newCall(this, operations, 2, -2437772692059691458L);
    	ref.invoke(localRemoteCall);
    	// The return value is read only after invoke, and the finally ensures done runs whether
    	// unmarshalling succeeds or fails.
    	try {
	    	ObjectInput localObjectInput = localRemoteCall.getInputStream();
	    	return (com.ibm.mm.sdk.remote.dkRemoteDatastore) localObjectInput.readObject();
    	} catch (java.io.IOException localIOException) {
	    	// Both IOException and ClassNotFoundException are wrapped as UnmarshalException; the
	    	// latter occurs when the returned object's class cannot be loaded locally.
	    	throw new UnmarshalException("error unmarshalling return", localIOException);
    	} catch (java.lang.ClassNotFoundException localClassNotFoundException) {
	    	throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
	} finally {
	    // Runs after both successful reads and unmarshalling failures, so the call is released
	    // once invoke has returned normally.
	    ref.done(localRemoteCall);
	}
    }

    /**
     * Returns the server's Vector of MIME types as deserialized. Its element types are whatever
     * the server put in, since the cast is only to the raw Vector.
     */
    public Vector getMimeTypes() throws DKException, Exception, RemoteException {
    	if (useNewInvoke) {
    	    return (Vector) ref.invoke(this, $method_getMimeTypes_3, null, 5410975105566354864L);
    	}
    	RemoteCall localRemoteCall = ref.newCall(this, operations, 3, -2437772692059691458L);
    	ref.invoke(localRemoteCall);
    	try {
	    	ObjectInput localObjectInput = localRemoteCall.getInputStream();
	    	// Read into Object first and cast afterwards; a null result is returned as null
	    	// because casting null never fails.
	    	Object localObject = localObjectInput.readObject();
	    	return (java.util.Vector) localObject;
    	} catch (java.io.IOException localIOException) {
	    	throw new UnmarshalException("error unmarshalling return", localIOException);
    	} catch (java.lang.ClassNotFoundException localClassNotFoundException) {
	    	throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
	} finally {
	    ref.done(localRemoteCall);
	}
    }


    /**
     * Declares only RemoteException and DKException, so unlike the methods declaring Exception it
     * must filter what RemoteRef.invoke can throw.
     */
    public String getName() throws RemoteException, DKException {
    	try {
	    	if (useNewInvoke) {
	    	    return (String) ref.invoke(this, getNameMethod, null, 6317137956467216454L);
	    	}
	    	// Opnum 4, the getName entry in operations.
	    	RemoteCall localRemoteCall = ref.newCall(this, operations, 4, -2437772692059691458L);
	    	ref.invoke(localRemoteCall);
	    	try {
		    	ObjectInput localObjectInput = localRemoteCall.getInputStream();
		    	Object localObject = localObjectInput.readObject();
		    	return (java.lang.String) localObject;
	    	} catch (java.io.IOException localIOException) {
		    	throw new UnmarshalException("error unmarshalling return", localIOException);
	    	} catch (java.lang.ClassNotFoundException localClassNotFoundException) {
		    	throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
		} finally {
		    ref.done(localRemoteCall);
		}
    	} catch (RuntimeException e) {
	    	// RuntimeException, RemoteException and DKException are unchecked or declared, so they
	    	// pass through unchanged. They must be caught before Exception below, which would
	    	// otherwise catch them too.
	    	throw e;
    	} catch (RemoteException e) {
	    	throw e;
    	} catch (DKException e) {
	    	throw e;
    	} catch (Exception e) {
	    	// Any other checked exception, which this signature cannot declare, is wrapped in
	    	// UnexpectedException, itself a RemoteException.
	    	throw new UnexpectedException("undeclared checked exception", e);
    	}
	}

    /**
     * Asks the server to clear all CC2Mime mappings. There are no arguments, so the older path is
     * just newCall, invoke and done with opnum 5.
     */
    public void removeAllCC2Mimes() throws DKException, Exception, RemoteException {
    	if (useNewInvoke) {
    	    ref.invoke(this, $method_removeAllCC2Mimes_5, null, -314827853388690824L);
    	} else {
    	    // Opnum 5; nothing is written between newCall and invoke because the operation takes
    	    // no parameters.
    	    RemoteCall localRemoteCall = ref.newCall(this, operations, 5, -2437772692059691458L);
    	    ref.invoke(localRemoteCall);
    	    ref.done(localRemoteCall);
    	}
    }

    public void removeAllMime2Apps() throws DKException, Exception, RemoteException {
    	if (useNewInvoke) {
    	    ref.invoke(this, $method_removeAllMime2Apps_6, null, -3966564163957319250L);
    	} else {
    	    RemoteCall localRemoteCall = ref.newCall(this, operations, 6, -2437772692059691458L);
    	    ref.invoke(localRemoteCall);
    	    ref.done(localRemoteCall);
    	}
    }

    /**
     * Removes one mapping identified by the string key. A null key is serialized as a null
     * reference, and how it is handled is up to the server.
     */
    public void removeCC2Mime(String paramString) throws DKException, Exception, RemoteException {
    	if (useNewInvoke) {
    	    ref.invoke(this, $method_removeCC2Mime_7, new Object[] { paramString }, -1707249874280619492L);
    	} else {
    	    // Opnum 7 matches removeCC2Mime in operations.
    	    RemoteCall localRemoteCall = ref.newCall(this, operations, 7, -2437772692059691458L);
    	    try {
	    		java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
	    		localObjectOutput.writeObject(paramString);
    	    } catch (java.io.IOException localIOException) {
	    		throw new MarshalException("error marshalling arguments", localIOException);
    	    }
    	    ref.invoke(localRemoteCall);
    	    ref.done(localRemoteCall);
    	}
    }

    public void removeMime2App(String paramString) throws DKException, Exception, RemoteException {
    	if (useNewInvoke) {
    	    ref.invoke(this, $method_removeMime2App_8, new Object[] { paramString }, 4290784998445929805L);
    	} else {
    	    // Opnum 8 matches removeMime2App; otherwise identical in shape to removeCC2Mime.
    	    RemoteCall localRemoteCall = ref.newCall(this, operations, 8, -2437772692059691458L);
    	    try {
	    		java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
	    		localObjectOutput.writeObject(paramString);
    	    } catch (java.io.IOException localIOException) {
	    		throw new MarshalException("error marshalling arguments", localIOException);
    	    }
    	    ref.invoke(localRemoteCall);
    	    ref.done(localRemoteCall);
    	}
    }

    /**
     * Retrieves one DKCC2MimeFed by key. Its older path is the longest sequence in this class:
     * write the argument, invoke, then read and cast the result, with done in finally.
     */
    public DKCC2MimeFed retrieveCC2Mime(String paramString) throws DKException, Exception, RemoteException {
    	if (useNewInvoke) {
    	    return (DKCC2MimeFed) ref.invoke(this, $method_retrieveCC2Mime_9, new Object[] { paramString }, 2425521973648757443L);
    	}
    	// Opnum 9 matches retrieveCC2Mime in operations.
    	RemoteCall localRemoteCall = ref.newCall(this, operations, 9, -2437772692059691458L);
    	try {
	    	java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
	    	localObjectOutput.writeObject(paramString);
    	} catch (java.io.IOException localIOException1) {
	    	// An IOException here is raised before invoke runs, so the request never reaches the
	    	// server.
	    	throw new MarshalException("error marshalling arguments", localIOException1);
    	}
    	// The return value is read only after invoke returns normally; an exception thrown by the
    	// remote method propagates out of invoke before the try is entered.
    	ref.invoke(localRemoteCall);
    	try {
	    	ObjectInput localObjectInput = localRemoteCall.getInputStream();
	    	return (DKCC2MimeFed) localObjectInput.readObject();
    	} catch (java.io.IOException localIOException2) {
	    	throw new UnmarshalException("error unmarshalling return", localIOException2);
    	} catch (java.lang.ClassNotFoundException localClassNotFoundException) {
	    	throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
	} finally {
	    ref.done(localRemoteCall);
	}
    }
    
    /**
     * Returns the full set of CC2Mime mappings as a Vector, using opnum 10 on the older path.
     */
    public Vector retrieveCC2Mimes() throws DKException, Exception, RemoteException {
    	if (useNewInvoke) {
    	    return (Vector) ref.invoke(this, $method_retrieveCC2Mimes_10, null, 328104318615571826L);
    	}
    	RemoteCall localRemoteCall = ref.newCall(this, operations, 10, -2437772692059691458L);
    	ref.invoke(localRemoteCall);
    	try {
	    	ObjectInput localObjectInput = localRemoteCall.getInputStream();
	    	Object localObject = localObjectInput.readObject();
	    	return (java.util.Vector) localObject;
    	} catch (java.io.IOException localIOException) {
	    	throw new UnmarshalException("error unmarshalling return", localIOException);
    	} catch (java.lang.ClassNotFoundException localClassNotFoundException) {
	    	throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
	} finally {
	    ref.done(localRemoteCall);
	}
    }

    /**
     * Mirrors retrieveCC2Mime for DKMime2AppFed objects, using opnum 11 and its own method hash.
     */
    public DKMime2AppFed retrieveMime2App(String paramString) throws DKException, Exception, RemoteException {
    	if (useNewInvoke) {
    	    return (DKMime2AppFed) ref.invoke(this, $method_retrieveMime2App_11, new Object[] { paramString }, 462870710489930581L);
    	}
    	RemoteCall localRemoteCall = ref.newCall(this, operations, 11, -2437772692059691458L);
    	try {
	    	java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
	    	localObjectOutput.writeObject(paramString);
    	} catch (java.io.IOException localIOException1) {
	    	throw new MarshalException("error marshalling arguments", localIOException1);
    	}
    	ref.invoke(localRemoteCall);
    	try {
	    	ObjectInput localObjectInput = localRemoteCall.getInputStream();
	    	return (DKMime2AppFed) localObjectInput.readObject();
    	} catch (java.io.IOException localIOException2) {
	    	throw new UnmarshalException("error unmarshalling return", localIOException2);
    	} catch (java.lang.ClassNotFoundException localClassNotFoundException) {
	    	throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
	} finally {
	    ref.done(localRemoteCall);
	}
    }

    /**
     * Opnum 12, returning all Mime2App mappings in a single Vector.
     */
    public Vector retrieveMime2Apps() throws DKException, Exception, RemoteException {
    	if (useNewInvoke) {
    	    return (Vector) ref.invoke(this, $method_retrieveMime2Apps_12, null, -4369166318833065981L);
    	}
    	RemoteCall localRemoteCall = ref.newCall(this, operations, 12, -2437772692059691458L);
    	ref.invoke(localRemoteCall);
    	try {
	    	ObjectInput localObjectInput = localRemoteCall.getInputStream();
	    	Object localObject = localObjectInput.readObject();
	    	return (java.util.Vector) localObject;
    	} catch (java.io.IOException localIOException) {
	    	throw new UnmarshalException("error unmarshalling return", localIOException);
    	} catch (java.lang.ClassNotFoundException localClassNotFoundException) {
	    	throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
	} finally {
	    ref.done(localRemoteCall);
	}
    }

    /**
     * Sends a dkRemoteDatastore to the server. The Method used on the reflective path was taken
     * from dkRemoteDSExtension, so it depends on that interface's declaration.
     */
    public void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore paramdkRemoteDatastore) throws DKException, RemoteException, Exception {
    	if (useNewInvoke) {
    	    ref.invoke(this, $method_setDatastore_13, new Object[] { paramdkRemoteDatastore }, 393784201024616964L);
    	} else {
    	    // Opnum 13 matches setDatastore in operations.
    	    RemoteCall localRemoteCall = ref.newCall(this, operations, 13, -2437772692059691458L);
    	    try {
	    		java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
	    		localObjectOutput.writeObject(paramdkRemoteDatastore);
    	    } catch (java.io.IOException localIOException) {
	    		throw new MarshalException("error marshalling arguments", localIOException);
    	    }
    	    ref.invoke(localRemoteCall);
    	    ref.done(localRemoteCall);
    	}
	}
    
    /**
     * Applies the same exception filtering as getName, since this signature likewise declares only
     * RemoteException and DKException.
     */
    public void setName(String paramString) throws RemoteException, DKException {
    	try {
	    	if (useNewInvoke) {
	    	    ref.invoke(this, $method_setName_14, new Object[] { paramString }, 1344297395548290975L);
	    	} else {
	    	    // Opnum 14; the name is the only argument written before invoke.
	    	    RemoteCall localRemoteCall = ref.newCall(this, operations, 14, -2437772692059691458L);
	    	    try {
		    		java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
		    		localObjectOutput.writeObject(paramString);
	    	    } catch (java.io.IOException localIOException) {
		    		throw new MarshalException("error marshalling arguments", localIOException);
	    	    }
	    	    ref.invoke(localRemoteCall);
	    	    ref.done(localRemoteCall);
	    	}
    	} catch (RuntimeException e) {
	    	throw e;
    	} catch (RemoteException e) {
	    	throw e;
    	} catch (DKException e) {
	    	throw e;
    	} catch (Exception e) {
	    	// As in getName, a checked exception outside the declared ones becomes
	    	// UnexpectedException.
	    	throw new UnexpectedException("undeclared checked exception", e);
    	}
	}
        
    /**
     * Like addCC2Mime, it writes the key and then the DKCC2MimeFed, but uses opnum 15 and a
     * different method hash.
     */
    public void updateCC2Mime(String paramString, DKCC2MimeFed paramDKCC2MimeFed) throws DKException, Exception, RemoteException {
    	if (useNewInvoke) {
    	    ref.invoke(this, $method_updateCC2Mime_15, new Object[] { paramString, paramDKCC2MimeFed }, -7678004645925744557L);
    	} else {
    	    // Opnum 15 matches updateCC2Mime in operations.
    	    RemoteCall localRemoteCall = ref.newCall(this, operations, 15, -2437772692059691458L);
    	    try {
	    		java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
	    		localObjectOutput.writeObject(paramString);
	    		localObjectOutput.writeObject(paramDKCC2MimeFed);
    	    } catch (java.io.IOException localIOException) {
	    		throw new MarshalException("error marshalling arguments", localIOException);
    	    }
    	    ref.invoke(localRemoteCall);
    	    ref.done(localRemoteCall);
    	}
    }

    /**
     * Last entry in operations, opnum 16; its single argument is written before invoke.
     */
    public void updateMime2App(DKMime2AppFed paramDKMime2AppFed) throws DKException, Exception, RemoteException {
    	if (useNewInvoke) {
    	    ref.invoke(this, $method_updateMime2App_16, new Object[] { paramDKMime2AppFed }, -3656054245171064888L);
    	} else {
    	    // Opnum 16 must stay equal to the final index of operations.
    	    RemoteCall localRemoteCall = ref.newCall(this, operations, 16, -2437772692059691458L);
    	    try {
	    		java.io.ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
	    		localObjectOutput.writeObject(paramDKMime2AppFed);
    	    } catch (java.io.IOException localIOException) {
	    		throw new MarshalException("error marshalling arguments", localIOException);
    	    }
    	    ref.invoke(localRemoteCall);
    	    ref.done(localRemoteCall);
    	}
    }
}
