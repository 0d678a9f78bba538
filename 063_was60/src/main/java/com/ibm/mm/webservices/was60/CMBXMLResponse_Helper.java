/*
 * Holds the single type description for CMBXMLResponse and hands out its serializer and
 * deserializer. The static block maps the four bean properties to unqualified XML elements with
 * their schema types. Both factory methods pass that same shared description to the instance they
 * create.
 */
package com.ibm.mm.webservices.was60;

import com.ibm.ws.webservices.engine.description.ElementDesc;
import com.ibm.ws.webservices.engine.description.FieldDesc;
import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.Deserializer;
import com.ibm.ws.webservices.engine.encoding.Serializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import javax.xml.namespace.QName;

public class CMBXMLResponse_Helper
{
  private static final TypeDesc typeDesc;
  
  static {
	  typeDesc = new TypeDesc(CMBXMLResponse.class);
	  
      typeDesc.setOption("buildNum", 
          "cf230909.32");
    
      // Fields are added in the order xmlResponseText, contentID, attachments, mimeTypes, which is
      // the same order the serializer writes them.
      FieldDesc field = new ElementDesc();
      field.setFieldName("xmlResponseText");
      field.setXmlName(QNameTable.createQName("", "xmlResponseText"));
      field.setXmlType(QNameTable.createQName("http://www.w3.org/2001/XMLSchema", 
        "string"));
      typeDesc.addFieldDesc(field);
    
      field = new ElementDesc();
      field.setFieldName("contentID");
      field.setXmlName(QNameTable.createQName("", "contentID"));
      // contentID and mimeTypes both use the string array type that the stub registers, while
      // attachments uses the swaRef array type.
      field.setXmlType(QNameTable.createQName("http://was60.webservices.mm.ibm.com", 
        "ArrayOf_xsd_string"));
      typeDesc.addFieldDesc(field);
    
      field = new ElementDesc();
      field.setFieldName("attachments");
      field.setXmlName(QNameTable.createQName("", "attachments"));
      field.setXmlType(QNameTable.createQName("http://was60.webservices.mm.ibm.com", 
        "ArrayOf_tns2_swaRef"));
      typeDesc.addFieldDesc(field);
    
      field = new ElementDesc();
      field.setFieldName("mimeTypes");
      field.setXmlName(QNameTable.createQName("", "mimeTypes"));
      field.setXmlType(QNameTable.createQName("http://was60.webservices.mm.ibm.com", 
        "ArrayOf_xsd_string"));
      typeDesc.addFieldDesc(field);
  }
  
  public static TypeDesc getTypeDesc()
  {
    return typeDesc;
  }
  
  /**
   * mechType is ignored. Each call makes a new serializer that shares typeDesc.
   */
  public static Serializer getSerializer(String mechType, Class javaType, QName xmlType)
  {
    return new CMBXMLResponse_Ser(javaType, xmlType, typeDesc);
  }
  

  public static Deserializer getDeserializer(String mechType, Class javaType, QName xmlType)
  {
    return new CMBXMLResponse_Deser(javaType, xmlType, typeDesc);
  }
  
 
}
