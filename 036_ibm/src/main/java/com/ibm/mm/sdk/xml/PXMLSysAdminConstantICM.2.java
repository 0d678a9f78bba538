package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.dkCollection;

/**
 * Holds composite dependency keys and tables of PXMLSysAdminTable entries for system
 * administration objects. Each key is built at class initialization with StringBuffer, so none is
 * a compile-time constant. Other classes therefore read the values at run time rather than
 * inlining them, and changing a value needs only this class recompiled.
 */
public class PXMLSysAdminConstantICM {
	/**
	 * Table entries with no prerequisite pass this null as their dependency, so any reader of that
	 * field sees null rather than an empty string.
	 */
	public static final String NO_DEPENDENCY = null;

	// AccessControlList depends on access control data, user, privilege set and administration domain
	public static final String DEPEND_ACL_LIST_ACL_DATA =
	    new StringBuffer().append(String.valueOf(505))
	        .append(
	            String.valueOf(510)).toString();

	/**
	 * Yields "505506". The userName entry of acldataDynamicTable refers to it, so that entry's
	 * dependency leads with 505, not with the 510 prefix its own key carries.
	 */
	public static final String DEPEND_ACL_LIST_USER =
	    new StringBuffer().append(String.valueOf(505))
	        .append(
	            String.valueOf(506)).toString();

	/**
	 * Yields "505504". The privSetName entry of acldataDynamicTable refers to it.
	 */
	public static final String DEPEND_ACL_LIST_PRIVILEGE_SET =
	    new StringBuffer().append(String.valueOf(505))
	        .append(
	            String.valueOf(504)).toString();

	/**
	 * Yields "505501". It is the dependency of the 505adminDomain entry in aclListDynamicTable,
	 * whose read and write sides both carry a dkCollection.
	 */
	public static final String DEPEND_ACL_LIST_ADMINDOMAIN =
	    new StringBuffer().append(String.valueOf(505))
	        .append(
	            String.valueOf(501)).toString();

	// User depends on privilege set, resource manager, SMS collection, access list, administration domain and group
	public static final String DEPEND_USER_GRANT_PRIV_SET =
	    new StringBuffer().append(String.valueOf(506))
	        .append(
	            String.valueOf(555)).toString();

	/**
	 * Yields "506590". The second code, 590, is the same one DEPEND_RM_STORAGE_RESOURCE_MGR and
	 * DEPEND_RM_SMS_COLL_RESOURCE_MGR end with.
	 */
	public static final String DEPEND_USER_RM =
	    new StringBuffer().append(String.valueOf(506))
	        .append(
	            String.valueOf(590)).toString();

	/**
	 * Yields "506558". The second code, 558, is the leading code of
	 * DEPEND_LS_SMS_COLL_ADMIN_DOMAIN.
	 */
	public static final String DEPEND_USER_LS_SMS_COLL =
	    new StringBuffer().append(String.valueOf(506))
	        .append(
	            String.valueOf(558)).toString();

	/**
	 * Yields "506505", the two codes of DEPEND_ACL_LIST_USER in the opposite order.
	 */
	public static final String DEPEND_USER_ACL_LIST =
	    new StringBuffer().append(String.valueOf(506))
	        .append(
	            String.valueOf(505)).toString();

	/**
	 * Yields "506501". Every administration domain dependency in this class ends with 501.
	 */
	public static final String DEPEND_USER_ADMIN_DOMAIN =
	    new StringBuffer().append(String.valueOf(506))
	        .append(
	            String.valueOf(501)).toString();

	public static final String DEPEND_USER_USER_GROUP =
	    new StringBuffer().append(String.valueOf(506))
	        .append(
	            String.valueOf(507)).toString();

	/**
	 * This constant sits among the user entries, yet it leads with 507, the same code
	 * DEPEND_GROUP_ADMIN_DOMAIN leads with. It yields "507506".
	 */
	public static final String DEPEND_USER_GROUP_USER =
	    new StringBuffer().append(String.valueOf(507))
	        .append(
	            String.valueOf(506)).toString();

