/*
 * A stored catalog resource: its categories, its include strings, and the catalog items it gives
 * for a category id.
 */
package com.ibm.mm.framework.persistence.catalog;

import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mashups.ObjectID;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface Catalog extends Resource {

    public List<Category> getCategories();

    public List<String> getIncludes();

    public ObjectID getObjectID();

    public Date getCreated();

    public Date getLastModified();

    public Collection<CatalogItem> getCatalogItems(ObjectID categoryID);
}
