// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.encoding.ser): builds a serializer factory of the given class, as Axis 1's BaseSerializerFactory does.
package com.ibm.ws.webservices.engine.encoding.ser;

import javax.xml.namespace.QName;

import com.ibm.ws.webservices.engine.encoding.SerializerFactory;

public class BaseSerializerFactory {
    public static SerializerFactory createFactory(Class factory, Class javaType, QName xmlType) {
        return (SerializerFactory) org.apache.axis.encoding.ser.BaseSerializerFactory.createFactory(factory, javaType, xmlType);
    }

    /** Returns null when the factory class has no (Class, QName, QName, QName) constructor. */
    public static SerializerFactory createFactory(Class factory, Class javaType, QName xmlType, QName componentQName,
                                                  QName componentType) {
        try {
            return (SerializerFactory) factory.getConstructor(new Class[] {Class.class, QName.class, QName.class, QName.class})
                .newInstance(new Object[] {javaType, xmlType, componentQName, componentType});
        } catch (Exception e) {
            return null;
        }
    }
}
