package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtDD;

//******************************************************************************
//                   --- CLASS DECalRATION SECTION ---
/**
 * An instance of DKRoomDefDD represents a Document Manager room.
 * The entity name is the room title; the sub-entities are its cabinets.
 */
public class DKRoomDefDD extends dkAbstractEntityDef implements DKConstantDD, DKMessageIdDD
{
  
  private static final String copyright = 
    "\n\nLicensed Materials - Property of Example Corp\n"
    + "Example Corp DB2 Content Manager Enterprise Edition V8"
    + "  (program number 5724-B19)\n"
    + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


  private int 
    _libHandle;

  private boolean 
    _isValid;

  private int
    _nbrCabinets;




  /**
   * Constructs an instance of the DKRoomDefDD class.
   */
  public DKRoomDefDD()
  {
    _libHandle  = 0;
    _isValid    = false;
    _nbrCabinets = 0;    
  
  }


  /**
   * Constructs an instance of the DKRoomDefDD class.
   * 
   * @param dkDs dkDatastore that is associated with this DKRoomDefDD
   */
  public DKRoomDefDD(dkDatastore dkDs)
  {
    super(dkDs);
    _libHandle  = 0;
    _isValid    = false;
    _nbrCabinets = 0;
  
  }


  /**
   * Constructor that express a room..
   *
   * @param libHandle  room identifier
   * @param libName  room title
   * @param nbrCabinets  number of cabinets in the room
   * @param dkDs dkDatastore that is associated with this DKRoomDefDD
   */
  public DKRoomDefDD(int libHandle, String libName, int nbrCabinets, dkDatastore dkDs)
  {
    super(dkDs);
    _libHandle = libHandle;
    _entityName = libName;
    _isValid = true;
    _nbrCabinets = nbrCabinets;

  }


  /**
   * isSearchable determines whether an entity definition is searchable or not.
   *
   * @return false, this type (level) should never be searchable.
   * @exception <ul>
   * <li>Exception
   * </ul>
   */
  public boolean isSearchable() throws DKException, java.lang.Exception
  {
    return(false);
  }


  /**
   * Retrieve room title
   * 
   * @return the room title.
   */
  public String getRoomTitle()
  {
    return(_entityName);
  }

  //******************************************************************************
//                   --- PUBLIC OVERRIDE SECTION ---

  /**
   * hasSubEntities determines whether an entity definition has children or not.
   *
   * @return true, if this entity definition has children.
   * @exception <ul>
   *   <li>DKException</li>
   *   <li>Exception
   * </ul>
   */
  public boolean hasSubEntities() throws com.ibm.mm.sdk.common.DKException, Exception
  {
    // Decided from the cabinet count given at construction, without reading the cabinets.
    if( _nbrCabinets > 0)
      return(true);
    return(false);
  }


  /**
   * createSubEntity creates a new cabinet definition.
   * 
   * @return a new DKCabinetDefDD.
   */
  public dkEntityDef createSubEntity() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
  {
    // The new cabinet definition is bound to this room's datastore but is not added to the room.
    return(new DKCabinetDefDD(_ds));
 	
  }


  /**
   * getSubEntity 
   * 
   * @param name Entity name
   * @return dkEntityDef of the cabinet; a DKUsageError is thrown if it does not exist.
   */
  public dkEntityDef getSubEntity(String name) 
    throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
  {

  	// Cabinets are read on the first call and cached. Later calls and listSubEntityNames reuse the
  	// cache, so cabinets changed after that are not seen.
  	if( _cabinets == null )
 		{
   		// read cabinet sub-entities
  		_cabinets = (DKSequentialCollection)listSubEntities();
	  }
 		
  	dkIterator itr = _cabinets.createIterator();
  	itr.reset();
  	
  	for( int idx = 0; itr.more(); idx++ )
  	{
   		DKCabinetDefDD cab = (DKCabinetDefDD)itr.next();
    	// Names match ignoring case, and the first match wins. DKUsageError 1806 is thrown when
    	// nothing matches.
    	if( cab.getName().equalsIgnoreCase(name) )
    			return(cab);
    }
  	throw( new DKUsageError(DKMessageDD.getMessage(1806), 
  											   1806) );
  }


  /**
   * listSubEntities lists the child entities that are set for an entity.
   * 
   * @return dkCollection of child entities, empty if this entity has no children.
   */
  public dkCollection listSubEntities() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
  {
  	// Without a datastore, or with a cabinet count of 0, the extension is never queried, and the
  	// result is empty.
  	DKSequentialCollection cabinets = new DKSequentialCollection();
    if( _ds != null )
    {
    	// The extension is looked up by the name "PDatastoreDefImpDD" and cast to
    	// PDatastoreDefExtDD.
    	PDatastoreDefExtDD ext = (PDatastoreDefExtDD)_ds.getExtension("PDatastoreDefImpDD");
    	if( _nbrCabinets > 0)
    		cabinets = (DKSequentialCollection)ext.listCabinets(_entityName);
    }

   	return( new DKSequentialCollection( cabinets ) );
  }

