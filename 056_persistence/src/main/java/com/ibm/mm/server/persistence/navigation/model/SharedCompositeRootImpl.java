package com.ibm.mm.server.persistence.navigation.model;

/**
 * This child-class represents the entity bean for shared composite root objects.
 * 
 * 
 */
public class SharedCompositeRootImpl extends CompositeNodeImpl implements
        SharedCompositeRoot {
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, "
            + ", (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights "
            + "reserved. US Government Users Restricted Rights - Use, "
            + "duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with IBM Corp.";

    /**
     * this constructor creates a node entitybean without any attributes
     * assigned
     */
    SharedCompositeRootImpl() {
        // No state is added here. Only the type marks a shared root, which
        // MyNavigationBean.deepCopy tests before the other composite types.
        super();
    }

    /**
     * this constructor creates a node entitybean with values of the given
     * node object
     */
    SharedCompositeRootImpl(final Node copy) {
        super(copy);
    }

    /**
     * this constructor creates a node entitybean with values of the given
     * structure nodes
     */
    SharedCompositeRootImpl(final CompositeNode copy) {
        super(copy);
    }
}
