/*
 * Declares iteration over all themes, which can fail with DataBackendException, and building an
 * ObjectID from an id and a unique name.
 */
package com.ibm.mm.framework.persistence.theme;

import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import java.util.Iterator;

public interface ThemeHome extends ResourceHome {

    public Iterator<Theme> getAllThemes() throws DataBackendException;

    public ObjectID createObjectID(String id, String uniqueName);
}
