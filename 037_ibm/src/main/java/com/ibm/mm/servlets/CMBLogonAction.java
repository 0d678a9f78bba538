package com.ibm.mm.servlets;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBConnectionPool;
import com.ibm.mm.beans.CMBConnectionSessionListener;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBDocumentServices;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBQueryService;
import com.ibm.mm.beans.CMBSchemaManagement;
import com.ibm.mm.beans.CMBUserManagement;
import com.ibm.mm.beans.util.CMBTraceLog;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class CMBLogonAction extends CMBServletAction implements CMBServletConstants {

    /**
     * Perform a connection operation by:
     *
     * <ol>
     * <li>Creating CMBDataManagement, CMBQueryService, CMBSchemaManagement.
     * <li>Saving CMBConnection and other optional parameters as part of the session state.
     * </ol>
     *
     * @param context ServletContext object
     * @param session HttpSession object
     * @param request Current servlet request
     * @param response Current servlet response
     * @param parms Hashtable containing action parameters
     */
    public void perform(ServletContext context, HttpSession session,
					HttpServletRequest request, HttpServletResponse response,
					Hashtable parms)
    throws IOException, ServletException, CMBException, Exception {

	// Create the local variables to hold bean references
	CMBConnection connection;
	CMBDocumentServices docServices;
	CMBTraceLog traceLog;
	CMBConnectionSessionListener sessionListener;

	// Attempt to reuse connection bean in the session
	connection = (CMBConnection)session.getAttribute("connection");
	// If connection bean previously set and connected, error 
	if (connection != null && connection.isConnected())
        throw new CMBException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages",
                                                    "CMBServlet.ConnectionAlreadyExist",
                                                    new String[]{connection.getServerName()}));

	// Attempt to reuse document services bean
	docServices = (CMBDocumentServices)session.getAttribute("docservices");
	// Attempt to reuse trace log bean
	traceLog = (CMBTraceLog)session.getAttribute("traceLog");
	// Attempt to reuse connection session listener bean
	sessionListener = (CMBConnectionSessionListener)session.getAttribute("connectionsessionListener");

	// If docServices not yet allocated, do so now
	if (docServices == null) {
	    docServices = new CMBDocumentServices();
        // Store the bean reference
	    session.setAttribute("docservices", docServices);
	}

	// If traceLog not yet allocated, do so now
	if (traceLog == null) {
	    // Allocate the logging bean
	    traceLog = new CMBTraceLog();
	    // Set the display mode and mute the log
	    traceLog.setDisplayMode(2);
	    traceLog.setMute(true);
	    // Store the bean reference
	    session.setAttribute("traceLog", traceLog);
	}

	// If sessionListener not yet allocated, do so now
	if (sessionListener == null) {
	    // Allocate the connection session listener bean
	    sessionListener = new CMBConnectionSessionListener();

	    // Store the bean reference
	    session.setAttribute("connectionsessionListener", sessionListener);
	}

    // Read all the required parameters
	String serverType = (String)ServletUtils.getRequiredParameterValue(parms, request, "serverType");

	// Set the additional optional connect and configuration strings
	String connString = (String)ServletUtils.getParameterValue(parms, "connstring");
	String configString = (String)ServletUtils.getParameterValue(parms, "configstring");

    // Add the CC2MIME URL to the configuration string
    String cc2mime = ServletUtils.getPropertyValue(context, "cmbcc2mime");
    if (cc2mime.length() > 0) {
        if (configString == null || configString.length() <= 0) {
            configString = cc2mime;
        } else {
            // Add ";" separator in configString if not already specified
            String optStr = configString.trim();

            // Look for ";" as the last character of the configString
            if (optStr.lastIndexOf(";") == (optStr.length() - 1)) {
                // separator already present
                configString = optStr + "CC2MIMEURL=("+cc2mime+")"; 
            } else {
                // no separator, add 
                configString = optStr + ";CC2MIMEURL=("+cc2mime+")";
            }
        }
    }

	// Check to see if we using the connection pool
	boolean usePool = ServletUtils.isConnectionPoolingEnabled(context);
	if (usePool) {
	    // Get the pool from the serlet context
	    CMBConnectionPool pool =
	    (CMBConnectionPool)context.getAttribute("connectionPool");

        if (pool != null) {
	        // Need to check is the optional connect and configuration strings
	        //   are set, if so set them in the pool
	        if (connString != null && connString.length() > 0) {
	            // Set the connection string in the pool
	            pool.setConnectString(connString);
	        }
	        if (configString != null && configString.length() > 0) {
	            // Set the configuration string in the pool
	            pool.setConfigurationString(configString);
	        }
	        // Give the pool to the session listener
	        sessionListener.setConnectionPool(pool);
	    } else {
	        throw new CMBException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages",
                                                        "CMBServlet.NoConnectionPool"));
	    }
	}

	// Get the connection bean for this connection
	connection = createConnection(context, session, request, parms, usePool);
	if (!usePool && configString != null && configString.length() > 0)
	    connection.setConfigString(configString);

	// Store the bean reference and sessionID
	sessionListener.setConnection(connection);
	sessionListener.setSessionID(session.getId());

    // Get the query, data, schema and user beans from the connection
    CMBQueryService query = connection.getQueryService();
    CMBDataManagement data = connection.getDataManagement();
    CMBSchemaManagement schema = connection.getSchemaManagement();
    CMBUserManagement user = connection.getUserManagement();

	// Set the CMBDataManagement object into the CMBDocumentServices
	docServices.setDataManagement(data);

	// Get the message trace log parameters from property file
	int traceLevel = ServletUtils.getTraceLevel(context);
	sessionListener.setTrace(traceLevel);

	if (traceLevel == 2)
	    traceLog.setDebugLogEnabled(true);

	// Set CMBTraceLog listeners on all beans
	//   Can not use setTraceEnabled when connection pooling is enabled
	if (traceLevel != 0) {
	    connection.addCMBTraceListener(traceLog);
	    if (!usePool)
	        connection.setTraceEnabled(true);

	    query.addCMBTraceListener(traceLog);
	    query.setTraceEnabled(true);

	    data.addCMBTraceListener(traceLog);
	    data.setTraceEnabled(true);

	    schema.addCMBTraceListener(traceLog);
	    schema.setTraceEnabled(true);

	    docServices.addCMBTraceListener(traceLog);
        docServices.setTraceEnabled(true);

        user.addCMBTraceListener(traceLog);
        user.setTraceEnabled(true);
	}

	// Connect to the server if pooling is not enabled
	if (!usePool)
	    connection.connect();

	// Save other beans in session
	session.setAttribute("connection", connection);

	session.setAttribute("query", query);
	session.setAttribute("data", data);
	session.setAttribute("schema", schema);
    session.setAttribute("user", user);
    

    }

    /**
     *
     * <p>A connection bean is created with the specified connect
     * string, and configuration string. The CMBConnection is used by the
     * CMBDataManagement and CMBQueryService classes as well.
     *
     * <p>When connection pooling is used, the connection is taken from
     * the pool in the servlet context and the logon parameters are
     * saved in the session.
     *
     * @param context ServletContext
     * @param session HttpSession The requesting session
     * @param request HttpServletRequest The current request
     * @param parms Hashtable containing the parsed parameters
     * @param usePool True if connection pooling is used
     *
     * @return The CMBConnection bean
     *
     * @exception CMBException if an error occurs
     * @exception Exception if an error occurs
     */
    private CMBConnection createConnection(ServletContext context,
						HttpSession session,
						HttpServletRequest request,
						Hashtable parms,
						boolean usePool)
    throws CMBException, Exception {

	CMBConnection cmbConn = null;

	// Get required parameters
	String serverType = (String)ServletUtils.getRequiredParameterValue(parms, request, "serverType");
	String server = (String)ServletUtils.getRequiredParameterValue(parms, request, "server");
	String userid = (String)ServletUtils.getRequiredParameterValue(parms, request, "userid");
	String password = (String)ServletUtils.getRequiredParameterValue(parms, request, "password");

	// Get optional parameters
	String connString = (String)ServletUtils.getParameterValue(parms, "connstring");
	String configString = (String)ServletUtils.getParameterValue(parms, "configstring");

	// If we are pooling check server and reset conn if necessary
	if (usePool) {
	    // Get the pool from the servlet context
	    CMBConnectionPool pool = (CMBConnectionPool)context.getAttribute("connectionPool");
	    if (pool == null)
	        throw new CMBException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages",
                                                        "CMBServlet.NoConnectionPool"));
	    // Get current state of the pool
	    String poolSvrType = pool.getDsType();
	    String poolSvrName = pool.getServerName();

	    // Set the connection pool server type
	    if (!poolSvrType.equals(serverType))
	        pool.setDsType(serverType);

	    // Check server name equality
	    if (poolSvrName.equals(server)) {
	        cmbConn = pool.getConnection(userid, password);
	    } else {
	        cmbConn = pool.getConnection(server, userid, password);
	    }

	    // Set values into the session
	    session.setAttribute("serverType", serverType);
	    session.setAttribute("server", server);
	    session.setAttribute("userid", userid);
	    session.setAttribute("password", password);
	} else {
	    // If not pooling get the bean from the session
	    cmbConn = (CMBConnection)session.getAttribute("connection");
	    // If there is none then create a new one
	    if (cmbConn == null)
            cmbConn = new CMBConnection();

        // Change any of the attributes in the bean
        cmbConn.setDsType(serverType );
	    cmbConn.setServerName(server);
	    cmbConn.setUserid(userid);
	    cmbConn.setPassword(password);

	    if(serverType.equals("Fed"))
            connString="";

        if (connString != null && connString.length() > 0)
	        cmbConn.setConnectString(connString);

	    if (configString != null && configString.length() > 0)
	        cmbConn.setConfigString(configString);

        short cType = 0;
        short sType = 0;
        String c_intrprocClassName = "";
        String c_intrprocJNDIName ="";
        String s_intrprocClassName = "";
        String s_intrprocJNDIName ="";

        
        // Set up Connection types for database access
        String cc_cntype = ServletUtils.getPropertyValue(context, "connectiontype");
        if (cc_cntype.length() > 0) {
            // Parse the connection type value
            try {
                cType = (short)Integer.parseInt(cc_cntype);
            } catch (NumberFormatException nfe) {
                cType = 0;
            }            
        }

        // Set up Connection types for service access
        String svc_cntype = ServletUtils.getPropertyValue(context, "serviceconnectiontype");
        if (svc_cntype.length() > 0) {
            // Parse the connection type value
            try {
                sType = (short)Integer.parseInt(svc_cntype);
            } catch (NumberFormatException nfe) {
                sType = 0;
            }            
        }
        
        // Read the client class and JNDI names for database and service access
        c_intrprocClassName = ServletUtils.getPropertyValue(context, "cmbclient");
        c_intrprocJNDIName = ServletUtils.getPropertyValue(context, "cmbcs");

        s_intrprocClassName = ServletUtils.getPropertyValue(context, "cmbsvclient");
        s_intrprocJNDIName = ServletUtils.getPropertyValue(context, "cmbsvcs");

        
        if (c_intrprocClassName.length() > 0 &&
            c_intrprocJNDIName.length() > 0) {
            // Set the CMBConnection type for database access
            cmbConn.setConnectionType(cType, c_intrprocClassName, c_intrprocJNDIName);
        }

        // Set the CMBService type for service access
        if (s_intrprocClassName.length() > 0 &&
            s_intrprocJNDIName.length() > 0) {
            // Set the CMBConnection type for services access
            cmbConn.setServiceConnectionType(sType, s_intrprocClassName, s_intrprocJNDIName);
        }
	}

	return cmbConn;
    }

}
