package com.ibm.mashups.wire;

import com.ibm.mashups.Locator;
import com.ibm.mashups.ObjectID;

import java.util.List;

/**
 * Finds the wires of a page.
 */
public interface WireLocator extends Locator<WireNode> {

    /**
     * @return the wires that end at the widget
     */
    public List<WireNode> findByTargetWidget(ObjectID widgetID);

    /**
     * @return the wires that start at the widget
     */
    public List<WireNode> findBySourceWidget(ObjectID widgetID);
}
