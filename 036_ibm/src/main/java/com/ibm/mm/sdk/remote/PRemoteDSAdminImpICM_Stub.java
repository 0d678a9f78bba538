/*
 * Forwards each remote administration call, covering NLS keywords, keyword descriptions,
 * languages, the datastore link and the name, across Java RMI. Each interface method packs its
 * arguments into an Object array, boxing short and long values, and hands them to the RemoteRef
 * given at construction, together with a cached Method object and a fixed long hash. Results come
 * back as Object and are cast to the declared return type, and exceptions from the call are
 * rethrown unchanged. The Method objects are looked up once by reflection in the static
 * initializer, which must finish before any call can run. So a renamed or retyped interface method
 * makes the class fail to initialize rather than fail when it is called.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.dkCollection;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

/**
 * RMI stub for PRemoteDSAdminImpICM
 */
public final class PRemoteDSAdminImpICM_Stub extends RemoteStub implements Remote, PRemoteDSAdminExtICM
{

    /**
     * serial version
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Cached Class for PRemoteDSAdminExtICM, filled on first use in the static initializer and
     * reused by every later lookup there; it has no initializer, so it is still null when that
     * block starts.
     */
    static Class classPRemoteDSAdminExtICM;
    /**
     * Cached Class for String, filled and reused the same way; one getMethod signature may list
     * String several times, and only the first occurrence loads it.
     */
    static Class classString;

