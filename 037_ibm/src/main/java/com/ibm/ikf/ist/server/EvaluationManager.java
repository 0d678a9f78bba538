package com.ibm.ikf.ist.server;

import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFDocumentProcessingException;
import com.ibm.mm.sdk.common.infomining.analysis.categorization.DKIKFTrainingSetEvaluator;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFCatalog;
import com.ibm.mm.sdk.common.infomining.ist.DKIKFNoSuchTrainingDocumentException;

import java.util.Hashtable;

/**
 * This class Evaluation Manager. It is the bridge between the JSP for the training set evaluation
 * and it's status page and the according <code>DKIKFTrainingSetEvaluator</code>.
 */
class EvaluationManager {
  /**
  * Holds all <code>DKIKFTrainingSetEvaluator</code> instances. It uses the catalog name as key.
  */
  private final Hashtable evaluatorList = new Hashtable();

  /**
  * Holds a message holder as value for each catalog name where an error occured during the
  * training set evaluation.
  */
  private final Hashtable failedEvaluations = new Hashtable();

  private static final String sccsid =
  "com/ibm/ikf/ist/server/EvaluationManager.java, ikf_ist, ikf3, IkfR3Fp1-7 1.10 02/10/14 17:23:39 @(#)";
  private static final String copyright =
  "Licensed Materials - Property of IBM\n" +
  "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
  "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with IBM Corporation\n";

  /** removes the catalog instance from the internal containers when a catalog is deleted.
    * @param catalogName the name of the catalog to be removed
    */
  void removeCatalog(String catalogName) {
    // Both tables are keyed by catalog name. This only forgets the evaluator and never calls
    // stopEvaluation on it.
    evaluatorList.remove(catalogName);
    failedEvaluations.remove(catalogName);
    }

  /**
   * Renames a catalog in the internal containers.
   * @param oldName old catalog name
   * @param newName new catalog name
   */
  void renameCatalog(String oldName, String newName)
  {
    // Entries move to the new key only if present, because Hashtable does not accept null values.
    Object tmp = evaluatorList.remove(oldName);
    if (tmp != null)
    {
      evaluatorList.put(newName, tmp);
    }
    tmp = failedEvaluations.remove(oldName);
    if (tmp != null)
    {
      failedEvaluations.put(newName, tmp);
    }
  }

  /** returns a flag whether a training set evaluation for the given catalog is running.
    * In the case where no training set evaluation for the given catalog name is running
    * or if the running evaluation has finished the corresponding <code>DKIKFTrainingSetEvaluator</code>
    * instance is removed from the internal hash table.
    * @param catalogName the catalog whose training set is to be evaluated
    * @return true if there is a training set evaluation running for the given catalog, false otherwise
    */
  boolean isTrainingSetEvaluationRunning(String catalogName) throws DKIKFNoSuchCatalogException{

    boolean isRunning = false;
    DKIKFTrainingSetEvaluator evaluator = (DKIKFTrainingSetEvaluator) evaluatorList.get(catalogName);

    if (evaluator == null) {
    // a training set evaluation has not yet been started
    return false;
    }
    // A RuntimeException from the status query is rethrown only while the service still reports
    // itself connected. If it is disconnected, or the connection check itself throws, the
    // exception is swallowed and the evaluation counts as not running.
    try
    {
    // status 1 means the evaluation is running
    isRunning = evaluator.getEvaluationStatus() == 1;
    }
  catch( RuntimeException e )
    {
      // we only swallow this exception if the service is not connected any more
      boolean isDummy = false;
      try
      {
        // isDummy is true only when isConnected returns true.
        isDummy = evaluator.getCatalog().getService().isConnected();
      }
      catch( Exception eDummy )
      {
        // no dummies, just swallow this exception
      }
      if( isDummy == true )
      {
        // this is a real exception, it seems to have its reason in the evaluator logic
        throw e;
      }
    }

    // A finished evaluator, or one whose status could not be read after a disconnect, is dropped
    // here. Later calls then hit the null check and return false, and a new evaluation can be
    // started.
    if (isRunning == false) {
		// remove the instance of the evaluator from the evaluatorList if the training set evaluation is not running any more
		synchronized (this) {
		  if (evaluatorList.get(catalogName) == evaluator) {
		    evaluatorList.remove(catalogName);
		  }
		}
    }

    return isRunning;
  }

