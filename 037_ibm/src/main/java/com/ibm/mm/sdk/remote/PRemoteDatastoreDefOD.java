/*
 * Declares the remote operations for defining one kind of datastore: its entities, its attributes,
 * and the search criteria stored per entity with their query, display and sort orders.
 * setDatastore and getDatastore tie the definition to a dkRemoteDatastore, and most other members
 * address an entity by its name string. Every method declares java.lang.Exception, so each caller
 * must catch or rethrow it, and each also lists java.rmi.RemoteException for a remote call that
 * fails.
 */
package com.ibm.mm.sdk.remote;

public interface PRemoteDatastoreDefOD
        extends dkRemoteDSExtension
{
    public java.lang.String getName()
      throws java.rmi.RemoteException, java.lang.Exception;

    /**
     * The two name accessors are the only members here that do not list DKException, although the
     * declared Exception still covers it.
     */
    public void setName(java.lang.String name)
      throws java.rmi.RemoteException, java.lang.Exception;

    public void setDatastore(dkRemoteDatastore ds)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public dkRemoteDatastore getDatastore()
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    /**
     * Returns the common dkEntityDef type, the same type that the other definition interfaces in
     * this package return from getEntity.
     */
    public com.ibm.mm.sdk.common.dkEntityDef getEntity(java.lang.String entityName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    /**
     * Returns whole definitions in a dkCollection, while listEntityNames returns only their names
     * as a String array.
     */
    public com.ibm.mm.sdk.common.dkCollection listEntities()
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public java.lang.String[] listEntityNames()
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    /**
     * The folder id is a 64-bit long, read here and written by setFolderId, both keyed by entity
     * name.
     */
    public long getFolderId(java.lang.String entityName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public void setFolderId(java.lang.String entityName, long folderId)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    /**
     * The parametric operation is held as a short per entity, with setParametricOp as its writer.
     */
    public short getParametricOp(java.lang.String entityName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public void setParametricOp(java.lang.String entityName, short parametricOp)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    /**
     * Returns an int array per entity, the same element type as getQueryOrder and getDisplayOrder.
     */
    public int[] getSortOrders(java.lang.String entityName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    /**
     * This is the first of four per-entity counts, for all, query, display and sort criteria, each
     * returned as a short.
     */
    public short getNumCrit(java.lang.String entityName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public short getNumQueryCrit(java.lang.String entityName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public short getNumDisplayCrit(java.lang.String entityName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public short getNumSortCrit(java.lang.String entityName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    /**
     * The query order and display order are int arrays keyed by entity name.
     */
    public int[] getQueryOrder(java.lang.String entityName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public int[] getDisplayOrder(java.lang.String entityName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    /**
     * getCritInfo and getFieldInfo are the only members that also list DKDatastoreAccessError, so
     * callers can catch that error apart from DKException.
     */
    public com.ibm.mm.sdk.common.DKSearchCriteria[] getCritInfo(java.lang.String entityName)
      throws com.ibm.mm.sdk.common.DKDatastoreAccessError, java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception;

    /**
     * Returns field structures from the internal package, one array per entity.
     */
    public com.ibm.mm.sdk.internal.PFieldStructOD[] getFieldInfo(java.lang.String entityName)
      throws com.ibm.mm.sdk.common.DKDatastoreAccessError, java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException, java.lang.Exception;

    /**
     * The template methods take no entity name and return either a dkCollection or a String array
     * of names.
     */
    public com.ibm.mm.sdk.common.dkCollection listSearchTemplates()
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public java.lang.String[] listSearchTemplateNames()
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    /**
     * Attaches one DKSearchCriteria to the entity that is named.
     */
    public void addSearchCriteria(java.lang.String entityName, com.ibm.mm.sdk.common.DKSearchCriteria sc)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    /**
     * getSearchCriteria is overloaded, so a criterion can be found either by its name or by an int
     * index.
     */
    public com.ibm.mm.sdk.common.DKSearchCriteria getSearchCriteria(java.lang.String entityName, java.lang.String criteriaName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public com.ibm.mm.sdk.common.DKSearchCriteria getSearchCriteria(java.lang.String entityName, int index)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    /**
     * Fetches a query criterion by int index within the named entity.
     */
    public com.ibm.mm.sdk.common.DKSearchCriteria getQueryCriteria(java.lang.String entityName, int index)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public com.ibm.mm.sdk.common.dkCollection listSearchCriteria(java.lang.String entityName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public java.lang.String[] listSearchCriteriaNames(java.lang.String entityName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    /**
     * Alongside listSearchCriteriaNames, these return plain and display names as String arrays.
     */
    public java.lang.String[] listSearchableCriteriaNames(java.lang.String entityName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public java.lang.String[] listSearchCriteriaDisplayNames(java.lang.String entityName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    /**
     * Takes an int type argument instead of an entity name and returns a dkCollection.
     */
    public com.ibm.mm.sdk.common.dkCollection listSearchableEntities(int type)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String entityName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public java.lang.String[] listEntityAttrNames(java.lang.String entityName)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    /**
     * add and del take a whole dkEntityDef, not a name.
     */
    public void add(com.ibm.mm.sdk.common.dkEntityDef entity)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public void del(com.ibm.mm.sdk.common.dkEntityDef entity)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    /**
     * These attribute methods are not keyed by entity, unlike listEntityAttrs; addAttr and delAttr
     * take a dkAttrDef.
     */
    public com.ibm.mm.sdk.common.dkCollection listAttrs()
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public java.lang.String[] listAttrNames()
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public void addAttr(com.ibm.mm.sdk.common.dkAttrDef attr)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;

    public void delAttr(com.ibm.mm.sdk.common.dkAttrDef attr)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception;
}
