/*
 * Declares a mapping from an entity to a mapped entity on a named server, with an optional
 * associated entity and server, plus a set of attribute mappings keyed by name. Plain getters and
 * setters hold the names and a short mapped entity type. Attribute mappings are added, removed,
 * looked up by name, mapped name or map-to name, and listed as a collection or a name array.
 * retrieve, update, add and del act on the mapping as a whole.
 */
package com.ibm.mm.sdk.common;

public abstract interface dkSchemaMapping
{
  public abstract String getName();

  public abstract void setName(String name);

  public abstract String getServerName();

  public abstract void setServerName(String serverName);

  public abstract String getServerType();

  public abstract void setServerType(String serverType);

  public abstract String getEntityName();

  public abstract void setEntityName(String entityName);

  public abstract String getMappedEntityName();

  public abstract void setMappedEntityName(String mappedEntityName);

  /**
   * The mapped entity type is a short code, unlike the String server type above.
   */
  public abstract short getMappedEntityType();

  public abstract void setMappedEntityType(short mappedEntityType);

  public abstract String getAssocMappedEntityName();

  public abstract void setAssocMappedEntityName(String assocMappedEntityName);

  public abstract String getAssocEntityName();

  public abstract void setAssocEntityName(String assocEntityName);

  public abstract String getAssocServerName();

  public abstract void setAssocServerName(String assocServerName);

  /**
   * Attribute mapping calls declare only DKException, unlike the whole-mapping calls retrieve,
   * update, add and del further down, which also declare Exception.
   */
  public abstract void addAttrMapping(dkAttrMapping attrMapping)
    throws DKException;

  public abstract void removeAttrMapping(String attrName)
    throws DKException;

  public abstract dkAttrMapping getAttrMapping(String attrName)
    throws DKException;

  public abstract dkCollection listAttrMappings()
    throws DKException;

  public abstract String[] listAttrMappingNames()
    throws DKException;

  public abstract void retrieve()
    throws DKException, Exception;

  public abstract void update()
    throws DKException, Exception;

  public abstract void add()
    throws DKException, Exception;

  public abstract void del()
    throws DKException, Exception;

  /**
   * Two lookups beside getAttrMapping(attrName), one keyed by mapped name and one by map-to name,
   * each returning a single dkAttrMapping.
   */
  public abstract dkAttrMapping getAttrMappingByMappedName(String mappedName)
    throws DKException;

  public abstract dkAttrMapping getAttrMappingByMapToName(String mapToName)
    throws DKException;

  public abstract boolean isAssocEntityTextSearchable()
    throws DKException, Exception;

  public abstract void setAssocEntityTextSearchable(boolean textSearchable)
    throws DKException, Exception;

  public abstract void clearCache()
    throws DKException, Exception;
}
