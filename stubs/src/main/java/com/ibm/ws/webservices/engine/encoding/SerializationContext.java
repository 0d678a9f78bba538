// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.encoding): a view of Axis 1's SerializationContext through which generated serializers write.
package com.ibm.ws.webservices.engine.encoding;

import java.io.IOException;
import java.io.StringWriter;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class SerializationContext extends org.apache.axis.encoding.SerializationContext {
    private final org.apache.axis.encoding.SerializationContext target;

    public SerializationContext(org.apache.axis.encoding.SerializationContext target) {
        super(new StringWriter(), target.getMessageContext());
        this.target = target;
    }

    public org.apache.axis.encoding.SerializationContext getTarget() {
        return target;
    }

    public boolean shouldSendXSIType() {
        return target.shouldSendXSIType();
    }

    public void startElement(QName name, Attributes attributes) throws IOException {
        target.startElement(name, attributes);
    }

    public void endElement() throws IOException {
        target.endElement();
    }

    public void serialize(QName name, Attributes attributes, Object value, QName xmlType, Boolean sendNull, Boolean sendType)
        throws IOException {
        target.serialize(name, attributes, value, xmlType, sendNull, sendType);
    }

    /** Writes an element holding only the given text. */
    public void simpleElement(QName name, Attributes attributes, String value) throws IOException {
        target.startElement(name, attributes);
        target.writeSafeString(value);
        target.endElement();
    }
}
