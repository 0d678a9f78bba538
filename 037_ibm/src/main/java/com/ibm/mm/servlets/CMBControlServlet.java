/*
 * Front-controller servlet that turns each GET or POST into a named action, runs it and forwards
 * to a reply page. init loads the action table and reads the servlet properties into a static
 * field that is also published in the servlet context. When pooling is on, init builds a
 * connection pool and stores it as a context attribute. doPost parses parameters and, holding a
 * lock on the session, either routes straight to the reply, performs logon (optionally replaying a
 * request saved earlier), or calls standardSetUp to get a live connection before executing the
 * action. standardSetUp takes the connection from the pool or the session, falls back to default
 * logon or the no-session page, and stores the connection and its service objects in the session.
 * With pooling on, the connection is handed back after every request except logoff.
 */
package com.ibm.mm.servlets;

import com.ibm.mm.beans.CMBConnectFailedException;
import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBConnectionPool;
import com.ibm.mm.beans.CMBConnectionSessionListener;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBDocumentServices;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBQueryService;
import com.ibm.mm.beans.CMBSchemaManagement;
import com.ibm.mm.beans.CMBUserManagement;
import com.ibm.mm.beans.util.CMBTraceLog;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpUtils;

public class CMBControlServlet extends HttpServlet implements CMBServletConstants{
   /**
    * Kept so doPost and setProperties can reach the servlet context and init parameters after
    * init.
    */
   private ServletConfig config;
   /**
    * Maps action names to action objects; filled once in init and consulted by execute for every
    * action request.
    */
   private CMBActionTable actionTable = new CMBActionTable();
   /**
    * Static, so it is shared by every instance and overwritten by each init; doPost reads error
    * page names from it and isConnectionPoolingEnabled reads the pooling flag.
    */
   private static Properties props = null;
   /**
    * Read once in init; decides whether blank session credentials fall back to the default server
    * and user from the properties.
    */
   private boolean defaultLogonEnabled = false;

   public void init (ServletConfig config) throws ServletException {
		super.init(config);
		this.config = config;

		// Order matters below: setProperties must run before isConnectionPoolingEnabled reads
		// props, and defaultLogonEnabled must be set before createConnectionPool uses it.
		actionTable.loadTable(this, config, this.getClass().getClassLoader());
		ServletContext sc = config.getServletContext();
		
		setProperties(sc);

		defaultLogonEnabled = ServletUtils.isDefaultLogonEnabled(sc);

		if(isConnectionPoolingEnabled())
		    createConnectionPool(sc);
	}


   	/**
   	 * Builds a locale from the first Accept-Language entry only: the quality part after ';' is
   	 * dropped and the text after '-' becomes the country. For "en-US;q=0.8,fr" the ';' is at 5 and
   	 * the dash at 2, so country is "US" and the language is "en". With no header the tokenizer
   	 * throws and the default locale is returned; an empty header has no tokens and yields null.
   	 */
   	public static Locale getClientLocale(HttpServletRequest request) {
		Locale locale = null;
		String country = null;
		int dash;

		try { 
 
			String acceptLanguage = request.getHeader("Accept-Language");
			StringTokenizer locales = new StringTokenizer (acceptLanguage, ",");
			int end;
			if (locales.hasMoreTokens()) {
				String localeStr = locales.nextToken();

				if ((end = localeStr.indexOf(';')) == -1)
					end = localeStr.length();

				if ((dash = localeStr.indexOf('-')) != -1) {
					country = localeStr.substring(dash + 1, end);
					end = dash;
				} else {
					// An entry with no dash, such as "fr", gets an empty country.
					country = "";  
				}

				locale = new Locale(localeStr.substring(0, end), country);

			}
		} catch (Exception ex) {
			locale = Locale.getDefault();             
		}

		return locale;
	}
  
   public void doGet (HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
      

		// Both HTTP methods share one handling path.
		doPost(request, response);
   }


