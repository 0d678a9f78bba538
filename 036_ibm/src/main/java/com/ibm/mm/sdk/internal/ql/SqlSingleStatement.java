/*
 * Wraps one statement as a container; getResult exposes a result only when that statement is
 * primitive, and returns null otherwise.
 */
package com.ibm.mm.sdk.internal.ql;

class SqlSingleStatement extends SqlStatementContainer 
{
    private SqlStatement m_stmt;
    
    public SqlSingleStatement(SqlStatement stmt)
    {
        m_stmt = stmt;        
    }
    
    public SqlResult getResult()
    {
        if (   (null != m_stmt)
            && (m_stmt instanceof SqlPrimitiveStatement) )
        {
            return ((SqlPrimitiveStatement)m_stmt).result;
        }
        return null;
    }
    
    public boolean isSingleStatement()
    {
        return true;
    }
    
    public SqlStatement getStatement()
    {
        return m_stmt;
    }
}
