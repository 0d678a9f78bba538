/*
 * Declares an inner node of the resource tree that can list its sub-parents and leaf children and
 * look them up by name. A tree can be walked downward from any Parent and upward through
 * Resource.getParent.
 */
package com.ibm.mm.server.persistence.resourcetree;

import java.util.List;

public interface Parent extends Resource {
    
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, "+
                                                 ", (C) 5724-U69 " +
                                                 "Copyright Example Vendor 2008, 2010 - All Rights reserved. " +
                                                 "US Government Users Restricted Rights - Use, duplication or disclosure " +
                                                 "restricted by GSA ADP Schedule Contract with Example Vendor.";

    List<Parent> getSubParents();

    List<Child> getChildren();

    /**
     * Names are resolved separately for each node kind, so callers pick getNamedSubParent or
     * getNamedChild depending on whether they want an inner node or a leaf.
     */
    Parent getNamedSubParent(String name);

    Child getNamedChild(String name);

}
