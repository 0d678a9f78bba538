/*
 * Rebuilds a CMBXMLResponse from XML for the bean deserializer base class. createValue makes an
 * empty bean, and each parsed child is then offered to the try methods. Each method returns true
 * when it set a property for that element name and false when it does not handle the name.
 */
package com.ibm.mm.webservices.was60;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.ser.BeanDeserializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.util.List;

import javax.activation.DataHandler;
import javax.xml.namespace.QName;

public class CMBXMLResponse_Deser
  extends BeanDeserializer
{
  public CMBXMLResponse_Deser(Class _javaType, QName _xmlType, TypeDesc _typeDesc)
  {
    super(_javaType, _xmlType, _typeDesc);
  }
  


  public void createValue() { value = new CMBXMLResponse(); }
  private static final QName QName_0_2 = QNameTable.createQName("", "attachments");
  private static final QName QName_0_3 = QNameTable.createQName("", "mimeTypes");
  private static final QName QName_0_1 = QNameTable.createQName("", "contentID");
  private static final QName QName_0_0 = QNameTable.createQName("", "xmlResponseText");
  
  /**
   * QNames are matched by reference, not by equals, so only objects identical to these constants
   * match. xmlResponseText is the only element set from a plain string.
   */
  protected boolean tryElementSetFromString(QName qName, String strValue)
  {
    if (qName == QName_0_0)
    {
      ((CMBXMLResponse)value).setXmlResponseText(strValue);
      return true;
    }
    return false;
  }
  
  protected boolean tryAttributeSetFromString(QName qName, String strValue)
  {
    return false;
  }
  
  /**
   * The three array properties may arrive as a List or already as an array. A List is copied into
   * an array sized to the list; for example, three items become a String[3]. Any other value type
   * fails the array cast.
   */
  protected boolean tryElementSetFromObject(QName qName, Object objValue)
  {
    if (qName == QName_0_1)
    {
      if ((objValue instanceof List))
      {
        String[] array = new String[((List)objValue).size()];
        ((List)objValue).toArray(array);
        ((CMBXMLResponse)value).setContentID(array);
      }
      else
      {
        ((CMBXMLResponse)value).setContentID((String[])objValue);
      }
      return true;
    }
    
    if (qName == QName_0_2)
    {
      if ((objValue instanceof List))
      {
        DataHandler[] array = new DataHandler[((List)objValue).size()];
        ((List)objValue).toArray(array);
        ((CMBXMLResponse)value).setAttachments(array);
      }
      else
      {
        ((CMBXMLResponse)value).setAttachments((DataHandler[])objValue);
      }
      return true;
    }
    
    if (qName == QName_0_3)
    {
      if ((objValue instanceof List))
      {
        String[] array = new String[((List)objValue).size()];
        ((List)objValue).toArray(array);
        ((CMBXMLResponse)value).setMimeTypes(array);
      }
      else
      {
        ((CMBXMLResponse)value).setMimeTypes((String[])objValue);
      }
      return true;
    }
    return false;
  }
  
  protected boolean tryElementSetFromList(QName qName, List listValue)
  {
    return false;
  }
}
