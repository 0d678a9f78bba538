package com.ibm.mm.framework.persistence.navigation;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import java.util.Collection;

public interface SpacePageInstance {

    public ObjectID getSpaceID();

    public void setSpaceID(ObjectID id);

    public void store() throws DataBackendException, ConcurrentModificationException;

    public void delete() throws DataBackendException, ConcurrentModificationException;

    public int getNumChildren();

    public ObjectID getThemeObjectID();

    public Collection<AcPermission> getAllowedAccess() throws DataBackendException;
}
