/*
 * Supplies static metadata about the CMBGenericWebService port to the web-services runtime. It
 * records which Java classes match the service's XML schema types, and how the processXMLRequest
 * operation's parameters, return value and style are described. Both maps are built once by static
 * initializers when the class loads and are then exposed read-only. Operation lookups go from port
 * name, to operation name, to a List of operation descriptors; one port with one operation is
 * registered.
 */
package com.ibm.mm.webservices.was60;

public class CMBGenericWebServiceServiceInformation implements com.ibm.ws.webservices.multiprotocol.ServiceInformation {
    
    /**
     * Maps XML type QNames to Java classes. It is filled by initTypeMappings while the class
     * loads, before the operation descriptions.
     */
    private static java.util.Map typeMappings;
    static
    {
        initTypeMappings();
    }

    /**
     * Maps a port name to a map of operation name to a List of OperationDesc, and is built by
     * initOperationDescriptions.
     */
    private static java.util.Map operationDescriptions;
    static
    {
       initOperationDescriptions();
    }
    
    private static void initOperationDescriptions() {
        operationDescriptions = new java.util.HashMap();
    
        java.util.Map portOperations = new java.util.HashMap();

        java.util.List operations = new java.util.ArrayList();

        // The list is registered before it is filled. The map holds the same list object, so the
        // descriptor added below is visible through it.
        portOperations.put("processXMLRequest", operations);
        
        com.ibm.ws.webservices.engine.description.OperationDesc processXMLRequestOp = _processXMLRequest0Op();
        operations.add(processXMLRequestOp);
        
        operationDescriptions.put("CMBGenericWebService", portOperations);
        // Wrapped only after all puts, since the unmodifiable view would throw
        // UnsupportedOperationException on put.
        operationDescriptions = java.util.Collections.unmodifiableMap(operationDescriptions);
    }
    
