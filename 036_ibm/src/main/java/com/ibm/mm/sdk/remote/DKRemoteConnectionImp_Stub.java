/*
 * Client-side RMI proxy for dkRemoteConnection: each interface method forwards the call through
 * the inherited RemoteRef and returns the remote result or rethrows the remote failure. The static
 * initializer decides once, when the class loads, which of two call protocols every method uses.
 * It stores the choice in useNewInvoke and caches reflective Method handles for the newer
 * protocol. The newer protocol passes a Method, an argument array and a per-method hash to
 * ref.invoke. The older one opens a RemoteCall by operation index, writes arguments, invokes,
 * reads the result and calls done.
 */
package com.ibm.mm.sdk.remote;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class DKRemoteConnectionImp_Stub
    extends RemoteStub
    implements dkRemoteConnection, Remote
{
    /**
     * Operation signatures for the older protocol. The array position is the operation number each
     * method passes to newCall (destroy 0 through setPort 8), so reordering or inserting entries
     * would send calls to the wrong server method.
     */
    private static final Operation[] operations = {
	new Operation("void destroy()"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
	new Operation("int getDatastoreId()"),
	new Operation("java.lang.String getHostName()"),
	new Operation("java.lang.String getPort()"),
	new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
	new Operation("void setDatastoreId(int)"),
	new Operation("void setHostName(java.lang.String)"),
	new Operation("void setPort(java.lang.String)")
    };
    
    /**
     * Interface hash for the older protocol; each newCall below passes the same value as a literal
     * instead of reading this field.
     */
    private static final long interfaceHash = -8254620713514332452L;
    
    /**
     * Fixed serial version, so a serialized stub is read back against this class.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * False until the static initializer finds the four-argument RemoteRef.invoke and resolves all
     * nine Method handles. It stays or becomes false if any of those lookups throws
     * NoSuchMethodException.
     */
    private static boolean useNewInvoke;
    /**
     * Reflective handles for the newer protocol, one per interface method; each method reads its
     * handle only when useNewInvoke is true.
     */
    private static java.lang.reflect.Method $method_destroy_0;
    private static java.lang.reflect.Method $method_getDatastore_1;
    private static java.lang.reflect.Method $method_getDatastoreId_2;
    private static java.lang.reflect.Method $method_getHostName_3;
    private static java.lang.reflect.Method $method_getPort_4;
    private static java.lang.reflect.Method $method_setDatastore_5;
    private static java.lang.reflect.Method $method_setDatastoreId_6;
    private static java.lang.reflect.Method $method_setHostName_7;
    private static java.lang.reflect.Method $method_setPort_8;
    
    /**
     * Class caches, each null until the first lookup through class$ stores the loaded class, so
     * later lookups skip Class.forName.
     */
    static Class class$java$rmi$server$RemoteRef;
    static Class class$java$rmi$Remote;
    static Class class$java$lang$reflect$Method;
    static Class array$Ljava$lang$Object;
    static Class class$com$ibm$mm$sdk$remote$dkRemoteConnection;
    static Class class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
    static Class class$java$lang$String;
    
    // Use the method-based RemoteRef.invoke when available, else fall back to the operation-based call protocol.
    static {
	try {
	    // Probing for invoke(Remote, Method, Object[], long); a NoSuchMethodException from this
	    // lookup jumps straight to the fallback.
	    Class remoteRefClass = (class$java$rmi$server$RemoteRef != null) ?
		class$java$rmi$server$RemoteRef :
		(class$java$rmi$server$RemoteRef = class$("java.rmi.server.RemoteRef"));
	    Class[] paramTypes = new Class[] {
		(class$java$rmi$Remote != null) ?
		    class$java$rmi$Remote :
		    (class$java$rmi$Remote = class$("java.rmi.Remote")),
		(class$java$lang$reflect$Method != null) ?
		    class$java$lang$reflect$Method :
		    (class$java$lang$reflect$Method = class$("java.lang.reflect.Method")),
	    (array$Ljava$lang$Object != null) ?
		array$Ljava$lang$Object :
		(array$Ljava$lang$Object = class$("[Ljava.lang.Object;")),
		    Long.TYPE
	    };
	    remoteRefClass.getMethod("invoke", paramTypes);
	    // Set before the interface lookups, so a failure in any of them is still reset to false by
	    // the catch below.
	    useNewInvoke = true;
	    $method_destroy_0 = ((class$com$ibm$mm$sdk$remote$dkRemoteConnection != null) ?
		class$com$ibm$mm$sdk$remote$dkRemoteConnection :
		(class$com$ibm$mm$sdk$remote$dkRemoteConnection = class$("com.ibm.mm.sdk.remote.dkRemoteConnection"))).getMethod("destroy", new Class[] {});
	    $method_getDatastore_1 = ((class$com$ibm$mm$sdk$remote$dkRemoteConnection != null) ?
		class$com$ibm$mm$sdk$remote$dkRemoteConnection :
		(class$com$ibm$mm$sdk$remote$dkRemoteConnection = class$("com.ibm.mm.sdk.remote.dkRemoteConnection"))).getMethod("getDatastore", new Class[] {});
	    $method_getDatastoreId_2 = ((class$com$ibm$mm$sdk$remote$dkRemoteConnection != null) ?
		class$com$ibm$mm$sdk$remote$dkRemoteConnection :
		(class$com$ibm$mm$sdk$remote$dkRemoteConnection = class$("com.ibm.mm.sdk.remote.dkRemoteConnection"))).getMethod("getDatastoreId", new Class[] {});
	    $method_getHostName_3 = ((class$com$ibm$mm$sdk$remote$dkRemoteConnection != null) ?
		class$com$ibm$mm$sdk$remote$dkRemoteConnection :
		(class$com$ibm$mm$sdk$remote$dkRemoteConnection = class$("com.ibm.mm.sdk.remote.dkRemoteConnection"))).getMethod("getHostName", new Class[] {});
	    $method_getPort_4 = ((class$com$ibm$mm$sdk$remote$dkRemoteConnection != null) ?
		class$com$ibm$mm$sdk$remote$dkRemoteConnection :
		(class$com$ibm$mm$sdk$remote$dkRemoteConnection = class$("com.ibm.mm.sdk.remote.dkRemoteConnection"))).getMethod("getPort", new Class[] {});
	    $method_setDatastore_5 = ((class$com$ibm$mm$sdk$remote$dkRemoteConnection != null) ?
		class$com$ibm$mm$sdk$remote$dkRemoteConnection :
		(class$com$ibm$mm$sdk$remote$dkRemoteConnection = class$("com.ibm.mm.sdk.remote.dkRemoteConnection"))).getMethod("setDatastore", new Class[] {(class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ?
		    class$com$ibm$mm$sdk$remote$dkRemoteDatastore :
		    (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))});
	    // setDatastoreId is looked up with the primitive Integer.TYPE to match its int parameter;
	    // the other setters use their single object parameter type.
	    $method_setDatastoreId_6 = ((class$com$ibm$mm$sdk$remote$dkRemoteConnection != null) ?
		class$com$ibm$mm$sdk$remote$dkRemoteConnection :
		(class$com$ibm$mm$sdk$remote$dkRemoteConnection = class$("com.ibm.mm.sdk.remote.dkRemoteConnection"))).getMethod("setDatastoreId", new Class[] {Integer.TYPE});
	    $method_setHostName_7 = ((class$com$ibm$mm$sdk$remote$dkRemoteConnection != null) ?
		class$com$ibm$mm$sdk$remote$dkRemoteConnection :
		(class$com$ibm$mm$sdk$remote$dkRemoteConnection = class$("com.ibm.mm.sdk.remote.dkRemoteConnection"))).getMethod("setHostName", new Class[] {(class$java$lang$String != null) ?
		    class$java$lang$String :
		    (class$java$lang$String = class$("java.lang.String"))});
	    $method_setPort_8 = ((class$com$ibm$mm$sdk$remote$dkRemoteConnection != null) ?
		class$com$ibm$mm$sdk$remote$dkRemoteConnection :
		(class$com$ibm$mm$sdk$remote$dkRemoteConnection = class$("com.ibm.mm.sdk.remote.dkRemoteConnection"))).getMethod("setPort", new Class[] {(class$java$lang$String != null) ?
		    class$java$lang$String :
		    (class$java$lang$String = class$("java.lang.String"))});
	} catch (NoSuchMethodException e) {
	    useNewInvoke = false;
	}
    }
    
    /**
     * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError. Because
     * that is an Error, the NoSuchMethodException handler does not catch it, so a missing class
     * fails class initialization instead of selecting the older protocol.
     */
    static  Class class$(String className) {
	try { return Class.forName(className);			}
	catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage()); }
    }
    
    public DKRemoteConnectionImp_Stub() {}
    
    /**
     * Every method sends its call through the ref field that this constructor hands to RemoteStub.
     */
    public DKRemoteConnectionImp_Stub(RemoteRef ref) {
	super(ref);
    }
    
    /**
     * No arguments and no result: the newer path passes null as the argument array and ignores
     * what invoke returns, while the older path needs only newCall, invoke and done.
     */
    public void destroy()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_destroy_0, null, 6818594404755407126L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 0, -8254620713514332452L);
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    // Runtime and remote exceptions pass through unchanged. Only other checked exceptions,
	    // which ref.invoke declares, are wrapped in UnexpectedException. The RemoteException
	    // handler must stay ahead of the Exception handler, or remote failures would be wrapped
	    // too.
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public dkRemoteDatastore getDatastore()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The newer path returns the deserialized result as Object, which is cast here to the
		// declared type.
		Object $result = ref.invoke(this, $method_getDatastore_1, null, 7091307979028327643L);
		return ((dkRemoteDatastore) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 1, -8254620713514332452L);
		ref.invoke(call);
		dkRemoteDatastore $result;
		try {
		    // The result can be read from the call's input stream only after invoke has returned.
		    ObjectInput in = call.getInputStream();
		    $result = (dkRemoteDatastore) in.readObject();
		} catch (IOException e) {
		    // Both read failures become UnmarshalException, a RemoteException, so the outer
		    // handler rethrows it unchanged rather than wrapping it.
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    // done runs in finally, so the call is released even when reading the result fails.
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public int getDatastoreId()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getDatastoreId_2, null, 4898307016273308404L);
		// A primitive result comes back boxed on the newer path. For example, a remote value of 7
		// arrives as Integer 7 and is unboxed here, while the older path reads the raw int with
		// readInt.
		return ((Integer) $result).intValue();
	    } else {
		RemoteCall call = ref.newCall(this, operations, 2, -8254620713514332452L);
		ref.invoke(call);
		int $result;
		try {
		    ObjectInput in = call.getInputStream();
		    $result = in.readInt();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public String getHostName()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Same shape as getDatastore with a String result; a null sent by the server comes back as
		// null through the cast.
		Object $result = ref.invoke(this, $method_getHostName_3, null, -8858142821358724604L);
		return ((String) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 3, -8254620713514332452L);
		ref.invoke(call);
		String $result;
		try {
		    ObjectInput in = call.getInputStream();
		    $result = (String) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public String getPort()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The port travels as a String, not a number, on both paths.
		Object $result = ref.invoke(this, $method_getPort_4, null, -1891576059082829435L);
		return ((String) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 4, -8254620713514332452L);
		ref.invoke(call);
		String $result;
		try {
		    ObjectInput in = call.getInputStream();
		    $result = (String) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void setDatastore(dkRemoteDatastore $param_dkRemoteDatastore_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The single argument goes into a one-element array; the older path writes the same value
		// with writeObject instead.
		Object[] args = new Object[1];
		args[0] = ($param_dkRemoteDatastore_1);
		ref.invoke(this, $method_setDatastore_5, args, 393784201024616964L);
	    } else {
		// Arguments must be written to the output stream after newCall and before invoke, since
		// invoke sends the call.
		RemoteCall call = ref.newCall(this, operations, 5, -8254620713514332452L);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_dkRemoteDatastore_1);
		} catch (IOException e) {
		    // MarshalException is a RemoteException, so the outer handler passes it to the caller
		    // unwrapped.
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void setDatastoreId(int $param_int_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object[] args = new Object[1];
		// The int is boxed for the newer path. For example, setDatastoreId(5) sends Integer 5 in
		// args[0], whereas the older path writes 5 with writeInt, matching the int in operation
		// 6's signature.
		args[0] = new Integer($param_int_1);
		ref.invoke(this, $method_setDatastoreId_6, args, -1452651450062313916L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 6, -8254620713514332452L);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeInt($param_int_1);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void setHostName(String $param_String_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object[] args = new Object[1];
		args[0] = ($param_String_1);
		// On this path each method's own hash identifies it to the server, so the hash must stay
		// paired with the Method handle passed alongside it.
		ref.invoke(this, $method_setHostName_7, args, -549863856871912858L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 7, -8254620713514332452L);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void setPort(String $param_String_1)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object[] args = new Object[1];
		args[0] = ($param_String_1);
		ref.invoke(this, $method_setPort_8, args, -2870761531924588811L);
	    } else {
		// Operation index 8 matches the setPort entry, the last one in operations.
		RemoteCall call = ref.newCall(this, operations, 8, -8254620713514332452L);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
