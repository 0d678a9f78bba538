package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKQueryException;

import java.util.ArrayList;
import java.util.Vector;

/**
 * UNION over a list that holds either single statements or statement groups. The setter that was
 * called fixes which kind it holds.
 */
class SqlUnionStatement extends SqlStatement
{

    public static final int SINGLE_STMT = 1;
    public static final int STMT_GROUP = 2;
    public static final int NOT_SET = 3;
    
    /**
     * NOT_SET until one of the setters runs.
     */
    private int m_vecContents = NOT_SET;
    private ArrayList m_stmts;
    
    
    int getContentType()
    {
        return m_vecContents;
    }
    
    /**
     * Sets a list of SqlSingleStatement objects that are to be used for a union
     * operation.
     * 
     * @throws DKException
     */
    void setSingleStatements(ArrayList stmts)
    throws DKException
    {
        setStatements(stmts, SINGLE_STMT);
    }
    
    void setStatementGroups(ArrayList containers)
    throws DKException
    {
        setStatements(containers, STMT_GROUP);
    }

    /**
     * Only single statements can be rendered. Each one is parenthesised and joined with UNION, and
     * an empty list gives "".
     */
    String toString (PQueryEngineICM pqe_icm)
    throws DKQueryException, Exception
    {        
        if (SINGLE_STMT != m_vecContents)
            throw new DKQueryException(5002);
        
        SqlStatement stmt = null;
        SqlSingleStatement single = null;
        int size = m_stmts.size();
        int i = 0;
        
        if (0 == size)
            return "";
        
        StringBuffer stmtStr = new StringBuffer();
        
        for (;i < size; i++)
        {
            if (0 != i) // can't append union to the head
                stmtStr.append(" UNION ");
            
            single = (SqlSingleStatement)m_stmts.get(i);
            stmt = single.getStatement();
            stmtStr.append("(");
            stmtStr.append(stmt.toString(pqe_icm));
            stmtStr.append(")");
        }
        
        return stmtStr.toString();
    }
    
    /**
     * A null or empty list counts as empty; otherwise the union is empty only when every child is
     * empty.
     */
    boolean isEmpty()
    {
        if (null == m_stmts)
            return true;
        
        SqlSingleStatement single = null;
        SqlStatement stmt = null;
        boolean isEmpty = true;
        
        for (int i = 0; i < m_stmts.size(); i++)
        {
            single = (SqlSingleStatement)m_stmts.get(i);
            stmt = single.getStatement();
            
            if (stmt.isEmpty() == false)
            {
                isEmpty = false;
                break;
            }
        }
        
        return isEmpty;
    }
    
    String orderByString(PQueryEngineICM pqe_icm)
    {
        return "";
    }
    
    // Accessor to get an object sitting on the internal vector.  That object
    // could be a SqlSingleStatement or a SqlStatementGroup.  The caller can call 
    // SqlStatementContainer.isSingleStatement() or isStatementGroup() to determine which
    // class you should put in the class object.
    int getNumObjects()
    {
        // 0 before any statements have been set.
        if (null == m_stmts)
            return 0;
        
        return m_stmts.size();
    }
    
    Object getObjectAtPosition(int index)
    {
        if (null == m_stmts)
            return null;
        
        return m_stmts.get(index);
    }
    
    /*
     * The following SqlStatement methods have no real implementation for
     * union statements.
     */
    boolean interExcept()
    {
        return false;
    }
    
     boolean emptyFrom()
     {
         return false;
     }
     
     void setResult()
     {
         return;
     }
     
     boolean componentResult(PQueryEngineICM pqe_icm)
     {
         return false;
     }
    
    void merge(SqlPrimitiveStatement RStatement,
            LogicalOrSetExpression sor)
    throws DKQueryException
    {
        return;
    }
    
    /**
     * Item types are collected from children in order, with duplicates removed; anything other
     * than single statements is rejected with 5002.
     */
    Vector getResultItemTypes(PQueryEngineICM pqe_icm)
    throws
      Exception
    {
        Vector retVector = new Vector();
        
        SqlStatement stmt = null;
        SqlSingleStatement single = null;       

        if (SINGLE_STMT != m_vecContents)
            throw new DKException(DKMessageICM.getMessage(5002), 5002);
        
        if (null == m_stmts)
            return retVector;
        
        int size = m_stmts.size();
        int i = 0;
        int j = 0;
        
        Vector childVector = null;
        Integer child = null;
        
        // the idea here is to go through each of the child vectors looking
        // for items to include in the retVector
        for (;i < size; i++)
        {
            single = (SqlSingleStatement)m_stmts.get(i);
            stmt = single.getStatement();
            childVector = stmt.getResultItemTypes(pqe_icm);
            
            // The loop stops at the first child that covers all types. Types already collected
            // stay in the vector, so children [5] then [-214] give [5, -214].
            if (resultHasAllItemTypes(childVector))
            {
                // short cut, we are by definition done.
                retVector.add(new Integer(-214));
                break;
            }
            
            for (j = 0; j < childVector.size(); j++)
            {
                child = (Integer)childVector.get(j);
                
                if (retVector.contains(child) == false)
                {
                    retVector.add(child);
                }
            }
        }
        
        return retVector;
    }
    
    /**
     * Returns null; primitive statements are not collected for a union.
     */
    Vector getPrimitiveStatements() 
    {
        return null;
    }
    
    /**
     * Copying a union statement is not supported; returns null.
     */
    Object deepCopy()
    throws DKQueryException
    {
        return null;
    }
    
    /**
     * The caller's list itself is kept, so later changes to it show up here; null is rejected with
     * 5002.
     */
    private void setStatements(ArrayList stmts, int stmtType)
    throws DKException
    {
        if (null == stmts)
        {
            throw new DKException(DKMessageICM.getMessage(5002), 5002);
        }
        
        m_vecContents = stmtType;
        m_stmts = stmts;
    }
    
    // -214 as the only entry means "all item types"
    private boolean resultHasAllItemTypes(Vector v)
    {
        if (null == v)
            return false;
        
        if ((1 == v.size()) && v.contains(new Integer(-214)))
            return true;
        else
            return false;
    }

}
