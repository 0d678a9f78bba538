package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtV4;

import java.io.Serializable;

/**
 Datastore definition of the V4 datastore.
 gives access to the entity definitions of the datastore and to its
 administration object.
*/
public class DKDatastoreDefV4 extends dkAbstractDatastoreDef implements DKConstantV4, DKMessageIdV4, Serializable
{

  /**
   * The datastore given here is kept by the superclass as _ds; every lookup, created definition
   * and the admin object below go through it.
   */
  public DKDatastoreDefV4(dkDatastore ds)
  {
    super(ds);
  }

  /**
    creates a new, empty <i>dkEntityDef</i> object for this datastore.
    @return the new <i>DKIndexClassDefV4</i> object.
    @exception DKException
    @exception Exception                subclass specific exceptions.
    @see     dkDatastoreDef#getEntity(java.lang.String)
    @see     dkDatastoreDef#listEntities()
  */
  public dkEntityDef createEntity() throws DKException, Exception
  {
  	// The new index class definition is bound to this datastore but not registered with it, and
  	// add() always throws here, so it cannot be added through this object.
  	return new DKIndexClassDefV4(_ds);
  }

  /**
    gets the named entity definition from the list of entities of this datastore.
    @param  name                    entity name.
    @return  the <i>dkEntityDef</i> object with the given name, or null if
             no entity has that name.
    @exception DKException
    @exception Exception                subclass specific exceptions.
    @see     dkDatastoreDef#listEntityNames()
    @see     dkDatastoreDef#createEntity()
    @see     dkDatastoreDef#listEntities()
  */
  public dkEntityDef getEntity(String name) throws DKException, Exception
  {
    // A linear scan over a freshly fetched entity list; the first entity whose name matches
    // exactly, case included, is returned.
    dkEntityDef entitydef = null;
    dkIterator iter = null;
    dkCollection entities = listEntities();

    boolean found = false;
    iter= entities.createIterator();
    // The found flag ends the scan at the first match, so a later entity with the same name is
    // never returned.
    while( iter.more() && !found)
    {
      dkEntityDef current = (dkEntityDef) iter.next();
      // A null name equals no entity name, so the method then returns null rather than throwing.
      if(current.getName().equals(name))
      {
        entitydef = current;
        found = true;
      }
    }

    return entitydef;
  }

  /**
    lists the entity definitions of this datastore, as provided by the
    datastore definition extension.
    @return <i>dkCollection</i> object containing 0 or more <i>dkEntityDef</i>
            objects.
    @exception DKException
    @exception Exception                subclass specific exceptions.
    @see     dkDatastoreDef#getEntity(java.lang.String)
    @see     dkDatastoreDef#listEntityNames()
    @see     dkEntityDef
    @see     dkCollection
  */
  public dkCollection listEntities() throws DKException, Exception
  {
    // The extension is looked up by name on every call and nothing is cached; it must be
    // registered under "PDatastoreDefImpV4" and implement PDatastoreDefExtV4, otherwise the cast
    // throws ClassCastException.
    PDatastoreDefExtV4 classDefLocal = (PDatastoreDefExtV4) 
    	_ds.getExtension("PDatastoreDefImpV4");

    return classDefLocal.listEntities();
  }

  /**
    gets the names of all entities defined in this datastore.
    @return  string array containing all entity names defined in this datastore.
    @exception DKException
    @exception Exception                subclass specific exceptions.
    @see     dkDatastoreDef#getEntity(java.lang.String)
    @see     dkDatastoreDef#listEntities()
  */
  public String[] listEntityNames() throws DKException, Exception
  {
    // Same extension lookup as listEntities(); the names come straight from the extension.
    PDatastoreDefExtV4 classDefLocal = (PDatastoreDefExtV4) 
    	_ds.getExtension("PDatastoreDefImpV4");

    return classDefLocal.listEntityNames();
  }

  /**
    lists the attribute definitions of the named entity.
    @param  entityName               the entity name.
    @return <i>dkCollection</i> object containing 0 or more <i>dkAttrDef</i>
            objects.
    @exception DKException
    @exception Exception                subclass specific exceptions.
    @see     dkDatastoreDef#listEntityAttrNames(java.lang.String)
    @see     dkAttrDef
    @see     dkCollection
  */
  public dkCollection listEntityAttrs(String entityName) throws DKException,
  Exception
  {
    // Resolving the entity name, an unknown one included, is left to the extension.
    PDatastoreDefExtV4 classDefLocal = (PDatastoreDefExtV4) 
    	_ds.getExtension("PDatastoreDefImpV4");

    return classDefLocal.listEntityAttrs(entityName);
  }

