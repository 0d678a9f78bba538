/*
 * Acts as the client-side proxy for a remote datastore. Each public method turns a local call into
 * one Java RMI request through the inherited remote reference ref, and returns whatever the other
 * side sends back. Every method follows the same order: newCall with its fixed index into the
 * shared operations table and the shared interfaceHash, then the arguments written to the call's
 * output stream, then invoke, then the result read from the input stream when there is one, and
 * finally done. A stream failure while writing surfaces as MarshalException, and one while reading
 * surfaces as UnmarshalException; both keep the original exception as the cause. Apart from the
 * two static tables and ref, nothing is kept between calls.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSchemaMapping;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class DKRemoteDatastoreImpOD_Stub extends RemoteStub implements dkRemoteDatastoreOD, dkRemoteDatastore, Remote
{
	// Remote method signatures; each method passes its index in this array as the operation number
	private static final Operation operations[] = { new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"), new Operation("void addFolderItem(java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void checkIn(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void checkOut(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void commit()"), new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKHandle connection()"), new Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)"), new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr)"), new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()"), new Operation("java.lang.String datastoreName()"), new Operation("java.lang.String datastoreType()"), new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void destroy()"), new Operation("void disconnect()"), new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.DKCQExpr)"), new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkQuery)"), new Operation("java.lang.Object evaluate(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.DKCQExpr)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.dkQuery)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk.common.dkCallback)"), new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)"), new Operation("void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)"), new Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)"), new Operation("java.lang.Object getOption(int)"), new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"), new Operation("void invokeSearchEngine(java.lang.String, java.lang.String)"), new Operation("boolean isConnected()"), new Operation("java.lang.String listDataSourceNames()[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listDataSources()"), new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"), new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"), new Operation("java.lang.String listEntityNames()[]"), new Operation("java.lang.String listExtensionNames()[]"), new Operation("java.lang.String listMappingNames()[]"), new Operation("java.lang.Object listSchema()"), new Operation("java.lang.Object listSchemaAttributes(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkCollection listSearchableEntities()"), new Operation("java.lang.String listSearchableEntityNames()[]"), new Operation("java.lang.Object listServers()"), new Operation("java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)"), new Operation("void removeExtension(java.lang.String)"), new Operation("void removeFolderItem(java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void rollback()"), new Operation("void setOption(int, java.lang.Object)"), new Operation("void startTransaction()"), new Operation("com.ibm.mm.sdk.common.DKHandle transactionConnection()"), new Operation("void unRegisterMapping(java.lang.String)"), new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("java.lang.String userName()"), new Operation("void wakeUpService(java.lang.String)") };
	/**
	 * Passed unchanged to every newCall together with the operation index. It is never computed
	 * here and should stay paired with the operations table, since both describe the same remote
	 * interface to the other end.
	 */
	private static final long interfaceHash = -4513867984595944669L;

	/**
	 * Index 0. The name is written first and the extension second, and the other side reads them
	 * back by position, so swapping the two writes would hand each value to the wrong parameter.
	 * Nothing is read back because the remote method returns void.
	 */
	public void addExtension(String name, dkExtension dkextension) throws DKException, RemoteException, Exception
	{
		// newCall must come first, because the output and input streams used below belong to the
		// call it returns.
		RemoteCall remotecall = ref.newCall(this, operations, 0, interfaceHash);
		try
		{
			// getOutputStream can itself throw IOException, which is why it sits inside the same
			// try as the writes.
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(name);
			objectoutput.writeObject(dkextension);
		}
		catch (java.io.IOException ioexception)
		{
			// Any IOException while writing, such as an argument whose class cannot be serialized,
			// is wrapped in MarshalException with the original as its cause. invoke is never
			// reached in that case, so the request does not go out.
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		// invoke sends the request and waits for the reply. An exception thrown by the remote
		// method, such as the declared DKException, is thrown again from here to the caller.
		ref.invoke(remotecall);
		// done releases the call after invoke returns normally. With no result to read, there is
		// no try block around the reply.
		ref.done(remotecall);
	}

	/**
	 * Index 1. folder is written before item. The throws clause lists DKDatastoreAccessError and
	 * DKUsageError instead of DKException, but the marshalling steps are the same as for any other
	 * call taking two strings.
	 */
	public void addFolderItem(String folder, String item) throws DKDatastoreAccessError, DKUsageError, Exception, RemoteException
	{
		RemoteCall remotecall = ref.newCall(this, operations, 1, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(folder);
			objectoutput.writeObject(item);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		ref.done(remotecall);
	}

	/**
	 * Index 2. Sends one data object and returns the object read from the reply after invoke. It
	 * follows the full write, invoke, read and done sequence that all the result-returning methods
	 * below share.
	 */
	public dkDataObject addObject(dkDataObject dkdataobject) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 2, interfaceHash);
		try
		{
			// A null dkdataobject is still written; writeObject records null without throwing, so
			// any check on it happens only on the other side.
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(dkdataobject);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			// readObject rebuilds the returned value from the reply. Its class must be loadable
			// here, or ClassNotFoundException is raised and wrapped below.
			Object obj = objectinput.readObject();
			// A null reply casts to null. A reply of another type fails this cast with
			// ClassCastException, which is not caught here but still passes through the finally
			// block.
			return (dkDataObject) obj;
		}
		catch (java.io.IOException ioexception1)
		{
			// An IOException while reading, for example a cut-off reply, becomes
			// UnmarshalException. By this point invoke has returned, so the remote method has
			// already run and its effects stand even though the caller sees a failure.
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			// done sits in finally so the call is released whether the read succeeds, fails to
			// unmarshal, or the cast throws.
			ref.done(remotecall);
		}
	}

	/**
	 * Index 3. The three strings go out as user id, old password, new password. The order must
	 * stay this way because the other side reads them by position; swapping the last two would
	 * reverse the change.
	 */
	public void changePassword(String userId, String oldPassword, String newPassword) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 3, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(userId);
			objectoutput.writeObject(oldPassword);
			objectoutput.writeObject(newPassword);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		ref.done(remotecall);
	}

	/**
	 * Index 4. Sends one data object and waits only for completion.
	 */
	public void checkIn(dkDataObject dkdataobject) throws DKDatastoreAccessError, DKUsageError, Exception, RemoteException
	{
		RemoteCall remotecall = ref.newCall(this, operations, 4, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(dkdataobject);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		ref.done(remotecall);
	}

	/**
	 * Index 5, the mirror of checkIn at index 4. The two methods differ only in the operation
	 * number they send, so mixing up the indices would silently swap what they do.
	 */
	public void checkOut(dkDataObject dkdataobject) throws DKDatastoreAccessError, DKUsageError, Exception, RemoteException
	{
		RemoteCall remotecall = ref.newCall(this, operations, 5, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(dkdataobject);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		ref.done(remotecall);
	}

	/**
	 * Index 6, with no arguments. The output stream is never requested, and the call goes straight
	 * from newCall to invoke and done.
	 */
	public void commit() throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 6, interfaceHash);
		ref.invoke(remotecall);
		ref.done(remotecall);
	}

	/**
	 * Index 7. Writes datastore name, user name, password and connect string, four objects in that
	 * order. Any of them may be null, because writeObject writes null without failing.
	 */
	public void connect(String datastoreName, String userName, String password, String connectString) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 7, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(datastoreName);
			objectoutput.writeObject(userName);
			objectoutput.writeObject(password);
			objectoutput.writeObject(connectString);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		ref.done(remotecall);
	}

	/**
	 * Index 8, with no arguments; the reply is read as a DKHandle. Unlike most methods here, its
	 * throws clause has no DKException, only RemoteException and Exception.
	 */
	public DKHandle connection() throws RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 8, interfaceHash);
		// With no arguments the output stream is never opened, and invoke sends only the operation
		// number and hash.
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (DKHandle) obj;
		}
		catch (java.io.IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 9. objectType goes as an object and flags as a raw four-byte int through writeInt, so
	 * the other side has to read it as an int too. For flags 5, the bytes 00 00 00 05 follow the
	 * serialized string.
	 */
	public DKDDO createDDO(String objectType, int flags) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 9, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(objectType);
			objectoutput.writeInt(flags);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (DKDDO) obj;
		}
		catch (java.io.IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 10, the first of two createQuery overloads. The overload chosen at compile time
	 * decides which index is sent: 10 for an expression object, 11 for a command string.
	 */
	public dkQuery createQuery(DKCQExpr dkcqexpr) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 10, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(dkcqexpr);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		// Declaring obj outside the try changes nothing; the flow is the same as in the other
		// result-returning methods.
		java.lang.Object obj;
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			obj = objectinput.readObject();
			return (dkQuery) obj;
		}
		catch (java.io.IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 11. Writes the command text, then commandLangType as a two-byte short through
	 * writeShort, then the params array as a single object. A null or empty array is written as it
	 * is. Every non-null element must be serializable, or writeObject fails and the failure
	 * surfaces as MarshalException.
	 */
	public dkQuery createQuery(String command, short commandLangType, DKNVPair params[]) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 11, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(command);
			// A commandLangType of 2 goes out as the two bytes 00 02. Writing it with writeInt
			// instead would add two bytes and shift everything read after it on the other side.
			objectoutput.writeShort(commandLangType);
			objectoutput.writeObject(params);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (dkQuery) obj;
		}
		catch (java.io.IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 12, with no arguments; the reply is cast to dkDatastoreDef.
	 */
	public dkDatastoreDef datastoreDef() throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 12, interfaceHash);
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (dkDatastoreDef) obj;
		}
		catch (java.io.IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 13. Returns the string from the other side, or null if that is what came back.
	 */
	public String datastoreName() throws RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 13, interfaceHash);
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (String) obj;
		}
		catch (java.io.IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 14. Same shape as datastoreName; only the operation number differs.
	 */
	public String datastoreType() throws RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 14, interfaceHash);
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (String) obj;
		}
		catch (java.io.IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 15. Sends the data object and reads nothing back.
	 */
	public void deleteObject(dkDataObject dkdataobject) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 15, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(dkdataobject);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		ref.done(remotecall);
	}

	/**
	 * Index 16, with no arguments and no result.
	 */
	public void destroy() throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 16, interfaceHash);
		ref.invoke(remotecall);
		ref.done(remotecall);
	}

	/**
	 * Index 17, with no arguments and no result. Nothing on this proxy changes afterwards, so
	 * later calls still go out through the same ref.
	 */
	public void disconnect() throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 17, interfaceHash);
		ref.invoke(remotecall);
		ref.done(remotecall);
	}

	/**
	 * Index 18, the first of three evaluate overloads (18 to 20) that share one return path. The
	 * reply object is returned without a cast, so a value of any type, or null, reaches the caller
	 * unchecked.
	 */
	public Object evaluate(DKCQExpr dkcqexpr) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 18, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(dkcqexpr);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			// No cast here, so this method never throws ClassCastException; the caller has to test
			// the type of the result itself.
			return obj;
		}
		catch (java.io.IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 19. Sends a query object instead of an expression and returns the reply uncast, as the
	 * other overloads do.
	 */
	public Object evaluate(dkQuery dkquery) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 19, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(dkquery);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return obj;
		}
		catch (java.io.IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 20. The arguments are written as in createQuery at index 11 (string, short, array),
	 * but the result comes back as a plain Object.
	 */
	public Object evaluate(String command, short commandLangType, DKNVPair params[]) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 20, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(command);
			objectoutput.writeShort(commandLangType);
			// The params array is written after the short. The other side has to read the same
			// three items in the same sequence, or the short would be taken from the wrong bytes.
			objectoutput.writeObject(params);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return obj;
		}
		catch (java.io.IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 21, the first of three execute overloads (21 to 23). Each returns the reply cast to
	 * dkRemoteResultSetCursor; the cast only checks that whatever arrived implements that type.
	 */
	public dkRemoteResultSetCursor execute(DKCQExpr dkcqexpr) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 21, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(dkcqexpr);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (dkRemoteResultSetCursor) obj;
		}
		catch (java.io.IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 22. Same as the expression form, but with a query object as the single argument.
	 */
	public dkRemoteResultSetCursor execute(dkQuery dkquery) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 22, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(dkquery);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (dkRemoteResultSetCursor) obj;
		}
		catch (java.io.IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 23. Takes a command, a short language type and a params array, in the order also used
	 * at indices 11 and 20.
	 */
	public dkRemoteResultSetCursor execute(String command, short commandLangType, DKNVPair params[]) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 23, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(command);
			objectoutput.writeShort(commandLangType);
			objectoutput.writeObject(params);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (dkRemoteResultSetCursor) obj;
		}
		catch (java.io.IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 24. Writes the expression and then the callback, and returns once the remote method
	 * completes. Nothing is read back on this call itself.
	 */
	public void executeWithCallback(DKCQExpr dkcqexpr, dkCallback dkcallback) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 24, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(dkcqexpr);
			// The callback is written last, after the expression, matching its place in the
			// operation string at index 24.
			objectoutput.writeObject(dkcallback);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		ref.done(remotecall);
	}

	/**
	 * Index 25. Writes the query object and then the callback, with no result.
	 */
	public void executeWithCallback(dkQuery dkquery, dkCallback dkcallback) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 25, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(dkquery);
			objectoutput.writeObject(dkcallback);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		ref.done(remotecall);
	}

	/**
	 * Index 26. Makes four writes in order: command, short language type, params array, callback.
	 * That is one more than the plain execute at index 23.
	 */
	public void executeWithCallback(String command, short commandLangType, DKNVPair params[], dkCallback dkcallback) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 26, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(command);
			objectoutput.writeShort(commandLangType);
			objectoutput.writeObject(params);
			objectoutput.writeObject(dkcallback);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		ref.done(remotecall);
	}

	/**
	 * Index 27. Sends the name and casts the reply to dkExtension; a null reply passes through as
	 * null.
	 */
	public dkExtension getExtension(String name) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 27, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(name);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (dkExtension) obj;
		}
		catch (java.io.IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 28. Same name-in, object-out pattern as getExtension, with the reply cast to
	 * dkSchemaMapping.
	 */
	public dkSchemaMapping getMapping(String name) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 28, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(name);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (dkSchemaMapping) obj;
		}
		catch (java.io.IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 29. option travels as a primitive int through writeInt, and the value comes back
	 * uncast as Object. The caller must know which type each option number yields.
	 */
	public Object getOption(int option) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 29, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeInt(option);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return obj;
		}
		catch (java.io.IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 30. Sends the type string and reads a DKHandle; like connection at index 8, it does
	 * not declare DKException.
	 */
	public DKHandle handle(String type) throws RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 30, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(type);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (DKHandle) obj;
		}
		catch (java.io.IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 31. Writes the search engine name and then the search string, with no result.
	 */
	public void invokeSearchEngine(String searchEngine, String searchString) throws DKException, Exception, RemoteException
	{
		RemoteCall remotecall = ref.newCall(this, operations, 31, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(searchEngine);
			objectoutput.writeObject(searchString);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		ref.done(remotecall);
	}

	/**
	 * Index 32, the only method here whose result is a primitive.
	 */
	public boolean isConnected() throws RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 32, interfaceHash);
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			// readBoolean reads one byte from the reply instead of an object. No class has to be
			// resolved, so ClassNotFoundException cannot occur, which is why only IOException is
			// caught.
			boolean flag = objectinput.readBoolean();
			return flag;
		}
		catch (java.io.IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 33, with no arguments; the reply is cast to String[], matching the brackets after the
	 * parameter list in its operation entry.
	 */
	public String[] listDataSourceNames() throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 33, interfaceHash);
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (String[]) obj;
		}
		catch (java.io.IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 34, with no arguments; the reply is cast to dkCollection.
	 */
	public dkCollection listDataSources() throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 34, interfaceHash);
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (dkCollection) obj;
		}
		catch (java.io.IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 35, with no arguments; the reply is cast to dkCollection.
	 */
	public dkCollection listEntities() throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 35, interfaceHash);
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (dkCollection) obj;
		}
		catch (java.io.IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 36. The entity name goes out and a String[] comes back. Index 37 takes the same
	 * argument but returns a dkCollection instead.
	 */
	public String[] listEntityAttrNames(String entityName) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 36, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(entityName);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (String[]) obj;
		}
		catch (java.io.IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 37, the collection counterpart of listEntityAttrNames. The argument is written the
	 * same way, and only the operation number and the cast differ.
	 */
	public dkCollection listEntityAttrs(String entityName) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 37, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(entityName);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (dkCollection) obj;
		}
		catch (java.io.IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 38, with no arguments; the reply is cast to String[].
	 */
	public String[] listEntityNames() throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 38, interfaceHash);
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (String[]) obj;
		}
		catch (java.io.IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 39, with no arguments; the reply is cast to String[].
	 */
	public String[] listExtensionNames() throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 39, interfaceHash);
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (String[]) obj;
		}
		catch (java.io.IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 40. Same shape as index 39; only the operation number differs.
	 */
	public String[] listMappingNames() throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 40, interfaceHash);
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (String[]) obj;
		}
		catch (java.io.IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 41. Returns the reply uncast, like evaluate and getOption, so the caller must handle
	 * whatever type arrives.
	 */
	public Object listSchema() throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 41, interfaceHash);
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return obj;
		}
		catch (java.io.IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 42. Sends the schema entry string and returns the reply as an uncast Object.
	 */
	public Object listSchemaAttributes(String schemaEntry) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 42, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(schemaEntry);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return obj;
		}
		catch (java.io.IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 43, with no arguments; the reply is cast to dkCollection.
	 */
	public dkCollection listSearchableEntities() throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 43, interfaceHash);
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (dkCollection) obj;
		}
		catch (java.io.IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 44, with no arguments; the reply is cast to String[].
	 */
	public String[] listSearchableEntityNames() throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 44, interfaceHash);
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (String[]) obj;
		}
		catch (java.io.IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 45, with no arguments; the result is an uncast Object.
	 */
	public Object listServers() throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 45, interfaceHash);
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return obj;
		}
		catch (java.io.IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 46. Sends one DKNVPair object and reads back a String from the other side.
	 * unRegisterMapping at index 54 takes a mapping name as a plain string.
	 */
	public String registerMapping(DKNVPair dknvpair) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 46, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(dknvpair);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (String) obj;
		}
		catch (java.io.IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 47. The counterpart of addExtension at index 0, taking only the name.
	 */
	public void removeExtension(String name) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 47, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(name);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		ref.done(remotecall);
	}

	/**
	 * Index 48. Writes folder then item, the same order as addFolderItem at index 1.
	 */
	public void removeFolderItem(String folder, String item) throws DKDatastoreAccessError, DKUsageError, Exception, RemoteException
	{
		RemoteCall remotecall = ref.newCall(this, operations, 48, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(folder);
			objectoutput.writeObject(item);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		ref.done(remotecall);
	}

	/**
	 * Index 49. Returns the reply cast to dkDataObject, following the same pattern as addObject at
	 * index 2.
	 */
	public dkDataObject retrieveObject(dkDataObject dkdataobject) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 49, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(dkdataobject);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (dkDataObject) obj;
		}
		catch (java.io.IOException ioexception1)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception1);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 50, with no arguments and no result, like commit at index 6 and startTransaction at
	 * index 52.
	 */
	public void rollback() throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 50, interfaceHash);
		ref.invoke(remotecall);
		ref.done(remotecall);
	}

	/**
	 * Index 51. The int option is written with writeInt first, then the value with writeObject. A
	 * null value is written as null, and a value that cannot be serialized fails here as
	 * MarshalException.
	 */
	public void setOption(int option, Object value) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 51, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeInt(option);
			objectoutput.writeObject(value);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		ref.done(remotecall);
	}

	/**
	 * Index 52, with no arguments and no result.
	 */
	public void startTransaction() throws DKException, Exception, RemoteException
	{
		RemoteCall remotecall = ref.newCall(this, operations, 52, interfaceHash);
		ref.invoke(remotecall);
		ref.done(remotecall);
	}

	/**
	 * Index 53. Reads a DKHandle like connection at index 8, but unlike it declares DKException.
	 */
	public DKHandle transactionConnection() throws DKException, Exception, RemoteException
	{
		RemoteCall remotecall = ref.newCall(this, operations, 53, interfaceHash);
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (DKHandle) obj;
		}
		catch (java.io.IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 54. Sends only the mapping name, with no result.
	 */
	public void unRegisterMapping(String mappingName) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 54, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(mappingName);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		ref.done(remotecall);
	}

	/**
	 * Index 55. Unlike addObject and retrieveObject, it reads nothing back, so this call does not
	 * pass anything from the other side into the caller's object.
	 */
	public void updateObject(dkDataObject dkdataobject) throws DKException, RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 55, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(dkdataobject);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		ref.done(remotecall);
	}

	/**
	 * Index 56, with no arguments; the reply is cast to String.
	 */
	public String userName() throws RemoteException, Exception
	{
		RemoteCall remotecall = ref.newCall(this, operations, 56, interfaceHash);
		ref.invoke(remotecall);
		try
		{
			java.io.ObjectInput objectinput = remotecall.getInputStream();
			Object obj = objectinput.readObject();
			return (String) obj;
		}
		catch (java.io.IOException ioexception)
		{
			throw new UnmarshalException("error unmarshalling return", ioexception);
		}
		catch (java.lang.ClassNotFoundException classnotfoundexception)
		{
			throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
		}
		finally
		{
			ref.done(remotecall);
		}
	}

	/**
	 * Index 57, the last entry in the operations table. Sends only the service name.
	 */
	public void wakeUpService(String serviceName) throws DKException, Exception, RemoteException
	{
		RemoteCall remotecall = ref.newCall(this, operations, 57, interfaceHash);
		try
		{
			java.io.ObjectOutput objectoutput = remotecall.getOutputStream();
			objectoutput.writeObject(serviceName);
		}
		catch (java.io.IOException ioexception)
		{
			throw new MarshalException("error marshalling arguments", ioexception);
		}
		ref.invoke(remotecall);
		ref.done(remotecall);
	}

	/**
	 * Leaves the inherited ref unset. Every method above calls ref.newCall, so a reference must be
	 * in place before any remote call is made.
	 */
	public DKRemoteDatastoreImpOD_Stub()
	{
	}

	/**
	 * Stores the given remote reference in the inherited ref field, which every method above uses
	 * for newCall, invoke and done.
	 */
	public DKRemoteDatastoreImpOD_Stub(RemoteRef remoteref)
	{
		super(remoteref);
	}
}
