package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreAdminExtTS;

/*
 * This class contains the datastore Text Search interface for
 * administration tasks.
 *
 * NOTE: A datastore must be connected to before performing any
 *       administrative tasks.
 *
 * @see
 *   com.ibm.mm.sdk.common.DKDatastore
 */
public class DKDatastoreAdminTS
 extends dkAbstractDatastoreAdmin
 implements DKConstantDL, DKMessageIdDL
{
  // constructors

  /*
    Constructs a dkDatastoreAdmin object.

    @param datastore - a datastore object.
  */
  DKDatastoreAdminTS(  // begin-method-DKDatastoreAdminTS
                    dkDatastore datastore)
  {
    // Package-private, so only classes in this package create it. The datastore is held by the
    // superclass as _ds, and every method below goes through it, so it must already be connected.
    super(datastore);
  } // end-method-DKDatastoreAdminTS

  /*
    Starts a full update index for the specified index.

    @param indexName - name of index definition.

    @exception com.ibm.mm.sdk.common.DKException - if startUpdateIndex fails.
  */
  public void startUpdateIndex( // begin-method-startUpdateIndex
                               String indexName
                               )
            throws DKException, Exception
  {
    // Like every method here, this looks up the extension by name on each call instead of caching
    // it. The cast throws ClassCastException if the registered extension does not implement
    // PDatastoreAdminExtTS.
    PDatastoreAdminExtTS extensionObj;
    extensionObj = (PDatastoreAdminExtTS)_ds.getExtension ("PDatastoreAdminImpTS");
    // The index name is passed through unchecked; validation and failure reporting happen in the
    // extension.
    extensionObj.startUpdateIndex (indexName);
    return;
  } // end-method-startUpdateIndex

  /*
    Clears an specified index (including all its documents).

    @param indexName - name of index to clear.

    @exception com.ibm.mm.sdk.common.DKException - if clearIndex fails.
  */
  public void clearIndex(  // begin-method-clearIndex
                               String indexName
                               )
            throws DKException, Exception
  {
    PDatastoreAdminExtTS extensionObj;
    extensionObj = (PDatastoreAdminExtTS)_ds.getExtension ("PDatastoreAdminImpTS");
    // No confirmation or existence check happens here; the call goes straight to the extension.
    extensionObj.clearIndex (indexName);
    return;
  } // end-method-clearIndex

  /*
    Gets the status for the specified index function.

    @param indexName - name of index.
    @param indexFunctionId - index function id.

    @return a DKIndexFuncStatusTS object.

    @exception com.ibm.mm.sdk.common.DKException - if getIndexFunctionStatus fails.
  */
  public DKIndexFuncStatusTS getIndexFunctionStatus( // begin-method-getIndexFunctionStatus
                               String indexName,
                               int indexFunctionId
                               )
            throws DKException, Exception
  {
    DKIndexFuncStatusTS ret = null;
    PDatastoreAdminExtTS extensionObj;
    extensionObj = (PDatastoreAdminExtTS)_ds.getExtension ("PDatastoreAdminImpTS");
    // Whatever the extension returns, including null, is handed back unchanged. If the call
    // throws, the initial null is never returned.
    ret = extensionObj.getIndexFunctionStatus (indexName,indexFunctionId);
    return ret;
  } // end-method-getIndexFunctionStatus

  /*
    Sets index function status for the specified index function.

    @param indexName - name of index.
    @param indexFunctionId - index function id.
    @param functionStatus  - new status.
    @exception com.ibm.mm.sdk.common.DKException - if setIndexFunctionStatus
                                                   fails.
  */
  public void setIndexFunctionStatus( // begin-method-setIndexFunctionStatus
                               String indexName,
                               int indexFunctionId,
                               int functionStatus
                               )
            throws DKException, Exception
  {
    PDatastoreAdminExtTS extensionObj;
    extensionObj = (PDatastoreAdminExtTS)_ds.getExtension ("PDatastoreAdminImpTS");
    // Both ints go through without a range check; the extension decides which function ids and
    // status values are valid.
    extensionObj.setIndexFunctionStatus (indexName,indexFunctionId,functionStatus);
    return;
  } // end-method-setIndexFunctionStatus


  /*
    Reorgs an specified index.

    @param indexName - name of index to reorg.

    @exception com.ibm.mm.sdk.common.DKException - if reorgIndex fails.
  */
  public void reorgIndex (  // begin-method-reorgIndex
                               String indexName
                               )
            throws DKException, Exception
  {
    PDatastoreAdminExtTS extensionObj;
    extensionObj = (PDatastoreAdminExtTS)_ds.getExtension ("PDatastoreAdminImpTS");
    extensionObj.reorgIndex (indexName);
    return;
  } // end-method-reorgIndex

  /*
    Removes scheduled documents from an index.

    @param indexName - name of index.

    @exception com.ibm.mm.sdk.common.DKException - if clearScheduledDocuments fails.
  */
  public void clearScheduledDocuments(
                        String indexName
                        )
            throws DKException, Exception // begin-method-clearScheduledDocuments
  {
    PDatastoreAdminExtTS extensionObj;
    extensionObj = (PDatastoreAdminExtTS)_ds.getExtension ("PDatastoreAdminImpTS");
    extensionObj.clearScheduledDocuments (indexName);
    return;
  } // end-method-clearScheduledDocuments

  /*
    Retrieves indexing rules for an index.

    @param indexName - name of index.
    @returns DKIndexingRulesTS object.
    @exception com.ibm.mm.sdk.common.DKException - if getIndexingRules
                                                   fails.
  */
  public DKIndexingRulesTS getIndexingRules(
                               String indexName
                               )

            throws DKException, Exception // begin-method-getIndexingRules
  {
    DKIndexingRulesTS ret = null;
    PDatastoreAdminExtTS extensionObj;
    extensionObj = (PDatastoreAdminExtTS)_ds.getExtension ("PDatastoreAdminImpTS");
    // Per setIndexingRules, rules reach the persistent store only through that method.
    ret = extensionObj.getIndexingRules(indexName);
    return ret;
  } // end-method-getIndexingRules

  /*
    Sets indexing rules for an index.

    @param rules DKIndexingRulesTS object to commit to persistent store.
    @exception com.ibm.mm.sdk.common.DKException - if setIndexingRules
                                                   fails.
  */
  public void setIndexingRules(
                               DKIndexingRulesTS rules
                               )
            throws DKException, Exception // begin-method-setIndexingRules
  {
    PDatastoreAdminExtTS extensionObj;
    extensionObj = (PDatastoreAdminExtTS)_ds.getExtension ("PDatastoreAdminImpTS");
    // No index name is passed here; only the rules object reaches the extension.
    extensionObj.setIndexingRules(rules);
    return;
  } // end-method-setIndexingRules

  /*
    Retrieves indexing error messages for an index.

    @param indexName - name of index.
    @returns dkCollection of indexing document messages.
    @exception com.ibm.mm.sdk.common.DKException - if getIndexingDocMessages
                                                   fails.
  */
  public dkCollection getIndexingDocMessages(
                               String indexName
                               )
            throws DKException, Exception // begin-method-getIndexingDocMessages
  {
    dkCollection ret = null;
    PDatastoreAdminExtTS extensionObj;
    extensionObj = (PDatastoreAdminExtTS)_ds.getExtension ("PDatastoreAdminImpTS");
    // The collection comes straight from the extension. deleteIndexingDocMessages removes all
    // messages for the same index name.
    ret = extensionObj.getIndexingDocMessages(indexName);
    return ret;
  } // end-method-getIndexingDocMessages

  /*
    Deletes all indexing error messages for an index.


    @param indexName - name of index.
    @exception com.ibm.mm.sdk.common.DKException - if deleteIndexingDocMessages
                                                   fails.
  */
  public void deleteIndexingDocMessages(
                               String indexName
                               )
            throws DKException, Exception // begin-method-deleteIndexingDocMessages
  {
    PDatastoreAdminExtTS extensionObj;
    extensionObj = (PDatastoreAdminExtTS)_ds.getExtension ("PDatastoreAdminImpTS");
    extensionObj.deleteIndexingDocMessages(indexName);
    return;
  } // end-method-deleteIndexingDocMessages

  /*
    Creates a document model for an index.

    @param indexName - name of index.
    @param docModel - a DKDocModelTS object.

    @exception com.ibm.mm.sdk.common.DKException - if createDocModel fails.
  */
  public void createDocModel ( // begin-method-createDocModel
                        String indexName,
                        DKDocModelTS docModel
                        )
            throws DKException, Exception
  {
    PDatastoreAdminExtTS extensionObj;
    extensionObj = (PDatastoreAdminExtTS)_ds.getExtension ("PDatastoreAdminImpTS");
    // docModel is passed unchanged, with no null check at this level.
    extensionObj.createDocModel (indexName,docModel);
    return;
  } // end-method-createDocModel

  /*
    Deletes a document model for an index.

    @param indexName - name of index.
    @param modelType - type of model, either:
                          DK_TS_DOCMODELTYPE_DKDD or
                          DK_TS_DOCMODELTYPE_XML.
    @param modelName - entity or index name associated with this model.

    @exception com.ibm.mm.sdk.common.DKException - if deleteDocModel fails.
  */
  public void deleteDocModel( // begin-method-deleteDocModel
                          String indexName,
                          int modelType,
                          String modelName
                        )
            throws DKException, Exception
  {
    PDatastoreAdminExtTS extensionObj;
    extensionObj = (PDatastoreAdminExtTS)_ds.getExtension ("PDatastoreAdminImpTS");
    // modelType should be one of the two DK_TS_DOCMODELTYPE constants listed above; it is not
    // checked here.
    extensionObj.deleteDocModel (indexName,modelType,modelName);
    return;
  } // end-method-deleteDocModel

  /*
    Retrieves a document model for an index.

    @param indexName - name of index.
    @param modelType - type of model, either:
                          DK_TS_DOCMODELTYPE_DKDD or
                          DK_TS_DOCMODELTYPE_XML.
    @param modelName - entity or index name associated with this model.

    @exception com.ibm.mm.sdk.common.DKException - if getDocModel fails.
  */
  public DKDocModelTS getDocModel( // begin-method-getDocModel
                          String indexName,
                          int modelType,
                          String modelName
                        )
            throws DKException, Exception
  {
    DKDocModelTS ret = null;
    PDatastoreAdminExtTS extensionObj;
    extensionObj = (PDatastoreAdminExtTS)_ds.getExtension ("PDatastoreAdminImpTS");
    // The triple of index, model type and model name picks one model, the same key deleteDocModel
    // takes.
    ret = extensionObj.getDocModel (indexName,modelType,modelName);
    return ret;
  } // end-method-getDocModel

  /*
    Return the list of document models.

    @param indexName - name of index.

    @returns a dkCollection of DKDocModelTS objects.

    @exception Exception - if listDocModels fails.
   */
  public dkCollection listDocModels( // begin-method-listDocModels
                               String indexName
                               )
              throws DKException, Exception
  {
    dkCollection ret = null;
    PDatastoreAdminExtTS extensionObj;
    extensionObj = (PDatastoreAdminExtTS)_ds.getExtension ("PDatastoreAdminImpTS");
    // The doc comment lists only Exception, but DKException is declared as well and may propagate.
    ret = extensionObj.listDocModels (indexName);
    return ret;
  } // end-method-listDocModels


} // end-class-DKDatastoreAdminTS
