package zero.assemble.flow.core;

/**
 * all the {@code Activity} state in the context of a Flow.
 */

public enum ActivityState {

	UNINITIALIZED, INITIALIZED, EXECUTING, SUSPENDED, COMPLETED, DISABLED, FAILED;
	
	static final private String COPYRIGHT =
		"Licensed Materials - Property of Example Corp. - All Rights reserved.";
	
	/**
	 * update the activity state from UNINITIALIZED to INITIALIZED 
	 * 
	 * @return INITIALIZED
	 */
	
	public ActivityState initilaize() {
		return INITIALIZED;
	}
	
	/**
	 * update the activity state from INITIALIZED to EXECUTING 
	 * 
	 * @return EXECUTING
	 */
	
	public ActivityState execute() {
		assert this == INITIALIZED;
		return EXECUTING;
	}
	
	/**
	 * update the activity state from EXECUTING to SUSPENDED 
	 * 
	 * @return SUSPENDED
	 */
	public ActivityState suspend() {
		assert this == EXECUTING;
		return SUSPENDED;
	}
	
	/**
	 * update the activity state from SUSPENDED to EXECUTING 
	 * 
	 * @return EXECUTING
	 */
	
	public ActivityState resume() {
		assert this == SUSPENDED;
		return EXECUTING;
	}
	
	/**
	 * update the activity state from EXECUTING to COMPLETED 
	 * 
	 * @return COMPLETED
	 */
	
	public ActivityState complete() {
		assert this == EXECUTING;
		return COMPLETED;
	}
	
	/**
	 * update the activity state from INITIALIZED to DISABLED 
	 * 
	 * @return DISABLED
	 */
	
	public ActivityState disable() {
		assert this == INITIALIZED;
		return DISABLED;
	}
	
	/**
	 * update the activity state from EXECUTING to FAILED 
	 * 
	 * @return FAILED
	 */
	public ActivityState fail() {
		assert this == EXECUTING;
		return FAILED;
	}
	
	/**
	 * check if COMPLETED, or DISABLED, or FAILED
	 * 
	 * @return true if COMPLETED, or DISABLED, or FAILED
	 */
	
	public boolean isExecuted() {
		if (this == COMPLETED || this == DISABLED || this == FAILED) return true;
		return false;
	}
}
