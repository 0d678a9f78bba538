/*
 * Client-side RMI stub that forwards each call on the remote datastore-definition interface
 * through a RemoteRef to the server object and returns any result to the caller. A static
 * initializer checks once whether RemoteRef offers the reflective invoke(Remote, Method, Object[],
 * long). If it does, one Method per operation is cached. In every method, useNewInvoke then
 * chooses either that single reflective call or the older protocol of newCall, writing arguments,
 * invoke, reading any result and done. On the older path, an index into operations and the
 * interface hash identify the method, so both must match what the server side expects.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;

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

public final class PRemoteDatastoreDefImpV4_Stub extends RemoteStub
    implements PRemoteDatastoreDefV4, Remote
{
    /**
     * Operation descriptors for the older protocol, looked up by position: each method passes its
     * own index to newCall, for example getEntity passes 5, the sixth entry. Reordering, inserting
     * or removing entries shifts those indexes and sends calls to the wrong remote method.
     */
    private static final Operation[] operations = {
	new Operation("void add(com.ibm.mm.sdk.common.dkEntityDef)"),
	new Operation("void addAttr(com.ibm.mm.sdk.common.dkAttrDef)"),
	new Operation("void del(com.ibm.mm.sdk.common.dkEntityDef)"),
	new Operation("void delAttr(com.ibm.mm.sdk.common.dkAttrDef)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
	new Operation("com.ibm.mm.sdk.common.dkEntityDef getEntity(java.lang.String)"),
	new Operation("java.lang.String getName()"),
	new Operation("java.lang.String listAttrNames()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listAttrs()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"),
	new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"),
	new Operation("java.lang.String listEntityNames()[]"),
	new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
	new Operation("void setName(java.lang.String)")
    };
    
    /**
     * Interface hash the older protocol sends with each newCall; every method passes this same
     * value as a literal, so changing one without the others breaks those calls.
     */
    private static final long interfaceHash = 61563739061144688L;

    /**
     * Stubs are serialized when handed between JVMs, and a fixed value keeps the stream class
     * check from depending on a computed default.
     */
    private static final long serialVersionUID = 2;
    /**
     * True only when the probe and every reflective lookup in the static initializer succeeded;
     * read by every method to choose the calling protocol.
     */
    private static boolean useNewInvoke;
    /**
     * Reflective handles, one per remote method, assigned only on the way to useNewInvoke being
     * true and read only on that path.
     */
    private static Method $method_add_0;
    private static Method $method_addAttr_1;
    private static Method $method_del_2;
    private static Method $method_delAttr_3;
    private static Method $method_getDatastore_4;
    private static Method $method_getEntity_5;
    private static Method $method_getName_6;
    private static Method $method_listAttrNames_7;
    private static Method $method_listAttrs_8;
    private static Method $method_listEntities_9;
    private static Method $method_listEntityAttrNames_10;
    private static Method $method_listEntityAttrs_11;
    private static Method $method_listEntityNames_12;
    private static Method $method_setDatastore_13;
    private static Method $method_setName_14;
    
    // Use the reflective invoke API when the runtime's RemoteRef offers it,
    // otherwise fall back to the operation-table protocol.
    static {
	try {
	    // Probe for the four-argument invoke; a NoSuchMethodException here skips all lookups and
	    // leaves the older protocol in force.
	    RemoteRef.class.getMethod("invoke", Remote.class, Method.class, Object[].class, Long.TYPE);
	    useNewInvoke = true;
	    // A failed lookup anywhere below also lands in the catch, so useNewInvoke is reset to
	    // false after having been set, and the partly filled Method fields are never read.
	    $method_add_0 = PRemoteDatastoreDefV4.class.getMethod("add", dkEntityDef.class);
	    $method_addAttr_1 = PRemoteDatastoreDefV4.class.getMethod("addAttr", dkAttrDef.class);
	    $method_del_2 = PRemoteDatastoreDefV4.class.getMethod("del", dkEntityDef.class);
	    $method_delAttr_3 = PRemoteDatastoreDefV4.class.getMethod("delAttr", dkAttrDef.class);
	    // getDatastore, setDatastore, getName and setName are looked up on dkRemoteDSExtension and
	    // dkRemoteExtension rather than PRemoteDatastoreDefV4; getMethod throws if those types do
	    // not expose them.
	    $method_getDatastore_4 = dkRemoteDSExtension.class.getMethod("getDatastore");
	    $method_getEntity_5 = PRemoteDatastoreDefV4.class.getMethod("getEntity", String.class);
	    $method_getName_6 = dkRemoteExtension.class.getMethod("getName");
	    $method_listAttrNames_7 = PRemoteDatastoreDefV4.class.getMethod("listAttrNames");
	    $method_listAttrs_8 = PRemoteDatastoreDefV4.class.getMethod("listAttrs");
	    $method_listEntities_9 = PRemoteDatastoreDefV4.class.getMethod("listEntities");
	    $method_listEntityAttrNames_10 = PRemoteDatastoreDefV4.class.getMethod("listEntityAttrNames", String.class);
	    $method_listEntityAttrs_11 = PRemoteDatastoreDefV4.class.getMethod("listEntityAttrs", String.class);
	    $method_listEntityNames_12 = PRemoteDatastoreDefV4.class.getMethod("listEntityNames");
	    $method_setDatastore_13 = dkRemoteDSExtension.class.getMethod("setDatastore", dkRemoteDatastore.class);
	    $method_setName_14 = dkRemoteExtension.class.getMethod("setName", String.class);
	}
	catch (NoSuchMethodException nsme) {
	    useNewInvoke = false;
	}
    }
    
    public PRemoteDatastoreDefImpV4_Stub() {
        super();
    }
    
    /**
     * Binds the stub to the RemoteRef that every method below sends its calls through.
     */
    public PRemoteDatastoreDefImpV4_Stub(final RemoteRef ref) {
	super(ref);
    }
    
    @Override
	public void add(final dkEntityDef entityDef) throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    // Reflective path: the Method, a one-element argument array and the per-method hash go in
	    // one call, and the RemoteRef does the marshalling and releases the call itself.
	    ref.invoke(this, $method_add_0, new Object[] { entityDef }, -4344207877960232274L);
	}
	else {
	    // Older path: index 0 selects the add descriptor; the argument must be written to the call
	    // before invoke sends it.
	    final RemoteCall call = ref.newCall(this, PRemoteDatastoreDefImpV4_Stub.operations, 0, 61563739061144688L);
	    try {
		final ObjectOutput out = call.getOutputStream();
		out.writeObject(entityDef);
	    }
	    catch (IOException ioe) {
		// Write failures become MarshalException, a RemoteException, so callers see a remote
		// failure rather than a bare IOException.
		throw new MarshalException("error marshalling arguments", ioe);
	    }
	    ref.invoke(call);
	    // done releases the call once invoke has returned normally; nothing is read back because
	    // the method returns void.
	    ref.done(call);
	}
    }
    
    @Override
	public void addAttr(final dkAttrDef attrDef) throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, PRemoteDatastoreDefImpV4_Stub.$method_addAttr_1, new Object[] { attrDef }, 5236662760985387000L);
	}
	else {
	    // Same sequence as add, with index 1 in operations and its own method hash on the
	    // reflective path.
	    final RemoteCall call = ref.newCall(this, PRemoteDatastoreDefImpV4_Stub.operations, 1, 61563739061144688L);
	    try {
		final ObjectOutput out = call.getOutputStream();
		out.writeObject(attrDef);
	    }
	    catch (IOException ioe) {
		throw new MarshalException("error marshalling arguments", ioe);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    @Override
	public void del(final dkEntityDef entityDef) throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, PRemoteDatastoreDefImpV4_Stub.$method_del_2, new Object[] { entityDef }, -3088143551697632616L);
	}
	else {
	    // Index 2 selects the del descriptor; the entity is written, then sent.
	    final RemoteCall call = ref.newCall(this, PRemoteDatastoreDefImpV4_Stub.operations, 2, 61563739061144688L);
	    try {
		final ObjectOutput out = call.getOutputStream();
		out.writeObject(entityDef);
	    }
	    catch (IOException ioe) {
		throw new MarshalException("error marshalling arguments", ioe);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    @Override
	public void delAttr(final dkAttrDef attrDef) throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    ref.invoke(this, PRemoteDatastoreDefImpV4_Stub.$method_delAttr_3, new Object[] { attrDef }, 5599002193201093728L);
	}
	else {
	    // Index 3 selects the delAttr descriptor.
	    final RemoteCall call = ref.newCall(this, PRemoteDatastoreDefImpV4_Stub.operations, 3, 61563739061144688L);
	    try {
		final ObjectOutput out = call.getOutputStream();
		out.writeObject(attrDef);
	    }
	    catch (IOException ioe) {
		throw new MarshalException("error marshalling arguments", ioe);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    @Override
	public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
	if (useNewInvoke) {
	    // With no arguments, null is passed as the argument array; a returned value of another
	    // type fails at the cast with ClassCastException.
	    final Object value = ref.invoke(this, PRemoteDatastoreDefImpV4_Stub.$method_getDatastore_4, null, 7091307979028327643L);
	    return (dkRemoteDatastore)value;
	}
	final RemoteCall call = ref.newCall(this, PRemoteDatastoreDefImpV4_Stub.operations, 4, 61563739061144688L);
	// Nothing to write, so invoke follows newCall directly and the result is read from the call's
	// input stream afterwards.
	ref.invoke(call);
	try {
	    final ObjectInput in = call.getInputStream();
	    final Object $result = in.readObject();
	    return (dkRemoteDatastore)$result;
	}
	catch (IOException ioe) {
	    // IOException and ClassNotFoundException while reading the result both become
	    // UnmarshalException.
	    throw new UnmarshalException("error unmarshalling return", ioe);
	}
	catch (ClassNotFoundException cnfe) {
	    throw new UnmarshalException("error unmarshalling return", cnfe);
	}
	finally {
	    // done runs in finally, so the call is released whether reading succeeds, fails or the
	    // cast throws.
	    ref.done(call);
	}
    }
    
    @Override
	public dkEntityDef getEntity(final String name) throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    // The name goes in a one-element array; a null name is sent as a null element.
	    final Object value = ref.invoke(this, PRemoteDatastoreDefImpV4_Stub.$method_getEntity_5, new Object[] { name }, 3443453392355754604L);
	    return (dkEntityDef)value;
	}
	// Index 5: write the name, invoke, then read the entity back, with write errors mapped to
	// MarshalException and read errors to UnmarshalException.
	final RemoteCall call = ref.newCall(this, PRemoteDatastoreDefImpV4_Stub.operations, 5, 61563739061144688L);
	try {
	    final ObjectOutput out = call.getOutputStream();
	    out.writeObject(name);
	}
	catch (IOException ioe) {
	    throw new MarshalException("error marshalling arguments", ioe);
	}
	ref.invoke(call);
	try {
	    final ObjectInput in = call.getInputStream();
	    final Object $result = in.readObject();
	    return (dkEntityDef)$result;
	}
	catch (IOException ioe) {
	    throw new UnmarshalException("error unmarshalling return", ioe);
	}
	catch (ClassNotFoundException cnfe) {
	    throw new UnmarshalException("error unmarshalling return", cnfe);
	}
	finally {
	    ref.done(call);
	}
    }
    
    @Override
	public String getName() throws RemoteException, Exception {
	if (useNewInvoke) {
	    final Object value = ref.invoke(this, PRemoteDatastoreDefImpV4_Stub.$method_getName_6, null, 6317137956467216454L);
	    return (String)value;
	}
	// Index 6, read-only call like getDatastore, returning the name as a String.
	final RemoteCall call = ref.newCall(this, PRemoteDatastoreDefImpV4_Stub.operations, 6, 61563739061144688L);
	ref.invoke(call);
	try {
	    final ObjectInput in = call.getInputStream();
	    final Object $result = in.readObject();
	    return (String)$result;
	}
	catch (IOException ioe) {
	    throw new UnmarshalException("error unmarshalling return", ioe);
	}
	catch (ClassNotFoundException cnfe) {
	    throw new UnmarshalException("error unmarshalling return", cnfe);
	}
	finally {
	    ref.done(call);
	}
    }
    
    @Override
	public String[] listAttrNames() throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    // The result comes back as one serialized String array, cast as a whole.
	    final Object value = ref.invoke(this, PRemoteDatastoreDefImpV4_Stub.$method_listAttrNames_7, null, -5565412980873613770L);
	    return (String[])value;
	}
	final RemoteCall call = ref.newCall(this, PRemoteDatastoreDefImpV4_Stub.operations, 7, 61563739061144688L);
	ref.invoke(call);
	try {
	    final ObjectInput in = call.getInputStream();
	    final Object $result = in.readObject();
	    return (String[])$result;
	}
	catch (IOException ioe) {
	    throw new UnmarshalException("error unmarshalling return", ioe);
	}
	catch (ClassNotFoundException cnfe) {
	    throw new UnmarshalException("error unmarshalling return", cnfe);
	}
	finally {
	    ref.done(call);
	}
    }
    
    @Override
	public dkCollection listAttrs() throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    final Object value = ref.invoke(this, PRemoteDatastoreDefImpV4_Stub.$method_listAttrs_8, null, -4804825734869537153L);
	    return (dkCollection)value;
	}
	// Index 8; the collection read back is a copy deserialized on this side, not a live view of
	// the server's data.
	final RemoteCall call = ref.newCall(this, PRemoteDatastoreDefImpV4_Stub.operations, 8, 61563739061144688L);
	ref.invoke(call);
	try {
	    final ObjectInput in = call.getInputStream();
	    final Object $result = in.readObject();
	    return (dkCollection)$result;
	}
	catch (IOException ioe) {
	    throw new UnmarshalException("error unmarshalling return", ioe);
	}
	catch (ClassNotFoundException cnfe) {
	    throw new UnmarshalException("error unmarshalling return", cnfe);
	}
	finally {
	    ref.done(call);
	}
    }
    
    @Override
	public dkCollection listEntities() throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    final Object value = ref.invoke(this, PRemoteDatastoreDefImpV4_Stub.$method_listEntities_9, null, 2204266883336753659L);
	    return (dkCollection)value;
	}
	// Index 9, same no-argument read pattern as listAttrs.
	final RemoteCall call = ref.newCall(this, PRemoteDatastoreDefImpV4_Stub.operations, 9, 61563739061144688L);
	ref.invoke(call);
	try {
	    final ObjectInput in = call.getInputStream();
	    final Object $result = in.readObject();
	    return (dkCollection)$result;
	}
	catch (IOException ioe) {
	    throw new UnmarshalException("error unmarshalling return", ioe);
	}
	catch (ClassNotFoundException cnfe) {
	    throw new UnmarshalException("error unmarshalling return", cnfe);
	}
	finally {
	    ref.done(call);
	}
    }
    
    @Override
	public String[] listEntityAttrNames(final String name) throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    final Object value = ref.invoke(this, PRemoteDatastoreDefImpV4_Stub.$method_listEntityAttrNames_10, new Object[] { name }, -5885240798136887466L);
	    return (String[])value;
	}
	// Index 10: the entity name is written before invoke, and the String array is read after it.
	final RemoteCall call = ref.newCall(this, PRemoteDatastoreDefImpV4_Stub.operations, 10, 61563739061144688L);
	try {
	    final ObjectOutput out = call.getOutputStream();
	    out.writeObject(name);
	}
	catch (IOException ioe) {
	    throw new MarshalException("error marshalling arguments", ioe);
	}
	ref.invoke(call);
	try {
	    final ObjectInput in = call.getInputStream();
	    final Object $result = in.readObject();
	    return (String[])$result;
	}
	catch (IOException ioe) {
	    throw new UnmarshalException("error unmarshalling return", ioe);
	}
	catch (ClassNotFoundException cnfe) {
	    throw new UnmarshalException("error unmarshalling return", cnfe);
	}
	finally {
	    ref.done(call);
	}
    }
    
    @Override
	public dkCollection listEntityAttrs(final String name) throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    final Object value = ref.invoke(this, PRemoteDatastoreDefImpV4_Stub.$method_listEntityAttrs_11, new Object[] { name }, -5748299266843041163L);
	    return (dkCollection)value;
	}
	// Index 11, same write-then-read sequence as listEntityAttrNames with a collection as the
	// result.
	final RemoteCall call = ref.newCall(this, PRemoteDatastoreDefImpV4_Stub.operations, 11, 61563739061144688L);
	try {
	    final ObjectOutput out = call.getOutputStream();
	    out.writeObject(name);
	}
	catch (IOException ioe) {
	    throw new MarshalException("error marshalling arguments", ioe);
	}
	ref.invoke(call);
	try {
	    final ObjectInput in = call.getInputStream();
	    final Object $result = in.readObject();
	    return (dkCollection)$result;
	}
	catch (IOException ioe) {
	    throw new UnmarshalException("error unmarshalling return", ioe);
	}
	catch (ClassNotFoundException cnfe) {
	    throw new UnmarshalException("error unmarshalling return", cnfe);
	}
	finally {
	    ref.done(call);
	}
    }
    
    @Override
	public String[] listEntityNames() throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    final Object value = ref.invoke(this, PRemoteDatastoreDefImpV4_Stub.$method_listEntityNames_12, null, -4808309470302790461L);
	    return (String[])value;
	}
	// Index 12, no arguments, returning a String array.
	final RemoteCall call = ref.newCall(this, PRemoteDatastoreDefImpV4_Stub.operations, 12, 61563739061144688L);
	ref.invoke(call);
	try {
	    final ObjectInput in = call.getInputStream();
	    final Object $result = in.readObject();
	    return (String[])$result;
	}
	catch (IOException ioe) {
	    throw new UnmarshalException("error unmarshalling return", ioe);
	}
	catch (ClassNotFoundException cnfe) {
	    throw new UnmarshalException("error unmarshalling return", cnfe);
	}
	finally {
	    ref.done(call);
	}
    }
    
    @Override
	public void setDatastore(final dkRemoteDatastore remoteDS) throws DKException, RemoteException, Exception {
	if (useNewInvoke) {
	    // The datastore object is passed as the sole argument; how it travels depends on its own
	    // type, since it goes through ordinary object serialization.
	    ref.invoke(this, PRemoteDatastoreDefImpV4_Stub.$method_setDatastore_13, new Object[] { remoteDS }, 393784201024616964L);
	}
	else {
	    // Index 13 selects the setDatastore descriptor.
	    final RemoteCall call = ref.newCall(this, PRemoteDatastoreDefImpV4_Stub.operations, 13, 61563739061144688L);
	    try {
		final ObjectOutput out = call.getOutputStream();
		out.writeObject(remoteDS);
	    }
	    catch (IOException ioe) {
		throw new MarshalException("error marshalling arguments", ioe);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    @Override
	public void setName(final String name) throws RemoteException, Exception {
	if (useNewInvoke) {
	    ref.invoke(this, PRemoteDatastoreDefImpV4_Stub.$method_setName_14, new Object[] { name }, 1344297395548290975L);
	}
	else {
	    // Index 14, the last entry in operations.
	    final RemoteCall call = ref.newCall(this, PRemoteDatastoreDefImpV4_Stub.operations, 14, 61563739061144688L);
	    try {
		final ObjectOutput out = call.getOutputStream();
		out.writeObject(name);
	    }
	    catch (IOException ioe) {
		throw new MarshalException("error marshalling arguments", ioe);
	    }
	    ref.invoke(call);
	    // Releases the call after invoke; as with the other void methods, nothing is read back.
	    ref.done(call);
	}
    }
}
