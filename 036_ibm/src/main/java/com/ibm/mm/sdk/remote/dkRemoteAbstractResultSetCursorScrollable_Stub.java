/*
 * Client-side proxy that forwards each call on a remote scrollable result-set cursor to a server
 * object through the RemoteRef held by RemoteStub, so a caller uses the cursor interfaces while
 * every call crosses the network. A static initializer checks once whether RemoteRef offers the
 * reflective invoke(Remote, Method, Object[], long) and caches one Method per operation; if all of
 * that succeeds, useNewInvoke is true. On that path each method packs its arguments into an Object
 * array and passes its cached Method and its own long. Otherwise each method opens a RemoteCall by
 * its index in the operations table, writes arguments in parameter order, invokes, reads any reply
 * and then calls done. The flag, the Method fields and the table are static, assigned only during
 * class initialization, and shared by every instance.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;

import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Implements both cursor interfaces, so a client holding either type can use this proxy.
 * Operations of the scrollable interface are resolved against that interface and the others
 * against the base cursor interface.
 */
public final class dkRemoteAbstractResultSetCursorScrollable_Stub
extends RemoteStub
implements dkRemoteResultSetCursorScrollable, dkRemoteResultSetCursor, Remote
{

	/**
	 * Class handles loaded by name in the static block and used as parameter types for the
	 * getMethod lookups there; none is read by the remote methods themselves.
	 */
	static Class remoteRefClass;
	static Class remoteClass;
	static Class methodClass;
	static Class objectArrayClass;
	static Class resultSetCursorClass;
	static Class ddoClass;
	static Class resultSetCursorScrollableClass;
	static Class stringClass;
	static Class collectionClass;
	static Class nvPairArrayClass;
	static Class objectClass;

	/**
	 * True only when RemoteRef has the reflective invoke and every Method lookup in the static
	 * block succeeded; each remote method reads it to choose between the two call protocols.
	 */
	private static boolean useNewInvoke;

	/**
	 * One cached Method per remote operation, passed to ref.invoke on the newer path. If a lookup
	 * fails partway through, some fields stay null, but the flag is then false and no method reads
	 * them.
	 */
	private static Method methodAddObject;
	private static Method methodCardinality;
	private static Method methodClose;
	private static Method methodDatastoreName;
	private static Method methodDatastoreType;
	private static Method methodDeleteObject;
	private static Method methodDestroy;
	private static Method methodFetchFirst; //scrollable
	private static Method methodFetchLast; //scrollable
	private static Method methodFetchNext;
	private static Method methodFetchNextByName;
	private static Method methodFetchNextN;
	private static Method methodFetchNextNByName;
	private static Method methodFetchObject;
	private static Method methodFetchObjectByName;
	private static Method methodFetchPrevious; //scrollable
	private static Method methodFetchPreviousByName; //scrollable
	private static Method methodFetchPreviousN; //scrollable
	private static Method methodFetchPreviousNByName; //scrollable
	private static Method methodFindObject;
	/**
	 * getPosition returns an int; on the older path it is read with readInt, not readObject.
	 */
	private static Method methodGetPosition;
	/**
	 * The two handle overloads share a name and are told apart only by parameter type, int here
	 * and String in the next field.
	 */
	private static Method methodHandleByIndex;
	private static Method methodHandleByName;
	private static Method methodIsBegin;
	private static Method methodIsEnd;
	private static Method methodIsInBetween;
	private static Method methodIsOpen;
	private static Method methodIsScrollable;
	private static Method methodIsUpdatable;
	private static Method methodIsValid;
	private static Method methodNewObject;
	private static Method methodObjectType;
	private static Method methodOpen;
	private static Method methodOpenWithPairs;
	private static Method methodSetPosition;
	private static Method methodSetToNext;
	private static Method methodSetToPrevious; //scrollable
	private static Method methodUpdateObject;

	/**
	 * Equals the literal passed as the interface hash to each ref.newCall below; the older
	 * protocol sends it with every call.
	 */
	private static final long interfaceHash = -8829169907609215573L;

	// Resolves the remote methods; falls back to the older call protocol when RemoteRef lacks the reflective invoke.
	static
	{
		// Every lookup sits in this one try, so a missing method on either interface, and not only
		// a missing invoke, switches the stub to the older protocol.
		try
		{
			// loadClass turns a missing class into NoClassDefFoundError, which this try does not
			// catch, so a missing class makes class initialization fail instead of falling back.
			remoteRefClass = loadClass("java.rmi.server.RemoteRef");
			remoteClass = loadClass("java.rmi.Remote");
			methodClass = loadClass("java.lang.reflect.Method");
			objectArrayClass = loadClass("[Ljava.lang.Object;");
			// The Method returned here is discarded; reaching the next line is what shows that the
			// four-argument invoke exists.
			remoteRefClass.getMethod("invoke",
				new Class[] {
					remoteClass,
					methodClass,
					objectArrayClass,
					long.class});
			// Set before the lookups that follow; if any of them throws NoSuchMethodException, the
			// catch puts it back to false.
			useNewInvoke = true;
			resultSetCursorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor");
			ddoClass = loadClass("com.ibm.mm.sdk.common.DKDDO");
			methodAddObject = resultSetCursorClass.getMethod("addObject",
				new Class[] {
					ddoClass});
			methodCardinality = resultSetCursorClass.getMethod("cardinality",
				new Class[] {});
			methodClose = resultSetCursorClass.getMethod("close",
				new Class[] {});
			methodDatastoreName = resultSetCursorClass.getMethod("datastoreName",
				new Class[] {});
			methodDatastoreType = resultSetCursorClass.getMethod("datastoreType",
				new Class[] {});
			methodDeleteObject = resultSetCursorClass.getMethod("deleteObject",
				new Class[] {});
			methodDestroy = resultSetCursorClass.getMethod("destroy",
				new Class[] {});
			// Operations marked scrollable in the field list are looked up on this interface
			// rather than on the base cursor interface.
			resultSetCursorScrollableClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteResultSetCursorScrollable");
			methodFetchFirst = resultSetCursorScrollableClass.getMethod("fetchFirst",
				new Class[] {});
			methodFetchLast = resultSetCursorScrollableClass.getMethod("fetchLast",
				new Class[] {});
			methodFetchNext = resultSetCursorClass.getMethod("fetchNext",
				new Class[] {});
			// String is loaded here because the by-name operations below take a String parameter.
			stringClass = loadClass("java.lang.String");
			methodFetchNextByName = resultSetCursorClass.getMethod("fetchNextByName",
				new Class[] {
					stringClass});
			// dkCollection is the second parameter type of both fetchNextN and fetchPreviousN.
			collectionClass = loadClass("com.ibm.mm.sdk.common.dkCollection");
			methodFetchNextN = resultSetCursorClass.getMethod("fetchNextN",
				new Class[] {
					int.class,
					collectionClass});
			// The last parameter is an Object array, so the array class loaded earlier for the
			// invoke check is used again as a parameter type.
			methodFetchNextNByName = resultSetCursorClass.getMethod("fetchNextNByName",
				new Class[] {
					stringClass,
					int.class,
					objectArrayClass});
			methodFetchObject = resultSetCursorClass.getMethod("fetchObject",
				new Class[] {});
			methodFetchObjectByName = resultSetCursorClass.getMethod("fetchObjectByName",
				new Class[] {
					stringClass});
			methodFetchPrevious = resultSetCursorScrollableClass.getMethod("fetchPrevious",
				new Class[] {});
			methodFetchPreviousByName = resultSetCursorScrollableClass.getMethod("fetchPreviousByName",
				new Class[] {
					stringClass});
			methodFetchPreviousN = resultSetCursorScrollableClass.getMethod("fetchPreviousN",
				new Class[] {
					int.class,
					collectionClass});
			methodFetchPreviousNByName = resultSetCursorScrollableClass.getMethod("fetchPreviousNByName",
				new Class[] {
					stringClass,
					int.class,
					objectArrayClass});
			methodFindObject = resultSetCursorClass.getMethod("findObject",
				new Class[] {
					int.class,
					stringClass});
			methodGetPosition = resultSetCursorClass.getMethod("getPosition",
				new Class[] {});
			// Looked up with int as its only parameter; the lookup after it uses String, and each
			// picks a different overload of handle.
			methodHandleByIndex = resultSetCursorClass.getMethod("handle",
				new Class[] {
					int.class});
			methodHandleByName = resultSetCursorClass.getMethod("handle",
				new Class[] {
					stringClass});
			methodIsBegin = resultSetCursorClass.getMethod("isBegin",
				new Class[] {});
			methodIsEnd = resultSetCursorClass.getMethod("isEnd",
				new Class[] {});
			methodIsInBetween = resultSetCursorClass.getMethod("isInBetween",
				new Class[] {});
			methodIsOpen = resultSetCursorClass.getMethod("isOpen",
				new Class[] {});
			methodIsScrollable = resultSetCursorClass.getMethod("isScrollable",
				new Class[] {});
			methodIsUpdatable = resultSetCursorClass.getMethod("isUpdatable",
				new Class[] {});
			methodIsValid = resultSetCursorClass.getMethod("isValid",
				new Class[] {});
			methodNewObject = resultSetCursorClass.getMethod("newObject",
				new Class[] {});
			methodObjectType = resultSetCursorClass.getMethod("objectType",
				new Class[] {});
			methodOpen = resultSetCursorClass.getMethod("open",
				new Class[] {});
			// Array types are named in JVM descriptor form, "[L" plus the element class and ";",
			// the same way as the Object array above.
			nvPairArrayClass = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;");
			methodOpenWithPairs = resultSetCursorClass.getMethod("open",
				new Class[] {
					nvPairArrayClass});
			// Object is the declared type of setPosition's second parameter, so any object is
			// accepted at compile time.
			objectClass = loadClass("java.lang.Object");
			methodSetPosition = resultSetCursorClass.getMethod("setPosition",
				new Class[] {
					int.class,
					objectClass});
			methodSetToNext = resultSetCursorClass.getMethod("setToNext",
				new Class[] {});
			methodSetToPrevious = resultSetCursorScrollableClass.getMethod("setToPrevious",
				new Class[] {});
			// Last lookup; if it succeeds without a NoSuchMethodException, useNewInvoke stays
			// true.
			methodUpdateObject = resultSetCursorClass.getMethod("updateObject",
				new Class[] {
					ddoClass});
		} catch (NoSuchMethodException nsme)
		{
			// Any NoSuchMethodException from the probe or a lookup ends up here. Method fields
			// already assigned keep their values, but nothing reads them while this flag is false.
			useNewInvoke = false;
		}
	}

	/**
	 * Signature table for the older protocol. Each method passes a fixed index into this array to
	 * ref.newCall: addObject passes 0, fetchFirst 7 and updateObject 37, for 38 entries in all.
	 * Inserting or reordering an entry would shift every later index, so the entries and the
	 * indexes in the methods must change together.
	 */
	private static final java.rmi.server.Operation operations[] =
	{
		new java.rmi.server.Operation("void addObject(com.ibm.mm.sdk.common.DKDDO)"),
		new java.rmi.server.Operation("int cardinality()"),
		new java.rmi.server.Operation("void close()"),
		new java.rmi.server.Operation("java.lang.String datastoreName()"),
		new java.rmi.server.Operation("java.lang.String datastoreType()"),
		new java.rmi.server.Operation("void deleteObject()"),
		new java.rmi.server.Operation("void destroy()"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKDDO fetchFirst()"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKDDO fetchLast()"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKDDO fetchNext()"),
		new java.rmi.server.Operation("java.lang.Object fetchNextByName(java.lang.String)"),
		new java.rmi.server.Operation("java.lang.Object fetchNextN(int, com.ibm.mm.sdk.common.dkCollection)"),
		new java.rmi.server.Operation("java.lang.Object fetchNextNByName(java.lang.String, int, java.lang.Object[])"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKDDO fetchObject()"),
		new java.rmi.server.Operation("java.lang.Object fetchObjectByName(java.lang.String)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKDDO fetchPrevious()"),
		new java.rmi.server.Operation("java.lang.Object fetchPreviousByName(java.lang.String)"),
		new java.rmi.server.Operation("java.lang.Object fetchPreviousN(int, com.ibm.mm.sdk.common.dkCollection)"),
		new java.rmi.server.Operation("java.lang.Object fetchPreviousNByName(java.lang.String, int, java.lang.Object[])"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKDDO findObject(int, java.lang.String)"),
		new java.rmi.server.Operation("int getPosition()"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKHandle handle(int)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"),
		new java.rmi.server.Operation("boolean isBegin()"),
		new java.rmi.server.Operation("boolean isEnd()"),
		new java.rmi.server.Operation("boolean isInBetween()"),
		new java.rmi.server.Operation("boolean isOpen()"),
		new java.rmi.server.Operation("boolean isScrollable()"),
		new java.rmi.server.Operation("boolean isUpdatable()"),
		new java.rmi.server.Operation("boolean isValid()"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKDDO newObject()"),
		new java.rmi.server.Operation("java.lang.String objectType()"),
		new java.rmi.server.Operation("void open()"),
		new java.rmi.server.Operation("void open(com.ibm.mm.sdk.common.DKNVPair[])"),
		new java.rmi.server.Operation("void setPosition(int, java.lang.Object)"),
		new java.rmi.server.Operation("void setToNext()"),
		new java.rmi.server.Operation("void setToPrevious()"),
		new java.rmi.server.Operation("void updateObject(com.ibm.mm.sdk.common.DKDDO)")
	};

	/**
	 * Pinned so that a serialized stub stays readable when this class is recompiled; RemoteStub
	 * instances are serializable.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Leaves ref unset; RemoteObject's deserialization restores ref when a stub is read from a
	 * stream.
	 */
	public dkRemoteAbstractResultSetCursorScrollable_Stub()
	{
	}

	/**
	 * Passes the reference to RemoteStub, which keeps it in the inherited ref field that every
	 * method below calls through.
	 */
	public dkRemoteAbstractResultSetCursorScrollable_Stub(RemoteRef ref)
	{
		super(ref);
	}

	/**
	 * Sends a DKDDO to the server cursor and gets no value back. The newer path places it in a
	 * one-element array; the older path serializes it with writeObject under operation index 0.
	 */
	public void addObject(DKDDO dkddo) throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = new Object[1];
			params[0] = dkddo;
			// The long identifies the target method to the server; each method passes a different
			// constant alongside its Method.
			ref.invoke(this, methodAddObject, params, -5494499257489960248L);
		} else
		{
			// Older path: newCall opens the call with the operation index and the interface hash.
			// Arguments must be written before ref.invoke, because invoke sends the request and
			// waits for the reply.
			RemoteCall remotecall = ref.newCall(this, operations, 0, -8829169907609215573L);
			try
			{
				java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
				objectoutput.writeObject(dkddo);
			}
			catch (IOException ioexception)
			{
				// Wraps a serialization failure in MarshalException so the caller sees an RMI
				// exception instead of a plain IOException.
				throw new MarshalException("error marshalling arguments", ioexception);
			}
			ref.invoke(remotecall);
			// done releases the call once the empty reply has been received.
			ref.done(remotecall);
		}
	}

	/**
	 * Returns the count from the server. The newer path receives it boxed as an Integer and
	 * unboxes it; the older path reads a raw int from the reply stream.
	 */
	public int cardinality() throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			Object result = ref.invoke(this, methodCardinality, params, 1200263102480081639L);
			// The cast expects an Integer because int results come back boxed through the
			// reflective invoke.
			return ((Integer)result).intValue();
		}

		// Index 1 in operations selects "int cardinality()". With no arguments to write, invoke
		// follows newCall directly.
		RemoteCall remotecall = ref.newCall(this, operations, 1, -8829169907609215573L);
		ref.invoke(remotecall);
		int i;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			// readInt matches a primitive int written by the other side; readObject would not
			// decode it.
			i = objectinput.readInt();
		}
		catch (IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		} finally {
			// Placed in finally so the call is released whether reading the reply succeeds or
			// throws.
			ref.done(remotecall);
		}
		return i;
	}

    /**
     * Resolves a class by name with Class.forName, which also accepts array descriptors such as
     * "[Ljava.lang.Object;". ClassNotFoundException becomes the unchecked NoClassDefFoundError, so
     * the static initializer neither declares nor catches it.
     */
    static Class loadClass(String className)
	{
	   Class c;
	   try
	   {
	      c = Class.forName(className);
	   }
	   catch (ClassNotFoundException cnfe)
	   {
	      // Only the message is kept, because this NoClassDefFoundError is built from a string and
	      // not from the original exception.
	      throw new NoClassDefFoundError(cnfe.getMessage());
	   }
	   return c;
	}

	/**
	 * Takes no argument and returns nothing, so both paths only send the request; the older path
	 * uses index 2.
	 */
	public void close() throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			ref.invoke(this, methodClose, params, -4742752445160157748L);
		} else
		{
			RemoteCall remotecall = ref.newCall(this, operations, 2, -8829169907609215573L);
			ref.invoke(remotecall);
			ref.done(remotecall);
		}
	}

	/**
	 * Returns the name string from the server. The older path reads an Object and casts it, so a
	 * reply that is not a String throws ClassCastException, which is not wrapped.
	 */
	public String datastoreName() throws RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			Object result = ref.invoke(this, methodDatastoreName, params, 6580713408917705078L);
			return (String)result;
		}

		// Index 3 selects "java.lang.String datastoreName()" in the operations table.
		RemoteCall remotecall = ref.newCall(this, operations, 3, -8829169907609215573L);
		ref.invoke(remotecall);
		String s;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object result = objectinput.readObject();
			s = (String)result;
		} catch (ClassNotFoundException classnotfoundexception)
		{
			// ClassNotFoundException here means the reply names a class this client cannot load.
			// It becomes an UnmarshalException, the same as an I/O failure during the read.
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		catch (IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		} finally {
			ref.done(remotecall);
		}
		return s;
	}

	/**
	 * Same steps as datastoreName, with index 4 and its own method constant.
	 */
	public String datastoreType() throws RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			Object result = ref.invoke(this, methodDatastoreType, params, -432215258384019030L);
			return (String)result;
		}

		RemoteCall remotecall = ref.newCall(this, operations, 4, -8829169907609215573L);
		ref.invoke(remotecall);
		String s;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object result = objectinput.readObject();
			s = (String)result;
		} catch (ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		catch (IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		} finally {
			ref.done(remotecall);
		}
		return s;
	}

	/**
	 * Takes no argument, so which object is removed is decided on the server side; the older path
	 * uses index 5.
	 */
	public void deleteObject() throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			ref.invoke(this, methodDeleteObject, params, -43349147218130002L);
		} else
		{
			RemoteCall remotecall = ref.newCall(this, operations, 5, -8829169907609215573L);
			ref.invoke(remotecall);
			ref.done(remotecall);
		}
	}

	/**
	 * No arguments and no result; index 6 on the older path.
	 */
	public void destroy() throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			ref.invoke(this, methodDestroy, params, 6818594404755407126L);
		} else
		{
			RemoteCall remotecall = ref.newCall(this, operations, 6, -8829169907609215573L);
			ref.invoke(remotecall);
			ref.done(remotecall);
		}
	}

	/**
	 * Scrollable operation. Both paths only cast the reply, so a null sent back by the server
	 * reaches the caller as null; the older path uses index 7.
	 */
	public DKDDO fetchFirst() throws DKException, Exception, RemoteException
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			Object result = ref.invoke(this, methodFetchFirst, params, 5004768969225658950L);
			return (DKDDO)result;
		}

		RemoteCall remotecall = ref.newCall(this, operations, 7, -8829169907609215573L);
		ref.invoke(remotecall);
		DKDDO dkddo;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object result = objectinput.readObject();
			dkddo = (DKDDO)result;
		} catch (ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		catch (IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		} finally {
			ref.done(remotecall);
		}
		return dkddo;
	}

	/**
	 * Mirrors fetchFirst, with index 8 and its own method constant.
	 */
	public DKDDO fetchLast() throws DKException, Exception, RemoteException
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			Object result = ref.invoke(this, methodFetchLast, params, -7718637041235070969L);
			return (DKDDO)result;
		}

		RemoteCall remotecall = ref.newCall(this, operations, 8, -8829169907609215573L);
		ref.invoke(remotecall);
		DKDDO dkddo;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object result = objectinput.readObject();
			dkddo = (DKDDO)result;
		} catch (ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		catch (IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		} finally {
			ref.done(remotecall);
		}
		return dkddo;
	}

	/**
	 * Declared on the base cursor interface rather than the scrollable one; the older path uses
	 * index 9.
	 */
	public DKDDO fetchNext() throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			Object result = ref.invoke(this, methodFetchNext, params, -1882719535237918522L);
			return (DKDDO)result;
		}

		RemoteCall remotecall = ref.newCall(this, operations, 9, -8829169907609215573L);
		ref.invoke(remotecall);
		DKDDO dkddo;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object result = objectinput.readObject();
			dkddo = (DKDDO)result;
		} catch (ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		catch (IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		} finally {
			ref.done(remotecall);
		}
		return dkddo;
	}

	/**
	 * Returns the reply as a plain Object without a cast, so the caller must know what type the
	 * server sends for a given name.
	 */
	public Object fetchNextByName(String s) throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = new Object[1];
			params[0] = s;
			Object result = ref.invoke(this, methodFetchNextByName, params, -5310708314771864959L);
			return result;
		}

		// Index 10; the single String argument is written before invoke.
		RemoteCall remotecall = ref.newCall(this, operations, 10, -8829169907609215573L);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(s);
		}
		catch (IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		// A separate try is needed for reading the reply: a write failure is a MarshalException,
		// while a read failure is an UnmarshalException.
		Object result;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			result = objectinput.readObject();
		} catch (ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		catch (IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		} finally {
			ref.done(remotecall);
		}
		return result;
	}

	/**
	 * The count is boxed as an Integer on the newer path but written with writeInt on the older
	 * one. The write order, int then collection, follows the signature at index 11; for example,
	 * fetchNextN(5, c) writes 5 and then c.
	 */
	public Object fetchNextN(int i, dkCollection collection) throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = new Object[2];
			params[0] = new Integer(i);
			params[1] = collection;
			Object result = ref.invoke(this, methodFetchNextN, params, -2950947701203581632L);
			return result;
		}

		RemoteCall remotecall = ref.newCall(this, operations, 11, -8829169907609215573L);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			// The count goes first, as a raw int; swapping these two writes would break the
			// argument order the signature defines.
			objectoutput.writeInt(i);
			objectoutput.writeObject(collection);
		}
		catch (IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		Object result;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			result = objectinput.readObject();
		} catch (ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		catch (IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		} finally {
			ref.done(remotecall);
		}
		return result;
	}

	/**
	 * Three arguments in the order String, int, Object[], matching the signature at index 12. The
	 * array is written with writeObject, so its elements must be serializable or the write fails
	 * with MarshalException.
	 */
	public Object fetchNextNByName(String s, int i, Object os[]) throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = new Object[3];
			params[0] = s;
			params[1] = new Integer(i);
			params[2] = os;
			// The count must be boxed before it goes into the array, because an Object array
			// cannot hold a primitive int.
			Object result = ref.invoke(this, methodFetchNextNByName, params, 1057416880669289599L);
			return result;
		}

		RemoteCall remotecall = ref.newCall(this, operations, 12, -8829169907609215573L);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(s);
			objectoutput.writeInt(i);
			objectoutput.writeObject(os);
		}
		catch (IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		Object result;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			result = objectinput.readObject();
		} catch (ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		catch (IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		} finally {
			ref.done(remotecall);
		}
		return result;
	}

	/**
	 * Returns a DKDDO with no argument sent; index 13 on the older path.
	 */
	public DKDDO fetchObject() throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			Object result = ref.invoke(this, methodFetchObject, params, -8775245482206671806L);
			return (DKDDO)result;
		}

		RemoteCall remotecall = ref.newCall(this, operations, 13, -8829169907609215573L);
		ref.invoke(remotecall);
		DKDDO dkddo;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object result = objectinput.readObject();
			dkddo = (DKDDO)result;
		} catch (ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		catch (IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		} finally {
			ref.done(remotecall);
		}
		return dkddo;
	}

	/**
	 * Like fetchNextByName, it returns an uncast Object; index 14 carries the single String
	 * argument.
	 */
	public Object fetchObjectByName(String s) throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = new Object[1];
			params[0] = s;
			Object result = ref.invoke(this, methodFetchObjectByName, params, -8867829129082423931L);
			return result;
		}

		RemoteCall remotecall = ref.newCall(this, operations, 14, -8829169907609215573L);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(s);
		}
		catch (IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		Object result;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			result = objectinput.readObject();
		} catch (ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		catch (IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		} finally {
			ref.done(remotecall);
		}
		return result;
	}

	/**
	 * Scrollable operation, cast to DKDDO on both paths; index 15 on the older path.
	 */
	public DKDDO fetchPrevious() throws DKException, Exception, RemoteException
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			Object result = ref.invoke(this, methodFetchPrevious, params, -2863533922524159209L);
			return (DKDDO)result;
		}

		RemoteCall remotecall = ref.newCall(this, operations, 15, -8829169907609215573L);
		ref.invoke(remotecall);
		DKDDO dkddo;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object result = objectinput.readObject();
			dkddo = (DKDDO)result;
		} catch (ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		catch (IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		} finally {
			ref.done(remotecall);
		}
		return dkddo;
	}

	/**
	 * Scrollable counterpart of fetchNextByName: one String out and an uncast Object back, under
	 * index 16.
	 */
	public Object fetchPreviousByName(String s) throws DKException, Exception, RemoteException
	{
		if (useNewInvoke)
		{
			Object params[] = new Object[1];
			params[0] = s;
			Object result = ref.invoke(this, methodFetchPreviousByName, params, 5330514842236595525L);
			return result;
		}

		RemoteCall remotecall = ref.newCall(this, operations, 16, -8829169907609215573L);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(s);
		}
		catch (IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		Object result;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			result = objectinput.readObject();
		} catch (ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		catch (IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		} finally {
			ref.done(remotecall);
		}
		return result;
	}

	/**
	 * Mirrors fetchNextN, with the int written before the collection, under index 17 and its own
	 * method constant.
	 */
	public Object fetchPreviousN(int i, dkCollection collection) throws DKException, Exception, RemoteException
	{
		if (useNewInvoke)
		{
			Object params[] = new Object[2];
			params[0] = new Integer(i);
			params[1] = collection;
			Object result = ref.invoke(this, methodFetchPreviousN, params, 7617265553223632839L);
			return result;
		}

		RemoteCall remotecall = ref.newCall(this, operations, 17, -8829169907609215573L);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeInt(i);
			objectoutput.writeObject(collection);
		}
		catch (IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		Object result;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			result = objectinput.readObject();
		} catch (ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		catch (IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		} finally {
			ref.done(remotecall);
		}
		return result;
	}

	/**
	 * Scrollable counterpart of fetchNextNByName, writing String, int and Object[] in that order
	 * under index 18.
	 */
	public Object fetchPreviousNByName(String s, int i, Object os[]) throws DKException, Exception, RemoteException
	{
		if (useNewInvoke)
		{
			Object params[] = new Object[3];
			params[0] = s;
			params[1] = new Integer(i);
			params[2] = os;
			Object result = ref.invoke(this, methodFetchPreviousNByName, params, 7342072131860181470L);
			return result;
		}

		RemoteCall remotecall = ref.newCall(this, operations, 18, -8829169907609215573L);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(s);
			objectoutput.writeInt(i);
			objectoutput.writeObject(os);
		}
		catch (IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		Object result;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			result = objectinput.readObject();
		} catch (ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		catch (IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		} finally {
			ref.done(remotecall);
		}
		return result;
	}

	/**
	 * The arguments go int then String, matching "findObject(int, java.lang.String)" at index 19,
	 * and the reply is cast to DKDDO.
	 */
	public DKDDO findObject(int i, String s) throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = new Object[2];
			params[0] = new Integer(i);
			params[1] = s;
			Object result = ref.invoke(this, methodFindObject, params, -5872284313192054700L);
			return (DKDDO)result;
		}

		RemoteCall remotecall = ref.newCall(this, operations, 19, -8829169907609215573L);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeInt(i);
			objectoutput.writeObject(s);
		}
		catch (IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		DKDDO dkddo;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object result = objectinput.readObject();
			dkddo = (DKDDO)result;
		} catch (ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		catch (IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		} finally {
			ref.done(remotecall);
		}
		return dkddo;
	}

	/**
	 * Reports the cursor position as an int, unboxed from an Integer on the newer path and read
	 * with readInt under index 20 on the older one.
	 */
	public int getPosition() throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			Object result = ref.invoke(this, methodGetPosition, params, -394527602873946101L);
			return ((Integer)result).intValue();
		}

		RemoteCall remotecall = ref.newCall(this, operations, 20, -8829169907609215573L);
		ref.invoke(remotecall);
		int i;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			i = objectinput.readInt();
		}
		catch (IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		} finally {
			ref.done(remotecall);
		}
		return i;
	}

	/**
	 * The int is boxed for the newer path and written raw for the older one; the reply is cast to
	 * DKHandle, under index 21.
	 */
	public DKHandle handle(int i) throws RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = new Object[1];
			params[0] = new Integer(i);
			Object result = ref.invoke(this, methodHandleByIndex, params, -8718753573315535765L);
			return (DKHandle)result;
		}

		// Index 21 must pick "DKHandle handle(int)"; index 22, the String overload, expects an
		// object argument instead of a raw int.
		RemoteCall remotecall = ref.newCall(this, operations, 21, -8829169907609215573L);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeInt(i);
		}
		catch (IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		DKHandle dkhandle;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object result = objectinput.readObject();
			dkhandle = (DKHandle)result;
		} catch (ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		catch (IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		} finally {
			ref.done(remotecall);
		}
		return dkhandle;
	}

	/**
	 * The String overload of handle, written with writeObject under index 22 and sent with the
	 * method constant for the String lookup.
	 */
	public DKHandle handle(String s) throws RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = new Object[1];
			params[0] = s;
			Object result = ref.invoke(this, methodHandleByName, params, -340116417601111574L);
			return (DKHandle)result;
		}

		RemoteCall remotecall = ref.newCall(this, operations, 22, -8829169907609215573L);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(s);
		}
		catch (IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		DKHandle dkhandle;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object result = objectinput.readObject();
			dkhandle = (DKHandle)result;
		} catch (ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		catch (IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		} finally {
			ref.done(remotecall);
		}
		return dkhandle;
	}

	/**
	 * On the newer path the result arrives as a Boolean and is unboxed. The older path reads one
	 * primitive with readBoolean under index 23.
	 */
	public boolean isBegin() throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			Object result = ref.invoke(this, methodIsBegin, params, 7015716087151376839L);
			return ((Boolean)result).booleanValue();
		}

		RemoteCall remotecall = ref.newCall(this, operations, 23, -8829169907609215573L);
		ref.invoke(remotecall);
		boolean flag;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			flag = objectinput.readBoolean();
		}
		catch (IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		} finally {
			ref.done(remotecall);
		}
		return flag;
	}

	/**
	 * Same boolean pattern as isBegin, under index 24.
	 */
	public boolean isEnd() throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			Object result = ref.invoke(this, methodIsEnd, params, -2853459819997386883L);
			return ((Boolean)result).booleanValue();
		}

		RemoteCall remotecall = ref.newCall(this, operations, 24, -8829169907609215573L);
		ref.invoke(remotecall);
		boolean flag;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			flag = objectinput.readBoolean();
		}
		catch (IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		} finally {
			ref.done(remotecall);
		}
		return flag;
	}

	/**
	 * Same boolean pattern, under index 25.
	 */
	public boolean isInBetween() throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			Object result = ref.invoke(this, methodIsInBetween, params, 4482181103963974524L);
			return ((Boolean)result).booleanValue();
		}

		RemoteCall remotecall = ref.newCall(this, operations, 25, -8829169907609215573L);
		ref.invoke(remotecall);
		boolean flag;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			flag = objectinput.readBoolean();
		}
		catch (IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		} finally {
			ref.done(remotecall);
		}
		return flag;
	}

	/**
	 * Same boolean pattern, under index 26.
	 */
	public boolean isOpen() throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			Object result = ref.invoke(this, methodIsOpen, params, 2284995025696174221L);
			return ((Boolean)result).booleanValue();
		}

		RemoteCall remotecall = ref.newCall(this, operations, 26, -8829169907609215573L);
		ref.invoke(remotecall);
		boolean flag;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			flag = objectinput.readBoolean();
		}
		catch (IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		} finally {
			ref.done(remotecall);
		}
		return flag;
	}

	/**
	 * Boolean query under index 27; the answer comes from the server, not from which interface
	 * this stub implements.
	 */
	public boolean isScrollable() throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			Object result = ref.invoke(this, methodIsScrollable, params, 7158415508941888793L);
			return ((Boolean)result).booleanValue();
		}

		RemoteCall remotecall = ref.newCall(this, operations, 27, -8829169907609215573L);
		ref.invoke(remotecall);
		boolean flag;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			flag = objectinput.readBoolean();
		}
		catch (IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		} finally {
			ref.done(remotecall);
		}
		return flag;
	}

	/**
	 * Same boolean pattern, under index 28.
	 */
	public boolean isUpdatable() throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			Object result = ref.invoke(this, methodIsUpdatable, params, -6832617660102925855L);
			return ((Boolean)result).booleanValue();
		}

		RemoteCall remotecall = ref.newCall(this, operations, 28, -8829169907609215573L);
		ref.invoke(remotecall);
		boolean flag;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			flag = objectinput.readBoolean();
		}
		catch (IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		} finally {
			ref.done(remotecall);
		}
		return flag;
	}

	/**
	 * Same boolean pattern, under index 29.
	 */
	public boolean isValid() throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			Object result = ref.invoke(this, methodIsValid, params, -2493096053798336955L);
			return ((Boolean)result).booleanValue();
		}

		RemoteCall remotecall = ref.newCall(this, operations, 29, -8829169907609215573L);
		ref.invoke(remotecall);
		boolean flag;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			flag = objectinput.readBoolean();
		}
		catch (IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		} finally {
			ref.done(remotecall);
		}
		return flag;
	}

	/**
	 * No argument sent; the DKDDO that comes back is cast, under index 30.
	 */
	public DKDDO newObject() throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			Object result = ref.invoke(this, methodNewObject, params, -6913856729441573878L);
			return (DKDDO)result;
		}

		RemoteCall remotecall = ref.newCall(this, operations, 30, -8829169907609215573L);
		ref.invoke(remotecall);
		DKDDO dkddo;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object result = objectinput.readObject();
			dkddo = (DKDDO)result;
		} catch (ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		catch (IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		} finally {
			ref.done(remotecall);
		}
		return dkddo;
	}

	/**
	 * Returns a String, cast after readObject on the older path, under index 31.
	 */
	public String objectType() throws RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			Object result = ref.invoke(this, methodObjectType, params, -3282576355076069874L);
			return (String)result;
		}

		RemoteCall remotecall = ref.newCall(this, operations, 31, -8829169907609215573L);
		ref.invoke(remotecall);
		String s;
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object result = objectinput.readObject();
			s = (String)result;
		} catch (ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		catch (IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		} finally {
			ref.done(remotecall);
		}
		return s;
	}

	/**
	 * Plain open with no arguments, under index 32.
	 */
	public void open() throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			ref.invoke(this, methodOpen, params, 2108930122558793662L);
		} else
		{
			RemoteCall remotecall = ref.newCall(this, operations, 32, -8829169907609215573L);
			ref.invoke(remotecall);
			ref.done(remotecall);
		}
	}

	/**
	 * The whole DKNVPair array is written as one object under index 33, so a null array is sent as
	 * null rather than rejected here.
	 */
	public void open(DKNVPair pairs[]) throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = new Object[1];
			params[0] = pairs;
			ref.invoke(this, methodOpenWithPairs, params, 2459146609135493176L);
		} else
		{
			RemoteCall remotecall = ref.newCall(this, operations, 33, -8829169907609215573L);
			try
			{
				java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
				objectoutput.writeObject(pairs);
			}
			catch (IOException ioexception)
			{
				throw new MarshalException("error marshalling arguments", ioexception);
			}
			ref.invoke(remotecall);
			ref.done(remotecall);
		}
	}

	/**
	 * Writes the int and then the Object under index 34. On the older path, an object that cannot
	 * be serialized makes writeObject throw, and that surfaces as MarshalException.
	 */
	public void setPosition(int i, Object o) throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = new Object[2];
			// Boxed because the parameter array cannot hold a primitive int.
			params[0] = new Integer(i);
			params[1] = o;
			ref.invoke(this, methodSetPosition, params, -5593210282903407189L);
		} else
		{
			RemoteCall remotecall = ref.newCall(this, operations, 34, -8829169907609215573L);
			try
			{
				java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
				objectoutput.writeInt(i);
				objectoutput.writeObject(o);
			}
			catch (IOException ioexception)
			{
				throw new MarshalException("error marshalling arguments", ioexception);
			}
			ref.invoke(remotecall);
			ref.done(remotecall);
		}
	}

	/**
	 * Moves the server cursor with no argument and no reply value, under index 35.
	 */
	public void setToNext() throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			ref.invoke(this, methodSetToNext, params, 9191121637553356097L);
		} else
		{
			RemoteCall remotecall = ref.newCall(this, operations, 35, -8829169907609215573L);
			ref.invoke(remotecall);
			ref.done(remotecall);
		}
	}

	/**
	 * Scrollable counterpart of setToNext, under index 36.
	 */
	public void setToPrevious() throws DKException, Exception, RemoteException
	{
		if (useNewInvoke)
		{
			Object params[] = null;
			ref.invoke(this, methodSetToPrevious, params, -8350284869251103484L);
		} else
		{
			RemoteCall remotecall = ref.newCall(this, operations, 36, -8829169907609215573L);
			ref.invoke(remotecall);
			ref.done(remotecall);
		}
	}

	/**
	 * Same shape as addObject: one DKDDO out and no result back. The older path uses index 37, the
	 * last entry in the operations table.
	 */
	public void updateObject(DKDDO dkddo) throws DKException, RemoteException, Exception
	{
		if (useNewInvoke)
		{
			Object params[] = new Object[1];
			params[0] = dkddo;
			ref.invoke(this, methodUpdateObject, params, 8146430720391464824L);
		} else
		{
			RemoteCall remotecall = ref.newCall(this, operations, 37, -8829169907609215573L);
			try
			{
				java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
				objectoutput.writeObject(dkddo);
			}
			catch (IOException ioexception)
			{
				throw new MarshalException("error marshalling arguments", ioexception);
			}
			ref.invoke(remotecall);
			ref.done(remotecall);
		}
	}

}
