/*
 * Gives default answers for the TS text search index administration interface: index update, clear
 * and reorganise, function status, indexing rules, document messages and document models. Commands
 * return without touching any index, and every query returns null. No state is kept, so
 * setIndexFunctionStatus and setIndexingRules have no effect on later getIndexFunctionStatus or
 * getIndexingRules calls.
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

public class PClientDatastoreAdminImpTS implements
   PDatastoreAdminExtTS,  DKConstantDL, DKMessageIdDL {

  public String getName() throws Exception {  return "";  }

  public void setName(String newName) throws Exception {  }

  /**
   * No update is started for the named index; the call returns at once.
   */
  public void startUpdateIndex(String indexName)
         throws DKException, Exception {   }

  public void clearIndex(String indexName)
         throws DKException, Exception {   }

  /**
   * Null for every index name and function code, so callers must handle a missing status object.
   */
  public DKIndexFuncStatusTS getIndexFunctionStatus(String indexName,
         int functionName) throws DKException, Exception
   { return null; }

  /**
   * The status value is discarded and never read back.
   */
  public void setIndexFunctionStatus(String indexName, int functionName,
          int functionStatus) throws DKException, Exception {   }

  public void reorgIndex(String indexName)
         throws DKException, Exception {   }

  public void clearScheduledDocuments(String indexName)
         throws DKException, Exception {   }

  /**
   * Returns null even after setIndexingRules, since the rules are not kept.
   */
  public DKIndexingRulesTS getIndexingRules(String indexName)
         throws DKException, Exception
   { return null; }

  public void setIndexingRules(DKIndexingRulesTS rules)
         throws DKException, Exception {   }

  public dkCollection getIndexingDocMessages(String indexName)
         throws DKException, Exception
   { return null; }

  public void deleteIndexingDocMessages(String indexName)
         throws DKException, Exception { }

  /**
   * The model is not stored; getDocModel and listDocModels still return null.
   */
  public void  createDocModel(String indexName,
         DKDocModelTS docModel) throws DKException, Exception { }

  public void deleteDocModel(String indexName, int docModelType,
         String docModelName) throws DKException, Exception { }

  public DKDocModelTS getDocModel(String indexName, int docModelType,
         String docModelName) throws DKException, Exception { return null; }

  public dkCollection listDocModels(String indexName) throws DKException,
         Exception { return null; }
}
