/*
 * Collects the shared constants of an XML request and reply layer. It holds integer codes for
 * request document formats, option strings for query and retrieve requests, and privilege names,
 * with a table pairing each name with an integer. It also holds namespace strings, request, reply,
 * element and attribute names, XPath locators, stream-length markers and property-file keys. Most
 * locators are built by concatenating a local-name() test with URICondition or cmURICondition, so
 * those conditions are declared before any locator that uses them. Testing local name and
 * namespace URI, rather than a prefix, lets a locator match whatever prefix a document happens to
 * use.
 */
package com.ibm.mm.beans;

import com.ibm.mm.sdk.xml.PXMLConstant;

/**
 * Declares no methods, only fields, and interface fields are implicitly public, static and final.
 * Fields whose initializers are constant expressions, such as the string literals and their
 * concatenations, are inlined by the Java compiler into the classes that read them. Changing such
 * a value here therefore means recompiling those classes as well.
 */
public interface CMBXMLConstant {

	/* Format types for XML requests */
	/**
	 * Constant used to indicate that the request document type is unknown 
	 */
	public final static int CMB_XML_DOCTYPE_UNDEFINED = -1;
	/**
	 * Constant used to indicate that the request document type is a DOM object 
	 */
	public final static int CMB_XML_DOCTYPE_DOM = 2;
	/**
	 * Constant used to indicate that the request document type is a Java String 
	 */
	public final static int CMB_XML_DOCTYPE_STRING = 32;
	/**
	 * Constant used to indicate that the request document type is a Java InputStream 
	 */
	public final static int CMB_XML_DOCTYPE_STREAM = 8;

	/*
	 * Version String searches
	 */    
	/**
	 * Constant used in query requests to retrieve all versions of the selected items 
	 */
	public final static String CMB_ALL_VERSIONS = "ALL_VERSIONS";
	/**
	 * Constant used in query requests to retrieve only the latest version of the selected items 
	 */
	public final static String CMB_LATEST_VERSION = "LATEST_VERSION";

	/*
	 * Max Results searches
	 */  
	/**
	 * Constant used in query requests to retrieve all items matching the query
	 */
	public final static String CMB_NO_MAX = "NO_MAX";

	/*
	 * Retrieve Options - used on search, retrieve, and list folder items requests. Determines
	 * what attributes and components of an item are returned 
	 */
	/**
	 * Constant used to retrieve only the reference elements that identify the item
	 */
	public final static String CMB_RETRIEVE_IDONLY = "IDONLY";
	/**
	 * Constant used to retrieve item reference elements along with its attributes
	 */
	public final static String CMB_RETRIEVE_ATTRONLY = "ATTRONLY";
	/**
	 * Constant used to retrieve an item and the items that immediately follow it in the folder hierarchy
	 */
	public final static String CMB_RETRIEVE_ITEMTREE = "ITEMTREE";
	/**
	 * Constant used to retrieve all of the elements from an item including its content and all linked items
	 */
	public final static String CMB_RETRIEVE_CONTENT = "CONTENT";
	/**
	 * Constant used to retrieve all of the elements from an item including links to its content
	 */
	public final static String CMB_RETRIEVE_CONTENT_WITH_LINKS = "CONTENT_WITH_LINKS";

	/*
	 * Content Options
	 */    
	/**
	 * Constant used to retrieve links to item content
	 */
	public final static String CMB_CONTENT_URL = "URL";
	/**
	 * Constant used to retrieve inlined item content
	 */
	public final static String CMB_CONTENT_ATTACHMENTS = "ATTACHMENTS";

	/**
	 * Provides the MIME Type of an annotation
	 */   
	public final static String CMB_ICM_ANNOTATION_MIMETYPE = "application/vnd.ibm.modcap";
	/**
	 * Boolean value
	 */
	public final static String TRUE   = "true";
	/**
	 * Boolean value
	 */
	public final static String FALSE  = "false";
	/**
	 * Boolean value
	 */
	public final static String YES  = "YES";
	/**
	 * Boolean value
	 */
	public final static String NO  = "NO";
	/**
	 * UNKNOWN value
	 */
	public final static String UNKNOWN  = "UNKNOWN";

	//Privilege values
	public final static String  CMB_PRIV_SQLSELECT_ITEM               = "SQLSELECT_ITEM" ;         //--- Can run native SQL select to access ICMSTPHYSICALITEM

	/**
	 * privilegeMap pairs this name with 77, while CMB_PRIV_QUERY_ITEM below is paired with 69. The
	 * two values differ only in the _ITEMTYPE suffix, so check which one a caller means before
	 * swapping them.
	 */
	public final static String  CMB_PRIV_QUERY_ITEMTYPE               = "QUERY_ITEMTYPE" ;         //--- Allow search among all elements of a particular itemtype

	/**
	 * Paired with 69 in privilegeMap. Its value is the constant's name without the CMB_PRIV_
	 * prefix, as for many constants here, though not for all of them (see
	 * CMB_PRIV_EDIT_SYSATTRIBUTE).
	 */
	public final static String  CMB_PRIV_QUERY_ITEM                   = "QUERY_ITEM" ;             //--- Allow search among all elements of an item or folder

	/**
	 * Paired with 28 in privilegeMap.
	 */
	public final static String  CMB_PRIV_ADD_ITEM                    = "ADD_ITEM";                //--- Allow user to add new items and links from client API

	/**
	 * Paired with 31 in privilegeMap. CMB_PRIV_EDIT_ATTRIBUTE further down holds the same string
	 * and is paired with the same number, so the two fields are interchangeable wherever only the
	 * value is compared.
	 */
	public final static String  CMB_PRIV_EDIT_ATTRIBUTES             = "EDIT_ATTRIBUTES" ;        //--- Allow update of item attributes

	/**
	 * The value spells out SYSTEM where the field name has SYS, so a string derived from the field
	 * name would not equal it. privilegeMap pairs it with 75.
	 */
	public final static String  CMB_PRIV_EDIT_SYSATTRIBUTE           = "EDIT_SYSTEM_ATTRIBUTES" ; //--- Allow client to override system attributes
	//  of add and update calls, such as the mime type,
	//  or icmRestrictTo ACLs

	public final static String  CMB_PRIV_DELETE_ITEM                 = "DELETE_ITEM";             //--- Allow user to delete items

	/**
	 * Paired with 32 in privilegeMap.
	 */
	public final static String  CMB_PRIV_MOVE_ITEM                   = "MOVE_ITEM";               //--- Allow user to move or copy item from one folder to another

	/**
	 * Holds the same string as CMB_PRIV_ADD_TO_FOLDER near the end of the list. privilegeMap pairs
	 * this field with 73 and that one with 38, so the string alone matches two rows of the table.
	 */
	public final static String  CMB_PRIV_TARGET_ADD_TO_FOLDER        = "ADD_TO_FOLDER";           //--- Add to folder (target side), i.e. allow copy-to

	/**
	 * Paired with 33 in privilegeMap. The check-in case with another user's lock is covered by
	 * CMB_PRIV_SUPER_CHECKIN_ITEM, paired with 74.
	 */
	public final static String  CMB_PRIV_CHECKIN_CHECKOUT            = "CHECKIN_CHECKOUT" ;       //--- Allow user to check in or check out items
	//  -- normal checkin  (new version)
	//  -- normal checkout (item.ACL and item.Activity)
	//  -- cancel checkout (removes lock, new implicit verison)

	public final static String  CMB_PRIV_SUPER_CHECKIN_ITEM          = "SUPERUSER_CHECKIN_ITEM" ;   //--- Allow checkin of an item checkedout by another  user
	//   -- super force checkin but no version change
	//   -- normal checkout

	public final static String  CMB_PRIV_SCAN                        = "SCAN" ;                   //--- Allow scan of documents via the client CMAPI

	/**
	 * Paired with 2 in privilegeMap. Print, view content (1) and the content edit rights (4, 5, 6)
	 * take the lowest numbers in the table.
	 */
	public final static String  CMB_PRIV_PRINT                       = "PRINT" ;                  //--- Allow print of documents or doc annotations via the client CMAPI

	/**
	 * Paired with 48 in privilegeMap; export, just below, is paired with 29.
	 */
	public final static String  CMB_PRIV_IMPORT                      = "IMPORT" ;                 //--- Allow import of items into repository via the client CMAPI
	//  -- normal import  (new version)

	public final static String  CMB_PRIV_EXPORT                      = "EXPORT" ;                 //--- Allow export of items out of repository via the client CMAPI

	// Content associated with CM Document
	public final static String  CMB_PRIV_VIEW_CONTENT                = "VIEW_CONTENT" ;           //--- Allow viewing of documents via the client CMAPI

	/**
	 * Paired with 6 in privilegeMap.
	 */
	public final static String  CMB_PRIV_MODIFY_CONTENT              = "MODIFY_CONTENT" ;         //--- Allow editing of documents via the client CMAPI

	/**
	 * The value ends in CONTENT_PART although the field name ends in BASEDOC, so use the field,
	 * not a string built from its name. privilegeMap pairs it with 52 and the multi-part variant
	 * with 53.
	 */
	public final static String  CMB_PRIV_MODIFY_SINGLE_BASEDOC       = "MODIFY_SINGLE_CONTENT_PART" ; //--- Allow editing of a single base doc of a document via the client CMAPI

	/**
	 * Paired with 53 in privilegeMap; the value uses the plural CONTENT_PARTS.
	 */
	public final static String  CMB_PRIV_MODIFY_MULTI_BASEDOC        = "MODIFY_MULTI_CONTENT_PARTS" ; //--- Allow editing of multiple base docs of a document via the client CMAPI

	/**
	 * Paired with 4 in privilegeMap, and deleting content (the next field) with 5.
	 */
	public final static String  CMB_PRIV_ADD_CONTENT                 = "ADD_CONTENT" ;            //--- Allow adding base docs via the client CMAPI

	public final static String  CMB_PRIV_DELETE_CONTENT              = "DELETE_CONTENT" ;         //--- Allow deleting base docs via the client CMAPI

	// Annotations associated with CM Document
	public final static String  CMB_PRIV_VIEW_ANNOTATION             = "VIEW_ANNOTATION" ;        //--- Allow viewing of document annotations via the client CMAPI

	/**
	 * The value lacks the VIEW_ prefix the field name carries, so compare against the field.
	 * privilegeMap gives the view rows 17 to 23 in the order outline, text, stamp, image,
	 * redaction, audio, video, so this one is 17.
	 */
	public final static String  CMB_PRIV_VIEW_OUTLINE_ANNOTATION     = "OUTLINE_ANNOTATION" ;     //--- Allow view of Outline annotations

	public final static String  CMB_PRIV_VIEW_TEXT_ANNOTATION        = "VIEW_TEXT_ANNOTATATION" ; //--- Allow view of Text annotations

	/**
	 * Paired with 19 in privilegeMap, the third of the 17 to 23 view rows.
	 */
	public final static String  CMB_PRIV_VIEW_STAMP_ANNOTATION       = "VIEW_STAMP_ANNOTATION" ;  //--- Allow view of Rubberstamp annotations

	/**
	 * Paired with 20 in privilegeMap.
	 */
	public final static String  CMB_PRIV_VIEW_IMAGE_ANNOTATION       = "VIEW_IMAGE_ANNOTATION" ;  //--- Allow view of Image annotations

	/**
	 * Paired with 21 in privilegeMap. Its value has no _ANNOTATION suffix, and the same holds for
	 * the matching edit field CMB_PRIV_EDIT_REDACTION.
	 */
	public final static String  CMB_PRIV_VIEW_REDACTION              = "VIEW_REDACTION" ;         //--- Allow view of Redaction annotations

	/**
	 * Paired with 22 in privilegeMap.
	 */
	public final static String  CMB_PRIV_VIEW_AUDIO_ANNOTATION       = "VIEW_AUDIO_ANNOTATION" ;  //--- Allow view of Audio annotations

	/**
	 * Paired with 23 in privilegeMap, the last of the view rows.
	 */
	public final static String  CMB_PRIV_VIEW_VIDEO_ANNOTATION       = "VIEW_VIDEO_ANNOTATION" ;  //--- Allow view of Video annotations

	/**
	 * Paired with 8 in privilegeMap, and the permanent variant below with 9.
	 */
	public final static String  CMB_PRIV_CREATE_ANNOTATION           = "CREATE_ANNOTATION" ;      //--- Allow creation of document annotations via the  client CMAPI

