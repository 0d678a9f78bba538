package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtOD;
import com.ibm.mm.sdk.internal.PFieldStructOD;
import com.ibm.mm.sdk.internal.PUtilOD;

import java.io.Serializable;

/**
 * Represents a folder definition.
 */
public class DKFolderOD extends dkAbstractEntityDef
                     implements dkSearchTemplate, DKConstantOD, DKMessageIdOD, Serializable
{
  private final static String copyright = "\n\n" +
      "Licensed Materials - Property of Example Vendor\n" +
      "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";


  /**
   * Creates a DKFolderOD object.
   *
   * @param name The name of this folder.
   * @param description The description of this folder.
   */
  public DKFolderOD(String name, String description)
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("**constructor for common.DKFolderOD(name,desc,hSession).."); 
    if (PUtilOD.traceOn)  PUtilOD.traceln("  name=>" + name + "<=, desc=>" + description + "<="); 
    _fldName = name;
    _fldDesc = description;
    // -1 marks the id as not yet fetched; getFolderId loads it on first use.
    _fldID = -1;
    if (PUtilOD.traceOn)  PUtilOD.traceExit("**constructor for common.DKFolderOD(name,desc,hSession).."); 
  }

  /**
   * Gets the name of this folder.
   *
   * @return The String object specifying the name of this folder.
   */
public String name()
  {
    return _fldName;
  }

  /**
   * Gets the name of this folder.
   *
   * @return The String object specifying the name of this folder.
   */
  @Override
public String getName()
  {
    return _fldName;
  }

  /**
   * Sets the name of this folder.
   *
   * @param name A String specifying the name of this folder.
   */
  @Override
public void setName(String name)
  {
    _fldName = name;
  }

  /**
   * Gets the short description of this folder.
   *
   * @return The String object specifying the short description of this folder.
   */
  @Override
public String getDescription()
  {
    return _fldDesc;
  }

  /**
   * Sets the short description of this folder.
   *
   * @param description The String object specifying the short description 
   *  of this folder.
   */
  @Override
public void setDescription(String description)
  {
    _fldDesc = description;
  }

  /**
   * Gets the identifier of the folder, truncated to a short.
   * <p>
   * All folder definitions have an identifier. 
   *
   * @return The identifier value of the folder definition.
   */
  @Override
public short getId()
  {
    // Narrowing cast keeps only the low 16 bits. For example, a folder id of 70000 comes back as
    // 4464, and the unloaded marker -1 stays -1.
    return (short) getFolderId();
  }

  /**
   * Sets the identifier of this folder.
   * <p>
   * All folder definitions have an identifier. 
   *
   * @param folderId A numeric value representing the unique 
   *  ID of the folder.
   */
public void setId(long folderId)
  {
    setFolderId(folderId);
  }
  
  public long getFolderId() {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("common.DKFolderOD.getFolderId().."); 
    // -1 means the id has not been fetched yet. A failed lookup leaves it at -1, so the next call
    // asks the datastore again.
    if (_fldID == -1) {
      try {
        _fldID = ((PDatastoreDefExtOD)_ds.getExtension("PDatastoreDefImpOD")).getFolderId(getEntityName());
      }
      catch (Exception e) {
        if (PUtilOD.traceOn)  PUtilOD.traceln("  Exception: e=" + e); 
      }
    }
    if (PUtilOD.traceOn)  PUtilOD.traceExit("common.DKFolderOD.getFolderId().._fldID=" + _fldID); 
    return _fldID;
  }
  
  public void setFolderId(long folderId) {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("common.DKFolderOD.setFolderId(id)..id=" + folderId); 
    // The local id is set before the datastore call, so it is kept even when that call fails; the
    // failure is only traced.
    _fldID = folderId;
    try {
      ((PDatastoreDefExtOD)_ds.getExtension("PDatastoreDefImpOD")).setFolderId(getEntityName(), folderId);
    }
    catch (Exception e) {
      if (PUtilOD.traceOn)  PUtilOD.traceln("  Exception: e=" + e); 
    }
    if (PUtilOD.traceOn)  PUtilOD.traceExit("common.DKFolderOD.setFolderId(id).."); 
  }
  
  @Override
