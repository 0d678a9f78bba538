/*
 * Client-side RMI proxy for a remote user and user-group management service: each remote method
 * forwards its arguments to the server and returns the server's result, with no local logic of its
 * own. A static initializer decides, once per class load, which of two call styles every method
 * uses. If RemoteRef offers invoke(Remote, Method, Object[], long), calls go through cached
 * reflective Method objects plus a per-method hash. Otherwise each call opens a RemoteCall by its
 * index into the operations table, writes the arguments itself and reads the result back. The
 * operations order, the numbered Method fields and the index each method passes to newCall must
 * stay aligned.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.DKUserGroupDefICM;
import com.ibm.mm.sdk.common.DKUserMgmtICM;
import com.ibm.mm.sdk.common.dkCollection;

/**
 * The only per-instance state is the remote reference inherited from RemoteObject as ref, and
 * every remote method goes through it. Everything declared here is static, so all instances of
 * this stub share the same operations table, invocation mode and Method handles.
 */
public final class PRemoteUserMgmtImpICM_Stub extends java.rmi.server.RemoteStub implements java.rmi.Remote, com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM
{
	/**
	 * Signatures of all 51 remote operations, held in the fixed order the fallback protocol
	 * depends on. An entry's position is the operation number passed to newCall, so entry 0 is
	 * addUserDef and entry 50 is the three-argument updateUserGroupDef. Entries run in name order,
	 * with overloads ordered by their parameter lists. Inserting, removing or reordering an entry
	 * shifts every later number, and fallback calls would then reach the wrong server operation.
	 */
	private static final java.rmi.server.Operation[] operations = {
		new java.rmi.server.Operation("void addUserDef(com.ibm.mm.sdk.common.DKUserDefICM)"),
		new java.rmi.server.Operation("void addUserGroupDef(com.ibm.mm.sdk.common.DKUserGroupDefICM)"),
		new java.rmi.server.Operation("void callByClient()"),
		new java.rmi.server.Operation("void changePassword(java.lang.String, java.lang.String)"),
		new java.rmi.server.Operation("void checkCached()"),
		new java.rmi.server.Operation("void clearCache()"),
		new java.rmi.server.Operation("void delUserDef(com.ibm.mm.sdk.common.DKUserDefICM)"),
		new java.rmi.server.Operation("void delUserDef(java.lang.String)"),
		new java.rmi.server.Operation("void delUserGroupDef(com.ibm.mm.sdk.common.DKUserGroupDefICM)"),
		new java.rmi.server.Operation("void delUserGroupDef(java.lang.String)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
		new java.rmi.server.Operation("java.lang.String getName()"),
		new java.rmi.server.Operation("java.lang.String getUserName()"),
		new java.rmi.server.Operation("boolean isWFAdmin(com.ibm.mm.sdk.common.DKUserDefICM)"),
		new java.rmi.server.Operation("java.lang.String listActiveUserNames()[]"),
		new java.rmi.server.Operation("java.lang.String listActiveUserNames(java.lang.String)[]"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listFilteredUserDefs(java.lang.String, com.ibm.mm.sdk.common.DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listFilteredUserGroupDefs(java.lang.String, com.ibm.mm.sdk.common.DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listGroupsForUser(java.lang.String, boolean)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listUserDefs()"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listUserDefs(com.ibm.mm.sdk.common.DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listUserDefs(java.lang.String)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listUserDefs(java.lang.String, com.ibm.mm.sdk.common.DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listUserGroupDefs()"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listUserGroupDefs(com.ibm.mm.sdk.common.DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listUserGroupDefs(java.lang.String)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listUserGroupDefs(java.lang.String, com.ibm.mm.sdk.common.DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION)"),
		new java.rmi.server.Operation("java.lang.String listUserGroupNames()[]"),
		new java.rmi.server.Operation("java.lang.String listUserGroupNames(java.lang.String)[]"),
		new java.rmi.server.Operation("java.util.Vector listUserNameDomainDesc()"),
		new java.rmi.server.Operation("java.util.Vector listUserNameDomainDesc(java.lang.String)"),
		new java.rmi.server.Operation("java.lang.String listUserNames()[]"),
		new java.rmi.server.Operation("java.lang.String listUserNames(java.lang.String)[]"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listUsersInGroup(java.lang.String)"),
		new java.rmi.server.Operation("java.util.Vector listUsrGrpNameDomain()"),
		new java.rmi.server.Operation("java.util.Vector listUsrGrpNameDomain(java.lang.String)"),
		new java.rmi.server.Operation("void remoteCommit()"),
		new java.rmi.server.Operation("void remoteRollback()"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkPrivilegeSet retrievePrivSet(java.lang.String)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKUserDefICM retrieveUserDef(java.lang.String)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKUserDefICM retrieveUserFromDB(java.lang.String)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKUserGroupDefICM retrieveUserGroupDef(java.lang.String)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKUserGroupDefICM retrieveUserGroupDef(java.lang.String, int)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKUserGroupDefICM retrieveUserGroupFromDB(java.lang.String)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKUserGroupDefICM retrieveUserGroupFromDB(java.lang.String, int)"),
		new java.rmi.server.Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
		new java.rmi.server.Operation("void setName(java.lang.String)"),
		new java.rmi.server.Operation("void setUserName(java.lang.String)"),
		new java.rmi.server.Operation("void updateUserDef(com.ibm.mm.sdk.common.DKUserDefICM)"),
		new java.rmi.server.Operation("void updateUserGroupDef(com.ibm.mm.sdk.common.DKUserGroupDefICM)"),
		new java.rmi.server.Operation("void updateUserGroupDef(com.ibm.mm.sdk.common.DKUserGroupDefICM, java.util.Vector, int)")
	};
	
	/**
	 * Hash identifying the remote interface as a whole. The fallback path sends it with every
	 * newCall so the server side can check that this stub matches its interface. The new-invoke
	 * path never reads it and relies on the per-method hashes passed to ref.invoke instead.
	 */
	private static final long interfaceHash = -4775072900308788145L;
    /**
     * Fixed serialization version for the stub, so a serialized stub only deserializes against a
     * class declaring the same value.
     */
    private static final long serialVersionUID = 2;

	/**
	 * Set only by the static initializer and read at the top of every remote method. True means
	 * every Method field below was assigned and the method-hash form of ref.invoke is used. False
	 * means the operation-number path is used, and some or all of the Method fields may be null.
	 */
	private static boolean useNewInvoke;
    /**
     * Reflective handles passed to RemoteRef.invoke on the new path. The numeric suffix of each
     * field equals the position of the same operation in the operations table and the number its
     * method passes to newCall. For example, addUserDef is suffix 0 and the three-argument
     * updateUserGroupDef is suffix 50.
     */
    private static java.lang.reflect.Method $method_addUserDef_0;
    private static java.lang.reflect.Method $method_addUserGroupDef_1;
    private static java.lang.reflect.Method $method_callByClient_2;
    private static java.lang.reflect.Method $method_changePassword_3;
    private static java.lang.reflect.Method $method_checkCached_4;
    private static java.lang.reflect.Method $method_clearCache_5;
    private static java.lang.reflect.Method $method_delUserDef_6;
    private static java.lang.reflect.Method $method_delUserDef_7;
    private static java.lang.reflect.Method $method_delUserGroupDef_8;
    private static java.lang.reflect.Method $method_delUserGroupDef_9;
    private static java.lang.reflect.Method $method_getDatastore_10;
    private static java.lang.reflect.Method $method_getName_11;
    private static java.lang.reflect.Method $method_getUserName_12;
    private static java.lang.reflect.Method $method_isWFAdmin_13;
    private static java.lang.reflect.Method $method_listActiveUserNames_14;
    private static java.lang.reflect.Method $method_listActiveUserNames_15;
    private static java.lang.reflect.Method $method_listFilteredUserDefs_16;
    private static java.lang.reflect.Method $method_listFilteredUserGroupDefs_17;
    private static java.lang.reflect.Method $method_listGroupsForUser_18;
    private static java.lang.reflect.Method $method_listUserDefs_19;
    private static java.lang.reflect.Method $method_listUserDefs_20;
    private static java.lang.reflect.Method $method_listUserDefs_21;
    private static java.lang.reflect.Method $method_listUserDefs_22;
    private static java.lang.reflect.Method $method_listUserGroupDefs_23;
    private static java.lang.reflect.Method $method_listUserGroupDefs_24;
    private static java.lang.reflect.Method $method_listUserGroupDefs_25;
    private static java.lang.reflect.Method $method_listUserGroupDefs_26;
    private static java.lang.reflect.Method $method_listUserGroupNames_27;
    private static java.lang.reflect.Method $method_listUserGroupNames_28;
    private static java.lang.reflect.Method $method_listUserNameDomainDesc_29;
    private static java.lang.reflect.Method $method_listUserNameDomainDesc_30;
    private static java.lang.reflect.Method $method_listUserNames_31;
    private static java.lang.reflect.Method $method_listUserNames_32;
    private static java.lang.reflect.Method $method_listUsersInGroup_33;
    private static java.lang.reflect.Method $method_listUsrGrpNameDomain_34;
    private static java.lang.reflect.Method $method_listUsrGrpNameDomain_35;
    private static java.lang.reflect.Method $method_remoteCommit_36;
    private static java.lang.reflect.Method $method_remoteRollback_37;
    private static java.lang.reflect.Method $method_retrievePrivSet_38;
    private static java.lang.reflect.Method $method_retrieveUserDef_39;
    private static java.lang.reflect.Method $method_retrieveUserFromDB_40;
    private static java.lang.reflect.Method $method_retrieveUserGroupDef_41;
    private static java.lang.reflect.Method $method_retrieveUserGroupDef_42;
    private static java.lang.reflect.Method $method_retrieveUserGroupFromDB_43;
    private static java.lang.reflect.Method $method_retrieveUserGroupFromDB_44;
    private static java.lang.reflect.Method $method_setDatastore_45;
    private static java.lang.reflect.Method $method_setName_46;
    private static java.lang.reflect.Method $method_setUserName_47;
    private static java.lang.reflect.Method $method_updateUserDef_48;
    private static java.lang.reflect.Method $method_updateUserGroupDef_49;
    private static java.lang.reflect.Method $method_updateUserGroupDef_50;
    
    static {
    	// A single try covers the capability probe and all 51 lookups. A NoSuchMethodException
    	// from any one of them therefore switches the whole class to the fallback path instead of
    	// leaving the new path half-configured.
    	try {
        	Class<?> remoteRefClass = class$("java.rmi.server.RemoteRef");
        	// Probes for the four-argument invoke. The third parameter type is named by the JVM
        	// descriptor for Object[], and the primitive long is given as long.class. If the
        	// runtime's RemoteRef lacks this method, getMethod throws and the catch below selects
        	// the fallback.
        	remoteRefClass.getMethod("invoke",
        			new Class[] { class$("java.rmi.Remote"),
                		class$("java.lang.reflect.Method"),
                		class$("[Ljava.lang.Object;"),
                		long.class});
        	// This is set before the lookups, but any later getMethod failure lands in the catch,
        	// which resets it to false. So true survives only when all the assignments below have
        	// completed.
        	useNewInvoke = true;
            // Most handles are looked up on PRemoteUserMgmtExtICM. Each parameter list must match
            // the interface declaration exactly, or getMethod throws and the class falls back.
            $method_addUserDef_0 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("addUserDef", new Class[] {class$("com.ibm.mm.sdk.common.DKUserDefICM")});
            $method_addUserGroupDef_1 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("addUserGroupDef", new Class[] {class$("com.ibm.mm.sdk.common.DKUserGroupDefICM")});
            $method_callByClient_2 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("callByClient", new Class[] {});
            $method_changePassword_3 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("changePassword", new Class[] {class$("java.lang.String"),class$("java.lang.String")});
            $method_checkCached_4 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("checkCached", new Class[] {});
            $method_clearCache_5 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("clearCache", new Class[] {});
            $method_delUserDef_6 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("delUserDef", new Class[] {class$("com.ibm.mm.sdk.common.DKUserDefICM")});
            $method_delUserDef_7 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("delUserDef", new Class[] {class$("java.lang.String")});
            $method_delUserGroupDef_8 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("delUserGroupDef", new Class[] {class$("com.ibm.mm.sdk.common.DKUserGroupDefICM")});
            $method_delUserGroupDef_9 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("delUserGroupDef", new Class[] {class$("java.lang.String")});
            // The handles for getDatastore, and setDatastore further down, are taken from
            // dkRemoteDSExtension. Those for getName and setName are taken from dkRemoteExtension.
            // The lookups only succeed while these methods remain public members of the named
            // interfaces.
            $method_getDatastore_10 = class$("com.ibm.mm.sdk.remote.dkRemoteDSExtension").getMethod("getDatastore", new Class[] {});
            $method_getName_11 = class$("com.ibm.mm.sdk.remote.dkRemoteExtension").getMethod("getName", new Class[] {});
            $method_getUserName_12 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("getUserName", new Class[] {});
            $method_isWFAdmin_13 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("isWFAdmin", new Class[] {class$("com.ibm.mm.sdk.common.DKUserDefICM")});
            $method_listActiveUserNames_14 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("listActiveUserNames", new Class[] {});
            $method_listActiveUserNames_15 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("listActiveUserNames", new Class[] {class$("java.lang.String")});
            // The retrieval option types are nested in DKUserMgmtICM, so they are named in binary
            // form with a dollar sign. Class.forName does not accept the dotted source spelling
            // for nested classes.
            $method_listFilteredUserDefs_16 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("listFilteredUserDefs", new Class[] {class$("java.lang.String"),class$("com.ibm.mm.sdk.common.DKUserMgmtICM$DK_ICM_USER_RETRIEVAL_OPTION")});
            $method_listFilteredUserGroupDefs_17 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("listFilteredUserGroupDefs", new Class[] {class$("java.lang.String"),class$("com.ibm.mm.sdk.common.DKUserMgmtICM$DK_ICM_USER_GROUP_RETRIEVAL_OPTION")});
            // Primitive parameters use boolean.class and int.class rather than class$, because
            // Class.forName cannot load primitive types by name and would throw
            // ClassNotFoundException.
            $method_listGroupsForUser_18 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("listGroupsForUser", new Class[] {class$("java.lang.String"), boolean.class});
            $method_listUserDefs_19 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("listUserDefs", new Class[] {});
            $method_listUserDefs_20 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("listUserDefs", new Class[] {class$("com.ibm.mm.sdk.common.DKUserMgmtICM$DK_ICM_USER_RETRIEVAL_OPTION")});
            $method_listUserDefs_21 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("listUserDefs", new Class[] {class$("java.lang.String")});
            $method_listUserDefs_22 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("listUserDefs", new Class[] {class$("java.lang.String"),class$("com.ibm.mm.sdk.common.DKUserMgmtICM$DK_ICM_USER_RETRIEVAL_OPTION")});
            $method_listUserGroupDefs_23 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("listUserGroupDefs", new Class[] {});
            $method_listUserGroupDefs_24 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("listUserGroupDefs", new Class[] {class$("com.ibm.mm.sdk.common.DKUserMgmtICM$DK_ICM_USER_GROUP_RETRIEVAL_OPTION")});
            $method_listUserGroupDefs_25 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("listUserGroupDefs", new Class[] {class$("java.lang.String")});
            $method_listUserGroupDefs_26 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("listUserGroupDefs", new Class[] {class$("java.lang.String"),class$("com.ibm.mm.sdk.common.DKUserMgmtICM$DK_ICM_USER_GROUP_RETRIEVAL_OPTION")});
            $method_listUserGroupNames_27 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("listUserGroupNames", new Class[] {});
            $method_listUserGroupNames_28 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("listUserGroupNames", new Class[] {class$("java.lang.String")});
            $method_listUserNameDomainDesc_29 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("listUserNameDomainDesc", new Class[] {});
            $method_listUserNameDomainDesc_30 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("listUserNameDomainDesc", new Class[] {class$("java.lang.String")});
            $method_listUserNames_31 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("listUserNames", new Class[] {});
            $method_listUserNames_32 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("listUserNames", new Class[] {class$("java.lang.String")});
            $method_listUsersInGroup_33 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("listUsersInGroup", new Class[] {class$("java.lang.String")});
            $method_listUsrGrpNameDomain_34 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("listUsrGrpNameDomain", new Class[] {});
            $method_listUsrGrpNameDomain_35 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("listUsrGrpNameDomain", new Class[] {class$("java.lang.String")});
            $method_remoteCommit_36 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("remoteCommit", new Class[] {});
            $method_remoteRollback_37 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("remoteRollback", new Class[] {});
            $method_retrievePrivSet_38 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("retrievePrivSet", new Class[] {class$("java.lang.String")});
            $method_retrieveUserDef_39 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("retrieveUserDef", new Class[] {class$("java.lang.String")});
            $method_retrieveUserFromDB_40 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("retrieveUserFromDB", new Class[] {class$("java.lang.String")});
            $method_retrieveUserGroupDef_41 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("retrieveUserGroupDef", new Class[] {class$("java.lang.String")});
            // The int.class here distinguishes this overload from the single-String
            // retrieveUserGroupDef looked up on the line above.
            $method_retrieveUserGroupDef_42 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("retrieveUserGroupDef", new Class[] {class$("java.lang.String"), int.class});
            $method_retrieveUserGroupFromDB_43 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("retrieveUserGroupFromDB", new Class[] {class$("java.lang.String")});
            $method_retrieveUserGroupFromDB_44 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("retrieveUserGroupFromDB", new Class[] {class$("java.lang.String"), int.class});
            $method_setDatastore_45 = class$("com.ibm.mm.sdk.remote.dkRemoteDSExtension").getMethod("setDatastore", new Class[] {class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")});
            $method_setName_46 = class$("com.ibm.mm.sdk.remote.dkRemoteExtension").getMethod("setName", new Class[] {class$("java.lang.String")});
            $method_setUserName_47 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("setUserName", new Class[] {class$("java.lang.String")});
            $method_updateUserDef_48 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("updateUserDef", new Class[] {class$("com.ibm.mm.sdk.common.DKUserDefICM")});
            $method_updateUserGroupDef_49 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("updateUserGroupDef", new Class[] {class$("com.ibm.mm.sdk.common.DKUserGroupDefICM")});
            // The Vector parameter is raw, so getMethod needs only java.util.Vector here. Element
            // types play no part in the lookup.
            $method_updateUserGroupDef_50 = class$("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtICM").getMethod("updateUserGroupDef", new Class[] {class$("com.ibm.mm.sdk.common.DKUserGroupDefICM"), class$("java.util.Vector"), int.class});
        } catch (NoSuchMethodException e) {
        	// Reached when the runtime lacks the Method-based invoke or any lookup fails. Every
        	// remote method then builds its calls with newCall, the operations index and
        	// interfaceHash.
        	useNewInvoke = false;
        }
    }
    
	/**
	 * Leaves the inherited remote reference null. Before any remote method is called on such an
	 * instance, a reference must be installed, as RemoteObject's readObject does during
	 * deserialization. Otherwise the first ref.invoke or ref.newCall throws NullPointerException.
	 */
	public PRemoteUserMgmtImpICM_Stub()
	{
		super();
	}
	
    /**
     * Binds this stub to the given remote reference. Every later call on the instance is routed
     * through it.
     */
    public PRemoteUserMgmtImpICM_Stub(java.rmi.server.RemoteRef paramRemoteRef)
	{
		super(paramRemoteRef);
	}
    
	/**
	 * Sends one user definition to the server and returns nothing. On the new path, the argument
	 * travels in a one-element Object array together with this operation's method hash. On the
	 * fallback path, operation 0 is opened, the definition is serialized into the call and the
	 * call is executed. Exceptions thrown by the server method, such as DKAlreadyExistException,
	 * are rethrown from ref.invoke, which is why they appear in the throws clause.
	 */
	public void addUserDef(com.ibm.mm.sdk.common.DKUserDefICM $param_DKUserDefICM_1)
	    throws com.ibm.mm.sdk.common.DKAlreadyExistException,
			   com.ibm.mm.sdk.common.DKException,
			   Exception,
			   java.rmi.RemoteException
	{
		if (useNewInvoke) {
			// The long literal is this method's hash, which the RMI runtime sends so the server
			// can find the matching method. It must correspond to this exact signature of the
			// interface, so it changes whenever the signature does.
			ref.invoke(this, $method_addUserDef_0, new java.lang.Object[] { $param_DKUserDefICM_1 }, 5056079302571983832L);
		} else {
			// Index 0 selects the addUserDef entry in operations. The shared interfaceHash lets
			// the server side check that stub and interface agree.
			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);		
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				// The definition must be serializable, or an exported remote object. Otherwise
				// writeObject throws NotSerializableException, an IOException, which the catch
				// turns into MarshalException.
				out.writeObject($param_DKUserDefICM_1);
			} catch (java.io.IOException e) {
				// A marshalling failure is wrapped as MarshalException, a RemoteException subtype,
				// before ref.invoke(call) is reached. This call therefore never executes the
				// server method.
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			// Executes the call and waits for the reply. An exception raised on the server is
			// rethrown from here.
			ref.invoke(call);
			// Releases the call's resources. A void operation has no result to read, so this
			// follows invoke directly instead of sitting in a finally block around a read.
			ref.done(call);
		}
  }
  
	/**
	 * Same flow as addUserDef, but for a group definition. It uses operations entry 1 and its own
	 * method hash, and any server-side DKAlreadyExistException propagates through ref.invoke
	 * unchanged.
	 */
	public void addUserGroupDef(com.ibm.mm.sdk.common.DKUserGroupDefICM $param_DKUserGroupDefICM_1)
	    throws com.ibm.mm.sdk.common.DKAlreadyExistException,
               com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			ref.invoke(this, $method_addUserGroupDef_1, new java.lang.Object[] { $param_DKUserGroupDefICM_1 }, -8035964315975854702L);
		} else {
			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);		
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				// A non-serializable group definition fails here and becomes a MarshalException,
				// so no request for operation 1 is executed.
				out.writeObject($param_DKUserGroupDefICM_1);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
  }
  
	/**
	 * Parameterless void operation. The new path passes null instead of an empty argument array.
	 * The fallback path writes nothing between newCall and invoke and uses operations entry 2.
	 */
	public void callByClient()
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			ref.invoke(this, $method_callByClient_2, null, -5508686752974454475L);
		} else {
			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);		
			ref.invoke(call);
			ref.done(call);
		}
  }
  
	/**
	 * Forwards two strings as operation 3. On the fallback path they are written old first and new
	 * second, and that order must match the order the server side reads them in, or the two values
	 * would arrive swapped.
	 */
	public void changePassword(java.lang.String oldPassword, java.lang.String newPassword)
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			// Both strings go into the argument array in parameter order, and the runtime
			// serializes them for transmission.
			ref.invoke(this, $method_changePassword_3, new java.lang.Object[] { oldPassword, newPassword }, 3371408562921172722L);
		} else {
			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);		
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject(oldPassword);
				out.writeObject(newPassword);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
  }
  
	/**
	 * Parameterless void operation, operations entry 4. Only a server exception or a transport
	 * failure can come back from it.
	 */
	public void checkCached()
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			ref.invoke(this, $method_checkCached_4, null, 1384384899686077575L);
		} else {
			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);		
			ref.invoke(call);
			ref.done(call);
		}
  }
  
	/**
	 * Loads a class by name with Class.forName, which also initializes it. A missing class is
	 * converted into NoClassDefFoundError carrying the original message. Because that is an Error,
	 * the NoSuchMethodException handler in the static initializer does not catch it, so a missing
	 * referenced type makes this class fail to initialize rather than fall back.
	 */
	static java.lang.Class<?> class$(java.lang.String s) { 
			try { 
				return Class.forName(s); 
			} catch (java.lang.ClassNotFoundException ex) { 
				throw new java.lang.NoClassDefFoundError(ex.getMessage()); 
			} 
		}
	
	/**
	 * Parameterless void operation, operations entry 5. Its flow mirrors checkCached apart from
	 * the index and the method hash.
	 */
	public void clearCache()
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			ref.invoke(this, $method_clearCache_5, null, 8178369660667551995L);
		} else {
			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);		
			ref.invoke(call);
			ref.done(call);
		}
  }
  
	/**
	 * Overload that sends a whole user definition, as operation 6. The String overload below is
	 * operation 7, and the Java compiler's overload choice at the call site decides which server
	 * operation runs. The declared DKNotExistException is whatever the server raises, rethrown by
	 * ref.invoke.
	 */
	public void delUserDef(com.ibm.mm.sdk.common.DKUserDefICM $param_DKUserDefICM_1)
	    throws com.ibm.mm.sdk.common.DKException,
               com.ibm.mm.sdk.common.DKNotExistException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			ref.invoke(this, $method_delUserDef_6, new java.lang.Object[] { $param_DKUserDefICM_1 }, -6275241694745787191L);
		} else {
			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);		
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject($param_DKUserDefICM_1);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
  }
  
	/**
	 * Overload that identifies the user by a single string. It uses operations entry 7 and a
	 * method hash different from the object overload above.
	 */
	public void delUserDef(java.lang.String $param_String_1)
	    throws com.ibm.mm.sdk.common.DKException,
               com.ibm.mm.sdk.common.DKNotExistException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			ref.invoke(this, $method_delUserDef_7, new java.lang.Object[] { $param_String_1 }, -7133678216017375026L);
		} else {
			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);		
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				// The string is written with writeObject, so a null value is marshalled as a null
				// reference rather than failing locally.
				out.writeObject($param_String_1);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
  }
  
	/**
	 * Group counterpart of the object-taking delUserDef, sent as operation 8 with the group
	 * definition serialized as its only argument.
	 */
	public void delUserGroupDef(com.ibm.mm.sdk.common.DKUserGroupDefICM $param_DKUserGroupDefICM_1)
	    throws com.ibm.mm.sdk.common.DKException,
               com.ibm.mm.sdk.common.DKNotExistException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			ref.invoke(this, $method_delUserGroupDef_8, new java.lang.Object[] { $param_DKUserGroupDefICM_1 }, 7703190687701180652L);
		} else {
			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);		
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject($param_DKUserGroupDefICM_1);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
  }
  
	/**
	 * Group counterpart of delUserDef(String), sent as operation 9. Only the index and the method
	 * hash tell it apart from the object overload above.
	 */
	public void delUserGroupDef(java.lang.String $param_String_1)
	    throws com.ibm.mm.sdk.common.DKException,
               com.ibm.mm.sdk.common.DKNotExistException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			ref.invoke(this, $method_delUserGroupDef_9, new java.lang.Object[] { $param_String_1 }, -6186121600276967509L);
		} else {
			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);		
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject($param_String_1);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			ref.done(call);
		}
  }
  
	/**
	 * First operation with a result. On the new path, ref.invoke returns the server's value as an
	 * Object, which is cast to dkRemoteDatastore. A result of another type would fail with
	 * ClassCastException on the client. On the fallback path, the result is read from the call's
	 * input stream once invoke has completed, using operations entry 10.
	 */
	public com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()
	    throws com.ibm.mm.sdk.common.DKException,
               java.rmi.RemoteException,
               Exception
	{
		if (useNewInvoke) {
			// Uses the handle obtained from dkRemoteDSExtension in the static initializer. Passing
			// null as the argument array marks a call with no parameters.
			Object obj = ref.invoke(this, $method_getDatastore_10, null, 7091307979028327643L);
			return ((com.ibm.mm.sdk.remote.dkRemoteDatastore)obj);
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);		
			ref.invoke(call);
			try {	
				// The input stream is read only after ref.invoke(call), because the reply and its
				// result exist only once the call has executed.
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((com.ibm.mm.sdk.remote.dkRemoteDatastore)obj);
			} catch (java.io.IOException e) {
				// I/O failures while reading the result become UnmarshalException, which keeps the
				// failure within the RemoteException family.
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} catch (java.lang.ClassNotFoundException e) {
				// ClassNotFoundException means no class is available locally for the returned
				// object's type. It too is reported as UnmarshalException.
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				// In finally so the call's resources are released whether the read succeeds,
				// throws, or returns early from the try.
				ref.done(call);
			}
		}
  }
  
	/**
	 * Returns a string from operations entry 11, using the handle taken from dkRemoteExtension.
	 * Its throws clause lists no DK exception types, only RemoteException and Exception.
	 */
	public java.lang.String getName()
	    throws java.rmi.RemoteException,
               Exception
	{
		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_getName_11, null, 6317137956467216454L);
			return ((java.lang.String)obj);
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);		
			ref.invoke(call);
			try {	
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((java.lang.String)obj);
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
	 * String-returning operation with no parameters, operations entry 12. Its result handling is
	 * the same as getName's.
	 */
	public java.lang.String getUserName()
	    throws Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_getUserName_12, null, 483502017080265922L);
			return ((java.lang.String)obj);
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);		
			ref.invoke(call);
			try {	
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((java.lang.String)obj);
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
	 * The only operation here with a primitive result. The new path receives the boolean boxed as
	 * Boolean and unboxes it with booleanValue. The fallback path sends the user definition as
	 * operation 13 and reads the raw value with readBoolean.
	 */
	public boolean isWFAdmin(com.ibm.mm.sdk.common.DKUserDefICM $param_DKUserDefICM_1)
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_isWFAdmin_13, new java.lang.Object[] { $param_DKUserDefICM_1 }, 8139257318873629980L);
			// ref.invoke always returns an Object, so the primitive result arrives boxed and must
			// be unwrapped here.
			return ((java.lang.Boolean)obj).booleanValue();
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);		
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject($param_DKUserDefICM_1);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				boolean $result;
				// readBoolean reads a primitive and cannot raise ClassNotFoundException. So,
				// unlike the object-returning methods, only IOException is caught around this
				// read.
				$result = in.readBoolean();
				return $result;
			} catch (java.io.IOException e) {
				throw new java.rmi.UnmarshalException("error unmarshalling return", e);
			} finally {
				ref.done(call);
			}
		}
  }
  
	/**
	 * Returns a String array from operations entry 14. The array type is cast as a whole, so the
	 * server must return a String[] and not an Object[] holding strings.
	 */
	public java.lang.String[] listActiveUserNames()
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_listActiveUserNames_14, null, -1076000294221350357L);
			return ((java.lang.String[])obj);
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);		
			ref.invoke(call);
			try {	
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((java.lang.String[])obj);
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
	 * Single-string overload of listActiveUserNames, operations entry 15. The argument is written
	 * before invoke and the array is read after it.
	 */
	public java.lang.String[] listActiveUserNames(java.lang.String $param_String_1)
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_listActiveUserNames_15, new java.lang.Object[] { $param_String_1 }, 5017432187114320157L);
			return ((java.lang.String[])obj);
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);		
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject($param_String_1);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((java.lang.String[])obj);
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
	 * Sends a filter string and a retrieval option as operation 16 and returns the resulting
	 * collection. Its throws clause omits RemoteException, but Exception still covers it, so
	 * remote failures reach the caller unchanged. Both arguments are written with writeObject, so
	 * the option object must be serializable.
	 */
	public dkCollection listFilteredUserDefs(java.lang.String $param_String_1,
											 DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION $param_DK_ICM_USER_RETRIEVAL_OPTION_2)
	    throws com.ibm.mm.sdk.common.DKException,
               Exception
	{
		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_listFilteredUserDefs_16, new java.lang.Object[] { $param_String_1, $param_DK_ICM_USER_RETRIEVAL_OPTION_2 }, 1672553919071292970L);
			return ((com.ibm.mm.sdk.common.dkCollection)obj);
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);		
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject($param_String_1);
				// The option is written second, after the string, matching its position in the
				// parameter list and in the operations signature.
				out.writeObject($param_DK_ICM_USER_RETRIEVAL_OPTION_2);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((com.ibm.mm.sdk.common.dkCollection)obj);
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
	 * Group form of listFilteredUserDefs, operations entry 17, taking a group retrieval option.
	 * Like its user counterpart, it declares Exception but not RemoteException.
	 */
	public com.ibm.mm.sdk.common.dkCollection listFilteredUserGroupDefs(java.lang.String $param_String_1,
																		com.ibm.mm.sdk.common.DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION $param_DK_ICM_USER_GROUP_RETRIEVAL_OPTION_2)
	    throws com.ibm.mm.sdk.common.DKException,
               Exception
	{
		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_listFilteredUserGroupDefs_17, new java.lang.Object[] { $param_String_1, $param_DK_ICM_USER_GROUP_RETRIEVAL_OPTION_2 }, 9191006091249447389L);
			return ((com.ibm.mm.sdk.common.dkCollection)obj);
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);		
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject($param_String_1);
				out.writeObject($param_DK_ICM_USER_GROUP_RETRIEVAL_OPTION_2);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((com.ibm.mm.sdk.common.dkCollection)obj);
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
	 * Sends a string and a primitive flag as operation 18 and returns a collection. The flag is
	 * the first primitive argument in this file, and each path marshals it differently.
	 */
	public com.ibm.mm.sdk.common.dkCollection listGroupsForUser(java.lang.String $param_String_1, boolean $param_boolean_2)
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			// The new path needs every argument as an Object, so the boolean is boxed into a
			// Boolean for the argument array.
			Object obj = ref.invoke(this, $method_listGroupsForUser_18, new java.lang.Object[] { $param_String_1, new java.lang.Boolean($param_boolean_2)}, 6449491945488651972L);
			return ((com.ibm.mm.sdk.common.dkCollection)obj);
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);		
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject($param_String_1);
				// The fallback path writes the flag as a raw primitive with writeBoolean, directly
				// after the string. The server side must read it back with the matching primitive
				// read, in the same order.
				out.writeBoolean($param_boolean_2);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((com.ibm.mm.sdk.common.dkCollection)obj);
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
	 * Parameterless list, operations entry 19. Four listUserDefs overloads follow in entries 19 to
	 * 22, each with its own method hash.
	 */
	public com.ibm.mm.sdk.common.dkCollection listUserDefs()
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_listUserDefs_19, null, 4817995055699410791L);
			return ((com.ibm.mm.sdk.common.dkCollection)obj);
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);		
			ref.invoke(call);
			try {	
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((com.ibm.mm.sdk.common.dkCollection)obj);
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
	 * Option-only overload of listUserDefs, entry 20. The option object is serialized as the sole
	 * argument.
	 */
	public com.ibm.mm.sdk.common.dkCollection listUserDefs(com.ibm.mm.sdk.common.DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION $param_DK_ICM_USER_RETRIEVAL_OPTION_1)
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_listUserDefs_20, new java.lang.Object[] { $param_DK_ICM_USER_RETRIEVAL_OPTION_1 }, -4067424862592913868L);
			return ((com.ibm.mm.sdk.common.dkCollection)obj);
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);		
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject($param_DK_ICM_USER_RETRIEVAL_OPTION_1);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((com.ibm.mm.sdk.common.dkCollection)obj);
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
	 * String-only overload of listUserDefs, entry 21. Its hash and index differ from the
	 * option-only overload even though both take one argument, since parameter types are part of
	 * each signature.
	 */
	public com.ibm.mm.sdk.common.dkCollection listUserDefs(java.lang.String $param_String_1)
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_listUserDefs_21, new java.lang.Object[] { $param_String_1 }, 602441288789499156L);
			return ((com.ibm.mm.sdk.common.dkCollection)obj);
		} else {
			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);		
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject($param_String_1);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((com.ibm.mm.sdk.common.dkCollection)obj);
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
	 * Two-argument overload of listUserDefs, entry 22. The string is written before the option, in
	 * parameter order.
	 */
	public com.ibm.mm.sdk.common.dkCollection listUserDefs(java.lang.String $param_String_1, com.ibm.mm.sdk.common.DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION $param_DK_ICM_USER_RETRIEVAL_OPTION_2)
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_listUserDefs_22, new java.lang.Object[] { $param_String_1, $param_DK_ICM_USER_RETRIEVAL_OPTION_2 }, -1705193804686277879L);
			return ((com.ibm.mm.sdk.common.dkCollection)obj);
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);		
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject($param_String_1);
				out.writeObject($param_DK_ICM_USER_RETRIEVAL_OPTION_2);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((com.ibm.mm.sdk.common.dkCollection)obj);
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
	 * Parameterless group list, entry 23, the first of four listUserGroupDefs overloads in entries
	 * 23 to 26.
	 */
	public com.ibm.mm.sdk.common.dkCollection listUserGroupDefs()
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_listUserGroupDefs_23, null, -1420340754038649589L);
			return ((com.ibm.mm.sdk.common.dkCollection)obj);
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);		
			ref.invoke(call);
			try {	
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((com.ibm.mm.sdk.common.dkCollection)obj);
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
	 * Group option-only overload, entry 24. The option type is DKUserMgmtICM's group retrieval
	 * option, referred to through the import.
	 */
	public com.ibm.mm.sdk.common.dkCollection listUserGroupDefs(DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION $param_DK_ICM_USER_GROUP_RETRIEVAL_OPTION_1)
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_listUserGroupDefs_24, new java.lang.Object[] { $param_DK_ICM_USER_GROUP_RETRIEVAL_OPTION_1 }, -6020688215124162988L);
			return ((com.ibm.mm.sdk.common.dkCollection)obj);
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);		
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject($param_DK_ICM_USER_GROUP_RETRIEVAL_OPTION_1);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((com.ibm.mm.sdk.common.dkCollection)obj);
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
	 * String-only group overload, entry 25. Apart from the index and the hash, its flow is the
	 * same as listUserDefs(String).
	 */
	public com.ibm.mm.sdk.common.dkCollection listUserGroupDefs(java.lang.String $param_String_1)
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_listUserGroupDefs_25, new java.lang.Object[] { $param_String_1 }, -1738207740275556744L);
			return ((com.ibm.mm.sdk.common.dkCollection)obj);
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);		
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject($param_String_1);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((com.ibm.mm.sdk.common.dkCollection)obj);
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
	 * Two-argument group overload, entry 26. The string and the group option are written in that
	 * order.
	 */
	public com.ibm.mm.sdk.common.dkCollection listUserGroupDefs(java.lang.String $param_String_1, com.ibm.mm.sdk.common.DKUserMgmtICM.DK_ICM_USER_GROUP_RETRIEVAL_OPTION $param_DK_ICM_USER_GROUP_RETRIEVAL_OPTION_2)
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_listUserGroupDefs_26, new java.lang.Object[] { $param_String_1, $param_DK_ICM_USER_GROUP_RETRIEVAL_OPTION_2 }, 8917528205361395596L);
			return ((com.ibm.mm.sdk.common.dkCollection)obj);
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);		
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject($param_String_1);
				out.writeObject($param_DK_ICM_USER_GROUP_RETRIEVAL_OPTION_2);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((com.ibm.mm.sdk.common.dkCollection)obj);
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
	 * Returns a String array of group names from entry 27. The result is cast as a whole array, as
	 * in listActiveUserNames.
	 */
	public java.lang.String[] listUserGroupNames()
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_listUserGroupNames_27, null, -3771915956477581013L);
			return ((java.lang.String[])obj);
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);		
			ref.invoke(call);
			try {	
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((java.lang.String[])obj);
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
	 * String-argument overload of listUserGroupNames, entry 28.
	 */
	public java.lang.String[] listUserGroupNames(java.lang.String $param_String_1)
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_listUserGroupNames_28, new java.lang.Object[] { $param_String_1 }, 1975178137126681754L);
			return ((java.lang.String[])obj);
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);		
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject($param_String_1);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((java.lang.String[])obj);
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
	 * Returns a raw Vector from entry 29. The cast checks only that the result is a Vector, not
	 * what its elements are, so element type mismatches surface later where the elements are used.
	 */
	public java.util.Vector listUserNameDomainDesc()
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_listUserNameDomainDesc_29, null, -7084887200539506446L);
			return ((java.util.Vector)obj);
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);		
			ref.invoke(call);
			try {	
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((java.util.Vector)obj);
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
	 * String-argument overload of listUserNameDomainDesc, entry 30. It has the same raw Vector
	 * result and unchecked element types.
	 */
	public java.util.Vector listUserNameDomainDesc(java.lang.String $param_String_1)
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_listUserNameDomainDesc_30, new java.lang.Object[] { $param_String_1 }, 5329683877265537788L);
			return ((java.util.Vector)obj);
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 30, interfaceHash);		
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject($param_String_1);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((java.util.Vector)obj);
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
	 * Returns a String array from entry 31, with no arguments sent.
	 */
	public java.lang.String[] listUserNames()
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_listUserNames_31, null, -4735463864333514011L);
			return ((java.lang.String[])obj);
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 31, interfaceHash);		
			ref.invoke(call);
			try {	
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((java.lang.String[])obj);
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
	 * String-argument overload of listUserNames, entry 32.
	 */
	public java.lang.String[] listUserNames(java.lang.String $param_String_1)
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_listUserNames_32, new java.lang.Object[] { $param_String_1 }, 8472859551024045813L);
			return ((java.lang.String[])obj);
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 32, interfaceHash);		
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject($param_String_1);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((java.lang.String[])obj);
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
	 * Sends a single string as entry 33 and returns the server's collection, cast to dkCollection.
	 */
	public com.ibm.mm.sdk.common.dkCollection listUsersInGroup(java.lang.String $param_String_1)
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_listUsersInGroup_33, new java.lang.Object[] { $param_String_1 }, -306861729235272499L);
			return ((com.ibm.mm.sdk.common.dkCollection)obj);
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 33, interfaceHash);		
			try {
				java.io.ObjectOutput out = call.getOutputStream();
				out.writeObject($param_String_1);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling arguments", e);
			}
			ref.invoke(call);
			try {
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((com.ibm.mm.sdk.common.dkCollection)obj);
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
	 * Returns a raw Vector from entry 34, with no arguments sent. As with listUserNameDomainDesc,
	 * only the Vector type is checked on arrival.
	 */
	public java.util.Vector listUsrGrpNameDomain()
	    throws com.ibm.mm.sdk.common.DKException,
               Exception,
               java.rmi.RemoteException
	{
		if (useNewInvoke) {
			Object obj = ref.invoke(this, $method_listUsrGrpNameDomain_34, null, 3110830463134934685L);
			return ((java.util.Vector)obj);
		} else {

			java.rmi.server.RemoteCall call = ref.newCall(this, operations, 34, interfaceHash);		
			ref.invoke(call);
			try {	
				java.io.ObjectInput in = call.getInputStream();
				Object obj = in.readObject();
				return ((java.util.Vector)obj);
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
 * String-argument overload of listUsrGrpNameDomain, entry 35. The argument is written before
 * invoke and the Vector is read after it.
 */
public java.util.Vector listUsrGrpNameDomain(java.lang.String $param_String_1)
    throws com.ibm.mm.sdk.common.DKException,
           Exception,
           java.rmi.RemoteException
{
	if (useNewInvoke) {
		Object obj = ref.invoke(this, $method_listUsrGrpNameDomain_35, new java.lang.Object[] { $param_String_1 }, 3358983911613928561L);
		return ((java.util.Vector)obj);
	} else {

		java.rmi.server.RemoteCall call = ref.newCall(this, operations, 35, interfaceHash);		
		try {
			java.io.ObjectOutput out = call.getOutputStream();
			out.writeObject($param_String_1);
		} catch (java.io.IOException e) {
			throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			java.io.ObjectInput in = call.getInputStream();
			Object obj = in.readObject();
			return ((java.util.Vector)obj);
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
 * Parameterless void operation, entry 36. It sends no data and reads no result, so the stub does
 * nothing beyond executing the call and releasing it.
 */
public void remoteCommit()
throws com.ibm.mm.sdk.common.DKException,
       Exception,
       java.rmi.RemoteException
{
if (useNewInvoke) {
	ref.invoke(this, $method_remoteCommit_36, null, 3459061369808508700L);
} else {
	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 36, interfaceHash);		
	ref.invoke(call);
	ref.done(call);
}
}
  
/**
 * Parameterless void operation, entry 37, with the same flow as remoteCommit apart from the index
 * and the hash.
 */
public void remoteRollback()
throws com.ibm.mm.sdk.common.DKException,
       Exception,
       java.rmi.RemoteException
{
if (useNewInvoke) {
	ref.invoke(this, $method_remoteRollback_37, null, 6269404308176971378L);
} else {
	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 37, interfaceHash);		
	ref.invoke(call);
	ref.done(call);
}
}
  
/**
 * Sends one string as entry 38 and returns the server's result cast to dkPrivilegeSet.
 */
public com.ibm.mm.sdk.common.dkPrivilegeSet retrievePrivSet(java.lang.String $param_String_1)
throws com.ibm.mm.sdk.common.DKException,
       Exception,
       java.rmi.RemoteException
{
if (useNewInvoke) {
	Object obj = ref.invoke(this, $method_retrievePrivSet_38, new java.lang.Object[] { $param_String_1 }, 1556021964714535663L);
	return ((com.ibm.mm.sdk.common.dkPrivilegeSet)obj);
} else {

	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 38, interfaceHash);		
	try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	} catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
		java.io.ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		return ((com.ibm.mm.sdk.common.dkPrivilegeSet)obj);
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
 * Sends one string as entry 39 and returns a user definition. A server-side DKNotExistException
 * comes back through ref.invoke as declared.
 */
public DKUserDefICM retrieveUserDef(java.lang.String $param_String_1)
throws com.ibm.mm.sdk.common.DKException,
       com.ibm.mm.sdk.common.DKNotExistException,
       Exception,
       java.rmi.RemoteException
{
if (useNewInvoke) {
	Object obj = ref.invoke(this, $method_retrieveUserDef_39, new java.lang.Object[] { $param_String_1 }, -9027032864690305309L);
	return ((com.ibm.mm.sdk.common.DKUserDefICM)obj);
} else {

	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 39, interfaceHash);		
	try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	} catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
		java.io.ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		return ((com.ibm.mm.sdk.common.DKUserDefICM)obj);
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
 * Same argument and result types as retrieveUserDef but a distinct operation, entry 40, with its
 * own hash. Swapping the two indices would route each call to the other server method.
 */
public DKUserDefICM retrieveUserFromDB(java.lang.String $param_String_1)
throws com.ibm.mm.sdk.common.DKException,
       com.ibm.mm.sdk.common.DKNotExistException,
       Exception,
       java.rmi.RemoteException
{
if (useNewInvoke) {
	Object obj = ref.invoke(this, $method_retrieveUserFromDB_40, new java.lang.Object[] { $param_String_1 }, 2353353295572874218L);
	return ((com.ibm.mm.sdk.common.DKUserDefICM)obj);
} else {

	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 40, interfaceHash);		
	try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	} catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
		java.io.ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		return ((com.ibm.mm.sdk.common.DKUserDefICM)obj);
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
 * Sends one string as entry 41 and returns a group definition. Its int-taking overload follows as
 * entry 42.
 */
public DKUserGroupDefICM retrieveUserGroupDef(java.lang.String $param_String_1)
throws com.ibm.mm.sdk.common.DKException,
       com.ibm.mm.sdk.common.DKNotExistException,
       Exception,
       java.rmi.RemoteException
{
if (useNewInvoke) {
	Object obj = ref.invoke(this, $method_retrieveUserGroupDef_41, new java.lang.Object[] { $param_String_1 }, 4051669491562396457L);
	return ((com.ibm.mm.sdk.common.DKUserGroupDefICM)obj);
} else {

	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 41, interfaceHash);		
	try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	} catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
		java.io.ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		return ((com.ibm.mm.sdk.common.DKUserGroupDefICM)obj);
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
 * Two-argument overload: a string plus a primitive int, sent as entry 42.
 */
public DKUserGroupDefICM retrieveUserGroupDef(java.lang.String $param_String_1, int $param_int_2)
throws com.ibm.mm.sdk.common.DKException,
       com.ibm.mm.sdk.common.DKNotExistException,
       Exception,
       java.rmi.RemoteException
{
if (useNewInvoke) {
	// The int is boxed into an Integer so it can sit in the Object argument array.
	Object obj = ref.invoke(this, $method_retrieveUserGroupDef_42, new java.lang.Object[] { $param_String_1, new java.lang.Integer($param_int_2) }, 560696138723101256L);
	return ((com.ibm.mm.sdk.common.DKUserGroupDefICM)obj);
} else {

	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 42, interfaceHash);		
	try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		// On the fallback path the int is written raw with writeInt, after the string, and must be
		// read back in that order and width on the server side.
		out.writeInt($param_int_2);
	} catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
		java.io.ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		return ((com.ibm.mm.sdk.common.DKUserGroupDefICM)obj);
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
 * Single-string form of retrieveUserGroupFromDB, entry 43. It mirrors retrieveUserGroupDef(String)
 * with a different operation.
 */
public DKUserGroupDefICM retrieveUserGroupFromDB(java.lang.String $param_String_1)
throws com.ibm.mm.sdk.common.DKException,
       com.ibm.mm.sdk.common.DKNotExistException,
       Exception,
       java.rmi.RemoteException
{
if (useNewInvoke) {
	Object obj = ref.invoke(this, $method_retrieveUserGroupFromDB_43, new java.lang.Object[] { $param_String_1 }, -3276191163261095271L);
	return ((com.ibm.mm.sdk.common.DKUserGroupDefICM)obj);
} else {

	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 43, interfaceHash);		
	try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	} catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
		java.io.ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		return ((com.ibm.mm.sdk.common.DKUserGroupDefICM)obj);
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
 * String-and-int form of retrieveUserGroupFromDB, entry 44. The int is boxed on the new path and
 * written with writeInt on the fallback path, as in retrieveUserGroupDef.
 */
public DKUserGroupDefICM retrieveUserGroupFromDB(java.lang.String $param_String_1, int $param_int_2)
throws com.ibm.mm.sdk.common.DKException,
       com.ibm.mm.sdk.common.DKNotExistException,
       Exception,
       java.rmi.RemoteException
{
if (useNewInvoke) {
	Object obj = ref.invoke(this, $method_retrieveUserGroupFromDB_44, new java.lang.Object[] { $param_String_1, new java.lang.Integer($param_int_2) }, 4186251699054113182L);
	return ((com.ibm.mm.sdk.common.DKUserGroupDefICM)obj);
} else {

	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 44, interfaceHash);		
	try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
		out.writeInt($param_int_2);
	} catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	try {
		java.io.ObjectInput in = call.getInputStream();
		Object obj = in.readObject();
		return ((com.ibm.mm.sdk.common.DKUserGroupDefICM)obj);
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
 * Sends a datastore handle as entry 45, using the handle obtained from dkRemoteDSExtension. If the
 * argument is an exported remote object, RMI marshalling sends its stub rather than a serialized
 * copy.
 */
public void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore $param_dkRemoteDatastore_1)
throws com.ibm.mm.sdk.common.DKException,
       java.rmi.RemoteException,
       Exception
{
if (useNewInvoke) {
	ref.invoke(this, $method_setDatastore_45, new java.lang.Object[] { $param_dkRemoteDatastore_1 }, 393784201024616964L);
} else {

	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 45, interfaceHash);		
	try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_dkRemoteDatastore_1);
	} catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	ref.done(call);
}
}
  
/**
 * Sends one string as entry 46, using the handle from dkRemoteExtension. Like getName, it declares
 * no DK exception types.
 */
public void setName(java.lang.String $param_String_1)
throws java.rmi.RemoteException,
       Exception
{
if (useNewInvoke) {
	ref.invoke(this, $method_setName_46, new java.lang.Object[] { $param_String_1 }, 1344297395548290975L);
} else {

	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 46, interfaceHash);		
	try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	} catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	ref.done(call);
}
}
  
