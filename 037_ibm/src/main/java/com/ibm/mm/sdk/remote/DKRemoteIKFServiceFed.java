package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.impl.DKIKFService;
import com.ibm.mm.sdk.common.infomining.DKIKFCatalogNotTrainedException;
import com.ibm.mm.sdk.common.infomining.DKIKFDocumentFilterException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchRecordException;
import com.ibm.mm.sdk.common.infomining.DKIKFQueryException;
import com.ibm.mm.sdk.common.infomining.DKIKFRecordAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.DKIKFSchema;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTask;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTaskException;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTaskNotSetException;
import com.ibm.mm.sdk.common.infomining.DKIKFSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.DKIKFUnsupportedLanguageException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFClusteringException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFDocumentAlreadyAnalyzedException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFDocumentProcessingException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalogAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCategoryAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCategoryNotEmptyException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFNoSuchTrainingDocumentException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFTrainingDocumentAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFTrainingSetNotEvaluatedException;
import com.ibm.mm.sdk.server.DKIKFServiceFed;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Map;

public class DKRemoteIKFServiceFed extends dkRemoteAbstractService implements DKRemoteIKFService {

  // the instance of IKF service proxy
  private DKIKFService ikfService = (DKIKFService)DKIKFServiceFed.create();
    private static final String sccsid = "com/ibm/mm/sdk/remote/DKRemoteIKFServiceFed.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.15 02/03/21 18:45:35 @(#)";
    private static final String copyright =
        "Licensed Materials - Property of Example Vendor\nExample Vendor Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor\n";


  /**
   * Constructs a remote IKF service implementation.
   *
   * @exception  DKException, RemoteException, Exception
   *    if error registering the service.
   */
  public DKRemoteIKFServiceFed() throws DKException, RemoteException, Exception {
  }

  // Implementation of DKRemoteService interface

  /**
   * Connects to the IKF service.
   * <p>
   * @param host       server's host address
   * @param port       server's host port
   * @param userId     user's id
   * @param password   user's password
   *
   * @exception DKException
   *    if a server error has occurred.
   * @exception RemoteException
   *    if a remote RMI client error has occurred.
   * @exception Exception
   *    if an unexpected error has occurred.
   */
  public void connect(String host, String port, String userId, String password)
    throws DKException, RemoteException, Exception {
    ((com.ibm.mm.sdk.common.DKIKFService)ikfService).connect(host, port, userId, password);
  }

  /**
   * Disconnects from the IKF service.
   *
   * @exception DKException
   *    if a server error has occurred.
   * @exception RemoteException
   *    if a remote RMI client error has occurred.
   * @exception Exception
   *    if an unexpected error has occurred.
   */
  public void disconnect()
    throws DKException, RemoteException, Exception {
    ((com.ibm.mm.sdk.common.DKIKFService)ikfService).disconnect();
  }

  /**
   * Checks whether or not the IKF service is currently connected.
   *
   * @exception RemoteException
   *    if a remote RMI client error has occurred.
   * @exception Exception
   *    if an unexpected error has occurred.
   */
  public boolean isConnected()
    throws RemoteException,
           Exception {
    return ((com.ibm.mm.sdk.common.DKIKFService)ikfService).isConnected();
  }

  // ----------------------------------------------------------------
  /**
   * Gets the id of the catalog.
   *
   * @param catalogName  catalog name
   * @return id of the catalog
   */
  public String getCatalogID(String catalogName)
    throws DKIKFNoSuchCatalogException, RemoteException {
    return ikfService.getCatalogID(catalogName);
  }

  /**
   * Creates a new category catalog on the server.
   *
   * @param catalogId          catalog ID as defined by calling application
   * @param name               catalog name
   * @param schema             catalog schema
   * @param description        catalog description, may be <code>null</code>
   *
   * @return catalogId, catalog ID as defined by the server.
   *
   * @exception DKIKFCatalogAlreadyExistsException  if a catalog with specified name
   *    already exists.
   * @exception DKIKFSizeOutOfBoundsException       if the size is out of bounds
   * @exception RemoteException                     if an error occurs retrieving the object.
   */
  public String createCatalog(String catalogId,
                              String name,
                              DKIKFSchema schema,
                              String description)
    throws DKIKFCatalogAlreadyExistsException,
           DKIKFSizeOutOfBoundsException,
           RemoteException {
    return ikfService.createCatalog(catalogId, name, schema, description);
  }

  /**
   * Deletes an existing category catalog from the server.
   *
   * @param catalogId  catalog ID
   *
   * @exception DKIKFNoSuchCatalogException  if the specified catalog does not exist.
   */
  public void deleteCatalog(String catalogId)
    throws DKIKFNoSuchCatalogException, RemoteException {
    ikfService.deleteCatalog(catalogId);
  }

