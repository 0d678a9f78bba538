package com.ibm.mashups.ac;

import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mashups.user.Entity;

/**
 * A role whose members and permissions can be changed.
 */
public interface ModifiableRole extends Role {

    public void addMember(Entity member) throws CannotModifyPropertyException;

    public void addPermission(AcPermission permission);
}
