package com.ibm.mashups.xml;

/**
 * Adds extra functionality to a content handler that processes URLs and can
 * track base URL information.
 * <p/>
 */
public interface ResolverContentHandler extends ResettableContentHandler,
        URLResolver {

    /**
     * Copyright block
     */
    static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " //$NON-NLS-1$
            + "(C) 5724-U69 " //$NON-NLS-1$
            + "Copyright IBM Corp. 2008 - All Rights reserved. " //$NON-NLS-1$
            + "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
            + "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

}
