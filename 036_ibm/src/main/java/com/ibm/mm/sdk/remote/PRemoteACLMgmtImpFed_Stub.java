/*
 * Acts as the client-side proxy for a remote service that manages access control lists,
 * privileges, privilege groups and privilege sets: each public method forwards its call through
 * the inherited remote reference `ref` and returns what comes back. A static initializer checks
 * once whether `RemoteRef` offers the reflective `invoke(Remote, Method, Object[], long)`. If it
 * does, the shared flag `useNewInvoke` sends every call through that single `invoke`, with a
 * `Method` looked up in advance and a per-method hash. Otherwise each method opens a `RemoteCall`
 * by its index in the `operations` table, writes its arguments, invokes the call, reads any result
 * and calls `done`. On both paths, stream failures on the older path surface as `MarshalException`
 * or `UnmarshalException`.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAccessControlListFed;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeFed;
import com.ibm.mm.sdk.common.DKPrivilegeGroupFed;
import com.ibm.mm.sdk.common.DKPrivilegeSetFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkPrivilegeSet;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implements `PRemoteACLMgmtExtFed` with no instance state of its own beyond the inherited `ref`.
 * Every public method has the same two-branch body, so changing one remote signature means
 * changing the `operations` entry, the `Method` lookup, the hash and the marshalling code
 * together.
 */
