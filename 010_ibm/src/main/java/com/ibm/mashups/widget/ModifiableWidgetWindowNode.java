package com.ibm.mashups.widget;

/**
 * A widget window that can be changed.
 */
public interface ModifiableWidgetWindowNode extends WidgetWindowNode {
}
