/*
 * Declares the remote contract through which a client manages categorization catalogs, their
 * categories, training documents and records, runs training, evaluation, search and text analysis,
 * and plugs in a custom server task. Every method declares RemoteException, as RMI requires, and
 * catalogs are named by string rather than passed as objects, with most calls also taking a
 * language string. Several operations span calls and rely on state the service keeps between them:
 * searchRecords is followed by getNextSearchResultBuffer, clustererCreate and clustererAnalyze
 * come before cluster, and setServerTask comes before runServerTask. Long jobs such as training,
 * evaluation and cleanup are started and stopped by separate calls and polled for status.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.infomining.DKIKFCatalogNotTrainedException;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFDocumentFilterException;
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
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.Map;

/**
 * Defines a remote IKF service for catalog management, training, record search
 * and text analysis.
 */
public interface DKRemoteIKFService extends dkRemoteService 
{
	/**
	 * The IKF service source code string.
	 */
	public static final 
		String sccsid = "com/ibm/mm/sdk/remote/DKRemoteIKFService.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.15 02/03/21 18:45:34 @(#)";
	
	/**
	 * The copyright string.
	 */
	public static final 
		String copyright = 
			"Licensed Materials - Property of Acme\n" +
			"Acme Enterprise Information Portal  for Multiplatforms V8.1" + 
			"(program number 5724-B43)\n" +
			"(c) Copyright Acme 1998, 2002." +
			"  All Rights Reserved.\n" +
			"US Government Users Restricted Rights -\n" +
			"Use, duplication or disclosure restricted by GSA ADP" + 
			" Schedule\n" +
			"Contract with Acme\n";





	// IST catalog and category operations: Client methods
	// ---------------------------------------------------------------------------------------------------------------

	public String getCatalogID(String catalogName) throws DKIKFNoSuchCatalogException, RemoteException ;

	/**
	 * Returns a String, which differs from getCatalogID's catalogName-keyed lookup only in that it
	 * makes the catalog first; a duplicate name surfaces as DKIKFCatalogAlreadyExistsException and
	 * over-long values as DKIKFSizeOutOfBoundsException.
	 */
	public String createCatalog(String name, String description, DKIKFSchema schema, String language) throws DKIKFCatalogAlreadyExistsException, DKIKFSizeOutOfBoundsException, RemoteException ;

	/**
	 * Unlike createCatalog it takes no language, so deletion is addressed by catalog name alone.
	 */
	public void deleteCatalog(String catalogName) throws DKIKFNoSuchCatalogException, RemoteException ;

	/**
	 * Takes no filter, so it lists catalogs regardless of language.
	 */
	public String[] getCatalogNames() throws RemoteException ;

	/**
	 * Declares no DKIKFNoSuchCatalogException, so a missing catalog is reported through the
	 * boolean rather than thrown.
	 */
	public boolean catalogExists(String catalogName) throws RemoteException ;

	/**
	 * Renaming can clash with an existing catalog, hence DKIKFCatalogAlreadyExistsException
	 * alongside the not-found case.
	 */
	public void setCatalogName(String catalogName, String name, String language) throws DKIKFNoSuchCatalogException, DKIKFCatalogAlreadyExistsException, DKIKFSizeOutOfBoundsException, RemoteException ;

	/**
	 * Only the size and not-found checks apply here; a description cannot clash with another
	 * catalog.
	 */
	public void setCatalogDescription(String catalogName, String description, String language) throws  DKIKFNoSuchCatalogException, DKIKFSizeOutOfBoundsException, RemoteException ;
	
	
	
	/**
	 * Returns the created category object; DKIKFNoSuchCategoryException covers a parent name that
	 * does not exist in the catalog.
	 */
	public DKIKFCategory createCategory(String catalogName, String categoryName, String parentCategoryName, String description, String language) throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException, DKIKFCategoryAlreadyExistsException, DKIKFSizeOutOfBoundsException, RemoteException ;

	/**
	* 
      @param catalogName the name of the catalog.
      @param categoryName the name of the category to delete
      @param parentCategoryName the name of the parent category to the category.
	     If <code>null</code>, the root category will be assumed.
     */ 
	public void deleteCategory(String catalogName, String categoryName, String parentCategoryName, String language) throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException, DKIKFCategoryNotEmptyException, RemoteException ;

