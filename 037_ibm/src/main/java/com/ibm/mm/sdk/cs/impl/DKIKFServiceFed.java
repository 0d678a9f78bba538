/*
 * Forwards each Infomining call to one delegate service object that the constructor picks once,
 * either the server-side or the client-side implementation, and keeps in ikfService. No method
 * here adds logic, checks arguments or catches exceptions, so every result and declared exception
 * comes straight from the delegate. Connection, library and server-task calls are made through the
 * common DKIKFService interface by casting the delegate, while catalog, training, record, search,
 * analysis and clustering calls go through the imported impl interface. Calls that take no catalog
 * or document, such as getNextSearchResultBuffer after searchRecords or cluster after
 * clustererAnalyze, rely on state the delegate keeps between calls, so they only make sense on the
 * same instance.
 */
package com.ibm.mm.sdk.cs.impl;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.impl.DKIKFService;
import com.ibm.mm.sdk.common.infomining.DKIKFCatalogNotTrainedException;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFDocumentFilterException;
import com.ibm.mm.sdk.common.infomining.DKIKFLibrary;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchRecordException;
import com.ibm.mm.sdk.common.infomining.DKIKFQueryException;
import com.ibm.mm.sdk.common.infomining.DKIKFRecord;
import com.ibm.mm.sdk.common.infomining.DKIKFRecordAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.DKIKFSchema;
import com.ibm.mm.sdk.common.infomining.DKIKFSearchConfiguration;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTask;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTaskException;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTaskNotSetException;
import com.ibm.mm.sdk.common.infomining.DKIKFSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy;
import com.ibm.mm.sdk.common.infomining.DKIKFTextDocument;
import com.ibm.mm.sdk.common.infomining.DKIKFUnsupportedLanguageException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFCategorizationResult;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFClusterResult;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFClusteringException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFDocumentAlreadyAnalyzedException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFDocumentProcessingException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFInformationExtractionResult;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFLanguageIdentificationResult;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFSummarizationResult;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalogAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCategoryAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCategoryNotEmptyException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFNoSuchTrainingDocumentException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFTrainingDocumentAlreadyExistsException;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFTrainingSetNotEvaluatedException;

import java.io.IOException;
import java.io.Serializable;

/**
 * Facade for IKF.
 * 
 */
public class DKIKFServiceFed extends com.ibm.mm.sdk.cs.DKIKFServiceFed implements DKIKFService {
	private static final String sccsid =
		"com/ibm/mm/sdk/cs/impl/DKIKFServiceFed.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.3 02/03/22 16:04:49 @(#)";
	private static final String copyright =
		"Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation\n";

	/**
	 * The sole delegate, assigned in the constructor and never reassigned, so every call on this
	 * facade reaches the same server or client object. Its declared type is the impl DKIKFService
	 * interface.
	 */
	private DKIKFService ikfService;

	/**
	 * Chooses the delegate from usesLocal. The inherited create() passes true when
	 * dkServiceUtil.topologyHost("IKF") returns 0, so a topology host of 0 builds the server-side
	 * service while a value such as 1 builds the client-side one. An exception thrown by the
	 * chosen create() ends construction with no instance.
	 */
	public DKIKFServiceFed(boolean usesLocal) throws DKException, Exception {
		if (usesLocal) {
			// The object returned by the server-side factory is cast to the impl DKIKFService so
			// it can be stored in the field.
			ikfService = (DKIKFService) com.ibm.mm.sdk.server.DKIKFServiceFed.create();
		} else {
			// Reached whenever usesLocal is false, giving the client-side implementation through
			// the same kind of cast.
			ikfService = (DKIKFService) com.ibm.mm.sdk.client.DKIKFServiceFed.create();
		}
	}

	/**
	 * The call is made through the common DKIKFService type, so the delegate is cast to it first;
	 * by the inherited contract, the library later returned by getLibrary belongs to the
	 * connection opened here.
	 */
	public void connect(String databaseName, String schemaName, String userID, String password) throws DKException, Exception {
		((com.ibm.mm.sdk.common.DKIKFService) ikfService).connect(databaseName, schemaName, userID, password);
	}

	/**
	 * This facade keeps no connection state of its own, so disconnecting affects only the
	 * delegate.
	 */
	public void disconnect() throws DKException, Exception {
		((com.ibm.mm.sdk.common.DKIKFService) ikfService).disconnect();
	}

