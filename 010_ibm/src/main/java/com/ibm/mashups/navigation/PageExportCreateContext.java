package com.ibm.mashups.navigation;

import com.ibm.mashups.user.User;

/**
 * What a page is exported with: the user and the page.
 */
public interface PageExportCreateContext {

    public NavigationNode getNavigationNode();

    public User getUser();
}
