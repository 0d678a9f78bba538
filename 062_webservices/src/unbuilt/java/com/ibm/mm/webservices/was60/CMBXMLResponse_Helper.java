/*
 * Describes the CMBXMLResponse bean to the web services engine and supplies its custom serializer
 * and deserializer. A static block builds one shared TypeDesc at class load with four element
 * fields, all named in the empty namespace: xmlResponseText as an XML Schema string, contentID and
 * mimeTypes as ArrayOf_xsd_string, and attachments as ArrayOf_tns2_swaRef. Both factory methods
 * pass that same descriptor to each new CMBXMLResponse_Ser or CMBXMLResponse_Deser, whose own
 * QName constants use the same element names.
 */
package com.ibm.mm.webservices.was60;

public class CMBXMLResponse_Helper {

    // Type metadata
    private static final com.ibm.ws.webservices.engine.description.TypeDesc typeDesc =
    new com.ibm.ws.webservices.engine.description.TypeDesc(CMBXMLResponse.class);

    static {
        typeDesc.setOption("buildNum","cf10515.05");
        com.ibm.ws.webservices.engine.description.FieldDesc field;
        com.ibm.ws.webservices.engine.description.ElementDesc elemField;
        // field and elemField refer to the same ElementDesc, so the setters go through elemField
        // while addFieldDesc takes it as a FieldDesc; the fields are added in the same order the
        // serializer writes its elements.
        field = elemField = new com.ibm.ws.webservices.engine.description.ElementDesc();
        elemField.setFieldName("xmlResponseText");
        elemField.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "xmlResponseText"));
        elemField.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(field);
        field = elemField = new com.ibm.ws.webservices.engine.description.ElementDesc();
        elemField.setFieldName("contentID");
        elemField.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "contentID"));
        elemField.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://was60.webservices.mm.ibm.com", "ArrayOf_xsd_string"));
        typeDesc.addFieldDesc(field);
        field = elemField = new com.ibm.ws.webservices.engine.description.ElementDesc();
        elemField.setFieldName("attachments");
        elemField.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "attachments"));
        // This swaRef array type name matches the serializer's ARRAY_OF_TNS2_SWA_REF_TYPE_QNAME,
        // so the two should be kept in step.
        elemField.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://was60.webservices.mm.ibm.com", "ArrayOf_tns2_swaRef"));
        typeDesc.addFieldDesc(field);
        field = elemField = new com.ibm.ws.webservices.engine.description.ElementDesc();
        elemField.setFieldName("mimeTypes");
        elemField.setXmlName(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("", "mimeTypes"));
        elemField.setXmlType(com.ibm.ws.webservices.engine.utils.QNameTable.createQName("http://was60.webservices.mm.ibm.com", "ArrayOf_xsd_string"));
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static com.ibm.ws.webservices.engine.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static com.ibm.ws.webservices.engine.encoding.Serializer getSerializer(
    String mechType, 
    Class _javaType,  
    javax.xml.namespace.QName _xmlType) {
        // mechType is not used; each call builds a new serializer over the shared descriptor.
        return 
        new  com.ibm.mm.webservices.was60.CMBXMLResponse_Ser(_javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static com.ibm.ws.webservices.engine.encoding.Deserializer getDeserializer(
    String mechType, 
    Class _javaType,  
    javax.xml.namespace.QName _xmlType) {
        return 
        new  com.ibm.mm.webservices.was60.CMBXMLResponse_Deser(_javaType, _xmlType, typeDesc);
    }

};
