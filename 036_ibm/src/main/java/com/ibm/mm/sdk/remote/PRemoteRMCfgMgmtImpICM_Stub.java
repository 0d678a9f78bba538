package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.dkCollection;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * PRemoteRMCfgMgmtImpICM_Stub is the RMI client stub for PRemoteRMCfgMgmtExtICM. <br>
 * <br>
 * It forwards calls on the remote resource manager configuration interface to the server.
 */
public final class PRemoteRMCfgMgmtImpICM_Stub extends RemoteStub implements Remote, PRemoteRMCfgMgmtExtICM {
    /**
     * Stubs are serialized when passed through RMI, so the stub on each side must carry this same
     * value or deserialization fails.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Each Method field is resolved once in the static block below and then shared by every
     * instance. RemoteRef.invoke uses it to know the parameter and return types it marshals.
     */
    private static Method methodAddResourceMgr;

    private static Method methodAddSMSCollection;

    private static Method methodDelResourceMgr;

    private static Method methodDelSMSCollection;

    private static Method methodDelSMSCollectionWithId;

    private static Method methodGetDatastore;

    private static Method methodGetName;

    private static Method methodListResourceMgrNames;

    private static Method methodListResourceMgrNamesWithType;

    private static Method methodListResourceMgrs;

    private static Method methodListResourceMgrsWithType;

    private static Method methodListSMSCollectionNames;

    private static Method methodListSMSCollectionNamesWithType;

    private static Method methodListSMSCollectionNamesWithTypeAndFlags;

    private static Method methodListSMSCollections;

    private static Method methodListSMSCollectionsWithType;

    private static Method methodListSMSCollectionsWithTypeAndFlags;

    private static Method methodRetrieveResourceMgr;

    private static Method methodRetrieveResourceMgrByID;

    private static Method methodRetrieveSMSCollection;

    private static Method methodRetrieveSMSCollectionWithId;

    private static Method methodRetrieveSMSCollectionByID;

    private static Method methodRetrieveSMSCollectionByIDWithId;

    private static Method methodSetDatastore;

    private static Method methodSetName;

    private static Method methodUpdateReplicaRulesForSMSCollection;

    private static Method methodUpdateSMSCollection;

    private static Method methodUpdateResourceMgr;

    /**
     * These fields cache Class objects so each class name is loaded only once. A null field means
     * it has not been loaded yet, and it is filled on first use in the static block.
     */
    static Class classPRemoteRMCfgMgmtExtICM;

    static Class classDKResourceMgrDefICM;

    static Class classDKSMSCollectionDefICM;

    static Class classString;

    static Class classDkRemoteDSExtension;

    static Class classDkRemoteExtension;

