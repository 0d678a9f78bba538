/*
 * Builds sample XML reply documents for the bean operations. getTemplate maps an integer reply
 * type to a builder method. Every builder starts from a root element that carries the namespace
 * attribute and a RequestStatus child, then adds sample children for its operation, such as Item,
 * ResultSet, EntityList or Privileges. Each root is a PXMLText created with its header omitted, so
 * the returned text has no XML declaration. The static includeStackTrace flag is read each time an
 * ErrorData element is built, so changing it affects every template generated afterwards.
 */
package com.ibm.mm.beans;

/**
 * A class which helps generate sample xml reply templates for the beans api's.
 * 
 * This class is package private.
 * 
 */
class PXMLTemplates
{

	private static final String copyright =
		"Acme Confidential\n"
			+ "OCO Source Materials\n"
			+ "\n"
			+ "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(c ) Copyright Acme Corp. 1998,2004.\n"
			+ "\n"
			+ "The source code for this program is not published or otherwise divested of its trade secrets, \n"
			+ "irrespective of what has been deposited with the U.S. Copyright Office.\n";

	/**
	 * Reply types for the content operations, numbered 1 to 18. Each one selects a builder below,
	 * and some builders are shared, taking the root tag as a parameter.
	 */
	public static final int LIST_SERVER_REPLY = 1;
	public static final int LIST_SCHEMA_REPLY = 2;
	public static final int RUN_QUERY_REPLY = 3;
	public static final int RETRIEVE_ITEM_REPLY = 4;
	public static final int CREATE_ITEM_REPLY = 5;
	public static final int UPDATE_ITEM_REPLY = 6;
	public static final int DELETE_ITEM_REPLY = 7;
	public static final int CREATE_LINK_REPLY = 8;
	public static final int DELETE_LINK_REPLY = 9;
	public static final int BASIC_REPLY = 10;
	public static final int ADD_TO_FOLDER_REPLY = 11;
	public static final int REMOVE_FROM_FOLDER_REPLY = 12;
	public static final int RETRIEVE_FOLDER_ITEMS_REPLY = 13;
	public static final int RETRIEVE_FOLDER_FOR_ITEM_REPLY = 14;
	public static final int GET_PRIVILEGES_REPLY = 15;
	public static final int MOVE_ITEM_REPLY = 16;
	public static final int LIST_PID_TO_RECORDID_MAPPINGS_REPLY = 17;
	public static final int UPDATE_ITEM_XML_REPLY = 18;

	/**
	 * Reply types for the workflow operations, numbered from 301. Every one maps to
	 * _genDRReplyTmpl and differs only in the root tag name passed to it.
	 */
	public static final int START_PROCESS_REPLY = 301;
	public static final int CONTINUE_PROCESS_REPLY = 302;
	public static final int TERMINATE_PROCESS_REPLY = 303;
	public static final int LIST_NEXT_WORKPACKAGE_REPLY = 304;
	public static final int LIST_WORKPACKAGE_CHECK_OUT_OPTION_REPLY = 305;
	public static final int LIST_PROCESSES_REPLY = 306;
	public static final int LIST_WORKLISTS_REPLY = 307;
	public static final int LIST_WORKNODES_REPLY = 308;
	public static final int LIST_ACTION_NAMES_REPLY = 309;
	public static final int LIST_ACTION_REPLY = 310;
	public static final int LIST_WORKLIST_NAMES_REPLY = 311;
	public static final int LIST_PROCESS_NAMES_REPLY = 312;
	public static final int UPDATE_WORKPACKAGE_REPLY = 313;
	public static final int LIST_WORKPACKAGES_REPLY = 314;
	public static final int RESUME_PROCESS_REPLY = 315;
	public static final int SUSPEND_PROCESS_REPLY = 316;
	public static final int LIST_PROCESS_REPLY = 317;
	public static final int LIST_WORKNODE_REPLY = 318;