   public void doPost (HttpServletRequest request, HttpServletResponse response) 
      		throws ServletException, IOException
	{
		ServletContext sc = config.getServletContext();


		String action = "";

		
		
		// If parsing the parameters fails, the request is forwarded to the serverErrorPage with
		// the exception attached, and no session is touched.
		Hashtable data = new Hashtable();
		try{
		    data = getParameterData(request);
		}
		catch(Exception e){
			// Standard attribute name JSP error pages read the exception from.
			request.setAttribute("javax.servlet.jsp.jspException", e);
			sc.getRequestDispatcher(response
	   			.encodeURL(props.getProperty("serverErrorPage")))
	   			.forward(request, response);
			return;
		}

		
		// Creates the session if absent, so standardSetUp always has somewhere to keep the
		// connection and the saved request.
		HttpSession session = request.getSession(true);

	 	// Serialises concurrent requests of the same session, because they all read and write the
	 	// same session attributes and, with pooling, the connection is freed at the end of each
	 	// one.
	 	synchronized(session){ 	
			action = (String)data.get("action");
			String reply = (String)data.get("reply");
			if (reply == null || reply.length() == 0){
				// A default reply is filled in only when an action is named; with no action the
				// caller must send reply itself.
				if (action!= null && action.length() > 0) data.put("reply", ServletUtils.getDefaultReply(sc, action));
			}
			reply = (String)data.get("reply");
					
			try {
				// With no action the request only needs a connection and a reply page; a missing
				// reply raises the MissingParameter error, which the generic catch turns into the
				// error page.
				if (action == null || action.length() == 0 || action.equalsIgnoreCase("noaction")) {
					if (reply == null || reply.length() == 0) {
						String msgArgs[] = {"reply", HttpUtils.getRequestURL(request).toString()};
						throw new ServletException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.MissingParameter", msgArgs));
					} else {
						if (standardSetUp(sc, session, request, response, data)) {
							JspRouter router = new JspRouter(reply);
							router.route(sc, request, response);
						}
					}
				} else if (action.equals("logon")) {
					execute(sc, session, request, response, action, data);

					// after logon, re-run the request that was interrupted by the missing session if asked to
					String runOriginalRequest = (String)data.get("rerun");
					// originalRequest is saved by standardSetUp when no connection was found; it
					// is replayed only when rerun is "yes" and removed afterwards so it runs once.
					if (session.getAttribute("originalRequest") != null && runOriginalRequest != null && runOriginalRequest.equalsIgnoreCase("yes")) {			
						runOriginalRequest(sc, session, request, response, (Hashtable)session.getAttribute("originalRequest"));
						session.removeAttribute("originalRequest");
					} else {
						// Re-read after execute, since the logon action receives data and may
						// change the reply in it.
						reply = (String)data.get("reply");
						if (reply != null && reply.length() > 0) {
							JspRouter router = new JspRouter(reply);
							router.route(sc, request, response);
						}
					} 
				} else {
					if (standardSetUp(sc, session, request, response, data)) {
						execute(sc, session, request, response, action, data);
						
						// For these three actions no reply page is forwarded after execution.
						if(!action.equals("getContent") && !action.equals("viewDocument") && !action.equals("viewPage")){
							if (reply == null || reply.length() == 0) {
								reply = ServletUtils.getDefaultReply(sc, action);							
							}
							JspRouter router = new JspRouter(reply);
							router.route(sc, request, response);
						}
					}
				}
			} catch (CMBConnectFailedException connFailedEx){
	    		sc.getRequestDispatcher(response
		   			.encodeURL(props.getProperty("connectFailedPage")))
		   			.forward(request, response);
			} catch (CMBNoConnectionException cmbEx){
	    		sc.getRequestDispatcher(response
		   			.encodeURL(props.getProperty("timedOutPage")))
		   			.forward(request, response);
			} catch (Exception ex){
				ex.printStackTrace();
				request.setAttribute("javax.servlet.jsp.jspException", ex);
				sc.getRequestDispatcher(response
		   			.encodeURL(props.getProperty("serverErrorPage")))
		   			.forward(request, response);
			}

			try{
				// Runs whether the action succeeded, failed or was stopped by standardSetUp;
				// logoff is excluded, so its connection is not handed back here. A
				// RuntimeException is ignored and a CMBException becomes a ServletException.
				if(isConnectionPoolingEnabled() && (action == null || (action != null && !action.equals("logoff"))))
					returnConnectionToPool(sc, session);
			}
			catch(RuntimeException re) 
			{
			}
			catch(CMBException e1){
				throw new ServletException(e1);
			}

	 	} // end of synchronized

    
   } // end of doPost

