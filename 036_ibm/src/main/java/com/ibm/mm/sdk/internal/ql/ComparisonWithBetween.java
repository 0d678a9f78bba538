/*
 * Translates a three-operand comparison, whose operator keyword is kept as given, into SQL. String
 * literals among the compared value and both bounds are first mapped to a shared datetime type.
 * The three operands are then translated together as arguments of a function named by the
 * operator. Each non-empty child's translated call is rebuilt as a ternary comparison and ANDed
 * into that child's predicate.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;
import java.util.Vector;

class ComparisonWithBetween extends Comparison {

	Comparison comparison;
	ArithmeticExpression lowerBound, upperBound;
	String operator;
	int left, right;

	ComparisonWithBetween(Comparison comparison, String operator,
		ArithmeticExpression lowerBound, ArithmeticExpression upperBound, 
		int left, int right) {
		this.comparison = comparison;
		this.operator = operator;
		this.lowerBound = lowerBound;
		this.upperBound = upperBound;
		this.left = left;
		this.right = right;	
	}

	SqlStatement getSql(SqlContext context, PQueryEngineICM qe) throws DKQueryException, Exception {
        // try auto-mapping the args
        CMDatetimeMap map = qe.getDatetimeMap();
	    // Example: if the compared value refers only to attributes of type 7 and both bounds are
	    // string literals, autoMapLiterals counts two strings and one type 7, so both literals are
	    // marked for type 7.
	    Object[] args = new Object[3];
	    args[0] = comparison;
	    args[1] = lowerBound;
	    args[2] = upperBound;
        map.autoMapLiterals(args);
        
        // let FunctionInvocation do the walk for us
		Vector expressions = new Vector();
		// The operands are added in the order value, lower bound, upper bound; the casts to
		// elementAt 0, 1 and 2 below depend on this order.
		ExpressionList args2 = new ExpressionList(expressions,0,0);
		args2.addExpression(comparison, comparison.left(), comparison.right());
		args2.addExpression(lowerBound, lowerBound.left(), lowerBound.right());
		args2.addExpression(upperBound, upperBound.left(), upperBound.right());		
		FunctionInvocation fi = new FunctionInvocation(operator, args2, args2.left(), args2.right());
		SqlStatement result = fi.getSql(context, qe);
		for (Iterator i = result.iterator(); i.hasNext();) {
		    SqlParentChild childPair = (SqlParentChild) i.next();
			SqlPrimitiveStatement leftChild = childPair.child;
			if (!leftChild.isEmpty()) {
			    // turn the function invocation into a ternary comparison
			    SqlArithmeticExpressionResult result1 = (SqlArithmeticExpressionResult)leftChild.result;
			    SqlFunctionInvocation thisFI = (SqlFunctionInvocation)result1.expression;
			    Vector lameVector = thisFI.arguments.expressions;
				SqlComparison arg0 = (SqlComparison)lameVector.elementAt(0);
				SqlArithmeticExpression arg1 = (SqlArithmeticExpression)lameVector.elementAt(1);
				SqlArithmeticExpression arg2 = (SqlArithmeticExpression)lameVector.elementAt(2);
			    SqlComparisonWithTernaryOperator ctw = new SqlComparisonWithTernaryOperator(arg0, thisFI.functionName, arg1, arg2);
				// Merge the comparison into the predicate
				leftChild.predicate = combinePredicates(leftChild.predicate, ctw, "AND");
				// The result is cleared because the comparison now lives in the predicate, leaving
				// a purely logical statement.
				leftChild.result = null;
			}
		}
		return result;
	}

	int left() { return left; }
	int right() { return right; }
	/**
	 * Only isLogical is true, matching getSql, which leaves no result expression.
	 */
	boolean isSet() { return false; }
	boolean isSingletonSet() { return false; }
	boolean isBoolean() { return false; }
	boolean isArithmetic() { return false; }
	boolean isLogical() { return true; }

    /**
     * Does nothing; getSql folds the comparison into each child itself.
     */
    void merge(SqlPrimitiveStatement result, SqlPrimitiveStatement child) { return; }
}