    /**
     * RemoteObject stores the reference in its protected ref field, and every method below sends
     * its call through that field.
     */
    public PRemoteDSAdminImpICM_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * The short kind is boxed as a Short because the argument array holds only objects; argument
     * order must match the looked-up signature, here String, short, String, String.
     */
    @Override
    public void addNLSKeyword(String p_datastoreName, short p_kwType, String p_locale, String p_kwName) throws DKAlreadyExistException, DKException, Exception, RemoteException {
        try {
            // The long is the method hash that RemoteRef.invoke sends with the call to identify
            // the operation; it must stay in step with the server's method, so change it only
            // together with the interface signature.
            ref.invoke(this, methodAddNLSKeyword, new Object[] {p_datastoreName, new Short(p_kwType), p_locale, p_kwName}, -4013697106168349106L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Both a short and a long are boxed here, as Short and Long, so the array matches the String,
     * short, long, String signature looked up for this method in the static initializer.
     */
    @Override
    public void addNLSKeywordDesc(String p_datastoreName, short p_kwType, long p_kwId, String p_kwDesc) throws DKException, Exception, RemoteException {
        try {
            ref.invoke(this, methodAddNLSKeywordDesc, new Object[] {p_datastoreName, new Short(p_kwType), new Long(p_kwId), p_kwDesc}, -6764301406806652408L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Both strings are sent in the order the interface declares them; a null String goes into the
     * array as it is.
     */
    @Override
    public void addNLSLanguage(String p_datastoreName, String p_lang) throws DKException, Exception, RemoteException {
        try {
            ref.invoke(this, methodAddNLSLanguage, new Object[] {p_datastoreName, p_lang}, 1299617835814842747L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Same pattern with a String, short and long argument; nothing is returned, so the Object
     * result of invoke is dropped.
     */
    @Override
    public void deleteNLSKeywordDesc(String p_datastoreName, short p_kwType, long p_kwId) throws DKException, Exception, RemoteException {
        try {
            ref.invoke(this, methodDeleteNLSKeywordDesc, new Object[] {p_datastoreName, new Short(p_kwType), new Long(p_kwId)}, 8464558662559555524L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Takes only the datastore name, which becomes a one-element argument array.
     */
    @Override
    public void deleteNLSLanguage(String p_datastoreName) throws DKException, Exception, RemoteException {
        try {
            ref.invoke(this, methodDeleteNLSLanguage, new Object[] {p_datastoreName}, -5850043299278747009L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * With no parameters, null is passed instead of an argument array; the Object result is cast
     * to String, so a server result of any other type surfaces here as a ClassCastException,
     * rethrown by the RuntimeException clause.
     */
    @Override
    public String getConnectionUserID() throws DKException, Exception {
        try {
            Object invoke = ref.invoke(this, methodGetConnectionUserID, null, 4452258304361286875L);
            return (String)invoke;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Its Method is looked up on dkRemoteDSExtension rather than PRemoteDSAdminExtICM; the result
     * is cast to dkRemoteDatastore, the same type setDatastore sends.
     */
    @Override
    public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
        try {
            Object invoke = ref.invoke(this, methodGetDatastore, null, 7091307979028327643L);
            return (dkRemoteDatastore)invoke;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * No-argument call whose result is cast to String, in the same way as getConnectionUserID.
     */
    @Override
    public String getDefaultLanguage() throws DKException, Exception, RemoteException {
        try {
            Object invoke = ref.invoke(this, methodGetDefaultLanguage, null, -1088236924870633472L);
            return (String)invoke;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Its Method comes from dkRemoteExtension, the same interface used for setName.
     */
    @Override
    public String getName() throws RemoteException, Exception {
        try {
            Object invoke = ref.invoke(this, methodGetName, null, 6317137956467216454L);
            return (String)invoke;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * The first argument is named p_kwName, not a datastore name as in listNLSKeywords, and the
     * result is cast to a raw Vector, so element types are not checked here.
     */
    @Override
    public Vector listNLSKeywordDesc(String p_kwName, short p_kwType) throws DKException, Exception, RemoteException {
        try {
            Object invoke = ref.invoke(this, methodListNLSKeywordDesc, new Object[] {p_kwName, new Short(p_kwType)}, -3107395508875317985L);
            return (Vector)invoke;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns the server's result cast to dkCollection; the kind is boxed as a Short as in the
     * other keyword calls.
     */
    @Override
    public dkCollection listNLSKeywords(String p_datastoreName, short p_kwType) throws DKException, Exception, RemoteException {
        try {
            Object invoke = ref.invoke(this, methodListNLSKeywords, new Object[] {p_datastoreName, new Short(p_kwType)}, -6313259622007284442L);
            return (dkCollection)invoke;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * No arguments, so null replaces the array; the result is cast to dkCollection.
     */
    @Override
    public dkCollection listNLSLanguages() throws DKException, Exception, RemoteException {
        try {
            Object invoke = ref.invoke(this, methodListNLSLanguages, null, 4827735226506173250L);
            return (dkCollection)invoke;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Unlike the other keyword methods, the short kind comes first and no datastore name is sent,
     * matching the short, String lookup for this method.
     */
    @Override
    public void removeNLSKeyword(short p_kwType, String p_kwName) throws DKException, DKNotExistException, Exception, RemoteException {
        try {
            ref.invoke(this, methodRemoveNLSKeyword, new Object[] {new Short(p_kwType), p_kwName}, 8895821235451423950L);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * One of two overloads of retrieveNLSKeyword; this one is keyed by a long id and uses
     * methodRetrieveNLSKeywordLong, whose lookup names long.class as the third parameter type.
     */
    @Override
    public DKNLSKeywordDefICM retrieveNLSKeyword(String p_datastoreName, short p_kwType, long p_kwId) throws DKException, Exception, RemoteException {
        try {
            Object invoke = ref.invoke(this, methodRetrieveNLSKeywordLong, new Object[] {p_datastoreName, new Short(p_kwType), new Long(p_kwId)}, 4916162933442155248L);
            return (DKNLSKeywordDefICM)invoke;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * The String-keyed overload uses its own Method and hash; swapping them with the long
     * overload's would send the call under the other signature.
     */
    @Override
    public DKNLSKeywordDefICM retrieveNLSKeyword(String p_datastoreName, short p_kwType, String p_kwName) throws DKException, DKNotExistException, Exception, RemoteException {
        try {
            Object invoke = ref.invoke(this, methodRetrieveNLSKeywordString, new Object[] {p_datastoreName, new Short(p_kwType), p_kwName}, -1431003693350180004L);
            return (DKNLSKeywordDefICM)invoke;
        } catch (RuntimeException e) {
            throw e;
        } catch (DKNotExistException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Three arguments, boxed as String, Short and Long; the result is cast to String.
     */
    @Override
    public String retrieveNLSKeywordDesc(String p_kwName, short p_kwType, long p_kwId) throws DKException, Exception, RemoteException {
        try {
            Object invoke = ref.invoke(this, methodRetrieveNLSKeywordDesc, new Object[] {p_kwName, new Short(p_kwType), new Long(p_kwId)}, -3403796216473861638L);
            return (String)invoke;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Sends the given dkRemoteDatastore as the sole argument; its Method is looked up on
     * dkRemoteDSExtension with dkRemoteDatastore as the parameter type.
     */
    @Override
    public void setDatastore(dkRemoteDatastore remoteDatastore) throws DKException, RemoteException, Exception {
        try {
            ref.invoke(this, methodSetDatastore, new Object[] {remoteDatastore}, 393784201024616964L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Pairs with getName; both are resolved on dkRemoteExtension.
     */
    @Override
    public void setName(String p_name) throws RemoteException, Exception {
        try {
            ref.invoke(this, methodSetName, new Object[] {p_name}, 1344297395548290975L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Same argument layout as addNLSKeyword, String, short, String, String, but with its own
     * Method and hash.
     */
    @Override
    public void updateNLSKeyword(String p_datastoreName, short p_kwType, String p_locale, String p_kwName) throws DKException, DKNotExistException, Exception, RemoteException {
        try {
            ref.invoke(this, methodUpdateNLSKeyword, new Object[] {p_datastoreName, new Short(p_kwType), p_locale, p_kwName}, 5923386145704587778L);
        } catch (RuntimeException e) {
            throw e;
        } catch (DKNotExistException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Four arguments, boxed in the order String, Short, Long, String, matching the lookup for
     * updateNLSKeywordDesc.
     */
    @Override
    public void updateNLSKeywordDesc(String p_kwName, short p_kwType, long p_kwId, String p_kwDesc) throws DKException, Exception, RemoteException {
        try {
            ref.invoke(this, methodUpdateNLSKeywordDesc, new Object[] {p_kwName, new Short(p_kwType), new Long(p_kwId), p_kwDesc}, -9064431448740627167L);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Two strings, locale first, sent in the order the interface declares.
     */
    @Override
    public void updateNLSLanguage(String p_locale, String p_text) throws DKException, Exception, RemoteException {
        try {
            ref.invoke(this, methodUpdateNLSLanguage, new Object[] {p_locale, p_text}, -8073898881009694715L);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * One Method for each remote operation, all assigned in the static initializer and only read
     * afterwards; the two retrieveNLSKeyword entries differ only in their third parameter type.
     */
    private static Method methodAddNLSKeyword, methodAddNLSKeywordDesc, methodAddNLSLanguage,
    methodDeleteNLSKeywordDesc, methodDeleteNLSLanguage, methodGetConnectionUserID,
    methodGetDatastore, methodGetDefaultLanguage, methodGetName, methodListNLSKeywordDesc,
    methodListNLSKeywords, methodListNLSLanguages, methodRemoveNLSKeyword,
    methodRetrieveNLSKeywordLong, methodRetrieveNLSKeywordString, methodRetrieveNLSKeywordDesc,
    methodSetDatastore, methodSetName, methodUpdateNLSKeyword, methodUpdateNLSKeywordDesc,
    methodUpdateNLSLanguage;
    /**
     * Class caches for dkRemoteDSExtension, dkRemoteExtension and dkRemoteDatastore, filled lazily
     * by the static initializer like the caches above.
     */
    static Class classDkRemoteDSExtension;
    static Class classDkRemoteExtension;
    static Class classDkRemoteDatastore;

    /**
     * Loads a class by name, turning a missing class into a NoClassDefFoundError.
     */
    static Class classForName(final String className){
        Class clazz;
        try{
            // Class.forName with a single argument uses the class loader that loaded this stub.
            clazz = Class.forName(className);
        } catch(final ClassNotFoundException e){
            // NoClassDefFoundError is unchecked, so the expressions in the static initializer can
            // call this without their own try; only the message of the ClassNotFoundException is
            // kept, not the exception as a cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
        return clazz;
    }

    static{
        // Each assignment checks its Class cache first and loads the class only while the field is
        // still null, so each class is resolved at most once across all the lookups.
        try{
            // getMethod finds public methods by name and exact parameter types, with primitives
            // written as short.class and long.class; a signature that does not match the interface
            // throws NoSuchMethodException.
            methodAddNLSKeyword = (classPRemoteDSAdminExtICM != null ? classPRemoteDSAdminExtICM : 
                (classPRemoteDSAdminExtICM = classForName("com.ibm.mm.sdk.remote.PRemoteDSAdminExtICM"))).getMethod("addNLSKeyword", 
                new Class[] { (classString != null ? classString : (classString = classForName("java.lang.String"))), short.class, (classString != null ? classString : (classString = classForName("java.lang.String"))), (classString != null ? classString : (classString = classForName("java.lang.String"))) });
            methodAddNLSKeywordDesc = (classPRemoteDSAdminExtICM != null ? classPRemoteDSAdminExtICM : 
                (classPRemoteDSAdminExtICM = classForName("com.ibm.mm.sdk.remote.PRemoteDSAdminExtICM"))).getMethod("addNLSKeywordDesc", 
                new Class[] { (classString != null ? classString : (classString = classForName("java.lang.String"))), short.class, long.class, (classString != null ? classString : (classString = classForName("java.lang.String"))) });
            methodAddNLSLanguage = (classPRemoteDSAdminExtICM != null ? classPRemoteDSAdminExtICM : 
                (classPRemoteDSAdminExtICM = classForName("com.ibm.mm.sdk.remote.PRemoteDSAdminExtICM"))).getMethod("addNLSLanguage", 
                new Class[] { (classString != null ? classString : (classString = classForName("java.lang.String"))), (classString != null ? classString : (classString = classForName("java.lang.String"))) });
            methodDeleteNLSKeywordDesc = (classPRemoteDSAdminExtICM != null ? classPRemoteDSAdminExtICM : 
                (classPRemoteDSAdminExtICM = classForName("com.ibm.mm.sdk.remote.PRemoteDSAdminExtICM"))).getMethod("deleteNLSKeywordDesc", 
                new Class[] { (classString != null ? classString : (classString = classForName("java.lang.String"))), short.class, long.class });
            methodDeleteNLSLanguage = (classPRemoteDSAdminExtICM != null ? classPRemoteDSAdminExtICM : 
                (classPRemoteDSAdminExtICM = classForName("com.ibm.mm.sdk.remote.PRemoteDSAdminExtICM"))).getMethod("deleteNLSLanguage", 
                new Class[] { (classString != null ? classString : (classString = classForName("java.lang.String"))) });
            // An empty Class array selects the no-parameter getConnectionUserID.
            methodGetConnectionUserID = (classPRemoteDSAdminExtICM != null ? classPRemoteDSAdminExtICM : 
                (classPRemoteDSAdminExtICM = classForName("com.ibm.mm.sdk.remote.PRemoteDSAdminExtICM"))).getMethod("getConnectionUserID", 
                new Class[] {});
            // getDatastore is resolved on dkRemoteDSExtension, so that interface must declare or
            // inherit it as a public method.
            methodGetDatastore = (classDkRemoteDSExtension != null ? classDkRemoteDSExtension : 
                (classDkRemoteDSExtension = classForName("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("getDatastore", 
                new Class[] {});
            methodGetDefaultLanguage = (classPRemoteDSAdminExtICM != null ? classPRemoteDSAdminExtICM : 
                (classPRemoteDSAdminExtICM = classForName("com.ibm.mm.sdk.remote.PRemoteDSAdminExtICM"))).getMethod("getDefaultLanguage", 
                new Class[] {});
            // getName, like setName below, is resolved on dkRemoteExtension.
            methodGetName = (classDkRemoteExtension != null ? classDkRemoteExtension : 
                (classDkRemoteExtension = classForName("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("getName", 
                new Class[] {});
            methodListNLSKeywordDesc = (classPRemoteDSAdminExtICM != null ? classPRemoteDSAdminExtICM : 
                (classPRemoteDSAdminExtICM = classForName("com.ibm.mm.sdk.remote.PRemoteDSAdminExtICM"))).getMethod("listNLSKeywordDesc", 
                new Class[] { (classString != null ? classString : (classString = classForName("java.lang.String"))), short.class });
            methodListNLSKeywords = (classPRemoteDSAdminExtICM != null ? classPRemoteDSAdminExtICM : 
                (classPRemoteDSAdminExtICM = classForName("com.ibm.mm.sdk.remote.PRemoteDSAdminExtICM"))).getMethod("listNLSKeywords", 
                new Class[] { (classString != null ? classString : (classString = classForName("java.lang.String"))), short.class });
            methodListNLSLanguages = (classPRemoteDSAdminExtICM != null ? classPRemoteDSAdminExtICM : 
                (classPRemoteDSAdminExtICM = classForName("com.ibm.mm.sdk.remote.PRemoteDSAdminExtICM"))).getMethod("listNLSLanguages", 
                new Class[] {});
            methodRemoveNLSKeyword = (classPRemoteDSAdminExtICM != null ? classPRemoteDSAdminExtICM : 
                (classPRemoteDSAdminExtICM = classForName("com.ibm.mm.sdk.remote.PRemoteDSAdminExtICM"))).getMethod("removeNLSKeyword", 
                new Class[] { short.class, (classString != null ? classString : (classString = classForName("java.lang.String"))) });
            // The two retrieveNLSKeyword overloads are told apart only by the third type,
            // long.class here and String in the next lookup.
            methodRetrieveNLSKeywordLong = (classPRemoteDSAdminExtICM != null ? classPRemoteDSAdminExtICM : 
                (classPRemoteDSAdminExtICM = classForName("com.ibm.mm.sdk.remote.PRemoteDSAdminExtICM"))).getMethod("retrieveNLSKeyword", 
                new Class[] { (classString != null ? classString : (classString = classForName("java.lang.String"))), short.class, long.class });
            methodRetrieveNLSKeywordString = (classPRemoteDSAdminExtICM != null ? classPRemoteDSAdminExtICM : 
                (classPRemoteDSAdminExtICM = classForName("com.ibm.mm.sdk.remote.PRemoteDSAdminExtICM"))).getMethod("retrieveNLSKeyword", 
                new Class[] { (classString != null ? classString : (classString = classForName("java.lang.String"))), short.class, (classString != null ? classString : (classString = classForName("java.lang.String"))) });
            methodRetrieveNLSKeywordDesc = (classPRemoteDSAdminExtICM != null ? classPRemoteDSAdminExtICM : 
                (classPRemoteDSAdminExtICM = classForName("com.ibm.mm.sdk.remote.PRemoteDSAdminExtICM"))).getMethod("retrieveNLSKeywordDesc", 
                new Class[] { (classString != null ? classString : (classString = classForName("java.lang.String"))), short.class, long.class });
            // setDatastore's parameter type is the cached dkRemoteDatastore class, which this
            // lookup loads on its first use.
            methodSetDatastore = (classDkRemoteDSExtension != null ? classDkRemoteDSExtension : 
                (classDkRemoteDSExtension = classForName("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("setDatastore", 
                new Class[] { (classDkRemoteDatastore != null ? classDkRemoteDatastore : (classDkRemoteDatastore = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))) });
            methodSetName = (classDkRemoteExtension != null ? classDkRemoteExtension : 
                (classDkRemoteExtension = classForName("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("setName", 
                new Class[] { (classString != null ? classString : (classString = classForName("java.lang.String"))) });
            methodUpdateNLSKeyword = (classPRemoteDSAdminExtICM != null ? classPRemoteDSAdminExtICM : 
                (classPRemoteDSAdminExtICM = classForName("com.ibm.mm.sdk.remote.PRemoteDSAdminExtICM"))).getMethod("updateNLSKeyword", 
                new Class[] { (classString != null ? classString : (classString = classForName("java.lang.String"))), short.class, (classString != null ? classString : (classString = classForName("java.lang.String"))), (classString != null ? classString : (classString = classForName("java.lang.String"))) });
            methodUpdateNLSKeywordDesc = (classPRemoteDSAdminExtICM != null ? classPRemoteDSAdminExtICM : 
                (classPRemoteDSAdminExtICM = classForName("com.ibm.mm.sdk.remote.PRemoteDSAdminExtICM"))).getMethod("updateNLSKeywordDesc", 
                new Class[] { (classString != null ? classString : (classString = classForName("java.lang.String"))), short.class, long.class, (classString != null ? classString : (classString = classForName("java.lang.String"))) });
            methodUpdateNLSLanguage = (classPRemoteDSAdminExtICM != null ? classPRemoteDSAdminExtICM : 
                (classPRemoteDSAdminExtICM = classForName("com.ibm.mm.sdk.remote.PRemoteDSAdminExtICM"))).getMethod("updateNLSLanguage", 
                new Class[] { (classString != null ? classString : (classString = classForName("java.lang.String"))), (classString != null ? classString : (classString = classForName("java.lang.String"))) });
        } catch (final NoSuchMethodException e){
            // NoSuchMethodError is an Error, so it leaves the static initializer unwrapped and the
            // class is not initialized; later attempts to use it fail with NoClassDefFoundError,
            // and the lookup's method name and message are not carried over.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

}