	/**
	 * Paired with 9 in privilegeMap. The trailing comment matches the one on
	 * CMB_PRIV_CREATE_ANNOTATION, so the value and the number are what tell the two apart.
	 */
	public final static String  CMB_PRIV_CREATE_PERMANENT_ANNOTATION = "CREATE_PERMANENT_ANNOTATION" ; //--- Allow creation of document annotations via the client CMAPI

	/**
	 * The edit rows use 10 to 16 in privilegeMap, in the same order as the view rows 17 to 23.
	 * Outline editing is therefore 10, seven below its view number, 17.
	 */
	public final static String  CMB_PRIV_EDIT_OUTLINE_ANNOTATION     = "EDIT_OUTLINE_ANNOTATION" ;  //--- Allow edit of Outline annotations

	/**
	 * Paired with 11 in privilegeMap (view text is 18).
	 */
	public final static String  CMB_PRIV_EDIT_TEXT_ANNOTATION        = "EDIT_TEXT_ANNOTATION" ;     //--- Allow edit of Text annotations

	/**
	 * Paired with 12 in privilegeMap (view stamp is 19).
	 */
	public final static String  CMB_PRIV_EDIT_STAMP_ANNOTATION       = "EDIT_STAMP_ANNOTATION" ;    //--- Allow edit of Rubberstamp annotations

	/**
	 * Paired with 13 in privilegeMap (view image is 20).
	 */
	public final static String  CMB_PRIV_EDIT_IMAGE_ANNOTATION       = "EDIT_IMAGE_ANNOTATION" ;    //--- Allow edit of Image annotations

	/**
	 * Paired with 14 in privilegeMap (view redaction is 21).
	 */
	public final static String  CMB_PRIV_EDIT_REDACTION              = "EDIT_REDACTION" ;           //--- Allow edit of Redaction annotations

	/**
	 * Paired with 15 in privilegeMap (view audio is 22).
	 */
	public final static String  CMB_PRIV_EDIT_AUDIO_ANNOTATION       = "EDIT_AUDIO_ANNOTATION" ;    //--- Allow edit of Audio annotations

	/**
	 * Paired with 16 in privilegeMap (view video is 23).
	 */
	public final static String  CMB_PRIV_EDIT_VIDEO_ANNOTATION       = "EDIT_VIDEO_ANNOTATION" ;    //--- Allow edit of Video annotations

	/**
	 * Paired with 62 in privilegeMap, well outside the 8 to 23 block used by the other annotation
	 * rows.
	 */
	public final static String  CMB_PRIV_DELETE_ANNOTATION           = "DELETE_ANNOTATION" ;        //--- Allow deletion of document annotations via the client CMAPI

	/**
	 * Paired with 50 in privilegeMap, and the multi variant below with 51.
	 */
	public final static String  CMB_PRIV_MODIFY_SINGLE_ANNOTATION    = "MODIFY_SINGLE_ANNOTATION" ; //--- Allow editing of single annotation of a document via the client CMAPI

	/**
	 * Paired with 51 in privilegeMap.
	 */
	public final static String  CMB_PRIV_MODIFY_MULTI_ANNOTATION     = "MODIFY_MULTI_ANNOTATION" ;  //--- Allow editing of multiple annotations of a document via the client CMAPI

	// Notes associated Document
	public final static String  CMB_PRIV_VIEW_NOTELOG                = "VIEW_NOTELOG" ;           //--- Allow viewing of note logs via the client CMAPI

	/**
	 * Paired with 65 in privilegeMap; viewing the note log is 66 and editing it is 67.
	 */
	public final static String  CMB_PRIV_ADD_TO_NOTELOG              = "ADD_TO_NOTELOG" ;         //--- Allow adding of note logs via the client CMAPI
	
	/**
	 * Paired with 67 in privilegeMap.
	 */
	public final static String  CMB_PRIV_EDIT_NOTELOG                = "EDIT_NOTELOG" ;           //--- Allow editing of note logs via the client CMAPI

	/**
	 * Paired with 55 in privilegeMap. The map lists this row before the single-note row (54), so
	 * the table is not ordered by number.
	 */
	public final static String  CMB_PRIV_MODIFY_MULTI_NOTE           = "MODIFY_MULTI_NOTE" ;      //--- Allow editing of multiple notes of a document via the client CMAPI

	/**
	 * Paired with 54 in privilegeMap.
	 */
	public final static String  CMB_PRIV_MODIFY_SINGLE_NOTE          = "MODIFY_SINGLE_NOTE" ;     //--- Allow editing of single note of a document via the client CMAPI

	/**
	 * Paired with 41 in privilegeMap.
	 */
	public final static String  CMB_PRIV_VIEW_HISTORY                = "VIEW_HISTORY" ;           //--- Allow access to revision history

	/**
	 * Paired with 68 in privilegeMap.
	 */
	public final static String  CMB_PRIV_ADVANCED_SEARCH             = "ADVANCED_SEARCH" ;        //--- Allow user to execute advanced searches (ie use attributes and content together)

	/**
	 * Paired with 46 in privilegeMap.
	 */
	public final static String  CMB_PRIV_LIST_WORKLIST               = "LIST_WORKLIST" ;          //--- Allow user to list contents of a worklist

	/**
	 * Paired with 44 in privilegeMap; the workbasket rows use 42 to 45 (add 42, remove 43, read
	 * 44, write 45).
	 */
	public final static String  CMB_PRIV_READ_WORKBASKET             = "READ_WORKBASKET" ;        //--- Allow user to read workbasket

	/**
	 * Paired with 34 in privilegeMap, and removal from a workflow with 35.
	 */
	public final static String  CMB_PRIV_ADD_TO_WORKFLOW             = "ADD_TO_WORKFLOW" ;        //--- Allow user to add an item to a workflow

	public final static String  CMB_PRIV_REMOVE_FROM_WORKFLOW        = "REMOVE_FROM_WORKFLOW" ;   //--- Allow removal of an item from workflow

	/**
	 * Paired with 43 in privilegeMap.
	 */
	public final static String  CMB_PRIV_REMOVE_FROM_WORKBASKET      = "REMOVE_FROM_WORKBASKET" ; //--- Allow removal of an item from a workbasket

	/**
	 * Paired with 71 in privilegeMap.
	 */
	public final static String  CMB_PRIV_UPDATE_WORK_ITEM            = "UPDATE_WORK_ITEM" ;       //--- Allow update of a work item

	/**
	 * The value spells DIFFERENT_USER where the field name has DIFFUSER. privilegeMap pairs it
	 * with 76.
	 */
	public final static String  CMB_PRIV_LIST_WORKITEMS_OF_DIFFUSER  = "LIST_WORKITEMS_OF_DIFFERENT_USER" ; //--- Allow user to list the work items of another user

	/**
	 * Holds the same string as CMB_PRIV_EDIT_ATTRIBUTES above, and privilegeMap pairs both fields
	 * with 31.
	 */
	public final static String  CMB_PRIV_EDIT_ATTRIBUTE              = "EDIT_ATTRIBUTES" ;        //--- Allow updating an item's attributes

	/**
	 * Paired with 800 in privilegeMap. It and CMB_PRIV_WORKFLOW_WORKLIST (802) are the only
	 * numbers in the table above 77.
	 */
	public final static String  CMB_PRIV_WORKFLOW_SUPER              = "WORKFLOW_SUPERUSER" ;     //--- Allow user to execute any workflow related API

	/**
	 * Paired with 36 in privilegeMap.
	 */
	public final static String  CMB_PRIV_COMPLETE_WORKFLOW           = "COMPLETE_WORKFLOW" ;      //--- Allow user to complete a workflow

	/**
	 * Paired with 37 in privilegeMap.
	 */
	public final static String  CMB_PRIV_ADD_TO_WORKPACKET           = "ADD_TO_WORKPACKET" ;      //--- Collection and content PARTs

	/**
	 * Paired with 42 in privilegeMap.
	 */
	public final static String  CMB_PRIV_ADD_TO_WORKBASKET           = "ADD_TO_WORKBASKET" ;      //--- Allow user to add an item to a workbasket

	/**
	 * Paired with 45 in privilegeMap.
	 */
	public final static String  CMB_PRIV_WRITE_WORKBASKET            = "WRITE_WORKBASKET" ;       //--- Allow user to write to a workbasket

	/**
	 * Paired with 802 in privilegeMap.
	 */
	public final static String  CMB_PRIV_WORKFLOW_WORKLIST           = "WORKFLOW_WORKLIST";       //--- Allow user to access worklists of other users

	/**
	 * Paired with 38 in privilegeMap. CMB_PRIV_TARGET_ADD_TO_FOLDER holds the same string under
	 * number 73.
	 */
	public final static String  CMB_PRIV_ADD_TO_FOLDER               = "ADD_TO_FOLDER";           //--- Allow an item to be added to a folder

	/**
	 * Paired with 39 in privilegeMap, next to adding to a folder at 38.
	 */
	public final static String  CMB_PRIV_REMOVE_FROM_FOLDER          = "REMOVE_FROM_FOLDER";      //--- Allow removal from a folder

	/**
	 * Each row is a two-element Object array with an Integer at index 0 and a privilege name at
	 * index 1, so readers cast row[0] to Integer and row[1] to String. Rows are not sorted by
	 * number (70, 77, 69 open the table), so finding the name for a number means scanning rows.
	 * The rows reference the fields above, so editing a field's string also changes its row. The
	 * field is final but the arrays are not, so treat them as read-only, since any write is seen
	 * by every user of the interface.
	 */
	public static final Object[][] privilegeMap = 
	{
		{new Integer(70),CMB_PRIV_SQLSELECT_ITEM},
		{new Integer(77),CMB_PRIV_QUERY_ITEMTYPE},      
		{new Integer(69),CMB_PRIV_QUERY_ITEM},
		{new Integer(28),CMB_PRIV_ADD_ITEM},
		{new Integer(31),CMB_PRIV_EDIT_ATTRIBUTES},     
		{new Integer(75),CMB_PRIV_EDIT_SYSATTRIBUTE},    
		{new Integer(27),CMB_PRIV_DELETE_ITEM},
		{new Integer(32),CMB_PRIV_MOVE_ITEM},      
		{new Integer(73),CMB_PRIV_TARGET_ADD_TO_FOLDER},
		{new Integer(33),CMB_PRIV_CHECKIN_CHECKOUT},    
		{new Integer(74),CMB_PRIV_SUPER_CHECKIN_ITEM},    
		{new Integer(47),CMB_PRIV_SCAN},                 
		{new Integer(2),CMB_PRIV_PRINT},                
		{new Integer(48),CMB_PRIV_IMPORT},               
		{new Integer(29),CMB_PRIV_EXPORT},                
		{new Integer(1),CMB_PRIV_VIEW_CONTENT},                
		{new Integer(6),CMB_PRIV_MODIFY_CONTENT},                
		{new Integer(52),CMB_PRIV_MODIFY_SINGLE_BASEDOC},                    
		{new Integer(53),CMB_PRIV_MODIFY_MULTI_BASEDOC},                    
		{new Integer(4),CMB_PRIV_ADD_CONTENT},                    
		{new Integer(5),CMB_PRIV_DELETE_CONTENT},                    
		{new Integer(7),CMB_PRIV_VIEW_ANNOTATION},                
		{new Integer(17),CMB_PRIV_VIEW_OUTLINE_ANNOTATION},                    
		{new Integer(18),CMB_PRIV_VIEW_TEXT_ANNOTATION},                    
		{new Integer(19),CMB_PRIV_VIEW_STAMP_ANNOTATION},                    
		{new Integer(20),CMB_PRIV_VIEW_IMAGE_ANNOTATION},                    
		{new Integer(21),CMB_PRIV_VIEW_REDACTION},                
		{new Integer(22),CMB_PRIV_VIEW_AUDIO_ANNOTATION},                    
		{new Integer(23),CMB_PRIV_VIEW_VIDEO_ANNOTATION},                    
		{new Integer(8),CMB_PRIV_CREATE_ANNOTATION},                    
		{new Integer(9),CMB_PRIV_CREATE_PERMANENT_ANNOTATION},                    
		{new Integer(10),CMB_PRIV_EDIT_OUTLINE_ANNOTATION},                    
		{new Integer(11),CMB_PRIV_EDIT_TEXT_ANNOTATION},                    
		{new Integer(12),CMB_PRIV_EDIT_STAMP_ANNOTATION},                    
		{new Integer(13),CMB_PRIV_EDIT_IMAGE_ANNOTATION},                    
		{new Integer(14),CMB_PRIV_EDIT_REDACTION},                    
		{new Integer(15),CMB_PRIV_EDIT_AUDIO_ANNOTATION},                    
		{new Integer(16),CMB_PRIV_EDIT_VIDEO_ANNOTATION},                    
		{new Integer(62),CMB_PRIV_DELETE_ANNOTATION},                    
		{new Integer(50),CMB_PRIV_MODIFY_SINGLE_ANNOTATION},                    
		{new Integer(51),CMB_PRIV_MODIFY_MULTI_ANNOTATION},                    
		{new Integer(66),CMB_PRIV_VIEW_NOTELOG},                
		{new Integer(65),CMB_PRIV_ADD_TO_NOTELOG},
		{new Integer(67),CMB_PRIV_EDIT_NOTELOG},
		{new Integer(55),CMB_PRIV_MODIFY_MULTI_NOTE},                    
		{new Integer(54),CMB_PRIV_MODIFY_SINGLE_NOTE},                    
		{new Integer(41),CMB_PRIV_VIEW_HISTORY},      
		{new Integer(68),CMB_PRIV_ADVANCED_SEARCH},
		{new Integer(46),CMB_PRIV_LIST_WORKLIST},
		{new Integer(44),CMB_PRIV_READ_WORKBASKET}, 
		{new Integer(34),CMB_PRIV_ADD_TO_WORKFLOW},    
		{new Integer(35),CMB_PRIV_REMOVE_FROM_WORKFLOW},    
		{new Integer(43),CMB_PRIV_REMOVE_FROM_WORKBASKET},    
		{new Integer(71),CMB_PRIV_UPDATE_WORK_ITEM}, 
		{new Integer(76),CMB_PRIV_LIST_WORKITEMS_OF_DIFFUSER},     
		{new Integer(31),CMB_PRIV_EDIT_ATTRIBUTE},    
		{new Integer(800),CMB_PRIV_WORKFLOW_SUPER},    
		{new Integer(36),CMB_PRIV_COMPLETE_WORKFLOW}, 
		{new Integer(37),CMB_PRIV_ADD_TO_WORKPACKET}, 
		{new Integer(42),CMB_PRIV_ADD_TO_WORKBASKET}, 
		{new Integer(43),CMB_PRIV_REMOVE_FROM_WORKBASKET}, 
		{new Integer(44),CMB_PRIV_READ_WORKBASKET}, 
		{new Integer(45),CMB_PRIV_WRITE_WORKBASKET}, 
		{new Integer(802),CMB_PRIV_WORKFLOW_WORKLIST}, 
		{new Integer(38),CMB_PRIV_ADD_TO_FOLDER}, 
		{new Integer(39),CMB_PRIV_REMOVE_FROM_FOLDER} 
	};

