/*
 * Builds skeleton XML reply documents, chosen by integer reply IDs, and returns them as text.
 * getTemplate maps each ID to a generator. Each generator starts from a common root that carries
 * the namespace attribute and a RequestStatus/ErrorData block, then appends children specific to
 * that reply, such as Item, ResultSet, EntityList, ServerDef or Privileges. Every call builds a
 * new element tree, so nothing is cached between calls. The only shared state is the static
 * includeStackTrace flag, which is read while ErrorData is built. Every workflow reply ID in the
 * 301–318 range maps to the plain root-plus-status shape under its own element name.
 */
package com.ibm.mm.beans;

class PXMLTemplates
{
	private static final String copyright =	"IBM Confidential\n"+
											"OCO Source Materials\n\n"+
											"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
											"(c ) Copyright IBM Corp. 1998,2004.\n\n"+
											"The source code for this program is not published or otherwise divested of its trade secrets, \n"+
											"irrespective of what has been deposited with the U.S. Copyright Office.\n" ;

	/**
	 * IDs 1 to 17 select the content reply shapes. Each value must stay distinct from every other
	 * ID, including the 301–318 workflow range, because getTemplate switches on them.
	 */
	public static final int LIST_SERVER_REPLY = 				1;
	public static final int LIST_SCHEMA_REPLY = 				2 ;
	public static final int RUN_QUERY_REPLY = 					3 ;
	public static final int RETRIEVE_ITEM_REPLY = 				4 ;
	public static final int CREATE_ITEM_REPLY = 				5 ;
	public static final int UPDATE_ITEM_REPLY = 				6 ;
	public static final int DELETE_ITEM_REPLY = 				7 ;
	public static final int CREATE_LINK_REPLY = 				8 ;
	public static final int DELETE_LINK_REPLY = 				9 ;
	public static final int BASIC_REPLY = 						10 ;
	public static final int ADD_TO_FOLDER_REPLY = 				11 ;
	public static final int REMOVE_FROM_FOLDER_REPLY = 		12 ;
	public static final int RETRIEVE_FOLDER_ITEMS_REPLY = 		13 ;
	public static final int RETRIEVE_FOLDER_FOR_ITEM_REPLY = 	14 ;
	public static final int GET_PRIVILEGES_REPLY = 			15 ;
	public static final int MOVE_ITEM_REPLY = 					16 ;
	public static final int LIST_PID_TO_RECORDID_MAPPINGS_REPLY = 17 ;


	// OXS DR templates
	public static final int START_PROCESS_REPLY = 				301;
	public static final int CONTINUE_PROCESS_REPLY = 			302;
	public static final int TERMINATE_PROCESS_REPLY = 			303;
	public static final int LIST_NEXT_WORKPACKAGE_REPLY = 		304;
	public static final int LIST_WORKPACKAGE_CHECK_OUT_OPTION_REPLY = 305;
	public static final int LIST_PROCESSES_REPLY = 				306;
	public static final int LIST_WORKLISTS_REPLY = 				307;
	public static final int LIST_WORKNODES_REPLY = 				308;
	public static final int LIST_ACTION_NAMES_REPLY = 			309;
	public static final int LIST_ACTION_REPLY = 				310;
	public static final int LIST_WORKLIST_NAMES_REPLY = 		311;
	public static final int LIST_PROCESS_NAMES_REPLY = 		312;
	public static final int UPDATE_WORKPACKAGE_REPLY = 		313;
	public static final int LIST_WORKPACKAGES_REPLY = 			314;
	public static final int RESUME_PROCESS_REPLY = 			315;
	public static final int SUSPEND_PROCESS_REPLY = 			316;
	public static final int LIST_PROCESS_REPLY = 				317;
	public static final int LIST_WORKNODE_REPLY = 				318;


	/**
	 * Read each time an ErrorData element is built, and when true it adds an empty stackTrace
	 * attribute to it. Because it is a mutable static, changing it alters the templates built
	 * afterwards by every caller.
	 */
	static boolean includeStackTrace = false;

