package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;
import java.util.Vector;

/*
SqlStatements -> SqlStatement |
                 SqlStatements setoperator SqlStatement |
                 ( SqlStatements ORDER BY SqlOrderBySpec1 < SqlOrderBySpec2 < ... SqlOrderBySsecN )

SqlStatement  -> ( SqlStatements )                       |
                 SELECT SqlResult FROM SqlFrom           |
                 SELECT SqlResult FROM SqlFrom WHERE SqlCondition
*/
abstract class SqlStatement {
    // All subclasses must implement the abstract methods of super class
    abstract String toString(PQueryEngineICM pqei)
        throws DKQueryException, Exception;
    abstract String orderByString(PQueryEngineICM pqei);
    abstract void merge(SqlPrimitiveStatement sps, LogicalOrSetExpression logicalOrSetExpression)
        throws DKQueryException;
    abstract boolean interExcept();
    abstract Vector getPrimitiveStatements();

    /**
     * Elements are SqlParentChild links, the shape SqlPrimitiveStatement.getPrimitiveStatements
     * builds.
     */
    Iterator iterator() {
        return this.getPrimitiveStatements().iterator();
    }

    abstract Object deepCopy() throws DKQueryException;

    abstract boolean emptyFrom() throws DKQueryException;

    abstract void setResult();

    abstract boolean componentResult(PQueryEngineICM pqei);

    abstract Vector getResultItemTypes(PQueryEngineICM pqei) throws Exception;

    /**
     * Only a primitive statement can be empty. Every other statement kind reports false.
     */
    boolean isEmpty() {
        return (this instanceof SqlPrimitiveStatement)
            ? ((SqlPrimitiveStatement)this).isEmpty()
            : false;
    }

    public int getStatementId()
    {
      return( m_id );
    }
    
    public void setStatementId( int id )
    {
      m_id = id;
    }
    
    /**
     * Statement ID not set.
     */
    public static final int STATEMENT_ID_NOT_SET = -1;
    
    /**
     * Stays STATEMENT_ID_NOT_SET (-1) until setStatementId is called. Nothing here enforces unique
     * ids.
     */
    private int m_id = STATEMENT_ID_NOT_SET;    
}