	public boolean isConnected() throws Exception {
		// Nothing is cached here, so the answer reflects the delegate at the moment of the call.
		return ((com.ibm.mm.sdk.common.DKIKFService) ikfService).isConnected();
	}

	public DKIKFLibrary getLibrary() {
		// Returns whatever library the delegate currently holds, cast through the common interface
		// like the other connection calls.
		return ((com.ibm.mm.sdk.common.DKIKFService) ikfService).getLibrary();
	}

	// 
	// Catalog and category operations
	// 

	public String getCatalogID(String catalogID) throws DKIKFNoSuchCatalogException {
		// The catalogID is passed through unchanged, and a DKIKFNoSuchCatalogException from the
		// delegate reaches the caller as it is.
		return ikfService.getCatalogID(catalogID);
	}

	public java.lang.String createCatalog(String name, String description, DKIKFSchema schema, java.lang.String language)
		throws DKIKFCatalogAlreadyExistsException, DKIKFSizeOutOfBoundsException {
		// The returned String comes from the delegate; a DKIKFCatalogAlreadyExistsException or
		// DKIKFSizeOutOfBoundsException it raises passes through untouched.
		return ikfService.createCatalog(name, description, schema, language);
	}

	public void deleteCatalog(String catalogID) throws DKIKFNoSuchCatalogException {
		ikfService.deleteCatalog(catalogID);
	}

	// 
	// Training set operations
	// 

	public boolean trainingDocumentExists(String catalogID, String uri, String type) throws DKIKFNoSuchCatalogException {
		// The check is keyed by catalog, uri and type together, all forwarded as given.
		return ikfService.trainingDocumentExists(catalogID, uri, type);
	}

	public void createTrainingDocument(String catalogID, String uri, DKIKFTextDocument document, String[] categoryIDs, String[] categoryNames)
		throws
			DKIKFNoSuchCatalogException,
			DKIKFTrainingDocumentAlreadyExistsException,
			DKIKFUnsupportedLanguageException,
			DKIKFNoSuchCategoryException,
			DKIKFSizeOutOfBoundsException {
		// Both categoryIDs and categoryNames are handed over as given, with no length comparison
		// or null handling here.
		ikfService.createTrainingDocument(catalogID, uri, document, categoryIDs, categoryNames);
	}

	public void deleteTrainingDocument(String catalogID, String uri, String type) throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException {
		ikfService.deleteTrainingDocument(catalogID, uri, type);
	}

	/**
	 * Three updateTrainingDocument overloads follow; each forwards to the delegate overload with
	 * the same parameter list, so the caller's argument types decide between document only,
	 * document plus categories, or type plus categories.
	 */
	public void updateTrainingDocument(String catalogID, String uri, DKIKFTextDocument document)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException, DKIKFSizeOutOfBoundsException {
		ikfService.updateTrainingDocument(catalogID, uri, document);
	}

	public void updateTrainingDocument(
		String catalogID,
		String uri,
		DKIKFTextDocument document,
		String[] categoryIDs,
		String[] categoryNames)
		throws
			DKIKFNoSuchCatalogException,
			DKIKFNoSuchTrainingDocumentException,
			DKIKFNoSuchCategoryException,
			DKIKFSizeOutOfBoundsException {
		ikfService.updateTrainingDocument(catalogID, uri, document, categoryIDs, categoryNames);
	}

	public void updateTrainingDocument(String catalogID, String uri, String type, String[] categoryIDs, String[] categoryNames)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException, DKIKFNoSuchCategoryException {
		// This overload sends a type string instead of a document, so only the category assignment
		// is passed along.
		ikfService.updateTrainingDocument(catalogID, uri, type, categoryIDs, categoryNames);
	}

	public DKIKFTextDocument getTrainingDocument(String catalogID, String uri, String tagsType) throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException {
		// tagsType is forwarded as the third argument exactly as given.
		return ikfService.getTrainingDocument(catalogID, uri, tagsType);
	}

	public java.sql.Timestamp getTrainingDocumentsLastModified(String catalogID, String categoryID) throws DKIKFNoSuchCatalogException {
		return ikfService.getTrainingDocumentsLastModified(catalogID, categoryID);
	}

	public DKIKFCategory[] getCategoriesForTrainingDocument(String catalogID, String uri, String type)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException {
		return ikfService.getCategoriesForTrainingDocument(catalogID, uri, type);
	}

