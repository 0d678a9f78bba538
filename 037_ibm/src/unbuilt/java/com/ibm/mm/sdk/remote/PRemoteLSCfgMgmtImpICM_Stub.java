/*
 * Client-side RMI proxy for the LS configuration extension. Each interface method is forwarded
 * either through the reflective RemoteRef.invoke with a per-method hash or, when that is
 * unavailable, through the legacy newCall, invoke and done sequence with an operation index and
 * the interface hash. The static initializer chooses the mode once per class load. The indices and
 * hashes must match the dispatch table in PRemoteLSCfgMgmtImpICM_Skel.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLSCfgDefICM;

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

public final class PRemoteLSCfgMgmtImpICM_Stub
    extends RemoteStub
    implements Remote, PRemoteLSCfgMgmtExtICM
{
    /**
     * Order must match the skeleton's table; each method passes its index here to newCall.
     */
    private static final Operation[] operations = new Operation[] {
	new Operation("void defineConfigParameters(com.ibm.mm.sdk.common.DKLSCfgDefICM)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
	new Operation("java.lang.String getName()"),
	new Operation("void keyFlush()"),
	new Operation("com.ibm.mm.sdk.common.DKLSCfgDefICM retrieveConfigParameters()"),
	new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
	new Operation("void setName(java.lang.String)")
    };
    
    /**
     * The legacy calls below repeat this value as a literal, so changing it means updating every
     * newCall and the skeleton.
     */
    private static final long interfaceHash = -2741848798741658834L;
    
    private static final long serialVersionUID = 2;
    
    /**
     * Set only in the static initializer and read by every method to pick the call path.
     */
    private static boolean useNewInvoke;
    /**
     * Looked up on the interface that declares each method, such as dkRemoteDSExtension or
     * dkRemoteExtension, and filled only when the reflective path is available.
     */
    private static Method $method_defineConfigParameters_0;
    private static Method $method_getDatastore_1;
    private static Method $method_getName_2;
    private static Method $method_keyFlush_3;
    private static Method $method_retrieveConfigParameters_4;
    private static Method $method_setDatastore_5;
    private static Method $method_setName_6;
    
    static {
	// If RemoteRef lacks the four-argument invoke, or any lookup below fails,
	// NoSuchMethodException resets useNewInvoke to false, so all methods fall back to the legacy
	// path.
	try {
	    // use the reflective invoke when RemoteRef offers it
	    RemoteRef.class.getMethod("invoke", new Class[] { Remote.class, Method.class, Object[].class, long.class });
	    useNewInvoke = true;
	    $method_defineConfigParameters_0 = PRemoteLSCfgMgmtExtICM.class.getMethod("defineConfigParameters", new Class[] { DKLSCfgDefICM.class });
	    $method_getDatastore_1 = dkRemoteDSExtension.class.getMethod("getDatastore", new Class[0]);
	    $method_getName_2 = dkRemoteExtension.class.getMethod("getName", new Class[0]);
	    $method_keyFlush_3 = PRemoteLSCfgMgmtExtICM.class.getMethod("keyFlush", new Class[0]);
	    $method_retrieveConfigParameters_4 = PRemoteLSCfgMgmtExtICM.class.getMethod("retrieveConfigParameters", new Class[0]);
	    $method_setDatastore_5 = dkRemoteDSExtension.class.getMethod("setDatastore", new Class[] { dkRemoteDatastore.class });
	    $method_setName_6 = dkRemoteExtension.class.getMethod("setName", new Class[] { String.class });
	} catch (NoSuchMethodException e) {
	    useNewInvoke = false;
	}
    }
    
    public PRemoteLSCfgMgmtImpICM_Stub() {
	super();
    }
    
    public PRemoteLSCfgMgmtImpICM_Stub(RemoteRef ref) {
	super(ref);
    }
    
    public void defineConfigParameters(DKLSCfgDefICM $param_DKLSCfgDefICM_1)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // The hash identifies the method on the server; the skeleton maps this value to operation
	    // 0.
	    ref.invoke(this, $method_defineConfigParameters_0, new Object[] { $param_DKLSCfgDefICM_1 }, -2276554845480076689L);
	} else {
	    // On the legacy path the order is newCall, write arguments, invoke, then done, which
	    // releases the call.
	    RemoteCall call = ref.newCall(this, operations, 0, -2741848798741658834L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKLSCfgDefICM_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    // Sends the call and waits for the reply; a server-side exception surfaces here, and done
	    // is then skipped.
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    public dkRemoteDatastore getDatastore()
	throws DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    // No-argument methods pass null as the argument array.
	    Object $result = ref.invoke(this, $method_getDatastore_1, null, 7091307979028327643L);
	    return ((dkRemoteDatastore) $result);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 1, -2741848798741658834L);
	    // The result stream can only be read after invoke has completed the exchange.
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((dkRemoteDatastore) $result);
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		// Runs in finally so the call is released even when reading or casting the result fails.
		ref.done(call);
	    }
	}
    }
    
    public String getName()
	throws RemoteException, Exception
    {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, $method_getName_2, null, 6317137956467216454L);
	    return ((String) $result);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 2, -2741848798741658834L);
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((String) $result);
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    public void keyFlush()
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // Void methods ignore the returned object.
	    ref.invoke(this, $method_keyFlush_3, null, 8446878077119229639L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 3, -2741848798741658834L);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    public DKLSCfgDefICM retrieveConfigParameters()
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // The reply is cast to DKLSCfgDefICM; a different type raises ClassCastException in the
	    // caller.
	    Object $result = ref.invoke(this, $method_retrieveConfigParameters_4, null, -5928058495656676995L);
	    return ((DKLSCfgDefICM) $result);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 4, -2741848798741658834L);
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((DKLSCfgDefICM) $result);
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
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
	    // The datastore reference is sent as the only argument; the skeleton maps this hash to
	    // operation 5.
	    ref.invoke(this, $method_setDatastore_5, new Object[] { $param_dkRemoteDatastore_1 }, 393784201024616964L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 5, -2741848798741658834L);
	    try {
		ObjectOutput out = call.getOutputStream();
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
	    // The skeleton maps this hash to operation 6 and reads the name as a String.
	    ref.invoke(this, $method_setName_6, new Object[] { $param_String_1 }, 1344297395548290975L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 6, -2741848798741658834L);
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
}