	/**
	 * Attribute name for declaring a default namespace; unlike xmlns_cmb it has no prefix part.
	 */
	public final static String xmlns         = "xmlns";
	/**
	 * Includes the trailing colon, so a qualified name is built by plain concatenation:
	 * namespacePrefix followed by the Item element name gives cmb:Item.
	 */
	public final static String namespacePrefix = "cmb:";      
	/**
	 * Attribute name that binds the cmb prefix. Writing it with namespaceURI as its value on an
	 * element makes names built with namespacePrefix resolve to that namespace.
	 */
	public final static String xmlns_cmb     = "xmlns:cmb";

	/**
	 * Namespace URI of the request and reply elements. URICondition embeds it, so every locator
	 * built on that condition compares against this string, and it must match the documents being
	 * processed.
	 */
	public final static String namespaceURI  = "http://www.ibm.com/xmlns/db2/cm/beans/1.0/schema";


	/**
	 * XPath predicate fragment that is true when the context node's namespace URI equals
	 * namespaceURI. The single quotes around the URI come from this fragment, so the URI must not
	 * itself contain a single quote. Locators join it to a local-name() test with "and", which
	 * matches an element by namespace whatever prefix the document chose, and needs no prefix
	 * bindings on the evaluator.
	 */
	public final static String URICondition  = "namespace-uri()='"+namespaceURI+"'";

	/**
	 * Includes the trailing colon like namespacePrefix, so cmNamespacePrefix followed by links
	 * gives cm:links.
	 */
	public final static String cmNamespacePrefix = "cm:";
	/**
	 * Attribute name that binds the cm prefix, to be paired with cmNamespaceURI as its value.
	 */
	public final static String xmlns_cm		 = "xmlns:cm";
	/**
	 * Taken from PXMLConstant rather than written here, so cmURICondition and every cm locator
	 * depend on what that class defines.
	 */
	public final static String cmNamespaceURI  = PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION;
	/**
	 * Same shape as URICondition but tests cmNamespaceURI. relLinks, relProperties, lblName,
	 * urlName, cmPID, resourceObject and the links locators of the update sections use it for
	 * names in the cm namespace.
	 */
	public final static String cmURICondition= "namespace-uri()='"+cmNamespaceURI+"'";

	//
	// Request formats
	//
	public final static String ChangePasswordRequest  	       = "ChangePasswordRequest";
	/**
	 * The request names are bare local names with no prefix. They are the same strings the
	 * locators below test with local-name(); ciqPath, for example, looks for a CreateItemRequest
	 * element.
	 */
	public final static String CreateItemRequest	    	   = "CreateItemRequest";
	public final static String CreateLinkRequest       		   = "CreateLinkRequest";
	public final static String DeleteItemRequest       		   = "DeleteItemRequest";
	public final static String DeleteLinkRequest       		   = "DeleteLinkRequest";
	public final static String ListSchemaRequest       		   = "ListSchemaRequest";
	public final static String ListServersRequest      		   = "ListServersRequest";
	/**
	 * The Item child of this request is read by retrieveItemRequest_Item and its version attribute
	 * by riqVersionPath.
	 */
	public final static String RetrieveItemRequest     		   = "RetrieveItemRequest";
	/**
	 * The rqq locators read this request's version, maxResults, retrieveOption, contentOption and
	 * checkout attributes. The documented values are the version, max-result, retrieve and content
	 * option strings at the top of this interface.
	 */
	public final static String RunQueryRequest		   		   = "RunQueryRequest";
	/**
	 * The Replace, Add and Delete sections that updateItemRequest_ locators read are named by
	 * REPLACE, ADD and DELETE further down.
	 */
	public final static String UpdateItemRequest       		   = "UpdateItemRequest";
	public final static String AddItemToFolderRequest  		   = "AddItemToFolderRequest";
	public final static String RemoveItemFromFolderRequest     = "RemoveItemFromFolderRequest";
	public final static String RetrieveFolderItemsRequest      = "RetrieveFolderItemsRequest";
	public final static String AddChildItemRequest			   = "AddChildItemRequest";
	public final static String RemoveChildItemRequest		   = "RemoveChildItemRequest";
	public final static String AddContentRequest			   = "AddContentRequest";
	public final static String DeleteContentRequest  		   = "DeleteContentRequest";
	public final static String AddAnnotationRequest       	   = "AddAnnotationRequest";
	public final static String DeleteAnnotationRequest         = "DeleteAnnotationRequest";
	public final static String AddNotelogRequest         	   = "AddNotelogRequest";
	public final static String DeleteNotelogRequest            = "DeleteNotelogRequest";
	public final static String DeletePartRequest               = "DeletePartRequest";
	public final static String AddItemLinkRequest              = "AddItemLinkRequest";
	public final static String SetAttributeValuesRequest       = "SetAttributeValuesRequest";
	public final static String CheckOutItemRequest  		   = "CheckOutItemRequest";
	public final static String CheckInItemRequest  		       = "CheckInItemRequest";
	/**
	 * reindexItemRequestPath locates an element with this name.
	 */
	public final static String MoveItemRequest  			   = "MoveItemRequest";
	/**
	 * batchRequestPath finds this element, and batchRequestAuthenticationPath reads its
	 * AuthenticationData child.
	 */
	public final static String BatchRequest    				   = "BatchRequest";
	public final static String GetPrivilegesRequest			   = "GetPrivilegesRequest";
	public final static String RetrieveFoldersForItemRequest   = "RetrieveFoldersForItemRequest";
	/**
	 * The PID and RecordID children of this request are read by lpemReqPIDPath and lpemReqRIDPath.
	 */
	public final static String ListPIDtoRecordIDMappingsRequest = "ListPIDtoRecordIDMappingsRequest";
	public final static String ListNextWorkPackageRequest      = "ListNextWorkPackageRequest";
	public final static String ListWorkPackagesRequest         = "ListWorkPackagesRequest";
	public final static String ListWorkListNamesRequest        = "ListWorkListNamesRequest";
	public final static String ListProcessNamesRequest         = "ListProcessNamesRequest";
	public final static String ListProcessesRequest            = "ListProcessesRequest";
	public final static String ListProcessRequest              = "ListProcessRequest";
	public final static String ListWorkListsRequest            = "ListWorkListsRequest";
	public final static String ListWorkNodesRequest            = "ListWorkNodesRequest";
	public final static String ListWorkNodeRequest             = "ListWorkNodeRequest";
	/**
	 * lwpsCOqWPURI and lwpsCOqFlag read the WorkPackageURI and CheckOutItem children of this
	 * request.
	 */
	public final static String ListWorkPackageCheckOutOptionRequest = "ListWorkPackageCheckOutOptionRequest";
	public final static String ListActionNamesRequest          = "ListActionNamesRequest";
	public final static String ListActionRequest               = "ListActionRequest";
	/**
	 * The spq locators read this request's WorkPackageOwner, ProcessName, Priority and ItemIDURI
	 * children.
	 */
	public final static String StartProcessRequest             = "StartProcessRequest";
	/**
	 * The cpq locators read this request's WorkPackageOwner, WorkPackageURI, ContainerData and
	 * RouteSelected children.
	 */
	public final static String ContinueProcessRequest          = "ContinueProcessRequest";
	public final static String ResumeProcessRequest            = "ResumeProcessRequest";
	/**
	 * suspqWPURI, suspqDuration and suspqRLDef read the WorkPackageURI, Duration and
	 * ResumeListDefinition children of this request.
	 */
	public final static String SuspendProcessRequest           = "SuspendProcessRequest";
	public final static String TerminateProcessRequest         = "TerminateProcessRequest";
	/**
	 * The uwpq locators read this request's WorkPackageURI, Priority, ContainerData and
	 * WorkPackageOwner children.
	 */
	public final static String UpdateWorkPackageRequest        = "UpdateWorkPackageRequest";

