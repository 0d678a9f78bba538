package com.ibm.mashups.model;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.ListModel;
import com.ibm.mashups.Locator;
import com.ibm.mashups.wire.WireNode;

/**
 * The wires of a page; its id is the page's.
 */
public interface WireModel extends Identifiable, ListModel<WireNode> {

    public Locator<WireNode> getLocator();
}
