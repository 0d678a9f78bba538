package com.ibm.mashups.widget;

/**
 * A widget definition that can be changed.
 */
public interface ModifiableWidgetDefinitionNode extends ModifiableWidgetNode, WidgetDefinitionNode {
}