	//
	// Reply formats
	//
	public final static String ChangePasswordReply  		   = "ChangePasswordReply";
	/**
	 * Reply names share the stem of the request names, with Reply in place of Request, so
	 * CreateItemRequest and CreateItemReply form a pair.
	 */
	public final static String CreateItemReply		    	   = "CreateItemReply";
	public final static String CreateLinkReply      		   = "CreateLinkReply";
	public final static String DeleteItemReply			       = "DeleteItemReply";
	public final static String DeleteLinkReply  			   = "DeleteLinkReply";
	public final static String ListSchemaReply  			   = "ListSchemaReply";
	public final static String ListServersReply 			   = "ListServersReply";
	public final static String RetrieveItemReply     		   = "RetrieveItemReply";
	/**
	 * rqrResultCountPath reads the count attribute of this reply's ResultSet, and rqrItemPath
	 * reads its Item children.
	 */
	public final static String RunQueryReply      			   = "RunQueryReply";
	public final static String UpdateItemReply  			   = "UpdateItemReply";
	public final static String AddItemToFolderReply            = "AddItemToFolderReply";
	public final static String RemoveItemFromFolderReply       = "RemoveItemFromFolderReply";
	public final static String RetrieveFolderItemsReply  	   = "RetrieveFolderItemsReply";
	public final static String AddChildItemReply			   = "AddChildItemReply";
	public final static String RemoveChildItemReply			   = "RemoveChildItemReply";
	public final static String AddContentReply  		       = "AddContentReply";
	public final static String DeleteContentReply			   = "DeleteContentReply";
	/**
	 * ReplaceContentReply, ReplaceAnnotationReply, ReplaceNotelogReply and ReplacePartReply have
	 * no matching Replace...Request among the request names above.
	 */
	public final static String ReplaceContentReply			   = "ReplaceContentReply";
	public final static String AddAnnotationReply  		       = "AddAnnotationReply";
	public final static String DeleteAnnotationReply		   = "DeleteAnnotationReply";
	public final static String ReplaceAnnotationReply		   = "ReplaceAnnotationReply";
	public final static String AddNotelogReply  		       = "AddNotelogReply";
	public final static String DeleteNotelogReply			   = "DeleteNotelogReply";
	public final static String ReplaceNotelogReply			   = "ReplaceNotelogReply";
	public final static String DeletePartReply			  	   = "DeletePartReply";
	public final static String ReplacePartReply			       = "ReplacePartReply";
	public final static String AddItemLinkReply      	       = "AddItemLinkReply";  
	public final static String SetAttributeValuesReply		   = "SetAttributeValuesReply";
	public final static String CheckOutItemReply		  	   = "CheckOutItemReply";
	public final static String CheckInItemReply			       = "CheckInItemReply";
	public final static String MoveItemReply  				   = "MoveItemReply";
	public final static String BatchReply    				   = "BatchReply";
	/**
	 * Its children carry the Privileges and Privilege element names, which relPrivileges and
	 * relPrivilege select.
	 */
	public final static String GetPrivilegesReply              = "GetPrivilegesReply";
	public final static String RetrieveFoldersForItemReply     = "RetrieveFoldersForItemReply";
	public final static String ListPIDtoRecordIDMappingsReply  = "ListPIDtoRecordIDMappingsReply";
	public final static String ListNextWorkPackageReply        = "ListNextWorkPackageReply";
	public final static String ListWorkPackagesReply           = "ListWorkPackagesReply";
	public final static String ListWorkListNamesReply          = "ListWorkListNamesReply";
	public final static String ListProcessNamesReply           = "ListProcessNamesReply";
	public final static String ListProcessesReply              = "ListProcessesReply";
	public final static String ListProcessReply                = "ListProcessReply";
	public final static String ListWorkListsReply              = "ListWorkListsReply";
	public final static String ListWorkNodesReply              = "ListWorkNodesReply";
	public final static String ListWorkNodeReply               = "ListWorkNodeReply";
	public final static String ListWorkPackageCheckOutOptionReply = "ListWorkPackageCheckOutOptionReply";
	public final static String ListActionNamesReply            = "ListActionNamesReply";
	public final static String ListActionReply                 = "ListActionReply";
	/**
	 * sprPath selects the WorkPackageURI child of this reply rather than the reply element.
	 */
	public final static String StartProcessReply               = "StartProcessReply";
	public final static String ContinueProcessReply            = "ContinueProcessReply";
	public final static String ResumeProcessReply              = "ResumeProcessReply";
	public final static String SuspendProcessReply             = "SuspendProcessReply";
	public final static String TerminateProcessReply           = "TerminateProcessReply";
	public final static String UpdateWorkPackageReply          = "UpdateWorkPackageReply";

	//
	// Non reference structure element names
	//
	public final static String Annotation 	     	           = "Annotation";
	/**
	 * Element names, like the request names, are bare local names; the locators embed the same
	 * strings in their local-name() tests.
	 */
	public final static String Attribute 	          	       = "Attribute";
	/**
	 * The field name ADD differs from its value Add. The updateItemRequest_Append locators test
	 * local-name()='Add', so the value, not the field name, is what appears in documents.
	 */
	public final static String ADD 	    	              	   = "Add";
	public final static String AuthenticationData 		       = "AuthenticationData";
	public final static String Content 		   			       = "Content";
	public final static String ChildItem 	  			       = "ChildItem";
	public final static String Credential 	  			       = "Credential";
	/**
	 * The value is Delete, which the updateItemRequest_Delete locators test, although the field
	 * name is in capitals.
	 */
	public final static String DELETE 		 			       = "Delete";
	public final static String EntityList 			  	       = "EntityList";
	public final static String Entity 			  		       = "Entity";
	/**
	 * Child of RequestStatus in replies. qsErrorData selects it, and qsErrorMessage and
	 * qsStackTrace read its errorMessage and stackTrace attributes.
	 */
	public final static String ErrorData 	  			       = "ErrorData";
	public final static String ErrorMessage 			       = "ErrorMessage";
	public final static String Failed 			  	   	       = "Failed";
	public final static String Folder 			  	  		   = "Folder";
	public final static String FolderItems 			  	       = "FolderItems";
	/**
	 * The most reused element name here: relItem, ciqItem, dlqItem, rqrItemPath and the Item_
	 * locators all test for it.
	 */
	public final static String Item       			  		   = "Item";
	public final static String Link 	  				       = "Link";
	public final static String NewPassword 	  			       = "NewPassword";
	public final static String Notelog  	  			       = "Notelog";
	/**
	 * In implementing classes, a bare Object in an expression position names this field under
	 * Java's obscuring rule. Declarations such as Object o still mean java.lang.Object, so qualify
	 * the type name where an expression needs it.
	 */
	public final static String Object 		 			  	   = "Object";
	public final static String Part 	   				       = "Part";
	public final static String Password 	  			       = "Password";
	public final static String Privileges 	  			       = "Privileges";
	public final static String Privilege 	  			       = "Privilege";
	public final static String QueryCriteria	  		       = "QueryCriteria";
	public final static String QueryString 	  			       = "QueryString";
	/**
	 * The value Replace is what the updateItemRequest_Replace locators test; the field name is in
	 * capitals.
	 */
	public final static String REPLACE 		 		 	       = "Replace";
	public final static String ResultSet 	  			       = "ResultSet";
	/**
	 * Capitalised element name. The lowercase returnCode further down names an attribute instead,
	 * so the two are not interchangeable.
	 */
	public final static String ReturnCode 						= "ReturnCode";
	/**
	 * qsPath, qsSuccess and qsErrorData find this element anywhere in a document and read its
	 * success attribute and ErrorData child.
	 */
	public final static String RequestStatus 					= "RequestStatus";
	/**
	 * adServerDefPath reads this element inside AuthenticationData with ServerType and ServerName
	 * children, and lvrServerDefPath reads it inside ListServersReply.
	 */
	public final static String ServerDef 						= "ServerDef";
	public final static String ServerType 			  		     = "ServerType";
	public final static String ServerName 			  		     = "ServerName";
	/**
	 * In implementing classes, a bare String in an expression position, as in String.valueOf(x),
	 * is taken as this field under Java's obscuring rule. Type positions such as String s still
	 * name the library class.
	 */
	public final static String String 							= "String";
	public final static String Transaction 						= "Transaction";
	/**
	 * adUserIDPath and adPasswordPath read its UserID and Password children under
	 * AuthenticationData.
	 */
	public final static String LoginData 						= "LoginData";
	public final static String UserID 							= "UserID";
	public final static String Timeout							= "Timeout";
	public final static String Value		 					= "Value";
	/**
	 * reindexItemRequest_ItemXML_Doc takes the first element child of an ItemXML element, so the
	 * embedded document's root is reached without knowing its name.
	 */
	public final static String ItemXML		 					= "ItemXML";
	/**
	 * RequestsPath selects the child elements of an element with this name.
	 */
	public final static String Requests		 					= "Requests";
	public final static String Replies							= "Replies";
	public final static String PIDRecordIDPair		    		    = "PIDRecordIDPair";
	public final static String RecordID							= "RecordID";
	public final static String Process 							= "Process";
	public final static String WorkList 						= "WorkList";
	public final static String WorkNode 						= "WorkNode";
	public final static String WorkPackage 					= "WorkPackage";
	/**
	 * spqPriority and uwpqWPPriority read elements with this name under StartProcessRequest and
	 * UpdateWorkPackageRequest.
	 */
	public final static String Priority 						= "Priority";
	public final static String ActionList 						= "ActionList";
	public final static String Extension 						= "Extension";
	/**
	 * cdNVP reads elements with this name under ContainerData.
	 */
	public final static String NameValuePair 					= "NameValuePair";
	public final static String ACLName 							= "ACLName";
	public final static String Description 						= "Description";
	public final static String LongDescription 				    = "LongDescription";
	public final static String ContainerDefinition 			= "ContainerDefinition";
	public final static String ReadOnly 						= "ReadOnly";
	public final static String Required 						= "Required";
	public final static String ShowToUser 						= "ShowToUser";
	public final static String VariableLength 			= "VariableLength";
	public final static String VariableType 					= "VariableType";
	public final static String VariableValue 			= "VariableValue";
	public final static String VariableName 			= "VariableName";
	public final static String VariablePrompt 			= "VariablePrompt";
	/**
	 * Read under ContinueProcessRequest by cpqContData and under UpdateWorkPackageRequest by
	 * uwpqWPContData. cdPath finds it anywhere in a document.
	 */
	public final static String ContainerData 			= "ContainerData";
	public final static String RouteDefinition 			= "RouteDefinition";
	public final static String From 									= "From";
	public final static String To 										= "To";
	/**
	 * cpqRouteSelected reads this child of ContinueProcessRequest.
	 */
	public final static String RouteSelected					= "RouteSelected";
	public final static String ResumeList 						= "ResumeList";
	/**
	 * suspqRLDef reads this child of SuspendProcessRequest.
	 */
	public final static String ResumeListDefinition 		= "ResumeListDefinition";
	/**
	 * tpqWPURI, suspqWPURI, rpqWPURI, cpqWPIDURI, uwpqWPURI and lwpsCOqWPURI select this child in
	 * their requests, and sprPath selects it inside StartProcessReply.
	 */
	public final static String WorkPackageURI 					= "WorkPackageURI";
	/**
	 * spqItemIDURI reads this child of StartProcessRequest.
	 */
	public final static String ItemIDURI						= "ItemIDURI";
	/**
	 * lwpsCOqFlag reads this child of ListWorkPackageCheckOutOptionRequest.
	 */
	public final static String CheckOutItem 					= "CheckOutItem";
	/**
	 * suspqDuration reads this child of SuspendProcessRequest.
	 */
	public final static String Duration 								= "Duration";
	public final static String TimeLimit 						= "TimeLimit";
	public final static String Route 								= "Route";
	public final static String SelectionFilterOnOwner = "SelectionFilterOnOwner";
	public final static String SelectionFilterOnNotify = "SelectionFilterOnNotify";
	public final static String SelectionFilterOnSuspend = "SelectionFilterOnSuspend";
	public final static String SelectionOrder				 = "SelectionOrder";
	public final static String Type										= "Type";
	public final static String OverLoadLimit					= "OverLoadLimit";
	public final static String EnterUserDLL 					= "EnterUserDLL";
	public final static String LeaveUserDLL						= "LeaveUserDLL";
	public final static String EnterUserFunction 			= "EnterUserFunction";
	public final static String LeaveUserFunction 			= "LeaveUserFunction";
	public final static String OverLoadUserDLL				= "OverLoadUserDLL";
	public final static String OverLoadUserFunction		= "OverLoadUserFunction";
	public final static String WorkNodeExt 						= "WorkNodeExt";
	public final static String FolderItemTypeName 			= "FolderItemTypeName";
	public final static String SuspendState 					= "SuspendState";
	public final static String NotifyState 						= "NotifyState";
	public final static String NotifyTime 						= "NotifyTime";
	public final static String ResumeTime 						= "ResumeTime";
	public final static String TimeLastMoved 					= "TimeLastMoved";
	public final static String UserLastMoved 					= "UserLastMoved";
	/**
	 * lawnWorkNodeName reads this child of ListWorkNodeRequest.
	 */
	public final static String WorkNodeName 				= "WorkNodeName";
	/**
	 * spqName and laprqProcessName read elements with this name under StartProcessRequest and
	 * ListProcessRequest.
	 */
	public final static String ProcessName 						= "ProcessName";
	/**
	 * lnwpoqWLName and lwpoqWLName read elements with this name under ListNextWorkPackageRequest
	 * and ListWorkPackagesRequest.
	 */
	public final static String WorkListName 				= "WorkListName";
	/**
	 * Read by spqOwner, cpqOwner, uwpqWPOwner, lnwpoqWPOwner and lwpoqWPOwner under their
	 * respective requests.
	 */
	public final static String WorkPackageOwner 			= "WorkPackageOwner";
	/**
	 * lanqActionListName reads this child of ListActionNamesRequest.
	 */
	public final static String ActionListName				= "ActionListName";
	public final static String ProcessCompletionTime		= "ProcessCompletionTime";
	public final static String RequiredItemTypeName			= "RequiredItemTypeName";
	public final static String QuantityNeeded				= "QuantityNeeded";
	public final static String WorkPackagesToReturn			= "WorkPackagesToReturn";
	public final static String NVPName						= "NVPName";
	public final static String NVPValue						= "NVPValue";
	public final static String CollectionResumeListEntry	= "CollectionResumeListEntry";
	/**
	 * laqAction reads this child of ListActionRequest.
	 */
	public final static String ActionName					= "ActionName";
	public final static String AuditComment					= "AuditComment";
	public final static String Icon							= "Icon";
	public final static String DisplayName					= "DisplayName";
	public final static String Shortcut						= "Shortcut";
	public final static String ApplicationName				= "ApplicationName";
	public final static String FunctionName					= "FunctionName";
	public final static String DLLName						= "DLLName";
	public final static String Predefined					= "Predefined";
	public final static String Action						= "Action";





