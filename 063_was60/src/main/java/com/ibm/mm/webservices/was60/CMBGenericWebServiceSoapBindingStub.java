/*
 * Client proxy for the processXMLRequest SOAP operation: it sends a string, an attachment array
 * and two string arrays as a wrapped, literal request and turns the reply into a CMBXMLResponse.
 * When the class loads, it builds one operation description that every instance shares. The
 * constructor picks the service, engine and connection for an endpoint and registers the XML type
 * mappings the call needs. Each call clones a cached message context from slot 0 of
 * messageContexts, invokes over the connection and reads the first value of the response vector.
 */
package com.ibm.mm.webservices.was60;

import com.ibm.ws.webservices.engine.MessageContext;
import com.ibm.ws.webservices.engine.NoEndPointException;
import com.ibm.ws.webservices.engine.WebServicesFault;
import com.ibm.ws.webservices.engine.client.Stub;
import com.ibm.ws.webservices.engine.description.FaultDesc;
import com.ibm.ws.webservices.engine.description.OperationDesc;
import com.ibm.ws.webservices.engine.description.ParameterDesc;
import com.ibm.ws.webservices.engine.encoding.DeserializerFactory;
import com.ibm.ws.webservices.engine.encoding.SerializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.ArrayDeserializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.ArraySerializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.BaseDeserializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.BaseSerializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.BeanDeserializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.BeanSerializerFactory;
import com.ibm.ws.webservices.engine.enumtype.Style;
import com.ibm.ws.webservices.engine.enumtype.Use;
import com.ibm.ws.webservices.engine.utils.QNameTable;
import com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.xml.namespace.QName;
import javax.xml.rpc.Service;
import javax.xml.rpc.encoding.TypeMapping;

