package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSearchTemplate;

import java.io.IOException;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteStub;

/**
 * Client-side RMI stub for the remote datastore. Each method forwards one call to the server
 * object behind ref, by one of two call paths, and hands back the server's result or exception.
 */
public final class DKRemoteDatastoreImpICM_Stub extends RemoteStub implements dkRemoteDatastoreICM, dkRemoteDatastore, Remote {
	
	/**
	 * Picks the call path for every method. When true, the Method object plus a per-method hash
	 * identify the call. When false, the stream path below is used, with an operation number and
	 * the interface hash. Left unset it is false.
	 */
	private static boolean useNewInvoke;
	/**
	 * Each Method field is the interface method passed to ref.invoke on the newer path. The
	 * numeric suffix equals the operation number that the same method uses on the stream path.
	 */
	private static Method $method_createQuery_25;
	private static Method $method_createQuery_26;
	private static Method $method_datastoreDef_27;
	private static Method $method_datastoreName_28;
	private static Method $method_datastoreType_29;
	private static Method $method_deleteObject_30;
	private static Method $method_deleteObject_31;
	private static Method $method_deleteObject_32;
	private static Method $method_deleteObjects_33;
	private static Method $method_deleteObjects_34;
	private static Method $method_deleteObjects_35;
	private static Method $method_destroy_36;
	private static Method $method_disconnect_37;
	private static Method $method_evaluate_38;
	private static Method $method_evaluate_39;
	private static Method $method_evaluate_40;
	private static Method $method_evaluate_41;
	private static Method $method_execute_42;
	private static Method $method_execute_43;
	private static Method $method_execute_44;
	private static Method $method_execute_45;
	private static Method $method_execute_46;
	private static Method $method_execute_47;
	private static Method $method_execute_48;
	
	/**
	 * Every non-void method here has the same shape: choose the path, marshal the arguments in
	 * declaration order, invoke, then read back one return object. It always releases the call in
	 * a finally block.
	 */
	public dkQuery createQuery(DKCQExpr expr) throws DKException, RemoteException, Exception {
	    // The newer path does its own marshalling and unmarshalling. It rethrows whatever the
	    // server method threw, so it returns straight away.
	    if (useNewInvoke)
		return (dkQuery) ref.invoke(this, $method_createQuery_25,
					    new Object[] { expr },
					    -7668177686710226311L);
	    // Operation number 25 picks this method on the stream path. The last argument is the
	    // interface hash, the same for every method in this class. Numbers 25 through 48 must stay
	    // distinct and match the receiving side.
	    RemoteCall remoteCall = ref.newCall(this, operations, 25, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		// A non-serialisable expr fails here with an IOException, which is reported to the caller
		// as a MarshalException. The call is not sent.
		objectoutput.writeObject(expr);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    // Sends the call and blocks until the reply arrives. An exception raised by the server
	    // method is rethrown from here, which is why the methods declare Exception.
	    ref.invoke(remoteCall);
	    dkQuery result;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		// A null return casts without error. A returned object of any other type fails with
		// ClassCastException, which the catches below do not cover.
		result = (dkQuery) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		// ClassNotFoundException means the class of the returned object could not be loaded on
		// this side.
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		// Runs on success and on every unmarshalling failure, so the call's stream and connection
		// are always handed back.
		ref.done(remoteCall);
	    }
	    return result;
	}
	
	/**
	 * Arguments go over the wire in the order queryString, queryType, options. The receiver reads
	 * them in that order, so the three writes must not be reordered.
	 */
	public dkQuery createQuery(String queryString, short queryType, DKNVPair[] options) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		return (dkQuery) ref.invoke(this, $method_createQuery_26,
					    new Object[] {
					    queryString, new Short(queryType), options },
					    -3226812685792682254L);
	    RemoteCall remoteCall = ref.newCall(this, operations, 26, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(queryString);
		// writeShort puts the raw 16-bit value on the stream with no object header. Changing it to
		// writeObject would desynchronise the reader.
		objectoutput.writeShort(queryType);
		objectoutput.writeObject(options);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    dkQuery result;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		result = (dkQuery) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return result;
	}
	
