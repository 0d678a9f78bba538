/*
 * Client-side RMI proxy for the remote ACL and privilege management interface: each public method
 * forwards its arguments through the inherited RemoteRef to a server object and returns the result
 * read back from it. A static initializer checks once whether RemoteRef has the reflective invoke
 * that takes a Method, an argument array and a per-method hash, and caches one Method handle per
 * remote method. When it does, every method takes this reflective path with boxed arguments in one
 * call. Otherwise every method takes the stream path: it opens a RemoteCall by its index in the
 * operations table, writes its arguments, invokes, reads any result and calls done. The operations
 * table, interface hash, cached handles and the path flag are static state shared by all methods,
 * and the flag never changes after class initialization.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAccessControlListICM;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeGroupICM;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKPrivilegeSetICM;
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
 * Final proxy class; extending RemoteStub gives it the protected ref field that every method
 * dispatches through and makes instances serializable, so a stub can itself be sent to another JVM
 * and keep working there.
 */
public final class PRemoteACLMgmtImpICM_Stub
  extends RemoteStub
  implements Remote, PRemoteACLMgmtExtICM
{
  /**
   * Operation descriptors read only on the stream path, where a method passes its position in this
   * array to newCall as the operation number. Entry n must describe the same method as the $method
   * field with suffix n and sit where the server expects it; inserting, removing or reordering
   * entries would send calls to the wrong remote method. Array return types are written with the
   * brackets after the parameter list, as in listACLNames()[].
   */
  private static final Operation[] operations = {
    new Operation("long addACL(com.ibm.mm.sdk.common.DKAccessControlListICM)"),
    new Operation("void addDomainACL(java.lang.String, java.lang.String[])"),
    new Operation("void addDomainPrivilegeSet(java.lang.String, java.lang.String[])"),
    new Operation("long addPrivilege(com.ibm.mm.sdk.common.DKPrivilegeICM)"),
    new Operation("long addPrivilegeGroup(com.ibm.mm.sdk.common.DKPrivilegeGroupICM)"),
    new Operation("long addPrivilegeSet(com.ibm.mm.sdk.common.DKPrivilegeSetICM)"),
    new Operation("void callByClient()"),
    new Operation("void checkCached()"),
    new Operation("void clearCache(int)"),
    new Operation("void delACL(com.ibm.mm.sdk.common.DKAccessControlListICM)"),
    new Operation("void delPrivilege(com.ibm.mm.sdk.common.DKPrivilegeICM)"),
    new Operation("void delPrivilegeGroup(com.ibm.mm.sdk.common.DKPrivilegeGroupICM)"),
    new Operation("void delPrivilegeSet(com.ibm.mm.sdk.common.DKPrivilegeSetICM)"),
    new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
    new Operation("java.lang.String getName()"),
    new Operation("com.ibm.mm.sdk.common.dkCollection listACLData(long)"),
    new Operation("com.ibm.mm.sdk.common.dkCollection listACLData(java.lang.String)"),
    new Operation("java.lang.String listACLNames()[]"),
    new Operation("java.lang.String listACLNames(java.lang.String)[]"),
    new Operation("com.ibm.mm.sdk.common.dkCollection listACLs()"),
    new Operation("com.ibm.mm.sdk.common.dkCollection listACLs(java.lang.String)"),
    new Operation("java.util.Hashtable listCompiledACL(java.lang.String)"),
    new Operation("java.util.Hashtable listCompiledACL(java.lang.String, java.util.Vector)"),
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
    new Operation("java.lang.String listUserACLNames(short, java.lang.String)[]"),
    new Operation("com.ibm.mm.sdk.common.dkCollection listUserACLs(short, java.lang.String)"),
    new Operation("void remoteCommit()"),
    new Operation("void remoteRollback()"),
    new Operation("void removeDomainACL(java.lang.String, java.lang.String[])"),
    new Operation("void removeDomainPrivilegeSet(java.lang.String, java.lang.String[])"),
    new Operation("com.ibm.mm.sdk.common.DKAccessControlListICM retrieveACL(long)"),
    new Operation("com.ibm.mm.sdk.common.DKAccessControlListICM retrieveACL(java.lang.String)"),
    new Operation("long retrieveID(short, java.lang.String)"),
    new Operation("java.lang.String retrieveName(short, long)"),
    new Operation("com.ibm.mm.sdk.common.dkPrivilegeSet retrievePrivSet(java.lang.String)"),
    new Operation("com.ibm.mm.sdk.common.DKPrivilegeICM retrievePrivilege(long)"),
    new Operation("com.ibm.mm.sdk.common.DKPrivilegeICM retrievePrivilege(java.lang.String)"),
    new Operation("com.ibm.mm.sdk.common.DKPrivilegeGroupICM retrievePrivilegeGroup(long)"),
    new Operation("com.ibm.mm.sdk.common.DKPrivilegeGroupICM retrievePrivilegeGroup(java.lang.String)"),
    new Operation("com.ibm.mm.sdk.common.DKPrivilegeSetICM retrievePrivilegeSet(long)"),
    new Operation("com.ibm.mm.sdk.common.DKPrivilegeSetICM retrievePrivilegeSet(java.lang.String)"),
    new Operation("java.lang.String searchUserACLHash(com.ibm.mm.sdk.common.DKAccessControlListICM, int)[]"),
    new Operation("void setACL(long, java.lang.String, short, long, short)"),
    new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
    new Operation("void setName(java.lang.String)"),
    new Operation("long updateACL(com.ibm.mm.sdk.common.DKAccessControlListICM)"),
    new Operation("void updatePrivilege(com.ibm.mm.sdk.common.DKPrivilegeICM)"),
    new Operation("long updatePrivilegeGroup(com.ibm.mm.sdk.common.DKPrivilegeGroupICM)"),
    new Operation("long updatePrivilegeSet(com.ibm.mm.sdk.common.DKPrivilegeSetICM)"),
    new Operation("void updateUserACLHash(com.ibm.mm.sdk.common.DKAccessControlListICM)")
  };

  /**
   * Sent with every stream-path newCall so the receiving side can refuse a stub whose operation
   * table does not match its own; the reflective path ignores it and sends a per-method hash
   * instead.
   */
  private static final long interfaceHash = -7620770681091187573L;

  /**
   * Pinned serial version so that serialized copies of this stub, Serializable through RemoteStub,
   * stay readable by other builds of the class as long as the field layout is unchanged.
   */
  private static final long serialVersionUID = 2;

  /**
   * Chooses the dispatch path in every method: true means the reflective RemoteRef.invoke, false
   * means the RemoteCall stream path. It defaults to false and is only written in the static
   * initializer, so after class initialization it is effectively constant.
   */
  private static boolean useNewInvoke;
  /**
   * Reflective handles, one per remote method, passed to ref.invoke on the reflective path. The
   * numeric suffix matches the method's index in operations, so adding a method means adding both
   * an Operation and a handle at the same position. When useNewInvoke ends up false these may be
   * null or only partly set, which is why they are read only inside the useNewInvoke branches.
   */
  private static java.lang.reflect.Method $method_addACL_0;
  private static java.lang.reflect.Method $method_addDomainACL_1;
  private static java.lang.reflect.Method $method_addDomainPrivilegeSet_2;
  private static java.lang.reflect.Method $method_addPrivilege_3;
  private static java.lang.reflect.Method $method_addPrivilegeGroup_4;
  private static java.lang.reflect.Method $method_addPrivilegeSet_5;
  private static java.lang.reflect.Method $method_callByClient_6;
  private static java.lang.reflect.Method $method_checkCached_7;
  private static java.lang.reflect.Method $method_clearCache_8;
  private static java.lang.reflect.Method $method_delACL_9;
  private static java.lang.reflect.Method $method_delPrivilege_10;
  private static java.lang.reflect.Method $method_delPrivilegeGroup_11;
  private static java.lang.reflect.Method $method_delPrivilegeSet_12;
  private static java.lang.reflect.Method $method_getDatastore_13;
  private static java.lang.reflect.Method $method_getName_14;
  private static java.lang.reflect.Method $method_listACLData_15;
  private static java.lang.reflect.Method $method_listACLData_16;
  private static java.lang.reflect.Method $method_listACLNames_17;
  private static java.lang.reflect.Method $method_listACLNames_18;
  private static java.lang.reflect.Method $method_listACLs_19;
  private static java.lang.reflect.Method $method_listACLs_20;
  private static java.lang.reflect.Method $method_listCompiledACL_21;
  private static java.lang.reflect.Method $method_listCompiledACL_22;
  private static java.lang.reflect.Method $method_listPrivInGroup_23;
  private static java.lang.reflect.Method $method_listPrivInGroup_24;
  private static java.lang.reflect.Method $method_listPrivInSet_25;
  private static java.lang.reflect.Method $method_listPrivInSet_26;
  private static java.lang.reflect.Method $method_listPrivilegeGroupNames_27;
  private static java.lang.reflect.Method $method_listPrivilegeGroups_28;
  private static java.lang.reflect.Method $method_listPrivilegeNames_29;
  private static java.lang.reflect.Method $method_listPrivilegeSetNames_30;
  private static java.lang.reflect.Method $method_listPrivilegeSetNames_31;
  private static java.lang.reflect.Method $method_listPrivilegeSets_32;
  private static java.lang.reflect.Method $method_listPrivilegeSets_33;
  private static java.lang.reflect.Method $method_listPrivileges_34;
  private static java.lang.reflect.Method $method_listUserACLNames_35;
  private static java.lang.reflect.Method $method_listUserACLs_36;
  private static java.lang.reflect.Method $method_remoteCommit_37;
  private static java.lang.reflect.Method $method_remoteRollback_38;
  private static java.lang.reflect.Method $method_removeDomainACL_39;
  private static java.lang.reflect.Method $method_removeDomainPrivilegeSet_40;
  private static java.lang.reflect.Method $method_retrieveACL_41;
  private static java.lang.reflect.Method $method_retrieveACL_42;
  private static java.lang.reflect.Method $method_retrieveID_43;
  private static java.lang.reflect.Method $method_retrieveName_44;
  private static java.lang.reflect.Method $method_retrievePrivSet_45;
  private static java.lang.reflect.Method $method_retrievePrivilege_46;
  private static java.lang.reflect.Method $method_retrievePrivilege_47;
  private static java.lang.reflect.Method $method_retrievePrivilegeGroup_48;
  private static java.lang.reflect.Method $method_retrievePrivilegeGroup_49;
  private static java.lang.reflect.Method $method_retrievePrivilegeSet_50;
  private static java.lang.reflect.Method $method_retrievePrivilegeSet_51;
  private static java.lang.reflect.Method $method_searchUserACLHash_52;
  private static java.lang.reflect.Method $method_setACL_53;
  private static java.lang.reflect.Method $method_setDatastore_54;
  private static java.lang.reflect.Method $method_setName_55;
  private static java.lang.reflect.Method $method_updateACL_56;
  private static java.lang.reflect.Method $method_updatePrivilege_57;
  private static java.lang.reflect.Method $method_updatePrivilegeGroup_58;
  private static java.lang.reflect.Method $method_updatePrivilegeSet_59;
  private static java.lang.reflect.Method $method_updateUserACLHash_60;

  static {
    // The first lookup probes RemoteRef for the four-argument invoke; if the running RMI runtime
    // lacks it, getMethod throws NoSuchMethodException and control jumps to the catch without
    // resolving any of the handles below.
    try {
      Class remoteRefClass = loadClass("java.rmi.server.RemoteRef");
      // The probe's parameter classes are Remote, Method, Object[] written with its JVM array
      // name, and the primitive long for the method hash; only whether the lookup succeeds
      // matters, the returned Method is discarded.
      remoteRefClass.getMethod("invoke", new Class[] {
      	loadClass("java.rmi.Remote"),
      	loadClass("java.lang.reflect.Method"),
      	loadClass("[Ljava.lang.Object;"),
	long.class});
      // The flag is raised before the interface lookups run, so if any later getMethod fails the
      // catch clears it again and all methods fall back to the stream path.
      useNewInvoke = true;
      // Each handle is resolved on the declaring interface with exact parameter classes;
      // primitives use long.class, int.class or short.class and String[] uses its JVM array name.
      // A parameter change in the interface has to be mirrored here or the lookup throws and the
      // reflective path is lost.
      $method_addACL_0 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("addACL", new Class[] {loadClass("com.ibm.mm.sdk.common.DKAccessControlListICM") });
      $method_addDomainACL_1 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("addDomainACL", new Class[] {loadClass("java.lang.String"), loadClass("[Ljava.lang.String;") });
      $method_addDomainPrivilegeSet_2 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("addDomainPrivilegeSet", new Class[] {loadClass("java.lang.String"), loadClass("[Ljava.lang.String;") });
      $method_addPrivilege_3 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("addPrivilege", new Class[] {loadClass("com.ibm.mm.sdk.common.DKPrivilegeICM") });
      $method_addPrivilegeGroup_4 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("addPrivilegeGroup", new Class[] {loadClass("com.ibm.mm.sdk.common.DKPrivilegeGroupICM") });
      $method_addPrivilegeSet_5 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("addPrivilegeSet", new Class[] {loadClass("com.ibm.mm.sdk.common.DKPrivilegeSetICM") });
      // Methods without parameters are looked up with an empty Class array.
      $method_callByClient_6 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("callByClient", new Class[] {});
      $method_checkCached_7 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("checkCached", new Class[] {});
      $method_clearCache_8 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("clearCache", new Class[] {int.class });
      $method_delACL_9 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("delACL", new Class[] {loadClass("com.ibm.mm.sdk.common.DKAccessControlListICM") });
      $method_delPrivilege_10 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("delPrivilege", new Class[] {loadClass("com.ibm.mm.sdk.common.DKPrivilegeICM") });
      $method_delPrivilegeGroup_11 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("delPrivilegeGroup", new Class[] {loadClass("com.ibm.mm.sdk.common.DKPrivilegeGroupICM") });
      $method_delPrivilegeSet_12 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("delPrivilegeSet", new Class[] {loadClass("com.ibm.mm.sdk.common.DKPrivilegeSetICM") });
      // getDatastore is resolved on dkRemoteDSExtension rather than PRemoteACLMgmtExtICM, so this
      // handle reports that interface as its declaring class.
      $method_getDatastore_13 = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension").getMethod("getDatastore", new Class[] {});
      // getName is resolved on dkRemoteExtension, the same way setName is further down.
      $method_getName_14 = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension").getMethod("getName", new Class[] {});
      $method_listACLData_15 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("listACLData", new Class[] {long.class });
      $method_listACLData_16 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("listACLData", new Class[] {loadClass("java.lang.String") });
      $method_listACLNames_17 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("listACLNames", new Class[] {});
      $method_listACLNames_18 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("listACLNames", new Class[] {loadClass("java.lang.String") });
      $method_listACLs_19 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("listACLs", new Class[] {});
      $method_listACLs_20 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("listACLs", new Class[] {loadClass("java.lang.String") });
      $method_listCompiledACL_21 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("listCompiledACL", new Class[] {loadClass("java.lang.String") });
      // The two listCompiledACL overloads are told apart only by the extra Vector parameter; the
      // handle found here is the one with suffix 22, matching operation 22.
      $method_listCompiledACL_22 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("listCompiledACL", new Class[] {loadClass("java.lang.String"), loadClass("java.util.Vector") });
      $method_listPrivInGroup_23 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("listPrivInGroup", new Class[] {long.class });
      $method_listPrivInGroup_24 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("listPrivInGroup", new Class[] {loadClass("java.lang.String") });
      $method_listPrivInSet_25 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("listPrivInSet", new Class[] {long.class });
      $method_listPrivInSet_26 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("listPrivInSet", new Class[] {loadClass("java.lang.String") });
      $method_listPrivilegeGroupNames_27 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("listPrivilegeGroupNames", new Class[] {});
      $method_listPrivilegeGroups_28 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("listPrivilegeGroups", new Class[] {});
      $method_listPrivilegeNames_29 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("listPrivilegeNames", new Class[] {});
      $method_listPrivilegeSetNames_30 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("listPrivilegeSetNames", new Class[] {});
      $method_listPrivilegeSetNames_31 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("listPrivilegeSetNames", new Class[] {loadClass("java.lang.String") });
      $method_listPrivilegeSets_32 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("listPrivilegeSets", new Class[] {});
      $method_listPrivilegeSets_33 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("listPrivilegeSets", new Class[] {loadClass("java.lang.String") });
      $method_listPrivileges_34 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("listPrivileges", new Class[] {});
      // The short parameter must be given as short.class; looking it up with Short's class would
      // find no method.
      $method_listUserACLNames_35 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("listUserACLNames", new Class[] {short.class, loadClass("java.lang.String") });
      $method_listUserACLs_36 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("listUserACLs", new Class[] {short.class, loadClass("java.lang.String") });
      $method_remoteCommit_37 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("remoteCommit", new Class[] {});
      $method_remoteRollback_38 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("remoteRollback", new Class[] {});
      $method_removeDomainACL_39 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("removeDomainACL", new Class[] {loadClass("java.lang.String"), loadClass("[Ljava.lang.String;") });
      $method_removeDomainPrivilegeSet_40 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("removeDomainPrivilegeSet", new Class[] {loadClass("java.lang.String"), loadClass("[Ljava.lang.String;") });
      $method_retrieveACL_41 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("retrieveACL", new Class[] {long.class });
      $method_retrieveACL_42 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("retrieveACL", new Class[] {loadClass("java.lang.String") });
      $method_retrieveID_43 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("retrieveID", new Class[] {short.class, loadClass("java.lang.String") });
      // retrieveName takes a short and then a long, in that order; getMethod matches parameter
      // order exactly.
      $method_retrieveName_44 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("retrieveName", new Class[] {short.class, long.class });
      $method_retrievePrivSet_45 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("retrievePrivSet", new Class[] {loadClass("java.lang.String") });
      $method_retrievePrivilege_46 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("retrievePrivilege", new Class[] {long.class });
      $method_retrievePrivilege_47 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("retrievePrivilege", new Class[] {loadClass("java.lang.String") });
      $method_retrievePrivilegeGroup_48 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("retrievePrivilegeGroup", new Class[] {long.class });
      $method_retrievePrivilegeGroup_49 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("retrievePrivilegeGroup", new Class[] {loadClass("java.lang.String") });
      $method_retrievePrivilegeSet_50 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("retrievePrivilegeSet", new Class[] {long.class });
      $method_retrievePrivilegeSet_51 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("retrievePrivilegeSet", new Class[] {loadClass("java.lang.String") });
      $method_searchUserACLHash_52 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("searchUserACLHash", new Class[] {loadClass("com.ibm.mm.sdk.common.DKAccessControlListICM"), int.class });
      // setACL has five parameters, long, String, short, long, short, and the stream path writes
      // them in that same order.
      $method_setACL_53 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("setACL", new Class[] {long.class, loadClass("java.lang.String"), short.class, long.class, short.class });
      // setDatastore comes from dkRemoteDSExtension, like getDatastore.
      $method_setDatastore_54 = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension").getMethod("setDatastore", new Class[] {loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore") });
      // setName comes from dkRemoteExtension, like getName.
      $method_setName_55 = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension").getMethod("setName", new Class[] {loadClass("java.lang.String") });
      $method_updateACL_56 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("updateACL", new Class[] {loadClass("com.ibm.mm.sdk.common.DKAccessControlListICM") });
      $method_updatePrivilege_57 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("updatePrivilege", new Class[] {loadClass("com.ibm.mm.sdk.common.DKPrivilegeICM") });
      $method_updatePrivilegeGroup_58 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("updatePrivilegeGroup", new Class[] {loadClass("com.ibm.mm.sdk.common.DKPrivilegeGroupICM") });
      $method_updatePrivilegeSet_59 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("updatePrivilegeSet", new Class[] {loadClass("com.ibm.mm.sdk.common.DKPrivilegeSetICM") });
      $method_updateUserACLHash_60 = loadClass("com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM").getMethod("updateUserACLHash", new Class[] {loadClass("com.ibm.mm.sdk.common.DKAccessControlListICM") });
    } catch (NoSuchMethodException e) {
      // Any missing method lands here, whether the probe on RemoteRef or one of the interface
      // lookups. A missing class does not, because loadClass turns it into NoClassDefFoundError;
      // being an Error, it passes this catch and makes class initialization fail.
      useNewInvoke = false;
    }
  }

  /**
   * Constructor for remote stub object
   */
  public PRemoteACLMgmtImpICM_Stub()
  {
  }

  /**
   * Constructor for remote stub object, req'd by RMI
   */
  public PRemoteACLMgmtImpICM_Stub(RemoteRef ref) {
    // The RMI runtime builds stubs through this constructor; the live reference stored in the
    // inherited ref field is what every remote method below calls through.
    super(ref);
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#addACL(com.ibm.mm.sdk.common.DKAccessControlListICM)
   */
  public long addACL(DKAccessControlListICM dkNVPair) throws DKAlreadyExistException, DKException, Exception, RemoteException
  {
    // Reflective path: the single argument goes into a one-element Object array, and the trailing
    // long is this method's hash, which the server side uses to find addACL without the operations
    // table. The primitive long result comes back boxed, so it is cast to Long and unboxed; if the
    // server returns 42, ref.invoke yields Long 42 and longValue gives 42L.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_addACL_0, new Object[] {dkNVPair}, -8729217308753095970L);
    	return ((Long)$result).longValue();
    } else {
      // Stream path: 0 is addACL's index in operations; newCall opens a call for that operation
      // and carries interfaceHash so that mismatched tables can be detected.
      RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        // Arguments are written in declaration order; the receiving side reads them back by
        // position, so changing this order would scramble the call.
        out.writeObject(dkNVPair);
      } catch (IOException e) {
      // A write failure is wrapped as MarshalException, a RemoteException, and is thrown before
      // invoke runs, so no request reaches the server.
      throw new MarshalException("error marshalling arguments", e);
      }
      // Sends the call and waits for the reply; an exception raised by the server-side method, or
      // a transport failure, is rethrown from here, which is why the method declares Exception as
      // well as the DK exceptions.
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        // The long result is read with readLong because the return type is primitive; with no
        // readObject there is no ClassNotFoundException to catch, only IOException.
        return in.readLong();
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      // done releases the call's resources both after a normal return and after an unmarshal
      // failure, since it sits in finally.
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#addDomainACL(java.lang.String, java.lang.String[])
   */
  public void addDomainACL(String domainName, String[] userIds) throws DKException, Exception, Exception, RemoteException
  {
    // domainName and userIds travel in that order on both paths; a null userIds array is simply a
    // null element on the reflective path and a null object written by writeObject on the stream
    // path.
    if (useNewInvoke) {
    	ref.invoke(this, $method_addDomainACL_1, new Object[] {domainName, userIds}, -9026577369436700668L);
    } else {
      // Index 1 in operations is addDomainACL.
      RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(domainName);
        out.writeObject(userIds);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      // Void method: nothing is read back, so done follows invoke directly to release the call.
      ref.done(call);
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#addDomainPrivilegeSet(java.lang.String, java.lang.String[])
   */
  public void addDomainPrivilegeSet(String domainName, String[] userIds) throws DKException, Exception, RemoteException, RemoteException
  {
    // Same two-argument shape as addDomainACL, but with its own hash on the reflective path and
    // index 2 on the stream path; a wrong hash or index would dispatch to a different server
    // method.
    if (useNewInvoke) {
    	ref.invoke(this, $method_addDomainPrivilegeSet_2, new Object[] {domainName, userIds}, 4612102803757489270L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(domainName);
        // The String array is written as one object after the domain name.
        out.writeObject(userIds);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#addPrivilege(com.ibm.mm.sdk.common.DKPrivilegeICM)
   */
  public long addPrivilege(DKPrivilegeICM dkNVPair) throws DKAlreadyExistException, DKException, Exception, RemoteException
  {
    // Returns the long the server produces; on the reflective path it arrives as a Long, on the
    // stream path as a raw long read with readLong, and both yield the same value to the caller.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_addPrivilege_3, new Object[] {dkNVPair}, -7661292629362608994L);
    	return ((Long)$result).longValue();
    } else {
      // Index 3 in operations is addPrivilege.
      RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(dkNVPair);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        return in.readLong();
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      // Released in finally so a failed readLong still frees the call.
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#addPrivilegeGroup(com.ibm.mm.sdk.common.DKPrivilegeGroupICM)
   */
  public long addPrivilegeGroup(DKPrivilegeGroupICM dkNVPair) throws DKAlreadyExistException, DKException, Exception, RemoteException
  {
    // Single DKPrivilegeGroupICM argument in, long out; structurally identical to addPrivilege
    // apart from the handle, the hash and the operation index.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_addPrivilegeGroup_4, new Object[] {dkNVPair}, -940696493555758150L);
    	return ((Long)$result).longValue();
    } else {
      // Index 4 in operations is addPrivilegeGroup.
      RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(dkNVPair);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        // The long result is read directly off the stream, with no object header to resolve.
        return in.readLong();
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#addPrivilegeSet(com.ibm.mm.sdk.common.DKPrivilegeSetICM)
   */
  public long addPrivilegeSet(DKPrivilegeSetICM dkNVPair) throws DKAlreadyExistException, DKException, Exception, RemoteException
  {
    // Reflective dispatch for addPrivilegeSet: argument array of one element, long result unboxed
    // from the returned Long.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_addPrivilegeSet_5, new Object[] {dkNVPair}, 4129220171742844223L);
    	return ((Long)$result).longValue();
    } else {
      // Index 5 in operations is addPrivilegeSet.
      RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(dkNVPair);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        // A short or missing reply makes readLong throw IOException, reported to the caller as
        // UnmarshalException.
        return in.readLong();
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#callByClient()
   */
  public void callByClient() throws DKException, Exception, RemoteException
  {
    // No arguments: the reflective path passes null instead of an empty array, and the stream path
    // opens operation 6 and invokes without touching the output stream.
    if (useNewInvoke) {
    	ref.invoke(this, $method_callByClient_6, null, -5508686752974454475L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
      ref.invoke(call);
      // Nothing is returned, so the call is released right after invoke.
      ref.done(call);
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#checkCached()
   */
  public void checkCached() throws DKException, Exception, RemoteException
  {
    // Parameterless and void like callByClient, with its own hash here and index 7 on the stream
    // path.
    if (useNewInvoke) {
    	ref.invoke(this, $method_checkCached_7, null, 1384384899686077575L);
    } else {
      RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
      ref.invoke(call);
      // No result stream is read before releasing the call.
      ref.done(call);
    }
  }

  /**
   * Loads the specified class using the class loader for this object.
   * Delegates to Class.forName.
   */
  private static Class loadClass(String name) {
    // Class.forName called from this class resolves names through the loader that loaded the stub,
    // so the interface and SDK types must be visible to that loader.
    try {
       return Class.forName(name);
    } catch (ClassNotFoundException ex) {
       // Rethrowing as NoClassDefFoundError keeps the message; because it is unchecked it needs no
       // handling in the static initializer, and it ends that initializer.
       throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#clearCache(int)
   */
  public void clearCache(int singleItemType) throws DKException, Exception, RemoteException
  {
    // The int argument is boxed as an Integer for the reflective path and written with writeInt on
    // the stream path; for example clearCache(3) sends Integer 3 in the first case and four bytes
    // holding 3 in the second.
    if (useNewInvoke) {
    	ref.invoke(this, $method_clearCache_8, new Object[] {new Integer(singleItemType)}, -4168827863999655139L);
    } else {
      // Index 8 in operations is clearCache.
      RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        // A primitive write keeps the value unboxed on the wire, matching the int parameter type
        // the server side expects.
        out.writeInt(singleItemType);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#delACL(com.ibm.mm.sdk.common.DKAccessControlListICM)
   */
  public void delACL(DKAccessControlListICM dkNVPair) throws DKException, DKNotExistException, Exception, RemoteException
  {
    // DKNotExistException in the throws clause can only come out of ref.invoke, raised by the
    // server; the stub never creates it.
    if (useNewInvoke) {
    	ref.invoke(this, $method_delACL_9, new Object[] {dkNVPair}, 2105151331098962966L);
    } else {
      // Index 9 in operations is delACL.
      RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(dkNVPair);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#delPrivilege(com.ibm.mm.sdk.common.DKPrivilegeICM)
   */
  public void delPrivilege(DKPrivilegeICM dkNVPair) throws DKException, DKNotExistException, Exception, RemoteException
  {
    // Removes a privilege through the same one-argument, no-result pattern as delACL, with its own
    // hash.
    if (useNewInvoke) {
    	ref.invoke(this, $method_delPrivilege_10, new Object[] {dkNVPair}, 3942961612349835949L);
    } else {
      // Index 10 in operations is delPrivilege.
      RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(dkNVPair);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#delPrivilegeGroup(com.ibm.mm.sdk.common.DKPrivilegeGroupICM)
   */
  public void delPrivilegeGroup(DKPrivilegeGroupICM dkNVPair) throws DKException, DKNotExistException, Exception, RemoteException
  {
    // One-argument void call for privilege groups; only the handle and hash separate it from
    // delPrivilege.
    if (useNewInvoke) {
    	ref.invoke(this, $method_delPrivilegeGroup_11, new Object[] {dkNVPair}, 6450012737465301946L);
    } else {
      // Index 11 in operations is delPrivilegeGroup.
      RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(dkNVPair);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#delPrivilegeSet(com.ibm.mm.sdk.common.DKPrivilegeSetICM)
   */
  public void delPrivilegeSet(DKPrivilegeSetICM dkNVPair) throws DKException, DKNotExistException, Exception, RemoteException
  {
    // One-argument void call for privilege sets with its own hash.
    if (useNewInvoke) {
    	ref.invoke(this, $method_delPrivilegeSet_12, new Object[] {dkNVPair}, -587185609172250457L);
    } else {
      // Index 12 in operations is delPrivilegeSet.
      RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(dkNVPair);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#getDatastore()
   */
  public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception
  {
    // Uses the handle resolved on dkRemoteDSExtension; the returned Object is cast to
    // dkRemoteDatastore, so a reply of another type fails with ClassCastException here rather than
    // with an RMI exception, and a null reply passes through as null.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_getDatastore_13, null, 7091307979028327643L);
    	return (dkRemoteDatastore)$result;
    } else {
      // Index 13 in operations is getDatastore; no arguments are written before invoking.
      RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        // readObject can also fail with ClassNotFoundException when the returned class cannot be
        // loaded on the client; both that and IOException are reported as UnmarshalException.
        Object $result = in.readObject();
        return (dkRemoteDatastore)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#getName()
   */
  public String getName() throws RemoteException, Exception
  {
    // Uses the handle resolved on dkRemoteExtension; the reply is cast to String, and null stays
    // null.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_getName_14, null, 6317137956467216454L);
    	return (String)$result;
    } else {
      // Index 14 in operations is getName.
      RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (String)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      // Released in finally, after either a read or an unmarshal failure.
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#listACLData(long)
   */
  public dkCollection listACLData(long aclId) throws DKException, DKNotExistException, Exception, RemoteException
  {
    // Overloads are told apart by handle and hash on the reflective path and by operation index on
    // the stream path: this long version is 15, the String version 16. Calling listACLData(7)
    // boxes 7 into a Long for the reflective call.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_listACLData_15, new Object[] {new Long(aclId)}, 5634911011534422634L);
    	return (dkCollection)$result;
    } else {
      RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        // The same aclId of 7 goes out as eight raw bytes through writeLong on the stream path.
        out.writeLong(aclId);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        // The reply is cast to dkCollection; a mismatched type raises ClassCastException.
        return (dkCollection)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#listACLData(java.lang.String)
   */
  public dkCollection listACLData(String aclName) throws DKException, DKNotExistException, Exception, RemoteException
  {
    // String overload of listACLData; the name is passed as an object, so a null name reaches the
    // server as null.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_listACLData_16, new Object[] {aclName}, -2577499801589545125L);
    	return (dkCollection)$result;
    } else {
      // Index 16 in operations is the String overload.
      RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(aclName);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (dkCollection)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      // done runs whether or not the collection was read successfully.
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#listACLNames()
   */
  public String[] listACLNames() throws DKException, Exception, RemoteException
  {
    // Parameterless list of ACL names; the reply is cast to String[].
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_listACLNames_17, null, 5811937831398007072L);
    	return (String[])$result;
    } else {
      // Index 17 in operations is listACLNames with no arguments.
      RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        // An array reply is read as a single object and then cast.
        return (String[])$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#listACLNames(java.lang.String)
   */
  public String[] listACLNames(String userId) throws DKException, Exception, RemoteException
  {
    // Names filtered by userId; same String[] result type as the parameterless overload but a
    // different handle and hash.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_listACLNames_18, new Object[] {userId}, -8391913176051696214L);
    	return (String[])$result;
    } else {
      // Index 18 in operations is this userId overload.
      RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        // The user id is the only argument written.
        out.writeObject(userId);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (String[])$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#listACLs()
   */
  public dkCollection listACLs() throws DKException, Exception, RemoteException
  {
    // Parameterless listing that returns a dkCollection rather than names.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_listACLs_19, null, -6834168630369486375L);
    	return (dkCollection)$result;
    } else {
      // Index 19 in operations is listACLs with no arguments.
      RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (dkCollection)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#listACLs(java.lang.String)
   */
  public dkCollection listACLs(String userId) throws DKException, Exception, RemoteException
  {
    // userId overload of listACLs, returning a dkCollection.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_listACLs_20, new Object[] {userId}, -29771363410056268L);
    	return (dkCollection)$result;
    } else {
      // Index 20 in operations is this overload.
      RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(userId);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (dkCollection)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#listCompiledACL(java.lang.String)
   */
  public Hashtable listCompiledACL(String userId) throws DKException, Exception, RemoteException
  {
    // Returns a Hashtable; the cast is unchecked with respect to key and value types, which are
    // whatever the server put in.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_listCompiledACL_21, new Object[] {userId}, 7637302572344439995L);
    	return (Hashtable)$result;
    } else {
      // Index 21 in operations is the one-argument listCompiledACL.
      RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(userId);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (Hashtable)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#listCompiledACL(java.lang.String, java.util.Vector)
   */
  public Hashtable listCompiledACL(String userId, Vector loginIds) throws DKException, Exception, RemoteException
  {
    // Two-argument overload: userId and loginIds are sent in that order and must arrive in that
    // order.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_listCompiledACL_22, new Object[] {userId, loginIds}, -5721190799243695410L);
    	return (Hashtable)$result;
    } else {
      // Index 22 in operations is this two-argument overload.
      RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(userId);
        // The Vector is written as one object after the user id.
        out.writeObject(loginIds);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (Hashtable)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#listPrivInGroup(long)
   */
  public dkCollection listPrivInGroup(long groupId) throws DKException, Exception, RemoteException
  {
    // Long-keyed overload of listPrivInGroup; groupId is boxed into a Long for the reflective
    // call.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_listPrivInGroup_23, new Object[] {new Long(groupId)}, 2684431215744863529L);
    	return (dkCollection)$result;
    } else {
      // Index 23 in operations is the long overload.
      RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        // writeLong sends the id as a primitive, matching the long parameter.
        out.writeLong(groupId);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (dkCollection)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#listPrivInGroup(java.lang.String)
   */
  public dkCollection listPrivInGroup(String groupName) throws DKException, Exception, RemoteException
  {
    // String-keyed overload; a different handle and hash than the long version.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_listPrivInGroup_24, new Object[] {groupName}, 4172689131306773886L);
    	return (dkCollection)$result;
    } else {
      // Index 24 in operations is the String overload.
      RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(groupName);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (dkCollection)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#listPrivInSet(long)
   */
  public dkCollection listPrivInSet(long privSetId) throws DKException, Exception, RemoteException
  {
    // Long-keyed overload of listPrivInSet; privSetId is boxed into a Long.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_listPrivInSet_25, new Object[] {new Long(privSetId)}, -6926272345333140844L);
    	return (dkCollection)$result;
    } else {
      // Index 25 in operations is the long overload.
      RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeLong(privSetId);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (dkCollection)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#listPrivInSet(java.lang.String)
   */
  public dkCollection listPrivInSet(String privSetName) throws DKException, Exception, RemoteException
  {
    // String-keyed overload of listPrivInSet.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_listPrivInSet_26, new Object[] {privSetName}, -947082795040847871L);
    	return (dkCollection)$result;
    } else {
      // Index 26 in operations is the String overload.
      RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(privSetName);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (dkCollection)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#listPrivilegeGroupNames()
   */
  public String[] listPrivilegeGroupNames() throws DKException, Exception, RemoteException
  {
    // Parameterless; the reply is cast to String[].
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_listPrivilegeGroupNames_27, null, 1328799988516221466L);
    	return (String[])$result;
    } else {
      // Index 27 in operations is listPrivilegeGroupNames.
      RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (String[])$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#listPrivilegeGroups()
   */
  public dkCollection listPrivilegeGroups() throws DKException, Exception, RemoteException
  {
    // Parameterless listing returning a dkCollection.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_listPrivilegeGroups_28, null, 420771134325918789L);
    	return (dkCollection)$result;
    } else {
      // Index 28 in operations is listPrivilegeGroups.
      RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (dkCollection)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#listPrivilegeNames()
   */
  public String[] listPrivilegeNames() throws DKException, Exception, RemoteException
  {
    // Parameterless; the names come back as one String[] object.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_listPrivilegeNames_29, null, 2373115794992086074L);
    	return (String[])$result;
    } else {
      // Index 29 in operations is listPrivilegeNames.
      RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (String[])$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#listPrivilegeSetNames()
   */
  public String[] listPrivilegeSetNames() throws DKException, Exception, RemoteException
  {
    // Parameterless overload of listPrivilegeSetNames.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_listPrivilegeSetNames_30, null, 1751581528230209107L);
    	return (String[])$result;
    } else {
      // Index 30 in operations is this overload.
      RemoteCall call = ref.newCall(this, operations, 30, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (String[])$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#listPrivilegeSetNames(java.lang.String)
   */
  public String[] listPrivilegeSetNames(String userId) throws DKException, Exception, RemoteException
  {
    // userId overload of listPrivilegeSetNames, with a separate hash.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_listPrivilegeSetNames_31, new Object[] {userId}, 6098976141005512787L);
    	return (String[])$result;
    } else {
      // Index 31 in operations is this overload.
      RemoteCall call = ref.newCall(this, operations, 31, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(userId);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (String[])$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#listPrivilegeSets()
   */
  public dkCollection listPrivilegeSets() throws DKException, Exception, RemoteException
  {
    // Parameterless overload of listPrivilegeSets, returning a dkCollection.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_listPrivilegeSets_32, null, 4083968251252631906L);
    	return (dkCollection)$result;
    } else {
      // Index 32 in operations is this overload.
      RemoteCall call = ref.newCall(this, operations, 32, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (dkCollection)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#listPrivilegeSets(java.lang.String)
   */
  public dkCollection listPrivilegeSets(String userId) throws DKException, Exception, RemoteException
  {
    // userId overload of listPrivilegeSets.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_listPrivilegeSets_33, new Object[] {userId}, 6368712133308849231L);
    	return (dkCollection)$result;
    } else {
      // Index 33 in operations is this overload.
      RemoteCall call = ref.newCall(this, operations, 33, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(userId);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (dkCollection)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#listPrivileges()
   */
  public dkCollection listPrivileges() throws DKException, Exception, RemoteException
  {
    // Parameterless listing of privileges as a dkCollection.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_listPrivileges_34, null, 2639048548330135057L);
    	return (dkCollection)$result;
    } else {
      // Index 34 in operations is listPrivileges.
      RemoteCall call = ref.newCall(this, operations, 34, interfaceHash);
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (dkCollection)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#listUserACLNames(short, java.lang.String)
   */
  public String[] listUserACLNames(short obsType, String obsName) throws DKException, Exception, RemoteException
  {
    // obsType is boxed as a Short and obsName follows it; for example obsType 2 becomes Short 2 in
    // the argument array.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_listUserACLNames_35, new Object[] {new Short(obsType), obsName}, 244718726724976079L);
    	return (String[])$result;
    } else {
      // Index 35 in operations is listUserACLNames.
      RemoteCall call = ref.newCall(this, operations, 35, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        // The short goes first as two raw bytes, then the name as an object, in parameter order.
        out.writeShort(obsType);
        out.writeObject(obsName);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (String[])$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#listUserACLs(short, java.lang.String)
   */
  public dkCollection listUserACLs(short obsType, String obsName) throws DKException, Exception, RemoteException
  {
    // Same short-then-String arguments as listUserACLNames but returns a dkCollection and uses its
    // own hash.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_listUserACLs_36, new Object[] {new Short(obsType), obsName}, 5023909933936186574L);
    	return (dkCollection)$result;
    } else {
      // Index 36 in operations is listUserACLs.
      RemoteCall call = ref.newCall(this, operations, 36, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeShort(obsType);
        out.writeObject(obsName);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (dkCollection)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#remoteCommit()
   */
  public void remoteCommit() throws DKException, Exception, RemoteException
  {
    // No arguments and no result; the whole effect happens on the server, and any failure there
    // comes back as an exception from ref.invoke.
    if (useNewInvoke) {
    	ref.invoke(this, $method_remoteCommit_37, null, 3459061369808508700L);
    } else {
      // Index 37 in operations is remoteCommit.
      RemoteCall call = ref.newCall(this, operations, 37, interfaceHash);
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#remoteRollback()
   */
  public void remoteRollback() throws DKException, Exception, RemoteException
  {
    // Parameterless and void like remoteCommit, with its own hash.
    if (useNewInvoke) {
    	ref.invoke(this, $method_remoteRollback_38, null, 6269404308176971378L);
    } else {
      // Index 38 in operations is remoteRollback.
      RemoteCall call = ref.newCall(this, operations, 38, interfaceHash);
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#removeDomainACL(java.lang.String, java.lang.String[])
   */
  public void removeDomainACL(String domainName, String[] userIds) throws DKException, Exception, RemoteException
  {
    // domainName then userIds, in the same order as addDomainACL, with its own hash.
    if (useNewInvoke) {
    	ref.invoke(this, $method_removeDomainACL_39, new Object[] {domainName, userIds}, 5454534752770589495L);
    } else {
      // Index 39 in operations is removeDomainACL.
      RemoteCall call = ref.newCall(this, operations, 39, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(domainName);
        out.writeObject(userIds);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#removeDomainPrivilegeSet(java.lang.String, java.lang.String[])
   */
  public void removeDomainPrivilegeSet(String domainName, String[] userIds) throws DKException, Exception, RemoteException, RemoteException
  {
    // Two-argument void call mirroring addDomainPrivilegeSet.
    if (useNewInvoke) {
    	ref.invoke(this, $method_removeDomainPrivilegeSet_40, new Object[] {domainName, userIds}, -1837442940627706392L);
    } else {
      // Index 40 in operations is removeDomainPrivilegeSet.
      RemoteCall call = ref.newCall(this, operations, 40, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(domainName);
        out.writeObject(userIds);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#retrieveACL(long)
   */
  public DKAccessControlListICM retrieveACL(long aclId) throws DKException, DKNotExistException, Exception, RemoteException
  {
    // Long-keyed lookup; aclId is boxed into a Long and the reply is cast to
    // DKAccessControlListICM.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_retrieveACL_41, new Object[] {new Long(aclId)}, -217157118644685717L);
    	return (DKAccessControlListICM)$result;
    } else {
      // Index 41 in operations is the long overload of retrieveACL.
      RemoteCall call = ref.newCall(this, operations, 41, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeLong(aclId);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (DKAccessControlListICM)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#retrieveACL(java.lang.String)
   */
  public DKAccessControlListICM retrieveACL(String aclName) throws DKException, DKNotExistException, Exception, RemoteException
  {
    // Name-keyed overload of retrieveACL with its own hash.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_retrieveACL_42, new Object[] {aclName}, 5958601285002409559L);
    	return (DKAccessControlListICM)$result;
    } else {
      // Index 42 in operations is the String overload.
      RemoteCall call = ref.newCall(this, operations, 42, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(aclName);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (DKAccessControlListICM)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#retrieveID(short, java.lang.String)
   */
  public long retrieveID(short codeType, String objectType) throws DKException, Exception, RemoteException
  {
    // codeType is boxed as a Short and objectType follows; the long result is unboxed from the
    // returned Long.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_retrieveID_43, new Object[] {new Short(codeType), objectType}, 4560357173037158873L);
    	return ((Long)$result).longValue();
    } else {
      // Index 43 in operations is retrieveID.
      RemoteCall call = ref.newCall(this, operations, 43, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeShort(codeType);
        out.writeObject(objectType);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        // The id comes back as a primitive long, so only IOException can interrupt the read.
        return in.readLong();
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#retrieveName(short, long)
   */
  public String retrieveName(short codeType, long id) throws DKException, Exception, RemoteException
  {
    // Both primitives are boxed, Short then Long; retrieveName(1, 9) would send Short 1 and Long
    // 9.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_retrieveName_44, new Object[] {new Short(codeType), new Long(id)}, 4629374498685742153L);
    	return (String)$result;
    } else {
      // Index 44 in operations is retrieveName.
      RemoteCall call = ref.newCall(this, operations, 44, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeShort(codeType);
        // The long follows the short on the stream, matching parameter order.
        out.writeLong(id);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (String)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#retrievePrivSet(java.lang.String)
   */
  public dkPrivilegeSet retrievePrivSet(String userId) throws DKException, Exception, RemoteException
  {
    // Takes a userId and casts the reply to dkPrivilegeSet.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_retrievePrivSet_45, new Object[] {userId}, 1556021964714535663L);
    	return (dkPrivilegeSet)$result;
    } else {
      // Index 45 in operations is retrievePrivSet.
      RemoteCall call = ref.newCall(this, operations, 45, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(userId);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (dkPrivilegeSet)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#retrievePrivilege(long)
   */
  public DKPrivilegeICM retrievePrivilege(long id) throws DKException, DKNotExistException, Exception, RemoteException
  {
    // Long-keyed overload of retrievePrivilege; id is boxed into a Long.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_retrievePrivilege_46, new Object[] {new Long(id)}, 2271677635463800712L);
    	return (DKPrivilegeICM)$result;
    } else {
      // Index 46 in operations is the long overload.
      RemoteCall call = ref.newCall(this, operations, 46, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeLong(id);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (DKPrivilegeICM)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#retrievePrivilege(java.lang.String)
   */
  public DKPrivilegeICM retrievePrivilege(String privName) throws DKException, DKNotExistException, Exception, RemoteException
  {
    // Name-keyed overload of retrievePrivilege with its own hash.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_retrievePrivilege_47, new Object[] {privName}, -2028441595388196908L);
    	return (DKPrivilegeICM)$result;
    } else {
      // Index 47 in operations is the String overload.
      RemoteCall call = ref.newCall(this, operations, 47, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(privName);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (DKPrivilegeICM)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#retrievePrivilegeGroup(long)
   */
  public DKPrivilegeGroupICM retrievePrivilegeGroup(long id) throws DKException, DKNotExistException, Exception, RemoteException
  {
    // Long-keyed overload of retrievePrivilegeGroup.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_retrievePrivilegeGroup_48, new Object[] {new Long(id)}, 9154898438421797874L);
    	return (DKPrivilegeGroupICM)$result;
    } else {
      // Index 48 in operations is the long overload.
      RemoteCall call = ref.newCall(this, operations, 48, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeLong(id);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (DKPrivilegeGroupICM)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#retrievePrivilegeGroup(java.lang.String)
   */
  public DKPrivilegeGroupICM retrievePrivilegeGroup(String groupName) throws DKException, DKNotExistException, Exception, RemoteException
  {
    // Name-keyed overload of retrievePrivilegeGroup.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_retrievePrivilegeGroup_49, new Object[] {groupName}, 699995851298484452L);
    	return (DKPrivilegeGroupICM)$result;
    } else {
      // Index 49 in operations is the String overload.
      RemoteCall call = ref.newCall(this, operations, 49, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(groupName);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (DKPrivilegeGroupICM)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#retrievePrivilegeSet(long)
   */
  public DKPrivilegeSetICM retrievePrivilegeSet(long id) throws DKException, DKNotExistException, Exception, RemoteException
  {
    // Long-keyed overload of retrievePrivilegeSet.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_retrievePrivilegeSet_50, new Object[] {new Long(id)}, -7836052454023744741L);
    	return (DKPrivilegeSetICM)$result;
    } else {
      // Index 50 in operations is the long overload.
      RemoteCall call = ref.newCall(this, operations, 50, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeLong(id);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (DKPrivilegeSetICM)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#retrievePrivilegeSet(java.lang.String)
   */
  public DKPrivilegeSetICM retrievePrivilegeSet(String privSetName) throws DKException, DKNotExistException, Exception, RemoteException
  {
    // Name-keyed overload of retrievePrivilegeSet.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_retrievePrivilegeSet_51, new Object[] {privSetName}, -2468003348445038615L);
    	return (DKPrivilegeSetICM)$result;
    } else {
      // Index 51 in operations is the String overload.
      RemoteCall call = ref.newCall(this, operations, 51, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(privSetName);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (DKPrivilegeSetICM)$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#searchUserACLHash(com.ibm.mm.sdk.common.DKAccessControlListICM, int)
   */
  public String[] searchUserACLHash(DKAccessControlListICM dkNVPair, int aclId) throws DKException, Exception, RemoteException
  {
    // The DKAccessControlListICM goes first and the int aclId second, boxed as an Integer; the
    // reply is cast to String[].
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_searchUserACLHash_52, new Object[] {dkNVPair, new Integer(aclId)}, 8632258237232535969L);
    	return (String[])$result;
    } else {
      // Index 52 in operations is searchUserACLHash.
      RemoteCall call = ref.newCall(this, operations, 52, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(dkNVPair);
        // The int follows the object on the stream through writeInt, matching the parameter order.
        out.writeInt(aclId);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        Object $result = in.readObject();
        return (String[])$result;
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#setACL(long, java.lang.String, short, long, short)
   */
  public void setACL(long aclId, String objectType, short codeType, long tableId, short privCode) throws DKException, Exception, RemoteException
  {
    // Five arguments, three of them primitives boxed as Long, Short, Long and Short around the
    // objectType String; their order in the array must match the declared parameter order.
    if (useNewInvoke) {
    	ref.invoke(this, $method_setACL_53, new Object[] {new Long(aclId), objectType, new Short(codeType), new Long(tableId), new Short(privCode)}, 286485460159351372L);
    } else {
      // Index 53 in operations is setACL.
      RemoteCall call = ref.newCall(this, operations, 53, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        // aclId, objectType, codeType, tableId and privCode are written in declaration order, each
        // primitive with its own typed write.
        out.writeLong(aclId);
        out.writeObject(objectType);
        out.writeShort(codeType);
        out.writeLong(tableId);
        out.writeShort(privCode);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)
   */
  public void setDatastore(dkRemoteDatastore dkDatastore) throws DKException, RemoteException, Exception
  {
    // Uses the handle from dkRemoteDSExtension; the datastore argument is marshalled like any
    // other object argument.
    if (useNewInvoke) {
    	ref.invoke(this, $method_setDatastore_54, new Object[] {dkDatastore}, 393784201024616964L);
    } else {
      // Index 54 in operations is setDatastore.
      RemoteCall call = ref.newCall(this, operations, 54, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(dkDatastore);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#setName(java.lang.String)
   */
  public void setName(String domainName) throws RemoteException, Exception
  {
    // Uses the handle from dkRemoteExtension; the parameter is named domainName but is sent as
    // setName's only argument.
    if (useNewInvoke) {
    	ref.invoke(this, $method_setName_55, new Object[] {domainName}, 1344297395548290975L);
    } else {
      // Index 55 in operations is setName.
      RemoteCall call = ref.newCall(this, operations, 55, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(domainName);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      ref.done(call);
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#updateACL(com.ibm.mm.sdk.common.DKAccessControlListICM)
   */
  public long updateACL(DKAccessControlListICM dkNVPair) throws DKAlreadyExistException, DKException, Exception, RemoteException
  {
    // Returns a long like the add methods; unboxed from the returned Long on the reflective path.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_updateACL_56, new Object[] {dkNVPair}, 8697140502317988535L);
    	return ((Long)$result).longValue();
    } else {
      // Index 56 in operations is updateACL.
      RemoteCall call = ref.newCall(this, operations, 56, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(dkNVPair);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        // The long result is read directly with readLong.
        return in.readLong();
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#updatePrivilege(com.ibm.mm.sdk.common.DKPrivilegeICM)
   */
  public void updatePrivilege(DKPrivilegeICM dkNVPair) throws DKAlreadyExistException, DKException, Exception, RemoteException
  {
    // Unlike the other update methods this one returns nothing, so both paths skip reading a
    // result.
    if (useNewInvoke) {
    	ref.invoke(this, $method_updatePrivilege_57, new Object[] {dkNVPair}, -8493112980537657456L);
    } else {
      // Index 57 in operations is updatePrivilege.
      RemoteCall call = ref.newCall(this, operations, 57, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(dkNVPair);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      // done follows invoke directly since there is no reply to read.
      ref.done(call);
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#updatePrivilegeGroup(com.ibm.mm.sdk.common.DKPrivilegeGroupICM)
   */
  public long updatePrivilegeGroup(DKPrivilegeGroupICM dkNVPair) throws DKAlreadyExistException, DKException, Exception, RemoteException
  {
    // Returns a long, unboxed from the returned Long on the reflective path.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_updatePrivilegeGroup_58, new Object[] {dkNVPair}, 1685646716040959121L);
    	return ((Long)$result).longValue();
    } else {
      // Index 58 in operations is updatePrivilegeGroup.
      RemoteCall call = ref.newCall(this, operations, 58, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(dkNVPair);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        return in.readLong();
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#updatePrivilegeSet(com.ibm.mm.sdk.common.DKPrivilegeSetICM)
   */
  public long updatePrivilegeSet(DKPrivilegeSetICM dkNVPair) throws DKAlreadyExistException, DKException, Exception, RemoteException
  {
    // Same shape as updatePrivilegeGroup with its own hash.
    if (useNewInvoke) {
    	Object $result = ref.invoke(this, $method_updatePrivilegeSet_59, new Object[] {dkNVPair}, 1209286218787889382L);
    	return ((Long)$result).longValue();
    } else {
      // Index 59 in operations is updatePrivilegeSet.
      RemoteCall call = ref.newCall(this, operations, 59, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(dkNVPair);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      try {
        ObjectInput in = call.getInputStream();
        return in.readLong();
      } catch (IOException e) {
      throw new UnmarshalException("error unmarshalling return", e);
      } finally {
      ref.done(call);
      } 
    }
  }

  /**
   * @see com.ibm.mm.sdk.remote.PRemoteACLMgmtExtICM#updateUserACLHash(com.ibm.mm.sdk.common.DKAccessControlListICM)
   */
  public void updateUserACLHash(DKAccessControlListICM dkNVPair) throws DKException, Exception, RemoteException
  {
    // Last entry in both tables: handle suffix 60 and operation index 60 must stay aligned.
    if (useNewInvoke) {
    	ref.invoke(this, $method_updateUserACLHash_60, new Object[] {dkNVPair}, -2575808485246590374L);
    } else {
      // Index 60 in operations is updateUserACLHash.
      RemoteCall call = ref.newCall(this, operations, 60, interfaceHash);
      try {
        ObjectOutput out = call.getOutputStream();
        out.writeObject(dkNVPair);
      } catch (IOException e) {
      throw new MarshalException("error marshalling arguments", e);
      }
      ref.invoke(call);
      // Void call, so the call is released right after invoke.
      ref.done(call);
    }
  }

}
