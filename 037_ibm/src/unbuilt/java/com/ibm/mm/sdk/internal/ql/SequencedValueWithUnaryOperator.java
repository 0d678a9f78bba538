/*
 * Applies a unary operator to a sequenced value when producing SQL. getSql either wraps the inner
 * statement in an EXISTS subquery under the operator or, for a logical or boolean value, rewrites
 * each child's predicate in place. The node itself always reports being logical and never a set.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;
import java.util.Vector;

class SequencedValueWithUnaryOperator
    extends LogicalOrSetPrimitive
{
    String unaryOperator;
    SequencedValue sequencedValue;
    int left;
    int right;

    SequencedValueWithUnaryOperator(String unop, SequencedValue seq, int leftOperand, int rightOperand)
    {
	unaryOperator = unop;
	sequencedValue = seq;
	left = leftOperand;
	right = rightOperand;
    }

    SqlStatement getSql(SqlContext ctxt, PQueryEngineICM qe)
	throws DKQueryException, Exception
    {
	SqlStatement s = sequencedValue.getSql(ctxt, qe);
	// A set value, a statement with a non-empty FROM, or a set-operator statement is marked with
	// setResult and becomes unop EXISTS (subquery), held in a new statement with an empty FROM.
	if (! (!sequencedValue.isSet() && s.emptyFrom() && !(s instanceof SqlStatementWithSetOperator))) {
	    s.setResult();
	    return new SqlPrimitiveStatement(
		null,
		new SqlFrom(new Vector()),
		new SqlLogicalPrimitiveWithUnaryOperator(
		    unaryOperator,
		    new SqlLogicalPrimitiveSubQuery("EXISTS", s)));
	} else if (sequencedValue.isLogical() || sequencedValue.isBoolean()) {
	    // Otherwise each child predicate is replaced. With both a result and a predicate it
	    // becomes (unop result) AND (predicate); with only one of them it becomes unop applied to
	    // that one in parentheses; with neither it becomes null.
	    SqlLogicalTerm le = null;
	    Iterator iter = s.iterator();
	    while (iter.hasNext()) {
		SqlParentChild p = (SqlParentChild) iter.next();
		SqlPrimitiveStatement spld = p.child;
		le = null;
		if (spld.result != null && spld.predicate != null) {
		    SqlLogicalPrimitiveWithUnaryOperator existsTerm =
			new SqlLogicalPrimitiveWithUnaryOperator(
			    unaryOperator,
			    spld.result.getSqlArithmeticExpression());
		    le = new SqlLogicalTermWithBinaryOperator(
                            new SqlParenthesizedLogicalExpression(existsTerm),
			    "AND",
			    new SqlParenthesizedLogicalExpression(spld.predicate));
		} else if (spld.predicate != null) {
                    le = new SqlLogicalPrimitiveWithUnaryOperator(
			unaryOperator,
			new SqlParenthesizedLogicalExpression(spld.predicate));
		} else if (spld.result!= null) {
                    le = new SqlLogicalPrimitiveWithUnaryOperator(
			unaryOperator,
			new SqlParenthesizedLogicalExpression(spld.result.getSqlArithmeticExpression()));
		}
		spld.predicate = le;
	    }
	    return s;
        }
	// Any other value builds a PQExceptionHelperICM with code 5003 and the inner value's left and
	// right, then returns null.
	new PQExceptionHelperICM(5003, sequencedValue.left(), sequencedValue.right());
	return null;
    }

    void merge(SqlPrimitiveStatement source, SqlPrimitiveStatement primitive)
    {
    }


    int left() { return left; }
    int right() { return right; }

    boolean isSet() { return false; }

    boolean isSingletonSet() { return false; }

    boolean isBoolean() { return false; }

    boolean isArithmetic() { return false; }

    boolean isLogical() { return true; }
}
