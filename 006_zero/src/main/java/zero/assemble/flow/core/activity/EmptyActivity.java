/*
 * A leaf activity that does no work: execute reports completion at once, so a flow step can be
 * present without any effect.
 */
package zero.assemble.flow.core.activity;

import zero.assemble.flow.core.Activity;
import zero.assemble.flow.core.FlowContext;

public class EmptyActivity extends Activity {
	
	static private final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp. - All Rights reserved.";

	
	private static final long serialVersionUID = 7210433177934194439L;

	public EmptyActivity(String name) {
		super(name);
	}
	

	@Override
	public boolean execute(FlowContext context) throws Exception {
		// empty, just skip this !!!
		return true;
	}

	public String getType() {
		return "empty";
	}
	
}
