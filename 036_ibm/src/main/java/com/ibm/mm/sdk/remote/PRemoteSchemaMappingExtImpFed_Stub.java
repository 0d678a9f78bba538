/*
 * Client-side RMI stub that forwards each call of the federated schema-mapping remote interface to
 * a server object through the RemoteRef inherited from RemoteStub. A static initializer chooses,
 * once per class load, between two calling styles. The reflective style calls RemoteRef.invoke
 * with a Method and a per-method hash, passes arguments as an Object array and gets the result
 * back directly. The older style runs the newCall, invoke, done sequence, names the method by its
 * index in the $operations table, and writes arguments to and reads results from the call streams
 * itself.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAttrMappingFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;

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

/**
 * RMI stub for the federated schema mapping extension.
 */
public final class PRemoteSchemaMappingExtImpFed_Stub
	extends RemoteStub
	implements PRemoteSchemaMappingExtFed, Remote {
private static final long serialVersionUID = 2;

/**
 * Set by the static initializer; true only when the reflective invoke exists and every Method
 * below was resolved, otherwise all methods use the newCall path.
 */
private static boolean useNewInvoke;
/**
 * Resolved Method objects, read only when useNewInvoke is true; on the older path they may be null
 * or partly filled and are ignored.
 */
private static java.lang.reflect.Method $method_add_0;
private static java.lang.reflect.Method $method_addAttr_1;
private static java.lang.reflect.Method $method_del_2;
private static java.lang.reflect.Method $method_getAttrVariables_3;
private static java.lang.reflect.Method $method_getDatastore_4;
private static java.lang.reflect.Method $method_getName_5;
private static java.lang.reflect.Method $method_getVariables_6;
private static java.lang.reflect.Method $method_mergeMnMapping_7;
private static java.lang.reflect.Method $method_retrieve_8;
private static java.lang.reflect.Method $method_retrieveAttr_9;
private static java.lang.reflect.Method $method_setAttrVariables_10;
private static java.lang.reflect.Method $method_setDatastore_11;
private static java.lang.reflect.Method $method_setName_12;
private static java.lang.reflect.Method $method_setVariables_13;
private static java.lang.reflect.Method $method_update_14;

/**
 * Passed with each newCall on the older path; the reflective path sends a per-method hash instead.
 */
private static final long $interfaceHash = -9198423528219067877L;
/**
 * The position of each entry is the operation number its method passes to newCall (add is 0,
 * update is 14), so entries must not be reordered or inserted without renumbering those calls.
 */
private static final Operation[] $operations = {
	new Operation("void add()"),
	new Operation("void addAttr()"),
	new Operation("void del()"),
	new Operation("void getAttrVariables(com.ibm.mm.sdk.common.DKAttrMappingFed)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
	new Operation("java.lang.String getName()"),
	new Operation("com.ibm.mm.sdk.common.DKSchemaMappingFed getVariables(com.ibm.mm.sdk.common.DKSchemaMappingFed)"),
	new Operation("void mergeMnMapping()"),
	new Operation("void retrieve()"),
	new Operation("void retrieveAttr()"),
	new Operation("void setAttrVariables(com.ibm.mm.sdk.common.DKAttrMappingFed)"),
	new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
	new Operation("void setName(java.lang.String)"),
	new Operation("void setVariables(com.ibm.mm.sdk.common.DKSchemaMappingFed)"),
	new Operation("void update()")
};

	static {
		try
		{
			// Use the reflective invoke of RemoteRef when the runtime provides it
			Class initclasses[] = new Class[4];
			// These are the parameter types of RemoteRef.invoke(Remote, Method, Object[], long),
			// the third being the JVM name of Object[]; getMethod throws NoSuchMethodException
			// when the runtime lacks that overload, which lands in the catch below.
			initclasses[0] = loadClass("java.rmi.Remote");
			initclasses[1] = loadClass("java.lang.reflect.Method");
			initclasses[2] = loadClass("[Ljava.lang.Object;");
			initclasses[3] = long.class;
			Class pclass = loadClass("java.rmi.server.RemoteRef");
			pclass.getMethod("invoke", initclasses);
			// Set before the interface methods are resolved; a NoSuchMethodException from any
			// later getMethod still resets it to false in the catch.
			useNewInvoke = true;
			pclass = loadClass("com.ibm.mm.sdk.remote.PRemoteSchemaMappingExtFed");
			$method_add_0 = pclass.getMethod("add");
			$method_addAttr_1 = pclass.getMethod("addAttr");
			$method_del_2 = pclass.getMethod("del");
			initclasses = new Class[1];
			initclasses[0] = loadClass("com.ibm.mm.sdk.common.DKAttrMappingFed");
			$method_getAttrVariables_3 = pclass.getMethod("getAttrVariables", initclasses);
			// pclass is switched so each Method is taken from the interface named here: the
			// datastore accessors from dkRemoteDSExtension and the name accessors from
			// dkRemoteExtension.
			pclass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension");
			$method_getDatastore_4 = pclass.getMethod("getDatastore");
			pclass = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension");
			$method_getName_5 = pclass.getMethod("getName");
			pclass = loadClass("com.ibm.mm.sdk.remote.PRemoteSchemaMappingExtFed");
			initclasses = new Class[1];
			initclasses[0] = loadClass("com.ibm.mm.sdk.common.DKSchemaMappingFed");
			$method_getVariables_6 = pclass.getMethod("getVariables", initclasses);
			$method_mergeMnMapping_7 = pclass.getMethod("mergeMnMapping");
			$method_retrieve_8 = pclass.getMethod("retrieve");
			$method_retrieveAttr_9 = pclass.getMethod("retrieveAttr");
			initclasses = new Class[1];
			initclasses[0] = loadClass("com.ibm.mm.sdk.common.DKAttrMappingFed");
			$method_setAttrVariables_10 = pclass.getMethod("setAttrVariables", initclasses);
			pclass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension");
			initclasses = new Class[1];
			initclasses[0] = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore");
			$method_setDatastore_11 = pclass.getMethod("setDatastore", initclasses);
			pclass = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension");
			initclasses = new Class[1];
			initclasses[0] = loadClass("java.lang.String");
			$method_setName_12 = pclass.getMethod("setName", initclasses);
			pclass = loadClass("com.ibm.mm.sdk.remote.PRemoteSchemaMappingExtFed");
			initclasses = new Class[1];
			initclasses[0] = loadClass("com.ibm.mm.sdk.common.DKSchemaMappingFed");
			$method_setVariables_13 = pclass.getMethod("setVariables", initclasses);
			$method_update_14 = pclass.getMethod("update");
		}
		catch (NoSuchMethodException nsmemm)
		{
			// Falls back to the newCall path for all methods; other failures, such as
			// NoClassDefFoundError from loadClass, are not caught and make class initialization
			// fail.
			useNewInvoke = false; 
		}
	}

	// constructors
	public PRemoteSchemaMappingExtImpFed_Stub()
	{
		// The inherited ref stays unset here, so remote methods need a stub that has been given or
		// restored with a reference.
		super();
	}

	/**
	 * Constructor for PRemoteSchemaMappingExtImpFed_Stub.
	 * 
	 * @param s the remote reference
	 */
	public PRemoteSchemaMappingExtImpFed_Stub(RemoteRef s)
	{
		// The RemoteRef given here becomes the inherited ref field that every remote method below
		// calls.
		super(s);
	}

	// Define the PRemoteSchemaMappingExtFed methods.
	public  void add() throws DKException, Exception, RemoteException		{
		try
		{
			if (useNewInvoke)
			{
				// A null argument array because add takes none; the long is add's method hash,
				// which identifies the method to the remote side.
				Object $result = ref.invoke(this, $method_add_0, null, 7442693827464960371L);
			}
			else
			{
				// Operation 0 is "void add()" in $operations; with no arguments to write or result
				// to read, done follows invoke directly.
				RemoteCall call = ref.newCall(this, $operations, 0, $interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		}
		catch (RuntimeException e)
		{
			// Each catch rethrows unchanged; since add declares Exception, no checked exception
			// needs wrapping.
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (DKException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * Same pattern as add, with operation 1 and its own method hash.
	 */
	public  void addAttr() throws DKException, Exception, RemoteException		{
		try
		{
			if (useNewInvoke)
			{
				Object $result = ref.invoke(this, $method_addAttr_1, null, 48573450694707440L);
			}
			else
			{
				RemoteCall call = ref.newCall(this, $operations, 1, $interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (DKException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an Error that the static
	 * initializer's NoSuchMethodException catch does not handle, so a missing class fails class
	 * initialization.
	 */
	static Class loadClass(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Operation 2; same pattern as add.
	 */
	public  void del() throws DKException, Exception, RemoteException		{
		try
		{
			if (useNewInvoke)
			{
				Object $result = ref.invoke(this, $method_del_2, null, -2073034573736987592L);
			}
			else
			{
				RemoteCall call = ref.newCall(this, $operations, 2, $interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (DKException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	public  void getAttrVariables(DKAttrMappingFed p0) throws DKException, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				// The single argument is wrapped in an Object array; the returned value is ignored
				// because the method is void.
				Object $result = ref.invoke(this, $method_getAttrVariables_3, new java.lang.Object[] {
					p0 }		, 346836658838592317L);
			}
			else
			{
				RemoteCall call = ref.newCall(this, $operations, 3, $interfaceHash);
				try {
					// On the older path the argument must be written to the call's output stream
					// before ref.invoke sends the call; a write failure becomes MarshalException.
					ObjectOutput out = call.getOutputStream();
					out.writeObject(p0);
				}
				catch (IOException ioe)
				{
					throw new MarshalException("error marshalling arguments", ioe);
				}
				ref.invoke(call);
				ref.done(call);
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (DKException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			// This method does not declare Exception, so any other checked exception is wrapped in
			// UnexpectedException instead of being rethrown.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * No try block here: exceptions from either path propagate as thrown, which the declared
	 * Exception permits.
	 */
	public  dkRemoteDatastore getDatastore() throws DKException, Exception, RemoteException		{
		if (useNewInvoke)
		{
			Object $result = ref.invoke(this, $method_getDatastore_4, null, 7091307979028327643L);
			// The Object result is cast to dkRemoteDatastore; a result of another type throws
			// ClassCastException.
			return (dkRemoteDatastore) $result;
		}
		else
		{
			RemoteCall call = ref.newCall(this, $operations, 4, $interfaceHash);
			ref.invoke(call);
			try
			{
				// The return value is read from the call's input stream only after invoke; both
				// kinds of read failure become UnmarshalException.
				ObjectInput in = call.getInputStream();
				Object $result = in.readObject();
				return (dkRemoteDatastore) $result;
			}
			catch (IOException ioe)
			{
				throw new UnmarshalException("error unmarshalling return", ioe);
			}
			catch (ClassNotFoundException cnf)
			{
				throw new UnmarshalException("error unmarshalling return", cnf);
			}
			finally
			{
				// done runs in finally so the call is released after the result has been read,
				// whether or not reading succeeded.
				ref.done(call);
			}
		}
	}

	/**
	 * Operation 5; same shape as getDatastore, casting the result to String.
	 */
	public  String getName() throws DKException, RemoteException, Exception		{
		if (useNewInvoke)
		{
			Object $result = ref.invoke(this, $method_getName_5, null, 6317137956467216454L);
			return (String) $result;
		}
		else
		{
			RemoteCall call = ref.newCall(this, $operations, 5, $interfaceHash);
			ref.invoke(call);
			try
			{
				ObjectInput in = call.getInputStream();
				Object $result = in.readObject();
				return (String) $result;
			}
			catch (IOException ioe)
			{
				throw new UnmarshalException("error unmarshalling return", ioe);
			}
			catch (ClassNotFoundException cnf)
			{
				throw new UnmarshalException("error unmarshalling return", cnf);
			}
			finally
			{
				ref.done(call);
			}
		}
	}

	/**
	 * Combines both halves: the argument is marshalled before invoke and the result unmarshalled
	 * after it, with done in finally.
	 */
	public  DKSchemaMappingFed getVariables(DKSchemaMappingFed p0) throws DKException, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				Object $result = ref.invoke(this, $method_getVariables_6, new java.lang.Object[] {
					p0 }		, 2953163316937212577L);
				return (DKSchemaMappingFed) $result;
			}
			else
			{
				RemoteCall call = ref.newCall(this, $operations, 6, $interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(p0);
				}
				catch (IOException ioe)
				{
					throw new MarshalException("error marshalling arguments", ioe);
				}
				ref.invoke(call);
				try
				{
					ObjectInput in = call.getInputStream();
					Object $result = in.readObject();
					return (DKSchemaMappingFed) $result;
				}
				catch (IOException ioe)
				{
					throw new UnmarshalException("error unmarshalling return", ioe);
				}
				catch (ClassNotFoundException cnf)
				{
					throw new UnmarshalException("error unmarshalling return", cnf);
				}
				finally
				{
					ref.done(call);
				}
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (DKException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			// As in getAttrVariables, undeclared checked exceptions are wrapped in
			// UnexpectedException.
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 7; same pattern as add.
	 */
	public  void mergeMnMapping() throws DKException, Exception, RemoteException		{
		try
		{
			if (useNewInvoke)
			{
				Object $result = ref.invoke(this, $method_mergeMnMapping_7, null, 494976372801047088L);
			}
			else
			{
				RemoteCall call = ref.newCall(this, $operations, 7, $interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (DKException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * Operation 8; same pattern as add.
	 */
	public  void retrieve() throws DKException, Exception, RemoteException		{
		try
		{
			if (useNewInvoke)
			{
				Object $result = ref.invoke(this, $method_retrieve_8, null, 7803088932329757108L);
			}
			else
			{
				RemoteCall call = ref.newCall(this, $operations, 8, $interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (DKException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * Operation 9; same pattern as add.
	 */
	public  void retrieveAttr() throws DKException, Exception, RemoteException		{
		try
		{
			if (useNewInvoke)
			{
				Object $result = ref.invoke(this, $method_retrieveAttr_9, null, 1748079342008408447L);
			}
			else
			{
				RemoteCall call = ref.newCall(this, $operations, 9, $interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (DKException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * Operation 10; marshals its argument like getAttrVariables and wraps undeclared checked
	 * exceptions the same way.
	 */
	public  void setAttrVariables(DKAttrMappingFed p0) throws DKException, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				Object $result = ref.invoke(this, $method_setAttrVariables_10, new java.lang.Object[] {
					p0 }		, 6833880032652615261L);
			}
			else
			{
				RemoteCall call = ref.newCall(this, $operations, 10, $interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(p0);
				}
				catch (IOException ioe)
				{
					throw new MarshalException("error marshalling arguments", ioe);
				}
				ref.invoke(call);
				ref.done(call);
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (DKException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 11; marshals its argument like getAttrVariables but has no try block, so
	 * exceptions propagate unchanged as the declared Exception allows.
	 */
	public  void setDatastore(dkRemoteDatastore p0) throws DKException, Exception, RemoteException		{
		if (useNewInvoke)
		{
			Object $result = ref.invoke(this, $method_setDatastore_11, new java.lang.Object[] {
				p0 }		, 393784201024616964L);
		}
		else
		{
			RemoteCall call = ref.newCall(this, $operations, 11, $interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(p0);
			}
			catch (IOException ioe)
			{
				throw new MarshalException("error marshalling arguments", ioe);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Operation 12; same shape as setDatastore, with a String argument.
	 */
	public  void setName(String p0) throws DKException, RemoteException, Exception		{
		if (useNewInvoke)
		{
			Object $result = ref.invoke(this, $method_setName_12, new java.lang.Object[] {
				p0 }		, 1344297395548290975L);
		}
		else
		{
			RemoteCall call = ref.newCall(this, $operations, 12, $interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(p0);
			}
			catch (IOException ioe)
			{
				throw new MarshalException("error marshalling arguments", ioe);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

	/**
	 * Operation 13; same shape as setAttrVariables.
	 */
	public  void setVariables(DKSchemaMappingFed p0) throws DKException, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				Object $result = ref.invoke(this, $method_setVariables_13, new java.lang.Object[] {
					p0 }		, 3389860677944031519L);
			}
			else
			{
				RemoteCall call = ref.newCall(this, $operations, 13, $interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(p0);
				}
				catch (IOException ioe)
				{
					throw new MarshalException("error marshalling arguments", ioe);
				}
				ref.invoke(call);
				ref.done(call);
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (DKException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * Operation 14, the last entry of $operations; same pattern as add.
	 */
	public  void update() throws DKException, Exception, RemoteException		{
		try
		{
			if (useNewInvoke)
			{
				Object $result = ref.invoke(this, $method_update_14, null, 1280084423979775606L);
			}
			else
			{
				RemoteCall call = ref.newCall(this, $operations, 14, $interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		}
		catch (RuntimeException e)
		{
			throw e;
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (DKException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw e;
		}
	}
}
