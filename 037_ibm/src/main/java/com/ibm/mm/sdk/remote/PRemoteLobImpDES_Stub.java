/*
 * Client-side proxy for a remote PRemoteLobImpDES object: each of the six methods sends its
 * arguments through the RemoteRef held by the RemoteStub base and returns the reply. A static
 * initializer picks one of two call paths when the class loads. If RemoteRef offers invoke(Remote,
 * Method, Object[], long), calls pass cached Method objects with per-method hashes. Otherwise each
 * call opens a RemoteCall by index into the operations table with interfaceHash, writes arguments,
 * invokes, reads the result and calls done. Indexes and hashes must match those the skeleton
 * accepts.
 */
package com.ibm.mm.sdk.remote;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;

/**
 * This is a stub to perform remote method calls on a client side. 
 * This class uses <i>invoke</i> to perform remote method calls to 
 * a server side.
 *
 */
public final class PRemoteLobImpDES_Stub
	extends java.rmi.server.RemoteStub
	implements com.ibm.mm.sdk.remote.PRemoteLobExtDES, java.rmi.Remote
{
	// constructors
	public PRemoteLobImpDES_Stub() {
	}
	
    /**
     * Binds the stub to the remote reference that carries every call; ref in the base class is
     * what all the methods below use.
     */
    public PRemoteLobImpDES_Stub(java.rmi.server.RemoteRef ref) {
		super(ref);
	}
	
	// methods
	public com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception
	{
        // On the reflective path the runtime marshals arguments itself. null means no arguments,
        // and the hash is the one the skeleton maps to index 0.
        if (useNewInvoke) {
            return (com.ibm.mm.sdk.remote.dkRemoteDatastore) ref.invoke(this, getDatastoreMethod, null, 7091307979028327643L);
        } else {
            // On the older path, index 0 selects getDatastore from operations, and interfaceHash
            // lets the server detect a mismatched interface.
            RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                java.lang.Object $result = in.readObject();
                return (com.ibm.mm.sdk.remote.dkRemoteDatastore) $result;
            }catch (java.io.IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } catch (java.lang.ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } finally {
                // done sits in finally so the call is released whether the read succeeds, throws,
                // or the cast fails.
                ref.done(call);
            }
        }
    }
	
	/**
	 * Same pattern as getDatastore with index 1 and its own method hash; no arguments are sent.
	 */
	public java.lang.String getName()
		throws java.rmi.RemoteException, java.lang.Exception
	{
        if (useNewInvoke) {
            return (java.lang.String) ref.invoke(this, getNameMethod, null, 6317137956467216454L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                java.lang.Object $result = in.readObject();
                return (java.lang.String) $result;
            }catch (java.io.IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } catch (java.lang.ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } finally {
                ref.done(call);
            }
        }
    }
	
	/**
	 * Index 2 with its own hash; otherwise identical to getName, returning the reply cast to
	 * String.
	 */
	public java.lang.String mimeType()
		throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
	{
        if (useNewInvoke) {
            return (java.lang.String) ref.invoke(this, mimeTypeMethod, null, -4490524247728530400L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                java.lang.Object $result = in.readObject();
                return (java.lang.String) $result;
            }catch (java.io.IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } catch (java.lang.ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } finally {
                ref.done(call);
            }
        }
    }
	
	/**
	 * The reflective path passes the arguments as a two-element array. The older path writes dkPid
	 * and then dkBlobData, the order in which the skeleton reads them.
	 */
	public java.util.Hashtable retrieve(com.ibm.mm.sdk.common.DKPidXDODES dkPid, com.ibm.mm.sdk.internal.PLobDataDES dkBlobData)
		throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
	{
        if (useNewInvoke) {
            return (java.util.Hashtable) ref.invoke(this, retrieveMethod, new java.lang.Object[] {dkPid, dkBlobData}, 1900449747140783832L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(dkPid);
                out.writeObject(dkBlobData);
            } catch (java.io.IOException ex) {
                // A write failure is reported before ref.invoke, so the call is never sent.
                throw new java.rmi.MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                java.lang.Object $result = in.readObject();
                return (java.util.Hashtable) $result;
            }catch (java.io.IOException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } catch (java.lang.ClassNotFoundException ex) {
                throw new UnmarshalException("error unmarshalling return", ex);
            } finally {
                ref.done(call);
            }
        }
    }
	
	/**
	 * Void call: on the older path nothing is read back, so done follows invoke directly.
	 */
	public void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore ds)
		throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception
	{
        if (useNewInvoke) {
            ref.invoke(this, setDatastoreMethod, new java.lang.Object[] {ds}, 393784201024616964L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(ds);
            } catch (java.io.IOException ex) {
                throw new java.rmi.MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
	
	/**
	 * Index 5; like setDatastore, one argument is sent and no return value is read.
	 */
	public void setName(java.lang.String name)
		throws java.rmi.RemoteException, java.lang.Exception
	{
        if (useNewInvoke) {
            ref.invoke(this, setNameMethod, new java.lang.Object[] {name}, 1344297395548290975L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(name);
            } catch (java.io.IOException ex) {
                throw new java.rmi.MarshalException("error marshalling arguments", ex);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
	
	/**
	 * Order must match the skeleton's table and the indexes passed to newCall, running from 0 for
	 * getDatastore to 5 for setName.
	 */
	private static final Operation[] operations = {
		new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
		new Operation("java.lang.String getName()"),
		new Operation("java.lang.String mimeType()"),
		new Operation("java.util.Hashtable retrieve(com.ibm.mm.sdk.common.DKPidXDODES, com.ibm.mm.sdk.internal.PLobDataDES)"),
		new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
		new Operation("void setName(java.lang.String)")
    };
    
    private static final long interfaceHash = -5233686831396501767L;
	
	/**
	 * Fixes the serialized form of the stub, which is serializable through RemoteStub.
	 */
	private static  final long serialVersionUID = 2L;
	
	/**
	 * Set by the static initializer; it ends up true only when RemoteRef has the four-argument
	 * invoke and all six Method lookups succeed.
	 */
	private static boolean useNewInvoke;
    /**
     * Reflective handles for the six operations; they are read only when useNewInvoke is true.
     */
    private static java.lang.reflect.Method getDatastoreMethod;
    private static java.lang.reflect.Method getNameMethod;
    private static java.lang.reflect.Method mimeTypeMethod;
    private static java.lang.reflect.Method retrieveMethod;
    private static java.lang.reflect.Method setDatastoreMethod;
    private static java.lang.reflect.Method setNameMethod;

	/* classes resolved by name on first use */
    static java.lang.Class remoteRefClass;
    static java.lang.Class remoteClass;
    static java.lang.Class methodClass;
    static java.lang.Class objectArrayClass;
	/**
	 * Each of these Class fields is filled the first time the initializer needs it and reused
	 * afterwards. For example, prLobExtDESClass serves both the mimeType and the retrieve lookups.
	 */
	static java.lang.Class dkRemoteDSExtensionClass;
	static java.lang.Class dkRemoteExtensionClass;
	static java.lang.Class prLobExtDESClass ;
	static java.lang.Class dkPidXDODESClass;
	static java.lang.Class plobDataDESClass;
	static java.lang.Class dkRemoteDatastoreClass;
	static java.lang.Class stringClass;

	static {
        // Looking up invoke(Remote, Method, Object[], long) tests whether the runtime supports the
        // reflective call path; NoSuchMethodException means it does not.
        try {
            ((remoteRefClass != null) ?
                            remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef")))
                           .getMethod("invoke",
                                      new java.lang.Class[] {
                                          ((remoteClass != null) ?
                                           remoteClass : (remoteClass = classForName("java.rmi.Remote"))),
                                          ((methodClass != null) ?
                                           methodClass : (methodClass = classForName("java.lang.reflect.Method"))),
                                          ((objectArrayClass != null) ?
                                           objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;"))),
                                          long.class });
            // Set before the method lookups, so a failed lookup below still resets it to false in
            // the catch.
            useNewInvoke = true;
            // getDatastore and setDatastore are looked up on dkRemoteDSExtension, getName and
            // setName on dkRemoteExtension, and mimeType and retrieve on PRemoteLobExtDES.
            getDatastoreMethod = ((dkRemoteDSExtensionClass != null) ?
							dkRemoteDSExtensionClass : (dkRemoteDSExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDSExtension")))
                            .getMethod("getDatastore",
                                       new java.lang.Class[] {
                                       });
			getNameMethod = ((dkRemoteExtensionClass != null) ?
							dkRemoteExtensionClass : (dkRemoteExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteExtension")))
					 	   .getMethod("getName",
                                       new java.lang.Class[] {
                                       });
            mimeTypeMethod = ((prLobExtDESClass != null) ?
							prLobExtDESClass : (prLobExtDESClass = classForName("com.ibm.mm.sdk.remote.PRemoteLobExtDES")))
                         	.getMethod("mimeType",
                                       new java.lang.Class[] {
                                       });
            // The parameter types must match the retrieve signature exactly, or getMethod throws
            // and the stub falls back to the older path.
            retrieveMethod = ((prLobExtDESClass != null) ?
							prLobExtDESClass : (prLobExtDESClass = classForName("com.ibm.mm.sdk.remote.PRemoteLobExtDES")))
                           .getMethod("retrieve",
                                      new java.lang.Class[] {
                                          ((dkPidXDODESClass != null) ?
                                           dkPidXDODESClass : (dkPidXDODESClass = classForName("com.ibm.mm.sdk.common.DKPidXDODES"))),
                                          ((plobDataDESClass != null) ?
                                           plobDataDESClass : (plobDataDESClass = classForName("com.ibm.mm.sdk.internal.PLobDataDES")))
                                       });
            setDatastoreMethod = ((dkRemoteDSExtensionClass != null) ?
							dkRemoteDSExtensionClass : (dkRemoteDSExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDSExtension")))
                             .getMethod("setDatastore",
                                        new java.lang.Class[] {
                                            ((dkRemoteDatastoreClass != null) ?
                                             dkRemoteDatastoreClass : (dkRemoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore")))
                                        });
            setNameMethod = ((dkRemoteExtensionClass != null) ?
							dkRemoteExtensionClass : (dkRemoteExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteExtension")))
                             .getMethod("setName",
                                        new java.lang.Class[] {
                                            ((stringClass != null) ?
                                             stringClass : (stringClass = classForName("java.lang.String")))
                                        });
        } catch (java.lang.NoSuchMethodException ex) {
            // Falling back leaves the stub usable on runtimes without the reflective invoke,
            // through newCall, invoke and done.
            useNewInvoke = false;
        }
    }
	
	/**
	 * Turns the checked ClassNotFoundException into an Error so the static initializer needs no
	 * extra catch. The error is not caught there, so a missing class stops this stub class from
	 * initializing.
	 */
	static java.lang.Class classForName(String name)
        throws NoClassDefFoundError
    {
        try {
            return java.lang.Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