  /**
   * Checks whether a training document already exists.
   *
   * @param catalogId       catalog ID
   * @param docIDScheme     ID scheme of the document ID
   * @param docID           document ID
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   */
  public boolean trainingDocumentExists(String catalogId,
                                        String docIDScheme,
                                        String docID)
    throws DKIKFNoSuchCatalogException, RemoteException {
    return ikfService.trainingDocumentExists(catalogId, docIDScheme, docID);
  }

  /**
   * Adds a training document to this catalog.
   *
   * @param catalogId       catalog ID
   * @param docIDScheme     ID scheme of the document ID
   * @param inDocument      text document containing text for training documents
   * @param categoryIDs     IDs of categories the document should be added to,
   *                        may be <code>null</code>
   * @param categoryNames   names of categories the document should be added to,
   *                        may be <code>null</code>
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception DKIKFTrainingDocumentAlreadyExistsException
   *    if the training document already exists in the corpus category.
   * @exception DKIKFUnsupportedLanguageException
   *    if the passed document is not supported by this catalog.
   * @exception DKIKFNoSuchCategoryException
   *    if no such category is found in the catalog.
   * @exception DKIKFSizeOutOfBoundsException
   *    if some limit on the size was exceeded (e.g., size of token).
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public void createTrainingDocument(String catalogId,
                                     String docIDScheme,
                                     com.ibm.mm.sdk.common.infomining.DKIKFTextDocument inDocument,
                                     String[] categoryIDs,
                                     String[] categoryNames)
    throws DKIKFNoSuchCatalogException, DKIKFTrainingDocumentAlreadyExistsException, DKIKFUnsupportedLanguageException, DKIKFNoSuchCategoryException, DKIKFSizeOutOfBoundsException, RemoteException {

    ikfService.createTrainingDocument(catalogId, docIDScheme, inDocument,categoryIDs,categoryNames);
  }

  /**
   * Deletes a training document from the catalogId.
   *
   * @param catalogId       catalog ID
   * @param docIDScheme     ID scheme of the document ID
   * @param docID           document ID
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception DKIKFNoSuchTrainingDocumentException
   *    if no such training document was found in the catalog.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public void deleteTrainingDocument(String catalogId,
                                     String docIDScheme,
                                     String docID)
    throws DKIKFNoSuchCatalogException,
           DKIKFNoSuchTrainingDocumentException,
           RemoteException {
    ikfService.deleteTrainingDocument(catalogId, docIDScheme, docID);
  }

  /**
   * Updates or replaces a training document.
   *
   * @param catalogId       catalog ID
   * @param docIDScheme     ID scheme of the document ID
   * @param inDocument      text document containing text for training documents
   *
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception DKIKFNoSuchTrainingDocumentException
   *    if no such training document was found in the corpus category.
   * @exception DKIKFSizeOutOfBoundsException
   *    if some limit on the size was exceeded (e.g., size of token).
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public void updateTrainingDocument(String catalogId,
                                     String docIDScheme,
                                     com.ibm.mm.sdk.common.infomining.DKIKFTextDocument inDocument)
    throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException, DKIKFSizeOutOfBoundsException, RemoteException {
    ikfService.updateTrainingDocument(catalogId, docIDScheme, inDocument);
  }

  /**
   * Updates or replaces a training document and assigns it to new categories.
   *
   * @param catalogId       catalog ID
   * @param docIDScheme     ID scheme of the document ID
   * @param inDocument      text document containing text for training documents
   * @param categoryIDs     IDs of categories the document should be added to,
   *                        may be <code>null</code>
   * @param categoryNames   names of categories the document should be added to,
   *                        may be <code>null</code>
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception DKIKFNoSuchTrainingDocumentException
   *    if no such training document was found in the catalog.
   * @exception DKIKFNoSuchCategoryException
   *    if no such category is found in the catalog.
   * @exception DKIKFSizeOutOfBoundsException
   *    if some limit on the size was exceeded (e.g., size of token).
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public void updateTrainingDocument(String catalogId,
                                     String docIDScheme,
                                     com.ibm.mm.sdk.common.infomining.DKIKFTextDocument inDocument,
                                     String[] categoryIDs,
                                     String[] categoryNames)
    throws DKIKFNoSuchCatalogException,
           DKIKFNoSuchTrainingDocumentException,
           DKIKFNoSuchCategoryException,
           DKIKFSizeOutOfBoundsException,
           RemoteException {
    ikfService.updateTrainingDocument(catalogId, docIDScheme, inDocument,categoryIDs,categoryNames);
  }

  /**
   * Changes the category assignments of a training document.
   *
   * @param catalogId       catalog ID
   * @param docIDScheme     ID scheme of the document ID
   * @param documentID      document ID
   * @param categoryIDs     categories the document should be added to
   * @param categoryNames   names of categories the document should be added to
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception DKIKFNoSuchTrainingDocumentException
   *    if no such training document was found in the catalog.
   * @exception DKIKFNoSuchCategoryException
   *    if no such category is found in the catalog.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public void updateTrainingDocument(String catalogId,
                                     String docIDScheme,
                                     String documentID,
                                     String[] categoryIDs,
                                     String[] categoryNames)
    throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException, DKIKFNoSuchCategoryException, RemoteException {
    ikfService.updateTrainingDocument(catalogId, docIDScheme, documentID, categoryIDs, categoryNames);
  }

  /**
   * Retrieves a training document from the catalog.
   *
   * @param catalogId       catalog ID
   * @param docIDScheme     ID scheme of the document ID
   * @param docID           document ID
   *
   * @return the training document
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception DKIKFNoSuchTrainingDocumentException
   *    if no such training document was found in the corpus category.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */

