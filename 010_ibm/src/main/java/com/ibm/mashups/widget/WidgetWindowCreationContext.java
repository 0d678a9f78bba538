package com.ibm.mashups.widget;

import com.ibm.mashups.ObjectID;

/**
 * What a new widget window is made for: the layout control that holds it and its page.
 */
public class WidgetWindowCreationContext {

    private final ObjectID layoutControlID;

    private final ObjectID pageID;

    public WidgetWindowCreationContext(ObjectID layoutControlID, ObjectID pageID) {
        this.layoutControlID = layoutControlID;
        this.pageID = pageID;
    }

    public ObjectID getLayoutControlID() {
        return layoutControlID;
    }

    public ObjectID getPageID() {
        return pageID;
    }
}
