// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.encoding.ser): Axis 1's ArraySerializerFactory with the item name and type.
package com.ibm.ws.webservices.engine.encoding.ser;

import javax.xml.namespace.QName;

import com.ibm.ws.webservices.engine.encoding.SerializerFactory;

public class ArraySerializerFactory extends org.apache.axis.encoding.ser.ArraySerializerFactory implements SerializerFactory {
    public ArraySerializerFactory(Class javaType, QName xmlType, QName componentQName, QName componentType) {
        super(javaType, xmlType);
        setComponentQName(componentQName);
        setComponentType(componentType);
    }
}