	/**
	* 
      @param catalogName the name of the catalog.
      @param oldCategoryName the existing name of the category.
      @param categoryName the existing parent category name.  Must not be <code>null</code>.
      @param newCategoryName the new name of the category.

     */ 
	public void renameCategory(String catalogName, String oldCategoryName, String categoryName, String newCategoryName, String language) throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException, DKIKFCategoryAlreadyExistsException, DKIKFSizeOutOfBoundsException, RemoteException ;




	// IST training document operations: Client methods
	// ---------------------------------------------------------------------------------------------------------------

	public boolean trainingDocumentExists(String catalogName, String name, String language ) throws DKIKFNoSuchCatalogException, RemoteException ;

	/**
	 * Categories are passed as two arrays, names and parent names, matching how single categories
	 * are addressed elsewhere by name plus parent.
	 */
	public void createTrainingDocument(String catalogName, String language, DKIKFTextDocument document, String[] categoryNames, String[] parentCategoryNames) throws DKIKFNoSuchCatalogException, DKIKFTrainingDocumentAlreadyExistsException, DKIKFUnsupportedLanguageException, DKIKFNoSuchCategoryException, DKIKFSizeOutOfBoundsException, RemoteException ;

	/**
	 * Note the argument order: document name comes before language here, while the create and
	 * update calls put language second.
	 */
	public void deleteTrainingDocument(String catalogName, String documentName, String language) throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException, RemoteException ;

	/**
	 * Replaces the document content without touching its categories, which the overloads below
	 * take separately.
	 */
	public void updateTrainingDocument(String catalogName, String language, DKIKFTextDocument document) throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException, DKIKFSizeOutOfBoundsException, RemoteException ;

	/**
	 * Combines a content update with new category assignments, so it can fail on either a missing
	 * category or an over-long value.
	 */
	public void updateTrainingDocument(String catalogName, String language, DKIKFTextDocument document, String[] categoryNames, String[] parentCategoryNames) throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException, DKIKFNoSuchCategoryException, DKIKFSizeOutOfBoundsException, RemoteException  ;

	/**
	 * Identifies the document by name only and sends no content, which is why this overload does
	 * not declare DKIKFSizeOutOfBoundsException.
	 */
	public void updateTrainingDocument(String catalogName, String language, String name, String[] categoryNames, String[] parentCategoryNames) throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException, DKIKFNoSuchCategoryException, RemoteException ;


	/**
	 * Takes name before language, the reverse of the update overloads that take language before
	 * the document.
	 */
	public DKIKFTextDocument getTrainingDocument(String catalogName, String name, String language) throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException, RemoteException ;

	/**
	 * A client can compare this Timestamp with getLastTrained to judge whether training data
	 * changed since the last run.
	 */
	public Timestamp getTrainingDocumentsLastModified(String catalogName, String language) throws DKIKFNoSuchCatalogException, RemoteException ;




	/**
	 * Returns the full category objects rather than names, unlike the category arrays passed into
	 * create and update.
	 */
	public DKIKFCategory[] getCategoriesForTrainingDocument(String catalogName, String name, String language) throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException, RemoteException ;

	/**
	 * Scopes the listing to one category, located by its name and its parent's name.
	 */
	public String[] getTrainingDocumentNames(String catalogName, String categoryName, String parentCategoryName, String language) throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException, RemoteException ;

	// IST training: Client methods
	// ---------------------------------------------------------------------------------------------------------------

	public void startTraining(String catalogName, String language) throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException, DKIKFNoSuchTrainingDocumentException, DKIKFDocumentProcessingException, DKIKFSizeOutOfBoundsException, RemoteException ;

	/**
	 * Declares only RemoteException, so stopping a catalog that is not training or does not exist
	 * raises no declared checked exception.
	 */
	public void stopTraining(String catalogName, String language) throws RemoteException ;

	/**
	 * Status comes back as a plain int; the interface defines no constants for its values.
	 */
	public int getTrainingStatus(String catalogName, String language) throws RemoteException ;

	/**
	 * Lets a client decide whether to call startTraining before categorize, which throws
	 * DKIKFCatalogNotTrainedException on an untrained catalog.
	 */
	public boolean isTrainingRequired(String catalogName, String language) throws DKIKFNoSuchCatalogException, RemoteException ;

