package com.ibm.mm.sdk.xml;

/**
 * Holds the row tables for each administered definition type. The first row of every table names
 * the element itself: it has no getter, class or setter. The rows after it pair a getter with a
 * setter for one property. Row names and dependency keys share the same three-digit numeric
 * prefixes. For example, every row of lsSMSCollectionTable but one starts with "558".
 */
public class PXMLSysAdminConstantICM {

	/**
	 * Because this is null, every row marked with it passes a null dependency key into
	 * PXMLSysAdminTable. Code that reads a row's dependency must therefore accept null as "depends
	 * on nothing".
	 */
	public static final String NO_DEPENDENCY = null;

	// RM Migration Policy depends on RM Storage Class
	public static final String DEPEND_RM_MIGRATION_STORAGE_CLASS = new StringBuffer().append(String.valueOf(598)).append(String.valueOf(596)).toString();
	
	// RM SMS Collection depends on master types RM Migration Policy, RM Storage Group, and Admin Domain
	public static final String DEPEND_RM_SMS_COLL_MIGRATION_POLICY = new StringBuffer().append(String.valueOf(599)).append(String.valueOf(598)).toString();
	/**
	 * The key joins the dependent code and the master code as strings, so "599" + "597" gives
	 * "599597". Each code here has three digits, which keeps every joined key six characters long
	 * and unambiguous. A code of a different length could make two different pairs join to the
	 * same key.
	 */
	public static final String DEPEND_RM_SMS_COLL_STORAGE_GROUP = new StringBuffer().append(String.valueOf(599)).append(String.valueOf(597)).toString();
	/**
	 * Gives "599501". The LS key below ends in the same master code and gives "558501". Only the
	 * leading dependent code tells the two admin domain dependencies apart.
	 */
	public static final String DEPEND_RM_SMS_COLL_ADMIN_DOMAIN = new StringBuffer().append(String.valueOf(599)).append(String.valueOf(501)).toString();
	// LS SMS Collection can only have one DEPENDENCY - the Admin Domain
	public static final String DEPEND_LS_SMS_COLL_ADMIN_DOMAIN = new StringBuffer().append(String.valueOf(558)).append(String.valueOf(501)).toString();
	/**
	 * Gives "599590". Only the smsCollectionName row of rmCollectionReplicaTable uses this key; no
	 * row of rmSMSCollectionTable refers to it.
	 */
	public static final String DEPEND_RM_SMS_COLL_RESOURCE_MGR = new StringBuffer().append(String.valueOf(599)).append(String.valueOf(590)).toString();

	// Cached class objects, resolved lazily through class$
	static Class class$java$lang$String;
	/**
	 * These fields must stay declared above the table arrays. The initializers read them by simple
	 * name, and Java rejects that read as an illegal forward reference if the declaration comes
	 * later. Each field starts null and is set the first time a row needs that class. Later rows
	 * then reuse the cached value. This one is needed only for the parameter type of
	 * setMigrateTransitions.
	 */
	static Class class$com$ibm$mm$sdk$common$dkCollection;
	/**
	 * Supplies the single parameter type of the admin domain getters and of
	 * setCollAdminDomainName. Both the LS and the RM SMS collection tables use these methods, so
	 * the second table reuses the value the first one cached.
	 */
	static Class class$java$util$ArrayList;
	/**
	 * In the two replication rows of rmCollectionPairTable, this class comes first in the
	 * parameter type array and the one below comes second. That order has to match the parameter
	 * order of getRMNameFromCollPair and getSMSNameFromCollPair, or those methods will not be
	 * found.
	 */
	static Class class$com$ibm$mm$sdk$common$DKRMSMSPairDefICM;
	/**
	 * Used only as the second parameter type of the collection pair getters. Both rows resolve it
	 * through the same cached field, so the lookup happens at most once per class load.
	 */
	static Class class$com$ibm$mm$sdk$xml$PXMLRMCommonUtilICM;