public String getEntityName() {
    // The folder name is the key for every datastore lookup. Renaming through setName changes
    // later lookups, but ids, criteria and field info already cached under the old name stay.
    return getName();
  }
  
  @Override
public void setEntityName(String name) {
    setName(name);
  }
   
  @Override
public dkQuery createQuery() throws DKException, Exception
  {
    // Returns null, so callers must build queries elsewhere and check for null.
    return null;
  }

  @Override
public void add() throws DKException
  {
    // Folder definitions are read-only here; every maintenance operation throws error 341.
    throw new DKDatastoreError(DKMessage.getMessage(341),341);
  }

  @Override
public void del() throws DKException
  {
    throw new DKDatastoreError(DKMessage.getMessage(341),341);
  }

  @Override
public void update() throws DKException
  {
    throw new DKDatastoreError(DKMessage.getMessage(341),341);
  }

  @Override
public void retrieve() throws DKException
  {
    throw new DKDatastoreError(DKMessage.getMessage(341),341);
  }

  @Override
public void add(DKSearchCriteria criteria) throws DKException
  {
    throw new DKDatastoreError(DKMessage.getMessage(341),341);
  }

  @Override
public void update(DKSearchCriteria criteria) throws DKException
  {
    throw new DKDatastoreError(DKMessage.getMessage(341),341);
  }

  @Override
public void del(String entityName) throws DKException
  {
    throw new DKDatastoreError(DKMessage.getMessage(341),341);
  }

  @Override
public DKSearchCriteria retrieve(String entityName) throws DKException
  {
    throw new DKDatastoreError(DKMessage.getMessage(341),341);
  }
   
  @Override
public void addCriteria(DKSearchCriteria newCrit) throws DKException
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("**common.DKFolderOD.addCriteria(newCrit).."+"newCrit="+newCrit); 
    // Loading first means a later lazy load cannot overwrite the criterion appended here.
    if (_numCrit == 0)  getCritInfo();
    // Once DK_OD_MAX_CRIT criteria are held, further additions are ignored without an error.
    if (_numCrit < DK_OD_MAX_CRIT) {
      if (PUtilOD.traceOn)  PUtilOD.traceln("  _numCrit less than DK_OD_MAX_CRIT => _numCrit=" + _numCrit); 
      _crit[_numCrit] = newCrit;
      _numCrit++;
    }
    if (PUtilOD.traceOn)  PUtilOD.traceExit("**common.DKFolderOD.addCriteria(newCrit).."); 
  }

  @Override
public void updateCriteria(DKSearchCriteria updateCrit) throws DKException
  {
    throw new DKDatastoreError(DKMessage.getMessage(341),341);
  }   
   
  @Override
public void removeCriteria(String critName) throws DKException
  {
    throw new DKDatastoreError(DKMessage.getMessage(341),341);
  }

  @Override
public DKSearchCriteria getCriteria(String critName) throws DKException
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("**common.DKFolderOD.getCriteria(critName)..."+"critName=>"+critName+"<="); 
    DKSearchCriteria crit = null;
    if (_numCrit == 0)  getCritInfo();
    for (int i=0; i<_numCrit; i++) {
      // Exact, case-sensitive match. The first matching criterion is returned, or null when none
      // matches.
      if (_crit[i].getName().equals(critName)) {
        crit = _crit[i];
        break;
      }
    }
    if (PUtilOD.traceOn)  PUtilOD.traceExit("**common.DKFolderOD.getCriteria(critName)..."+"crit="+crit); 
    return crit;
  }

