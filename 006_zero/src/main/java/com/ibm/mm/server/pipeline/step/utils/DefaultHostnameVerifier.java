/*
 * Hostname verifier for HTTPS connections that passes each check on to the JVM-wide default
 * verifier from HttpsURLConnection.
 */
package com.ibm.mm.server.pipeline.step.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class DefaultHostnameVerifier implements HostnameVerifier
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , " +
                                            "(C) 5724-U69 Copyright Example Vendor 2008 - " +
                                            "All Rights reserved. US Government Users " +
                                            "Restricted Rights - Use, duplication or " +
                                            "disclosure restricted by GSA ADP Schedule " +
                                            "Contract with Example Vendor.";

    /**
     * Captured once, when the class is initialized, so a default set later through
     * HttpsURLConnection is not used. If this class is later installed as the default, it still
     * delegates to the earlier verifier rather than to itself.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Verify the host name for connecting "https://" url using the platform's
     * default host name verification
     */
    public boolean verify(String hostname, SSLSession session)
    {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }

}
