package com.ibm.mm.servlets.thinClient;

import com.ibm.mm.beans.CMBConnectFailedException;
import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBSchemaManagement;
import com.ibm.mm.beans.CMBSearchResults;
import com.ibm.mm.viewer3.CMBViewerException;
import com.ibm.mm.viewer3.HTMLViewer;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Properties;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * This servlet handles login, logout, and connection to the server.
 */

public class Connection  extends HttpServlet implements CMBServletConstants
{
private static final String COPYRIGHT = "IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c) Copyright IBM Corp. 1998, 1999.\nIBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c) Copyright IBM Corp. 1994, 1999.\n\nLicensed Materials - Property of IBM\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation" ;


	/**
	 * Session-bound holder that closes the CMB connection when it is unbound. This happens on
	 * removeValue and also when the session is invalidated or times out without a logout.
	 */
	class UserConnection implements HttpSessionBindingListener 
	{
		private CMBConnection connection ;
		
		/**
		 * Constructor:  keep a reference to the connection.
		 */
		UserConnection(CMBConnection connection)
		{
			setConnection(connection) ;
		} //end of constructor
		
		/**
		 * connect() swaps in a new connection here when a holder is left from a failed login. Only
		 * the latest connection is closed on unbind.
		 */
		void setConnection(CMBConnection connection)
		{
			this.connection = connection ;	
		} // end of setConnection
	
		/**
		 * Disconnect the connection when unbound from a session.
		 */   
	  public void valueUnbound (HttpSessionBindingEvent event) 
	  {
		  // Disconnect errors are dropped, because the unbind event has no caller to report them
		  // to.
		  try
		  {
			// Skips connections that never connected or were already closed by logout.
			if(connection != null && connection.isConnected()) 
			{
					connection.disconnect() ;
				System.out.println("User " + connection.getUserid() + " disconnected from " +
						connection.getServerName()) ;
			}  				
		  }
		  catch(CMBException c) {}			
	  } // end of valueUnbound
	
	
		/**
		 * Do nothing when bound to a session.
		 */       
	  public void valueBound (HttpSessionBindingEvent event) 
	  {}
		  
	}  // end of inner class UserConnection
	
   
  	/**
  	 * Static and shared by every instance, and rewritten on each init. HTMLViewer.init receives
  	 * this same object.
  	 */
  	protected static final Properties initProps = new Properties() ;
	private static short connectionType ;
	private static String  csIni ;
	private static String  clientIni ;
	private static String  cmbcc2mime ;
	/**
	 * Used when the context has no "cachedir" attribute.
	 */
	public static final String CACHEDIR_DEFAULT = "c:\\temp" ;


