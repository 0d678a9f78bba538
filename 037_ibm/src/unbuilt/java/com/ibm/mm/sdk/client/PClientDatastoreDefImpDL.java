/*
 * Gives default answers for the DL data store definition interface over entities and their
 * attributes. The name getter returns an empty string and the setter ignores its argument. Every
 * entity and attribute lookup or listing returns null, and add, del, addAttr and delAttr record
 * nothing. No state is shared between calls.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.internal.PDatastoreDefExtDL;

//--------------------------------------------------------------------
// NAME: PClientDatastoreDefImpDL
//
// This java class defines ODApi fundamental data store definition
// interfaces and their defaults.
//
// Interfaces Defined:
// ---------------------
// getName
// setName
//
//--------------------------------------------------------------------
public class PClientDatastoreDefImpDL implements PDatastoreDefExtDL,
  DKConstantDL, DKMessageIdDL
{

  public java.lang.String getName() throws Exception {
    return "";
  }

  public void setName(java.lang.String aName) throws Exception {
  }

  /**
   * Returns null for any item name, whether or not an entity was added earlier.
   */
  public dkEntityDef getEntity(String aItemName) throws DKException, Exception {
    return(null);
  }

  public dkCollection listEntities() throws DKException, Exception {
    return(null);
  }

  /**
   * Null rather than an empty array, so callers must check before reading a length.
   */
  public String[] listEntityNames() throws DKException, Exception {
    return(null);
  }

  public dkCollection listEntityAttrs(String aEntityName) throws DKException, Exception {
    return(null);
  }

  public String[] listEntityAttrNames(String aEntityName) throws DKException, Exception {
    return(null);
  }

  /**
   * Nothing is stored, so listEntities and getEntity still return null afterwards.
   */
  public void add(dkEntityDef entityDef) throws DKException, Exception {

  }

  public void del(dkEntityDef entityDef) throws DKException, Exception {

  }

  /**
   * Returns null even after addAttr, since attributes are not kept.
   */
  public dkCollection listAttrs() throws DKException, Exception {
    return(null);
  }

  public String[] listAttrNames() throws DKException, Exception {
    return(null);
  }

  public void addAttr(dkAttrDef aItem) throws DKException, Exception {

  }

  public void delAttr(dkAttrDef aItem) throws DKException, Exception {

  }

}
