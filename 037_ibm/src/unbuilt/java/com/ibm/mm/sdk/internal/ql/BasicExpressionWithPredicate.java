package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;

/**
 * Applies a bracketed predicate to the components produced by a basic expression. left and right
 * are the source positions used in error reports.
 */
class BasicExpressionWithPredicate extends ArithmeticPrimitive
{
    //instance variables
    BasicExpression basicExpression;
    Predicate predicate;
    int left;
    int right;

    //constructors
    BasicExpressionWithPredicate (BasicExpression basicExpression,
                                  Predicate predicate,
                                  int left,
                                  int right)
    {
        this.basicExpression = basicExpression;
        this.predicate = predicate;
        this.left = left;
        this.right = right;
    }



    //methods implementing abstract methods in SyntacticEntity

    SqlStatement getSql (SqlContext sqlContext, PQueryEngineICM pqEngineICM)
                         throws DKQueryException,
                                java.lang.Exception
    {
        SqlStatement sqlStatement = null;

        if (this.predicate != null)
        {
            //if basicExpression is a literal, function invocation or a list
            //constructor, throw exception.
            if ((this.basicExpression instanceof Literal) ||
                (this.basicExpression instanceof FunctionInvocation) ||
                (this.basicExpression instanceof ListConstructor))
            {
                // A predicate can only filter components, so literals, function invocations and
                // list constructors report error 5008 and no statement is produced.
                new PQExceptionHelperICM (5008, this.left, this.right);
                return sqlStatement;
            }

            //basicExpression | basicExpression[predicate]...
            sqlStatement = basicExpression.getSql (sqlContext, pqEngineICM);
            //The attached predicate must be applied to every statement in
            //sqlStatement.  Each merged statement keeps the result of the
            //basic expression.
            SqlStatement newSqlStatement =
                    SqlPrimitiveStatement.emptySet(pqEngineICM);
            // Empty children are skipped. Each remaining child supplies the component alias that
            // the predicate is evaluated against, with both context flags set to true.
            for (Iterator iterator = sqlStatement.iterator();
                 iterator.hasNext(); )
            {
                SqlParentChild parentChild = (SqlParentChild) iterator.next();
                if (parentChild.child.isEmpty())
                    continue;
                //Correctness check
                if (!(parentChild.child.result instanceof SqlComponentResult))
                    new PQExceptionHelperICM (5009, basicExpression.left(),
                                        basicExpression.right() );

                SqlComponentResult sqlComponentResult =
                        (SqlComponentResult) parentChild.child.result;

                SqlRelativeContext sqlRelativeContext =
                    new SqlRelativeContext (true,
                                            sqlComponentResult.
                                                componentTableAlias,
                                            true);
                newSqlStatement = this.predicate.getSql (sqlRelativeContext, pqEngineICM);
                parentChild.merge (newSqlStatement, this);
            }

            // For a single primitive statement, the predicate's statement replaces it. For a
            // composite statement, the composite is returned after its children have been merged.
            if (sqlStatement instanceof SqlPrimitiveStatement)
            {
                sqlStatement = newSqlStatement;
            }
        }
        else
        {
            sqlStatement = basicExpression.getSql (sqlContext, pqEngineICM);
        }

        return sqlStatement;
    }



    void merge (SqlPrimitiveStatement left, SqlPrimitiveStatement right)
                throws DKQueryException
    {
        //Merge two SqlPrimitiveStatements corresponding to the Basic
        //Expression and the predicate.
        //
        //NOTES:
        //1. If the components in the predicate are not also used in the
        //   basic expression, we must do a join between
        //1.1   the top of the Predicate
        //      and the
        //1.2   PathRelativeTo (JOIN semantics) portion of the
        //      Basic expression
        //1.2.1 the predicate on Step in the Basic Expression
        //      must also be applied (AND (ed) with the
        //      result predicate).

        if (!left.isEmpty())
        {
            // Right's FROM components go ahead of left's, right's predicate is ANDed in front of
            // left's, and left takes right's result. An empty left is not changed.
            left.from.components.addAll (0, right.from.components);
            left.predicate =
                LogicalOrSetExpression.combinePredicates
                    (right.predicate, left.predicate, "AND");
            left.result = right.result;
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
        return this.basicExpression.isSet();
    }



    boolean isSingletonSet()
    {
        // A predicate may keep any number of components, so only an unfiltered expression can
        // count as a singleton.
        return this.predicate == null ?
               this.basicExpression.isSingletonSet() : false;
    }



    boolean isArithmetic()
    {
        return this.basicExpression.isArithmetic();
    }



    boolean isBoolean()
    {
        return this.basicExpression.isBoolean();
    }



    boolean isLogical()
    {
        return this.basicExpression.isLogical();
    }
}
