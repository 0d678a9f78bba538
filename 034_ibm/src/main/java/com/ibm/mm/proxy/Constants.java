package com.ibm.mm.proxy;

/**
 * Common constants of the proxy implementation.
 */
public interface Constants {

    /** Resource bundle of the proxy messages. */
    public static final String MESSAGES_BUNDLE = "com.ibm.mm.proxy.resources.Messages";
}
