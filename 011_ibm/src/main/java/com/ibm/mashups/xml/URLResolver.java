package com.ibm.mashups.xml;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.transform.URIResolver;

/**
 * Resolve relative URLs against a base URL and the chain of <code>xml:base</code>
 * attributes encountered up to a parent node.
 * <p/>
 *
 */
public interface URLResolver extends URIResolver {

    /**
     * Copyright block
     */
    static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " //$NON-NLS-1$
            + "(C) 5724-U69 " //$NON-NLS-1$
            + "Copyright IBM Corp. 2008 - All Rights reserved. " //$NON-NLS-1$
            + "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
            + "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * @param relativeUrl
     *            A relative URL value.
     * @return The absolute resolved URL if the resolution was valid for this
     *         URL resolver or <code>null</code> if we were not able to make a
     *         complete resolve.
     * @throws MalformedURLException
     *             If the URL created is invalid.
     */
    URL resolve(String relativeUrl) throws MalformedURLException;

    /**
     * @return The base URL being used for relative resolution.
     */
    URL getBaseURL();

    /**
     * Provides a new base URL that will be used for URL resolution.
     * 
     * @param url
     *            The new base URL.
     */
    void setBaseURL(URL url);

}
