package com.ibm.ikf.ist.command;

/**
 * Starts the evaluation of a training set.
 *
 */
public class StartTrainingSetEvaluationCommand extends LibraryCommand {

	// the number of iterations for the evaluation
    private int numOfIterations;

    // the confidence level for the evaluation
    private float confidenceLevel;

	// the split factor of the original training set.
	private static final int TRAIN_TEST_SPLIT_FACTOR = 5; // split to 20%/80% for test and train respectively.

	/**
	  * Sets number of iterations for the training set evaluation.
	  */

	public void setNumberOfIterations(int num) throws NumberFormatException  {
		// Stored as given; nothing here checks that it is positive. Without a call it stays at the
		// Java default 0.
		numOfIterations = num;
	}

	/**
	  * Sets the confidence level for the evaluation
	  */
	public void setConfidenceLevel(float conf) throws NumberFormatException {
		// Stored as given; nothing here checks that it lies in any range. Without a call it stays
		// at 0.0.
		confidenceLevel = conf;
	}

	/**
	  * Factor by which the original training set should be split.
	  * For example, if the training set is split in 20% for testing and 80% for training then the split factor
	  * is 5 and in general is the fraction "1/splitfactor".
	  */
	public int getTrainTestSplitFactor()   {
		// The test share is 1/5 = 20% and the training share 80%; for 100 documents, 20 go to
		// testing and 80 to training.
		return TRAIN_TEST_SPLIT_FACTOR;
	}

	/**
	  * Retrieves number of iterations for the training set evaluation.
	  */

	public int getNumberOfIterations() {
		return numOfIterations;
	}

	/**
	  * Retrieves the confidence level required for evaluation.
	  */
	public float getConfidenceLevel() {
		return confidenceLevel;
	}

	// evaluation does not require a command precondition check
	protected boolean requiresPreconditionCheck() {
		return false;
	}

	protected void specificReset() {
		// does nothing
	}

  	private static final String sccsid = "com/ibm/ikf/ist/command/StartTrainingSetEvaluationCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.3 02/01/18 11:04:51 @(#)";
  	private static final String copyright = "Licensed Materials - Property of Examplesoft\n" +
											"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
											"(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
											"US Government Users Restricted Rights -\n" +
											"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
											"Contract with Examplesoft\n";
}
