/*
 * Checked exception of the proxy service home, made from a message or wrapping a cause.
 */
package com.ibm.mashups.proxy.exceptions;

public class AjaxProxyServiceHomeException extends Exception {

    private static final long serialVersionUID = 1L;

    public AjaxProxyServiceHomeException(String message) {
        super(message);
    }

    public AjaxProxyServiceHomeException(Throwable cause) {
        super(cause);
    }
}
