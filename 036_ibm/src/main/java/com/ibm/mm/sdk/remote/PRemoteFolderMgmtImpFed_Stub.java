/*
 * Client-side proxy that sends every folder, XDO/blob, datastore and name operation of
 * PRemoteFolderMgmtExtFed to a remote object through the RemoteRef held in the inherited ref
 * field. A static initializer decides once, when the class loads, which of two RMI call styles all
 * methods use, and caches the reflected Method objects that the newer style needs. In the newer
 * style each method passes its argument array and a per-method hash to ref.invoke in a single
 * call. In the older style it opens a RemoteCall by operation index, writes the arguments in
 * parameter order, invokes, reads back any return value and then calls ref.done. Arguments and
 * results travel through object streams, so each passed or returned type must be serializable or
 * remote.
 */
package com.ibm.mm.sdk.remote;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * RMI Stub class to support folder management in federated server environment.
 * It extends RemoteStub and implements PRemoteFolderMgmtExtFed.
 */
public final class PRemoteFolderMgmtImpFed_Stub extends RemoteStub implements Remote, PRemoteFolderMgmtExtFed {
    /**
     * Fixed serialization version of the stub itself, so stubs written and read by class files
     * with this same value stay compatible.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Set once by the static initializer. True selects ref.invoke(Remote, Method, Object[], long)
     * in every method, and false selects the newCall, invoke and done sequence with the operations
     * table. It is also false when any of the eighteen method lookups fails, because they share
     * one try block with the protocol check.
     */
    private static boolean useNewInvoke;
    /**
     * Reflected interface methods, one per remote operation, passed to ref.invoke on the newer
     * path. They are read only when useNewInvoke is true, so fields left null by a failed lookup
     * are never used.
     */
    private static java.lang.reflect.Method $method_addFolder_0;
    private static java.lang.reflect.Method $method_addToFolder_1;
    private static java.lang.reflect.Method $method_addXDO_2;
    private static java.lang.reflect.Method $method_deleteXDO_3;
    private static java.lang.reflect.Method $method_getDatastore_4;
    private static java.lang.reflect.Method $method_getFolders_5;
    /**
     * The getFolders overload that takes a String. It is a different Method with its own hash, and
     * in the older protocol it uses index 6 while the no-argument form uses index 5.
     */
    private static java.lang.reflect.Method $method_getFolders_6;
    private static java.lang.reflect.Method $method_getName_7;
    private static java.lang.reflect.Method $method_listRefFolders_8;
    private static java.lang.reflect.Method $method_removeFolder_9;
    private static java.lang.reflect.Method $method_removeFromFolder_10;
    private static java.lang.reflect.Method $method_retrieveFolder_11;
    private static java.lang.reflect.Method $method_retrieveFolderContent_12;
    private static java.lang.reflect.Method $method_retrieveXDO_13;
    private static java.lang.reflect.Method $method_setDatastore_14;
    private static java.lang.reflect.Method $method_setName_15;
    private static java.lang.reflect.Method $method_updateFolder_16;
    private static java.lang.reflect.Method $method_updateXDO_17;
    /**
     * Class caches filled on demand. Each ternary in the static initializer calls loadClass only
     * while its field is still null, so a type named many times, such as DKDDO or
     * PRemoteFolderMgmtExtFed, is loaded once.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    /**
     * Most folder and XDO methods are looked up on this interface. getDatastore and setDatastore
     * are looked up on dkRemoteDSExtension, and getName and setName on dkRemoteExtension.
     */
    static Class folderMgmtExtFedClass;
    static Class dkddoClass;
    static Class pidXdoFedClass;
    static Class blobFedClass;
    static Class dsExtensionClass;
    static Class stringClass;
	static Class extensionClass;
	static Class datastoreClass;