	/**
	 * Migration Policy Definitions The following PXMLSysAdminTable construction, order, and indication of dependencies
	 * basically form a template and understanding of how to structure the following arrays.
	 */
	public static final PXMLSysAdminTable[] rmMigrationPolicyTable = {
			new PXMLSysAdminTable("598RMMigrationPolicy", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "RMMigrationPolicy", true, (short) 1),
					null),
			new PXMLSysAdminTable("598migrationPolicyName", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.rm.DKRMMigratePolicyDefSMS",
					"migrationPolicyName", false, (short) 1), new PXMLSysAdminDynamicLoad("setName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMMigratePolicyDefSMS",
					null, false, (short) 1)),
			new PXMLSysAdminTable("598migrationTransition", DEPEND_RM_MIGRATION_STORAGE_CLASS, true, "", new PXMLSysAdminDynamicLoad("listMigrateTransitions", null,
					"com.ibm.mm.sdk.rm.DKRMMigratePolicyDefSMS", "migrationTransition", true, (short) 1024), new PXMLSysAdminDynamicLoad("setMigrateTransitions",
							new Class[] { class$com$ibm$mm$sdk$common$dkCollection == null ? (class$com$ibm$mm$sdk$common$dkCollection = class$("com.ibm.mm.sdk.common.dkCollection")) : class$com$ibm$mm$sdk$common$dkCollection }, "com.ibm.mm.sdk.common.DKRMMigratePolicyDefSMS", null, true,
							(short) 14))
	};

	// Migration Transition Definitions
	public static final PXMLSysAdminTable[] rmMigrationTransistionTable = {
			new PXMLSysAdminTable("612migrationTransition", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "migrationTransition", true, (short) 1), null),
			new PXMLSysAdminTable("612storageClassName", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getStorageClassName", null, "com.ibm.mm.sdk.rm.DKRMMigrateTransitionSMS", "storageClassName",
					false, (short) 1), new PXMLSysAdminDynamicLoad("setStorageClassName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String },
					"com.ibm.mm.sdk.rm.DKRMMigrateTransitionSMS", null, false, (short) 1)),
			new PXMLSysAdminTable("612retentionPeriod", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getRetentionPeriod", null, "com.ibm.mm.sdk.rm.DKRMMigrateTransitionSMS",
					"retentionPeriod", false, (short) 13), new PXMLSysAdminDynamicLoad("setRetentionPeriod", new Class[] { int.class }, "com.ibm.mm.sdk.rm.DKRMMigrateTransitionSMS", null, false,
					(short) 13)),
			new PXMLSysAdminTable("612sequenceNum", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getSequenceNumber", null, "com.ibm.mm.sdk.rm.DKRMMigrateTransitionSMS", "sequenceNum", false,
					(short) 13), new PXMLSysAdminDynamicLoad("setSequenceNumber", new Class[] { int.class }, "com.ibm.mm.sdk.rm.DKRMMigrateTransitionSMS", null, false, (short) 13)) };

	// LS SMS Collection Definition
	public static final PXMLSysAdminTable[] lsSMSCollectionTable = {
			new PXMLSysAdminTable("558SMSCollection", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "SMSCollection", true, (short) 1), null),
			new PXMLSysAdminTable("558name", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.common.DKSMSCollectionDefICM", "name",
					false, (short) 1), new PXMLSysAdminDynamicLoad("setName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.common.DKSMSCollectionDefICM", null, false,
					(short) 1)),
			new PXMLSysAdminTable("599resourceMgrCode", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getRMCode", null, "com.ibm.mm.sdk.common.DKSMSCollectionDefICM",
					"resourceMgrCode", false, (short) 3), new PXMLSysAdminDynamicLoad("setRMCode", new Class[] { short.class }, "com.ibm.mm.sdk.common.DKSMSCollectionDefICM", null, false, (short) 1)),
			new PXMLSysAdminTable("558userId", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getUserid", null, "com.ibm.mm.sdk.common.DKSMSCollectionDefICM", "userId",
					false, (short) 1), new PXMLSysAdminDynamicLoad("setUserid", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.common.DKSMSCollectionDefICM", null, false,
					(short) 1)),
			new PXMLSysAdminTable("558createdTime", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getCreatedTime", null, "com.ibm.mm.sdk.common.DKSMSCollectionDefICM",
					"createdTime", false, (short) 1), new PXMLSysAdminDynamicLoad("setCreatedTime", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.common.DKSMSCollectionDefICM", null, false,
					(short) 1)),
			new PXMLSysAdminTable("558adminDomainName", DEPEND_LS_SMS_COLL_ADMIN_DOMAIN, true, "", new PXMLSysAdminDynamicLoad("getLSCollAdminDomainName", new Class[] { class$java$util$ArrayList == null ? (class$java$util$ArrayList = class$("java.util.ArrayList"))
					: class$java$util$ArrayList }, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "adminDomainName", false, (short) 1), new PXMLSysAdminDynamicLoad("setCollAdminDomainName",
					new Class[] { class$java$util$ArrayList == null ? (class$java$util$ArrayList = class$("java.util.ArrayList")) : class$java$util$ArrayList }, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", null, false,
					(short) 14))
	};

	// RM SMS Collection Definition
	public static final PXMLSysAdminTable[] rmSMSCollectionTable = {
			new PXMLSysAdminTable("599RMCollection", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "RMCollection", true, (short) 1), null),
			new PXMLSysAdminTable("599collectionName", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.rm.DKRMCollectionDefSMS", "collectionName", false,
					(short) 1), new PXMLSysAdminDynamicLoad("setName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMCollectionDefSMS", null,
					false, (short) 1)),
			new PXMLSysAdminTable("599migPolicyName", DEPEND_RM_SMS_COLL_MIGRATION_POLICY, true, "", new PXMLSysAdminDynamicLoad("getMigrationPolicyName", null,
					"com.ibm.mm.sdk.rm.DKRMCollectionDefSMS", "migPolicyName", false, (short) 1), new PXMLSysAdminDynamicLoad("setMigrationPolicyName",
							new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMCollectionDefSMS", null, false, (short) 1)),
			new PXMLSysAdminTable("599storageGroupName", DEPEND_RM_SMS_COLL_STORAGE_GROUP, true, "", new PXMLSysAdminDynamicLoad("getStorageGroupName", null,
					"com.ibm.mm.sdk.rm.DKRMCollectionDefSMS", "storageGroupName", false, (short) 1), new PXMLSysAdminDynamicLoad("setStorageGroupName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String"))
					: class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMCollectionDefSMS", null, false, (short) 1)),
			new PXMLSysAdminTable("599smsCollectionName", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getName", null, "com.ibm.mm.sdk.common.DKSMSCollectionDefSICM",
					"smsCollectionName", false, (short) 1), new PXMLSysAdminDynamicLoad("setName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String },
					"com.ibm.mm.sdk.common.DKSMSCollectionDefICM", null, false, (short) 1)),
			new PXMLSysAdminTable("599smsCollDomainName", DEPEND_RM_SMS_COLL_ADMIN_DOMAIN, true, "", new PXMLSysAdminDynamicLoad("getRMCollAdminDomainName", new Class[] { class$java$util$ArrayList == null ? (class$java$util$ArrayList = class$("java.util.ArrayList"))
					: class$java$util$ArrayList }, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "smsCollDomainName", false, (short) 1), new PXMLSysAdminDynamicLoad("setCollAdminDomainName",
					new Class[] { class$java$util$ArrayList == null ? (class$java$util$ArrayList = class$("java.util.ArrayList")) : class$java$util$ArrayList }, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", null, false,
					(short) 14))
	};

	// RM Collection Replica Definition
	public static final PXMLSysAdminTable[] rmCollectionReplicaTable = {
			new PXMLSysAdminTable("613replicaInfo", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "replicaInfo", true, (short) 1), null),
			new PXMLSysAdminTable("613smsCollectionName", DEPEND_RM_SMS_COLL_RESOURCE_MGR, true, "", new PXMLSysAdminDynamicLoad("getRMName", null,
					"com.ibm.mm.sdk.rm.DKRMCollectionDefSMS", "smsCollectionName", false, (short) 1), new PXMLSysAdminDynamicLoad("setRMName",
							new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.rm.DKRMCollectionDefSMS", null, false, (short) 1)) };

	// RM Collection Pair Definition
	public static final PXMLSysAdminTable[] rmCollectionPairTable = {
			new PXMLSysAdminTable("614replication", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad(null, null, null, "replication", true, (short) 1), null),
			new PXMLSysAdminTable("614replicaRMName", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getRMNameFromCollPair", new Class[] { class$com$ibm$mm$sdk$common$DKRMSMSPairDefICM == null ? (class$com$ibm$mm$sdk$common$DKRMSMSPairDefICM = class$("com.ibm.mm.sdk.common.DKRMSMSPairDefICM"))
					: class$com$ibm$mm$sdk$common$DKRMSMSPairDefICM, class$com$ibm$mm$sdk$xml$PXMLRMCommonUtilICM == null ? (class$com$ibm$mm$sdk$xml$PXMLRMCommonUtilICM = class$("com.ibm.mm.sdk.xml.PXMLRMCommonUtilICM")) : class$com$ibm$mm$sdk$xml$PXMLRMCommonUtilICM },
					"com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "replicaRMName", false, (short) 1), new PXMLSysAdminDynamicLoad("setRMName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.common.DKRMSMSPairDefICM", null, false, (short) 1)),
			new PXMLSysAdminTable("614replicaCollectionName", NO_DEPENDENCY, true, "", new PXMLSysAdminDynamicLoad("getSMSNameFromCollPair", new Class[] { class$com$ibm$mm$sdk$common$DKRMSMSPairDefICM == null ? (class$com$ibm$mm$sdk$common$DKRMSMSPairDefICM = class$("com.ibm.mm.sdk.common.DKRMSMSPairDefICM"))
					: class$com$ibm$mm$sdk$common$DKRMSMSPairDefICM, class$com$ibm$mm$sdk$xml$PXMLRMCommonUtilICM == null ? (class$com$ibm$mm$sdk$xml$PXMLRMCommonUtilICM = class$("com.ibm.mm.sdk.xml.PXMLRMCommonUtilICM")) : class$com$ibm$mm$sdk$xml$PXMLRMCommonUtilICM },
					"com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "replicaCollectionName", false, (short) 1), new PXMLSysAdminDynamicLoad("setSMSName", new Class[] { class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String }, "com.ibm.mm.sdk.common.DKRMSMSPairDefICM", null, false, (short) 1)) };

}