public final class PRemoteACLMgmtImpFed_Stub
    extends RemoteStub
    implements Remote, PRemoteACLMgmtExtFed
{
    
    /**
     * Lists the signatures for the older call protocol. `newCall` receives an index into this
     * array, so each method's hard-coded index (`addACL` 0 through `updateUserACLHash` 58) must
     * point at the entry with its own signature. Reordering, inserting or removing an entry would
     * require renumbering every `newCall` after it. Overloads get separate slots, e.g.
     * `listACLData(long)` at 13 and `listACLData(String)` at 14. A trailing `[]` after the
     * parameter list, as in `listACLNames()[]`, marks an array return type.
     */
    private static final Operation[] operations = {
	new Operation("long addACL(com.ibm.mm.sdk.common.DKAccessControlListFed)"),
	new Operation("void addDomainACL(java.lang.String, java.lang.String[])"),
	new Operation("void addDomainPrivilegeSet(java.lang.String, java.lang.String[])"),
	new Operation("long addPrivilege(com.ibm.mm.sdk.common.DKPrivilegeFed)"),
	new Operation("long addPrivilegeGroup(com.ibm.mm.sdk.common.DKPrivilegeGroupFed)"),
	new Operation("long addPrivilegeSet(com.ibm.mm.sdk.common.DKPrivilegeSetFed)"),
	new Operation("void callByClient()"),
	new Operation("void delACL(com.ibm.mm.sdk.common.DKAccessControlListFed)"),
	new Operation("void delPrivilege(com.ibm.mm.sdk.common.DKPrivilegeFed)"),
	new Operation("void delPrivilegeGroup(com.ibm.mm.sdk.common.DKPrivilegeGroupFed)"),
	new Operation("void delPrivilegeSet(com.ibm.mm.sdk.common.DKPrivilegeSetFed)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
	new Operation("java.lang.String getName()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listACLData(long)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listACLData(java.lang.String)"),
	new Operation("java.lang.String listACLNames()[]"),
	new Operation("java.lang.String listACLNames(java.lang.String)[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listACLs()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listACLs(java.lang.String)"),
	new Operation("java.util.Hashtable listCompiledACL(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listPrivInGroup(long)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listPrivInGroup(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listPrivInSet(long)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listPrivInSet(java.lang.String)"),
	new Operation("java.lang.String listPrivilegeGroupNames()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listPrivilegeGroups()"),
	new Operation("java.lang.String listPrivilegeNames()[]"),
	new Operation("java.lang.String listPrivilegeSetNames()[]"),
	new Operation("java.lang.String listPrivilegeSetNames(java.lang.String)[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listPrivilegeSets()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listPrivilegeSets(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listPrivileges()"),
	new Operation("java.util.Vector listSuperUsersInACL(java.lang.String)"),
	new Operation("java.lang.String listUserACLNames(short, java.lang.String)[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listUserACLs(short, java.lang.String)"),
	new Operation("void remoteCommit()"),
	new Operation("void remoteRollback()"),
	new Operation("void removeDomainACL(java.lang.String, java.lang.String[])"),
	new Operation("void removeDomainPrivilegeSet(java.lang.String, java.lang.String[])"),
	new Operation("com.ibm.mm.sdk.common.DKAccessControlListFed retrieveACL(long)"),
	new Operation("com.ibm.mm.sdk.common.DKAccessControlListFed retrieveACL(java.lang.String)"),
	new Operation("long retrieveID(short, java.lang.String)"),
	new Operation("java.lang.String retrieveName(short, long)"),
	new Operation("com.ibm.mm.sdk.common.dkPrivilegeSet retrievePrivSet(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKPrivilegeFed retrievePrivilege(long)"),
	new Operation("com.ibm.mm.sdk.common.DKPrivilegeFed retrievePrivilege(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKPrivilegeGroupFed retrievePrivilegeGroup(long)"),
	new Operation("com.ibm.mm.sdk.common.DKPrivilegeGroupFed retrievePrivilegeGroup(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKPrivilegeSetFed retrievePrivilegeSet(long)"),
	new Operation("com.ibm.mm.sdk.common.DKPrivilegeSetFed retrievePrivilegeSet(java.lang.String)"),
	new Operation("java.lang.String searchUserACLHash(com.ibm.mm.sdk.common.DKAccessControlListFed, int)[]"),
	new Operation("void setACL(long, java.lang.String, short, long, short)"),
	new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
	new Operation("void setName(java.lang.String)"),
	new Operation("long updateACL(com.ibm.mm.sdk.common.DKAccessControlListFed)"),
	new Operation("void updatePrivilege(com.ibm.mm.sdk.common.DKPrivilegeFed)"),
	new Operation("long updatePrivilegeGroup(com.ibm.mm.sdk.common.DKPrivilegeGroupFed)"),
	new Operation("long updatePrivilegeSet(com.ibm.mm.sdk.common.DKPrivilegeSetFed)"),
	new Operation("void updateUserACLHash(com.ibm.mm.sdk.common.DKAccessControlListFed)")
    };
    
    /**
     * Hash for the whole remote interface, passed with every `newCall` on the older protocol so
     * both ends can check that they agree on the operation table. The newer path never reads it,
     * because each of its calls carries a hash for that one method instead.
     */
    private static final long interfaceHash = 622633389192946489L;
    /**
     * Fixes the serialization version of the stub class, since stub instances are passed between
     * virtual machines in serialized form.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Set once during class initialization and shared by every stub instance. It is true only when
     * the `invoke` probe and all the interface lookups in the static block succeeded, and false
     * when any of them threw `NoSuchMethodException`. Every public method branches on it first.
     */
    private static boolean useNewInvoke;
    /**
     * Holds the `Method` handles passed to `ref.invoke` on the newer protocol, one per remote
     * operation. Each numeric suffix equals the `operations` index of the same signature, e.g.
     * `$method_listACLData_14` and `operations[14]` both denote `listACLData(String)`. Fields left
     * unset stay null, and they are read only when `useNewInvoke` is true.
     */
    private static java.lang.reflect.Method $method_addACL_0;
    private static java.lang.reflect.Method $method_addDomainACL_1;
    private static java.lang.reflect.Method $method_addDomainPrivilegeSet_2;
    private static java.lang.reflect.Method $method_addPrivilege_3;
    private static java.lang.reflect.Method $method_addPrivilegeGroup_4;
    private static java.lang.reflect.Method $method_addPrivilegeSet_5;
    private static java.lang.reflect.Method $method_callByClient_6;
    private static java.lang.reflect.Method $method_delACL_7;
    private static java.lang.reflect.Method $method_delPrivilege_8;
    private static java.lang.reflect.Method $method_delPrivilegeGroup_9;
    private static java.lang.reflect.Method $method_delPrivilegeSet_10;
    private static java.lang.reflect.Method $method_getDatastore_11;
    private static java.lang.reflect.Method $method_getName_12;
    private static java.lang.reflect.Method $method_listACLData_13;
    private static java.lang.reflect.Method $method_listACLData_14;
    private static java.lang.reflect.Method $method_listACLNames_15;
    private static java.lang.reflect.Method $method_listACLNames_16;
    private static java.lang.reflect.Method $method_listACLs_17;
    private static java.lang.reflect.Method $method_listACLs_18;
    private static java.lang.reflect.Method $method_listCompiledACL_19;
    private static java.lang.reflect.Method $method_listPrivInGroup_20;
    private static java.lang.reflect.Method $method_listPrivInGroup_21;
    private static java.lang.reflect.Method $method_listPrivInSet_22;
    private static java.lang.reflect.Method $method_listPrivInSet_23;
    private static java.lang.reflect.Method $method_listPrivilegeGroupNames_24;
    private static java.lang.reflect.Method $method_listPrivilegeGroups_25;
    private static java.lang.reflect.Method $method_listPrivilegeNames_26;
    private static java.lang.reflect.Method $method_listPrivilegeSetNames_27;
    private static java.lang.reflect.Method $method_listPrivilegeSetNames_28;
    private static java.lang.reflect.Method $method_listPrivilegeSets_29;
    private static java.lang.reflect.Method $method_listPrivilegeSets_30;
    private static java.lang.reflect.Method $method_listPrivileges_31;
    private static java.lang.reflect.Method $method_listSuperUsersInACL_32;
    private static java.lang.reflect.Method $method_listUserACLNames_33;
    private static java.lang.reflect.Method $method_listUserACLs_34;
    private static java.lang.reflect.Method $method_remoteCommit_35;
    private static java.lang.reflect.Method $method_remoteRollback_36;
    private static java.lang.reflect.Method $method_removeDomainACL_37;
    private static java.lang.reflect.Method $method_removeDomainPrivilegeSet_38;
    private static java.lang.reflect.Method $method_retrieveACL_39;
    private static java.lang.reflect.Method $method_retrieveACL_40;
    private static java.lang.reflect.Method $method_retrieveID_41;
    private static java.lang.reflect.Method $method_retrieveName_42;
    private static java.lang.reflect.Method $method_retrievePrivSet_43;
    private static java.lang.reflect.Method $method_retrievePrivilege_44;
    private static java.lang.reflect.Method $method_retrievePrivilege_45;
    private static java.lang.reflect.Method $method_retrievePrivilegeGroup_46;
    private static java.lang.reflect.Method $method_retrievePrivilegeGroup_47;
    private static java.lang.reflect.Method $method_retrievePrivilegeSet_48;
    private static java.lang.reflect.Method $method_retrievePrivilegeSet_49;
    private static java.lang.reflect.Method $method_searchUserACLHash_50;
    private static java.lang.reflect.Method $method_setACL_51;
    private static java.lang.reflect.Method $method_setDatastore_52;
    private static java.lang.reflect.Method $method_setName_53;
    private static java.lang.reflect.Method $method_updateACL_54;
    private static java.lang.reflect.Method $method_updatePrivilege_55;
    private static java.lang.reflect.Method $method_updatePrivilegeGroup_56;
    private static java.lang.reflect.Method $method_updatePrivilegeSet_57;
    private static java.lang.reflect.Method $method_updateUserACLHash_58;
    
    
    static {
	// One try covers both the capability probe and every interface lookup, so a
	// `NoSuchMethodException` from any of them reaches the single catch and disables the newer
	// path as a whole rather than per method.
	try {
	    // The 1.2 stub protocol is used only when RemoteRef offers the newer invoke method
	    Class remoteRef = RemoteRef.class;
	    // `[Ljava.lang.Object;` is the JVM binary name for `Object[]`, so this asks for
	    // `invoke(Remote, Method, Object[], long)`. The returned `Method` is discarded because
	    // only its existence matters here.
	    remoteRef.getMethod("invoke", new Class[] { 
		    Remote.class, 
		    classForName("java.lang.reflect.Method"), 
		    classForName("[Ljava.lang.Object;"), 
		    Long.TYPE
		});
	    // The flag is raised before the interface lookups run. If one of them then fails, the
	    // catch lowers it again, so a partly filled set of `Method` fields is never used.
	    useNewInvoke = true;
	    // Each lookup passes the exact parameter classes of the remote signature, with primitives
	    // given as `Long.TYPE`, `Short.TYPE` or `Integer.TYPE` and `String[]` as
	    // `[Ljava.lang.String;`. A mismatch with the interface would throw `NoSuchMethodException`
	    // and switch every call to the older path.
	    $method_addACL_0 = PRemoteACLMgmtExtFed.class.getMethod("addACL", new Class[] { classForName("com.ibm.mm.sdk.common.DKAccessControlListFed") });
	    $method_addDomainACL_1 = PRemoteACLMgmtExtFed.class.getMethod("addDomainACL", new Class[] { classForName("java.lang.String"), classForName("[Ljava.lang.String;") });
	    $method_addDomainPrivilegeSet_2 = PRemoteACLMgmtExtFed.class.getMethod("addDomainPrivilegeSet", new Class[] { classForName("java.lang.String"), classForName("[Ljava.lang.String;") });
	    $method_addPrivilege_3 = PRemoteACLMgmtExtFed.class.getMethod("addPrivilege", new Class[] { classForName("com.ibm.mm.sdk.common.DKPrivilegeFed") });
	    $method_addPrivilegeGroup_4 = PRemoteACLMgmtExtFed.class.getMethod("addPrivilegeGroup", new Class[] { classForName("com.ibm.mm.sdk.common.DKPrivilegeGroupFed") });
	    $method_addPrivilegeSet_5 = PRemoteACLMgmtExtFed.class.getMethod("addPrivilegeSet", new Class[] { classForName("com.ibm.mm.sdk.common.DKPrivilegeSetFed") });
	    $method_callByClient_6 = PRemoteACLMgmtExtFed.class.getMethod("callByClient", new Class[] {  });
	    $method_delACL_7 = PRemoteACLMgmtExtFed.class.getMethod("delACL", new Class[] { classForName("com.ibm.mm.sdk.common.DKAccessControlListFed") });
	    $method_delPrivilege_8 = PRemoteACLMgmtExtFed.class.getMethod("delPrivilege", new Class[] { classForName("com.ibm.mm.sdk.common.DKPrivilegeFed") });
	    $method_delPrivilegeGroup_9 = PRemoteACLMgmtExtFed.class.getMethod("delPrivilegeGroup", new Class[] { classForName("com.ibm.mm.sdk.common.DKPrivilegeGroupFed") });
	    $method_delPrivilegeSet_10 = PRemoteACLMgmtExtFed.class.getMethod("delPrivilegeSet", new Class[] { classForName("com.ibm.mm.sdk.common.DKPrivilegeSetFed") });
	    // `getDatastore` and `setDatastore` are resolved on `dkRemoteDSExtension`, and `getName`
	    // and `setName` on `dkRemoteExtension`, not on `PRemoteACLMgmtExtFed`. So the `Method`
	    // handed to `invoke` for these four is the one declared by those interfaces.
	    $method_getDatastore_11 = dkRemoteDSExtension.class.getMethod("getDatastore", new Class[] {  });
	    $method_getName_12 = dkRemoteExtension.class.getMethod("getName", new Class[] {  });
	    $method_listACLData_13 = PRemoteACLMgmtExtFed.class.getMethod("listACLData", new Class[] { Long.TYPE });
	    $method_listACLData_14 = PRemoteACLMgmtExtFed.class.getMethod("listACLData", new Class[] { classForName("java.lang.String") });
	    $method_listACLNames_15 = PRemoteACLMgmtExtFed.class.getMethod("listACLNames", new Class[] {  });
	    $method_listACLNames_16 = PRemoteACLMgmtExtFed.class.getMethod("listACLNames", new Class[] { classForName("java.lang.String") });
	    $method_listACLs_17 = PRemoteACLMgmtExtFed.class.getMethod("listACLs", new Class[] {  });
	    $method_listACLs_18 = PRemoteACLMgmtExtFed.class.getMethod("listACLs", new Class[] { classForName("java.lang.String") });
	    $method_listCompiledACL_19 = PRemoteACLMgmtExtFed.class.getMethod("listCompiledACL", new Class[] { classForName("java.lang.String") });
	    $method_listPrivInGroup_20 = PRemoteACLMgmtExtFed.class.getMethod("listPrivInGroup", new Class[] { Long.TYPE });
	    $method_listPrivInGroup_21 = PRemoteACLMgmtExtFed.class.getMethod("listPrivInGroup", new Class[] { classForName("java.lang.String") });
	    $method_listPrivInSet_22 = PRemoteACLMgmtExtFed.class.getMethod("listPrivInSet", new Class[] { Long.TYPE });
	    $method_listPrivInSet_23 = PRemoteACLMgmtExtFed.class.getMethod("listPrivInSet", new Class[] { classForName("java.lang.String") });
	    $method_listPrivilegeGroupNames_24 = PRemoteACLMgmtExtFed.class.getMethod("listPrivilegeGroupNames", new Class[] {  });
	    $method_listPrivilegeGroups_25 = PRemoteACLMgmtExtFed.class.getMethod("listPrivilegeGroups", new Class[] {  });
	    $method_listPrivilegeNames_26 = PRemoteACLMgmtExtFed.class.getMethod("listPrivilegeNames", new Class[] {  });
	    $method_listPrivilegeSetNames_27 = PRemoteACLMgmtExtFed.class.getMethod("listPrivilegeSetNames", new Class[] {  });
	    $method_listPrivilegeSetNames_28 = PRemoteACLMgmtExtFed.class.getMethod("listPrivilegeSetNames", new Class[] { classForName("java.lang.String") });
	    $method_listPrivilegeSets_29 = PRemoteACLMgmtExtFed.class.getMethod("listPrivilegeSets", new Class[] {  });
	    $method_listPrivilegeSets_30 = PRemoteACLMgmtExtFed.class.getMethod("listPrivilegeSets", new Class[] { classForName("java.lang.String") });
	    $method_listPrivileges_31 = PRemoteACLMgmtExtFed.class.getMethod("listPrivileges", new Class[] {  });
	    $method_listSuperUsersInACL_32 = PRemoteACLMgmtExtFed.class.getMethod("listSuperUsersInACL", new Class[] { classForName("java.lang.String") });
	    $method_listUserACLNames_33 = PRemoteACLMgmtExtFed.class.getMethod("listUserACLNames", new Class[] { Short.TYPE, classForName("java.lang.String") });
	    $method_listUserACLs_34 = PRemoteACLMgmtExtFed.class.getMethod("listUserACLs", new Class[] { Short.TYPE, classForName("java.lang.String") });
	    $method_remoteCommit_35 = PRemoteACLMgmtExtFed.class.getMethod("remoteCommit", new Class[] {  });
	    $method_remoteRollback_36 = PRemoteACLMgmtExtFed.class.getMethod("remoteRollback", new Class[] {  });
	    $method_removeDomainACL_37 = PRemoteACLMgmtExtFed.class.getMethod("removeDomainACL", new Class[] { classForName("java.lang.String"), classForName("[Ljava.lang.String;") });
	    $method_removeDomainPrivilegeSet_38 = PRemoteACLMgmtExtFed.class.getMethod("removeDomainPrivilegeSet", new Class[] { classForName("java.lang.String"), classForName("[Ljava.lang.String;") });
	    $method_retrieveACL_39 = PRemoteACLMgmtExtFed.class.getMethod("retrieveACL", new Class[] { Long.TYPE });
	    $method_retrieveACL_40 = PRemoteACLMgmtExtFed.class.getMethod("retrieveACL", new Class[] { classForName("java.lang.String") });
	    $method_retrieveID_41 = PRemoteACLMgmtExtFed.class.getMethod("retrieveID", new Class[] { Short.TYPE, classForName("java.lang.String") });
	    $method_retrieveName_42 = PRemoteACLMgmtExtFed.class.getMethod("retrieveName", new Class[] { Short.TYPE, Long.TYPE });
	    $method_retrievePrivSet_43 = PRemoteACLMgmtExtFed.class.getMethod("retrievePrivSet", new Class[] { classForName("java.lang.String") });
	    $method_retrievePrivilege_44 = PRemoteACLMgmtExtFed.class.getMethod("retrievePrivilege", new Class[] { Long.TYPE });
	    $method_retrievePrivilege_45 = PRemoteACLMgmtExtFed.class.getMethod("retrievePrivilege", new Class[] { classForName("java.lang.String") });
	    $method_retrievePrivilegeGroup_46 = PRemoteACLMgmtExtFed.class.getMethod("retrievePrivilegeGroup", new Class[] { Long.TYPE });
	    $method_retrievePrivilegeGroup_47 = PRemoteACLMgmtExtFed.class.getMethod("retrievePrivilegeGroup", new Class[] { classForName("java.lang.String") });
	    $method_retrievePrivilegeSet_48 = PRemoteACLMgmtExtFed.class.getMethod("retrievePrivilegeSet", new Class[] { Long.TYPE });
	    $method_retrievePrivilegeSet_49 = PRemoteACLMgmtExtFed.class.getMethod("retrievePrivilegeSet", new Class[] { classForName("java.lang.String") });
	    $method_searchUserACLHash_50 = PRemoteACLMgmtExtFed.class.getMethod("searchUserACLHash", new Class[] { classForName("com.ibm.mm.sdk.common.DKAccessControlListFed"), Integer.TYPE });
	    $method_setACL_51 = PRemoteACLMgmtExtFed.class.getMethod("setACL", new Class[] { Long.TYPE, classForName("java.lang.String"), Short.TYPE, Long.TYPE, Short.TYPE });
	    $method_setDatastore_52 = dkRemoteDSExtension.class.getMethod("setDatastore", new Class[] { classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore") });
	    $method_setName_53 = dkRemoteExtension.class.getMethod("setName", new Class[] { classForName("java.lang.String") });
	    $method_updateACL_54 = PRemoteACLMgmtExtFed.class.getMethod("updateACL", new Class[] { classForName("com.ibm.mm.sdk.common.DKAccessControlListFed") });
	    $method_updatePrivilege_55 = PRemoteACLMgmtExtFed.class.getMethod("updatePrivilege", new Class[] { classForName("com.ibm.mm.sdk.common.DKPrivilegeFed") });
	    $method_updatePrivilegeGroup_56 = PRemoteACLMgmtExtFed.class.getMethod("updatePrivilegeGroup", new Class[] { classForName("com.ibm.mm.sdk.common.DKPrivilegeGroupFed") });
	    $method_updatePrivilegeSet_57 = PRemoteACLMgmtExtFed.class.getMethod("updatePrivilegeSet", new Class[] { classForName("com.ibm.mm.sdk.common.DKPrivilegeSetFed") });
	    $method_updateUserACLHash_58 = PRemoteACLMgmtExtFed.class.getMethod("updateUserACLHash", new Class[] { classForName("com.ibm.mm.sdk.common.DKAccessControlListFed") });
	} catch (NoSuchMethodException noSuchMethodException) {
	    // With the flag false, every method builds its call from `operations` and `interfaceHash`
	    // instead. A class that cannot be loaded does not land here: `classForName` throws
	    // `NoClassDefFoundError`, which this catch does not handle, so class initialization itself
	    // fails.
	    useNewInvoke = false;
	}
    }
    
    
    /**
     * Leaves the inherited `ref` unset. Remote calls need the reference supplied by the other
     * constructor, or the one restored when the stub is deserialized.
     */
    public PRemoteACLMgmtImpFed_Stub() {
	
    }
    
    
    /**
     * Stores the given `RemoteRef` in the inherited `ref` field, on which every method below calls
     * `invoke`, `newCall` and `done`.
     */
    public PRemoteACLMgmtImpFed_Stub(RemoteRef remoteRef) {
	super(remoteRef);
    }
    
    
    /**
     * Sends one ACL object as operation 0 and returns the `long` the server produces. On the newer
     * path the result arrives boxed and is unboxed from `Long`. On the older path it is taken
     * straight off the reply stream with `readLong`, because the signature's return type is
     * primitive.
     */
    public long addACL(DKAccessControlListFed dkAccessControlListFed) 
	throws DKAlreadyExistException, DKException, Exception, RemoteException {
	
	if (useNewInvoke) {
	    // The last argument is the hash by which the receiving side selects
	    // `addACL(DKAccessControlListFed)`. It must stay paired with `$method_addACL_0`.
	    Object object = ref.invoke(this, $method_addACL_0, new Object[] { dkAccessControlListFed }, -1236886142828962819L);
	    return ((Long)object).longValue();
	} else {
	    // Opens a call for entry 0 of the table, tagged with `interfaceHash` so a mismatched
	    // server can reject it.
	    RemoteCall remoteCall = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		ObjectOutput objectOutput = remoteCall.getOutputStream();
		// If the ACL object cannot be written, for instance because it holds a non-serializable
		// field, the `IOException` becomes `MarshalException` and `invoke` is never reached.
		objectOutput.writeObject(dkAccessControlListFed);
	    } catch (IOException _ex) {
		throw new MarshalException("error marshalling arguments", _ex);
	    }
	    // Sends the request and waits for the reply. An exception thrown by the server method,
	    // such as `DKAlreadyExistException`, is rethrown from here instead of being read as a
	    // return value.
	    ref.invoke(remoteCall);
	    try {
		ObjectInput objectInput = remoteCall.getInputStream();
		// Reads exactly eight bytes as the primitive result. A truncated or damaged reply raises
		// `IOException`, which is reported as `UnmarshalException`.
		return objectInput.readLong();
	    } catch (IOException _ex) {
		throw new UnmarshalException("error unmarshalling return", _ex);
	    } finally {
		// Sits in `finally` so the connection held by the call is released whether `readLong`
		// returns or throws.
		ref.done(remoteCall);
	    }
	}
    }
    
    
    /**
     * Forwards a domain name and an array of names as operation 1 and returns nothing. On the
     * older path the two objects are written in parameter order and the call is released with
     * `done` right after `invoke`, because there is no reply to read.
     */
    public void addDomainACL(String domainName, String[] list) 
	throws DKException, Exception, Exception, RemoteException {
	if (useNewInvoke) {
            // The method returns `void`, so the value from `invoke` is kept in a local that
            // nothing reads.
            Object object = ref.invoke(this, $method_addDomainACL_1, new Object[] { domainName, list }, -9026577369436700668L);
        } 

	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 1, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    // The name must be written before the array: the order of writes has to match the
		    // order of parameters in the signature at index 1.
		    objectOutput.writeObject(domainName);
		    objectOutput.writeObject(list);
		} catch (java.io.IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		ref.done(remoteCall);
	    }
    }
    
    
    /**
     * Follows the same pattern as `addDomainACL`, but uses operation 2 and its own method hash.
     * The name and then the `String` array are written, the call is invoked and then released,
     * with no result.
     */
    public void addDomainPrivilegeSet(String name, String[] list) 
	throws DKException, Exception, RemoteException, RemoteException {
	if (useNewInvoke) {
            Object object = ref.invoke(this, $method_addDomainPrivilegeSet_2, new Object[] {name, list}, 4612102803757489270L) ;
        } 

	else
	    {	
		RemoteCall remoteCall = ref.newCall(this, operations, 2, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(name);
		    objectOutput.writeObject(list);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		ref.done(remoteCall);
		
	    } 
    }
    
    /**
     * Sends a single privilege object as operation 3 and returns the server's `long`. The result
     * is unboxed from `Long` on the newer path or read with `readLong` on the older one.
     */
    public long addPrivilege(DKPrivilegeFed dkPrivilegeFed) 
	throws DKAlreadyExistException, DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    // A non-`Long` result would make this cast throw `ClassCastException`. The cast is safe
	    // only while the remote signature keeps its `long` return.
	    Object object = ref.invoke(this, $method_addPrivilege_3, new Object[] { dkPrivilegeFed }, 4226028023775001695L);
	    return ((Long)object).longValue();
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 3, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(dkPrivilegeFed);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    return objectInput.readLong();
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    /**
     * Sends a privilege group as operation 4 and returns the server's `long`, decoded the same way
     * as `addPrivilege` on each path.
     */
    public long addPrivilegeGroup(DKPrivilegeGroupFed dkPrivilegeGroupFed) 
	throws DKAlreadyExistException, DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_addPrivilegeGroup_4, new Object[] { dkPrivilegeGroupFed }, -6072282569625219634L);
	    return ((Long)object).longValue();
	}
	
	else
	    {
		// Index 4 must match `addPrivilegeGroup(DKPrivilegeGroupFed)` in the `operations` table.
		RemoteCall remoteCall = ref.newCall(this, operations, 4, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(dkPrivilegeGroupFed);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    return objectInput.readLong();
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    
    /**
     * Sends a privilege set as operation 5 and returns the server's `long`. As with the other add
     * methods, a server-side `DKAlreadyExistException` comes back through `invoke` before any
     * result is read.
     */
    public long addPrivilegeSet(DKPrivilegeSetFed dkPrivilegeSetFed) 
	throws DKAlreadyExistException, DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_addPrivilegeSet_5, new Object[] { dkPrivilegeSetFed }, -2886680196095787334L);
	    return ((Long)object).longValue();
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 5, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(dkPrivilegeSetFed);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    return objectInput.readLong();
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    
    /**
     * Operation 6 takes no arguments and returns nothing. The newer path passes `null` as the
     * argument array, and the older path goes straight from `newCall` to `invoke` without opening
     * the output stream.
     */
    public void callByClient() 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_callByClient_6, null, -5508686752974454475L);
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 6, interfaceHash);
		ref.invoke(remoteCall);
		ref.done(remoteCall);
	    }
    }
    
    
    /**
     * Resolves a class by name for the static initializer and turns the checked
     * `ClassNotFoundException` into `NoClassDefFoundError`. As an `Error` it passes the static
     * block's catch of `NoSuchMethodException`, so a missing class aborts class initialization
     * instead of silently selecting the older path.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException classNotFoundException) {
	    throw new NoClassDefFoundError(classNotFoundException.getMessage());
	}
    }
    
    
    /**
     * Sends an ACL as operation 7 so the server can delete it. Nothing is returned; a server-side
     * `DKNotExistException` is rethrown by `invoke`.
     */
    public void delACL(DKAccessControlListFed dkAccessControlListFed) 
	throws DKException, DKNotExistException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_delACL_7, new Object[] { dkAccessControlListFed }, -4021166787043060596L);
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 7, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(dkAccessControlListFed);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		ref.done(remoteCall);
	    }
    }
    
    
    /**
     * Sends a privilege as operation 8 for deletion. As with the other del methods, the only
     * outcome visible to the caller is normal return or a thrown exception.
     */
    public void delPrivilege(DKPrivilegeFed dkPrivilegeFed) 
	throws DKException, DKNotExistException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_delPrivilege_8, new Object[] { dkPrivilegeFed }, -4623913533322640782L);
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 8, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(dkPrivilegeFed);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		ref.done(remoteCall);
	    }
    }
    
    /**
     * Sends a privilege group as operation 9 for deletion. The object is written whole with
     * `writeObject`, so it must be serializable.
     */
    public void delPrivilegeGroup(DKPrivilegeGroupFed dkPrivilegeGroupFed) 
	throws DKException, DKNotExistException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_delPrivilegeGroup_9, new Object[] { dkPrivilegeGroupFed }, -2917151246122110522L);
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 9, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(dkPrivilegeGroupFed);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		ref.done(remoteCall);
	    }
    }
    
    /**
     * Sends a privilege set as operation 10 for deletion, with no reply value to unmarshal.
     */
    public void delPrivilegeSet(DKPrivilegeSetFed dkPrivilegeSetFed) 
	throws DKException, DKNotExistException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_delPrivilegeSet_10, new Object[] { dkPrivilegeSetFed }, -6514907623269909191L);
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 10, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(dkPrivilegeSetFed);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		ref.done(remoteCall);
	    }
    }
    
    
    /**
     * Operation 11 has no arguments and returns a `dkRemoteDatastore`. The older path reads one
     * object and casts it, and a reply of another type throws `ClassCastException` at the cast.
     */
    public dkRemoteDatastore getDatastore() 
	throws DKException, RemoteException, Exception {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_getDatastore_11, null, 7091307979028327643L);
	    return (dkRemoteDatastore)object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 11, interfaceHash);
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    // `readObject` can fail in two checked ways: `IOException` for a broken stream, and
		    // `ClassNotFoundException` when the reply's class cannot be loaded on this side. Both
		    // are reported as `UnmarshalException`.
		    Object object = objectInput.readObject();
		    return (dkRemoteDatastore)object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
     
    
  
    /**
     * Operation 12, resolved on `dkRemoteExtension`, fetches a `String` with no arguments. Its
     * `throws` clause omits `DKException`, though any exception the server throws still arrives
     * through `invoke`.
     */
    public String getName() 
	throws RemoteException, Exception {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_getName_12, null, 6317137956467216454L);
	    return (String)object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 12, interfaceHash);
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (String)object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }

    
    /**
     * Requests the data of one ACL by numeric id as operation 13 and returns it as a
     * `dkCollection`. On the newer path the id has to be boxed because `invoke` takes `Object[]`.
     * On the older path it goes onto the stream as a raw `long`.
     */
    public dkCollection listACLData(long lACLId) 
	throws DKException, DKNotExistException, Exception, RemoteException {
	if (useNewInvoke) {
	    // `new Long(lACLId)` wraps the primitive, e.g. id 42 travels as a `Long` holding 42 and is
	    // unwrapped on the server to match the `long` parameter.
	    Object object = ref.invoke(this, $method_listACLData_13, new Object[] { new Long(lACLId) }, 5634911011534422634L);
	    return (dkCollection)object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 13, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    // `writeLong` writes eight bytes with no type information, which is why the signature
		    // at index 13 must declare `long` and not `Long`.
		    objectOutput.writeLong(lACLId);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (dkCollection)object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    /**
     * Overload of `listACLData` taking a type name, sent as operation 14. Index 14 and
     * `$method_listACLData_14` keep it apart from the `long` overload at 13, so swapping the two
     * indices would call the wrong server method.
     */
    public dkCollection listACLData(String typeName) 
	throws DKException, DKNotExistException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_listACLData_14, new Object[] { typeName }, -2577499801589545125L);
	    return (dkCollection)object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 14, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(typeName);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (dkCollection)object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    /**
     * Operation 15 takes no arguments and returns the server's array cast to `String[]`. A null
     * reply passes the cast unchanged.
     */
    public String[] listACLNames() 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_listACLNames_15, null, 5811937831398007072L);
	    return (String[])object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 15, interfaceHash);
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (String[])object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    /**
     * Operation 16 sends one server name and returns the matching names as `String[]`. It is the
     * one-argument overload of operation 15.
     */
    public String[] listACLNames(String serverName) 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_listACLNames_16, new Object[] { serverName }, -8391913176051696214L);
	    return (String[])object;
	}

	else {
	    RemoteCall remoteCall = ref.newCall(this, operations, 16, interfaceHash);

	    try {
		ObjectOutput objectOutput = remoteCall.getOutputStream();
		objectOutput.writeObject(serverName);
	    }
	    catch (IOException _ex) {
		throw new MarshalException("error marshalling arguments", _ex);
	    }

	    ref.invoke(remoteCall);

	    try {
		ObjectInput objectInput = remoteCall.getInputStream();
		Object object = objectInput.readObject();
		return (String[])object;
	    }
	    catch (IOException _ex) {
		throw new UnmarshalException("error unmarshalling return", _ex) ;
	    }
	    catch (ClassNotFoundException _ex) {
		throw new UnmarshalException("error unmarshalling return", _ex) ;
	    }
	    finally {
		ref.done(remoteCall);
	    }
	}
    }
  
    /**
     * Operation 17 takes no arguments and returns every ACL the server lists, cast to
     * `dkCollection`. The whole collection is deserialized before this method returns.
     */
    public dkCollection listACLs() 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_listACLs_17, null, -6834168630369486375L);
	    return (dkCollection)object;
	}

	else {
	    RemoteCall call = ref.newCall(this, operations, 17, interfaceHash) ;
	    ref.invoke(call) ;
	    try {
		ObjectInput in = call.getInputStream() ;
		Object object = in.readObject() ;
		return (dkCollection)object ;
	    }
	    catch (IOException _ex) {
		throw new UnmarshalException("error unmarshalling return", _ex) ;
	    }
	    catch (ClassNotFoundException _ex) {
		throw new UnmarshalException("error unmarshalling return", _ex) ;
	    }
	    finally {
		ref.done(call) ;
	    }
	}
    }
    
    /**
     * Operation 18 narrows the listing of operation 17 by a server name written as a single
     * object.
     */
    public dkCollection listACLs(String serverName) 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_listACLs_18, new Object[] { serverName }, -29771363410056268L);
	    return (dkCollection)object;
	}

	else {
	    RemoteCall remoteCall = ref.newCall(this, operations, 18, interfaceHash);

	    try {
		ObjectOutput objectOutput = remoteCall.getOutputStream();
		objectOutput.writeObject(serverName);
	    }
	    catch (IOException _ex) {
		throw new MarshalException("error marshalling arguments", _ex);
	    }

	    ref.invoke(remoteCall);

	    try {
		ObjectInput objectInput = remoteCall.getInputStream();
		Object object = objectInput.readObject();
		return (dkCollection)object;
	    }
	    catch (IOException _ex) {
		throw new UnmarshalException("error unmarshalling return", _ex);
	    }
	    catch (ClassNotFoundException _ex) {
		throw new UnmarshalException("error unmarshalling return", _ex);
	    }
	    finally {
		ref.done(remoteCall);
	    }
	}
    }

    /**
     * Operation 19 sends a server name and returns a `Hashtable`. The entire table, keys and
     * values, is deserialized here, so every class it contains must be loadable on the client.
     */
    public Hashtable listCompiledACL(String serverName) 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_listCompiledACL_19, new Object[] { serverName }, 7637302572344439995L);
	    return (Hashtable)object;
	}

	else {
	    RemoteCall remoteCall = ref.newCall(this, operations, 19, interfaceHash);

	    try {
		ObjectOutput objectOutput = remoteCall.getOutputStream();
		objectOutput.writeObject(serverName);
	    }
	    catch (IOException _ex)
		{ throw new MarshalException("error marshalling arguments", _ex);
		}

	    ref.invoke(remoteCall);

	    try {
		ObjectInput objectInput = remoteCall.getInputStream();
		Object object = objectInput.readObject();
		return (Hashtable)object;
	    }
	    catch (IOException _ex) {
		throw new UnmarshalException("error unmarshalling return", _ex);
	    }
	    catch (ClassNotFoundException _ex) {
		throw new UnmarshalException("error unmarshalling return", _ex);
	    }
	    finally {
		ref.done(remoteCall);
	    }
	}
    }
  
    /**
     * Operation 20 lists the privileges in a group given by numeric id. The id is boxed as `Long`
     * on the newer path and written with `writeLong` on the older one.
     */
    public dkCollection listPrivInGroup(long groupID) 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_listPrivInGroup_20, new Object[] { new Long(groupID) }, 2684431215744863529L);
	    return (dkCollection)object;
	}

	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 20, interfaceHash);
		try {

		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeLong(groupID);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}

		ref.invoke(remoteCall);

		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (dkCollection)object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    /**
     * Operation 21 is the by-name counterpart of operation 20. The name goes as an object and the
     * reply is cast to `dkCollection`.
     */
    public dkCollection listPrivInGroup(String name) 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_listPrivInGroup_21, new Object[] { name }, 4172689131306773886L);
	    return (dkCollection)object;
	}

	else {

	    RemoteCall remoteCall = ref.newCall(this, operations, 21, interfaceHash); 

	    try {
		ObjectOutput objectOutput = remoteCall.getOutputStream();
		objectOutput.writeObject(name);
	    }
	    catch (IOException _ex) {
		throw new MarshalException("error marshalling arguments", _ex);
	    }

	    ref.invoke(remoteCall);
	    try {
		ObjectInput objectInput = remoteCall.getInputStream();
		Object object = objectInput.readObject();
		return (dkCollection)object;
	    }
	    catch (IOException _ex) {
		throw new UnmarshalException("error unmarshalling return", _ex);
	    }
	    catch (ClassNotFoundException _ex) {
		throw new UnmarshalException("error unmarshalling return", _ex);
	    }
	    finally {
		ref.done(remoteCall);
	    }
	}
    }

    /**
     * Operation 22 lists the privileges in a set given by numeric id, marshalled like the other
     * `long` lookups.
     */
    public dkCollection listPrivInSet(long privilegeSetID) 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_listPrivInSet_22, new Object[] { new Long(privilegeSetID) }, -6926272345333140844L);
	    return (dkCollection)object;
	}
	
	else
	    {

		RemoteCall remoteCall = ref.newCall(this, operations, 22, interfaceHash);
		try {

		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeLong(privilegeSetID);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (dkCollection)object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    /**
     * Operation 23 is the by-name counterpart of operation 22. Its index must differ from 22 so
     * the server picks the `String` overload.
     */
    public dkCollection listPrivInSet(String name) 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_listPrivInSet_23, new Object[] { name }, -947082795040847871L);
	    return (dkCollection)object;
	}

	else {
		RemoteCall remoteCall = ref.newCall(this, operations, 23, interfaceHash);
		

		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(name);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (dkCollection)object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    /**
     * Operation 24 takes no arguments and returns privilege group names as `String[]`.
     */
    public String[] listPrivilegeGroupNames() 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_listPrivilegeGroupNames_24, null, 1328799988516221466L);
	    return (String[])object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 24, interfaceHash);
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (String[])object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    
    /**
     * Operation 25 takes no arguments and returns the privilege groups themselves as a
     * `dkCollection`, not just their names.
     */
    public dkCollection listPrivilegeGroups() 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_listPrivilegeGroups_25, null, 420771134325918789L);
	    return (dkCollection)object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 25, interfaceHash);
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (dkCollection)object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    /**
     * Operation 26 takes no arguments and returns privilege names as `String[]`.
     */
    public String[] listPrivilegeNames() 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_listPrivilegeNames_26, null, 2373115794992086074L);
	    return (String[])object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 26, interfaceHash);
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (String[])object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    /**
     * Operation 27 takes no arguments and returns privilege set names as `String[]`.
     */
    public String[] listPrivilegeSetNames() 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_listPrivilegeSetNames_27, null, 1751581528230209107L);
	    return (String[])object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 27, interfaceHash);
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (String[])object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }

