package com.ibm.mm.sdk.common.infomining.analysis.categorization;

import com.ibm.mm.sdk.common.impl.DKIKFService;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFDocumentProcessingException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFNoSuchTrainingDocumentException;

/**
 * This class represents an evaluator which can be used to evaluate the training set
 * of a catalog.
 *
 * The usage is close to the DKIKFCategorizerTrainer class.
 *
 * @see <a href="DKIKFCategorizerTrainer.html">DKIKFCategorizerTrainer</a>
 * @see <a href="DKIKFService.html">DKIKFService</a>
 */
public class DKIKFTrainingSetEvaluator
{
	private DKIKFCatalog catalog;
	private DKIKFService ikfService;
	private String catalogID;
	private String catalogString;

	/** STATUS_RUNNING indicates that evaluation is running */
	public final static int STATUS_RUNNING = 1;
	/** STATUS_STOPPING indicates that evaluation is in the process of being stopped */
	public final static int STATUS_STOPPING = 2;
	/** STATUS_NOT_RUNNING indicates that evaluation is not running */
	public final static int STATUS_NOT_RUNNING = 3;

	private final static String sccsid = "com/ibm/mm/sdk/common/infomining/analysis/categorization/DKIKFTrainingSetEvaluator.java" + ", ikf_serviceapi, ikf3, IkfR3Fp1-7 1.7 02/03/21 18:42:13 @(" + "#)";	
	private final static String copyright =	"Licensed Materials - Property of Examplesoft\n" +
   "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
   "(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
   "US Government Users Restricted Rights -\n" +
   "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
   "Contract with Examplesoft\n";

/**
 * This constructor takes an DKIKFCatalog as parameter
 * and creates an DKIKFTrainingSetEvaluator for it.
 */
 public DKIKFTrainingSetEvaluator(com.ibm.mm.sdk.common.infomining.DKIKFCatalog catalog)
{
	// Only the implementation catalog provides the ID, string and service used below. Any other
	// catalog class fails here with a ClassCastException.
	this.catalog = (DKIKFCatalog) catalog;
	catalogID = this.catalog.getCatalogID();
	catalogString = this.catalog.getCatalogString();
	// The evaluator shares the catalog's service instance.
	ikfService = (DKIKFService)catalog.getService();
}
/**
 * This method returns the DKIKFCatalog object associated with this object
 *
 * @return The catalog.
 */
public com.ibm.mm.sdk.common.infomining.DKIKFCatalog getCatalog()
{
	return catalog;
}
/**
 * This method starts the evaluation with the training set
 * 
 * @param minCount Specifies the minimum number of training documents for one category.
 *
 * @param maxCount Specifies the maximum number of training documents to be put into training.
 *
 * @param fraction The fractional portion of the training documents which will be used
 *				   for each test.
 * 
 * @throws DKIKFNoSuchCatalogException
 * @throws DKIKFNoSuchCategoryException
 * @throws DKIKFNoSuchTrainingDocumentException
 * @throws DKIKFDocumentProcessingException
 * @throws DKIKFSizeOutOfBoundsException
 */
public void startEvaluation(int minCount, int maxCount,float fraction)
	throws DKIKFNoSuchCatalogException,
		   DKIKFNoSuchCategoryException,
		   DKIKFNoSuchTrainingDocumentException,
		   DKIKFDocumentProcessingException,
		   DKIKFSizeOutOfBoundsException
{
	// The counts and fraction are passed through without checks. For example, a fraction of 0.2
	// with 100 training documents means 20 documents are used for each test. Out-of-range values
	// are left to the service, which may raise DKIKFSizeOutOfBoundsException.
	ikfService.startTrainingSetEvaluation(catalogID, catalogString, minCount, maxCount, fraction);
}
/**
 * This method gets the status of the evaluation.
 *
 * @return The status of the evaluation as an integer.
 * Possible values are STATUS_RUNNING, STATUS_STOPPING, or STATUS_NOT_RUNNING.
 */
public int getEvaluationStatus()
{
	// The status is queried from the service each time. These STATUS_ constants have the same
	// values as the trainer's, but they describe evaluation rather than training.
	return ikfService.getTrainingSetEvaluationStatus(catalogID, catalogString);
}
/**
 * This method stops an evaluation of the training set.
 * 
 */
public void stopEvaluation()
{
	// This asks the service to stop; it does not wait for the evaluation to end.
	ikfService.stopTrainingSetEvaluation(catalogID, catalogString);
}
}