/**
 * Sends one string as entry 47 and returns nothing. Its throws clause lists Exception before
 * RemoteException, which does not change behaviour.
 */
public void setUserName(java.lang.String $param_String_1)
throws Exception,
       java.rmi.RemoteException
{
if (useNewInvoke) {
	ref.invoke(this, $method_setUserName_47, new java.lang.Object[] { $param_String_1 }, 6853646668362379295L);
} else {

	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 47, interfaceHash);		
	try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_1);
	} catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	ref.done(call);
}
}
  
/**
 * Sends a user definition as entry 48. DKAlreadyExistException is among its declared exceptions,
 * and any server-side instance is rethrown here.
 */
public void updateUserDef(com.ibm.mm.sdk.common.DKUserDefICM $param_DKUserDefICM_1)
throws com.ibm.mm.sdk.common.DKAlreadyExistException,
       com.ibm.mm.sdk.common.DKException,
       Exception,
       java.rmi.RemoteException
{
if (useNewInvoke) {
	ref.invoke(this, $method_updateUserDef_48, new java.lang.Object[] { $param_DKUserDefICM_1 }, 1115085863065706714L);
} else {

	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 48, interfaceHash);		
	try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKUserDefICM_1);
	} catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	ref.done(call);
}
}
  
/**
 * Single-argument group update, entry 49. The three-argument overload below is a separate
 * operation with its own hash.
 */
