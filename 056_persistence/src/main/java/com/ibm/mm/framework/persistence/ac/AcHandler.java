package com.ibm.mm.framework.persistence.ac;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.io.File;

/**
 * The home of the resources that an access control instance protects: it knows where the access
 * control of a resource is stored, and stores a changed one.
 */
public interface AcHandler {

    /**
     * @return the folder of the resource of the owner, where its access control is stored
     */
    public File getAcResourceLocation(String owner, ObjectID objectID) throws DataBackendException;

    public void updateAC(AcInstance ac) throws DataBackendException;
}
