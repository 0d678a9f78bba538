package com.ibm.mm.servlet;

import com.ibm.mm.beans.CMBConnectFailedException;
import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBSchemaManagement;
import com.ibm.mm.beans.CMBSearchResults;
import com.ibm.mm.viewer3.CMBViewerException;
import com.ibm.mm.viewer3.HTMLViewer;
import com.sun.server.http.HttpServiceResponse;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
  * Handles login and logout requests against the content servers.
  */
public class Connection extends HttpServlet implements CMBServletConstants  {

  /** 
   * This inner class is a helper class to disconnect 
   * the CMBConnection when the session is terminated.
   */
  class UserConnection
    implements HttpSessionBindingListener
  {
    //
    // MEMBER VARIABLES
    //
    private CMBConnection connection;

    //
    // CONSTRUCTORS
    //
    /** constructor */
    UserConnection ( CMBConnection c ) {
      // Held in the session under BEAN_UserConnection. When that value is removed or the session
      // ends, the container calls valueUnbound, which disconnects the held connection.
      setConnection( c );	// modifier method will do the work
    }

    //
    // METHODS
    //

    // this method is called when the cmcConnection
    // is no longer in the http session.  When that happens
    // disconnect it from the server.
    public void valueUnbound( HttpSessionBindingEvent event ) {
      try {
      	// Nothing to release if no connection was ever set.
      	if ( this.connection == null )
        return;
        // Logout disconnects before it removes this listener, so the check stops a second
        // disconnect.
        if ( this.connection.isConnected() == true ) {
          this.connection.disconnect();
          // Logs the user and server only, never the password.
          System.out.println( "User " + this.connection.getUserid() 
                    + " disconnected from " 
                    + this.connection.getServerName() );
        } 
      } catch ( CMBException ce ) {
          // display nothing to the client nor any place else
      } 
    }
//
//This is not necessary
//
    public void valueBound( HttpSessionBindingEvent event ){
      // Binding needs no work; the connection is already set through the constructor.
      return;
    }

//
// modifier methods
//
    void setConnection ( CMBConnection c ) {
      // Swapping the connection here avoids replacing the session value. Replacing it would
      // unbind, and so disconnect, the old holder.
      this.connection = c;
    }
  }

    //
    // MEMBER VARIABLES
    //
  /**
   * Initialisation properties
   */
  protected static final Properties	initProps = new Properties();

  /**
   * type of connection to the content servers
   */
  private static short connectionType = 0;

  /**
   * cmbcs.ini URL string
   */
  private static String	csIni;

  /**
   * cmbclient.ini URL string
   */
  private static String	clientIni;

  /**
   * cmbcc2mime.ini URL string
   */
  private static String	cmbcc2mime;

  /**
   * For a client side scratch directory
   */
  public static final String CACHEDIR_DEFAULT = "c:\\temp";


  //
  // METHODS
  //

  /**
   * Initialization to get properties.  The servlet reads configuration
   * from its init parameters.
   */
  public void init( ServletConfig config ) throws ServletException {
    super.init( config );
    //
    // Get init parameters
    //
    String param = config.getInitParameter("cachedir");
    // With no cachedir init parameter, the fixed default directory is used.
    if (param == null)
      param = CACHEDIR_DEFAULT;
    initProps.put("CACHEDIR", param);

    param = config.getInitParameter(PARM_ConnectionType);
    // A non-numeric value makes parseInt throw out of init. The cast keeps only the low 16 bits,
    // so 65537 becomes 1.
    if (param != null) connectionType = (short)Integer.parseInt(param);
    else		connectionType = 0;

    // The ini values may be null when not configured and are passed on as they are.
    csIni = config.getInitParameter(PROP_CMBCS_INI);
    clientIni = config.getInitParameter(PROP_CMBCLIENT_INI);
    cmbcc2mime = config.getInitParameter( PARM_CMBCC2MIME_INI );

    System.out.println("Initialization properties...");
    System.out.println("cachedir="+initProps.get("CACHEDIR"));
    System.out.println(PARM_ConnectionType+"="+connectionType);
    System.out.println(PROP_CMBCS_INI+"="+csIni);
    System.out.println(PROP_CMBCLIENT_INI+"="+clientIni);
    System.out.println(PARM_CMBCC2MIME_INI+"="+cmbcc2mime);

    // Must follow the CACHEDIR put so the viewer receives the cache directory.
    HTMLViewer.init( config, initProps );
  }

