/*
 * Presents a control node of the layout model as a LayoutControlInstance, passing metadata reads
 * and writes straight to the wrapped ControlLayoutNode; identity, parent, ordinal, store and
 * delete come from LayoutNodeInstanceImpl.
 */
package com.ibm.mm.server.persistence.layout;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.layout.LayoutControlInstance;
import com.ibm.mm.server.persistence.layout.model.ControlLayoutNode;

import java.io.File;
import java.util.Map;

public class LayoutControlInstanceImpl  extends LayoutNodeInstanceImpl implements LayoutControlInstance {

    /** Copyright notice */
    private final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor, "
            + ", (C) 5724-U69 Copyright Example Vendor Ltd. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";

    private final ControlLayoutNode _delegate;

    @Override
    public ControlLayoutNode getDelegate() {
        return _delegate;
    }

    public LayoutControlInstanceImpl(ControlLayoutNode delegate, ObjectID pageId, File rootDir) {
        super(delegate, pageId, rootDir);
        // Keeps the node from the superclass under its narrower type so the metadata calls below
        // need no casts.
        _delegate = (ControlLayoutNode) super.getDelegate();
    }

    public Map<String, String> getMetaData() {
        return _delegate.getMetaDataMap();
    }

    public void removeAllMetaDatas() {
        _delegate.removeAllMetaData();
    }

    public void removeMetaData(String name) {
        _delegate.removeMetaData(name);
    }

    public void setMetaData(String name, String value) {
        // Setting a value goes through addMetaData on the node.
        _delegate.addMetaData(name, value);
    }

    public ObjectID getSkin() {
        return null;
    }

    public void setSkin(ObjectID skin) {
    }
}
