package com.ibm.mm.servlet;

/**
 * Session, request and init-parameter key names shared by the servlets, which implement this
 * interface to use them unqualified. The same strings are looked up by the JSP pages, so changing
 * a value breaks every reader of that key.
 */
public interface CMBServletConstants {
  //
  // bean names/keys within a session
  //
  static String BEAN_CMBConnection		= "connection"; 
  static String BEAN_CMBItem			= "item";
  static String BEAN_CMBSchemaManagement	= "schema";
  static String BEAN_CMBSearchResultsTableModel	= "results";
  static String BEAN_CMBSearchTemplate  	= "template";
  static String BEAN_ChangeEntityPriv  	= "ChangeEntityPriv";
  static String BEAN_EditAttrPriv  		= "editAttrPriv";
  /**
   * Session key. It has the same text as PARM_Entity, which is a request parameter and lives in a
   * separate namespace.
   */
  static String BEAN_Entity  			= "entity";
  static String BEAN_EntityList  		= "entityList";
  static String BEAN_ErrorBean  		= "error";
  static String BEAN_FolderList  		= "folderList";
  static String BEAN_FoldersOpened 		= "foldersOpened";
  static String BEAN_HeaderList  		= "headerList";
  static String BEAN_ServerName			= "serverName";
  static String BEAN_Table  			= "table";
  static String BEAN_Viewer			= "viewer";
  static String BEAN_UserConnection		= "UserConnection";
  //
  // property keys
  //
  static String	PROP_CMBCS_INI  = "cmbcs";
  static String	PROP_CMBCLIENT_INI = "cmbclient";
  //
  // parameter keys
  //
  static String	PARM_ConnectionType	= "connectionType";   // initialization parameter:  type of connection
  static String	PARM_MaxResults		= "maxResults";
  static String PARM_CMBCC2MIME_INI	= "cmbcc2mime";
  static String	PARM_Entity		= "entity";     // entity value in request parameters
  static String	PARM_FederatedDBName	= "federatedDatabase";	// name of federated server from the request parameter federatedDatabase
  static String	PARM_Index		= "index";   
  static String	PARM_Password		= "password";   // password value in request parameters
  static String PARM_PidString		= "pidString";
  static String	PARM_Server		= "server";
  static String PARM_TemplateName	= "templateName";
  static String	PARM_Userid		= "userID";     // userid value in request parameters
  //
  // URL parameter names and values
  //
  static String	PARM_Action		= "action";			// request URL parameter:  action to perform
  /**
   * Action values are matched case-insensitively in Connection.doGet, so "LOGIN" and "Login" both
   * log in.
   */
  static String	PARM_ActionLogin	= "login";
  static String	PARM_ActionLogout 	= "logout";
  static String PARM_ActionRetryLogin 	= "Retry Login";
  static String PARM_ActionSkipServer	= "Skip Server";
}
