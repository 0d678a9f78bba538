/*
 * Supplies fixed default answers for the DES data store definition interface. The name getter
 * yields an empty string, and the setter and the add and delete calls return without doing
 * anything. Every lookup or listing call returns null. The class keeps no fields, so calls share
 * no state and may come in any order, and none of the bodies actually throws despite the declared
 * exceptions.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDES;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDES;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.internal.PDatastoreDefExtDES;

//--------------------------------------------------------------------
//   NAME:  PClientDatastoreDefImpDES
//
//   This java class defines ODApi fundamental data store definition
//    interfaces and their defaults.
//
//   Interfaces Defined:
//  ---------------------
//     getName
//     setName
//
//--------------------------------------------------------------------
public class PClientDatastoreDefImpDES implements PDatastoreDefExtDES,
  DKConstantDES, DKMessageIdDES
{
  /***********************************************************************/
  /* DEFAULT DATA STORE ATTRIBUTE INTERFACES                             */
  /***********************************************************************/
  public java.lang.String getName() throws Exception {
    // Empty string rather than null, so a caller can use the result in string operations without a
    // null check.
    return "";
  }

  /**
   * The argument is discarded; a following getName still returns the empty string.
   */
  public void setName(java.lang.String aName) throws Exception {
  }

  /**
   * Returns null for every name, including null or unknown names, since no lookup takes place.
   */
  public dkEntityDef getEntity(String aName) throws DKException, Exception {
    return null;
  }

  public dkCollection listEntities() throws DKException, Exception {
    return null;
  }

  /**
   * Null rather than an empty array, so a caller iterating the names must check for null first.
   */
  public String[] listEntityNames() throws DKException, Exception {
    return null;
  }

  public dkCollection listEntityAttrs(String aName) throws DKException, Exception {
    return null;
  }

  public String[] listEntityAttrNames(String aName) throws DKException, Exception {
    return null;
  }

  /**
   * Nothing is recorded, so getEntity and listEntities still return null after an add.
   */
  public void add(dkEntityDef aItem) throws DKException, Exception {
  }

  public void del(dkEntityDef aItem) throws DKException, Exception {
  }

  public dkCollection listAttrs() throws DKException, Exception {
    return null;
  }

  public String[] listAttrNames() throws DKException, Exception {
    return null;
  }

  /**
   * The attribute is not stored; listAttrs and listAttrNames keep returning null.
   */
  public void addAttr(dkAttrDef aItem) throws DKException, Exception {
  }

  public void delAttr(dkAttrDef aItem) throws DKException, Exception {
  }

  public String[] listEntityCategoryNames() throws DKException, Exception {
    return null;
  }

  public String[] listEntityNamesByCategory(String aName) throws DKException, Exception {
    return null;
  }

  /**
   * Both filters are ignored, so the result is null whatever category and type are passed.
   */
  public String[] listEntityNamesByCategoryAndType(String aCatName, String aEntityType) throws DKException, Exception {
    return null;
  }

  public String getEntitySourceType(String aEntityName) throws DKException, Exception {
    return null;
  }

  public String[] listFileSystemEntities() throws DKException, Exception {
    return null;
  }

}
