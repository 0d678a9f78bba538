// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.description): Axis 1's TypeDesc plus generator options.
package com.ibm.ws.webservices.engine.description;

import java.util.HashMap;
import java.util.Map;

public class TypeDesc extends org.apache.axis.description.TypeDesc {
    private final Map options = new HashMap();

    public TypeDesc(Class javaClass) {
        super(javaClass);
    }

    public void setOption(String name, Object value) {
        options.put(name, value);
    }
}
