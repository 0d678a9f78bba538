/*
 * Base for statement containers: any container counts as the same type as any other. Subclasses
 * override isSingleStatement or isStatementGroup to report their kind; both are false by default.
 */
package com.ibm.mm.sdk.internal.ql;

abstract class SqlStatementContainer extends OptObj
{
    
    public boolean isSqlStatementContainer()
    {
        return true;
    }
    
    public boolean isSameType(OptObj optObj)
    {
        if (null == optObj)
        {
            return false;
        }
        else 
        {
            return optObj.isSqlStatementContainer();
        }
    }
    
    public boolean isSingleStatement()
    {
        return false;
    }
    
    public boolean isStatementGroup()
    {
        return false;
    }

    public abstract SqlResult getResult();
}