  /**
	* public method inherited from HttpServlet interface which is called
	* once when the servlet is initialized
	* @param config the servlet configuration object which has information
	*        about the application
	*/
	public void init(ServletConfig config)
		throws ServletException
	{  	  			  
		super.init(config) ;
		
		ServletContext sc = config.getServletContext() ;
		
		// These values are ServletContext attributes, not servlet init parameters, and are
		// expected to be Strings.
		Object o = sc.getAttribute("cachedir") ;
		String cachedir = ((o != null) ? (String)o : CACHEDIR_DEFAULT) ;
		initProps.put("CACHEDIR", cachedir) ;
		
		o = sc.getAttribute(PARM_ConnectionType) ;
		if(o != null)
		{
			try
			{
				// Values outside the short range wrap through the cast: 70000 becomes 4464, and
				// 65536 becomes 0. Any exception, including a non-String attribute, falls back to
				// 0.
				connectionType = (short)Integer.parseInt((String)o) ;
			}
			catch(Throwable t)
			{
				connectionType = 0 ;
			}
		}
		else
		{
			connectionType = 0 ;
		}
		
		// May be null; the value is passed unchanged to setConnectionType.
		csIni = (String)sc.getAttribute(PROP_CMBCS_INI) ;
		clientIni = (String)sc.getAttribute(PROP_CMBCLIENT_INI) ;
		cmbcc2mime = (String)sc.getAttribute(PARM_CMBCC2MIME_INI) ;
		System.out.println("Initialization properties...") ;
		System.out.println("cachedir=" + initProps.get("CACHEDIR")) ;
		System.out.println(PARM_ConnectionType + "=" + connectionType) ;
		System.out.println(PROP_CMBCS_INI + "=" + csIni) ;	
		System.out.println(PROP_CMBCLIENT_INI + "=" + clientIni) ;	
		System.out.println(PARM_CMBCC2MIME_INI + "=" + cmbcc2mime) ;	
		
		// Runs after CACHEDIR is put into initProps, so the viewer sees the chosen cache
		// directory.
		HTMLViewer.init(config, initProps) ;
		
	} // end of init
	
	  
   /**
    * perform the connection.
	* @param req a HttpServletRequest with a parameter() method to 
	*        get servlet parameters
	* @param res the response to the client
	*/
   private boolean connect(HttpServletRequest req, HttpServletResponse res)
   	throws IOException, ServletException
   {			 
  	  // Creates the session if needed. The other servlets look up the session with
  	  // getSession(false) and rely on it existing.
  	  HttpSession session = req.getSession(true) ;		   
		
	  // A stored connection means this session is already logged in. A second login is refused
	  // rather than replacing it.
	  CMBConnection connection = (CMBConnection)session.getValue(BEAN_CMBConnection) ;	
	  if(connection == null)
	  {				
		connection = new CMBConnection() ;
		UserConnection userConnection = 
			(UserConnection)session.getValue(BEAN_UserConnection) ;
		// A holder can exist without a stored connection when an earlier login failed after the
		// holder was bound.
		if(userConnection == null)
		{
			// The holder is bound before connecting, so the connection is still closed on session
			// end if a later step fails.
			session.putValue(BEAN_UserConnection, new UserConnection(connection)) ;
		}
		else
		{
			userConnection.setConnection(connection) ;	
		}
		
		// A null or empty value skips the call.
		if(cmbcc2mime != null && cmbcc2mime.length() > 0)
		{
			try
			{
				connection.setCC2MimeURL(cmbcc2mime) ;	
			}
			catch(MalformedURLException m)
			{
			  ServletUtils.handleError(getServletContext(), req, res, 
									 m.getMessage(), m) ;											
			  //print out the stack trace to debug the exception
			  // and also send the exception to the error page										 										 
			  m.printStackTrace() ;
			  return false ;						
			}						
		}	
		try
		{
			//get userid and password								   
			connection.setUserid(ServletUtils.getParameter(req, PARM_Userid)) ;
			connection.setPassword(ServletUtils.getParameter(req, PARM_Password)) ;
			connection.setServerName(ServletUtils.getParameter(req, PARM_FederatedDBName)) ;
			connection.setDsType("Fed") ;	// the federated database's server, as the parameter names it

			// set the connection type
			try
			{
				// Connection type and ini names are fixed at init. Only the userid, password and
				// server come from the request.
				connection.setConnectionType(connectionType, clientIni, csIni) ;
			}
			catch(ClassNotFoundException c)
			{
			  ServletUtils.handleError(getServletContext(), req, res, 
									 c.getMessage(), c) ;											
			  //print out the stack trace to debug the exception
			  // and also send the exception to the error page										 										 
			  c.printStackTrace() ;
			  return false ;						
			}
			catch(IllegalAccessException i)
			{
			  ServletUtils.handleError(getServletContext(), req, res, 
									 i.getMessage(), i) ;									
			  //print out the stack trace to debug the exception
			  // and also send the exception to the error page										 										 
			  i.printStackTrace() ;
			  return false ;									
			}
			catch(InstantiationException i)
			{
			  ServletUtils.handleError(getServletContext(), req, res, 
									 i.getMessage(), i) ;									
			  //print out the stack trace to debug the exception
			  // and also send the exception to the error page										 										 
			  i.printStackTrace() ;
			  return false ;
			}
			catch(PropertyVetoException p)
			{
			  ServletUtils.handleError(getServletContext(), req, res, 
									 p.getMessage(), p) ;									
			  //print out the stack trace to debug the exception
			  // and also send the exception to the error page										 										 
			  p.printStackTrace() ;
			  return false ;
			}
			catch (MalformedURLException x)
			{
			  ServletUtils.handleError(getServletContext(), req, res, 
									 x.getMessage(), x) ;									
			  return false ;
			}
			catch (Exception x)
			{
			  System.out.println("***** exception") ;
			  ServletUtils.handleError(getServletContext(), req, res, 
									 x.getMessage(), x) ;										
			  //print out the stack trace to debug the exception
			  // and also send the exception to the error page										 										 
			  x.printStackTrace() ;
			  return false ;						
			}
			
				
			//connect
			connection.connect() ;
			// The password is never written to the log; it is shown masked.
			System.out.println("Successful login:  " + connection.getServerName() +
				", " + connection.getUserid() + "/****") ;		

			  // save bean in user's session
			  session.putValue(BEAN_CMBConnection, connection) ;

			//if not connected, ServletUtils class has already
			//dispatched to error page			
			if(!ServletUtils.isConnected(getServletContext(), req, res)) 
			{
			  System.out.println("Connection:  returning because not connected") ;
			  return false ;
			}
			
			boolean schemaReady = false ;
			try
			{
				//get a reference to the schema object management
				//server for later use
				CMBSchemaManagement schema = connection.getSchemaManagement() ;
				session.putValue(BEAN_CMBSchemaManagement, schema) ;	
							
				//get first search template from schema server and
				//save it for the user
				session.putValue(BEAN_CMBSearchTemplate, schema.getSearchTemplate(0)) ;	
				schemaReady = true ;
			}
			finally
			{
				// A login that fails here leaves no connection behind, so the user can log in again.
				if(!schemaReady)
				{
					session.removeValue(BEAN_CMBConnection) ;
					try { if(connection.isConnected()) connection.disconnect() ; }
					catch(CMBException d) { d.printStackTrace() ; }
				}
			}
										  
			//instantiate a search results table model so it's ready
			//to accept data
			SearchResultsTableModel trm = new SearchResultsTableModel(new CMBSearchResults()) ;
			// The sorter wraps an empty results model and is stored under "table", not under
			// BEAN_CMBSearchResultsTableModel.
			TableSorter tableSorter = new TableSorter(trm) ;		
			session.putValue(BEAN_Table, tableSorter) ;
										  
			//instantiate a CMBItem bean so that it's ready to hold document the user
			//wants to view or update
			session.putValue(BEAN_CMBItem, new CMBItem()) ;

			// Viewer errors are only printed, so login still succeeds without BEAN_Viewer.
			// DocViewer.fetchImage then reports a null viewer.
			initViewer(session) ;
			return true ;						
									 
		  }					
		  catch(PropertyVetoException e)
		  {
			 //bad userid, password, or db name
			 ServletUtils.handleError(getServletContext(), req, res, 
									 "invalid userid, password, or server name", e) ;																						
		 }			 	   
		 catch (CMBConnectFailedException cc)
		 {
			//an error occurred during the connection attempt
			 ServletUtils.handleError(getServletContext(), req, res, 
						 cc.getMessage(), cc) ;					 	   
		 }
		 catch(CMBNoConnectionException p)
		 {
			 ServletUtils.handleError(getServletContext(), req, res, 
						 p.getMessage(), p) ;					 	   
		 }
		 catch(CMBException c)
		 {
			 ServletUtils.handleError(getServletContext(), req, res, 
						 c.getMessage(), c) ;					 	   	
		 }
		// Reached only after a caught CMB exception, once handleError has already dispatched the
		// error page.
		return false ; 
	  }		
	  else
	  {
	    ServletUtils.handleError(getServletContext(), req, res, 
						"already logged in.  Please logout, then login.") ;					 	  	
		 return false ;				    	
	  }
  }

   
   
