/*
 * Declares, without bodies, the catalog, category, training-document, record, search, training,
 * text-analysis, clustering and document-filtering operations that extend the common service
 * interface. Many catalog-scoped methods take a catalog identifier string and a locale string, and
 * failures are reported through checked exceptions from the infomining packages. Several
 * operations span more than one call: searchRecords returns nothing, so its results can only come
 * back through getNextSearchResultBuffer, and cluster takes no documents, so it can only work on
 * what earlier clustererAnalyze calls handed to the same object. Cleanup, training and
 * training-set evaluation each have a start call, a stop call and a separate status query.
 */
package com.ibm.mm.sdk.common.impl;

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
import java.sql.Timestamp;
import java.util.Map;

/**
 * It extends the common interface of the same simple name, so the parent must be written with its
 * full package name. Every method here is implicitly public and abstract, and every field is
 * implicitly public static final.
 */
public interface DKIKFService extends com.ibm.mm.sdk.common.DKIKFService {
		
	/**
	 * The three status codes are distinct non-zero ints (1, 2 and 3). They have the same type that
	 * getTrainingStatus and getTrainingSetEvaluationStatus return, so compare against these names
	 * rather than the literal values.
	 */
	int STATUS_RUNNING     = 0x01;
	int STATUS_STOPPING    = 0x02;
	int STATUS_NOT_RUNNING = 0x03;
	/**
	 * This is a compile-time constant, so its value is inlined into every class that reads it.
	 * Changing it means recompiling those classes as well.
	 */
	String TRAINING_CATEGORY_SEPARATOR = "_DKIKFTRAINCATSEP_";
	
	  String getCatalogID(String name) throws DKIKFNoSuchCatalogException;

	  /**
	   * This is the only create method here that returns a String. createCategory returns a
	   * DKIKFCategory, while createTrainingDocument and createRecord return nothing.
	   */
	  String createCatalog(String aName,String aDescription,DKIKFSchema aSchema,String aLocale)
		throws DKIKFCatalogAlreadyExistsException, DKIKFSizeOutOfBoundsException;

	  void deleteCatalog(String aCatalogID) throws DKIKFNoSuchCatalogException;

	  /**
	   * Cleanup is driven by a no-argument start and stop pair plus a boolean query. Any state
	   * about whether it is running must therefore live in the implementing object, not in a
	   * catalog.
	   */
	  void startCleanup();
	
	  void stopCleanup();
	
	  boolean isCleanupRunning();
	
	  String[] getCatalogNames();

	/**
	 * Returns a boolean and declares no exception, unlike getCatalogID, which declares a checked
	 * exception for a missing catalog.
	 */
	boolean catalogExists(String catalog);
	
	  void setCatalogName(
		String catalog,
		String name,
		String locale)
		throws
			DKIKFNoSuchCatalogException,
			DKIKFCatalogAlreadyExistsException,
			DKIKFSizeOutOfBoundsException;

	  /**
	   * Unlike setCatalogName, this cannot raise an already-exists exception. Only the catalog
	   * lookup and size checks are declared.
	   */
	  void setCatalogDescription(String catalog, String description, String locale)
		throws DKIKFNoSuchCatalogException, DKIKFSizeOutOfBoundsException;

	  DKIKFCategory createCategory(
		String catalogID,
		String parentCategoryID,
		String name,
		String description,
		String locale)
		throws DKIKFNoSuchCatalogException,DKIKFNoSuchCategoryException,
			   DKIKFCategoryAlreadyExistsException, DKIKFSizeOutOfBoundsException;

	  void deleteCategory(
		String catalogID,
		String categoryID,
		String categoryPath,
		String locale)
		throws DKIKFNoSuchCatalogException,DKIKFNoSuchCategoryException,
				DKIKFCategoryNotEmptyException;

	  void renameCategory(String catalogID,
		String categoryID,
		String newname,
		String parentCategoryID,
		String locale)
		throws DKIKFNoSuchCatalogException,
			DKIKFNoSuchCategoryException,
			DKIKFCategoryAlreadyExistsException,
			DKIKFSizeOutOfBoundsException;

	boolean trainingDocumentExists(
		String catalogID,String documentID,String locale)
		throws DKIKFNoSuchCatalogException;
	
	  /**
	   * Takes a single categoryPath string as well as path and names arrays. The signature does
	   * not link the array lengths, so callers must keep them consistent with one another.
	   */
	  void createTrainingDocument(
		String catalogID,
				String categoryPath,
		DKIKFTextDocument document,
				String[] path,
		String[] names)
		throws
			DKIKFNoSuchCatalogException,
			DKIKFTrainingDocumentAlreadyExistsException,
			DKIKFUnsupportedLanguageException,DKIKFNoSuchCategoryException, 
			DKIKFSizeOutOfBoundsException;
	
	  void deleteTrainingDocument(
		String catalogID,
		String documentID,
		String locale)
		throws DKIKFNoSuchCatalogException,DKIKFNoSuchTrainingDocumentException;