    /**
     * Builds the single descriptor for processXMLRequest and is called once, from
     * initOperationDescriptions.
     */
    private static com.ibm.ws.webservices.engine.description.OperationDesc _processXMLRequest0Op () {
    com.ibm.ws.webservices.engine.description.OperationDesc processXMLRequestOp = null;
    // One descriptor per interface argument, in the same order as processXMLRequest's parameters.
    // The last two share the ArrayOf_xsd_string schema type.
    com.ibm.ws.webservices.engine.description.ParameterDesc[] params = new com.ibm.ws.webservices.engine.description.ParameterDesc [] {
    new com.ibm.ws.webservices.engine.description.ParameterDesc(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "arg_0_0"), (byte) 1, com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema","string"), java.lang.String.class, false, false,  false, false, true, false),
    new com.ibm.ws.webservices.engine.description.ParameterDesc(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "arg_1_0"), (byte) 1, com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://was60.webservices.mm.ibm.com","ArrayOf_tns2_swaRef"), javax.activation.DataHandler[].class, false, false,  false, false, true, false),
    new com.ibm.ws.webservices.engine.description.ParameterDesc(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "arg_2_0"), (byte) 1, com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://was60.webservices.mm.ibm.com","ArrayOf_xsd_string"), java.lang.String[].class, false, false,  false, false, true, false),
    new com.ibm.ws.webservices.engine.description.ParameterDesc(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "arg_3_0"), (byte) 1, com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://was60.webservices.mm.ibm.com","ArrayOf_xsd_string"), java.lang.String[].class, false, false,  false, false, true, false)
    };
            // Each inputPosition equals the parameter's index in params, 0 through 3, matching the
            // argument order of processXMLRequest.
            params[0].setOption("inputPosition", "0");
            params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
            params[0].setOption("partName", "string");
            params[1].setOption("inputPosition", "1");
            params[1].setOption("partQNameString", "{http://was60.webservices.mm.ibm.com}ArrayOf_tns2_swaRef");
            params[1].setOption("partName", "ArrayOf_tns2_swaRef");
            params[2].setOption("inputPosition", "2");
            params[2].setOption("partQNameString", "{http://was60.webservices.mm.ibm.com}ArrayOf_xsd_string");
            params[2].setOption("partName", "ArrayOf_xsd_string");
            params[3].setOption("inputPosition", "3");
            params[3].setOption("partQNameString", "{http://was60.webservices.mm.ibm.com}ArrayOf_xsd_string");
            params[3].setOption("partName", "ArrayOf_xsd_string");
    // Describes the return value as element processXMLRequestReturn of schema type CMBXMLResponse,
    // mapped to the CMBXMLResponse class.
    com.ibm.ws.webservices.engine.description.ParameterDesc returnDesc = new com.ibm.ws.webservices.engine.description.ParameterDesc(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "processXMLRequestReturn"), (byte) 2, com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://was60.webservices.mm.ibm.com","CMBXMLResponse"), com.ibm.mm.webservices.was60.CMBXMLResponse.class, true, false,  false, false, true, false);
        returnDesc.setOption("outputPosition", "0");
        returnDesc.setOption("partQNameString", "{http://was60.webservices.mm.ibm.com}CMBXMLResponse");
        returnDesc.setOption("partName", "CMBXMLResponse");
    // The operation declares no faults, so an empty array rather than null is passed.
    com.ibm.ws.webservices.engine.description.FaultDesc [] faults = new com.ibm.ws.webservices.engine.description.FaultDesc[0];
    processXMLRequestOp = new com.ibm.ws.webservices.engine.description.OperationDesc("processXMLRequest", com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://was60.webservices.mm.ibm.com","processXMLRequest"), params, returnDesc, faults, null);
        // The message, port type and service names set here all use the same namespace as the
        // operation's own QName.
        processXMLRequestOp.setOption("inputMessageQName", com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://was60.webservices.mm.ibm.com","processXMLRequestRequest"));
        processXMLRequestOp.setOption("ServiceQName", com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://was60.webservices.mm.ibm.com","CMBGenericWebServiceService"));
        processXMLRequestOp.setOption("inputName", "processXMLRequestRequest");
        processXMLRequestOp.setOption("ResponseNamespace", "http://was60.webservices.mm.ibm.com");
        processXMLRequestOp.setOption("buildNum", "cf230909.32");
        processXMLRequestOp.setOption("outputName", "processXMLRequestResponse");
        processXMLRequestOp.setOption("ResponseLocalPart", "processXMLRequestResponse");
        processXMLRequestOp.setOption("targetNamespace", "http://was60.webservices.mm.ibm.com");
        processXMLRequestOp.setOption("outputMessageQName", com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://was60.webservices.mm.ibm.com","processXMLRequestResponse"));
        processXMLRequestOp.setOption("portTypeQName", com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://was60.webservices.mm.ibm.com","CMBGenericWebService"));
        // Selects wrapped style, in which the operation's parameters travel as children of one
        // wrapper element rather than as separate message parts.
        processXMLRequestOp.setStyle(com.ibm.ws.webservices.engine.enumtype.Style.WRAPPED);
    return processXMLRequestOp;
    }

    private static void initTypeMappings() {
        typeMappings = new java.util.HashMap();
    
        // Only these three schema types of the service namespace are registered. For any other
        // QName, including xsd:string, getJavaType returns null.
        typeMappings.put(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://was60.webservices.mm.ibm.com","CMBXMLResponse"), com.ibm.mm.webservices.was60.CMBXMLResponse.class);
        typeMappings.put(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://was60.webservices.mm.ibm.com","ArrayOf_tns2_swaRef"), javax.activation.DataHandler[].class);
        typeMappings.put(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://was60.webservices.mm.ibm.com","ArrayOf_xsd_string"), java.lang.String[].class);
        typeMappings = java.util.Collections.unmodifiableMap(typeMappings);
    }
  /**
   * getTypeMappings returns a Java Map of type qnames and java classes.
   */
    public java.util.Map getTypeMappings() {
    // Returns the shared unmodifiable map itself, so every call sees the same instance.
    return typeMappings;
  }
  /**
   * getJavaType returns a java class for a specified qname (or null).
   */
    public java.lang.Class getJavaType(javax.xml.namespace.QName xmlName) {
    // For example, the QName of ArrayOf_tns2_swaRef in the service namespace yields
    // DataHandler[].class. The same local part with an empty namespace yields null, since QName
    // equality compares both parts.
    return (java.lang.Class)typeMappings.get(xmlName);
  }

  /**
   * Returns the Map of operation names to Lists of operation descriptions for the
   * specified port name, or null if no port is found.
   *
   * @param portName ("CMBGenericWebService")
   */
    public java.util.Map getOperationDescriptions(java.lang.String portName) {
        // The only key is "CMBGenericWebService", so any other port name, including null, returns
        // null.
        return (java.util.Map) operationDescriptions.get(portName);
    }

    /**
     * return the list of OperationDesc objects associated with this service for the specified
     * Port Name and operation name, or null if no port is found
     *
     * @param portName ("CMBGenericWebService")
     * @param operationName ("processXMLRequest")
     */
    public java.util.List getOperationDescriptions(java.lang.String portName, java.lang.String operationName) {
        // Two-level lookup: first the port's map, then the operation's list.
        java.util.Map map = (java.util.Map) operationDescriptions.get(portName);
        if (map != null)
        {
            // For ("CMBGenericWebService", "processXMLRequest") this is a one-element list. An
            // unknown operation on the known port yields null here.
            return (java.util.List)map.get(operationName);
        }
        // An unknown port falls through to null, the same result as an unknown operation.
        return null;        
    }

}