	/**
	 * Throws DKIKFCatalogNotTrainedException rather than returning null when no training has
	 * completed.
	 */
	public Timestamp getLastTrained(String catalogName, String language) throws DKIKFNoSuchCatalogException, DKIKFCatalogNotTrainedException, RemoteException ;

	/**
	 * Declares the same failure set as startTraining plus tuning arguments: counts of volumes and
	 * iterations and a float acceptance threshold.
	 */
	public void startTrainingSetEvaluation(String catalogName, String language, int volumes, int iterations, float acceptanceThreshold) throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException, DKIKFNoSuchTrainingDocumentException, DKIKFDocumentProcessingException, DKIKFSizeOutOfBoundsException, RemoteException ;

	/**
	 * Pairs with startTrainingSetEvaluation; like stopTraining it declares no catalog lookup
	 * failure.
	 */
	public void stopTrainingSetEvaluation(String catalogName, String language) throws RemoteException ;

	/**
	 * Polled like getTrainingStatus, returning an int status for the evaluation job.
	 */
	public int getTrainingSetEvaluationStatus(String catalogName, String language) throws RemoteException ;

	/**
	 * The result is typed only as Serializable so it can cross the RMI boundary;
	 * DKIKFTrainingSetNotEvaluatedException covers asking before any evaluation.
	 */
	public Serializable getTrainingSetEvaluationResult(String catalogName, String language) throws DKIKFNoSuchCatalogException, DKIKFTrainingSetNotEvaluatedException, RemoteException ;

	/**
	 * Takes no catalog, so cleanup applies service-wide.
	 */
	public void startCleanup() throws RemoteException;

	/**
	 * Counterpart to startCleanup, also taking no catalog.
	 */
	public void stopCleanup() throws RemoteException;

	/**
	 * Lets a client poll the cleanup job started by startCleanup.
	 */
	public boolean isCleanupRunning() throws RemoteException;


 


	// IST catalog information: Client methods
	// ---------------------------------------------------------------------------------------------------------------

	public String getCatalogName(String catalogName, String language) throws  DKIKFNoSuchCatalogException, RemoteException ;

	/**
	 * Like getCatalogName, reads per-language catalog text, pairing with setCatalogDescription.
	 */
	public String getCatalogDescription(String catalogName, String language) throws  DKIKFNoSuchCatalogException, RemoteException ;

	/**
	 * Returns the schema that was supplied to createCatalog for this catalog.
	 */
	public DKIKFSchema getSchema(String catalogName, String language) throws  DKIKFNoSuchCatalogException, RemoteException ;

	/**
	 * Returns the whole category tree in one object, as opposed to the per-category create, delete
	 * and rename calls.
	 */
	public DKIKFTaxonomy getTaxonomy(String catalogName, String language) throws  DKIKFNoSuchCatalogException, RemoteException ;

	/**
	 * A client can cache the taxonomy and refetch only when this Timestamp moves.
	 */
	public Timestamp getTaxonomyLastModified(String catalogName, String language) throws  DKIKFNoSuchCatalogException, RemoteException ;




	// IST record operations: Client methods
	// ---------------------------------------------------------------------------------------------------------------

	public void createRecord(String catalogName, String language, DKIKFRecord record, String[] categoryNames, String[] parentCategoryNames) throws DKIKFNoSuchCatalogException, DKIKFRecordAlreadyExistsException, DKIKFNoSuchCategoryException, DKIKFSizeOutOfBoundsException, RemoteException ;

	/**
	 * Like catalogExists, reports absence through the boolean; only a missing catalog is thrown.
	 */
	public boolean recordExists(String catalogName, String name, String language) throws DKIKFNoSuchCatalogException, RemoteException ;

	/**
	 * Argument order is name then language, matching recordExists but not getRecord.
	 */
	public void deleteRecord(String catalogName, String name, String language) throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException, RemoteException ;

	/**
	 * Takes language before name, and fieldNames uses the C-style array declarator, which Java
	 * treats as String[].
	 */
	public DKIKFRecord getRecord(String catalogName, String language, String name, String fieldNames[]) throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException, RemoteException ;

	/**
	 * Mirrors getCategoriesForTrainingDocument, returning category objects for a stored record.
	 */
	public DKIKFCategory[] getCategoriesForRecord(String catalogName, String name, String language) throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException, RemoteException ;

	/**
	 * Updates record content only; category assignments go through the overloads that take name
	 * and parent arrays.
	 */
	public void updateRecord(String catalogName, String language, DKIKFRecord record) throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException, DKIKFSizeOutOfBoundsException, RemoteException ;