public DKSearchCriteria getCriteria(int critNum) throws DKException
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("**common.DKFolderOD.getCriteria(critNum)..."+"critNum="+critNum); 
    DKSearchCriteria crit = null;
    if (_numCrit == 0)  getCritInfo();
    // Indices at or above the criterion count return null.
    if (critNum < _numCrit) {
      crit = _crit[critNum];
    }
    if (PUtilOD.traceOn)  PUtilOD.traceExit("**common.DKFolderOD.getCriteria(critNum)..."+"crit="+crit); 
    return crit;
  }

  /**
   * Gets the criterion of the folder definition based on the query order.
   *
   * @param queryCritNum An integer value representing the query order of the 
   *  criterion.
   * @return A DKSearchCriteria object.
   * @throws DKException If an unexpected error occurs.
   */
  public DKSearchCriteria getQueryCriteria(int queryCritNum) throws DKException
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("**common.DKFolderOD.getQueryCriteria(queryCritNum)..."+"queryCritNum="+queryCritNum); 
    DKSearchCriteria crit = null;
    if (_numCrit == 0)  getCritInfo();
    if (queryCritNum < _numCrit) {
      int critNum;
      // Two-step lookup: the argument is a position in query order, and the stored value is the
      // criterion index. For example, with _queryOrder {2, 0, 1}, position 0 returns _crit[2]. An
      // out-of-range mapped index yields null.
      critNum = _queryOrder[queryCritNum];
      if ((critNum>=0) && (critNum < _numCrit)) {
        if (PUtilOD.traceOn)  PUtilOD.traceln("  critNum=" + critNum); 
        crit = _crit[critNum];
      }
    }
    if (PUtilOD.traceOn)  PUtilOD.traceExit("**common.DKFolderOD.getQueryCriteria(queryCritNum)..."+"crit="+crit); 
    return crit;
  }

  @Override
public dkCollection listCriteria() throws DKException
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("**common.DKFolderOD.listCriteria()..."); 
    DKSearchCriteria[] critInfo = null;
    dkCollection coll = new DKSequentialCollection();
    if (_numCrit == 0)  _crit = getCritInfo();
    if (PUtilOD.traceOn)  PUtilOD.traceln("  _numCrit=" + _numCrit); 
    for (int i=0; i<_numCrit; i++) {
      if (PUtilOD.traceOn)  PUtilOD.traceln("  adding _crit["+i+"]="+_crit[i]+"..."); 
      coll.addElement(_crit[i]);
    }
    if (PUtilOD.traceOn)  PUtilOD.traceExit("**common.DKFolderOD.listCriteria()..."+"coll="+coll); 
    return coll;
  }

  @Override