	// Group depends on administration domain
	public static final String DEPEND_GROUP_ADMIN_DOMAIN =
	    new StringBuffer().append(String.valueOf(507))
	        .append(
	            String.valueOf(501)).toString();

	// LS Config depends on access control list
	public static final String DEPEND_LS_CONFIG_ACL =
	    new StringBuffer().append(String.valueOf(512))
	        .append(
	            String.valueOf(505)).toString();

	// RM storage class depends on device manager, resource manager and SMS collection
	public static final String DEPEND_RM_STORAGE_DEVICE_MGR =
	    new StringBuffer().append(String.valueOf(596))
	        .append(
	            String.valueOf(595)).toString();

	/**
	 * Yields "596590". Every constant in this group leads with 596.
	 */
	public static final String DEPEND_RM_STORAGE_RESOURCE_MGR =
	    new StringBuffer().append(String.valueOf(596))
	        .append(
	            String.valueOf(590)).toString();

	/**
	 * Yields "596599". The second code, 599, is the leading code of the SMS collection constants
	 * further down.
	 */
	public static final String DEPEND_RM_STORAGE_SMS_COLL =
	    new StringBuffer().append(String.valueOf(596))
	        .append(
	            String.valueOf(599)).toString();

	// Storage Device Manager depends on storage class + storage group
	public static final String DEPEND_RM_FILE_SYS_STORAGE_CLASS =
	    new StringBuffer().append(String.valueOf(600))
	        .append(
	            String.valueOf(596)).toString();

	/**
	 * Yields "600597". The second code, 597, is the leading code of the storage group constants.
	 */
	public static final String DEPEND_RM_FILE_SYS_STORAGE_GROUP =
	    new StringBuffer().append(String.valueOf(600))
	        .append(
	            String.valueOf(597)).toString();

	/**
	 * Yields "606596". The code 606 comes back as the second half of
	 * DEPEND_RM_STORAGE_GROUP_SYS_VOLUME.
	 */
	public static final String DEPEND_RM_SYS_VOLUME_STORAGE_CLASS =
	    new StringBuffer().append(String.valueOf(606))
	        .append(
	            String.valueOf(596)).toString();

	/**
	 * Yields "606597".
	 */
	public static final String DEPEND_RM_SYS_VOLUME_STORAGE_GROUP =
	    new StringBuffer().append(String.valueOf(606))
	        .append(
	            String.valueOf(597)).toString();

	/**
	 * The video, media and TSM constants share one pattern. Their leading codes are 601, 602 and
	 * 603, and each system pairs its code with 596, 597 and 594. For example, this one yields
	 * "601596".
	 */
	public static final String DEPEND_RM_VIDEO_SYS_VOLUME_STORAGE_CLASS =
	    new StringBuffer().append(String.valueOf(601))
	        .append(
	            String.valueOf(596)).toString();

	/**
	 * Yields "601597".
	 */
	public static final String DEPEND_RM_VIDEO_SYS_STORAGE_GROUP =
	    new StringBuffer().append(String.valueOf(601))
	        .append(
	            String.valueOf(597)).toString();

	/**
	 * Yields "601594". The code 594 appears only as a second code, here and in the media and TSM
	 * server constants.
	 */
	public static final String DEPEND_RM_VIDEO_SYS_SERVER_DEFS =
	    new StringBuffer().append(String.valueOf(601))
	        .append(
	            String.valueOf(594)).toString();

	/**
	 * Yields "602596".
	 */
	public static final String DEPEND_RM_MEDIA_SYS_VOLUME_STORAGE_CLASS =
	    new StringBuffer().append(String.valueOf(602))
	        .append(
	            String.valueOf(596)).toString();

	/**
	 * Yields "602597".
	 */
	public static final String DEPEND_RM_MEDIA_SYS_STORAGE_GROUP =
	    new StringBuffer().append(String.valueOf(602))
	        .append(
	            String.valueOf(597)).toString();

	/**
	 * Yields "602594".
	 */
	public static final String DEPEND_RM_MEDIA_SYS_SERVER_DEFS =
	    new StringBuffer().append(String.valueOf(602))
	        .append(
	            String.valueOf(594)).toString();

