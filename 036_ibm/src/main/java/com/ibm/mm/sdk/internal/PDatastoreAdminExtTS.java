/*
 * Declares administrative extension operations that act on a collection named by a string
 * argument. They clear, reorganize and start updates of an index, clear scheduled documents,
 * manage document models, read and write indexing rules, read and set index function status, and
 * read or delete indexing messages.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKDocModelTS;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIndexFuncStatusTS;
import com.ibm.mm.sdk.common.DKIndexingRulesTS;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;

public interface PDatastoreAdminExtTS extends dkExtension
{
  public void clearIndex(String collectionName) throws DKException,Exception;
  public void clearScheduledDocuments(String collectionName) throws DKException,Exception;
  public void reorgIndex(String collectionName) throws DKException,Exception;
  public void startUpdateIndex(String collectionName) throws DKException,Exception;
  public void createDocModel(String collectionName, DKDocModelTS model) throws DKException,Exception;
  /**
   * A document model is picked by collection name, an int model type and a model name, the same
   * three keys getDocModel uses.
   */
  public void deleteDocModel(String collectionName, int modelType, String modelName) throws DKException,Exception;
  public dkCollection listDocModels(String collectionName) throws DKException,Exception;
  public DKDocModelTS getDocModel(String collectionName, int modelType, String modelName) throws DKException,Exception;
  public DKIndexingRulesTS getIndexingRules(String collectionName) throws DKException,Exception;
  /**
   * Takes only the rules object, with no separate collection name, unlike getIndexingRules.
   */
  public void setIndexingRules(DKIndexingRulesTS rules) throws DKException,Exception;
  public DKIndexFuncStatusTS getIndexFunctionStatus(String collectionName, int functionCode) throws DKException,Exception;
  /**
   * The function code selects the index function, as in getIndexFunctionStatus, and the suspend
   * setting is passed as an int.
   */
  public void setIndexFunctionStatus(String collectionName, int functionCode, int suspend) throws DKException,Exception;
  public dkCollection getIndexingDocMessages(String collectionName) throws DKException,Exception;
  public void deleteIndexingDocMessages(String collectionName) throws DKException,Exception;

}
