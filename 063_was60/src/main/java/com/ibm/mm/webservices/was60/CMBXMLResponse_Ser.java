/*
 * Writes a CMBXMLResponse as one element holding four child elements in a fixed order:
 * xmlResponseText, contentID, attachments, mimeTypes. No attributes are added, and the XML type of
 * each child comes from the QName constants at the end of the class.
 */
package com.ibm.mm.webservices.was60;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;
import com.ibm.ws.webservices.engine.encoding.ser.BeanSerializer;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class CMBXMLResponse_Ser
  extends BeanSerializer
{
  public CMBXMLResponse_Ser(Class _javaType, QName _xmlType, TypeDesc _typeDesc)
  {
    super(_javaType, _xmlType, _typeDesc);
  }

  /**
   * The element carries exactly the attributes passed in, because addAttributes returns them
   * unchanged. The children are written between the start tag and the end tag.
   */
  public void serialize(QName name, Attributes attributes, Object value, SerializationContext context)
    throws IOException
  {
    context.startElement(name, addAttributes(attributes, value, context));
    addElements(value, context);
    context.endElement();
  }
  

  protected Attributes addAttributes(Attributes attributes, Object value, SerializationContext context)
    throws IOException
  {
    return attributes;
  }
  




  protected void addElements(Object value, SerializationContext context)
    throws IOException
  {
    CMBXMLResponse bean = (CMBXMLResponse)value;
    

    QName propQName = QName_0_0;
    Object propValue = bean.getXmlResponseText();
    

    // A non-null text in a context that wants no xsi:type is written as a plain element. A null
    // text, or a context that wants xsi:type, goes through serializeChild with the xsd:string
    // type.
    if ((propValue != null) && (!context.shouldSendXSIType()))
    {
      context.simpleElement(propQName, null, propValue.toString());
    }
    else
    {
      serializeChild(propQName, null, propValue, 
        QName_1_4, true, null, context);
    }
    


    propQName = QName_0_1;
    propValue = bean.getContentID();
    // Array properties always go through serializeChild with their array type. contentID and
    // mimeTypes share the string array type.
    serializeChild(propQName, null, propValue, 
      QName_2_5, true, null, context);
    



    propQName = QName_0_2;
    propValue = bean.getAttachments();
    serializeChild(propQName, null, propValue, 
      QName_2_6, true, null, context);
    



    propQName = QName_0_3;
    propValue = bean.getMimeTypes();
    serializeChild(propQName, null, propValue, 
      QName_2_5, true, null, context);
  }
  private static final QName QName_0_2 = QNameTable.createQName("", "attachments");
  private static final QName QName_2_6 = QNameTable.createQName("http://was60.webservices.mm.ibm.com", "ArrayOf_tns2_swaRef");
  private static final QName QName_2_5 = QNameTable.createQName("http://was60.webservices.mm.ibm.com", "ArrayOf_xsd_string");
  private static final QName QName_0_3 = QNameTable.createQName("", "mimeTypes");
  private static final QName QName_1_4 = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
  private static final QName QName_0_1 = QNameTable.createQName("", "contentID");
  private static final QName QName_0_0 = QNameTable.createQName("", "xmlResponseText");
}
