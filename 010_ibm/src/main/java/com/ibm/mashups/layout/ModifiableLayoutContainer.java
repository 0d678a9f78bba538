package com.ibm.mashups.layout;

/**
 * A layout container that can be changed.
 */
public interface ModifiableLayoutContainer extends ModifiableLayoutNode, LayoutContainer {

    public void setTemplateName(String name);
}