  public com.ibm.mm.sdk.common.infomining.DKIKFTextDocument getTrainingDocument(String catalogId, String docIDScheme, String docID) throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException, RemoteException {
    return ikfService.getTrainingDocument(catalogId, docIDScheme, docID);

  }

  /**
   * Gets the last time the 'training document bag' has been modified.
   *
   * @param catalogId       catalog ID
   *
   * @return the last modification time
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public java.sql.Timestamp getTrainingDocumentsLastModified(String catalogId, String indocid) throws DKIKFNoSuchCatalogException, RemoteException {
    return ikfService.getTrainingDocumentsLastModified(catalogId, indocid);

  }

  /**
   * Gets the categories assigned to a training document.
   *
   * @param catalogId       catalog ID
   * @param docIDScheme     ID scheme of the document ID
   * @param docID           document ID
   *
   * @return Array of categories.
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception DKIKFNoSuchTrainingDocumentException
   *    if no such training document was found in the catalog.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public com.ibm.mm.sdk.common.infomining.DKIKFCategory[] getCategoriesForTrainingDocument(String catalogId, String docIDScheme, String docID)
    throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException, RemoteException {
    return ikfService.getCategoriesForTrainingDocument(catalogId, docIDScheme, docID);
  }

  /**
   * Gets the names of the training documents of a category.
   *
   * @param catalogId       catalog ID
   * @param categoryID      category ID
   * @param categoryName    category name
   * @param catalogName     catalog name
   *
   * @return names of the training documents
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception DKIKFNoSuchCategoryException
   *    if no such category is found in the catalog.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */

  public String[] getTrainingDocumentNames(String catalogId, String categoryID, String categoryName, String catalogName)
    throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException, RemoteException {
    return ikfService.getTrainingDocumentNames(catalogId, categoryID, categoryName, catalogName);
  }

  /**
   * Starts the training process for a specific category.
   *
   * @param catalogId       catalog ID
   * @param categoryID      category ID
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception DKIKFNoSuchCategoryException
   *    if no category with such an ID was found in the catalog.
   * @exception DKIKFNoSuchTrainingDocumentException
   *    if even no training document exists below the specified category.
   * @exception DKIKFDocumentProcessingException
   *    if processing of training document failed.
   * @exception DKIKFSizeOutOfBoundsException
   *    if some limit on the size was exceeded (e.g., size of token).
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   * @see #stopTraining
   */
  public void startTraining(String catalogId, String categoryID)
    throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException,
    DKIKFNoSuchTrainingDocumentException,
    DKIKFDocumentProcessingException,
    DKIKFSizeOutOfBoundsException,
    RemoteException {
    ikfService.startTraining(catalogId, categoryID);
  }

  /**
   * Stops an already running training process for a specific category.
   *
   * @param catalogId       catalog ID
   * @param categoryID      category ID
   *
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   * @see #startTraining
   */
  public void stopTraining(String catalogId, String categoryID)
    throws RemoteException {
    ikfService.stopTraining(catalogId, categoryID);
  }

  /**
   * Gets the current state of the training process.
   *
   * @param catalogId       catalog ID
   * @param categoryID      category ID
   *
   * @return the training status.
   */
  public int getTrainingStatus(String catalogId, String categoryID)
    throws RemoteException {
    return ikfService.getTrainingStatus(catalogId, categoryID);
  }