public class CMBGenericWebServiceSoapBindingStub
  extends Stub
  implements CMBGenericWebService
{
  public CMBGenericWebServiceSoapBindingStub(URL endpointURL, Service service)
    throws WebServicesFault
  {
    // A null service is allowed, and a fresh engine Service is created for it. A non-null service
    // must be the engine's client Service, because the cast below requires it.
    if (service == null) 
    {
      super.service = new com.ibm.ws.webservices.engine.client.Service();
    }
    else 
    {
      super.service = service;
    }
    
    super.engine = ((com.ibm.ws.webservices.engine.client.Service)super.service).getEngine();
    // There is one slot because the stub has a single operation, whose index is 0. The slot stays
    // null until the first call fills it.
    super.messageContexts = new MessageContext[1];
    
    // Type mappings are registered only when the lastStubMapping property does not already name
    // this binding. Afterwards the property is set to that name, so a later check that reads the
    // same value skips the work.
    String theOption = (String)super._getProperty("lastStubMapping");
    if ((theOption == null) || (!theOption.equals("com.ibm.mm.webservices.was60.CMBGenericWebServiceSoapBinding"))) 
    {
      initTypeMapping();
      super._setProperty("lastStubMapping", "com.ibm.mm.webservices.was60.CMBGenericWebServiceSoapBinding");
    }
    // If this URL is null, processXMLRequest throws NoEndPointException before building any
    // request.
    super.cachedEndpoint = endpointURL;
    super.connection = ((com.ibm.ws.webservices.engine.client.Service)super.service).getConnection(endpointURL);
  }
  
  /**
   * Registers factories for the three non-primitive types the operation uses: the response bean,
   * the attachment array and the string array. They go on the type mapping for the empty encoding
   * style, which matches the empty encoding style set on the message context.
   */
  private void initTypeMapping()
  {
    TypeMapping tm = super.getTypeMapping("");
    

    Class javaType = null;
    QName xmlType = null;
    QName compQName = null;
    QName compTypeQName = null;
    SerializerFactory sf = null;
    DeserializerFactory df = null;
    
    javaType = CMBXMLResponse.class;
    xmlType = QNameTable.createQName("http://was60.webservices.mm.ibm.com", "CMBXMLResponse");
    
    sf = BaseSerializerFactory.createFactory(BeanSerializerFactory.class, javaType, xmlType);
    df = BaseDeserializerFactory.createFactory(BeanDeserializerFactory.class, javaType, xmlType);
    // The pair is registered if at least one of the two factories was created, so a pair where
    // both are null is skipped without error.
    if ((sf != null) || (df != null)) {
      tm.register(javaType, xmlType, sf, df);
    }
    
    javaType = DataHandler[].class;
    xmlType = QNameTable.createQName("http://was60.webservices.mm.ibm.com", "ArrayOf_tns2_swaRef");
    compQName = QNameTable.createQName("", "swaRef");
    compTypeQName = QNameTable.createQName("http://ws-i.org/profiles/basic/1.1/xsd", "swaRef");
    sf = BaseSerializerFactory.createFactory(ArraySerializerFactory.class, javaType, xmlType, compQName, compTypeQName);

    df = BaseDeserializerFactory.createFactory(ArrayDeserializerFactory.class, javaType, xmlType, compQName, compTypeQName);
    if ((sf != null) || (df != null)) {
      tm.register(javaType, xmlType, sf, df);
    }
    
    javaType = String[].class;
    xmlType = QNameTable.createQName("http://was60.webservices.mm.ibm.com", "ArrayOf_xsd_string");
    compQName = QNameTable.createQName("", "string");
    compTypeQName = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
    sf = BaseSerializerFactory.createFactory(ArraySerializerFactory.class, javaType, xmlType, compQName, compTypeQName);

    
    df = BaseDeserializerFactory.createFactory(ArrayDeserializerFactory.class, javaType, xmlType, compQName, compTypeQName);
    if ((sf != null) || (df != null)) {
      tm.register(javaType, xmlType, sf, df);
    }
  }
  
  /**
   * The null assignment here runs before the static block further down, because static
   * initializers run in textual order, so the value the block assigns is the one that remains.
   */
  private static OperationDesc _processXMLRequestOperation0 = null;
  
  /**
   * Describes the operation: four input parts named arg_0_0 to arg_3_0 and one return part, each
   * with its XML type and Java class, plus the message, port type and namespace names. As a side
   * effect it also assigns the static field.
   */
  private static OperationDesc _getprocessXMLRequestOperation0()
  {
    ParameterDesc[] _params0 = {
      new ParameterDesc(
        QNameTable.createQName("", "arg_0_0"), 
        (byte)1, 
        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), 
        String.class, 
        false, 
        false, 
        false, 
        false, 
        true, 
        false), 
      new ParameterDesc(
        QNameTable.createQName("", "arg_1_0"), 
        (byte)1, 
        QNameTable.createQName("http://was60.webservices.mm.ibm.com", "ArrayOf_tns2_swaRef"), 
        DataHandler[].class, 
        false, 
        false, 
        false, 
        false, 
        true, 
        false), 
      new ParameterDesc(
        QNameTable.createQName("", "arg_2_0"), 
        (byte)1, 
        QNameTable.createQName("http://was60.webservices.mm.ibm.com", "ArrayOf_xsd_string"), 
        String[].class, 
        false, 
        false, 
        false, 
        false, 
        true, 
        false), 
      new ParameterDesc(
        QNameTable.createQName("", "arg_3_0"), 
        (byte)1, 
        QNameTable.createQName("http://was60.webservices.mm.ibm.com", "ArrayOf_xsd_string"), 
        String[].class, 
        false, 
        false, 
        false, 
        false, 
        true, 
        false) };
    
    // The inputPosition values 0 to 3 must stay in step with the order of the Object array built
    // in processXMLRequest.
    _params0[0].setOption("inputPosition", 
      "0");
    _params0[0].setOption("partQNameString", 
      "{http://www.w3.org/2001/XMLSchema}string");
    _params0[0].setOption("partName", 
      "string");
    
    _params0[1].setOption("inputPosition", 
      "1");
    _params0[1].setOption("partQNameString", 
      "{http://was60.webservices.mm.ibm.com}ArrayOf_tns2_swaRef");
    _params0[1].setOption("partName", 
      "ArrayOf_tns2_swaRef");
    
    _params0[2].setOption("inputPosition", 
      "2");
    _params0[2].setOption("partQNameString", 
      "{http://was60.webservices.mm.ibm.com}ArrayOf_xsd_string");
    _params0[2].setOption("partName", 
      "ArrayOf_xsd_string");
    
    _params0[3].setOption("inputPosition", 
      "3");
    _params0[3].setOption("partQNameString", 
      "{http://was60.webservices.mm.ibm.com}ArrayOf_xsd_string");
    _params0[3].setOption("partName", 
      "ArrayOf_xsd_string");
    
    ParameterDesc _returnDesc0 = new ParameterDesc(
      QNameTable.createQName("", "processXMLRequestReturn"), 
      (byte)2, 
      QNameTable.createQName("http://was60.webservices.mm.ibm.com", "CMBXMLResponse"), 
      CMBXMLResponse.class, 
      true, 
      false, 
      false, 
      false, 
      true, 
      false);
    
    _returnDesc0.setOption("outputPosition", 
      "0");
    _returnDesc0.setOption("partQNameString", 
      "{http://was60.webservices.mm.ibm.com}CMBXMLResponse");
    _returnDesc0.setOption("partName", 
      "CMBXMLResponse");
    FaultDesc[] _faults0 = new FaultDesc[0];
    
    _processXMLRequestOperation0 = new OperationDesc("processXMLRequest", 
    
      QNameTable.createQName("http://was60.webservices.mm.ibm.com", "processXMLRequest"), 
      _params0, 
      _returnDesc0, 
      _faults0, 
      "");
    
    _processXMLRequestOperation0.setOption("inputMessageQName", 
      QNameTable.createQName("http://was60.webservices.mm.ibm.com", "processXMLRequestRequest"));
    _processXMLRequestOperation0.setOption("ServiceQName", 
      QNameTable.createQName("http://was60.webservices.mm.ibm.com", "CMBGenericWebServiceService"));
    _processXMLRequestOperation0.setOption("inputName", 
      "processXMLRequestRequest");
    _processXMLRequestOperation0.setOption("ResponseNamespace", 
      "http://was60.webservices.mm.ibm.com");
    
    _processXMLRequestOperation0.setOption("buildNum", 
      "cf230909.32");

    _processXMLRequestOperation0.setOption("outputName", 
      "processXMLRequestResponse");
    _processXMLRequestOperation0.setOption("ResponseLocalPart", 
      "processXMLRequestResponse");
    _processXMLRequestOperation0.setOption("targetNamespace", 
      "http://was60.webservices.mm.ibm.com");
    _processXMLRequestOperation0.setOption("outputMessageQName", 
      QNameTable.createQName("http://was60.webservices.mm.ibm.com", "processXMLRequestResponse"));
    _processXMLRequestOperation0.setOption("portTypeQName", 
      QNameTable.createQName("http://was60.webservices.mm.ibm.com", "CMBGenericWebService"));
    

    // Literal use with wrapped style means the four arguments go inside a processXMLRequest
    // wrapper element instead of being written with SOAP encoding types.
    _processXMLRequestOperation0.setUse(Use.LITERAL);
    _processXMLRequestOperation0.setStyle(Style.WRAPPED);
    
    return _processXMLRequestOperation0;
  }
  
  private int _processXMLRequestIndex0 = 0;
  
  /**
   * Builds the operation description once, at class load, before any constructor or call can read
   * it.
   */
  static
  {
    _staticInit();
  }
  
  /**
   * Synchronized so that two concurrent first calls cannot both build and store the template
   * context. The template is set up once: it gets the operation, the SOAP action settings, an
   * empty encoding style, and flags that turn off type attributes and multi-ref output. The base
   * class then primes it. Every call works on a clone, so the cached template in messageContexts
   * is not used directly.
   */
  private synchronized com.ibm.ws.webservices.engine.client.Stub.Invoke _getprocessXMLRequestInvoke0(Object[] parameters)
    throws WebServicesFault
  {
    MessageContext mc = super.messageContexts[_processXMLRequestIndex0];
    if (mc == null)
    {
      mc = new MessageContext(super.engine);
      mc.setOperation(_processXMLRequestOperation0);
      mc.setUseSOAPAction(true);
      mc.setSOAPActionURI("");
      mc.setEncodingStyle("");
      mc.setProperty("send_type_attr", Boolean.FALSE);
      mc.setProperty("sendMultiRefs", Boolean.FALSE);
      super.primeMessageContext(mc);
      super.messageContexts[_processXMLRequestIndex0] = mc;
    }
    try
    {
      mc = (MessageContext)mc.clone();
    }
    catch (CloneNotSupportedException cnse)
    {
      // WebServicesFault is a RemoteException, so processXMLRequest passes this failure on to its
      // caller.
      throw WebServicesFault.makeFault(cnse);
    }
    return new com.ibm.ws.webservices.engine.client.Stub.Invoke(this, connection, mc, parameters);
  }
  

  /**
   * Packs the four arguments into an Object array in inputPosition order, sends them and returns
   * the first response value. If that value casts to CMBXMLResponse, it is returned as it is. If
   * the cast throws, the exception is dropped and the base class convert turns the value into a
   * CMBXMLResponse.
   */
  public CMBXMLResponse processXMLRequest(String arg_0_0, DataHandler[] arg_1_0, String[] arg_2_0, String[] arg_3_0)
    throws RemoteException
  {
    if (super.cachedEndpoint == null) {
      throw new NoEndPointException();
    }
    Vector _resp = null;
    try
    {
      _resp = _getprocessXMLRequestInvoke0(new Object[] { arg_0_0, arg_1_0, arg_2_0, arg_3_0 }).invoke();
    }
    catch (WebServicesFault wsf)
    {
      wsf.getUserException();
      throw wsf;
    }
    try
    {
      return (CMBXMLResponse)((ParamValue)_resp.get(0)).getValue();
    }
    catch (Exception _exception) {}
    
    return (CMBXMLResponse)super.convert(((ParamValue)_resp.get(0)).getValue(), CMBXMLResponse.class);
  }
  
  private static void _staticInit()
  {
    _processXMLRequestOperation0 = _getprocessXMLRequestOperation0();
  }
}
