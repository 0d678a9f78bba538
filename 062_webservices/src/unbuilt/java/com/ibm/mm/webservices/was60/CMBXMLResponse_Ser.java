package com.ibm.mm.webservices.was60;

/**
 * The serializer object for the CMBXMLResponse class.  
 * <p>
 * CMBXMLResponse_Ser - The serializer class whose purpose is to 
 * convert a Java object to an XML byte stream.
 */
public class CMBXMLResponse_Ser 
extends com.ibm.ws.webservices.engine.encoding.ser.BeanSerializer {
    /**
     * Constructor 
     */
    public CMBXMLResponse_Ser(java.lang.Class javaType, javax.xml.namespace.QName xmlType, com.ibm.ws.webservices.engine.description.TypeDesc typeDesc) {
        super(javaType, xmlType, typeDesc);
    }

    /**
     * Serialize the value to the SerializationContext
     * @param name - reference to the qualified name for this element
     * @param attributes - reference to XML attributes
     * @param value - reference to object to serialize
     * @param context - reference to the context for this serialization
     */
    public void serialize(
        javax.xml.namespace.QName name, 
        org.xml.sax.Attributes attributes,
        java.lang.Object value, 
        com.ibm.ws.webservices.engine.encoding.SerializationContext context)
    throws java.io.IOException {
        // The start tag, the child elements and the end tag must be written in this order.
        context.startElement(name, addAttributes(attributes, value, context));
        addElements(value, context);
        context.endElement();
    }

    /**
     * Add in specific xml attributes from the serializer override point.
     * @param attributes - referecne to attributes for this object
     * @param value - reference to this same object
     * @param context - refernce to the context for this serialization
     */
    protected org.xml.sax.Attributes addAttributes(
        org.xml.sax.Attributes attributes,
        java.lang.Object value, 
        com.ibm.ws.webservices.engine.encoding.SerializationContext context) throws java.io.IOException
    {
            
        // No attributes are added beyond those passed in.
        return attributes;
                
    }

    /**
     * Add in specific xml elements from the serializer override point.
     * @param value - reference to this same object
     * @param context - refernce to the context for this serialization
     */
    protected void addElements(
        java.lang.Object value, 
        com.ibm.ws.webservices.engine.encoding.SerializationContext context) throws java.io.IOException
    {
            
        // The value must be a CMBXMLResponse, or this throws ClassCastException. Elements are
        // written in the order xmlResponseText, contentID, attachments, mimeTypes, which is the
        // order CMBXMLResponse_Helper registers the fields.
        com.ibm.mm.webservices.was60.CMBXMLResponse bean = (com.ibm.mm.webservices.was60.CMBXMLResponse)value;

        
            
        // Simple string type, written directly unless xsi types must be sent
        java.lang.String xmlResponseText = bean.getXmlResponseText();
        // A null text never takes the short path. It goes to serializeChild with the xsd:string
        // type, just like the case where xsi types are required.
        if (xmlResponseText != null && !context.shouldSendXSIType()) {
            context.simpleElement(xmlResponseText_QNAME, null, xmlResponseText.toString());
        } else {
            serializeChild(xmlResponseText_QNAME,
                null,
                xmlResponseText,
                STRING_TYPE_QNAME,
                true,
                null, 
                context);
        }
            
        // Array type
        serializeChild(contentID_QNAME,
            null,
            bean.getContentID(),
            ARRAY_OF_XSD_STRING_TYPE_QNAME,
            true,
            null, 
            context);            
            
        // Array type
        serializeChild(attachments_QNAME,
            null,
            bean.getAttachments(),
            ARRAY_OF_TNS2_SWA_REF_TYPE_QNAME,
            true,
            null, 
            context);            
            
        // Array type
        serializeChild(mimeTypes_QNAME,
            null,
            bean.getMimeTypes(),
            ARRAY_OF_XSD_STRING_TYPE_QNAME,
            true,
            null, 
            context);            
            
    }
            
    // Constants
    private static final javax.xml.namespace.QName attachments_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "attachments");
    /**
     * Element and type names must stay identical to those in CMBXMLResponse_Helper and
     * CMBXMLResponse_Deser. contentID and mimeTypes share ARRAY_OF_XSD_STRING_TYPE_QNAME.
     */
    private static final javax.xml.namespace.QName ARRAY_OF_TNS2_SWA_REF_TYPE_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://was60.webservices.mm.ibm.com", "ArrayOf_tns2_swaRef");
    private static final javax.xml.namespace.QName ARRAY_OF_XSD_STRING_TYPE_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://was60.webservices.mm.ibm.com", "ArrayOf_xsd_string");
    private static final javax.xml.namespace.QName mimeTypes_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "mimeTypes");
    /**
     * This type is used for xmlResponseText whenever that field is sent through serializeChild.
     */
    private static final javax.xml.namespace.QName STRING_TYPE_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
    private static final javax.xml.namespace.QName contentID_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "contentID");
    private static final javax.xml.namespace.QName xmlResponseText_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "xmlResponseText");
    
}
