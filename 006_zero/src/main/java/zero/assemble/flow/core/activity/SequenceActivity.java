/*
 * Runs its children one at a time, in list order.
 */
package zero.assemble.flow.core.activity;

import java.util.ArrayList;
import java.util.List;

import zero.assemble.flow.core.Activity;
import zero.assemble.flow.core.FlowContext;

public class SequenceActivity extends BaseCompositeActivity {

	static private final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp. - All Rights reserved.";

	private static final long serialVersionUID = 1525347685919724460L;

	public SequenceActivity(String name) {
		super(name);
	}
	
	@Override
	protected List<Activity> nextChildren(FlowContext context, Activity lastActivity) {
		List<Activity> list = null;
		
		// No last activity means start at the first child; otherwise the next batch is the child
		// after the one that just finished. With children A, B, C: null gives [A], B gives [C],
		// and C, or an activity not among the children, gives null, which completes the sequence.
		boolean started = (lastActivity == null) ? true : false;
		for (Activity activity : children) {
			if (started) {
				list = new ArrayList<Activity>();
				list.add(activity);
				return list;
			}
			
			if (activity == lastActivity) {
				started = true;
			}
		}
		
		return null;
	}

	@Override
	public String getType() {
		return "sequence";
	}

}
