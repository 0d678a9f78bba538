// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.encoding.ser): Axis 1's ArrayDeserializerFactory with the item type.
package com.ibm.ws.webservices.engine.encoding.ser;

import javax.xml.namespace.QName;

import com.ibm.ws.webservices.engine.encoding.DeserializerFactory;

public class ArrayDeserializerFactory extends org.apache.axis.encoding.ser.ArrayDeserializerFactory implements DeserializerFactory {
    public ArrayDeserializerFactory(Class javaType, QName xmlType, QName componentQName, QName componentType) {
        super(componentType);
        this.javaType = javaType;
        this.xmlType = xmlType;
    }
}
