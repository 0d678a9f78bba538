/*
 * Holds one DKDatastoreICM login for an HTTP session, plus routing service and routing management
 * objects built lazily on top of it. connect(request) logs on with the LTPA single sign-on cookie
 * and a server name kept in the session. It then stores itself in the session as WCMConnection,
 * where the access beans look for it. Because it implements HttpSessionBindingListener, removal
 * from the session, including expiry, triggers valueUnbound, which disconnects and destroys the
 * datastore. The no-argument connect logs on with the fields set through the setters instead.
 */
package com.ibm.mm.beans.wcm;

import com.ibm.mm.sdk.common.DKDocRoutingServiceICM;
import com.ibm.mm.sdk.common.DKDocRoutingServiceMgmtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreICM;
import com.ibm.mm.sdk.server.dkAbstractDatastore;

import java.io.Serializable;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

class WCMConnection implements HttpSessionBindingListener, Serializable  
{
	static dkLog log = DKLogAccessor.getInstance (WCMConnection.class.getName()); 

	private static final boolean debug = false;

	/**
	 * Created once in the constructor and shared by both routing objects; every access bean on
	 * this connection reaches it through _getDatastoreICM.
	 */
	private DKDatastoreICM dsICM;
	private DKDocRoutingServiceICM routingService = null;    
	private DKDocRoutingServiceMgmtICM routingMgmt = null;   

	/**
	 * Read only by the no-argument connect; the SSO connect takes its server from the session and
	 * only updates userId.
	 */
	private String server = null;
	private String userId = null;
	private String password = null;

	/**
	 * Only allocates the datastore; nothing is connected until one of the connect methods runs.
	 */
	public WCMConnection() throws com.ibm.mm.sdk.common.DKException, Exception
	{
		// Create a new datastore
		try
		{
			dsICM = new DKDatastoreICM();
		}
		catch (Exception e)
		{   
			throw e; 
		}
	}

	void connect( javax.servlet.http.HttpServletRequest request)
	 throws com.ibm.mm.sdk.common.DKException, Exception
	{
		// Without an LtpaToken cookie no logon is attempted and a plain Exception is thrown.
		if(isSSOAuthenticated(request))
		{
				// getCookie assumes a non-null cookie array; isSSOAuthenticated has just confirmed
				// one holding the token, so the token value is found.
				String cookie = getCookie(request);

				// This local shadows the server field, so setServer and getServer play no part in
				// SSO logon.
				String server =(String) request.getSession().getAttribute("com.ibm.mm.beans.wcm.ICMServerName");

				trace(">>> In connect using SSO.  server = " + server);

				try
				{
					com.ibm.mm.sdk.common.DKAuthenticationData d = 
						new com.ibm.mm.sdk.common.DKAuthenticationData();
					// The LTPA token value becomes the credential passed to connectWithCredential.
					d.setCredential(cookie);
					((dkAbstractDatastore)dsICM).connectWithCredential(server, d, "");
				}
				catch(com.ibm.mm.beans.CMBException cmbe)
				{
					trace(">>> In connect using SSO.  got a cmbe");
					throw cmbe;
				}
				catch( Exception e )
				{
					trace(">>> In connect using SSO.  got some exception calling connectWithCredential");
					throw e;
				}
				trace(">>> In connect using SSO.  Connected successfully!  dsICM: " + dsICM);

				// Runs only after a successful logon: the container's remote user becomes userId,
				// and binding into the session also registers this object for valueUnbound.
				String userid = request.getRemoteUser();
				setUserid(userid);
				request.getSession().setAttribute("WCMConnection", this);
				trace(">>> In connect using SSO.  userid which was authenticated and connected: " + userid);
		} // no SSO
		else
		{
			throw new Exception("User is not authenticated.  Cannot logon to the server");
		}
	}

/**
 * connect using user specified values
 * @throws com.ibm.mm.sdk.common.DKException
 * @throws Exception
 */
public void connect(  )
	 throws com.ibm.mm.sdk.common.DKException, Exception
{

    // Each of server, userId and password still null falls back to a built-in default before the
    // logon.
    if (server == null)
         server="icmnlsdb";
    if (userId == null)
         userId="icmadmin";
    if (password == null)
          password="PASSWORD_PLACEHOLDER";
             
    dsICM.connect(server, userId, password, "" );

}

void disconnect()throws com.ibm.mm.sdk.common.DKException, Exception
{
	try
	{
		trace(">>> In disconnect. \n");
			
			// Disconnect and destroy the datastore.
			dsICM.disconnect();
			// The datastore is disconnected first and then destroyed; a failure from either is
			// rethrown to the caller.
			dsICM.destroy();

			trace(">>> Disconnected successfully. \n");
	} 
	catch( Exception e )
	{  
		throw e;
	}
}


