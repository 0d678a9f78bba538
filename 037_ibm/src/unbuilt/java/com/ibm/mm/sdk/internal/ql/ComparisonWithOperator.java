/*
 * Translates a binary comparison, with an optional escape character for LIKE, into SQL by
 * evaluating both operands and folding the right operand into each leaf of the left one. getSql
 * evaluates the comparison and the arithmetic expression in the same context. Then, for every
 * non-empty leaf of the comparison's statement tree, it hands a fresh deep copy of the arithmetic
 * statement, together with this object, to SqlParentChild.merge. merge turns the two operand
 * results into a predicate, so the joined statement carries a condition and no result value.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;

class ComparisonWithOperator extends Comparison
{
    //instance variables
    Comparison comparison;
    /**
     * Operator text passed unchanged to SqlComparisonWithOperator in merge, between the two
     * operand values.
     */
    String compareOperator;
    ArithmeticExpression arithmeticExpression;
    int left;
    int right;
    //the escape character for SQL LIKE predicate
    String escapeChar;

    //constructors
    ComparisonWithOperator (Comparison comparison,
                            String compareOperator,
                            ArithmeticExpression arithmeticExpression,
                            int left,
                            int right)
    {
        this.comparison = comparison;
        this.compareOperator = compareOperator;
        this.arithmeticExpression = arithmeticExpression;
        this.left = left;
        this.right = right;
        //initialize the escape character to be null
        this.escapeChar = null;
    }

    //constructor
    //This constructor is used for the SQL LIKE predicate which
    //can optionally have a trailing escape clause
    ComparisonWithOperator (Comparison comparison,
                            String compareOperator,
                            ArithmeticExpression arithmeticExpression,
                            String escapeChar,
                            int left,
                            int right)
    {
        //comparison | comparison LIKE arithExpr [ESCAPE 'escaChar']
        this.comparison = comparison;
        this.compareOperator = compareOperator;
        this.arithmeticExpression = arithmeticExpression;
        this.left = left;
        this.right = right;
        //set the escape character item
        this.escapeChar = escapeChar;
    }

    //methods implementing abstract methods in SyntacticEntity.
    SqlStatement getSql (SqlContext sqlContext, PQueryEngineICM pqEngineICM)
                         throws DKQueryException,
                                java.lang.Exception
    {
        SqlStatement sqlStatement = null;
        SqlStatement sqlCompareStatement =
            comparison.getSql (sqlContext, pqEngineICM);
        SqlStatement sqlArithStatement =
            arithmeticExpression.getSql (sqlContext, pqEngineICM);

        //comparison guard.
        if (sqlCompareStatement.interExcept())
            new PQExceptionHelperICM (5004, comparison.left(),
                                      comparison.right());

        if (sqlArithStatement.interExcept())
            new PQExceptionHelperICM (5004, arithmeticExpression.left(),
                                      arithmeticExpression.right());

        //each parentChild gets its own deep copy of the arithmeticExpression
        //statement being compared.
        sqlStatement = SqlPrimitiveStatement.emptySet(pqEngineICM);

        // A new deep copy is made for each non-empty leaf, so no two leaves share one arithmetic
        // statement. Empty leaves are skipped and get no copy.
        for (Iterator iterator = sqlCompareStatement.iterator(); iterator.hasNext(); )
        {
            SqlParentChild parentChild = (SqlParentChild) iterator.next();
            if (parentChild.child.isEmpty())
                continue;

            sqlStatement = (SqlStatement)sqlArithStatement.deepCopy();
            parentChild.merge (sqlStatement, this);
        }

        // A single primitive comparison statement has no tree to carry the merged result, so the
        // last merged copy is returned instead; if every leaf was empty, that is the empty set
        // made above. A compound statement is returned as the tree itself.
        if (sqlCompareStatement instanceof SqlPrimitiveStatement)
            return sqlStatement;

        return sqlCompareStatement;
    }



    void merge(SqlPrimitiveStatement LS, SqlPrimitiveStatement RS)
              throws DKQueryException
    {
        // An empty LS is left unchanged. Otherwise RS's from components go ahead of LS's, and LS's
        // predicate becomes RS.predicate AND LS.predicate AND (RS value operator LS value). For
        // example, RS yielding column A, LS yielding 5 and operator = give A = 5, ANDed with both
        // operand conditions.
        if (!LS.isEmpty())
        {
            //only arithmetic results can be compared; component results
            //are rejected.
            if ((RS.result instanceof SqlComponentResult) ||
                (LS.result instanceof SqlComponentResult))
                new PQExceptionHelperICM (5018, this.left,
                                          this.right);

            LS.from.components.addAll (0, RS.from.components);
            SqlComparisonWithOperator phantomPredicate =
                new SqlComparisonWithOperator (
                    RS.result.getSqlArithmeticExpression(),
                    compareOperator,
                    LS.result.getSqlArithmeticExpression(),
                    escapeChar);
            SqlLogicalExpression sqlLogicalExpression =
                LogicalOrSetExpression.combinePredicates (
                    LogicalOrSetExpression.combinePredicates
                        (RS.predicate, LS.predicate, "AND"),
                    phantomPredicate, "AND");
            // The comparison yields a truth condition rather than a value, so the result is
            // cleared and only the predicate remains.
            LS.result = null;
            LS.predicate = sqlLogicalExpression;
        }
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
        return false;
    }



    boolean isSingletonSet()
    {
        return false;
    }



    boolean isBoolean()
    {
        return false;
    }



    boolean isArithmetic()
    {
        return false;
    }



    /**
     * Only isLogical returns true, matching merge, which leaves a predicate and no result.
     */
    boolean isLogical()
    {
        return true;
    }
}