	/**
	 * Runs exactly one generator for templateID and serialises the tree it returns with
	 * toText(true). An ID that matches no case leaves template null, so the final toText call
	 * throws NullPointerException instead of returning text. Example: BASIC_REPLY (10) builds a
	 * BasicReply root whose only child is RequestStatus with its ErrorData.
	 */
	public static String getTemplate( int templateID )
	{
		PXMLText template = null ;

		switch( templateID )
		{
				case LIST_SERVER_REPLY :
					template = _genListServerReplyTmpl() ;
					break;

				case LIST_SCHEMA_REPLY :
					template = _genListSchemaReplyTmpl() ;
					break;

				case RUN_QUERY_REPLY :
					template = _genRunQueryReplyTmpl() ;
					break;

				case RETRIEVE_ITEM_REPLY :
					template = _genRetrieveItemReplyTmpl() ;
					break ;

				case  CREATE_ITEM_REPLY :
					template = _genCreateItemReplyTmpl() ;
					break ;

				case UPDATE_ITEM_REPLY :
					template = _genUpdateItemReplyTmpl() ;
					break ;
				case DELETE_ITEM_REPLY:
					template = _genDeleteItemReplyTmpl() ;
					break ;
				case CREATE_LINK_REPLY:
					template = _genCreateLinkReplyTmpl() ;
					break ;
				case DELETE_LINK_REPLY:
					template = _genDeleteLinkReplyTmpl() ;
					break ;
				case BASIC_REPLY:
					template = _genBasicReplyTmpl("BasicReply") ;
					break ;
				case ADD_TO_FOLDER_REPLY:
					template = _genAddToFolderReplyTmpl() ;
					break ;
				case REMOVE_FROM_FOLDER_REPLY:
					template = _genRemoveFromFolderReplyTmpl() ;
					break ;
				case RETRIEVE_FOLDER_ITEMS_REPLY:
					template = _genRetrieveFolderItemsReplyTmpl() ;
					break ;
				case RETRIEVE_FOLDER_FOR_ITEM_REPLY:
					template = _genRetrieveFolderForItemReplyTmpl() ;
					break ;
				case GET_PRIVILEGES_REPLY:
					template = _genGetPrivilegesReplyTmpl() ;
					break ;

				case MOVE_ITEM_REPLY:
					template = _genMoveItemReplyTmpl() ;
					break ;

				case LIST_PID_TO_RECORDID_MAPPINGS_REPLY:
					template = _genListPIDtoRecordIDMappingReplyTmpl() ;
					break;

				// OXS DR cases
				case START_PROCESS_REPLY:
					template = _genDRReplyTmpl("StartProcessReply") ;
					break ;

				case CONTINUE_PROCESS_REPLY:
					template = _genDRReplyTmpl("ContinueProcessReply") ;
					break ;

				case TERMINATE_PROCESS_REPLY:
					template = _genDRReplyTmpl("TerminateProcessReply") ;
					break ;

				case LIST_NEXT_WORKPACKAGE_REPLY:
					template = _genDRReplyTmpl("ListNextWorkPackageReply") ;
					break ;

				case LIST_WORKPACKAGE_CHECK_OUT_OPTION_REPLY:
					template = _genDRReplyTmpl("ListWorkPackageCheckOutOptionReply") ;
					break ;

				case LIST_PROCESSES_REPLY:
					template = _genDRReplyTmpl("ListProcessesReply") ;
					break ;

				case LIST_WORKLISTS_REPLY:
					template = _genDRReplyTmpl("ListWorkListsReply") ;
					break ;

				case LIST_WORKNODES_REPLY:
					template = _genDRReplyTmpl("ListWorkNodesReply") ;
					break ;

				case LIST_ACTION_NAMES_REPLY:
					template = _genDRReplyTmpl("ListActionNamesReply") ;
					break ;

				case LIST_ACTION_REPLY:
					template = _genDRReplyTmpl("ListActionReply") ;
					break ;

				case LIST_WORKLIST_NAMES_REPLY:
					template = _genDRReplyTmpl("ListWorkListNamesReply") ;
					break ;

				case LIST_PROCESS_NAMES_REPLY:
					template = _genDRReplyTmpl("ListProcessNamesReply") ;
					break ;

				case UPDATE_WORKPACKAGE_REPLY:
					template = _genDRReplyTmpl("UpdateWorkPackageReply") ;
					break ;

				case LIST_WORKPACKAGES_REPLY:
					template = _genDRReplyTmpl("ListWorkPackagesReply") ;
					break ;

				case RESUME_PROCESS_REPLY:
					template = _genDRReplyTmpl("ResumeProcessReply") ;
					break ;

				case SUSPEND_PROCESS_REPLY:
					template = _genDRReplyTmpl("SuspendProcessReply") ;
					break ;

				case LIST_PROCESS_REPLY:
					template = _genDRReplyTmpl("ListProcessReply") ;
					break ;

				case LIST_WORKNODE_REPLY:
					template = _genDRReplyTmpl("ListWorkNodeReply") ;
					break ;


		}

		return template.toText(true) ;
	}

