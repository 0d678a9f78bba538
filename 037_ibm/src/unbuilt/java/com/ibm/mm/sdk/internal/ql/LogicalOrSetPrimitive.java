/*
 * Declares what every term-level primitive must answer: SQL generation, whether it is a set,
 * singleton, boolean, arithmetic or logical value, merging of two primitive statements, and its
 * source span.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class LogicalOrSetPrimitive extends LogicalOrSetTerm
{
  abstract SqlStatement getSql(SqlContext context, PQueryEngineICM queryEngine) throws DKQueryException, Exception;
  abstract boolean isSet();
  abstract boolean isSingletonSet();
  abstract boolean isBoolean();
  abstract boolean isArithmetic();
  abstract boolean isLogical();
  abstract void merge(SqlPrimitiveStatement p, SqlPrimitiveStatement q) throws DKQueryException;
  abstract int left();
  abstract int right();
}
