/*
 * Presents a container node of the layout model as a LayoutContainerInstance, passing metadata and
 * template name reads and writes straight to the wrapped ContainerLayoutNode; identity, parent,
 * ordinal, store and delete come from LayoutNodeInstanceImpl.
 */
package com.ibm.mm.server.persistence.layout;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.layout.LayoutContainerInstance;
import com.ibm.mm.server.persistence.layout.model.ContainerLayoutNode;

import java.io.File;
import java.util.Map;

public class LayoutContainerInstanceImpl extends LayoutNodeInstanceImpl implements LayoutContainerInstance {

    /** Copyright notice */
    private final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor, "
            + ", (C) 5724-U69 Copyright Example Vendor Ltd. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

    private final ContainerLayoutNode _delegate;

    @Override
    public ContainerLayoutNode getDelegate() {
        return _delegate;
    }

    public LayoutContainerInstanceImpl(ContainerLayoutNode delegate, ObjectID pageId, File rootDir) {
        super(delegate, pageId, rootDir);
        // Takes the node back from the superclass and keeps it under its narrower type, so the
        // accessors below need no casts.
        _delegate = (ContainerLayoutNode) super.getDelegate();
    }

    public Map<String, String> getMetaData() {
        return _delegate.getMetaDataMap();
    }

    public void removeAllMetaDatas() {
        // Clears every metadata entry on the node; callers such as bean apply steps clear first
        // and then set each entry.
        _delegate.removeAllMetaData();
    }

    public void removeMetaData(String name) {
        _delegate.removeMetaData(name);
    }

    public void setMetaData(String name, String value) {
        // Setting a value goes through addMetaData on the node.
        _delegate.addMetaData(name, value);
    }

    public String getTemplateName() {
        return _delegate.getTemplateName();
    }

    public void setTemplateName(String name) {
        _delegate.setTemplateName(name);
    }

}