	//
	// Attributes and Attribute Values
	//	
	public final static String label	     	             = "label";
	/**
	 * The same string as the URL element name that urlName tests in the cm namespace. The URL
	 * field near the end of this interface is a separate constant holding a locator; Java field
	 * names are case-sensitive, so url and URL do not clash.
	 */
	public final static String url	     	                 = "URL";
	public final static String connectString 	             = "connectString";
	public final static String configString 	             = "configString";
	public final static String connectToWorkflow 		= "connectToWorkflow";
	/**
	 * Hyphenated, unlike the other names. relContentID uses it as an element's local name.
	 */
	public final static String contentID 			   = "content-id";
	public final static String displayNamesEnabled 	   = "displayNamesEnabled";
	/**
	 * rqrResultCountPath reads an attribute with this name on the ResultSet of RunQueryReply.
	 */
	public final static String count 					    = "count";
	/**
	 * relItemURI and relFolderURI read an attribute with this name on Item and Folder elements.
	 */
	public final static String URI		   					  = "URI";
	public final static String itemURI		    			  = "itemURI";
	public final static String itemsAdded					 = "itemsAdded";
	public final static String itemsRemoved					= "itemsRemoved";	
	/**
	 * Lowercase attribute name, distinct from the ReturnCode element name above.
	 */
	public final static String returnCode 				  = "returnCode";
	public final static String errorMessage 			     = "errorMessage";
	/**
	 * Read from RunQueryRequest by rqqMaxResultsPath and from RetrieveFoldersForItemRequest by
	 * retrieveFolderForItemRequest_maxResults. RetrieveFolderItemsRequest uses maxItems instead.
	 */
	public final static String maxResults 											= "maxResults";
	/**
	 * retrieveFolderItemsRequest_maxItems reads an attribute with this name.
	 */
	public final static String maxItems 											 = "maxItems";
	/**
	 * Read from RunQueryRequest, RetrieveFolderItemsRequest and RetrieveFoldersForItemRequest. The
	 * documented values are the CMB_RETRIEVE_ strings at the top of this interface.
	 */
	public final static String retrieveOption 							= "retrieveOption";
	/**
	 * Read from the same three requests as retrieveOption. The documented values are
	 * CMB_CONTENT_URL and CMB_CONTENT_ATTACHMENTS.
	 */
	public final static String contentOption									     = "contentOption";
	/**
	 * rqqVersionPath and riqVersionPath read it. The documented values are CMB_ALL_VERSIONS and
	 * CMB_LATEST_VERSION.
	 */
	public final static String version 											= "version";
	/**
	 * The Replace locators read it on Annotation, Content and Part elements.
	 */
	public final static String newVersion 									 = "newVersion";
	/**
	 * qsSuccess reads an attribute with this name on RequestStatus.
	 */
	public final static String success 				   = "success";	
	/**
	 * lsqAll reads an attribute with this name on the EntityList of ListSchemaRequest.
	 */
	public final static String all     										  = "all";
	/**
	 * lblName appends it after /@, and lsqEntityName reads an attribute with this name on Entity
	 * elements.
	 */
	public final static String name					        	 = "name";
	/**
	 * partID and pid hold the same value, so either field gives the same attribute name. cmPID and
	 * lpemReqPIDPath test the same PID local name.
	 */
	public final static String partID    											   = "PID";
	public final static String pid        									       = "PID";
	public final static String index												    = "index";
	public final static String rowsDeleted 		    = "rowsDeleted";
	/**
	 * urlName appends it after /@ to read the value attribute of URL elements.
	 */
	public final static String value 				  					   = "value";
	public final static String implicitCheckinCheckout 		    = "implicitCheckinCheckout";
	public final static String linksCreated 	    		   = "linksCreated";
	public final static String linksDeleted 	    		   = "linksDeleted";
	public final static String newEntityName 	    	    = "newEntityName";
	public final static String stackTrace 	    			       = "stackTrace";
	public final static String parentURI      		    					     = "parentURI";
	public final static String authorized		  		    				   = "authorized";
	/**
	 * rqqCheckoutPath reads an attribute with this name on RunQueryRequest.
	 */
	public final static String checkout		  		    				    = "checkout";
	public final static String checkin		  		    				     = "checkin";
	/**
	 * dlqDeleteAllVersions reads an attribute with this name on DeleteItemRequest.
	 */
	public final static String deleteAllVersions = "deleteAllVersions";
	/**
	 * ciqSchemaMappingPath and updateItemSchemaMapping_Path read an attribute with this name on
	 * CreateItemRequest and UpdateItemRequest.
	 */
	public final static String schemaMappingName = "schemaMappingName";
	/**
	 * relLinks and the update links locators test this name in the cm namespace, not the cmb
	 * namespace.
	 */
	public final static String links 					     = "links";
	public final static String inbound 					   = "inbound";
	public final static String outbound 						  = "outbound";
	public final static String fromItem 				   = "fromItem";
	public final static String toItem 			  		= "toItem";
	public final static String linkType 									 = "linkType";
	
	//
	// Relative Locators
	//
	public final static String relItem 							=  "*[local-name()='Item' and "+URICondition+"]";
	public final static String relItemURI 							=  "*[local-name()='Item' and "+URICondition+"]/@URI";
	public final static String relAnnotation 					=  "*[local-name()='Annotation' and "+URICondition+"]";
	public final static String relAttribute 						=  "*[local-name()='Attribute' and "+URICondition+"]";
	public final static String relContent 								=  "*[local-name()='Content' and "+URICondition+"]";
	/**
	 * Tests for an element named content-id, the value of contentID.
	 */
	public final static String relContentID 			=  "*[local-name()='content-id' and "+URICondition+"]";
	public final static String relNotelog 						=  "*[local-name()='Notelog' and "+URICondition+"]";
	public final static String relURI 								=  "*[local-name()='URI' and "+URICondition+"]";
	public final static String relItemXML 						=  "*[local-name()='ItemXML' and "+URICondition+"]";
	public final static String relServerName 					=  "*[local-name()='ServerName' and "+URICondition+"]";
	public final static String relServerType 					=  "*[local-name()='ServerType' and "+URICondition+"]";
	public final static String relErrorData 						=  "*[local-name()='ErrorData' and "+URICondition+"]";
	public final static String relValue 								=  "*[local-name()='Value' and "+URICondition+"]";
	public final static String relPart 									=  "*[local-name()='Part' and "+URICondition+"]";
	public final static String relObject 							=  "*[local-name()='Object' and "+URICondition+"]";
	public final static String relString 								=  "*[local-name()='String' and "+URICondition+"]";
	/**
	 * Uses cmURICondition, so a links element must be in the cm namespace to match, even when its
	 * siblings are in the cmb namespace.
	 */
	public final static String relLinks 								=  "*[local-name()='links' and "+cmURICondition+"]";
	public final static String relChildItem 			    =  "*[local-name()='ChildItem' and "+URICondition+"]";
	public final static String relNewEntityName             =  "*[local-name()='newEntityName' and "+URICondition+"]";
	public final static String relFolder                    =  "*[local-name()='Folder' and "+URICondition+"]";
	public final static String relFolderItems               =  "*[local-name()='FolderItems' and "+URICondition+"]";
	public final static String relPrivileges                =  "*[local-name()='Privileges' and "+URICondition+"]";
	public final static String relPrivilege                 =  "*[local-name()='Privilege' and "+URICondition+"]";
	/**
	 * Like relLinks, this tests the cm namespace.
	 */
	public final static String relProperties 				=  "*[local-name()='properties' and "+cmURICondition+"]";
	/**
	 * Two child steps: Item children of FolderItems children of the context node, with both names
	 * tested in the cmb namespace.
	 */
	public final static String relFolderItemsItem           =  "*[local-name()='FolderItems' and "+URICondition+"]/*[local-name()='Item' and "+URICondition+"]";
	/**
	 * Item children of Folder children of the context node; relFolderItemsItem does the same under
	 * FolderItems.
	 */
	public final static String relFolderItem           		=  "*[local-name()='Folder' and "+URICondition+"]/*[local-name()='Item' and "+URICondition+"]";
	

