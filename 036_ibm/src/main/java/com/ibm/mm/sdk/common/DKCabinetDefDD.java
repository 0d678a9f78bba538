package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtDD;

import java.util.Vector;

/**
 * The DKCabinetDefDD is a class for Document Definitions of a
 * Content Manager V8 Datastore.
 * Its super class dkAbstractEntityDef implements specific methods.
*/

public class DKCabinetDefDD extends dkAbstractEntityDef implements DKConstantDD, DKMessageIdDD
{
  //
  // Data members for this class.
  //
  private int _libHandle;
  /**
   * Only the four-argument constructor marks the definition valid. The others leave it false, with
   * handle and folder count 0.
   */
  private boolean _isValid;
  private int _nbrBinders;
  
  /**
   * DKCabinetDefDD constructor
   *
   */
  public DKCabinetDefDD()
  {
    // Every constructor starts the definition as searchable.
    _libHandle = 0;
    _isValid = false;
    _nbrBinders = 0;
	_searchable = true;
  }

  /** 
   * DKCabinetDefDD constructor <p>
   *
   *
   * @param ds 		data source
   */
  public DKCabinetDefDD(dkDatastore ds)
  {
    super(ds);
    _libHandle = 0;
    _isValid = false;
    _nbrBinders = 0;
	_searchable = true;
  }

  /** 
   * DKCabinetDefDD constructor <p>
   *
   * @param libHdl 	library handle 
   * @param Clist 	cabinet name 
   * @param bindCnt 	folder count 
   * @param ds 		data source
   */
  public DKCabinetDefDD(int libHdl, String Clist, int bindCnt, dkDatastore ds)
  {
    super(ds);
    _libHandle = libHdl;
    _entityName = Clist;
    _isValid = true;
    _nbrBinders = bindCnt;
	_searchable = true;
  }

  /**
   * Get whether this cabinet is searchable.
   *
   * @return boolean value to indicate searchable or not
   *
   */
  public boolean isSearchable() {
     return _searchable;
  }

  /**
   * Set searchable property of this cabinet.
   *
   * @param isSearchable to place into this dkEntityDef 
   *
   */
  public void setSearchable(boolean isSearchable) {
     _searchable = isSearchable;
  }

  /** 
   * Checks whether this document model definition has sub-entities<P>
   *
   * @return boolean whether this document model has sub-entities or not
   *
   * @exception DKException
   *
   */
  public boolean hasSubEntities()
	 throws DKException, Exception
  {
	// Uses the cached count, which is the constructor value until listSubEntities refreshes it
	// from the datastore.
	if (_nbrBinders > 0)
	  return true;
	return false;  
  }

  /**
   * Returns a new folder definition
   *
   * @return dkEntityDef object of type DKBinderDefDD
   *
   * @exception DKException
   *
   */
  public dkEntityDef createSubEntity()
	 throws DKException, Exception
  {
	return new DKBinderDefDD(_ds);
  }

  /** 
   * This method looks for a folder with this folder model. <p>
   *
   *
   * @param name of folder
   *
   * @return dkEntityDef object of type DKBinderDefDD
   *
   * @exception DKException
   *
   */
  public dkEntityDef getSubEntity(String name)
	 throws DKException, Exception
  {
    // Folder names are compared ignoring case and the first match is returned. Unlike getAttr, no
    // match throws DKUsageError 1807 instead of returning null.
    DKBinderDefDD bdd = null;

    dkCollection coll = listSubEntities();  
    if (coll == null)
      throw new DKUsageError(DKMessageDD.getMessage(1807), 1807);
    dkIterator iter = coll.createIterator();

    while (iter.more()) {
      bdd = (DKBinderDefDD) iter.next();
      if (bdd.getName().equalsIgnoreCase(name)) {
        return bdd; 
      }
    }
    throw new DKUsageError(DKMessageDD.getMessage(1807), 1807);
  }

  /**
   * Returns a collection of folders defs of this document model
   *
   * @return dkColleciton object of type DKBinderDefDD
   *
   * @exception DKException
   *
   */
  public dkCollection listSubEntities()
	 throws DKException, Exception
  {
	DKSequentialCollection listBinderDefs = null;

    int nbrFolders = 0; 
    if (_ds != null) {
      // Asks the datastore on every call and refreshes _nbrBinders. With no datastore it returns
      // null and leaves the count unchanged.
      listBinderDefs = (DKSequentialCollection) ((PDatastoreDefExtDD)_ds.getExtension("PDatastoreDefImpDD")).listBinders(_entityName);
      nbrFolders = listBinderDefs.cardinality();
      _nbrBinders =  nbrFolders;
    }
	return listBinderDefs;
  }

