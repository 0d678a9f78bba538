/*
 * Holds string constants for the fragment XML persistence, naming items such as fragment-model,
 * metadata, created and last-modified, so code that uses them shares one spelling.
 */
package com.ibm.mm.server.persistence.fragment.xml;

public interface Constants
{
    /** Copyright */
    static final String COPYRIGHT =
                          "Licensed Materials - Property of Acme, " +
                          ", " +
                          "(C) 5724-U69 Copyright Acme 2008, 2010 - All Rights reserved. " +
                          "US Government Users Restricted Rights - Use, duplication or " +
                          "disclosure restricted by GSA ADP Schedule Contract with Acme.";

    static final String FRAGMENT = "fragment-model";

    static final String METADATA = "metadata";
    /**
     * The value here is the text name, not param.
     */
    static final String A_PARAM = "name";

    static final String DEFAULT_NAMESPACE = "";
    static final String E_CREATED = "created";
    static final String E_LAST_MODIFIED = "last-modified";
}
