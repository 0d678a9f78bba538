/*
 * Wraps another composite and forwards child management, naming and validation to it. A subclass
 * can then add looping around the inner's nextChildren, while the context still sees the wrapper
 * as the parent of the queued children.
 */
package zero.assemble.flow.core.activity;

import java.util.List;

import zero.assemble.flow.core.Activity;
import zero.assemble.flow.core.FlowContext;

public abstract class CompositeActivityDelegate extends CompositeActivity {
	
	static private final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp. - All Rights reserved.";
	
	protected CompositeActivity inner = null;
	
	/**
	 * This cast is unchecked: the caller chooses the type, and a wrong choice fails with
	 * ClassCastException where the result is assigned.
	 */
	public <T extends CompositeActivity> T getInnerCompositeActivity() {
		return (T)inner;
	}

	public CompositeActivityDelegate(CompositeActivity inner) {
		super(inner.getName());
		this.inner = inner;
	}
	
	public void add(Activity ... activities) {
		inner.add(activities);
	}
	
	public Activity getChild(String name) {
		return inner.getChild(name);
	}
	
	public List<Activity> getChildren() {
		return inner.getChildren();
	}
	
	public String getName() {
		return inner.getName();
	}
	
	public boolean hasChild(Activity activity) {
		return inner.hasChild(activity);
	}
	
	public void initilazeChildren(FlowContext context) {
		inner.initilazeChildren(context);
	}
	
	public void validate() {
		inner.validate();
	}
	
}
