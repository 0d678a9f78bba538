package zero.assemble.flow.core;

import java.io.Serializable;

/**
 * Activity is the basic model object making up of a process flow. Each process
 * flow model consists of a set of {@code Activity}.
 * 
 */

public abstract class Activity implements Serializable {

	static final private String COPYRIGHT =
		"Licensed Materials - Property of Example Corp. - All Rights reserved.";

	private String   name;
	
	/**
	 * constructor of Activity
	 * 
	 * @param name activity name
	 */

	public Activity(String name) {
		this.name = name;
	}
	
	/**
	 * get the activity name
	 * 
	 * @return activity name
	 */
	
	public String getName() {
		return name;
	}
	
	/**
	 * initialze this activity.
	 * 
	 * @param context current running flow instance context
	 */
	
	public void initialize(FlowContext context) {
	}
	
	/**
	 * Get the activity type.
	 * 
	 * @return activity type. 
	 */
	public abstract String getType();
	
	/**
	 * Execute this activity.
	 * 
	 * @param context current running flow instance context
	 * @return true means the activity is completed, otherwise suspended
	 * @throws Exception if any exception occurred during the execution.
	 */
	
	public abstract boolean execute(FlowContext context) throws Exception;
	
	/**
	 * Resume the activity which was suspended by {@code execute} method. It will be called if the activity is triggered.
	 * 
	 * @param context current running flow instance context.
	 * @param trigger the trigger registered by <i>context.registerTrigger(Activity, Trigger)</i> method.
	 * @return true means the activity is completed, otherwise suspended
	 * @throws Exception if any exception occurred during the execution.
	 * 
	 */
	
	public boolean resume(FlowContext context, Trigger trigger) throws Exception {
		return true;
	}
	
	/**
	 * check the current activity and all its internal element are valid.
	 */
	
	public void validate() {
	}
	
	public String toString() {
		return "Activity: " + name;
	}

}
