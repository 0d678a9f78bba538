package com.ibm.mm.framework.persistence.layout;

import java.util.Map;

/**
 * A node of the layout that holds other nodes.
 */
public interface LayoutContainerInstance extends LayoutNodeInstance {

    public Map<String, String> getMetaData();

    public void setMetaData(String name, String value);

    public void removeAllMetaDatas();

    public String getTemplateName();

    public void setTemplateName(String name);
}