/**
 * Operation 28 is the one-argument overload of operation 27, restricted by a server name written
 * as an object.
 */
public String[] listPrivilegeSetNames(String serverName) 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_listPrivilegeSetNames_28, new Object[] { serverName }, 6098976141005512787L);
	    return (String[])object;
	}

	else {
	    RemoteCall remoteCall = ref.newCall(this, operations, 28, interfaceHash);

	    try {
		ObjectOutput objectOutput = remoteCall.getOutputStream();
		objectOutput.writeObject(serverName);
	    }
	    catch (IOException _ex) {
		throw new MarshalException("error marshalling arguments", _ex);
	    }

	    ref.invoke(remoteCall);

	    try {
		ObjectInput objectInput = remoteCall.getInputStream();
		Object object = objectInput.readObject();
		return (String[])object;
	    }
	    catch (IOException _ex) {
		throw new UnmarshalException("error unmarshalling return", _ex);
	    }
	    catch (ClassNotFoundException _ex) {
		throw new UnmarshalException("error unmarshalling return", _ex);
	    }
	    finally {
		ref.done(remoteCall);
	    }
	}
    }  
    

    /**
     * Operation 29 takes no arguments and returns the privilege sets as a `dkCollection`.
     */
    public dkCollection listPrivilegeSets() 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_listPrivilegeSets_29, null, 4083968251252631906L);
	    return (dkCollection)object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 29, interfaceHash);
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (dkCollection)object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    /**
     * Operation 30 is the server-name overload of operation 29. It uses its own index and method
     * hash, so the two never share a slot.
     */
    public dkCollection listPrivilegeSets(String serverName) 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_listPrivilegeSets_30, new Object[] { serverName }, 6368712133308849231L);
	    return (dkCollection)object;
	}

	else {
	    RemoteCall remoteCall = ref.newCall(this, operations, 30, interfaceHash);

	    try {
		ObjectOutput objectOutput = remoteCall.getOutputStream();
		objectOutput.writeObject(serverName);
	    }
	    catch (IOException _ex) {
		throw new MarshalException("error marshalling arguments", _ex);
	    }

	    ref.invoke(remoteCall);

	    try {
		ObjectInput objectInput = remoteCall.getInputStream();
		Object object = objectInput.readObject();
		return (dkCollection)object;
	    }
	    catch (IOException _ex) {
		throw new UnmarshalException("error unmarshalling return", _ex);
	    }
	    catch (ClassNotFoundException _ex) {
		throw new UnmarshalException("error unmarshalling return", _ex);
	    }
	    finally {
		ref.done(remoteCall);
	    }
	}
    }  

    
    /**
     * Operation 31 takes no arguments and returns every privilege as a `dkCollection`.
     */
    public dkCollection listPrivileges() 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_listPrivileges_31, null, 2639048548330135057L);
	    return (dkCollection)object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 31, interfaceHash);
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (dkCollection)object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    /**
     * Operation 32 sends an ACL name and returns a `Vector`. Like the other collection replies,
     * its elements are deserialized along with it.
     */
    public Vector listSuperUsersInACL(String aclName) 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_listSuperUsersInACL_32, new Object[] { aclName }, -2500727015028755950L);
	    return (Vector)object;
	}

	else {
	    RemoteCall remoteCall = ref.newCall(this, operations, 32, interfaceHash);

	    try {
		ObjectOutput objectOutput = remoteCall.getOutputStream();
		objectOutput.writeObject(aclName);
	    }
	    catch (IOException _ex) {
		throw new MarshalException("error marshalling arguments", _ex);
	    }

	    ref.invoke(remoteCall);

	    try {
		ObjectInput objectInput = remoteCall.getInputStream();
		Object object = objectInput.readObject();
		return (Vector)object;
	    }
	    catch (IOException _ex) {
		throw new UnmarshalException("error unmarshalling return", _ex);
	    }
	    catch (ClassNotFoundException _ex) {
		throw new UnmarshalException("error unmarshalling return", _ex);
	    }
	    finally {
		ref.done(remoteCall);
	    }
	}
    }
    
    /**
     * Operation 33 takes a `short` selector and a user name and returns names as `String[]`. The
     * `short` is boxed as `Short` on the newer path and written with `writeShort`, two bytes, on
     * the older one.
     */
    public String[] listUserACLNames(short userOrGroup, String userName) 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_listUserACLNames_33, new Object[] { new Short(userOrGroup), userName }, 244718726724976079L);
	    return (String[])object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 33, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    // The `short` goes first and the name second, matching the parameter order of entry
		    // 33. Swapping the writes would misalign every byte the receiver reads.
		    objectOutput.writeShort(userOrGroup);
		    objectOutput.writeObject(userName);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (String[])object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    /**
     * Operation 34 takes the same `short`-and-name pair as operation 33 but returns full entries
     * as a `dkCollection` instead of names.
     */
    public dkCollection listUserACLs(short userOrGroup, String userName) 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_listUserACLs_34, new Object[] { new Short(userOrGroup), userName }, 5023909933936186574L);
	    return (dkCollection)object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 34, interfaceHash);

		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeShort(userOrGroup);
		    objectOutput.writeObject(userName);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}

		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (dkCollection)object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }

    /**
     * Operation 35 takes no arguments and returns nothing. Whether the server commits is known
     * only by normal return or a thrown exception.
     */
    public void remoteCommit() 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_remoteCommit_35, null, 3459061369808508700L);
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 35, interfaceHash);
		ref.invoke(remoteCall);
		ref.done(remoteCall);
	    }
    }
    
    /**
     * Operation 36 is the no-argument counterpart of operation 35, with its own index and hash. It
     * too reports only through return or exception.
     */
    public void remoteRollback() 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_remoteRollback_36, null, 6269404308176971378L);
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 36, interfaceHash);
		ref.invoke(remoteCall);
		ref.done(remoteCall);
	    }
    }

    /**
     * Operation 37 mirrors `addDomainACL`: a domain name and a `String` array are written in that
     * order, the call is invoked and then released, with no reply.
     */
    public void removeDomainACL(String domainName, String[] list) 
	throws DKException, Exception, RemoteException { 


	if (useNewInvoke) { 
            Object object = ref.invoke(this, $method_removeDomainACL_37, new Object[] {domainName, list}, 5454534752770589495L); 
	} 

	else { 
            RemoteCall remoteCall = ref.newCall(this, operations, 37, interfaceHash); 

	    try {
		ObjectOutput objectOutput = remoteCall.getOutputStream(); 
                objectOutput.writeObject(domainName); 
                objectOutput.writeObject(list); 
	    }
		catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		} 

		ref.invoke(remoteCall); 
            ref.done(remoteCall); 
	}
    }
    
    /**
     * Operation 38 mirrors `addDomainPrivilegeSet`, sending a domain name followed by the array of
     * names, with no result.
     */
    public void removeDomainPrivilegeSet(String domainName, String[] names) 
	throws DKException, Exception, RemoteException, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_removeDomainPrivilegeSet_38, new Object[] { domainName, names }, -1837442940627706392L);
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 38, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(domainName);
		    objectOutput.writeObject(names);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		ref.done(remoteCall);
	    }
    }
   
    /**
     * Operation 39 fetches one ACL by numeric id. The id is boxed or written with `writeLong`, and
     * the reply is cast to `DKAccessControlListFed`.
     */
    public DKAccessControlListFed retrieveACL(long aclID) 
	throws DKException, DKNotExistException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_retrieveACL_39, new Object[] { new Long(aclID) }, -5769756934419420848L);
	    return (DKAccessControlListFed)object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 39, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeLong(aclID);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (DKAccessControlListFed)object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    /**
     * Operation 40 fetches one ACL by name, the `String` overload of operation 39. A server-side
     * `DKNotExistException` arrives through `invoke`.
     */
    public DKAccessControlListFed retrieveACL(String aclName) 
	throws DKException, DKNotExistException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_retrieveACL_40, new Object[] { aclName }, -3242246515882229680L);
	    return (DKAccessControlListFed)object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 40, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(aclName);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (DKAccessControlListFed)object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    /**
     * Operation 41 maps a `short` object type and a name to a `long` id. Two primitives are
     * involved: the `short` goes out with `writeShort`, and the result comes back with `readLong`
     * on the older path or is unboxed from `Long` on the newer one.
     */
    public long retrieveID(short objectType, String objectName) 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_retrieveID_41, new Object[] { new Short(objectType), objectName }, 4560357173037158873L);
	    return ((Long)object).longValue();
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 41, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeShort(objectType);
		    objectOutput.writeObject(objectName);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    return objectInput.readLong();
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
  
    /**
     * Operation 42 is the reverse of operation 41: it sends a `short` type and a `long` id and
     * returns the name as a `String`. Both arguments are primitives, so both are boxed on the
     * newer path.
     */
    public String retrieveName(short objectType, long objectID) 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_retrieveName_42, new Object[] { new Short(objectType), new Long(objectID) }, 4629374498685742153L);
	    return (String)object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 42, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeShort(objectType);
		    // The `long` is written after the `short`, so the stream carries 2 bytes for the type
		    // followed by 8 bytes for the id.
		    objectOutput.writeLong(objectID);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (String)object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    /**
     * Operation 43 sends a name and returns a `dkPrivilegeSet`. That type differs from the
     * `DKPrivilegeSetFed` returned by `retrievePrivilegeSet`, so the cast must stay
     * `dkPrivilegeSet`.
     */
    public dkPrivilegeSet retrievePrivSet(String privilegeName) 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_retrievePrivSet_43, new Object[] { privilegeName }, 1556021964714535663L);
	    return (dkPrivilegeSet)object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 43, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(privilegeName);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (dkPrivilegeSet)object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    
    /**
     * Operation 44 fetches a privilege by numeric id and casts the reply to `DKPrivilegeFed`.
     */
    public DKPrivilegeFed retrievePrivilege(long privilegeID) 
	throws DKException, DKNotExistException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_retrievePrivilege_44, new Object[] { new Long(privilegeID) }, 1774338677155205L);
	    return (DKPrivilegeFed)object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 44, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeLong(privilegeID);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (DKPrivilegeFed)object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    
    /**
     * Operation 45 fetches a privilege by name, the `String` overload of operation 44.
     */
    public DKPrivilegeFed retrievePrivilege(String pName) 
	throws DKException, DKNotExistException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_retrievePrivilege_45, new Object[] { pName }, 4337213378619954895L);
	    return (DKPrivilegeFed)object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 45, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(pName);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (DKPrivilegeFed)object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    /**
     * Operation 46 fetches a privilege group by numeric id, marshalled as a `long`.
     */
    public DKPrivilegeGroupFed retrievePrivilegeGroup(long privilegeGroupID) 
	throws DKException, DKNotExistException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_retrievePrivilegeGroup_46, new Object[] { new Long(privilegeGroupID) }, 5400357605818490807L);
	    return (DKPrivilegeGroupFed)object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 46, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeLong(privilegeGroupID);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (DKPrivilegeGroupFed)object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    
    /**
     * Operation 47 fetches a privilege group by name. The reply is cast to `DKPrivilegeGroupFed`,
     * and a wrong reply type fails at that cast.
     */
    public DKPrivilegeGroupFed retrievePrivilegeGroup(String pgName) 
	throws DKException, DKNotExistException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_retrievePrivilegeGroup_47, new Object[] { pgName }, 5289410938266799393L);
	    return (DKPrivilegeGroupFed)object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 47, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(pgName);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (DKPrivilegeGroupFed)object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    
    /**
     * Operation 48 fetches a privilege set by numeric id and returns a `DKPrivilegeSetFed`.
     */
    public DKPrivilegeSetFed retrievePrivilegeSet(long privilegeSetID) 
	throws DKException, DKNotExistException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_retrievePrivilegeSet_48, new Object[] { new Long(privilegeSetID) }, -7928275075873866897L);
	    return (DKPrivilegeSetFed)object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 48, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeLong(privilegeSetID);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (DKPrivilegeSetFed)object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    
    /**
     * Operation 49 fetches a privilege set by name, the `String` overload of operation 48.
     */
    public DKPrivilegeSetFed retrievePrivilegeSet(String psName) 
	throws DKException, DKNotExistException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_retrievePrivilegeSet_49, new Object[] { psName }, 8013830521136546044L);
	    return (DKPrivilegeSetFed)object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 49, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(psName);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (DKPrivilegeSetFed)object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    
    /**
     * Operation 50 sends an ACL object and an `int` and returns `String[]`. The `int` is boxed as
     * `Integer` on the newer path and written with `writeInt`, four bytes, after the ACL on the
     * older one.
     */
    public String[] searchUserACLHash(DKAccessControlListFed acl, int ds) 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_searchUserACLHash_50, new Object[] { acl, new Integer(ds) }, -8275665829338118541L);
	    return (String[])object;
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 50, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(acl);
		    objectOutput.writeInt(ds);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    Object object = objectInput.readObject();
		    return (String[])object;
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} catch (ClassNotFoundException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
   
    /**
     * Operation 51 sends five values and returns nothing. On the newer path the four primitives
     * are boxed as `Long`, `Short`, `Long` and `Short` around the name, keeping parameter order.
     */
    public void setACL(long aclID, String name, short userOrGroup, long dsExtensionID, short securityFlag) 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_setACL_51, new Object[] { new Long(aclID), name, new Short(userOrGroup), new Long(dsExtensionID), new Short(securityFlag) }, 286485460159351372L);
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 51, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    // The write order `long`, object, `short`, `long`, `short` must follow the signature
		    // at index 51 exactly, since the primitives carry no type markers in the stream.
		    objectOutput.writeLong(aclID);
		    objectOutput.writeObject(name);
		    objectOutput.writeShort(userOrGroup);
		    objectOutput.writeLong(dsExtensionID);
		    objectOutput.writeShort(securityFlag);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		ref.done(remoteCall);
	    }
    }
    
   
    /**
     * Operation 52, resolved on `dkRemoteDSExtension`, sends a `dkRemoteDatastore` object. It is
     * written with `writeObject`, so it is marshalled by the usual rules for objects and remote
     * references.
     */
    public void setDatastore(dkRemoteDatastore extDatastore) 
	throws DKException, RemoteException, Exception {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_setDatastore_52, new Object[] { extDatastore }, 393784201024616964L);
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 52, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(extDatastore);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		ref.done(remoteCall);
	    }
    }
    
   
    /**
     * Operation 53, resolved on `dkRemoteExtension`, sends a single name and returns nothing.
     */
    public void setName(String name) 
	throws RemoteException, Exception {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_setName_53, new Object[] { name }, 1344297395548290975L);
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 53, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(name);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		ref.done(remoteCall);
	    }
    }
    
    
    /**
     * Operation 54 sends an ACL object and returns the server's `long`, read the same way as
     * `addACL`.
     */
    public long updateACL(DKAccessControlListFed control) 
	throws DKAlreadyExistException, DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_updateACL_54, new Object[] { control }, 3421629198959629189L);
	    return ((Long)object).longValue();
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 54, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(control);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    return objectInput.readLong();
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    
    /**
     * Operation 55 sends a privilege object and returns nothing. Unlike the other update methods
     * it has a `void` signature, so there is no `readLong`.
     */
    public void updatePrivilege(DKPrivilegeFed p) 
	throws DKAlreadyExistException, DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_updatePrivilege_55, new Object[] { p }, 5059039745550643163L);
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 55, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(p);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		ref.done(remoteCall);
	    }
    }
    
    
    /**
     * Operation 56 sends a privilege group and returns the server's `long`, unboxed or read with
     * `readLong` depending on the path.
     */
    public long updatePrivilegeGroup(DKPrivilegeGroupFed control) 
	throws DKAlreadyExistException, DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_updatePrivilegeGroup_56, new Object[] { control }, 8856558382342480299L);
	    return ((Long)object).longValue();
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 56, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(control);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    return objectInput.readLong();
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    
    /**
     * Operation 57 sends a privilege set and returns the server's `long`, following the same
     * pattern as operation 56.
     */
    public long updatePrivilegeSet(DKPrivilegeSetFed control) 
	throws DKAlreadyExistException, DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_updatePrivilegeSet_57, new Object[] { control }, -2096533144648285086L);
	    return ((Long)object).longValue();
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 57, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(control);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    return objectInput.readLong();
		} catch (IOException _ex) {
		    throw new UnmarshalException("error unmarshalling return", _ex);
		} finally {
		    ref.done(remoteCall);
		}
	    }
    }
    
    
    /**
     * Operation 58, the last table entry, sends one ACL object and returns nothing. Its index and
     * `$method_updateUserACLHash_58` must stay aligned with the final `operations` element.
     */
    public void updateUserACLHash(DKAccessControlListFed acl) 
	throws DKException, Exception, RemoteException {
	if (useNewInvoke) {
	    Object object = ref.invoke(this, $method_updateUserACLHash_58, new Object[] { acl }, -1398781586336554893L);
	}
	
	else
	    {
		RemoteCall remoteCall = ref.newCall(this, operations, 58, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject(acl);
		} catch (IOException _ex) {
		    throw new MarshalException("error marshalling arguments", _ex);
		}
		ref.invoke(remoteCall);
		ref.done(remoteCall);
	    }
    }
}
