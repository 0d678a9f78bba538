/*
 * Translates a binary comparison with an operator, and an optional escape character, into SQL.
 * Before translation it maps string literals on either side to a shared datetime type and, on
 * Oracle, rewrites an equality test of contains-text-basic against 1 into a comparison with 0.
 * Both sides are translated separately; for every non-empty child of the left side a fresh copy of
 * the right side's statement is merged in. The merge joins the table lists, ANDs both predicates
 * with the new comparison and clears the result, so the comparison becomes a pure predicate.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;

class ComparisonWithOperator extends Comparison {

	Comparison comparison;
	String compareOperator;
	ArithmeticExpression arithmeticExpression;
	int left;
	int right;
	/**
	 * Passed on unchanged to SqlComparisonWithOperator; only the second constructor sets it.
	 */
	String escapeChar;	/* optional escape character, or null */

	ComparisonWithOperator(Comparison comparison, String compareOperator,
		ArithmeticExpression arithmeticExpression, int left, int right) {
		this.comparison = comparison;
		this.compareOperator = compareOperator;
		this.arithmeticExpression = arithmeticExpression;
		this.left = left;
		this.right = right;	
		this.escapeChar = null;
	}

	ComparisonWithOperator(Comparison comparison, String compareOperator,
		ArithmeticExpression arithmeticExpression,
		String escapeChar, int left, int right) {
		this.comparison = comparison;
		this.compareOperator = compareOperator;
		this.arithmeticExpression = arithmeticExpression;
		this.left = left;
		this.right = right;	
		this.escapeChar = escapeChar;
	}

	SqlStatement getSql(SqlContext context, PQueryEngineICM qe)
		throws DKQueryException, Exception
	{
        // Operands rejected by FunctionInvocation.checkArgument lead to error code 5263 over this
        // comparison.
        if (!FunctionInvocation.checkArgument(comparison) || !FunctionInvocation.checkArgument(arithmeticExpression))
            new PQExceptionHelperICM(5263, left, right);

		// bind the literals if possible
		CMDatetimeMap map = qe.getDatetimeMap();
	    Object[] args = new Object[2];
	    args[0] = comparison;
	    args[1] = arithmeticExpression;
        map.autoMapLiterals(args);
        
        // if this comparison can be expressed more efficiently using
        // a basic search, do this here.
        if (DBType.ORACLE == qe.dbType())
            mapOracleBasicTextSearchArgs();
        
		SqlStatement xres = comparison.getSql(context, qe);
		SqlStatement yres = arithmeticExpression.getSql(context, qe);
		// A statement that reports interExcept on either side leads to error code 5004 over that
		// side.
		if (xres.interExcept())
			new PQExceptionHelperICM( 5004, comparison.left(), comparison.right());
		if (yres.interExcept())
			new PQExceptionHelperICM( 5004, arithmeticExpression.left(), arithmeticExpression.right());
		SqlStatement result = SqlPrimitiveStatement.emptySet(qe);
		for (Iterator i = xres.iterator(); i.hasNext();) {
		    SqlParentChild childPair = (SqlParentChild) i.next();
			if (!childPair.child.isEmpty()) {
				// only create right SqlStatement when left is non-empty
				result = (SqlStatement) yres.deepCopy();
				childPair.merge(result, this);
			}
		}
		// When the left side is one primitive statement the merged copy is returned; otherwise the
		// walked left statement is returned.
		if (xres instanceof SqlPrimitiveStatement)
			return result;
		else
			return xres;
	}

	void merge(SqlPrimitiveStatement leftChild, SqlPrimitiveStatement rightChild)
		throws DKQueryException
	{
		// An empty leftChild is left untouched. Component results cannot be compared and lead to
		// error code 5018.
		if (!leftChild.isEmpty()) {
			// Type error if comparison or arithmeticExpression results in a component.
			if (rightChild.result instanceof SqlComponentResult || 
				leftChild.result instanceof SqlComponentResult)
				new PQExceptionHelperICM(5018, left, right);
			// Merge the table list
			leftChild.from.components.addAll(0, rightChild.from.components);
			// rightChild's expression is placed before the operator and leftChild's after it.
			SqlComparisonWithOperator newPredicate = new SqlComparisonWithOperator(
				rightChild.result.getSqlArithmeticExpression(), compareOperator,
					leftChild.result.getSqlArithmeticExpression(), escapeChar);
			// The predicates combine as (rightChild AND leftChild) AND the new comparison; with
			// the result set to null, only the predicate carries the outcome.
			SqlLogicalExpression allPredicate = combinePredicates(
				combinePredicates(rightChild.predicate, leftChild.predicate, "AND"), 
					newPredicate, "AND");
			leftChild.result = null;
			leftChild.predicate = allPredicate;
		}
	}

    // a Text Extender query which was of the form
    // like
    // contains-text-basic(col, 'foo bar') = 1
    // will be mapped to
    // contains-text-basic(col, 'foo bar') > 0
		private void mapOracleBasicTextSearchArgs() {
			// if it's not an "=", don't map it to Oracle BasicTextSearch
    	if (!compareOperator.equals("="))
    		return;
    	
    	Comparison left = PQueryUtil.parenthesizedObject(comparison);
    	Comparison right = PQueryUtil.parenthesizedObject(arithmeticExpression);
    	
    	// Start with the basics: if right or left isn't a BasicExpressionWithPredicate,
    	// or either of them has a predicate, don't do anything
    	if (!(left instanceof BasicExpressionWithPredicate))
    		return;
    	else if (!(right instanceof BasicExpressionWithPredicate))
    		return;
    	else if (null != ((BasicExpressionWithPredicate)left).predicate || 
             null != ((BasicExpressionWithPredicate)right).predicate)
			return;
    		
    	BasicExpressionWithPredicate leftWithPred = (BasicExpressionWithPredicate)left;
    	BasicExpressionWithPredicate rightWithPred = (BasicExpressionWithPredicate)right;
    	// Both sides are unwrapped through nested parentheses; if either side does not resolve to
    	// a basic expression, nothing is rewritten.
    	BasicExpression leftBasicExpr = getBasicExpr(leftWithPred);
    	BasicExpression rightBasicExpr = getBasicExpr(rightWithPred);
    	
    	if (null == leftBasicExpr || null == rightBasicExpr)
    		return;
    	
    	boolean changesNeeded = false;
    	boolean isLeftChanged = false;
    	// The function-on-left order is tried first; the reverse order marks the left side as the
    	// one holding the literal.
    	if (needToMapBasicSearchResults(leftBasicExpr, rightBasicExpr)) {
    		changesNeeded = true;
    	} else if (needToMapBasicSearchResults(rightBasicExpr, leftBasicExpr)) {
    		changesNeeded = true;
    		isLeftChanged = true;
    	}
    	
    	if (changesNeeded) {
    		if (isLeftChanged) {
    			updateLiteral(leftBasicExpr, new Long(0));
    			compareOperator = "<";
    		} else {
    			compareOperator = ">";
    			updateLiteral(rightBasicExpr, new Long(0));
    		}
    	}
    	return;
		}
    
    /**
     * Only intVal is replaced; the literal's type is kept. Lists are updated element by element,
     * recursing into nested lists and filters.
     */
    void updateLiteral(BasicExpression expr, Long newVal) {
    	if (expr instanceof Literal) {
    		((Literal)expr).intVal = newVal;
    	} else if (expr instanceof ListConstructor) {
				ListContent lc = ((ListConstructor)expr).content;
				if (null == lc || null == lc.expressions || 0 == lc.expressions.size())
					return;
				Expression right = null;
				for (int i=0; i<lc.expressions.size(); i++) {
					right = (Expression)lc.expressions.get(i);
					if (right instanceof BasicExpression)
						updateLiteral((BasicExpression)right, newVal);
					else if (right instanceof BasicExpressionWithPredicate)
						updateLiteral(getBasicExpr((BasicExpressionWithPredicate)right), newVal);
				}
    	}
    }
    
    /**
     * Recurses through parenthesized filters until it reaches a basic expression. A parenthesis
     * holding anything else gives null.
     */
    BasicExpression getBasicExpr(BasicExpressionWithPredicate expr) {
    	if (null == expr || null == expr.basicExpression)
    		return null;
    	BasicExpression basic = expr.basicExpression;
    	if (basic instanceof ParenthesizedExpression) {
    		ParenthesizedExpression paren = (ParenthesizedExpression)basic;
    		if (paren.expr instanceof BasicExpressionWithPredicate)
    			return getBasicExpr((BasicExpressionWithPredicate)paren.expr);
    		else if (paren.expr instanceof BasicExpression)
    			return (BasicExpression)paren.expr;
    		return null;
    	}
    	return basic;
    }
        
    // the recursive bits
    private boolean checkAllInList(ListConstructor rhs, 
                                   BasicExpression lhs, 
                                   boolean leftIsList) {
			// An empty list gives false, so an empty list never triggers the rewrite.
			ListContent lc = rhs.content;
			if (null == lc.expressions || 0 == lc.expressions.size())
				return false;
			Expression expr = null;
			BasicExpression right = null;
			boolean all = true;
			for (int i=0; i<lc.expressions.size(); i++) {
				expr = (Expression)lc.expressions.get(i);
				boolean checkMore = false;
				right = null;
				if (null != expr) {
					if (expr instanceof BasicExpression)
						right = (BasicExpression)expr;
					else if (expr instanceof BasicExpressionWithPredicate)
						right = getBasicExpr((BasicExpressionWithPredicate)expr);
					if (null != right) {
						// The flag keeps each element on the side its list occupied. When false,
						// the element is passed as the first argument and lhs as the second; when
						// true, the order is reversed.
						if (leftIsList && needToMapBasicSearchResults(lhs, right))
							checkMore = true;
						else if (!leftIsList && needToMapBasicSearchResults(right, lhs))
							checkMore = true;
					}
				}
				// if there was any item in that list we don't want to map on
				// then we don't want any
				if (!checkMore) { 
					// One element that does not match is enough to refuse the whole list. Example:
					// (contains-text-basic(a,'x'), 2) = 1 fails on the 2.
					all = false;
					break;
				}
			}
			if (!all)
			    return false;
			return true;
    }
    
    /**
     * Matches a contains-text-basic call, compared without regard to case, on the left against a
     * literal with type code 1 and value 1 on the right. A list on either side requires every one
     * of its elements to match; a list on the left is checked first.
     */
    private boolean needToMapBasicSearchResults(BasicExpression left, BasicExpression right) {
    	if (left instanceof ListConstructor) {
    	    return checkAllInList((ListConstructor)left, right, false);
    	} else if (right instanceof ListConstructor) { 
    	    return checkAllInList((ListConstructor)right, left, true);
    	} else if (left instanceof FunctionInvocation && 
    		right instanceof Literal) {
				FunctionInvocation func = (FunctionInvocation)left;
				Literal lit = (Literal)right;
				if (1 == lit.type && 1 == lit.intVal.intValue() &&
						func.functionName.equalsIgnoreCase("contains-text-basic"))
					return true;
			}
			return false;
    }
	
	int left() { return left; }
	int right() { return right; }
	boolean isSet() { return false; }
	boolean isSingletonSet() { return false; }
	boolean isBoolean() { return false; }
	boolean isArithmetic() { return false; }
	/**
	 * Only isLogical is true, because merge leaves no result expression.
	 */
	boolean isLogical() { return true; }
}
