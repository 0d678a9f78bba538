/*
 * Forwards each call on the federated admin interface to a remote object through Java RMI, so
 * client code can use PRemoteDSAdminExtFed as though the implementation were local. A static
 * initializer picks one of two wire protocols once, when the class loads. If RemoteRef offers
 * invoke(Remote, Method, Object[], long) and all 65 interface methods resolve reflectively,
 * useNewInvoke is true. Each method then passes its cached Method, its boxed arguments and its own
 * hash to that call. Otherwise each method opens a RemoteCall with its index into operations and
 * the interface hash, writes its arguments in declared order, invokes, reads any result, then
 * calls done.
 */
package com.ibm.mm.sdk.remote;

import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;

/**
 * RMI stub for the federated remote admin extension.
 *
 */
public final class PRemoteDSAdminImpFed_Stub extends java.rmi.server.RemoteStub
	implements java.rmi.Remote, com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed
{
	/**
	 * Signature table for the older protocol. The position of each entry is the operation number
	 * that newCall sends, so the order must match the server's copy of this table. For example,
	 * index 29 is listInventory(int, boolean), the thirtieth entry. Overloads are told apart only
	 * by their position here, so inserting or reordering an entry shifts every later index and
	 * misroutes calls.
	 */
	private static final java.rmi.server.Operation[] operations =
	{
		new java.rmi.server.Operation("void addInventory(com.ibm.mm.sdk.common.DKAttrInventoryDefFed)"), new java.rmi.server.Operation("void addInventory(com.ibm.mm.sdk.common.dkCollection, java.lang.String, int, java.lang.String)"), new java.rmi.server.Operation("void addInventory(java.util.Hashtable, int, java.lang.String, java.lang.String)"), new java.rmi.server.Operation("void addLog(com.ibm.mm.sdk.common.DKLogDefFed)"), new java.rmi.server.Operation("void addServer(com.ibm.mm.sdk.common.DKServerMapDefFed)"), new java.rmi.server.Operation("void addServerType(com.ibm.mm.sdk.common.DKServerTypeDefFed)"), new java.rmi.server.Operation("void addTextInventory(com.ibm.mm.sdk.common.DKTextInventoryDefFed)"), new java.rmi.server.Operation("void assocSearchServer(java.lang.String, java.lang.String)"), new java.rmi.server.Operation("boolean checkServerInventory()"), new java.rmi.server.Operation("boolean checkServerInventory(java.lang.String)"), new java.rmi.server.Operation("void disassocSearchServer(java.lang.String, java.lang.String)"), new java.rmi.server.Operation("java.lang.String getConnectionUserID()"), new java.rmi.server.Operation("int getControlFlag()"), new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKAttrInventoryDefFed getInventory(java.lang.String, java.lang.String, java.lang.String)"), new java.rmi.server.Operation("int getMaxInventoryId()"), new java.rmi.server.Operation("java.lang.String getName()"), new java.rmi.server.Operation("int getNativeServerId(java.lang.String, java.lang.String)"), new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKServerMapDefFed getServer(java.lang.String)"), new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKServerTypeDefFed getServerType(java.lang.String)"), new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKTextInventoryDefFed getTextInventory(java.lang.String, java.lang.String)"), new java.rmi.server.Operation("java.lang.String getUserName()"), new java.rmi.server.Operation("java.lang.String initLanguage(java.lang.String)"), new java.rmi.server.Operation("boolean isAdminDomainsAvailable()"), new java.rmi.server.Operation("boolean isMoreData()"), new java.rmi.server.Operation("java.util.Vector listAllAssocSearchServerNames()"), new java.rmi.server.Operation("java.util.Vector listAssocBackendServerNames(java.lang.String)"), new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listAssocSearchServers(java.lang.String)"), new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listInventory()"), new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listInventory(int, boolean)"), new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listInventory(java.lang.String)"), new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listInventory(java.lang.String, java.lang.String)"), new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listInventory(java.lang.Object[], java.lang.String)"), new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listLogs()"), new java.rmi.server.Operation("java.util.Vector listServerEntityNames(java.lang.String, short)"), new java.rmi.server.Operation("java.util.Vector listServerEntityNames(java.lang.String, short, int, boolean)"), new java.rmi.server.Operation("java.util.Vector listServerEntityNames(java.lang.String, short, java.lang.String, int)"), new java.rmi.server.Operation("java.util.Vector listServerTypes()"), new java.rmi.server.Operation("java.util.Vector listServers()"), new java.rmi.server.Operation("java.util.Vector listServersByType(java.lang.String)"), new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listTextInventory()"), new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listTextInventory(java.lang.String)"), new java.rmi.server.Operation("void lockInventoryForUpdate()"), new java.rmi.server.Operation("void removeAllInventory()"), new java.rmi.server.Operation("void removeAllTextInventory()"), new java.rmi.server.Operation("void removeInventory(java.lang.String)"), new java.rmi.server.Operation("void removeInventory(java.lang.String, java.lang.String)"), new java.rmi.server.Operation("void removeInventory(java.lang.String, java.lang.String, java.lang.String)"), new java.rmi.server.Operation("void removeLog(com.ibm.mm.sdk.common.DKTimestamp)"), new java.rmi.server.Operation("void removeLogBefore(com.ibm.mm.sdk.common.DKTimestamp)"), new java.rmi.server.Operation("void removeServer(java.lang.String)"), new java.rmi.server.Operation("void removeServerType(java.lang.String)"), new java.rmi.server.Operation("void removeTextInventory(java.lang.String)"), new java.rmi.server.Operation("void removeTextInventory(java.lang.String, java.lang.String)"), new java.rmi.server.Operation("void setAdminDomainsAvailable()"), new java.rmi.server.Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), new java.rmi.server.Operation("void setName(java.lang.String)"), new java.rmi.server.Operation("void setServiceAvailable(int, boolean)"), new java.rmi.server.Operation("void setUserName(java.lang.String)"), new java.rmi.server.Operation("void unlockInventory()"), new java.rmi.server.Operation("void updateControlFlag(int)"), new java.rmi.server.Operation("void updateInventory(com.ibm.mm.sdk.common.DKAttrInventoryDefFed)"), new java.rmi.server.Operation("void updateServer(com.ibm.mm.sdk.common.DKServerMapDefFed)"), new java.rmi.server.Operation("void updateServerType(com.ibm.mm.sdk.common.DKServerTypeDefFed)"), new java.rmi.server.Operation("void updateTextInventory(com.ibm.mm.sdk.common.DKTextInventoryDefFed)")
	};

	/**
	 * Interface hash sent with every older-protocol call so the server can check that both sides
	 * use the same interface. Two addInventory overloads pass this field, and the other methods
	 * pass the same value as a literal.
	 */
	private static final long interfaceHash = 7050791382266934561L;

	/**
	 * The stub travels by Java serialization as a RemoteObject. This fixed value keeps serialized
	 * stubs readable across builds that leave the class shape unchanged.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * Set once by the static initializer and only read afterwards. When true, each method uses the
	 * reflective invoke and the cached Method fields. When false, each method uses newCall and the
	 * operations table, and the Method fields are not read.
	 */
	private static boolean useNewInvoke;

	/**
	 * One cached reflective Method per interface operation, filled by the static initializer. The
	 * numeric suffix equals the operation's index in operations, which makes it easy to check that
	 * both protocols refer to the same method. A field left null by a failed lookup is never read,
	 * because that failure also sets useNewInvoke to false.
	 */
	private static java.lang.reflect.Method $method_addInventory_0;

	private static java.lang.reflect.Method $method_addInventory_1;

	private static java.lang.reflect.Method $method_addInventory_2;

	private static java.lang.reflect.Method $method_addLog_3;

	private static java.lang.reflect.Method $method_addServer_4;

	private static java.lang.reflect.Method $method_addServerType_5;

	private static java.lang.reflect.Method $method_addTextInventory_6;

	private static java.lang.reflect.Method $method_assocSearchServer_7;

	private static java.lang.reflect.Method $method_checkServerInventory_8;

	private static java.lang.reflect.Method $method_checkServerInventory_9;

	private static java.lang.reflect.Method $method_disassocSearchServer_10;

	private static java.lang.reflect.Method $method_getConnectionUserID_11;

	private static java.lang.reflect.Method $method_getControlFlag_12;

	/**
	 * Resolved on dkRemoteDSExtension rather than PRemoteDSAdminExtFed, so the Method passed to
	 * invoke is the one found through that interface.
	 */
	private static java.lang.reflect.Method $method_getDatastore_13;

	private static java.lang.reflect.Method $method_getInventory_14;

	private static java.lang.reflect.Method $method_getMaxInventoryId_15;

	/**
	 * Resolved on dkRemoteExtension, as is setName. The Method object passed to the remote
	 * reference comes from that interface.
	 */
	private static java.lang.reflect.Method $method_getName_16;

	private static java.lang.reflect.Method $method_getNativeServerId_17;

	private static java.lang.reflect.Method $method_getServer_18;

	private static java.lang.reflect.Method $method_getServerType_19;

	private static java.lang.reflect.Method $method_getTextInventory_20;

	private static java.lang.reflect.Method $method_getUserName_21;

	private static java.lang.reflect.Method $method_initLanguage_22;

	private static java.lang.reflect.Method $method_isAdminDomainsAvailable_23;

	private static java.lang.reflect.Method $method_isMoreData_24;

	private static java.lang.reflect.Method $method_listAllAssocSearchServerNames_25;

	private static java.lang.reflect.Method $method_listAssocBackendServerNames_26;

	private static java.lang.reflect.Method $method_listAssocSearchServers_27;

	private static java.lang.reflect.Method $method_listInventory_28;

	private static java.lang.reflect.Method $method_listInventory_29;

	private static java.lang.reflect.Method $method_listInventory_30;

	private static java.lang.reflect.Method $method_listInventory_31;

	private static java.lang.reflect.Method $method_listInventory_32;

	private static java.lang.reflect.Method $method_listLogs_33;

	private static java.lang.reflect.Method $method_listServerEntityNames_34;

	private static java.lang.reflect.Method $method_listServerEntityNames_35;

	private static java.lang.reflect.Method $method_listServerEntityNames_36;

	private static java.lang.reflect.Method $method_listServerTypes_37;

	private static java.lang.reflect.Method $method_listServers_38;

	private static java.lang.reflect.Method $method_listServersByType_39;

	private static java.lang.reflect.Method $method_listTextInventory_40;

	private static java.lang.reflect.Method $method_listTextInventory_41;

	private static java.lang.reflect.Method $method_lockInventoryForUpdate_42;

	private static java.lang.reflect.Method $method_removeAllInventory_43;

	private static java.lang.reflect.Method $method_removeAllTextInventory_44;

	private static java.lang.reflect.Method $method_removeInventory_45;

	private static java.lang.reflect.Method $method_removeInventory_46;

	private static java.lang.reflect.Method $method_removeInventory_47;

	private static java.lang.reflect.Method $method_removeLog_48;

	private static java.lang.reflect.Method $method_removeLogBefore_49;

	private static java.lang.reflect.Method $method_removeServer_50;

	private static java.lang.reflect.Method $method_removeServerType_51;

	private static java.lang.reflect.Method $method_removeTextInventory_52;

	private static java.lang.reflect.Method $method_removeTextInventory_53;

	private static java.lang.reflect.Method $method_setAdminDomainsAvailable_54;

	private static java.lang.reflect.Method $method_setDatastore_55;

	private static java.lang.reflect.Method $method_setName_56;

	private static java.lang.reflect.Method $method_setServiceAvailable_57;

	private static java.lang.reflect.Method $method_setUserName_58;

	private static java.lang.reflect.Method $method_unlockInventory_59;

	private static java.lang.reflect.Method $method_updateControlFlag_60;

	private static java.lang.reflect.Method $method_updateInventory_61;

	private static java.lang.reflect.Method $method_updateServer_62;

	private static java.lang.reflect.Method $method_updateServerType_63;

	private static java.lang.reflect.Method $method_updateTextInventory_64;

	/**
	 * Lazily filled Class caches used only by the static initializer. Each one is loaded through
	 * class$ on first use and reused on later lookups, so a type named many times is resolved by
	 * name once.
	 */
	static java.lang.Class<?> class$java$rmi$server$RemoteRef;

	static java.lang.Class<?> class$java$rmi$Remote;

	static java.lang.Class<?> class$java$lang$reflect$Method;

	/**
	 * Holds the class of Object[], loaded by its binary name "[Ljava.lang.Object;". It is needed
	 * both for the invoke probe and for the listInventory(Object[], String) lookup.
	 */
	static java.lang.Class<?> array$Ljava$lang$Object;

	static java.lang.Class<?> class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed;

	static java.lang.Class<?> class$com$ibm$mm$sdk$common$DKAttrInventoryDefFed;

	static java.lang.Class<?> class$com$ibm$mm$sdk$common$dkCollection;

	static java.lang.Class<?> class$java$lang$String;

	static java.lang.Class<?> class$java$util$Hashtable;

	static java.lang.Class<?> class$com$ibm$mm$sdk$common$DKLogDefFed;

	static java.lang.Class<?> class$com$ibm$mm$sdk$common$DKServerMapDefFed;

	static java.lang.Class<?> class$com$ibm$mm$sdk$common$DKServerTypeDefFed;

	static java.lang.Class<?> class$com$ibm$mm$sdk$common$DKTextInventoryDefFed;

	static java.lang.Class<?> class$com$ibm$mm$sdk$remote$dkRemoteDSExtension;

	static java.lang.Class<?> class$com$ibm$mm$sdk$remote$dkRemoteExtension;

	static java.lang.Class<?> class$com$ibm$mm$sdk$common$DKTimestamp;

	static java.lang.Class<?> class$com$ibm$mm$sdk$remote$dkRemoteDatastore;

	/**
	 * Runs once per class load, before any stub method can be called. It decides the protocol and
	 * caches every reflective Method. Errors from class$ are not caught here, so a missing class
	 * fails class initialization entirely instead of quietly falling back.
	 */
	static
	{
		// Use RemoteRef.invoke(Remote, Method, Object[], long) when available, else fall back to RemoteCall
		try
		{
			// Loads RemoteRef through the cache. The conditional assigns the cache field only when
			// it is still null.
			java.lang.Class<?> $class_java_rmi_server_RemoteRef = (class$java$rmi$server$RemoteRef != null)
				? class$java$rmi$server$RemoteRef
				: (class$java$rmi$server$RemoteRef = class$("java.rmi.server.RemoteRef"));
			// Probes for invoke(Remote, Method, Object[], long). If the running RMI runtime lacks
			// that overload, getMethod throws NoSuchMethodException, control jumps to the catch,
			// and none of the Method fields below are filled.
			$class_java_rmi_server_RemoteRef.getMethod("invoke", new java.lang.Class<?>[] { (class$java$rmi$Remote != null)
			? class$java$rmi$Remote
			: (class$java$rmi$Remote = class$("java.rmi.Remote")),
				(class$java$lang$reflect$Method != null) ? class$java$lang$reflect$Method : (class$java$lang$reflect$Method = class$("java.lang.reflect.Method")), (array$Ljava$lang$Object != null) ? array$Ljava$lang$Object : (array$Ljava$lang$Object = class$("[Ljava.lang.Object;")),
				long.class });
			// Set before the method lookups. If any of the following getMethod calls throws
			// NoSuchMethodException, the catch resets the flag to false, so a partly filled set of
			// Method fields is never used.
			useNewInvoke = true;
			// Each lookup names the exact parameter types, primitives included as int.class and
			// similar. A type that does not match the interface declaration makes getMethod fail
			// and sends every method to the older protocol.
			$method_addInventory_0 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("addInventory", new java.lang.Class<?>[] { (class$com$ibm$mm$sdk$common$DKAttrInventoryDefFed != null) ? class$com$ibm$mm$sdk$common$DKAttrInventoryDefFed : (class$com$ibm$mm$sdk$common$DKAttrInventoryDefFed = class$("com.ibm.mm.sdk.common.DKAttrInventoryDefFed")) });
			$method_addInventory_1 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("addInventory", new java.lang.Class<?>[] { (class$com$ibm$mm$sdk$common$dkCollection != null) ? class$com$ibm$mm$sdk$common$dkCollection : (class$com$ibm$mm$sdk$common$dkCollection = class$("com.ibm.mm.sdk.common.dkCollection")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), int.class, (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_addInventory_2 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("addInventory", new java.lang.Class<?>[] { (class$java$util$Hashtable != null) ? class$java$util$Hashtable : (class$java$util$Hashtable = class$("java.util.Hashtable")), int.class, (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_addLog_3 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("addLog", new java.lang.Class<?>[] { (class$com$ibm$mm$sdk$common$DKLogDefFed != null) ? class$com$ibm$mm$sdk$common$DKLogDefFed : (class$com$ibm$mm$sdk$common$DKLogDefFed = class$("com.ibm.mm.sdk.common.DKLogDefFed")) });
			$method_addServer_4 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("addServer", new java.lang.Class<?>[] { (class$com$ibm$mm$sdk$common$DKServerMapDefFed != null) ? class$com$ibm$mm$sdk$common$DKServerMapDefFed : (class$com$ibm$mm$sdk$common$DKServerMapDefFed = class$("com.ibm.mm.sdk.common.DKServerMapDefFed")) });
			$method_addServerType_5 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("addServerType", new java.lang.Class<?>[] { (class$com$ibm$mm$sdk$common$DKServerTypeDefFed != null) ? class$com$ibm$mm$sdk$common$DKServerTypeDefFed : (class$com$ibm$mm$sdk$common$DKServerTypeDefFed = class$("com.ibm.mm.sdk.common.DKServerTypeDefFed")) });
			$method_addTextInventory_6 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("addTextInventory", new java.lang.Class<?>[] { (class$com$ibm$mm$sdk$common$DKTextInventoryDefFed != null) ? class$com$ibm$mm$sdk$common$DKTextInventoryDefFed : (class$com$ibm$mm$sdk$common$DKTextInventoryDefFed = class$("com.ibm.mm.sdk.common.DKTextInventoryDefFed")) });
			$method_assocSearchServer_7 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("assocSearchServer", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_checkServerInventory_8 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("checkServerInventory", new java.lang.Class<?>[] {});
			$method_checkServerInventory_9 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("checkServerInventory", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_disassocSearchServer_10 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("disassocSearchServer", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_getConnectionUserID_11 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("getConnectionUserID", new java.lang.Class<?>[] {});
			$method_getControlFlag_12 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("getControlFlag", new java.lang.Class<?>[] {});
			// getDatastore is looked up on dkRemoteDSExtension instead of PRemoteDSAdminExtFed.
			// setDatastore below is handled the same way.
			$method_getDatastore_13 = ((class$com$ibm$mm$sdk$remote$dkRemoteDSExtension != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDSExtension : (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = class$("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("getDatastore", new java.lang.Class<?>[] {});
			$method_getInventory_14 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("getInventory", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_getMaxInventoryId_15 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("getMaxInventoryId", new java.lang.Class<?>[] {});
			// getName is looked up on dkRemoteExtension. setName follows the same pattern.
			$method_getName_16 = ((class$com$ibm$mm$sdk$remote$dkRemoteExtension != null) ? class$com$ibm$mm$sdk$remote$dkRemoteExtension : (class$com$ibm$mm$sdk$remote$dkRemoteExtension = class$("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("getName", new java.lang.Class<?>[] {});
			$method_getNativeServerId_17 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("getNativeServerId", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_getServer_18 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("getServer", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_getServerType_19 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("getServerType", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_getTextInventory_20 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("getTextInventory", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_getUserName_21 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("getUserName", new java.lang.Class<?>[] {});
			$method_initLanguage_22 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("initLanguage", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_isAdminDomainsAvailable_23 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("isAdminDomainsAvailable", new java.lang.Class<?>[] {});
			$method_isMoreData_24 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("isMoreData", new java.lang.Class<?>[] {});
			$method_listAllAssocSearchServerNames_25 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("listAllAssocSearchServerNames", new java.lang.Class<?>[] {});
			$method_listAssocBackendServerNames_26 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("listAssocBackendServerNames", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_listAssocSearchServers_27 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("listAssocSearchServers", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_listInventory_28 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("listInventory", new java.lang.Class<?>[] {});
			// Primitive parameters are given as int.class and boolean.class. The wrapper classes
			// Integer and Boolean would not match the declared signature.
			$method_listInventory_29 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("listInventory", new java.lang.Class<?>[] { int.class, boolean.class });
			$method_listInventory_30 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("listInventory", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_listInventory_31 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("listInventory", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			// Reuses the Object[] class cached during the invoke probe, then adds String for the
			// second parameter.
			$method_listInventory_32 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("listInventory", new java.lang.Class<?>[] { (array$Ljava$lang$Object != null) ? array$Ljava$lang$Object : (array$Ljava$lang$Object = class$("[Ljava.lang.Object;")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_listLogs_33 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("listLogs", new java.lang.Class<?>[] {});
			// The three listServerEntityNames overloads differ only in their trailing parameters.
			// Each lookup gives its full list, and short.class matches the declared short.
			$method_listServerEntityNames_34 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("listServerEntityNames", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), short.class });
			$method_listServerEntityNames_35 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("listServerEntityNames", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), short.class, int.class, boolean.class });
			$method_listServerEntityNames_36 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("listServerEntityNames", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), short.class, (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), int.class });
			$method_listServerTypes_37 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("listServerTypes", new java.lang.Class<?>[] {});
			$method_listServers_38 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("listServers", new java.lang.Class<?>[] {});
			$method_listServersByType_39 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("listServersByType", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_listTextInventory_40 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("listTextInventory", new java.lang.Class<?>[] {});
			$method_listTextInventory_41 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("listTextInventory", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_lockInventoryForUpdate_42 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("lockInventoryForUpdate", new java.lang.Class<?>[] {});
			$method_removeAllInventory_43 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("removeAllInventory", new java.lang.Class<?>[] {});
			$method_removeAllTextInventory_44 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("removeAllTextInventory", new java.lang.Class<?>[] {});
			$method_removeInventory_45 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("removeInventory", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_removeInventory_46 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("removeInventory", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_removeInventory_47 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("removeInventory", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_removeLog_48 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("removeLog", new java.lang.Class<?>[] { (class$com$ibm$mm$sdk$common$DKTimestamp != null) ? class$com$ibm$mm$sdk$common$DKTimestamp : (class$com$ibm$mm$sdk$common$DKTimestamp = class$("com.ibm.mm.sdk.common.DKTimestamp")) });
			$method_removeLogBefore_49 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("removeLogBefore", new java.lang.Class<?>[] { (class$com$ibm$mm$sdk$common$DKTimestamp != null) ? class$com$ibm$mm$sdk$common$DKTimestamp : (class$com$ibm$mm$sdk$common$DKTimestamp = class$("com.ibm.mm.sdk.common.DKTimestamp")) });
			$method_removeServer_50 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("removeServer", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_removeServerType_51 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("removeServerType", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_removeTextInventory_52 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("removeTextInventory", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_removeTextInventory_53 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("removeTextInventory", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_setAdminDomainsAvailable_54 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("setAdminDomainsAvailable", new java.lang.Class<?>[] {});
			$method_setDatastore_55 = ((class$com$ibm$mm$sdk$remote$dkRemoteDSExtension != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDSExtension : (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = class$("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("setDatastore", new java.lang.Class<?>[] { (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) });
			$method_setName_56 = ((class$com$ibm$mm$sdk$remote$dkRemoteExtension != null) ? class$com$ibm$mm$sdk$remote$dkRemoteExtension : (class$com$ibm$mm$sdk$remote$dkRemoteExtension = class$("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("setName", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_setServiceAvailable_57 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("setServiceAvailable", new java.lang.Class<?>[] { int.class, boolean.class });
			$method_setUserName_58 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("setUserName", new java.lang.Class<?>[] { (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")) });
			$method_unlockInventory_59 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("unlockInventory", new java.lang.Class<?>[] {});
			$method_updateControlFlag_60 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("updateControlFlag", new java.lang.Class<?>[] { int.class });
			$method_updateInventory_61 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("updateInventory", new java.lang.Class<?>[] { (class$com$ibm$mm$sdk$common$DKAttrInventoryDefFed != null) ? class$com$ibm$mm$sdk$common$DKAttrInventoryDefFed : (class$com$ibm$mm$sdk$common$DKAttrInventoryDefFed = class$("com.ibm.mm.sdk.common.DKAttrInventoryDefFed")) });
			$method_updateServer_62 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("updateServer", new java.lang.Class<?>[] { (class$com$ibm$mm$sdk$common$DKServerMapDefFed != null) ? class$com$ibm$mm$sdk$common$DKServerMapDefFed : (class$com$ibm$mm$sdk$common$DKServerMapDefFed = class$("com.ibm.mm.sdk.common.DKServerMapDefFed")) });
			$method_updateServerType_63 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("updateServerType", new java.lang.Class<?>[] { (class$com$ibm$mm$sdk$common$DKServerTypeDefFed != null) ? class$com$ibm$mm$sdk$common$DKServerTypeDefFed : (class$com$ibm$mm$sdk$common$DKServerTypeDefFed = class$("com.ibm.mm.sdk.common.DKServerTypeDefFed")) });
			// Last lookup. Reaching the end of the try with no exception is the only way
			// useNewInvoke stays true.
			$method_updateTextInventory_64 = ((class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed != null) ? class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed : (class$com$ibm$mm$sdk$remote$PRemoteDSAdminExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed"))).getMethod("updateTextInventory", new java.lang.Class<?>[] { (class$com$ibm$mm$sdk$common$DKTextInventoryDefFed != null) ? class$com$ibm$mm$sdk$common$DKTextInventoryDefFed : (class$com$ibm$mm$sdk$common$DKTextInventoryDefFed = class$("com.ibm.mm.sdk.common.DKTextInventoryDefFed")) });
		}
		catch (java.lang.NoSuchMethodException e)
		{
			// Any missing method, whether the invoke probe or an interface method, switches the
			// whole stub to the older RemoteCall protocol. The choice is global, not per method.
			useNewInvoke = false;
		}
	}

	// constructors


	/**
	 * Constructor
	 */
	public PRemoteDSAdminImpFed_Stub()
	{
		// Supplies no remote reference, so calls need a ref set by other means, such as the one
		// RemoteObject restores when a serialized stub is read back.
		super();
	}

	public PRemoteDSAdminImpFed_Stub(RemoteRef ref)
	{
		// Stores the remote reference that every method in this stub calls through, on both
		// protocol paths.
		super(ref);
	}

	public void addInventory(com.ibm.mm.sdk.common.DKAttrInventoryDefFed inventoryDef)
		throws com.ibm.mm.sdk.common.DKException,
		   			java.lang.Exception, java.rmi.RemoteException

	{
		// Chooses the path fixed at class load. Both paths send the same single definition object
		// and expect no result.
		if (useNewInvoke)
		{
			// Sends the cached Method with the argument wrapped in an Object[]. The long names
			// this exact overload to the server and must match the server's value for
			// addInventory(DKAttrInventoryDefFed).
			ref.invoke(this,
				$method_addInventory_0,
				new java.lang.Object[] { inventoryDef },
				-7726717918096714034L);
		}
		else
		{
			// Index 0 is the first entry in operations. The literal is the same value as
			// interfaceHash.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 0, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				// If the definition cannot be serialized, writeObject throws an IOException. The
				// catch turns it into MarshalException before any remote work starts.
				$out.writeObject((java.lang.Object) inventoryDef);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			// Sends the call and blocks until the remote method returns. An exception thrown
			// remotely is rethrown here. done afterwards releases the call.
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void addInventory(com.ibm.mm.sdk.common.dkCollection collection, java.lang.String first, int number, java.lang.String second)
		throws com.ibm.mm.sdk.common.DKException,
			java.lang.Exception, java.rmi.RemoteException
	{
		// Same two-path choice. This overload mixes objects with a primitive int.
		if (useNewInvoke)
		{
			// The int is boxed into an Integer for the array. Array order must follow the declared
			// parameters, collection, first, number, second, or the server gets values of the
			// wrong type.
			ref.invoke(this,
				$method_addInventory_1,
				new java.lang.Object[] { collection, first, new java.lang.Integer(number), second },
				-4359363184014377430L);
		}
		else
		{
			// Passes the interfaceHash field instead of the literal. The value is the same, so
			// behavior matches the other methods. Index 1 selects the dkCollection, String, int,
			// String signature.
			RemoteCall $call = ref.newCall(this, operations, 1, interfaceHash);

			try {
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) collection);
				$out.writeObject((java.lang.Object) first);
				// number goes out as a raw four-byte int from writeInt, not as an Integer object.
				// The receiver must read it in exactly this spot between the two strings, so
				// changing the write order would desynchronize the stream.
				$out.writeInt(number);
				$out.writeObject((java.lang.Object) second);
			}
			catch (java.io.IOException $ex) {
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}

			// Sends the marshalled arguments and waits. No result is read, so done follows at
			// once.
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void addInventory(java.util.Hashtable table, int number, java.lang.String first, java.lang.String second)
		throws com.ibm.mm.sdk.common.DKException,
			java.lang.Exception, java.rmi.RemoteException
	{
		// Same two-path choice as the other addInventory overloads.
		if (useNewInvoke)
		{
			// Here the boxed Integer sits second, after the Hashtable, matching the declared order
			// table, number, first, second.
			ref.invoke(this,
				$method_addInventory_2,
				new java.lang.Object[] { table, new java.lang.Integer(number), first, second },
				-754670880185714610L);
		}
		else
		{
			// Index 2 selects the Hashtable overload. Overloaded names are told apart on this path
			// only by their index.
			RemoteCall $call = ref.newCall(this, operations, 2, interfaceHash);

			try {
				java.io.ObjectOutput $out = $call.getOutputStream();
				// The Hashtable is serialized whole, keys and values included, so every entry must
				// be serializable or marshalling fails with MarshalException.
				$out.writeObject((java.lang.Object) table);
				// The int is written raw between the table and the two strings, in the declared
				// parameter order.
				$out.writeInt(number);
				$out.writeObject((java.lang.Object) first);
				$out.writeObject((java.lang.Object) second);
			}
			catch (java.io.IOException $ex) {
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}

			ref.invoke($call);
			ref.done($call);
		}
	}

	public void addLog(com.ibm.mm.sdk.common.DKLogDefFed logDef)
		throws com.ibm.mm.sdk.common.DKException,
									java.lang.Exception, java.rmi.RemoteException

	{
		// Chooses the protocol for sending one log definition with no result.
		if (useNewInvoke)
		{
			// Single-argument array. The long is this method's own identifier for the server.
			ref.invoke(this,
				$method_addLog_3,
				new java.lang.Object[] { logDef },
				9028642890356915897L);
		}
		else
		{
			// Index 3 selects addLog(DKLogDefFed) in operations.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 3, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				// The log definition is serialized, so changes to its class shape must be mirrored
				// on the server.
				$out.writeObject((java.lang.Object) logDef);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			// Blocks until the remote addLog completes. Remote failures surface from this call.
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void addServer(com.ibm.mm.sdk.common.DKServerMapDefFed serverDef)
		throws com.ibm.mm.sdk.common.DKException,
									java.lang.Exception, java.rmi.RemoteException

	{
		// Same protocol switch. The server definition is the only argument.
		if (useNewInvoke)
		{
			// The definition goes as the sole array element, and nothing is returned.
			ref.invoke(this,
				$method_addServer_4,
				new java.lang.Object[] { serverDef },
				-7691732329631803690L);
		}
		else
		{
			// Index 4 selects addServer in operations.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 4, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				// A write failure becomes MarshalException, and the call is never invoked.
				$out.writeObject((java.lang.Object) serverDef);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void addServerType(com.ibm.mm.sdk.common.DKServerTypeDefFed serverTypeDef)
		throws com.ibm.mm.sdk.common.DKException,
									java.lang.Exception, java.rmi.RemoteException

	{
		// Sends one server-type definition. No result comes back.
		if (useNewInvoke)
		{
			// The long identifies addServerType(DKServerTypeDefFed) on the server.
			ref.invoke(this,
				$method_addServerType_5,
				new java.lang.Object[] { serverTypeDef },
				4553407584896301637L);
		}
		else
		{
			// Index 5 selects addServerType.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 5, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) serverTypeDef);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void addTextInventory(com.ibm.mm.sdk.common.DKTextInventoryDefFed textInventoryDef)
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// Sends one text-inventory definition on whichever protocol was chosen at class load.
		if (useNewInvoke)
		{
			// The argument array holds only the definition.
			ref.invoke(this,
				$method_addTextInventory_6,
				new java.lang.Object[] { textInventoryDef },
				3250956801698675909L);
		}
		else
		{
			// Index 6 selects addTextInventory.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 6, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				// The definition is serialized into the call stream. An IOException here aborts
				// the call as MarshalException.
				$out.writeObject((java.lang.Object) textInventoryDef);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void assocSearchServer(java.lang.String first, java.lang.String second)
		throws com.ibm.mm.sdk.common.DKException,
											java.lang.Exception, java.rmi.RemoteException

	{
		// Two string arguments and no result.
		if (useNewInvoke)
		{
			// Strings go in declared order, first then second. Swapping them would pair the values
			// with the wrong remote parameters.
			ref.invoke(this,
				$method_assocSearchServer_7,
				new java.lang.Object[] { first, second },
				909646446834484544L);
		}
		else
		{
			// Index 7 selects assocSearchServer.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 7, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				// first is written before second. The server reads them back in that order.
				$out.writeObject((java.lang.Object) first);
				$out.writeObject((java.lang.Object) second);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			ref.done($call);
		}
	}

	public boolean checkServerInventory()
		throws com.ibm.mm.sdk.common.DKException,
											java.lang.Exception, java.rmi.RemoteException

	{
		// Returns a primitive boolean. The two paths receive it differently.
		if (useNewInvoke)
		{
			// With no arguments the array is null. The reflective call returns the result boxed as
			// an Object.
			Object $result = ref.invoke(this,
				$method_checkServerInventory_8,
				null,
				2009742365590883608L);
			// The returned Object is unboxed by casting to Boolean and calling booleanValue.
			return ((java.lang.Boolean) $result).booleanValue();
		}
		else
		{
			// Index 8 is the no-argument checkServerInventory. No arguments are marshalled before
			// invoke.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 8, 7050791382266934561L);
			ref.invoke($call);
			boolean $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// On this path the boolean arrives raw and is read with readBoolean, which matches
				// the primitive return type.
				$result = $in.readBoolean();
			}
			catch (java.io.IOException $ex
					)
			{
				// A failure while reading the result is wrapped as UnmarshalException, separate
				// from argument marshalling errors.
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// done is in finally, so the call is released whether reading succeeds or throws.
				ref.done($call);
			}
			return $result;
		}
	}

	public boolean checkServerInventory(java.lang.String name)
		throws com.ibm.mm.sdk.common.DKException,
												java.lang.Exception, java.rmi.RemoteException

	{
		// The one-string overload of checkServerInventory, also returning a boolean.
		if (useNewInvoke)
		{
			// name is the only element. The long tells this overload apart from the no-argument
			// one.
			Object $result = ref.invoke(this,
				$method_checkServerInventory_9,
				new java.lang.Object[] { name },
				-871633975271013118L);
			// Unboxes the Boolean result.
			return ((java.lang.Boolean) $result).booleanValue();
		}
		else
		{
			// Index 9 selects the String overload. Index 8 is the no-argument one.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 9, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) name);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			// Arguments are already written, so invoke sends them and waits for the boolean reply.
			ref.invoke($call);
			boolean $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Reads one raw boolean from the reply stream.
				$result = $in.readBoolean();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally, so a read error still frees the call.
				ref.done($call);
			}
			return $result;
		}
	}

	public void disassocSearchServer(java.lang.String first, java.lang.String second)
		throws com.ibm.mm.sdk.common.DKException,
												java.lang.Exception, java.rmi.RemoteException

	{
		// Two strings out and nothing back, the mirror of assocSearchServer.
		if (useNewInvoke)
		{
			// Argument order first, second must match the declared parameters.
			ref.invoke(this,
				$method_disassocSearchServer_10,
				new java.lang.Object[] { first, second },
				2253170702130598640L);
		}
		else
		{
			// Index 10 selects disassocSearchServer.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 10, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) first);
				$out.writeObject((java.lang.Object) second);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			// Blocks until the remote call completes, then releases it.
			ref.invoke($call);
			ref.done($call);
		}
	}

	public java.lang.String getConnectionUserID()
		throws com.ibm.mm.sdk.common.DKException, java.lang.Exception

	{
		// Returns a String. The throws clause does not list RemoteException, but
		// java.lang.Exception already covers it.
		if (useNewInvoke)
		{
			// Null argument array, since the method takes no parameters.
			Object $result = ref.invoke(this,
				$method_getConnectionUserID_11,
				null,
				4452258304361286875L);
			// The result is cast straight to String. A null remote result comes back as null.
			return ((java.lang.String) $result);
		}
		else
		{
			// Index 11 selects getConnectionUserID. Nothing is marshalled.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 11, 7050791382266934561L);
			ref.invoke($call);
			java.lang.String $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Reads the String as a serialized object, unlike the primitive reads used for
				// boolean and int results.
				$result = (java.lang.String) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				// readObject can also throw ClassNotFoundException when the returned class cannot
				// be loaded locally. It is wrapped the same way, so callers see one RMI exception
				// type.
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// The call is released in finally on success and on either read failure.
				ref.done($call);
			}
			return $result;
		}
	}

	public int getControlFlag()
		throws com.ibm.mm.sdk.common.DKException,
							java.lang.Exception, java.rmi.RemoteException

	{
		// Returns a primitive int.
		if (useNewInvoke)
		{
			// The boxed result comes back as an Integer.
			Object $result = ref.invoke(this,
				$method_getControlFlag_12,
				null,
				2530585555982341350L);
			// Unboxes the Integer.
			return ((java.lang.Integer) $result).intValue();
		}
		else
		{
			// Index 12 selects getControlFlag.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 12, 7050791382266934561L);
			ref.invoke($call);
			int $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Reads four raw bytes as an int, which must match a writeInt on the server side.
				$result = $in.readInt();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally regardless of how reading ends.
				ref.done($call);
			}
			return $result;
		}
	}

	public com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()
		throws com.ibm.mm.sdk.common.DKException,
										java.rmi.RemoteException, java.lang.Exception

	{
		// Returns a dkRemoteDatastore. The Method used for it was resolved on dkRemoteDSExtension.
		if (useNewInvoke)
		{
			// No arguments. The long identifies getDatastore to the server.
			Object $result = ref.invoke(this,
				$method_getDatastore_13,
				null,
				7091307979028327643L);
			// Casts the returned object to dkRemoteDatastore.
			return ((com.ibm.mm.sdk.remote.dkRemoteDatastore) $result);
		}
		else
		{
			// Index 13 selects getDatastore.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 13, 7050791382266934561L);
			ref.invoke($call);
			com.ibm.mm.sdk.remote.dkRemoteDatastore $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Deserializes the result and casts it. The class of the returned object must be
				// loadable in this JVM.
				$result = (com.ibm.mm.sdk.remote.dkRemoteDatastore) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				// A missing class on this side ends up here as UnmarshalException.
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				ref.done($call);
			}
			return $result;
		}
	}

	public com.ibm.mm.sdk.common.DKAttrInventoryDefFed getInventory(java.lang.String first, java.lang.String second, java.lang.String third)
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// Three strings in, one inventory definition out.
		if (useNewInvoke)
		{
			// Three strings in declared order: first, second, third.
			Object $result = ref.invoke(this,
				$method_getInventory_14,
				new java.lang.Object[] { first, second, third },
				-2780721053561715185L);
			// Casts the returned object to DKAttrInventoryDefFed.
			return ((com.ibm.mm.sdk.common.DKAttrInventoryDefFed) $result);
		}
		else
		{
			// Index 14 selects getInventory.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 14, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				// All three strings are written in declared order before invoke.
				$out.writeObject((java.lang.Object) first);
				$out.writeObject((java.lang.Object) second);
				$out.writeObject((java.lang.Object) third);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			// Marshalling must finish before invoke, because invoke sends what has been written
			// and then switches to reading the reply.
			ref.invoke($call);
			com.ibm.mm.sdk.common.DKAttrInventoryDefFed $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Reads the definition back as a serialized object.
				$result = (com.ibm.mm.sdk.common.DKAttrInventoryDefFed) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally after reading.
				ref.done($call);
			}
			return $result;
		}
	}

	public int getMaxInventoryId()
		throws com.ibm.mm.sdk.common.DKException,
								java.lang.Exception, java.rmi.RemoteException

	{
		// Returns a primitive int and takes no arguments.
		if (useNewInvoke)
		{
			Object $result = ref.invoke(this,
				$method_getMaxInventoryId_15,
				null,
				2667741406907497673L);
			// Unboxes the Integer returned by the reflective path.
			return ((java.lang.Integer) $result).intValue();
		}
		else
		{
			// Index 15 selects getMaxInventoryId.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 15, 7050791382266934561L);
			ref.invoke($call);
			int $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// The int arrives raw and is read with readInt.
				$result = $in.readInt();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public java.lang.String getName()
		throws java.rmi.RemoteException, java.lang.Exception

	{
		// getName comes from dkRemoteExtension. Its throws clause lists only RemoteException and
		// Exception.
		if (useNewInvoke)
		{
			// No arguments. The result is a String inside an Object.
			Object $result = ref.invoke(this,
				$method_getName_16,
				null,
				6317137956467216454L);
			return ((java.lang.String) $result);
		}
		else
		{
			// Index 16 selects getName.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 16, 7050791382266934561L);
			ref.invoke($call);
			java.lang.String $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Reads the name as a serialized String.
				$result = (java.lang.String) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public int getNativeServerId(java.lang.String first, java.lang.String second)
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// Two strings in, primitive int out.
		if (useNewInvoke)
		{
			// Strings in declared order. The long names getNativeServerId to the server.
			Object $result = ref.invoke(this,
				$method_getNativeServerId_17,
				new java.lang.Object[] { first, second },
				367891935510385969L);
			// Unboxes the Integer result.
			return ((java.lang.Integer) $result).intValue();
		}
		else
		{
			// Index 17 selects getNativeServerId.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 17, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				// first is written before second, then the raw int reply is read.
				$out.writeObject((java.lang.Object) first);
				$out.writeObject((java.lang.Object) second);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			int $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Reads the returned int in raw form.
				$result = $in.readInt();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public com.ibm.mm.sdk.common.DKServerMapDefFed getServer(java.lang.String name)
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// One name in, a server definition out.
		if (useNewInvoke)
		{
			// Single-element argument array holding name.
			Object $result = ref.invoke(this,
				$method_getServer_18,
				new java.lang.Object[] { name },
				-2986376038985740722L);
			// Casts to DKServerMapDefFed. A null result stays null.
			return ((com.ibm.mm.sdk.common.DKServerMapDefFed) $result);
		}
		else
		{
			// Index 18 selects getServer.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 18, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) name);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			com.ibm.mm.sdk.common.DKServerMapDefFed $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Deserializes the server definition. Its class must be present on this side.
				$result = (com.ibm.mm.sdk.common.DKServerMapDefFed) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public com.ibm.mm.sdk.common.DKServerTypeDefFed getServerType(java.lang.String name)
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// One name in, a server-type definition out.
		if (useNewInvoke)
		{
			// The long identifies getServerType(String).
			Object $result = ref.invoke(this,
				$method_getServerType_19,
				new java.lang.Object[] { name },
				6438110531660054237L);
			// Casts the returned object to DKServerTypeDefFed.
			return ((com.ibm.mm.sdk.common.DKServerTypeDefFed) $result);
		}
		else
		{
			// Index 19 selects getServerType.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 19, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) name);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			com.ibm.mm.sdk.common.DKServerTypeDefFed $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Deserializes the server-type definition.
				$result = (com.ibm.mm.sdk.common.DKServerTypeDefFed) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public com.ibm.mm.sdk.common.DKTextInventoryDefFed getTextInventory(java.lang.String first, java.lang.String second)
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// Two strings in, a text-inventory definition out.
		if (useNewInvoke)
		{
			// Arguments in declared order, first then second.
			Object $result = ref.invoke(this,
				$method_getTextInventory_20,
				new java.lang.Object[] { first, second },
				3077834522872726404L);
			// Casts to DKTextInventoryDefFed.
			return ((com.ibm.mm.sdk.common.DKTextInventoryDefFed) $result);
		}
		else
		{
			// Index 20 selects getTextInventory.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 20, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				// Writes first then second, matching the reading order expected remotely.
				$out.writeObject((java.lang.Object) first);
				$out.writeObject((java.lang.Object) second);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			com.ibm.mm.sdk.common.DKTextInventoryDefFed $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Reads the text-inventory definition back.
				$result = (com.ibm.mm.sdk.common.DKTextInventoryDefFed) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public java.lang.String getUserName()
		throws java.lang.Exception, java.rmi.RemoteException

	{
		// No arguments. Returns a String.
		if (useNewInvoke)
		{
			// The long identifies getUserName to the server.
			Object $result = ref.invoke(this,
				$method_getUserName_21,
				null,
				483502017080265922L);
			return ((java.lang.String) $result);
		}
		else
		{
			// Index 21 selects getUserName.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 21, 7050791382266934561L);
			ref.invoke($call);
			java.lang.String $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Reads the user name as a serialized String.
				$result = (java.lang.String) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	/**
	 * Sends one string and receives a string back. Its index is 22.
	 */
	public java.lang.String initLanguage(java.lang.String language)
		throws com.ibm.mm.sdk.common.DKException,
							java.lang.Exception, java.rmi.RemoteException

	{
		if (useNewInvoke)
		{
			// language is the only argument. The String result comes back inside an Object.
			Object $result = ref.invoke(this,
				$method_initLanguage_22,
				new java.lang.Object[] { language },
				3737541771900799978L);
			return ((java.lang.String) $result);
		}
		else
		{
			// Index 22 selects initLanguage.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 22, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				// The language string is serialized before invoke.
				$out.writeObject((java.lang.Object) language);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			java.lang.String $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Reads the String result after the call completes.
				$result = (java.lang.String) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public boolean isAdminDomainsAvailable()
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// Boolean query with no arguments.
		if (useNewInvoke)
		{
			Object $result = ref.invoke(this,
				$method_isAdminDomainsAvailable_23,
				null,
				-1240890452896466510L);
			// Unboxes the Boolean result.
			return ((java.lang.Boolean) $result).booleanValue();
		}
		else
		{
			// Index 23 selects isAdminDomainsAvailable.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 23, 7050791382266934561L);
			ref.invoke($call);
			boolean $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Reads a raw boolean.
				$result = $in.readBoolean();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public boolean isMoreData()
		throws com.ibm.mm.sdk.common.DKException,
								java.lang.Exception, java.rmi.RemoteException

	{
		// Boolean query with no arguments.
		if (useNewInvoke)
		{
			// The long identifies isMoreData to the server.
			Object $result = ref.invoke(this,
				$method_isMoreData_24,
				null,
				9101598046160316074L);
			// Unboxes the Boolean result.
			return ((java.lang.Boolean) $result).booleanValue();
		}
		else
		{
			// Index 24 selects isMoreData.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 24, 7050791382266934561L);
			ref.invoke($call);
			boolean $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Reads a raw boolean from the reply.
				$result = $in.readBoolean();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public java.util.Vector listAllAssocSearchServerNames()
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// No arguments. Returns a Vector.
		if (useNewInvoke)
		{
			Object $result = ref.invoke(this,
				$method_listAllAssocSearchServerNames_25,
				null,
				5655940178593701739L);
			// Casts the Object to Vector. Element types are not checked here.
			return ((java.util.Vector) $result);
		}
		else
		{
			// Index 25 selects listAllAssocSearchServerNames.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 25, 7050791382266934561L);
			ref.invoke($call);
			java.util.Vector $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// The whole Vector and its elements are deserialized together. Any element class
				// missing locally causes UnmarshalException.
				$result = (java.util.Vector) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public java.util.Vector listAssocBackendServerNames(java.lang.String name)
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// One string in, Vector out.
		if (useNewInvoke)
		{
			// name is the only element of the argument array.
			Object $result = ref.invoke(this,
				$method_listAssocBackendServerNames_26,
				new java.lang.Object[] { name },
				-5344527292373535326L);
			return ((java.util.Vector) $result);
		}
		else
		{
			// Index 26 selects listAssocBackendServerNames.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 26, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) name);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			java.util.Vector $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Deserializes the returned Vector.
				$result = (java.util.Vector) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public com.ibm.mm.sdk.common.dkCollection listAssocSearchServers(java.lang.String name)
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// One string in, a dkCollection out.
		if (useNewInvoke)
		{
			Object $result = ref.invoke(this,
				$method_listAssocSearchServers_27,
				new java.lang.Object[] { name },
				8290296546963864009L);
			// Casts the result to dkCollection.
			return ((com.ibm.mm.sdk.common.dkCollection) $result);
		}
		else
		{
			// Index 27 selects listAssocSearchServers.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 27, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) name);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			com.ibm.mm.sdk.common.dkCollection $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Deserializes the collection. Its class and element classes must be loadable
				// here.
				$result = (com.ibm.mm.sdk.common.dkCollection) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public com.ibm.mm.sdk.common.dkCollection listInventory()
		throws com.ibm.mm.sdk.common.DKException,
									java.lang.Exception, java.rmi.RemoteException

	{
		// The no-argument listInventory. Four other overloads follow at indexes 29 to 32.
		if (useNewInvoke)
		{
			// The long separates this overload from the other listInventory variants.
			Object $result = ref.invoke(this,
				$method_listInventory_28,
				null,
				-1259835021460320077L);
			return ((com.ibm.mm.sdk.common.dkCollection) $result);
		}
		else
		{
			// Index 28 is the no-argument listInventory.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 28, 7050791382266934561L);
			ref.invoke($call);
			com.ibm.mm.sdk.common.dkCollection $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Reads the collection as a serialized object.
				$result = (com.ibm.mm.sdk.common.dkCollection) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public com.ibm.mm.sdk.common.dkCollection listInventory(int value, boolean flag)
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// The int and boolean overload.
		if (useNewInvoke)
		{
			// value is boxed as Integer and flag as Boolean, in that order, to match the declared
			// parameters.
			Object $result = ref.invoke(this,
				$method_listInventory_29,
				new java.lang.Object[] { new java.lang.Integer(value), new java.lang.Boolean(flag) },
				7511896108287009816L);
			return ((com.ibm.mm.sdk.common.dkCollection) $result);
		}
		else
		{
			// Index 29 selects listInventory(int, boolean).
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 29, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				// Both primitives are written raw, first four bytes for value, then one byte for
				// flag. The server must read them in the same order.
				$out.writeInt(value);
				$out.writeBoolean(flag);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			com.ibm.mm.sdk.common.dkCollection $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Reads the returned collection.
				$result = (com.ibm.mm.sdk.common.dkCollection) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	/**
	 * The single-String overload of listInventory.
	 */
	public com.ibm.mm.sdk.common.dkCollection listInventory(java.lang.String name)
		throws com.ibm.mm.sdk.common.DKException,
									java.lang.Exception, java.rmi.RemoteException

	{
		if (useNewInvoke)
		{
			// The long identifies the String overload.
			Object $result = ref.invoke(this,
				$method_listInventory_30,
				new java.lang.Object[] { name },
				-189508734098792795L);
			return ((com.ibm.mm.sdk.common.dkCollection) $result);
		}
		else
		{
			// Index 30 selects listInventory(String).
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 30, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				// The string is serialized as an object. A null name is written as a null
				// reference.
				$out.writeObject((java.lang.Object) name);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			com.ibm.mm.sdk.common.dkCollection $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Reads the collection result.
				$result = (com.ibm.mm.sdk.common.dkCollection) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public com.ibm.mm.sdk.common.dkCollection listInventory(java.lang.String first, java.lang.String second)
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// The two-String overload of listInventory.
		if (useNewInvoke)
		{
			// Strings in declared order.
			Object $result = ref.invoke(this,
				$method_listInventory_31,
				new java.lang.Object[] { first, second },
				-1588295462559518481L);
			return ((com.ibm.mm.sdk.common.dkCollection) $result);
		}
		else
		{
			// Index 31 selects listInventory(String, String).
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 31, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) first);
				// second follows first on the stream.
				$out.writeObject((java.lang.Object) second);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			com.ibm.mm.sdk.common.dkCollection $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Reads the collection.
				$result = (com.ibm.mm.sdk.common.dkCollection) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public com.ibm.mm.sdk.common.dkCollection listInventory(java.lang.Object[] values, java.lang.String name)
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// The Object[] and String overload of listInventory.
		if (useNewInvoke)
		{
			// The array goes as one element of the outer argument array, not spread out. Its own
			// elements travel inside it.
			Object $result = ref.invoke(this,
				$method_listInventory_32,
				new java.lang.Object[] { values, name },
				-6390548914916202132L);
			return ((com.ibm.mm.sdk.common.dkCollection) $result);
		}
		else
		{
			// Index 32 selects listInventory(Object[], String).
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 32, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				// The array is serialized with all its elements, so each element must be
				// serializable.
				$out.writeObject((java.lang.Object) values);
				$out.writeObject((java.lang.Object) name);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			com.ibm.mm.sdk.common.dkCollection $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Reads the collection result.
				$result = (com.ibm.mm.sdk.common.dkCollection) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public com.ibm.mm.sdk.common.dkCollection listLogs()
		throws com.ibm.mm.sdk.common.DKException,
						java.lang.Exception, java.rmi.RemoteException

	{
		// No arguments. Returns a dkCollection.
		if (useNewInvoke)
		{
			// The long identifies listLogs.
			Object $result = ref.invoke(this,
				$method_listLogs_33,
				null,
				5484906151846071005L);
			return ((com.ibm.mm.sdk.common.dkCollection) $result);
		}
		else
		{
			// Index 33 selects listLogs.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 33, 7050791382266934561L);
			ref.invoke($call);
			com.ibm.mm.sdk.common.dkCollection $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Deserializes the returned collection.
				$result = (com.ibm.mm.sdk.common.dkCollection) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public java.util.Vector listServerEntityNames(java.lang.String name, short type)
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// The String and short overload of listServerEntityNames.
		if (useNewInvoke)
		{
			// type is boxed as Short. Passing it as Integer would not match the declared short
			// parameter.
			Object $result = ref.invoke(this,
				$method_listServerEntityNames_34,
				new java.lang.Object[] { name, new java.lang.Short(type) },
				-776481401307740479L);
			return ((java.util.Vector) $result);
		}
		else
		{
			// Index 34 selects listServerEntityNames(String, short).
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 34, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) name);
				// Writes the short as two raw bytes after the string.
				$out.writeShort(type);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			java.util.Vector $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Deserializes the returned Vector.
				$result = (java.util.Vector) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public java.util.Vector listServerEntityNames(java.lang.String name, short type, int value, boolean flag)
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// The overload with four parameters: String, short, int, boolean.
		if (useNewInvoke)
		{
			// Each primitive is boxed to its own wrapper (Short, Integer, Boolean), in declared
			// order.
			Object $result = ref.invoke(this,
				$method_listServerEntityNames_35,
				new java.lang.Object[] { name, new java.lang.Short(type), new java.lang.Integer(value), new java.lang.Boolean(flag) },
				5868724904268322690L);
			return ((java.util.Vector) $result);
		}
		else
		{
			// Index 35 selects listServerEntityNames(String, short, int, boolean).
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 35, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) name);
				// Primitive writes follow the declared order: two bytes for type, four for value,
				// one for flag.
				$out.writeShort(type);
				$out.writeInt(value);
				$out.writeBoolean(flag);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			java.util.Vector $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Reads the Vector result.
				$result = (java.util.Vector) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public java.util.Vector listServerEntityNames(java.lang.String first, short type, java.lang.String second, int value)
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// The String, short, String, int overload.
		if (useNewInvoke)
		{
			// Order alternates object, Short, object, Integer, exactly following the parameter
			// list.
			Object $result = ref.invoke(this,
				$method_listServerEntityNames_36,
				new java.lang.Object[] { first, new java.lang.Short(type), second, new java.lang.Integer(value) },
				7158661744824073127L);
			return ((java.util.Vector) $result);
		}
		else
		{
			// Index 36 selects this third listServerEntityNames overload.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 36, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) first);
				// The raw short sits between the two string objects. Stream order must match the
				// server's read order exactly.
				$out.writeShort(type);
				$out.writeObject((java.lang.Object) second);
				// The int is written last.
				$out.writeInt(value);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			java.util.Vector $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Reads the Vector result.
				$result = (java.util.Vector) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public java.util.Vector listServerTypes()
		throws com.ibm.mm.sdk.common.DKException,
								java.lang.Exception, java.rmi.RemoteException

	{
		// No arguments. Returns a Vector.
		if (useNewInvoke)
		{
			// The long identifies listServerTypes.
			Object $result = ref.invoke(this,
				$method_listServerTypes_37,
				null,
				259984061247856474L);
			return ((java.util.Vector) $result);
		}
		else
		{
			// Index 37 selects listServerTypes.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 37, 7050791382266934561L);
			ref.invoke($call);
			java.util.Vector $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Deserializes the Vector.
				$result = (java.util.Vector) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public java.util.Vector listServers()
		throws com.ibm.mm.sdk.common.DKException,
									java.lang.Exception, java.rmi.RemoteException

	{
		// No arguments. Returns a Vector.
		if (useNewInvoke)
		{
			// The long identifies listServers.
			Object $result = ref.invoke(this,
				$method_listServers_38,
				null,
				2603694828501759609L);
			return ((java.util.Vector) $result);
		}
		else
		{
			// Index 38 selects listServers.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 38, 7050791382266934561L);
			ref.invoke($call);
			java.util.Vector $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Deserializes the Vector.
				$result = (java.util.Vector) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public java.util.Vector listServersByType(java.lang.String typeName)
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// One type name in, Vector out.
		if (useNewInvoke)
		{
			// typeName is the sole argument.
			Object $result = ref.invoke(this,
				$method_listServersByType_39,
				new java.lang.Object[] { typeName },
				5567063534318391834L);
			return ((java.util.Vector) $result);
		}
		else
		{
			// Index 39 selects listServersByType.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 39, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) typeName);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			java.util.Vector $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Deserializes the Vector result.
				$result = (java.util.Vector) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public com.ibm.mm.sdk.common.dkCollection listTextInventory()
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// The no-argument listTextInventory, paired with a String overload at index 41.
		if (useNewInvoke)
		{
			// The long separates this overload from listTextInventory(String).
			Object $result = ref.invoke(this,
				$method_listTextInventory_40,
				null,
				5171820185394152068L);
			return ((com.ibm.mm.sdk.common.dkCollection) $result);
		}
		else
		{
			// Index 40 is the no-argument form.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 40, 7050791382266934561L);
			ref.invoke($call);
			com.ibm.mm.sdk.common.dkCollection $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Deserializes the collection.
				$result = (com.ibm.mm.sdk.common.dkCollection) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public com.ibm.mm.sdk.common.dkCollection listTextInventory(java.lang.String name)
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// The String overload of listTextInventory.
		if (useNewInvoke)
		{
			// name is the only element.
			Object $result = ref.invoke(this,
				$method_listTextInventory_41,
				new java.lang.Object[] { name },
				3474476136111868110L);
			return ((com.ibm.mm.sdk.common.dkCollection) $result);
		}
		else
		{
			// Index 41 selects listTextInventory(String).
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 41, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) name);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			com.ibm.mm.sdk.common.dkCollection $result;
			try
			{
				java.io.ObjectInput $in = $call.getInputStream();
				// Deserializes the collection.
				$result = (com.ibm.mm.sdk.common.dkCollection) $in.readObject();
			}
			catch (java.io.IOException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			catch (java.lang.ClassNotFoundException $ex
					)
			{
				throw new java.rmi.UnmarshalException("error unmarshalling return", $ex);
			}
			finally
			{
				// Released in finally.
				ref.done($call);
			}
			return $result;
		}
	}

	public void lockInventoryForUpdate()
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// No arguments and no result. Only the call itself travels, and a remote exception is the
		// only feedback.
		if (useNewInvoke)
		{
			// Null argument array. The long identifies lockInventoryForUpdate.
			ref.invoke(this,
				$method_lockInventoryForUpdate_42,
				null,
				-3299896289230697678L);
		}
		else
		{
			// Index 42 selects lockInventoryForUpdate. Nothing is marshalled before invoke.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 42, 7050791382266934561L);
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void removeAllInventory()
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// No arguments and no result.
		if (useNewInvoke)
		{
			// The long identifies removeAllInventory.
			ref.invoke(this,
				$method_removeAllInventory_43,
				null,
				-183102481139729251L);
		}
		else
		{
			// Index 43 selects removeAllInventory.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 43, 7050791382266934561L);
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void removeAllTextInventory()
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// No arguments and no result.
		if (useNewInvoke)
		{
			// The long identifies removeAllTextInventory.
			ref.invoke(this,
				$method_removeAllTextInventory_44,
				null,
				-7963351417906431334L);
		}
		else
		{
			// Index 44 selects removeAllTextInventory.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 44, 7050791382266934561L);
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void removeInventory(java.lang.String name)
		throws com.ibm.mm.sdk.common.DKException,
									java.lang.Exception, java.rmi.RemoteException

	{
		// The single-String overload of removeInventory. Overloads follow at indexes 46 and 47.
		if (useNewInvoke)
		{
			// The long separates this overload from the two- and three-string forms.
			ref.invoke(this,
				$method_removeInventory_45,
				new java.lang.Object[] { name },
				6190343568276662147L);
		}
		else
		{
			// Index 45 selects removeInventory(String).
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 45, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				// A write failure becomes MarshalException before invoke.
				$out.writeObject((java.lang.Object) name);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void removeInventory(java.lang.String first, java.lang.String second)
		throws com.ibm.mm.sdk.common.DKException,
									java.lang.Exception, java.rmi.RemoteException

	{
		// The two-String overload.
		if (useNewInvoke)
		{
			// Strings in declared order.
			ref.invoke(this,
				$method_removeInventory_46,
				new java.lang.Object[] { first, second },
				5984291209032544441L);
		}
		else
		{
			// Index 46 selects removeInventory(String, String).
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 46, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) first);
				// second is written after first.
				$out.writeObject((java.lang.Object) second);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void removeInventory(java.lang.String first, java.lang.String second, java.lang.String third)
		throws com.ibm.mm.sdk.common.DKException,
									java.lang.Exception, java.rmi.RemoteException

	{
		// The three-String overload.
		if (useNewInvoke)
		{
			// All three strings in declared order.
			ref.invoke(this,
				$method_removeInventory_47,
				new java.lang.Object[] { first, second, third },
				7068082272598695325L);
		}
		else
		{
			// Index 47 selects removeInventory(String, String, String).
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 47, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) first);
				$out.writeObject((java.lang.Object) second);
				// third is written last, completing the declared order.
				$out.writeObject((java.lang.Object) third);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void removeLog(com.ibm.mm.sdk.common.DKTimestamp timestamp)
		throws com.ibm.mm.sdk.common.DKException,
								java.lang.Exception, java.rmi.RemoteException

	{
		// One timestamp in, no result.
		if (useNewInvoke)
		{
			// The timestamp is the sole argument. The long identifies removeLog.
			ref.invoke(this,
				$method_removeLog_48,
				new java.lang.Object[] { timestamp },
				8542900608438420634L);
		}
		else
		{
			// Index 48 selects removeLog.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 48, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				// The timestamp is serialized as an object, so its class must exist on the server
				// too.
				$out.writeObject((java.lang.Object) timestamp);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void removeLogBefore(com.ibm.mm.sdk.common.DKTimestamp timestamp)
		throws com.ibm.mm.sdk.common.DKException,
									java.lang.Exception, java.rmi.RemoteException

	{
		// One timestamp in, no result. Its operation index is 49.
		if (useNewInvoke)
		{
			// The long identifies removeLogBefore, separate from removeLog, which takes the same
			// parameter type.
			ref.invoke(this,
				$method_removeLogBefore_49,
				new java.lang.Object[] { timestamp },
				2518284356961589910L);
		}
		else
		{
			// Index 49 selects removeLogBefore. The adjacent removeLog uses 48 with the same
			// argument type, so only the index separates them on this path.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 49, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) timestamp);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void removeServer(java.lang.String name)
		throws com.ibm.mm.sdk.common.DKException,
									java.lang.Exception, java.rmi.RemoteException

	{
		// One name in, no result.
		if (useNewInvoke)
		{
			// The long identifies removeServer.
			ref.invoke(this,
				$method_removeServer_50,
				new java.lang.Object[] { name },
				-8080818615699779114L);
		}
		else
		{
			// Index 50 selects removeServer.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 50, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) name);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void removeServerType(java.lang.String typeName)
		throws com.ibm.mm.sdk.common.DKException,
									java.lang.Exception, java.rmi.RemoteException

	{
		// One type name in, no result.
		if (useNewInvoke)
		{
			// The long identifies removeServerType.
			ref.invoke(this,
				$method_removeServerType_51,
				new java.lang.Object[] { typeName },
				4692290712810677735L);
		}
		else
		{
			// Index 51 selects removeServerType.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 51, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) typeName);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void removeTextInventory(java.lang.String name)
		throws com.ibm.mm.sdk.common.DKException,
									java.lang.Exception, java.rmi.RemoteException

	{
		// The single-String removeTextInventory.
		if (useNewInvoke)
		{
			// The long separates this overload from the two-string form.
			ref.invoke(this,
				$method_removeTextInventory_52,
				new java.lang.Object[] { name },
				5596708994979115853L);
		}
		else
		{
			// Index 52 selects removeTextInventory(String).
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 52, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) name);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void removeTextInventory(java.lang.String first, java.lang.String second)
		throws com.ibm.mm.sdk.common.DKException,
									java.lang.Exception, java.rmi.RemoteException

	{
		// The two-String removeTextInventory.
		if (useNewInvoke)
		{
			// Strings in declared order.
			ref.invoke(this,
				$method_removeTextInventory_53,
				new java.lang.Object[] { first, second },
				-4222664409053554027L);
		}
		else
		{
			// Index 53 selects removeTextInventory(String, String).
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 53, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) first);
				// second is written after first.
				$out.writeObject((java.lang.Object) second);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void setAdminDomainsAvailable()
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// No arguments and no result.
		if (useNewInvoke)
		{
			// The long identifies setAdminDomainsAvailable.
			ref.invoke(this,
				$method_setAdminDomainsAvailable_54,
				null,
				4034819912549473292L);
		}
		else
		{
			// Index 54 selects setAdminDomainsAvailable.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 54, 7050791382266934561L);
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore datastore)
		throws com.ibm.mm.sdk.common.DKException,
										java.rmi.RemoteException, java.lang.Exception

	{
		// Sends a dkRemoteDatastore. The Method was resolved on dkRemoteDSExtension.
		if (useNewInvoke)
		{
			// datastore is the only argument.
			ref.invoke(this,
				$method_setDatastore_55,
				new java.lang.Object[] { datastore },
				393784201024616964L);
		}
		else
		{
			// Index 55 selects setDatastore.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 55, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				// Written with writeObject like any other object argument. It must be serializable
				// or exportable for marshalling to succeed.
				$out.writeObject((java.lang.Object) datastore);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void setName(java.lang.String name)
		throws java.rmi.RemoteException, java.lang.Exception

	{
		// setName comes from dkRemoteExtension. Its throws clause lists only RemoteException and
		// Exception.
		if (useNewInvoke)
		{
			// name is the only argument.
			ref.invoke(this,
				$method_setName_56,
				new java.lang.Object[] { name },
				1344297395548290975L);
		}
		else
		{
			// Index 56 selects setName.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 56, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) name);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void setServiceAvailable(int service, boolean available)
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// One int and one boolean, no result.
		if (useNewInvoke)
		{
			// service is boxed as Integer and available as Boolean, in declared order.
			ref.invoke(this,
				$method_setServiceAvailable_57,
				new java.lang.Object[] { new java.lang.Integer(service), new java.lang.Boolean(available) },
				7475166430114390858L);
		}
		else
		{
			// Index 57 selects setServiceAvailable.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 57, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				// Four raw bytes for service, then one byte for available. Both must be read in
				// this order remotely.
				$out.writeInt(service);
				$out.writeBoolean(available);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void setUserName(java.lang.String userName)
		throws java.lang.Exception, java.rmi.RemoteException

	{
		// One string in, no result.
		if (useNewInvoke)
		{
			// The long identifies setUserName.
			ref.invoke(this,
				$method_setUserName_58,
				new java.lang.Object[] { userName },
				6853646668362379295L);
		}
		else
		{
			// Index 58 selects setUserName.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 58, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) userName);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void unlockInventory()
		throws com.ibm.mm.sdk.common.DKException,
									java.lang.Exception, java.rmi.RemoteException

	{
		// No arguments and no result.
		if (useNewInvoke)
		{
			// The long identifies unlockInventory.
			ref.invoke(this,
				$method_unlockInventory_59,
				null,
				7600208567378766354L);
		}
		else
		{
			// Index 59 selects unlockInventory.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 59, 7050791382266934561L);
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void updateControlFlag(int controlFlag)
		throws com.ibm.mm.sdk.common.DKException,
									java.lang.Exception, java.rmi.RemoteException

	{
		// One int in, no result.
		if (useNewInvoke)
		{
			// controlFlag is boxed as Integer to fit the Object[].
			ref.invoke(this,
				$method_updateControlFlag_60,
				new java.lang.Object[] { new java.lang.Integer(controlFlag) },
				-7349246193455276093L);
		}
		else
		{
			// Index 60 selects updateControlFlag.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 60, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				// Written as a raw four-byte int.
				$out.writeInt(controlFlag);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void updateInventory(com.ibm.mm.sdk.common.DKAttrInventoryDefFed inventoryDef)
		throws com.ibm.mm.sdk.common.DKException,
										java.lang.Exception, java.rmi.RemoteException

	{
		// One inventory definition in, no result. It is the update counterpart of addInventory at
		// index 0.
		if (useNewInvoke)
		{
			// The long identifies updateInventory.
			ref.invoke(this,
				$method_updateInventory_61,
				new java.lang.Object[] { inventoryDef },
				-2660357617439948246L);
		}
		else
		{
			// Index 61 selects updateInventory.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 61, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				// The definition is serialized. A failure becomes MarshalException.
				$out.writeObject((java.lang.Object) inventoryDef);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void updateServer(com.ibm.mm.sdk.common.DKServerMapDefFed serverDef)
		throws com.ibm.mm.sdk.common.DKException,
												java.lang.Exception, java.rmi.RemoteException
	{
		// One server definition in, no result.
		if (useNewInvoke)
		{
			// The long identifies updateServer.
			ref.invoke(this,
				$method_updateServer_62,
				new java.lang.Object[] { serverDef },
				2799689457051128708L);
		}
		else
		{
			// Index 62 selects updateServer.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 62, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) serverDef);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void updateServerType(com.ibm.mm.sdk.common.DKServerTypeDefFed serverTypeDef)
		throws com.ibm.mm.sdk.common.DKException,
											java.lang.Exception, java.rmi.RemoteException

	{
		// One server-type definition in, no result.
		if (useNewInvoke)
		{
			// The long identifies updateServerType.
			ref.invoke(this,
				$method_updateServerType_63,
				new java.lang.Object[] { serverTypeDef },
				1681947986287011393L);
		}
		else
		{
			// Index 63 selects updateServerType.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 63, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				$out.writeObject((java.lang.Object) serverTypeDef);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			ref.done($call);
		}
	}

	public void updateTextInventory(com.ibm.mm.sdk.common.DKTextInventoryDefFed textInventoryDef)
		throws com.ibm.mm.sdk.common.DKException,
											java.lang.Exception, java.rmi.RemoteException

	{
		// One text-inventory definition in, no result. Its index, 64, is the last in operations.
		if (useNewInvoke)
		{
			// The long identifies updateTextInventory.
			ref.invoke(this,
				$method_updateTextInventory_64,
				new java.lang.Object[] { textInventoryDef },
				-668043782079097367L);
		}
		else
		{
			// Index 64 selects the final entry in operations. Adding an operation means extending
			// that table and the matching indexes together.
			java.rmi.server.RemoteCall $call = ref.newCall(this, operations, 64, 7050791382266934561L);
			try
			{
				java.io.ObjectOutput $out = $call.getOutputStream();
				// The definition is serialized before invoke.
				$out.writeObject((java.lang.Object) textInventoryDef);
			}
			catch (java.io.IOException $ex)
			{
				throw new java.rmi.MarshalException("error marshalling arguments", $ex);
			}
			ref.invoke($call);
			ref.done($call);
		}
	}


	// fields

	static java.lang.Class<?> class$(String name)
	{
		// Loads a class by name for the static initializer's caches.
		try
		{
			// Uses Class.forName, which also initializes the class. Array classes are loaded by
			// binary names such as "[Ljava.lang.Object;".
			return java.lang.Class.forName(name);
		}
		catch (java.lang.ClassNotFoundException ex)
		{
			// Turns the checked ClassNotFoundException into NoClassDefFoundError. As an Error it
			// escapes the static initializer's NoSuchMethodException catch and fails class
			// initialization instead of switching protocols.
			throw new java.lang.NoClassDefFoundError(ex.getMessage());
		}
	}

}
