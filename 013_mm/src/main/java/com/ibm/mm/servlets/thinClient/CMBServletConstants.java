package com.ibm.mm.servlets.thinClient;

/**
 This interface is just used to define constants.  It must be 
 implemented by all servlets and any class that needs to 
 access the constants.  When instancing a bean, its name must
 be specified.  The names here help provide a consistent way
 for beans to be shared among servlet and JSP files.
 */

public interface CMBServletConstants
{


	
	/**
	 * Session attribute keys. Servlets and JSP files must use these exact names to share beans,
	 * and Connection removes each of them by name on logout.
	 */
	public static final String BEAN_CMBConnection = "connection" ;
	public static final String BEAN_CMBItem = "item" ;
	public static final String BEAN_CMBSchemaManagement = "schema" ;
	public static final String BEAN_CMBSearchResultsTableModel = "results" ;
	public static final String BEAN_CMBSearchTemplate = "template" ;
	public static final String BEAN_ChangeEntityPriv = "ChangeEntityPriv";
	public static final String BEAN_EditAttrPriv = "editAttrPriv";
	public static final String BEAN_Entity = "entity";
	public static final String BEAN_EntityList = "entityList";
	public static final String BEAN_ErrorBean = "error";
	public static final String BEAN_FolderList = "folderList";
	public static final String BEAN_FoldersOpened = "foldersOpened";
	public static final String BEAN_HeaderList = "headerList";
	public static final String BEAN_ServerName = "serverName";
	public static final String BEAN_Table = "table";
	public static final String BEAN_Viewer = "viewer";
	public static final String BEAN_UserConnection = "UserConnection" ;

	/**
	 * Names of ServletContext attributes that Connection.init reads once; the values are passed to
	 * setConnectionType on every login.
	 */
	public static final String PROP_CMBCS_INI = "cmbcs" ;
	public static final String PROP_CMBCLIENT_INI = "cmbclient" ;

	/**
	 * Read as a context attribute and parsed to a short; a missing or non-numeric value becomes 0.
	 */
	public static final String PARM_ConnectionType = "connectionType";


	public static final String PARM_MaxResults = "maxResults";
	public static final String PARM_CMBCC2MIME_INI = "cmbcc2mime" ;
	/**
	 * Same string as BEAN_Entity, so ChangeEntity stores this request parameter under a session
	 * key that logout clears.
	 */
	public static final String PARM_Entity = "entity";
	public static final String PARM_FederatedDBName = "federatedDatabase";
	public static final String PARM_Index = "index";
	public static final String PARM_Password = "password";
	public static final String PARM_PidString = "pidString";
	public static final String PARM_Server = "server";
	public static final String PARM_TemplateName = "templateName";
	public static final String PARM_Userid = "userID";
	/**
	 * Connection matches login and logout case-insensitively and sends no response for any other
	 * value.
	 */
	public static final String PARM_Action = "action";
	public static final String PARM_ActionLogin = "login";
	public static final String PARM_ActionLogout = "logout";
	public static final String PARM_ActionRetryLogin = "Retry Login";
	public static final String PARM_ActionSkipServer = "Skip Server";

}  // end of CMBServletConstants
