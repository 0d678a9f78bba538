package zero.assemble.flow.core;

import java.io.Serializable;

/**
 * {@code Flow} represent a flow model which is essentially a tree structure. A {@code Flow} model is consists of
 * {@code Activity} and other metadata.
 * 
 * @see Activity
 */


public interface Flow extends Serializable {

	static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp. - All Rights reserved.";

	/**
	 * get the root activity of the model.
	 * 
	 * @return root Activity
	 */
	
	<T extends Activity> T getRoot();
	
	/**
	 * get the scope of this flow, see {@code FlowScope}
	 * 
	 * @return the flow scope
	 */
	
	FlowScope getScope();
	
	/**
	 * get the flow name defined in the model.
	 */
	
	String getName();
	

	/**
	 * get the activity by name
	 * 
	 * @param name activity name to be searched in all the activities with this flow.
	 * @return the activity with the given name
	 */
	
	public <T extends Activity> T getActivity(String name);
	
	/**
	 * check the current flow model is valid.
	 */
	
	void validate();
	
	/**
	 * initialize this flow for the given flow instance.
	 * 
	 * @param context current running flow instance 
	 */
	
	void initialize(FlowContext context);
	
	
	/**
	 * suspend/passivate current running flow instance. 
	 * 
	 * @param context current running flow instance
	 */
	void passivate(FlowContext context);
	
	/**
	 * re-activate the flow instance and continue running...
	 * 
	 * @param context current running flow instance
	 */
	void activate(FlowContext context);
	
	/**
	 * called when the flow instance is completed.
	 * 
	 * @param context current running flow instance
	 */
	
	void complete(FlowContext context);
	
	/**
	 * handle an error raised while processing the flow.
	 * 
	 * @param context current running flow instance
	 * @param activity the activity being processed
	 * @param t the error
	 */
	
	void handleError(FlowContext context, Activity activity, Throwable t);
}
