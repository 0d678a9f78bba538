/*
 * Carries the user and the navigation node, set once in the constructor, that PageTemplateBridge
 * passes to TemplateModelController.create to say which page to export and for whom.
 */
package com.ibm.mm.framework.rest.next.page;

import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.navigation.PageExportCreateContext;
import com.ibm.mashups.user.User;

public class RestPageExportCreateContext implements PageExportCreateContext {
	private User user;
	private NavigationNode navNode;
	
	public RestPageExportCreateContext(User user,NavigationNode navNode){
		this.user = user;
		this.navNode = navNode;
	}


	public NavigationNode getNavigationNode() {
		return this.navNode;
	}

	public User getUser() {
		return this.user;
	}
}