	/**
	 * Static and package-visible, so one value is shared by all callers. When true, each ErrorData
	 * element gets an empty stackTrace attribute.
	 */
	static boolean includeStackTrace = false;

	/**
	 * Returns the xml template for the given reply type.
	 * 
	 * @param msgType one of the reply type constants
	 * @return the template text
	 */
	public static String getTemplate(int msgType)
	{

		PXMLText xml = null;
		// For example, DELETE_ITEM_REPLY (7) reaches _genDeleteItemReplyTmpl. That gives a
		// DeleteItemReply root holding only RequestStatus, whose ErrorData has returnCode "0" and
		// an empty errorMessage.
		switch (msgType)
		{
			case LIST_SERVER_REPLY :
				xml = _genListServerReplyTmpl();
				break;
			case LIST_SCHEMA_REPLY :
				xml = _genListSchemaReplyTmpl();
				break;
			case RUN_QUERY_REPLY :
				xml = _genRunQueryReplyTmpl();
				break;
			case RETRIEVE_ITEM_REPLY :
				xml = _genRetrieveItemReplyTmpl();
				break;
			case CREATE_ITEM_REPLY :
				xml = _genCreateItemReplyTmpl();
				break;
			case UPDATE_ITEM_REPLY :
				xml = _genUpdateItemReplyTmpl("UpdateItemReply");
				break;
			case DELETE_ITEM_REPLY :
				xml = _genDeleteItemReplyTmpl();
				break;
			case CREATE_LINK_REPLY :
				xml = _genCreateLinkReplyTmpl();
				break;
			case DELETE_LINK_REPLY :
				xml = _genDeleteLinkReplyTmpl();
				break;
			case BASIC_REPLY :
				xml = _genBasicReplyTmpl("BasicReply");
				break;
			case ADD_TO_FOLDER_REPLY :
				xml = _genAddToFolderReplyTmpl();
				break;
			case REMOVE_FROM_FOLDER_REPLY :
				xml = _genRemoveFromFolderReplyTmpl();
				break;
			case RETRIEVE_FOLDER_ITEMS_REPLY :
				xml = _genRetrieveFolderItemsReplyTmpl();
				break;
			case RETRIEVE_FOLDER_FOR_ITEM_REPLY :
				xml = _genRetrieveFolderForItemReplyTmpl();
				break;

			case GET_PRIVILEGES_REPLY :
				xml = _genGetPrivilegesReplyTmpl();
				break;
			case MOVE_ITEM_REPLY :
				xml = _genMoveItemReplyTmpl();
				break;
			case LIST_PID_TO_RECORDID_MAPPINGS_REPLY :
				xml = _genListPIDtoRecordIDMappingReplyTmpl();
				break;
			case UPDATE_ITEM_XML_REPLY :
				xml = _genUpdateItemReplyTmpl("UpdateItemXMLReply");
				break;
			case START_PROCESS_REPLY :
				xml = _genDRReplyTmpl("StartProcessReply");
				break;
			case CONTINUE_PROCESS_REPLY :
				xml = _genDRReplyTmpl("ContinueProcessReply");
				break;
			case TERMINATE_PROCESS_REPLY :
				xml = _genDRReplyTmpl("TerminateProcessReply");
				break;
			case LIST_NEXT_WORKPACKAGE_REPLY :
				xml = _genDRReplyTmpl("ListNextWorkPackageReply");
				break;
			case LIST_WORKPACKAGE_CHECK_OUT_OPTION_REPLY :
				xml = _genDRReplyTmpl("ListWorkPackageCheckOutOptionReply");
				break;
			case LIST_PROCESSES_REPLY :
				xml = _genDRReplyTmpl("ListProcessesReply");
				break;
			case LIST_WORKLISTS_REPLY :
				xml = _genDRReplyTmpl("ListWorkListsReply");
				break;
			case LIST_WORKNODES_REPLY :
				xml = _genDRReplyTmpl("ListWorkNodesReply");
				break;
			case LIST_ACTION_NAMES_REPLY :
				xml = _genDRReplyTmpl("ListActionNamesReply");
				break;
			case LIST_ACTION_REPLY :
				xml = _genDRReplyTmpl("ListActionReply");
				break;
			case LIST_WORKLIST_NAMES_REPLY :
				xml = _genDRReplyTmpl("ListWorkListNamesReply");
				break;
			case LIST_PROCESS_NAMES_REPLY :
				xml = _genDRReplyTmpl("ListProcessNamesReply");
				break;
			case UPDATE_WORKPACKAGE_REPLY :
				xml = _genDRReplyTmpl("UpdateWorkPackageReply");
				break;
			case LIST_WORKPACKAGES_REPLY :
				xml = _genDRReplyTmpl("ListWorkPackagesReply");
				break;
			case RESUME_PROCESS_REPLY :
				xml = _genDRReplyTmpl("ResumeProcessReply");
				break;
			case SUSPEND_PROCESS_REPLY :
				xml = _genDRReplyTmpl("SuspendProcessReply");
				break;
			case LIST_PROCESS_REPLY :
				xml = _genDRReplyTmpl("ListProcessReply");
				break;
			case LIST_WORKNODE_REPLY :
				xml = _genDRReplyTmpl("ListWorkNodeReply");
				break;
		}
		// msgType must match one of the constants above. Otherwise no case assigns xml, it stays
		// null and this call throws NullPointerException.
		return xml.toText(true);
	}

