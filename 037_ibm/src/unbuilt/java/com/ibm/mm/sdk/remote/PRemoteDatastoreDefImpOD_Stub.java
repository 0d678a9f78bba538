/*
 * Client-side proxy that forwards every call on the datastore-definition interface to a remote
 * object over Java RMI, through the RemoteRef inherited from RemoteStub. A static initializer
 * chooses, once per class load, which of two call styles every instance uses. In the reflective
 * style, a cached Method, the arguments boxed into an Object array, and a per-method hash go to a
 * single invoke call. In the stream style, the stub opens a RemoteCall by operation number and
 * interface hash, writes the arguments, invokes, reads any result back, and releases the call with
 * done. The operations table, the Method fields and the hashes are shared static data, and they
 * must match what the remote side expects for each call to reach the right method.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.internal.PFieldStructOD;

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
 * Implements PRemoteDatastoreDefOD purely by delegation. No method does local work beyond
 * marshalling arguments and unmarshalling results, and the only per-instance state is the
 * inherited ref that carries each call.
 */
public final class PRemoteDatastoreDefImpOD_Stub
    extends RemoteStub
    implements PRemoteDatastoreDefOD, Remote
{
    
    /**
     * Operation table for the stream style: a method's operation number is its index here, so add
     * is 0, getSearchCriteria with a String key is 20 and setParametricOp is 38. The 39 entries
     * must line up with the remote side's table. Inserting, removing or reordering an entry shifts
     * every later number and sends calls to the wrong remote method.
     */
    private static final Operation[] operations = {
	new Operation("void add(com.ibm.mm.sdk.common.dkEntityDef)"),
	new Operation("void addAttr(com.ibm.mm.sdk.common.dkAttrDef)"),
	new Operation("void addSearchCriteria(java.lang.String, com.ibm.mm.sdk.common.DKSearchCriteria)"),
	new Operation("void del(com.ibm.mm.sdk.common.dkEntityDef)"),
	new Operation("void delAttr(com.ibm.mm.sdk.common.dkAttrDef)"),
	new Operation("com.ibm.mm.sdk.common.DKSearchCriteria getCritInfo(java.lang.String)[]"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
	new Operation("int getDisplayOrder(java.lang.String)[]"),
	new Operation("com.ibm.mm.sdk.common.dkEntityDef getEntity(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.internal.PFieldStructOD getFieldInfo(java.lang.String)[]"),
	new Operation("long getFolderId(java.lang.String)"),
	new Operation("java.lang.String getName()"),
	new Operation("short getNumCrit(java.lang.String)"),
	new Operation("short getNumDisplayCrit(java.lang.String)"),
	new Operation("short getNumQueryCrit(java.lang.String)"),
	new Operation("short getNumSortCrit(java.lang.String)"),
	new Operation("short getParametricOp(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKSearchCriteria getQueryCriteria(java.lang.String, int)"),
	new Operation("int getQueryOrder(java.lang.String)[]"),
	new Operation("com.ibm.mm.sdk.common.DKSearchCriteria getSearchCriteria(java.lang.String, int)"),
	new Operation("com.ibm.mm.sdk.common.DKSearchCriteria getSearchCriteria(java.lang.String, java.lang.String)"),
	new Operation("int getSortOrders(java.lang.String)[]"),
	new Operation("java.lang.String listAttrNames()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listAttrs()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"),
	new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"),
	new Operation("java.lang.String listEntityNames()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listSearchCriteria(java.lang.String)"),
	new Operation("java.lang.String listSearchCriteriaDisplayNames(java.lang.String)[]"),
	new Operation("java.lang.String listSearchCriteriaNames(java.lang.String)[]"),
	new Operation("java.lang.String listSearchTemplateNames()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listSearchTemplates()"),
	new Operation("java.lang.String listSearchableCriteriaNames(java.lang.String)[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listSearchableEntities(int)"),
	new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
	new Operation("void setFolderId(java.lang.String, long)"),
	new Operation("void setName(java.lang.String)"),
	new Operation("void setParametricOp(java.lang.String, short)")
    };
    
    /**
     * Interface hash for the stream style. Every newCall below passes the same literal value as
     * its last argument, alongside the operation number, so the remote side can check that the
     * stub and the interface agree.
     */
    private static final long interfaceHash = -7769258769962093314L;
    /**
     * Fixes the serialized form of the stub, which is itself a serializable object handed between
     * JVMs.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Written only by the static initializer and read at the top of every method; true routes
     * calls through the four-argument invoke, false through newCall and the operations table.
     */
    private static boolean useNewInvoke;
    /**
     * One cached Method per remote operation, filled only on the reflective path. Each suffix
     * equals the operation's index in operations, so an overload such as getSearchCriteria gets
     * two fields, 19 and 20. The fields stay null or partly filled when the probe fails, which is
     * harmless because only the reflective branch reads them.
     */
    private static java.lang.reflect.Method $method_add_0;
    private static java.lang.reflect.Method $method_addAttr_1;
    private static java.lang.reflect.Method $method_addSearchCriteria_2;
    private static java.lang.reflect.Method $method_del_3;
    private static java.lang.reflect.Method $method_delAttr_4;
    private static java.lang.reflect.Method $method_getCritInfo_5;
    private static java.lang.reflect.Method $method_getDatastore_6;
    private static java.lang.reflect.Method $method_getDisplayOrder_7;
    private static java.lang.reflect.Method $method_getEntity_8;
    private static java.lang.reflect.Method $method_getFieldInfo_9;
    private static java.lang.reflect.Method $method_getFolderId_10;
    private static java.lang.reflect.Method $method_getName_11;
    private static java.lang.reflect.Method $method_getNumCrit_12;
    private static java.lang.reflect.Method $method_getNumDisplayCrit_13;
    private static java.lang.reflect.Method $method_getNumQueryCrit_14;
    private static java.lang.reflect.Method $method_getNumSortCrit_15;
    private static java.lang.reflect.Method $method_getParametricOp_16;
    private static java.lang.reflect.Method $method_getQueryCriteria_17;
    private static java.lang.reflect.Method $method_getQueryOrder_18;
    private static java.lang.reflect.Method $method_getSearchCriteria_19;
    private static java.lang.reflect.Method $method_getSearchCriteria_20;
    private static java.lang.reflect.Method $method_getSortOrders_21;
    private static java.lang.reflect.Method $method_listAttrNames_22;
    private static java.lang.reflect.Method $method_listAttrs_23;
    private static java.lang.reflect.Method $method_listEntities_24;
    private static java.lang.reflect.Method $method_listEntityAttrNames_25;
    private static java.lang.reflect.Method $method_listEntityAttrs_26;
    private static java.lang.reflect.Method $method_listEntityNames_27;
    private static java.lang.reflect.Method $method_listSearchCriteria_28;
    private static java.lang.reflect.Method $method_listSearchCriteriaDisplayNames_29;
    private static java.lang.reflect.Method $method_listSearchCriteriaNames_30;
    private static java.lang.reflect.Method $method_listSearchTemplateNames_31;
    private static java.lang.reflect.Method $method_listSearchTemplates_32;
    private static java.lang.reflect.Method $method_listSearchableCriteriaNames_33;
    private static java.lang.reflect.Method $method_listSearchableEntities_34;
    private static java.lang.reflect.Method $method_setDatastore_35;
    private static java.lang.reflect.Method $method_setFolderId_36;
    private static java.lang.reflect.Method $method_setName_37;
    private static java.lang.reflect.Method $method_setParametricOp_38;
    
    // Uses the method-based invoke when RemoteRef offers it, else the operation-number protocol.
    static {
	// The four-argument invoke is probed first, and useNewInvoke is set to true before any
	// interface method is looked up. If any later getMethod throws NoSuchMethodException, the
	// catch resets the flag. As a result, all methods use one style together and never a mix.
	try {
	    // class$ turns ClassNotFoundException into NoClassDefFoundError, which the catch below
	    // does not handle. A class missing here therefore fails the stub's class initialization
	    // instead of falling back to the stream style.
	    Class<?> $class_java_rmi_server_RemoteRef = (class$("java.rmi.server.RemoteRef"));
	    $class_java_rmi_server_RemoteRef.getMethod("invoke", new Class[] {
		(class$("java.rmi.Remote")),
		(class$("java.lang.reflect.Method")),
		(class$("[Ljava.lang.Object;")),
		long.class
	    });
	    useNewInvoke = true;
            // Most Methods are resolved against PRemoteDatastoreDefOD. Each Class array must
            // mirror the declared parameter list exactly, with primitives written as int.class,
            // long.class or short.class; a mismatch throws NoSuchMethodException and switches
            // every call to the stream style.
            Class<?> $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD = (class$("com.ibm.mm.sdk.remote.PRemoteDatastoreDefOD"));
	    $method_add_0 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("add", new Class[] {
		(class$("com.ibm.mm.sdk.common.dkEntityDef"))
	    });
	    $method_addAttr_1 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("addAttr", new Class[] {
		(class$("com.ibm.mm.sdk.common.dkAttrDef"))
	    });
	    $method_addSearchCriteria_2 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("addSearchCriteria", new Class[] {
		(class$("java.lang.String")),
		(class$("com.ibm.mm.sdk.common.DKSearchCriteria"))
	    });
	    $method_del_3 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("del", new Class[] {
		(class$("com.ibm.mm.sdk.common.dkEntityDef"))
	    });
	    $method_delAttr_4 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("delAttr", new Class[] {
		(class$("com.ibm.mm.sdk.common.dkAttrDef"))
	    });
	    $method_getCritInfo_5 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("getCritInfo", new Class[] {
		(class$("java.lang.String"))
	    });
            // getDatastore and setDatastore are looked up on dkRemoteDSExtension rather than on
            // PRemoteDatastoreDefOD, so these Method objects name that interface's declarations.
            Class<?> $class_com_ibm_mm_sdk_remote_dkRemoteDSExtension = (class$("com.ibm.mm.sdk.remote.dkRemoteDSExtension"));
	    $method_getDatastore_6 = $class_com_ibm_mm_sdk_remote_dkRemoteDSExtension.getMethod("getDatastore", new Class[] {
	    });
	    $method_getDisplayOrder_7 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("getDisplayOrder", new Class[] {
		(class$("java.lang.String"))
	    });
	    $method_getEntity_8 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("getEntity", new Class[] {
		(class$("java.lang.String"))
	    });
	    $method_getFieldInfo_9 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("getFieldInfo", new Class[] {
		(class$("java.lang.String"))
	    });
	    $method_getFolderId_10 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("getFolderId", new Class[] {
		(class$("java.lang.String"))
	    });
            // getName and setName are likewise resolved on dkRemoteExtension; both are declared
            // there with no parameters or a single String.
            Class<?> $class_com_ibm_mm_sdk_remote_dkRemoteExtension = (class$("com.ibm.mm.sdk.remote.dkRemoteExtension"));
	    $method_getName_11 = $class_com_ibm_mm_sdk_remote_dkRemoteExtension.getMethod("getName", new Class[] {
	    });
	    $method_getNumCrit_12 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("getNumCrit", new Class[] {
		(class$("java.lang.String"))
	    });
	    $method_getNumDisplayCrit_13 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("getNumDisplayCrit", new Class[] {
		(class$("java.lang.String"))
	    });
	    $method_getNumQueryCrit_14 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("getNumQueryCrit", new Class[] {
		(class$("java.lang.String"))
	    });
	    $method_getNumSortCrit_15 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("getNumSortCrit", new Class[] {
		(class$("java.lang.String"))
	    });
	    $method_getParametricOp_16 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("getParametricOp", new Class[] {
		(class$("java.lang.String"))
	    });
	    $method_getQueryCriteria_17 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("getQueryCriteria", new Class[] {
		(class$("java.lang.String")),
		int.class
	    });
	    $method_getQueryOrder_18 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("getQueryOrder", new Class[] {
		(class$("java.lang.String"))
	    });
	    // The two getSearchCriteria lookups differ only in the second parameter, int here and
	    // String in the next lookup, which is why they need separate fields, hashes and operation
	    // numbers.
	    $method_getSearchCriteria_19 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("getSearchCriteria", new Class[] {
		(class$("java.lang.String")),
		int.class
	    });
	    $method_getSearchCriteria_20 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("getSearchCriteria", new Class[] {
		(class$("java.lang.String")),
		(class$("java.lang.String"))
	    });
	    $method_getSortOrders_21 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("getSortOrders", new Class[] {
		(class$("java.lang.String"))
	    });
	    $method_listAttrNames_22 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("listAttrNames", new Class[] {
	    });
	    $method_listAttrs_23 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("listAttrs", new Class[] {
	    });
	    $method_listEntities_24 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("listEntities", new Class[] {
	    });
	    $method_listEntityAttrNames_25 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("listEntityAttrNames", new Class[] {
		(class$("java.lang.String"))
	    });
	    $method_listEntityAttrs_26 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("listEntityAttrs", new Class[] {
		(class$("java.lang.String"))
	    });
	    $method_listEntityNames_27 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("listEntityNames", new Class[] {
	    });
	    $method_listSearchCriteria_28 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("listSearchCriteria", new Class[] {
		(class$("java.lang.String"))
	    });
	    $method_listSearchCriteriaDisplayNames_29 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("listSearchCriteriaDisplayNames", new Class[] {
		(class$("java.lang.String"))
	    });
	    $method_listSearchCriteriaNames_30 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("listSearchCriteriaNames", new Class[] {
		(class$("java.lang.String"))
	    });
	    $method_listSearchTemplateNames_31 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("listSearchTemplateNames", new Class[] {
	    });
	    $method_listSearchTemplates_32 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("listSearchTemplates", new Class[] {
	    });
	    $method_listSearchableCriteriaNames_33 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("listSearchableCriteriaNames", new Class[] {
		(class$("java.lang.String"))
	    });
	    $method_listSearchableEntities_34 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("listSearchableEntities", new Class[] {
		int.class
	    });
	    $method_setDatastore_35 = $class_com_ibm_mm_sdk_remote_dkRemoteDSExtension.getMethod("setDatastore", new Class[] {
		(class$("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
	    });
	    $method_setFolderId_36 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("setFolderId", new Class[] {
		(class$("java.lang.String")),
		long.class
	    });
	    $method_setName_37 = $class_com_ibm_mm_sdk_remote_dkRemoteExtension.getMethod("setName", new Class[] {
		(class$("java.lang.String"))
	    });
	    $method_setParametricOp_38 = $class_com_ibm_mm_sdk_remote_PRemoteDatastoreDefOD.getMethod("setParametricOp", new Class[] {
		(class$("java.lang.String")),
		short.class
	    });
	} catch (NoSuchMethodException e) {
	    // Reached when RemoteRef has no four-argument invoke or a looked-up method is absent; from
	    // then on every call on every instance goes through newCall.
	    useNewInvoke = false;
	}
    }
    
    /**
     * Leaves ref unset; a stub restored by deserialization gets its ref from RemoteObject's
     * readObject. Any call made before a ref exists dereferences null.
     */
    public PRemoteDatastoreDefImpOD_Stub() {
	super();
    }
    
    /**
     * Binds the stub to the reference that carries all of its calls; each method dereferences ref
     * without checking it.
     */
    public PRemoteDatastoreDefImpOD_Stub(RemoteRef ref) {
	super(ref);
    }
    
    /**
     * Sends one entity definition and expects no result. The reflective branch discards what
     * invoke returns, and the stream branch never opens the input stream. The argument goes
     * through writeObject, so it must be serializable, or the stream branch wraps the resulting
     * IOException in MarshalException.
     */
    public void add(dkEntityDef object)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // The long is this method's hash, which the remote side uses to pick the target method; it
	    // belongs to this exact signature and must stay paired with $method_add_0.
	    ref.invoke(this, $method_add_0,
		       new Object[] { object }, -4344207877960232274L);
	} else {
	    // Operation 0 names the add entry in operations; the interface hash travels with it.
	    RemoteCall call = ref.newCall(this, operations, 0, -7769258769962093314L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    // invoke blocks until the remote method finishes, and any exception it raised on the
	    // remote side is rethrown here; done then releases the call, once invoke has returned
	    // normally.
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Same shape as add but for an attribute definition, operation 1. Any DKException from the
     * remote side passes straight through invoke, because the stub does no checking of its own.
     */
    public void addAttr(dkAttrDef object)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_addAttr_1,
		       new Object[] { object }, 5236662760985387000L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 1, -7769258769962093314L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Two object arguments are written in declaration order: the name first, then the criteria.
     * The remote side reads them back in that order, so swapping the writes would hand each value
     * to the wrong parameter.
     */
    public void addSearchCriteria(String object, DKSearchCriteria criteria)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // Both arguments ride in one Object array in parameter order; the reflective path needs no
	    // per-type handling because neither argument is primitive.
	    ref.invoke(this, $method_addSearchCriteria_2,
		       new Object[] { object, criteria },
		       351876672362627921L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 2, -7769258769962093314L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
		out.writeObject(criteria);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    // Loads a class by name, turning a missing class into an error.
    static Class class$(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
    
    /**
     * Removes an entity definition through operation 3; the stream branch writes only the one
     * object and reads nothing back.
     */
    public void del(dkEntityDef object)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_del_3, new Object[] { object },
		       -3088143551697632616L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 3, -7769258769962093314L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Removes an attribute definition through operation 4, following the same marshal, invoke,
     * done sequence as addAttr.
     */
    public void delAttr(dkAttrDef object)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_delAttr_4,
		       new Object[] { object }, 5599002193201093728L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 4, -7769258769962093314L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Returns the criteria array for a name. On the reflective path, invoke's Object result is
     * cast directly. On the stream path, the stub writes the name, invokes, reads a single object
     * and casts it; a null reply passes the cast as null.
     */
    public DKSearchCriteria[] getCritInfo(String object)
	throws DKDatastoreAccessError, DKException, Exception,
	       RemoteException
    {
	if (useNewInvoke)
	    return
		(DKSearchCriteria[]) ref.invoke(this, $method_getCritInfo_5,
						new Object[] { object },
						-2224873273933507456L);
	RemoteCall call = ref.newCall(this, operations, 5, -7769258769962093314L);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(object);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	// The output stream must be fully written before invoke, because invoke sends the call and
	// switches it to reading the reply.
	ref.invoke(call);
	DKSearchCriteria[] result;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    result = (DKSearchCriteria[]) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return result;
    }
    
    /**
     * Takes no arguments, so the reflective path passes null instead of an empty array, and the
     * stream path goes straight from newCall to invoke without touching the output stream.
     * Operation 6.
     */
    public dkRemoteDatastore getDatastore() throws DKException,
						   RemoteException, Exception
    {
	if (useNewInvoke)
	    return
		(dkRemoteDatastore) ref.invoke(this, $method_getDatastore_6,
					       null,
					       7091307979028327643L);
	RemoteCall call = ref.newCall(this, operations, 6, -7769258769962093314L);
	ref.invoke(call);
	dkRemoteDatastore object;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    object = (dkRemoteDatastore) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return object;
    }
    
    /**
     * The int[] result travels as one serialized object through readObject, unlike scalar results,
     * which use readShort or readLong. Operation 7.
     */
    public int[] getDisplayOrder(String object)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return
		(int[]) ref.invoke(this, $method_getDisplayOrder_7,
				   new Object[] { object },
				   -8520358484969965618L);
	RemoteCall call = ref.newCall(this, operations, 7, -7769258769962093314L);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(object);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	int[] result;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    result = (int[]) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return result;
    }
    
    /**
     * Looks up one entity definition by name through operation 8. The reply's class must be
     * loadable locally, or reading it fails with UnmarshalException.
     */
    public dkEntityDef getEntity(String object)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return (dkEntityDef) ref.invoke(this, $method_getEntity_8,
					    new Object[] { object },
					    3443453392355754604L);
	RemoteCall call = ref.newCall(this, operations, 8, -7769258769962093314L);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(object);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	dkEntityDef result;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    result = (dkEntityDef) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return result;
    }
    
    /**
     * Returns field descriptions for a name through operation 9; the array and its PFieldStructOD
     * elements are rebuilt by deserialization on this side.
     */
    public PFieldStructOD[] getFieldInfo(String object)
	throws DKDatastoreAccessError, DKException, Exception,
	       RemoteException
    {
	if (useNewInvoke)
	    return
		(PFieldStructOD[]) ref.invoke(this, $method_getFieldInfo_9,
					      new Object[] { object },
					      8301648911137020437L);
	RemoteCall call = ref.newCall(this, operations, 9, -7769258769962093314L);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(object);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	PFieldStructOD[] result;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    result = (PFieldStructOD[]) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return result;
    }
    
    /**
     * Returns a primitive long. The reflective invoke yields a boxed Long, which longValue
     * unwraps. The stream path reads eight raw bytes with readLong instead of a serialized object.
     */
    public long getFolderId(String object)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return ((Long) ref.invoke(this, $method_getFolderId_10,
				      new Object[] { object },
				      757821714148323446L)).longValue();
	RemoteCall call = ref.newCall(this, operations, 10, -7769258769962093314L);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(object);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	long result;
	try {
	    ObjectInput in = call.getInputStream();
	    // readLong decodes no class, so only IOException needs mapping here; there is no
	    // ClassNotFoundException branch.
	    result = in.readLong();
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return result;
    }
    
    /**
     * Fetches the remote name through operation 11. Like getDatastore, it has no parameters, so no
     * output stream is opened before invoke.
     */
    public String getName() throws RemoteException, Exception {
	if (useNewInvoke)
	    return
		(String) ref.invoke(this, $method_getName_11, null,
				    6317137956467216454L);
	RemoteCall call = ref.newCall(this, operations, 11, -7769258769962093314L);
	ref.invoke(call);
	String object;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    object = (String) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return object;
    }
    
    /**
     * Returns a short count. The reflective branch unwraps a Short, and the stream branch reads
     * two bytes with readShort after writing the name. Operation 12.
     */
    public short getNumCrit(String object)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return (((Short)
		     ref.invoke(this, $method_getNumCrit_12,
				new Object[] { object },
				-5439301169580427096L))).shortValue();
	RemoteCall call = ref.newCall(this, operations, 12, -7769258769962093314L);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(object);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	short result;
	try {
	    ObjectInput in = call.getInputStream();
	    result = in.readShort();
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return result;
    }
    
    /**
     * Same pattern as getNumCrit through operation 13; only the operation number, Method and hash
     * differ, so copying it requires changing all three together.
     */
    public short getNumDisplayCrit(String object)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return (((Short)
		     ref.invoke(this, $method_getNumDisplayCrit_13,
				new Object[] { object },
				-2011748521358694111L))).shortValue();
	RemoteCall call = ref.newCall(this, operations, 13, -7769258769962093314L);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(object);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	short result;
	try {
	    ObjectInput in = call.getInputStream();
	    result = in.readShort();
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return result;
    }
    
    /**
     * Short-valued count through operation 14, read with readShort; an IOException while reading
     * becomes UnmarshalException, and done still runs in the finally block.
     */
    public short getNumQueryCrit(String object)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return (((Short)
		     ref.invoke(this, $method_getNumQueryCrit_14,
				new Object[] { object },
				7993950900431314454L))).shortValue();
	RemoteCall call = ref.newCall(this, operations, 14, -7769258769962093314L);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(object);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	short result;
	try {
	    ObjectInput in = call.getInputStream();
	    result = in.readShort();
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return result;
    }
    
    /**
     * Short-valued count through operation 15; the name is written as an object, and the reply is
     * read as a raw short.
     */
    public short getNumSortCrit(String object)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return
		(((Short)
		  ref.invoke(this, $method_getNumSortCrit_15,
			     new Object[] { object }, -2518923417722269831L)))
		    .shortValue();
	RemoteCall call = ref.newCall(this, operations, 15, -7769258769962093314L);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(object);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	short result;
	try {
	    ObjectInput in = call.getInputStream();
	    result = in.readShort();
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return result;
    }
    
    /**
     * Reads a short setting for a name through operation 16; setParametricOp sends the same kind
     * of value the other way.
     */
    public short getParametricOp(String object)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return
		(((Short)
		  ref.invoke(this, $method_getParametricOp_16,
			     new Object[] { object }, -4582959612068586300L)))
		    .shortValue();
	RemoteCall call = ref.newCall(this, operations, 16, -7769258769962093314L);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(object);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	short result;
	try {
	    ObjectInput in = call.getInputStream();
	    result = in.readShort();
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return result;
    }
    
    /**
     * Takes a name and an int position. For the reflective call, the int is boxed into an Integer
     * because the argument array holds only objects. The stream path writes the name as an object,
     * then the int as four raw bytes; for ("T", 2) that is the serialized "T" followed by 2.
     * Operation 17.
     */
    public DKSearchCriteria getQueryCriteria(String object, int i)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return
		(DKSearchCriteria) ref.invoke(this, $method_getQueryCriteria_17,
					      new Object[] {
						  object, new Integer(i)
					      },
					      7030002173681045784L);
	RemoteCall call = ref.newCall(this, operations, 17, -7769258769962093314L);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(object);
	    out.writeInt(i);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	DKSearchCriteria result;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    result = (DKSearchCriteria) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return result;
    }
    
    /**
     * Returns an int array for a name through operation 18, read as one object just like
     * getDisplayOrder and getSortOrders.
     */
    public int[] getQueryOrder(String object)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return
		(int[]) ref.invoke(this, $method_getQueryOrder_18,
				   new Object[] { object },
				   -6508447148997182478L);
	RemoteCall call = ref.newCall(this, operations, 18, -7769258769962093314L);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(object);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	int[] result;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    result = (int[]) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return result;
    }
    
    /**
     * int-keyed overload, operation 19: the name is written with writeObject and the index with
     * writeInt, and the remote side reads them in that order.
     */
    public DKSearchCriteria getSearchCriteria(String object, int i)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return
		(DKSearchCriteria) ref.invoke(this, $method_getSearchCriteria_19,
					      new Object[] {
						  object, new Integer(i)
					      },
					      -275562006160554924L);
	RemoteCall call = ref.newCall(this, operations, 19, -7769258769962093314L);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(object);
	    out.writeInt(i);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	DKSearchCriteria result;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    result = (DKSearchCriteria) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return result;
    }
    
    /**
     * String-keyed overload, operation 20: both arguments are written with writeObject, and this
     * operation number is what separates it from the int overload on the stream path.
     */
    public DKSearchCriteria getSearchCriteria(String object, String string)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return
		(DKSearchCriteria) ref.invoke(this, $method_getSearchCriteria_20,
					      new Object[] {
						  object, string
					      },
					      -7977543100810900858L);
	RemoteCall call = ref.newCall(this, operations, 20, -7769258769962093314L);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(object);
	    out.writeObject(string);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	DKSearchCriteria result;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    result = (DKSearchCriteria) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return result;
    }
    
    /**
     * Returns an int array for a name through operation 21; the cast to int[] happens after
     * readObject, so a reply of another type surfaces as ClassCastException with the call still
     * released.
     */
    public int[] getSortOrders(String object)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return
		(int[]) ref.invoke(this, $method_getSortOrders_21,
				   new Object[] { object },
				   -1954238452414757792L);
	RemoteCall call = ref.newCall(this, operations, 21, -7769258769962093314L);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(object);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	int[] result;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    result = (int[]) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return result;
    }
    
    /**
     * Returns every attribute name through operation 22. There is no argument, so the reflective
     * branch passes null and the stream branch opens no output stream.
     */
    public String[] listAttrNames()
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return
		(String[]) ref.invoke(this, $method_listAttrNames_22,
				      null, -5565412980873613770L);
	RemoteCall call = ref.newCall(this, operations, 22, -7769258769962093314L);
	ref.invoke(call);
	String[] object;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    object = (String[]) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return object;
    }
    
    /**
     * Returns a collection of attribute definitions through operation 23; the dkCollection arrives
     * serialized, so its elements' classes must also be loadable locally.
     */
    public dkCollection listAttrs()
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return
		(dkCollection) ref.invoke(this, $method_listAttrs_23, null,
					  -4804825734869537153L);
	RemoteCall call = ref.newCall(this, operations, 23, -7769258769962093314L);
	ref.invoke(call);
	dkCollection object;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    object = (dkCollection) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return object;
    }
    
    /**
     * Returns the entities as a collection through operation 24, following the same no-argument
     * sequence as listAttrs.
     */
    public dkCollection listEntities()
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return
		(dkCollection) ref.invoke(this, $method_listEntities_24, null,
					  2204266883336753659L);
	RemoteCall call = ref.newCall(this, operations, 24, -7769258769962093314L);
	ref.invoke(call);
	dkCollection object;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    object = (dkCollection) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return object;
    }
    
    /**
     * Returns the attribute names of one named entity through operation 25: one object is written
     * and one object is read.
     */
    public String[] listEntityAttrNames(String object)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return
		(String[]) ref.invoke(this, $method_listEntityAttrNames_25,
				      new Object[] { object },
				      -5885240798136887466L);
	RemoteCall call = ref.newCall(this, operations, 25, -7769258769962093314L);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(object);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	String[] result;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    result = (String[]) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return result;
    }
    
    /**
     * Returns one entity's attributes as a collection through operation 26; the name goes out with
     * writeObject, so a null name is sent as null rather than rejected here.
     */
    public dkCollection listEntityAttrs(String object)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return
		(dkCollection) ref.invoke(this, $method_listEntityAttrs_26,
					  new Object[] { object },
					  -5748299266843041163L);
	RemoteCall call = ref.newCall(this, operations, 26, -7769258769962093314L);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(object);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	dkCollection result;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    result = (dkCollection) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return result;
    }
    
    /**
     * Returns entity names through operation 27; the reply is read as one serialized String array.
     */
    public String[] listEntityNames()
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return
		(String[]) ref.invoke(this, $method_listEntityNames_27, null,
				      -4808309470302790461L);
	RemoteCall call = ref.newCall(this, operations, 27, -7769258769962093314L);
	ref.invoke(call);
	String[] object;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    object = (String[]) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return object;
    }
    
    /**
     * Returns a collection of search criteria for a name through operation 28, with the same
     * marshal and unmarshal error mapping as the other one-argument methods.
     */
    public dkCollection listSearchCriteria(String object)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return
		(dkCollection) ref.invoke(this, $method_listSearchCriteria_28,
					  new Object[] { object },
					  368139694710822408L);
	RemoteCall call = ref.newCall(this, operations, 28, -7769258769962093314L);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(object);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	dkCollection result;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    result = (dkCollection) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return result;
    }
    
    /**
     * Returns display names for a name's criteria through operation 29; the hash below pairs only
     * with $method_listSearchCriteriaDisplayNames_29.
     */
    public String[] listSearchCriteriaDisplayNames(String object)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return
		(String[]) ref.invoke(this, $method_listSearchCriteriaDisplayNames_29,
				      new Object[] { object },
				      -9070244479151693628L);
	RemoteCall call = ref.newCall(this, operations, 29, -7769258769962093314L);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(object);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	String[] result;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    result = (String[]) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return result;
    }
    
    /**
     * Returns criteria names for a name through operation 30; it differs from the preceding method
     * only in the operation number, Method and hash.
     */
    public String[] listSearchCriteriaNames(String object)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return
		(String[]) ref.invoke(this, $method_listSearchCriteriaNames_30,
				      new Object[] { object },
				      7029551247389767732L);
	RemoteCall call = ref.newCall(this, operations, 30, -7769258769962093314L);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(object);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	String[] result;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    result = (String[]) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return result;
    }
    
    /**
     * Returns template names through operation 31, with no arguments to marshal.
     */
    public String[] listSearchTemplateNames()
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return
		(String[]) ref.invoke(this, $method_listSearchTemplateNames_31,
				      null, -4934484204307462752L);
	RemoteCall call = ref.newCall(this, operations, 31, -7769258769962093314L);
	ref.invoke(call);
	String[] object;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    object = (String[]) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return object;
    }
    
    /**
     * Returns the templates as a collection through operation 32, deserialized locally with its
     * elements.
     */
    public dkCollection listSearchTemplates()
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return
		(dkCollection) ref.invoke(this, $method_listSearchTemplates_32,
					  null, -4971974980967027254L);
	RemoteCall call = ref.newCall(this, operations, 32, -7769258769962093314L);
	ref.invoke(call);
	dkCollection object;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    object = (dkCollection) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return object;
    }
    
    /**
     * Returns the searchable criteria names for a name through operation 33; the stream path
     * releases the call in finally after reading the array.
     */
    public String[] listSearchableCriteriaNames(String object)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return
		(String[]) ref.invoke(this, $method_listSearchableCriteriaNames_33,
				      new Object[] { object },
				      6381702692455426557L);
	RemoteCall call = ref.newCall(this, operations, 33, -7769258769962093314L);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(object);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	String[] result;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    result = (String[]) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return result;
    }
    
    /**
     * Its only argument is a primitive int. The reflective path boxes it as an Integer, while the
     * stream path writes four raw bytes with writeInt and no object at all. Operation 34.
     */
    public dkCollection listSearchableEntities(int i)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke)
	    return
		(dkCollection) ref.invoke(this, $method_listSearchableEntities_34,
					  new Object[] { new Integer(i) },
					  2992559641611046096L);
	RemoteCall call = ref.newCall(this, operations, 34, -7769258769962093314L);
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeInt(i);
	} catch (IOException ex) {
	    throw new MarshalException("error marshalling arguments", ex);
	}
	ref.invoke(call);
	dkCollection object;
	try {
	    ObjectInput in = call.getInputStream();
	    Object value = in.readObject();
	    object = (dkCollection) value;
	} catch (IOException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	} catch (ClassNotFoundException ex) {
	    throw new UnmarshalException("error unmarshalling return", ex);
	}
	finally {
	    ref.done(call);
	}
	return object;
    }
    
    /**
     * Passes a datastore reference through operation 35, using the Method resolved on
     * dkRemoteDSExtension. No reply is read, so done follows invoke directly.
     */
    public void setDatastore(dkRemoteDatastore object)
	throws DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_setDatastore_35, new Object[] { object },
		       393784201024616964L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 35, -7769258769962093314L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sends a name and a long. The reflective path boxes the long as a Long in the argument array.
     * The stream path writes the name object, then eight raw bytes, which the remote side must
     * read in the same order. Operation 36.
     */
    public void setFolderId(String object, long l)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_setFolderId_36,
		       new Object[] { object, new Long(l) },
		       -660113023566557598L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 36, -7769258769962093314L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
		out.writeLong(l);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sends a new name through operation 37, using the Method resolved on dkRemoteExtension; it
     * declares only RemoteException and Exception, unlike most methods here.
     */
    public void setName(String object)
	throws RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_setName_37, new Object[] { object },
		       1344297395548290975L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 37, -7769258769962093314L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sends a name and a short. The short is boxed as a Short for the reflective call and written
     * as two raw bytes with writeShort on the stream path. Operation 38, the last index in
     * operations.
     */
    public void setParametricOp(String object, short i)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, $method_setParametricOp_38,
		       new Object[] { object, new Short(i) },
		       -7022318796864551566L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 38, -7769258769962093314L);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
		out.writeShort(i);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments",
					   ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
}
