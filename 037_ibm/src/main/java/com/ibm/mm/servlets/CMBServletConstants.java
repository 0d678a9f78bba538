package com.ibm.mm.servlets;

import com.ibm.mm.beans.CMBBaseConstant;

/**
 * Internal constants used by the servlet code.<p>
 * 
 *
 */
public interface CMBServletConstants extends CMBBaseConstant
{
	/* Servlet and component names and configuration ************************/
	String ACTIONS                        = "actions";
    /**
     * These values select the action to run. Changing one breaks every link and form that sends
     * it.
     */
    String REQUEST_ACTION                 = "action";
    String REQUEST_NOACTION               = "noaction";
	String REQUEST_REPLY                  = "reply";
	String LOGON_ACTION                   = "logon";
	String LOGOFF_ACTION                  = "logoff";

	/* Constants for servlet properties *************************************/

		/** property that holds URL for servlet properties file
		  */
		String SERVLET_PROPERTIES_URL		= "servletPropertiesURL";

		/** servlet properties as loaded from URL */
		String SERVLET_PROPERTIES		= "cmbServletProperties";


		/** default cmbservlet properties file name */

			String DEFAULT_SERVLET_PROPERTIES_FILE = "cmbservlet.properties";

		/** default DSType property */
			String DEFAULT_SERVER_TYPE		= "defaultServerType";

		/** DefaultServer property */
			String DEFAULT_SERVER 			= "defaultServer";

		/** DefaultUserID property */
			String DEFAULT_USERID			= "defaultUserid";

		/** DefaultPassword property */
			String DEFAULT_PASSWORD 		= "defaultPassword";

	/*
	  * Constants for resource bundle messages
	  */
		String RESOURCE_BASE_NAME  		= "com.ibm.mm.servlets.CMBServletMessages";

	/* Session values used in http or process-run requests ******************/
	String SESSION_SERVER_TYPE            = "serverType";
	/**
	 * Session keys SESSION_SERVER, SESSION_USERID and SESSION_PASSWORD share their strings with
	 * PARM_ServerName, PARM_Userid and PARM_Password.
	 */
	String SESSION_SERVER                 = "server";
	String SESSION_USERID                 = "userid";
	String SESSION_PASSWORD               = "password";

	/* Servlet configuration properties ************************************ */

		/** The maximum number of search results */
		String MAX_RESULTS              = "maxresults";

		/** The delimiter between multiple attribute values */
		String VALUE_DELIMITER			= "valuedelimiter";

		/** JNI trace property */
		String JNI_TRACE				= "jnitrace";

		/** Cache directory property	 */
		String CACHE_DIR                = "cachedir";

		/** Level of detail trace output	 */
		String TRACE_LEVEL              = "tracelevel";

		/** Conversion property */
		String CONVERSION               = "conversion";

		/** Connection pool property	 */
		String CONNECTION_POOL          = "connectionpool";

		/** Maximum number of free connections	 */
		String MAX_FREE_CONN            = "maxfreeconnection";

		/** Minimum number of free connections	 */
		String MIN_FREE_CONN            = "minfreeconnection";

		/** Timeout property	 */
		String TIME_OUT                 = "timeout";

		/** Separator used in ICM attribute names between collection and attribute	 */
		String NAME_SEPARATOR           = "nameseparator";

	/* Servlet internal names used to store servlet session beans ********** */
		String BEAN_CMBAttribute			  = "attribute";
		/**
		 * The BEAN_ values are session or request attribute keys. Actions look up beans by these
		 * exact strings and fall back to the connection when one is absent.
		 */
		String BEAN_CMBConnection             = "connection";
		String BEAN_CMBConnectionPool         = "connectionPool";
		String BEAN_CMBConnectionSessionListener = "connectionsessionListener";
		String BEAN_CMBDataManagement         = "data";
		String BEAN_CMBDocument				  = "document";
		String BEAN_CMBDocumentServices		  = "docservices";
		String BEAN_CMBEntity                 = "entity";
		String BEAN_CMBItem                   = "item";
		String BEAN_CMBItems                  = "items";
		String BEAN_CMBQueryService           = "query";
		String BEAN_CMBSchemaManagement       = "schema";
		/**
		 * The search action puts its results in the request under this key, so pages read them
		 * from the request, not the session.
		 */
		String BEAN_CMBSearchResults          = "searchResults";
		String BEAN_CMBSearchTemplate         = "searchTemplate";
		String BEAN_CMBTraceLog               = "traceLog";
		String BEAN_CMBUserManagement         = "user";
		String BEAN_CMBWorkflowDataMangement  = "workflowData";
		String BEAN_CMBWorkflowQueryService   = "workflowQuery";
		String BEAN_CMBWorkPacket             = "workpacket";

	/* Servlet internal request argument names ******************************/
		String PARM_Userid                    = "userid";
		String PARM_Password                  = "password";
		/**
		 * This is the same string as SESSION_SERVER_TYPE.
		 */
		String PARM_DsType                    = "serverType";
		String PARM_ServerName                = "server";
		String PARM_ConnString				  = "connstring";
		String PARM_ConfigString			  = "configstring";
		String PARM_QueryString      		  = "queryString";
		String PARM_QueryParam       		  = "queryParam";
		String PARM_Template         		  = "template";
		String PARM_Entity                    = "entity";
		/**
		 * Attribute values are sent as "attribute.<name>" and their operators as
		 * "attribute.<name>.op". For example, Title uses "attribute.Title" and
		 * "attribute.Title.op".
		 */
		String PARM_Attribute                 = "attribute";
		/**
		 * Only the value "or", in any case, changes search matching. Every other value means all
		 * criteria must match.
		 */
		String PARM_Conjunction               = "conjunction";
		String PARM_Operator                  = "op";
		/**
		 * Every character of this value is a separator when attribute values are tokenized.
		 */
		String PARM_Delimiter                 = "delimiter";
		String PARM_Type                      = "type";
		String PARM_ItemId                    = "itemId";
		String PARM_ContentIndex              = "contentIndex";
		String PARM_NoteLogIndex              = "notelogIndex";
		/**
		 * This is read as a CMBObject from the parameter table, not as a file name string.
		 */
		String PARM_File                      = "filename";
		String PARM_FolderId                  = "folderId";
		String PARM_Page                      = "page";
		String PARM_Scale                     = "scale";
		String PARM_Rotation                  = "rotation";
		String PARM_Annotations               = "annotations";
}
