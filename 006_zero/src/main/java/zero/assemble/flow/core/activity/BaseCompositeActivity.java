/*
 * Keeps a composite activity's children in an insertion-ordered list and supplies the lookup,
 * initialization and validation that SequenceActivity and ParallelActivity build their
 * nextChildren on.
 */
package zero.assemble.flow.core.activity;

import java.util.ArrayList;
import java.util.List;

import zero.assemble.flow.core.Activity;
import zero.assemble.flow.core.FlowContext;

public abstract class BaseCompositeActivity extends CompositeActivity {
	
	static private final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp. - All Rights reserved.";

	public BaseCompositeActivity(String name) {
		super(name);
	}

	protected List<Activity> children = new ArrayList<Activity>();
	
	/**
	 * Appends the activities in argument order; duplicates are kept, and the null check runs only
	 * when assertions are enabled.
	 */
	public void add(Activity ... activities) {
		for (Activity activity : activities) {
			assert activity != null;
			children.add(activity);
		} 
	}
	
	public boolean hasChild(Activity activity) {
		return children.contains(activity);
	}
	
	/**
	 * A linear scan that returns the first child whose name matches, or null when none does.
	 */
	public Activity getChild(String name) {
		for (Activity activity : children) {
			if (activity.getName().equals(name)) return activity;
		}
		return null;
	}
	
	public void initilazeChildren(FlowContext context) {
		for (Activity activity : getChildren()) {
			context.initilazeActivity(activity);
		}
	}
	
	public List<Activity> getChildren() {
		return children;
	}
	
	public void validate() {
		super.validate();
		for (Activity activity : children) {
			activity.validate();
		}
	}

}