	/**
	 * Yields "603596".
	 */
	public static final String DEPEND_RM_TSM_SYS_VOLUME_STORAGE_CLASS =
	    new StringBuffer().append(String.valueOf(603))
	        .append(
	            String.valueOf(596)).toString();

	/**
	 * Yields "603597".
	 */
	public static final String DEPEND_RM_TSM_SYS_STORAGE_GROUP =
	    new StringBuffer().append(String.valueOf(603))
	        .append(
	            String.valueOf(597)).toString();

	/**
	 * Yields "603594".
	 */
	public static final String DEPEND_RM_TSM_SYS_SERVER_DEFS =
	    new StringBuffer().append(String.valueOf(603))
	        .append(
	            String.valueOf(594)).toString();

	// Storage Group depends on storage group data + system volume + storage class
	public static final String DEPEND_RM_STORAGE_GROUP_STORAGE_GROUP_DATA =
	    new StringBuffer().append(String.valueOf(597))
	        .append(
	            String.valueOf(605)).toString();

	/**
	 * Yields "597606". It pairs the same two codes as DEPEND_RM_SYS_VOLUME_STORAGE_GROUP, in the
	 * opposite order.
	 */
	public static final String DEPEND_RM_STORAGE_GROUP_SYS_VOLUME =
	    new StringBuffer().append(String.valueOf(597))
	        .append(
	            String.valueOf(606)).toString();

	/**
	 * Yields "597596". It pairs the same two codes as DEPEND_RM_STORAGE_SMS_COLL's neighbour
	 * DEPEND_RM_FILE_SYS_STORAGE_CLASS family, in the opposite order to the 596-led constants.
	 */
	public static final String DEPEND_RM_STORAGE_GROUP_STORAGE_CLASS =
	    new StringBuffer().append(String.valueOf(597))
	        .append(
	            String.valueOf(596)).toString();

	// Migration Policy depends on storage class
	public static final String DEPEND_RM_MIGRATION_STORAGE_CLASS =
	    new StringBuffer().append(String.valueOf(598))
	        .append(
	            String.valueOf(596)).toString();

	// Smscollection depends on migration policy + storage group + administration domain + resource manager
	public static final String DEPEND_RM_SMS_COLL_MIGRATION_POLICY =
	    new StringBuffer().append(String.valueOf(599))
	        .append(
	            String.valueOf(598)).toString();

	/**
	 * Yields "599597".
	 */
	public static final String DEPEND_RM_SMS_COLL_STORAGE_GROUP =
	    new StringBuffer().append(String.valueOf(599))
	        .append(
	            String.valueOf(597)).toString();

	/**
	 * Yields "599501".
	 */
	public static final String DEPEND_RM_SMS_COLL_ADMIN_DOMAIN =
	    new StringBuffer().append(String.valueOf(599))
	        .append(
	            String.valueOf(501)).toString();

	// LS Smscollection depends on Administration Domain
	public static final String DEPEND_LS_SMS_COLL_ADMIN_DOMAIN =
	    new StringBuffer().append(String.valueOf(558))
	        .append(
	            String.valueOf(501)).toString();

	/**
	 * Yields "599590". It leads with 599 like the SMS collection constants above, even though it
	 * follows the 558-led constant.
	 */
	public static final String DEPEND_RM_SMS_COLL_RESOURCE_MGR =
	    new StringBuffer().append(String.valueOf(599))
	        .append(
	            String.valueOf(590)).toString();

	// Work node depends on access list
	public static final String DEPEND_WORKNODE_ACL_LIST =
	    new StringBuffer().append(String.valueOf(537))
	        .append(
	            String.valueOf(505)).toString();

	// Work node depends on action list
	public static final String DEPEND_WORKNODE_ACTIONLIST =
	    new StringBuffer().append(String.valueOf(537))
	        .append(
	            String.valueOf(536)).toString();

	// Work basket depends on access list
	public static final String DEPEND_WORKBASKET_ACL_LIST =
	    new StringBuffer().append(String.valueOf(538))
	        .append(
	            String.valueOf(505)).toString();

	// Work basket depends on action list
	public static final String DEPEND_WORKBASKET_ACTIONLIST =
	    new StringBuffer().append(String.valueOf(538))
	        .append(
	            String.valueOf(536)).toString();