	/**
	 * Builds the plain root-plus-status shape under any element name the caller passes.
	 * BASIC_REPLY takes the same path with the fixed name BasicReply.
	 */
	public static String getBasicTemplate( String name )
	{
		PXMLText ret = null ;
		return _genBasicReplyTmpl(name).toText( true ) ;
	}
/*
	<cmb:ListServersReply>
		<cmb:RequestStatus success="true">
			<cmb:ErrorData returnCode="0" errorMessage=""/>
		</cmb:RequestStatus>
		<cmb:ServerDef>
			<cmb:ServerType>ICM</cmb:ServerType>
			<cmb:ServerName></cmb:ServerName>
		</cmb:ServerDef>
	</cmb:ListServersReply>
*/

	private static PXMLText _genListServerReplyTmpl()
	{
		// _genBasicReplyTmpl has already added RequestStatus, so ServerDef is added after it in
		// call order.
		PXMLText reply = _genBasicReplyTmpl( "ListServersReply" ) ;
		reply.addChild(_genServerDef());
		return reply ;
	}

	/**
	 * Every reply root passes through here, whether it comes from _genBasicReplyTmpl,
	 * _genWPURIReplyTmpl or _genDRReplyTmpl. It sets the default xmlns attribute to the fixed
	 * schema namespace value.
	 */
	private static void _addNameSpaceAttrs( PXMLText node )
	{
		node.addAttr( "xmlns", "http://www.ibm.com/xmlns/db2/cm/beans/1.0/schema" );
	}

/*
	<cmb:RunQueryReply>
		<cmb:RequestStatus success="true">
			<cmb:ErrorData returnCode="0" errorMessage=""/>
		</cmb:RequestStatus>
		<cmb:ResultSet count="0">
			<cmb:Item URI="">
				<cmb:ItemXML></cmb:ItemXML>
			</cmb:Item>
			...
		</cmb:ResultSet>
	</cmb:RunQueryReply >
*/
	private static PXMLText _genRunQueryReplyTmpl()
	{
		// The reply gets one ResultSet holding a single sample Item, after the status block.
		PXMLText reply = _genBasicReplyTmpl( "RunQueryReply" ) ;
		reply.addChild(_genResultSet());
		return reply ;
	}

	/*
	<cmb:RetrieveItemReply>
		<cmb:RequestStatus success="true">
			<cmb:ErrorData returnCode="0" errorMessage=""/>
		</cmb:RequestStatus>
		<cmb:Item URI="RIDString">
			<cmb:ItemXML></cmb:ItemXML>
		</cmb:Item>
	</cmb:RetrieveItemReply>
	*/

	private static PXMLText _genRetrieveItemReplyTmpl()
	{
		PXMLText reply = _genBasicReplyTmpl( "RetrieveItemReply" ) ;
		// Uses the full Item form, with both the URI attribute and the ItemXML child.
		reply.addChild(_genItem() ) ;
		return reply ;
	}

	/*
	<cmb:CreateItemReply>
		<cmb:RequestStatus success="true">
			<cmb:ErrorData returnCode="0" errorMessage=""/>
		</cmb:RequestStatus>
		<cmb:Item URI="RIDString"/>
	</cmb:CreateItemReply>
	*/
	private static PXMLText _genCreateItemReplyTmpl()
	{
		PXMLText reply = _genBasicReplyTmpl( "CreateItemReply" ) ;
		// (true, false) gives a bare Item with an empty URI attribute and no ItemXML child.
		// Create, update and move replies all use this form.
		reply.addChild(_genItem(true, false) ) ;
		return reply ;
	}

	/*
		<cmb:UpdateItemReply>
			<cmb:RequestStatus success="true">
				<cmb:ErrorData returnCode="0" errorMessage=""/>
			</cmb:RequestStatus>
			<cmb:Item URI="RIDString"/>
		</cmb:UpdateItemReply>
	*/

	private static PXMLText _genUpdateItemReplyTmpl()
	{
		PXMLText reply = _genBasicReplyTmpl( "UpdateItemReply" ) ;
		reply.addChild(_genItem(true, false ) ) ;
		return reply ;
	}