  /**
   * listSubEntityNames list names of children (e.g. cabinets of a room)
   * 
   * @return String array of children definition names.
   */
  public String[] listSubEntityNames() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
  {

  	if( _cabinets == null )
  	{
  		// read cabinet sub-entities
  		_cabinets = (DKSequentialCollection)listSubEntities();
  	}

  	// The array is sized from the cached count, and the iterator fills it in collection order.
  	String[] names = new String[_cabinets.cardinality()];

  	dkIterator itr = _cabinets.createIterator();
  	itr.reset();

  	for( int idx = 0; itr.more(); )
  	{
  		DKCabinetDefDD cab = (DKCabinetDefDD)itr.next();
  		names[idx++] = cab.getName();
  	}

  	return(names);
  }

  //******************************************************************************
  //                   --- PUBLIC NOT SUPPORTED SECTION ---

  /**
   * Not supported.
   * 
   * @param dkEntDef sub-entity to be added.
   */
  public void add(dkEntityDef dkEntDef) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
  {
  	// Every unsupported operation throws DKUsageError 341, with the class and method name appended
  	// to the message.
  	throw(new DKUsageError( DKMessage.getMessage(341)+this.getClass().getName()+".add ",
                               341));
  }


  /**
   * Not supported.
   * 
   * @param dkEntDef sub-entity to be deleted.
   */
  public void del(dkEntityDef dkEntDef) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
  {
  	throw(new DKUsageError( DKMessage.getMessage(341)+this.getClass().getName()+".del ",
                               341));
  }



  /**
   * A room has no attributes.
   *
   * @exception <ul>
   *   <li>DKException</li>
   *   <li>Exception
   * </ul>
   */
  public dkAttrDef createAttr() 
     throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
  	{
  	 throw(new DKUsageError( DKMessage.getMessage(341)+this.getClass().getName()+".createAttr ",
                               341));
  	}

  /**
   * A room has no attributes.
   *
   * @exception <ul>
   *   <li>DKException</li>
   *   <li>Exception
   * </ul>
   */
  public dkAttrDef getAttr(String str) 
     throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
    {
  	 throw(new DKUsageError( DKMessage.getMessage(341)+this.getClass().getName()+".getAttr ",
                               341));
  	}

  /**
   * A room has no attributes.
   *
   * @exception <ul>
   *   <li>DKException</li>
   *   <li>Exception
   * </ul>
   */
  public dkCollection listAttrs() 
    throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
  	{
  		// Listing attributes returns an empty result instead of throwing, unlike createAttr and
  		// getAttr.
  		dkCollection coll = new DKSequentialCollection();
  		return coll;
  	}

  /**
   * A room has no attributes.
   *
   * @exception <ul>
   *   <li>DKException</li>
   *   <li>Exception
   * </ul>
   */
  public String[] listAttrNames() 
    throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
  	{
 	    String[]  names = {};
			return(names);
  	}

  /**
   * A room can not be added.
   *
   * @exception <ul>
   *   <li>DKException</li>
   *   <li>Exception
   * </ul>
   */
  public void add() 
    throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
  	{
  	 throw(new DKUsageError( DKMessage.getMessage(341)+this.getClass().getName()+".add ",
                               341));
  	}

  /**
   * A room can not be deleted.
   *
   * @exception <ul>
   *   <li>DKException</li>
   *   <li>Exception
   * </ul>
   */
  public void del() 
    throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
  	{
  	 throw(new DKUsageError( DKMessage.getMessage(341)+this.getClass().getName()+".del ",
                               341));
  	}

  /**
   * A room has no attributes.
   *
   * @exception <ul>
   *   <li>DKException</li>
   *   <li>Exception
   * </ul>
   */
  public void add(dkAttrDef attrDef) 
    throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
  	{
  	 throw(new DKUsageError( DKMessage.getMessage(341)+this.getClass().getName()+".add ",
                               341));
  	}

  /**
   * A room has no attributes.
   *
   * @exception <ul>
   *   <li>DKException</li>
   *   <li>Exception
   * </ul>
   */
  public void del(dkAttrDef attrDef) 
    throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
  	{
  	 throw(new DKUsageError( DKMessage.getMessage(341)+this.getClass().getName()+".del ",
                               341));
  	}


  /**
   * Returns the output string
   *
   * @return String object describes this object.
   */
    public String  toString() 
  	{
  		
    	Class	dkClass = this.getClass();
    
    	String out = "  " + dkClass.getName();
    	out += ":\n";
    	// The "_roomTitle" label prints the entity name.
    	out += "  _roomTitle=" + _entityName + '\n';
    	out += "  _isValid=" + _isValid + '\n';
    	out += "  _libHandle=" + _libHandle + '\n';
    	out += "  _nbrCabinets=" + _nbrCabinets;

    	return out;
  	

  	}


  /**
   * Stays null until getSubEntity or listSubEntityNames first reads the cabinets.
   */
  private DKSequentialCollection _cabinets = null;

}