	// Business application depends on access list
	public static final String DEPEND_BUSINESS_APPLICATION_ACL_LIST =
	    new StringBuffer().append(String.valueOf(540))
	        .append(
	            String.valueOf(505)).toString();

	// Collection point depends on access list
	public static final String DEPEND_COLLECTION_POINT_ACL_LIST =
	    new StringBuffer().append(String.valueOf(539))
	        .append(
	            String.valueOf(505)).toString();

	// Collection point depends on action list
	public static final String DEPEND_COLLECTION_POINT_ACTIONLIST =
	    new StringBuffer().append(String.valueOf(539))
	        .append(
	            String.valueOf(536)).toString();

	// Collection point depends on item type
	public static final String DEPEND_COLLECTION_POINT_ITEMTYPE =
	    new StringBuffer().append(String.valueOf(539))
	        .append(
	            String.valueOf(534)).toString();

	// Work node depends on variable list
	public static final String DEPEND_WORKNODE_VARIABLELIST =
	    new StringBuffer().append(String.valueOf(537))
	        .append(
	            String.valueOf(565)).toString();

	// Work node depends on item type
	public static final String DEPEND_WORKNODE_ITEMTYPE =
	    new StringBuffer().append(String.valueOf(537))
	        .append(
	            String.valueOf(534)).toString();

	// Resume list depends on item type
	public static final String DEPEND_WORKNODE_RESUMELIST_REQUIRED_ITEMTYPE =
	    new StringBuffer().append(String.valueOf(564))
	        .append(
	            String.valueOf(534)).toString();

	// Resume list depends on folder item type
	public static final String DEPEND_WORKNODE_RESUMELIST_FOLDER_ITEMTYPE =
	    new StringBuffer().append(String.valueOf(564))
	        .append(
	            String.valueOf(534)).toString();

	// Process depends on access list
	public static final String DEPEND_PROCESS_ACL_LIST =
	    new StringBuffer().append(String.valueOf(545))
	        .append(
	            String.valueOf(505)).toString();

	// Process depends on flow
	public static final String DEPEND_PROCESS_FLOW =
	    new StringBuffer().append(String.valueOf(545))
	        .append(
	            String.valueOf(566)).toString();

	// Work list depends on access list
	public static final String DEPEND_WORKLIST_ACL_LIST =
	    new StringBuffer().append(String.valueOf(546))
	        .append(
	            String.valueOf(505)).toString();

	// Work list depends on work node
	public static final String DEPEND_WORKLIST_WORKNODE =
	    new StringBuffer().append(String.valueOf(546))
	        .append(
	            String.valueOf(537)).toString();

	// Action list depends on action
	public static final String DEPEND_ACTIONLIST_ACTION =
	    new StringBuffer().append(String.valueOf(536))
	        .append(
	            String.valueOf(535)).toString();

	// XDO depends on attribute group
	public static final String DEPEND_XDO_ATTRIBUTE_GROUP =
	    new StringBuffer().append(String.valueOf(522))
	        .append(
	            String.valueOf(532)).toString();

	// Link type depends on language
	public static final String DEPEND_LINKTYPE_LANGUAGE =
	    new StringBuffer().append(String.valueOf(519))
	        .append(
	            String.valueOf(511)).toString();

	// Mime type depends on language
	public static final String DEPEND_MIMETYPE_LANGUAGE =
	    new StringBuffer().append(String.valueOf(520))
	        .append(
	            String.valueOf(511)).toString();

	// Semantic type depends on language
	public static final String DEPEND_SEMANTICTYPE_LANGUAGE =
	    new StringBuffer().append(String.valueOf(521))
	        .append(
	            String.valueOf(511)).toString();

	// LS config depends on language
	public static final String DEPEND_LSCONFIG_LANGUAGE =
	    new StringBuffer().append(String.valueOf(512))
	        .append(
	            String.valueOf(511)).toString();

