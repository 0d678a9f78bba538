package com.ibm.mashups.model;

import com.ibm.mashups.Locator;
import com.ibm.mashups.layout.LayoutViewMarkupNode;

/**
 * The view markup of a page's layout; its node has the page's id.
 */
public interface LayoutViewMarkupModel {

    public Locator<LayoutViewMarkupNode> getLocator();
}
