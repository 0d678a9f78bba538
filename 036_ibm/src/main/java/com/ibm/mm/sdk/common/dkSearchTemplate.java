/*
 * Declares a named search template tied to an entity and a dkDatastore. It holds search criteria,
 * sort orders, a parametric operator and user and group access entries. Callers build queries from
 * it through createQuery or createQueryExpr. The no-argument add, del, update and retrieve act on
 * the template as a whole and declare Exception, while the overloads taking a DKSearchCriteria or
 * a criteria name declare only DKException.
 */
package com.ibm.mm.sdk.common;

public abstract interface dkSearchTemplate
{
  public abstract String getName();

  public abstract void setName(String name);

  public abstract String getDescription();

  public abstract void setDescription(String description);

  public abstract short getId();

  public abstract void setId(short id);

  public abstract String getEntityName();

  public abstract void setEntityName(String entityName);

  public abstract dkQuery createQuery()
    throws DKException, Exception;

  public abstract void add()
    throws DKException, Exception;

  public abstract void del()
    throws DKException, Exception;

  public abstract void update()
    throws DKException, Exception;

  public abstract void retrieve()
    throws DKException, Exception;

  /**
   * These four criteria overloads share parameter and return types with addCriteria,
   * updateCriteria, removeCriteria and getCriteria further down.
   */
  public abstract void add(DKSearchCriteria criteria)
    throws DKException;

  public abstract void update(DKSearchCriteria criteria)
    throws DKException;

  public abstract void del(String criteriaName)
    throws DKException;

  public abstract DKSearchCriteria retrieve(String criteriaName)
    throws DKException;

  public abstract dkDatastore getDatastore();

  public abstract void setDatastore(dkDatastore datastore);

  public abstract void addCriteria(DKSearchCriteria criteria)
    throws DKException;

  public abstract void updateCriteria(DKSearchCriteria criteria)
    throws DKException;

  public abstract void removeCriteria(String criteriaName)
    throws DKException;

  public abstract DKSearchCriteria getCriteria(String criteriaName)
    throws DKException;

  public abstract dkCollection listCriteria()
    throws DKException;

  public abstract String[] listCriteriaNames()
    throws DKException;

  /**
   * Three name lists: all criteria, searchable criteria and display names, each returned as a
   * String array.
   */
  public abstract String[] listSearchableCriteriaNames()
    throws DKException;

  public abstract String[] listDisplayNames()
    throws DKException;

  public abstract void setParametricOp(short parametricOp);

  public abstract short getParametricOp();

  /**
   * Sort orders travel as a raw int array, and the interface gives the values no meaning of its
   * own.
   */
  public abstract int[] getSortOrders();

  public abstract void setSortOrders(int[] sortOrders);

  /**
   * Users and groups get a short privilege when added but are removed by name alone.
   */
  public abstract void addUser(String userName, short privilege)
    throws DKException;

  public abstract void addGroup(String groupName, short privilege)
    throws DKException;

  public abstract void removeUser(String userName)
    throws DKException;

  public abstract void removeGroup(String groupName)
    throws DKException;

  public abstract String[] listUsers()
    throws DKException;

  public abstract String[] listGroups()
    throws DKException;

  public abstract DKCQExpr createQueryExpr()
    throws DKException;

  public abstract void clearCache()
    throws DKException, Exception;
}