public String[] listCriteriaNames() throws DKException
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("**common.DKFolderOD.listCriteriaNames()..."); 
    DKSearchCriteria[] critInfo = null;
    String[] critNames = null;
    if (_numCrit == 0)  _crit = getCritInfo();
    // The array length is the criterion count, so this is an empty array when nothing is loaded.
    critNames = new String[_numCrit];
    for (int i=0; i<_numCrit; i++) {
      critNames[i] = _crit[i].getName();
    }
    if (PUtilOD.traceOn)  PUtilOD.traceExit("**common.DKFolderOD.listCriteriaNames()..."+"names="+critNames); 
    return critNames;
  }

  /**
   * Gets a list of the names of the search criteria of this 
   * folder definition that are enabled for the query.
   *
   * @return A String list of the names of the queryable search criteria 
   *  that are enabled for the query.
   * @throws DKException
   */
  public String[] listSearchableCriteriaNames() throws DKException
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("**common.DKFolderOD.listSearchableCriteriaNames()..."); 
    DKSearchCriteria[] critInfo = null;
    String[] critNames = null;
    if (_numCrit == 0)  _crit = getCritInfo();
    critNames = new String[_numQueryCrit];
    for (int i=0; i<_numQueryCrit; i++) {
      // Names come out in query order. Each _queryOrder entry below _numQueryCrit must be a valid
      // index into _crit.
      critNames[i] = _crit[_queryOrder[i]].getName();
    }
    if (PUtilOD.traceOn)  PUtilOD.traceExit("**common.DKFolderOD.listSearchableCriteriaNames()..."+"names="+critNames); 
    return critNames;
  }

  /**
   * Gets a list of the names of the search criteria of this folder 
   * definition that are enabled on the display.
   *
   * @return A String list of the names of the search criteria 
   *  that are enabled on the display.
   * @throws DKException
   */
  public String[] listDisplayNames() throws DKException
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("**common.DKFolderOD.listDisplayNames()..."); 
    DKSearchCriteria[] critInfo = null;
    String[] displayNames = null;
    if (_numCrit == 0)  _crit = getCritInfo();
    displayNames = new String[_numDisplayCrit];
    for (int i=0; i<_numDisplayCrit; i++) {
      // Names come out in display order. Each _displayOrder entry below _numDisplayCrit must be a
      // valid index into _crit.
      displayNames[i] = _crit[_displayOrder[i]].getName();
    }
    if (PUtilOD.traceOn)  PUtilOD.traceExit("**common.DKFolderOD.listDisplayNames()..."+"names="+displayNames); 
    return displayNames;
  }

  /**
   * Gets the operator used to complete a parametric search 
   * against this folder definition.
   *
   * @return A value specifying the AND or OR operator.
   */
  public short getParametricOp()
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("**common.DKFolderOD.getParametricOp()..."); 
    if (PUtilOD.traceOn)  PUtilOD.traceExit("**common.DKFolderOD.getParametricOp()..."+"_critOp="+_critOp); 
    return _critOp;
  }

  /**
   * Sets the operator used to complete a parametric search 
   * against this folder definition.
   * 
   * @param critOp A value that specifies the AND or OR operator.
   */
  public void setParametricOp(short critOp)
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("**common.DKFolderOD.setParametricOp(critOp)..."); 
    // Range check the operator
    switch (critOp)
    {
      // Only 1 and 2 are accepted. Any other value leaves the previous operator unchanged and
      // raises no error. Until a valid value is set, the operator is 0.
      case 1:  
        /* FALL THROUGH */
      case 2:  
        _critOp = critOp;
        break;
      // Default case intentionally left blank
    }    
    if (PUtilOD.traceOn)  PUtilOD.traceExit("**common.DKFolderOD.setParametricOp(critOp)..."); 
    return;
  }

  /**
   * Gets the sort orders.
   *
   * @return sortOrder An array of ints indicating the order in which the 
   *    search criteria will be used to sort your search results.
   */
  public int[] getSortOrders()
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("**common.DKFolderOD.getSortOrders()..."); 
    try {
      // A load failure is only traced, and whatever sort order is currently held is returned.
      if (_numCrit == 0)  _crit = getCritInfo();
    } catch (DKDatastoreAccessError e) {
      if (PUtilOD.traceOn)  PUtilOD.traceln("  DKDatastoreAccessError: e=" + e); 
    }
    if (PUtilOD.traceOn)  PUtilOD.traceExit("**common.DKFolderOD.getSortOrders()..."+"_sortOrder="+_sortOrder); 
    // This is the internal array, always DK_OD_MAX_CRIT long. Only the first getNumSortCrit()
    // entries are meaningful, and changes made by the caller affect this object.
    return _sortOrder;
  }

  /**
   * Sets the sort orders.
   *
   * @param sortOrders An array of ints indicating the order in which the 
   *    search criteria will be used to sort your search results.
   */
  public void setSortOrders(int[] sortOrders)
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("**common.DKFolderOD.setSortOrders(sortOrders)..."); 
    try {
      // Loading first keeps a later lazy load from replacing the sort order set here, as long as
      // the folder has at least one criterion.
      if (_numCrit == 0)  _crit = getCritInfo();
    } catch (DKDatastoreAccessError e) {
      if (PUtilOD.traceOn)  PUtilOD.traceln("  DKDatastoreAccessError: e=" + e); 
    }
    // Only the first DK_OD_MAX_CRIT entries are copied into the existing array; the count below
    // still records the full input length.
    for (int i=0; i<sortOrders.length && i<DK_OD_MAX_CRIT; i++)
      _sortOrder[i] = sortOrders[i];
    _numSortCrit = (short) sortOrders.length;
    if (PUtilOD.traceOn)  PUtilOD.traceExit("**common.DKFolderOD.setSortOrders(sortOrders)..."); 
    return;
  }

  /**
   * Throws an error indicating that the requested member function 
   * is not supported or not applicable.
   *
   * @param user A String value representing the name of the user.
   * @param op A numeric value representing the permission type.
   * @throws DKException Always.
   */
  @Override
public void addUser(String user, short op) throws DKException
  {
    throw new DKDatastoreError(DKMessage.getMessage(341),341);
  }

  /**
   * Throws an error indicating that the requested member function 
   * is not supported or not applicable.
   *
   * @param group A String value representing the name of the group.
   * @param op A numeric value representing the permission type.
   * @throws DKException Always.
   */
  @Override
public void addGroup(String group, short op) throws DKException
  {
    throw new DKDatastoreError(DKMessage.getMessage(341),341);
  }

  /**
   * Throws an error indicating that the requested member function 
   * is not supported or not applicable.
   *
   * @param user A String value representing the name of the user.
   * @throws DKException Always.
   */
  @Override
