/*
 * Reports only whether a layout container is already stored in the database.
 */
package com.ibm.mm.framework.persistence.layout;

public interface ContainerInstance {

    public boolean existsInDB();
}
