/*
 * Client-side RMI stub that forwards twelve admin-domain operations to a remote object through its
 * RemoteRef: add, delete, lookup by name or ID, listing, retrieve and update, plus the datastore
 * and name accessors. A static initializer checks whether RemoteRef has the invoke(Remote, Method,
 * Object[], long) form. If it does, each call passes a reflected Method and its method hash. If
 * not, each call opens a RemoteCall by its index in the operations table, writes the arguments to
 * its output stream, invokes it, reads any result from its input stream and then calls done. Both
 * paths rely on the static interfaceHash, the operations table and the Method fields.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.dkAdminDomainDef;

import java.io.IOException;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class PRemoteAdminDomainsMgmtImpICM_Stub
				  extends RemoteStub
				  implements Remote, PRemoteAdminDomainsMgmtExt
{
	// constructors
	
	public PRemoteAdminDomainsMgmtImpICM_Stub() 
	{}
	
	/**
	 * The RemoteRef given here carries every call; the no-argument form leaves ref for
	 * RemoteObject's serialization to restore.
	 */
	public PRemoteAdminDomainsMgmtImpICM_Stub(RemoteRef ref) 
	{ super(ref); }
	
	// methods
	
	public void add(dkAdminDomainDef domainDef) 
					throws com.ibm.mm.sdk.common.DKAlreadyExistException,
						   com.ibm.mm.sdk.common.DKException,
						   Exception, RemoteException
	{
		try	{
			// The static initializer fixes which path runs, once for the class; both paths send
			// the same single argument.
			if (useNewInvoke) {
			 	// The long is the method hash that names add to the server; the returned value is
			 	// ignored because add is void.
			 	Object $result = ref.invoke(this, addMethod, new Object[] {domainDef}, -5618178263686346032L);
			}
			else {
				// Index 0 must match the position of the add entry in operations; interfaceHash
				// goes with every call on this older protocol.
				RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(domainDef);
				} catch (IOException e) {
					// An IOException while writing the argument becomes a MarshalException, which
					// is a RemoteException, so callers see it as a transport failure.
					throw new MarshalException("error marshalling arguments", e);
				}	
				ref.invoke(call);
				// done releases the call after invoke; a void method has nothing to read back.
				ref.done(call);
			}
		} catch (RuntimeException e) {
			// Every catch rethrows the exception unchanged, so checked exceptions such as
			// DKAlreadyExistException reach the caller exactly as invoke raised them.
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (com.ibm.mm.sdk.common.DKAlreadyExistException e) {
			throw e;
		} catch (com.ibm.mm.sdk.common.DKException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		} 
	}
	
	/**
	 * Same two paths as add, with operation index 1 and the domain name as the only argument.
	 */
	public void del(java.lang.String domainName) 
					throws com.ibm.mm.sdk.common.DKException,
						   com.ibm.mm.sdk.common.DKNotExistException, 
						   Exception, RemoteException
	{
		try	{
			if (useNewInvoke) {
			 	Object $result = ref.invoke(this, delMethod, new Object[] {domainName}, -5053020803567172880L);
			}
			else {
				RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(domainName);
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
		} catch (com.ibm.mm.sdk.common.DKNotExistException e) {
			throw e;
		} catch (com.ibm.mm.sdk.common.DKException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		} 
	}
	
	/**
	 * No arguments are sent, so the argument array is null on the new path and nothing is written
	 * on the old path; the result is cast to dkRemoteDatastore.
	 */
	public dkRemoteDatastore getDatastore() 
						 throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
	{
		try	{
			if (useNewInvoke) {
			 	Object $result = ref.invoke(this, getDatastoreMethod, null, 7091307979028327643L);
			 	return ((dkRemoteDatastore) $result);
			}
			else {
				RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
				// For methods with a result, invoke must run before reading so that the input
				// stream holds the server's reply.
				ref.invoke(call);
				dkRemoteDatastore $result;
				try {
					java.io.ObjectInput in = call.getInputStream();
					Object $result_obj = in.readObject();
					$result = (dkRemoteDatastore) $result_obj;
				} catch (IOException e) {
					// A read failure and an unknown result class both become UnmarshalException,
					// and the finally block releases the call in either case.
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
		} catch (com.ibm.mm.sdk.common.DKException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		} 
	}
	
	/**
	 * The new path gets a boxed Integer back and unboxes it; the old path reads a primitive with
	 * readInt, so only an IOException can occur while reading.
	 */
	public int getIDfromName(java.lang.String name) 
				  throws com.ibm.mm.sdk.common.DKException,
				  		 com.ibm.mm.sdk.common.DKNotExistException, 
				  		 Exception, RemoteException
	{
		try	{
			if (useNewInvoke) {
			 	Object $result = ref.invoke(this, getIDfromNameMethod, new Object[] {name}, 2486708283525038568L);
			 	return ((java.lang.Integer) $result).intValue();
			}
			else {
				RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(name);
				} catch (IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}	
				ref.invoke(call);
				int $result;
				try {
					java.io.ObjectInput in = call.getInputStream();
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
		} catch (com.ibm.mm.sdk.common.DKNotExistException e) {
			throw e;
		} catch (com.ibm.mm.sdk.common.DKException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		} 
	}
	
	/**
	 * Its Method object is looked up on dkRemoteExtension rather than PRemoteAdminDomainsMgmtExt;
	 * this method uses index 4 and sends no arguments.
	 */
	public java.lang.String getName() 
						   throws RemoteException, Exception
	{
		try	{
			if (useNewInvoke) {
			 	Object $result = ref.invoke(this, getNameMethod, null, 6317137956467216454L);
			 	return ((java.lang.String) $result);
			}
			else {
				RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
				ref.invoke(call);
				java.lang.String $result;
				try {
					java.io.ObjectInput in = call.getInputStream();
					Object $result_obj = in.readObject();
					$result = (java.lang.String) $result_obj;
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
			throw e;
		} 
	}
	
	/**
	 * Index 5; if the reply is not a String[], the cast throws ClassCastException, which the
	 * RuntimeException catch rethrows as is.
	 */
	public java.lang.String[] listAdminDomainNames() 
							  throws com.ibm.mm.sdk.common.DKException,
							  		 Exception, RemoteException
	{
		try	{
			if (useNewInvoke) {
			 	Object $result = ref.invoke(this, listAdminDomainNamesMethod, null, 7647687770381228436L);
			 	return ((java.lang.String[]) $result);
			}
			else {
				RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
				ref.invoke(call);
				java.lang.String[] $result;
				try {
					java.io.ObjectInput in = call.getInputStream();
					Object $result_obj = in.readObject();
					$result = (java.lang.String[]) $result_obj;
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
		} catch (com.ibm.mm.sdk.common.DKException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		} 
	}
	
	public com.ibm.mm.sdk.common.dkCollection listAdminDomains() 
				  	throws com.ibm.mm.sdk.common.DKException,
			   		   		Exception, RemoteException
	{
		try	{
			if (useNewInvoke) {
			 	Object $result = ref.invoke(this, listAdminDomainsMethod, null, 1222521311442740159L);
			 	return ((com.ibm.mm.sdk.common.dkCollection) $result);
			}
			else {
				RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
				ref.invoke(call);
				com.ibm.mm.sdk.common.dkCollection $result;
				try {
					java.io.ObjectInput in = call.getInputStream();
					Object $result_obj = in.readObject();
					$result = (com.ibm.mm.sdk.common.dkCollection) $result_obj;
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
		} catch (com.ibm.mm.sdk.common.DKException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		} 
	}
	
	/**
	 * Sends the name the way del does and reads a dkAdminDomainDef the way getDatastore reads its
	 * result, using index 7.
	 */
	public com.ibm.mm.sdk.common.dkAdminDomainDef retrieve(java.lang.String adminDomainName) 
					throws com.ibm.mm.sdk.common.DKException,
						   com.ibm.mm.sdk.common.DKNotExistException, 
						   Exception, RemoteException
	{
		try	{
			if (useNewInvoke) {
			 	Object $result = ref.invoke(this, retrieveMethod, new Object[] {adminDomainName}, 8622846272545697122L);
			 	return ((com.ibm.mm.sdk.common.dkAdminDomainDef) $result);
			}
			else {
				RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(adminDomainName);
				} catch (IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}	
				ref.invoke(call);
				com.ibm.mm.sdk.common.dkAdminDomainDef $result;
				try {
					java.io.ObjectInput in = call.getInputStream();
					Object $result_obj = in.readObject();
					$result = (com.ibm.mm.sdk.common.dkAdminDomainDef) $result_obj;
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
		} catch (com.ibm.mm.sdk.common.DKNotExistException e) {
			throw e;
		} catch (com.ibm.mm.sdk.common.DKException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		} 
	}
	
	public java.lang.String retrieveName(int ID) 
					  throws com.ibm.mm.sdk.common.DKException, Exception
	{
		try	{
			if (useNewInvoke) {
			 	// The int is boxed into an Integer to fit the Object[] argument array, whereas the
			 	// old path writes the primitive with writeInt.
			 	Object $result = ref.invoke(this, retrieveNameMethod, new Object[] {new Integer(ID)}, -7898038911327750854L);
			 	return ((java.lang.String) $result);
			}
			else {
				RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeInt(ID);
				} catch (IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}	
				ref.invoke(call);
				java.lang.String $result;
				try {
					java.io.ObjectInput in = call.getInputStream();
					Object $result_obj = in.readObject();
					$result = (java.lang.String) $result_obj;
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
		} catch (com.ibm.mm.sdk.common.DKException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		} 
	}
	
	/**
	 * Its Method comes from dkRemoteDSExtension; the dkRemoteDatastore argument is written with
	 * writeObject like any other object, at index 9.
	 */
	public void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore remoteDatastore) 
						 throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
	{
		try	{
			if (useNewInvoke) {
			 	Object $result = ref.invoke(this, setDatastoreMethod, new Object[] {remoteDatastore}, 393784201024616964L);
			}
			else {
				RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(remoteDatastore);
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
		} catch (com.ibm.mm.sdk.common.DKException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		} 
	}
	
	/**
	 * Its Method comes from dkRemoteExtension; it uses index 10 and the same write-invoke-done
	 * steps as the other void methods.
	 */
	public void setName(String name) throws RemoteException, Exception
	{
		try	{
			if (useNewInvoke) {
			 	Object $result = ref.invoke(this, setNameMethod, new Object[] {name}, 1344297395548290975L);
			}
			else {
				RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(name);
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
			throw e;
		} 
	}
	
	/**
	 * Same shape as add, at index 11, and it passes on DKAlreadyExistException the same way.
	 */
	public void update(com.ibm.mm.sdk.common.dkAdminDomainDef domainDef) 
					   throws com.ibm.mm.sdk.common.DKAlreadyExistException,
					   		  com.ibm.mm.sdk.common.DKException,
							  Exception, RemoteException
	{
		try	{
			if (useNewInvoke) {
			 	Object $result = ref.invoke(this, updateMethod, new Object[] {domainDef}, 408619870689826996L);
			}
			else {
				RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(domainDef);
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
		} catch (com.ibm.mm.sdk.common.DKAlreadyExistException e) {
			throw e;
		} catch (com.ibm.mm.sdk.common.DKException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		} 
	}

	// relevant attributes
	
	private static final long serialVersionUID = 2L;
	
	/**
	 * Passed to newCall on every old-path call; the new path does not use it.
	 */
	private static final long interfaceHash = 5158434864947181404L;
	
	/**
	 * Order matters: each method passes its own position here to newCall, from 0 for add to 11 for
	 * update, so inserting or reordering entries changes which operation a call names.
	 */
	private static final Operation[] operations = {
		new Operation("void add(com.ibm.mm.sdk.common.dkAdminDomainDef)"),
		new Operation("void del(java.lang.String)"),
		new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore " +
					  "getDatastore()"),
		new Operation("int getIDfromName(java.lang.String)"),
		new Operation("java.lang.String getName()"),
		new Operation("java.lang.String listAdminDomainNames()[]"),
		new Operation("com.ibm.mm.sdk.common.dkCollection listAdminDomains()"),
		new Operation("com.ibm.mm.sdk.common.dkAdminDomainDef " +
					  "retrieve(java.lang.String)"),
		new Operation("java.lang.String retrieveName(int)"),
		new Operation("void setDatastore(" +
					  "com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
		new Operation("void setName(java.lang.String)"),
		new Operation("void update(com.ibm.mm.sdk.common.dkAdminDomainDef)")
	};
	
	/*
	 * Method metadata used when RemoteRef offers invoke(Remote, Method, Object[], long).
	 */
	private static boolean useNewInvoke;
	/**
	 * Set by the static block for the new path; the old path never reads these fields.
	 */
	private static java.lang.reflect.Method addMethod;
	private static java.lang.reflect.Method delMethod;
	private static java.lang.reflect.Method getDatastoreMethod;
	private static java.lang.reflect.Method getIDfromNameMethod;
	private static java.lang.reflect.Method getNameMethod;
	private static java.lang.reflect.Method listAdminDomainNamesMethod;
	private static java.lang.reflect.Method listAdminDomainsMethod;
	private static java.lang.reflect.Method retrieveMethod;
	private static java.lang.reflect.Method retrieveNameMethod;
	private static java.lang.reflect.Method setDatastoreMethod;
	private static java.lang.reflect.Method setNameMethod;
	private static java.lang.reflect.Method updateMethod;
	static {	
		// All lookups share one try, so a NoSuchMethodException from the invoke probe or from any
		// interface lookup sets useNewInvoke to false and leaves the old path in use.
		try	{
			
	        Class remoteref_class, remote_class, method_class, Object_array_class,
	        		remoteext_class, extensionimpl_class, remoteextension_class, remote_extension_class,
	        		remote_datastore_class;
	        		
			remoteext_class = com.ibm.mm.sdk.remote.PRemoteAdminDomainsMgmtExt.class;
			remoteref_class = java.rmi.server.RemoteRef.class;
			remote_class = java.rmi.Remote.class;
			method_class = java.lang.reflect.Method.class;		
			// The JVM name for Object[] resolves to the array class needed for the invoke
			// signature being probed.
			Object_array_class = loadClass("[Ljava.lang.Object;");
			extensionimpl_class = com.ibm.mm.sdk.common.dkAdminDomainDef.class;
			remoteextension_class = com.ibm.mm.sdk.remote.dkRemoteDSExtension.class;			
			remote_extension_class = com.ibm.mm.sdk.remote.dkRemoteExtension.class;					
			remote_datastore_class = com.ibm.mm.sdk.remote.dkRemoteDatastore.class;															
			
			// Only whether this lookup succeeds matters; the returned Method is discarded.
			remoteref_class.getMethod("invoke", new Class[] {remote_class,
			            method_class, Object_array_class, Long.TYPE});
			// Set before the interface lookups; a later failure in this block resets it.
			useNewInvoke = true;
			
	        addMethod = remoteext_class.getMethod("add", new Class [] {extensionimpl_class});
	        				 
	        delMethod = remoteext_class.getMethod("del", new Class [] {java.lang.String.class});
	        				 
	        // getDatastore and setDatastore are taken from dkRemoteDSExtension, and getName and
	        // setName from dkRemoteExtension; the other eight come from
	        // PRemoteAdminDomainsMgmtExt.
	        getDatastoreMethod = remoteextension_class.getMethod("getDatastore", new Class [] {});
	        				 
	        getIDfromNameMethod = remoteext_class.getMethod("getIDfromName", new Class [] {java.lang.String.class});
	        				 
	        getNameMethod = remote_extension_class.getMethod("getName", new Class [] {});
	        				 
	        listAdminDomainNamesMethod = remoteext_class.getMethod("listAdminDomainNames", new Class [] {});
	        				 
	        listAdminDomainsMethod = remoteext_class.getMethod("listAdminDomains", new Class [] {});
	        				 
	        retrieveMethod = remoteext_class.getMethod("retrieve", new Class [] {java.lang.String.class});
	        			 	
	        retrieveNameMethod = remoteext_class.getMethod("retrieveName", new Class [] {int.class});
	        				 
	        setDatastoreMethod = remoteextension_class.getMethod("setDatastore", new Class [] {remote_datastore_class});	 
	        				 
	        setNameMethod = remote_extension_class.getMethod("setName", new Class [] {java.lang.String.class});

	        updateMethod = remoteext_class.getMethod("update", new Class [] {extensionimpl_class});
		} catch (NoSuchMethodException e) {
			useNewInvoke = false;
		}
	}
	
	/**
     * Load a class by name using Class.forName().
     * @param className the name of the class to load.
     * @exception NoClassDefFoundError, if the class is not found.
     */
    static Class loadClass(String className) {
        try {
            // A ClassNotFoundException becomes a NoClassDefFoundError, an Error, so it can leave
            // the static initializer without a throws clause.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }	
	
}