	private void initViewer(HttpSession session) {
		HTMLViewer csViewer = null;
		try {
			// One viewer per session, keyed by the session id.
			csViewer = HTMLViewer.getViewerWithIdentifier(session.getId());
			session.putValue(BEAN_Viewer, csViewer);
			csViewer.setTemplateURLFile("/com/ibm/mm/servlets/thinClient/indexRight.jsp");
		} catch (CMBViewerException e) {
			e.printStackTrace();
		}
	}   


  /**
	* public method inherited from HttpServlet interface
	* kick off servlet behavior
	* @param req contains client request
	* @param res contains servlet response to client's request
	*/
   public void doGet(HttpServletRequest req, HttpServletResponse res)
	 throws ServletException, IOException
   {		  	
	  //what action is requested.  The possibilities are:
	  //login
	  //logout
	  String action = ServletUtils.getParameter(req, PARM_Action) ;
	
	  // A missing action is reported as an error. An unrecognised action returns without writing
	  // anything.
	  if(action == null)
	  {
		//this servlet does not know how to handle the request
		  ServletUtils.handleError(getServletContext(), req, res, 
								 "Missing parameter: " + PARM_Action) ;
		  return ;
	  }		
	  else if(action.equalsIgnoreCase(PARM_ActionLogin)) 
	  {
		 // On false, handleError has already written the response, so nothing is forwarded here.
		 if(connect(req, res))
		 {
			//connected to the database okay
			//display toolbar and main page
			ServletContext sc = getServletContext();
			RequestDispatcher rd = sc.getRequestDispatcher("/com/ibm/mm/servlets/thinClient/indexFrame.jsp");
	  		rd.forward(req, res);										
		 }
		 //else an exception has occurred so ServletUtils class has already
		 //dispatched to error page

	  }					
	  else if (action.equalsIgnoreCase(PARM_ActionLogout))
	  {		
		disconnect(req, res) ;
	  }					
   }	

