package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;
import java.util.Vector;

/**
 * BETWEEN or NOT BETWEEN is built by passing the three operands through a function invocation
 * named by the operator. Its result is then rewritten as a ternary predicate.
 */
class ComparisonWithBetween extends Comparison
{
    //instance variables
    Comparison comparison;
    ArithmeticExpression lowerBound;
    ArithmeticExpression upperBound;
    String operator;
    int left;
    int right;


    //constructors
    ComparisonWithBetween (Comparison comparison,
                           String operator,
                           ArithmeticExpression lowerBound,
                           ArithmeticExpression upperBound,
                           int left,
                           int right)
    {
        //comparison {BETWEEN|NOT BETWEEN} lowerBound AND upperBound
        this.comparison = comparison;
        this.operator = operator;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.left = left;
        this.right = right;
    }



    //methods implementing abstract methods in SyntacticEntity

    SqlStatement getSql (SqlContext sqlContext, PQueryEngineICM pqEngineICM)
                         throws DKQueryException,
                                java.lang.Exception
    {
        SqlStatement sqlStatement = null;

        //create a list for the arguments of the function.
        Vector expressionList = new Vector();
        ExpressionList exList = new ExpressionList (expressionList, 0, 0);

        //add the comparison, lower bound and upper bound expressions to the
        //list.
        exList.addExpression (comparison, comparison.left(), comparison.right());
        // The order matters: element 0 is the compared value, element 1 the lower bound and
        // element 2 the upper bound, matching the indexes read back below.
        exList.addExpression (lowerBound, lowerBound.left(), lowerBound.right());
        exList.addExpression (upperBound, upperBound.left(), upperBound.right());

        //invoke the function and merge the resulting predicate with the
        //statement(chain).
        FunctionInvocation functionInvocation =
             new FunctionInvocation (operator,
                                     exList,
                                     exList.left(),
                                     exList.right());
        sqlStatement = functionInvocation.getSql (sqlContext, pqEngineICM);

        for (Iterator iterator = sqlStatement.iterator(); iterator.hasNext(); )
        {
            SqlParentChild parentChild = (SqlParentChild) iterator.next();
            SqlPrimitiveStatement pStatement = parentChild.child;

            if (pStatement.isEmpty())
                continue;

            //get the arguments in the SQlFunctionInvocation.
            SqlFunctionInvocation function = (SqlFunctionInvocation)
                ((SqlArithmeticExpressionResult) pStatement.result).expression;
            // Each non-empty child's result is cast to an arithmetic result holding the function
            // invocation built above. Its arguments keep the order they were added in.
            Vector vector = function.arguments.expressions;

            //build the ternary comparison from the function arguments and
            //AND it with the statement's predicate.
            SqlComparisonWithTernaryOperator phantomPredicate =
                new SqlComparisonWithTernaryOperator(
                        (SqlComparison) vector.elementAt (0),
                        function.functionName,
                        (SqlArithmeticExpression) vector.elementAt (1),
                        (SqlArithmeticExpression) vector.elementAt (2));
            pStatement.predicate =
                LogicalOrSetExpression.combinePredicates
                    (pStatement.predicate, phantomPredicate, "AND");
            // The comparison yields no value of its own, only the ANDed predicate, so the result
            // is cleared.
            pStatement.result = null;
        }

        return sqlStatement;
    }



    int left()
    {
        return this.left;
    }



    int right()
    {
        return this.right;
    }



    //methods defined in the Comparison class

    void merge (SqlPrimitiveStatement LS, SqlPrimitiveStatement RS)
    {
        // Nothing is merged here; getSql does the combining itself.
        return;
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



    boolean isLogical()
    {
        // Only isLogical is true: this is a condition, never a set or a value.
        return true;
    }
}