  /** returns a flag if the current training set evaluation for the given catalog has failed.
    * @param catalogName the catalog whose training set is to be evaluated
    * @return true if the last evaluation has failed, false otherwise
    */
  boolean hasTrainingSetEvaluationFailed(String catalogName){
    // A failure entry stays until the next start, a stop, or removal of the catalog.
    return failedEvaluations.containsKey(catalogName);
    }

  /** Returns the message holder stating the failure reason for an evaluation of the fiven catalog.
    * Note: Before using this method <code>hasTrainingSetEvaluationFailed()</code> should be checked.
    * If <code>hasTrainingSetEvaluationFailed()</code> returns false, <code>getTrainingSetEvaluationFailure()</code>
    * will throw an <code>IllegalStateException</code>.
    * @param catalogName the catalog whose training set is to be evaluated
    * @return information about why a training set evaluation might have failed
    * @throws IllegalStateException if there is no failure information for the given catalog name
    */
  MessageHolder getTrainingSetEvaluationFailure(String catalogName){

    // Callers must check hasTrainingSetEvaluationFailed first. The guard turns a missing entry
    // into an IllegalStateException instead of a null result.
    if (hasTrainingSetEvaluationFailed(catalogName) == false) {
    throw new IllegalStateException("Evaluation for "+catalogName+"did not fail");
    }
    return (MessageHolder) failedEvaluations.get(catalogName);
    }

  /** starts the training set evaluation. If there is already a training set evaluator running
    * for the given catalog this will not be started. The process will run asynchronously in
    * order to not block other users of the current system. The current value for the number
    * of groups, the number of iterations and the confidence level are used for the training
    * set evaluation and the DKIKFTrainingSetEvaluator instance is stored in the manager's
    * internal hashtable.
    * @param catalogName the name of the catalog for which the evaluation for the training
    * set is to be evaluated
    * @param catalog the <code>DKIKFCatalog</code> instance of the corresponding catalog
    * @param groups number of groups
    * @param iters number of iterations
    * @param confLevel the confidence level
    * @throws DKIKFNoSuchCatalogException
    */
  synchronized void startTrainingSetEvaluation(String catalogName,
                                               DKIKFCatalog catalog, int groups,
											   int iters, float confLevel)
    throws DKIKFNoSuchCatalogException {

    DKIKFTrainingSetEvaluator evaluator = (DKIKFTrainingSetEvaluator)evaluatorList.get(catalogName);

  // if there is already an evaluator running, because it is synchronized this is the
  // simplest way to check this and we just return
    if (evaluator != null) {
      // Only status 1 blocks a restart. An evaluator in any other status is replaced by a new one.
      int status = evaluator.getEvaluationStatus();
      if (status == 1)
      	return;
    }

    evaluator = new DKIKFTrainingSetEvaluator(catalog);
    // The evaluator is registered before the thread starts, so isTrainingSetEvaluationRunning can
    // see it at once.
    evaluatorList.put(catalogName, evaluator);
  // only needed if the evaluation has failed before
    failedEvaluations.remove(catalogName);

  // we start the evaluation asynchronously to not lock
  // up other users of the system; the number of
  // groups and number of iterations and used confidence level
  // will be used for the training set evaluation
  Thread thread = new StartTrainingSetEvaluationThread(this, evaluator,
                                                       catalogName,
                                                       groups, iters,
                                                       confLevel);

  // The method returns without waiting. Failures reach callers only through failedEvaluations,
  // which the thread fills.
  thread.start();
  }

  /** stops the training set evaluation for a given catalog.
    * @param catalogName the catalog whose training set is to be evaluated
    * @throws DKIKFNoSuchCatalogException
    */
  void stopTrainingSetEvaluation(String catalogName)
  throws 	DKIKFNoSuchCatalogException{

  DKIKFTrainingSetEvaluator evaluator = (DKIKFTrainingSetEvaluator)evaluatorList.get(catalogName);

  // now stop the evaluation - this potentialy can take some time because we
  // we will have to wait until the current calculation step is done
  if (evaluator != null) {
    evaluator.stopEvaluation();
  }
  // for accessibility this flag has to be unset immediately when
  // the stop requests arrives because the jsp showing the status page
  // determines it's content according to this flag value
  // -> this is important because otherwise there could be an
  // infinity loop
  removeCatalog(catalogName);
  }

  /**
   * This inner thread class starts the training set evaluation for a given catalog
   *
   */
  private static class StartTrainingSetEvaluationThread extends Thread {
    private final DKIKFTrainingSetEvaluator evaluator;
    private final String catalogName;
    private final int groupCount;
    private final int numOfIter;
    private final float confidenceLevel;

