// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.description): Axis 1's ParameterDesc plus generator options.
package com.ibm.ws.webservices.engine.description;

import javax.xml.namespace.QName;

public class ParameterDesc extends org.apache.axis.description.ParameterDesc {
    /** The four flags after inHeader/outHeader are kept by the generated code's engine only; Axis has no use for them. */
    public ParameterDesc(QName name, byte mode, QName xmlType, Class javaType, boolean inHeader, boolean outHeader,
                         boolean flag7, boolean flag8, boolean flag9, boolean flag10) {
        super(name, mode, xmlType, javaType, inHeader, outHeader);
    }

    /** Axis reads none of the generator's options. */
    public void setOption(String name, Object value) {
    }
}
