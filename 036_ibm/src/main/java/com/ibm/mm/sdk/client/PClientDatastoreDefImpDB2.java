/*
 * Answers datastore-definition requests on the client side without keeping schema, name or entity
 * state. Setters and the add and del methods return without reading their arguments. Entity and
 * attribute lookups return null, whether they are collections, String arrays or single
 * definitions, and both name getters return the empty string. Because nothing is stored, calls
 * need no order.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDB2;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.internal.PDatastoreDefExtDB2;

public class PClientDatastoreDefImpDB2 implements PDatastoreDefExtDB2, DKConstantDB2, DKMessageIdDB2
{

  private static final String copyright =

"\n\nLicensed Materials - Property of Exemplar\n"+
"Exemplar DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
"(C) Copyright Exemplar Ltd. 1998, 2004. All Rights Reserved.\n"+
"US Government Users Restricted Rights - Use, duplication or\n"+
"disclosure restricted by GSA ADP Schedule Contract with Exemplar Ltd.\n\n";


  /**
   * Returns the empty string whatever setSchemaName was given.
   */
  public String getSchemaName()
  throws Exception
  {
    return "";
  }


  public void setSchemaName(String schemaName)
  throws Exception
  {
  }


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
   * Returns null for any search name, the same result as the overload that takes no argument.
   */
  public dkCollection listEntities(String searchName)
      throws DKException, Exception
  {
    return null;
  }


  /**
   * Returns a null array rather than an empty one, so reading length without a null check throws
   * NullPointerException.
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
   * Does not record ent, so getEntity and the list methods stay null after add or del.
   */
  public void add(dkEntityDef ent)
      throws DKException, Exception
      {
  }


  public void del(dkEntityDef ent)
      throws DKException, Exception
      {
  }


  /**
   * Returns null rather than a key-name array, whether or not the entity exists.
   */
  public String[] listPrimaryKeyNames(String entityName)
      throws DKException, Exception
  {
    return null;
  }


  public String[] listForeignKeyNames(String entityName)
      throws DKException, Exception
  {
    return null;
  }


}
