package com.ibm.mashups.widget;

/**
 * The kinds of widgets: iWidgets and OpenSocial gadgets.
 */
public enum WidgetType {
    IWIDGET, OPENSOCIAL
}