  /**
   * Checks whether the catalog category structure has been changed,
   * or training documents have been added and need to be trained.
   *
   * @param catalogId       catalog ID
   * @param categoryID      category ID
   *
   * @return <code>true</code> if training is necessary,
   *         <code>false</code> otherwise.
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public boolean isTrainingRequired(String catalogId, String categoryID)
    throws DKIKFNoSuchCatalogException, RemoteException {
    return ikfService.isTrainingRequired(catalogId, categoryID);
  }

  /**
   * Gets the time at which the catalog was successfully trained last
   * time.
   *
   * @param catalogId       catalog ID
   * @param categoryID      category ID
   *
   * @return time at which the catalog was successfully trained last time
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception DKIKFCatalogNotTrainedException
   *    if this catalog is never been successfully trained before.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public java.sql.Timestamp getLastTrained(String catalogId, String categoryID)
    throws DKIKFNoSuchCatalogException, DKIKFCatalogNotTrainedException, RemoteException {
    return ikfService.getLastTrained(catalogId, categoryID);
  }

  /**
   * Starts the training-set evaluation process for a specific category.
   *
   * @param catalogId       catalog ID
   * @param categoryID      category ID
   * @param minDocs         minimum number of training documents
   * @param maxDocs         maximum number of training documents
   * @param expOutcome      expected correct outcome for test
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception DKIKFNoSuchCategoryException
   *    if no category with the specified ID was found in the catalog.
   * @exception DKIKFNoSuchTrainingDocumentException
   *    if even no training document exists below the specified category.
   * @exception DKIKFDocumentProcessingException
   *    if processing of training document failed.
   * @exception DKIKFSizeOutOfBoundsException
   *    if some limit on the size was exceeded (e.g., size of token).
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   * @see #stopTrainingSetEvaluation
   */
  public void startTrainingSetEvaluation(String catalogId,
                                         String categoryID,
                                         int minDocs,
                                         int maxDocs,
                                         float expOutcome)
    throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException,
    DKIKFNoSuchTrainingDocumentException,
    DKIKFDocumentProcessingException,
    DKIKFSizeOutOfBoundsException,
    RemoteException {
    ikfService.startTrainingSetEvaluation(catalogId,categoryID,minDocs,maxDocs,expOutcome);

  }

  /**
   * Stops an already running training-set evaluation process for a specific
   * category.
   *
   * @param catalogId       catalog ID
   * @param categoryID      category ID
   *
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   * @see #startTrainingSetEvaluation
   */
  public void stopTrainingSetEvaluation(String catalogId, String categoryID)
    throws RemoteException {
    ikfService.stopTrainingSetEvaluation(catalogId, categoryID);
  }

  /**
   * Gets the current state of the training-set evaluation process.
   *
   *@param catalogId       catalog ID
   *@param categoryID      category ID
   *
   * @return the training-set evaluation status.
   */
  public int getTrainingSetEvaluationStatus(String catalogId, String categoryID)
    throws RemoteException {
    return ikfService.getTrainingSetEvaluationStatus(catalogId, categoryID);
  }

  /**
   * Gets the result of a previously performed training-set evaluation process.
   *
   * @param catalogId       catalog ID
   * @param categoryID      category ID
   *
   * @return the evaluation result as a serializable object.
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception DKIKFTrainingSetNotEvaluatedException
   *    if the training set has never been evaluated before.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public java.io.Serializable getTrainingSetEvaluationResult(String catalogId, String categoryID)
    throws DKIKFNoSuchCatalogException, DKIKFTrainingSetNotEvaluatedException, RemoteException {
    return ikfService.getTrainingSetEvaluationResult(catalogId,categoryID);
  }

  /**
   * Starts the execution of the catalog cleanup task.
   *
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   * @see #stopCleanup
   */
  public void startCleanup()
    throws RemoteException {
    ikfService.startCleanup();
  }

  /**
   * Stops an already running catalog cleanup task.
   *
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   * @see #startCleanup
   */
  public void stopCleanup()
    throws RemoteException {
    ikfService.stopCleanup();
  }

  /**
   * Checks whether the catalog cleanup task is running.
   *
   * @return <code>true</code> if the cleanup task is running.
   */
  public boolean isCleanupRunning()
    throws RemoteException {
    return ikfService.isCleanupRunning();
  }

  /**
   * Gets the defined catalog names.
   *
   * @return  array of catalog names
   */
  public String[] getCatalogNames()
    throws RemoteException {
    return ikfService.getCatalogNames();
  }

  /**
   * Checks if a catalog exists.
   *
   * @param name  catalog name
   */
  public boolean catalogExists(String name)
    throws RemoteException {
    return ikfService.catalogExists(name);
  }