    static {
        // A ClassNotFoundException inside this block reaches the caller through loadClass as
        // NoClassDefFoundError, which this try does not catch. A missing class therefore makes
        // initialization of the stub class fail with that error instead of falling back to the
        // older protocol.
        try {
            {
                // The 1.2 stub protocol is used only if RemoteRef offers invoke(Remote, Method, Object[], long)
                ((remoteRefClass != null) ? remoteRefClass
                    : (remoteRefClass = loadClass("java.rmi.server.RemoteRef"))).getMethod("invoke", new java.lang.Class[] { (remoteClass != null) ? remoteClass
                    : (remoteClass = loadClass("java.rmi.Remote")),(methodClass != null) ? methodClass
                    : (methodClass = loadClass("java.lang.reflect.Method")),(objectArrayClass != null) ? objectArrayClass
                    : (objectArrayClass = loadClass("[Ljava.lang.Object;")),long.class});
                // Set before the interface lookups, so it stays true only if every lookup below
                // succeeds. The catch resets it otherwise.
                useNewInvoke = true;
                // getMethod needs the exact parameter types declared on the interface. If this
                // Class array does not match addFolder(DKDDO), getMethod throws
                // NoSuchMethodException and the whole stub drops to the older protocol.
                $method_addFolder_0 = ((folderMgmtExtFedClass != null) ? folderMgmtExtFedClass
                    : (folderMgmtExtFedClass = loadClass("com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed"))).getMethod("addFolder", new java.lang.Class[] { dkddoClass != null ? dkddoClass
                    : (dkddoClass = loadClass("com.ibm.mm.sdk.common.DKDDO"))});
                // addToFolder takes two DKDDO parameters. The second ternary finds the cache
                // already filled by the first one and loads nothing.
                $method_addToFolder_1 = ((folderMgmtExtFedClass != null) ? folderMgmtExtFedClass
                    : (folderMgmtExtFedClass = loadClass("com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed"))).getMethod("addToFolder", new java.lang.Class[] { dkddoClass != null ? dkddoClass
                    : (dkddoClass = loadClass("com.ibm.mm.sdk.common.DKDDO")),dkddoClass != null ? dkddoClass
                    : (dkddoClass = loadClass("com.ibm.mm.sdk.common.DKDDO"))});
                // addXDO and updateXDO share the parameter list (DKPidXDOFed, DKBlobFed), so they
                // are told apart only by name.
                $method_addXDO_2 = ((folderMgmtExtFedClass != null) ? folderMgmtExtFedClass
                    : (folderMgmtExtFedClass = loadClass("com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed"))).getMethod("addXDO", new java.lang.Class[] { pidXdoFedClass != null ? pidXdoFedClass
                    : (pidXdoFedClass = loadClass("com.ibm.mm.sdk.common.DKPidXDOFed")),blobFedClass != null ? blobFedClass
                    : (blobFedClass = loadClass("com.ibm.mm.sdk.common.DKBlobFed"))});
                $method_deleteXDO_3 = ((folderMgmtExtFedClass != null) ? folderMgmtExtFedClass
                    : (folderMgmtExtFedClass = loadClass("com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed"))).getMethod("deleteXDO", new java.lang.Class[] { pidXdoFedClass != null ? pidXdoFedClass
                    : (pidXdoFedClass = loadClass("com.ibm.mm.sdk.common.DKPidXDOFed"))});
                // Resolved on dkRemoteDSExtension, not PRemoteFolderMgmtExtFed. The Method handed
                // to ref.invoke carries this declaring interface with it.
                $method_getDatastore_4 = ((dsExtensionClass != null) ? dsExtensionClass
                    : (dsExtensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("getDatastore", new java.lang.Class[] { });
                // The empty Class array selects the no-argument getFolders. The next lookup, with
                // String, selects the overload.
                $method_getFolders_5 = ((folderMgmtExtFedClass != null) ? folderMgmtExtFedClass
                    : (folderMgmtExtFedClass = loadClass("com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed"))).getMethod("getFolders", new java.lang.Class[] { });
                $method_getFolders_6 = ((folderMgmtExtFedClass != null) ? folderMgmtExtFedClass
                    : (folderMgmtExtFedClass = loadClass("com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed"))).getMethod("getFolders", new java.lang.Class[] { stringClass != null ? stringClass
                    : (stringClass = loadClass("java.lang.String"))});
                // getName and setName are resolved on dkRemoteExtension, the interface that
                // declares them.
                $method_getName_7 = ((extensionClass != null) ? extensionClass
                    : (extensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("getName", new java.lang.Class[] { });
                $method_listRefFolders_8 = ((folderMgmtExtFedClass != null) ? folderMgmtExtFedClass
                    : (folderMgmtExtFedClass = loadClass("com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed"))).getMethod("listRefFolders", new java.lang.Class[] { stringClass != null ? stringClass
                    : (stringClass = loadClass("java.lang.String"))});
                $method_removeFolder_9 = ((folderMgmtExtFedClass != null) ? folderMgmtExtFedClass
                    : (folderMgmtExtFedClass = loadClass("com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed"))).getMethod("removeFolder", new java.lang.Class[] { dkddoClass != null ? dkddoClass
                    : (dkddoClass = loadClass("com.ibm.mm.sdk.common.DKDDO"))});
                $method_removeFromFolder_10 = ((folderMgmtExtFedClass != null) ? folderMgmtExtFedClass
                    : (folderMgmtExtFedClass = loadClass("com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed"))).getMethod("removeFromFolder", new java.lang.Class[] { dkddoClass != null ? dkddoClass
                    : (dkddoClass = loadClass("com.ibm.mm.sdk.common.DKDDO")),dkddoClass != null ? dkddoClass
                    : (dkddoClass = loadClass("com.ibm.mm.sdk.common.DKDDO"))});
                $method_retrieveFolder_11 = ((folderMgmtExtFedClass != null) ? folderMgmtExtFedClass
                    : (folderMgmtExtFedClass = loadClass("com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed"))).getMethod("retrieveFolder", new java.lang.Class[] { dkddoClass != null ? dkddoClass
                    : (dkddoClass = loadClass("com.ibm.mm.sdk.common.DKDDO"))});
                $method_retrieveFolderContent_12 = ((folderMgmtExtFedClass != null) ? folderMgmtExtFedClass
                    : (folderMgmtExtFedClass = loadClass("com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed"))).getMethod("retrieveFolderContent", new java.lang.Class[] { dkddoClass != null ? dkddoClass
                    : (dkddoClass = loadClass("com.ibm.mm.sdk.common.DKDDO"))});
                $method_retrieveXDO_13 = ((folderMgmtExtFedClass != null) ? folderMgmtExtFedClass
                    : (folderMgmtExtFedClass = loadClass("com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed"))).getMethod("retrieveXDO", new java.lang.Class[] { pidXdoFedClass != null ? pidXdoFedClass
                    : (pidXdoFedClass = loadClass("com.ibm.mm.sdk.common.DKPidXDOFed"))});
                // setDatastore's parameter type is dkRemoteDatastore, the same type that
                // getDatastore returns.
                $method_setDatastore_14 = ((dsExtensionClass != null) ? dsExtensionClass
                    : (dsExtensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("setDatastore", new java.lang.Class[] { datastoreClass != null ? datastoreClass
                    : (datastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))});
                $method_setName_15 = ((extensionClass != null) ? extensionClass
                    : (extensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("setName", new java.lang.Class[] { stringClass != null ? stringClass
                    : (stringClass = loadClass("java.lang.String"))});
                $method_updateFolder_16 = ((folderMgmtExtFedClass != null) ? folderMgmtExtFedClass
                    : (folderMgmtExtFedClass = loadClass("com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed"))).getMethod("updateFolder", new java.lang.Class[] { dkddoClass != null ? dkddoClass
                    : (dkddoClass = loadClass("com.ibm.mm.sdk.common.DKDDO"))});
                $method_updateXDO_17 = ((folderMgmtExtFedClass != null) ? folderMgmtExtFedClass
                    : (folderMgmtExtFedClass = loadClass("com.ibm.mm.sdk.remote.PRemoteFolderMgmtExtFed"))).getMethod("updateXDO", new java.lang.Class[] { pidXdoFedClass != null ? pidXdoFedClass
                    : (pidXdoFedClass = loadClass("com.ibm.mm.sdk.common.DKPidXDOFed")),blobFedClass != null ? blobFedClass
                    : (blobFedClass = loadClass("com.ibm.mm.sdk.common.DKBlobFed"))});
            }
        } catch (java.lang.NoSuchMethodException nsme) {
			// Reached when RemoteRef lacks the four-argument invoke, or when any interface lookup
			// above fails. In either case every method in this class then uses the
			// operation-number protocol.
			useNewInvoke = false;
        }
    }
	/**
	 * Interface hash that every older-protocol call sends through newCall along with the operation
	 * index, so both ends can check that they agree on the same operation list.
	 */
	private static final long interfaceHash = 7043063640854679966L;

	/**
	 * Operation signatures indexed by position. The number each method passes to newCall, from 0
	 * for addFolder up to 17 for updateXDO, selects its entry, so reordering or inserting entries
	 * would send calls to the wrong operation.
	 */
	private static final Operation[] operations = {
		new Operation("com.ibm.mm.sdk.common.DKPid addFolder(com.ibm.mm.sdk.common.DKDDO)"),
		new Operation("void addToFolder(com.ibm.mm.sdk.common.DKDDO, com.ibm.mm.sdk.common.DKDDO)"),
		new Operation("void addXDO(com.ibm.mm.sdk.common.DKPidXDOFed, com.ibm.mm.sdk.common.DKBlobFed)"),
		new Operation("void deleteXDO(com.ibm.mm.sdk.common.DKPidXDOFed)"),
		new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
		new Operation("com.ibm.mm.sdk.common.dkCollection getFolders()"),
		new Operation("com.ibm.mm.sdk.common.dkCollection getFolders(java.lang.String)"),
		new Operation("java.lang.String getName()"),
		new Operation("com.ibm.mm.sdk.common.dkCollection listRefFolders(java.lang.String)"),
		new Operation("void removeFolder(com.ibm.mm.sdk.common.DKDDO)"),
		new Operation("void removeFromFolder(com.ibm.mm.sdk.common.DKDDO, com.ibm.mm.sdk.common.DKDDO)"),
		new Operation("com.ibm.mm.sdk.common.DKDDO retrieveFolder(com.ibm.mm.sdk.common.DKDDO)"),
		new Operation("com.ibm.mm.sdk.common.DKFolder retrieveFolderContent(com.ibm.mm.sdk.common.DKDDO)"),
		new Operation("com.ibm.mm.sdk.common.DKBlobFed retrieveXDO(com.ibm.mm.sdk.common.DKPidXDOFed)"),
		new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
		new Operation("void setName(java.lang.String)"),
		new Operation("void updateFolder(com.ibm.mm.sdk.common.DKDDO)"),
		new Operation("void updateXDO(com.ibm.mm.sdk.common.DKPidXDOFed, com.ibm.mm.sdk.common.DKBlobFed)")
	};

	/** Constructor */
	public PRemoteFolderMgmtImpFed_Stub() {
        // Creates the stub without a RemoteRef. Every method dereferences ref, so a stub made this
        // way needs its reference supplied before any call.
        super();
	}

	/** Constructor */
	public PRemoteFolderMgmtImpFed_Stub(RemoteRef ref) {
		// Binds the stub to the reference through which every method below sends its call.
		super(ref);
	}
	
	/**
     * Adds a new folder in the datastore.
     * @param ddo - Meta data for the folder.
     * @return DKPid - PID of the newly added Folder in the datastore. 
     */
	public com.ibm.mm.sdk.common.DKPid addFolder(com.ibm.mm.sdk.common.DKDDO ddo) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        // The branch is fixed when the class loads, so every call on this stub takes the same
        // path.
        if (useNewInvoke) {
            // Marshals the one-element argument array, sends it with this method's hash and
            // returns the unmarshalled reply. Exceptions raised on the remote side are rethrown by
            // invoke.
            Object $result =
                    ref.invoke(this, $method_addFolder_0,
                            new java.lang.Object[] {ddo},
                            -3302512304327542962L);
            // The cast expects a DKPid or null from the remote addFolder. Any other type fails
            // here with ClassCastException.
            return ((com.ibm.mm.sdk.common.DKPid) $result);
        } else {
			// Index 0 selects the first entry of operations, the addFolder signature.
			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(ddo);
			} catch (java.io.IOException e) {
				// A failure while serializing the argument becomes MarshalException, and
				// ref.invoke is never reached.
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			// Sends the written arguments and waits for the reply. The input stream read below is
			// only meaningful after this returns.
			ref.invoke(call);
			try {
				ObjectInput in = call.getInputStream();
				// The reply carries exactly one object, the return value.
				Object $result = in.readObject();
				return ((com.ibm.mm.sdk.common.DKPid) $result);
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				// done runs in finally so the call is released whether reading succeeds, fails or
				// returns.
				ref.done(call);
			}
		}
	}

	
	/**
     * Adds a reference to a pdo/folder (item) inside another pdo/folder (folder)
     * @param folder - pdo/folder inside which reference needs to be added
     * @param item - pdo/folder that needs to added as a reference
     */
	public void addToFolder(com.ibm.mm.sdk.common.DKDDO folder, com.ibm.mm.sdk.common.DKDDO item) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        // addToFolder returns nothing, so the result of invoke is discarded.
        if (useNewInvoke) {
            ref.invoke(this, $method_addToFolder_1,
                    new java.lang.Object[] {folder, item},
                    7249366133000031556L);
        } else {
			// Index 1 matches the addToFolder signature in operations.
			RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				// folder is written before item. The values are read back in parameter order, so
				// swapping these writes would swap the two arguments remotely.
				out.writeObject(folder);
				out.writeObject(item);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			// With no return value there is nothing to read, so done follows invoke directly.
			ref.done(call);
		}
	}

	/**
     * Adds an xdo/blob to the federated document. 
     * @param pidXdo - blob PID where the contents have to be added
     * @param blob - contents to be added. 
     */
	public void addXDO(com.ibm.mm.sdk.common.DKPidXDOFed pidXdo, com.ibm.mm.sdk.common.DKBlobFed blob) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            // pidXdo and blob travel together in one argument array, in declaration order.
            ref.invoke(this, $method_addXDO_2,
                    new java.lang.Object[] {pidXdo, blob},
                     - 6087981936855482841L);
        } else {
			// Index 2 matches the addXDO signature in operations.
			RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(pidXdo);
				// blob is serialized into the same stream after the PID, so its whole contents go
				// out with this one call.
				out.writeObject(blob);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
	}

    /**
     * Resolves a class by name with Class.forName, which uses this class's own class loader. A
     * missing class is rethrown as NoClassDefFoundError, an Error the static initializer lets
     * through.
     */
    static Class loadClass(String className){
        try{
            return Class.forName(className); 
        }catch(ClassNotFoundException e){
            // The new error keeps only the message of the ClassNotFoundException, not the
            // exception itself as its cause.
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }
    
	/**
     * Deletes a xdo/blob from the federated document. 
     * @param pidXdo - blob PID
     */
	public void deleteXDO(com.ibm.mm.sdk.common.DKPidXDOFed pidXdo) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            // Single-argument call: the array holds only the PID of the XDO to delete.
            ref.invoke(this, $method_deleteXDO_3,
                    new java.lang.Object[] {pidXdo},
                    2066954133417663461L);
        } else {
			// Index 3 matches the deleteXDO signature in operations.
			RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(pidXdo);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
        }
	}

	/** 
     * Returns the datastore.
     */
	public com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        // No arguments: the newer path passes null instead of an array, and the older path never
        // opens the output stream.
        if (useNewInvoke) {
            Object $result =
                    ref.invoke(this, $method_getDatastore_4, null, 7091307979028327643L);
            return ((com.ibm.mm.sdk.remote.dkRemoteDatastore) $result);
        } else {
			// Index 4 matches the getDatastore signature in operations.
			RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
			ref.invoke(call);
			try {
				ObjectInput in = call.getInputStream();
				Object $result = in.readObject();
				// The cast expects a dkRemoteDatastore or null. Any other type fails here with
				// ClassCastException.
				return ((com.ibm.mm.sdk.remote.dkRemoteDatastore) $result);
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
	}

	
	/**
     * Gets all top level folders.
     */
	public com.ibm.mm.sdk.common.dkCollection getFolders() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        // No-argument call, so null is passed where the argument array would go.
        if (useNewInvoke) {
            Object $result =
                    ref.invoke(this, $method_getFolders_5, null, 8355213324436062802L);
            return ((com.ibm.mm.sdk.common.dkCollection) $result);
        } else {
			// Index 5 selects the no-argument getFolders, not the String overload.
			RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
			ref.invoke(call);
			try {
				ObjectInput in = call.getInputStream();
				Object $result = in.readObject();
				return ((com.ibm.mm.sdk.common.dkCollection) $result);
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
	}

	
	/**
     * Gets the top level folders matching name.
     * @param name - Name of the folder
     * @return dkCollection of folders. 
     */
	public com.ibm.mm.sdk.common.dkCollection getFolders(java.lang.String name) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        // Same method name as getFolders() but a different Method object and hash, which is how
        // the two overloads stay apart on the newer path.
        if (useNewInvoke) {
            Object $result =
                    ref.invoke(this, $method_getFolders_6,
                            new java.lang.Object[] {name},
                            - 8879312723430716761L);
            return ((com.ibm.mm.sdk.common.dkCollection) $result);
        } else {
			// Index 6 selects the String overload of getFolders.
			RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				// A null name is written as a null reference and is read as null on the remote
				// side.
				out.writeObject(name);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				ObjectInput in = call.getInputStream();
				Object $result = in.readObject();
				return ((com.ibm.mm.sdk.common.dkCollection) $result);
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
	}

	
	/**
     * Gets the name.
     * @return the name
     */
	public java.lang.String getName() throws java.rmi.RemoteException, java.lang.Exception {
        // Unlike most methods here, getName declares only RemoteException and Exception, not
        // DKException.
        if (useNewInvoke) {
            Object $result =
                    ref.invoke(this, $method_getName_7, null, 6317137956467216454L);
            return ((java.lang.String) $result);
        } else {
			// Index 7 matches the getName signature in operations.
			RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
			ref.invoke(call);
			try {
				ObjectInput in = call.getInputStream();
				Object $result = in.readObject();
				// The cast expects a String or null. Any other type fails here with
				// ClassCastException.
				return ((java.lang.String) $result);
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
	}

	
	/**
     * Gets all referenced folders for the folder with the name specified
     * @param folderName - name of the folder to get the referenced folders
     * @return dkCollection of folders. 
     */
	public com.ibm.mm.sdk.common.dkCollection listRefFolders(java.lang.String folderName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        // Sends folderName and returns the collection the remote listRefFolders produced.
        if (useNewInvoke) {
            Object $result =
                    ref.invoke(this, $method_listRefFolders_8,
                            new java.lang.Object[] {folderName},
                            - 7193635153210134382L);
            return ((com.ibm.mm.sdk.common.dkCollection) $result);
        } else {
			// Index 8 matches the listRefFolders signature in operations.
			RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(folderName);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				ObjectInput in = call.getInputStream();
				Object $result = in.readObject();
				// The collection is rebuilt from the stream, so its elements are deserialized in
				// this process along with it.
				return ((com.ibm.mm.sdk.common.dkCollection) $result);
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
	}

	
	/**
     * Removes a folder from the datastore.
     * @param ddo - DKDDO of the folder
     */
	public void removeFolder(com.ibm.mm.sdk.common.DKDDO ddo) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        // removeFolder returns nothing, so the result of invoke is discarded.
        if (useNewInvoke) {
            ref.invoke(this, $method_removeFolder_9,
                    new java.lang.Object[] {ddo},
                    1618182106854370202L);
        } else {
			// Index 9 matches the removeFolder signature in operations.
			RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(ddo);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
        }
	}

	
	/**
     * Removes reference to a pdo/folder (item) inside another pdo/folder (folder)
     * @param folder - pdo/folder inside which reference needs to be removed
     * @param item - pdo/folder reference that needs to be removed
     */
	public void removeFromFolder(com.ibm.mm.sdk.common.DKDDO folder, com.ibm.mm.sdk.common.DKDDO item) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        // folder and item go in this array order, which the remote method receives as its first
        // and second parameters.
        if (useNewInvoke) {
            ref.invoke(this, $method_removeFromFolder_10,
                    new java.lang.Object[] {folder, item},
                     - 3792879274642350954L);
        } else {
			// Index 10 matches the removeFromFolder signature in operations.
			RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				// The write order must follow the parameter order (folder, then item). Swapping
				// them would remove the wrong reference.
				out.writeObject(folder);
				out.writeObject(item);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
        }
	}

	
	/**
     * Gets the folder meta data (ddo).
     * @param ddo - DKDDO of the folder
     * @return DKDDO - folder DDO.
     */
	public com.ibm.mm.sdk.common.DKDDO retrieveFolder(com.ibm.mm.sdk.common.DKDDO ddo) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        // The DKDDO sent is serialized into the call, and the DKDDO returned is a separate object
        // rebuilt from the reply.
        if (useNewInvoke) {
            Object $result =
                    ref.invoke(this, $method_retrieveFolder_11,
                            new java.lang.Object[] {ddo},
                             - 823255568453217411L);
            return ((com.ibm.mm.sdk.common.DKDDO) $result);
        } else {
			// Index 11 matches the retrieveFolder signature in operations.
			RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(ddo);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				ObjectInput in = call.getInputStream();
				Object $result = in.readObject();
				// The cast expects a DKDDO or null. Any other type fails here with
				// ClassCastException.
				return ((com.ibm.mm.sdk.common.DKDDO) $result);
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
	}

	
	/**
     * Gets the content of the folder.
     * @param ddo - DKDDO of the folder
     * @return DKFolder containing the folder content
     */
	public com.ibm.mm.sdk.common.DKFolder retrieveFolderContent(com.ibm.mm.sdk.common.DKDDO ddo) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        // Sends the folder's DKDDO and returns the unmarshalled DKFolder.
        if (useNewInvoke) {
            Object $result =
                    ref.invoke(this, $method_retrieveFolderContent_12,
                            new java.lang.Object[] {ddo},
                             - 920168001280251553L);
            return ((com.ibm.mm.sdk.common.DKFolder) $result);
        } else {
			// Index 12 matches the retrieveFolderContent signature in operations.
			RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(ddo);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				ObjectInput in = call.getInputStream();
				Object $result = in.readObject();
				// The reply is cast to DKFolder, not to dkCollection as in the listing methods.
				return ((com.ibm.mm.sdk.common.DKFolder) $result);
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
	}

	
	/**
     * Gets the blob Object (xdo).
     * @param pidXdo - DKPidXDOFed: PID to get the contents of the blob object.
     * @return DKBlobFed - contents of the blob
     */
	public com.ibm.mm.sdk.common.DKBlobFed retrieveXDO(com.ibm.mm.sdk.common.DKPidXDOFed pidXdo) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        // The whole blob comes back in one reply, so the deserialized DKBlobFed holds its contents
        // in memory all at once.
        if (useNewInvoke) {
            Object $result =
                    ref.invoke(this, $method_retrieveXDO_13,
                            new java.lang.Object[] {pidXdo},
                             - 3925042894580116265L);
            return ((com.ibm.mm.sdk.common.DKBlobFed) $result);
        } else {
			// Index 13 matches the retrieveXDO signature in operations.
			RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(pidXdo);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				ObjectInput in = call.getInputStream();
				Object $result = in.readObject();
				// The cast expects a DKBlobFed or null. Any other type fails here with
				// ClassCastException.
				return ((com.ibm.mm.sdk.common.DKBlobFed) $result);
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
	}

	
	/**
     * This method sets the datastore.
     * @param ds - the remote datastore that has to be set.
     */
	public void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore ds) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        // ds is marshalled like any other argument. If it is an exported remote object, RMI puts
        // its stub in the stream instead.
        if (useNewInvoke) {
            ref.invoke(this, $method_setDatastore_14,
                    new java.lang.Object[] {ds},
                    393784201024616964L);
        } else {
			// Index 14 matches the setDatastore signature in operations.
			RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(ds);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
        }
	}

	
	/**
     * Sets the name.
     */
	public void setName(java.lang.String name) throws java.rmi.RemoteException, java.lang.Exception {
        // setName returns nothing, so the result of invoke is discarded.
        if (useNewInvoke) {
            ref.invoke(this, $method_setName_15,
                    new java.lang.Object[] {name},
                    1344297395548290975L);
        } else {
			// Index 15 matches the setName signature in operations.
			RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				// A null name is written as a null reference.
				out.writeObject(name);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
        }
	}

	
	/**
     * This method updates the folder name or other attributes.
     * @param ddo - the Folder ddo to be updated. 
     */
	public void updateFolder(com.ibm.mm.sdk.common.DKDDO ddo) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        // The changed folder attributes travel inside the serialized DKDDO, and nothing is
        // returned.
        if (useNewInvoke) {
            ref.invoke(this, $method_updateFolder_16,
                    new java.lang.Object[] {ddo},
                    2807507770966079850L);
        } else {
			// Index 16 matches the updateFolder signature in operations.
			RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				out.writeObject(ddo);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
        }
	}

	
	/**
     * This method sets the blob/contents in the federated document for the pid
     * specified. 
     * @param pidXdo - blob PID
     * @param blob - contents to be set.
     */
	public void updateXDO(com.ibm.mm.sdk.common.DKPidXDOFed pidXdo, com.ibm.mm.sdk.common.DKBlobFed blob) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        // Same parameter list as addXDO. Only the Method object and hash select updateXDO on the
        // newer path.
        if (useNewInvoke) {
            ref.invoke(this, $method_updateXDO_17,
                    new java.lang.Object[] {pidXdo, blob},
                     - 3014883801807454951L);
        } else {
			// Index 17, the last entry of operations, matches updateXDO.
			RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
			try {
				ObjectOutput out = call.getOutputStream();
				// The PID is written before the blob, in parameter order, just as addXDO does.
				out.writeObject(pidXdo);
				out.writeObject(blob);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
        }
	}

}
