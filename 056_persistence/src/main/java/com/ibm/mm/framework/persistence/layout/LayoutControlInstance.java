package com.ibm.mm.framework.persistence.layout;

import com.ibm.mashups.ObjectID;

import java.util.Map;

/**
 * A node of the layout that holds a widget.
 */
public interface LayoutControlInstance extends LayoutNodeInstance {

    public Map<String, String> getMetaData();

    public void setMetaData(String name, String value);

    public void removeAllMetaDatas();

    /**
     * @return the id of the skin of the widget
     */
    public ObjectID getSkin();

    public void setSkin(ObjectID skin);
}