	/**
	 * No arguments, so the newer path passes null instead of an argument array.
	 */
	public dkDatastoreDef datastoreDef() throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		return (dkDatastoreDef) ref.invoke(this, $method_datastoreDef_27,
						   null,
						   -6809741981394435736L);
	    // With no arguments the output stream is never opened. The call goes out with only its
	    // header.
	    RemoteCall remoteCall = ref.newCall(this, operations, 27, -1457622989463542374L);
	    ref.invoke(remoteCall);
	    dkDatastoreDef result;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		result = (dkDatastoreDef) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return result;
	}
	
	/**
	 * Returns whatever String the server sends, including null.
	 */
	public String datastoreName() throws RemoteException, Exception {
	    if (useNewInvoke)
		return (String) ref.invoke(this, $method_datastoreName_28,
					   null, 6580713408917705078L);
	    RemoteCall remoteCall = ref.newCall(this, operations, 28, -1457622989463542374L);
	    ref.invoke(remoteCall);
	    String result;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		result = (String) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return result;
	}
	
	public String datastoreType() throws RemoteException, Exception {
	    if (useNewInvoke)
		return (String) ref.invoke(this, $method_datastoreType_29,
					   null, -432215258384019030L);
	    RemoteCall remoteCall = ref.newCall(this, operations, 29, -1457622989463542374L);
	    ref.invoke(remoteCall);
	    String result;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		result = (String) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return result;
	}
	
	/**
	 * The void methods read nothing back. done is called right after invoke rather than in a
	 * finally block, because no unmarshalling step can fail in between.
	 */
	public void deleteObject(dkDataObject dataObject) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		ref.invoke(this, $method_deleteObject_30, new Object[] { dataObject },
			   -4897349919443472508L);
	    else {
	    RemoteCall remoteCall = ref.newCall(this, operations, 30, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(dataObject);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    ref.done(remoteCall);
	}
	}
	
	/**
	 * The int option is boxed as an Integer for the newer path. On the stream path it is written
	 * as a raw 32-bit value after dataObject.
	 */
	public void deleteObject(dkDataObject dataObject, int option) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		ref.invoke(this, $method_deleteObject_31,
			   new Object[] { dataObject, new Integer(option) },
			   -4049670275465301404L);
	    else {
	    RemoteCall remoteCall = ref.newCall(this, operations, 31, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(dataObject);
		// Must follow the writeObject of dataObject. The receiver reads the object first, then the
		// int.
		objectoutput.writeInt(option);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    ref.done(remoteCall);
	}
	}
	
	/**
	 * options may be null or empty. Either is serialised as is, and its meaning is left to the
	 * server.
	 */
	public void deleteObject(dkDataObject dataObject, DKNVPair[] options) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		ref.invoke(this, $method_deleteObject_32,
			   new Object[] { dataObject, options },
			   -8472202775001155342L);
	    else {
	    RemoteCall remoteCall = ref.newCall(this, operations, 32, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(dataObject);
		objectoutput.writeObject(options);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    ref.done(remoteCall);
	}
	}
	
	/**
	 * The collection is serialised as one object graph, so every element must be serialisable or
	 * the call fails before sending.
	 */
	public void deleteObjects(dkCollection collection) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		ref.invoke(this, $method_deleteObjects_33,
			   new Object[] { collection }, 5225747915283510399L);
	    else {
	    RemoteCall remoteCall = ref.newCall(this, operations, 33, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(collection);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    ref.done(remoteCall);
	}
	}
	
	public void deleteObjects(dkCollection collection, int option) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		ref.invoke(this, $method_deleteObjects_34,
			   new Object[] { collection, new Integer(option) },
			   -6002769492855575219L);
	    else {
	    RemoteCall remoteCall = ref.newCall(this, operations, 34, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(collection);
		// Written after the collection, as in the single-object overload.
		objectoutput.writeInt(option);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    ref.done(remoteCall);
	}
	}
	
	public void deleteObjects(dkCollection collection, DKNVPair[] options) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		ref.invoke(this, $method_deleteObjects_35,
			   new Object[] { collection, options },
			   6280345208693146257L);
	    else {
	    RemoteCall remoteCall = ref.newCall(this, operations, 35, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(collection);
		objectoutput.writeObject(options);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    ref.done(remoteCall);
	}
	}
	
	/**
	 * No arguments travel on either path, so only the operation number or method hash tells
	 * destroy apart from disconnect.
	 */
	public void destroy() throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		ref.invoke(this, $method_destroy_36, null, 6818594404755407126L);
	    else {
	    RemoteCall remoteCall = ref.newCall(this, operations, 36, -1457622989463542374L);
	    ref.invoke(remoteCall);
	    ref.done(remoteCall);
	}
	}
	
	public void disconnect() throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		ref.invoke(this, $method_disconnect_37, null, 306233591116227310L);
	    else {
	    RemoteCall remoteCall = ref.newCall(this, operations, 37, -1457622989463542374L);
	    ref.invoke(remoteCall);
	    ref.done(remoteCall);
	}
	}
	
	/**
	 * The result type is Object. The caller must cast it, and any value or null the server returns
	 * is passed through unchecked.
	 */
	public Object evaluate(DKCQExpr expr) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		return ref.invoke(this, $method_evaluate_38,
				  new Object[] { expr },
				  -4901538783593599555L);
	    RemoteCall remoteCall = ref.newCall(this, operations, 38, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(expr);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    Object object;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		object = objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return object;
	}
	
	/**
	 * Same path logic as the DKCQExpr overload. A dkQuery is identified by operation number 39 and
	 * its own method hash.
	 */
	public Object evaluate(dkQuery query) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		return ref.invoke(this, $method_evaluate_39,
				  new Object[] { query },
				  3192171081531551237L);
	    RemoteCall remoteCall = ref.newCall(this, operations, 39, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(query);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    Object object;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		object = objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return object;
	}
	
	/**
	 * The search template is serialised whole, and the server evaluates it.
	 */
	public Object evaluate(dkSearchTemplate template) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		return ref.invoke(this, $method_evaluate_40,
				  new Object[] { template },
				  -5034074103371764952L);
	    RemoteCall remoteCall = ref.newCall(this, operations, 40, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(template);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    Object object;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		object = objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return object;
	}
	
	/**
	 * Same argument order and primitive encoding as createQuery(String, short, DKNVPair[]). Only
	 * the operation number and hash differ.
	 */
	public Object evaluate(String queryString, short queryType, DKNVPair[] options) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		return ref.invoke(this, $method_evaluate_41,
				  new Object[] {
				  queryString, new Short(queryType), options },
				  -6986839210583505971L);
	    RemoteCall remoteCall = ref.newCall(this, operations, 41, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(queryString);
		objectoutput.writeShort(queryType);
		objectoutput.writeObject(options);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    Object object;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		object = objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return object;
	}
	
	/**
	 * Without an option this overload returns a dkRemoteResultSetCursor. The overloads that take
	 * an int option return a dkRemoteRSCursor instead.
	 */
	public dkRemoteResultSetCursor execute(DKCQExpr expr) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		return (dkRemoteResultSetCursor) ref.invoke(this,
							    $method_execute_42,
							    new Object[] {
							    expr },
							    5863679754955943341L);
	    RemoteCall remoteCall = ref.newCall(this, operations, 42, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(expr);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    dkRemoteResultSetCursor remoteresultsetcursor;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		// The cast fails with ClassCastException if the server sends a non-null object of another
		// type.
		remoteresultsetcursor = (dkRemoteResultSetCursor) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return remoteresultsetcursor;
	}
	
	/**
	 * The option is the second value on the stream. Reordering the two writes would make the
	 * receiver misread the expression.
	 */
	public dkRemoteRSCursor execute(DKCQExpr expr, int option) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		return (dkRemoteRSCursor) ref.invoke(this, $method_execute_43,
						     new Object[] {
						     expr,
						     new Integer(option) },
						     -6305371228731611792L);
	    RemoteCall remoteCall = ref.newCall(this, operations, 43, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(expr);
		objectoutput.writeInt(option);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    dkRemoteRSCursor remotersscursor;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		remotersscursor = (dkRemoteRSCursor) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return remotersscursor;
	}
	
	/**
	 * Mirrors execute(DKCQExpr) with the query object in place of the expression: operation number
	 * 44, no option, dkRemoteResultSetCursor result.
	 */
	public dkRemoteResultSetCursor execute(dkQuery query) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		return (dkRemoteResultSetCursor) ref.invoke(this,
							    $method_execute_44,
							    new Object[] {
							    query },
							    1775306064858119762L);
	    RemoteCall remoteCall = ref.newCall(this, operations, 44, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(query);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    dkRemoteResultSetCursor remoteresultsetcursor;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		remoteresultsetcursor = (dkRemoteResultSetCursor) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return remoteresultsetcursor;
	}
	
	/**
	 * Mirrors execute(DKCQExpr, int): the option int follows the query object on the stream.
	 */
	public dkRemoteRSCursor execute(dkQuery query, int option) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		return (dkRemoteRSCursor) ref.invoke(this, $method_execute_45,
						     new Object[] {
						     query,
						     new Integer(option) },
						     1745938496414088308L);
	    RemoteCall remoteCall = ref.newCall(this, operations, 45, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(query);
		objectoutput.writeInt(option);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    dkRemoteRSCursor remotersscursor;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		remotersscursor = (dkRemoteRSCursor) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return remotersscursor;
	}
	
	/**
	 * There is no template overload without an option here. Template execution always returns a
	 * dkRemoteRSCursor.
	 */
	public dkRemoteRSCursor execute(dkSearchTemplate template, int option) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		return (dkRemoteRSCursor) ref.invoke(this, $method_execute_46,
						     new Object[] {
						     template,
						     new Integer(option) },
						     -160737874052562587L);
	    RemoteCall remoteCall = ref.newCall(this, operations, 46, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(template);
		objectoutput.writeInt(option);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    dkRemoteRSCursor remotersscursor;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		remotersscursor = (dkRemoteRSCursor) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return remotersscursor;
	}
	
	/**
	 * Stream order is queryString, then the raw short, then options, matching the other
	 * string-query methods.
	 */
	public dkRemoteResultSetCursor execute(String queryString, short queryType, DKNVPair[] options) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		return (dkRemoteResultSetCursor) ref.invoke(this,
							    $method_execute_47,
							    new Object[] {
							    queryString,
							    new Short(queryType),
							    options },
							    6500746228662190406L);
	    RemoteCall remoteCall = ref.newCall(this, operations, 47, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(queryString);
		objectoutput.writeShort(queryType);
		objectoutput.writeObject(options);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    dkRemoteResultSetCursor remoteresultsetcursor;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		remoteresultsetcursor = (dkRemoteResultSetCursor) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return remoteresultsetcursor;
	}
	
	/**
	 * The longest signature here. Its four values go in the order queryString, short, options,
	 * int, and the reader must consume them in exactly that order.
	 */
	public dkRemoteRSCursor execute(String queryString, short queryType, DKNVPair[] options, int option) throws DKException, RemoteException, Exception {
	    if (useNewInvoke)
		return (dkRemoteRSCursor) ref.invoke(this, $method_execute_48,
						     new Object[] {
						     queryString,
						     new Short(queryType),
						     options,
						     new Integer(option) },
						     -4078169147429399314L);
	    RemoteCall remoteCall = ref.newCall(this, operations, 48, -1457622989463542374L);
	    try {
		ObjectOutput objectoutput = remoteCall.getOutputStream();
		objectoutput.writeObject(queryString);
		objectoutput.writeShort(queryType);
		objectoutput.writeObject(options);
		// The trailing int is the only difference on the wire from execute(String, short,
		// DKNVPair[]). The two are also told apart by operation number, 48 against 47.
		objectoutput.writeInt(option);
	    } catch (IOException ioexception) {
		throw new MarshalException("error marshalling arguments", ioexception);
	    }
	    ref.invoke(remoteCall);
	    dkRemoteRSCursor remotersscursor;
	    try {
		java.io.ObjectInput objectinput = remoteCall.getInputStream();
		remotersscursor = (dkRemoteRSCursor) objectinput.readObject();
	    } catch (IOException ioexception) {
		throw new UnmarshalException("error unmarshalling return", ioexception);
	    } catch (ClassNotFoundException classnotfoundexception) {
		throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
	    } finally {
		ref.done(remoteCall);
	    }
	    return remotersscursor;
	}
	
}
