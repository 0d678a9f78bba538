/*
 * Declares a leaf node of the resource tree. Besides the name, parent and existence check it
 * inherits from Resource, a leaf can be opened as a byte stream.
 */
package com.ibm.mm.server.persistence.resourcetree;

import com.ibm.mm.server.persistence.resourcetree.exceptions.MissingResourceException;

import java.io.InputStream;

public interface Child extends Resource {
    
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, "+
                                                 ", (C) 5724-U69 " +
                                                 "Copyright Example Vendor 2008, 2010 - All Rights reserved. " +
                                                 "US Government Users Restricted Rights - Use, duplication or disclosure " +
                                                 "restricted by GSA ADP Schedule Contract with Example Vendor.";
    
    /**
     * Opens the leaf's content. An absent backing resource is reported by throwing
     * MissingResourceException, as FileImpl does by wrapping FileNotFoundException.
     */
    InputStream getInputStream() throws MissingResourceException;
    
}