	  /**
	   * Of the three overloads, this one takes a document and no category arrays. The next takes a
	   * document plus category ID and path arrays. The third takes a document ID instead of a
	   * document, and it alone does not declare the size exception.
	   */
	  void updateTrainingDocument(
		String catalogID,
		String locale,
			DKIKFTextDocument document)
		throws DKIKFNoSuchCatalogException,DKIKFNoSuchTrainingDocumentException,
			DKIKFSizeOutOfBoundsException;

	  void updateTrainingDocument(
		String catalogID,
		String locale,
		DKIKFTextDocument document,
		String[] categoryIDs,String[] categoryPath)
		throws DKIKFNoSuchCatalogException,
				DKIKFNoSuchTrainingDocumentException,DKIKFNoSuchCategoryException,
			   DKIKFSizeOutOfBoundsException;
			   
	  void updateTrainingDocument(
		String catalogID,
		String documentID,
		String locale,
		String[] categoryIDs,
		String[] path)throws DKIKFNoSuchCatalogException,
			 DKIKFNoSuchTrainingDocumentException,DKIKFNoSuchCategoryException;
			 
	  DKIKFTextDocument getTrainingDocument(
		String catalogID,
		String documentID,
		String locale)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException;

	  Timestamp getTrainingDocumentsLastModified(
		String catalogID,
		String locale)
		throws DKIKFNoSuchCatalogException;
	
	  DKIKFCategory[] getCategoriesForTrainingDocument(
		String catalogID,
		String documentID,
		String locale)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchTrainingDocumentException;

	  String[] getTrainingDocumentNames(
		String catalog,
		String categoryPath,String separator,String language)
		throws
			DKIKFNoSuchCatalogException,DKIKFNoSuchCategoryException;

	  /**
	   * Returns void, so training progress is read separately through getTrainingStatus.
	   * stopTraining and the status query declare no checked exceptions, not even for an unknown
	   * catalog.
	   */
	  void startTraining(
		String catalogID,
		String locale) throws DKIKFNoSuchCatalogException, 
				DKIKFNoSuchCategoryException,
				DKIKFNoSuchTrainingDocumentException, 
				DKIKFDocumentProcessingException, 
				DKIKFSizeOutOfBoundsException;	   
	  
	  void stopTraining(
		String catalogID,
		String locale);

	  int getTrainingStatus(
		String catalogID,
		String locale);
	  
	  
	  boolean isTrainingRequired(String catalogID,
					  String locale) throws DKIKFNoSuchCatalogException;
	  
	  Timestamp getLastTrained(String catalogID,
				  String locale) throws DKIKFNoSuchCatalogException, DKIKFCatalogNotTrainedException;
	  
	  /**
	   * iFolds, iRuns and rateOfDeviation are primitives with no declared range or check in the
	   * signature. The outcome is read later through getTrainingSetEvaluationResult.
	   */
	  void startTrainingSetEvaluation(String catalogID,
					  String locale,
					  int iFolds,
					  int iRuns,
					  float rateOfDeviation) throws DKIKFNoSuchCatalogException, DKIKFNoSuchCategoryException, DKIKFNoSuchTrainingDocumentException, DKIKFDocumentProcessingException, DKIKFSizeOutOfBoundsException;  
	  	  
	  void stopTrainingSetEvaluation(String catalogID,
				  String locale);
	  
	  int getTrainingSetEvaluationStatus(String catalogID,
				  String locale);
	  
	  /**
	   * Returns Serializable, so callers must cast to whatever concrete type the implementation
	   * produces. A catalog that has not been evaluated is reported through the declared
	   * exception, not a return value.
	   */
	  Serializable getTrainingSetEvaluationResult(String catalogID,
					  String locale) throws DKIKFNoSuchCatalogException, DKIKFTrainingSetNotEvaluatedException;
	  
	  String getCatalogName(String catalog,String locale)
		throws DKIKFNoSuchCatalogException;

	  String getCatalogDescription(String catalog,String locale)
		throws DKIKFNoSuchCatalogException;

	  DKIKFSchema getSchema(String catalogID, String locale)
		throws DKIKFNoSuchCatalogException;
	  
	  DKIKFTaxonomy getTaxonomy(
		String catalogID,
		String locale)
		throws DKIKFNoSuchCatalogException;

	  Timestamp getTaxonomyLastModified(
		String catalogID,
		String locale)
		throws DKIKFNoSuchCatalogException;

	  void createRecord(
		String catalogID,
		String locale,
		DKIKFRecord record,
		String[] categoryIDs,String[] categoryPath)
		throws
			DKIKFNoSuchCatalogException,
			DKIKFRecordAlreadyExistsException,DKIKFNoSuchCategoryException,
			DKIKFSizeOutOfBoundsException;
	  
	  boolean recordExists(String catalogID, String documentID, String locale)
		throws DKIKFNoSuchCatalogException;

