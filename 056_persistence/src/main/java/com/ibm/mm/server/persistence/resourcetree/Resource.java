/*
 * Declares the base contract shared by every node of the resource tree, whether Parent or Child: a
 * name, a link to the enclosing Parent and an existence check.
 */
package com.ibm.mm.server.persistence.resourcetree;

public interface Resource {
    
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, "+
                                                 ", (C) 5724-U69 " +
                                                 "Copyright Example Vendor 2008, 2010 - All Rights reserved. " +
                                                 "US Government Users Restricted Rights - Use, duplication or disclosure " +
                                                 "restricted by GSA ADP Schedule Contract with Example Vendor.";
    
    /**
     * A node can be created for a resource that is absent, so exists is checked before reading.
     * FileImpl, for example, wraps a File whether or not it exists.
     */
    boolean exists();

    String getName();

    Parent getParent();
}
