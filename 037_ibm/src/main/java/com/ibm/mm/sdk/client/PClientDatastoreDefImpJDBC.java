/*
 * Gives default answers for the JDBC data store definition interface, covering schemas, tables,
 * columns and keys. The schema and name setters discard their arguments, and both getters return
 * an empty string. Table listings, attribute listings and key listings all return null, and add
 * and del change nothing. No state is held, so a setSchemaName call never affects getSchemaName or
 * listEntities.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantJDBC;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdJDBC;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.internal.PDatastoreDefExtJDBC;

//--------------------------------------------------------------------
//   NAME:  PClientDatastoreDefImpJDBC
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
public class PClientDatastoreDefImpJDBC
 implements PDatastoreDefExtJDBC,DKConstantJDBC, DKMessageIdJDBC
{

  /**
   * The schema name is not kept anywhere; getSchemaName keeps returning the empty string.
   */
  public void setSchemaName(java.lang.String szSchemaName)
                                                       throws Exception
   {  }

  public java.lang.String getSchemaName()
                                                      throws Exception
   { return("");
   }

  public java.lang.String getName() throws Exception
   { return "";
   }


  public void setName(java.lang.String aName) throws Exception
   {
   }



  /**
   * No table is looked up; the result is null for any table name, existing or not.
   */
  public dkEntityDef getEntity(String szTableName)
                                                     throws DKException, Exception
   { return(null);
   }


  public dkCollection listEntities() throws DKException, Exception
   { return(null);
   }

  /**
   * The schema filter is ignored; like the no-argument overload, this returns null.
   */
  public dkCollection listEntities(String szSchemaName)
                                                       throws DKException, Exception
   { return(null);
   }



  public String[] listEntityNames()
                                                      throws DKException, Exception
   { return(null);
   }



  public dkCollection listEntityAttrs(String szTableName)
                                                          throws DKException, Exception
   { return(null);
   }



  public String[] listEntityAttrNames(String szTableName)
                                                          throws DKException, Exception
   { return(null);
   }



  /**
   * Nothing is stored, so later listings do not include the added entity.
   */
  public void add(dkEntityDef entityDef) throws DKException, Exception
   {
   }


  public void del(dkEntityDef entityDef) throws DKException, Exception
   {
   }


  /**
   * Null is returned rather than an empty array even for a table without keys, so callers must
   * test for null before reading a length.
   */
  public String[] listPrimaryKeyNames(String szTableName)
                                                          throws DKException, Exception
   { return(null);
   }



  public String[] listForeignKeyNames(String szTableName)
                                                          throws DKException, Exception
   { return(null);
   }

}