	/**
	 * Each key here is "505" followed by the XML element name. The first entry, accessList, has no
	 * method or class name; it names only the enclosing element and has no write side. Each of the
	 * other entries pairs a read descriptor with a write descriptor. A descriptor gives a method
	 * name, its parameter types, a fully qualified class name, an element name, a flag and a
	 * short. Scalar name and description use String setters. The adminDomain and accessListData
	 * entries set the flag, read with 1024 and write with 14 through dkCollection setters. The
	 * write side of accessListData names PAuthorizationElementTransformerICM, while its read side
	 * names DKAccessControlListICM.
	 */
	public static final PXMLSysAdminTable[] aclListDynamicTable =
	    {
	      new PXMLSysAdminTable("505accessList",
	          NO_DEPENDENCY,
	          true, "",
	          new PXMLSysAdminDynamicLoad(null, null,
	              null, "accessList",
	              true, (short) 1), null),
	      new PXMLSysAdminTable("505name",
	          NO_DEPENDENCY,
	          true, "",
	          new PXMLSysAdminDynamicLoad("getName", null,
	              "com.ibm.mm.sdk.common.DKAccessControlListICM", "name",
	              false, (short) 1),
	          new PXMLSysAdminDynamicLoad("setName", new Class[]
	          {
		          String.class
	          },
	              "com.ibm.mm.sdk.common.DKAccessControlListICM", null, false,
	              (short) 1)),
	      new PXMLSysAdminTable("505description",
	          NO_DEPENDENCY,
	          true, "",
	          new PXMLSysAdminDynamicLoad("getDescription", null,
	              "com.ibm.mm.sdk.common.DKAccessControlListICM",
	              "description", false,
	              (short) 1),
	          new PXMLSysAdminDynamicLoad("setDescription", new Class[]
	          {
		          String.class
	          },
	              "com.ibm.mm.sdk.common.DKAccessControlListICM", null, false,
	              (short) 1)),
	      new PXMLSysAdminTable("505adminDomain",
	          DEPEND_ACL_LIST_ADMINDOMAIN,
	          true, "",
	          new PXMLSysAdminDynamicLoad("getAdminDomains", null,
	              "com.ibm.mm.sdk.common.DKAccessControlListICM",
	              "adminDomain", true,
	              (short) 1024),
	          new PXMLSysAdminDynamicLoad("setAdminDomains", new Class[]
	          {
		          dkCollection.class
	          },
	              "com.ibm.mm.sdk.common.DKAccessControlListICM", null, true,
	              (short) 14)),
	      new PXMLSysAdminTable("505accessListData",
	          DEPEND_ACL_LIST_ACL_DATA,
	          true, "",
	          new PXMLSysAdminDynamicLoad("listACLData", null,
	              "com.ibm.mm.sdk.common.DKAccessControlListICM",
	              "accessListData", true,
	              (short) 1024),
	          new PXMLSysAdminDynamicLoad("setACLData", new Class[]
	          {
		          dkCollection.class
	          },
	              "com.ibm.mm.sdk.xml.PAuthorizationElementTransformerICM", null, true,
	              (short) 14)) };

	// Used for AccessControlList
	public static final PXMLSysAdminTable[] admindomainForACLListTable =
	    {
	      new PXMLSysAdminTable("554adminDomain",
	          NO_DEPENDENCY,
	          true, "",
	          new PXMLSysAdminDynamicLoad(null, null,
	              null, "adminDomain", true,
	              (short) 1),
	          new PXMLSysAdminDynamicLoad(null, null, null, null,
	              true, (short) 1)),
	      new PXMLSysAdminTable("554name",
	          NO_DEPENDENCY,
	          true, "",
	          new PXMLSysAdminDynamicLoad("getName", null,
	              "com.ibm.mm.sdk.common.DKAdminDomainDefICM", "name", false,
	              (short) 1),
	          new PXMLSysAdminDynamicLoad("setName", new Class[]
	          {
		          String.class
	          },
	              "com.ibm.mm.sdk.common.DKAdminDomainDefICM", null, false,
	              (short) 14)) };

