/*
 * Starts every child at once and completes only after all of them have finished.
 */
package zero.assemble.flow.core.activity;

import java.util.ArrayList;
import java.util.List;

import zero.assemble.flow.core.Activity;
import zero.assemble.flow.core.FlowContext;

public class ParallelActivity extends BaseCompositeActivity {

	static private final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp. - All Rights reserved.";

	private static final long serialVersionUID = -1106564197258943318L;

	
	public ParallelActivity(String name) {
		super(name);
	}
	
	@Override
	protected List<Activity> nextChildren(FlowContext context, Activity lastActivity) {
		List<Activity> list = null;
		
		// Resumes, and a first call with no children, land here. Any child not yet COMPLETED,
		// DISABLED or FAILED keeps the parallel suspended through the empty list; otherwise null
		// completes it. With three children, each resume before the last child finishes returns
		// the empty list.
		if (lastActivity != null || children.size() <= 0) {
			for (Activity activity : children) {
				if (!context.getState(activity).isExecuted()) return EMPTY_ARRAY;
			}
		} else {
			list = new ArrayList<Activity>();
			list.addAll(children);
		}

		return list;
	}

	@Override
	public String getType() {
		return "parallel";
	}

}
