/*
 * Wraps a lazily created client stub for the processXMLRequest service and forwards calls to it.
 * Initialization first looks the service up through JNDI when that is enabled. It then falls back
 * to the locator. Finally it keeps the stub's endpoint address and the _endpoint field in step.
 * The stub field is shared state: useJNDI clears it, and processXMLRequest and
 * getCMBGenericWebService rebuild it before use when it is null.
 */
package com.ibm.mm.webservices.was60;

public class CMBGenericWebServiceProxy implements com.ibm.mm.webservices.was60.CMBGenericWebService {
  private boolean _useJNDI = true;
  private String _endpoint = null;
  private com.ibm.mm.webservices.was60.CMBGenericWebService __cMBGenericWebService = null;
  
  public CMBGenericWebServiceProxy() {
    _initCMBGenericWebServiceProxy();
  }
  
  private void _initCMBGenericWebServiceProxy() {
    if (_useJNDI) {
      try {
        javax.naming.InitialContext ctx = new javax.naming.InitialContext();
        __cMBGenericWebService = ((com.ibm.mm.webservices.was60.CMBGenericWebServiceService)ctx.lookup("java:comp/env/service/CMBGenericWebServiceService")).getCMBGenericWebService();
      }
      catch (javax.naming.NamingException namingException) {} catch (javax.xml.rpc.ServiceException serviceException) {}
    }
    
    // Both JNDI failures are swallowed, so a null stub here means JNDI was off or failed, and the
    // locator is tried next. If that also fails, the field stays null.
    if (__cMBGenericWebService == null) {
      try {
        __cMBGenericWebService = new com.ibm.mm.webservices.was60.CMBGenericWebServiceServiceLocator().getCMBGenericWebService();
      }
      catch (javax.xml.rpc.ServiceException serviceException) {}
    }
    
    if (__cMBGenericWebService != null) {
      // An endpoint set before the stub existed is pushed onto the new stub. Otherwise _endpoint
      // takes the stub's own address.
      if (_endpoint != null)
        ((javax.xml.rpc.Stub)__cMBGenericWebService)._setProperty("javax.xml.rpc.service.endpoint.address",_endpoint);
      else
        _endpoint = (String)((javax.xml.rpc.Stub)__cMBGenericWebService)._getProperty("javax.xml.rpc.service.endpoint.address");
    }
  }
  
  
  public void useJNDI(boolean useJNDI) {
    _useJNDI = useJNDI;
    // Dropping the stub makes the next call re-run initialization under the new JNDI setting.
    __cMBGenericWebService = null;
  }
  
  
  public String getEndpoint() {
    return _endpoint;
  }
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    // If no stub exists yet, the value is only stored and is applied when initialization next
    // runs.
    if (__cMBGenericWebService != null)
      ((javax.xml.rpc.Stub)__cMBGenericWebService)._setProperty("javax.xml.rpc.service.endpoint.address",_endpoint);
    
  }
  
  public com.ibm.mm.webservices.was60.CMBXMLResponse processXMLRequest(java.lang.String arg_0_0, javax.activation.DataHandler[] arg_1_0, java.lang.String[] arg_2_0, java.lang.String[] arg_3_0) throws java.rmi.RemoteException{
    if (__cMBGenericWebService == null)
      _initCMBGenericWebServiceProxy();
    return __cMBGenericWebService.processXMLRequest(arg_0_0, arg_1_0, arg_2_0, arg_3_0);
  }
  
  
  public com.ibm.mm.webservices.was60.CMBGenericWebService getCMBGenericWebService() {
    if (__cMBGenericWebService == null)
      _initCMBGenericWebServiceProxy();
    return __cMBGenericWebService;
  }
}
