// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine): Axis 1's MessageContext, which generated stubs clone per call.
package com.ibm.ws.webservices.engine;

import org.apache.axis.AxisEngine;

public class MessageContext extends org.apache.axis.MessageContext implements Cloneable {
    public MessageContext(AxisEngine engine) {
        super(engine);
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
