/*
 * Collects primitive statements in insertion order and rejects null with a DKException carrying
 * message 5002. getResult reports the first statement's result, or null when the group is empty.
 * Statements are read back by position from 0 to numberStatements() - 1.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;

import java.util.ArrayList;

class SqlStatementGroup extends SqlStatementContainer 
{
    private ArrayList m_stmts;
    
    public SqlStatementGroup()
    {
        m_stmts = new ArrayList();
    }
    public boolean isStatementGroup()
    {
        return true;
    }

    public void addStatement(SqlPrimitiveStatement stmt) throws DKException
    {
        if (null == stmt)
        {
            throw new DKException(DKMessageICM.getMessage(5002), 5002);
        }
        
        m_stmts.add(stmt);
    }
    
    public SqlResult getResult()
    {
        if (0 == m_stmts.size())
        {
            return null;
        }
        
        return ((SqlPrimitiveStatement)m_stmts.get(0)).result;
    }
    
    public int numberStatements()
    {
        return m_stmts.size();
    }
    
    public SqlPrimitiveStatement getStatementAtPosition(int pos)
    {
        // An out-of-range position throws IndexOutOfBoundsException from ArrayList.
        return (SqlPrimitiveStatement)m_stmts.get(pos);
    }
}