	// Used for ACLData
	public static final PXMLSysAdminTable[] acldataDynamicTable =
	    {
	      new PXMLSysAdminTable("510accessListData",
	          NO_DEPENDENCY,
	          true, "",
	          new PXMLSysAdminDynamicLoad(null, null,
	              null, "accessListData", true,
	              (short) 1), null),
	      new PXMLSysAdminTable("510userKind",
	          NO_DEPENDENCY,
	          true, "",
	          new PXMLSysAdminDynamicLoad("getPatronType", null,
	              "com.ibm.mm.sdk.common.DKACLData", "userKind", false,
	              (short) 3),
	          new PXMLSysAdminDynamicLoad("setPatronType", new Class[]
	          {
		          Short.class
	          }, "com.ibm.mm.sdk.common.DKACLData",
	              null, false, (short) 14)),
	      new PXMLSysAdminTable("510userName",
	          DEPEND_ACL_LIST_USER,
	          true, "",
	          new PXMLSysAdminDynamicLoad("getUserGroupName", null,
	              "com.ibm.mm.sdk.common.DKACLData", "userName", false,
	              (short) 1),
	          new PXMLSysAdminDynamicLoad("setUserGroupName", new Class[]
	          {
		          String.class
	          },
	              "com.ibm.mm.sdk.common.DKACLData", null, false,
	              (short) 14)),
	      new PXMLSysAdminTable("510privSetName",
	          DEPEND_ACL_LIST_PRIVILEGE_SET,
	          true, "",
	          new PXMLSysAdminDynamicLoad("getPrivilegeSetName", null,
	              "com.ibm.mm.sdk.common.DKACLData",
	              "privSetName", false,
	              (short) 1),
	          new PXMLSysAdminDynamicLoad("setPrivilegeSetName", new Class[]
	          {
		          String.class
	          },
	              "com.ibm.mm.sdk.common.DKACLData", null, false,
	              (short) 14)) };

	// Used for PrivilegeSetD
	public static final PXMLSysAdminTable[] privilegesForPrivilegeSetDTable =
	    {
	      new PXMLSysAdminTable("552privilege",
	          NO_DEPENDENCY,
	          true, "",
	          new PXMLSysAdminDynamicLoad(null, null,
	              null, "privilege", true,
	              (short) 1),
	          null),
	      new PXMLSysAdminTable("552name",
	          NO_DEPENDENCY, true, "",
	          new PXMLSysAdminDynamicLoad("getName", null,
	              "com.ibm.mm.sdk.common.DKPrivilegeICM", "name",
	              false, (short) 1),
	          new PXMLSysAdminDynamicLoad("setName", null,
	              "com.ibm.mm.sdk.common.DKPrivilegeICM", "name",
	              false, (short) 1)) };

	// Used for PrivilegeGroupD
	public static final PXMLSysAdminTable[] privilegesForPrivilegeGroupDTable =
	    {
	      new PXMLSysAdminTable("553privilege",
	          NO_DEPENDENCY,
	          true, "",
	          new PXMLSysAdminDynamicLoad(null, null,
	              null, "privilege", true,
	              (short) 1),
	          null),
	      new PXMLSysAdminTable("553name",
	          NO_DEPENDENCY, true, "",
	          new PXMLSysAdminDynamicLoad("getName", null,
	              "com.ibm.mm.sdk.common.DKPrivilegeICM", "name",
	              false, (short) 1),
	          new PXMLSysAdminDynamicLoad("setName", null,
	              "com.ibm.mm.sdk.common.DKPrivilegeICM", "name",
	              false, (short) 1)) };

	// Used for the administration domains of a PrivilegeSetD
	public static final PXMLSysAdminTable[] admindomainForPrivilegeSetDTable =
	    {
	      new PXMLSysAdminTable("551adminDomain",
	          NO_DEPENDENCY, true, "",
	          new PXMLSysAdminDynamicLoad(null, null,
	              null, "adminDomain", true,
	              (short) 1),
	          null),
	      new PXMLSysAdminTable("551name",
	          NO_DEPENDENCY, true, "",
	          new PXMLSysAdminDynamicLoad("getName", null,
	              "com.ibm.mm.sdk.common.DKAdminDomainDefICM", "name",
	              false, (short) 1),
	          new PXMLSysAdminDynamicLoad("getName", null,
	              "com.ibm.mm.sdk.common.DKAdminDomainDefICM", "name",
	              false, (short) 1)) };
}
