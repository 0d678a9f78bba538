package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.xml.compare.tag.PXMLLanguageTagProperty;
import com.ibm.mm.sdk.xml.compare.tag.PXMLTagKeyAttributePair;
import com.ibm.mm.sdk.xml.compare.tag.PXMLTagProperty;

import java.util.LinkedHashMap;

/**
 * Comparison tables for system administration documents. Each table is keyed by an Integer type
 * id. The object tag table also holds ids that appear only as child tag ids inside the
 * descriptors, such as 509, 556 and 560.
 */
public class PXMLSysAdminComparisonTableICM extends
		PXMLDocumentComparisonTable
{

	/**
	 * Static fields are initialized in textual order when the class loads, so objectTag is built
	 * before typeTable. The getters return these same instances, so a change made through one
	 * caller is seen by every other caller.
	 */
	private static LinkedHashMap objectTag = createTagTable();

	private static LinkedHashMap typeTable = createTable();

	// Returns the table that maps each system administration type id to the
	// comparison description (attributes and child tags) of its tag.
	public static final LinkedHashMap getTable()
	{
		return typeTable;
	}

	/**
	 * Builds a new table on every call, unlike getTable, which returns the cached one.
	 * LinkedHashMap iterates in insertion order, so this order is the order callers see: 565 comes
	 * before 564, and 508 comes last. Lookups need Integer keys; an int argument is boxed to an
	 * equal Integer.
	 */
	public static final LinkedHashMap createTable()
	{
		LinkedHashMap table = new LinkedHashMap();

		table.put(new Integer(501), createHashMapForAdminDomain());

		table.put(new Integer(502),
				createHashMapForPrivilege());

		table.put(new Integer(503),
				createHashMapForPrivilegeGroup());

		table.put(new Integer(504),
				createHashMapForPrivilegeSet());

		table.put(new Integer(506), createHashMapForUser());

		table.put(new Integer(507),
				createHashMapForUserGroup());

		table.put(new Integer(505),
				createHashMapForACL());

		table.put(new Integer(510),
				createHashMapForACLData());

		table.put(new Integer(511), createHashMapForLanguageDefs());

		table.put(new Integer(512), createHashMapForLSConfigurations());

		table.put(new Integer(519), createHashMapForLinkType());

		table.put(new Integer(520), createHashMapForMimeType());

		table.put(new Integer(521), createHashMapForSemanticType());

		table.put(new Integer(522), createHashMapForXDOClass());

		table.put(new Integer(535), createHashMapForAction());

		table.put(new Integer(536), createHashMapForActionList());

		table.put(new Integer(537), createHashMapForWorkNode());

		table.put(new Integer(545), createHashMapForProcess());

		table.put(new Integer(546), createHashMapForWorkList());

		table.put(new Integer(563), createHashMapForXDOClassMediaObject());

		// 565 is inserted before 564, so the variable list descriptor iterates ahead of the resume
		// list descriptor.
		table.put(new Integer(565), createHashMapForWorkNodeVariableList());
		table.put(new Integer(564), createHashMapForWorkNodeResumeList());

		table.put(new Integer(566), createHashMapForProcessFlow());

		table.put(new Integer(594), createHashMapForRMDefs());

		table.put(new Integer(508), createHashMapForUserGroupData());

		return table;
	}

	/**
	 * createAttributes is not called here, so this descriptor holds only the user child. That
	 * child has the same id and key as the user child in createHashMapForUserGroup.
	 */
	private static final LinkedHashMap createHashMapForUserGroupData()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();
		// The mapping between the key of this tag and default attribute name
		linkHashMap.put("user", new PXMLTagProperty(509, -1,
				false, "userName"));

		return linkHashMap;
	}

	/***************************************************************************
	 * This function only creates a LinkedHashMap for the admin domain tag
	 * 
	 * The tag includes:
	 * 	DefaultAttributes
	 * 	Attribute <description>
	 * 
	 * @return {a LinkedHashMap}
	 **************************************************************************/
	private static final LinkedHashMap createHashMapForAdminDomain()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();

		String[] normalAttributes = { "description" };

		// Create default array list for attributes and child nodes
		createAttributes(linkHashMap, normalAttributes, null);

		return linkHashMap;
	}

	// The method returns a hashmap contains definition of privilege
	private static final LinkedHashMap createHashMapForPrivilege()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();

		String[] normalAttributes = { "description"};

		// Create default array list for attributes and child nodes
		createAttributes(linkHashMap, normalAttributes, null);

		return linkHashMap;
	}

	// The method returns a hashmap contains definition of privilege group
	private static final LinkedHashMap createHashMapForPrivilegeGroup()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();

		String[] normalAttributes = { "description"};

		// Create default array list for attributes and child nodes
		createAttributes(linkHashMap, normalAttributes, null);

		// Privilege children use a different id under each parent: 553 here and 552 in
		// createHashMapForPrivilegeSet.
		linkHashMap.put("privilege", new PXMLTagProperty(553,
				-1, false, "name"));

		return linkHashMap;
	}

	// The method returns a hashmap contains definition of privilege set
	private static final LinkedHashMap createHashMapForPrivilegeSet()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();

		String[] normalAttributes = { "description"};

		// Create default array list for attributes and child nodes
		createAttributes(linkHashMap, normalAttributes, null);

		linkHashMap.put("privilege", new PXMLTagProperty(552,
				-1, false, "name"));

		linkHashMap.put("adminDomain",
				new PXMLTagProperty(551,
						-1, false, "name"));

		return linkHashMap;
	}

	/***************************************************************************
	 * This function only creates a LinkedHashMap for the user tag
	 * 
	 * The tag includes:
	 * 	DefaultAttributes
	 * 	the user attributes
	 * 	child nodes <userGroup>, keyed by name
	 * 
	 * @return {LinkedHashMap}
	 **************************************************************************/
	public final static LinkedHashMap createHashMapForUser()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();

		String[] normalAttributes = { "description", "LDAPInfo",
				"adminDomainName", "password", "passwordExpiration", "userPrivilegeSet",
				"userGrantPrivilegeSet", "defaultRM", "defaultSMSColl", "userACL",
				"systemPasswordEnabled" };

		// Create default array list for attributes and child nodes
		createAttributes(linkHashMap, normalAttributes, null);

		// Create default array list for userGroup nodes
		linkHashMap.put("userGroup", new PXMLTagProperty(556,
				-1, false, "name"));

		return linkHashMap;
	}

	// The method returns a hashmap contains definition of user group
	private static final LinkedHashMap createHashMapForUserGroup()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();

		String [] normalAttributes = { "description", "adminDomainName"};

		// Create default array list for attributes and child nodes
		createAttributes(linkHashMap, normalAttributes, null);
		
		// Create default array list for user nodes
		linkHashMap.put("user", new PXMLTagProperty(509,
				-1, false, "userName"));

		return linkHashMap;
	}
	
	/***************************************************************************
	 * This function only creates a LinkedHashMap for the access list tag
	 * 
	 * The tag includes:
	 * 	DefaultAttributes
	 * 	Attribute <description>
	 * 	child nodes:
	 * 	 a) adminDomain, keyed by name
	 * 	 b) accessListData, keyed by userName
	 * 
	 * @return {a LinkedHashMap}
	 **************************************************************************/
	private static final LinkedHashMap createHashMapForACL()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();

		String[] normalAttributes = { "description" };

		// Create default array list for attributes and child nodes
		createAttributes(linkHashMap, normalAttributes, null);

		// Create required child nodes
		linkHashMap.put("adminDomain", new PXMLTagProperty(554,
				-1, false, "name"));
		// The userName key matches the object tag pair for 510, and userName is also one of the
		// attributes in createHashMapForACLData. If you change the key here, change it in both of
		// those places too.
		linkHashMap.put("accessListData",
				new PXMLTagProperty(510,
						510, false, "userName"));

		return linkHashMap;
	}

	/***************************************************************************
	 * This function only creates a LinkedHashMap for the accessListData tag
	 * 
	 * The Object Tag / key attribute pair of this tag is the following:
	 * [accessListData / userName]
	 * 
	 * @return {LinkedHashMap}
	 **************************************************************************/
	private static final LinkedHashMap createHashMapForACLData()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();

		// Get default attribute and element list
		String[] normalAttributes = { "aclName", "userKind", "userName", "privSetName" };

		// Create default array list for attributes and child nodes
		createAttributes(linkHashMap, normalAttributes, null);

		return linkHashMap;
	}

	// The method returns a hashmap contains definition of language
	private static final LinkedHashMap createHashMapForLanguageDefs()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();

		// The only entry is passed as a required element, with null for normal attributes. The
		// object tag table keys 511 by languageName, not by this element.
		String [] requiredElements = { "languageCode"};

		// Create default array list for attributes and child nodes
		createAttributes(linkHashMap, null, requiredElements);

		return linkHashMap;
	}

	// The method returns a hashmap contains definition of library server configuration
	private static final LinkedHashMap createHashMapForLSConfigurations()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();

		String [] normalAttributes = { "maxLogonAttempts", "passwordDurationDays", "maxUsers",
			 "maxUserAction", "language", "allowedTrustedLogon", "ACLBindingLevel",
                         "libraryACLName", "enablePubAccess", "enabledTIE", "TIEUserId", "TIEPassword",
                         "TIEUDFTimeout", "enabledACLUserExit", "enabledIBMRecordsManager",
                         "enabledP8RecordsManager", "enabledEventSubscriptions",
                         "disableDynTableSpace", "defaultACL", "defaultRMSMS", "defaultColl",
                         "RMServerAvailInterval", "RMServerTimeoutThreshold", "enableSystemAdminEventLogging",
                         "traceLevel", "traceFileName"};

		String [] requiredElements = { "databaseType", "operatingSystem"};

		// Create default array list for attributes and child nodes
		createAttributes(linkHashMap, normalAttributes, requiredElements);

		return linkHashMap;
	}

	// The method returns a hashmap contains definition of link type
	private static final LinkedHashMap createHashMapForLinkType()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();

		// Both arrays are null, so besides the default entries only the displayName child below is
		// added.
		createAttributes(linkHashMap, null, null);

		// Language children are keyed by languageCode. Link, MIME and semantic types each use
		// their own id (560, 561 and 562), and all three map to displayName/languageCode in the
		// object tag table.
		linkHashMap.put("displayName", new PXMLLanguageTagProperty(true, true, 560,
				-1, "languageCode", "translatedDisplayName"));

		return linkHashMap;
	}

	// The method returns a hashmap contains definition of MIME type
	private static final LinkedHashMap createHashMapForMimeType()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();

		String [] normalAttributes = {"mimeTypeValue", "suffixes", "mimeTypeFlag",
                                               "applicationName", "applicationFlag"};

		createAttributes(linkHashMap, normalAttributes, null);

		linkHashMap.put("displayName", new PXMLLanguageTagProperty(true, true, 561,
				-1, "languageCode", "translatedDisplayName"));

		return linkHashMap;
	}

	// The method returns a hashmap contains definition of semantic type
	private static final LinkedHashMap createHashMapForSemanticType()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();

		createAttributes(linkHashMap, null, null);

		linkHashMap.put("displayName", new PXMLLanguageTagProperty(true, true, 562,
				-1, "languageCode", "translatedDisplayName"));

		return linkHashMap;
	}

	private static final LinkedHashMap createHashMapForXDOClass()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();
		String[] normalAttributes = {"description", "attributeGroupName", "javaClassName"};

		// Create default array list for attributes and child nodes
		createAttributes(linkHashMap, normalAttributes, null);

		// The three attributes together form the key of a mediaObject child. They are the same
		// three attributes that the 563 descriptor lists first.
		linkHashMap.put("mediaObject", new PXMLTagProperty(563,
				563, false, new String[]{
				"sharedObject", "operatingSystem", "compilationType"}));

		return linkHashMap;
	}

	private static final LinkedHashMap createHashMapForXDOClassMediaObject()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();
		String[] normalAttributes = {"sharedObject", "operatingSystem", "compilationType"};

		// Create default array list for attributes and child nodes
		createAttributes(linkHashMap, normalAttributes, null);

		return linkHashMap;
	}

	// The method returns a hashmap contains definition of action type
	private static final LinkedHashMap createHashMapForAction()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();

		String [] normalAttributes = {"description", "displayName", "shortCut", "icon", "applicationName",
                "linkLSName", "functionName"};

		createAttributes(linkHashMap, normalAttributes, null);

		return linkHashMap;
	}

	// The method returns a hashmap contains definition of action list type
	private static final LinkedHashMap createHashMapForActionList()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();

		String [] normalAttributes = {"description"};

		createAttributes(linkHashMap, normalAttributes, null);

		linkHashMap.put("action", new PXMLTagProperty(568,
				-1, false, "name"));

		return linkHashMap;
	}

	// The method returns a hashmap contains definition of work node type
	private static final LinkedHashMap createHashMapForWorkNode()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();

		String [] normalAttributes = {"description", "longDescription", "accessControlList",
		 "actionListName", "overLoadLimit", "timeLimit", "workNodeType", "overLoadDLLName",
		 "overLoadFuncName", "enteringDLLName", "enteringFuncName", "leavingDLLName",
		 "leavingFuncName"};

		createAttributes(linkHashMap, normalAttributes, null);

		// Create required child nodes
		linkHashMap.put("workNodeVariableList", new PXMLTagProperty(565,
				565,
				false, "name"));
		// Resume list children are identified by the pair of folderItemType and requiredItemType,
		// not by a single name.
		linkHashMap.put("workNodeResumeList", new PXMLTagProperty(564,
				564,
				false, new String[]{"folderItemType", "requiredItemType"}));

		return linkHashMap;
	}

    // The method returns a hashmap contains definition of work node variable list type
	private static final LinkedHashMap createHashMapForWorkNodeVariableList()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();

		String [] normalAttributes = {"type", "length", "value", "prompt", "showUser", "readOnly",
                							"required"};

		createAttributes(linkHashMap, normalAttributes, null);

		return linkHashMap;
	}

    // The method returns a hashmap contains definition of work node resume list type
	private static final LinkedHashMap createHashMapForWorkNodeResumeList()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();

		String [] normalAttributes = {"folderItemType", "requiredItemType", "quantityNeeded"};

		createAttributes(linkHashMap, normalAttributes, null);

		return linkHashMap;
	}

	// The method returns a hashmap contains definition of process type
	private static final LinkedHashMap createHashMapForProcess()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();

		String [] normalAttributes = {"description", "longDescription", "accessControlList",
		"timeLimit", "processDiagram"};

		// Create default array list for attributes and child nodes
		createAttributes(linkHashMap, normalAttributes, null);

		// Create required child nodes
		linkHashMap.put("processFlows", new PXMLTagProperty(566,
				566,
				false, new String[]{"fromNode", "selection", "toNode"}));		

		return linkHashMap;
	}

	private static final LinkedHashMap createHashMapForProcessFlow()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();

		String [] normalAttributes = { "fromNode", "selection", "toNode", "decisionRuleExternal",
						"decisionRuleInternal", "precedence"};

		createAttributes(linkHashMap, normalAttributes, null);

		return linkHashMap;
	}

	// The method returns a hashmap contains definition of work list type
	private static final LinkedHashMap createHashMapForWorkList()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();

		String [] normalAttributes = {"description","accessControlList","selectionOrder",
		 "quantityToReturn","filterOnNotifyState","filterOnSuspendState","filterOnOwner"};

		// Create default array list for attributes and child nodes
		createAttributes(linkHashMap, normalAttributes, null);

		// Create required child nodes
		linkHashMap.put("Nodes", new PXMLTagProperty(567,
				-1, false, "nodesInWorklist"));

		return linkHashMap;
	}

    // The method returns a hashmap contains definition of RM type
	private static final LinkedHashMap createHashMapForRMDefs()
	{
		LinkedHashMap linkHashMap = new LinkedHashMap();

		String[] normalAttributes = {"domainName", "hostName", "rmUserId", "rmPassword",
                                                                "lanCacheEnabled", "serverAvailabled","tokenDurationTime"};

		String[] requiredElements = {"platForm"};

		// Create default array list for attributes and child nodes
		createAttributes(linkHashMap, normalAttributes, requiredElements);

		linkHashMap.put("accessTypeDef", new PXMLTagProperty(595,
				595, false, "accessTypeName"));

		return linkHashMap;
	}

	/************************* Object Table *********************************/

	// Maps each type id to the pair { tag name, key attribute name }
	public static LinkedHashMap createTagTable()
	{
		// Builds a new table on every call. Several ids share one tag name: userGroup (507, 556),
		// user (506, 557, 509) and displayName (560, 561, 562). A tag name alone therefore cannot
		// be mapped back to a single id.
		LinkedHashMap table = new LinkedHashMap();
		table.put(new Integer(501), new PXMLTagKeyAttributePair(
				"adminDomain", "name"));

		table.put(new Integer(502), new PXMLTagKeyAttributePair(
				"privilegeDef", "name"));

		table.put(new Integer(503),
				new PXMLTagKeyAttributePair("privilegeGroup", "name"));

		table.put(new Integer(504), new PXMLTagKeyAttributePair(
				"privilegeSets", "name"));

		table.put(new Integer(506), new PXMLTagKeyAttributePair("user", "name"));

		table.put(new Integer(556),
				new PXMLTagKeyAttributePair("userGroup", "name"));

		table.put(new Integer(505),
				new PXMLTagKeyAttributePair("accessList", "name"));

		table.put(new Integer(510),
				new PXMLTagKeyAttributePair("accessListData", "userName"));

		table.put(new Integer(507),
				new PXMLTagKeyAttributePair("userGroup", "name"));

		// The 508 descriptor itself holds user children keyed by userName, but the 508 object is
		// identified by groupName.
		table.put(new Integer(508),
				new PXMLTagKeyAttributePair("groupData", "groupName"));

		table.put(new Integer(557),
				new PXMLTagKeyAttributePair("user", "name"));

		table.put(new Integer(511),
				new PXMLTagKeyAttributePair("languageDefinition", "languageName"));
		table.put(new Integer(512),
				new PXMLTagKeyAttributePair("libraryServerConfiguration", "name"));

		table.put(new Integer(519),
				new PXMLTagKeyAttributePair("linkType", "name"));
		table.put(new Integer(560),
				new PXMLTagKeyAttributePair("displayName", "languageCode"));

		table.put(new Integer(520),
				new PXMLTagKeyAttributePair("mimeType", "name"));
		table.put(new Integer(561),
				new PXMLTagKeyAttributePair("displayName", "languageCode"));

		table.put(new Integer(521),
				new PXMLTagKeyAttributePair("semanticType", "name"));
		table.put(new Integer(562),
				new PXMLTagKeyAttributePair("displayName", "languageCode"));

		table.put(new Integer(522),
				new PXMLTagKeyAttributePair("XDOClass", "name"));

		table.put(new Integer(563),
				new PXMLTagKeyAttributePair("mediaObject", "sharedObject"));

		table.put(new Integer(535),
				new PXMLTagKeyAttributePair("actionDefs", "name"));
		table.put(new Integer(536),
				new PXMLTagKeyAttributePair("actionListDefs", "name"));

		table.put(new Integer(537),
				new PXMLTagKeyAttributePair("workNodeDefs", "name"));

		table.put(new Integer(545), new PXMLTagKeyAttributePair(
				"processDefs", "name"));

		table.put(new Integer(546),new PXMLTagKeyAttributePair(
		"workListDefs", "name"));

		table.put(new Integer(594),
				new PXMLTagKeyAttributePair("RMDef", "name"));


		// 509 is the user child used under user groups and group data, keyed by userName.
		// Top-level users (506) are keyed by name instead.
		table.put(new Integer(509),
				new PXMLTagKeyAttributePair("user", "userName"));

		return table;
	}

	/**
	 * Returns the cached table, not a copy.
	 */
	public final static LinkedHashMap getObjectTagTable()
	{
		return objectTag;
	}

	/**
	 * This method obtains the object tag name with a given key.
	 * 
	 * @param key the internal Type ID (XDO) of the node.
	 * @return the tag name of this node.
	 */
	public final static String getObjectTag(Integer key)
	{
		// Delegates to the shared lookup, passing this class's object tag table.
		return PXMLDocumentComparisonTable.getObjectTag(objectTag, key);
	}

	/**
	 * This method obtains the key attribute name used for a given XDO 
    * management class. Objects in a document for a given management
    * class and with the same value for this named key attribute are
    * considered to have equivalent identity; they are not considered to
    * be replacements of one another. Objects with different values for this
    * key attribute are considered to be distinct objects by this comparison.
    *
	 * @param key the internal Type ID (XDO) of the node.
	 * @return the name of the key attribute for the given XDO management class
	 */
	public final static String getObjectKeyAttributeName(Integer key)
	{
		return PXMLDocumentComparisonTable.getObjectKeyAttributeName(objectTag, key);
	}

}
