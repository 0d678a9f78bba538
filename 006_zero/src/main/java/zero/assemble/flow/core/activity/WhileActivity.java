/*
 * Repeats an inner composite for as long as a Boolean condition expression, evaluated against the
 * flow's variables, holds.
 */
package zero.assemble.flow.core.activity;

import java.util.List;

import zero.assemble.flow.core.Activity;
import zero.assemble.flow.core.Expression;
import zero.assemble.flow.core.FlowContext;
import zero.assemble.flow.core.FlowException;

public class WhileActivity extends CompositeActivityDelegate {
	
	static private final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp. - All Rights reserved.";

	private static final long serialVersionUID = 2231147299716077171L;
	
	private Expression condition;
	
	public WhileActivity(CompositeActivity inner) {
		super(inner);
	}
	
	public WhileActivity(CompositeActivity inner, Expression condition) {
		super(inner);
		this.condition = condition;
	}
	
	public Expression getCondition() {
		return condition;
	}
	
	public void setCondition(Expression condition) {
		this.condition = condition;
	}
	
	public List<Activity> nextChildren(FlowContext context, Activity lastActivity) {
		try {
			if (lastActivity == null) {
				// The condition is checked here only before the first pass; if it is false, the
				// body is skipped and the while completes at once.
				if (!(Boolean)condition.eval(context.getVariableResolver())) return null;
			}
			
			List<Activity> innerNextActivities = inner.nextChildren(context, lastActivity);
			// Each time the inner body finishes, the condition is evaluated again. If it is true,
			// the children are re-initialized through the context and the inner restarts from its
			// first child; if it is false, null completes the while.
			while (innerNextActivities == null) {
				if (!(Boolean)condition.eval(context.getVariableResolver())) break;
				initilazeChildren(context);
				innerNextActivities = inner.nextChildren(context, null);
			}
			
			return innerNextActivities;
			
		} catch (ClassCastException cce) {
			throw new FlowException("The condition of <while> activity '" + getName() +
					"' should be a boolean expression!");
		}
	}

	@Override
	public String getType() {
		return "while";
	}
}
