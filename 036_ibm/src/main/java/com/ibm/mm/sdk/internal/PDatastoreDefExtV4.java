/*
 * Declares a datastore-definition extension contract: entity definitions fetched by a string key
 * part, entities and attributes listed either as collections or as name arrays, and entity and
 * attribute definitions added or deleted. Only signatures are given, so behaviour and call order
 * rest with implementations.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;

public interface PDatastoreDefExtV4 extends dkExtension
{

  public dkEntityDef getEntity(/*I*/String keyPart) throws DKException, Exception;

  public dkCollection listEntities() throws DKException, Exception;

  public String[] listEntityNames() throws DKException, Exception;

  /**
   * Lists the attributes of one entity picked by key part, whereas listAttrs below takes no key.
   */
  public dkCollection listEntityAttrs(/*I*/String keyPart) throws DKException, Exception;

  public String[] listEntityAttrNames(/*I*/String keyPart) throws DKException, Exception;

  /**
   * The argument is marked IO, so an implementation may update it as well as read it.
   */
  public void add(/*IO*/dkEntityDef newEntity) throws DKException, Exception;

  public void del(/*IO*/dkEntityDef existEntity) throws DKException, Exception;

  public dkCollection listAttrs() throws DKException, Exception;

  public String[] listAttrNames() throws DKException, Exception;

  public void addAttr(/*IO*/dkAttrDef newAttr) throws DKException, Exception;

  public void delAttr(/*IO*/dkAttrDef existAttr) throws DKException, Exception;

  /**
   * As an interface field it is implicitly public, static and final, so implementing classes
   * inherit this constant.
   */
  static final String copyright = "IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
      "(c ) Copyright IBM Corp. 1998, 1999.\nIBM Content Manager for " +
      "Multiplatforms V6.1  (program number 5648-D04)\n(c ) Copyright IBM Corp. 1994, 1999.\n\nLicensed Materials - " +
      "Property of IBM\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure " +
      "restricted by GSA ADP Schedule\nContract with IBM Corporation";
}
