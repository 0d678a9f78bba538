/*
 * Declares skin lookups for a theme id: the list of skins and their count. It also builds an
 * ObjectID from an id and a unique name.
 */
package com.ibm.mm.framework.persistence.theme;

import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import java.util.List;

public interface SkinHome extends ResourceHome {

    public List<Skin> findSkinsForTheme(ObjectID themeID) throws DataBackendException;

    public int getSkinCount(ObjectID themeID) throws DataBackendException;

    public ObjectID createObjectID(String id, String uniqueName);
}