  /**
   * Renames a catalog.
   *
   * @param catalogId       catalog ID
   * @param newCatalogId    catalog ID
   *
   * @param oldCatalogId    Catalog ID(old)
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception DKIKFCatalogAlreadyExistsException
   *    if a catalog of the new name already exists.
   * @exception DKIKFSizeOutOfBoundsException
   *    if some limit on the size was exceeded (e.g., size of token).
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public void setCatalogName(String catalogId, String newCatalogId, String oldCatalogId)
    throws DKIKFNoSuchCatalogException, DKIKFCatalogAlreadyExistsException,DKIKFSizeOutOfBoundsException,
    RemoteException {
    ikfService.setCatalogName(catalogId, newCatalogId, oldCatalogId);

  }

  /**
   * Changes the catalog's description.
   *
   * @param catalogId       catalog ID
   * @param description     catalog description as basic text (should not contain format tags),
   *                        may be <code>null</code>
   * @param catalogName     catalog name
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception DKIKFSizeOutOfBoundsException
   *    if some limit on the size was exceeded (e.g., size of token).
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public void setCatalogDescription(String catalogId, String description, String catalogName)
    throws DKIKFNoSuchCatalogException, DKIKFSizeOutOfBoundsException, RemoteException {
    ikfService.setCatalogDescription(catalogId, description, catalogName);

  }

  /**
   * Adds a category to the specified catalog.
   *
   * @param catalogId   catalog ID
   * @param categoryId  category ID
   * @param parent      parent name, may be <code>null</code> if we want
   *                    to add a top category to a catalog.
   * @param name        category name
   * @param description category description as basic text (should not contain format tags),
   *                    may be null
   * @return the newly created category object.
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no catalog object with the specified name is found in the system.
   * @exception DKIKFNoSuchCategoryException
   *    if no category object with the specified name is found in the catalog.
   * @exception DKIKFCategoryAlreadyExistsException
   *    if a category of the new name already exists in the catalog.
   * @exception DKIKFSizeOutOfBoundsException
   *    if some limit on the size was exceeded (e.g., size of token).
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public com.ibm.mm.sdk.common.infomining.DKIKFCategory createCategory(String catalogId,
      String categoryId,
      String parent,
      String name,
      String description)
    throws DKIKFNoSuchCatalogException,
    DKIKFNoSuchCategoryException,
    DKIKFCategoryAlreadyExistsException,
    DKIKFSizeOutOfBoundsException,
    RemoteException {
    return ikfService.createCategory(catalogId,categoryId,parent,name,description);
  }

  /**
   * Deletes a category from the specified catalog.
   *
   * @param catalogId       catalog ID
   * @param categoryId      category ID
   * @param name            category name
   * @param parentID        ID of parent category, may be <code>null</code> if we want
   *                        to delete a top category from the catalog.
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no catalog object with the specified name is found in the system.
   * @exception DKIKFNoSuchCategoryException
   *    if no category object with the specified name is found in the catalog.
   * @exception DKIKFCategoryNotEmptyException
   *    if the specified category is not empty.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public void deleteCategory(String catalogId,
                             String categoryId,
                             String name,
                             String parentID
    )
    throws DKIKFNoSuchCatalogException,
    DKIKFNoSuchCategoryException,
    DKIKFCategoryNotEmptyException,
    RemoteException {
    ikfService.deleteCategory(catalogId,categoryId,name,parentID);
  }

  /**
   * Renames a category in the specified catalog.
   *
   * @param catalogId       catalog ID
   * @param categoryId      category ID
   * @param parentID        ID of parent category, may be <code>null</code> for
   *                        a top category.
   * @param oldpathName     old category name
   * @param newpathName     new category name
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception DKIKFCategoryAlreadyExistsException
   *    if the category already exists
   * @exception DKIKFSizeOutOfBoundsException
   *    if the size is out of bounds
   * @exception DKIKFNoSuchCategoryException
   *    if no such category is found in the catalog.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public void renameCategory(String catalogId,
                             String categoryId,
                             String parentID,
                             String oldpathName,
                             String newpathName)
    throws DKIKFNoSuchCatalogException,
    DKIKFNoSuchCategoryException,
    DKIKFCategoryAlreadyExistsException,
    DKIKFSizeOutOfBoundsException,
    RemoteException {
    ikfService.renameCategory(catalogId,categoryId,parentID,oldpathName,newpathName);
  }

  /**
   * Gets the name of this catalog.
   *
   * @return   catalog name
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public String getCatalogName(String catalogId, String catalogName)
    throws DKIKFNoSuchCatalogException, RemoteException {
    return ikfService.getCatalogName(catalogId,catalogName);
  }

  /**
   * Gets the catalog's description.
   *
   * @return catalog description, may be <code>null</code>.
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception RemoteException if an error occurs retrieving the object.
   */
  public String getCatalogDescription(String catalogId, String catalogName)
    throws DKIKFNoSuchCatalogException, RemoteException {
    return ikfService.getCatalogDescription(catalogId,catalogName);
  }

