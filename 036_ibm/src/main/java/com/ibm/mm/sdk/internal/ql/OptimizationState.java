package com.ibm.mm.sdk.internal.ql;

abstract class OptimizationState extends OptObj
{

	// upcasting--skeleton implementation of OptObj
	// should be overridden by sub classes to avoid
	// errors of incorrect cast
	public boolean isOptimizationState()
	{
		return true;
	}

	public boolean isSameType( OptObj obj )
	{
		// A null object never matches. Any object reporting isOptimizationState does.
		if( null == obj )
			return false;
		else
			return obj.isOptimizationState();
	}
	
	public boolean isSQLUnionRewriteState()
	{
		return false;
	}
	
}