   private void setProperties(ServletContext sc){
	    // The properties location comes from the servletPropertiesURL init parameter; any read
	    // failure becomes a RuntimeException, which fails init.
	    String propURL = config.getInitParameter("servletPropertiesURL");				
	
		try{
	    	props = ServletUtils.readPropertiesFile(this, propURL);
		}
		catch(Exception e){
			throw new RuntimeException(e);
		}

	
	    // The first servlet to initialise wins the context attribute, while the static field keeps
	    // the properties read last.
	    if(sc.getAttribute("cmbServletProperties") == null)
	   	   sc.setAttribute("cmbServletProperties", props);
	}
	
/**
 * Set up connection pool.
 * Connection pool is stored as an attribute of application context.
 */
private void createConnectionPool(ServletContext sc){
	// All settings come from the servlet properties; numeric pool sizes and timeout are applied
	// only when non-empty, and a non-numeric value there throws NumberFormatException out of init.
	CMBConnectionPool cmbPool = new CMBConnectionPool();
	
	String defaultServerType = "";
	String defaultServer = "";

	// The pool's default server type and server are set only with default logon;
	// getConnectionFromPool compares against them.
	if(defaultLogonEnabled){
		defaultServerType = ServletUtils.getPropertyValue(sc, "defaultServerType");
		defaultServer = ServletUtils.getPropertyValue(sc, "defaultServer");

		cmbPool.setDsType(defaultServerType);
		cmbPool.setServerName(defaultServer);
	}

	String maxFree = ServletUtils.getPropertyValue(sc, "maxfreeconnection");
	String minFree= ServletUtils.getPropertyValue(sc, "minfreeconnection");
	String time	  = ServletUtils.getPropertyValue(sc, "timeout");

	if(maxFree != null && maxFree.length() > 0)
	   cmbPool.setMaxFreeConnections(new Integer(maxFree));

	if(minFree != null && minFree.length() > 0)
	   cmbPool.setMinFreeConnections(new Integer(minFree));

	if(time != null && time.length() > 0)
	  cmbPool.setTimeOut(new Integer(time).intValue());

	if(ServletUtils.getTraceLevel(sc) == 2)
		cmbPool.setTraceEnabled(true);



	String cmbclientURLString = ServletUtils.getPropertyValue(sc, "cmbclient");
	String cmbcsURLString		= ServletUtils.getPropertyValue(sc, "cmbcs");
	String cmbsvclientURLString		= ServletUtils.getPropertyValue(sc, "cmbsvclient");
	String cmbsvcsURLString		= ServletUtils.getPropertyValue(sc, "cmbsvcs");
	
	short ct = 0;
	short sct = 0;
	// A non-numeric connection type falls back to 0 instead of failing: "2" gives 2, "abc" gives
	// 0.
	if(ServletUtils.getPropertyValue(sc, "connectiontype").length() > 0){
		try{
			ct = (short)Integer.parseInt(ServletUtils.getPropertyValue(sc, "connectiontype"));
		}catch(NumberFormatException nfe){
 			ct =0;
		}
		
	}
	cmbPool.setConnectionType(ct);

	if(ServletUtils.getPropertyValue(sc, "serviceconnectiontype").length() > 0){
		try{
			sct = (short)Integer.parseInt(ServletUtils.getPropertyValue(sc, "serviceconnectiontype"));
		}catch(NumberFormatException nfe){
 			sct =0;
		}		
	}
	cmbPool.setServiceConnectionType(sct);

    // Each URL is set only when non-empty, leaving the pool's own value otherwise.
    if(cmbclientURLString.length() > 0)
		cmbPool.setClientURLString(cmbclientURLString);
	if(cmbcsURLString.length() > 0)
		cmbPool.setCsURLString(cmbcsURLString);
	if(cmbsvclientURLString.length() > 0)
		cmbPool.setServiceClientURLString(cmbsvclientURLString);
	if(cmbsvcsURLString.length() > 0)
		cmbPool.setServiceCsURLString(cmbsvcsURLString);							

	// store the connection pool as an application attribute
	sc.setAttribute("connectionPool", cmbPool);

} // end of createConnectionPool

private CMBConnection getConnectionFromPool(ServletContext sc, HttpSession session, HttpServletResponse response) 
     				throws Exception{
	
	// Returns null when the session has no usable credentials, so standardSetUp treats that like a
	// missing connection.
	CMBConnectionPool cmbPool = (CMBConnectionPool)sc.getAttribute("connectionPool");
	if(cmbPool == null)
	   throw new CMBException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.NoConnectionPool"));

	CMBConnection cmbConn = null;

	String stype = (String)session.getAttribute("serverType");
	String server = (String)session.getAttribute("server");
	String userid = (String)session.getAttribute("userid");
	String password = (String)session.getAttribute("password");
	
	boolean defaultLogon = false;

	// Default logon applies only when enabled and all four session values are null or empty.
	if(defaultLogonEnabled && (stype == null || stype.length() <= 0) && (server == null || server.length() <= 0) 
					 && (userid == null || userid.length() <= 0)
				  	&& (password == null || password.length() <= 0))
		defaultLogon = true;

	String dsType = cmbPool.getDsType();
	String serverName = cmbPool.getServerName();


	String dst = "";
	String svr = "";
	String uid = "";
	String psw = "";

	if(defaultLogon){
	 	dst = ServletUtils.getPropertyValue(sc, "defaultServerType");
	    svr = ServletUtils.getPropertyValue(sc, "defaultServer");
	    uid = ServletUtils.getPropertyValue(sc, "defaultUserid");
	    psw = ServletUtils.getPropertyValue(sc, "defaultPassword");

		// Default values are copied into the session only where an attribute is absent, so an
		// empty string already stored stays as it is.
		if(session.getAttribute("serverType") == null)
		  session.setAttribute("serverType", dst);
		if(session.getAttribute("server") == null)
		  session.setAttribute("server", svr);
		if(session.getAttribute("userid") == null)
		  session.setAttribute("userid", uid);
		if(session.getAttribute("password") == null)
		  session.setAttribute("password", psw);
	}
	else{
		dst = stype; 
		svr = server; 
		uid = userid; 
		psw = password; 

	   	// serverType is not checked here; any missing server, userid or password means no
	   	// connection.
	   	if(svr == null || uid == null || psw == null)
	        return null;
	}

	
	// Locking the shared pool keeps the data source type change and the getConnection call
	// together against other sessions.
	synchronized(cmbPool){

 		if(!(dsType.equals(dst)))
		   cmbPool.setDsType(dst);
 	 
		// The two-argument call is used when the wanted server matches the pool's configured
		// server; otherwise the server is passed explicitly.
		if(serverName.equals(svr))
			cmbConn = cmbPool.getConnection(uid, psw);			
	    else 
		    cmbConn = cmbPool.getConnection(svr, uid, psw);
	}

	return cmbConn;

}
private void returnConnectionToPool(ServletContext sc, HttpSession session) throws CMBException{
	// A missing pool attribute is an error here, since doPost calls this only when pooling is on.
	CMBConnectionPool cmbPool = (CMBConnectionPool)sc.getAttribute("connectionPool");
	if(cmbPool == null)
	   throw new CMBException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.NoConnectionPool"));

    CMBConnection cmb_conn = (CMBConnection)session.getAttribute("connection");
	if(cmb_conn != null){
		// The connection goes back to the pool; the session keeps docservices, the trace log, the
		// session listener and the user service.
		cmbPool.freeConnection(cmb_conn);
		cmb_conn = null;
	}
	
	// remove connection,and cmb class info from session
	session.removeAttribute("connection");
	// Removing these forces standardSetUp to fetch and store fresh service objects on the next
	// request.
	session.removeAttribute("schema");
	session.removeAttribute("data");
	session.removeAttribute("query");
}
 
