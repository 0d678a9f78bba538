package com.ibm.mm.beans;

import java.io.Serializable;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * Document services session listener.
 * <p>Object to listen for the Web application session closes, and to terminate the associated
 * document services gracefully.
 */
public class CMBDocumentServicesSessionListener
  implements HttpSessionBindingListener, Serializable, CMBBaseConstant
{

  /**
   * CMBDocumentServicesSessionListener constructor.
   *
   * @param ds A CMBDocumentServices object.
   * @param traceLevel A document viewing trace level.
   * @param sessionId An identifier to mark a session.
   */
  public CMBDocumentServicesSessionListener(CMBDocumentServices ds, int traceLevel, String sessionId)
  {
    _documentServices = ds;
    _traceLevel = traceLevel;
    _sessionId = sessionId;
  }

  /**
   * Leaves the services null, so unbinding does nothing until setDocumentServices is called.
   */
  public CMBDocumentServicesSessionListener()
  {
  }

  /**
   * Set session ID.
   *
   * @param s The session ID for the session.
   */
  public void setSessionID(String s)
  {
    _sessionId = s;
  }

  /**
   * Get session ID.
   *
   * @return String The session ID for the session.
   */
  public String getSessionId()
  {
    return _sessionId;
  }

  /**
   * Set tracing level.
   *
   * @param _traceLevel Set the trace level for viewing appplications.
   */
  public void setTrace(int _traceLevel)
  {
    this._traceLevel = _traceLevel;
  }

  /**
   * Get tracing level.
   *
   * @return The tracing level.
   */
  public int getTrace()
  {
    return _traceLevel;
  }

  /**
   * Set document services.
   *
   * @param ds A CMBDocumentServices object.
   */
  public void setDocumentServices(CMBDocumentServices ds)
  {
    _documentServices = ds;
  }

  /**
   * Get document services.
   *
   * @return A CMBDocumentServices object.
   */
  public CMBDocumentServices getDocumentServices()
  {
    return _documentServices;
  }

  /**
   * Implementation of valueBound method in HttpSessionBindingListener.
   *
   * @param e HttpSessionBindingEvent
   */
  public void valueBound(HttpSessionBindingEvent e)
  {
  }

  /**
   * Implementation of valueUnbound method in HttpSessionBindingListener.
   *
   * @param e HttpSessionBindingEvent
   */
  public void valueUnbound(HttpSessionBindingEvent e)
  {
    try
    {
      // Unbinding under this name clears the state first. The null check below then skips
      // terminate, so the services are dropped without being terminated.
      if (e.getName().equals("eipLogOut"))
      {
        _documentServices = null;
        _traceLevel = 0;
        _sessionId = "";
      }

      // Any other unbinding terminates the services. Every exception is swallowed, including one
      // from a null binding name, so unbinding never throws.
      if (_documentServices != null)
        _documentServices.terminate();
    }
    catch(Exception dne)
    {
    }
  }

  private CMBDocumentServices _documentServices = null;
  private int _traceLevel = 0;
  private String _sessionId = "";
}