public void removeUser(String user) throws DKException
  {
    throw new DKDatastoreError(DKMessage.getMessage(341),341);
  }

  /**
   * Throws an error indicating that the requested member function 
   * is not supported or not applicable.
   *
   * @param group A String value representing the name of the group.
   * @throws DKException Always.
   */
  @Override
public void removeGroup(String group) throws DKException
  {
    throw new DKDatastoreError(DKMessage.getMessage(341),341);
  }
  /**
   * Throws an error indicating that the requested member function 
   * is not supported or not applicable.
   *
   * @return Never returns normally.
   * @throws DKException Always.
   */
  @Override
public String[] listUsers() throws DKException
  {
    throw new DKDatastoreError(DKMessage.getMessage(341),341);
  }

  /**
   * Throws an error indicating that the requested member function 
   * is not supported or not applicable.
   *
   * @return Never returns normally.
   * @throws DKException Always.
   */
  @Override
public String[] listGroups() throws DKException
  {
    throw new DKDatastoreError(DKMessage.getMessage(341),341);
  }

  @Override
public DKCQExpr createQueryExpr() throws DKException
  {
    // Returns null, so callers must check for null.
    return null;
  }

  /**
   * Gets the number of search criteria defined for the folder definition.
   *
   * @return A number specifying the number of search criteria defined for 
   *  the folder definition.
   * @throws DKDatastoreAccessError If an unexpected error or exception occurred.
   */
  public short getNumCrit() throws DKDatastoreAccessError
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("**common.DKFolderOD.getNumCrit()..."); 
    if (_numCrit == 0)  _crit = getCritInfo();
    if (PUtilOD.traceOn)  PUtilOD.traceExit("**common.DKFolderOD.getNumCrit()..."+"_numCrit="+_numCrit); 
    return _numCrit;
  }

  /**
   * Gets the number of search criteria defined for the folder definition.
   *
   * @return A number value representing the number of search criteria defined 
   *  for the folder definition.
   * @throws DKDatastoreAccessError If an unexpected error or exception occurred.
   * @see #getNumCrit
   */
  public int getNumFields() throws DKDatastoreAccessError
  {
    // Same count as getNumCrit, widened to int.
    return getNumCrit();
  }

  /**
   * Gets the number of search criteria of this folder definition 
   * that are enabled for the query.
   *
   * @return A number value representing the number of queryable search criteria 
   *  that are enabled for the query.
   * @throws DKDatastoreAccessError If an unexpected error or exception occurred.
   */
  public short getNumQueryCrit() throws DKDatastoreAccessError
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("**common.DKFolderOD.getNumQueryCrit()..."); 
    if (_numCrit == 0)  _crit = getCritInfo();
    if (PUtilOD.traceOn)  PUtilOD.traceExit("**common.DKFolderOD.getNumQueryCrit()..."+"_numQueryCrit="+_numQueryCrit); 
    return _numQueryCrit;
  }

  /**
   * Gets an array of field numbers that represent the order in which
   * the search criteria of this folder definition are queried.
   *
   * @return An int array of field numbers that represent the order in which 
   *  the search criteria of this folder definition are queried.
   * @throws DKDatastoreAccessError If an unexpected error or exception occurred.
   */
  public int[] getQueryOrder() throws DKDatastoreAccessError
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("**common.DKFolderOD.getQueryOrder()..."); 
    if (_numCrit == 0)  _crit = getCritInfo();
    if (PUtilOD.traceOn)  PUtilOD.traceExit("**common.DKFolderOD.getQueryOrder()..."+"_queryOrder="+_queryOrder); 
    // Returns the internal array, whose length is DK_OD_MAX_CRIT. Only the first getNumQueryCrit()
    // entries are meaningful.
    return _queryOrder;
  }

  /**
   * Gets the number of search criteria of this folder definition 
   * that are enabled on the display.
   *
   * @return A number value representing the number of criteria that are 
   *  enabled on the display.
   * @throws DKDatastoreAccessError If an unexpected error or exception occurred.
   */
  public short getNumDisplayCrit() throws DKDatastoreAccessError
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("**common.DKFolderOD.getNumDisplayCrit()..."); 
    if (_numCrit == 0)  _crit = getCritInfo();
    if (PUtilOD.traceOn)  PUtilOD.traceExit("**common.DKFolderOD.getNumDisplayCrit()..."+"_numDisplayCrit="+_numDisplayCrit); 
    return _numDisplayCrit;
  }

  /**
   * Gets an array of field numbers that represent the order in which 
   * the search criteria of this folder definition are displayed.
   *
   * @return An int[] array of field numbers that represent the order in which 
   *  the search criteria of this folder definition are displayed.
   * @throws DKDatastoreAccessError If an unexpected error or exception occurred.
   */
  public int[] getDisplayOrder() throws DKDatastoreAccessError
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("**common.DKFolderOD.getgetDisplayOrder()..."); 
    if (_numCrit == 0)  _crit = getCritInfo();
    if (PUtilOD.traceOn)  PUtilOD.traceExit("**common.DKFolderOD.getgetDisplayOrder()..."+"displayOrder="+_displayOrder); 
    // Returns the internal array, whose length is DK_OD_MAX_CRIT. Only the first
    // getNumDisplayCrit() entries are meaningful.
    return _displayOrder;
  }

  /**
   * Gets the number of search criteria of this folder definition 
   * used for sorting.
   *
   * @return A number value representing the number of search criteria used 
   *  for sorting.
   * @throws DKDatastoreAccessError If an unexpected error or exception occurred.
  */
  public short getNumSortCrit() throws DKDatastoreAccessError
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("**common.DKFolderOD.getNumSortCrit()..."); 
    if (_numCrit == 0)  _crit = getCritInfo();
    if (PUtilOD.traceOn)  PUtilOD.traceExit("**common.DKFolderOD.getNumSortCrit()..."+"_numSortCrit="+_numSortCrit); 
    return _numSortCrit;
  }

  /**
   * Gets the criterion name with the specified criterion number.
   *
   * @param fldId A numeric value representing the criterion number.
   * @return A String representing one of the criterion names or null 
   *  if the criterion number is not valid.
   * @throws DKDatastoreAccessError If an unexpected error or exception occurred.
   */
  public String critName(short fldId) throws DKDatastoreAccessError
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("**common.DKFolderOD.critName(fldId)..."+"fldId="+fldId); 
    if (_numCrit == 0)  _crit = getCritInfo();
    // Any criterion number outside 0 to _numCrit - 1 returns null.
    if ((fldId >= 0) && (fldId < _numCrit)){
      String critName = _crit[fldId].getName();
      if (PUtilOD.traceOn)  PUtilOD.traceExit("(A)**common.DKFolderOD.critName(fldId)..."+"name="+critName); 
      return critName;
    }
    if (PUtilOD.traceOn)  PUtilOD.traceExit("(B)**common.DKFolderOD.critName(fldId)..."+"return null"); 
    return null;
  }

  /**
   * Gets an internal data structure of folder definition information.
   *
   * @return A PFieldStructOD array that represents internal 
   *  folder definition information.
   * @throws Exception If an unexpected error or exception occurred.
   */
  public PFieldStructOD[] getFieldInfo() throws Exception
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("**common.DKFolderOD.getFieldInfo()..."); 
    // Cached after the first non-null result; a null result is fetched again on the next call.
    // Exceptions from the extension reach the caller.
    if (_fldInfo == null) {
      _fldInfo = ((PDatastoreDefExtOD)_ds.getExtension("PDatastoreDefImpOD")).getFieldInfo(getEntityName());
    }
    if (PUtilOD.traceOn)  PUtilOD.traceExit("**common.DKFolderOD.getFieldInfo()..."+"_fldInfo="+_fldInfo); 
    return _fldInfo;
  }

  /**
   * Gets a reference to an internal data structure of the search criteria 
   * that represent this folder definition.
   *
   * @return A reference to an internal data structure (DKSearchCriteria array) 
   *  that represents the search criteria.
   * @throws DKDatastoreAccessError If an unexpected error or exception occurred.
   */
  public DKSearchCriteria[] getCritInfo() throws DKDatastoreAccessError
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("**common.DKFolderOD.getCritInfo()..."); 
    // Lazy load shared by nearly every accessor. _numCrit == 0 doubles as the "not loaded" flag,
    // so a folder for which the datastore reports no criteria is queried again on every call. The
    // fixed arrays are filled in place and never reallocated, so the returned reference is always
    // the same _crit array.
    if ((_numCrit==0) || (_crit==null)) {
      DKSearchCriteria[] critInfo = null;
      int[] queryOrder = null;
      int[] displayOrder = null;
      int[] sortOrder = null;
      int critDefId = 0;
      try {
        PDatastoreDefExtOD ddExt = (PDatastoreDefExtOD)_ds.getExtension("PDatastoreDefImpOD");
        critInfo = ddExt.getCritInfo(getEntityName());
        // When the reported count is zero but an array came back, the count falls back to the
        // array length below. A nonzero reported count is kept as is, even if it differs from the
        // number of entries copied.
        _numCrit = ddExt.getNumCrit(getEntityName());
        if (critInfo != null) { 
          // Copies at most DK_OD_MAX_CRIT entries; any beyond that are dropped.
          for (int j=0; (j<critInfo.length) && (j<DK_OD_MAX_CRIT); j++) _crit[j] = critInfo[j];
          if (_numCrit == 0)  _numCrit = (short) critInfo.length;
        }
        if (PUtilOD.traceOn)  PUtilOD.traceln("  _numCrit=" + _numCrit); 
        queryOrder = ddExt.getQueryOrder(getEntityName());
        _numQueryCrit = ddExt.getNumQueryCrit(getEntityName());
        if (queryOrder != null) {
          for (int j=0; (j<queryOrder.length) && (j<DK_OD_MAX_CRIT); j++)
            _queryOrder[j] = queryOrder[j];
        }
        if (PUtilOD.traceOn)  PUtilOD.traceln("  _numQueryCrit=" + _numQueryCrit); 
        displayOrder = ddExt.getDisplayOrder(getEntityName());
        _numDisplayCrit = ddExt.getNumDisplayCrit(getEntityName());
        if (displayOrder != null) {
          for (int j=0; (j<displayOrder.length) && (j<DK_OD_MAX_CRIT); j++)
            _displayOrder[j] = displayOrder[j];
        }
        if (PUtilOD.traceOn)  PUtilOD.traceln("  _numDisplayCrit=" + _numDisplayCrit); 
        sortOrder = ddExt.getSortOrders(getEntityName());
        _numSortCrit = ddExt.getNumSortCrit(getEntityName());
        if (sortOrder != null) {
          for (int j=0; (j<sortOrder.length) && (j<DK_OD_MAX_CRIT); j++)
            _sortOrder[j] = sortOrder[j];
          if (_numSortCrit == 0)  _numSortCrit = (short) sortOrder.length;
        }
        if (PUtilOD.traceOn)  PUtilOD.traceln("  _numSortCrit=" + _numSortCrit); 
      } catch (Exception e) {
        if (PUtilOD.traceOn)  PUtilOD.traceln("  Exception: e=" + e); 
        _numCrit = 0;
        if (e instanceof DKDatastoreAccessError)  throw (DKDatastoreAccessError) e;
        throw new DKDatastoreAccessError(e.toString());
      }
    }
    if (PUtilOD.traceOn)  PUtilOD.traceExit("**common.DKFolderOD.getCritInfo()..."+"_crit="+_crit); 
    return _crit;
  }

  @Override
