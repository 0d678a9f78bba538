/*
 * Describes a datastore with exactly three fixed entities, named by the constants DK_IP_DOC,
 * DK_IP_FOLD and DK_IP_FOLDS, without querying anything. getEntity builds a new definition on
 * every call, and the listing methods are built on it. add and del are always refused with usage
 * error 482.
 */
package com.ibm.mm.sdk.common;

public class DKDatastoreDefIP extends dkAbstractDatastoreDef
                              implements DKConstantIP,
                                         DKMessageIdIP {

  private static final String copyright =
    "Northwind Labs Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" +
    "(C) Copyright Northwind Labs 1998, 2002.\n\n" +
    "Licensed Materials - Property of Northwind Labs\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Northwind Labs";

  public DKDatastoreDefIP(dkDatastore ds) {
    super(ds);
  }

  public dkEntityDef createEntity() {
    return new DKEntityDefIP( _ds );
  }
  
  public dkEntityDef getEntity(String name)
    throws DKException {

    DKEntityDefIP ret = new DKEntityDefIP( _ds );
  
    // Each known name maps to a type code: DOC to 1, FOLD to 2 and FOLDS to 3. Any other name
    // throws usage error 303 with the name in brackets, and a null name throws
    // NullPointerException from equals.
    if (name.equals(DKConstantIP.DK_IP_DOC)) {
      ret.setType((short)1);
    } else if (name.equals(DKConstantIP.DK_IP_FOLD) ) {
      ret.setType((short)2);
    } else if (name.equals(DKConstantIP.DK_IP_FOLDS)) {
      ret.setType((short)3);
    } else {
      throw new DKUsageError( DKMessage.getMessage(303)
      +" ["+name+"]",303 );
    }

    ret.setName(name);

    return ret;
  }

  public dkCollection listEntities()
    throws DKException {

    DKSequentialCollection col = new DKSequentialCollection();

    // The order here is DOC, FOLD, FOLDS, the reverse of the order listEntityNames returns.
    col.addElement(getEntity(DKConstantIP.DK_IP_DOC));
    col.addElement(getEntity(DKConstantIP.DK_IP_FOLD));
    col.addElement(getEntity(DKConstantIP.DK_IP_FOLDS));
    return col;
  }

  public String[] listEntityNames()
    throws DKException {

    String[] names = new String[3];
    names[0] = DKConstantIP.DK_IP_FOLDS;
    names[1] = DKConstantIP.DK_IP_FOLD;
    names[2] = DKConstantIP.DK_IP_DOC;

    return names;
  }
  
  public dkCollection listEntityAttrs(String entName)
    throws DKException, Exception {
    // An unknown name fails in getEntity with error 303 before any attribute lookup.
    return getEntity(entName).listAttrs();
  }
  
  public String[] listEntityAttrNames(String entName)
    throws DKException, Exception {
    return getEntity(entName).listAttrNames();
  }

  public void add(dkEntityDef def)
    throws DKException {    
    throw new DKUsageError( DKMessage.getMessage(482) 
      + this.getClass().getName() + ".add " ,482 );
  }

  public void del(dkEntityDef def)
    throws DKException {
    throw new DKUsageError( DKMessage.getMessage(482) 
      + this.getClass().getName() + ".del " ,482 );
  }
  
  public dkDatastoreAdmin datastoreAdmin()
    throws DKException, Exception {
 
    // The admin object is built once from _ds on the first call and then reused.
    if(_dsAdmin == null) {
      _dsAdmin = new DKDatastoreAdminIP(_ds);
    }

    return _dsAdmin;
  }

  protected void finalize() {
    _dsAdmin = null;
    _ds  = null;
  }
}
