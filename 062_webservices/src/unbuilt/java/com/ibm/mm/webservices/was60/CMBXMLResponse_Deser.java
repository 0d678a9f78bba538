package com.ibm.mm.webservices.was60;

import java.util.List;

import javax.activation.DataHandler;

/**
 * Bean deserializer that fills a CMBXMLResponse element by element. Its QName constants must match
 * the names in CMBXMLResponse_Helper and CMBXMLResponse_Ser.
 */
public class CMBXMLResponse_Deser 
extends com.ibm.ws.webservices.engine.encoding.ser.BeanDeserializer {
    /**
     * Constructor
     */
    public CMBXMLResponse_Deser(java.lang.Class javaType, javax.xml.namespace.QName xmlType, com.ibm.ws.webservices.engine.description.TypeDesc typeDesc) {
        super(javaType, xmlType, typeDesc);
    }

    public void createValue()
    {
        // Creates the empty bean that the tryElementSet methods fill in.
        value = new CMBXMLResponse();
    }
    /**
     * Try and match local name, and if a match then set to instance,
     * returning true if a match, false otherwise.
     */
    protected boolean tryElementSetFromString(javax.xml.namespace.QName qName, String val)
    {
        
// QNames are compared with ==, so only the very instance held in the constant matches, not merely
// an equal name.
if (qName == xmlResponseText_QNAME) {
    ((com.ibm.mm.webservices.was60.CMBXMLResponse)value).setXmlResponseText(val);
    return true;
}
return false;
    }
    
    /**
     * Try and match local name, and if a match then set to instance,
     * returning true if a match, false otherwise.
     */
    protected boolean tryAttributeSetFromString(javax.xml.namespace.QName qName, String val)
    {
        
// The response type maps no XML attributes.
return false;
    }

    /**
     * Try and match local name, and if a match then set to instance,
     * returning true if a match, false otherwise.
     */
    protected boolean tryElementSetFromObject(javax.xml.namespace.QName qName, Object val)
    {
        
// A null value counts as handled, but no setter runs, so that field keeps its value from
// createValue.
if (val == null) {
    return true;
}
// Array fields can arrive either as a List or as an array already. A List is copied into a typed
// array first.
if (qName == contentID_QNAME) {
    // check value to see if it is a List
    if(val instanceof java.util.List) {
        String[] valObj = new String[((List)val).size()];

        ((List)val).toArray(valObj);
        ((com.ibm.mm.webservices.was60.CMBXMLResponse)value).setContentID(valObj);
    } else {
        ((com.ibm.mm.webservices.was60.CMBXMLResponse)value).setContentID((java.lang.String[]) val);
    }
    return true;
}
if (qName == attachments_QNAME) {
    // check value to see if it is a List
    if(val instanceof java.util.List) {
        DataHandler[] valObj = new DataHandler[((List)val).size()];

        ((List)val).toArray(valObj);
        ((com.ibm.mm.webservices.was60.CMBXMLResponse)value).setAttachments(valObj);
    } else {
        ((com.ibm.mm.webservices.was60.CMBXMLResponse)value).setAttachments((javax.activation.DataHandler[]) val);
    }
    return true;
}
if (qName == mimeTypes_QNAME) {
    // check value to see if it is a List
    if(val instanceof java.util.List) {
        String[] valObj = new String[((List)val).size()];

        ((List)val).toArray(valObj);
        ((com.ibm.mm.webservices.was60.CMBXMLResponse)value).setMimeTypes(valObj);
    } else {
        ((com.ibm.mm.webservices.was60.CMBXMLResponse)value).setMimeTypes((java.lang.String[]) val);
    }
    return true;
}
return false;
    }

    /**
     * Try and match local name, and if a match then set to instance,
     * returning true if a match, false otherwise.
     */
    protected boolean tryElementSetFromList(javax.xml.namespace.QName qName, java.util.List val)
    {
            
        
// List values are handled in tryElementSetFromObject instead.
return false;
        
    }

    // Constants
    private static final javax.xml.namespace.QName attachments_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "attachments");
    private static final javax.xml.namespace.QName mimeTypes_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "mimeTypes");
    private static final javax.xml.namespace.QName contentID_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "contentID");
    private static final javax.xml.namespace.QName xmlResponseText_QNAME = com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "xmlResponseText");

}