public dkAttrDef createAttr() throws DKException, Exception
  {
    // The new field definition is bound to this folder's datastore.
    return new DKFieldDefOD(_ds);
  }

  @Override
public dkAttrDef getAttr(String name) throws DKException, Exception
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("common.DKFolderOD.getAttr(attrName)..."+"attrName=>" + name + "<="); 
    dkAttrDef retAttr = null;
    dkCollection coll = listAttrs();
    dkIterator iter = coll.createIterator();
    dkAttrDef   tmpAttr = null;
    String      attrName = "";
    boolean     found = false;
     // find the particular object that we're looking for
    while ( iter.more()  && !(found) ) {
      tmpAttr = ((dkAttrDef )(iter.next())) ; 
      // Exact, case-sensitive match; the first match wins.
      if ( tmpAttr.getName().equals(name) ) {
        found = true;
        retAttr = tmpAttr;
      }
    }
    // Throws usage error 303 instead of returning null, so a normal return always carries a
    // matching definition.
    if (!(found)) {
      throw new DKUsageError(DKMessage.getMessage(303),303);
    }
    if (PUtilOD.traceOn)  PUtilOD.traceExit("common.DKFolderOD.getAttr(attrName)..."+"def=" + retAttr); 
    return retAttr;
  }

  /**
   * Gets a list of the attributes defined in this folder definition.
   *
   * @return The dkCollection collection of attribute definitions 
   *  (field definitions).
   * @throws DKException
   * @throws Exception
   */
  @Override