	/**
	 * Returns only the common skeleton under any root name. For example, "X" gives an X root with
	 * the namespace attribute and a RequestStatus containing ErrorData.
	 */
	public static String getBasicTemplate(String elemName)
	{
		String text = null;
		return _genBasicReplyTmpl(elemName).toText(true);
	}

	private static PXMLText _genListServerReplyTmpl()
	{
		PXMLText reply = _genBasicReplyTmpl("ListServersReply");
		reply.addChild(_genServerDef());
		return reply;
	}

	/**
	 * Every root built in this class gets this default namespace, so the template elements belong
	 * to it.
	 */
	private static void _addNameSpaceAttrs(PXMLText reply)
	{
		reply.addAttr("xmlns", "http://www.ibm.com/xmlns/db2/cm/beans/1.0/schema");

	}

	private static PXMLText _genRunQueryReplyTmpl()
	{
		PXMLText reply = _genBasicReplyTmpl("RunQueryReply");
		reply.addChild(_genResultSet());
		return reply;
	}

	private static PXMLText _genRetrieveItemReplyTmpl()
	{
		PXMLText reply = _genBasicReplyTmpl("RetrieveItemReply");
		reply.addChild(_genItem());
		return reply;
	}

	private static PXMLText _genCreateItemReplyTmpl()
	{
		PXMLText reply = _genBasicReplyTmpl("CreateItemReply");
		// (true, false) gives an Item with an empty URI attribute and no ItemXML child, unlike the
		// retrieve reply, which also includes ItemXML.
		reply.addChild(_genItem(true, false));
		return reply;
	}

	private static PXMLText _genUpdateItemReplyTmpl(String replyName)
	{
		PXMLText reply = _genBasicReplyTmpl(replyName);
		reply.addChild(_genItem(true, false));
		return reply;
	}

	/**
	 * Shared root for most templates. RequestStatus is added here, before the caller appends
	 * anything, so it always comes first among the children.
	 */
	private static PXMLText _genBasicReplyTmpl(String replyTag)
	{
		// The second argument sets omitHeader, so PXMLText.printHeader returns an empty string and
		// toText prints no XML declaration for this root.
		PXMLText reply = new PXMLText(replyTag, true);
		_addNameSpaceAttrs(reply);
		reply.addChild(_genReqStatus());
		return reply;
	}

	private static PXMLElement _genReqStatus()
	{
		PXMLElement reqStatus = new PXMLElement("RequestStatus");
		// These are sample values: success is "false", and the ErrorData below has returnCode "0"
		// and an empty errorMessage.
		reqStatus.addAttr("success", "false");
		reqStatus.addChild(_getErrorData());
		return reqStatus;
	}

