/*
 * Answers datastore-definition requests on the client side for entities and for stand-alone
 * attributes, without keeping state. add, del, addAttr, delAttr and setName return without reading
 * their arguments. The list methods return null, whether they give collections or String arrays,
 * and getEntity returns null. Since nothing is stored, attribute and entity changes never appear
 * in later lists.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.internal.PDatastoreDefExtDL;

public class PClientDatastoreDefImpDL implements PDatastoreDefExtDL, DKConstantDL, DKMessageIdDL
{

  private static final String copyright =

"\n\nLicensed Materials - Property of Exemplar\n"+
"Exemplar DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
"(C) Copyright Exemplar Ltd. 1998, 2004. All Rights Reserved.\n"+
"US Government Users Restricted Rights - Use, duplication or\n"+
"disclosure restricted by GSA ADP Schedule Contract with Exemplar Ltd.\n\n";


  public String getName()
  throws Exception
  {
    return "";
  }


  public void setName(String name)
  throws Exception
  {
  }


  public dkEntityDef getEntity(String name)
      throws DKException, Exception
  {
    return null;
  }


  public dkCollection listEntities()
      throws DKException, Exception
  {
    return null;
  }


  /**
   * Returns a null array for entity names, so check for null before reading length.
   */
  public String[] listEntityNames()
      throws DKException, Exception
  {
    return null;
  }


  public dkCollection listEntityAttrs(String entityName)
      throws DKException, Exception
  {
    return null;
  }


  public String[] listEntityAttrNames(String entityName)
      throws DKException, Exception
  {
    return null;
  }


  /**
   * Stores nothing, so getEntity for the entity's name still returns null afterwards.
   */
  public void add(dkEntityDef ent)
      throws DKException, Exception
      {
  }


  public void del(dkEntityDef ent)
      throws DKException, Exception
      {
  }


  public dkCollection listAttrs()
      throws DKException, Exception
  {
    return null;
  }


  /**
   * Returns null in place of the attribute-name array, whether or not addAttr was called before.
   */
  public String[] listAttrNames()
      throws DKException, Exception
  {
    return null;
  }


  /**
   * Takes the attribute definition without keeping it, so listAttrs is unaffected.
   */
  public void addAttr(dkAttrDef attr)
      throws DKException, Exception
      {
  }


  public void delAttr(dkAttrDef attr)
      throws DKException, Exception
      {
  }


}