  // Establish a connection to a content manage server.
  //
  //
  private boolean connect(	HttpServletRequest request,
				HttpServletResponse response )
      throws IOException, ServletException {

    // Check for a valid session
    HttpSession	session = request.getSession(true);
    // getSession(true) ensures a login request always has a session to hold the beans.
    CMBConnection cmcConnection = (CMBConnection)  session.getValue(BEAN_CMBConnection);
    
    // A connection already in the session means the user is logged in. That case goes to the error
    // at the end.
    if ( cmcConnection == null ) { 
      cmcConnection = new CMBConnection();
      //
      // Create a reference of the cmcConnection which belongs
      // to exactly one session
      //
      UserConnection cmcUserConnection = (UserConnection) session.getValue( BEAN_UserConnection );
      // Keeps a single listener per session. A later login reuses it and only points it at the new
      // connection.
      if ( cmcUserConnection == null ) {
        session.putValue( BEAN_UserConnection, 
                          new UserConnection( cmcConnection ));
      } else {
        // just change the cmcConnection that is associated with this
        // session
        cmcUserConnection.setConnection( cmcConnection );
  }
      // The MIME mapping URL is set only when configured and non-empty.
      if ( cmbcc2mime != null && cmbcc2mime.length() > 0 ) {
        try {
          cmcConnection.setCC2MimeURL(cmbcc2mime);
        } catch ( MalformedURLException mue ) {
            ServletUtils.handleError (request, response, mue.getMessage(), mue);
          mue.printStackTrace();
          return false;
        }
      }
        try {
          cmcConnection.setUserid( ServletUtils.getParameter(request,PARM_Userid) );
          cmcConnection.setPassword( ServletUtils.getParameter(request,PARM_Password) );
          String serverName = ServletUtils.getParameter(request,PARM_FederatedDBName);
          cmcConnection.setServerName( serverName );
          cmcConnection.setDsType( "Fed" );	// the federated database's server, as the parameter names it
  
          //
          // tell the beans how to connect to the content management servers.  
          //
          try {
            // Applied after the credentials are set. Every failure is reported through handleError
            // and makes connect return false, so no frame page is shown.
            cmcConnection.setConnectionType( connectionType, clientIni, csIni );
          } catch ( ClassNotFoundException cnfe ) {
            ServletUtils.handleError (request, response, cnfe.getMessage(), cnfe);
            cnfe.printStackTrace();
            return false;
          } catch ( IllegalAccessException iae ) {
            ServletUtils.handleError (request, response, iae.getMessage(), iae);
            iae.printStackTrace();
            return false;
          } catch ( InstantiationException ie ) {
            ServletUtils.handleError (request, response, ie.getMessage(), ie);
            ie.printStackTrace();
            return false;
          } catch ( PropertyVetoException pve ) {
            ServletUtils.handleError (request, response, pve.getMessage(), pve);
            pve.printStackTrace();
            return false;
          } catch ( MalformedURLException mue ) {
            ServletUtils.handleError (request, response, mue.getMessage(), mue);
            return false;
          } catch ( Exception e ) {
            System.out.println( "***** exception" );
            ServletUtils.handleError (request, response, e.getMessage(), e);
            e.printStackTrace();
            return false;
          }		
  
          // now attempt the logon		
          cmcConnection.connect();		// could throw a CMBConnectFailedException
          System.out.println( "Successful login:  " + cmcConnection.getServerName() + ", " + cmcConnection.getUserid() + "/****" );
          // Stored only after connect succeeds. A failed login leaves no connection bean, so the
          // user can try again.
          session.putValue( BEAN_CMBConnection, cmcConnection );
          //
          // check that the connection is up; the connection bean may be
          // in the session even though the connection is down.
          //
          if ( !ServletUtils.isConnected( request, response ) ) {
            System.out.println("Connection:  returning because not connected");
            return false;
          }
    
          // 
          // Now set the SearchResultTableModel so a Viewer can be added.
          // TableSorter is the sorter and sets Model back up to use the original
          // tableModel.
          // Set up the schema
          //
          boolean schemaReady = false;
          try {
            CMBSchemaManagement	schemaManagement = cmcConnection.getSchemaManagement();
            session.putValue( BEAN_CMBSchemaManagement, schemaManagement );
            // The search template at index 0 becomes the session's starting template.
            session.putValue( BEAN_CMBSearchTemplate, schemaManagement.getSearchTemplate(0) );
            schemaReady = true;
          } finally {
            if ( !schemaReady ) discardConnection( session, cmcConnection );
          }
          SearchResultsTableModel tableModel = new SearchResultsTableModel( new CMBSearchResults() );
          TableSorter sorter = new TableSorter( tableModel ); // add the sorter
          // BEAN_Table holds the sorter wrapping the model, not the model itself.
          session.putValue( BEAN_Table, sorter );
            
         // Give the CMBItem an empty item to start with so view does not fail
          session.putValue( BEAN_CMBItem, new CMBItem() );
          // A viewer failure is only logged and does not change the true result.
          initViewer( session );
          return true;
        } catch ( PropertyVetoException pve ) {
          // bean rejected the user id or password or server name value
          ServletUtils.handleError (request, response, "invalid userid, password, or server name", pve);
          return false;
        } catch ( CMBConnectFailedException ce ) {
          // Invalid user or password
          ServletUtils.handleError (request, response, ce.getMessage(), ce);
          return false;
        } catch ( CMBNoConnectionException ce ) {
          // Cannot connect to content server
          ServletUtils.handleError (request, response, ce.getMessage(), ce);
          return false;
        } catch ( CMBException ce ) {
          // Cannot connect to server
          ServletUtils.handleError (request, response, ce.getMessage(), ce);
          return false;
        }
    } else {
        // Execution continues to return false, so doGet does not show the frame page.
        ServletUtils.handleError (request, response, "already logged in.  Please logout, then login." );
    }
    return false;
  }

