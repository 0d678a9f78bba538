/*
 * Client-side proxy that forwards every dkRemoteDatastoreTS and dkRemoteDatastore call over Java
 * RMI through the RemoteRef inherited from RemoteStub. The static initializer runs once and picks
 * one of two call paths. If the reflective RemoteRef.invoke(Remote, Method, Object[], long) exists
 * and every interface method resolves, each method hands its Method object, boxed arguments and
 * per-method hash to that call. Otherwise each method opens a RemoteCall numbered by its position
 * in the operations table, writes its arguments by hand, invokes, reads any result and releases
 * the call with done. The tables, Method fields and flag are static, written only during class
 * initialization and read by every call. The operation numbers written in the methods must stay
 * aligned with the table order.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKIndexFuncStatusTS;
import com.ibm.mm.sdk.common.DKIndexInfoTS;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMatchesInfoTS;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkSearchTemplate;

import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Every public method is a stateless forwarder: it keeps nothing between calls beyond the shared
 * static tables, and all connection state lives in the inherited ref. Implementing both remote
 * interfaces lets callers hold the proxy as either type. Which of the two call paths a method
 * takes depends only on useNewInvoke.
 */
public final class DKRemoteDatastoreImpTS_Stub
    extends RemoteStub
    implements com.ibm.mm.sdk.remote.dkRemoteDatastoreTS, com.ibm.mm.sdk.remote.dkRemoteDatastore, java.rmi.Remote
{
    /**
     * Each entry's position is the operation number the legacy path passes to newCall, so the
     * table order is part of the wire contract. For example, addObjects(dkCollection) is number 4
     * because four entries precede it, and clearIndex(String) is number 10. Inserting or
     * reordering an entry shifts every later number, so each newCall literal below and the
     * receiving side's numbering must change with it. Entries are sorted by method name, then by
     * parameter list.
     */
    private static final Operation[] operations = {
	new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("void clearCache()"),
	new Operation("void clearCache(int)"),
	new Operation("void clearIndex(java.lang.String)"),
	new Operation("void commit()"),
	new Operation("void connect(java.lang.String, java.lang.String, char)"),
	new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String)"),
	new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKHandle connection()"),
	new Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)"),
	new Operation("void createIndex(com.ibm.mm.sdk.common.DKIndexInfoTS)"),
	new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr)"),
	new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()"),
	new Operation("java.lang.String datastoreName()"),
	new Operation("java.lang.String datastoreType()"),
	new Operation("void deleteIndex(java.lang.String)"),
	new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
	new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection)"),
	new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
	new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("void destroy()"),
	new Operation("void disconnect()"),
	new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.DKCQExpr)"),
	new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkQuery)"),
	new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkSearchTemplate)"),
	new Operation("java.lang.Object evaluate(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.DKCQExpr)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.DKCQExpr, int)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.dkQuery)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkQuery, int)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkSearchTemplate, int)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], int)"),
	new Operation("void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk.common.dkCallback)"),
	new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)"),
	new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkSearchTemplate, com.ibm.mm.sdk.common.dkCallback)"),
	new Operation("void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)"),
	new Operation("int getClientId()"),
	new Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKIndexFuncStatusTS getIndexFunctionStatus(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKIndexInfoTS getIndexInformation(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKMatchesInfoTS getMatches(com.ibm.mm.sdk.remote.dkRemoteRSCursor, java.lang.String, java.lang.String, boolean, int)"),
	new Operation("java.lang.Object getOption(int)"),
	new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"),
	new Operation("boolean isConnected()"),
	new Operation("java.lang.String listAvailableServices()[]"),
	new Operation("java.lang.String listDataSourceNames()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listDataSources()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"),
	new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"),
	new Operation("java.lang.String listEntityNames()[]"),
	new Operation("java.lang.String listExtensionNames()[]"),
	new Operation("java.lang.String listMappingNames()[]"),
	new Operation("java.lang.Object listSchema()"),
	new Operation("java.lang.Object listSchemaAttributes(java.lang.String)"),
	new Operation("java.lang.String listSearchTemplateNames()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listSearchTemplates()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listSearchableEntities()"),
	new Operation("java.lang.String listSearchableEntityNames()[]"),
	new Operation("java.lang.Object listServers()"),
	new Operation("java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)"),
	new Operation("void removeExtension(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("void rollback()"),
	new Operation("void setIndexFunctionStatus(java.lang.String, int)"),
	new Operation("void setOption(int, java.lang.Object)"),
	new Operation("void startTransaction()"),
	new Operation("void startUpdateIndex(java.lang.String)"),
	new Operation("void unRegisterMapping(java.lang.String)"),
	new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
	new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection)"),
	new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
	new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("java.lang.String userName()"),
	new Operation("short validateConnection()")
    };
    
    /**
     * Sent with every legacy-path call next to the operation number, so the receiver can reject a
     * proxy built against a different method set. It is not used on the reflective path, where
     * each call carries its own per-method hash instead.
     */
    private static final long interfaceHash = -3715357782619318496L;
    private static final long serialVersionUID = 2;
    
    /**
     * Stays false until the static initializer has resolved the probe and every Method field, and
     * is reset to false by the catch when any of those lookups fails. Every method branches on it
     * before doing anything else.
     */
    private static boolean useNewInvoke;
    
    /**
     * One Method per operations entry, with the numeric suffix equal to the table index; for
     * example, methodGetClientId48 pairs with operations[48]. The fields are only read when
     * useNewInvoke is true, so entries left unset by a failed initialization are never passed to
     * ref.invoke.
     */
    private static Method methodAddExtension0;
    private static Method methodAddObject1;
    private static Method methodAddObject2;
    private static Method methodAddObject3;
    private static Method methodAddObjects4;
    private static Method methodAddObjects5;
    private static Method methodAddObjects6;
    private static Method methodChangePassword7;
    private static Method methodClearCache8;
    private static Method methodClearCache9;
    private static Method methodClearIndex10;
    private static Method methodCommit11;
    /**
     * Resolved on dkRemoteDatastoreTS rather than dkRemoteDatastore, because the char-keyed
     * connect is looked up on the TS interface in the initializer.
     */
    private static Method methodConnect12;
    private static Method methodConnect13;
    private static Method methodConnectWithCredential14;
    private static Method methodConnectWithCredential15;
    private static Method methodConnection16;
    private static Method methodCreateDDO17;
    private static Method methodCreateIndex18;
    /**
     * Looked up on dkRemoteQueryManager instead of dkRemoteDatastore, so that interface must
     * declare createQuery(String, short, DKNVPair[]) for the reflective path to be enabled.
     */
    private static Method methodCreateQuery19;
    private static Method methodCreateQuery20;
    private static Method methodDatastoreDef21;
    private static Method methodDatastoreName22;
    private static Method methodDatastoreType23;
    private static Method methodDeleteIndex24;
    private static Method methodDeleteObject25;
    private static Method methodDeleteObject26;
    private static Method methodDeleteObject27;
    private static Method methodDeleteObjects28;
    private static Method methodDeleteObjects29;
    private static Method methodDeleteObjects30;
    private static Method methodDestroy31;
    private static Method methodDisconnect32;
    private static Method methodEvaluate33;
    private static Method methodEvaluate34;
    private static Method methodEvaluate35;
    /**
     * Looked up on dkRemoteQueryEvaluator; this is the only Method taken from that interface.
     */
    private static Method methodEvaluate36;
    private static Method methodExecute37;
    private static Method methodExecute38;
    private static Method methodExecute39;
    private static Method methodExecute40;
    private static Method methodExecute41;
    private static Method methodExecute42;
    private static Method methodExecute43;
    private static Method methodExecuteWithCallback44;
    private static Method methodExecuteWithCallback45;
    private static Method methodExecuteWithCallback46;
    private static Method methodExecuteWithCallback47;
    private static Method methodGetClientId48;
    private static Method methodGetExtension49;
    private static Method methodGetIndexFunctionStatus50;
    private static Method methodGetIndexInformation51;
    private static Method methodGetMapping52;
    /**
     * Resolved on dkRemoteDatastoreTS, and the only lookup that takes a dkRemoteRSCursor
     * parameter.
     */
    private static Method methodGetMatches53;
    private static Method methodGetOption54;
    private static Method methodHandle55;
    private static Method methodIsConnected56;
    private static Method methodListAvailableServices57;
    private static Method methodListDataSourceNames58;
    private static Method methodListDataSources59;
    private static Method methodListEntities60;
    private static Method methodListEntityAttrNames61;
    private static Method methodListEntityAttrs62;
    private static Method methodListEntityNames63;
    private static Method methodListExtensionNames64;
    private static Method methodListMappingNames65;
    private static Method methodListSchema66;
    private static Method methodListSchemaAttributes67;
    private static Method methodListSearchTemplateNames68;
    private static Method methodListSearchTemplates69;
    private static Method methodListSearchableEntities70;
    private static Method methodListSearchableEntityNames71;
    private static Method methodListServers72;
    private static Method methodRegisterMapping73;
    private static Method methodRemoveExtension74;
    private static Method methodRetrieveObject75;
    private static Method methodRetrieveObject76;
    private static Method methodRetrieveObject77;
    private static Method methodRetrieveObjects78;
    private static Method methodRetrieveObjects79;
    private static Method methodRetrieveObjects80;
    private static Method methodRollback81;
    private static Method methodSetIndexFunctionStatus82;
    private static Method methodSetOption83;
    private static Method methodStartTransaction84;
    private static Method methodStartUpdateIndex85;
    private static Method methodUnRegisterMapping86;
    private static Method methodUpdateObject87;
    private static Method methodUpdateObject88;
    private static Method methodUpdateObject89;
    private static Method methodUpdateObjects90;
    private static Method methodUpdateObjects91;
    private static Method methodUpdateObjects92;
    private static Method methodUserName93;
    private static Method methodValidateConnection94;
    
    /**
     * The Class caches start as null and are filled the first time the initializer needs a given
     * type. The null-check ternaries in the initializer then reuse the cached value, so each class
     * name goes through loadClass at most once.
     */
    static Class classRemoteRef;
    
    /**
     * Needed only by the probe, as the first parameter type of the reflective RemoteRef.invoke
     * signature.
     */
    static Class classRemote;
    
    /**
     * Also needed only by the probe, as the second parameter type of that invoke signature.
     */
    static Class classMethod;
    
    /**
     * Holds Object[], loaded by its JVM binary array name, because the probe's third parameter is
     * an Object array.
     */
    static Class arrayObject;
    
    /**
     * The declaring interface for most lookups; a missing method here sends the whole stub to the
     * legacy path.
     */
    static Class classDkRemoteDatastore;
    
    static Class classString;
    
    static Class classDkExtension;
    
    static Class classDkDataObject;
    
    /**
     * DKNVPair[] loaded by its binary array name, the options parameter shared by the add, delete,
     * retrieve, update, query and execute variants.
     */
    static Class arrayDkNVPair;
    
    static Class classDkCollection;
    
    /**
     * Holds the text-search interface on which the index, matches and char-key connect methods are
     * looked up.
     */
    static Class classDkRemoteDatastoreTS;
    
    static Class classDkAuthenticationData;
    
    static Class classDkIndexInfoTS;
    
    static Class classDkCQExpr;
    
    /**
     * Used for a single lookup, the String-based createQuery.
     */
    static Class classDkRemoteQueryManager;
    
    static Class classDkQuery;
    
    static Class classDkSearchTemplate;
    
    /**
     * Used for a single lookup, the String-based evaluate.
     */
    static Class classDkRemoteQueryEvaluator;
    
    static Class classDkCallback;
    
    static Class classDkRemoteRSCursor;
    
    /**
     * A single DKNVPair, distinct from arrayDkNVPair; only registerMapping takes one.
     */
    static Class classDkNVPair;
    
    /**
     * Only setOption's second parameter is declared as Object, so this cache is filled by that
     * lookup alone.
     */
    static Class classObject;
    
    static {
	// Any NoSuchMethodException in this block, from the probe or from any later interface lookup,
	// lands in the catch and leaves the stub on the legacy path. A ClassNotFoundException is
	// instead turned into NoClassDefFoundError by loadClass and escapes class initialization.
	try {
	    // Probe for the reflective RemoteRef.invoke variant; its absence selects the legacy call path
	    (classRemoteRef!=null
		   ? classRemoteRef 
		   : (classRemoteRef = loadClass("java.rmi.server.RemoteRef"))
		   ).getMethod
		 ("invoke",
		  new Class[] {
		      (classRemote!=null
		       ? classRemote
		       : (classRemote = loadClass("java.rmi.Remote"))),
			  (classMethod!=null
			   ? classMethod
			   : (classMethod = loadClass("java.lang.reflect.Method"))),
			      (arrayObject!=null
			       ? arrayObject
			       : (arrayObject = loadClass("[Ljava.lang.Object;"))),
				  long.class
		  });
	    // Set before the lookups below, and the catch resets it if any of them throws, so it ends
	    // true only when every Method field was resolved.
	    useNewInvoke = true;
	    // getMethod needs the exact declared parameter types, so changing addExtension's signature
	    // in the interface without changing this array silently switches the proxy to the legacy
	    // path.
	    methodAddExtension0
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("addExtension",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String"))),
			    (classDkExtension != null
			     ? classDkExtension
			     : (classDkExtension = loadClass("com.ibm.mm.sdk.common.dkExtension")))
		    }));
	    // The single-argument addObject; it matches operations[1].
	    methodAddObject1
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("addObject",
		    new Class[] {
			(classDkDataObject != null
			 ? classDkDataObject
			 : (classDkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject")))
		    }));
	    // Primitive int parameters are named with Integer.TYPE, because getMethod would not match
	    // the boxed Integer class.
	    methodAddObject2
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("addObject",
		    new Class[] {
			(classDkDataObject != null
			 ? classDkDataObject
			 : (classDkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject"))),
			    Integer.TYPE
		    }));
	    // The options overload is told apart from the int overload only by the DKNVPair[]
	    // parameter class.
	    methodAddObject3
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("addObject",
		    new Class[] {
			(classDkDataObject != null
			 ? classDkDataObject
			 : (classDkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject"))),
			    (arrayDkNVPair != null
			     ? arrayDkNVPair
			     : (arrayDkNVPair = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")))
		    }));
	    // Batch counterpart of addObject; it pairs with operations[4].
	    methodAddObjects4
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("addObjects",
		    new Class[] {
			(classDkCollection != null
			 ? classDkCollection
			 : (classDkCollection = loadClass("com.ibm.mm.sdk.common.dkCollection")))
		    }));
	    // Matches addObjects(dkCollection, int), operations[5].
	    methodAddObjects5
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("addObjects",
		    new Class[] {
			(classDkCollection != null
			 ? classDkCollection
			 : (classDkCollection = loadClass("com.ibm.mm.sdk.common.dkCollection"))),
			    Integer.TYPE
		    }));
	    // Matches addObjects(dkCollection, DKNVPair[]), operations[6].
	    methodAddObjects6
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("addObjects",
		    new Class[] {
			(classDkCollection != null
			 ? classDkCollection
			 : (classDkCollection = loadClass("com.ibm.mm.sdk.common.dkCollection"))),
			    (arrayDkNVPair != null
			     ? arrayDkNVPair
			     : (arrayDkNVPair = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")))
		    }));
	    // Three String parameters, listed in the same order as the marshalled arguments in
	    // changePassword.
	    methodChangePassword7
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("changePassword",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String"))),
			    (classString != null
			     ? classString
			     : (classString = loadClass("java.lang.String"))),
				(classString != null
				 ? classString
				 : (classString = loadClass("java.lang.String")))
		    }));
	    // The empty Class array selects the no-argument clearCache, operations[8].
	    methodClearCache8
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("clearCache", new Class[] {  }));
	    // The int-taking clearCache, operations[9].
	    methodClearCache9
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("clearCache",
		    new Class[] {
			Integer.TYPE
		    }));
	    // The first lookup on dkRemoteDatastoreTS, resolving clearIndex(String).
	    methodClearIndex10
		= ((classDkRemoteDatastoreTS != null
		    ? classDkRemoteDatastoreTS
		    : (classDkRemoteDatastoreTS = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreTS"))
		    ).getMethod
		   ("clearIndex",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String")))
		    }));
	    // No-argument commit, operations[11].
	    methodCommit11
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("commit", new Class[] {  }));
	    // Character.TYPE matches the primitive char key parameter of this connect overload,
	    // resolved on the TS interface.
	    methodConnect12
		= ((classDkRemoteDatastoreTS != null
		    ? classDkRemoteDatastoreTS
		    : (classDkRemoteDatastoreTS = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreTS"))
		    ).getMethod
		   ("connect",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String"))),
			    (classString != null
			     ? classString
			     : (classString = loadClass("java.lang.String"))),
				Character.TYPE
		    }));
	    // The four-String connect, resolved on dkRemoteDatastore; it pairs with operations[13].
	    methodConnect13
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("connect",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String"))),
			    (classString != null
			     ? classString
			     : (classString = loadClass("java.lang.String"))),
				(classString != null
				 ? classString
				 : (classString = loadClass("java.lang.String"))),
				    (classString != null
				     ? classString
				     : (classString = loadClass("java.lang.String")))
		    }));
	    // The three-argument credential logon; DKAuthenticationData is the only non-String
	    // parameter.
	    methodConnectWithCredential14
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("connectWithCredential",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String"))),
			    (classDkAuthenticationData != null
			     ? classDkAuthenticationData
			     : (classDkAuthenticationData = loadClass("com.ibm.mm.sdk.common.DKAuthenticationData"))),
				(classString != null
				 ? classString
				 : (classString = loadClass("java.lang.String")))
		    }));
	    // The five-argument credential logon, which adds two trailing Strings to the previous
	    // overload.
	    methodConnectWithCredential15
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("connectWithCredential",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String"))),
			    (classDkAuthenticationData != null
			     ? classDkAuthenticationData
			     : (classDkAuthenticationData = loadClass("com.ibm.mm.sdk.common.DKAuthenticationData"))),
				(classString != null
				 ? classString
				 : (classString = loadClass("java.lang.String"))),
				    (classString != null
				     ? classString
				     : (classString = loadClass("java.lang.String"))),
					(classString != null
					 ? classString
					 : (classString = loadClass("java.lang.String")))
		    }));
	    // No-argument connection(), operations[16].
	    methodConnection16
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("connection", new Class[] {  }));
	    // createDDO(String, int), operations[17].
	    methodCreateDDO17
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("createDDO",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String"))),
			    Integer.TYPE
		    }));
	    // createIndex takes a DKIndexInfoTS and is resolved on the TS interface.
	    methodCreateIndex18
		= ((classDkRemoteDatastoreTS != null
		    ? classDkRemoteDatastoreTS
		    : (classDkRemoteDatastoreTS = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreTS"))
		    ).getMethod
		   ("createIndex",
		    new Class[] {
			(classDkIndexInfoTS != null
			 ? classDkIndexInfoTS
			 : (classDkIndexInfoTS = loadClass("com.ibm.mm.sdk.common.DKIndexInfoTS")))
		    }));
	    // The expression-based createQuery, resolved on dkRemoteDatastore.
	    methodCreateQuery19
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("createQuery",
		    new Class[] {
			(classDkCQExpr != null
			 ? classDkCQExpr
			 : (classDkCQExpr = loadClass("com.ibm.mm.sdk.common.DKCQExpr")))
		    }));
	    // Resolved on dkRemoteQueryManager; Short.TYPE matches the primitive short type parameter.
	    methodCreateQuery20
		= ((classDkRemoteQueryManager != null
		    ? classDkRemoteQueryManager
		    : (classDkRemoteQueryManager = loadClass("com.ibm.mm.sdk.remote.dkRemoteQueryManager"))
		    ).getMethod
		   ("createQuery",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String"))),
			    Short.TYPE,
				(arrayDkNVPair != null
				 ? arrayDkNVPair
				 : (arrayDkNVPair = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")))
		    }));
	    // datastoreDef(), operations[21].
	    methodDatastoreDef21
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("datastoreDef", new Class[] {  }));
	    // datastoreName(), operations[22].
	    methodDatastoreName22
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("datastoreName", new Class[] {  }));
	    // datastoreType(), operations[23].
	    methodDatastoreType23
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("datastoreType", new Class[] {  }));
	    // deleteIndex(String) on the TS interface, operations[24].
	    methodDeleteIndex24
		= ((classDkRemoteDatastoreTS != null
		    ? classDkRemoteDatastoreTS
		    : (classDkRemoteDatastoreTS = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreTS"))
		    ).getMethod
		   ("deleteIndex",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String")))
		    }));
	    // Single-object delete, operations[25].
	    methodDeleteObject25
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("deleteObject",
		    new Class[] {
			(classDkDataObject != null
			 ? classDkDataObject
			 : (classDkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject")))
		    }));
	    // Delete with an int location, operations[26].
	    methodDeleteObject26
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("deleteObject",
		    new Class[] {
			(classDkDataObject != null
			 ? classDkDataObject
			 : (classDkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject"))),
			    Integer.TYPE
		    }));
	    // Delete with an options array, operations[27].
	    methodDeleteObject27
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("deleteObject",
		    new Class[] {
			(classDkDataObject != null
			 ? classDkDataObject
			 : (classDkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject"))),
			    (arrayDkNVPair != null
			     ? arrayDkNVPair
			     : (arrayDkNVPair = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")))
		    }));
	    // Batch delete, operations[28].
	    methodDeleteObjects28
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("deleteObjects",
		    new Class[] {
			(classDkCollection != null
			 ? classDkCollection
			 : (classDkCollection = loadClass("com.ibm.mm.sdk.common.dkCollection")))
		    }));
	    // Batch delete with an int location, operations[29].
	    methodDeleteObjects29
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("deleteObjects",
		    new Class[] {
			(classDkCollection != null
			 ? classDkCollection
			 : (classDkCollection = loadClass("com.ibm.mm.sdk.common.dkCollection"))),
			    Integer.TYPE
		    }));
	    // Batch delete with options, operations[30].
	    methodDeleteObjects30
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("deleteObjects",
		    new Class[] {
			(classDkCollection != null
			 ? classDkCollection
			 : (classDkCollection = loadClass("com.ibm.mm.sdk.common.dkCollection"))),
			    (arrayDkNVPair != null
			     ? arrayDkNVPair
			     : (arrayDkNVPair = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")))
		    }));
	    // destroy(), operations[31].
	    methodDestroy31
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("destroy", new Class[] {  }));
	    // disconnect(), operations[32].
	    methodDisconnect32
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("disconnect", new Class[] {  }));
	    // evaluate over a DKCQExpr, operations[33].
	    methodEvaluate33
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("evaluate",
		    new Class[] {
			(classDkCQExpr != null
			 ? classDkCQExpr
			 : (classDkCQExpr = loadClass("com.ibm.mm.sdk.common.DKCQExpr")))
		    }));
	    // evaluate over a dkQuery, operations[34].
	    methodEvaluate34
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("evaluate",
		    new Class[] {
			(classDkQuery != null
			 ? classDkQuery
			 : (classDkQuery = loadClass("com.ibm.mm.sdk.common.dkQuery")))
		    }));
	    // evaluate over a dkSearchTemplate, operations[35].
	    methodEvaluate35
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("evaluate",
		    new Class[] {
			(classDkSearchTemplate != null
			 ? classDkSearchTemplate
			 : (classDkSearchTemplate = loadClass("com.ibm.mm.sdk.common.dkSearchTemplate")))
		    }));
	    // The String/short/options evaluate, resolved on dkRemoteQueryEvaluator rather than the
	    // datastore interface.
	    methodEvaluate36
		= ((classDkRemoteQueryEvaluator != null
		    ? classDkRemoteQueryEvaluator
		    : (classDkRemoteQueryEvaluator = loadClass("com.ibm.mm.sdk.remote.dkRemoteQueryEvaluator"))
		    ).getMethod
		   ("evaluate",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String"))),
			    Short.TYPE,
				(arrayDkNVPair != null
				 ? arrayDkNVPair
				 : (arrayDkNVPair = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")))
		    }));
	    // execute(DKCQExpr), operations[37], which returns a result-set cursor.
	    methodExecute37
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("execute",
		    new Class[] {
			(classDkCQExpr != null
			 ? classDkCQExpr
			 : (classDkCQExpr = loadClass("com.ibm.mm.sdk.common.DKCQExpr")))
		    }));
	    // execute(DKCQExpr, int), operations[38], which returns an RS cursor.
	    methodExecute38
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("execute",
		    new Class[] {
			(classDkCQExpr != null
			 ? classDkCQExpr
			 : (classDkCQExpr = loadClass("com.ibm.mm.sdk.common.DKCQExpr"))),
			    Integer.TYPE
		    }));
	    // execute(dkQuery), operations[39].
	    methodExecute39
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("execute",
		    new Class[] {
			(classDkQuery != null
			 ? classDkQuery
			 : (classDkQuery = loadClass("com.ibm.mm.sdk.common.dkQuery")))
		    }));
	    // execute(dkQuery, int), operations[40].
	    methodExecute40
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("execute",
		    new Class[] {
			(classDkQuery != null
			 ? classDkQuery
			 : (classDkQuery = loadClass("com.ibm.mm.sdk.common.dkQuery"))),
			    Integer.TYPE
		    }));
	    // execute(dkSearchTemplate, int); there is no single-argument search-template execute in
	    // the table.
	    methodExecute41
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("execute",
		    new Class[] {
			(classDkSearchTemplate != null
			 ? classDkSearchTemplate
			 : (classDkSearchTemplate = loadClass("com.ibm.mm.sdk.common.dkSearchTemplate"))),
			    Integer.TYPE
		    }));
	    // The three-argument String execute, operations[42].
	    methodExecute42
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("execute",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String"))),
			    Short.TYPE,
				(arrayDkNVPair != null
				 ? arrayDkNVPair
				 : (arrayDkNVPair = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")))
		    }));
	    // The four-argument String execute with a trailing int, operations[43].
	    methodExecute43
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("execute",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String"))),
			    Short.TYPE,
				(arrayDkNVPair != null
				 ? arrayDkNVPair
				 : (arrayDkNVPair = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;"))),
				    Integer.TYPE
		    }));
	    // Callback form over an expression, operations[44].
	    methodExecuteWithCallback44
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("executeWithCallback",
		    new Class[] {
			(classDkCQExpr != null
			 ? classDkCQExpr
			 : (classDkCQExpr = loadClass("com.ibm.mm.sdk.common.DKCQExpr"))),
			    (classDkCallback != null
			     ? classDkCallback
			     : (classDkCallback = loadClass("com.ibm.mm.sdk.common.dkCallback")))
		    }));
	    // Callback form over a dkQuery, operations[45].
	    methodExecuteWithCallback45
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("executeWithCallback",
		    new Class[] {
			(classDkQuery != null
			 ? classDkQuery
			 : (classDkQuery = loadClass("com.ibm.mm.sdk.common.dkQuery"))),
			    (classDkCallback != null
			     ? classDkCallback
			     : (classDkCallback = loadClass("com.ibm.mm.sdk.common.dkCallback")))
		    }));
	    // Callback form over a search template, operations[46].
	    methodExecuteWithCallback46
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("executeWithCallback",
		    new Class[] {
			(classDkSearchTemplate != null
			 ? classDkSearchTemplate
			 : (classDkSearchTemplate = loadClass("com.ibm.mm.sdk.common.dkSearchTemplate"))),
			    (classDkCallback != null
			     ? classDkCallback
			     : (classDkCallback = loadClass("com.ibm.mm.sdk.common.dkCallback")))
		    }));
	    // The four-argument callback form, with the dkCallback last, operations[47].
	    methodExecuteWithCallback47
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("executeWithCallback",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String"))),
			    Short.TYPE,
				(arrayDkNVPair != null
				 ? arrayDkNVPair
				 : (arrayDkNVPair = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;"))),
				    (classDkCallback != null
				     ? classDkCallback
				     : (classDkCallback = loadClass("com.ibm.mm.sdk.common.dkCallback")))
		    }));
	    // getClientId(), whose int result is unboxed in the method below.
	    methodGetClientId48
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("getClientId", new Class[] {  }));
	    // getExtension(String), operations[49].
	    methodGetExtension49
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("getExtension",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String")))
		    }));
	    // getIndexFunctionStatus(String), resolved on the TS interface.
	    methodGetIndexFunctionStatus50
		= ((classDkRemoteDatastoreTS != null
		    ? classDkRemoteDatastoreTS
		    : (classDkRemoteDatastoreTS = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreTS"))
		    ).getMethod
		   ("getIndexFunctionStatus",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String")))
		    }));
	    // getIndexInformation(String), resolved on the TS interface.
	    methodGetIndexInformation51
		= ((classDkRemoteDatastoreTS != null
		    ? classDkRemoteDatastoreTS
		    : (classDkRemoteDatastoreTS = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreTS"))
		    ).getMethod
		   ("getIndexInformation",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String")))
		    }));
	    // getMapping(String), operations[52].
	    methodGetMapping52
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("getMapping",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String")))
		    }));
	    // Five parameters in cursor, String, String, boolean, int order; Boolean.TYPE and
	    // Integer.TYPE match the primitives.
	    methodGetMatches53
		= ((classDkRemoteDatastoreTS != null
		    ? classDkRemoteDatastoreTS
		    : (classDkRemoteDatastoreTS = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreTS"))
		    ).getMethod
		   ("getMatches",
		    new Class[] {
			(classDkRemoteRSCursor != null
			 ? classDkRemoteRSCursor
			 : (classDkRemoteRSCursor = loadClass("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))),
			    (classString != null
			     ? classString
			     : (classString = loadClass("java.lang.String"))),
				(classString != null
				 ? classString
				 : (classString = loadClass("java.lang.String"))),
				    Boolean.TYPE,
					Integer.TYPE
		    }));
	    // getOption(int), operations[54].
	    methodGetOption54
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("getOption",
		    new Class[] {
			Integer.TYPE
		    }));
	    // handle(String), operations[55].
	    methodHandle55
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("handle",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String")))
		    }));
	    // isConnected(), whose boolean result is unboxed below.
	    methodIsConnected56
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("isConnected", new Class[] {  }));
	    // listAvailableServices(), operations[57].
	    methodListAvailableServices57
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("listAvailableServices", new Class[] {  }));
	    // listDataSourceNames(), operations[58].
	    methodListDataSourceNames58
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("listDataSourceNames", new Class[] {  }));
	    // listDataSources(), operations[59].
	    methodListDataSources59
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("listDataSources", new Class[] {  }));
	    // listEntities(), operations[60].
	    methodListEntities60
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("listEntities", new Class[] {  }));
	    // listEntityAttrNames(String), operations[61].
	    methodListEntityAttrNames61
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("listEntityAttrNames",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String")))
		    }));
	    // listEntityAttrs(String), operations[62].
	    methodListEntityAttrs62
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("listEntityAttrs",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String")))
		    }));
	    // listEntityNames(), operations[63].
	    methodListEntityNames63
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("listEntityNames", new Class[] {  }));
	    // listExtensionNames(), operations[64].
	    methodListExtensionNames64
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("listExtensionNames", new Class[] {  }));
	    // listMappingNames(), operations[65].
	    methodListMappingNames65
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("listMappingNames", new Class[] {  }));
	    // listSchema(), operations[66].
	    methodListSchema66
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("listSchema", new Class[] {  }));
	    // listSchemaAttributes(String), operations[67].
	    methodListSchemaAttributes67
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("listSchemaAttributes",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String")))
		    }));
	    // listSearchTemplateNames(), operations[68].
	    methodListSearchTemplateNames68
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("listSearchTemplateNames", new Class[] {  }));
	    // listSearchTemplates(), operations[69].
	    methodListSearchTemplates69
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("listSearchTemplates", new Class[] {  }));
	    // listSearchableEntities(), operations[70].
	    methodListSearchableEntities70
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("listSearchableEntities", new Class[] {  }));
	    // listSearchableEntityNames(), operations[71].
	    methodListSearchableEntityNames71
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("listSearchableEntityNames", new Class[] {  }));
	    // listServers(), operations[72].
	    methodListServers72
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("listServers", new Class[] {  }));
	    // registerMapping takes one DKNVPair, not an array, so it uses classDkNVPair.
	    methodRegisterMapping73
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("registerMapping",
		    new Class[] {
			(classDkNVPair != null
			 ? classDkNVPair
			 : (classDkNVPair = loadClass("com.ibm.mm.sdk.common.DKNVPair")))
		    }));
	    // removeExtension(String), operations[74].
	    methodRemoveExtension74
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("removeExtension",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String")))
		    }));
	    // Single-object retrieve, operations[75].
	    methodRetrieveObject75
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("retrieveObject",
		    new Class[] {
			(classDkDataObject != null
			 ? classDkDataObject
			 : (classDkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject")))
		    }));
	    // Retrieve with an int location, operations[76].
	    methodRetrieveObject76
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("retrieveObject",
		    new Class[] {
			(classDkDataObject != null
			 ? classDkDataObject
			 : (classDkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject"))),
			    Integer.TYPE
		    }));
	    // Retrieve with options, operations[77].
	    methodRetrieveObject77
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("retrieveObject",
		    new Class[] {
			(classDkDataObject != null
			 ? classDkDataObject
			 : (classDkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject"))),
			    (arrayDkNVPair != null
			     ? arrayDkNVPair
			     : (arrayDkNVPair = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")))
		    }));
	    // Batch retrieve, operations[78].
	    methodRetrieveObjects78
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("retrieveObjects",
		    new Class[] {
			(classDkCollection != null
			 ? classDkCollection
			 : (classDkCollection = loadClass("com.ibm.mm.sdk.common.dkCollection")))
		    }));
	    // Batch retrieve with an int location, operations[79].
	    methodRetrieveObjects79
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("retrieveObjects",
		    new Class[] {
			(classDkCollection != null
			 ? classDkCollection
			 : (classDkCollection = loadClass("com.ibm.mm.sdk.common.dkCollection"))),
			    Integer.TYPE
		    }));
	    // Batch retrieve with options, operations[80].
	    methodRetrieveObjects80
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("retrieveObjects",
		    new Class[] {
			(classDkCollection != null
			 ? classDkCollection
			 : (classDkCollection = loadClass("com.ibm.mm.sdk.common.dkCollection"))),
			    (arrayDkNVPair != null
			     ? arrayDkNVPair
			     : (arrayDkNVPair = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")))
		    }));
	    // rollback(), operations[81].
	    methodRollback81
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("rollback", new Class[] {  }));
	    // setIndexFunctionStatus(String, int) on the TS interface.
	    methodSetIndexFunctionStatus82
		= ((classDkRemoteDatastoreTS != null
		    ? classDkRemoteDatastoreTS
		    : (classDkRemoteDatastoreTS = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreTS"))
		    ).getMethod
		   ("setIndexFunctionStatus",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String"))),
			    Integer.TYPE
		    }));
	    // setOption(int, Object); the int comes first, matching the marshalling order below.
	    methodSetOption83
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("setOption",
		    new Class[] {
			Integer.TYPE,
			    (classObject != null
			     ? classObject
			     : (classObject = loadClass("java.lang.Object")))
		    }));
	    // startTransaction(), operations[84].
	    methodStartTransaction84
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("startTransaction", new Class[] {  }));
	    // startUpdateIndex(String) on the TS interface, operations[85].
	    methodStartUpdateIndex85
		= ((classDkRemoteDatastoreTS != null
		    ? classDkRemoteDatastoreTS
		    : (classDkRemoteDatastoreTS = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreTS"))
		    ).getMethod
		   ("startUpdateIndex",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String")))
		    }));
	    // unRegisterMapping(String), operations[86].
	    methodUnRegisterMapping86
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("unRegisterMapping",
		    new Class[] {
			(classString != null
			 ? classString
			 : (classString = loadClass("java.lang.String")))
		    }));
	    // Single-object update, operations[87].
	    methodUpdateObject87
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("updateObject",
		    new Class[] {
			(classDkDataObject != null
			 ? classDkDataObject
			 : (classDkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject")))
		    }));
	    // Update with an int location, operations[88].
	    methodUpdateObject88
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("updateObject",
		    new Class[] {
			(classDkDataObject != null
			 ? classDkDataObject
			 : (classDkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject"))),
			    Integer.TYPE
		    }));
	    // Update with options, operations[89].
	    methodUpdateObject89
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("updateObject",
		    new Class[] {
			(classDkDataObject != null
			 ? classDkDataObject
			 : (classDkDataObject = loadClass("com.ibm.mm.sdk.common.dkDataObject"))),
			    (arrayDkNVPair != null
			     ? arrayDkNVPair
			     : (arrayDkNVPair = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")))
		    }));
	    // Batch update, operations[90].
	    methodUpdateObjects90
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("updateObjects",
		    new Class[] {
			(classDkCollection != null
			 ? classDkCollection
			 : (classDkCollection = loadClass("com.ibm.mm.sdk.common.dkCollection")))
		    }));
	    // Batch update with an int location, operations[91].
	    methodUpdateObjects91
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("updateObjects",
		    new Class[] {
			(classDkCollection != null
			 ? classDkCollection
			 : (classDkCollection = loadClass("com.ibm.mm.sdk.common.dkCollection"))),
			    Integer.TYPE
		    }));
	    // Batch update with options, operations[92].
	    methodUpdateObjects92
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("updateObjects",
		    new Class[] {
			(classDkCollection != null
			 ? classDkCollection
			 : (classDkCollection = loadClass("com.ibm.mm.sdk.common.dkCollection"))),
			    (arrayDkNVPair != null
			     ? arrayDkNVPair
			     : (arrayDkNVPair = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")))
		    }));
	    // userName(), operations[93].
	    methodUserName93
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("userName", new Class[] {  }));
	    // The last lookup, validateConnection(), operations[94]; only after it succeeds does
	    // useNewInvoke stay true.
	    methodValidateConnection94
		= ((classDkRemoteDatastore != null
		    ? classDkRemoteDatastore
		    : (classDkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
		    ).getMethod
		   ("validateConnection", new Class[] {  }));
	} catch (NoSuchMethodException e) {
	    // Leaves every method on the RemoteCall path, where the operations table and interfaceHash
	    // identify the target in place of Method objects.
	    useNewInvoke = false;
	}
    }
    
    /**
     * Leaves the inherited ref unset; the proxy can make calls only after a reference is supplied,
     * which RemoteObject's deserialization restores when the proxy arrives from another JVM.
     */
    public DKRemoteDatastoreImpTS_Stub()
    {
	super();
    }
    
    /**
     * Binds the proxy to the given remote reference, through which every method below sends its
     * call.
     */
    public DKRemoteDatastoreImpTS_Stub(RemoteRef ref)
    {
	super(ref);
    }
    
    /**
     * With useNewInvoke, the two arguments go as an Object array to ref.invoke together with this
     * method's hash. Otherwise they are streamed into a RemoteCall for operation 0. Either way
     * there is no return value, and any exception from the remote side propagates to the caller.
     */
    public void addExtension(String name,
			     com.ibm.mm.sdk.common.dkExtension extension)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    // The long literal is this method's hash on the reflective path and must stay paired with
	    // methodAddExtension0; a mismatched value would not identify addExtension to the receiver.
	    ref.invoke(this, methodAddExtension0,
		       new Object[] { name, extension },
		       1628064864906356638L);
	} else {
	    // Opens a call for operations[0] stamped with interfaceHash.
	    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		// Arguments are written in parameter order because the receiver reads them back in that
		// same order; swapping these two writes would hand it the objects in the wrong slots.
		out.writeObject(name);
		out.writeObject(extension);
	    } catch (java.io.IOException e) {
		// Stream failures while writing arguments are reported as MarshalException, a
		// RemoteException subtype, instead of a raw IOException.
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    // Sends the call and waits for the reply; an exception raised by the remote method is
	    // rethrown from here.
	    ref.invoke(call);
	    // There is no result to read for a void operation, so the call is released right after the
	    // reply.
	    ref.done(call);
	}
    }
    
    /**
     * Returns the dkDataObject produced remotely. On the legacy path it is read back as a plain
     * object and cast, so a result of another type fails with ClassCastException after the call
     * completes.
     */
    public dkDataObject addObject(dkDataObject object)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    // The reflective invoke returns the deserialized result directly, so a cast is all that is
	    // needed.
	    return (dkDataObject) ref.invoke(this, methodAddObject1,
					     new Object[] { object },
					     8823308749457537151L);
	} else {
	    // Operation 1 is the single-argument addObject.
	    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// Result values are read with readObject after ref.invoke has consumed the reply header.
		Object $result = in.readObject();
		return (dkDataObject) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		// A result whose class cannot be found locally becomes an UnmarshalException as well, so
		// callers see one exception type for both kinds of read failure.
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		// The finally block releases the call whether the read succeeds or throws, which keeps the
		// underlying connection from being left unreleased.
		ref.done(call);
	    }
	}
    }
    
    /**
     * Same exchange as the single-argument addObject, plus a location code. The int travels boxed
     * on the reflective path and as raw bytes on the legacy path.
     */
    public dkDataObject addObject(dkDataObject object, int mmLocation)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    // The int is boxed into an Integer because reflective invocation takes only objects in its
	    // argument array.
	    return (dkDataObject) ref.invoke(this, methodAddObject2,
					     new Object[] {
						 object,
						 new Integer(mmLocation)
					     },
					     9026311532500015304L);
	} else {
	    // Operation 2 is addObject(dkDataObject, int).
	    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
		// Written as a primitive with writeInt, so the receiver must read it with readInt rather
		// than readObject; the value 7, for example, travels as four bytes rather than as a
		// serialized Integer.
		out.writeInt(mmLocation);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkDataObject) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Options overload of addObject; the DKNVPair array is serialized as one object, and a null
     * array is sent as null.
     */
    public dkDataObject addObject(dkDataObject object,
				  com.ibm.mm.sdk.common.DKNVPair[] options)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkDataObject) ref.invoke(this, methodAddObject3,
					     new Object[] { object, options },
					     -9051609397960448980L);
	} else {
	    // Operation 3; the object is written first, then the options array.
	    RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
		out.writeObject(options);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkDataObject) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Batch add that sends a whole dkCollection and returns the collection the remote side hands
     * back, cast to dkCollection.
     */
    public dkCollection addObjects(dkCollection collection)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkCollection) ref.invoke(this, methodAddObjects4,
					     new Object[] { collection },
					     5601098087407414047L);
	} else {
	    // Operation 4 is the single-argument addObjects.
	    RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(collection);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkCollection) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Batch add with a location code; the int is written as a primitive after the collection.
     */
    public dkCollection addObjects(dkCollection collection, int mmLocation)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkCollection) ref.invoke(this, methodAddObjects5,
					     new Object[] {
						 collection,
						 new Integer(mmLocation)
					     },
					     -5443625030856726582L);
	} else {
	    // Operation 5.
	    RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(collection);
		// The int must follow the collection on the stream; reversing these writes would
		// desynchronise the receiver's reads.
		out.writeInt(mmLocation);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkCollection) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Batch add with options; both arguments are serialized objects.
     */
    public dkCollection addObjects(dkCollection collection,
				   com.ibm.mm.sdk.common.DKNVPair[] options)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkCollection) ref.invoke(this, methodAddObjects6,
					     new Object[] {
						 collection,
						 options
					     },
					     7234465231134047488L);
	} else {
	    // Operation 6.
	    RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(collection);
		out.writeObject(options);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkCollection) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Sends the user ID, old password and new password as three serialized Strings; no value comes
     * back, so success is signalled only by the absence of an exception.
     */
    public void changePassword(String userID, String oldPassword,
			       String newPassword)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodChangePassword7,
		       new Object[] { userID, oldPassword, newPassword },
		       -8413394035692197015L);
	} else {
	    // Operation 7.
	    RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		// The three Strings are written in userID, oldPassword, newPassword order, matching the
		// parameter list.
		out.writeObject(userID);
		out.writeObject(oldPassword);
		out.writeObject(newPassword);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Resolves a class by name for the static initializer. It turns a checked
     * ClassNotFoundException into NoClassDefFoundError, so a missing SDK class fails class
     * initialization instead of being caught by the NoSuchMethodException handler.
     */
    static Class loadClass(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
    
    /**
     * No-argument operation: the reflective path passes null as the argument array, and the legacy
     * path skips the output stream entirely.
     */
    public void clearCache()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    // A null argument array stands for no parameters on the reflective call.
	    ref.invoke(this, methodClearCache8, null, 8178369660667551995L);
	} else {
	    // Operation 8; nothing is written because there are no arguments.
	    RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Clears a cache chosen by the int code, which travels boxed or as a raw int depending on the
     * path.
     */
    public void clearCache(int cacheType)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodClearCache9,
		       new Object[] { new Integer(cacheType) },
		       -4168827863999655139L);
	} else {
	    // Operation 9.
	    RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		// The only argument is a primitive, so no object serialization happens on the legacy path.
		out.writeInt(cacheType);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Text-search operation declared on the TS interface; it sends the index name and returns
     * nothing.
     */
    public void clearIndex(String indexName)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodClearIndex10,
		       new Object[] { indexName }, 5582564590696435996L);
	} else {
	    // Operation 10.
	    RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(indexName);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Argument-free commit; the pattern is the same as clearCache().
     */
    public void commit()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodCommit11, null, 8461082169793485964L);
	} else {
	    // Operation 11.
	    RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Connects with a namespace, user ID and a single char key; the char travels as a Character
     * object or a two-byte primitive depending on the path.
     */
    public void connect(String name_space, String userID, char keyRing)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // The char is boxed into a Character for the reflective argument array.
	    ref.invoke(this, methodConnect12,
		       new Object[] {
			   name_space, userID, new Character(keyRing)
		       },
		       8951778424350916095L);
	} else {
	    // Operation 12.
	    RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(name_space);
		out.writeObject(userID);
		// writeChar sends the char as a primitive after the two Strings, so the receiver must read
		// two objects and then a char.
		out.writeChar(keyRing);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Four-String connect; the password goes over the wire as an ordinary serialized String like
     * the other arguments.
     */
    public void connect(String name_space, String userID, String password,
			String bindOptions)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodConnect13,
		       new Object[] { name_space, userID, password,
				      bindOptions },
		       -3884117110797671062L);
	} else {
	    // Operation 13.
	    RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		// Written in name_space, userID, password, bindOptions order.
		out.writeObject(name_space);
		out.writeObject(userID);
		out.writeObject(password);
		out.writeObject(bindOptions);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Logs on with an authentication object; DKLogonFailure is declared alongside DKException, and
     * either can come back from the remote side.
     */
    public void connectWithCredential(String datastoreName,
				      DKAuthenticationData authenticationData,
				      String name_space)
	throws DKLogonFailure, com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodConnectWithCredential14,
		       new Object[] {
			   datastoreName, authenticationData, name_space
		       },
		       -7576016364425271154L);
	} else {
	    // Operation 14.
	    RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(datastoreName);
		// DKAuthenticationData is serialized like any other argument, so its class must be
		// serializable for marshalling to succeed.
		out.writeObject(authenticationData);
		out.writeObject(name_space);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Five-argument logon adding a key label and bind options after the namespace.
     */
    public void connectWithCredential(String datastoreName,
				      DKAuthenticationData authenticationData,
				      String name_space, String keyLabel,
				      String bindOptions)
	throws DKLogonFailure, com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodConnectWithCredential15,
		       new Object[] {
			   datastoreName, authenticationData, name_space,
			   keyLabel, bindOptions
		       },
		       -2368753447868518916L);
	} else {
	    // Operation 15.
	    RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(datastoreName);
		out.writeObject(authenticationData);
		out.writeObject(name_space);
		out.writeObject(keyLabel);
		out.writeObject(bindOptions);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Returns the remote DKHandle; with no arguments, the legacy path goes straight from newCall
     * to invoke.
     */
    public DKHandle connection()
	throws RemoteException, Exception
    {
	if (useNewInvoke) {
	    // Null arguments, then the returned object is cast to DKHandle.
	    return (DKHandle) ref.invoke(this, methodConnection16,
					 null, 7654325122654606254L);
	} else {
	    // Operation 16.
	    RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (DKHandle) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Asks the remote side to build a DKDDO for a MIME type and an attribute-type code, and
     * returns the deserialized DKDDO.
     */
    public DKDDO createDDO(String mimeType, int mmAttrType)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (DKDDO) ref.invoke(this, methodCreateDDO17,
				      new Object[] {
					  mimeType, new Integer(mmAttrType)
				      },
				      -4443337233316546506L);
	} else {
	    // Operation 17.
	    RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(mimeType);
		// The attribute type follows the MIME type as a primitive int.
		out.writeInt(mmAttrType);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (DKDDO) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Creates an index from a DKIndexInfoTS description; nothing is returned.
     */
    public void createIndex(DKIndexInfoTS indexInfo)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodCreateIndex18,
		       new Object[] { indexInfo }, 5059303203347676448L);
	} else {
	    // Operation 18.
	    RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(indexInfo);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Builds a dkQuery remotely from a DKCQExpr and returns it.
     */
    public dkQuery createQuery(DKCQExpr query)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkQuery) ref.invoke(this, methodCreateQuery19,
					new Object[] { query },
					-7668177686710226311L);
	} else {
	    // Operation 19.
	    RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(query);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkQuery) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Builds a query from a name, a short type code and options. Its reflective Method was
     * resolved on dkRemoteQueryManager, but it is still sent through this proxy's ref.
     */
    public dkQuery createQuery(String name, short type,
			       com.ibm.mm.sdk.common.DKNVPair[] options)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    // The short is boxed into a Short, placed between the name and the options.
	    return (dkQuery) ref.invoke(this, methodCreateQuery20,
					new Object[] {
					    name, new Short(type), options
					},
					-3226812685792682254L);
	} else {
	    // Operation 20.
	    RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(name);
		// writeShort sends two bytes, so the receiver reads a String, a short, then the options
		// array.
		out.writeShort(type);
		out.writeObject(options);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkQuery) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns the remote datastore definition object; argument-free like connection().
     */
    public dkDatastoreDef datastoreDef()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkDatastoreDef) ref.invoke(this, methodDatastoreDef21,
					       null, -6809741981394435736L);
	} else {
	    // Operation 21.
	    RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkDatastoreDef) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns the datastore name as a String, which may be null if the remote side returns null.
     */
    public String datastoreName()
	throws RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (String) ref.invoke(this, methodDatastoreName22,
				       null, 6580713408917705078L);
	} else {
	    // Operation 22.
	    RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (String) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns the datastore type String.
     */
    public String datastoreType()
	throws RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (String) ref.invoke(this, methodDatastoreType23,
				       null, -432215258384019030L);
	} else {
	    // Operation 23.
	    RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (String) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Deletes a named index on the remote side; the pattern is the same as clearIndex.
     */
    public void deleteIndex(String indexName)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodDeleteIndex24,
		       new Object[] { indexName }, 1510367580216856896L);
	} else {
	    // Operation 24.
	    RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(indexName);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Deletes a single data object; the object is serialized, so local changes made after this
     * call are not seen remotely.
     */
    public void deleteObject(dkDataObject object)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodDeleteObject25,
		       new Object[] { object }, -4897349919443472508L);
	} else {
	    // Operation 25.
	    RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Delete with a location code written after the object.
     */
    public void deleteObject(dkDataObject object, int mmLocation)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodDeleteObject26,
		       new Object[] { object, new Integer(mmLocation) },
		       -4049670275465301404L);
	} else {
	    // Operation 26.
	    RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
		out.writeInt(mmLocation);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Delete with an options array.
     */
    public void deleteObject(dkDataObject object,
			     com.ibm.mm.sdk.common.DKNVPair[] options)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodDeleteObject27,
		       new Object[] { object, options },
		       -8472202775001155342L);
	} else {
	    // Operation 27.
	    RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
		out.writeObject(options);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Batch delete of a collection.
     */
    public void deleteObjects(dkCollection collection)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodDeleteObjects28,
		       new Object[] { collection }, 5225747915283510399L);
	} else {
	    // Operation 28.
	    RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(collection);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Batch delete with a location code.
     */
    public void deleteObjects(dkCollection collection, int mmLocation)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodDeleteObjects29,
		       new Object[] {
			   collection, new Integer(mmLocation)
		       },
		       -6002769492855575219L);
	} else {
	    // Operation 29.
	    RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(collection);
		out.writeInt(mmLocation);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Batch delete with options.
     */
    public void deleteObjects(dkCollection collection,
			      com.ibm.mm.sdk.common.DKNVPair[] options)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodDeleteObjects30,
		       new Object[] { collection, options },
		       6280345208693146257L);
	} else {
	    // Operation 30.
	    RemoteCall call = ref.newCall(this, operations, 30, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(collection);
		out.writeObject(options);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Asks the remote side to destroy its datastore; nothing is returned.
     */
    public void destroy()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodDestroy31, null, 6818594404755407126L);
	} else {
	    // Operation 31.
	    RemoteCall call = ref.newCall(this, operations, 31, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Remote disconnect; nothing is returned.
     */
    public void disconnect()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodDisconnect32, null, 306233591116227310L);
	} else {
	    // Operation 32.
	    RemoteCall call = ref.newCall(this, operations, 32, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Evaluates a DKCQExpr remotely and returns the result untyped; callers must cast it
     * themselves.
     */
    public Object evaluate(DKCQExpr queryExpression)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    // The cast to Object is a no-op; the result's concrete type depends on the remote side.
	    return (Object) ref.invoke(this, methodEvaluate33,
				       new Object[] { queryExpression },
				       -4901538783593599555L);
	} else {
	    // Operation 33.
	    RemoteCall call = ref.newCall(this, operations, 33, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(queryExpression);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Object) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * evaluate over a prepared dkQuery.
     */
    public Object evaluate(dkQuery query)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (Object) ref.invoke(this, methodEvaluate34,
				       new Object[] { query },
				       3192171081531551237L);
	} else {
	    // Operation 34.
	    RemoteCall call = ref.newCall(this, operations, 34, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(query);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Object) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * evaluate over a search template.
     */
    public Object evaluate(dkSearchTemplate searchTemplate)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (Object) ref.invoke(this, methodEvaluate35,
				       new Object[] { searchTemplate },
				       -5034074103371764952L);
	} else {
	    // Operation 35.
	    RemoteCall call = ref.newCall(this, operations, 35, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(searchTemplate);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Object) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * String, short and options evaluate; its Method comes from dkRemoteQueryEvaluator, but it is
     * sent through this proxy's ref.
     */
    public Object evaluate(String name, short type,
			   com.ibm.mm.sdk.common.DKNVPair[] options)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    // Boxes the short into a Short between the name and the options.
	    return (Object) ref.invoke(this, methodEvaluate36,
				       new Object[] {
					   name, new Short(type), options
				       },
				       -6986839210583505971L);
	} else {
	    // Operation 36.
	    RemoteCall call = ref.newCall(this, operations, 36, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(name);
		// A primitive short between two objects; the write order must match the receiver's read
		// order.
		out.writeShort(type);
		out.writeObject(options);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Object) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Runs a DKCQExpr and returns the cursor the remote side produces, typed
     * dkRemoteResultSetCursor; the overload with an int returns dkRemoteRSCursor instead.
     */
    public dkRemoteResultSetCursor execute(DKCQExpr queryExpression)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkRemoteResultSetCursor) ref.invoke(this, methodExecute37,
							new Object[] {
							    queryExpression
							},
							5863679754955943341L);
	} else {
	    // Operation 37.
	    RemoteCall call = ref.newCall(this, operations, 37, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(queryExpression);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkRemoteResultSetCursor) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Expression execute with a cursor definition code, returning dkRemoteRSCursor.
     */
    public dkRemoteRSCursor execute(DKCQExpr queryExpression,
				    int cursorDefinition)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    // The cursor definition is boxed into an Integer and placed after the expression.
	    return (dkRemoteRSCursor) ref.invoke(this, methodExecute38,
						 new Object[] {
						     queryExpression,
						     new
						      Integer(cursorDefinition)
						 },
						 -6305371228731611792L);
	} else {
	    // Operation 38.
	    RemoteCall call = ref.newCall(this, operations, 38, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(queryExpression);
		// The cursor definition travels as a raw int after the expression.
		out.writeInt(cursorDefinition);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkRemoteRSCursor) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Executes a prepared dkQuery and returns a dkRemoteResultSetCursor.
     */
    public dkRemoteResultSetCursor execute(dkQuery query)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkRemoteResultSetCursor) ref.invoke(this, methodExecute39,
							new Object[] {
							    query
							},
							1775306064858119762L);
	} else {
	    // Operation 39.
	    RemoteCall call = ref.newCall(this, operations, 39, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(query);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkRemoteResultSetCursor) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * dkQuery execute with a cursor definition, returning dkRemoteRSCursor.
     */
    public dkRemoteRSCursor execute(dkQuery query, int cursorDefinition)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkRemoteRSCursor) ref.invoke(this, methodExecute40,
						 new Object[] {
						     query,
						     new
						      Integer(cursorDefinition)
						 },
						 1745938496414088308L);
	} else {
	    // Operation 40.
	    RemoteCall call = ref.newCall(this, operations, 40, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(query);
		out.writeInt(cursorDefinition);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkRemoteRSCursor) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Search-template execute; only the form with a cursor definition exists, so it is operation
     * 41.
     */
    public dkRemoteRSCursor execute(dkSearchTemplate searchTemplate,
				    int cursorDefinition)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkRemoteRSCursor) ref.invoke(this, methodExecute41,
						 new Object[] {
						     searchTemplate,
						     new
						      Integer(cursorDefinition)
						 },
						 -160737874052562587L);
	} else {
	    // Operation 41.
	    RemoteCall call = ref.newCall(this, operations, 41, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(searchTemplate);
		out.writeInt(cursorDefinition);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkRemoteRSCursor) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Executes a named query with a short type and options, returning a dkRemoteResultSetCursor.
     */
    public dkRemoteResultSetCursor execute(String name, short type,
					   com.ibm.mm.sdk.common.DKNVPair[] options)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkRemoteResultSetCursor) ref.invoke(this, methodExecute42,
							new Object[] {
							    name, new Short(type),
							    options
							},
							6500746228662190406L);
	} else {
	    // Operation 42.
	    RemoteCall call = ref.newCall(this, operations, 42, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(name);
		// The short sits between the name and the options on the stream.
		out.writeShort(type);
		out.writeObject(options);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkRemoteResultSetCursor) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Four-argument String execute. The write order is name, short, options, then the int cursor
     * definition, and the result is a dkRemoteRSCursor.
     */
    public dkRemoteRSCursor execute(String name, short type,
				    com.ibm.mm.sdk.common.DKNVPair[] options,
				    int cursorDefinition)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    // Two primitives are boxed here, a Short and an Integer, each in its parameter position.
	    return (dkRemoteRSCursor) ref.invoke(this, methodExecute43,
						 new Object[] {
						     name, new Short(type),
						     options,
						     new
						      Integer(cursorDefinition)
						 },
						 -4078169147429399314L);
	} else {
	    // Operation 43.
	    RemoteCall call = ref.newCall(this, operations, 43, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(name);
		out.writeShort(type);
		out.writeObject(options);
		// The cursor definition is written last, after the options array.
		out.writeInt(cursorDefinition);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkRemoteRSCursor) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Sends an expression and a dkCallback and returns nothing. If the callback is an exported
     * remote object, RMI marshals its stub, so the remote side can call back into this JVM.
     */
    public void executeWithCallback(DKCQExpr queryExpression,
				    dkCallback callbackObject)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodExecuteWithCallback44,
		       new Object[] { queryExpression, callbackObject },
		       7547717533975100110L);
	} else {
	    // Operation 44.
	    RemoteCall call = ref.newCall(this, operations, 44, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(queryExpression);
		// The callback is written after the expression, matching the parameter order.
		out.writeObject(callbackObject);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Callback execution of a prepared dkQuery.
     */
    public void executeWithCallback(dkQuery query, dkCallback callbackObject)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodExecuteWithCallback45,
		       new Object[] { query, callbackObject },
		       -6133320382099828962L);
	} else {
	    // Operation 45.
	    RemoteCall call = ref.newCall(this, operations, 45, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(query);
		out.writeObject(callbackObject);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Callback execution of a search template.
     */
    public void executeWithCallback(dkSearchTemplate searchTemplate,
				    dkCallback callbackObject)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodExecuteWithCallback46,
		       new Object[] { searchTemplate, callbackObject },
		       7816368286532135724L);
	} else {
	    // Operation 46.
	    RemoteCall call = ref.newCall(this, operations, 46, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(searchTemplate);
		out.writeObject(callbackObject);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Callback execution of a DDO template string with a short flag and options. The callback goes
     * last on both paths.
     */
    public void executeWithCallback(String ddoTemplate, short euFlag,
				    com.ibm.mm.sdk.common.DKNVPair[] options,
				    dkCallback callbackObject)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    // The short flag is boxed into a Short for the reflective array.
	    ref.invoke(this, methodExecuteWithCallback47,
		       new Object[] {
			   ddoTemplate, new Short(euFlag), options,
			   callbackObject
		       },
		       7671138173994978221L);
	} else {
	    // Operation 47.
	    RemoteCall call = ref.newCall(this, operations, 47, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(ddoTemplate);
		// Two bytes for the flag, then the options array and the callback as objects.
		out.writeShort(euFlag);
		out.writeObject(options);
		out.writeObject(callbackObject);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Returns a primitive int. The reflective path yields a boxed Integer that is unwrapped, while
     * the legacy path reads four raw bytes.
     */
    public int getClientId()
	throws RemoteException, Exception
    {
	if (useNewInvoke) {
	    // The reflective result comes back as an Integer object for a primitive return type.
	    Integer $result = (Integer) ref.invoke(this, methodGetClientId48,
						   null, -4039637491932189335L);
	    // Unboxes the Integer for the primitive return.
	    return $result.intValue();
	} else {
	    // Operation 48.
	    RemoteCall call = ref.newCall(this, operations, 48, interfaceHash);
	    ref.invoke(call);
	    try {
		// Read with readInt because the result is a primitive. No class lookup happens, so only
		// IOException needs mapping.
		return call.getInputStream().readInt();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Fetches a named extension and casts it to dkExtension.
     */
    public dkExtension getExtension(String extensionName)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkExtension) ref.invoke(this, methodGetExtension49,
					    new Object[] { extensionName },
					    -1202369462260886465L);
	} else {
	    // Operation 49.
	    RemoteCall call = ref.newCall(this, operations, 49, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(extensionName);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkExtension) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns the function status object of a named index; the call is declared on the TS
     * interface.
     */
    public DKIndexFuncStatusTS getIndexFunctionStatus(String indexName)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    return (DKIndexFuncStatusTS) ref.invoke(this,
						    methodGetIndexFunctionStatus50,
						    new Object[] { indexName },
						    -3083196363085106388L);
	} else {
	    // Operation 50.
	    RemoteCall call = ref.newCall(this, operations, 50, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(indexName);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (DKIndexFuncStatusTS) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns the DKIndexInfoTS describing a named index.
     */
    public DKIndexInfoTS getIndexInformation(String indexName)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    return (DKIndexInfoTS) ref.invoke(this,
					      methodGetIndexInformation51,
					      new Object[] { indexName },
					      9068654504624948647L);
	} else {
	    // Operation 51.
	    RemoteCall call = ref.newCall(this, operations, 51, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(indexName);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (DKIndexInfoTS) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns the schema mapping registered under a reference name.
     */
    public dkSchemaMapping getMapping(String refName)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkSchemaMapping) ref.invoke(this, methodGetMapping52,
						new Object[] { refName },
						-493920700691296658L);
	} else {
	    // Operation 52.
	    RemoteCall call = ref.newCall(this, operations, 52, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(refName);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkSchemaMapping) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Sends a result-set cursor, two Strings, a boolean and an int limit, and returns a
     * DKMatchesInfoTS. The two primitives are boxed on the reflective path and written raw on the
     * legacy path.
     */
    public DKMatchesInfoTS getMatches(dkRemoteRSCursor rsCursor, String pdoIndex,
				      String pdoCollectionName, boolean outOfCache,
				      int maxReturn)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    // The boolean and the int are boxed as Boolean and Integer in their parameter positions.
	    return (DKMatchesInfoTS) ref.invoke(this, methodGetMatches53,
						new Object[] {
						    rsCursor, pdoIndex,
						    pdoCollectionName,
						    new Boolean(outOfCache),
						    new Integer(maxReturn)
						},
						-4947007130223362510L);
	} else {
	    // Operation 53.
	    RemoteCall call = ref.newCall(this, operations, 53, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		// The cursor is serialized as an object; an exported remote cursor is replaced by its stub
		// in the stream.
		out.writeObject(rsCursor);
		out.writeObject(pdoIndex);
		out.writeObject(pdoCollectionName);
		// writeBoolean sends one byte, followed by the four-byte limit; the receiver reads three
		// objects, a boolean, then an int.
		out.writeBoolean(outOfCache);
		out.writeInt(maxReturn);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (DKMatchesInfoTS) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns the option value for an int code, untyped.
     */
    public Object getOption(int option)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (Object) ref.invoke(this, methodGetOption54,
				       new Object[] { new Integer(option) },
				       7518448976781376532L);
	} else {
	    // Operation 54.
	    RemoteCall call = ref.newCall(this, operations, 54, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeInt(option);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Object) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns a DKHandle chosen by a type String.
     */
    public DKHandle handle(String handleType)
	throws RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (DKHandle) ref.invoke(this, methodHandle55,
					 new Object[] { handleType },
					 -340116417601111574L);
	} else {
	    // Operation 55.
	    RemoteCall call = ref.newCall(this, operations, 55, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(handleType);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (DKHandle) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns a primitive boolean, unboxed from Boolean on the reflective path and read raw on the
     * legacy path.
     */
    public boolean isConnected()
	throws RemoteException, Exception
    {
	if (useNewInvoke) {
	    // The reflective call returns a Boolean object for the primitive return.
	    Boolean $result = (Boolean) ref.invoke(this,
						   methodIsConnected56,
						   null, -6715212809260116089L);
	    return $result.booleanValue();
	} else {
	    // Operation 56.
	    RemoteCall call = ref.newCall(this, operations, 56, interfaceHash);
	    ref.invoke(call);
	    try {
		// A single primitive boolean is read directly, so no ClassNotFoundException case exists
		// here.
		return call.getInputStream().readBoolean();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns a String array; the whole array is one serialized object on the wire.
     */
    public String[] listAvailableServices()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (String[]) ref.invoke(this,
					 methodListAvailableServices57,
					 null, -2734165739369276353L);
	} else {
	    // Operation 57.
	    RemoteCall call = ref.newCall(this, operations, 57, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (String[]) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns the data source names as a String array.
     */
    public String[] listDataSourceNames()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (String[]) ref.invoke(this, methodListDataSourceNames58,
					 null, -1884200969057569290L);
	} else {
	    // Operation 58.
	    RemoteCall call = ref.newCall(this, operations, 58, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (String[]) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns the data sources as a dkCollection.
     */
    public dkCollection listDataSources()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkCollection) ref.invoke(this, methodListDataSources59,
					     null, 214140621412041776L);
	} else {
	    // Operation 59.
	    RemoteCall call = ref.newCall(this, operations, 59, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkCollection) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns the entities as a dkCollection.
     */
    public dkCollection listEntities()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkCollection) ref.invoke(this, methodListEntities60,
					     null, 2204266883336753659L);
	} else {
	    // Operation 60.
	    RemoteCall call = ref.newCall(this, operations, 60, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkCollection) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns the attribute names of one entity.
     */
    public String[] listEntityAttrNames(String entityName)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (String[]) ref.invoke(this, methodListEntityAttrNames61,
					 new Object[] { entityName },
					 -5885240798136887466L);
	} else {
	    // Operation 61.
	    RemoteCall call = ref.newCall(this, operations, 61, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(entityName);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (String[]) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns the attribute descriptions of one entity as a collection.
     */
    public dkCollection listEntityAttrs(String entityName)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkCollection) ref.invoke(this, methodListEntityAttrs62,
					     new Object[] { entityName },
					     -5748299266843041163L);
	} else {
	    // Operation 62.
	    RemoteCall call = ref.newCall(this, operations, 62, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(entityName);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkCollection) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns the entity names.
     */
    public String[] listEntityNames()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (String[]) ref.invoke(this, methodListEntityNames63,
					 null, -4808309470302790461L);
	} else {
	    // Operation 63.
	    RemoteCall call = ref.newCall(this, operations, 63, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (String[]) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns the registered extension names.
     */
    public String[] listExtensionNames()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (String[]) ref.invoke(this, methodListExtensionNames64,
					 null, -1687122459112218537L);
	} else {
	    // Operation 64.
	    RemoteCall call = ref.newCall(this, operations, 64, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (String[]) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns the registered mapping names.
     */
    public String[] listMappingNames()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (String[]) ref.invoke(this, methodListMappingNames65,
					 null, -5978640827947243438L);
	} else {
	    // Operation 65.
	    RemoteCall call = ref.newCall(this, operations, 65, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (String[]) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns the schema as an untyped object.
     */
    public Object listSchema()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (Object) ref.invoke(this, methodListSchema66,
				       null, -3101341464165937253L);
	} else {
	    // Operation 66.
	    RemoteCall call = ref.newCall(this, operations, 66, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Object) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns the schema attributes of one entity, untyped.
     */
    public Object listSchemaAttributes(String entity)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (Object) ref.invoke(this, methodListSchemaAttributes67,
				       new Object[] { entity },
				       -4736182412896458274L);
	} else {
	    // Operation 67.
	    RemoteCall call = ref.newCall(this, operations, 67, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(entity);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Object) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns the search template names.
     */
    public String[] listSearchTemplateNames()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (String[]) ref.invoke(this, methodListSearchTemplateNames68,
					 null, -4934484204307462752L);
	} else {
	    // Operation 68.
	    RemoteCall call = ref.newCall(this, operations, 68, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (String[]) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns the search templates as a collection.
     */
    public dkCollection listSearchTemplates()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkCollection) ref.invoke(this, methodListSearchTemplates69,
					     null, -4971974980967027254L);
	} else {
	    // Operation 69.
	    RemoteCall call = ref.newCall(this, operations, 69, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkCollection) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns the searchable entities as a collection.
     */
    public dkCollection listSearchableEntities()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkCollection) ref.invoke(this,
					     methodListSearchableEntities70,
					     null, -5672096548828673490L);
	} else {
	    // Operation 70.
	    RemoteCall call = ref.newCall(this, operations, 70, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkCollection) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns the searchable entity names.
     */
    public String[] listSearchableEntityNames()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (String[]) ref.invoke(this,
					 methodListSearchableEntityNames71,
					 null, -35418676746941602L);
	} else {
	    // Operation 71.
	    RemoteCall call = ref.newCall(this, operations, 71, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (String[]) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns the server list as an untyped object.
     */
    public Object listServers()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (Object) ref.invoke(this, methodListServers72,
				       null, -7203008526544544644L);
	} else {
	    // Operation 72.
	    RemoteCall call = ref.newCall(this, operations, 72, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (Object) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Registers a mapping from one DKNVPair and returns the String the remote side assigns to it.
     */
    public String registerMapping(DKNVPair option)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (String) ref.invoke(this, methodRegisterMapping73,
				       new Object[] { option },
				       5128619204957764184L);
	} else {
	    // Operation 73.
	    RemoteCall call = ref.newCall(this, operations, 73, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(option);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (String) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Removes a named extension; nothing is returned.
     */
    public void removeExtension(String extensionName)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodRemoveExtension74,
		       new Object[] { extensionName },
		       -2243322018182452874L);
	} else {
	    // Operation 74.
	    RemoteCall call = ref.newCall(this, operations, 74, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(extensionName);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Retrieves a data object and returns the version the remote side sends back, which is a new
     * deserialized instance rather than the argument itself.
     */
    public dkDataObject retrieveObject(dkDataObject object)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkDataObject) ref.invoke(this, methodRetrieveObject75,
					     new Object[] { object },
					     7936705979453410986L);
	} else {
	    // Operation 75.
	    RemoteCall call = ref.newCall(this, operations, 75, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkDataObject) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Retrieve with a location code appended as a primitive int.
     */
    public dkDataObject retrieveObject(dkDataObject object, int mmLocation)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkDataObject) ref.invoke(this, methodRetrieveObject76,
					     new Object[] {
						 object,
						 new Integer(mmLocation)
					     },
					     2551109732022887951L);
	} else {
	    // Operation 76.
	    RemoteCall call = ref.newCall(this, operations, 76, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
		out.writeInt(mmLocation);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkDataObject) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Retrieve with an options array.
     */
    public dkDataObject retrieveObject(dkDataObject object,
				       com.ibm.mm.sdk.common.DKNVPair[] options)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkDataObject) ref.invoke(this, methodRetrieveObject77,
					     new Object[] { object, options },
					     -8634638120072081379L);
	} else {
	    // Operation 77.
	    RemoteCall call = ref.newCall(this, operations, 77, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
		out.writeObject(options);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkDataObject) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Batch retrieve, returning the collection the remote side sends back.
     */
    public dkCollection retrieveObjects(dkCollection collection)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkCollection) ref.invoke(this, methodRetrieveObjects78,
					     new Object[] { collection },
					     6622100160043050303L);
	} else {
	    // Operation 78.
	    RemoteCall call = ref.newCall(this, operations, 78, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(collection);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkCollection) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Batch retrieve with a location code.
     */
    public dkCollection retrieveObjects(dkCollection collection,
					int mmLocation)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkCollection) ref.invoke(this, methodRetrieveObjects79,
					     new Object[] {
						 collection,
						 new Integer(mmLocation)
					     },
					     -8305601308576340825L);
	} else {
	    // Operation 79.
	    RemoteCall call = ref.newCall(this, operations, 79, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(collection);
		out.writeInt(mmLocation);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkCollection) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Batch retrieve with options.
     */
    public dkCollection retrieveObjects(dkCollection collection,
					com.ibm.mm.sdk.common.DKNVPair[] options)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (dkCollection) ref.invoke(this, methodRetrieveObjects80,
					     new Object[] {
						 collection,
						 options
					     },
					     -1207760462405807602L);
	} else {
	    // Operation 80.
	    RemoteCall call = ref.newCall(this, operations, 80, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(collection);
		out.writeObject(options);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (dkCollection) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Remote rollback, with no arguments and no result.
     */
    public void rollback()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodRollback81, null, -2202008398766919932L);
	} else {
	    // Operation 81.
	    RemoteCall call = ref.newCall(this, operations, 81, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sets the function status of a named index from an int code.
     */
    public void setIndexFunctionStatus(String indexName, int status)
	throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodSetIndexFunctionStatus82,
		       new Object[] { indexName, new Integer(status) },
		       -5760019445472369506L);
	} else {
	    // Operation 82.
	    RemoteCall call = ref.newCall(this, operations, 82, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(indexName);
		// The status int follows the index name on the stream.
		out.writeInt(status);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sets an option; the int code and the value object are written in that order.
     */
    public void setOption(int option, Object optionValue)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    // The code is boxed into an Integer ahead of the value, which already is an object.
	    ref.invoke(this, methodSetOption83,
		       new Object[] { new Integer(option), optionValue },
		       -1434431034421719390L);
	} else {
	    // Operation 83.
	    RemoteCall call = ref.newCall(this, operations, 83, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		// The primitive code comes first, so the receiver reads an int before the object.
		out.writeInt(option);
		out.writeObject(optionValue);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Starts a remote transaction; later calls such as commit or rollback act on the remote side's
     * state, not on anything held in this proxy.
     */
    public void startTransaction()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodStartTransaction84,
		       null, 4139808456167499104L);
	} else {
	    // Operation 84.
	    RemoteCall call = ref.newCall(this, operations, 84, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Starts an update of a named index on the remote side.
     */
    public void startUpdateIndex(String indexName)
	throws DKException, Exception, RemoteException
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodStartUpdateIndex85,
		       new Object[] { indexName }, 8946349346047169582L);
	} else {
	    // Operation 85.
	    RemoteCall call = ref.newCall(this, operations, 85, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(indexName);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Removes the mapping registered under a reference name.
     */
    public void unRegisterMapping(String refName)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodUnRegisterMapping86,
		       new Object[] { refName }, -1504635005178164843L);
	} else {
	    // Operation 86.
	    RemoteCall call = ref.newCall(this, operations, 86, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(refName);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Sends an updated data object; nothing is returned, so the caller's copy is not refreshed.
     */
    public void updateObject(dkDataObject object)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodUpdateObject87,
		       new Object[] { object }, 8167188795919223715L);
	} else {
	    // Operation 87.
	    RemoteCall call = ref.newCall(this, operations, 87, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Update with a location code.
     */
    public void updateObject(dkDataObject object, int mmLocation)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodUpdateObject88,
		       new Object[] { object, new Integer(mmLocation) },
		       -2173047490539352228L);
	} else {
	    // Operation 88.
	    RemoteCall call = ref.newCall(this, operations, 88, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
		out.writeInt(mmLocation);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Update with an options array.
     */
    public void updateObject(dkDataObject object,
			     com.ibm.mm.sdk.common.DKNVPair[] options)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodUpdateObject89,
		       new Object[] { object, options },
		       4613273546172382553L);
	} else {
	    // Operation 89.
	    RemoteCall call = ref.newCall(this, operations, 89, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(object);
		out.writeObject(options);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Batch update of a collection.
     */
    public void updateObjects(dkCollection collection)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodUpdateObjects90,
		       new Object[] { collection }, 2728308295424462561L);
	} else {
	    // Operation 90.
	    RemoteCall call = ref.newCall(this, operations, 90, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(collection);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Batch update with a location code.
     */
    public void updateObjects(dkCollection collection, int mmLocation)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodUpdateObjects91, new Object[] {
		collection, new Integer(mmLocation)
	    }, -4260641211632624088L);
	} else {
	    // Operation 91.
	    RemoteCall call = ref.newCall(this, operations, 91, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(collection);
		out.writeInt(mmLocation);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Batch update with options.
     */
    public void updateObjects(dkCollection collection,
			      com.ibm.mm.sdk.common.DKNVPair[] options)
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    ref.invoke(this, methodUpdateObjects92,
		       new Object[] { collection, options },
		       1146890299664286796L);
	} else {
	    // Operation 92.
	    RemoteCall call = ref.newCall(this, operations, 92, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject(collection);
		out.writeObject(options);
	    } catch (java.io.IOException e) {
		throw new MarshalException
		    ("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
    }
    
    /**
     * Returns the remote user name String.
     */
    public String userName()
	throws RemoteException, Exception
    {
	if (useNewInvoke) {
	    return (String) ref.invoke(this, methodUserName93,
				       null, -6055393106459378575L);
	} else {
	    // Operation 93.
	    RemoteCall call = ref.newCall(this, operations, 93, interfaceHash);
	    ref.invoke(call);
	    try {
		java.io.ObjectInput in = call.getInputStream();
		Object $result = in.readObject();
		return (String) $result;
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
    /**
     * Returns a primitive short status, unboxed from Short on the reflective path and read with
     * readShort on the legacy path.
     */
    public short validateConnection()
	throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
	if (useNewInvoke) {
	    // The reflective result is a Short object for the primitive return.
	    Short $result = (Short) ref.invoke(this, methodValidateConnection94,
					       null, -7810095544839987513L);
	    return $result.shortValue();
	} else {
	    // Operation 94, the last table entry.
	    RemoteCall call = ref.newCall(this, operations, 94, interfaceHash);
	    ref.invoke(call);
	    try {
		// Two raw bytes are read for the short, so only IOException needs mapping.
		return call.getInputStream().readShort();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException
		    ("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	}
    }
    
}