	private final EvaluationManager evaluationManager;

	/**
	* Creates a new thread object for evaluator.
	*
	* @param aEvaluationManager the <code>EvaluationManager</code> that records failures
	* @param evaluator a <code>DKIKFTrainingSetEvaluator</code>object
	* @param catalogName a <code>String</code> object describing the current catalog
	* @param groupCount an <code>int</code> value saying how many groups <code>evaluator</code> has to evaluate its catalog
	* @param numOfIter an <code>int</code> value saying how many iterations <code>evaluator</code> can spend evaluating its catalog
	* @param confidenceLevel a <code>float</code> value saying how significant <code>evaluator</code> is supposed to be when evaluating its catalog
	*/
    StartTrainingSetEvaluationThread( EvaluationManager aEvaluationManager, DKIKFTrainingSetEvaluator evaluator,
									  String catalogName, int groupCount,
									  int numOfIter, float confidenceLevel) {
	super();
	this.evaluationManager = aEvaluationManager;
    this.evaluator = evaluator;
    this.groupCount = groupCount;
    this.numOfIter = numOfIter;
    this.confidenceLevel = confidenceLevel;
    this.catalogName = catalogName;
	}

	/**
	* <code>Run</code> calls the evaluator to evaluate its catalog. If the evaluation fails,
	* a message holder describing the failure is stored for the catalog and the failure is logged.
	*/
	public void run() {
	// Each checked failure stores a MessageHolder under the catalog name and logs under the same
	// number. A RuntimeException is not caught here, so it ends the thread without a failure
	// entry.
	try {
	  // now start the evaluation which can take a while
      evaluator.startEvaluation(groupCount, numOfIter, confidenceLevel);
	}
	catch( DKIKFNoSuchCatalogException e )
	{
		// Hashtable methods are synchronized, so this thread can write failures while request
		// threads read the table.
		evaluationManager.failedEvaluations.put(catalogName, new MessageHolder("9651"));
	    ISTContext.getISTContext().log(9651, "9651", e);
	}
	catch( DKIKFNoSuchCategoryException e )
	{
		evaluationManager.failedEvaluations.put(catalogName, new MessageHolder("9653"));
		ISTContext.getISTContext().log(9653, "9653", e);
	}
	catch( DKIKFNoSuchTrainingDocumentException e )
	{
			evaluationManager.failedEvaluations.put(catalogName, new MessageHolder("9655"));
			ISTContext.getISTContext().log(9655, "9655", e);
	}
	catch( DKIKFDocumentProcessingException e )
	{
		try
		{
			// get the categories of the document which could not be processed
			// in which the training set evaluation failed
			DKIKFCategory[] categories = ((DKIKFCatalog) evaluator.getCatalog()).getCategoriesForTrainingDocument(e.getDocumentName());
			// The message names the failing document and all of its categories joined by commas.
			// For example, categories A and B give "A,B".
			StringBuffer categoryNames = new StringBuffer();
			categoryNames.append( categories[0].getName() );
			for (int i = 1; i < categories.length; i++)
			{
				categoryNames.append(",");
				categoryNames.append(categories[i].getName());
			}
			evaluationManager.failedEvaluations.put(catalogName,
						new MessageHolder("9657",
						new String[] {
							// this is the single document name
							e.getDocumentName(),
				// this can be multiple category names
				categoryNames.toString()}));
				ISTContext.getISTContext().log(9657, "9657", e);
		}
		catch( DKIKFNoSuchCatalogException e1 )
		{
			// If the category lookup itself fails, its own message key is stored instead of 9657.
			evaluationManager.failedEvaluations.put(catalogName, new MessageHolder("9651"));
    ISTContext.getISTContext().log(9651, "9651", e1);
		}
		catch( DKIKFNoSuchTrainingDocumentException e1 )
		{
			evaluationManager.failedEvaluations.put(catalogName, new MessageHolder("9655"));
			ISTContext.getISTContext().log(9655, "9655", e1);
		}
	}
	catch( DKIKFSizeOutOfBoundsException e )
	{
		// this means that the parameters provided for groups, num of iterations or confidence level
		// are out of bounds
			evaluationManager.failedEvaluations.put(catalogName, new MessageHolder("9744"));
			ISTContext.getISTContext().log(9744, "9744", e);
	}
	}
  };
}
