/*
 * Checked exception that wraps a cause, thrown when loading the proxy configuration fails.
 */
package com.ibm.mashups.proxy.exceptions;

public class AjaxProxyConfigurationException extends Exception {

    private static final long serialVersionUID = 1L;

    public AjaxProxyConfigurationException(Throwable cause) {
        super(cause);
    }
}
