package com.ibm.mashups.space;

import com.ibm.mashups.AllowedAccessProvider;
import com.ibm.mashups.Identifiable;
import com.ibm.mashups.Localized;
import com.ibm.mashups.MetaDataProvider;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.TimeStamped;
import com.ibm.mashups.ac.AcResource;

/**
 * A space: a named set of pages under one navigation node, with its owner, template and meta data.
 */
public interface SpaceNode extends Identifiable, Localized, MetaDataProvider, TimeStamped, AllowedAccessProvider {

    /**
     * @return the id of the navigation node whose children are the pages of the space
     */
    public ObjectID getRootNavigationID();

    /**
     * @return the id of the user who owns the space
     */
    public ObjectID getOwnerID();

    /**
     * @return the id of the template the space was made from, or <code>null</code>
     */
    public ObjectID getTemplateID();

    /**
     * @return the access control of the space
     */
    public AcResource getAcResource();
}
