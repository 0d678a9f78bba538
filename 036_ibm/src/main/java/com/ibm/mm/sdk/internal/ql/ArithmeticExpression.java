/*
 * Root of the abstract arithmetic node chain, placed under Comparison; concrete nodes build
 * SqlStatement objects through getSql, merge primitive statements, and report their kind, set
 * status and left and right bounds.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class ArithmeticExpression extends Comparison {

	abstract boolean isBoolean();

	abstract boolean isArithmetic();

	abstract boolean isLogical();

	abstract SqlStatement getSql(SqlContext base, PQueryEngineICM queryEngine) throws DKQueryException, Exception;

 	abstract void merge(SqlPrimitiveStatement cond, SqlPrimitiveStatement stmt) throws DKQueryException;

	abstract int left();

	abstract int right();

	abstract boolean isSet();

	abstract boolean isSingletonSet();

}
