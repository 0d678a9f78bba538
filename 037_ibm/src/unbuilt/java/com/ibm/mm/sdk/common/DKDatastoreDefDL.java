/*
 * Serves the schema of a datastore whose index classes are looked up through an extension the
 * datastore supplies under the key PDatastoreDefImpDL. Each listing method fetches that extension
 * afresh on every call, casts it and returns its result unchanged, while getEntity builds on
 * listEntities by scanning it for a name. Entity and attribute definitions can be created as new
 * objects, but adding or deleting them is always refused with usage error 341. The admin object is
 * built on first request and then cached.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtDL;

import java.io.Serializable;

public class DKDatastoreDefDL extends dkAbstractDatastoreDef
                              implements DKConstantDL,
                                         DKMessageIdDL,
                                         Serializable{

  public DKDatastoreDefDL(dkDatastore ds) {
    super(ds);
  }

  public dkEntityDef createEntity()
    throws DKException, Exception
  {
    return new DKIndexClassDefDL( _ds );
  }

  public dkEntityDef getEntity(String name)
    throws DKException, Exception
  {
    // getEntity scans the full listing and stops at the first definition whose name equals the
    // argument exactly (case-sensitive). If none matches, including when name is null, it returns
    // null.
    dkEntityDef ret=null;
    boolean found=false;
    dkCollection coll=null;
    dkIterator iter=null;
    dkEntityDef element=null;
    String temp="";

    coll=this.listEntities(); // get collection of all index classes
    iter=coll.createIterator();
    while( iter.more() && !found )
    {
      element=(dkEntityDef)iter.next();
      if (element.getName().equals(name) )
      {
        found=true;
        ret=element;
      }
    }

    return ret;
  }

  public dkCollection listEntities()
    throws DKException, Exception
  {
    dkCollection retVal = null;
    PDatastoreDefExtDL extension = null;

    // The extension is requested anew on each call rather than held in a field, so every listing
    // reflects whatever the datastore hands back at that moment.
    extension = (PDatastoreDefExtDL)_ds.getExtension("PDatastoreDefImpDL");
    retVal = extension.listEntities();

    return retVal;
  }

  public String[] listEntityNames()
    throws DKException, Exception
  {
    String[] retVal = null;
    PDatastoreDefExtDL extension = null;

    extension = (PDatastoreDefExtDL)_ds.getExtension("PDatastoreDefImpDL");

    retVal = extension.listEntityNames();
    return retVal;
  }

  public dkCollection listEntityAttrs(String entName)
    throws DKException, Exception
  {
    dkCollection retVal = null;
    PDatastoreDefExtDL extension = null;

    extension = (PDatastoreDefExtDL)_ds.getExtension("PDatastoreDefImpDL");

    retVal = extension.listEntityAttrs( entName);
    return retVal;
  }

  public String[] listEntityAttrNames(String entName)
    throws DKException, Exception
  {
    String[] retVal = null;
    PDatastoreDefExtDL extension = null;

    extension = (PDatastoreDefExtDL)_ds.getExtension("PDatastoreDefImpDL");

    retVal = extension.listEntityAttrNames( entName );

    return retVal;
  }

  public dkCollection listAttrs()
    throws DKException, Exception
  {
    dkCollection retVal = null;
    PDatastoreDefExtDL extension = null;

    extension = (PDatastoreDefExtDL)_ds.getExtension("PDatastoreDefImpDL");

    retVal = extension.listAttrs( );

    return retVal;
  }

  public String[] listAttrNames()
    throws DKException, Exception
  {
    String[] retVal = null;
    PDatastoreDefExtDL extension = null;

    extension = (PDatastoreDefExtDL)_ds.getExtension("PDatastoreDefImpDL");

    retVal = extension.listAttrNames();

    return retVal;
  }

  public void add(dkEntityDef def)
    throws DKException, Exception 
  {    
    // The message text is followed by the class name and the method, for example
    // DKDatastoreDefDL.add, so the caller can tell which refused operation raised error 341.
    throw new DKUsageError( DKMessage.getMessage(341) 
      + this.getClass().getName() + ".add " ,341 );
  }

  public void del(dkEntityDef def)
    throws DKException, Exception
  {    
    throw new DKUsageError( DKMessage.getMessage(341) 
      + this.getClass().getName() + ".del " ,341 );
  }

  public dkDatastoreAdmin datastoreAdmin()
    throws DKException, Exception
  {
    // The admin object is created lazily: the first call builds it for _ds, and later calls return
    // the same object.
    if(_dsAdmin == null) {
      _dsAdmin = new DKDatastoreAdminDL(_ds);
    }

    return _dsAdmin;
  }

  public dkAttrDef createAttr()
    throws DKException, Exception
  {
    return new DKAttrDefDL( _ds );
  }
  
  public void addAttr(dkAttrDef def)
    throws DKException, Exception
  {
    // Attribute changes are refused the same way as entity changes, with addAttr named in the
    // message.
    throw new DKUsageError( DKMessage.getMessage(341) 
      + this.getClass().getName() + ".addAttr " ,341 );
  }
  
  public void delAttr(dkAttrDef def)
    throws DKException, Exception
  {
    throw new DKUsageError( DKMessage.getMessage(341) 
      + this.getClass().getName() + ".delAttr " ,341 );
  }
  

}