	/*
	<cmb:BasicReply>
		<cmb:RequestStatus success="true">
			<cmb:ErrorData returnCode="0" errorMessage=""/>
		</cmb:RequestStatus>
	</cmb:BasicReply>
	*/
	private static PXMLText _genBasicReplyTmpl( String name /* reply name */ )
	{
		// Root element followed by the status block. Most content reply generators start here and
		// then add their own children; some add nothing more.
		PXMLText reply = new PXMLText( name, true ) ;
		_addNameSpaceAttrs( reply ) ;
		reply.addChild(_genReqStatus() ) ;
		return reply ;
	}

	private static  PXMLElement _genReqStatus()
	{
		// success is set to the fixed text "false", and nothing here looks at the outcome of any
		// request. The attribute holds a placeholder like the ErrorData values.
		PXMLElement elem=new PXMLElement("RequestStatus");
		elem.addAttr( "success", "false" );
		elem.addChild(_getErrorData());
		return elem ;
	}

	private static PXMLElement _getErrorData()
	{
		// Placeholder values: returnCode "0" and an empty errorMessage.
		PXMLElement elem = new PXMLElement( "ErrorData" ) ;
		elem.addAttr( "returnCode", "0" );
		elem.addAttr( "errorMessage", "" ) ;

		// The attribute appears only while the static flag is true at build time. Setting the flag
		// after a template has been produced does not change that text.
		if( includeStackTrace )
			elem.addAttr( "stackTrace", "" ) ;

		return elem ;
	}

/*
	<cmb:ServerDef>
		<cmb:ServerType>ICM</cmb:ServerType>
		<cmb:ServerName></cmb:ServerName>
	</cmb:ServerDef>

*/
	private static PXMLElement _genServerDef()
	{
		PXMLElement node = new PXMLElement("ServerDef");
		node.addChild(_genServerType());
		// ServerName is passed by name as a string and gets no content here. ServerType carries
		// the fixed content set in _genServerType.
		node.addChild("ServerName");
		return node ;
	}

	private static PXMLElement _genServerType()
	{
		PXMLElement node = new PXMLElement("ServerType");
		node.appendContent( "ICM" );
		return node ;
	}

	/*
	<cmb:ResultSet count="0">
		<cmb:Item URI="">
			<cmb:ItemXML></cmb:ItemXML>
		</cmb:Item>
		...
	</cmb:ResultSet>
	*/
	private static PXMLElement _genResultSet()
	{
		PXMLElement node = new PXMLElement("ResultSet");
		// count stays "0" even though one sample Item is added. That Item has the same
		// URI-plus-ItemXML shape that RetrieveItemReply uses.
		node.addAttr(  "count", "0" ) ;
		node.addChild( _genItem() ) ;
		return node ;

	}

	/*
		<cmb:Item URI="">
			<cmb:ItemXML></cmb:ItemXML>
		</cmb:Item>
	*/
	private static PXMLElement _genItem( boolean uri, boolean itemXML )
	{
		// The uri flag adds an empty URI attribute and the itemXML flag adds an ItemXML child. For
		// example, (true, false) yields an Item with only the URI attribute.
		PXMLElement elem = new PXMLElement("Item");
		if( uri )
			elem.addAttr( "URI", "" ) ;

		if( itemXML )
			elem.addChild( "ItemXML") ;

		return elem ;
	}

	private static PXMLElement _genItem()
	{
		// The no-argument form is shorthand for the full shape, used by result sets and
		// RetrieveItemReply.
		return _genItem( true, true ) ;
	}

	/*
	<cmb:ListSchemaReply>
		<cmb:RequestStatus success="true">
			<cmb:ErrorData returnCode="0" errorMessage=""/>
		</cmb:RequestStatus>
		<cmb:EntityList>
			<cmb:Entity name="">
		</cmb:EntityList>
	</cmb:ListSchemaReply>
	*/
	private static PXMLText _genListSchemaReplyTmpl()
	{
		PXMLText reply = _genBasicReplyTmpl( "ListSchemaReply" ) ;
		reply.addChild(_genEntityList() );
		return reply ;
	}

	private static PXMLElement _genEntityList()
	{
		// EntityList holds exactly one Entity, whose name attribute is empty.
		PXMLElement elem = new PXMLElement("EntityList");
		PXMLElement node = new PXMLElement("Entity");
		node.addAttr(  "name", "" ) ;
		elem.addChild( node ) ;
		return elem ;
	}

