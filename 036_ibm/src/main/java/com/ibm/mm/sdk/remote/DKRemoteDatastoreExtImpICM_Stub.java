/*
 * Forwards every call on the dkRemoteDatastoreExt interface to a remote server object through Java
 * RMI and does no work of its own on the client. A static initializer resolves one reflective
 * Method per remote operation once, when the class loads. Each instance method then hands that
 * Method, its arguments packed into an Object array, and a fixed hash to the RemoteRef the stub
 * was built with. Results come back as Object and are cast, or unboxed for boolean, to the
 * declared return type. Instances hold no state beyond that inherited RemoteRef, so all stubs
 * share the Method and Class fields.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkXDO;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * The <code>DKRemoteDatastoreExtImpICM_Stub</code> is a class representing 
 * the client reference to the remote ICM server, which implements the <code>dkRemoteDatastoreExt</code> 
 * interface.
 */
public final class DKRemoteDatastoreExtImpICM_Stub extends RemoteStub
		implements dkRemoteDatastoreExt, Remote {
	/**
	 * Stubs are serialized when they are passed between client and server, so this fixed value has
	 * to agree with the class on the other side; a mismatch makes deserialization fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * One reflective handle per remote operation, set once by the static initializer and only read
	 * afterwards. Each is handed to RemoteRef.invoke by its matching stub method, so pairing a
	 * field with the wrong method would send the call as a different operation.
	 */
	private static Method addChildMethod;
	private static Method addLinkMethod;
	private static Method addPartMethod;
	private static Method addToFolderMethod;
	private static Method changePasswordMethod;
	private static Method checkInMethod;
	private static Method checkOutMethod;
	private static Method checkedOutUseridMethod;
	private static Method getCommonItemPrivilegeMethod;
	/**
	 * The no-argument and dkDataObject overloads of getCommonPrivilege need separate handles
	 * because getMethod picks a method by its exact parameter list.
	 */
	private static Method getCommonPrivilegeNoArgMethod;
	private static Method getCommonPrivilegeMethod;
	private static Method getDatastoreMethod;
	private static Method getFoldersContainingDDOMethod;
	private static Method getNameMethod;
	private static Method isCheckedOutMethod;
	private static Method isSupportedMethod;
	private static Method listFunctionsMethod;
	/**
	 * moveObject is overloaded the same way: one form takes a target object and an int index, the
	 * other takes a folder name String.
	 */
	private static Method moveObjectWithIndexMethod;
	private static Method moveObjectToFolderNameMethod;
	private static Method removeChildMethod;
	private static Method removeFromFolderMethod;
	private static Method removeLinkMethod;
	private static Method removeLinksMethod;
	private static Method removePartMethod;
	private static Method retrieveFormOverlayMethod;
	private static Method setDatastoreMethod;
	private static Method setNameMethod;
	private static Method unlockCheckedOutMethod;

	/**
	 * Lazily filled class cache. Each field stays null until the first lookup that needs it loads
	 * the class through loadClass, and every later parameter list in the initializer reuses that
	 * same Class object.
	 */
	static Class remoteDatastoreExtClass;
	static Class dataObjectClass;
	static Class dkLinkClass;
	static Class xdoClass;
	static Class stringClass;
	static Class remoteDSExtensionClass;
	static Class remoteExtensionClass;
	static Class collectionClass;
	static Class remoteDatastoreClass;

	/**
	 * Runs once, when the class is initialized and before any stub method can run, so every Method
	 * field is non-null by the time ref.invoke sees it. Each getMethod call is given the exact
	 * parameter types of one interface method.
	 */
	static
	{
		try
		{
			// Each ternary uses the cached Class if it is set; otherwise it loads the class and
			// stores it in the field within the same expression. For addChild, the first operand
			// loads dkDataObject and the second operand then finds it cached.
			addChildMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"addChild",
					new Class[] { dataObjectClass != null ? dataObjectClass
							: (dataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")), dataObjectClass != null ? dataObjectClass
							: (dataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")) });
			addLinkMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"addLink",
					new Class[] { dkLinkClass != null ? dkLinkClass
							: (dkLinkClass = loadClass("com.ibm.mm.sdk.common.DKLink")) });
			addPartMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"addPart",
					new Class[] { dataObjectClass != null ? dataObjectClass
							: (dataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")), xdoClass != null ? xdoClass
							: (xdoClass = loadClass("com.ibm.mm.sdk.common.dkXDO")) });
			addToFolderMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"addToFolder",
					new Class[] { dataObjectClass != null ? dataObjectClass
							: (dataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")), dataObjectClass != null ? dataObjectClass
							: (dataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")) });
			changePasswordMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"changePassword",
					new Class[] { stringClass != null ? stringClass
							: (stringClass = loadClass("java.lang.String")), stringClass != null ? stringClass
							: (stringClass = loadClass("java.lang.String")), stringClass != null ? stringClass
							: (stringClass = loadClass("java.lang.String")) });
			checkInMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"checkIn",
					new Class[] { dataObjectClass != null ? dataObjectClass
							: (dataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")) });
			checkOutMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"checkOut",
					new Class[] { dataObjectClass != null ? dataObjectClass
							: (dataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")) });
			checkedOutUseridMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"checkedOutUserid",
					new Class[] { dataObjectClass != null ? dataObjectClass
							: (dataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")) });
			getCommonItemPrivilegeMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"getCommonItemPrivilege",
					new Class[] { dataObjectClass != null ? dataObjectClass
							: (dataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")) });
			// An empty parameter array selects the overload that takes no arguments.
			getCommonPrivilegeNoArgMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"getCommonPrivilege",
					new Class[] {});
			getCommonPrivilegeMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"getCommonPrivilege",
					new Class[] { dataObjectClass != null ? dataObjectClass
							: (dataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")) });
			// getDatastore and setDatastore are resolved against dkRemoteDSExtension, and getName
			// and setName against dkRemoteExtension, instead of dkRemoteDatastoreExt. Those
			// interfaces must therefore expose them, or the lookup fails.
			getDatastoreMethod = (remoteDSExtensionClass != null ? remoteDSExtensionClass
					: (remoteDSExtensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod(
					"getDatastore",
					new Class[] {});
			getFoldersContainingDDOMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"getFoldersContainingDDO",
					new Class[] { dataObjectClass != null ? dataObjectClass
							: (dataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")) });
			getNameMethod = (remoteExtensionClass != null ? remoteExtensionClass
					: (remoteExtensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod(
					"getName",
					new Class[] {});
			isCheckedOutMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"isCheckedOut",
					new Class[] { dataObjectClass != null ? dataObjectClass
							: (dataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")) });
			isSupportedMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"isSupported",
					new Class[] { stringClass != null ? stringClass
							: (stringClass = loadClass("java.lang.String")) });
			listFunctionsMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"listFunctions",
					new Class[] {});
			// The int parameter is described with Integer.TYPE, the primitive int class, so it
			// matches the stub's int argument rather than a boxed Integer.
			moveObjectWithIndexMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"moveObject",
					new Class[] { dataObjectClass != null ? dataObjectClass
							: (dataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")), dataObjectClass != null ? dataObjectClass
							: (dataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")), Integer.TYPE });
			moveObjectToFolderNameMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"moveObject",
					new Class[] { dataObjectClass != null ? dataObjectClass
							: (dataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")), stringClass != null ? stringClass
							: (stringClass = loadClass("java.lang.String")) });
			removeChildMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"removeChild",
					new Class[] { dataObjectClass != null ? dataObjectClass
							: (dataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")), dataObjectClass != null ? dataObjectClass
							: (dataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")) });
			removeFromFolderMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"removeFromFolder",
					new Class[] { dataObjectClass != null ? dataObjectClass
							: (dataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")), dataObjectClass != null ? dataObjectClass
							: (dataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")) });
			removeLinkMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"removeLink",
					new Class[] { dkLinkClass != null ? dkLinkClass
							: (dkLinkClass = loadClass("com.ibm.mm.sdk.common.DKLink")) });
			removeLinksMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"removeLinks",
					new Class[] { collectionClass != null ? collectionClass
							: (collectionClass = loadClass("com.ibm.mm.sdk.common.dkCollection")) });
			removePartMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"removePart",
					new Class[] { dataObjectClass != null ? dataObjectClass
							: (dataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")), xdoClass != null ? xdoClass
							: (xdoClass = loadClass("com.ibm.mm.sdk.common.dkXDO")) });
			retrieveFormOverlayMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"retrieveFormOverlay",
					new Class[] { stringClass != null ? stringClass
							: (stringClass = loadClass("java.lang.String")) });
			// setDatastore takes a dkRemoteDatastore, which is loaded into its own cache field
			// here and used by no other lookup.
			setDatastoreMethod = (remoteDSExtensionClass != null ? remoteDSExtensionClass
					: (remoteDSExtensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension")))
					.getMethod(
							"setDatastore",
							new Class[] { remoteDatastoreClass != null ? remoteDatastoreClass
									: (remoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore")) });
			setNameMethod = (remoteExtensionClass != null ? remoteExtensionClass
					: (remoteExtensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod(
					"setName",
					new Class[] { stringClass != null ? stringClass
							: (stringClass = loadClass("java.lang.String")) });
			unlockCheckedOutMethod = (remoteDatastoreExtClass != null ? remoteDatastoreExtClass
					: (remoteDatastoreExtClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreExt"))).getMethod(
					"unlockCheckedOut",
					new Class[] { dataObjectClass != null ? dataObjectClass
							: (dataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")) });
		} catch (NoSuchMethodException e)
		{
			// A missing interface method becomes an Error thrown from class initialization. The
			// stub class then fails to load, and later uses see NoClassDefFoundError, instead of a
			// single call failing.
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}

	// constructors
	public DKRemoteDatastoreExtImpICM_Stub(RemoteRef ref)
	{
		// RemoteStub keeps the reference in its protected ref field, which every method below uses
		// to reach the server object.
		super(ref);
	}

	// methods from remote interfaces

	// implementation of addChild(dkDataObject, dkDataObject)
	public void addChild(dkDataObject _obj, dkDataObject _childDDO)
			throws DKException, java.lang.Exception, RemoteException
	{
		// The last argument is the hash that RemoteRef.invoke receives to identify the operation.
		// Each method carries a different constant, and this one stays tied to addChildMethod. The
		// void operation ignores the value invoke returns.
		ref.invoke(this, addChildMethod, new Object[] { _obj, _childDDO },
				-5078721598710305329L);
	}

	// implementation of addLink(DKLink)
	public void addLink(DKLink _link) throws DKException, java.lang.Exception,
			RemoteException
	{
		ref.invoke(this, addLinkMethod, new Object[] { _link },
				-7253804832671647055L);
	}

	// implementation of addPart(dkDataObject, dkXDO)
	public void addPart(dkDataObject _obj, dkXDO _xdo) throws DKException,
			java.lang.Exception, RemoteException
	{
		// Both arguments travel in declared order, the data object first and then its dkXDO part;
		// removePart uses the same shape with its own Method and hash.
		ref.invoke(this, addPartMethod, new Object[] { _obj, _xdo },
				2644066746018271543L);
	}

	// implementation of addToFolder(dkDataObject, dkDataObject)
	public void addToFolder(dkDataObject _obj, dkDataObject _folderDDO)
			throws DKException, java.lang.Exception, RemoteException
	{
		ref.invoke(this, addToFolderMethod, new Object[] { _obj, _folderDDO },
				-659083376461995068L);
	}

	// implementation of changePassword(String, String, String)
	public void changePassword(java.lang.String _oldPassword,
			java.lang.String _newPassword, java.lang.String _confirmPassword)
			throws DKException, java.lang.Exception, RemoteException
	{
		// All three passwords are passed as given in a single call, and this stub compares none of
		// them.
		ref.invoke(this, changePasswordMethod, new Object[] { _oldPassword,
				_newPassword, _confirmPassword }, -8413394035692197015L);
	}

	// implementation of checkIn(dkDataObject)
	public void checkIn(dkDataObject _obj) throws DKException,
			java.lang.Exception, RemoteException
	{
		ref.invoke(this, checkInMethod, new Object[] { _obj },
				-4811168081467964466L);
	}

	// implementation of checkOut(dkDataObject)
	public void checkOut(dkDataObject _obj) throws DKException,
			java.lang.Exception, RemoteException
	{
		ref.invoke(this, checkOutMethod, new Object[] { _obj },
				-9172284310138602212L);
	}

	// implementation of checkedOutUserid(dkDataObject)
	public java.lang.String checkedOutUserid(dkDataObject _obj)
			throws DKException, java.lang.Exception, RemoteException
	{
		// invoke returns the server's answer as Object. The cast to String throws
		// ClassCastException if another type arrives, and a null result passes through as null.
		Object $result = ref.invoke(this, checkedOutUseridMethod,
				new Object[] { _obj }, -1919450904583076821L);
		return ((java.lang.String) $result);
	}

	/** utility for loading classes with same classloader as generated stub */
	static Class loadClass(String name)
	{
		try
		{
			// Class.forName with one argument uses the class loader of this class, so the
			// interfaces and parameter types are found through the same loader as the stub itself.
			return Class.forName(name);
		} catch (ClassNotFoundException e)
		{
			// A missing class is rethrown as an Error carrying the original message. It therefore
			// escapes the static initializer, which catches only NoSuchMethodException.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// implementation of getCommonItemPrivilege(dkDataObject)
	public com.ibm.mm.sdk.common.DKCommonPrivilege getCommonItemPrivilege(
			dkDataObject _obj) throws DKException, java.lang.Exception,
			RemoteException
	{
		Object $result = ref.invoke(this, getCommonItemPrivilegeMethod,
				new Object[] { _obj }, -6872320527747290071L);
		// The item privilege object is returned exactly as received after a cast to
		// DKCommonPrivilege; nothing is cached, so each call makes a new remote call.
		return ((com.ibm.mm.sdk.common.DKCommonPrivilege) $result);
	}

	// implementation of getCommonPrivilege()
	public com.ibm.mm.sdk.common.DKCommonPrivilege getCommonPrivilege()
			throws DKDatastoreAccessError, DKException, DKUsageError,
			java.lang.Exception, RemoteException
	{
		// No-argument operations pass null instead of an empty Object array as the parameter list.
		// The Method and hash alone select the no-argument getCommonPrivilege rather than the
		// dkDataObject overload.
		Object $result = ref.invoke(this, getCommonPrivilegeNoArgMethod,
				null, -9000270434734196312L);
		return ((com.ibm.mm.sdk.common.DKCommonPrivilege) $result);
	}

	// implementation of getCommonPrivilege(dkDataObject)
	public com.ibm.mm.sdk.common.DKCommonPrivilege getCommonPrivilege(
			dkDataObject _obj) throws DKException, java.lang.Exception,
			RemoteException
	{
		Object $result = ref.invoke(this, getCommonPrivilegeMethod,
				new Object[] { _obj }, 5917150702834529049L);
		return ((com.ibm.mm.sdk.common.DKCommonPrivilege) $result);
	}

	// implementation of getDatastore()
	public dkRemoteDatastore getDatastore() throws DKException,
			java.lang.Exception, RemoteException
	{
		// The reply is cast to dkRemoteDatastore. Together with setDatastore, this forms the
		// get/set pair resolved on dkRemoteDSExtension.
		Object $result = ref.invoke(this, getDatastoreMethod, null,
				7091307979028327643L);
		return ((dkRemoteDatastore) $result);
	}

	// implementation of getFoldersContainingDDO(dkDataObject)
	public com.ibm.mm.sdk.common.DKSequentialCollection getFoldersContainingDDO(
			dkDataObject _childDDO) throws DKException, java.lang.Exception,
			RemoteException
	{
		Object $result = ref.invoke(this, getFoldersContainingDDOMethod,
				new Object[] { _childDDO }, -3377171045271759599L);
		// The folders come back as a single DKSequentialCollection from one call rather than
		// through separate calls per folder.
		return ((com.ibm.mm.sdk.common.DKSequentialCollection) $result);
	}

	// implementation of getName()
	public java.lang.String getName() throws java.lang.Exception, RemoteException
	{
		Object $result = ref.invoke(this, getNameMethod, null,
				6317137956467216454L);
		// getName takes no arguments and reads the name from the remote side on every call,
		// because the stub stores nothing locally.
		return ((java.lang.String) $result);
	}

	// implementation of isCheckedOut(dkDataObject)
	public boolean isCheckedOut(dkDataObject _obj) throws DKException,
			java.lang.Exception, RemoteException
	{
		Object $result = ref.invoke(this, isCheckedOutMethod,
				new Object[] { _obj }, 350697529171383530L);
		// A boolean result arrives boxed as a Boolean and is unboxed here, so a null reply would
		// make booleanValue throw NullPointerException.
		return ((Boolean) $result).booleanValue();
	}

	// implementation of isSupported(String)
	public boolean isSupported(java.lang.String _function)
			throws java.lang.Exception, RemoteException
	{
		Object $result = ref.invoke(this, isSupportedMethod,
				new Object[] { _function }, 8477688199554344530L);
		// The function name goes as the only argument, and the answer is unboxed the same way as
		// isCheckedOut.
		return ((Boolean) $result).booleanValue();
	}

	// implementation of listFunctions()
	public java.lang.String[] listFunctions() throws java.lang.Exception,
			RemoteException
	{
		Object $result = ref.invoke(this, listFunctionsMethod, null,
				-2715314396461157127L);
		// The String array received from the call is returned as it arrives, after the cast.
		return ((java.lang.String[]) $result);
	}

	// implementation of moveObject(dkDataObject, dkDataObject, int)
	public dkDataObject moveObject(dkDataObject _obj, dkDataObject _sourceDDO,
			int _index) throws DKException, java.lang.Exception, RemoteException
	{
		// invoke accepts only Objects, so the primitive index is boxed into an Integer. It must
		// stay in third position to match Integer.TYPE in moveObjectWithIndexMethod's parameter
		// list; for example, index 2 travels as Integer 2.
		Object $result = ref.invoke(this, moveObjectWithIndexMethod,
				new Object[] { _obj, _sourceDDO, new Integer(_index) },
				-1199245795468563283L);
		return ((dkDataObject) $result);
	}

	// implementation of moveObject(dkDataObject, String)
	public dkDataObject moveObject(dkDataObject _obj, java.lang.String _folderName)
			throws DKException, java.lang.Exception, RemoteException
	{
		// This overload uses a different Method and hash from the indexed one, so the two
		// moveObject calls reach different server operations even though both return a
		// dkDataObject.
		Object $result = ref.invoke(this, moveObjectToFolderNameMethod,
				new Object[] { _obj, _folderName }, 1283301656844205812L);
		return ((dkDataObject) $result);
	}

	// implementation of removeChild(dkDataObject, dkDataObject)
	public void removeChild(dkDataObject _obj, dkDataObject _childDDO)
			throws DKException, java.lang.Exception, RemoteException
	{
		// removeChild mirrors addChild with the same two-object argument order, the parent data
		// object first and the child second.
		ref.invoke(this, removeChildMethod, new Object[] { _obj, _childDDO },
				5940631044368741621L);
	}

	// implementation of removeFromFolder(dkDataObject, dkDataObject)
	public void removeFromFolder(dkDataObject _obj, dkDataObject _folderDDO)
			throws DKException, java.lang.Exception, RemoteException
	{
		// removeFromFolder mirrors addToFolder, with the object first and the folder object
		// second.
		ref.invoke(this, removeFromFolderMethod, new Object[] { _obj, _folderDDO },
				-340328746082880041L);
	}

	// implementation of removeLink(DKLink)
	public void removeLink(DKLink _link) throws DKException, java.lang.Exception,
			RemoteException
	{
		ref.invoke(this, removeLinkMethod, new Object[] { _link },
				-7678363682140171325L);
	}

	// implementation of removeLinks(dkCollection)
	public void removeLinks(dkCollection _links) throws DKException,
			java.lang.Exception, RemoteException
	{
		// The whole collection goes as one argument in a single call, unlike removeLink, which
		// sends one DKLink per call.
		ref.invoke(this, removeLinksMethod, new Object[] { _links },
				9038168251540386956L);
	}

	// implementation of removePart(dkDataObject, dkXDO)
	public void removePart(dkDataObject _obj, dkXDO _xdo) throws DKException,
			java.lang.Exception, RemoteException
	{
		ref.invoke(this, removePartMethod, new Object[] { _obj, _xdo },
				6672833914585819944L);
	}

	// implementation of retrieveFormOverlay(String)
	public dkXDO retrieveFormOverlay(java.lang.String _formName)
			throws DKException, java.lang.Exception, RemoteException
	{
		Object $result = ref.invoke(this, retrieveFormOverlayMethod,
				new Object[] { _formName }, -4300681763343801155L);
		// The form name is sent as the only argument, and the reply is cast to dkXDO.
		return ((dkXDO) $result);
	}

	// implementation of setDatastore(dkRemoteDatastore)
	public void setDatastore(dkRemoteDatastore _datastore) throws DKException,
			java.lang.Exception, RemoteException
	{
		// Sends the datastore reference as the single argument; it pairs with getDatastore, which
		// is resolved on the same interface.
		ref.invoke(this, setDatastoreMethod, new Object[] { _datastore },
				393784201024616964L);
	}

	// implementation of setName(String)
	public void setName(java.lang.String _dataObjectName) throws java.lang.Exception,
			RemoteException
	{
		// Sends the name as the only argument of setName. Nothing is kept on the client, so
		// getName always makes its own remote call.
		ref.invoke(this, setNameMethod, new Object[] { _dataObjectName },
				1344297395548290975L);
	}

	// implementation of unlockCheckedOut(dkDataObject)
	public void unlockCheckedOut(dkDataObject _obj) throws DKException,
			java.lang.Exception, RemoteException
	{
		// As with every stub method, any exception raised by ref.invoke propagates unchanged,
		// because the method declares java.lang.Exception.
		ref.invoke(this, unlockCheckedOutMethod, new Object[] { _obj },
				-1079451184225352005L);
	}
}
