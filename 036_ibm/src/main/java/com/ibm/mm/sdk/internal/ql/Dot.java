/*
 * Dot node of the query language that becomes SQL only inside a relative context: it selects that
 * context's component table alias, adds no FROM entries, and adds an always-true condition only
 * when the context is a predicate.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Vector;

class Dot extends BasicExpression {
    int left, right;

    Dot(int l, int r) {
	left = l;
	right = r;
    }

    SqlStatement getSql(SqlContext context, PQueryEngineICM queryEngine)
	throws DKQueryException, Exception {
	
	if (context == null || (!(context instanceof SqlRelativeContext))) {
	    new PQExceptionHelperICM(5012, left, right);
	}
	SqlRelativeContext relativeContext =
	    (SqlRelativeContext) context;
	return new SqlPrimitiveStatement(
			 new SqlComponentResult(
			    relativeContext.componentTableAlias),
			 new SqlFrom(new Vector()),
			 relativeContext.predicate == true ? 
			      new SqlLogicalTautology() : null);
    }

    /**
     * Left empty, so merging through a Dot changes neither primitive statement.
     */
    void merge(SqlPrimitiveStatement sqlPrimitive1,
	       SqlPrimitiveStatement sqlPrimitive2) {
	// do nothing
    }

    int left() {
	return left;
    }

    int right() {
	return right;
    }

    boolean isSet() {
	return true;
    }

    boolean isSingletonSet() {
	return true;
    }

    boolean isBoolean() {
	return false;
    }

    boolean isArithmetic() {
	return false;
    }

    boolean isLogical() {
	return false;
    }
}
