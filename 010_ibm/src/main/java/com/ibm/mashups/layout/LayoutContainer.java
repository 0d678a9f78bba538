package com.ibm.mashups.layout;

/**
 * A node of the layout that holds other nodes.
 */
public interface LayoutContainer extends LayoutNode {

    public String getTemplateName();
}
