package com.ibm.mashups.layout;

import com.ibm.mashups.ObjectID;

/**
 * A node of the layout that holds a widget.
 */
public interface LayoutControl extends LayoutNode {

    public ObjectID getPageID();

    /**
     * @return the id of the skin of the widget, or <code>null</code> for the theme's default
     */
    public ObjectID getSkin();
}
