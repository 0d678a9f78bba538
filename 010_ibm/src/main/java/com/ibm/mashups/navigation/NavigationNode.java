package com.ibm.mashups.navigation;

import com.ibm.mashups.AllowedAccessProvider;
import com.ibm.mashups.Identifiable;
import com.ibm.mashups.Localized;
import com.ibm.mashups.MetaDataProvider;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.TimeStamped;
import com.ibm.mashups.community.Community;

/**
 * A node of the navigation: a page or a label that groups pages, such as the root of a space.
 */
public interface NavigationNode extends Identifiable, Localized, MetaDataProvider, TimeStamped, AllowedAccessProvider {

    public String getTheme();

    /**
     * @return the id of the parent node, or <code>null</code> for a root
     */
    public ObjectID getParentID();

    /**
     * @return the id of the community the node belongs to, or <code>null</code>
     */
    public ObjectID getCommunityID();

    /**
     * @return the community the node belongs to, or <code>null</code>
     */
    public Community getCommunity();

    /**
     * @return whether the node has a markup fragment of its own
     */
    public boolean fragmentExists();
}