	/**
	  * Execute an action class
 	  *
	  */
	 private void execute(ServletContext sc, HttpSession session, HttpServletRequest request, HttpServletResponse response, String actionName, Hashtable hashtable) throws ServletException, IOException, CMBException, Exception {
		 // The action is looked up by name each time and receives the request data table, which it
		 // may read and change.
		 actionTable.getAction(actionName, this.getClass().getClassLoader()).perform(sc, session, request, response, hashtable);
	 }

   /**
    * Returns true once a connected connection and its services are in the session; returns false
    * after saving the request data and forwarding to noSessionPage, and the caller then skips
    * execution and routing.
    */
   private boolean standardSetUp(ServletContext sc, HttpSession session, HttpServletRequest request,
		   HttpServletResponse response, Hashtable data) throws ServletException, IOException, CMBException, PropertyVetoException{

		CMBConnection cmbconn = null;
        CMBQueryService cmbquery = null;
		CMBSchemaManagement cmbschma = null;
		CMBDataManagement cmbdata = null;
		CMBUserManagement cmbuser = null;
		CMBDocumentServices docservice = null;
		CMBTraceLog listener = null;
		CMBConnectionSessionListener sessionListener = null;
		

		docservice = (CMBDocumentServices)session.getAttribute("docservices");
		listener = (CMBTraceLog)session.getAttribute("traceLog");
        sessionListener = (CMBConnectionSessionListener)session.getAttribute("connectionsessionListener");

		// These three helpers are created once per session and reused on later requests.
		if(docservice == null){
			docservice = new CMBDocumentServices();
			session.setAttribute("docservices", docservice);
		}	

		if(listener == null){
			listener = new CMBTraceLog();
			session.setAttribute("traceLog", listener);
		}
	
		if(sessionListener == null){
			sessionListener = new CMBConnectionSessionListener();
			session.setAttribute("connectionsessionListener", sessionListener);
		}

		// With pooling, any failure to get a pooled connection is printed and treated as no
		// connection.
		boolean connPool = isConnectionPoolingEnabled();
		if(connPool){
			try{
      			cmbconn = getConnectionFromPool(sc, session, response);
			}
			catch(Exception e1){
				e1.printStackTrace();
				cmbconn = null;
			}
		}
		else	
			cmbconn  = (CMBConnection)session.getAttribute("connection");

      // A connection that exists but is no longer connected is handled like a missing one.
      if (cmbconn == null || !cmbconn.isConnected()) {
      		String stype = (String)session.getAttribute("serverType");
			String server = (String)session.getAttribute("server");
			String userid = (String)session.getAttribute("userid");
			String password = (String)session.getAttribute("password");

			boolean defaultLogon = false;
			
			if(defaultLogonEnabled && (stype == null || stype.length() <= 0) && (server == null || server.length() <= 0) 
							 && (userid == null || userid.length() <= 0)
						  	&& (password == null || password.length() <= 0))
				defaultLogon = true;


            if(!defaultLogon){
        		// The saved data lets a later logon with rerun=yes replay this request.
        		session.setAttribute("originalRequest", data);
				String redirectJSP = props.getProperty("noSessionPage");
				if  (redirectJSP != null && redirectJSP.length() > 0) {
					// If noSessionPage is not configured nothing is forwarded, but false is still
					// returned.
					sc.getRequestDispatcher(redirectJSP).forward(request, response);
				}
				return false;
            }
            else{ // do default logon
			 // The default logon connects directly and also stores the connection and services in
			 // the session.
			 cmbconn = this.defaultLogon(sc, session, request, response);
			}
		}

		// setup connection pool, if necessary
		if(connPool){
			CMBConnectionPool cmbPool = (CMBConnectionPool)sc.getAttribute("connectionPool");
			if(cmbPool == null)
			   throw new CMBException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.NoConnectionPool"));
		    // The session listener is given the pool as well as the connection and session id set
		    // below.
		    sessionListener.setConnectionPool(cmbPool);
		}

		// get cmb class instances
	    cmbquery = cmbconn.getQueryService();
		cmbschma = cmbconn.getSchemaManagement();
		cmbdata = cmbconn.getDataManagement();
		cmbuser = cmbconn.getUserManagement();		

		
		// Refreshed every request, since with pooling the connection can differ from one request
		// to the next.
		docservice.setDataManagement(cmbdata);

		sessionListener.setConnection(cmbconn);
		sessionListener.setSessionID(session.getId());

		// store connection and cmb class info into session
	  	 session.setAttribute("connection", cmbconn);
	  	 session.setAttribute("query", cmbquery);
	  	 session.setAttribute("schema", cmbschma);
	  	 session.setAttribute("data", cmbdata);
	  	 session.setAttribute("user", cmbuser);


	      // At trace level 2 the listener is attached to the connection, query, data and schema
	      // services only; defaultLogon also attaches it to the user and document services.
	      int traceLevel = ServletUtils.getTraceLevel(sc);
		  sessionListener.setTrace(traceLevel);

		  // trace level 2 is debug: attach the trace listener everywhere
		  if(traceLevel == 2) //debug
		  {
			cmbconn.addCMBTraceListener(listener);
			cmbquery.addCMBTraceListener(listener);
			cmbquery.setTraceEnabled(true);
			cmbdata.addCMBTraceListener(listener);
			cmbdata.setTraceEnabled(true);
			cmbschma.addCMBTraceListener(listener);
			cmbschma.setTraceEnabled(true);

		  }

   return true;

   } // end of standardSetup

