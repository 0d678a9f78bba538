/*
 * Forwards each of the eighteen operations listed in the operations table to a remote object,
 * through the RemoteRef held in the inherited ref field. A static initializer runs once per class
 * load and picks one of two call paths for every method, recording the choice in the shared flag
 * useNewInvoke. On the reflective path a method hands a cached Method object, its argument array
 * and a per-method hash to ref.invoke and casts the Object it gets back. On the stream path a
 * method opens a RemoteCall by operation index, writes its arguments in declared order, invokes,
 * reads any return value and then calls done. All methods rethrow whatever they catch, so remote
 * and marshalling failures reach the caller unchanged.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkXDO;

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
 * Callers see only the dkRemoteDatastoreExt interface, and each call here runs on the remote side;
 * no state of the datastore extension is kept locally.
 */
public final class dkRemoteAbstractDatastoreExt_Stub extends RemoteStub
		implements dkRemoteDatastoreExt, Remote {

	/**
	 * The stub instance is itself serialized when it is passed between virtual machines, so this
	 * UID has to match on both ends or deserialization fails.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * Each Method field is filled by the static initializer and read only when useNewInvoke is
	 * true; the numeric suffix equals the operation's index in the operations array.
	 */
	private static Method $method_addToFolder_0;
	private static Method $method_changePassword_1;
	private static Method $method_checkIn_2;
	private static Method $method_checkOut_3;
	private static Method $method_checkedOutUserid_4;
	private static Method $method_getCommonPrivilege_5;
	private static Method $method_getCommonPrivilege_6;
	private static Method $method_getDatastore_7;
	private static Method $method_getName_8;
	private static Method $method_isCheckedOut_9;
	private static Method $method_isSupported_10;
	private static Method $method_listFunctions_11;
	private static Method $method_moveObject_12;
	private static Method $method_removeFromFolder_13;
	private static Method $method_retrieveFormOverlay_14;
	private static Method $method_setDatastore_15;
	private static Method $method_setName_16;
	private static Method $method_unlockCheckedOut_17;
	/**
	 * The same value appears as a literal in every newCall below, so changing it here alone would
	 * not affect the calls that are made.
	 */
	private static final long interfaceHash = 7865032513473014327L;
	/**
	 * The order of entries is part of the stream protocol: newCall sends the position of an
	 * operation, for example 5 for the no-argument getCommonPrivilege and 6 for the overload
	 * taking a dkDataObject, and the remote side matches the call by that number together with the
	 * interface hash. Reordering or inserting entries would therefore call the wrong method.
	 */
	private static final Operation[] operations = {
		new Operation("void addToFolder(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkDataObject)"),
		new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"),
		new Operation("void checkIn(com.ibm.mm.sdk.common.dkDataObject)"),
		new Operation("void checkOut(com.ibm.mm.sdk.common.dkDataObject)"),
		new Operation("java.lang.String checkedOutUserid(com.ibm.mm.sdk.common.dkDataObject)"),
		new Operation("com.ibm.mm.sdk.common.DKCommonPrivilege getCommonPrivilege()"),
		new Operation("com.ibm.mm.sdk.common.DKCommonPrivilege getCommonPrivilege(com.ibm.mm.sdk.common.dkDataObject)"),
		new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
		new Operation("java.lang.String getName()"),
		new Operation("boolean isCheckedOut(com.ibm.mm.sdk.common.dkDataObject)"),
		new Operation("boolean isSupported(java.lang.String)"),
		new Operation("java.lang.String listFunctions()[]"),
		new Operation("com.ibm.mm.sdk.common.dkDataObject moveObject(com.ibm.mm.sdk.common.dkDataObject, java.lang.String)"),
		new Operation("void removeFromFolder(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkDataObject)"),
		new Operation("com.ibm.mm.sdk.common.dkXDO retrieveFormOverlay(java.lang.String)"),
		new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
		new Operation("void setName(java.lang.String)"),
		new Operation("void unlockCheckedOut(com.ibm.mm.sdk.common.dkDataObject)")
	};
	/**
	 * Set to true only after the probe for RemoteRef.invoke(Remote, Method, Object[], long) and
	 * every Method lookup succeed, and to false on any NoSuchMethodException. Because it is false
	 * in the failure case, Method fields left unset by a half-finished initializer are never read.
	 */
	private static boolean useNewInvoke;
	/**
	 * These Class fields cache the results of load0 so that each class name is resolved at most
	 * once; each expression below checks the field for null and loads and stores the class only on
	 * first use.
	 */
	static Class class$java$lang$reflect$Method;
	static Class class$java$rmi$server$RemoteRef;
	static Class class$java$rmi$Remote;
	static Class array$Ljava$lang$Object;
	static Class class$java$lang$String;
	static Class class$com$ibm$mm$sdk$common$dkDataObject;
	static Class class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
	static Class class$com$ibm$mm$sdk$remote$dkRemoteDSExtension;
	static Class class$com$ibm$mm$sdk$remote$dkRemoteExtension;
	static Class class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt;

	static {
		// The getMethod probe's result is discarded; it matters only whether it throws
		// NoSuchMethodException, which jumps to the catch before useNewInvoke is set to true.
		try
		{
			// Use the reflective invoke when RemoteRef offers it, otherwise fall back to the stream protocol
			(class$java$rmi$server$RemoteRef != null ? class$java$rmi$server$RemoteRef : (class$java$rmi$server$RemoteRef = load0("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] {
class$java$rmi$Remote != null ? class$java$rmi$Remote : (class$java$rmi$Remote = load0("java.rmi.Remote")),
class$java$lang$reflect$Method != null ? class$java$lang$reflect$Method : (class$java$lang$reflect$Method = load0("java.lang.reflect.Method")), array$Ljava$lang$Object != null ? array$Ljava$lang$Object : (array$Ljava$lang$Object = load0("[Ljava.lang.Object;")), long.class });
			// Set before the Method lookups, so a failed lookup further down still ends with the
			// catch setting the flag back to false.
			useNewInvoke = true;
			// Both parameter types resolve to the same cached dkDataObject class; the second
			// expression finds the field already filled in by the first.
			$method_addToFolder_0 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = load0("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("addToFolder", new Class[] {
class$com$ibm$mm$sdk$common$dkDataObject != null ? class$com$ibm$mm$sdk$common$dkDataObject : (class$com$ibm$mm$sdk$common$dkDataObject = load0("com.ibm.mm.sdk.common.dkDataObject")),
class$com$ibm$mm$sdk$common$dkDataObject != null ? class$com$ibm$mm$sdk$common$dkDataObject : (class$com$ibm$mm$sdk$common$dkDataObject = load0("com.ibm.mm.sdk.common.dkDataObject")) });
			$method_changePassword_1 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = load0("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("changePassword", new Class[] {
class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = load0("java.lang.String")),
class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = load0("java.lang.String")),
class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = load0("java.lang.String")) });
			$method_checkIn_2 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = load0("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("checkIn", new Class[] {
class$com$ibm$mm$sdk$common$dkDataObject != null ? class$com$ibm$mm$sdk$common$dkDataObject : (class$com$ibm$mm$sdk$common$dkDataObject = load0("com.ibm.mm.sdk.common.dkDataObject")) });
			$method_checkOut_3 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = load0("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("checkOut", new Class[] {
class$com$ibm$mm$sdk$common$dkDataObject != null ? class$com$ibm$mm$sdk$common$dkDataObject : (class$com$ibm$mm$sdk$common$dkDataObject = load0("com.ibm.mm.sdk.common.dkDataObject")) });
			$method_checkedOutUserid_4 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = load0("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("checkedOutUserid", new Class[] {
class$com$ibm$mm$sdk$common$dkDataObject != null ? class$com$ibm$mm$sdk$common$dkDataObject : (class$com$ibm$mm$sdk$common$dkDataObject = load0("com.ibm.mm.sdk.common.dkDataObject")) });
			$method_getCommonPrivilege_5 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = load0("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("getCommonPrivilege", new Class[0]);
			$method_getCommonPrivilege_6 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = load0("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("getCommonPrivilege", new Class[] {
class$com$ibm$mm$sdk$common$dkDataObject != null ? class$com$ibm$mm$sdk$common$dkDataObject : (class$com$ibm$mm$sdk$common$dkDataObject = load0("com.ibm.mm.sdk.common.dkDataObject")) });
			// getDatastore and setDatastore are looked up on dkRemoteDSExtension, and getName and
			// setName on dkRemoteExtension, rather than on dkRemoteDatastoreExt.
			$method_getDatastore_7 = (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension != null ? class$com$ibm$mm$sdk$remote$dkRemoteDSExtension : (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = load0("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("getDatastore", new Class[0]);
			$method_getName_8 = (class$com$ibm$mm$sdk$remote$dkRemoteExtension != null ? class$com$ibm$mm$sdk$remote$dkRemoteExtension : (class$com$ibm$mm$sdk$remote$dkRemoteExtension = load0("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("getName", new Class[0]);
			$method_isCheckedOut_9 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = load0("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("isCheckedOut", new Class[] {
class$com$ibm$mm$sdk$common$dkDataObject != null ? class$com$ibm$mm$sdk$common$dkDataObject : (class$com$ibm$mm$sdk$common$dkDataObject = load0("com.ibm.mm.sdk.common.dkDataObject")) });
			$method_isSupported_10 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = load0("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("isSupported", new Class[] {
class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = load0("java.lang.String")) });
			$method_listFunctions_11 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = load0("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("listFunctions", new Class[0]);
			$method_moveObject_12 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = load0("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("moveObject", new Class[] {
class$com$ibm$mm$sdk$common$dkDataObject != null ? class$com$ibm$mm$sdk$common$dkDataObject : (class$com$ibm$mm$sdk$common$dkDataObject = load0("com.ibm.mm.sdk.common.dkDataObject")),
class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = load0("java.lang.String")) });
			$method_removeFromFolder_13 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = load0("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("removeFromFolder", new Class[] {
class$com$ibm$mm$sdk$common$dkDataObject != null ? class$com$ibm$mm$sdk$common$dkDataObject : (class$com$ibm$mm$sdk$common$dkDataObject = load0("com.ibm.mm.sdk.common.dkDataObject")),
class$com$ibm$mm$sdk$common$dkDataObject != null ? class$com$ibm$mm$sdk$common$dkDataObject : (class$com$ibm$mm$sdk$common$dkDataObject = load0("com.ibm.mm.sdk.common.dkDataObject")) });
			$method_retrieveFormOverlay_14 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = load0("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("retrieveFormOverlay", new Class[] {
class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = load0("java.lang.String")) });
			$method_setDatastore_15 = (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension != null ? class$com$ibm$mm$sdk$remote$dkRemoteDSExtension : (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = load0("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("setDatastore", new Class[] {
class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = load0("com.ibm.mm.sdk.remote.dkRemoteDatastore")) });
			$method_setName_16 = (class$com$ibm$mm$sdk$remote$dkRemoteExtension != null ? class$com$ibm$mm$sdk$remote$dkRemoteExtension : (class$com$ibm$mm$sdk$remote$dkRemoteExtension = load0("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("setName", new Class[] {
class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = load0("java.lang.String")) });
			$method_unlockCheckedOut_17 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt != null ? class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt : (class$com$ibm$mm$sdk$remote$dkRemoteDatastoreExt = load0("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod("unlockCheckedOut", new Class[] {
class$com$ibm$mm$sdk$common$dkDataObject != null ? class$com$ibm$mm$sdk$common$dkDataObject : (class$com$ibm$mm$sdk$common$dkDataObject = load0("com.ibm.mm.sdk.common.dkDataObject")) });
		}
		catch (NoSuchMethodException e)
		{
			// Only NoSuchMethodException is caught here; a NoClassDefFoundError thrown by load0 is
			// an Error, so it escapes the initializer and class initialization fails.
			useNewInvoke = false;
		}
	}

	/**
	 * Leaves ref unset; every method dereferences this.ref, so a stub built this way is usable
	 * only once ref has been restored, as RemoteObject deserialization does.
	 */
	public dkRemoteAbstractDatastoreExt_Stub()
	{
	}

	/**
	 * The given reference carries every call made by this stub; the stub does not replace it
	 * afterwards.
	 */
	public dkRemoteAbstractDatastoreExt_Stub(RemoteRef ref)
	{
		super(ref);
	}

	/**
	 * Sends both objects to the remote addToFolder with no return value; on the stream path
	 * folderObject is written before childObject, matching the parameter order.
	 */
	public void addToFolder(dkDataObject folderObject, dkDataObject childObject)
			throws DKException, Exception, RemoteException
	{
		try
		{
			// Every method tests this flag on each call, so the choice made in the static
			// initializer applies uniformly to all of them.
			if (useNewInvoke)
			{
				// The long is this method's hash, which RMI uses on the remote side to identify
				// the method; each method passes its own distinct constant.
				this.ref.invoke(this, $method_addToFolder_0, new Object[] { folderObject, childObject }, -659083376461995068L);
			}
			else
			{
				// Operation index 0 selects the addToFolder entry of operations; the literal
				// equals interfaceHash.
				RemoteCall localRemoteCall = this.ref.newCall(this, operations, 0, 7865032513473014327L);
				try
				{
					// Arguments must be written before ref.invoke(call), because invoke sends what
					// has been written and then waits for the reply.
					ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
					localObjectOutput.writeObject(folderObject);
					localObjectOutput.writeObject(childObject);
				}
				catch (IOException localIOException1)
				{
					// An IOException while writing is wrapped in MarshalException, a
					// RemoteException, so the caller can tell a failure to send apart from a
					// failure on the remote side.
					throw new MarshalException("error marshalling arguments", localIOException1);
				}
				// For a void operation the reply carries no value; ref.invoke still returns only
				// after the remote side has answered, and it throws if the remote method threw.
				this.ref.invoke(localRemoteCall);
				// done releases the call after a normal return; void methods have nothing to read,
				// so it follows invoke directly.
				this.ref.done(localRemoteCall);
			}
		}
		catch (Exception localException)
		{
			// Catching Exception and rethrowing it unchanged does not alter what the caller
			// receives, since every method declares throws Exception.
			throw localException;
		}
	}

	/**
	 * Forwards three strings in parameter order; on the stream path the remote side reads them
	 * back in that same order, so swapping writes would swap their meaning.
	 */
	public void changePassword(String string1, String string2, String string3)
	throws DKException, Exception, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				this.ref.invoke(this, $method_changePassword_1, new Object[] { string1, string2, string3 }, -8413394035692197015L);
			}
			else
			{
				RemoteCall localRemoteCall = this.ref.newCall(this, operations, 1, 7865032513473014327L);
				try
				{
					ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
					localObjectOutput.writeObject(string1);
					localObjectOutput.writeObject(string2);
					localObjectOutput.writeObject(string3);
				}
				catch (IOException localIOException1)
				{
					throw new MarshalException("error marshalling arguments", localIOException1);
				}
				this.ref.invoke(localRemoteCall);
				this.ref.done(localRemoteCall);
			}
		}
		catch (Exception localException)
		{
			throw localException;
		}
	}

	/**
	 * Sends the object to the remote checkIn; it follows the same two-path pattern as addToFolder
	 * with a single argument at operation index 2.
	 */
	public void checkIn(dkDataObject dataObject)
			throws DKException, Exception, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				this.ref.invoke(this, $method_checkIn_2, new Object[] { dataObject }, -4811168081467964466L);
			}
			else
			{
				RemoteCall localRemoteCall = this.ref.newCall(this, operations, 2, 7865032513473014327L);
				try
				{
					ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
					localObjectOutput.writeObject(dataObject);
				}
				catch (IOException localIOException1)
				{
					throw new MarshalException("error marshalling arguments", localIOException1);
				}
				this.ref.invoke(localRemoteCall);
				this.ref.done(localRemoteCall);
			}
		}
		catch (Exception localException)
		{
			throw localException;
		}
	}

	/**
	 * Sends the object to the remote checkOut using operation index 3; no result comes back.
	 */
	public void checkOut(dkDataObject dataObject)
	throws DKException, Exception, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				this.ref.invoke(this, $method_checkOut_3, new Object[] { dataObject }, -9172284310138602212L);
			}
			else
			{
				RemoteCall localRemoteCall = this.ref.newCall(this, operations, 3, 7865032513473014327L);
				try
				{
					ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
					localObjectOutput.writeObject(dataObject);
				}
				catch (IOException localIOException1)
				{
					throw new MarshalException("error marshalling arguments", localIOException1);
				}
				this.ref.invoke(localRemoteCall);
				this.ref.done(localRemoteCall);
			}
		}
		catch (Exception localException)
		{
			throw localException;
		}
	}

	/**
	 * Returns the String produced remotely for the given object; a null reply is returned as null,
	 * since casting null to String succeeds.
	 */
	public String checkedOutUserid(dkDataObject dataObject)
	throws DKException, Exception, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				// On the reflective path ref.invoke both sends the call and decodes the return
				// value, so no stream handling is needed here.
				return (String) this.ref.invoke(this, $method_checkedOutUserid_4, new Object[] { dataObject }, -1919450904583076821L);
			}
			// Unlike the void methods, this path returns from inside the try block, so done has to
			// sit in a finally clause to run after the value is read.
			RemoteCall localRemoteCall = this.ref.newCall(this, operations, 4, 7865032513473014327L);
			try
			{
				ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
				localObjectOutput.writeObject(dataObject);
			}
			catch (IOException localIOException1)
			{
				throw new MarshalException("error marshalling arguments", localIOException1);
			}
			// The reply must be fully received before getInputStream is read; invoke blocks until
			// then.
			this.ref.invoke(localRemoteCall);
			try
			{
				// readObject can fail in two ways: an IOException for broken data, or a
				// ClassNotFoundException when the returned object's class is not on the local
				// classpath. Both are mapped to UnmarshalException.
				ObjectInput localObjectInput = localRemoteCall.getInputStream();
				return (String) localObjectInput.readObject();
			}
			catch (IOException localIOException2)
			{
				throw new UnmarshalException("error unmarshalling return", localIOException2);
			}
			catch (ClassNotFoundException localClassNotFoundException)
			{
				throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
			}
			finally
			{
				// Runs on success and on every unmarshalling failure, so the call is released
				// whether or not the return value could be decoded.
				this.ref.done(localRemoteCall);
			}
		}
		catch (Exception localException)
		{
			throw localException;
		} 
	}

	/**
	 * Resolves a class by its binary name, for example "[Ljava.lang.Object;" for Object[], and
	 * turns a missing class into NoClassDefFoundError, which needs no throws clause in the static
	 * initializer.
	 */
	static Class load0(String string)
	{
		try
		{
			return Class.forName(string);
		}
		catch (ClassNotFoundException localClassNotFoundException)
		{
			// Only the message of the ClassNotFoundException is kept; its stack trace is not
			// attached to the error.
			throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
		} 
	}

	/**
	 * Takes no arguments, so the stream path opens the call and invokes it without writing
	 * anything; operation index 5 distinguishes it from the overload at index 6.
	 */
	public DKCommonPrivilege getCommonPrivilege()
	throws DKDatastoreAccessError, DKException, DKUsageError, Exception, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				// The no-argument methods pass null as the parameter array, not an empty array.
				return (DKCommonPrivilege) this.ref.invoke(this, $method_getCommonPrivilege_5, null, -9000270434734196312L);
			}
			// No output stream is requested because there are no arguments to marshal.
			RemoteCall localRemoteCall = this.ref.newCall(this, operations, 5, 7865032513473014327L);
			this.ref.invoke(localRemoteCall);
			try
			{
				ObjectInput localObjectInput = localRemoteCall.getInputStream();
				return (DKCommonPrivilege) localObjectInput.readObject();
			}
			catch (IOException localIOException)
			{
				throw new UnmarshalException("error unmarshalling return", localIOException);
			}
			catch (ClassNotFoundException localClassNotFoundException)
			{
				throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
			}
			finally
			{
				this.ref.done(localRemoteCall);
			}
		}
		catch (Exception localException)
		{
			throw localException;
		}
	}

	/**
	 * Overload taking an object; its Method field and hash differ from the no-argument version,
	 * which keeps the two calls apart on the reflective path as well.
	 */
	public DKCommonPrivilege getCommonPrivilege(dkDataObject dataObject)
	throws DKException, Exception, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				return (DKCommonPrivilege) this.ref.invoke(this, $method_getCommonPrivilege_6, new Object[] { dataObject }, 5917150702834529049L);
			}
			RemoteCall localRemoteCall = this.ref.newCall(this, operations, 6, 7865032513473014327L);
			try
			{
				ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
				localObjectOutput.writeObject(dataObject);
			}
			catch (IOException localIOException1)
			{
				throw new MarshalException("error marshalling arguments", localIOException1);
			}
			this.ref.invoke(localRemoteCall);
			try
			{
				ObjectInput localObjectInput = localRemoteCall.getInputStream();
				return (DKCommonPrivilege) localObjectInput.readObject();
			}
			catch (IOException localIOException2)
			{
				throw new UnmarshalException("error unmarshalling return", localIOException2);
			}
			catch (ClassNotFoundException localClassNotFoundException)
			{
				throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
			}
			finally
			{
				this.ref.done(localRemoteCall);
			}
		}
		catch (Exception localException)
		{
			throw localException;
		} 
	}

	/**
	 * Returns what the remote side sends for getDatastore; the value is cast to dkRemoteDatastore,
	 * so a reply of another type fails here with ClassCastException.
	 */
	public dkRemoteDatastore getDatastore()
	throws DKException, Exception, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				return (dkRemoteDatastore) this.ref.invoke(this, $method_getDatastore_7, null, 7091307979028327643L);
			}
			RemoteCall localRemoteCall = this.ref.newCall(this, operations, 7, 7865032513473014327L);
			this.ref.invoke(localRemoteCall);
			try
			{
				ObjectInput localObjectInput = localRemoteCall.getInputStream();
				return (dkRemoteDatastore) localObjectInput.readObject();
			}
			catch (IOException localIOException)
			{
				throw new UnmarshalException("error unmarshalling return", localIOException);
			}
			catch (ClassNotFoundException localClassNotFoundException)
			{
				throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
			}
			finally
			{
				this.ref.done(localRemoteCall);
			}
		}
		catch (Exception localException)
		{
			throw localException;
		}
	}

	/**
	 * Returns the remote name as a String, using the no-argument pattern at operation index 8.
	 */
	public String getName()
	throws Exception, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				return (String) this.ref.invoke(this, $method_getName_8, null, 6317137956467216454L);
			}
			RemoteCall localRemoteCall = this.ref.newCall(this, operations, 8, 7865032513473014327L);
			this.ref.invoke(localRemoteCall);
			try
			{
				ObjectInput localObjectInput = localRemoteCall.getInputStream();
				return (String) localObjectInput.readObject();
			}
			catch (IOException localIOException)
			{
				throw new UnmarshalException("error unmarshalling return", localIOException);
			}
			catch (ClassNotFoundException localClassNotFoundException)
			{
				throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
			}
			finally
			{
				this.ref.done(localRemoteCall);
			} 
		}
		catch (Exception localException)
		{
			throw localException;
		}
	}

	/**
	 * Returns a primitive boolean from the remote check on the given object.
	 */
	public boolean isCheckedOut(dkDataObject dataObject)
			throws DKException, Exception, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				// Reflective invoke returns a boolean result as a Boolean object, so it is cast
				// and unboxed; a null reply would throw NullPointerException here.
				return ((Boolean) this.ref.invoke(this, $method_isCheckedOut_9, new Object[] { dataObject }, 350697529171383530L)).booleanValue(); 
			}
			RemoteCall localRemoteCall = this.ref.newCall(this, operations, 9, 7865032513473014327L);
			try
			{
				ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
				localObjectOutput.writeObject(dataObject);
			}
			catch (IOException localIOException)
			{
				throw new MarshalException("error marshalling arguments", localIOException);
			}
			this.ref.invoke(localRemoteCall);
			try
			{
				ObjectInput localObjectInput = localRemoteCall.getInputStream();
				// On the stream path a boolean comes back as a primitive, read with readBoolean;
				// no class is loaded, so there is no ClassNotFoundException catch here.
				return localObjectInput.readBoolean();
			}
			catch (IOException localIOException2)
			{
				throw new UnmarshalException("error unmarshalling return", localIOException2);
			}
			finally
			{
				this.ref.done(localRemoteCall);
			}
		}
		catch (Exception localException)
		{
			throw localException;
		}
	}

	/**
	 * Asks the remote side whether the named function is supported; the string is sent as the only
	 * argument at operation index 10.
	 */
	public boolean isSupported(String string)
	throws Exception, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				// The cast to Boolean is unboxed automatically into the boolean return type.
				return (Boolean) this.ref.invoke(this, $method_isSupported_10, new Object[] { string }, 8477688199554344530L);
			}
			RemoteCall localRemoteCall = this.ref.newCall(this, operations, 10, 7865032513473014327L);
			try
			{
				ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
				localObjectOutput.writeObject(string);
			}
			catch (IOException localIOException1)
			{
				throw new MarshalException("error marshalling arguments", localIOException1);
			}
			this.ref.invoke(localRemoteCall);
			try
			{
				ObjectInput localObjectInput = localRemoteCall.getInputStream();
				// As with isCheckedOut, the reply is a primitive boolean, and only IOException can
				// occur while reading it.
				return localObjectInput.readBoolean();
			}
			catch (IOException localIOException1)
			{
				throw new UnmarshalException("error unmarshalling return", localIOException1);
			}
			finally
			{
				this.ref.done(localRemoteCall);
			} 
		}
		catch (Exception localException)
		{
			throw localException;
		}
	}

	/**
	 * Returns the String array sent by the remote side; the array is whatever the remote
	 * listFunctions produced, with no local checks on its length or contents.
	 */
	public String[] listFunctions()
	throws Exception, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				// The cast to String[] fails with ClassCastException if the reply is not a String
				// array.
				return (String[]) this.ref.invoke(this, $method_listFunctions_11, null, -2715314396461157127L);
			}
			RemoteCall localRemoteCall = this.ref.newCall(this, operations, 11, 7865032513473014327L);
			this.ref.invoke(localRemoteCall);
			try
			{
				ObjectInput localObjectInput = localRemoteCall.getInputStream();
				return (String[]) localObjectInput.readObject();
			}
			catch (IOException localIOException)
			{
				throw new UnmarshalException("error unmarshalling return", localIOException);
			}
			catch (ClassNotFoundException localClassNotFoundException)
			{
				throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
			}
			finally
			{
				this.ref.done(localRemoteCall);
			} 
		}
		catch (Exception localException)
		{
			throw localException;
		}
	}

	/**
	 * Sends the object and the string in that order, and returns the dkDataObject the remote side
	 * hands back, which is a separate value from the argument passed in.
	 */
	public dkDataObject moveObject(dkDataObject object, String string)
	throws DKException, Exception, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				return (dkDataObject) this.ref.invoke(this, $method_moveObject_12, new Object[] { object, string }, 1283301656844205812L);
			}
			RemoteCall localRemoteCall = this.ref.newCall(this, operations, 12, 7865032513473014327L);
			try
			{
				ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
				localObjectOutput.writeObject(object);
				localObjectOutput.writeObject(string);
			}
			catch (IOException localIOException1)
			{
				throw new MarshalException("error marshalling arguments", localIOException1);
			}
			this.ref.invoke(localRemoteCall);
			try
			{
				ObjectInput localObjectInput = localRemoteCall.getInputStream();
				return (dkDataObject) localObjectInput.readObject();
			}
			catch (IOException localIOException2)
			{
				throw new UnmarshalException("error unmarshalling return", localIOException2);
			}
			catch (ClassNotFoundException localClassNotFoundException)
			{
				throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
			}
			finally
			{
				this.ref.done(localRemoteCall);
			}
		}
		catch (Exception localException)
		{
			throw localException;
		}
	}

	/**
	 * Mirrors addToFolder at operation index 13: folderObject is written first, then childObject,
	 * and nothing is returned.
	 */
	public void removeFromFolder(dkDataObject folderObject, dkDataObject childObject)
			throws DKException, Exception, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				this.ref.invoke(this, $method_removeFromFolder_13, new Object[] { folderObject, childObject}, -340328746082880041L);
			}
			else
			{
				RemoteCall localRemoteCall = this.ref.newCall(this, operations, 13, 7865032513473014327L);
				try
				{
					ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
					localObjectOutput.writeObject(folderObject);
					localObjectOutput.writeObject(childObject);
				}
				catch (IOException localIOException1)
				{
					throw new MarshalException("error marshalling arguments", localIOException1);
				}
				this.ref.invoke(localRemoteCall);
				this.ref.done(localRemoteCall);
			}
		}
		catch (Exception localException)
		{
			throw localException;
		}
	}

	/**
	 * Sends the string and returns the remote result cast to dkXDO; a ClassNotFoundException while
	 * reading it means the returned class is missing locally.
	 */
	public dkXDO retrieveFormOverlay(String string)
	throws DKException, Exception, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				return (dkXDO) this.ref.invoke(this, $method_retrieveFormOverlay_14, new Object[] { string }, -4300681763343801155L);
			}
			RemoteCall localRemoteCall = this.ref.newCall(this, operations, 14, 7865032513473014327L);
			try
			{
				ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
				localObjectOutput.writeObject(string);
			}
			catch (IOException localIOException1)
			{
				throw new MarshalException("error marshalling arguments", localIOException1);
			}
			this.ref.invoke(localRemoteCall);
			try
			{
				ObjectInput localObjectInput = localRemoteCall.getInputStream();
				return (dkXDO) localObjectInput.readObject();
			}
			catch (IOException localIOException2)
			{
				throw new UnmarshalException("error unmarshalling return", localIOException2);
			}
			catch (ClassNotFoundException localClassNotFoundException)
			{
				throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
			}
			finally
			{
				this.ref.done(localRemoteCall);
			}
		}
		catch (Exception localException)
		{
			throw localException;
		}
	}

	/**
	 * Sends a dkRemoteDatastore to the remote setDatastore; it is written through the call's
	 * object stream like any other argument.
	 */
	public void setDatastore(dkRemoteDatastore remoteDatastore)
	throws DKException, Exception, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				this.ref.invoke(this, $method_setDatastore_15, new Object[] { remoteDatastore }, 393784201024616964L);
			}
			else
			{
				RemoteCall localRemoteCall = this.ref.newCall(this, operations, 15, 7865032513473014327L);
				try
				{
					ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
					localObjectOutput.writeObject(remoteDatastore);
				}
				catch (IOException localIOException1)
				{
					throw new MarshalException("error marshalling arguments", localIOException1);
				}
				this.ref.invoke(localRemoteCall);
				this.ref.done(localRemoteCall);
			}
		}
		catch (Exception localException)
		{
			throw localException;
		}
	}

	/**
	 * Sends the new name to the remote object at operation index 16; any local copy a caller holds
	 * is not updated by this stub.
	 */
	public void setName(String string)
	throws Exception, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				this.ref.invoke(this, $method_setName_16, new Object[] { string }, 1344297395548290975L);
			}
			else
			{
				RemoteCall localRemoteCall = this.ref.newCall(this, operations, 16, 7865032513473014327L);
				try
				{
					ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
					localObjectOutput.writeObject(string);
				}
				catch (IOException localIOException1)
				{
					throw new MarshalException("error marshalling arguments", localIOException1);
				}
				this.ref.invoke(localRemoteCall);
				this.ref.done(localRemoteCall);
			}
		}
		catch (Exception localException)
		{
			throw localException;
		}
	}

	/**
	 * Sends the object to the remote unlockCheckedOut at operation index 17, the last entry of
	 * operations.
	 */
	public void unlockCheckedOut(dkDataObject object)
	throws DKException, Exception, RemoteException
	{
		try
		{
			if (useNewInvoke)
			{
				this.ref.invoke(this, $method_unlockCheckedOut_17, new Object[] { object }, -1079451184225352005L);
			}
			else
			{
				// Index 17 must stay in step with the position of unlockCheckedOut in operations.
				RemoteCall localRemoteCall = this.ref.newCall(this, operations, 17, 7865032513473014327L);
				try
				{
					ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
					localObjectOutput.writeObject(object);
				}
				catch (IOException localIOException1)
				{
					throw new MarshalException("error marshalling arguments", localIOException1);
				}
				// ref.invoke throws if the remote method threw, and the exception then propagates
				// to the caller through the outer catch.
				this.ref.invoke(localRemoteCall);
				this.ref.done(localRemoteCall);
			}
		}
		catch (Exception localException)
		{
			throw localException;
		}
	}
}
