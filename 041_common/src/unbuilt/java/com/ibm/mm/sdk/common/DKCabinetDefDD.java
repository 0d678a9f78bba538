package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtDD;

import java.util.Vector;

/**
 * Defines the data structure of a cabinet. 
 */
public class DKCabinetDefDD extends com.ibm.mm.sdk.common.dkAbstractEntityDef 
                            implements DKConstantDD, DKMessageIdDD {
  /**
   * The default constructor.
   */
  public DKCabinetDefDD()
  {
    // Without cached information the definition is not valid, has zero binders and is searchable.
    super();
    _libHandle = 0;
    _isValid = false;
    _nbrBinders = 0;
    _searchable = true;
  }

  /**
   * The constructor which connects the object with the associated datastore.
   * 
   * @param datastoreA  A datastore object that represents the datastore connection
   * which is currently being referenced.
   */
  public DKCabinetDefDD(dkDatastore datastoreA)
  {
    // Same defaults as the no-argument constructor, but connected to a datastore.
    super(datastoreA);
    _libHandle = 0;
    _isValid = false;
    _nbrBinders = 0;
    _searchable = true;
  }

  /**
   * Constructs a valid cabinet definition with cached information.
   * 
   * @param libHandleA  The library handle. 
   * @param cabinetTitleA  The cabinet name. 
   * @param nbrBindersA  An integer value that indicates the total number of binders that reside within the cabinet. 
   * @param datastoreA  A datastore object that represents the datastore connection which is currently being referenced.
   */
  public DKCabinetDefDD(int libHandleA, java.lang.String cabinetTitleA,
                            int nbrBindersA, dkDatastore datastoreA)
  {
    // Only this constructor marks the definition valid and seeds the binder count.
    super(datastoreA);
    _libHandle = libHandleA;
    _entityName = cabinetTitleA;
    _isValid = true;
    _nbrBinders = nbrBindersA;
    _searchable = true;
  }

  /**
   * Returns whether this cabinet can be searched.
   * 
   * @return A boolean value indicating whether this cabinet can be searched.
   */
  public boolean isSearchable(){
    return _searchable;
  }

  /**
   * Sets whether this cabinet can be searched.
   * 
   * @param searchableA  A boolean value indicating whether this cabinet can be searched.
   */
  public void setSearchable(boolean searchableA){
    _searchable = searchableA;
  }

  /**
   * Indicates whether the cabinet contains binders.
   * 
   * {@xd.popstart}
   * {@java.sample
   *  
   * //Method in which cabinetDef refers to the
   *  //DKCabinetDef for "Sales" cabinet.
   *  boolean bHasSubEntities = cabinetDef.hasSubEntities();
   *}
   * {@xd.popstop}
   * 
   * @return True, if the number of binders is greater than zero.
   * @exception DKException
   * @exception Exception
   */
  public boolean hasSubEntities() throws DKException, java.lang.Exception
  {
    // Uses the cached count, which only the constructor above and listSubEntities set. A
    // definition built without a count reports false until its binders have been listed.
    if (_nbrBinders > 0)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Constructs a binder definition connected to the datastore of this cabinet.
   * 
   * @return A new binder definition.
   */
  public dkEntityDef createSubEntity() throws DKException, java.lang.Exception
  {
    // The new binder definition shares this cabinet's datastore but is not added to the cabinet.
    dkEntityDef binderDef = new DKBinderDefDD(_ds);
    return binderDef;
  }

  /**
   * This method returns a single Binder by the Binder name.
   * 
   * {@java.sample
   *  
   * // getSubEntity() returns the binder definition object of binder
   *    // named "newBinder"
   *    DKBinderDefDD binManager =
   *      (DKBinderDefDD)cabEntityDef.getSubEntity("newBinder");
   *  }
   * 
   * @param nameA  The binder name. 
   * @return The dkEntityDef instance matching the given binder name. 
   */
  public dkEntityDef getSubEntity(java.lang.String nameA)
      throws DKException, java.lang.Exception
  {
    dkIterator iter = null;
    dkAbstractEntityDef subEntityObj = null ;

    // The binder list is fetched from the datastore again on every call.
    iter = this.listSubEntities().createIterator();

    // The loop ends only by returning the first case-insensitive name match or by throwing when
    // none matches. It never returns null.
    while (true) {
      if (iter.more()) {
        // Each element of the binder list must be a DKBinderDefDD, or this cast fails.
        subEntityObj = (DKBinderDefDD) iter.next();
        java.lang.String name = subEntityObj.getName();
        if (name.equalsIgnoreCase(nameA))
          return subEntityObj;
      } else
        throw new DKUsageError(DKMessageDD.getMessage(1807), 1807);
    }
  }

  /**
   * Returns a dkCollection of the binders inside this cabinet.
   * This method calls listBinders() of the PDatastoreDefImpDD extension, 
   * which provides binder definitions.
   * 
   * {@java.sample
   *  
   * //This method calls listSubEntities() of DKCabinetDefDD object 
   *    // that returns the dkCollection containing the binderDefs
   *      public void listSubEntities() throws DKException,
   *        java.lang.Exception {
   *          dkIterator iter = null;
   *          Object obj = null;
   *          dkCollection dCol = cabinetDef.listSubEntities();
   *          iter = dCol.createIterator();
   *          while (iter.more()) {
   *              ...
   *          }
   *    }
   *}
   * 
   * @return The dkCollection of binder definitions contained
   * in this cabinet, or null if there is no datastore.
   */
  public dkCollection listSubEntities() throws DKException, java.lang.Exception
  {
    DKSequentialCollection colP = null;

    // Without a datastore this returns null and leaves the cached binder count untouched.
    if (_ds != null) {
      PDatastoreDefExtDD impP = (PDatastoreDefExtDD) _ds.getExtension("PDatastoreDefImpDD");
      colP = (DKSequentialCollection)impP.listBinders(_entityName);
      // Refreshes the count that hasSubEntities reads.
      _nbrBinders = colP.cardinality();
    }

    return colP;
  }

  /**
   * Provides a list of binder names in a cabinet.
   * 
   * @return A String arrays which contains the names of the sub-entities.
   * @exception DKException
   * @exception Exception
   */
  public String[] listSubEntityNames() throws DKException, java.lang.Exception
  {
    dkCollection colP = this.listSubEntities();
    if (colP == null)
      return new String[0];
    // The array is sized from a fresh listing, so it always matches the collection being iterated.
    String[] subEntityNameArray = new String [colP.cardinality()];
    dkIterator iterP = colP.createIterator();
    iterP.reset();
    int i = 0;
    while (iterP.more())
    {
      dkAbstractEntityDef binderP = (DKBinderDefDD)iterP.next();
      // Each name is placed in a new String rather than the binder's own name object.
      subEntityNameArray[i++] = new String(binderP.getName());
    }
    return subEntityNameArray;
  }

  /**
   * Adding a sub entity is not supported; always throws a DKUsageError.
   * 
   * @param entityDefA  A dkEntityDef object that specifies the binder to add. 
   */
  public void add(dkEntityDef entityDefA)
      throws DKException, java.lang.Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341) +
                            this.getClass().getName() + ".add ",
                            341);
  }

  /**
   * Deleting a sub entity is not supported; always throws a DKUsageError.
   * 
   * @param entityDefA A dkEntityDef object that specifies
   * the binder to delete.
   */
  public void del(dkEntityDef entityDefA)
      throws DKException, java.lang.Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341) +
                            this.getClass().getName() + ".del ",
                            341);
  }

  /**
   * Constructs a dkAttrDef object that can then be added to the dkCollection of
   * document attributes.
   * 
   * @return A dkAttrDef specifyng the attribute name of the dkCollection of
   * document attributes.
   */
  public dkAttrDef createAttr() throws DKException, java.lang.Exception
  {
   
    // The defaults are not nullable, not updatable and not queryable. listAttrs switches queryable
    // on for the attributes it builds.
    DKAttrDefDD attrP = new DKAttrDefDD();
    attrP.setDatastore(_ds);
    attrP.setEntity(this);
    attrP.setEntityName(_entityName);
    attrP.setType((short) 1);
    attrP.setDDType((short) 8);
    attrP.setNullable(false);
    attrP.setUpdatable(false);
    attrP.setQueryable(false);
    // return
    return attrP;
  }

  /**
   * This method returns a single attribute by attribute name.
   * 
   * @param attrNameA  The attribute name. 
   * @return A dkAttrDef object with the specified name or null if not found.
   */
  public dkAttrDef getAttr(java.lang.String attrNameA)
      throws DKException, java.lang.Exception
  {
    // get document attribute definitions
    if (_docAttrDefs == null) {
      // Attribute definitions are built once and cached. Later lookups reuse them until listAttrs
      // is called again.
      listAttrs();
    }
    if (_docAttrDefs == null)
      return null;
    // iterate thru the collection to the attribute
    dkIterator iterP = _docAttrDefs.createIterator();
    iterP.reset();
    while (iterP.more()) {
      dkAttrDef attrDefP = (dkAttrDef) iterP.next();
      // The name match is case-insensitive, and the first match wins.
      java.lang.String nameP = attrDefP.getName();
      // return if found
      if (attrNameA.equalsIgnoreCase(nameP))
        return attrDefP;
    }
    // attribute not found
    return null;
  }

  /**
   * Returns a list of dkAttrDef objects containing all of the attributes that
   * reside within the cabinet.
   * 
   * @return A dkCollection containing the list of top level
   * dkAttrDef objects.
   * @exception DKException
   * @exception Exception
   */
  public dkCollection listAttrs()
      throws DKException, java.lang.Exception
  {
    dkCollection colP = null;
    
    if (_ds != null) 
    {
      PDatastoreDefExtDD impP = (PDatastoreDefExtDD) _ds.getExtension("PDatastoreDefImpDD");
      colP = (DKSequentialCollection)impP.listDocumentProfiles(_entityName);
    }
        
    // build the list of queryable attributes from the document profiles
    dkCollection sectionAttrDefs = new DKSequentialCollection ( new DKSortAttrDefDD() );
    
    // With no datastore or no document profiles, the result is an empty collection, not null, and
    // it is still cached.
    if ( colP != null && colP.cardinality() > 0 )
    {
        // Four fixed queryable attributes are added ahead of any profile field.
        dkAttrDef docTypeAttrDefP = createAttr();
        docTypeAttrDefP.setName("DocType");
        docTypeAttrDefP.setQueryable(true);
        sectionAttrDefs.addElement(docTypeAttrDefP);
        
        dkAttrDef createDateAttrDefP = createAttr();
        createDateAttrDefP.setName("CreateDate");
        createDateAttrDefP.setQueryable(true);
        sectionAttrDefs.addElement(createDateAttrDefP);
        
        dkAttrDef titleAttrDefP = createAttr();
        titleAttrDefP.setName("Title");
        titleAttrDefP.setQueryable(true);
        sectionAttrDefs.addElement(titleAttrDefP);
                
        dkAttrDef filenameAttrDefP = createAttr();
        filenameAttrDefP.setName("Filename");
        filenameAttrDefP.setQueryable(true);
        sectionAttrDefs.addElement(filenameAttrDefP);
      
      dkIterator iterP = colP.createIterator();
      iterP.reset();
      
      // Holds names already taken from profile fields, compared case-insensitively. The four fixed
      // names are not entered here, so only profile fields are deduplicated against each other.
      Vector uniqueAttrList = new Vector();
            
      while(iterP.more())
      {
          DKAttrProfileDefDD sectionDef = (DKAttrProfileDefDD)iterP.next();
          dkCollection fieldList = sectionDef.getFields();
        if ( fieldList != null && fieldList.cardinality() > 0 )
        {
          // set queryable
          dkIterator regionIterP1 = fieldList.createIterator();
          regionIterP1.reset();
          while (regionIterP1.more()) {
            // This marks the profile's own field object queryable, changing the profile definition
            // as well.
            dkAttrDef regionAttrP = (dkAttrDef) regionIterP1.next();
            // set queryable flag
            regionAttrP.setQueryable(true);
              // ensure unique list
              if ( uniqueString(uniqueAttrList, regionAttrP.getName()) )
              {
                // A fresh attribute from createAttr is used instead of the profile field. Only the
                // name carries over, and every other property comes from createAttr's defaults.
                dkAttrDef cloneAttrP = createAttr();
                cloneAttrP.setName( regionAttrP.getName() );
                
                // set queryable flag
                cloneAttrP.setQueryable(true);
                             
                sectionAttrDefs.addElement(cloneAttrP);          
              }
          }
        }
        
      }
    }
    
    // Each call replaces the cache with a newly built collection.
    _docAttrDefs = sectionAttrDefs;
    return _docAttrDefs;
  }

  /**
   * This has a side effect: a unique name is appended to the list. For example, with ["Amount"],
   * "amount" returns false and leaves the list as it is, while "Date" returns true and the list
   * becomes ["Amount", "Date"].
   */
  private boolean uniqueString(Vector uniqueAttrList, java.lang.String nameP)
      throws java.lang.Exception
  {
    boolean unique = true;
    for (int i = 0; i < uniqueAttrList.size(); i++)
    {
      if ( ((java.lang.String)uniqueAttrList.elementAt(i)).equalsIgnoreCase(nameP) )
      {
        unique = false;
      }
    } 
    if ( unique )
    {
      uniqueAttrList.addElement(nameP);
    }
    return unique;
  }
  
  /**
   * Returns a list containing the names of all the attributes that reside
   * within the cabinet.
   * 
   * {@java.sample
   *  
   * //Method in which tempStr refers to the String array
   *  // returned by listAttrNames() method
   *public void listAttrNames(String tempStr)throws 
   *        DKException,java.lang.Exception
   *    {
   *      tempStr = cabinetDef.listAttrNames();
   *      ..........
   *return;
   *    }
   *}
   * 
   * @return A String array which specifies the attribute names.
   * @exception DKException
   * @exception Exception
   */
  public String[] listAttrNames()
      throws DKException, java.lang.Exception
  {
    // get document attribute definitions
    if (_docAttrDefs == null) {
      // Builds the cache on first use, shared with getAttr.
      listAttrs();
    }
    if (_docAttrDefs == null)
      return null;
    // allocate name array
    String[] nameListP = new String[_docAttrDefs.cardinality()];
    // iterate thru the collection to the attribute
    dkIterator iterP = _docAttrDefs.createIterator();
    iterP.reset();
    int i = 0;
    while (iterP.more()) {
      // Every element built by listAttrs comes from createAttr, which produces DKAttrDefDD.
      DKAttrDefDD attrDefP = (DKAttrDefDD) iterP.next();
      nameListP[i++] = attrDefP.getName();
    }
    // return
    return nameListP;
  }

  /**
   * This method is not supported; always throws a DKUsageError.
   * 
   * @exception DKException
   * @exception Exception
   */
  public void add() throws DKException, java.lang.Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341) +
                            this.getClass().getName() + ".add ",
                            341);
  }

  /**
   * This method is not supported; always throws a DKUsageError.
   * 
   * @exception DKException
   * @exception Exception
   */
  public void del() throws DKException, java.lang.Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341) +
                            this.getClass().getName() + ".del ",
                            341);
  }

  /**
   * Adding an attribute is not supported; always throws a DKUsageError.
   * 
   * @param attrDefA  A dkAttrDef object that specifies the attribute to add. 
   */
  public void add(dkAttrDef attrDefA)
      throws DKException, java.lang.Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341) +
                            this.getClass().getName() + ".add ",
                            341);
  }

  /**
   * Deleting an attribute is not supported; always throws a DKUsageError.
   * 
   * @param attrDefA  A dkAttrDef object that specifies the attribute to delete. 
   */
  public void del(dkAttrDef attrDefA)
      throws DKException, java.lang.Exception
  {
    throw new DKUsageError(DKMessage.getMessage(341) +
                            this.getClass().getName() + ".del ",
                            341);
  }

  /**
   * Get the cabinet title.
   * 
   * @return The cabinet title.
   */
  public java.lang.String getCabinetTitle()
  {
    // The cabinet title is stored as the entity name.
    return _entityName;
  }

  /**
   * Returns a string formatted for debugging.
   * 
   * @return A String.
   */
  public String toString()
  {
    Class thisClassP = this.getClass();
    java.lang.String detailStr = "  " + thisClassP.getName();
    detailStr += ":\n";
    detailStr += "  _cabinetTitle=" + _entityName + "\n";
    detailStr += "  _isValid=" + _isValid + "\n";
    detailStr += "  _libHandle=" + _libHandle + "\n";
    detailStr += "  _nbrBinders=" + _nbrBinders + "\n";
    // Reports 0 attributes until listAttrs has been run.
    detailStr += "  _nbrAttrs=" + (_docAttrDefs == null ? 0 : _docAttrDefs.cardinality());
    return detailStr;
  }

  private int _libHandle;
  private boolean _isValid;
  private int _nbrBinders;
  private dkCollection _docAttrDefs = null;
  private boolean _searchable;   // indicates whether this cabinet is searchable

  static final String copyright =
      "@copyright(internal) \n" +
      "Acme Confidential\n" +
      "OCO Source Materials\n\n" +
      "Acme Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43) \n" +
      "(c ) Copyright Acme Corp. 1998,2002. \n\n" +
      "The source code for this program is not published or otherwise divested\n" +
      "of its trade secrets, irrespective of what has been deposited with\n" +
      "the U.S. Copyright Office.\n" +
      "@endCopyright\n";
}
