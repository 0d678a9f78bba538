// Stand-in for the application server's deployment exception (com.ibm.websphere.management.application.client).
package com.ibm.websphere.management.application.client;

public class AppDeploymentException extends Exception {
    private static final long serialVersionUID = 1L;

    public AppDeploymentException(String message, Throwable cause) {
        super(message, cause);
    }
}
