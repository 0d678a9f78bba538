/*
 * A ResourceHome for catalogs. It also makes new items and categories, builds object ids from an
 * id and a unique name, and finds a user's catalog, the default catalog, or an included catalog
 * file for the including user.
 */
package com.ibm.mm.framework.persistence.catalog;

import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

public interface CatalogHome extends ResourceHome {

    public CatalogItem createCatalogItem();

    public Category createCategory();

    public Catalog findByUser(User user) throws DataBackendException;

    public ObjectID createObjectID(String id, String uniqueName);

    public Catalog getDefaultCatalog() throws DataBackendException;

    public Catalog getIncludeCatalog(String catalogFile, User includingUser) throws DataBackendException;
}
