// Stand-in for the application server's admin service factory (com.ibm.websphere.management): hands on to this JVM's platform MBean server.
package com.ibm.websphere.management;

import java.lang.management.ManagementFactory;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;

public class AdminServiceFactory {
    public static AdminService getAdminService() {
        final MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        // Only queryNames and invoke go to the platform MBean server; WebSphere's AdminService
        // also has getCellName and getNodeName.
        return new AdminService() {
            public Set queryNames(ObjectName name, QueryExp query) {
                return server.queryNames(name, query);
            }

            public Object invoke(ObjectName name, String operationName, Object[] params, String[] signature)
                throws InstanceNotFoundException, MBeanException, ReflectionException {
                return server.invoke(name, operationName, params, signature);
            }
        };
    }
}
