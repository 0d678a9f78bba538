/*
 * Turns a comparison whose two operands are both column references into a join edge between two
 * component table aliases. Each alias is identified by a key from PQueryUtil.generateCompKey. A
 * caller holding one side's key uses getOtherCompKey or getOtherCompTableAlias to step across to
 * the other side. The visited flag lets a walk over many such predicates mark edges it has already
 * crossed. The wrapped comparison is kept unchanged so the join can still be printed as an
 * ordinary predicate.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;

class SqlJoinPredicate extends OptObj
{
    private String                  m_compKeyL;
    private String                  m_compKeyR;
    private SqlColumnReference      m_colRefL;
    private SqlColumnReference      m_colRefR;
    private SqlComparisonWithOperator m_comparison;
    /**
     * Starts false and is only set to true by setVisited; nothing in this class clears it.
     */
    private boolean                 m_visited = false;
    
    SqlJoinPredicate(SqlComparisonWithOperator comparison)
        throws DKException
    {
        // Both operands must be column references; anything else, including a missing operand, is
        // logged and handed to PQueryUtil.internalError().
        if (   (null == comparison)
            || (null == comparison.comparison)
            || (null == comparison.arithmeticExpression)
            || (!(comparison.comparison instanceof SqlColumnReference))
            || (!(comparison.arithmeticExpression instanceof SqlColumnReference))   )
        {
            QLog.debug("SqlJoinPredicate constructor: invalid argument passed in");
            PQueryUtil.internalError();
        }
        
        m_comparison = comparison;
        
        // validate comparison 
        m_colRefL = (SqlColumnReference)comparison.comparison;
        m_colRefR = (SqlColumnReference)comparison.arithmeticExpression;
        // Each column needs its component table alias because the keys below are derived from it
        // and the alias accessors read it directly.
        if (   (null == m_colRefL.componentTableAlias)
            || (null == m_colRefR.componentTableAlias))
        {
            QLog.debug("SqlColumnReference contains a null ComponentTableAlias");
            PQueryUtil.internalError();
        }
        m_compKeyL = PQueryUtil.generateCompKey(m_colRefL.componentTableAlias);
        m_compKeyR = PQueryUtil.generateCompKey(m_colRefR.componentTableAlias);
    }
    
    boolean hasBeenVisited()
    {
        return m_visited;
    }
    
    void setVisited()
    {
        m_visited = true;
    }
    
    String getLeftCompKey()
    {
        return m_compKeyL;
    }
    
    String getRightCompKey()
    {
        return m_compKeyR;
    }
    
    ComponentTableAlias getLeftCompTableAlias()
    {
        return m_colRefL.componentTableAlias;
    }
    
    ComponentTableAlias getRightCompTableAlias()
    {
        return m_colRefR.componentTableAlias;
    }
    
    ComponentTableAlias getCompTableAlias(String compKey)
        throws DKException
    {
        QLog.traceEE("+ SqlJoinPredicate.getCompAlias(String)");
        QLog.param("compKey",compKey);
        
        ComponentTableAlias alias = null;
        
        // The left key is tested first, so if both sides share one key the left alias is returned.
        if (m_compKeyL.equals(compKey))
        {
            alias = m_colRefL.componentTableAlias;
        }
        else if (m_compKeyR.equals(compKey))
        {
            alias = m_colRefR.componentTableAlias;
        }
        else
        {
            QLog.debug("key passed in is not in this join");
            PQueryUtil.internalError();
        }
        
        QLog.traceEE("- SqlJoinPredicate.getCompAlias(String)");       
        return alias;
    }
    
    String getOtherCompKey(String compKey)
        throws DKException
    {
        QLog.traceEE("+ SqlJoinPredicate.getOtherCompKey(String)");
        QLog.param("CompKey",compKey);
        
        String otherCompKey = null;
        
        // Maps one side's key to the other's: for keys L and R, passing L gives R and passing R
        // gives L. A key from neither side goes to internalError().
        if (m_compKeyL.equals(compKey))
        {
            otherCompKey = m_compKeyR;
        }
        else if (m_compKeyR.equals(compKey))
        {
             otherCompKey = m_compKeyL;
        }
        else
        {
            QLog.debug("key passed in is not in this join");
            PQueryUtil.internalError();
        }
        
        QLog.traceEE("- SqlJoinPredicate.getOtherCompKey(String)");
        return otherCompKey;
    }
    
    ComponentTableAlias getOtherCompTableAlias(String compKey)
        throws DKException
    {
        QLog.traceEE("+ SqlJoinPredicate.getOtherCompAlias(String)");
        
        // Resolves in two steps, first the opposite key and then its alias; if both sides share
        // one key, both steps match the left side.
        ComponentTableAlias compTableAlias = getCompTableAlias(getOtherCompKey(compKey));
        
        QLog.traceEE("- SqlJoinPredicate.getOtherCompAlias(String)");
        return compTableAlias;
    }
    
    SqlComparisonWithOperator getComparison()
    {
        // this method can be used to display this join predicate as a predicate
        // keep in mind that this method returns a pointer (ie it returns an alias
        // to the actual SqlComparisonWithOperator known to this class, NOT a deep copy
        return m_comparison;
    }
    
    public boolean isSqlJoinPredicate()
    {
        return true;
    }
    
    /**
     * Any join predicate counts as the same type; only null is rejected.
     */
    public boolean isSameType(OptObj optObj)
    {
        if (null == optObj)
        {
            return false;
        }
        else
        {
            return optObj.isSqlJoinPredicate();
        }
    }
}