	private static PXMLElement _getErrorData()
	{
		PXMLElement errorData = new PXMLElement("ErrorData");
		errorData.addAttr("returnCode", "0");
		errorData.addAttr("errorMessage", "");
		// Read at build time, so a template reflects the flag's value at the moment it is
		// generated.
		if (includeStackTrace)
			errorData.addAttr("stackTrace", "");
		return errorData;
	}

	private static PXMLElement _genServerDef()
	{
		PXMLElement servDef = new PXMLElement("ServerDef");
		servDef.addChild(_genServerType());
		// Passing a string to addChild creates an empty child element with that name.
		servDef.addChild("ServerName");
		return servDef;
	}

	private static PXMLElement _genServerType()
	{
		PXMLElement servType = new PXMLElement("ServerType");
		// The server type is fixed text content, not an attribute.
		servType.appendContent("ICM");
		return servType;
	}

	private static PXMLElement _genResultSet()
	{
		PXMLElement resultSet = new PXMLElement("ResultSet");
		// count stays "0" even though one sample Item follows.
		resultSet.addAttr("count", "0");
		resultSet.addChild(_genItem());
		return resultSet;
	}

	/**
	 * uri adds an empty URI attribute and itemXML adds an empty ItemXML child. The no-argument
	 * overload passes true for both.
	 */
	private static PXMLElement _genItem(boolean uri, boolean itemXML)
	{
		PXMLElement item = new PXMLElement("Item");
		if (uri)
			item.addAttr("URI", "");
		if (itemXML)
			item.addChild("ItemXML");
		return item;
	}

	private static PXMLElement _genItem()
	{
		return _genItem(true, true);
	}

	private static PXMLText _genListSchemaReplyTmpl()
	{
		PXMLText reply = _genBasicReplyTmpl("ListSchemaReply");
		reply.addChild(_genEntityList());
		return reply;
	}

	private static PXMLElement _genEntityList()
	{
		PXMLElement entityList = new PXMLElement("EntityList");
		// One sample Entity with an empty name attribute stands in for the list entries.
		PXMLElement entity = new PXMLElement("Entity");
		entity.addAttr("name", "");
		entityList.addChild(entity);
		return entityList;
	}

	private static PXMLText _genDeleteItemReplyTmpl()
	{
		PXMLText reply = _genBasicReplyTmpl("DeleteItemReply");
		return reply;
	}

	private static PXMLText _genCreateLinkReplyTmpl()
	{
		PXMLText reply = _genBasicReplyTmpl("CreateLinkReply");
		return reply;
	}

	private static PXMLText _genDeleteLinkReplyTmpl()
	{
		PXMLText reply = _genBasicReplyTmpl("DeleteLinkReply");
		return reply;
	}

	private static PXMLText _genAddToFolderReplyTmpl()
	{
		PXMLText reply = _genBasicReplyTmpl("AddItemToFolderReply");
		return reply;
	}

	private static PXMLText _genRemoveFromFolderReplyTmpl()
	{
		PXMLText reply = _genBasicReplyTmpl("RemoveItemFromFolderReply");
		return reply;
	}

	private static PXMLText _genRetrieveFolderItemsReplyTmpl()
	{
		PXMLText reply = _genBasicReplyTmpl("RetrieveFolderItemsReply");
		reply.addChild(_genFolderItems(false, true));
		return reply;
	}

	/**
	 * This method and _genFolderItems call each other, but each passes false for the nested flag.
	 * So _genFolder(true, x) adds one FolderItems, whose builder adds no further Folder, and the
	 * recursion stops after one level.
	 */
	private static PXMLElement _genFolder(boolean inclFolderItems, boolean inclItemXML)
	{
		PXMLElement folder = new PXMLElement("Folder");
		folder.addChild(_genItem(true, inclItemXML));
		if (inclFolderItems)
			folder.addChild(_genFolderItems(false, true));
		return folder;
	}