  //
  // Removes the connection bean from the session and disconnects it
  // when the login could not be completed.
  //
  private void discardConnection ( HttpSession session, CMBConnection c )
  {
    session.removeValue( BEAN_CMBConnection );
    try {
      if ( c.isConnected() ) c.disconnect();
    } catch ( CMBException ce ) {
      ce.printStackTrace();
    }
  }

  //
  // Create the working version of the viewer with it's sessionid
  // and sets the template file to indexRight.jsp
  //
  private void initViewer ( HttpSession session )
  {
    HTMLViewer viewer;

    try {  	  
      // The viewer is keyed by session id, giving one viewer per session.
      viewer = HTMLViewer.getViewerWithIdentifier(session.getId());
      session.putValue(BEAN_Viewer, viewer);
      viewer.setTemplateURLFile("/eip/com/ibm/mm/servlet/indexRight.jsp");
    } catch ( CMBViewerException e ) {
        // On failure BEAN_Viewer stays unset; DocViewer.fetchImage then reports a null viewer.
        e.printStackTrace();
        return;
    }
  }

//    logout will remove the variable to prevent servicing more requests.
//
  public void doGet ( HttpServletRequest request, HttpServletResponse response )
      throws ServletException, IOException {

    // get the action parameter indicating what to do
    String action = ServletUtils.getParameter(request, PARM_Action);

    if ( action == null ) {
      ServletUtils.handleError (request, response, "Missing parameter: action");
      return;
    }
    // Only login and logout are handled here.
    if ( action.equalsIgnoreCase(PARM_ActionLogin) ) {
      // The frame page is shown only on success; connect has already reported any failure.
      if ( connect( request, response) ) {
        ((HttpServiceResponse)response).callPage("/eip/com/ibm/mm/servlet/indexFrame.jsp", request);
      }
    } else if ( action.equalsIgnoreCase(PARM_ActionLogout) ) {
      disconnect( request, response );
    }
  }

  public void doPost ( HttpServletRequest request, HttpServletResponse response )
        throws ServletException, IOException {
    doGet(request,response);
  }

  //
  // Disconnects the user from the content server and removes all of
  // the session variables.
  //
  private void disconnect(	HttpServletRequest request,
				HttpServletResponse response )
      throws ServletException, IOException {

    // Without a session nothing is cleaned up, but the redirect below is still sent.
    HttpSession session = request.getSession(false);
    boolean errorDispatched = false;
    if (session != null) {
      CMBConnection cmcConnection = 
                (CMBConnection) session.getValue( BEAN_CMBConnection );
      // need to disconnect
      if ( cmcConnection != null && cmcConnection.isConnected() ) {
        try {
          cmcConnection.disconnect();
          System.out.println( "User " + cmcConnection.getUserid() 
                    + " disconnected from " 
                    + cmcConnection.getServerName() );
        } catch ( CMBNoConnectionException e ) {
          ServletUtils.handleError (request, response, e.getMessage(), e);		
          errorDispatched = true;
        } catch ( CMBException e ) {
          ServletUtils.handleError (request, response, e.getMessage()
              + ". "
              + e.getErrorData(), e);
          errorDispatched = true;
        }
      } else {
        System.out.println( "was not connected so did not disconnect" );
      }
    
      //
      // dispose of the viewer
      //  
      Object v =  session.getValue(	BEAN_Viewer );
      if ( v != null ) {
        HTMLViewer viewer = ((HTMLViewer)v);
        if (viewer != null) viewer.dispose();
      } else {
        System.out.println("cannot remove viewer from session because not in session");
      }

      //
      // Remove the objects from the session after disconnecting.
      //
      session.removeValue( BEAN_CMBConnection );
      session.removeValue( BEAN_CMBItem );
      session.removeValue( BEAN_CMBSchemaManagement );
      session.removeValue( BEAN_CMBSearchResultsTableModel );
      session.removeValue( BEAN_CMBSearchTemplate );
      session.removeValue( BEAN_ChangeEntityPriv );
      session.removeValue( BEAN_EditAttrPriv );
      session.removeValue( BEAN_Entity );
      session.removeValue( BEAN_EntityList );
      session.removeValue( BEAN_ErrorBean );
      session.removeValue( BEAN_FolderList );
      session.removeValue( BEAN_FoldersOpened );
      session.removeValue( BEAN_HeaderList );
      session.removeValue( BEAN_Table );
      session.removeValue( BEAN_Viewer );
      // Removed last, after the explicit disconnect, so its valueUnbound finds the connection
      // already down.
      session.removeValue( BEAN_UserConnection );
    }
    // The login page, within the application, is the destination whether or not a session existed,
    // unless the error page has already been dispatched.
    if ( !errorDispatched )
      response.sendRedirect(request.getContextPath() + "/eip/com/ibm/mm/servlet/login.jsp");
  }
}
