package com.ibm.mm.server.persistence.navigation;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

/**
 * These operations add or remove shared navigation for a user and group by share type and public
 * flag. Any of them may throw DataBackendException.
 */
public interface PageInstanceFileHome {
    public final static String COPYRIGHT = 
        "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Create a shared link copy of the shared path
     *
     * @param type the share type
     * @param userid objectId
     * @param groupid objectId
     */
    public void addSharedNavigation(String type, boolean shareWithPublic, ObjectID userid, ObjectID groupid)
    throws DataBackendException;

    /**
     * Remove shared nodes
     *
     **/
    public void removeSharedNavigation(String type, boolean shareWithPublic, ObjectID userid, ObjectID groupid)
    throws DataBackendException;

    /**
     * Remove shared nodes
     *
     **/
    public void removeSharedNavigation(String type, boolean shareWithPublic, ObjectID userid, ObjectID groupid, boolean processObject)
    throws DataBackendException;
}