	  void deleteRecord(
		String catalogID,		
		String documentID,
		String locale)
		throws DKIKFNoSuchCatalogException,DKIKFNoSuchRecordException;
	  
	  DKIKFRecord getRecord(String catalogID,
		String recID,
		String locale,String[] fieldNames)
		throws DKIKFNoSuchCatalogException,DKIKFNoSuchRecordException;

	  DKIKFCategory[] getCategoriesForRecord(
		String catalogID,
		String recID,
		String locale)
		throws DKIKFNoSuchCatalogException, DKIKFNoSuchRecordException;
	 
	  /**
	   * These overloads mirror updateTrainingDocument. One takes a record only, one takes a record
	   * plus category ID and path arrays, and one takes a record ID with category arrays and no
	   * size exception.
	   */
	  void updateRecord(
		String catalogID,
				String locale,		
		DKIKFRecord rec)
		throws DKIKFNoSuchCatalogException,DKIKFNoSuchRecordException,
			DKIKFSizeOutOfBoundsException;

	  void updateRecord(
		String catalogID,
				String locale,
		DKIKFRecord rec,
		String[] categoryIDs,String[] catetgoryPaths)
		throws DKIKFNoSuchCatalogException,DKIKFNoSuchRecordException,DKIKFNoSuchCategoryException,
			   DKIKFSizeOutOfBoundsException;
			   
	  void updateRecord(
		String catalogID,
				String recordID,
		String locale,
		String[] categoryIDs,String[] catetgoryPaths)
		throws DKIKFNoSuchCatalogException,DKIKFNoSuchRecordException,DKIKFNoSuchCategoryException;

	  /**
	   * Returns nothing, so any matches must be held by the implementing object until they are
	   * read back.
	   */
	  void searchRecords(
		String catalogID,
		String query,
				String locale,
		DKIKFSearchConfiguration searchParameters)
		throws DKIKFNoSuchCatalogException, DKIKFQueryException;

	  /**
	   * Takes only a buffer size, with no catalog or query, and declares no exceptions. Each call
	   * therefore depends on a preceding searchRecords on the same object. The returned elements
	   * are untyped Objects that callers must cast.
	   */
	  Object[] getNextSearchResultBuffer(int aCandidateBufferSize);

	  /**
	   * maxResults and relevance are passed as a plain int and float, with no range declared. Both
	   * a catalog and a locale are required, and an untrained catalog is reported through the
	   * declared exception.
	   */
	  DKIKFCategorizationResult[] categorize(
		String catalogID,
				String locale,
		DKIKFTextDocument aTextDoc,
		int maxResults,float relevance)
		throws
			DKIKFNoSuchCatalogException,
			DKIKFCatalogNotTrainedException,
			DKIKFUnsupportedLanguageException,
			DKIKFDocumentProcessingException;

	  /**
	   * Needs no catalog or locale, so it can run before any catalog exists. As with categorize,
	   * maxResults and relevance are unbounded primitives.
	   */
	  DKIKFLanguageIdentificationResult[] identifyLanguage(
		DKIKFTextDocument aTextDoc,
		int maxResults,float relevance)
		throws DKIKFDocumentProcessingException;

	  /**
	   * percent, rate and maxLenght are primitives with no declared bounds. The parameter name
	   * keeps its spelling as written.
	   */
	  DKIKFSummarizationResult summarize(
		DKIKFTextDocument aTextDoc,
		int percent,
		float rate,
		int maxLenght)
		throws DKIKFUnsupportedLanguageException, DKIKFDocumentProcessingException;

	  DKIKFInformationExtractionResult extractInformation(
		DKIKFTextDocument aTextDoc,
		int maxResults,
		boolean identifyPersonNames,
		boolean identifyOrganizationNames)
		throws DKIKFUnsupportedLanguageException, DKIKFDocumentProcessingException;

	  /**
	   * Clustering is split across three calls: clustererCreate, then clustererAnalyze once per
	   * document, then cluster. cluster receives no documents itself, so it must read what the
	   * same object gathered from the earlier calls.
	   */
	  void clustererCreate();	  	 
	  
	  void clustererAnalyze(DKIKFTextDocument aTextDoc) 
		throws DKIKFDocumentAlreadyAnalyzedException, DKIKFUnsupportedLanguageException, DKIKFDocumentProcessingException;
	  
	  /**
	   * clustererType, clustersWanted and maxClusters are plain ints. The signature sets no check
	   * between clustersWanted and maxClusters, and failures surface as DKIKFClusteringException.
	   */
	  DKIKFClusterResult cluster(int clustererType, int clustersWanted, int maxClusters) throws DKIKFClusteringException;	
	  
	  
	  /**
	   * Takes raw bytes and a MIME type string and returns a raw Map, so both key and value types
	   * are unchecked for callers. IOException is declared alongside the filter exception.
	   */
	  Map filterDocument(byte[] aContentBuffer, String mimeType)	throws IOException, DKIKFDocumentFilterException;

}