public void updateUserGroupDef(com.ibm.mm.sdk.common.DKUserGroupDefICM $param_DKUserGroupDefICM_1)
throws com.ibm.mm.sdk.common.DKAlreadyExistException,
       com.ibm.mm.sdk.common.DKException,
       Exception,
       java.rmi.RemoteException
{
if (useNewInvoke) {
	ref.invoke(this, $method_updateUserGroupDef_49, new java.lang.Object[] { $param_DKUserGroupDefICM_1 }, -6160802836463090956L);
} else {

	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 49, interfaceHash);		
	try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKUserGroupDefICM_1);
	} catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	ref.done(call);
}
}
  
/**
 * Three-argument group update, entry 50, the last operation. It sends the group definition, a raw
 * Vector and an int, and returns nothing.
 */
public void updateUserGroupDef(com.ibm.mm.sdk.common.DKUserGroupDefICM $param_DKUserGroupDefICM_1, java.util.Vector $param_Vector_2,
							   int $param_int_3)
throws com.ibm.mm.sdk.common.DKAlreadyExistException,
       com.ibm.mm.sdk.common.DKException,
       Exception,
       java.rmi.RemoteException
{
if (useNewInvoke) {
	// The int is boxed last, so the array order matches the parameter order of the Method handle
	// obtained for this overload.
	ref.invoke(this, $method_updateUserGroupDef_50, new java.lang.Object[] { $param_DKUserGroupDefICM_1, $param_Vector_2, new java.lang.Integer($param_int_3) }, 5384831871083329217L);
} else {

	java.rmi.server.RemoteCall call = ref.newCall(this, operations, 50, interfaceHash);		
	try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_DKUserGroupDefICM_1);
		// The Vector is serialized together with its elements, so every element must itself be
		// serializable or writeObject fails and MarshalException is thrown.
		out.writeObject($param_Vector_2);
		// The int is written raw after the two objects. The server side must read the same three
		// values in the same order and with the same primitive width.
		out.writeInt($param_int_3);
	} catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	}
	ref.invoke(call);
	ref.done(call);
}
}
  
}
