package com.ibm.mm.sdk.internal.ql;

/**
 * The pass SQLUnionRewrite is in, handed between its calls in the argument collection: 1 is the
 * collecting pass, 4 the rewriting pass.
 */
class SQLUnionRewriteState extends OptimizationState
{
	private int state = 0;

	public boolean isSQLUnionRewriteState()
	{
		return true;
	}

	public int getState()
	{
		return state;
	}

	public void setState(int state)
	{
		this.state = state;
	}
}
