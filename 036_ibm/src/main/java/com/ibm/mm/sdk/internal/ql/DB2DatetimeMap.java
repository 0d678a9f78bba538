package com.ibm.mm.sdk.internal.ql;

/**
 * Date/time function mapping for DB2: the CM_DATE, CM_TIME and
 * CM_TIMESTAMP functions are mapped to their first argument, which
 * must be a literal.
 */
class DB2DatetimeMap extends CMDatetimeMap
{
	
   /*** constructor *************************************/
    DB2DatetimeMap(PQueryEngineICM session) 
    {
        super(session);
    }

    /*** overriden datetime mapping construction methods ****/

    /**
     * Overridden from {@link CMDatetimeMap} to return the first
     * argument, which is checked to be a literal.
     */
    BasicExpression mapCM_DATE(FunctionInvocation function)	throws Exception
    {
        // The CM_DATE call is replaced by its literal argument, with no function wrapped around
        // it.
        return (BasicExpression) getFirstArg(function);
    }

    /**
     * Overridden from {@link CMDatetimeMap} to return the first
     * argument, which is checked to be a literal.
     */
    BasicExpression mapCM_TIME(FunctionInvocation function) throws Exception
    {
        return (BasicExpression) getFirstArg(function);
    }

    /**
     * Overridden from {@link CMDatetimeMap} to return the first
     * argument, which is checked to be a literal.
     */
    BasicExpression mapCM_TIMESTAMP(FunctionInvocation function) throws Exception
    {
        return (BasicExpression) getFirstArg(function);
    }
    
    /**
     * This convenience method provides access to the first argument
     * of a specified function invocation.  It performs an additional
     * type-check on the returned expression to ensure that it is
     * a {@link Literal}.
     */
    protected Object getFirstArg(FunctionInvocation function) throws Exception
    {
        Object arg = super.getFirstArg(function);
        
        // A non-literal argument is reported as an internal error. The mapping methods rely on
        // this when they return the argument in place of the call.
        if(!(arg instanceof Literal)) // type check
            PQueryUtil.internalError("BasicExpression not a literal for DB2 mapping");
        
        return arg;
    }
    
}