public dkCollection listAttrs() throws DKException, Exception
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("common.DKFolderOD.listAttrs()..."); 
    dkCollection element = null;
    PDatastoreDefExtOD  ddExt = (PDatastoreDefExtOD)_ds.getExtension("PDatastoreDefImpOD");
    try {
      element =  ddExt.listEntityAttrs(getEntityName());
    }
    catch (DKDatastoreAccessError e) {
      // A folder with no application groups is reported as an empty attribute list. Every other
      // access error reaches the caller. The result is not cached.
      if ( e.getErrorId() == DK_OD_CSV_MSG_NO_APPL_GROUPS )
      {
        if (PUtilOD.traceOn)  PUtilOD.traceln("caught exception(DK_OD_CSV_MSG_NO_APPL_GROUPS)");
        if (PUtilOD.traceOn)  PUtilOD.traceException(e);
        if (PUtilOD.traceOn)  PUtilOD.traceln("return an empty collection");
        element = new DKSequentialCollection();
      }
      else {
        throw e;
      }
    }
    if (PUtilOD.traceOn)  PUtilOD.traceExit("common.DKFolderOD.listAttrs()..."+"coll=" + element); 
    return element;
  }

  /**
   * Gets a list of the names of the attributes for this folder.
   *
   * @return String[] presenting the names of the attributes for this folder.
   * @throws DKException
   * @throws Exception
   */
  @Override