 /**
  * Returns a list of names of sub entities (folders) of this document model.
  * 
  * @return String[] the folder names
  *
  * @exception DKException
  *
  */
  public String[] listSubEntityNames()
	 throws DKException, Exception
  {
	dkCollection listBinderDefs = listSubEntities();
	if (listBinderDefs == null)
	  return new String[0];
	// The array is sized from the same collection it iterates, so every slot is filled.
	String[] names = new String[listBinderDefs.cardinality()];

	DKBinderDefDD bdd = null;
	dkIterator iter = listBinderDefs.createIterator();

	iter.reset();
	int i = 0;
	while (iter.more()) {
	  bdd = (DKBinderDefDD) iter.next();
	  names[i++] = new String(bdd.getName());
	}

	return names;
  }

  /** 
   * Adds a folder to a document model definition.<p>
   *
   *
   * @param bdef		DKBinderDefDD object to be added
   *
   * @exception DKException
   *
   */
  public void add(dkEntityDef bdef)
	 throws DKException, Exception
  {
    // Every add and del variant always throws DKUsageError 341; the definition cannot be changed
    // through this class.
    throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".add ", 341);
  }

  /** 
   * Deletes a folder from a document model definition. <p>
   *
   *
   * @param bdef 	DKBinderDefDD object to be deleted
   *
   * @exception DKException
   *
   */
  public void del(dkEntityDef bdef)
	 throws DKException, Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".del ", 341);
  } 

  /**
   * Creates an attribute data for CreateIndexObject. This function should
   * be called before createIndexObject. <p>
   *
   *
   * @return dkAttrDef object
   *
   * @exception DKException
   *
   */
  public dkAttrDef createAttr()  
	 throws DKException, Exception
  {
	// Template for every attribute built here: not nullable, updatable or queryable. listAttrs
	// sets queryable to true on each one it adds.
	DKAttrDefDD result = new DKAttrDefDD();
	result.setDatastore(_ds);
	result.setEntity(this);
	result.setEntityName(_entityName);
	result.setType((short) 1);
	result.setDDType((short) 8);  
	result.setNullable(false);
	result.setUpdatable(false);
	result.setQueryable(false);  
	return result;
  }

  /** 
   * Obtains a particular attribute by name <P>
   *
   *
   * @param name name of attribute
   *
   * @return dkAttrDef object
   *
   * @exception DKException
   *
   */
  public dkAttrDef getAttr(String name)
	 throws DKException, Exception
  {
    dkAttrDef adef = null;
	dkIterator iter;

    // Built once and cached. Later calls see the same list until listAttrs is called directly.
    if (_docAttrDefs == null) 
      _docAttrDefs = listAttrs();
    
    if (_docAttrDefs == null)
      return null;

    iter = _docAttrDefs.createIterator();
    iter.reset();
    while (iter.more()) {
      adef = (dkAttrDef) iter.next();
      if (name.equalsIgnoreCase(adef.getName())) {
        return adef; 
      }
    }
    return null; // no such attribute 
  }

  /** 
   * Returns a collection of attrDefs that this document model definition
   * contains. <P>
   *
   *
   * @return dkCollection object of type DKAttrDefDD
   *
   * @exception DKException
   *
   */
  public dkCollection listAttrs()
	 throws DKException, Exception
  {
	DKSequentialCollection listAttrDefs = null, collAttrDefs = null;
    boolean isDistinct;

    if (_ds != null) {
      listAttrDefs = (DKSequentialCollection) ((PDatastoreDefExtDD)_ds.getExtension("PDatastoreDefImpDD")).listDocumentProfiles(_entityName);
    }

    collAttrDefs = new DKSequentialCollection(new DKSortAttrDefDD());
    // With no datastore or no document profiles, the result is empty. The four common attributes
    // are added only when at least one profile exists.
    if ((listAttrDefs != null) && (listAttrDefs.cardinality() > 0)) { 
      DKAttrProfileDefDD adpdd = null; 
      dkCollection dkcoll;
      dkAttrDef adef, attrDef;
      dkIterator iter, iter1;

      // Add the common attributes 
      adef = createAttr();
      adef.setName("DocType");
      adef.setQueryable(true);
      collAttrDefs.addElement(adef);
  
      adef = createAttr();
      adef.setName("CreateDate");
      adef.setQueryable(true);
      collAttrDefs.addElement(adef);
  
      adef = createAttr();
      adef.setName("Title");
      adef.setQueryable(true);
      collAttrDefs.addElement(adef);
  
      adef = createAttr();
      adef.setName("Filename");
      adef.setQueryable(true);
      collAttrDefs.addElement(adef);
  
      iter = listAttrDefs.createIterator();
      iter.reset();
      Vector v = new Vector();
      while (iter.more()) {
        adpdd = (DKAttrProfileDefDD) iter.next();   
        dkcoll = adpdd.getFields();
        if ((dkcoll != null) && (dkcoll.cardinality() > 0)) {
          iter1 = dkcoll.createIterator();
          iter1.reset();
          while (iter1.more()) {
            attrDef = (dkAttrDef) iter1.next();  
            // Also marks the profile's own field definition queryable, not only the copy added
            // below.
            attrDef.setQueryable(true);
            // Field names are merged across all profiles ignoring case; the first spelling seen is
            // kept.
            isDistinct = uniqueString(v,attrDef.getName());
            if (isDistinct) {
              adef = createAttr();
              adef.setName(attrDef.getName());
              adef.setQueryable(true);
              collAttrDefs.addElement(adef);
            }
          }  
        }
      }
    }
    // Replaces any cached list, so getAttr and listAttrNames see this result afterwards.
    _docAttrDefs = collAttrDefs;
    return collAttrDefs;  
  }

  /**
   * @param v		unique names collection
   * @param attrname	attribute name
   * @return boolean	if this name would be placed in array 
   */
  private boolean uniqueString(Vector v, String attrname) throws Exception
  {
    // Checks and records in one step: a new name is appended to v, so a later repeat of it returns
    // false. Each check scans v linearly.
    boolean bUnique = true;

    for (int i=0; i<v.size(); i++){
      String getAttrname = (String)v.elementAt(i);
      if (getAttrname.equalsIgnoreCase(attrname))
        bUnique = false;
    }
    if (bUnique == true)
      v.addElement(attrname); 

    return bUnique;
  }

  /**
   * Returns a list of names of attributes this document model contains.<p> 
   *
   *
   * @return String[]
   *
   * @exception DKException
   *
   */   
  public String[] listAttrNames()
	 throws DKException, Exception
  {
	String[] attrNames = null;
	dkIterator iter;

    if (_docAttrDefs == null) 
      _docAttrDefs = listAttrs();
    
    if (_docAttrDefs == null)
      return null;

    attrNames = new String[_docAttrDefs.cardinality()];
    iter = _docAttrDefs.createIterator();
    iter.reset();
	int i = 0;
    while (iter.more()) {
	  // Every element comes from createAttr, which builds DKAttrDefDD objects, so this cast holds.
	  DKAttrDefDD pAttrDef = (DKAttrDefDD)iter.next();
      attrNames[i++] = pAttrDef.getName();
    }
    return attrNames;
  } 

  /**
   * Adds the definition to the datastore.
   *
   * @exception DKException
   *
   */
  public void add()
	 throws DKException, Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".add ", 341);
  }      

  /**
   * Deletes the definition from the datastore.
   *
   * @exception DKException
   *
   */
  public void del()
	 throws DKException, Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".del ", 341);
  }

  /** 
   * Adds an attrDef to a document model definition.<p>
   *
   *
   * @param adef		DKAttrDefDD object to be added
   *
   * @exception DKException
   *
   */
  public void add(dkAttrDef adef)
	 throws DKException, Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".add ", 341);
  }

  /** 
   * Deletes an attrDef from a document model definition. <p>
   *
   *
   * @param adef 	DKAttrDefDD object to be deleted
   *
   * @exception DKException
   *
   */
  public void del(dkAttrDef adef)
	 throws DKException, Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341) + this.getClass().getName() + ".del ", 341);
  }

  /** 
   * Obtains the cabinet title. <p>
   *
   */
  public String getCabinetTitle()
  {
    return _entityName;
  }

  /** 
   * Converts a dkCabinetDefDD object to a string.<p>
   *
   * @return String representation of this object
   *
   */
  public String toString()
  {
  	Class cls = getClass();
    String name  = "  " + cls.getName();
       name += ":\n";
       name += "  _cabinetTitle=" + _entityName + "\n";
       name += "  _isValid=" + _isValid+ "\n";
       name += "  _libHandle=" + _libHandle + "\n";
       name += "  _nbrBinders=" + _nbrBinders + "\n";
       // Shows 0 until the attribute list has been built.
       name += "  _nbrAttrs=" + (_docAttrDefs == null ? 0 : _docAttrDefs.cardinality());

    return name;
  }

  private dkCollection _docAttrDefs = null;                       // list of attribute definitions 
  private boolean _searchable;
  
  private static final String copyright = "\n\nLicensed Materials - Property of Examplesoft\n" + "Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + "(C) Copyright Examplesoft Inc. 1998, 2004. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";
}
