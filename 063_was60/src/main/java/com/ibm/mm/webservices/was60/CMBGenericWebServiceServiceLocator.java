/*
 * Creates JAX-RPC client stubs for the single CMBGenericWebService port. The address comes from
 * the service context's override map when that map has an entry for the port; otherwise the fixed
 * default address is used. getCMBGenericWebService turns that address into a URL and asks the
 * inherited getStub to build the binding stub. The port-to-namespace map feeds both stub creation
 * and getPorts. The WSDD port name, changeable through its setter or setPortNamePrefix, is applied
 * to each stub created afterwards.
 */
package com.ibm.mm.webservices.was60;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

public class CMBGenericWebServiceServiceLocator extends com.ibm.ws.webservices.multiprotocol.AgnosticService implements com.ibm.ws.webservices.multiprotocol.GeneratedService, com.ibm.mm.webservices.was60.CMBGenericWebServiceService {

    public CMBGenericWebServiceServiceLocator() {
        // Both constructors record this class's name as the locator name on the inherited context.
        // This one builds the service from its QName, the other from a given context.
        super(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://was60.webservices.mm.ibm.com", "CMBGenericWebServiceService"));
        context.setLocatorName("com.ibm.mm.webservices.was60.CMBGenericWebServiceServiceLocator");
    }
 
    public CMBGenericWebServiceServiceLocator(com.ibm.ws.webservices.multiprotocol.ServiceContext ctx) {
        super(ctx);
        context.setLocatorName("com.ibm.mm.webservices.was60.CMBGenericWebServiceServiceLocator");
    }

    private final java.lang.String CMBGenericWebService_address = "http://cmb-host.example:1210/CMBGenericWebService/services/CMBGenericWebService";

    public java.lang.String getCMBGenericWebServiceAddress() {
        // A null override map means the default address. A map without a "CMBGenericWebService"
        // entry also falls back to it below.
        if (context.getOverriddingEndpointURIs() == null)
        {
            return CMBGenericWebService_address;
        }
        else {
            java.lang.String overriddingEndpoint = (java.lang.String)context.getOverriddingEndpointURIs().get("CMBGenericWebService");
            if (overriddingEndpoint != null)
                return overriddingEndpoint;
        }
        return CMBGenericWebService_address;
    }

    /**
     * The port name selects the stub and its binding namespace. The WSDD name beside it starts
     * equal but can be replaced.
     */
    private java.lang.String CMBGenericWebServicePortName = "CMBGenericWebService";
    private java.lang.String CMBGenericWebServiceWSDDPortName = "CMBGenericWebService";

    public java.lang.String getCMBGenericWebServiceWSDDPortName() {
        return CMBGenericWebServiceWSDDPortName;
    }

    public void setCMBGenericWebServiceWSDDPortName(java.lang.String name) {
        CMBGenericWebServiceWSDDPortName = name;
    }

    public com.ibm.mm.webservices.was60.CMBGenericWebService getCMBGenericWebService() throws javax.xml.rpc.ServiceException {
    java.net.URL endpoint;
    try {
        // A malformed address makes this method return null instead of throwing, so callers get
        // null rather than a stub.
        endpoint = new java.net.URL(getCMBGenericWebServiceAddress());
    }
    catch (java.net.MalformedURLException e) {
    return null;       }
    return getCMBGenericWebService(endpoint);
    }

    public com.ibm.mm.webservices.was60.CMBGenericWebService getCMBGenericWebService(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        // The stub class is named as a string, and the binding namespace comes from
        // getPort2NamespaceMap, keyed by the fixed port name.
        com.ibm.mm.webservices.was60.CMBGenericWebService _stub = 
            (com.ibm.mm.webservices.was60.CMBGenericWebService)getStub(CMBGenericWebServicePortName,(String)getPort2NamespaceMap().get(CMBGenericWebServicePortName),com.ibm.mm.webservices.was60.CMBGenericWebService.class,"com.ibm.mm.webservices.was60.CMBGenericWebServiceSoapBindingStub", portAddress.toString());

        // Only engine stubs receive the WSDD port name; any other stub is returned as built.
        if ( _stub instanceof com.ibm.ws.webservices.engine.client.Stub )
            ((com.ibm.ws.webservices.engine.client.Stub)_stub).setPortName(CMBGenericWebServiceWSDDPortName);
        return _stub;
    }

    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
         try {
            // Accepts CMBGenericWebService or any subtype. Any failure while building the stub is
            // rethrown wrapped in a ServiceException.
            if (com.ibm.mm.webservices.was60.CMBGenericWebService.class.isAssignableFrom(serviceEndpointInterface)) {
                return getCMBGenericWebService();
            }
        } catch (Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("WSWS3273E: Error: There is no stub implementation for the interface:  "
                + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
   }

    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a QName in any namespace with local part
        // CMBGenericWebService returns a stub.
        if ("CMBGenericWebService".equals(inputPortName)) {
            return getCMBGenericWebService();
        }
        else  {
            throw new javax.xml.rpc.ServiceException();
        }
    }

    public void setPortNamePrefix(java.lang.String prefix) {
        // For example, prefix "cell" gives "cell/CMBGenericWebService". This replaces any value
        // set earlier and affects only stubs created later.
        CMBGenericWebServiceWSDDPortName = prefix + "/" + CMBGenericWebServicePortName;
    }

    public javax.xml.namespace.QName getServiceName() {
        return com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://was60.webservices.mm.ibm.com", "CMBGenericWebServiceService");
    }

    private java.util.Map port2NamespaceMap = null;

    /**
     * Built once on first use, and synchronized so that concurrent first calls share one map.
     */
    protected synchronized java.util.Map getPort2NamespaceMap() {
        if (port2NamespaceMap == null) {
            port2NamespaceMap = new java.util.HashMap();
            port2NamespaceMap.put("CMBGenericWebService","http://schemas.xmlsoap.org/wsdl/soap/");

        }
        return port2NamespaceMap;
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            // Each port QName uses the service namespace, not the SOAP binding namespace stored as
            // the map value.
            java.lang.String serviceNamespace = getServiceName().getNamespaceURI();
            java.util.Iterator portNames = getPort2NamespaceMap().keySet().iterator();
            while (portNames.hasNext()) {
                ports.add(com.ibm.ws.webservices.engine.utils.QNameTable.createQName(serviceNamespace, (java.lang.String)portNames.next()));
            }
        }
        return ports.iterator();
    }

    /**
     * Returns an array of the configured call objects for the specified
     * portName.
     */

    public javax.xml.rpc.Call[] getCalls(QName portName) throws javax.xml.rpc.ServiceException {
      if (portName == null) {
        throw new ServiceException("WSWS3062E: Error: portName should not be null.");
      }

      java.util.ArrayList calls = new java.util.ArrayList();

      // Only the known port yields a call, built for processXMLRequest with input name
      // processXMLRequestRequest. Any other local part throws.
      if (portName.getLocalPart().equals("CMBGenericWebService")) {
            calls.add(createCall(portName, "processXMLRequest", "processXMLRequestRequest"));
      }
      else {
        throw new ServiceException("WSWS3062E: Error: portName should not be null.");
      }

      // Copies the list into an array of matching size, which holds one element here.
      javax.xml.rpc.Call _call[] = new javax.xml.rpc.Call[calls.size()];
      java.util.Iterator iterator = calls.iterator();
      int i = 0;
      while (iterator.hasNext()) _call[i++] = (javax.xml.rpc.Call) iterator.next();
      return _call;
    }

}