	public java.lang.String[] getTrainingDocumentNames(String catalogID, String categoryID, String type, String orderBy)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException {
		// orderBy is forwarded unchanged; any ordering of the returned names is done by the
		// delegate.
		return ikfService.getTrainingDocumentNames(catalogID, categoryID, type, orderBy);
	}

	// 
	// Training operations
	// 
	public void startTraining(String catalogID, String language)
		throws
			DKIKFNoSuchCatalogException,
			DKIKFNoSuchCategoryException,
			DKIKFNoSuchTrainingDocumentException,
			DKIKFDocumentProcessingException,
			DKIKFSizeOutOfBoundsException {
		// Training calls are keyed by catalogID and language, so stopTraining and
		// getTrainingStatus must be given the same pair to address the same run.
		ikfService.startTraining(catalogID, language);
	}

	// 
	// Training maintenance operations
	// 
	public void stopTraining(String catalogID, String language) {
		ikfService.stopTraining(catalogID, language);
	}

	public int getTrainingStatus(String catalogID, String language) {
		// The int status is returned as the delegate gives it; this class defines no status
		// constants.
		return ikfService.getTrainingStatus(catalogID, language);
	}

	public boolean isTrainingRequired(String catalogID, String language) throws DKIKFNoSuchCatalogException {
		return ikfService.isTrainingRequired(catalogID, language);
	}

	public java.sql.Timestamp getLastTrained(String catalogID, String language) throws DKIKFNoSuchCatalogException, DKIKFCatalogNotTrainedException {
		// A DKIKFCatalogNotTrainedException from the delegate propagates, so callers handle that
		// case instead of receiving a null here.
		return ikfService.getLastTrained(catalogID, language);
	}

	// 
	// Training set evaluation operations
	// 
	public void startTrainingSetEvaluation(String catalogID, String language, int rounds, int maxDocuments, float maxErrorRate)
		throws
			DKIKFNoSuchCatalogException,
			DKIKFNoSuchCategoryException,
			DKIKFNoSuchTrainingDocumentException,
			DKIKFDocumentProcessingException,
			DKIKFSizeOutOfBoundsException {
		// rounds, maxDocuments and maxErrorRate reach the delegate without range checks, so zero
		// or negative values are judged there.
		ikfService.startTrainingSetEvaluation(catalogID, language, rounds, maxDocuments, maxErrorRate);
	}

	public void stopTrainingSetEvaluation(String catalogID, String language) {
		ikfService.stopTrainingSetEvaluation(catalogID, language);
	}

	public int getTrainingSetEvaluationStatus(String catalogID, String language) {
		return ikfService.getTrainingSetEvaluationStatus(catalogID, language);
	}

	public Serializable getTrainingSetEvaluationResult(String catalogID, String language)
		throws DKIKFNoSuchCatalogException, DKIKFTrainingSetNotEvaluatedException {
		// The result arrives as a plain Serializable, and the caller must cast it to whatever type
		// the delegate produced.
		return ikfService.getTrainingSetEvaluationResult(catalogID, language);
	}

	// 
	// Cleanup operations
	// 
	public void startCleanup() {
		// The cleanup calls take no catalog or language, so start, stop and isCleanupRunning all
		// act on the delegate as a whole.
		ikfService.startCleanup();
	}

	public void stopCleanup() {
		ikfService.stopCleanup();
	}

	public boolean isCleanupRunning() {
		return ikfService.isCleanupRunning();
	}

	// 
	// Other operations
	// 

	public String[] getCatalogNames() {
		// The name array is the delegate's own return value, passed back without copying or
		// sorting.
		return ikfService.getCatalogNames();
	}

	public boolean catalogExists(String name) {
		return ikfService.catalogExists(name);
	}

	public void setCatalogName(String catalogID, String language, String name)
		throws DKIKFNoSuchCatalogException, DKIKFCatalogAlreadyExistsException, DKIKFSizeOutOfBoundsException {
		// Renaming is per language; a clash or size problem surfaces as the declared exceptions
		// from the delegate.
		ikfService.setCatalogName(catalogID, language, name);
	}

	public void setCatalogDescription(String catalogID, String language, String description)
		throws DKIKFNoSuchCatalogException, DKIKFSizeOutOfBoundsException {
		ikfService.setCatalogDescription(catalogID, language, description);
	}

