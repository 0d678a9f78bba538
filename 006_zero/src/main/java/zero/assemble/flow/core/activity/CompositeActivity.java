/*
 * Runs an activity with children as a suspend/resume cycle. Both execute and resume go through
 * delegateExecution, which asks nextChildren for the next batch. A non-null batch is queued on the
 * context under this parent, and a CompleteTrigger is registered so that a finishing child resumes
 * this activity. A null batch means the composite is done. Because execute and resume are final,
 * subclasses steer control only through nextChildren.
 */
package zero.assemble.flow.core.activity;

import java.util.ArrayList;
import java.util.List;

import zero.assemble.flow.core.Activity;
import zero.assemble.flow.core.FlowContext;
import zero.assemble.flow.core.Trigger;
import zero.assemble.flow.core.trigger.CompleteTrigger;

public abstract class CompositeActivity extends Activity {
	
	static private final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp. - All Rights reserved.";

	public CompositeActivity(String name) {
		super(name);
	}

	public abstract void add(Activity ... activities);
	
	public abstract List<Activity> getChildren();
	
	public abstract void initilazeChildren(FlowContext context);

	public abstract boolean hasChild(Activity activity);
	
	public abstract Activity getChild(String name);
	
	/**
	 * Get next group of activities to be executed.
	 * 
	 * @param context
	 * @param lastActivity
	 * @return list of activities, null if no activity to be executed.
	 */
	
	protected abstract List<Activity> nextChildren(FlowContext context, Activity lastActivity);
	
	/**
	 * A non-null empty result queues nothing but keeps the composite suspended until the next
	 * child completes.
	 */
	protected static final List<Activity> EMPTY_ARRAY = new ArrayList<Activity>();
	
	private boolean delegateExecution(FlowContext context, Activity lastActivity) {
		List<Activity> children =  nextChildren(context, lastActivity);
		if (children != null) {
			context.addToWorkingQueue(this, children);
			context.registerTrigger(this, new CompleteTrigger(this));
			return false;
		}
		
		return true;
	}
	
	public void initialize(FlowContext context) {
		initilazeChildren(context);
	}
	
	public final boolean execute(FlowContext context) throws Exception {
		return delegateExecution(context, null);
	}
	
	public final boolean resume(FlowContext context, Trigger trigger) throws Exception {
		// The trigger is taken to be the CompleteTrigger from delegateExecution, which names the
		// child that just finished.
		Activity completedActivity = ((CompleteTrigger)trigger).getActivity();
		assert this.hasChild(completedActivity);
		return delegateExecution(context, completedActivity);
	}
}