   public void doPost(HttpServletRequest req, HttpServletResponse res)
	 throws ServletException, IOException
   {
	   doGet(req, res);
   }
   
   /**
    * method disconnect
	* disconnect from the content server, clear the session and
	* redirect to the login page
	*/   	
   private void disconnect(HttpServletRequest req, HttpServletResponse res)
	 throws ServletException, IOException
   {	   		
	   
	   //returns null if the session does not exist
	   HttpSession session = req.getSession(false) ;
	   boolean errorDispatched = false ;
	   // Without a session there is nothing to clean up, but the redirect still happens.
	   if(session != null)
	   {
		 try
		 {
			CMBConnection connection = (CMBConnection)
				session.getValue(BEAN_CMBConnection) ;
			
			//don't try to disconnect if no connection was established in the first place
			if(connection != null && connection.isConnected()) 
			{
					connection.disconnect() ;
				System.out.println("User " + connection.getUserid()
								   + " disconnected from " + connection.getServerName()) ;
			}
			else
			{
				System.out.println("was not connected so did not disconnect") ;
			}					
		}
		catch(CMBNoConnectionException p)
		{
			ServletUtils.handleError(getServletContext(), req, res, 
									 p.getMessage(), p) ;							 
			errorDispatched = true ;
		}			 
		catch(CMBException c)
		{
			ServletUtils.handleError(getServletContext(), req, res, 
									 c.getMessage() + ". " + c.getErrorData(), c) ;							 
			errorDispatched = true ;
		}
		  
		// Runs whether or not disconnect succeeded.
		HTMLViewer csViewer = (HTMLViewer)session.getValue(BEAN_Viewer);
		if (csViewer != null)
			csViewer.dispose();
		else
			System.out.println("cannot remove viewer from session because not in session");

		// Remove all the objects in the session
		session.removeValue(BEAN_CMBConnection);
		session.removeValue(BEAN_CMBItem) ;
		session.removeValue(BEAN_CMBSchemaManagement);
		session.removeValue(BEAN_CMBSearchResultsTableModel);
		session.removeValue(BEAN_CMBSearchTemplate);
		session.removeValue(BEAN_ChangeEntityPriv);
		session.removeValue(BEAN_EditAttrPriv);
		session.removeValue(BEAN_Entity);
		session.removeValue(BEAN_EntityList);
		session.removeValue(BEAN_ErrorBean);
		session.removeValue(BEAN_FolderList);
		session.removeValue(BEAN_FoldersOpened);
		session.removeValue(BEAN_HeaderList);
		session.removeValue(BEAN_Table);
		session.removeValue(BEAN_Viewer);
		// Removing the holder fires valueUnbound. It disconnects only if the connection still
		// reports being connected, so a connection closed above is not closed twice.
		session.removeValue(BEAN_UserConnection);
	 }				  		
	// Path within the application, prefixed with the context path.
	// Skipped when the error page has already been dispatched.
	if(!errorDispatched)
		res.sendRedirect(req.getContextPath() + "/com/ibm/mm/servlets/thinClient/login.jsp");
   }

   
} //end of class Connection