	private static PXMLElement _genFolderItems(boolean inclFolder, boolean inclItemXML)
	{
		// With inclFolder false, as at the call in _genRetrieveFolderItemsReplyTmpl, the result is
		// a FolderItems holding a single Item with a URI and ItemXML.
		PXMLElement fi = new PXMLElement("FolderItems");
		fi.addChild(_genItem(true, inclItemXML));
		if (inclFolder)
			fi.addChild(_genFolder(false, true));
		return fi;
	}

	private static PXMLText _genRetrieveFolderForItemReplyTmpl()
	{
		PXMLText reply = _genBasicReplyTmpl("RetrieveFoldersForItemReply");
		// The Folder is built directly with only an empty URI attribute. Unlike _genFolder, it
		// therefore has no Item child.
		PXMLElement fld = new PXMLElement("Folder");
		fld.addAttr("URI", "");
		reply.addChild(fld);
		return reply;
	}

	private static PXMLText _genMoveItemReplyTmpl()
	{
		PXMLText reply = _genBasicReplyTmpl("MoveItemReply");
		reply.addChild(_genItem(true, false));
		return reply;
	}

	private static PXMLText _genListPIDtoRecordIDMappingReplyTmpl()
	{
		PXMLText reply = _genBasicReplyTmpl("ListPIDtoRecordIDMappingsReply");
		return reply;
	}

	private static PXMLText _genGetPrivilegesReplyTmpl()
	{
		PXMLText reply = _genBasicReplyTmpl("GetPrivilegesReply");
		PXMLElement privs = new PXMLElement("Privileges");
		// Adds one Privilege for each row of CMBXMLConstant.privilegeMap, taking the String in
		// column 1 as its name. Each row needs at least two entries, and an empty map yields an
		// empty Privileges element.
		for (int i = 0; i < CMBXMLConstant.privilegeMap.length; i++)
		{
			privs.addChild(_genPrivilege((String)CMBXMLConstant.privilegeMap[i][1]));
		}

		reply.addChild(privs);
		return reply;
	}

	private static PXMLElement _genPrivilege(String name)
	{
		PXMLElement priv = new PXMLElement("Privilege");
		priv.addAttr("name", name);
		// authorized is left empty in the template, while name comes from the map.
		priv.addAttr("authorized", "");
		return priv;
	}

	// Work Package Bean Related Templates ---------

	private static PXMLText _genWPURIReplyTmpl(String replyTag)
	{
		// Unlike _genBasicReplyTmpl, the empty WorkPackageURI element is added before
		// RequestStatus, so it comes first in the output.
		PXMLText reply = new PXMLText(replyTag, true);
		_addNameSpaceAttrs(reply);
		reply.addChild(_genWPURI());
		reply.addChild(_genReqStatus());
		return reply;
	}

	private static PXMLElement _genWPURI()
	{
		PXMLElement wpURI = new PXMLElement("WorkPackageURI");
		return wpURI;
	}

	private static PXMLText _genDRReplyTmpl(String replyTag)
	{
		// Builds the same tree as _genBasicReplyTmpl: a root with header omitted, the namespace
		// attribute and RequestStatus, with nothing specific to the workflow operation.
		PXMLText text = new PXMLText(replyTag, true);
		_addNameSpaceAttrs(text);
		text.addChild(_genReqStatus());
		return text;
	}

	private static String _prefix(String str)
	{

		// For example, "Item" becomes "cmb::Item".
		return "cmb::" + str;
	}


	/**
	 * 
	 * Test function for debugging
	 * 
	 * @param args
	 */
	public static void main(String[] args)
	{

		// Prints the DeleteItemReply skeleton, which has only the namespace attribute and
		// RequestStatus, as a quick check of the builder chain.
		System.out.println(PXMLTemplates.getTemplate(DELETE_ITEM_REPLY));

	}

}