public String[] listAttrNames() throws DKException, Exception
  {
    if (PUtilOD.traceOn)  PUtilOD.traceEntry("common.DKFolderOD.listAttrNames()..."+"this="+this); 
    String retValue[] = null;
    PDatastoreDefExtOD  ddExt;
    // Returns null, not an empty array, when there is no datastore or no definition extension.
    if (_ds != null) {
      ddExt = (PDatastoreDefExtOD)_ds.getExtension("PDatastoreDefImpOD");
      if (ddExt != null)
        retValue = ddExt.listEntityAttrNames(getEntityName());
    }
    if (PUtilOD.traceOn)  PUtilOD.traceExit("common.DKFolderOD.listAttrNames()..."+"ret="+retValue); 
    return retValue;
  }

  /**
   * Does nothing. Cached criteria, id and field info remain until the object is discarded.
   */
  @Override
public void clearCache() throws DKException, Exception
  {
  }

 /***** instance data *****/
  private String          _fldName;           // name of this folder definition
  private String          _fldDesc;           // description of this folder definition
  private long            _fldID;             // id of this folder definition
  /**
   * 0 also means "criteria not loaded yet"; see getCritInfo.
   */
  private short           _numCrit = 0;       // number of search criteria
  /**
   * Fixed capacity; criteria beyond DK_OD_MAX_CRIT are never stored.
   */
  private DKSearchCriteria[] _crit = new DKSearchCriteria[DK_OD_MAX_CRIT];
  private short           _numQueryCrit;      // number of queryable criteria
  /**
   * Values are indices into _crit; only the first _numQueryCrit are meaningful.
   */
  private int[]           _queryOrder = new int[DK_OD_MAX_CRIT];
  private short           _numDisplayCrit;    // number of criteria displayed
  /**
   * Values are indices into _crit; only the first _numDisplayCrit are meaningful.
   */
  private int[]           _displayOrder = new int[DK_OD_MAX_CRIT];
  private short           _numSortCrit;       // number of criteria for sorting
  private int[]           _sortOrder = new int[DK_OD_MAX_CRIT];
  private short           _critOp;            // AND or OR operator
  /**
   * Null means field info has not been fetched yet.
   */
  private PFieldStructOD[] _fldInfo = null;

}
