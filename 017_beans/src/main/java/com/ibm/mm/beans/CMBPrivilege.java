package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKCommonPrivilege;

import java.io.Serializable;

/**
 * Defines the privilege identifiers for the {@link CMBQueryService} object and
 * the methods that return information about the privileges.
 */
public class CMBPrivilege
	implements Serializable
{
	/**
	 * The CMBPrivileges constructor.
	 *
	 * @param privilege The {@link com.ibm.mm.sdk.common.DKCommonPrivilege} object
	 *                  that this bean wraps.
	 */
	CMBPrivilege(DKCommonPrivilege privilege)
	{
		// The wrapped privilege is stored as given and is not checked here. Every call to
		// checkAuthorization goes through it, so a null value only shows up later, as a
		// NullPointerException from that call.
		_priv = privilege;
	}

	/** Privilege identifier that specifies view content privilege for an item. */
	public static final int CMB_PRIV_VIEW_CONTENT = 1;

	/** Privilege identifier that specifies print privilege for an item. */
	public static final int CMB_PRIV_PRINT = 2;

	/** Privilege identifier that specifies fax privilege for an item. */
	public static final int CMB_PRIV_FAX = 3;

	/** Privilege identifier that specifies add content privilege for an item. */
	public static final int CMB_PRIV_ADD_CONTENT = 4;

	/** Privilege identifier that specifies delete content privilege for an item. */
	public static final int CMB_PRIV_DELETE_CONTENT = 5;

	/** Privilege identifier that specifies modify content privilege for an item. */
	public static final int CMB_PRIV_MODIFY_CONTENT = 6;

	/** Privilege identifier that specifies view annotation privilege for an item. */
	public static final int CMB_PRIV_VIEW_ANNOTATION = 7;

	/** Privilege identifier that specifies create annotation privilege for an item. */
	public static final int CMB_PRIV_CREATE_ANNOTATION = 8;

	/** Privilege identifier that specifies create permanent annotation privilege for an item. */
	public static final int CMB_PRIV_CREATE_PERMANENT_ANNOTATION= 9;

	/** Privilege identifier that specifies edit outline annotation privilege for an item. */
	public static final int CMB_PRIV_EDIT_OUTLINE_ANNOTATION = 10;

	/** Privilege identifier that specifies edit text annotation privilege for an item. */
	public static final int CMB_PRIV_EDIT_TEXT_ANNOTATION = 11;

	/** Privilege identifier that specifies edit stamp annotation privilege for an item. */
	public static final int CMB_PRIV_EDIT_STAMP_ANNOTATION= 12;

	/** Privilege identifier that specifies edit image annotation privilege for an item. */
	public static final int CMB_PRIV_EDIT_IMAGE_ANNOTATION = 13;

	/** Privilege identifier that specifies redaction privilege for an item. */
	public static final int CMB_PRIV_EDIT_REDACTION = 14;

	/** Privilege identifier that specifies edit audio annotation privilege for an item. */
	public static final int CMB_PRIV_EDIT_AUDIO_ANNOTATION = 15;

	/** Privilege identifier that specifies edit video annotation privilege for an item. */
	public static final int CMB_PRIV_EDIT_VIDEO_ANNOTATION= 16;

	/** Privilege identifier that specifies view outline annotation privilege on an item.*/
	public static final int CMB_PRIV_VIEW_OUTLINE_ANNOTATION = 17;

	/** Privilege identifier that specifies view text annotation privilege on an item.*/
	public static final int CMB_PRIV_VIEW_TEXT_ANNOTATION = 18;

	/** Privilege identifier that specifies view stamp annotation privilege on an item.*/
	public static final int CMB_PRIV_VIEW_STAMP_ANNOTATION= 19;

	/** Privilege identifier that specifies view image annotation privilege on an item.*/
	public static final int CMB_PRIV_VIEW_IMAGE_ANNOTATION = 20;

	/** Privilege identifier that specifies view redaction privilege on an item.*/
	public static final int CMB_PRIV_VIEW_REDACTION = 21;

	/** Privilege identifier that specifies view audio annotation privilege on an item.*/
	public static final int CMB_PRIV_VIEW_AUDIO_ANNOTATION = 22;

	/** Privilege identifier that specifies view video annotation privilege on an item.*/
	public static final int CMB_PRIV_VIEW_VIDEO_ANNOTATION= 23;

	/** Privilege identifier that specifies clip content privilege for an item. */
	public static final int CMB_PRIV_CLIP_CONTENT = 24;

	/** Privilege identifier that specifies save rotate privilege for an item. */
	public static final int CMB_PRIV_SAVE_ROTATE = 25;

	/** Privilege identifier that specifies view folder privilege for an item. */
	public static final int CMB_PRIV_VIEW_FOLDER = 26;

	/** Privilege identifier that specifies delete item privilege for an item. */
	public static final int CMB_PRIV_DELETE_ITEM = 27;

	/** Privilege identifier that specifies add item privilege for an item. */
	public static final int CMB_PRIV_ADD_ITEM = 28;

	/** Privilege identifier that specifies export privilege for an item. */
	public static final int CMB_PRIV_EXPORT = 29;

	/** Privilege identifier that specifies search privilege for an item. */
	public static final int CMB_PRIV_SEARCH = 30;

	/** Privilege identifier that specifies edit attribute privilege for an item. */
	public static final int CMB_PRIV_EDIT_ATTRIBUTE = 31;

	/** Privilege identifier that specifies check in/check out privilege for an item. */
	public static final int CMB_PRIV_CHECK_INOUT= 33;

	/** Privilege identifier that specifies add to work folder privilege for an item. */
	public static final int CMB_PRIV_ADD_TO_WF = 34;

	/** Privilege identifier that specifies remove from work folder privilege for an item. */
	public static final int CMB_PRIV_REMOVE_FROM_WF= 35;

	/** Privilege identifier that specifies complete work privilege for an item. */
	public static final int CMB_PRIV_COMPLETE_WF = 36;

	/** Privilege identifier that specifies add to work package privilege for an item. */
	public static final int CMB_PRIV_ADD_TO_WP = 37;

	/** Privilege identifier that specifies add to folder privilege for an item. */
	public static final int CMB_PRIV_ADD_TO_FOLDER = 38;

	/** Privilege identifier that specifies remove privilege for an item. */
	public static final int CMB_PRIV_REMOVE= 39;

	/** Privilege identifier that specifies add remote reference privilege for an item. */
	public static final int CMB_PRIV_ADD_REMOTE_REFERENCE = 40;

	/** Privilege identifier that specifies view history privilege for an item. */
	public static final int CMB_PRIV_VIEW_HISTORY = 41;

	/** Privilege identifier that specifies add to worklist privilege for an item. */
	public static final int CMB_PRIV_ADD_TO_WB = 42;

	/** Privilege identifier that specifies remove privilege from worklist for an item. */
	public static final int CMB_PRIV_REMOVE_FROM_WB = 43;

	/** Privilege identifier that specifies read worklist privilege for an item. */
	public static final int CMB_PRIV_READ_WB = 44;

	/** Privilege identifier that specifies write worklist privilege for an item. */
	public static final int CMB_PRIV_WRITE_WB = 45;

	/** Privilege identifier that specifies list worklist privilege for an item. */
	public static final int CMB_PRIV_LIST_WORKLIST = 46;

	/** Privilege identifier that specifies scan privilege for an item. */
	public static final int CMB_PRIV_SCAN = 47;

	/** Privilege identifier that specifies import privilege for an item. */
	public static final int CMB_PRIV_IMPORT = 48;

	/** Privilege identifier that specifies modify single annotation privilege for an item. */
	public static final int CMB_PRIV_MODIFY_SINGLE_ANNOTATION = 50;

	/** Privilege identifier that specifies modify multiple annotation privilege for an item. */
	public static final int CMB_PRIV_MODIFY_MULTI_ANNOTATION= 51;

	/** Privilege identifier that specifies modify single base document privilege for an item. */
	public static final int CMB_PRIV_MODIFY_SINGLE_BASEDOC = 52;

	/** Privilege identifier that specifies modify multiple base document privilege for an item. */
	public static final int CMB_PRIV_MODIFY_MULTI_BASEDOC = 53;

	/** Privilege identifier that specifies modify single note privilege for an item. */
	public static final int CMB_PRIV_MODIFY_SINGLE_NOTE = 54;

	/** Privilege identifier that specifies modify multiple note privilege for an item. */
	public static final int CMB_PRIV_MODIFY_MULTI_NOTE = 55;
	
	/**Privilege identifier that specifies add to note log privilege for an item or item type. */
	public static final int CMB_PRIV_ADD_TO_NOTELOG = 65;
	
	/**Privilege identifier that specifies view note log privilege for an item or item type. */
	public static final int CMB_PRIV_VIEW_NOTELOG = 66;
	
	/**Privilege identifier that specifies edit note log text privilege for an item or item type. */
	public static final int CMB_PRIV_EDIT_NOTELOG = 67;

	/** Privilege identifier that specifies modify single other privilege for an item. */
	public static final int CMB_PRIV_MODIFY_SINGLE_OTHER= 56;

	/** Privilege identifier that specifies modify multiple other privilege for an item. */
	public static final int CMB_PRIV_MODIFY_MULTI_OTHER = 57;

	/** Privilege identifier that specifies modify single resource privilege for an item. */
	public static final int CMB_PRIV_MODIFY_SINGLE_RESOURCE = 58;

	/** Privilege identifier that specifies modify multiple resource privilege for an item. */
	public static final int CMB_PRIV_MODIFY_MULTI_RESOURCE = 59;

	/** Privilege identifier that specifies modify single view data privilege for an item. */
	public static final int CMB_PRIV_MODIFY_SINGLE_VIEWDATA = 60;

	/** Privilege identifier that specifies modify multiple view data privilege for an item. */
	public static final int CMB_PRIV_MODIFY_MULTI_VIEWDATA = 61;

	/** Privilege identifier that specifies Delete annotation privilege for an item. */
	public static final int CMB_PRIV_DELETE_ANNOTATION = 62;

	/** Define a set of constants that represents the return values for checkAuthorization*/

	/** Return value that indicates a privilege is granted.*/
	public static final short CMB_PRIV_YES = 2;

	/** Return value that indicates a privilege is not granted.*/
	public static final short CMB_PRIV_NO = 1;

	/** Return value that indicates it is not clear if a privilege is granted.*/
	public static final short CMB_PRIV_UNKNOWN = 0;


	/**Privilege identifier that specifies query item privilege for an item type. */
	public static final short CMB_PRIV_QUERY_ITEM = 69;
	
	/**Privilege identifier that specifies advanced search privilege required to run searches that are independent of item type. */
	public static final short CMB_PRIV_ADVANCED_SEARCH = 68;

	/**Privilege identifier that specifies sqlselect_item  privilege for an item type. */
	public static final short CMB_PRIV_SQLSELECT_ITEM = 70;

	/**Privilege identifier that specifies query item type privilege for an item type. */
	public static final short CMB_PRIV_QUERY_ITEMTYPE = 77;

	/**Privilege identifier that super allows checkin for an item type. */
	public static final int CMB_PRIV_SUPER_CHECKIN = 74;


	/**
	 * Check whether the specified privilege is granted to a current user to perform an
	 * action on the content.
	 *
	 * @param privilege A privileges field on the CMBPrivileges object.
	 * @return A value that indicates additional information on the specified privilege.
	 * @exception Exception If the authorization check fails.
	 */
	public short checkAuthorization(int privilege)
		throws Exception
	{
		// The identifier is passed on unchanged. Nothing here checks it against the CMB_PRIV_*
		// constants, so a number from a gap in their numbering (32, 49, 63, 64, 71 to 73, 75, 76)
		// reaches the wrapped object as it is. The identifiers declared as short, such as
		// CMB_PRIV_QUERY_ITEM (69), widen to int without change. Compare the result with
		// CMB_PRIV_YES (2), CMB_PRIV_NO (1) and CMB_PRIV_UNKNOWN (0). Granted is 2, not 1. A check
		// that only rejects CMB_PRIV_NO also lets the unknown case (0) through. Exceptions from
		// the wrapped check reach the caller unchanged.
		return _priv.checkAuthorization(privilege);
	}

	//---------------------------------
	// Private
	//---------------------------------
	private DKCommonPrivilege _priv = null;

	private static final String copyright =
		 "Example Corp Confidential\n" +
		 "OCO Source Materials\n\n" +
		 "Example Corp DB2 Content Manager Enterprise Edition V8" + "  " +
		 "(program number 5724-B19)\n" +
		 "(c ) Copyright Example Corp. 1998,2004.\n\n" +
		 "The source code for this program is not published " +
		 "or otherwise divested of its trade secrets, \n" +
		 "irrespective of what has been deposited with " +
		 "the U.S. Copyright Office.\n";
}