	//
	// Absolute Locators
	//
	public final static String qsPath 					    	=  "//*[local-name()='RequestStatus' and "+URICondition+"]";
	/**
	 * Absolute locators begin with //, which searches from the root of the document holding the
	 * context node, so they find the element wherever it sits. This one yields the success
	 * attribute of RequestStatus elements, and selects nothing when a document has no
	 * RequestStatus.
	 */
	public final static String qsSuccess     			 		=  "//*[local-name()='RequestStatus' and "+URICondition+"]/@success";
	/**
	 * Selects ErrorData elements that are direct children of RequestStatus; an ErrorData nested
	 * deeper does not match.
	 */
	public final static String qsErrorData 						=  "//*[local-name()='RequestStatus' and "+URICondition+"]/*[local-name()='ErrorData' and "+URICondition+"]";
	public final static String qsReturnCode 			        =  "//*[local-name()='RequestStatus and "+URICondition+"']/*[local-name()='ErrorData and "+URICondition+"]/@returnCode";
	/**
	 * The errorMessage attribute of that ErrorData; qsStackTrace below reads stackTrace in the
	 * same place.
	 */
	public final static String qsErrorMessage 					=  "//*[local-name()='RequestStatus' and "+URICondition+"]/*[local-name()='ErrorData' and "+URICondition+"]/@errorMessage";
	public final static String qsStackTrace 					=  "//*[local-name()='RequestStatus' and "+URICondition+"]/*[local-name()='ErrorData' and "+URICondition+"]/@stackTrace";
	/**
	 * The ad locators read AuthenticationData wherever it appears, including inside a
	 * BatchRequest, because of the leading //.
	 */
	public final static String adPath		   		    		=  "//*[local-name()='AuthenticationData' and "+URICondition+"]";
	/**
	 * Reads the connectString attribute; adConfigStringPath and adConnectToWorkflowPath below read
	 * the configString and connectToWorkflow attributes of the same element.
	 */
	public final static String adConnectStringPath  			=  "//*[local-name()='AuthenticationData' and "+URICondition+"]/@connectString";
	public final static String adConfigStringPath  			=  "//*[local-name()='AuthenticationData' and "+URICondition+"]/@configString";
	public final static String adConnectToWorkflowPath  		=  "//*[local-name()='AuthenticationData' and "+URICondition+"]/@connectToWorkflow";
	public final static String adServerDefPath			    	=  "//*[local-name()='AuthenticationData' and "+URICondition+"]/*[local-name()='ServerDef' and "+URICondition+"]";
	/**
	 * Three steps deep: ServerType under ServerDef under AuthenticationData, with each step tested
	 * in the cmb namespace.
	 */
	public final static String adServerTypePath				=  "//*[local-name()='AuthenticationData' and "+URICondition+"]/*[local-name()='ServerDef' and "+URICondition+"]/*[local-name()='ServerType' and "+URICondition+"]";
	public final static String adServerNamePath 				=  "//*[local-name()='AuthenticationData' and "+URICondition+"]/*[local-name()='ServerDef' and "+URICondition+"]/*[local-name()='ServerName' and "+URICondition+"]";
	public final static String adLoginDataPath					=  "//*[local-name()='AuthenticationData' and "+URICondition+"]/*[local-name()='LoginData' and "+URICondition+"]";
	/**
	 * UserID is read under LoginData, and adPasswordPath reads the Password sibling.
	 */
	public final static String adUserIDPath						=  "//*[local-name()='AuthenticationData' and "+URICondition+"]/*[local-name()='LoginData' and "+URICondition+"]/*[local-name()='UserID' and "+URICondition+"]";
	public final static String adPasswordPath					=  "//*[local-name()='AuthenticationData' and "+URICondition+"]/*[local-name()='LoginData' and "+URICondition+"]/*[local-name()='Password' and "+URICondition+"]";
	/**
	 * Credential is a direct child of AuthenticationData, beside LoginData rather than inside it.
	 */
	public final static String adCredentialPath	    	        =  "//*[local-name()='AuthenticationData' and "+URICondition+"]/*[local-name()='Credential' and "+URICondition+"]";
	public final static String changePasswordRequestPath  	=  "//*[local-name()='ChangePasswordRequest' and "+URICondition+"]";
	/**
	 * The NewPassword child of ChangePasswordRequest.
	 */
	public final static String changePasswordRequestNewPwd 	=  "//*[local-name()='ChangePasswordRequest' and "+URICondition+"]/*[local-name()='NewPassword' and "+URICondition+"]";
	public final static String lsqPath 									=  "//*[local-name()='ListSchemaRequest' and "+URICondition+"]";
	/**
	 * The all attribute of EntityList. lsqEntityName below reads the names of individual Entity
	 * children instead.
	 */
	public final static String lsqAll 									=  "//*[local-name()='ListSchemaRequest' and "+URICondition+"]/*[local-name()='EntityList' and "+URICondition+"]/@all";
	public final static String lsqEntityList         					=  "//*[local-name()='ListSchemaRequest' and "+URICondition+"]/*[local-name()='EntityList' and "+URICondition+"]";
	/**
	 * Yields the name attribute of each Entity under EntityList, so an EntityList with three
	 * Entity children gives three attribute nodes.
	 */
	public final static String lsqEntityName                			=  "//*[local-name()='ListSchemaRequest' and "+URICondition+"]/*[local-name()='EntityList' and "+URICondition+"]/*[local-name()='Entity' and "+URICondition+"]/@name";
	public final static String lsrPath 									=  "//*[local-name()='ListSchemaReply' and "+URICondition+"]";
	public final static String lsrEntityList        					=  "//*[local-name()='ListSchemaReply' and "+URICondition+"]/*[local-name()='EntityList' and "+URICondition+"]";
	/**
	 * The Entity elements in a ListSchemaReply, returned as elements rather than names.
	 */
	public final static String lsrEntity           						=  "//*[local-name()='ListSchemaReply' and "+URICondition+"]/*[local-name()='EntityList' and "+URICondition+"]/*[local-name()='Entity' and "+URICondition+"]";
	public final static String rqqPath				    				=  "//*[local-name()='RunQueryRequest' and "+URICondition+"]";
	/**
	 * The version, maxResults, retrieveOption, contentOption and checkout locators that follow
	 * each read one attribute of RunQueryRequest.
	 */
	public final static String rqqVersionPath						=  "//*[local-name()='RunQueryRequest' and "+URICondition+"]/@version";
	public final static String rqqMaxResultsPath   					=  "//*[local-name()='RunQueryRequest' and "+URICondition+"]/@maxResults";
	public final static String rqqRetrieveOptionPath  			=  "//*[local-name()='RunQueryRequest' and "+URICondition+"]/@retrieveOption";
	public final static String rqqContentOptionPath   			=  "//*[local-name()='RunQueryRequest' and "+URICondition+"]/@contentOption";
	public final static String rqqCheckoutPath   							=  "//*[local-name()='RunQueryRequest' and "+URICondition+"]/@checkout";
	/**
	 * Tests only the namespace, so it selects every child of RunQueryRequest in the cmb namespace
	 * whatever its local name, QueryCriteria included.
	 */
	public final static String rqqChildrenPath      				   	 =  "//*[local-name()='RunQueryRequest' and "+URICondition+"]/*[namespace-uri()='"+namespaceURI+"']";
	/**
	 * QueryString inside QueryCriteria inside RunQueryRequest; each step is a direct child.
	 */
	public final static String rqqQueryString						 =  "//*[local-name()='RunQueryRequest' and "+URICondition+"]/*[local-name()='QueryCriteria' and "+URICondition+"]/*[local-name()='QueryString' and "+URICondition+"]";
	public final static String rqrPath				    			 =  "//*[local-name()='RunQueryReply' and "+URICondition+"]";
	/**
	 * The count attribute of ResultSet in a RunQueryReply.
	 */
	public final static String rqrResultCountPath				 =  "//*[local-name()='RunQueryReply' and "+URICondition+"]/*[local-name()='ResultSet' and "+URICondition+"]/@count";
	/**
	 * Item elements that are direct children of that ResultSet.
	 */
	public final static String rqrItemPath							 =  "//*[local-name()='RunQueryReply' and "+URICondition+"]/*[local-name()='ResultSet' and "+URICondition+"]/*[local-name()='Item' and "+URICondition+"]";
	public final static String rqrURI										 =  "//*[local-name()='RunQueryReply' and "+URICondition+"]/*[local-name()='ResultSet' and "+URICondition+"]/*[local-name()='Item' and "+URICondition+"]/*[local-name()='ResultSet' and "+URICondition+"]/*[local-name()='Item' and "+URICondition+"]/@URI]";
	public final static String rqrNonTemplateItems           		 =  "//*[local-name()='RunQueryReply' and "+URICondition+"]/*[local-name()='ResultSet' and "+URICondition+"]/*[local-name()='Item' and "+URICondition+" and position() > 0]";
	public final static String lvqPath 									=  "//*[local-name()='ListServersRequest' and "+URICondition+"]";
	/**
	 * The ServerType child of ListServersRequest.
	 */
	public final static String lvqServerType    				    	=  "//*[local-name()='ListServersRequest' and "+URICondition+"]/*[local-name()='ServerType' and "+URICondition+"]";
	public final static String lvrPath 									=  "//*[local-name()='ListServersReply' and "+URICondition+"]";
	/**
	 * ServerDef children of ListServersReply; lvrRequestStatusPath below reads its RequestStatus
	 * child.
	 */
	public final static String lvrServerDefPath    					=  "//*[local-name()='ListServersReply' and "+URICondition+"]/*[local-name()='ServerDef' and "+URICondition+"]";
	public final static String lvrRequestStatusPath    			=  "//*[local-name()='ListServersReply' and "+URICondition+"]/*[local-name()='RequestStatus' and "+URICondition+"]";
        public final static String ciqPath 					=  "//*[local-name()='CreateItemRequest' and "+URICondition+"]";
        /**
         * Item children of CreateItemRequest.
         */
        public final static String ciqItem 					=  "//*[local-name()='CreateItemRequest' and "+URICondition+"]/*[local-name()='Item' and "+URICondition+"]";
	/**
	 * The schemaMappingName attribute of CreateItemRequest.
	 */
	public final static String ciqSchemaMappingPath 	    =  "//*[local-name()='CreateItemRequest' and "+URICondition+"]/@schemaMappingName";
	public final static String dlqPath 							=  "//*[local-name()='DeleteItemRequest' and "+URICondition+"]";
	/**
	 * Item children of DeleteItemRequest; dlqDeleteAllVersions below reads the request's
	 * deleteAllVersions attribute.
	 */
	public final static String dlqItem    								=  "//*[local-name()='DeleteItemRequest' and "+URICondition+"]/*[local-name()='Item' and "+URICondition+"]";
	public final static String dlqDeleteAllVersions     		= "//*[local-name()='DeleteItemRequest' and "+URICondition+"]/@deleteAllVersions";

