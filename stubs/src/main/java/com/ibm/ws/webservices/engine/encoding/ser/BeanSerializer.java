// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.encoding.ser): Axis 1's BeanSerializer with the hooks generated serializers override.
package com.ibm.ws.webservices.engine.encoding.ser;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;
import com.ibm.ws.webservices.engine.encoding.Serializer;

public class BeanSerializer extends org.apache.axis.encoding.ser.BeanSerializer implements Serializer {
    public BeanSerializer(Class javaType, QName xmlType, TypeDesc typeDesc) {
        super(javaType, xmlType, typeDesc);
    }

    /** Axis writes through here: the bean is written by serialize(..., SerializationContext) on a view of Axis's context. */
    public void serialize(QName name, Attributes attributes, Object value, org.apache.axis.encoding.SerializationContext context)
        throws IOException {
        serialize(name, attributes, value, context instanceof SerializationContext
            ? (SerializationContext) context : new SerializationContext(context));
    }

    /** A generated serializer overrides this; otherwise Axis's bean serializer writes the bean. */
    public void serialize(QName name, Attributes attributes, Object value, SerializationContext context) throws IOException {
        super.serialize(name, attributes, value, context.getTarget());
    }

    protected void serializeChild(QName name, Attributes attributes, Object value, QName xmlType, boolean sendNull,
                                  Boolean sendType, SerializationContext context) throws IOException {
        context.serialize(name, attributes, value, xmlType, Boolean.valueOf(sendNull), sendType);
    }
}
