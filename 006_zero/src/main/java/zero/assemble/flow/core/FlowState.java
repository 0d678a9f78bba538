package zero.assemble.flow.core;

/**
 * {@code FlowState} represents the flow instance state during execution.
 */


public enum FlowState {

	/**
	 * The flow instance is in arbitrary state, not running at the moment.
	 */

	UNKNOWN,
	
	/**
	 * The flow instance is in running
	 */
	EXECUTING,
	
	/**
	 * The flow instance is suspended, waiting to be resumed.
	 */

	SUSPENDED,
	
	/**
	 * The flow instance is finished successfully.
	 */
	COMPLETED,
	
	/**
	 * The flow instance is canceled.
	 */
	CANCELED,
	
	/**
	 * The flow instance is in failure state.
	 */
	FAILED;

	static final public String COPYRIGHT =
		"Licensed Materials - Property of Example Corp. - All Rights reserved.";
}
