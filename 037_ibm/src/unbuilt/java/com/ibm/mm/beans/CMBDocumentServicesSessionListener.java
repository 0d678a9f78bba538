/*
 * Ties a CMBDocumentServices to an HTTP session attribute and terminates it when the attribute is
 * unbound, unless the unbinding uses the name eipLogOut, which only clears this listener's state.
 * Binding does nothing. The setters let the services, trace level and session id be supplied after
 * the no-argument constructor.
 */
package com.ibm.mm.beans;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class CMBDocumentServicesSessionListener implements HttpSessionBindingListener, Serializable, CMBBaseConstant
{
  private CMBDocumentServices _documentServices = null;
  private int _traceLevel = 0;
  private String _sessionId = "";

  public CMBDocumentServicesSessionListener(CMBDocumentServices ds, int trace, String sessionId) 
  {
    _documentServices = ds;
    _traceLevel = trace;
    _sessionId = sessionId;
  }
  public CMBDocumentServicesSessionListener() { }

  public void setSessionID(String id) { _sessionId = id; }
  public String getSessionId()        { return _sessionId; }
  public void setTrace(int trace)     { _traceLevel = trace; }
  public int getTrace()               { return _traceLevel; }
  public void setDocumentServices(CMBDocumentServices services){ _documentServices = services;}
  public CMBDocumentServices getDocumentServices() { return _documentServices; }

  public void valueBound(HttpSessionBindingEvent event) { }

  public void valueUnbound(HttpSessionBindingEvent event) 
  { 
    // Any exception, whether from terminate or from a null event name, is swallowed here and does
    // not propagate to the caller.
    try {
      if (event.getName().equals("eipLogOut")) {
        // On logout the services are not terminated here
        _documentServices = null;
        _traceLevel = 0;
        _sessionId = "";
      }
      
      // unbound other than by logout, e.g. session timeout
      if (_documentServices != null) {
        _documentServices.terminate();
        if (_traceLevel > 0) {        
          // The session id is printed between bars so that an empty or blank id stays visible.
          System.out.println("Session Timeout on "+new Timestamp(new Date().getTime())+" for session id |"+_sessionId+"|");
          System.out.println("CMBDocumentServices has been terminated");
        }
      }
    } catch(Exception err) { } 
  }

}
