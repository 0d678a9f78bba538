/*
 * Translates the context item itself into SQL. getSql requires a relative context and returns a
 * statement whose result is that context's component alias, with no tables of its own. merge does
 * nothing, and isSingletonSet always returns true.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Vector;

class Dot extends BasicExpression
{
    //instance variables
    int left;
    int right;

    //constructor
    Dot (int left, int right)
    {
        this.left = left;
        this.right = right;
    }

    /**
     * A missing or non-relative context is reported with code 5012, and the cast below depends on
     * that check. The result reuses the context's alias, so no from entry is added. The predicate
     * is a tautology only when the context flags a predicate.
     */
    SqlStatement getSql (SqlContext sqlContext, PQueryEngineICM pqEngineICM)
                         throws DKQueryException,
                                java.lang.Exception
    {
        //Get the component.
        if ((sqlContext == null) ||
            !(sqlContext instanceof SqlRelativeContext))
            new PQExceptionHelperICM (
                5012,
                this.left, this.right);

        SqlRelativeContext
            sqlRelativeContext = (SqlRelativeContext) sqlContext;



        //The predicate is a tautology when the context has a predicate,
        //otherwise null.
        return new SqlPrimitiveStatement (
                   new SqlComponentResult
                       (sqlRelativeContext.componentTableAlias),
                   new SqlFrom (new Vector()),
                   sqlRelativeContext.predicate ?
                       new SqlLogicalTautology() : null);
    }



    /**
     * No-op, because the statement from getSql has no tables or conditions of its own to join.
     */
    void merge (SqlPrimitiveStatement LS, SqlPrimitiveStatement RS)
    {
        return;
    }



    int left()
    {
        return this.left;
    }



    int right()
    {
        return this.right;
    }



    //methods implementing abstract methods in Expression

    boolean isSet()
    {
        return true;
    }



    boolean isSingletonSet()
    {
        return true;
    }



    boolean isBoolean()
    {
        return false;
    }



    boolean isArithmetic()
    {
        return false;
    }



    boolean isLogical()
    {
        return false;
    }
}