	/**
	 * Combines content and category changes, so both size and missing-category failures are
	 * declared.
	 */
	public void updateRecord(String catalogName, String language, DKIKFRecord record, String[] categoryNames, String[] parentCategoryNames) throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException, DKIKFNoSuchCategoryException, DKIKFSizeOutOfBoundsException, RemoteException  ;

	/**
	 * Reassigns categories of an existing record by name without resending content, so no size
	 * failure is declared.
	 */
	public void updateRecord(String catalogName, String language, String name, String[] categoryNames, String[] parentCategoryNames) throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException, DKIKFNoSuchCategoryException, RemoteException ;



	// IST record search: Client methods
	// ---------------------------------------------------------------------------------------------------------------

	public void searchRecords(String catalogName, String language, String query, DKIKFSearchConfiguration configuration) throws DKIKFNoSuchCatalogException, DKIKFQueryException, RemoteException ;

	/**
	 * Takes only a size and no query, so it draws on results left by the preceding searchRecords
	 * call, which itself returns nothing.
	 */
	public Object[] getNextSearchResultBuffer(int bufferSize) throws RemoteException ;





	// IST analysis operations: Client methods
	// ---------------------------------------------------------------------------------------------------------------

	public DKIKFCategorizationResult[] categorize(String catalogName, String language, DKIKFTextDocument document, int maxCategories, float threshold) throws DKIKFNoSuchCatalogException, DKIKFCatalogNotTrainedException, DKIKFUnsupportedLanguageException, DKIKFDocumentProcessingException, RemoteException ;

	/**
	 * Needs no catalog, unlike categorize; maxLanguages and threshold bound how many results come
	 * back.
	 */
	public DKIKFLanguageIdentificationResult[] identifyLanguage(DKIKFTextDocument document, int maxLanguages, float threshold) throws DKIKFDocumentProcessingException, RemoteException ;

	/**
	 * Returns a single result, where identifyLanguage and categorize return arrays; mode is an int
	 * the interface does not enumerate.
	 */
	public DKIKFSummarizationResult summarize(DKIKFTextDocument document, int maxSentences, float threshold, int mode) throws  DKIKFUnsupportedLanguageException, DKIKFDocumentProcessingException, RemoteException ;

	/**
	 * Takes an int mode and two flags; dkIst is used here as named and has no other use in this
	 * interface.
	 */
	public DKIKFInformationExtractionResult extractInformation(DKIKFTextDocument document, int mode, boolean addSpecialFocusDictionaries, boolean dkIst) throws DKIKFUnsupportedLanguageException, DKIKFDocumentProcessingException, RemoteException ;

	/**
	 * Starts a clustering session; the analyze and cluster calls that follow take no session
	 * argument, so they act on this one.
	 */
	public void clustererCreate() throws RemoteException ;

	/**
	 * Adds one document to the current session; DKIKFDocumentAlreadyAnalyzedException covers
	 * adding the same document twice.
	 */
	public void clustererAnalyze(DKIKFTextDocument document) throws DKIKFDocumentAlreadyAnalyzedException, DKIKFUnsupportedLanguageException, DKIKFDocumentProcessingException, RemoteException ;

	/**
	 * Takes no documents, so it clusters those supplied by earlier clustererAnalyze calls.
	 */
	public DKIKFClusterResult cluster(int destructiveParam, int nonDestructiveParam, int iterations) throws DKIKFClusteringException, RemoteException  ;




	// IST optional: Client methods
	// ---------------------------------------------------------------------------------------------------------------

	public Map filterDocument(byte[] corpus, String PathFileOrUrl) throws IOException, DKIKFDocumentFilterException, RemoteException ;

	/**
	 * Installs the task that runServerTask invokes; the task object crosses the RMI boundary as a
	 * parameter.
	 */
	public void setServerTask(DKIKFServerTask serverTask) throws RemoteException ;

	/**
	 * Returns whatever task setServerTask last installed.
	 */
	public DKIKFServerTask getServerTask() throws RemoteException ;

	/**
	 * Throws DKIKFServerTaskNotSetException when called before setServerTask; parameters and
	 * result are Serializable so they can travel over RMI.
	 */
	public Serializable runServerTask(Serializable parameters) throws DKIKFServerTaskNotSetException, DKIKFServerTaskException, RemoteException ;

}