	/**
	 * ckqPath, ckrPath, dkqPath and dkrPath each select one request or reply element by name.
	 */
	public final static String ckqPath				    	        =  "//*[local-name()='CreateLinkRequest' and "+URICondition+"]";
	public final static String ckrPath				   	        =  "//*[local-name()='CreateLinkReply' and "+URICondition+"]";
	public final static String dkqPath 									=  "//*[local-name()='DeleteLinkRequest' and "+URICondition+"]";
	public final static String dkrPath    								=  "//*[local-name()='DeleteLinkReply' and "+URICondition+"]";
	public final static String retrieveItemRequest_Path				=  "//*[local-name()='RetrieveItemRequest' and "+URICondition+"]";
	/**
	 * Item children of RetrieveItemRequest.
	 */
	public final static String retrieveItemRequest_Item				=  "//*[local-name()='RetrieveItemRequest' and "+URICondition+"]/*[local-name()='Item' and "+URICondition+"]";
	public final static String riqVersionPath    						   = "//*[local-name()='RetrieveItemRequest' and "+URICondition+"]/@version";
	public final static String updateItemRequest_Path				=  "//*[local-name()='UpdateItemRequest' and "+URICondition+"]";
	public final static String updateItemSchemaMapping_Path			=  "//*[local-name()='UpdateItemRequest' and "+URICondition+"]/@schemaMappingName";
	/**
	 * Item children of UpdateItemRequest. The Replace, Add and Delete locators below do not start
	 * from this element.
	 */
	public final static String updateItemRequest_Item				=  "//*[local-name()='UpdateItemRequest' and "+URICondition+"]/*[local-name()='Item' and "+URICondition+"]";
	/**
	 * Matches Replace elements anywhere in the document, not only inside UpdateItemRequest,
	 * because the path starts with //. The Add and Delete groups below behave the same way.
	 */
	public final static String updateItemRequest_Replace				=  "//*[local-name()='Replace' and "+URICondition+"]";
	/**
	 * ItemXML children of a Replace element.
	 */
	public final static String updateItemRequest_Replace_ItemXML	=  "//*[local-name()='Replace' and "+URICondition+"]/*[local-name()='ItemXML' and "+URICondition+"]";
	public final static String updateItemRequest_Replace_Attribute =  "//*[local-name()='Replace' and "+URICondition+"]/*[local-name()='Attribute' and "+URICondition+"]";
	public final static String updateItemRequest_Replace_Annotation = "//*[local-name()='Replace' and "+URICondition+"]/*[local-name()='Annotation' and "+URICondition+"]";
	/**
	 * The newVersion attribute of Annotation elements under Replace; the Content and Part variants
	 * below read the same attribute on those elements.
	 */
	public final static String updateItemRequest_Replace_Anno_NewVersion = "//*[local-name()='Replace' and "+URICondition+"]/*[local-name()='Annotation' and "+URICondition+"]/@newVersion";
	/**
	 * Replace is tested in the cmb namespace while its links child is tested in the cm namespace.
	 */
	public final static String updateItemRequest_Replace_Link 		= "//*[local-name()='Replace' and "+URICondition+"]/*[local-name()='links' and "+cmURICondition+"]";
	public final static String updateItemRequest_Replace_ChildItem	= "//*[local-name()='Replace' and "+URICondition+"]/*[local-name()='ChildItem' and "+URICondition+"]";
	public final static String updateItemRequest_Replace_Content	= "//*[local-name()='Replace' and "+URICondition+"]/*[local-name()='Content' and "+URICondition+"]";
	public final static String updateItemRequest_Replace_Content_NewVersion	= "//*[local-name()='Replace' and "+URICondition+"]/*[local-name()='Content' and "+URICondition+"]/@newVersion";
	public final static String updateItemRequest_Replace_Part		= "//*[local-name()='Replace' and "+URICondition+"]/*[local-name()='Part' and "+URICondition+"]";
	public final static String updateItemRequest_Replace_Part_NewVersion = "//*[local-name()='Replace' and "+URICondition+"]/*[local-name()='Part' and "+URICondition+"]/@newVersion";
	public final static String updateItemRequest_Replace_Notelog	= "//*[local-name()='Replace' and "+URICondition+"]/*[local-name()='Notelog' and "+URICondition+"]";
	public final static String updateItemRequest_Replace_Part_ContentID	= "//*[local-name()='Part]/@content-id";
	/**
	 * The field name says Append but the local name tested is Add, the value of ADD.
	 */
	public final static String updateItemRequest_Append				=  "//*[local-name()='Add' and "+URICondition+"]";
	public final static String updateItemRequest_Append_ItemXML	 	=  "//*[local-name()='Add' and "+URICondition+"]/*[local-name()='ItemXML' and "+URICondition+"]";
	public final static String updateItemRequest_Append_Attribute 	=  "//*[local-name()='Add' and "+URICondition+"]/*[local-name()='Attribute' and "+URICondition+"]";
	public final static String updateItemRequest_Append_Annotation 	=  "//*[local-name()='Add' and "+URICondition+"]/*[local-name()='Annotation' and "+URICondition+"]";
	/**
	 * As in the Replace group, links is tested in the cm namespace.
	 */
	public final static String updateItemRequest_Append_Link    	=  "//*[local-name()='Add' and "+URICondition+"]/*[local-name()='links' and "+cmURICondition+"]";
	public final static String updateItemRequest_Append_ChildItem	 =  "//*[local-name()='Add' and "+URICondition+"]/*[local-name()='ChildItem' and "+URICondition+"]";
	public final static String updateItemRequest_Append_Content 	=  "//*[local-name()='Add' and "+URICondition+"]/*[local-name()='Content' and "+URICondition+"]";
	public final static String updateItemRequest_Append_Part 		=  "//*[local-name()='Add' and "+URICondition+"]/*[local-name()='Part' and "+URICondition+"]";
	public final static String updateItemRequest_Append_Notelog 	=  "//*[local-name()='Add' and "+URICondition+"]/*[local-name()='Notelog' and "+URICondition+"]";
	/**
	 * Delete elements anywhere in the document, with the same children tested as in the Replace
	 * and Add groups.
	 */
	public final static String updateItemRequest_Delete 			=  "//*[local-name()='Delete' and "+URICondition+"]";
	public final static String updateItemRequest_Delete_ItemXML 	=  "//*[local-name()='Delete' and "+URICondition+"]/*[local-name()='ItemXML' and "+URICondition+"]";
	public final static String updateItemRequest_Delete_Attribute 	=  "//*[local-name()='Delete' and "+URICondition+"]/*[local-name()='Attribute' and "+URICondition+"]";
	public final static String updateItemRequest_Delete_Annotation 	=  "//*[local-name()='Delete' and "+URICondition+"]/*[local-name()='Annotation' and "+URICondition+"]";
	/**
	 * links children of Delete, tested in the cm namespace.
	 */
	public final static String updateItemRequest_Delete_Link 		=  "//*[local-name()='Delete' and "+URICondition+"]/*[local-name()='links' and "+cmURICondition+"]";
	public final static String updateItemRequest_Delete_ChildItem 	=  "//*[local-name()='Delete' and "+URICondition+"]/*[local-name()='ChildItem' and "+URICondition+"]";
	public final static String updateItemRequest_Delete_Content 	=  "//*[local-name()='Delete' and "+URICondition+"]/*[local-name()='Content' and "+URICondition+"]";
	public final static String updateItemRequest_Delete_Part 		=  "//*[local-name()='Delete' and "+URICondition+"]/*[local-name()='Part' and "+URICondition+"]";
	public final static String updateItemRequest_Delete_Notelog      = "//*[local-name()='Delete' and "+URICondition+"]/*[local-name()='Notelog' and "+URICondition+"]";
	public final static String setAttributeValuesRequest_Path		=  "//*[local-name()='SetAttributeValuesRequest' and "+URICondition+"]";
	/**
	 * Attribute children of SetAttributeValuesRequest.
	 */
	public final static String setAttributeValuesRequest_Attribute	=  "//*[local-name()='SetAttributeValuesRequest' and "+URICondition+"]/*[local-name()='Attribute' and "+URICondition+"]";
	/**
	 * Attribute children of any Item in the document, not just those inside
	 * SetAttributeValuesRequest.
	 */
	public final static String setAttributeValues_Item_Attribute	=  "//*[local-name()='Item' and "+URICondition+"]/*[local-name()='Attribute' and "+URICondition+"]";
	/**
	 * ItemXML elements anywhere in the document, whatever their parent.
	 */
	public final static String reindexItemRequest_ItemXML			=  "//*[local-name()='ItemXML' and "+URICondition+"]";
	/**
	 * The [1] step keeps only the first element child of each ItemXML.
	 */
	public final static String reindexItemRequest_ItemXML_Doc		=  "//*[local-name()='ItemXML' and "+URICondition+"]/*[1]";
	public final static String addAnnotationRequestPath				=  "//*[local-name()='AddAnnotationRequest' and "+URICondition+"]";
	public final static String deleteAnnotationRequestPath			=  "//*[local-name()='DeleteAnnotationRequest' and "+URICondition+"]";
	public final static String addContentRequestPath				=  "//*[local-name()='AddContentRequest' and "+URICondition+"]";
	public final static String deleteContentRequestPath				=  "//*[local-name()='DeleteContentRequest' and "+URICondition+"]";
	public final static String addNotelogRequestPath				=  "//*[local-name()='AddNotelogRequest' and "+URICondition+"]";
	public final static String deleteNotelogRequestPath				=  "//*[local-name()='DeleteNotelogRequest' and "+URICondition+"]";
	public final static String checkoutItemRequestPath				=  "//*[local-name()='CheckOutItemRequest' and "+URICondition+"]";
	public final static String checkinItemRequestPath				=  "//*[local-name()='CheckInItemRequest' and "+URICondition+"]";
	/**
	 * Selects MoveItemRequest elements by that local name.
	 */
	public final static String reindexItemRequestPath				=  "//*[local-name()='MoveItemRequest' and "+URICondition+"]";
	public final static String batchRequestPath				        =  "//*[local-name()='BatchRequest' and "+URICondition+"]";
	/**
	 * AuthenticationData as a direct child of BatchRequest; adPath would also find it there, and
	 * anywhere else in the document.
	 */
	public final static String batchRequestAuthenticationPath		=  "//*[local-name()='BatchRequest' and "+URICondition+"]/*[local-name()='AuthenticationData' and "+URICondition+"]";
	public final static String batchRequest_TransactionPath 		=  "//*[local-name()='BatchRequest]/[local-name()='Transaction' and "+URICondition+"]";
	/**
	 * The last step is a bare *, with no name or namespace test, so every child element of a
	 * Requests element is returned whatever its namespace.
	 */
	public final static String RequestsPath 						=  "//*[local-name()='Requests' and "+URICondition+"]/*";
	public final static String deletePartRequestPath		        =  "//*[local-name()='DeletePartRequest' and "+URICondition+"]";
	public final static String addItemToFolderRequestPath           =  "//*[local-name()='AddItemToFolderRequest' and "+URICondition+"]";
	/**
	 * Relative, unlike its neighbours: the URI attribute of Folder children of the context node.
	 */
	public final static String relFolderURI						    =  "*[local-name()='Folder' and "+URICondition+"]/@URI";
	public final static String addItemToFolderReplyPath 		    =  "//*[local-name()='AddItemToFolderReply' and "+URICondition+"]";
	public final static String removeItemFromFolderRequestPath      =  "//*[local-name()='RemoveItemFromFolderRequest' and "+URICondition+"]";
	public final static String removeItemFromFolderReplyPath 	    =  "//*[local-name()='RemoveItemFromFolderReply' and "+URICondition+"]";
	public final static String retrieveFolderItemsRequestPath       =  "//*[local-name()='RetrieveFolderItemsRequest' and "+URICondition+"]";
	/**
	 * The retrieveOption attribute of RetrieveFolderItemsRequest; contentOption and maxItems
	 * follow on the same element.
	 */
	public final static String retrieveFolderItemsRequest_retrieveOption = "//*[local-name()='RetrieveFolderItemsRequest' and "+URICondition+"]/@retrieveOption";
	public final static String retrieveFolderItemsRequest_contentOption  = "//*[local-name()='RetrieveFolderItemsRequest' and "+URICondition+"]/@contentOption";
	public final static String retrieveFolderItemsRequest_maxItems       = "//*[local-name()='RetrieveFolderItemsRequest' and "+URICondition+"]/@maxItems";
	public final static String retrieveFolderForItemRequestPath     =  "//*[local-name()='RetrieveFoldersForItemRequest' and "+URICondition+"]";
	/**
	 * The same three options read from RetrieveFoldersForItemRequest, except that the limit is
	 * read from maxResults.
	 */
	public final static String retrieveFolderForItemRequest_retrieveOption = "//*[local-name()='RetrieveFoldersForItemRequest' and "+URICondition+"]/@retrieveOption";
	public final static String retrieveFolderForItemRequest_contentOption  = "//*[local-name()='RetrieveFoldersForItemRequest' and "+URICondition+"]/@contentOption";
	public final static String retrieveFolderForItemRequest_maxResults  = "//*[local-name()='RetrieveFoldersForItemRequest' and "+URICondition+"]/@maxResults";
	public final static String getPrivilegesRequestPath 		 	= "//*[local-name()='GetPrivilegesRequest' and "+URICondition+"]";
	public final static String ListPIDtoRecordIDMappingsRequestPath = "//*[local-name()='ListPIDtoRecordIDMappingsRequest' and "+URICondition+"]";
	/**
	 * PID children of ListPIDtoRecordIDMappingsRequest, tested in the cmb namespace; cmPID by
	 * contrast reads PID attributes in the cm namespace.
	 */
	public final static String lpemReqPIDPath						=  "//*[local-name()='ListPIDtoRecordIDMappingsRequest' and "+URICondition+"]/*[local-name()='PID' and "+URICondition+"]";
	/**
	 * RecordID children of the same request.
	 */
	public final static String lpemReqRIDPath						=  "//*[local-name()='ListPIDtoRecordIDMappingsRequest' and "+URICondition+"]/*[local-name()='RecordID' and "+URICondition+"]";
	/**
	 * Annotation children of any Item in the document; the next three locators do the same for
	 * Content, Notelog and Part.
	 */
	public final static String Item_Annotation					=  "//*[local-name()='Item' and "+URICondition+"]/*[local-name()='Annotation' and "+URICondition+"]";
	public final static String Item_Content						=  "//*[local-name()='Item' and "+URICondition+"]/*[local-name()='Content' and "+URICondition+"]";
	public final static String Item_Notelog						=  "//*[local-name()='Item' and "+URICondition+"]/*[local-name()='Notelog' and "+URICondition+"]";
	public final static String Item_Part						=  "//*[local-name()='Item' and "+URICondition+"]/*[local-name()='Part' and "+URICondition+"]";

     
	//
	// PROCESS LOCATORS
	//
	public final static String resourceObject					=  "//*[local-name()='resourceObject' and "+cmURICondition+"]";  
	/**
	 * Concatenates /@ with name, giving the name attribute of label children in the cm namespace.
	 */
	public final static String lblName 							= "*[local-name()='label' and "+cmURICondition+"]/@"+name;
	/**
	 * Concatenates /@ with value, giving the value attribute of URL children in the cm namespace.
	 */
	public final static String urlName 							= "*[local-name()='URL' and "+cmURICondition+"]/@"+value;
	public final static String cmPID								= "//*/@*[local-name()='PID' and "+cmURICondition+"]";
	/**
	 * Unlike the other locators this uses the xsd prefix, so the evaluator must bind xsd to the
	 * schema namespace for it to select anything. It returns the name attributes of top-level
	 * element declarations.
	 */
	public final static String xsdElementName = "/xsd:schema/xsd:element/@name";
	
	//
	// workflow locators
	//

