// Stand-in for the application server's web-service engine (com.ibm.ws.webservices.engine.client): Axis 1's client Service; a connection is an Axis Call to the endpoint.
package com.ibm.ws.webservices.engine.client;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;

import com.ibm.ws.webservices.engine.WebServicesFault;

public class Service extends org.apache.axis.client.Service {
    public Service() {
    }

    public Service(QName serviceName) {
        super(serviceName);
    }

    public Call getConnection(URL endpoint) throws WebServicesFault {
        try {
            Call call = (Call) createCall();
            call.setTargetEndpointAddress(endpoint);
            return call;
        } catch (ServiceException e) {
            throw WebServicesFault.makeFault(e);
        }
    }
}
