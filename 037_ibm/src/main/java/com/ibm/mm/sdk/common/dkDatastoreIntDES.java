/*
 * Extends dkDatastore with lookups that return names as String arrays: entity categories, entities
 * within a category, entities within a category and type, and file-system entities, plus the
 * source type of one named entity.
 */
package com.ibm.mm.sdk.common;

public interface dkDatastoreIntDES
    extends dkDatastore
{
    public abstract String[] listEntityCategoryNames()
        throws DKException, Exception;

    public abstract String[] listEntityNamesByCategory(String category)
        throws DKException, Exception;

    public abstract String[] listEntityNamesByCategoryAndType(String category, String type)
        throws DKException, Exception;

    /**
     * Returns a single String for one named entity, unlike the array-returning listings around it.
     */
    public abstract String getEntitySourceType(String entityName)
        throws DKException, Exception;

    public abstract String[] listFileSystemEntities()
        throws DKException, Exception;
}