   private boolean isConnectionPoolingEnabled(){
   		// A missing property means pooling is on; otherwise only "true" in any case enables it, so
   		// "TRUE" is on and "yes" is off.
   		String connPool = props.getProperty("connectionpool");
		if(connPool == null)
			return true;
   		return connPool.equalsIgnoreCase("true");
   }
   
   //check to see if multipart or x-www-form-urlencoded
   private Hashtable getParameterData(HttpServletRequest request) throws Exception
   {
       // Plain parameters are used for non-POST requests and any content type other than
       // multipart/form-data; multipart bodies are parsed by ServletUtils.
       Hashtable hashTbl = new Hashtable();
       String contentType = request.getContentType();
  
       if(!request.getMethod().equalsIgnoreCase("POST") || contentType == null ||
            !contentType.startsWith("multipart/form-data"))
       {

           // return the plain request parameters
           Enumeration parmNames = request.getParameterNames();
          
           while(parmNames.hasMoreElements()) {
                
				final String name = (String) parmNames.nextElement();
				// getParameter keeps only the first value of a name that appears more than once.
				hashTbl.put(name, request.getParameter(name));
           }
           return hashTbl;
       }

       // process multipart data here

       hashTbl = ServletUtils.getMultipartData(request);

       return hashTbl;


   }

