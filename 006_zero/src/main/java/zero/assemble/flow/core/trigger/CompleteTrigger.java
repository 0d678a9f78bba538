package zero.assemble.flow.core.trigger;

import zero.assemble.flow.core.Activity;
import zero.assemble.flow.core.FlowContext;
import zero.assemble.flow.core.Trigger;
import zero.assemble.flow.core.activity.CompositeActivity;

/**
 * Internal trigger of a composite activity: it matches once one of the composite's children has
 * completed, and then holds that child.
 */
public class CompleteTrigger extends Trigger {

	private static final long serialVersionUID = 1L;

	private CompositeActivity parent;

	private Activity activity;

	public CompleteTrigger(CompositeActivity parent) {
		this.parent = parent;
	}

	public boolean isExternal() {
		return false;
	}

	public boolean match(FlowContext context) {
		return context.checkCompletedActivity(this);
	}

	public CompositeActivity getParent() {
		return parent;
	}

	/**
	 * @return the completed child, set when the trigger matched.
	 */
	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
