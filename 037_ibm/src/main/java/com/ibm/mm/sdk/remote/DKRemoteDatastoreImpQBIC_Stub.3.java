package com.ibm.mm.sdk.remote;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSearchTemplate;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteStub;

/**
 * Client-side proxy for a remote datastore. Each method forwards its call to the server over RMI
 * using one of two wire protocols, chosen by useNewInvoke. Both protocols must stay in step with
 * the server's dispatch. The newer one relies on per-method hashes, and the older one relies on
 * operation numbers plus a shared interface hash.
 */
public final class DKRemoteDatastoreImpQBIC_Stub extends RemoteStub implements dkRemoteDatastoreQBIC, dkRemoteDatastore, Remote {
    
    /**
     * When true, calls go through invoke with a Method and that method's hash. When false, they go
     * through newCall with an index into operations. The field is static, so one setting applies
     * to every stub instance.
     */
    private static boolean useNewInvoke;

    public String datastoreType()
	throws RemoteException, Exception
    {
	    if (useNewInvoke) {
		// The long identifies this exact method signature on the server. It differs for every
		// overload, so hashes must never be copied between methods.
		return (String) ref.invoke(this, $method_datastoreType_30, null, -432215258384019030L);
	    } else {
		// 30 is this method's index in operations. -6561429454546567144L is the interface hash
		// shared by every method here, and the server must agree with it or the call is rejected.
		RemoteCall call = ref.newCall(this, operations, 30, -6561429454546567144L);
		// invoke sends the call and waits, so the return value can only be read afterwards.
		ref.invoke(call);	
		String $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // If the server returns another type, the cast throws ClassCastException. The catches
		    // below do not wrap it, but the finally block still runs.
		    $result = (String) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    // done releases the call whether reading succeeded or failed, so a failed unmarshal
		    // does not hold the connection.
		    ref.done(call);
		}
		return $result;
	    }
    }

    public void deleteCatalog(String i_catMgrName, String i_catMgrPswd)
	throws DKException, Exception, RemoteException
    {
	    if (useNewInvoke) {
		ref.invoke(this, $method_deleteCatalog_31, new Object[] {i_catMgrName, i_catMgrPswd}, 6753290746908350362L);
	    } else {
		// Arguments are written in declared order, and the receiving side reads them in that same
		// order. Reordering these writes corrupts every argument after the change.
		RemoteCall call = ref.newCall(this, operations, 31, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_catMgrName);
		    out.writeObject(i_catMgrPswd);
		} catch (java.io.IOException e) {
		    // A write failure means the call was never dispatched. It is reported as
		    // MarshalException, not as a server-side error.
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		// There is no return value to read, so done follows invoke directly.
		ref.done(call);
	    }
    }
    public void deleteDatabase(String i_databaseName)
	throws DKException, Exception, RemoteException
    {
	    if (useNewInvoke) {
		ref.invoke(this, $method_deleteDatabase_32, new Object[] {i_databaseName}, 6283020836341593001L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 32, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_databaseName);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }
    public void deleteObject(dkDataObject i_dobj)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		ref.invoke(this, $method_deleteObject_33, new Object[] {i_dobj}, -4897349919443472508L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 33, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_dobj);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }

    public void deleteObject(dkDataObject i_dobj, int i_deleteType)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// The primitive int is boxed for the Object[] path, while the older path writes it raw
		// with writeInt. Both carry the same value.
		ref.invoke(this, $method_deleteObject_34, new Object[] {i_dobj, new Integer(i_deleteType)}, -4049670275465301404L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 34, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_dobj);
		    // writeInt, not writeObject, is used here. The value goes as a raw 4-byte int and must
		    // be read back with readInt, or every later field shifts.
		    out.writeInt(i_deleteType);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }

    /**
     * Delete an object from the data store with some additional parameters
     * @param i_dobj The object to be deleted
     * @param i_paraArray additional parameters
     */
    public void deleteObject(dkDataObject i_dobj, DKNVPair[] i_paraArray)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		ref.invoke(this, $method_deleteObject_35, new Object[] {i_dobj, i_paraArray}, -8472202775001155342L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 35, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_dobj);
		    // The whole array is written as one object, so a null or empty array passes through
		    // unchanged.
		    out.writeObject(i_paraArray);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }

    /**
     * Delete all objects specified in the collection object
     * @param i_colObj the collection object
     */
    public void deleteObjects(dkCollection i_colObj)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		ref.invoke(this, $method_deleteObjects_36, new Object[] {i_colObj}, 5225747915283510399L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 36, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_colObj);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }

    /**
     * Delete all objects specified in the collection object
     * @param i_colObj the collection object
     * @param i_deleteType the type of deletion
     */
    public void deleteObjects(dkCollection i_colObj, int i_deleteType)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// The int is boxed for the Object[] path, while the older path writes it raw with
		// writeInt.
		ref.invoke(this, $method_deleteObjects_37, new Object[] {i_colObj, new Integer(i_deleteType)}, -6002769492855575219L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 37, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_colObj);
		    // The collection is written first as a single object, and the int follows it.
		    out.writeInt(i_deleteType);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }

    /**
     * Delete objects from the datastore with some additional parameters
     * @param i_colObj the dkCollection object to be deleted
     * @param i_paraArray additional parameters
     */
    public void deleteObjects(dkCollection i_colObj, DKNVPair[] i_paraArray)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		ref.invoke(this, $method_deleteObjects_38, new Object[] {i_colObj, i_paraArray}, 6280345208693146257L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 38, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_colObj);
		    out.writeObject(i_paraArray);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }
    public void deleteServer(String i_datastoreName)
	throws DKException, Exception, RemoteException
    {
	    if (useNewInvoke) {
		ref.invoke(this, $method_deleteServer_39, new Object[] {i_datastoreName}, -4336452955960171779L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 39, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_datastoreName);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }
    public void deleteUser(String i_userName)
	throws DKException, Exception, RemoteException
    {
	    if (useNewInvoke) {
		ref.invoke(this, $method_deleteUser_40, new Object[] {i_userName}, -5740162346944931429L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 40, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_userName);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }
    public void destroy()
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// No arguments are sent, so null is passed instead of an empty array.
		ref.invoke(this, $method_destroy_41, null, 6818594404755407126L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 41, -6561429454546567144L);
		ref.invoke(call);
		ref.done(call);
	    }
    }
    public void disconnect()
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		ref.invoke(this, $method_disconnect_42, null, 306233591116227310L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 42, -6561429454546567144L);	
		ref.invoke(call);
		ref.done(call);
	    }
    }
    public Object evaluate(DKCQExpr i_expr)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// The result comes back as a plain Object, so callers must check its type themselves.
		return ref.invoke(this, $method_evaluate_43, new Object[] {i_expr}, -4901538783593599555L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 43, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_expr);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}	
		ref.invoke(call);
		Object $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
    }
    public Object evaluate(dkQuery i_query)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// The result is returned uncast, as with every evaluate overload.
		return ref.invoke(this, $method_evaluate_44, new Object[] {i_query}, 3192171081531551237L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 44, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_query);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}	
		ref.invoke(call);
		Object $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
    }
    public Object evaluate(dkSearchTemplate i_template)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		return ref.invoke(this, $method_evaluate_45, new Object[] {i_template}, -5034074103371764952L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 45, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_template);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}	
		ref.invoke(call);
		Object $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
    }
    public Object evaluate(String i_name, short i_type, DKNVPair[] i_paraArray)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// The short is boxed as Short for the Object[] path. The older path sends 2 bytes with
		// writeShort, which must be read with readShort.
		return ref.invoke(this, $method_evaluate_46, new Object[] {i_name, new Short(i_type), i_paraArray}, -6986839210583505971L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 46, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_name);
		    // The short sits between the two objects, so the reader must follow the same object,
		    // short, object sequence.
		    out.writeShort(i_type);
		    out.writeObject(i_paraArray);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}	
		ref.invoke(call);
		Object $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
    }
    public dkRemoteResultSetCursor execute(DKCQExpr i_expr)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// Overloads without a cursor type return dkRemoteResultSetCursor. The cast must match what
		// the server sends for this signature.
		return (dkRemoteResultSetCursor) ref.invoke(this, $method_execute_47, new Object[] {i_expr}, 5863679754955943341L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 47, -6561429454546567144L);	
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_expr);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		dkRemoteResultSetCursor $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (dkRemoteResultSetCursor) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
    }

    /**
     * Execute an expression, returning a cursor of the given type
     * @param i_expr the expression to execute
     * @param i_cursorType the type of cursor to return
     */
    public dkRemoteRSCursor execute(DKCQExpr i_expr, int i_cursorType)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// Overloads that take a cursor type return dkRemoteRSCursor rather than
		// dkRemoteResultSetCursor. Each cast must agree with the return type of its own overload.
		return (dkRemoteRSCursor) ref.invoke(this, $method_execute_48, new Object[] {i_expr, new Integer(i_cursorType)}, -6305371228731611792L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 48, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_expr);
		    // The cursor type is written last, as a raw int after the expression.
		    out.writeInt(i_cursorType);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		dkRemoteRSCursor $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (dkRemoteRSCursor) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
    }
    public dkRemoteResultSetCursor execute(dkQuery i_query)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		return (dkRemoteResultSetCursor) ref.invoke(this, $method_execute_49, new Object[] {i_query}, 1775306064858119762L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 49, -6561429454546567144L);	
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_query);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		dkRemoteResultSetCursor $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (dkRemoteResultSetCursor) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
    }
    public dkRemoteRSCursor execute(dkQuery i_query, int i_cursorType)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		return (dkRemoteRSCursor) ref.invoke(this, $method_execute_50, new Object[] {i_query, new Integer(i_cursorType)}, 1745938496414088308L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 50, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_query);
		    out.writeInt(i_cursorType);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		dkRemoteRSCursor $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (dkRemoteRSCursor) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
    }

    public dkRemoteRSCursor execute(dkSearchTemplate i_template, int i_cursorType)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// The template variant exists only with a cursor type. It takes opnum 51 and returns
		// dkRemoteRSCursor.
		return (dkRemoteRSCursor) ref.invoke(this, $method_execute_51, new Object[] {i_template, new Integer(i_cursorType)}, -160737874052562587L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 51, -6561429454546567144L);	
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_template);
		    out.writeInt(i_cursorType);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		dkRemoteRSCursor $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (dkRemoteRSCursor) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
    }

    public dkRemoteResultSetCursor execute(String i_name, short i_type, DKNVPair[] i_paraArray)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		return (dkRemoteResultSetCursor) ref.invoke(this, $method_execute_52, new Object[] {i_name, new Short(i_type), i_paraArray}, 6500746228662190406L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 52, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_name);
		    out.writeShort(i_type);
		    out.writeObject(i_paraArray);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		dkRemoteResultSetCursor $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (dkRemoteResultSetCursor) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
    }

    public dkRemoteRSCursor execute(String i_name, short i_type, DKNVPair[] i_paraArray, int i_cursorType)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// Four arguments go in the order object, short, object, int. The boxed types in this array
		// follow the same order on the newer path.
		return (dkRemoteRSCursor) ref.invoke(this, $method_execute_53, new Object[] {i_name, new Short(i_type), i_paraArray, new Integer(i_cursorType)}, -4078169147429399314L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 53, -6561429454546567144L);	
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_name);
		    out.writeShort(i_type);
		    out.writeObject(i_paraArray);
		    // The int trails the parameter array, and the reader must consume it last.
		    out.writeInt(i_cursorType);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		dkRemoteRSCursor $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (dkRemoteRSCursor) in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
    }

    public void executeWithCallback(DKCQExpr i_expr, dkCallback i_cb)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		// The callback travels as an ordinary argument after the expression. No result is
		// returned, so any output must reach the caller some other way.
		ref.invoke(this, $method_executeWithCallback_54, new Object[] {i_expr, i_cb}, 7547717533975100110L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 54, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_expr);
		    // The callback is written second, after the expression, matching the parameter order.
		    out.writeObject(i_cb);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }

    public void executeWithCallback(dkQuery i_query, dkCallback i_cb)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		ref.invoke(this, $method_executeWithCallback_55, new Object[] {i_query, i_cb}, -6133320382099828962L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 55, -6561429454546567144L);	
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_query);
		    // The callback is written after the query, the same order the Object[] path uses.
		    out.writeObject(i_cb);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }

    public void executeWithCallback(dkSearchTemplate i_template, dkCallback i_cb)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		ref.invoke(this, $method_executeWithCallback_56, new Object[] {i_template, i_cb}, 7816368286532135724L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 56, -6561429454546567144L);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_template);
		    // The callback is written after the template.
		    out.writeObject(i_cb);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }

    public void executeWithCallback(String i_name, short i_type, DKNVPair[] i_paraArray, dkCallback i_cb)
	throws DKException, RemoteException, Exception
    {
	    if (useNewInvoke) {
		ref.invoke(this, $method_executeWithCallback_57, new Object[] {i_name, new Short(i_type), i_paraArray, i_cb}, 7671138173994978221L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 57, -6561429454546567144L);	
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(i_name);
		    out.writeShort(i_type);
		    out.writeObject(i_paraArray);
		    // The callback is written last, after the short and the parameter array.
		    out.writeObject(i_cb);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
    }

    /**
     * Each field pairs with the hash passed beside it in invoke. The numeric suffix equals the
     * operation number used on the older path, so $method_execute_48 goes with newCall opnum 48.
     * Renumbering one side without the other breaks dispatch.
     */
    private static Method $method_datastoreType_30;
    private static Method $method_deleteCatalog_31;
    private static Method $method_deleteDatabase_32;
    private static Method $method_deleteObject_33;
    private static Method $method_deleteObject_34;
    private static Method $method_deleteObject_35;
    private static Method $method_deleteObjects_36;
    private static Method $method_deleteObjects_37;
    private static Method $method_deleteObjects_38;
    private static Method $method_deleteServer_39;
    private static Method $method_deleteUser_40;
    private static Method $method_destroy_41;
    private static Method $method_disconnect_42;
    private static Method $method_evaluate_43;
    private static Method $method_evaluate_44;
    private static Method $method_evaluate_45;
    private static Method $method_evaluate_46;
    private static Method $method_execute_47;
    private static Method $method_execute_48;
    private static Method $method_execute_49;
    private static Method $method_execute_50;
    private static Method $method_execute_51;
    private static Method $method_execute_52;
    private static Method $method_execute_53;
    private static Method $method_executeWithCallback_54;
    private static Method $method_executeWithCallback_55;
    private static Method $method_executeWithCallback_56;
    private static Method $method_executeWithCallback_57;
}