	/*
	<cmb:DeleteItemReply>
		<cmb:RequestStatus success="true">
			<cmb:ErrorData returnCode="0" errorMessage=""/>
		</cmb:RequestStatus>
	</cmb:DeleteItemReply>
	*/
	private static PXMLText _genDeleteItemReplyTmpl()
	{
		// Delete, link, folder add/remove and PID-mapping replies carry nothing beyond the root
		// and status block.
		return _genBasicReplyTmpl( "DeleteItemReply" ) ;
	}

	/*
	<cmb:CreateLinkReply>
		<cmb:RequestStatus success="true">
			<cmb:ErrorData returnCode="0" errorMessage=""/>
		</cmb:RequestStatus>
	</cmb:CreateLinkReply>
	*/
	private static PXMLText _genCreateLinkReplyTmpl()
	{
		return _genBasicReplyTmpl( "CreateLinkReply" ) ;
	}

	/*
	<cmb:DeleteLinkReply>
		<cmb:RequestStatus success="true">
			<cmb:ErrorData returnCode="0" errorMessage=""/>
		</cmb:RequestStatus>
	</cmb:DeleteLinkReply>
	*/
	private static PXMLText _genDeleteLinkReplyTmpl()
	{
		return _genBasicReplyTmpl("DeleteLinkReply");
	}

	/*
	<cmb:AddItemToFolderReply>
		<cmb:RequestStatus success="true">
			<cmb:ErrorData returnCode="0" errorMessage=""/>
		</cmb:RequestStatus>
	</cmb:AddItemToFolderReply>
	*/
	private static PXMLText _genAddToFolderReplyTmpl()
	{
		return _genBasicReplyTmpl("AddItemToFolderReply");
	}

	/*
	<cmb:RemoveItemFromFolderReply>
		<cmb:RequestStatus success="true">
			<cmb:ErrorData returnCode="0" errorMessage=""/>
		</cmb:RequestStatus>
	</cmb:RemoveItemFromFolderReply>
	*/
	private static PXMLText _genRemoveFromFolderReplyTmpl()
	{
		return _genBasicReplyTmpl("RemoveItemFromFolderReply");
	}

	/*
	<cmb:RetrieveFolderItemsReply>
		<cmb:RequestStatus success="true">
			<cmb:ErrorData returnCode="0" errorMessage=""/>
		</cmb:RequestStatus>
		<cmb:FolderItems>
			<cmb:Item URI="">
				<cmb:ItemXML></cmb:ItemXML>
			</cmb:Item>
		</cmb:FolderItems>
	</cmb:RetrieveFolderItemsReply>
	*/

	private static PXMLText _genRetrieveFolderItemsReplyTmpl()
	{
		PXMLText reply = _genBasicReplyTmpl("RetrieveFolderItemsReply");
		// folder=false keeps FolderItems to a single Item with ItemXML and no nested Folder.
		reply.addChild(_genFolderItems(false, true));
		return reply ;
	}


	/*
	<cmb:Folder/>
		<cmb:Item URI="">
			<cmb:ItemXML></cmb:ItemXML>
		</cmb:Item>

		<cmb:FolderItems/>
			<cmb:Item URI="">
				<cmb:ItemXML>(Optional)</cmb:ItemXML>
			</cmb:Item>

			<cmb:Folder/> (Optional, recursive )
		</cmb:FolderItems/>

	</cmb:Folder/>
	*/

	private static PXMLElement _genFolder(boolean folderItems, boolean itemXML )
	{
		// Recursion with _genFolderItems is bounded because each calls the other with its own
		// nesting flag set to false. Example: _genFolder(true, x) adds FolderItems through
		// _genFolderItems(false, true), and that call adds no further Folder.
		PXMLElement node = new PXMLElement("Folder");
		node.addChild(_genItem(true, itemXML));

		if( folderItems )
		{
			node.addChild(_genFolderItems(false, true));
		}

		return node ;
	}


	private static PXMLElement _genFolderItems(boolean folder, boolean itemXML )
	{
		PXMLElement node = new PXMLElement("FolderItems");
		// The URI attribute is always present here, while itemXML decides whether the ItemXML
		// child is added.
		node.addChild(_genItem(true, itemXML)) ;

		if( folder )
			node.addChild( _genFolder( false, true) ) ;

		return node ;
	}

	/*
	<cmb:RetrieveFoldersForItemReply>
		<cmb:RequestStatus success="true">
			<cmb:ErrorData returnCode="0" errorMessage=""/>
		</cmb:RequestStatus>
		<cmb:Folder URI="RIDString"/>
	</cmb:RetrieveFoldersForItemReply>
	*/

