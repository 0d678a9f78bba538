// Stand-in for the application server's web-service client (com.ibm.ws.webservices.multiprotocol): a service locator that builds generated stubs and calls on the engine's client Service.
package com.ibm.ws.webservices.multiprotocol;

import java.net.URL;
import java.rmi.Remote;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;

import com.ibm.ws.webservices.engine.client.Service;

public abstract class AgnosticService extends Service {
    protected ServiceContext context;

    public AgnosticService(QName serviceName) {
        super(serviceName);
        context = new ServiceContext();
    }

    public AgnosticService(ServiceContext context) {
        this.context = context;
    }

    /** Builds the named stub class, through its (URL, Service) constructor, for the given address. */
    protected Remote getStub(String portName, String namespace, Class serviceEndpointInterface, String stubClassName,
                             String address) throws ServiceException {
        try {
            Class stubClass = Class.forName(stubClassName, true, serviceEndpointInterface.getClassLoader());
            return (Remote) stubClass.getConstructor(new Class[] {URL.class, javax.xml.rpc.Service.class})
                .newInstance(new Object[] {new URL(address), this});
        } catch (Exception e) {
            throw new ServiceException(e);
        }
    }

    protected javax.xml.rpc.Call createCall(QName portName, String operationName, String inputName) throws ServiceException {
        Call call = (Call) createCall();
        call.setPortName(portName);
        call.setOperationName(new QName(portName.getNamespaceURI(), operationName));
        return call;
    }
}
