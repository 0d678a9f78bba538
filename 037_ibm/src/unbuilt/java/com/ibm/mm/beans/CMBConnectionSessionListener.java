package com.ibm.mm.beans;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * This class is the session listener for the <B>CMBConnection</B> class
 * for Web applications.
 * <P>
 * Here is an example of how to use the listener. The code below will place
 * the CMBConnection object in the session.
 *
 * <pre>
 * // set the session method
 * String method = getParameter("method");
 * if (method == null) method = "";
 *
 * if (method.equals("") == true)  { // login page
 *	%>
 *		<FORM METHOD="POST" ACTION="Session.jsp">
 *      <INPUT TYPE='hidden' name='method' value='login'>
 *		Enter: <BR>
 *		<BR>
 *		<BR><b>Server: </b><input type=text name=server value="Test">
 *		<BR><b>Userid/Password: </b><INPUT TYPE='text' NAME='user' SIZE='12'><INPUT TYPE="password" NAME="password" SIZE="9" MAXLENGTH="30">
 *		<BR><BUTTON TYPE=SUBMIT><B>Submit</B></BUTTON>
 *		</FORM>
 *	<%
 * }
 * else {
 *
 *   // get some parameters
 *   String server = getParameter("server");
 *   if (server == null) server = "";
 *
 *   String passwd = getParameter("password");
 *   if (passwd == null) passwd = "";
 *
 *   String uid = getParameter("user");
 *   if (uid == null) uid = "";
 *
 *   CMBConnection connection = null;
 *   CMBConnectionPool pool = (CMBConnectionPool)getServletContext().getAttribute("connectionpool");
 *
 *   if (pool != null) // use connection pool
 *      connection = pool.getConnection(uid, passwd);
 *   else {
 *      connection = new CMBConnection(server, uid, passwd);
 *      connection.connect();
 *   }
 *
 *   // put connection in session
 *   if ((connection != null) &&
 *      (connection.isConnected() == true)) {
 *      HttpSession session = request.getSession();
 *      CMBConnectionSessionListener listener =
 *         new CMBConnectionSessionListener(connection, pool, 1, session.getId());
 *      session.putValue("connection", listener);
 *   }
 *
 * }	   
 * </pre>
 *
 * When the listener is unbound, a connection that is still connected is
 * freed back to the pool, or disconnected if no pool is set. If the listener
 * is unbound under the name "eipLogOut", its settings are reset first and the
 * connection is left as it is.
 *
 */
public class CMBConnectionSessionListener implements HttpSessionBindingListener, Serializable, CMBBaseConstant {
   /**
    * All fields may stay at their initial values when the no-argument constructor is used. With a
    * null connection, unbinding does nothing.
    */
   private CMBConnection _connection = null;
   private CMBConnectionPool _connectionPool = null;
   /**
    * A value greater than 0 prints a message to standard output when a connection is released on
    * unbind.
    */
   private int _traceLevel = 0;
   private String _sessionId = "";
   
   
/**
 * Constructs an instance of this class with default values.
 */
public CMBConnectionSessionListener()
{
      // do nothing
}
/**
 * Constructs an instance of this class with all settings.
 *
 * @param connection The connection.
 * @param connectionPool The connectionPool.
 * @param traceLevel The trace level; a value greater than 0 prints a
 * message when the connection is released.
 *
 * @param sessionId The session id that is the session receiving the
 * binding.
 */
public CMBConnectionSessionListener(CMBConnection connection,
                                    CMBConnectionPool connectionPool,
                                    int traceLevel,
                                    String sessionId)    
{
   this._connection = connection;
   this._connectionPool = connectionPool;
   this._traceLevel = traceLevel;
   this._sessionId = sessionId;
}
/**
 * Set the connection. 
 *
 * @param connection The connection. 
 */
public void setConnection(CMBConnection connection)    
{
   this._connection = connection;
}
/**
 * Get the connection. 
 *
 * @return The connection. 
 */
public CMBConnection getConnection()    
{
   return this._connection;
}
/**
 * Set the connection pool. 
 *
 * @param connectionPool The connection pool. 
 */
public void setConnectionPool(CMBConnectionPool connectionPool)    
{
   this._connectionPool = connectionPool;
}
/**
 * Get the connection pool. 
 *
 * @return The connection pool. 
 */
public CMBConnectionPool getConnectionPool()    
{
   return this._connectionPool;
}
/**
 * Set the session id. 
 *
 * @param sessionId The session id. 
 */
public void setSessionID(String sessionId)    
{
   this._sessionId = sessionId;
}
/**
 * Get the session id. 
 *
 * @return The session id. 
 */
public String getSessionId()    
{
   return this._sessionId;
}
/**
 * Set the trace level. 
 *
 * @param traceLevel The trace level. 
 */
public void setTrace(int traceLevel)    
{
   this._traceLevel = traceLevel;
}
/**
 * Get the trace level. 
 *
 * @return The trace level. 
 */
public int getTrace()    
{
   return this._traceLevel;
}
/**
 * Handle binding.
 * 
 * @param event An event.
 */
public void valueBound(HttpSessionBindingEvent event)
{
}
/**
 * Handle unbinding.
 * 
 * @param event An event.
 */
public void valueUnbound(HttpSessionBindingEvent event)
{
   // Every exception is caught and dropped, including the RuntimeException from freeConnection, so
   // a failing release never reaches the servlet container.
   try {
      // Check for eipLogOut. If it is, reset all defaults
      if (event.getName().equals("eipLogOut") == true) {
         this._connection = null;
         this._connectionPool = null;
         this._traceLevel = 0;
         this._sessionId = "";
      }
      // If connection is still connected, then reset
      if (this._connection != null &&
          this._connection.isConnected() == true) {
         // If the pool vetoes the free because a search is running, the connection stays connected
         // and this listener does not try again.
         if (this._connectionPool != null) // free back to pool
            this._connectionPool.freeConnection(this._connection);
         else // do disconnect
            this._connection.disconnect();
         // Printed after the release, and it still reads the userid and server name from the
         // released connection.
         if (this._traceLevel > 0) {
            System.out.println("Session Timeout on " +
               new Timestamp((new Date()).getTime()) +
               " for session id |" +
							   this._sessionId + "|");
            System.out.println("  User " +
               this._connection.getUserid() +
               " disconnected from " +
							   this._connection.getServerName());
				 }
      }
   }
   catch (CMBException ce ) {
	   }
   catch ( Exception ex ) {
	   }
}
}