    static Class classDkRemoteDatastore;
    static {
        // The fields are filled in any order, since each one only reads the class caches. Adding a
        // remote method means adding a Method field and a getMethod line here with exactly the
        // parameter types the interface declares.
        try {
            // The "cache != null ? cache : (cache = loadClass(...))" form loads each class at most
            // once. For example, classPRemoteRMCfgMgmtExtICM is loaded on this line and reused by
            // every later line.
            methodAddResourceMgr = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("addResourceMgr", new Class[] { classDKResourceMgrDefICM != null ? classDKResourceMgrDefICM : (classDKResourceMgrDefICM = loadClass("com.ibm.mm.sdk.common.DKResourceMgrDefICM")) });
            methodAddSMSCollection = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("addSMSCollection", new Class[] { classDKSMSCollectionDefICM != null ? classDKSMSCollectionDefICM : (classDKSMSCollectionDefICM = loadClass("com.ibm.mm.sdk.common.DKSMSCollectionDefICM")) });
            methodDelResourceMgr = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("delResourceMgr", new Class[] { classString != null ? classString : (classString = loadClass("java.lang.String")) });
            methodDelSMSCollection = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("delSMSCollection", new Class[] { classString != null ? classString : (classString = loadClass("java.lang.String")) });
            // The parameter arrays tell overloads apart. delSMSCollection(String) and
            // delSMSCollection(String, short) differ only by the extra Short.TYPE. A primitive
            // parameter must be given as Short.TYPE, not Short.class, or getMethod finds no match.
            methodDelSMSCollectionWithId = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("delSMSCollection", new Class[] { classString != null ? classString : (classString = loadClass("java.lang.String")), Short.TYPE });
            // getDatastore, getName, setDatastore and setName are looked up on dkRemoteDSExtension
            // and dkRemoteExtension, not on PRemoteRMCfgMgmtExtICM. An empty array selects the
            // no-argument overload.
            methodGetDatastore = (classDkRemoteDSExtension != null ? classDkRemoteDSExtension : (classDkRemoteDSExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("getDatastore", new Class[] {  });
            methodGetName = (classDkRemoteExtension != null ? classDkRemoteExtension : (classDkRemoteExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("getName", new Class[] {  });
            methodListResourceMgrNames = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("listResourceMgrNames", new Class[] {  });
            // The type id is an int here (Integer.TYPE), while resource manager and collection ids
            // elsewhere are short. Each width must match the interface declaration exactly.
            methodListResourceMgrNamesWithType = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("listResourceMgrNames", new Class[] { Integer.TYPE });
            methodListResourceMgrs = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("listResourceMgrs", new Class[] {  });
            methodListResourceMgrsWithType = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("listResourceMgrs", new Class[] { Integer.TYPE });
            methodListSMSCollectionNames = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("listSMSCollectionNames", new Class[] {  });
            methodListSMSCollectionNamesWithType = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("listSMSCollectionNames", new Class[] { Integer.TYPE });
            methodListSMSCollectionNamesWithTypeAndFlags = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("listSMSCollectionNames", new Class[] { Integer.TYPE, Short.TYPE });
            methodListSMSCollections = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("listSMSCollections", new Class[] {  });
            methodListSMSCollectionsWithType = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("listSMSCollections", new Class[] { Integer.TYPE });
            methodListSMSCollectionsWithTypeAndFlags = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("listSMSCollections", new Class[] { Integer.TYPE, Short.TYPE });
            methodRetrieveResourceMgr = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("retrieveResourceMgr", new Class[] { classString != null ? classString : (classString = loadClass("java.lang.String")) });
            // retrieveResourceMgrByID takes a short id, so Short.TYPE is used. Integer.TYPE would
            // not match.
            methodRetrieveResourceMgrByID = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("retrieveResourceMgrByID", new Class[] { Short.TYPE });
            methodRetrieveSMSCollection = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("retrieveSMSCollection", new Class[] { classString != null ? classString : (classString = loadClass("java.lang.String")) });
            methodRetrieveSMSCollectionWithId = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("retrieveSMSCollection", new Class[] { classString != null ? classString : (classString = loadClass("java.lang.String")), Short.TYPE });
            methodRetrieveSMSCollectionByID = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("retrieveSMSCollectionByID", new Class[] { Short.TYPE });
            methodRetrieveSMSCollectionByIDWithId = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("retrieveSMSCollectionByID", new Class[] { Short.TYPE, Short.TYPE });
            methodSetDatastore = (classDkRemoteDSExtension != null ? classDkRemoteDSExtension : (classDkRemoteDSExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("setDatastore", new Class[] { classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore")) });
            methodSetName = (classDkRemoteExtension != null ? classDkRemoteExtension : (classDkRemoteExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("setName", new Class[] { classString != null ? classString : (classString = loadClass("java.lang.String")) });
            methodUpdateReplicaRulesForSMSCollection = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("updateReplicaRulesForSMSCollection", new Class[] { classDKSMSCollectionDefICM != null ? classDKSMSCollectionDefICM : (classDKSMSCollectionDefICM = loadClass("com.ibm.mm.sdk.common.DKSMSCollectionDefICM")) });
            methodUpdateSMSCollection = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("updateSMSCollection", new Class[] { classDKSMSCollectionDefICM != null ? classDKSMSCollectionDefICM : (classDKSMSCollectionDefICM = loadClass("com.ibm.mm.sdk.common.DKSMSCollectionDefICM")) });
            methodUpdateResourceMgr = (classPRemoteRMCfgMgmtExtICM != null ? classPRemoteRMCfgMgmtExtICM : (classPRemoteRMCfgMgmtExtICM = loadClass("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM"))).getMethod("updateResourceMgr", new Class[] { classDKResourceMgrDefICM != null ? classDKResourceMgrDefICM : (classDKResourceMgrDefICM = loadClass("com.ibm.mm.sdk.common.DKResourceMgrDefICM")) });
        } catch (NoSuchMethodException e) {
            // An Error thrown from a static initializer propagates as is. So if any signature
            // above does not exist, the first use of this class fails with this error, and later
            // uses fail with NoClassDefFoundError.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    // constructors
    public PRemoteRMCfgMgmtImpICM_Stub(RemoteRef reference) {
        // Every remote call goes through the inherited ref field set here, and the reference
        // decides where the call is sent.
        super(reference);
    }

    /**
     * Add a resource manager to the configuration.
     * 
     * @param rmDef definition of the resource manager to be added.
     * @return Resource manager id
     * @throws DKException digital library exception
     * @throws DKNotExistException null value from server
     * @throws Exception
     * @throws RemoteException
     * 
     */
    public short addResourceMgr(DKResourceMgrDefICM rmDef) throws DKException, DKNotExistException, Exception, RemoteException {
        // The long argument is the operation hash that RemoteRef.invoke sends with the call. It
        // must equal the value the server side holds for addResourceMgr(DKResourceMgrDefICM), or
        // the call cannot be dispatched. Each method below passes its own value, tied to its exact
        // signature.
        Object obj = ref.invoke(this, methodAddResourceMgr, new Object[] { rmDef }, 2432385713184976097L);
        // The remote method returns a primitive short, which arrives boxed as a Short. It is
        // unboxed here.
        return ((Short) obj).shortValue();
    }

    /**
     * Add a logical collection to the configuration.
     * 
     * @param collectionDef definition of the collection to be added.
     * @return collection id
     * @throws DKException digital library exception
     * @throws DKNotExistException null value from server
     * @throws Exception
     * @throws RemoteException
     * 
     */
    public short addSMSCollection(DKSMSCollectionDefICM collectionDef) throws DKException, DKNotExistException, Exception, RemoteException {
        Object obj = ref.invoke(this, methodAddSMSCollection, new Object[] { collectionDef }, 3578952706760364123L);
        return ((Short) obj).shortValue();
    }

    /**
     * This converts a missing class into an unchecked error, so it can be called inside the field
     * initializer expressions. Only NoSuchMethodException is caught around those expressions.
     */
    static Class loadClass(String className) {
        try {
            // Class.forName resolves the name through the class loader that loaded this stub.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The message of the ClassNotFoundException is carried over, so the error still names
            // the class that could not be found.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Delete the associated resource manager with specific name from the configuration.
     * 
     * @param rmName resource manager name
     * @throws DKException digital library exception
     * @throws DKNotExistException null value from server
     * @throws Exception
     * @throws RemoteException
     * 
     */
    public void delResourceMgr(String rmName) throws DKException, DKNotExistException, Exception, RemoteException {
        // For a void method the result of invoke is ignored. Any exception raised by the server is
        // rethrown from here, which is why each method declares Exception.
        ref.invoke(this, methodDelResourceMgr, new Object[] { rmName }, -8381034889023600503L);
    }

    /**
     * Delete the collection with specific name from the configuration.
     * 
     * @param collName collection name
     * @throws DKException digital library exception
     * @throws DKNotExistException null value from server
     * @throws Exception
     * @throws RemoteException
     * 
     */
    public void delSMSCollection(String collName) throws DKException, DKNotExistException, Exception, RemoteException {
        ref.invoke(this, methodDelSMSCollection, new Object[] { collName }, -3957817558147775087L);
    }

    /**
     * Delete the collection with specific name from the configuration.
     * 
     * @param collName collection name
     * @param typeId collection type id
     * @throws DKException digital library exception
     * @throws DKNotExistException null value from server
     * @throws Exception
     * @throws RemoteException
     * 
     */
    public void delSMSCollection(String collName, short typeId) throws DKException, DKNotExistException, Exception, RemoteException {
        // The Object[] argument array needs objects, so the short is boxed. The elements must
        // follow the parameter order of the Method, here the name first and then the type id.
        ref.invoke(this, methodDelSMSCollectionWithId, new Object[] { collName, new Short(typeId) }, -5389523943080062226L);
    }

    /**
     * Get the datastore object that this object is associated with.
     * 
     * @return datastore object
     * @throws DKException digital library exception
     * @throws RemoteException
     * @throws Exception
     */
    public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
        // A null argument array is passed for remote methods with no parameters.
        Object obj = ref.invoke(this, methodGetDatastore, null, 7091307979028327643L);
        // The result is cast to the declared return type. Anything else from the server would
        // raise ClassCastException here.
        return (dkRemoteDatastore) obj;
    }

    /**
     * Get the instance name.
     * 
     * @return instance name
     * @throws RemoteException
     * @throws Exception
     */
    public String getName() throws RemoteException, Exception {
        Object obj = ref.invoke(this, methodGetName, null, 6317137956467216454L);
        return (String) obj;
    }

    /**
     * List resource manager names in the configuration.
     * 
     * @return array of resource manager names
     * @throws DKException digital library exception
     * @throws Exception
     * @throws RemoteException
     */
    public String[] listResourceMgrNames() throws DKException, Exception, RemoteException {
        Object obj = ref.invoke(this, methodListResourceMgrNames, null, -2280174940467089113L);
        return (String[]) obj;
    }

    /**
     * List resource manager names in the configuration.
     * 
     * @param typeId resource manager type id
     * @return array of resource manager names
     * @throws DKException digital library exception
     * @throws Exception
     * @throws RemoteException
     */
    public String[] listResourceMgrNames(int typeId) throws DKException, Exception, RemoteException {
        // The int type id is boxed as an Integer to match the Integer.TYPE parameter resolved for
        // this overload.
        Object obj = ref.invoke(this, methodListResourceMgrNamesWithType, new Object[] { new Integer(typeId) }, 4195058606424169793L);
        return (String[]) obj;
    }

    /**
     * List resource managers for configuration.
     * 
     * @return collection of resource managers
     * @throws DKException digital library exception
     * @throws Exception
     * @throws RemoteException
     */
    public dkCollection listResourceMgrs() throws DKException, Exception, RemoteException {
        Object obj = ref.invoke(this, methodListResourceMgrs, null, 6286704725164365433L);
        return (dkCollection) obj;
    }

    /**
     * List resource managers for configuration.
     * 
     * @param typeId resource manager type id
     * @return collection of resource managers
     * @throws DKException digital library exception
     * @throws Exception
     * @throws RemoteException
     */
    public dkCollection listResourceMgrs(int typeId) throws DKException, Exception, RemoteException {
        Object obj = ref.invoke(this, methodListResourceMgrsWithType, new Object[] { new Integer(typeId) }, 3225894430796729425L);
        return (dkCollection) obj;
    }

    /**
     * List logical collection names in the configuration.
     * 
     * @return array of logical collection names
     * @throws DKException digital library exception
     * @throws Exception
     * @throws RemoteException
     */
    public String[] listSMSCollectionNames() throws DKException, Exception, RemoteException {
        Object obj = ref.invoke(this, methodListSMSCollectionNames, null, 3517864541879727518L);
        return (String[]) obj;
    }

    /**
     * List logical collection names in the configuration.
     * 
     * @param typeId collection type id
     * @return array of logical collection names
     * @throws DKException digital library exception
     * @throws Exception
     * @throws RemoteException
     */
    public String[] listSMSCollectionNames(int typeId) throws DKException, Exception, RemoteException {
        Object obj = ref.invoke(this, methodListSMSCollectionNamesWithType, new Object[] { new Integer(typeId) }, 8935172912958482261L);
        return (String[]) obj;
    }

    /**
     * List logical collection names in the configuration.
     * 
     * @param typeId collection type id
     * @param options constraint options
     * @return array of logical collection names
     * @throws DKException digital library exception
     * @throws Exception
     * @throws RemoteException
     */
    public String[] listSMSCollectionNames(int typeId, short options) throws DKException, Exception, RemoteException {
        // Both arguments are boxed to match the (int, short) signature. Passing them in the other
        // order, or boxing options as an Integer, would not fit the resolved Method.
        Object obj = ref.invoke(this, methodListSMSCollectionNamesWithTypeAndFlags, new Object[] { new Integer(typeId), new Short(options) }, -5251560736416382881L);
        return (String[]) obj;
    }

    /**
     * List logical collections for configuration.
     * 
     * @return collection of logical collections
     * @throws DKException digital library exception
     * @throws Exception
     * @throws RemoteException
     */
    public dkCollection listSMSCollections() throws DKException, Exception, RemoteException {
        Object obj = ref.invoke(this, methodListSMSCollections, null, 7523161186269436529L);
        return (dkCollection) obj;
    }

    /**
     * List collections for configuration.
     * 
     * @param typeId collection type id
     * @return collection of collections
     * @throws DKException digital library exception
     * @throws Exception
     * @throws RemoteException
     */
    public dkCollection listSMSCollections(int typeId) throws DKException, Exception, RemoteException {
        Object obj = ref.invoke(this, methodListSMSCollectionsWithType, new Object[] { new Integer(typeId) }, 2711197975736313139L);
        return (dkCollection) obj;
    }

    /**
     * List a collection of collection definitions.
     * 
     * @param typeId collection type id
     * @param options constraint options
     * @return collection of collection definitions
     * @throws DKException digital library exception
     * @throws Exception
     * @throws RemoteException
     */
    public dkCollection listSMSCollections(int typeId, short options) throws DKException, Exception, RemoteException {
        Object obj = ref.invoke(this, methodListSMSCollectionsWithTypeAndFlags, new Object[] { new Integer(typeId), new Short(options) }, -3758729168666485316L);
        return (dkCollection) obj;
    }

    /**
     * Retrieve a resource manager based on the name provided.
     * 
     * @param rmName resource manager's name
     * @return resource manager definition object
     * @throws DKException digital library exception
     * @throws DKNotExistException null value from server
     * @throws Exception
     * @throws RemoteException
     */
    public DKResourceMgrDefICM retrieveResourceMgr(String rmName) throws DKException, DKNotExistException, Exception, RemoteException {
        Object obj = ref.invoke(this, methodRetrieveResourceMgr, new Object[] { rmName }, 2650559141141872151L);
        return (DKResourceMgrDefICM) obj;
    }

    /**
     * Retrieve a resource manager based on the id provided.
     * 
     * @param rmId resource manager id
     * @return resource manager definition object
     * @throws DKException digital library exception
     * @throws DKNotExistException null value from server
     * @throws Exception
     * @throws RemoteException
     */
    public DKResourceMgrDefICM retrieveResourceMgrByID(short rmId) throws DKException, DKNotExistException, Exception, RemoteException {
        Object obj = ref.invoke(this, methodRetrieveResourceMgrByID, new Object[] { new Short(rmId) }, 2772040753231775422L);
        return (DKResourceMgrDefICM) obj;
    }

    /**
     * Retrieve a collection of collection definitions &ndash; for association with the specified resource manager.
     * 
     * @param rmName resource manager name
     * @return collection of collection definitions
     * @throws DKException digital library exception
     * @throws DKNotExistException null value from server
     * @throws Exception
     * @throws RemoteException
     */
    public dkCollection retrieveSMSCollection(String rmName) throws DKException, DKNotExistException, Exception, RemoteException {
        Object obj = ref.invoke(this, methodRetrieveSMSCollection, new Object[] { rmName }, 8650623636844974728L);
        return (dkCollection) obj;
    }

    /**
     * Retrieve a collection definition based on collection name and system id.
     * 
     * @param collName collection name
     * @param sysId resource manager system id
     * @return collection definition
     * @throws DKException digital library exception
     * @throws DKNotExistException null value from server
     * @throws Exception
     * @throws RemoteException
     */
    public DKSMSCollectionDefICM retrieveSMSCollection(String collName, short sysId) throws DKException, DKNotExistException, Exception, RemoteException {
        Object obj = ref.invoke(this, methodRetrieveSMSCollectionWithId, new Object[] { collName, new Short(sysId) }, 1666950990221426531L);
        return (DKSMSCollectionDefICM) obj;
    }

    /**
     * Retrieve a collection definition based on collection id.
     * 
     * @param collId collection id
     * @return collection definition object
     * @throws DKException digital library exception
     * @throws DKNotExistException null value from server
     * @throws Exception
     * @throws RemoteException
     */
    public DKSMSCollectionDefICM retrieveSMSCollectionByID(short collId) throws DKException, DKNotExistException, Exception, RemoteException {
        Object obj = ref.invoke(this, methodRetrieveSMSCollectionByID, new Object[] { new Short(collId) }, -3602878560431987550L);
        return (DKSMSCollectionDefICM) obj;
    }

    /**
     * Retrieve a collection definition based on collection id.
     * 
     * @param collId collection id
     * @param options constraint options
     * @return collection definition object
     * @throws DKException digital library exception
     * @throws DKNotExistException null value from server
     * @throws Exception
     * @throws RemoteException
     */
    public DKSMSCollectionDefICM retrieveSMSCollectionByID(short collId, short options) throws DKException, DKNotExistException, Exception, RemoteException {
        // methodRetrieveSMSCollectionByIDWithId is the (short, short) overload. The second short
        // carries the options value passed by the caller.
        Object obj = ref.invoke(this, methodRetrieveSMSCollectionByIDWithId, new Object[] { new Short(collId), new Short(options) }, -3945223280372128605L);
        return (DKSMSCollectionDefICM) obj;
    }

    /**
     * Set the datastore object that this object is associated with.
     * 
     * @param ds datastore object
     * @throws DKException digital library exception
     * @throws RemoteException
     * @throws Exception
     */
    public void setDatastore(dkRemoteDatastore ds) throws DKException, RemoteException, Exception {
        // The datastore object is an ordinary argument to the remote setDatastore call, so RMI
        // marshals it like any other parameter.
        ref.invoke(this, methodSetDatastore, new Object[] { ds }, 393784201024616964L);
    }

    /**
     * Set the instance name.
     * 
     * @param name instance name
     * @throws RemoteException
     * @throws Exception
     */
    public void setName(String name) throws RemoteException, Exception {
        // The call goes to the remote setName method resolved on dkRemoteExtension. No name is
        // stored in this stub.
        ref.invoke(this, methodSetName, new Object[] { name }, 1344297395548290975L);
    }

    /**
     * Update the replication rules.
     * 
     * @param collectionDef definition of the collection to be updated.
     * @throws DKException digital library exception
     * @throws DKNotExistException null value from server
     * @throws Exception
     * @throws RemoteException
     */
    public void updateReplicaRulesForSMSCollection(DKSMSCollectionDefICM collectionDef) throws DKException, DKNotExistException, Exception, RemoteException {
        ref.invoke(this, methodUpdateReplicaRulesForSMSCollection, new Object[] { collectionDef }, 613361962458490680L);
    }

    public void updateSMSCollection(DKSMSCollectionDefICM collectionDef) throws DKException, DKNotExistException, Exception, RemoteException {
        ref.invoke(this, methodUpdateSMSCollection, new Object[] { collectionDef }, 2728230640612331347L);
    }

    /**
     * Update a resource manager in the configuration.
     * 
     * @param rmDef definition of the resource manager to be updated
     * @throws DKException digital library exception
     * @throws DKNotExistException null value from server
     * @throws Exception
     * @throws RemoteException
     */
    public void updateResourceMgr(DKResourceMgrDefICM rmDef) throws DKException, DKNotExistException, Exception, RemoteException {
        ref.invoke(this, methodUpdateResourceMgr, new Object[] { rmDef }, 9207198782592166453L);
    }
}