	public final static String spqPath					=  "//*[local-name()='StartProcessRequest' and "+URICondition+"]";  
	/**
	 * The WorkPackageOwner child of StartProcessRequest; the spq locators after it read
	 * ProcessName, Priority and ItemIDURI the same way.
	 */
	public final static String spqOwner					=  "//*[local-name()='StartProcessRequest' and "+URICondition+"]/*[local-name()='WorkPackageOwner' and "+URICondition+"]";  
	public final static String spqName					=  "//*[local-name()='StartProcessRequest' and "+URICondition+"]/*[local-name()='ProcessName' and "+URICondition+"]";  
	public final static String spqPriority				=  "//*[local-name()='StartProcessRequest' and "+URICondition+"]/*[local-name()='Priority' and "+URICondition+"]";  
	public final static String spqItemIDURI				=  "//*[local-name()='StartProcessRequest' and "+URICondition+"]/*[local-name()='ItemIDURI' and "+URICondition+"]";  
	/**
	 * Despite the Path suffix, this selects the WorkPackageURI child of StartProcessReply rather
	 * than the reply element.
	 */
	public final static String sprPath						=  "//*[local-name()='StartProcessReply' and "+URICondition+"]/*[local-name()='WorkPackageURI' and "+URICondition+"]";  
	public final static String tpqPath					=  "//*[local-name()='TerminateProcessRequest' and "+URICondition+"]";  
	/**
	 * The WorkPackageURI child of TerminateProcessRequest.
	 */
	public final static String tpqWPURI					=  "//*[local-name()='TerminateProcessRequest' and "+URICondition+"]/*[local-name()='WorkPackageURI' and "+URICondition+"]";  
	public final static String tprPath						=  "//*[local-name()='TerminateProcessReply/WorkPackageURI' and "+URICondition+"]";  
	public final static String suspqPath					=  "//*[local-name()='SuspendProcessRequest' and "+URICondition+"]";  
	/**
	 * The WorkPackageURI child of SuspendProcessRequest; the Duration and ResumeListDefinition
	 * locators follow.
	 */
	public final static String suspqWPURI				=  "//*[local-name()='SuspendProcessRequest' and "+URICondition+"]/*[local-name()='WorkPackageURI' and "+URICondition+"]";  
	public final static String suspqDuration				=  "//*[local-name()='SuspendProcessRequest' and "+URICondition+"]/*[local-name()='Duration' and "+URICondition+"]";
	public final static String suspqRLDef				=  "//*[local-name()='SuspendProcessRequest' and "+URICondition+"]/*[local-name()='ResumeListDefinition' and "+URICondition+"]";
	public final static String susprPath					=  "//*[local-name()='SuspendProcessReply/WorkPackageURI' and "+URICondition+"]";  
	public final static String rpqPath					=  "//*[local-name()='ResumeProcessRequest' and "+URICondition+"]";  
	/**
	 * The WorkPackageURI child of ResumeProcessRequest.
	 */
	public final static String rpqWPURI					=  "//*[local-name()='ResumeProcessRequest' and "+URICondition+"]/*[local-name()='WorkPackageURI' and "+URICondition+"]";  
	public final static String rprPath						=  "//*[local-name()='ResumeProcessReply/WorkPackageURI' and "+URICondition+"]";  
	public final static String cpqPath					=  "//*[local-name()='ContinueProcessRequest' and "+URICondition+"]";  
	public final static String cpqOwner					=  "//*[local-name()='ContinueProcessRequest' and "+URICondition+"]/*[local-name()='WorkPackageOwner' and "+URICondition+"]";  
	/**
	 * The field name says WPIDURI, but the element tested is WorkPackageURI, the same child the
	 * other workflow requests use.
	 */
	public final static String cpqWPIDURI					=  "//*[local-name()='ContinueProcessRequest' and "+URICondition+"]/*[local-name()='WorkPackageURI' and "+URICondition+"]";  
	public final static String cpqContData				=  "//*[local-name()='ContinueProcessRequest' and "+URICondition+"]/*[local-name()='ContainerData' and "+URICondition+"]";  
	/**
	 * The RouteSelected child of ContinueProcessRequest.
	 */
	public final static String cpqRouteSelected			=  "//*[local-name()='ContinueProcessRequest' and "+URICondition+"]/*[local-name()='RouteSelected' and "+URICondition+"]";  
	public final static String cprPath					=  "//*[local-name()='ContinueProcessReply' and "+URICondition+"]";  
	public final static String lwpsCOqPath  				=  "//*[local-name()='ListWorkPackageCheckOutOptionRequest' and "+URICondition+"]";	
	public final static String lwpsCOqWPURI  			=  "//*[local-name()='ListWorkPackageCheckOutOptionRequest' and "+URICondition+"]/*[local-name()='WorkPackageURI' and "+URICondition+"]";	
	/**
	 * The CheckOutItem child of ListWorkPackageCheckOutOptionRequest.
	 */
	public final static String lwpsCOqFlag			    	=  "//*[local-name()='ListWorkPackageCheckOutOptionRequest' and "+URICondition+"]/*[local-name()='CheckOutItem' and "+URICondition+"]";	
	public final static String lwpsCOrPath					=  "//*[local-name()='ListWorkPackageCheckOutOptionReply' and "+URICondition+"]";	
	/**
	 * WorkPackage children of the matching reply.
	 */
	public final static String lwpsCOrPathWP	     		=  "//*[local-name()='ListWorkPackageCheckOutOptionReply' and "+URICondition+"]/*[local-name()='WorkPackage' and "+URICondition+"]";	
	public final static String lpqPath					    =  "//*[local-name()='ListProcessesRequest' and "+URICondition+"]";	
	public final static String lprPath					    =  "//*[local-name()='ListProcessesReply' and "+URICondition+"]";	
	public final static String lapqPath					    =  "//*[local-name()='ListProcessRequest' and "+URICondition+"]";	
	/**
	 * The ProcessName child of ListProcessRequest.
	 */
	public final static String laprqProcessName		=  "//*[local-name()='ListProcessRequest' and "+URICondition+"]/*[local-name()='ProcessName' and "+URICondition+"]";	
	public final static String laprPath					    =  "//*[local-name()='ListProcessReply' and "+URICondition+"]";	
	public final static String lanqPath					    =  "//*[local-name()='ListActionNamesRequest' and "+URICondition+"]";	
	/**
	 * The ActionListName child of ListActionNamesRequest.
	 */
	public final static String lanqActionListName		=  "//*[local-name()='ListActionNamesRequest' and "+URICondition+"]/*[local-name()='ActionListName' and "+URICondition+"]";	
	public final static String lanrPath					    =  "//*[local-name()='ListActionNamesReply' and "+URICondition+"]";	
	public final static String lwlnqPath					=  "//*[local-name()='ListWorkListNamesRequest' and "+URICondition+"]";	
	public final static String lwlnrPath					=  "//*[local-name()='ListWorkListNamesReply' and "+URICondition+"]";	
	public final static String lpnqPath					    =  "//*[local-name()='ListProcessNamesRequest' and "+URICondition+"]";	
	public final static String lpnrPath					    =  "//*[local-name()='ListProcessNamesReply' and "+URICondition+"]";	
	public final static String uwpqPath					    =  "//*[local-name()='UpdateWorkPackageRequest' and "+URICondition+"]";	
	/**
	 * The uwpq locators each read one child of UpdateWorkPackageRequest: WorkPackageURI here, then
	 * Priority, ContainerData and WorkPackageOwner.
	 */
	public final static String uwpqWPURI					=  "//*[local-name()='UpdateWorkPackageRequest' and "+URICondition+"]/*[local-name()='WorkPackageURI' and "+URICondition+"]";	
	public final static String uwpqWPPriority		=  "//*[local-name()='UpdateWorkPackageRequest' and "+URICondition+"]/*[local-name()='Priority' and "+URICondition+"]";	
	public final static String uwpqWPContData			=  "//*[local-name()='UpdateWorkPackageRequest' and "+URICondition+"]/*[local-name()='ContainerData' and "+URICondition+"]";	
	public final static String uwpqWPOwner					=  "//*[local-name()='UpdateWorkPackageRequest' and "+URICondition+"]/*[local-name()='WorkPackageOwner' and "+URICondition+"]";	
	public final static String uwprPath					    =  "//*[local-name()='UpdateWorkPackageReply' and "+URICondition+"]";	
	public final static String laqPath					    =  "//*[local-name()='ListActionRequest' and "+URICondition+"]";	
	/**
	 * The ActionName child of ListActionRequest.
	 */
	public final static String laqAction					=  "//*[local-name()='ListActionRequest' and "+URICondition+"]/*[local-name()='ActionName' and "+URICondition+"]";	
	public final static String larPath					    =  "//*[local-name()='ListActionReply' and "+URICondition+"]";	             
	public final static String lwlqPath					    =  "//*[local-name()='ListWorkListsRequest' and "+URICondition+"]";	             
	public final static String lwlrPath					    =  "//*[local-name()='ListWorkListsReply' and "+URICondition+"]";	             
	public final static String lwnqPath					    =  "//*[local-name()='ListWorkNodesRequest' and "+URICondition+"]";	             
	public final static String lwnrPath					    =  "//*[local-name()='ListWorkNodesReply' and "+URICondition+"]";
	public final static String lawnqPath					=  "//*[local-name()='ListWorkNodeRequest' and "+URICondition+"]";	             
	/**
	 * The WorkNodeName child of ListWorkNodeRequest.
	 */
	public final static String lawnWorkNodeName			=  "//*[local-name()='ListWorkNodeRequest' and "+URICondition+"]/*[local-name()='WorkNodeName' and "+URICondition+"]";	             
	public final static String lawnrPath					=  "//*[local-name()='ListWorkNodeReply' and "+URICondition+"]";
	public final static String lnwpoqPath					=  "//*[local-name()='ListNextWorkPackageRequest' and "+URICondition+"]";	             
	/**
	 * The WorkPackageOwner and WorkListName children of ListNextWorkPackageRequest;
	 * ListWorkPackagesRequest is read the same way by lwpoqWPOwner and lwpoqWLName.
	 */
	public final static String lnwpoqWPOwner			=  "//*[local-name()='ListNextWorkPackageRequest' and "+URICondition+"]/*[local-name()='WorkPackageOwner' and "+URICondition+"]";	             
	public final static String lnwpoqWLName 				=  "//*[local-name()='ListNextWorkPackageRequest' and "+URICondition+"]/*[local-name()='WorkListName' and "+URICondition+"]";	             
	public final static String lnwporPath					=  "//*[local-name()='ListNextWorkPackageReply' and "+URICondition+"]";  
	public final static String lwpoqPath					=  "//*[local-name()='ListWorkPackagesRequest' and "+URICondition+"]";  
	/**
	 * The WorkPackageOwner child of ListWorkPackagesRequest.
	 */
	public final static String lwpoqWPOwner 			=  "//*[local-name()='ListWorkPackagesRequest' and "+URICondition+"]/*[local-name()='WorkPackageOwner' and "+URICondition+"]";	             
	public final static String lwpoqWLName 				=  "//*[local-name()='ListWorkPackagesRequest' and "+URICondition+"]/*[local-name()='WorkListName' and "+URICondition+"]";	             
	public final static String lwporPath					=  "//*[local-name()='ListWorkPackagesReply' and "+URICondition+"]";  
	/**
	 * ContainerData anywhere in the document, whichever request holds it.
	 */
	public final static String cdPath						= "//*[local-name()='ContainerData' and "+URICondition+"]";
	/**
	 * NameValuePair children of ContainerData, found anywhere in the document.
	 */
	public final static String cdNVP						= "//*[local-name()='ContainerData' and "+URICondition+"]/*[local-name()='NameValuePair' and "+URICondition+"]";  
	//
	// Values 
	//
	public final static String Attachment =  "*[local-name()='Attachment' and "+URICondition+"]";
	/**
	 * Despite its name, this holds a relative locator for URL elements in the cmb namespace,
	 * unlike urlName, which tests the cm namespace. It is a separate field from url, which holds
	 * only the name.
	 */
	public final static String URL =  "*[local-name()='URL' and "+URICondition+"]";
	
	// Special length constant, to indicate that the InputStream should 
	// be treated as URL and that the length is unknown.
	public static final long CMB_CM_XML_INPUTSTREAM_URL_NOLENGTH = -1;
	
	// Special length constant, used for items such as schemas, resources
	// that should be considered to be part of the item attribute data
	public static final long CMB_CM_XML_INPUTSTREAM_ATTACHMENT = -255;
		
	/**
	 * Name of a properties file; the keys after it are property names and must match the file's
	 * keys exactly, case included.
	 */
	public final static String  CMB_XML_PROPS_FILE_NAME ="cmbxmlservices.properties";
	/**
	 * Property key enableDisplayNames; the displayNamesEnabled attribute name above is a different
	 * string.
	 */
	public final static String CMB_XML_PROP_ENABLE_DISPLAY_NAME = "enableDisplayNames";	
	/**
	 * The field name has PRVALIDATE, but the key itself is validateInput.
	 */
	public final static String CMB_XML_PROP_PRVALIDATE_INPUT = "validateInput";
	public final static String CMB_XML_PROP_CONNECTION_POOL_PROPS = "connectionPoolProperties";
	public final static String CMB_XML_PROP_SCHEMA_LOCATION = "schemaLocation";
	public final static String CMB_XML_PROP_ERROR_DETAIL = "errorDetail";
	/**
	 * Property key forceItemNamespace.
	 */
	public final static String CMB_XML_PROP_FORCE_ITEM_NAME_SPACE = "forceItemNamespace";
	/**
	 * Property key errorOnRepeatedCheckout.
	 */
	public final static String CMB_XML_PROP_ERROR_ON_REPEATED_CHECKOUT = "errorOnRepeatedCheckout";
	

 }
