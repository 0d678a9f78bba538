/*
 * A read-only list of template nodes, with a locator that finds a single template.
 */
package com.ibm.mashups.model;

import com.ibm.mashups.ListModel;
import com.ibm.mashups.Locator;
import com.ibm.mashups.template.TemplateNode;

/**
 * The space and page templates.
 */
public interface TemplateModel extends ListModel<TemplateNode> {

    /**
     * Finds one template node.
     */
    public Locator<TemplateNode> getLocator();
}
