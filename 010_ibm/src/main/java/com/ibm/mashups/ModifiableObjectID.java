package com.ibm.mashups;

import com.ibm.mashups.exceptions.CannotModifyPropertyException;

/**
 * An id whose unique name can be set.
 */
public interface ModifiableObjectID extends ObjectID {

    public void setUniqueName(String uniqueName) throws CannotModifyPropertyException;
}
