/*
 * A list model of communities that also hands out a locator for them.
 */
package com.ibm.mashups.model;

import com.ibm.mashups.ListModel;
import com.ibm.mashups.Locator;
import com.ibm.mashups.community.Community;

/**
 * The communities.
 */
public interface CommunityModel extends ListModel<Community> {

    public Locator<Community> getLocator();
}
