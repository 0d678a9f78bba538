/*
 * Handles text-search index administration on the client and returns at once from each call. Index
 * control (start update, clear, reorg, clear scheduled documents), status and rules setters, and
 * document-model creation or deletion take no action. Getters and list methods return null, except
 * getName, which returns the empty string. No fields are kept, so values passed to a setter never
 * come back from the matching getter.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDocModelTS;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIndexFuncStatusTS;
import com.ibm.mm.sdk.common.DKIndexingRulesTS;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PDatastoreAdminExtTS;

public class PClientDatastoreAdminImpTS implements PDatastoreAdminExtTS, DKConstantDL, DKMessageIdDL
{

  private static final String copyright =

"\n\nLicensed Materials - Property of Exemplar\n"+
"Exemplar DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
"(C) Copyright Exemplar Ltd. 1998, 2004. All Rights Reserved.\n"+
"US Government Users Restricted Rights - Use, duplication or\n"+
"disclosure restricted by GSA ADP Schedule Contract with Exemplar Ltd.\n\n";


  /**
   * Returns the empty string even after setName, because nothing is stored.
   */
  public String getName()
  throws Exception
  {
    return "";
  }


  public void setName(String name)
  throws Exception
  {
  }


  /**
   * Starts no index update for the named collection, so a later getIndexFunctionStatus still
   * returns null.
   */
  public void startUpdateIndex(String collection)
      throws DKException, Exception
      {
  }


  public void clearIndex(String collection)
      throws DKException, Exception
      {
  }


  /**
   * Returns null for any collection and function code, so callers must check before reading status
   * fields.
   */
  public DKIndexFuncStatusTS getIndexFunctionStatus(String collection, int function)
      throws DKException, Exception
  {
    return null;
  }


  /**
   * Takes a collection, function code and status, and does not keep them.
   */
  public void setIndexFunctionStatus(String collection, int function, int status)
      throws DKException, Exception
      {
  }


  public void reorgIndex(String collection)
      throws DKException, Exception
      {
  }


  public void clearScheduledDocuments(String collection)
      throws DKException, Exception
      {
  }


  public DKIndexingRulesTS getIndexingRules(String collection)
      throws DKException, Exception
  {
    return null;
  }


  /**
   * Keeps nothing from indexRules; getIndexingRules for the same collection still returns null.
   */
  public void setIndexingRules(DKIndexingRulesTS indexRules)
      throws DKException, Exception
      {
  }


  public dkCollection getIndexingDocMessages(String collection)
      throws DKException, Exception
  {
    return null;
  }


  public void deleteIndexingDocMessages(String collection)
      throws DKException, Exception
      {
  }


  /**
   * Creates no document model, so getDocModel and listDocModels still return null afterwards.
   */
  public void createDocModel(String collection, DKDocModelTS docModel)
      throws DKException, Exception
      {
  }


  public void deleteDocModel(String collection, int type, String modelName)
      throws DKException, Exception
      {
  }


  public DKDocModelTS getDocModel(String collection, int type, String modelName)
      throws DKException, Exception
  {
    return null;
  }


  public dkCollection listDocModels(String collection)
      throws DKException, Exception
  {
    return null;
  }


}
