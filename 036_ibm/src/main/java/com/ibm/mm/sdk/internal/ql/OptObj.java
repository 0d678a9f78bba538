package com.ibm.mm.sdk.internal.ql;

/**
 * Base for optimizer objects. Each isX() test is false here, and the matching subclass overrides
 * it to return true.
 */
abstract class OptObj
{
	public boolean isSqlStatementContainer()
	{
		return false;
	}
	
	public boolean isOptimizationState()
	{
		return false;
	}

	/**
	 * Check if an object is a InOutStatus.
	 * @return boolean true if object is a InOutStatus.
	 */
	public boolean isInOutStatus()
	{
		return false;
	}

	/**
	 * Check if an object is a SqlJoinPredicate
	 * @return boolean true if object is a SqlJoinPredicate
	 */
	public boolean isSqlJoinPredicate()
	{
		return false;
	}

	/**
	 * Check if an object is a BaseTableReplacementMap
	 * @return boolean true if object is a BaseTableReplacementMap
	 */
	public boolean isBaseTableReplacementMap()
	{
		return false;
	}

	/**
	 * Check if an object is a IdObj.
	 * @return boolean true if object is a IdObj.
	 */	
	public boolean isIdObj()
	{
		return false;
	}		
	
	/**
	 * Check if an object is a StringObj.
	 * @return boolean true if object is a StringObj.
	 */
	public boolean isStringObj()
	{
		return false;
	}	
	
	/**
	 * Check if an object is a ComponentTableAlias.
	 * @return boolean true if object is a ComponentTableAlias.
	 */
	public boolean isComponentTableAliasObj()
	{
		return false;
	}	
	
	/**
	 * Check if an object is a SetObj.
	 * @return boolean true if object is a SetObj.
	 */
	public boolean isSetObj()
	{
		return false;
	}	

	/**
	 * Is the type the same ?
	 * @param otherObj The other object to represent the type in the check
	 * @return Are the objects of the same type ?
	 */
	public boolean isSameType(OptObj otherObj)
	{
		// False by default, so OptObjCol.add rejects a second item of a type that does not
		// override this.
		return false;
	}
}
