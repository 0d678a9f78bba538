/*
 * Client-side proxy that forwards each call of the PRemoteLobExtDL interface to a remote object
 * through the java.rmi RemoteRef held in the inherited ref field. A static initializer checks once
 * whether RemoteRef offers the four-argument invoke and, if so, resolves one reflective Method per
 * remote operation. Every public method then either passes that Method, its boxed arguments and a
 * fixed long hash to ref.invoke, or falls back to opening a RemoteCall by index into the
 * operations table, writing the arguments, invoking, reading any result and releasing the call.
 * The only shared state is the static fields written during class initialization; an instance
 * holds nothing beyond its reference.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDODL;
import com.ibm.mm.sdk.common.DKSearchEngineInfoDL;
import com.ibm.mm.sdk.internal.PApiParmDL;
import com.ibm.mm.sdk.internal.PLobDataDL;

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
import java.util.Hashtable;

/**
 * Each public method matches one entry of operations and one methodX field, and they must stay in
 * step: the index passed to newCall, the Operation signature at that index, the parameter types
 * given to getMethod and the order in which arguments are written all describe the same call.
 * Adding or reordering a remote method means changing all of these together, plus that method's
 * long hash, or the server side would dispatch to the wrong method.
 */
public final class PRemoteLobImpDL_Stub
    extends RemoteStub
    implements PRemoteLobExtDL, Remote
{
    /**
     * The no-argument form hands no reference to RemoteStub, so ref stays null until something
     * sets it, as RemoteObject deserialization does; a remote call made before that fails on the
     * null ref.
     */
    public PRemoteLobImpDL_Stub() {
    }

    /**
     * The usual way to build the stub: ref carries the connection to the exported server object,
     * and every method below goes through it. No check is made here, so a null ref only shows up
     * at the first call.
     */
    public PRemoteLobImpDL_Stub(RemoteRef ref) {
	super(ref);
    }

    /**
     * Operation 0. Returns whatever Hashtable the server sends back, null included; a reply of any
     * other type throws ClassCastException at the cast. Exceptions raised by the remote method
     * itself, such as DKException, come back out of ref.invoke unchanged.
     */
    public Hashtable add(DKPidXDODL $param_DKPidXDODL_1, PApiParmDL $param_PApiParmDL_2, DKSearchEngineInfoDL $param_DKSearchEngineInfoDL_3, PLobDataDL $param_PLobDataDL_4)
	throws DKException, Exception, RemoteException
    {
	// useNewInvoke is fixed during class initialization, so every call on every instance takes the
	// same branch for the life of the class.
	if (useNewInvoke) {
	    // The long literal is the per-method hash this invoke form sends so the server can find
	    // the target method; it must match what the server derives for add. The array order must
	    // match the Method's parameter order: pid, parm, search engine info, lob data.
	    Object $result = ref.invoke(this, methodAdd, new Object[] {$param_DKPidXDODL_1, $param_PApiParmDL_2, $param_DKSearchEngineInfoDL_3, $param_PLobDataDL_4}, -1103423316690383161L);
	    // The reflective invoke returns the reply already deserialized, so only the cast remains;
	    // there is no RemoteCall here and so nothing to release.
	    return ((Hashtable) $result);
	} else {
	    // Stream path: index 0 selects operations[0], the add signature, and interfaceHash is sent
	    // with it so the index is read against the right operation table.
	    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		// Writes must follow the declared parameter order because the receiving side reads them
		// back by position; swapping two writes would hand each object to the wrong parameter.
		out.writeObject($param_DKPidXDODL_1);
		out.writeObject($param_PApiParmDL_2);
		out.writeObject($param_DKSearchEngineInfoDL_3);
		out.writeObject($param_PLobDataDL_4);
	    }
	    catch (IOException ex) {
		// Any stream failure while writing, including an argument that cannot be serialized,
		// surfaces as MarshalException, a RemoteException subtype, with the original IOException
		// as its cause, before the call is sent.
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    // Sends the written call and blocks until the reply arrives; an exception thrown by the
	    // remote method is rethrown from this line.
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		// The reply carries exactly one object, the return value, so a single readObject consumes
		// it.
		Object $result = in.readObject();
		return ((Hashtable) $result);
	    }
	    catch (IOException ex) {
		// IOException and ClassNotFoundException while reading the reply are both mapped to
		// UnmarshalException, so callers see one RemoteException subtype for any failure to decode
		// the result.
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    catch (ClassNotFoundException ex) {
		// Raised when the reply names a class this JVM cannot load, for example a Hashtable value
		// type absent from the client classpath.
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    finally {
		// Runs after the return value is computed or after either unmarshal exception, so the call
		// is released on every exit from the read block.
		ref.done(call);
	    }
	}
    }

    /**
     * Operation 1: sends pid and parm and expects no return value, so any outcome other than an
     * exception means the server method returned normally.
     */
    public void changeStorage(DKPidXDODL $param_DKPidXDODL_1, PApiParmDL $param_PApiParmDL_2)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // The reply of a void call is ignored; the local variable only receives what invoke
	    // returns.
	    Object $result = ref.invoke(this, methodChangeStorage, new Object[] {$param_DKPidXDODL_1, $param_PApiParmDL_2}, 7396471114074879066L);
	} else {
	    // Index 1 must stay aligned with the changeStorage entry in operations.
	    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKPidXDODL_1);
		out.writeObject($param_PApiParmDL_2);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    // With no return value to read, the call is released straight after invoke rather than in
	    // a finally block.
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * Loads a class by name for the static initializer and turns ClassNotFoundException into
     * NoClassDefFoundError. Because that is an Error and not NoSuchMethodException, a missing
     * class is not caught by the initializer's catch and class initialization fails instead of
     * falling back to the stream path.
     */
    static Class class$(String $className) {
	Class $class;
	try {
	    // Class.forName loads and initializes the named class through this class's own loader.
	    $class = Class.forName($className);
	}
	catch (ClassNotFoundException $e)
	{
	    // Only the message is carried over; the original exception is not attached as a cause.
	    throw new NoClassDefFoundError($e.getMessage());
	}
	return $class;
    }

    /**
     * Operation 2: sends only the parm object and returns the server's String, which may be null.
     */
    public String contentType(PApiParmDL $param_PApiParmDL_1)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // A one-element array holding the single parm argument, in the same position as the
	    // Method's only parameter.
	    Object $result = ref.invoke(this, methodContentType, new Object[] {$param_PApiParmDL_1}, 4046702126064649630L);
	    return ((String) $result);
	} else {
	    // Index 2 pairs with the contentType signature; the stream path writes the one argument
	    // and reads one String back.
	    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_PApiParmDL_1);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((String) $result);
	    }
	    catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Operation 3, the only call here with a boolean parameter: five arguments in the order flag,
     * pid, parm, lob data, search engine info. Unlike add, the lob data comes before the search
     * engine info, so copying add's order would misplace two arguments.
     */
    public void del(boolean $param_boolean_1, DKPidXDODL $param_DKPidXDODL_2, PApiParmDL $param_PApiParmDL_3, PLobDataDL $param_PLobDataDL_4, DKSearchEngineInfoDL $param_DKSearchEngineInfoDL_5)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // The reflective form takes objects only, so the flag is boxed; a call del(true, pid,
	    // parm, lob, info) sends a five-element array whose first element is a Boolean holding
	    // true.
	    Object $result = ref.invoke(this, methodDel, new Object[] {new Boolean($param_boolean_1), $param_DKPidXDODL_2, $param_PApiParmDL_3, $param_PLobDataDL_4, $param_DKSearchEngineInfoDL_5}, -8566541834415828911L);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		// The stream path writes the flag as a raw boolean, not an object, matching the primitive
		// boolean in the operations signature; the reader therefore sees one primitive followed by
		// four objects.
		out.writeBoolean($param_boolean_1);
		out.writeObject($param_DKPidXDODL_2);
		out.writeObject($param_PApiParmDL_3);
		out.writeObject($param_PLobDataDL_4);
		out.writeObject($param_DKSearchEngineInfoDL_5);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * Operation 4: pid, parm and lob data go out and a String comes back; the cast throws
     * ClassCastException if the server sends another type.
     */
    public String getCreatedTimestamp(DKPidXDODL $param_DKPidXDODL_1, PApiParmDL $param_PApiParmDL_2, PLobDataDL $param_PLobDataDL_3)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, methodGetCreatedTimestamp, new Object[] {$param_DKPidXDODL_1, $param_PApiParmDL_2, $param_PLobDataDL_3}, -1717252731253278847L);
	    return ((String) $result);
	} else {
	    // Index 4 pairs with getCreatedTimestamp; the three writes below follow its declared
	    // order.
	    RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKPidXDODL_1);
		out.writeObject($param_PApiParmDL_2);
		out.writeObject($param_PLobDataDL_3);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((String) $result);
	    }
	    catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Operation 5 takes no arguments and, unlike most methods, has its Method looked up on
     * dkRemoteDSExtension rather than PRemoteLobExtDL.
     */
    public dkRemoteDatastore getDatastore()
	throws DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    // null stands for the empty argument list in the reflective invoke; no array is built.
	    Object $result = ref.invoke(this, methodGetDatastore, null, 7091307979028327643L);
	    return ((dkRemoteDatastore) $result);
	} else {
	    RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	    // With no arguments, no output stream is opened, so this method never throws
	    // MarshalException.
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		// The cast checks only the declared interface type; any object the server sends that
		// implements dkRemoteDatastore passes.
		return ((dkRemoteDatastore) $result);
	    }
	    catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Operation 6; same three arguments and Hashtable reply as getSize and retrieve, so only the
     * index, hash and Method field tell these calls apart.
     */
    public Hashtable getItemAffiliatedTOC(DKPidXDODL $param_DKPidXDODL_1, PApiParmDL $param_PApiParmDL_2, PLobDataDL $param_PLobDataDL_3)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, methodGetItemAffiliatedTOC, new Object[] {$param_DKPidXDODL_1, $param_PApiParmDL_2, $param_PLobDataDL_3}, -9168710713711290737L);
	    return ((Hashtable) $result);
	} else {
	    // Index 6 must stay aligned with getItemAffiliatedTOC in operations; a wrong index would
	    // run a different method with the same argument shape.
	    RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKPidXDODL_1);
		out.writeObject($param_PApiParmDL_2);
		out.writeObject($param_PLobDataDL_3);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((Hashtable) $result);
	    }
	    catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Operation 7 takes no arguments; its Method comes from dkRemoteExtension, and unlike most
     * methods here it does not declare DKException.
     */
    public String getName()
	throws RemoteException, Exception
    {
	if (useNewInvoke) {
	    // No arguments, so null is passed in place of the array, as in getDatastore.
	    Object $result = ref.invoke(this, methodGetName, null, 6317137956467216454L);
	    return ((String) $result);
	} else {
	    // Index 7; no writes precede the invoke since there are no parameters.
	    RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((String) $result);
	    }
	    catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Operation 8: sends pid, parm and lob data and returns the server's Hashtable, which may be
     * null.
     */
    public Hashtable getSize(DKPidXDODL $param_DKPidXDODL_1, PApiParmDL $param_PApiParmDL_2, PLobDataDL $param_PLobDataDL_3)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // Arguments are packed in declared order; the hash names getSize on the server.
	    Object $result = ref.invoke(this, methodGetSize, new Object[] {$param_DKPidXDODL_1, $param_PApiParmDL_2, $param_PLobDataDL_3}, -2435599299925003831L);
	    return ((Hashtable) $result);
	} else {
	    // Index 8 pairs with getSize in operations.
	    RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKPidXDODL_1);
		out.writeObject($param_PApiParmDL_2);
		out.writeObject($param_PLobDataDL_3);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((Hashtable) $result);
	    }
	    catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Operation 9: same three arguments as getCreatedTimestamp and also a String reply; only the
     * index, hash and Method differ.
     */
    public String getUpdatedTimestamp(DKPidXDODL $param_DKPidXDODL_1, PApiParmDL $param_PApiParmDL_2, PLobDataDL $param_PLobDataDL_3)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    Object $result = ref.invoke(this, methodGetUpdatedTimestamp, new Object[] {$param_DKPidXDODL_1, $param_PApiParmDL_2, $param_PLobDataDL_3}, -8310450190077489512L);
	    return ((String) $result);
	} else {
	    // Index 9 pairs with getUpdatedTimestamp; swapping it with 4 would silently return the
	    // other timestamp.
	    RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKPidXDODL_1);
		out.writeObject($param_PApiParmDL_2);
		out.writeObject($param_PLobDataDL_3);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((String) $result);
	    }
	    catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Operation 10: four arguments with lob data before search engine info, the same order as
     * retrieveIndexedState and update, not add.
     */
    public Hashtable isIndexedObject(DKPidXDODL $param_DKPidXDODL_1, PApiParmDL $param_PApiParmDL_2, PLobDataDL $param_PLobDataDL_3, DKSearchEngineInfoDL $param_DKSearchEngineInfoDL_4)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // The array order mirrors the Method's parameters: pid, parm, lob data, search engine
	    // info.
	    Object $result = ref.invoke(this, methodIsIndexedObject, new Object[] {$param_DKPidXDODL_1, $param_PApiParmDL_2, $param_PLobDataDL_3, $param_DKSearchEngineInfoDL_4}, -1062317825710393126L);
	    return ((Hashtable) $result);
	} else {
	    // Index 10 pairs with isIndexedObject in operations.
	    RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKPidXDODL_1);
		out.writeObject($param_PApiParmDL_2);
		out.writeObject($param_PLobDataDL_3);
		out.writeObject($param_DKSearchEngineInfoDL_4);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((Hashtable) $result);
	    }
	    catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Operation 11: same shape as contentType, one parm argument and a String reply, told apart
     * only by index, hash and Method.
     */
    public String mimeType(PApiParmDL $param_PApiParmDL_1)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // One-element array with the parm argument.
	    Object $result = ref.invoke(this, methodMimeType, new Object[] {$param_PApiParmDL_1}, 9190662493978391074L);
	    return ((String) $result);
	} else {
	    // Index 11 pairs with mimeType; index 2 would call contentType with identical arguments.
	    RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_PApiParmDL_1);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((String) $result);
	    }
	    catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Operation 12: sends pid, parm and lob data and returns the server's Hashtable.
     */
    public Hashtable queryMediaObject(DKPidXDODL $param_DKPidXDODL_1, PApiParmDL $param_PApiParmDL_2, PLobDataDL $param_PLobDataDL_3)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // The hash names queryMediaObject; the argument array matches its three parameters in
	    // order.
	    Object $result = ref.invoke(this, methodQueryMediaObject, new Object[] {$param_DKPidXDODL_1, $param_PApiParmDL_2, $param_PLobDataDL_3}, 2916433301222044843L);
	    return ((Hashtable) $result);
	} else {
	    // Index 12 pairs with queryMediaObject in operations.
	    RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKPidXDODL_1);
		out.writeObject($param_PApiParmDL_2);
		out.writeObject($param_PLobDataDL_3);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((Hashtable) $result);
	    }
	    catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Operation 13: sends pid, parm and lob data; the reply Hashtable is returned as is, with no
     * check of its contents.
     */
    public Hashtable retrieve(DKPidXDODL $param_DKPidXDODL_1, PApiParmDL $param_PApiParmDL_2, PLobDataDL $param_PLobDataDL_3)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // Arguments go in declared order; the hash names retrieve on the server.
	    Object $result = ref.invoke(this, methodRetrieve, new Object[] {$param_DKPidXDODL_1, $param_PApiParmDL_2, $param_PLobDataDL_3}, 3786334579683047786L);
	    return ((Hashtable) $result);
	} else {
	    // Index 13 pairs with retrieve, directly before retrieveAsync at 14 in the alphabetical
	    // table.
	    RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKPidXDODL_1);
		out.writeObject($param_PApiParmDL_2);
		out.writeObject($param_PLobDataDL_3);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((Hashtable) $result);
	    }
	    catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Operation 14: same arguments as retrieve. The stub keeps no state between this call,
     * retrieveAsyncNext and retrieveAsyncEnd; each is a separate remote call that passes the lob
     * data object again.
     */
    public Hashtable retrieveAsync(DKPidXDODL $param_DKPidXDODL_1, PApiParmDL $param_PApiParmDL_2, PLobDataDL $param_PLobDataDL_3)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // The hash names retrieveAsync; the array holds pid, parm and lob data.
	    Object $result = ref.invoke(this, methodRetrieveAsync, new Object[] {$param_DKPidXDODL_1, $param_PApiParmDL_2, $param_PLobDataDL_3}, -6440147882482426931L);
	    return ((Hashtable) $result);
	} else {
	    // Index 14 pairs with retrieveAsync in operations.
	    RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKPidXDODL_1);
		out.writeObject($param_PApiParmDL_2);
		out.writeObject($param_PLobDataDL_3);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((Hashtable) $result);
	    }
	    catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Operation 15: sends only the lob data object and expects no reply value.
     */
    public void retrieveAsyncEnd(PLobDataDL $param_PLobDataDL_1)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // The void reply is ignored; only an exception from invoke reports failure.
	    Object $result = ref.invoke(this, methodRetrieveAsyncEnd, new Object[] {$param_PLobDataDL_1}, -5767422996466384066L);
	} else {
	    // Index 15 pairs with retrieveAsyncEnd; one object is written before invoking.
	    RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_PLobDataDL_1);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    // No return value, so the call is released immediately after invoke.
	    ref.done(call);
	}
    }

    /**
     * Operation 16, the only call with an int parameter: lob data followed by a count, returning a
     * Hashtable.
     */
    public Hashtable retrieveAsyncNext(PLobDataDL $param_PLobDataDL_1, int $param_int_2)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // The int is boxed for the object array; retrieveAsyncNext(lob, 5) sends an array of the
	    // lob object and an Integer holding 5.
	    Object $result = ref.invoke(this, methodRetrieveAsyncNext, new Object[] {$param_PLobDataDL_1, new Integer($param_int_2)}, 41418600678708884L);
	    return ((Hashtable) $result);
	} else {
	    // Index 16 pairs with the signature ending in int in operations.
	    RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_PLobDataDL_1);
		// Written as a raw int after the object, matching the primitive int in the signature;
		// negative or zero values are sent unchanged.
		out.writeInt($param_int_2);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((Hashtable) $result);
	    }
	    catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Operation 17: four arguments, lob data before search engine info, returning a Hashtable.
     */
    public Hashtable retrieveIndexedState(DKPidXDODL $param_DKPidXDODL_1, PApiParmDL $param_PApiParmDL_2, PLobDataDL $param_PLobDataDL_3, DKSearchEngineInfoDL $param_DKSearchEngineInfoDL_4)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // Array order matches the Method: pid, parm, lob data, search engine info.
	    Object $result = ref.invoke(this, methodRetrieveIndexedState, new Object[] {$param_DKPidXDODL_1, $param_PApiParmDL_2, $param_PLobDataDL_3, $param_DKSearchEngineInfoDL_4}, 8864106922503109900L);
	    return ((Hashtable) $result);
	} else {
	    // Index 17 pairs with retrieveIndexedState in operations.
	    RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKPidXDODL_1);
		out.writeObject($param_PApiParmDL_2);
		out.writeObject($param_PLobDataDL_3);
		out.writeObject($param_DKSearchEngineInfoDL_4);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((Hashtable) $result);
	    }
	    catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Operation 18: same three arguments and Hashtable reply as retrieve; only index, hash and
     * Method differ.
     */
    public Hashtable retrieveMediaState(DKPidXDODL $param_DKPidXDODL_1, PApiParmDL $param_PApiParmDL_2, PLobDataDL $param_PLobDataDL_3)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // The hash names retrieveMediaState on the server.
	    Object $result = ref.invoke(this, methodRetrieveMediaState, new Object[] {$param_DKPidXDODL_1, $param_PApiParmDL_2, $param_PLobDataDL_3}, -159409485715944950L);
	    return ((Hashtable) $result);
	} else {
	    // Index 18 pairs with retrieveMediaState in operations.
	    RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKPidXDODL_1);
		out.writeObject($param_PApiParmDL_2);
		out.writeObject($param_PLobDataDL_3);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    try {
		ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return ((Hashtable) $result);
	    }
	    catch (IOException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    catch (ClassNotFoundException ex) {
		throw new UnmarshalException("error unmarshalling return", ex);
	    }
	    finally {
		ref.done(call);
	    }
	}
    }

    /**
     * Operation 19: sends one dkRemoteDatastore and returns nothing; like getDatastore, its Method
     * is looked up on dkRemoteDSExtension.
     */
    public void setDatastore(dkRemoteDatastore $param_dkRemoteDatastore_1)
	throws DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    // The reply is ignored; the single argument is sent in a one-element array.
	    Object $result = ref.invoke(this, methodSetDatastore, new Object[] {$param_dkRemoteDatastore_1}, 393784201024616964L);
	} else {
	    // Index 19 pairs with setDatastore in operations.
	    RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		// The datastore argument is serialized with writeObject like any other argument; what
		// reaches the server depends on how that object serializes.
		out.writeObject($param_dkRemoteDatastore_1);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * Operation 20: sends one String, which may be null, and returns nothing; its Method is looked
     * up on dkRemoteExtension and it does not declare DKException.
     */
    public void setName(String $param_String_1)
	throws RemoteException, Exception
    {
	if (useNewInvoke) {
	    // The reply is ignored; the name is sent in a one-element array.
	    Object $result = ref.invoke(this, methodSetName, new Object[] {$param_String_1}, 1344297395548290975L);
	} else {
	    // Index 20 pairs with setName in operations.
	    RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * Operation 21: sends pid, parm and search engine info, with no lob data, and returns nothing.
     */
    public void setToBeIndexed(DKPidXDODL $param_DKPidXDODL_1, PApiParmDL $param_PApiParmDL_2, DKSearchEngineInfoDL $param_DKSearchEngineInfoDL_3)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // The reply is ignored; the array order is pid, parm, search engine info.
	    Object $result = ref.invoke(this, methodSetToBeIndexed, new Object[] {$param_DKPidXDODL_1, $param_PApiParmDL_2, $param_DKSearchEngineInfoDL_3}, 6751398326119713050L);
	} else {
	    // Index 21 pairs with setToBeIndexed; three objects are written before invoking.
	    RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKPidXDODL_1);
		out.writeObject($param_PApiParmDL_2);
		out.writeObject($param_DKSearchEngineInfoDL_3);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }

    /**
     * Operation 22, the last entry: four arguments with lob data before search engine info, and no
     * return value.
     */
    public void update(DKPidXDODL $param_DKPidXDODL_1, PApiParmDL $param_PApiParmDL_2, PLobDataDL $param_PLobDataDL_3, DKSearchEngineInfoDL $param_DKSearchEngineInfoDL_4)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // The reply is ignored; the array matches the Method's four parameters in order.
	    Object $result = ref.invoke(this, methodUpdate, new Object[] {$param_DKPidXDODL_1, $param_PApiParmDL_2, $param_PLobDataDL_3, $param_DKSearchEngineInfoDL_4}, 1721058212563812200L);
	} else {
	    // Index 22 is the final position in operations.
	    RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKPidXDODL_1);
		out.writeObject($param_PApiParmDL_2);
		out.writeObject($param_PLobDataDL_3);
		out.writeObject($param_DKSearchEngineInfoDL_4);
	    }
	    catch (IOException ex) {
		throw new MarshalException("error marshalling arguments", ex);
	    }
	    ref.invoke(call);
	    // No return value, so the call is released straight after invoke.
	    ref.done(call);
	}
    }

    /**
     * False by default; the static block sets it true only when RemoteRef has invoke(Remote,
     * Method, Object[], long) and every interface method below was found.
     */
    private static boolean useNewInvoke;
    /**
     * One Method per remote operation, filled by the static block and passed to ref.invoke to name
     * the target method. They are read only when useNewInvoke is true, so a partial set left by a
     * failed lookup is never used.
     */
    private static Method methodAdd;
    private static Method methodChangeStorage;
    private static Method methodContentType;
    private static Method methodDel;
    private static Method methodGetCreatedTimestamp;
    private static Method methodGetDatastore;
    private static Method methodGetItemAffiliatedTOC;
    private static Method methodGetName;
    private static Method methodGetSize;
    private static Method methodGetUpdatedTimestamp;
    private static Method methodIsIndexedObject;
    private static Method methodMimeType;
    private static Method methodQueryMediaObject;
    private static Method methodRetrieve;
    private static Method methodRetrieveAsync;
    private static Method methodRetrieveAsyncEnd;
    private static Method methodRetrieveAsyncNext;
    private static Method methodRetrieveIndexedState;
    private static Method methodRetrieveMediaState;
    private static Method methodSetDatastore;
    private static Method methodSetName;
    private static Method methodSetToBeIndexed;
    private static Method methodUpdate;
    /**
     * Class cache fields filled lazily through class$; each is tested for null before loading, so
     * a class name is resolved once per field even though the static block refers to it many
     * times.
     */
    static Class class$java$rmi$server$RemoteRef;
    static Class class$java$rmi$Remote;
    static Class class$java$lang$reflect$Method;
    /**
     * Holds the class of Object[], loaded by its JVM array name.
     */
    static Class class$$Ljava$lang$Object;
    static Class class$com$ibm$mm$sdk$remote$PRemoteLobExtDL;
    static Class class$com$ibm$mm$sdk$common$DKPidXDODL;
    static Class class$com$ibm$mm$sdk$internal$PApiParmDL;
    static Class class$com$ibm$mm$sdk$common$DKSearchEngineInfoDL;
    static Class class$com$ibm$mm$sdk$internal$PLobDataDL;
    static Class class$com$ibm$mm$sdk$remote$dkRemoteDSExtension;
    static Class class$com$ibm$mm$sdk$remote$dkRemoteExtension;
    static Class class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
    static Class class$java$lang$String;
    static {
	// The reflective invoke form is used only when RemoteRef offers it; otherwise calls go through operations
	try
	{
	    // $owner is the type a method is looked up on and $class the current parameter type; both
	    // are reused for every lookup below.
	    Class $class;
	    Class $owner;
	    // Parameter list for probing RemoteRef.invoke(Remote, Method, Object[], long).
	    Class[] $paramTypes = new Class[4];
	    if (class$java$rmi$server$RemoteRef != null) {
		$owner = class$java$rmi$server$RemoteRef;
	    } else {
		$owner = class$java$rmi$server$RemoteRef = class$("java.rmi.server.RemoteRef");
	    }
	    ;
	    if (class$java$rmi$Remote != null) {
		$class = class$java$rmi$Remote;
	    } else {
		$class = class$java$rmi$Remote = class$("java.rmi.Remote");
	    }
	    ;
	    $paramTypes[0] = $class;
	    if (class$java$lang$reflect$Method != null) {
		$class = class$java$lang$reflect$Method;
	    } else {
		$class = class$java$lang$reflect$Method = class$("java.lang.reflect.Method");
	    }
	    ;
	    $paramTypes[1] = $class;
	    if (class$$Ljava$lang$Object != null) {
		$class = class$$Ljava$lang$Object;
	    } else {
		$class = class$$Ljava$lang$Object = class$("[Ljava.lang.Object;");
	    }
	    ;
	    $paramTypes[2] = $class;
	    // Long.TYPE is the class of primitive long, which is what the hash parameter of invoke
	    // takes.
	    $paramTypes[3] = Long.TYPE;
	    // The returned Method is discarded; only whether getMethod throws NoSuchMethodException
	    // matters.
	    $owner.getMethod("invoke", $paramTypes);
	    // Set before the interface lookups; if any of them throws NoSuchMethodException, the catch
	    // at the end clears it again.
	    useNewInvoke = true;
	    Class[] $paramTypes0 = new Class[4];
	    if (class$com$ibm$mm$sdk$remote$PRemoteLobExtDL != null) {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL;
	    } else {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL = class$("com.ibm.mm.sdk.remote.PRemoteLobExtDL");
	    }
	    ;
	    if (class$com$ibm$mm$sdk$common$DKPidXDODL != null) {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL;
	    } else {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL = class$("com.ibm.mm.sdk.common.DKPidXDODL");
	    }
	    ;
	    $paramTypes0[0] = $class;
	    if (class$com$ibm$mm$sdk$internal$PApiParmDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL = class$("com.ibm.mm.sdk.internal.PApiParmDL");
	    }
	    ;
	    $paramTypes0[1] = $class;
	    if (class$com$ibm$mm$sdk$common$DKSearchEngineInfoDL != null) {
		$class = class$com$ibm$mm$sdk$common$DKSearchEngineInfoDL;
	    } else {
		$class = class$com$ibm$mm$sdk$common$DKSearchEngineInfoDL = class$("com.ibm.mm.sdk.common.DKSearchEngineInfoDL");
	    }
	    ;
	    $paramTypes0[2] = $class;
	    if (class$com$ibm$mm$sdk$internal$PLobDataDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL = class$("com.ibm.mm.sdk.internal.PLobDataDL");
	    }
	    ;
	    $paramTypes0[3] = $class;
	    // Types must be given in declared order, pid, parm, search engine info, lob data, exactly
	    // as add declares them, or getMethod throws NoSuchMethodException.
	    methodAdd = $owner.getMethod("add", $paramTypes0);
	    Class[] $paramTypes1 = new Class[2];
	    if (class$com$ibm$mm$sdk$remote$PRemoteLobExtDL != null) {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL;
	    } else {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL = class$("com.ibm.mm.sdk.remote.PRemoteLobExtDL");
	    }
	    ;
	    if (class$com$ibm$mm$sdk$common$DKPidXDODL != null) {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL;
	    } else {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL = class$("com.ibm.mm.sdk.common.DKPidXDODL");
	    }
	    ;
	    $paramTypes1[0] = $class;
	    if (class$com$ibm$mm$sdk$internal$PApiParmDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL = class$("com.ibm.mm.sdk.internal.PApiParmDL");
	    }
	    ;
	    $paramTypes1[1] = $class;
	    // changeStorage takes two parameters, so this array has length two.
	    methodChangeStorage = $owner.getMethod("changeStorage", $paramTypes1);
	    Class[] $paramTypes2 = new Class[1];
	    if (class$com$ibm$mm$sdk$remote$PRemoteLobExtDL != null) {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL;
	    } else {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL = class$("com.ibm.mm.sdk.remote.PRemoteLobExtDL");
	    }
	    ;
	    if (class$com$ibm$mm$sdk$internal$PApiParmDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL = class$("com.ibm.mm.sdk.internal.PApiParmDL");
	    }
	    ;
	    $paramTypes2[0] = $class;
	    methodContentType = $owner.getMethod("contentType", $paramTypes2);
	    Class[] $paramTypes3 = new Class[5];
	    if (class$com$ibm$mm$sdk$remote$PRemoteLobExtDL != null) {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL;
	    } else {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL = class$("com.ibm.mm.sdk.remote.PRemoteLobExtDL");
	    }
	    ;
	    // Boolean.TYPE is the class of primitive boolean, distinct from Boolean.class; the wrapper
	    // class would not match del's signature.
	    $paramTypes3[0] = Boolean.TYPE;
	    if (class$com$ibm$mm$sdk$common$DKPidXDODL != null) {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL;
	    } else {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL = class$("com.ibm.mm.sdk.common.DKPidXDODL");
	    }
	    ;
	    $paramTypes3[1] = $class;
	    if (class$com$ibm$mm$sdk$internal$PApiParmDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL = class$("com.ibm.mm.sdk.internal.PApiParmDL");
	    }
	    ;
	    $paramTypes3[2] = $class;
	    if (class$com$ibm$mm$sdk$internal$PLobDataDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL = class$("com.ibm.mm.sdk.internal.PLobDataDL");
	    }
	    ;
	    $paramTypes3[3] = $class;
	    if (class$com$ibm$mm$sdk$common$DKSearchEngineInfoDL != null) {
		$class = class$com$ibm$mm$sdk$common$DKSearchEngineInfoDL;
	    } else {
		$class = class$com$ibm$mm$sdk$common$DKSearchEngineInfoDL = class$("com.ibm.mm.sdk.common.DKSearchEngineInfoDL");
	    }
	    ;
	    $paramTypes3[4] = $class;
	    // The order boolean, pid, parm, lob data, search engine info mirrors del's declaration.
	    methodDel = $owner.getMethod("del", $paramTypes3);
	    Class[] $paramTypes4 = new Class[3];
	    if (class$com$ibm$mm$sdk$remote$PRemoteLobExtDL != null) {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL;
	    } else {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL = class$("com.ibm.mm.sdk.remote.PRemoteLobExtDL");
	    }
	    ;
	    if (class$com$ibm$mm$sdk$common$DKPidXDODL != null) {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL;
	    } else {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL = class$("com.ibm.mm.sdk.common.DKPidXDODL");
	    }
	    ;
	    $paramTypes4[0] = $class;
	    if (class$com$ibm$mm$sdk$internal$PApiParmDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL = class$("com.ibm.mm.sdk.internal.PApiParmDL");
	    }
	    ;
	    $paramTypes4[1] = $class;
	    if (class$com$ibm$mm$sdk$internal$PLobDataDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL = class$("com.ibm.mm.sdk.internal.PLobDataDL");
	    }
	    ;
	    $paramTypes4[2] = $class;
	    methodGetCreatedTimestamp = $owner.getMethod("getCreatedTimestamp", $paramTypes4);
	    // Empty array: getDatastore takes no parameters.
	    Class[] $paramTypes5 = new Class[0];
	    if (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension != null) {
		$owner = class$com$ibm$mm$sdk$remote$dkRemoteDSExtension;
	    } else {
		$owner = class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = class$("com.ibm.mm.sdk.remote.dkRemoteDSExtension");
	    }
	    ;
	    // Looked up on dkRemoteDSExtension, unlike the PRemoteLobExtDL lookups around it.
	    methodGetDatastore = $owner.getMethod("getDatastore", $paramTypes5);
	    Class[] $paramTypes6 = new Class[3];
	    if (class$com$ibm$mm$sdk$remote$PRemoteLobExtDL != null) {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL;
	    } else {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL = class$("com.ibm.mm.sdk.remote.PRemoteLobExtDL");
	    }
	    ;
	    if (class$com$ibm$mm$sdk$common$DKPidXDODL != null) {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL;
	    } else {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL = class$("com.ibm.mm.sdk.common.DKPidXDODL");
	    }
	    ;
	    $paramTypes6[0] = $class;
	    if (class$com$ibm$mm$sdk$internal$PApiParmDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL = class$("com.ibm.mm.sdk.internal.PApiParmDL");
	    }
	    ;
	    $paramTypes6[1] = $class;
	    if (class$com$ibm$mm$sdk$internal$PLobDataDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL = class$("com.ibm.mm.sdk.internal.PLobDataDL");
	    }
	    ;
	    $paramTypes6[2] = $class;
	    methodGetItemAffiliatedTOC = $owner.getMethod("getItemAffiliatedTOC", $paramTypes6);
	    Class[] $paramTypes7 = new Class[0];
	    if (class$com$ibm$mm$sdk$remote$dkRemoteExtension != null) {
		$owner = class$com$ibm$mm$sdk$remote$dkRemoteExtension;
	    } else {
		$owner = class$com$ibm$mm$sdk$remote$dkRemoteExtension = class$("com.ibm.mm.sdk.remote.dkRemoteExtension");
	    }
	    ;
	    // getName is looked up on dkRemoteExtension with no parameters.
	    methodGetName = $owner.getMethod("getName", $paramTypes7);
	    Class[] $paramTypes8 = new Class[3];
	    if (class$com$ibm$mm$sdk$remote$PRemoteLobExtDL != null) {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL;
	    } else {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL = class$("com.ibm.mm.sdk.remote.PRemoteLobExtDL");
	    }
	    ;
	    if (class$com$ibm$mm$sdk$common$DKPidXDODL != null) {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL;
	    } else {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL = class$("com.ibm.mm.sdk.common.DKPidXDODL");
	    }
	    ;
	    $paramTypes8[0] = $class;
	    if (class$com$ibm$mm$sdk$internal$PApiParmDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL = class$("com.ibm.mm.sdk.internal.PApiParmDL");
	    }
	    ;
	    $paramTypes8[1] = $class;
	    if (class$com$ibm$mm$sdk$internal$PLobDataDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL = class$("com.ibm.mm.sdk.internal.PLobDataDL");
	    }
	    ;
	    $paramTypes8[2] = $class;
	    methodGetSize = $owner.getMethod("getSize", $paramTypes8);
	    Class[] $paramTypes9 = new Class[3];
	    if (class$com$ibm$mm$sdk$remote$PRemoteLobExtDL != null) {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL;
	    } else {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL = class$("com.ibm.mm.sdk.remote.PRemoteLobExtDL");
	    }
	    ;
	    if (class$com$ibm$mm$sdk$common$DKPidXDODL != null) {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL;
	    } else {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL = class$("com.ibm.mm.sdk.common.DKPidXDODL");
	    }
	    ;
	    $paramTypes9[0] = $class;
	    if (class$com$ibm$mm$sdk$internal$PApiParmDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL = class$("com.ibm.mm.sdk.internal.PApiParmDL");
	    }
	    ;
	    $paramTypes9[1] = $class;
	    if (class$com$ibm$mm$sdk$internal$PLobDataDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL = class$("com.ibm.mm.sdk.internal.PLobDataDL");
	    }
	    ;
	    $paramTypes9[2] = $class;
	    methodGetUpdatedTimestamp = $owner.getMethod("getUpdatedTimestamp", $paramTypes9);
	    Class[] $paramTypes10 = new Class[4];
	    if (class$com$ibm$mm$sdk$remote$PRemoteLobExtDL != null) {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL;
	    } else {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL = class$("com.ibm.mm.sdk.remote.PRemoteLobExtDL");
	    }
	    ;
	    if (class$com$ibm$mm$sdk$common$DKPidXDODL != null) {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL;
	    } else {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL = class$("com.ibm.mm.sdk.common.DKPidXDODL");
	    }
	    ;
	    $paramTypes10[0] = $class;
	    if (class$com$ibm$mm$sdk$internal$PApiParmDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL = class$("com.ibm.mm.sdk.internal.PApiParmDL");
	    }
	    ;
	    $paramTypes10[1] = $class;
	    if (class$com$ibm$mm$sdk$internal$PLobDataDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL = class$("com.ibm.mm.sdk.internal.PLobDataDL");
	    }
	    ;
	    $paramTypes10[2] = $class;
	    if (class$com$ibm$mm$sdk$common$DKSearchEngineInfoDL != null) {
		$class = class$com$ibm$mm$sdk$common$DKSearchEngineInfoDL;
	    } else {
		$class = class$com$ibm$mm$sdk$common$DKSearchEngineInfoDL = class$("com.ibm.mm.sdk.common.DKSearchEngineInfoDL");
	    }
	    ;
	    $paramTypes10[3] = $class;
	    methodIsIndexedObject = $owner.getMethod("isIndexedObject", $paramTypes10);
	    Class[] $paramTypes11 = new Class[1];
	    if (class$com$ibm$mm$sdk$remote$PRemoteLobExtDL != null) {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL;
	    } else {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL = class$("com.ibm.mm.sdk.remote.PRemoteLobExtDL");
	    }
	    ;
	    if (class$com$ibm$mm$sdk$internal$PApiParmDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL = class$("com.ibm.mm.sdk.internal.PApiParmDL");
	    }
	    ;
	    $paramTypes11[0] = $class;
	    methodMimeType = $owner.getMethod("mimeType", $paramTypes11);
	    Class[] $paramTypes12 = new Class[3];
	    if (class$com$ibm$mm$sdk$remote$PRemoteLobExtDL != null) {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL;
	    } else {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL = class$("com.ibm.mm.sdk.remote.PRemoteLobExtDL");
	    }
	    ;
	    if (class$com$ibm$mm$sdk$common$DKPidXDODL != null) {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL;
	    } else {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL = class$("com.ibm.mm.sdk.common.DKPidXDODL");
	    }
	    ;
	    $paramTypes12[0] = $class;
	    if (class$com$ibm$mm$sdk$internal$PApiParmDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL = class$("com.ibm.mm.sdk.internal.PApiParmDL");
	    }
	    ;
	    $paramTypes12[1] = $class;
	    if (class$com$ibm$mm$sdk$internal$PLobDataDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL = class$("com.ibm.mm.sdk.internal.PLobDataDL");
	    }
	    ;
	    $paramTypes12[2] = $class;
	    methodQueryMediaObject = $owner.getMethod("queryMediaObject", $paramTypes12);
	    Class[] $paramTypes13 = new Class[3];
	    if (class$com$ibm$mm$sdk$remote$PRemoteLobExtDL != null) {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL;
	    } else {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL = class$("com.ibm.mm.sdk.remote.PRemoteLobExtDL");
	    }
	    ;
	    if (class$com$ibm$mm$sdk$common$DKPidXDODL != null) {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL;
	    } else {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL = class$("com.ibm.mm.sdk.common.DKPidXDODL");
	    }
	    ;
	    $paramTypes13[0] = $class;
	    if (class$com$ibm$mm$sdk$internal$PApiParmDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL = class$("com.ibm.mm.sdk.internal.PApiParmDL");
	    }
	    ;
	    $paramTypes13[1] = $class;
	    if (class$com$ibm$mm$sdk$internal$PLobDataDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL = class$("com.ibm.mm.sdk.internal.PLobDataDL");
	    }
	    ;
	    $paramTypes13[2] = $class;
	    methodRetrieve = $owner.getMethod("retrieve", $paramTypes13);
	    Class[] $paramTypes14 = new Class[3];
	    if (class$com$ibm$mm$sdk$remote$PRemoteLobExtDL != null) {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL;
	    } else {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL = class$("com.ibm.mm.sdk.remote.PRemoteLobExtDL");
	    }
	    ;
	    if (class$com$ibm$mm$sdk$common$DKPidXDODL != null) {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL;
	    } else {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL = class$("com.ibm.mm.sdk.common.DKPidXDODL");
	    }
	    ;
	    $paramTypes14[0] = $class;
	    if (class$com$ibm$mm$sdk$internal$PApiParmDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL = class$("com.ibm.mm.sdk.internal.PApiParmDL");
	    }
	    ;
	    $paramTypes14[1] = $class;
	    if (class$com$ibm$mm$sdk$internal$PLobDataDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL = class$("com.ibm.mm.sdk.internal.PLobDataDL");
	    }
	    ;
	    $paramTypes14[2] = $class;
	    methodRetrieveAsync = $owner.getMethod("retrieveAsync", $paramTypes14);
	    Class[] $paramTypes15 = new Class[1];
	    if (class$com$ibm$mm$sdk$remote$PRemoteLobExtDL != null) {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL;
	    } else {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL = class$("com.ibm.mm.sdk.remote.PRemoteLobExtDL");
	    }
	    ;
	    if (class$com$ibm$mm$sdk$internal$PLobDataDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL = class$("com.ibm.mm.sdk.internal.PLobDataDL");
	    }
	    ;
	    $paramTypes15[0] = $class;
	    methodRetrieveAsyncEnd = $owner.getMethod("retrieveAsyncEnd", $paramTypes15);
	    Class[] $paramTypes16 = new Class[2];
	    if (class$com$ibm$mm$sdk$remote$PRemoteLobExtDL != null) {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL;
	    } else {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL = class$("com.ibm.mm.sdk.remote.PRemoteLobExtDL");
	    }
	    ;
	    if (class$com$ibm$mm$sdk$internal$PLobDataDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL = class$("com.ibm.mm.sdk.internal.PLobDataDL");
	    }
	    ;
	    $paramTypes16[0] = $class;
	    // Integer.TYPE, the class of primitive int, matches the count parameter of
	    // retrieveAsyncNext.
	    $paramTypes16[1] = Integer.TYPE;
	    methodRetrieveAsyncNext = $owner.getMethod("retrieveAsyncNext", $paramTypes16);
	    Class[] $paramTypes17 = new Class[4];
	    if (class$com$ibm$mm$sdk$remote$PRemoteLobExtDL != null) {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL;
	    } else {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL = class$("com.ibm.mm.sdk.remote.PRemoteLobExtDL");
	    }
	    ;
	    if (class$com$ibm$mm$sdk$common$DKPidXDODL != null) {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL;
	    } else {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL = class$("com.ibm.mm.sdk.common.DKPidXDODL");
	    }
	    ;
	    $paramTypes17[0] = $class;
	    if (class$com$ibm$mm$sdk$internal$PApiParmDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL = class$("com.ibm.mm.sdk.internal.PApiParmDL");
	    }
	    ;
	    $paramTypes17[1] = $class;
	    if (class$com$ibm$mm$sdk$internal$PLobDataDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL = class$("com.ibm.mm.sdk.internal.PLobDataDL");
	    }
	    ;
	    $paramTypes17[2] = $class;
	    if (class$com$ibm$mm$sdk$common$DKSearchEngineInfoDL != null) {
		$class = class$com$ibm$mm$sdk$common$DKSearchEngineInfoDL;
	    } else {
		$class = class$com$ibm$mm$sdk$common$DKSearchEngineInfoDL = class$("com.ibm.mm.sdk.common.DKSearchEngineInfoDL");
	    }
	    ;
	    $paramTypes17[3] = $class;
	    methodRetrieveIndexedState = $owner.getMethod("retrieveIndexedState", $paramTypes17);
	    Class[] $paramTypes18 = new Class[3];
	    if (class$com$ibm$mm$sdk$remote$PRemoteLobExtDL != null) {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL;
	    } else {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL = class$("com.ibm.mm.sdk.remote.PRemoteLobExtDL");
	    }
	    ;
	    if (class$com$ibm$mm$sdk$common$DKPidXDODL != null) {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL;
	    } else {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL = class$("com.ibm.mm.sdk.common.DKPidXDODL");
	    }
	    ;
	    $paramTypes18[0] = $class;
	    if (class$com$ibm$mm$sdk$internal$PApiParmDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL = class$("com.ibm.mm.sdk.internal.PApiParmDL");
	    }
	    ;
	    $paramTypes18[1] = $class;
	    if (class$com$ibm$mm$sdk$internal$PLobDataDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL = class$("com.ibm.mm.sdk.internal.PLobDataDL");
	    }
	    ;
	    $paramTypes18[2] = $class;
	    methodRetrieveMediaState = $owner.getMethod("retrieveMediaState", $paramTypes18);
	    Class[] $paramTypes19 = new Class[1];
	    if (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension != null) {
		$owner = class$com$ibm$mm$sdk$remote$dkRemoteDSExtension;
	    } else {
		$owner = class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = class$("com.ibm.mm.sdk.remote.dkRemoteDSExtension");
	    }
	    ;
	    if (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) {
		$class = class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
	    } else {
		$class = class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore");
	    }
	    ;
	    $paramTypes19[0] = $class;
	    // setDatastore is looked up on dkRemoteDSExtension with a dkRemoteDatastore parameter.
	    methodSetDatastore = $owner.getMethod("setDatastore", $paramTypes19);
	    Class[] $paramTypes20 = new Class[1];
	    if (class$com$ibm$mm$sdk$remote$dkRemoteExtension != null) {
		$owner = class$com$ibm$mm$sdk$remote$dkRemoteExtension;
	    } else {
		$owner = class$com$ibm$mm$sdk$remote$dkRemoteExtension = class$("com.ibm.mm.sdk.remote.dkRemoteExtension");
	    }
	    ;
	    if (class$java$lang$String != null) {
		$class = class$java$lang$String;
	    } else {
		$class = class$java$lang$String = class$("java.lang.String");
	    }
	    ;
	    $paramTypes20[0] = $class;
	    // setName is looked up on dkRemoteExtension with a String parameter.
	    methodSetName = $owner.getMethod("setName", $paramTypes20);
	    Class[] $paramTypes21 = new Class[3];
	    if (class$com$ibm$mm$sdk$remote$PRemoteLobExtDL != null) {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL;
	    } else {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL = class$("com.ibm.mm.sdk.remote.PRemoteLobExtDL");
	    }
	    ;
	    if (class$com$ibm$mm$sdk$common$DKPidXDODL != null) {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL;
	    } else {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL = class$("com.ibm.mm.sdk.common.DKPidXDODL");
	    }
	    ;
	    $paramTypes21[0] = $class;
	    if (class$com$ibm$mm$sdk$internal$PApiParmDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL = class$("com.ibm.mm.sdk.internal.PApiParmDL");
	    }
	    ;
	    $paramTypes21[1] = $class;
	    if (class$com$ibm$mm$sdk$common$DKSearchEngineInfoDL != null) {
		$class = class$com$ibm$mm$sdk$common$DKSearchEngineInfoDL;
	    } else {
		$class = class$com$ibm$mm$sdk$common$DKSearchEngineInfoDL = class$("com.ibm.mm.sdk.common.DKSearchEngineInfoDL");
	    }
	    ;
	    $paramTypes21[2] = $class;
	    methodSetToBeIndexed = $owner.getMethod("setToBeIndexed", $paramTypes21);
	    Class[] $paramTypes22 = new Class[4];
	    if (class$com$ibm$mm$sdk$remote$PRemoteLobExtDL != null) {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL;
	    } else {
		$owner = class$com$ibm$mm$sdk$remote$PRemoteLobExtDL = class$("com.ibm.mm.sdk.remote.PRemoteLobExtDL");
	    }
	    ;
	    if (class$com$ibm$mm$sdk$common$DKPidXDODL != null) {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL;
	    } else {
		$class = class$com$ibm$mm$sdk$common$DKPidXDODL = class$("com.ibm.mm.sdk.common.DKPidXDODL");
	    }
	    ;
	    $paramTypes22[0] = $class;
	    if (class$com$ibm$mm$sdk$internal$PApiParmDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PApiParmDL = class$("com.ibm.mm.sdk.internal.PApiParmDL");
	    }
	    ;
	    $paramTypes22[1] = $class;
	    if (class$com$ibm$mm$sdk$internal$PLobDataDL != null) {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL;
	    } else {
		$class = class$com$ibm$mm$sdk$internal$PLobDataDL = class$("com.ibm.mm.sdk.internal.PLobDataDL");
	    }
	    ;
	    $paramTypes22[2] = $class;
	    if (class$com$ibm$mm$sdk$common$DKSearchEngineInfoDL != null) {
		$class = class$com$ibm$mm$sdk$common$DKSearchEngineInfoDL;
	    } else {
		$class = class$com$ibm$mm$sdk$common$DKSearchEngineInfoDL = class$("com.ibm.mm.sdk.common.DKSearchEngineInfoDL");
	    }
	    ;
	    $paramTypes22[3] = $class;
	    // Last lookup; once it succeeds, every Method field is set and useNewInvoke stays true.
	    methodUpdate = $owner.getMethod("update", $paramTypes22);
	}
	catch (NoSuchMethodException ex)
	{
	    // Covers the RemoteRef probe and every interface lookup alike, so a single missing method
	    // sends every call of every instance through the operations path.
	    useNewInvoke = false;
	}
    }

    /**
     * Indexed by the int passed to newCall: entry i describes the method that passes i, for
     * example index 16 is retrieveAsyncNext with its int parameter. Entries are in alphabetical
     * order, and inserting one shifts every later index used by the methods above.
     */
    private static final Operation[] operations = {
	new Operation("java.util.Hashtable add(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL, com.ibm.mm.sdk.internal.PLobDataDL)"),
	new Operation("void changeStorage(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL)"),
	new Operation("java.lang.String contentType(com.ibm.mm.sdk.internal.PApiParmDL)"),
	new Operation("void del(boolean, com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL)"),
	new Operation("java.lang.String getCreatedTimestamp(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
	new Operation("java.util.Hashtable getItemAffiliatedTOC(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)"),
	new Operation("java.lang.String getName()"),
	new Operation("java.util.Hashtable getSize(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)"),
	new Operation("java.lang.String getUpdatedTimestamp(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)"),
	new Operation("java.util.Hashtable isIndexedObject(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL)"),
	new Operation("java.lang.String mimeType(com.ibm.mm.sdk.internal.PApiParmDL)"),
	new Operation("java.util.Hashtable queryMediaObject(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)"),
	new Operation("java.util.Hashtable retrieve(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)"),
	new Operation("java.util.Hashtable retrieveAsync(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)"),
	new Operation("void retrieveAsyncEnd(com.ibm.mm.sdk.internal.PLobDataDL)"),
	new Operation("java.util.Hashtable retrieveAsyncNext(com.ibm.mm.sdk.internal.PLobDataDL, int)"),
	new Operation("java.util.Hashtable retrieveIndexedState(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL)"),
	new Operation("java.util.Hashtable retrieveMediaState(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)"),
	new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
	new Operation("void setName(java.lang.String)"),
	new Operation("void setToBeIndexed(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL)"),
	new Operation("void update(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL)")
    };

    /**
     * Sent with every newCall on the stream path alongside the operation index; the reflective
     * path sends per-method hashes instead and does not use it.
     */
    private static final long interfaceHash = 6256982375623806833L;
    /**
     * Fixes the serialized form version of this stub class, whose instances are serialized with
     * their reference when passed between JVMs.
     */
    private static final long serialVersionUID = 2L;
}