   /**
    * Repeats the doPost branches with the request data saved before logon. It runs inside doPost's
    * session lock, so any exception reaches doPost's handlers. A saved logon action is ignored.
    */
   private void runOriginalRequest(ServletContext sc, HttpSession session, HttpServletRequest request,
		   HttpServletResponse response, Hashtable data) throws ServletException, IOException, CMBException, Exception {

		String reply = "";
		String action = (String)data.get("action");
		reply = (String)data.get("reply");

		if (action == null || action.length() == 0 || action.equalsIgnoreCase("noaction")) {
			if (reply == null || reply.length() == 0) {
				String msgArgs[] ={"reply", HttpUtils.getRequestURL(request).toString()};
				throw new ServletException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.MissingParameter", msgArgs));
			} else {
				if (standardSetUp(sc, session, request, response, data)) {
					JspRouter router = new JspRouter(reply);
					router.route(sc, request, response);
				}
			}
		} else if (action.equals("logon")) {
			// a logon request is not re-run
		} else {
			if (standardSetUp(sc, session, request, response, data)) {
				execute(sc, session, request, response, action, data);

				if(!action.equals("getContent") && !action.equals("viewDocument") && !action.equals("viewPage")){
					if (reply == null || reply.length() == 0) {
						reply = ServletUtils.getDefaultReply(sc, action);						
					}
					JspRouter router = new JspRouter(reply);
					router.route(sc, request, response);
				}
			}
		}
	} // end of runOriginalRequest

