// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.encoding.ser): Axis 1's BeanDeserializer; Axis fills the bean through its properties.
package com.ibm.ws.webservices.engine.encoding.ser;

import javax.xml.namespace.QName;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.Deserializer;

public class BeanDeserializer extends org.apache.axis.encoding.ser.BeanDeserializer implements Deserializer {
    public BeanDeserializer(Class javaType, QName xmlType, TypeDesc typeDesc) {
        super(javaType, xmlType, typeDesc);
    }
}
