package zero.assemble.flow.core;

import java.io.Serializable;

/**
 * {@code Trigger} is a core of an asynchronous process flow. Any time when
 * you want to wait a trigger, you should just register it to the current context, and
 * return suspended from the activity.
 * 
 * A matched trigger causes the trigger-waited {@code Activity} to be resumed.
 */

public abstract class Trigger implements Serializable {
	
	static final public String COPYRIGHT =
		"Licensed Materials - Property of Example Corp. - All Rights reserved.";

	/**
	 * if the trigger is external.
	 */
	
	public boolean isExternal() {
		return true;
	}
	
	/**
	 * determine if the trigger condition is satisfied. if yes, it will cause resume method
	 * to be called.
	 * 
	 * @param context current running flow context.
	 * @see Activity#resume 
	 */
	
	public abstract boolean match(FlowContext context);
	
	/**
	 * triggered before adding to the current context, you can set some value if any
	 * 
	 * @param context current running flow context.
	 */
	
	public void register(FlowContext context) {
	}
	
	/**
	 * triggered before canceled from the current context, you can set some value if any
	 * 
	 * @param context current running flow context.
	 */

	public void cancel(FlowContext context) {
	}
}