  /**
   * Connects with the default server and user from the properties. It throws if the session
   * already holds a connected connection, and it reuses a disconnected connection object kept in
   * the session.
   */
  private CMBConnection defaultLogon(ServletContext sc, HttpSession session, 
									 HttpServletRequest request, HttpServletResponse response) throws CMBException, PropertyVetoException{
		
		CMBConnection connection = null;
		CMBQueryService cmbquery = null;
		CMBDataManagement cmbdata = null;
		CMBSchemaManagement cmbschma = null;
		CMBUserManagement cmbuser = null;
		CMBDocumentServices docservice = null;
		CMBTraceLog listener = null;
		CMBConnectionSessionListener sessionListener = null;
		
		connection = (CMBConnection)session.getAttribute("connection");
		if (connection != null && connection.isConnected()) {
			String msgArgs[] = { connection.getServerName() };
			throw new CMBException(ServletUtils.getMessage("com.ibm.mm.servlets.CMBServletMessages", "CMBServlet.ConnectionAlreadyExist", msgArgs));
		}
		if(connection == null)
		   connection = new CMBConnection();
		
		String defaultServerType = ServletUtils.getPropertyValue(sc, "defaultServerType");
		String defaultServer = ServletUtils.getPropertyValue(sc, "defaultServer");
		String defaultUserid = ServletUtils.getPropertyValue(sc, "defaultUserid");
		String defaultPassword = ServletUtils.getPropertyValue(sc, "defaultPassword");
			
		connection.setDsType(defaultServerType);
		connection.setServerName(defaultServer);
		connection.setUserid(defaultUserid);
		connection.setPassword(defaultPassword);

		// Same lazy creation as in standardSetUp, as this path can run before any helper exists.
		docservice = (CMBDocumentServices)session.getAttribute("docservices");
		listener = (CMBTraceLog)session.getAttribute("traceLog");
        sessionListener = (CMBConnectionSessionListener)session.getAttribute("connectionsessionListener");


		if(docservice == null){
		docservice = new CMBDocumentServices();
		session.setAttribute("docservices", docservice);
		}	

		if(listener == null){
		listener = new CMBTraceLog();
		session.setAttribute("traceLog", listener);
		}

		if(sessionListener == null){
			sessionListener = new CMBConnectionSessionListener();
			session.setAttribute("connectionsessionListener", sessionListener);
		}

		
		sessionListener.setConnection(connection);
		sessionListener.setSessionID(session.getId());
			
		cmbquery = connection.getQueryService();
		cmbdata = connection.getDataManagement();
		cmbschma = connection.getSchemaManagement();
		cmbuser = connection.getUserManagement();

		docservice.setDataManagement(cmbdata);
	
		// trace level 2 is debug: log everything; otherwise log errors only
		int traceLevel = ServletUtils.getTraceLevel(sc);
		sessionListener.setTrace(traceLevel);

		
		// The trace log is muted in display mode 2 in both branches; debug logging is enabled only
		// at level 2 and error logging otherwise.
		if(traceLevel == 2) //debug
		{
			listener.setDisplayMode(2);
			listener.setProgressLogEnabled(false);
			listener.setDebugLogEnabled(true);
			listener.setErrorLogEnabled(false);
			listener.setMute(true);	

			connection.addCMBTraceListener(listener);
			connection.setTraceEnabled(true);
			cmbquery.addCMBTraceListener(listener);
			cmbquery.setTraceEnabled(true);
			cmbdata.addCMBTraceListener(listener);
			cmbdata.setTraceEnabled(true);
			cmbschma.addCMBTraceListener(listener);
			cmbschma.setTraceEnabled(true);
			docservice.addCMBTraceListener(listener);
			docservice.setTraceEnabled(true);
			cmbuser.addCMBTraceListener(listener);
			cmbuser.setTraceEnabled(true);
		}
		else{
            listener.setDisplayMode(2);
			listener.setProgressLogEnabled(false);
			listener.setDebugLogEnabled(false);
			listener.setErrorLogEnabled(true);
			listener.setMute(true);	

		}

		// Connecting after the listeners are attached lets the connect call itself be traced; if
		// it throws, none of the session attributes below are written.
		connection.connect();

		// Stored so later requests without pooling find the connection in the session.
		session.setAttribute("connection", connection);
		session.setAttribute("query", cmbquery);
		session.setAttribute("data", cmbdata);
		session.setAttribute("schema", cmbschma);
		session.setAttribute("user", cmbuser);
		
		
		
		return connection;
			
	} // end of defaultLogon


}
