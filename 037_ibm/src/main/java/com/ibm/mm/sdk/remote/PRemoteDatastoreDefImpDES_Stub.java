/*
 * Forwards each call on the PRemoteDatastoreDefDES interface across Java RMI through the RemoteRef
 * held in the inherited ref field. The interface covers entity and attribute definitions, entity
 * names and categories, the linked datastore and its name. Every method takes one of two paths,
 * chosen by the static flag useNewInvoke. The reflective path hands ref a
 * java.lang.reflect.Method, an argument array and a per-method hash. The stream path opens a
 * RemoteCall by its index into operations, writes the arguments, invokes, reads any result and
 * ends with ref.done. The static initializer sets the flag and fills the Method fields before any
 * instance method can run.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * The remote stub of the remote datastore definition server implementation class.
 *
 */
public final class PRemoteDatastoreDefImpDES_Stub extends RemoteStub implements PRemoteDatastoreDefDES, Remote
{
	/**
	 * The position in this array is the operation number that the stream path passes to newCall,
	 * so the fixed indices 0 to 19 in the methods depend on this order. For example, getEntity
	 * passes 5, which picks the entry for dkEntityDef getEntity(java.lang.String). Inserting or
	 * reordering an entry shifts the meaning of every later index and sends calls to the wrong
	 * remote operation.
	 */
	private static final Operation[] operations = {
		new Operation("void add(com.ibm.mm.sdk.common.dkEntityDef)"), 
		new Operation("void addAttr(com.ibm.mm.sdk.common.dkAttrDef)"), 
		new Operation("void del(com.ibm.mm.sdk.common.dkEntityDef)"), 
		new Operation("void delAttr(com.ibm.mm.sdk.common.dkAttrDef)"), 
		new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), 
		new Operation("com.ibm.mm.sdk.common.dkEntityDef getEntity(java.lang.String)"), 
		new Operation("java.lang.String getEntitySourceType(java.lang.String)"), 
		new Operation("java.lang.String getName()"), 
		new Operation("java.lang.String listAttrNames()[]"), 
		new Operation("com.ibm.mm.sdk.common.dkCollection listAttrs()"), 
		new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"), 
		new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"), 
		new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"), 
		new Operation("java.lang.String listEntityCategoryNames()[]"), 
		new Operation("java.lang.String listEntityNames()[]"), 
		new Operation("java.lang.String listEntityNamesByCategory(java.lang.String)[]"), 
		new Operation("java.lang.String listEntityNamesByCategoryAndType(java.lang.String, java.lang.String)[]"), 
		new Operation("java.lang.String listFileSystemEntities()[]"),
		new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), 
		new Operation("void setName(java.lang.String)")};
	
	/**
	 * Sent with every newCall on the stream path as the hash for the interface as a whole. The
	 * reflective path instead passes a separate long for each method, written inline at each
	 * invoke.
	 */
	private static final long interfaceHash = -7654564564675268165L;
	/**
	 * RemoteStub is serializable, so stub instances can be written and read as objects. Changing
	 * this value makes stub streams written with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 2;
	
	/**
	 * Starts false and is set only by the static initializer. It becomes true once RemoteRef is
	 * found to offer invoke(Remote, Method, Object[], long). It goes back to false if any
	 * NoSuchMethodException arises in that block, including from the interface method lookups that
	 * follow the probe.
	 */
	private static boolean useNewInvoke;
	/**
	 * Reflected interface methods for the reflective path; each numeric suffix equals that
	 * method's index in operations. They are read only while useNewInvoke is true.
	 */
	private static java.lang.reflect.Method $method_add_0;
	private static java.lang.reflect.Method $method_addAttr_1;
	private static java.lang.reflect.Method $method_del_2;
	private static java.lang.reflect.Method $method_delAttr_3;
	private static java.lang.reflect.Method $method_getDatastore_4;
	private static java.lang.reflect.Method $method_getEntity_5;
	private static java.lang.reflect.Method $method_getEntitySourceType_6;
	private static java.lang.reflect.Method $method_getName_7;
	private static java.lang.reflect.Method $method_listAttrNames_8;
	private static java.lang.reflect.Method $method_listAttrs_9;
	private static java.lang.reflect.Method $method_listEntities_10;
	private static java.lang.reflect.Method $method_listEntityAttrNames_11;
	private static java.lang.reflect.Method $method_listEntityAttrs_12;
	private static java.lang.reflect.Method $method_listEntityCategoryNames_13;
	private static java.lang.reflect.Method $method_listEntityNames_14;
	private static java.lang.reflect.Method $method_listEntityNamesByCategory_15;
	private static java.lang.reflect.Method $method_listEntityNamesByCategoryAndType_16;
	private static java.lang.reflect.Method $method_listFileSystemEntities_17;
	private static java.lang.reflect.Method $method_setDatastore_18;
	private static java.lang.reflect.Method $method_setName_19;

	/**
	 * Class objects loaded on demand by the static initializer through classForName. Each is
	 * checked for null first, so a class already held is reused rather than loaded again.
	 */
	static Class class$java$rmi$server$RemoteRef;
	static Class class$java$rmi$Remote;
	static Class class$java$lang$reflect$Method;
	static Class array$Ljava$lang$Object;
	static Class class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES;
	static Class class$com$ibm$mm$sdk$common$dkEntityDef;
	static Class class$com$ibm$mm$sdk$common$dkAttrDef;
	static Class class$com$ibm$mm$sdk$remote$dkRemoteDSExtension;
	static Class class$java$lang$String;
	static Class class$com$ibm$mm$sdk$remote$dkRemoteExtension;
	static Class class$com$ibm$mm$sdk$remote$dkRemoteDatastore;

	// Methods
	
	public PRemoteDatastoreDefImpDES_Stub() 
	{
		// Builds a stub with no RemoteRef. Every remote method below dereferences ref, so calls
		// need a stub built with the RemoteRef constructor.
		super();
	}
	
	public PRemoteDatastoreDefImpDES_Stub(RemoteRef ref)
	{
		// The given reference becomes the inherited ref field through which both call paths in
		// every method send their calls.
		super(ref);
	}
	
	// PRemoteDatastoreDefDES implementation
	
	public void add(dkEntityDef entityDef) 
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
	{
		// On the reflective path, the entity definition is wrapped in a one-element argument
		// array, and the trailing long is the method hash that RemoteRef.invoke takes. $result is
		// ignored because add returns nothing.
		if (useNewInvoke) {
			Object $result =
				ref.invoke(this, $method_add_0, new java.lang.Object[]{entityDef}, -4344207877960232274L);
		}
		else {
			// On the stream path, index 0 selects void add(dkEntityDef) in operations, and
			// interfaceHash goes with it.
			RemoteCall ref_call = ref.newCall(this, operations, 0, interfaceHash);
			try {
				ObjectOutput out = ref_call.getOutputStream();
				// Arguments go out in parameter order through writeObject; a null definition is
				// written as a null reference.
				out.writeObject(entityDef);
			}
			catch (java.io.IOException e) {
				// Marshalling failed, so invoke is never reached; the IOException is kept as the
				// cause.
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			// invoke sends the call and waits for the reply, rethrowing any exception the remote
			// method raised; done then releases the call. Nothing is read back for a void
			// operation, and done is reached only when invoke returns normally.
			ref.invoke(ref_call);
			ref.done(ref_call);
		}
	}
	
	public void addAttr(dkAttrDef attrDef) 
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
	{
		// Same shape as add, with the attribute definition as the only argument and its own method
		// hash.
		if (useNewInvoke) {
			Object $result =
				ref.invoke(this, $method_addAttr_1, new java.lang.Object[]{attrDef}, 5236662760985387000L);
		}
		else {
			// Index 1 selects void addAttr(dkAttrDef).
			RemoteCall ref_call = ref.newCall(this, operations, 1, interfaceHash);
			try {
				ObjectOutput out = ref_call.getOutputStream();
				out.writeObject(attrDef);
			}
			catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(ref_call);
			ref.done(ref_call);
		}
	}
	
	/**
	 * Loads a class by name for the static initializer. A ClassNotFoundException is turned into
	 * NoClassDefFoundError, which is an Error, so the initializer's catch of NoSuchMethodException
	 * does not absorb it. The error escapes class initialization and the stub class cannot be
	 * used.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} 
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage());
		}
	}
	
	public void del(dkEntityDef entityDef) 
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException 
	{
		// Reflective path for del, shaped like add but with a different method hash.
		if (useNewInvoke) {
			Object $result =
				ref.invoke(this, $method_del_2, new java.lang.Object[]{entityDef}, -3088143551697632616L);
		}
		else {
			// Index 2 selects void del(dkEntityDef); the argument is marshalled exactly as in add.
			RemoteCall ref_call = ref.newCall(this, operations, 2, interfaceHash);
			try {
				ObjectOutput out = ref_call.getOutputStream();
				out.writeObject(entityDef);
			}
			catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(ref_call);
			ref.done(ref_call);
		}
	}
	
	public void delAttr(dkAttrDef attrDef) 
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
	{
		// Reflective path for delAttr, with the attribute definition as the sole argument.
		if (useNewInvoke) {
			Object $result =
				ref.invoke(this, $method_delAttr_3, new java.lang.Object[]{attrDef}, 5599002193201093728L);
		}
		else {
			// Index 3 selects void delAttr(dkAttrDef).
			RemoteCall ref_call = ref.newCall(this, operations, 3, interfaceHash);
			try {
				ObjectOutput out = ref_call.getOutputStream();
				out.writeObject(attrDef);
			}
			catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(ref_call);
			ref.done(ref_call);
		}
	}	
	
	public dkRemoteDatastore getDatastore() 
			throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception
	{
		// There are no parameters, so null is passed as the argument array. The reflected method
		// was looked up on dkRemoteDSExtension rather than on PRemoteDatastoreDefDES.
		if (useNewInvoke) {
			Object $result =
				ref.invoke(this, $method_getDatastore_4, null, 7091307979028327643L);
			// The Object returned by invoke is cast here; a reply of any other non-null type
			// raises ClassCastException.
			return (dkRemoteDatastore)$result;
		} 
		else {
			// Index 4 selects getDatastore. With no arguments, the output stream is never opened
			// and the call is invoked at once.
			RemoteCall ref_call = ref.newCall(this, operations, 4, interfaceHash);
			ref.invoke(ref_call);
			try {
				ObjectInput in = ref_call.getInputStream();
				// The reply is read only after invoke has returned. An IOException, or a
				// ClassNotFoundException for the reply's class, becomes UnmarshalException.
				Object $result = in.readObject();
				return (dkRemoteDatastore)$result;
			}
			catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} 
			catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			}
			finally {
				// done runs whether reading succeeded or threw, so the call is released on every
				// outcome of the read.
				ref.done(ref_call);
			}
		}
	}
	
	public dkEntityDef getEntity(java.lang.String entityName) 
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
	{
		if (useNewInvoke) {
			// The entity name goes out as the only argument, and the returned object is cast to
			// dkEntityDef.
			Object $result =
				ref.invoke(this, $method_getEntity_5, new java.lang.Object[]{entityName}, 3443453392355754604L);
			return (dkEntityDef)$result;
		}
		else {
			// Index 5 selects dkEntityDef getEntity(java.lang.String).
			RemoteCall ref_call = ref.newCall(this, operations, 5, interfaceHash);
			try {
				ObjectOutput out = ref_call.getOutputStream();
				// The name is written before invoke. A failure here ends the call with
				// MarshalException before invoke is reached.
				out.writeObject(entityName);
			}
			catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(ref_call);
			try {
				ObjectInput in = ref_call.getInputStream();
				Object $result = in.readObject();
				return (dkEntityDef)$result;
			}
			catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} 
			catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			}
			finally {
				ref.done(ref_call);
			}
		}
	}	

	public String getEntitySourceType(String collectionType) 
			throws DKException, java.lang.Exception
	{
		// The collectionType parameter is passed as the single argument of getEntitySourceType,
		// and the reply is cast to String.
		if (useNewInvoke) {
			Object $result =
				ref.invoke(this, $method_getEntitySourceType_6, new java.lang.Object[]{collectionType}, -3256864746934053974L);
			return (String)$result;
		}
		else {
			// Index 6 selects java.lang.String getEntitySourceType(java.lang.String).
			RemoteCall ref_call = ref.newCall(this, operations, 6, interfaceHash);
			try {
				ObjectOutput out = ref_call.getOutputStream();
				out.writeObject(collectionType);
			}
			catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(ref_call);
			try {
				ObjectInput in = ref_call.getInputStream();
				Object $result = in.readObject();
				return (String)$result;
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally	{
				ref.done(ref_call);
			}
		}
	}
	
	public java.lang.String getName() 
			throws java.rmi.RemoteException, java.lang.Exception {
		if (useNewInvoke) {
			// getName was looked up on dkRemoteExtension, so the reflective path invokes that
			// Method with no arguments.
			Object $result =
			ref.invoke(this, $method_getName_7, null, 6317137956467216454L);
			return (java.lang.String)$result;
		}
		else {
			// Index 7 selects getName. It takes no arguments, so invoke follows newCall directly.
			RemoteCall ref_call = ref.newCall(this, operations, 7, interfaceHash);
			ref.invoke(ref_call);
			try {
				ObjectInput in = ref_call.getInputStream();
				Object $result = in.readObject();
				return (java.lang.String)$result;
			}
			catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} 
			catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			}
			finally {
				ref.done(ref_call);
			}
		}
	}
	
	public String[] listAttrNames() 
			throws DKException, java.lang.Exception, java.rmi.RemoteException
	{
		if (useNewInvoke) {
			// The reply is returned as a String array; a null reply passes the cast as null.
			Object $result =
				ref.invoke(this, $method_listAttrNames_8, null, -5565412980873613770L);
			return (String[])$result;
		}
		else {
			// Index 8 selects listAttrNames; the reading and release steps match getDatastore.
			RemoteCall ref_call = ref.newCall(this, operations, 8, interfaceHash);
			ref.invoke(ref_call);
			try {
				ObjectInput in = ref_call.getInputStream();
				Object $result = in.readObject();
				return (java.lang.String[])$result;
			}
			catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} 
			catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} 
			finally {
				ref.done(ref_call);
			}
		}
	}
	
	public dkCollection listAttrs() 
			throws DKException, java.lang.Exception, java.rmi.RemoteException 
	{
		if (useNewInvoke) {
			// Reflective listAttrs with no arguments; the reply is cast to dkCollection.
			Object $result =
				ref.invoke(this, $method_listAttrs_9, null, -4804825734869537153L);
			return (dkCollection)$result;
		} 
		else {
			// Index 9 selects listAttrs.
			RemoteCall ref_call = ref.newCall(this, operations, 9, interfaceHash);
			ref.invoke(ref_call);
			try {
				ObjectInput in = ref_call.getInputStream();
				Object $result = in.readObject();
				return (dkCollection)$result;
			}
			catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} 
			catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} 
			finally {
				ref.done(ref_call);
			}
		}
	}
	
	public dkCollection listEntities() 
			throws DKException, java.lang.Exception, java.rmi.RemoteException 
	{
		if (useNewInvoke) {
			// Reflective listEntities with no arguments; the reply is cast to dkCollection.
			Object $result =
				ref.invoke(this, $method_listEntities_10, null, 2204266883336753659L);
			return (dkCollection)$result;
		} 
		else {
			// Index 10 selects listEntities.
			RemoteCall ref_call = ref.newCall(this, operations, 10, interfaceHash);
			ref.invoke(ref_call);
			try {
				ObjectInput in = ref_call.getInputStream();
				Object $result = in.readObject();
				return (dkCollection)$result;
			}
			catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			}
			catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} 
			finally {
				ref.done(ref_call);
			}
		}
	}
	
	public String[] listEntityAttrNames(String entityName) 
			throws DKException, java.lang.Exception, java.rmi.RemoteException 
	{
		if (useNewInvoke) {
			// The entity name is the sole argument, and the reply is cast to a String array.
			Object $result =
				ref.invoke(this, $method_listEntityAttrNames_11, new java.lang.Object[]{entityName}, -5885240798136887466L);
			return (String[])$result;
		} 
		else {
			// Index 11 selects listEntityAttrNames(java.lang.String).
			RemoteCall ref_call = ref.newCall(this, operations, 11, interfaceHash);
			try{
				ObjectOutput out = ref_call.getOutputStream();
				out.writeObject(entityName);
			}
			catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(ref_call);
			try {
				ObjectInput in = ref_call.getInputStream();
				Object $result = in.readObject();
				return (java.lang.String[])$result;
			}
			catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} 
			catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			}
			finally {
				ref.done(ref_call);
			}
		}
	}
	
	public dkCollection listEntityAttrs(String entityName) 
			throws DKException, java.lang.Exception, java.rmi.RemoteException 
	{
		if (useNewInvoke) {
			// Same as listEntityAttrNames, but the reply is cast to dkCollection.
			Object $result =
				ref.invoke(this, $method_listEntityAttrs_12, new java.lang.Object[]{entityName}, -5748299266843041163L);
			return (dkCollection)$result;
		}
		else {
			// Index 12 selects listEntityAttrs(java.lang.String).
			RemoteCall ref_call = ref.newCall(this, operations, 12, interfaceHash);
			try {
				ObjectOutput out = ref_call.getOutputStream();
				out.writeObject(entityName);
			}
			catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(ref_call);
			try {
				ObjectInput in = ref_call.getInputStream();
				Object $result = in.readObject();
				return (dkCollection)$result;
			} 
			catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} 
			catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} 
			finally {
				ref.done(ref_call);
			}
		}
	}
	
	public String[] listEntityCategoryNames() 
			throws DKException, java.lang.Exception 
	{
		// Reflective listEntityCategoryNames with no arguments; the reply is a String array.
		if (useNewInvoke) {
			Object $result =
				ref.invoke(this, $method_listEntityCategoryNames_13, null, -6762713847568916174L);
			return (String[])$result;
		} 
		else {
			// Index 13 selects listEntityCategoryNames.
			RemoteCall ref_call = ref.newCall(this, operations, 13, interfaceHash);
			ref.invoke(ref_call);
			try {
				ObjectInput in = ref_call.getInputStream();
				Object $result = in.readObject();
				return (java.lang.String[])$result;
			} 
			catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			}
			catch (java.lang.ClassNotFoundException e){
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			}
			finally {
				ref.done(ref_call);
			}
		}
	}
	
	public String[] listEntityNames() 
			throws DKException, java.lang.Exception, java.rmi.RemoteException 
	{
		if (useNewInvoke) {
			// Reflective listEntityNames with no arguments.
			Object $result =
				ref.invoke(this, $method_listEntityNames_14, null, -4808309470302790461L);
			return (String[])$result;
		} 
		else {
			// Index 14 selects listEntityNames.
			RemoteCall ref_call = ref.newCall(this, operations, 14, interfaceHash);
			ref.invoke(ref_call);
			try {
				ObjectInput in = ref_call.getInputStream();
				Object $result = in.readObject();
				return (java.lang.String[])$result;
			}
			catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} 
			catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			}
			finally {
				ref.done(ref_call);
			}
		}
	}
	
	public String[] listEntityNamesByCategory(String entityCategoryName) 
			throws DKException, java.lang.Exception 
	{
		if (useNewInvoke) {
			Object $result =
				ref.invoke(this, $method_listEntityNamesByCategory_15, new java.lang.Object[]{entityCategoryName}, -6013545515032559396L);
			// Class.cast behaves like the cast expressions elsewhere: null passes through, and any
			// other non-array type raises ClassCastException.
			return java.lang.String[].class.cast($result);
		} 
		else {
			// Index 15 selects listEntityNamesByCategory(java.lang.String).
			RemoteCall ref_call = ref.newCall(this, operations, 15, interfaceHash);
			try {
				ObjectOutput out = ref_call.getOutputStream();
				out.writeObject(entityCategoryName);
			} 
			catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(ref_call);
			try {
				ObjectInput in = ref_call.getInputStream();
				Object $result = in.readObject();
				return (java.lang.String[])$result;
			}
			catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			}
			catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			}
			finally {
				ref.done(ref_call);
			}
		}
	}

	public String[] listEntityNamesByCategoryAndType(String entityCategoryName, String entityTypeString ) 
			throws DKException, java.lang.Exception 
	{
		if (useNewInvoke) {
			// Arguments are placed in parameter order, category first and then type, matching the
			// two-String signature found in the static initializer.
			Object $result =
				ref.invoke(this, $method_listEntityNamesByCategoryAndType_16, new java.lang.Object[]{entityCategoryName, entityTypeString}, -2354583341058934302L);
			return java.lang.String[].class.cast($result);
		} 
		else {
			// Index 16 selects listEntityNamesByCategoryAndType(java.lang.String,
			// java.lang.String).
			RemoteCall ref_call = ref.newCall(this, operations, 16, interfaceHash);
			try {
				ObjectOutput out = ref_call.getOutputStream();
				// Both strings go out in the declared parameter order, and the operation's
				// arguments are read back in that same order.
				out.writeObject(entityCategoryName);
				out.writeObject(entityTypeString);
			}
			catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(ref_call);
			try {
				ObjectInput in = ref_call.getInputStream();
				Object $result = in.readObject();
				return (java.lang.String[])$result;
			}
			catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			}
			catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			}
			finally {
				ref.done(ref_call);
			}
		}
	}

	public String[] listFileSystemEntities() 
			throws DKException, java.lang.Exception 
	{
		if (useNewInvoke) {
			// No arguments are sent; the reply is checked with Class.cast, as in the two methods
			// above.
			Object $result =
				ref.invoke(this, $method_listFileSystemEntities_17, null, 1935809488419339536L);
			return java.lang.String[].class.cast($result);
		}
		else {
			// Index 17 selects listFileSystemEntities.
			RemoteCall ref_call = ref.newCall(this, operations, 17, interfaceHash);
			ref.invoke(ref_call);
			try {
				ObjectInput in = ref_call.getInputStream();
				Object $result = in.readObject();
				return (java.lang.String[])$result;
			}
			catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			}
			catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			}
			finally {
				ref.done(ref_call);
			}
		}
	}

	public void setDatastore(dkRemoteDatastore ds) 
			throws DKException, RemoteException, java.lang.Exception 
	{
		// setDatastore's Method comes from dkRemoteDSExtension with a dkRemoteDatastore parameter;
		// nothing is returned.
		if (useNewInvoke) {
			Object $result =
				ref.invoke(this, $method_setDatastore_18, new java.lang.Object[]{ds}, 393784201024616964L);
		} 
		else {
			// Index 18 selects setDatastore(dkRemoteDatastore); the datastore argument is
			// serialized with writeObject.
			RemoteCall ref_call = ref.newCall(this, operations, 18, interfaceHash);
			try {
				ObjectOutput out = ref_call.getOutputStream();
				out.writeObject(ds);
			}
			catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			} 
			ref.invoke(ref_call);
			ref.done(ref_call);
		}
	}
	
	public void setName(java.lang.String datastoreName) 
			throws java.rmi.RemoteException, java.lang.Exception
	{
		// setName's Method comes from dkRemoteExtension with a String parameter.
		if (useNewInvoke) {
			Object $result =
				ref.invoke(this, $method_setName_19, new java.lang.Object[]{datastoreName}, 1344297395548290975L);
		}
		else {
			// Index 19, the last entry in operations, selects setName.
			RemoteCall ref_call = ref.newCall(this, operations, 19, interfaceHash);
			try {
				ObjectOutput out = ref_call.getOutputStream();
				out.writeObject(datastoreName);
			} 
			catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(ref_call);
			ref.done(ref_call);
		}
	}
	
	static {
		// Runs once at class initialization, before any stub method. It resolves the RemoteRef
		// class and probes it for the four-argument invoke. It then looks up each interface method
		// in index order and stores it in the matching field.
		try {
			Class class$;
			// class$ holds the class searched by the next getMethod and is reassigned before each
			// lookup.
			if (class$java$rmi$server$RemoteRef != null) {
				class$ = class$java$rmi$server$RemoteRef;
			} else {
				class$ = 
					class$java$rmi$server$RemoteRef = 
						classForName("java.rmi.server.RemoteRef");
			}
			if (class$java$rmi$Remote != null) {
				// When the class is already held, the field is left as it is; either branch leaves
				// it non-null for the probe below.
				class$java$rmi$Remote = class$java$rmi$Remote;
			} else {
				class$java$rmi$Remote = classForName("java.rmi.Remote");
			}
			if (class$java$lang$reflect$Method != null) {
				class$java$lang$reflect$Method = class$java$lang$reflect$Method;
			} else {
				class$java$lang$reflect$Method = classForName("java.lang.reflect.Method");
			}
			if (array$Ljava$lang$Object != null) {
				array$Ljava$lang$Object = array$Ljava$lang$Object;
			} else {
				array$Ljava$lang$Object = classForName("[Ljava.lang.Object;");
			}
			// The newer RemoteRef.invoke(Remote, Method, Object[], long) is used when the runtime provides it
			class$.getMethod(
				"invoke", 
				new Class[] {class$java$rmi$Remote, 
				class$java$lang$reflect$Method, 
				array$Ljava$lang$Object, long.class});
			// The probe returned without throwing, so the reflective path is turned on. A later
			// NoSuchMethodException in this block still turns it off.
			useNewInvoke = true;
			if (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES != null) {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES;
			} else {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDES");
			}
			if (class$com$ibm$mm$sdk$common$dkEntityDef != null) {
				class$com$ibm$mm$sdk$common$dkEntityDef = class$com$ibm$mm$sdk$common$dkEntityDef;
			} else {
				class$com$ibm$mm$sdk$common$dkEntityDef = classForName("com.ibm.mm.sdk.common.dkEntityDef");
			}
			// add is found on PRemoteDatastoreDefDES with a dkEntityDef parameter. getMethod needs
			// the exact parameter types, or it throws NoSuchMethodException.
			$method_add_0 = class$.getMethod("add", new Class[] {class$com$ibm$mm$sdk$common$dkEntityDef});
			if (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES != null) {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES;
			} else {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDES");
			}
			if (class$com$ibm$mm$sdk$common$dkAttrDef != null) {
				class$com$ibm$mm$sdk$common$dkAttrDef = class$com$ibm$mm$sdk$common$dkAttrDef;
			} else {
				class$com$ibm$mm$sdk$common$dkAttrDef = classForName("com.ibm.mm.sdk.common.dkAttrDef");
			}
			// addAttr is found on the same interface with a dkAttrDef parameter.
			$method_addAttr_1 = class$.getMethod("addAttr", new Class[] {class$com$ibm$mm$sdk$common$dkAttrDef});
			if (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES != null) {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES;
			}
			else {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDES");
			}
			if (class$com$ibm$mm$sdk$common$dkEntityDef != null) {
				class$com$ibm$mm$sdk$common$dkEntityDef = class$com$ibm$mm$sdk$common$dkEntityDef;
			}
			else {
				class$com$ibm$mm$sdk$common$dkEntityDef = classForName("com.ibm.mm.sdk.common.dkEntityDef");
			}
			// del takes a dkEntityDef, like add.
			$method_del_2 = class$.getMethod("del", new Class[] {class$com$ibm$mm$sdk$common$dkEntityDef});
			if (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES != null) {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES;
			}
			else {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDES");
			}
			if (class$com$ibm$mm$sdk$common$dkAttrDef != null) {
				class$com$ibm$mm$sdk$common$dkAttrDef = class$com$ibm$mm$sdk$common$dkAttrDef;
			}
			else {
				class$com$ibm$mm$sdk$common$dkAttrDef = classForName("com.ibm.mm.sdk.common.dkAttrDef");
			}
			// delAttr takes a dkAttrDef, like addAttr.
			$method_delAttr_3 = class$.getMethod("delAttr", new Class[] {class$com$ibm$mm$sdk$common$dkAttrDef});
			if (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension != null) {
				class$ = class$com$ibm$mm$sdk$remote$dkRemoteDSExtension;
			}
			else {
				class$ = class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = classForName("com.ibm.mm.sdk.remote.dkRemoteDSExtension");
			}
			// getDatastore is looked up on dkRemoteDSExtension with an empty parameter list.
			$method_getDatastore_4 = class$.getMethod("getDatastore", new Class[] {});
			if (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES != null) {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES;
			}
			else {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDES");
			}
			if (class$java$lang$String != null) {
				class$java$lang$String = class$java$lang$String;
			}
			else {
				class$java$lang$String = classForName("java.lang.String");
			}
			// getEntity takes one String.
			$method_getEntity_5 = class$.getMethod("getEntity", new Class[] {class$java$lang$String});
			if (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES != null) {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES;
			}
			else {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDES");
			}
			if (class$java$lang$String != null) {
				class$java$lang$String = class$java$lang$String;
			}
			else {
				class$java$lang$String = classForName("java.lang.String");
			}
			// getEntitySourceType takes one String.
			$method_getEntitySourceType_6 = class$.getMethod("getEntitySourceType", new Class[] {class$java$lang$String});
			if (class$com$ibm$mm$sdk$remote$dkRemoteExtension != null) {
				class$ = class$com$ibm$mm$sdk$remote$dkRemoteExtension;
			}
			else {
				class$ = class$com$ibm$mm$sdk$remote$dkRemoteExtension = classForName("com.ibm.mm.sdk.remote.dkRemoteExtension");
			}
			// getName is found on dkRemoteExtension, not on PRemoteDatastoreDefDES.
			$method_getName_7 = class$.getMethod("getName", new Class[] {});
			if (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES != null) {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES;
			}
			else {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDES");
			}
			// The no-argument list methods from here to listEntityNames are all found on
			// PRemoteDatastoreDefDES.
			$method_listAttrNames_8 = class$.getMethod("listAttrNames", new Class[] {});
			if (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES != null) {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES;
			}
			else {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDES");
			}
			$method_listAttrs_9 = class$.getMethod("listAttrs", new Class[] {});
			if (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES != null) {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES;
			}
			else {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDES");
			}
			$method_listEntities_10 = class$.getMethod("listEntities", new Class[] {});
			if (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES != null) {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES;
			}
			else {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDES");
			}
			if (class$java$lang$String != null) {
				class$java$lang$String = class$java$lang$String;
			}
			else {
				class$java$lang$String = classForName("java.lang.String");
			}
			// listEntityAttrNames takes one String.
			$method_listEntityAttrNames_11 = class$.getMethod("listEntityAttrNames", new Class[] {class$java$lang$String});
			if (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES != null) {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES;
			}
			else {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDES");
			}
			if (class$java$lang$String != null) {
				class$java$lang$String = class$java$lang$String;
			}
			else {
				class$java$lang$String = classForName("java.lang.String");
			}
			// listEntityAttrs takes one String.
			$method_listEntityAttrs_12 = class$.getMethod("listEntityAttrs", new Class[] {class$java$lang$String});
			if (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES != null) {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES;
			}
			else {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDES");
			}
			$method_listEntityCategoryNames_13 = class$.getMethod("listEntityCategoryNames", new Class[] {});
			if (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES != null) {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES;
			}
			else {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDES");
			}
			$method_listEntityNames_14 = class$.getMethod("listEntityNames", new Class[] {});
			if (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES != null) {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES;
			} 
			else {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDES");
			}
			if (class$java$lang$String != null) {
				class$java$lang$String = class$java$lang$String;
			} else {
				class$java$lang$String = classForName("java.lang.String");
			}
			// listEntityNamesByCategory takes one String.
			$method_listEntityNamesByCategory_15 = 
				class$.getMethod("listEntityNamesByCategory", new Class[] {class$java$lang$String});
			if (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES != null) {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES;
			}
			else {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDES");
			}
			if (class$java$lang$String != null) {
				class$java$lang$String = class$java$lang$String;
			}
			else {
				class$java$lang$String = classForName("java.lang.String");
			}
			// String was resolved by the check just above, so this branch keeps the held class;
			// the array below lists it twice, once for each parameter.
			if (class$java$lang$String != null) {
				class$java$lang$String = class$java$lang$String;
			}
			else {
				class$java$lang$String = classForName("java.lang.String");
			}
			$method_listEntityNamesByCategoryAndType_16 = 
				class$.getMethod("listEntityNamesByCategoryAndType", new Class[] {class$java$lang$String, class$java$lang$String});
			if (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES != null) {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES;
			}
			else {
				class$ = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDES = classForName("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDES");
			}
			// listFileSystemEntities takes no parameters.
			$method_listFileSystemEntities_17 = class$.getMethod("listFileSystemEntities", new Class[] {});
			if (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension != null) {
				class$ = class$com$ibm$mm$sdk$remote$dkRemoteDSExtension;
			}
			else {
				class$ = class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = classForName("com.ibm.mm.sdk.remote.dkRemoteDSExtension");
			}
			if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) {
				class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
			}
			else {
				class$com$ibm$mm$sdk$remote$dkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore");
			}
			// setDatastore is found on dkRemoteDSExtension and takes a dkRemoteDatastore.
			$method_setDatastore_18 = 
				class$.getMethod("setDatastore", new Class[] {class$com$ibm$mm$sdk$remote$dkRemoteDatastore});
			if (class$com$ibm$mm$sdk$remote$dkRemoteExtension != null) {
				class$ = class$com$ibm$mm$sdk$remote$dkRemoteExtension;
			}
			else {
				class$ = class$com$ibm$mm$sdk$remote$dkRemoteExtension = classForName("com.ibm.mm.sdk.remote.dkRemoteExtension");
			}
			if (class$java$lang$String != null) {
				class$java$lang$String = class$java$lang$String;
			}
			else {
				class$java$lang$String = classForName("java.lang.String");
			}
			// setName is found on dkRemoteExtension with a String parameter; it is the last
			// lookup.
			$method_setName_19 = class$.getMethod("setName", new Class[] {class$java$lang$String});
		}
		catch (java.lang.NoSuchMethodException nsme) {
			// Reached when the probe or any interface lookup fails; every method then takes the
			// stream path with operations and interfaceHash. Only NoSuchMethodException is caught
			// here, so errors from classForName propagate.
			useNewInvoke = false;
		}
	}
}