	public DKIKFCategory createCategory(
		String catalogID,
		String language,
		String name,
		String description,
		String categoryID)
		throws
			DKIKFNoSuchCatalogException,
			DKIKFNoSuchCategoryException,
			DKIKFCategoryAlreadyExistsException,
			DKIKFSizeOutOfBoundsException {
		// Returns the DKIKFCategory object built by the delegate; categoryID is forwarded as the
		// last argument.
		return ikfService.createCategory(catalogID, language, name, description, categoryID);
	}


	public void deleteCategory(String catalogID, String language, String path, String description) throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException, DKIKFCategoryNotEmptyException {
		// path and description are passed in that order as the third and fourth arguments, with
		// nothing else consulted here.
		ikfService.deleteCategory(catalogID,language,path,description);
	}

	public void renameCategory(
		String catalogID,
		String language,
		String name,
		String description,
		String newName)
		throws
			DKIKFNoSuchCatalogException,
			DKIKFNoSuchCategoryException,
			DKIKFCategoryAlreadyExistsException,
			DKIKFSizeOutOfBoundsException {
		// newName goes last, after the current name and description, matching the delegate's
		// parameter order.
		ikfService.renameCategory(catalogID, language, name, description, newName);
	}

	public String getCatalogName(String catalogID, String language) throws DKIKFNoSuchCatalogException {
		return ikfService.getCatalogName(catalogID, language);
	}

	public String getCatalogDescription(String catalogID, String language) throws DKIKFNoSuchCatalogException {
		return ikfService.getCatalogDescription(catalogID, language);
	}

	public DKIKFSchema getSchema(String catalogID, String language) throws DKIKFNoSuchCatalogException {
		return ikfService.getSchema(catalogID, language);
	}

	public DKIKFTaxonomy getTaxonomy(String catalogID, String language) throws DKIKFNoSuchCatalogException {
		return ikfService.getTaxonomy(catalogID, language);
	}

	public java.sql.Timestamp getTaxonomyLastModified(String catalogID, String language) throws DKIKFNoSuchCatalogException {
		return ikfService.getTaxonomyLastModified(catalogID, language);
	}

	public void createRecord(
		String catalogID,
		String language,
		DKIKFRecord record,
		String[] path,
		String[] categoryID)
		throws
			DKIKFNoSuchCatalogException,
			DKIKFRecordAlreadyExistsException,
			DKIKFNoSuchCategoryException,
			DKIKFSizeOutOfBoundsException {
		// The path and categoryID arrays are forwarded as they are, with no check that their
		// lengths agree.
		ikfService.createRecord(catalogID, language, record, path, categoryID);
	}

	public boolean recordExists(String catalogID, String language, String uri) throws DKIKFNoSuchCatalogException {
		return ikfService.recordExists(catalogID, language, uri);
	}

	public void deleteRecord(String catalogID, String language, String uri) throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException {
		ikfService.deleteRecord(catalogID, language, uri);
	}

	public DKIKFRecord getRecord(String catalogID, String language, String uri, String[] fieldPaths)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException {
		// fieldPaths is passed through, so any selection of record fields is done by the delegate.
		return ikfService.getRecord(catalogID, language, uri, fieldPaths);
	}

	public DKIKFCategory[] getCategoriesForRecord(String catalogID, String language, String documentType)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException {
		// The third argument is named documentType here and is forwarded unchanged.
		return ikfService.getCategoriesForRecord(catalogID, language, documentType);
	}

	public void updateRecord(String catalogID, String language, DKIKFRecord record)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException, DKIKFSizeOutOfBoundsException {
		// Three updateRecord overloads follow, each mapping onto the delegate overload with the
		// identical parameter list.
		ikfService.updateRecord(catalogID, language, record);
	}

	public void updateRecord(
		String catalogID,
		String language,
		DKIKFRecord record,
		String[] path,
		String[] categoryID)
		throws
			DKIKFNoSuchCatalogException,
			DKIKFNoSuchRecordException,
			DKIKFNoSuchCategoryException,
			DKIKFSizeOutOfBoundsException {
		ikfService.updateRecord(catalogID, language, record, path, categoryID);
	}