  /**
   * Gets the catalog schema.
   *
   * @return  the catalog schema.
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public com.ibm.mm.sdk.common.infomining.DKIKFSchema getSchema(String catalogId, String catalogName)
    throws DKIKFNoSuchCatalogException, RemoteException {
    return ikfService.getSchema(catalogId,catalogName);
  }

  /**
   * Gets the catalog taxonomy.
   *
   * @return the taxonomy of categories assigned to this catalog.
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy getTaxonomy(String catalogId, String catalogName)
    throws DKIKFNoSuchCatalogException, RemoteException {
    return ikfService.getTaxonomy(catalogId,catalogName);
  }

  /**
   * Gets the last time the taxonomy has been modified.
   *
   * @return the last modification time
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public java.sql.Timestamp getTaxonomyLastModified(String catalogId, String catalogName)
    throws DKIKFNoSuchCatalogException, RemoteException {
    return ikfService.getTaxonomyLastModified(catalogId, catalogName);
  }

  /**
   * Stores a record in the specified catalog.
   *
   * @param catalogId       catalog ID
   * @param iDScheme        scheme of record ID
   * @param record          record to insert, encapsulates data
   * @param categoryId      ID of categories
   * @param categoryName    names of categories
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception DKIKFRecordAlreadyExistsException
   *    if a record with that ID already exists in the catalog.
   * @exception DKIKFNoSuchCategoryException
   *    if no such category is found in the catalog.
   * @exception DKIKFSizeOutOfBoundsException
   *    if some limit on the size was exceeded (e.g., size of token).
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public void createRecord(String catalogId,
                           String iDScheme,
                           com.ibm.mm.sdk.common.infomining.DKIKFRecord record,
                           String[] categoryId,
                           String[] categoryName)
    throws DKIKFNoSuchCatalogException, DKIKFRecordAlreadyExistsException, DKIKFNoSuchCategoryException, DKIKFSizeOutOfBoundsException, RemoteException {
    ikfService.createRecord(catalogId, iDScheme, record, categoryId, categoryName);
  }

  /**
   * Checks whether a record already exists.
   *
   * @param catalogId       catalog ID as defined by calling application.
   * @param iDScheme        scheme of record ID
   * @param recordId        record ID
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   * @return <code>true</code> if the Record exists and <code>false</code> if it doesn't.
   */
  public boolean recordExists(String catalogId, String iDScheme, String recordId)
    throws DKIKFNoSuchCatalogException, RemoteException {
    return ikfService.recordExists(catalogId, iDScheme, recordId);
  }

  /**
   * Deletes a record from the catalog.
   *
   * @param catalogId       catalog ID
   * @param iDScheme        scheme of record ID
   * @param recordId        unique ID of the record
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception DKIKFNoSuchRecordException
   *    if no record with such an ID is found in the catalog.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public void deleteRecord(String catalogId, String iDScheme, String recordId)
    throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException, RemoteException {
    ikfService.deleteRecord(catalogId, iDScheme, recordId);
  }

  /**
   * Retrieves a record from a catalog.
   *
   * @param catalogId       catalog ID
   * @param iDScheme        scheme of record ID
   * @param recordId        unique ID of the record
   * @param fieldName       IDs of the fields that should be retrieved
   *
   * @return the record requested.
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception DKIKFNoSuchRecordException
   *    if no record with such an ID is found in the catalog.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public com.ibm.mm.sdk.common.infomining.DKIKFRecord getRecord(String catalogId, String iDScheme, String recordId, String[] fieldName)
    throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException, RemoteException {
    return ikfService.getRecord(catalogId, iDScheme, recordId, fieldName);
  }

  /**
   * Gets the categories assigned to a record.
   *
   * @param catalogId       catalog ID
   * @param iDScheme        scheme of record ID
   * @param recordId        unique ID of the record
   *
   * @return array of categories
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception DKIKFNoSuchRecordException
   *    if no record with such an ID is found in the catalog.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public com.ibm.mm.sdk.common.infomining.DKIKFCategory[] getCategoriesForRecord(String catalogId, String iDScheme, String recordId)
    throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException, RemoteException {
    return ikfService.getCategoriesForRecord(catalogId,iDScheme,recordId);
  }

  /**
   * Changes the category assignments of a record in the catalog.
   *
   * @param catalogId       catalog ID
   * @param recordId        unique ID of the record
   * @param schemeName      scheme of record ID
   * @param categoryID      IDs of categories of the record
   * @param categoryNames   names of categories of the record
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception DKIKFNoSuchRecordException
   *    if no record with such an ID is found in the catalog.
   * @exception DKIKFNoSuchCategoryException
   *    if no such category is found in the catalog.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public void updateRecord(String catalogId,
                           String recordId,
                           String schemeName,
                           String categoryID[],
                           String categoryNames[])
    throws DKIKFNoSuchCatalogException,
    DKIKFNoSuchRecordException,
    DKIKFNoSuchCategoryException,
    RemoteException {
    ikfService.updateRecord(catalogId,recordId,schemeName,categoryID,categoryNames);
  }

  /** Updates or replaces a record in the catalog.
   * <p>
   * @param catalogId       catalog ID as defined by calling application
   * @param recordId        record ID
   * @param record          record which this function updates.
   * @exception DKIKFNoSuchCatalogException  if no such catalog is found in the system.
   * @exception DKIKFNoSuchRecordException if no record with such an ID was found in the catalog.
   * @exception DKIKFSizeOutOfBoundsException
   *  if some limit on the size was exceeded (e.g., size of token).
   * @exception java.rmi.RemoteException if an error occurs retrieving the object.
   */
  public void updateRecord(String catalogId,
                           String recordId,
                           com.ibm.mm.sdk.common.infomining.DKIKFRecord record)
    throws DKIKFNoSuchCatalogException,
    DKIKFNoSuchRecordException,
    DKIKFSizeOutOfBoundsException,
    RemoteException {
    ikfService.updateRecord(catalogId,recordId,record);
  }