  /**
    gets the names of all attributes defined for the given entity.
    @param  entityName               the entity name.
    @return  string array containing names of all attributes defined for the
                 named entity.
    @exception DKException
    @exception Exception                subclass specific exceptions.
    @see     dkDatastoreDef#listEntityAttrs(java.lang.String)
  */
  public String[] listEntityAttrNames(String entityName) throws DKException,
  Exception
  {
    PDatastoreDefExtV4 classDefLocal = (PDatastoreDefExtV4) 
    	_ds.getExtension("PDatastoreDefImpV4");

    return classDefLocal.listEntityAttrNames(entityName);
  }

  /**
    not supported for this datastore; always rejected.
    @param  entityDef                the <i>dkEntityDef</i> to add.
    @exception DKException
    @exception Exception                subclass specific exceptions.
    @throws  DKUsageError            always.
    @see     dkDatastoreDef#del(dkEntityDef)
  */
  public void add(dkEntityDef entityDef) throws DKException, Exception
  {
    // Message 341 supplies both the text and the error id; the appended class and method name tell
    // which call was rejected.
    throw new DKUsageError( DKMessage.getMessage(341) +
    						getClass().getName() + ".add() ",
    						341 );
  }

  /**
    not supported for this datastore; always rejected.
    @param  entityDef                the <i>dkEntityDef</i> to delete.
    @exception DKException
    @exception Exception                subclass specific exceptions.
    @throws  DKUsageError            always.
    @see     dkDatastoreDef#add(dkEntityDef)
  */
  public void del(dkEntityDef entityDef) throws DKException, Exception
  {
    throw new DKUsageError( DKMessage.getMessage(341) +
    						getClass().getName() + ".del() ",
    						341 );
  }

  /**
    gets a system administration interface to the datastore,
    creating it on first use.
    @return    <i>dkDatastoreAdmin</i> object reference
    @exception DKException
    @exception Exception             subclass specific exceptions.
    @see       dkDatastoreAdmin
  */
  public dkDatastoreAdmin datastoreAdmin() throws DKException, Exception
  {
    // Created on the first call and cached, so every later call returns the same admin object
    // bound to the same datastore.
    if(_dsAdmin == null)
    	_dsAdmin = new DKDatastoreAdminV4(_ds);

    return _dsAdmin;
  }

  /* the datastore-level attribute methods below are rejected
     with a usage error for this datastore */

  /**
    not supported for this datastore; always rejected.
    @exception DKException                     subclass specific exceptions.
    @exception Exception          subclass specific exceptions.
    @throws  DKUsageError            always.
    @see     dkDatastoreDef#listEntities()
  */
  public dkCollection listAttrs() throws DKException, Exception
  {
    // Rejected like add(); attributes are served per entity through listEntityAttrs() and
    // listEntityAttrNames().
    throw new DKUsageError( DKMessage.getMessage(341) +
    						getClass().getName() + ".listAttrs() ",
    						341 );
  }

  /**
    not supported for this datastore; always rejected.
    @throws  DKUsageError            always.
    @throws  DKException
    @throws  Exception               subclass specific exceptions.
    @see     dkDatastoreDef#listEntityNames()
  */
  public String[] listAttrNames() throws DKException, Exception
  {
    throw new DKUsageError( DKMessage.getMessage(341) +
    						getClass().getName() + ".listAttrNames() ",
    						341 );
  }

  /**
    creates a new, empty <i>dkAttrDef</i> object for this datastore.
    @return                     the created <i>DKAttrDefV4</i>
    @exception DKException
    @exception Exception          subclass specific exceptions.
    @see       dkEntityDef#createAttr()
    @see       dkDatastoreDef#listEntityAttrs(java.lang.String)
  */
  public dkAttrDef createAttr() throws DKException, Exception
  {
	// As with createEntity(), the definition is only created; addAttr() rejects adding it here.
	return new DKAttrDefV4(_ds);
  }

  /**
    not supported for this datastore; always rejected.
    @param  attrDef                  the attribute definition.
    @throws DKException
    @exception Exception          subclass specific exceptions.
    @throws  DKUsageError            always.
    @see     dkDatastoreDef#add(dkEntityDef)
  */
  public void addAttr(dkAttrDef attrDef) throws DKException, Exception
  {
    throw new DKUsageError( DKMessage.getMessage(341) +
    						getClass().getName() + ".addAttr() ",
    						341 );
  }

  /**
    not supported for this datastore; always rejected.
    @param  attrDef                  the attribute definition.
    @throws DKException
    @exception Exception          subclass specific exceptions.
    @throws  DKUsageError            always.
    @see     dkDatastoreDef#del(dkEntityDef)
  */
  public void delAttr(dkAttrDef attrDef) throws DKException, Exception
  {
    throw new DKUsageError( DKMessage.getMessage(341) +
    						getClass().getName() + ".delAttr() ",
    						341 );
  }

  // Copyright notice
  private static final String copyright =
    "\n" +
    "\n" +
    "Licensed Materials - Property of Example\n" +
    "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
    "\n";

  protected void finalize()
  {
    // Drops the references to the admin object and the datastore when this object is finalized.
    _dsAdmin = null;
    _ds = null;
  }
}