	public void updateRecord(String catalogID, String language, String documentType, String[] path, String[] categoryID)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException, DKIKFNoSuchCategoryException {
		// This overload sends a document type rather than a record, so only the category
		// assignment changes.
		ikfService.updateRecord(catalogID, language, documentType, path, categoryID);
	}

	public void searchRecords(String catalogID, String language, String searchExpression, DKIKFSearchConfiguration configuration)
		throws DKIKFNoSuchCatalogException, DKIKFQueryException {
		// Returns nothing; results are read afterwards with getNextSearchResultBuffer, which takes
		// only a size, so both calls must go to this same facade.
		ikfService.searchRecords(catalogID, language, searchExpression, configuration);
	}

	public Object[] getNextSearchResultBuffer(int bufferSize) {
		// bufferSize is forwarded without checks, and the Object[] comes back exactly as the
		// delegate built it.
		return ikfService.getNextSearchResultBuffer(bufferSize);
	}

	public DKIKFCategorizationResult[] categorize(
		String catalogID,
		String language,
		DKIKFTextDocument document,
		int rounds,
		float maxErrorRate)
		throws DKIKFNoSuchCatalogException, DKIKFCatalogNotTrainedException, DKIKFUnsupportedLanguageException, DKIKFDocumentProcessingException {
		// The categorization results array and the not-trained or unsupported-language exceptions
		// all come straight from the delegate.
		return ikfService.categorize(catalogID, language, document, rounds, maxErrorRate);
	}

	public DKIKFLanguageIdentificationResult[] identifyLanguage(DKIKFTextDocument document, int rounds, float maxErrorRate) throws DKIKFDocumentProcessingException {
		// Needs no catalog or language; only the document and the two tuning values are forwarded.
		return ikfService.identifyLanguage(document, rounds, maxErrorRate);
	}

	public DKIKFSummarizationResult summarize(DKIKFTextDocument document, int rounds, float minErrorRate, int maxSize)
		throws DKIKFUnsupportedLanguageException, DKIKFDocumentProcessingException {
		// Note that this method passes minErrorRate where the other analysis calls pass
		// maxErrorRate; both are forwarded unchanged.
		return ikfService.summarize(document, rounds, minErrorRate, maxSize);
	}

	public DKIKFInformationExtractionResult extractInformation(
		DKIKFTextDocument document,
		int rounds,
		boolean oneOnly,
		boolean verbose)
		throws DKIKFUnsupportedLanguageException, DKIKFDocumentProcessingException {
		// The oneOnly and verbose flags are forwarded as given.
		return ikfService.extractInformation(document, rounds, oneOnly, verbose);
	}

	public void clustererCreate() {
		// cluster takes no documents, so it can only work on what earlier clustererAnalyze calls
		// gave the delegate; all three calls must go to the same facade.
		ikfService.clustererCreate();
	}

	public void clustererAnalyze(DKIKFTextDocument document)
		throws
			DKIKFDocumentAlreadyAnalyzedException,
			DKIKFUnsupportedLanguageException,
			DKIKFDocumentProcessingException {
		ikfService.clustererAnalyze(document);
	}

	public DKIKFClusterResult cluster(int level, int max, int min) throws DKIKFClusteringException {
		// level, max and min are forwarded without range checks; DKIKFClusteringException comes
		// from the delegate.
		return ikfService.cluster(level, max, min);
	}

	public java.util.Map filterDocument(byte[] content, String language) throws IOException, DKIKFDocumentFilterException {
		// The raw content bytes and language go to the delegate; the returned Map and any
		// IOException come straight from it.
		return ikfService.filterDocument(content, language);
	}

	//////////collaboration
	public void setServerTask(DKIKFServerTask task){
		((com.ibm.mm.sdk.common.DKIKFService) ikfService).setServerTask(task);
	}
	public DKIKFServerTask getServerTask(){
		// Returns the task last stored in the delegate by setServerTask; this facade holds no copy
		// of it.
		return ((com.ibm.mm.sdk.common.DKIKFService) ikfService).getServerTask();
	}
	public Serializable runServerTask(Serializable parameters) throws DKIKFServerTaskNotSetException, DKIKFServerTaskException {
		// Runs the delegate's current task with parameters; by the inherited contract, calling
		// this before setServerTask yields DKIKFServerTaskNotSetException.
		return ((com.ibm.mm.sdk.common.DKIKFService) ikfService).runServerTask(parameters);
	}


}