  /**
   * Update or replaces a record in the catalog  and categorizes it to the supplied categories.
   *
   * @param catalogId     catalog ID
   * @param recordId      record ID
   * @param record        record which this function updates.
   * @param categoryIDs   IDs of the categories which this record belongs to
   * @param categoryNames names of the categories which this record belongs to
   *
   * @exception DKIKFNoSuchCatalogException if no such catalog is found in the system.
   * @exception DKIKFNoSuchRecordException  if no such record is found in the catalog.
   * @exception DKIKFNoSuchCategoryException
   *              if no such category is found in the catalog.
   * @exception DKIKFSizeOutOfBoundsException
   *              if some limit on the size was exceeded (e.g., size of token).
   * @exception java.rmi.RemoteException  if an error occurs retrieving the object.
   */
  public void updateRecord(String catalogId,
                           String recordId,
                           com.ibm.mm.sdk.common.infomining.DKIKFRecord record,
                           String[] categoryIDs,
                           String[] categoryNames)
    throws DKIKFNoSuchCatalogException,
    DKIKFNoSuchRecordException,
    DKIKFNoSuchCategoryException,
    DKIKFSizeOutOfBoundsException,
    RemoteException {
    ikfService.updateRecord(catalogId,recordId,record,categoryIDs,categoryNames);
  }

  /**
   * Searches the records in catalogs for the passed request.
   * The found records are retrieved with the
   * {@link #getNextSearchResultBuffer getNextSearchResultBuffer} method over and over again.
   *
   * @param catalogId       catalog ID
   * @param guid            GUID of the search
   * @param query           query string
   * @param searchConfig    search configuration object, specifies search details.
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no catalog object with the specified ID is found in the system.
   * @exception DKIKFQueryException
   *    if any semantic/syntactic errors in the query were detected by the server.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public void searchRecords(String catalogId, String guid, String query, com.ibm.mm.sdk.common.infomining.DKIKFSearchConfiguration searchConfig)
    throws DKIKFNoSuchCatalogException, DKIKFQueryException, RemoteException {
    ikfService.searchRecords(catalogId,guid,query,searchConfig);

  }

  /**
   *  Retrieves the next result buffer of the running search.
   *
   * @param maxresultbytes - Number of bytes to be returned (conditionally)
   *
   * @return the next buffer of search results.
   *
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public java.lang.Object[] getNextSearchResultBuffer(int maxresultbytes)
    throws RemoteException {
    return ikfService.getNextSearchResultBuffer(maxresultbytes);
  }

  /**
   * Classifies a text document according to the given catalog.
   *
   * @param catalogId       catalog ID
   * @param catalogName     catalog name
   * @param inDocument      text document to classify.
   * @param maxResults      maximum number of results
   * @param threshold       threshold for rejecting results
   *
   * @return array of classified categories.
   *
   * @exception DKIKFNoSuchCatalogException
   *    if no such catalog is found in the system.
   * @exception DKIKFCatalogNotTrainedException
   *    if no training information for the specified category exists yet
   *    (i.e., no training was performed yet).
   * @exception DKIKFUnsupportedLanguageException
   *    if the document's main language is not supported.
   * @exception DKIKFDocumentProcessingException
   *    if processing of the source document failed.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */

  public com.ibm.mm.sdk.common.infomining.analysis.DKIKFCategorizationResult[] categorize(String catalogId, String catalogName, com.ibm.mm.sdk.common.infomining.DKIKFTextDocument inDocument, int maxResults, float threshold) throws DKIKFNoSuchCatalogException, DKIKFCatalogNotTrainedException, DKIKFUnsupportedLanguageException, DKIKFDocumentProcessingException, RemoteException {

    return ikfService.categorize(catalogId, catalogName, inDocument, maxResults, threshold);
  }

