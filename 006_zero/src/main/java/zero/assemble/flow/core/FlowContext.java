package zero.assemble.flow.core;

import java.io.File;
import java.util.List;
import java.util.Map;

import zero.assemble.flow.core.activity.CompositeActivity;
import zero.assemble.flow.core.trigger.CompleteTrigger;

/**
 * {@code FlowContext} runs a process flow instance with the specified flow 
 * model, and holds the current runtime flow instance specified data 
 */

public interface FlowContext {

	static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp. - All Rights reserved.";

	/**
	 * get the unique URI which identifies the current instance.
	 * 
	 */

	String getAbsoluteUri();

	/**
	 * get the current flow state, see {@code FlowState}
	 */

	FlowState getFlowState();

	/**
	 * set the current flow state
	 * 
	 * @param state the new flow state.
	 */

	void setFlowState(FlowState state);
	

	/**
	 * register the {@code trigger} for the specified activity.
	 * 
	 * @param activity which will be activated when the trigger condition is satisfied.
	 * @param trigger which will be register to the current running context
	 */
	
	void registerTrigger(Activity activity, Trigger trigger);

	/**
	 * get the exceptions thrown by activities, mapped by activity name.
	 */
	
	Map<String, Throwable> getActivityExceptions();

	/**
	 * get the specified activity current execution state of the current running flow instance
	 * 
	 * @param activity
	 */
	ActivityState getState(Activity activity);

	/**
	 * get the current activity variable resolver used to resolve the variable 
	 * when evaluating a dynamic expression.
	 * 
	 */
	
	VariableResolver getVariableResolver();

	/**
	 * get the process flow model
	 * 
	 */

	Flow getFlow();

	/**
	 * get the variable metadata added to the metadata collections. It can be used
	 * to store the application specified data associated to the variable.
	 * 
	 * @param name
	 * @param metadataName
	 * @return the object associated to the specified name and metadataName
	 * @see {@code setVariableMetadata} 
	 */
	
	<T> T getVariableMetadata(String name, String metadataName);

	/**
	 * set the variable metadata added to the metadata collections. It can be used
	 * to store the application specified data associated to the variable.
	 * 
	 * @param name
	 * @param metadataName
	 * @param value the value will be added associated to the specified name and metadataName
	 * @see {@code getVariableMetadata} 
	 */
	
	void setVariableMetadata(String name, String metadataName, Object value);
	
	/**
	 * get the file of the current flow.
	 * 
	 */
	
	File getFlowFile();

	
	/**
	 * get a unique ID which identifies the current running flow intance. 
	 */
	
	String getFlowID();

	String getFlowUri();

	String getInstanceUri();

	String getFlowLocation();

	void initilazeActivity(Activity activity);

	void executeActivity(Activity activity);

	void suspendActivity(Activity activity);

	void resumeActivity(Activity activity);

	void completeActivity(Activity activity);

	boolean isInCompletedActivitiesQueue(Activity activity);

	void disableActivity(Activity activity);

	void checkActivityError(Activity activity, Throwable e);

	class WorkItem {
		private Activity activity;
		private Trigger trigger;

		public WorkItem(Activity activity) {
			this.activity = activity;
		}

		public WorkItem(Activity activity, Trigger trigger) {
			this.activity = activity;
			this.trigger = trigger;
		}

		public Activity getActivity() {
			return activity;
		}

		public Trigger getTrigger() {
			return trigger;
		}

		@Override
		public String toString() {
			return "Work item: " + activity.getName();
		}

	}

	String getURI();

	void initialize();

	void activate();

	void passivate();

	void complete();

	boolean checkCompletedActivity(CompleteTrigger trigger);

	void addToWorkingQueue(CompositeActivity parent, List<Activity> list);

	WorkItem findWorkItem();

	boolean isWorkingQueueEmpty();

	boolean isGoingToDie();

	String getVariableUri(String name);

	<T> T getVariable(String name);

	void setVariable(String name, Object value);

	String getVariableMetadataUri(String name, String metadataName);

	String getCompletedActivitiesUri();

	String getRequestUri();

	FlowState prepareExecuting();

	FlowState prepareCanceling();

}
