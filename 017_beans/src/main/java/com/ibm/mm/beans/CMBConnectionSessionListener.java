/*
 * Session attribute that releases a CMBConnection when the servlet container removes it from an
 * HTTP session. The connection, an optional pool, a trace level and a session id are supplied
 * through the constructor or the setters. On unbinding, a still-connected bean is handed back to
 * the pool when a pool is set, and otherwise it is disconnected. Unbinding under the logout
 * attribute name first clears all state, so in that case nothing is freed or disconnected.
 */
package com.ibm.mm.beans;

import java.io.Serializable;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class CMBConnectionSessionListener
	implements HttpSessionBindingListener, Serializable, CMBBaseConstant
{
    /**
     * The no-argument form leaves the connection and pool null, so a later unbind does nothing
     * until setConnection is called.
     */
    public CMBConnectionSessionListener()
	{
	}
	
    public CMBConnectionSessionListener(CMBConnection connBean,
										CMBConnectionPool pool,
										int iTrace, String sessionID)
	{
		_connBean = connBean;
		_connectionPool = pool;
		_traceLevel = iTrace;
		_sessionId = sessionID;
	}

    public void setConnection(CMBConnection connBean)
	{
		_connBean = connBean;
	}

	public CMBConnection getConnection()
	{
		return _connBean;
	}
	
	public void setConnectionPool(CMBConnectionPool pool)
	{
		_connectionPool = pool;
	}
	
	public CMBConnectionPool getConnectionPool()
	{
		return _connectionPool;
	}
	
	public void setSessionID(String sessionId)
	{
		_sessionId = sessionId;
	}
	
	public String getSessionId()
	{
		return _sessionId;
	}
	
	public void setTrace(int iTrace)
	{
		_traceLevel = iTrace;
	}
	
	public int getTrace()
	{
		return _traceLevel;
	}
	
	public void valueBound(HttpSessionBindingEvent event)
	{    
	}
	
	public void valueUnbound(HttpSessionBindingEvent event)
	{
		try
		{
			// If getName() returns null, this throws NullPointerException, which the catch block
			// below swallows.
			if (event.getName().equals(CMBBaseConstant.CMB_EIP_LOGOUT))
			{
				_connBean = null;
				_connectionPool = null;
				_traceLevel = 0;
				_sessionId = "";
			}
			
			// Nothing to release when there is no bean or it has already disconnected. After a
			// logout unbind this always returns, because _connBean was just set to null.
			if (_connBean == null || !_connBean.isConnected())
				return;
				
			// Locking on the bean keeps the free or disconnect from interleaving with other code
			// that synchronizes on the same connection.
			synchronized (_connBean)
			{
				if (_connectionPool != null)
					// Return the connection to the pool instead of disconnecting it.
					_connectionPool.freeConnection(_connBean);
				else
					_connBean.disconnect();
			}
		}
		catch (CMBException e)
		{
		}
		catch (Exception e)
		{
		}
	}
	
	private CMBConnection _connBean = null;
	private CMBConnectionPool _connectionPool = null;
	private int _traceLevel = 0;
	private String _sessionId = "";

}
