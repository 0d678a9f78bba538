// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.description): Axis 1's OperationDesc built in one call, plus generator options.
package com.ibm.ws.webservices.engine.description;

import javax.xml.namespace.QName;

public class OperationDesc extends org.apache.axis.description.OperationDesc {
    public OperationDesc(String name, QName elementQName, ParameterDesc[] params, ParameterDesc returnDesc,
                         FaultDesc[] faults, String soapAction) {
        setName(name);
        setElementQName(elementQName);
        for (int i = 0; i < params.length; i++) {
            addParameter(params[i]);
        }
        if (returnDesc != null) {
            setReturnQName(returnDesc.getQName());
            setReturnType(returnDesc.getTypeQName());
            setReturnClass(returnDesc.getJavaType());
        }
        for (int i = 0; i < faults.length; i++) {
            addFault(faults[i]);
        }
        setSoapAction(soapAction);
    }

    /** Axis reads none of the generator's options. */
    public void setOption(String name, Object value) {
    }
}