    /** 
     * Sets the server parameter
     */
    public void setServer(String  newServer)
    {
	server = newServer;
    }


    /** Internal convenience method.
     *  Returns the server.
     */
    String getServer()
    {
	return server;
    }


    /** 
     * Sets the server userid
     */
    public void setUserid(String  newUserid)
    {
	userId = newUserid;
    }


    /** Internal convenience method.
     *  Returns the server userid.
     */
    String getUserid()
    {
	return userId;
    }


    /** 
     * Sets the server password
     */
    public void setPassword(String  newPassword)
    {
	password = newPassword;
    }

    /** Internal convenience method.
     *  Returns the datastore object.
     */
    DKDatastoreICM _getDatastoreICM()
    {
        return dsICM;
    }

    /** Internal convenience method.
     *  Returns the routingService
     */
    DKDocRoutingServiceICM _getRoutingService()
    throws WCMException
    {
       try
       {
           // Built on first request and cached, so every bean on this connection shares one
           // routing service; constructor failures become WCMException.
           if (routingService == null)
               routingService = new DKDocRoutingServiceICM(dsICM);
       }
       catch(Exception e)
       {
            throw new WCMException(e.toString());       
       }
       return routingService;
    }


    /** Internal convenience method.
     *  Returns the routingService management
     */
    DKDocRoutingServiceMgmtICM _getRoutingServiceMgmt()
    throws WCMException
    {
       try
       {
           // Same lazy, cached creation as _getRoutingService, for the routing management object.
           if (routingMgmt == null)
               routingMgmt = new DKDocRoutingServiceMgmtICM(dsICM);
       }
       catch(Exception e)
       {
            throw new WCMException(e.toString());       
       }
       return routingMgmt;
    }

private boolean isSSOAuthenticated(HttpServletRequest req)
{
	boolean authenticated = false;
	Cookie cookies[] = req.getCookies();
	// The null check covers requests that carry no cookies; the name match ignores case.
	for(int i=0; cookies != null && i<cookies.length; i++)
	{
		// get the cookie that has the LTPA token
		if(cookies[i].getName().equalsIgnoreCase("LtpaToken"))
		{
			authenticated = true;
			break;
		}
	}
	if(authenticated == true)
	{
		trace(">>> in isSSOAuthenticated: found cookie");
	}
	else
	{
		trace(">>> in isSSOAuthenticated: couldn't find cookie");
	}
    
	return( authenticated);
}

private String getCookie(HttpServletRequest req)
{
  String cookie = null;
  
  Cookie cookies[] = req.getCookies();
  for(int i=0; i<cookies.length; i++)
  {
    // get the cookie that has the LTPA token
    if(cookies[i].getName().equalsIgnoreCase("LtpaToken"))
    {
        cookie = cookies[i].getValue();
        break;
    }
  }

  return( cookie);
 }

 private static void trace(String s)
 {
 	if (log.isEnabled_trace())
 	{
 		log.trace("_WCM_: " + s );
 	}
 }

 public void valueBound(HttpSessionBindingEvent httpsessionbindingevent)
 {
 }

 public void valueUnbound(HttpSessionBindingEvent httpsessionbindingevent)
 {
       
    // When the session ends, disconnect the datastore.
    try
    {
                
        // Called by the servlet container when this object leaves the session; only a
        // still-connected datastore is disconnected, and exceptions from that are swallowed.
        if( (dsICM != null) && (dsICM.isConnected() == true) )
        {
		trace("Session expired: disconnecting.");
		disconnect();
        }

    }
    catch( Exception e)
    {
        // Errors while disconnecting are ignored.
    }

       
 }

}