	private static PXMLText _genRetrieveFolderForItemReplyTmpl()
	{
		PXMLText reply = _genBasicReplyTmpl("RetrieveFoldersForItemReply");
		// This Folder is built inline with only an empty URI attribute, not through _genFolder, so
		// it has no Item child.
		PXMLElement node = new PXMLElement("Folder");
		node.addAttr("URI", "");
		reply.addChild(node);
		return reply ;
	}

	/*
	<cmb:MoveItemReply>
		<cmb:RequestStatus success="true">
			<cmb:ErrorData returnCode="0" errorMessage=""/>
		</cmb:RequestStatus>
		<cmb:Item URI="RIDString"/>
	</cmb:MoveItemReply>
	*/

	private static PXMLText _genMoveItemReplyTmpl()
	{
		PXMLText reply = _genBasicReplyTmpl("MoveItemReply") ;
		reply.addChild( _genItem(true, false )) ;
		return reply ;

	}

	/*
	<cmb:ListPIDtoRecordIDMappingsReply>
		<cmb:RequestStatus success="true">
			<cmb:ErrorData returnCode="0" errorMessage=""/>
		</cmb:RequestStatus>
	</cmb:ListPIDtoRecordIDMappingsReply>

	*/
	private static PXMLText _genListPIDtoRecordIDMappingReplyTmpl()
	{
		return _genBasicReplyTmpl("ListPIDtoRecordIDMappingsReply");
	}

	/*
	<cmb:GetPrivilegesReply>
		<cmb:RequestStatus success="true">
			<cmb:ErrorData returnCode="0" errorMessage=""/>
		</cmb:RequestStatus>
		<cmb:Privileges>
			<cmb:Privilege name="icmCreateItem" authorized="true"/>
		</cmb:Privileges>
	</cmb:GetPrivilegesReply>
	*/
	private static PXMLText _genGetPrivilegesReplyTmpl()
	{
		PXMLText reply = _genBasicReplyTmpl("GetPrivilegesReply");
		PXMLElement node = new PXMLElement("Privileges");

		// Adds one Privilege per row of CMBXMLConstant.privilegeMap, named from the row's second
		// entry. Each row needs at least two entries, and that entry must be a String, or the
		// index or the cast throws. An empty map gives an empty Privileges element.
		for( int i = 0; i < CMBXMLConstant.privilegeMap.length; i++ )
			node.addChild(_genPrivilege((String)CMBXMLConstant.privilegeMap[i][1]));

		reply.addChild(node);

		return reply ;
	}

	/*
	cmb:Privilege
		<cmb:Privilege name="icmCreateItem" authorized="true"/>
	*/

	private static PXMLElement _genPrivilege( String privilegeName)
	{
		PXMLElement node = new PXMLElement("Privilege");
		node.addAttr("name", privilegeName );
		// authorized is left empty, and each Privilege carries only the name from the map.
		node.addAttr("authorized", "");
		return node;

	}

	// OXS Reply
	private static PXMLText _genWPURIReplyTmpl(String name)
	{
		// Unlike _genBasicReplyTmpl, this adds WorkPackageURI before RequestStatus, so the status
		// block is the second child rather than the first.
		PXMLText reply = new PXMLText( name, true ) ;
		_addNameSpaceAttrs( reply ) ;
		reply.addChild( _genWPURI() ) ;
		reply.addChild(_genReqStatus() ) ;
		return reply ;
	}

	private static PXMLElement _genWPURI()
	{
		// The element gets no attributes, content or children.
		PXMLElement node = new PXMLElement("WorkPackageURI");
		return node ;
	}

	/*
	<cmb:StartProcessReply>
		<cmb:RequestStatus success="true">
			<cmb:ErrorData returnCode="0" errorMessage=""/>
		</cmb:RequestStatus>
    </cmb:StartProcessReply>
    */
	private static PXMLText _genDRReplyTmpl(String name)
	{
		// Builds the same shape as _genBasicReplyTmpl, and all eighteen workflow reply IDs come
		// here with their own root names.
		PXMLText reply = new PXMLText( name, true ) ;
		_addNameSpaceAttrs( reply ) ;
		reply.addChild(_genReqStatus() ) ;
		return reply ;
	}

	private static  String _prefix( String name )
	{
		return "cmb::" + name ;

	}

	public static void main( String args[] )
	{
		// Prints the DeleteItemReply template, which runs the plain root-plus-status path through
		// getTemplate.
		System.out.println( PXMLTemplates.getTemplate( DELETE_ITEM_REPLY )) ;
	}

}