  /**
   * Identifies the language of a text document.
   *
   * @param inDocument      text document to be idenfified.
   * @param maxResults      maximum number of results
   * @param threshold       threshold for rejecting results
   *
   * @return an array of language probabilities
   *
   * @exception DKIKFDocumentProcessingException
   *    if processing of the source document failed.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public com.ibm.mm.sdk.common.infomining.analysis.DKIKFLanguageIdentificationResult[] identifyLanguage(com.ibm.mm.sdk.common.infomining.DKIKFTextDocument inDocument, int maxResults, float threshold) throws DKIKFDocumentProcessingException, RemoteException {

    return ikfService.identifyLanguage(inDocument, maxResults, threshold);
  }

  /**
   * Summarizes a text document.
   *
   * @param indoc             text document to summarize
   * @param maxResults        maximum number of results
   * @param threshold         threshold for result rejection
   * @param sentences         maximum number of sentences
   *
   * @return the summarization result.
   *
   * @exception DKIKFUnsupportedLanguageException
   *    if the document's main language is not supported.
   * @exception DKIKFDocumentProcessingException
   *    if processing of the source document failed.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public com.ibm.mm.sdk.common.infomining.analysis.DKIKFSummarizationResult summarize(com.ibm.mm.sdk.common.infomining.DKIKFTextDocument indoc, int maxResults, float threshold, int sentences) throws DKIKFUnsupportedLanguageException, DKIKFDocumentProcessingException, RemoteException {
    return ikfService.summarize(indoc, maxResults, threshold, sentences);
  }

  /**
   * Executes Information Extraction.
   *
   * @param indoc         text document for information extraction
   * @param maxResults    maximum number of results
   * @param organizations whether to extract organizations
   * @param products      whether to extract products
   *
   * @return result object containing the results of the information extraction.
   *
   * @exception DKIKFUnsupportedLanguageException
   *    if the document's main language is not supported.
   * @exception DKIKFDocumentProcessingException
   *    if processing of the source document failed.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public com.ibm.mm.sdk.common.infomining.analysis.DKIKFInformationExtractionResult extractInformation(com.ibm.mm.sdk.common.infomining.DKIKFTextDocument indoc, int maxResults, boolean organizations, boolean products) throws DKIKFUnsupportedLanguageException, DKIKFDocumentProcessingException, RemoteException {

    return ikfService.extractInformation(indoc, maxResults, organizations, products);
  }

  /**
   * Creates a new clustering collection that has to be analyzed
   * using the {@link #clustererAnalyze clustererAnalyze} method.
   *
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   * @see #clustererAnalyze
   * @see #cluster
   */
  public void clustererCreate()
    throws RemoteException {
    ikfService.clustererCreate();
  }

  /**
   * Indexes a text document and adds it to the current clustering collection.
   *
   * @param inDocument      text document for analyzing
   *
   * @exception DKIKFDocumentAlreadyAnalyzedException
   *    if a document with the same ID is already analyzed.
   * @exception DKIKFUnsupportedLanguageException
   *    if the document's main language is not supported.
   * @exception DKIKFDocumentProcessingException
   *    if processing of the source document failed.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   * @see #cluster
   */
  public void clustererAnalyze(com.ibm.mm.sdk.common.infomining.DKIKFTextDocument inDocument)
    throws DKIKFDocumentAlreadyAnalyzedException, DKIKFUnsupportedLanguageException, DKIKFDocumentProcessingException, RemoteException {
    ikfService.clustererAnalyze(inDocument);
  }

  /**
   * Clusters all analyzed documents in the current collection.
   *
   * @param minClusters     minimum number of clusters
   * @param maxClusters     maximum number of clusters
   * @param maxSummaries    maximum number of summary terms
   *
   * @exception DKIKFClusteringException
   *    if no document is currently analyzed (i.e., no documents were given
   *    to the analyze call).
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public com.ibm.mm.sdk.common.infomining.analysis.DKIKFClusterResult cluster(int minClusters, int maxClusters, int maxSummaries)
    throws DKIKFClusteringException, RemoteException {
    return ikfService.cluster(minClusters,maxClusters,maxSummaries);
  }


  /**
   * Filters the content of the given byte array of the given MIME type.
   *
   * @param filterByteArray       filter byte array
   * @param filterMIMEType        filter MIME type
   *
   * @exception IOException
   *    if an I/O error occurs.
   * @exception DKIKFDocumentFilterException
   *    if a filter-specific error occurs.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public Map filterDocument(byte[] filterByteArray, java.lang.String filterMIMEType)
    throws IOException, DKIKFDocumentFilterException, RemoteException {
    return ikfService.filterDocument(filterByteArray, filterMIMEType);
  }
  
  // ----------------------------------------------------------------
  //----------------   Class specific method    ------------------

  /**
   * Sets the server-side task that shall be called when running a task
   * using the {@link #runServerTask runServerTask} method.
   *
   * @param task        server task
   *
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public void setServerTask(DKIKFServerTask task)
    throws RemoteException {
    ((com.ibm.mm.sdk.common.DKIKFService)ikfService).setServerTask(task);
  }

  /**
   * Gets the server-side task that shall be called when running a task
   * using the {@link #runServerTask runServerTask} method.
   *
   * @return the server task
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public DKIKFServerTask getServerTask()
    throws RemoteException {
    return ((com.ibm.mm.sdk.common.DKIKFService)ikfService).getServerTask();
  }

  /**
   * Executes a server task (defined by {@link #setServerTask setServerTask})
   * on the server.
   *
   * @param inTaskData  input data
   *
   * @return the output data
   *
   * @exception DKIKFServerTaskNotSetException
   *    if no server task has been defined yet.
   * @exception DKIKFServerTaskException
   *    if a server task error has occurred.
   * @exception RemoteException
   *    if an error occurs retrieving the object.
   */
  public java.io.Serializable runServerTask(java.io.Serializable inTaskData)
    throws DKIKFServerTaskNotSetException, DKIKFServerTaskException, RemoteException {
    return ((com.ibm.mm.sdk.common.DKIKFService)ikfService).runServerTask(inTaskData);
  }
}
