// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.client): Axis 1's Stub; an Invoke sends one operation through an Axis Call.
package com.ibm.ws.webservices.engine.client;

import java.util.Iterator;
import java.util.Vector;

import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;

import org.apache.axis.AxisEngine;
import org.apache.axis.client.Call;
import org.apache.axis.utils.JavaUtils;

import com.ibm.ws.webservices.engine.MessageContext;
import com.ibm.ws.webservices.engine.WebServicesFault;
import com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue;

public abstract class Stub extends org.apache.axis.client.Stub {
    protected AxisEngine engine;
    protected MessageContext[] messageContexts;
    protected Call connection;

    /** The type mapping of the given encoding style in the service's registry; the default one if it has none. */
    protected TypeMapping getTypeMapping(String encodingStyle) {
        TypeMappingRegistry registry = service.getTypeMappingRegistry();
        TypeMapping tm = registry.getTypeMapping(encodingStyle);
        return tm != null ? tm : registry.getDefaultTypeMapping();
    }

    /** Copies the stub's properties into the template context of an operation. */
    protected void primeMessageContext(MessageContext mc) {
        for (Iterator names = _getPropertyNames(); names.hasNext();) {
            String name = (String) names.next();
            mc.setProperty(name, _getProperty(name));
        }
    }

    protected Object convert(Object value, Class type) {
        return JavaUtils.convert(value, type);
    }

    public static class Invoke {
        private final Stub stub;
        private final Call call;
        private final MessageContext mc;
        private final Object[] parameters;

        public Invoke(Stub stub, Call call, MessageContext mc, Object[] parameters) {
            this.stub = stub;
            this.call = call;
            this.mc = mc;
            this.parameters = parameters;
        }

        /** Sends the operation to the stub's endpoint; the result is the return value as the only element. */
        public Vector invoke() throws WebServicesFault {
            call.setTargetEndpointAddress(stub.cachedEndpoint);
            call.setOperation(mc.getOperation());
            call.setOperationName(mc.getOperation().getElementQName());
            call.setUseSOAPAction(mc.useSOAPAction());
            call.setSOAPActionURI(mc.getSOAPActionURI());
            call.setEncodingStyle(mc.getEncodingStyle());
            for (Iterator names = mc.getPropertyNames(); names.hasNext();) {
                String name = (String) names.next();
                call.setProperty(name, mc.getProperty(name));
            }
            try {
                Vector result = new Vector();
                result.add(new ParamValue(call.invoke(parameters)));
                return result;
            } catch (java.rmi.RemoteException e) {
                throw WebServicesFault.makeFault(e);
            }
        }
    }
}
