// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.encoding.ser): builds a deserializer factory of the given class, as Axis 1's BaseDeserializerFactory does.
package com.ibm.ws.webservices.engine.encoding.ser;

import javax.xml.namespace.QName;

import com.ibm.ws.webservices.engine.encoding.DeserializerFactory;

public class BaseDeserializerFactory {
    public static DeserializerFactory createFactory(Class factory, Class javaType, QName xmlType) {
        return (DeserializerFactory) org.apache.axis.encoding.ser.BaseDeserializerFactory.createFactory(factory, javaType, xmlType);
    }

    /** Returns null when the factory class has no (Class, QName, QName, QName) constructor. */
    public static DeserializerFactory createFactory(Class factory, Class javaType, QName xmlType, QName componentQName,
                                                    QName componentType) {
        try {
            return (DeserializerFactory) factory.getConstructor(new Class[] {Class.class, QName.class, QName.class, QName.class})
                .newInstance(new Object[] {javaType, xmlType, componentQName, componentType});
        } catch (Exception e) {
            return null;
        }
    }
}
