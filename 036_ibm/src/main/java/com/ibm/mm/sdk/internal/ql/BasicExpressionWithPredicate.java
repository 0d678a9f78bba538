/*
 * Translates a basic expression with an optional bracketed predicate into SQL. With no predicate
 * it returns the basic expression's statement as is. With a predicate it walks each parent/child
 * pair of that statement, requires every non-empty child to yield a component result, compiles the
 * predicate against a relative context built on that component's table alias, and passes the
 * predicate statement and this object to the pair's merge.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;

// represents component-table-filter = basicExpression [ predicate ]
class BasicExpressionWithPredicate extends ArithmeticPrimitive {

	BasicExpression basicExpression;
	Predicate predicate;
	int left;
	int right;

	BasicExpressionWithPredicate(BasicExpression basicExpression, Predicate predicate, int left, int right) {
		this.basicExpression = basicExpression;
		this.predicate = predicate;
		this.left = left;
		this.right = right;
	}

	@Override
	SqlStatement getSql(SqlContext context, PQueryEngineICM qe) throws DKQueryException, Exception {
		SqlStatement result = null;
		if (predicate != null) {
			// Literals, function invocations and list constructors cannot carry a predicate; they
			// lead to error code 5008 spanning this whole filter.
			if (basicExpression instanceof Literal || basicExpression instanceof FunctionInvocation || basicExpression instanceof ListConstructor)
				new PQExceptionHelperICM(5008, left, right);
			else {
				SqlStatement xres = basicExpression.getSql(context, qe);
				SqlStatement predres = SqlPrimitiveStatement.emptySet(qe);
				for (Iterator i = xres.iterator(); i.hasNext();) {
					SqlParentChild childPair = (SqlParentChild) i.next();
					if (!childPair.child.isEmpty()) {
						SqlPrimitiveStatement sres = childPair.child;
						// sres.result must contain a component table name.
						// If not, then throw a parsing error.
						SqlResult sqlres = sres.result;
						if (!(sqlres instanceof SqlComponentResult))
							new PQExceptionHelperICM(5009, basicExpression.left(), basicExpression.right());
						// prepare a SqlRelativeContext as a "context". 
						// The predicate attributes should be filtered on the 
						// component table only.
						SqlComponentResult cres = (SqlComponentResult) sqlres;
						SqlRelativeContext relcontext = new SqlRelativeContext(true, cres.componentTableAlias, true, true);
						predres = predicate.getSql(relcontext, qe);
						// Merge the result table and predicate
						childPair.merge(predres, this);
					}
				}
				// A single primitive statement from the basic expression returns the predicate's
				// statement from the last non-empty child; a compound statement returns xres
				// itself.
				if (xres instanceof SqlPrimitiveStatement)
					result = predres;
				else
					result = xres;
			}
		} else {
			result = basicExpression.getSql(context, qe);
		}
		return result;
	}

	/**
	 * Only a non-empty leftChild changes: rightChild's tables are put first in its FROM list, its
	 * predicate becomes rightChild's predicate AND its own, and its result becomes rightChild's.
	 */
	void merge(SqlPrimitiveStatement leftChild, SqlPrimitiveStatement rightChild) throws DKQueryException {
		if (!leftChild.isEmpty()) {
			leftChild.from.components.addAll(0, rightChild.from.components);
			leftChild.predicate = combinePredicates(rightChild.predicate, leftChild.predicate, "AND");
			leftChild.result = rightChild.result;
		}
	}

	boolean isSet() { return basicExpression.isSet(); }
	/**
	 * A predicate may drop rows, so a filtered expression is never reported as a singleton set;
	 * the other properties come from the basic expression.
	 */
	boolean isSingletonSet() { return (predicate == null)? basicExpression.isSingletonSet() : false; }
	boolean isArithmetic() { return basicExpression.isArithmetic(); }
	boolean isBoolean() { return basicExpression.isBoolean(); }
	boolean isLogical() { return basicExpression.isLogical(); }
	int left() { return left; }
	int right() { return right; }
}
