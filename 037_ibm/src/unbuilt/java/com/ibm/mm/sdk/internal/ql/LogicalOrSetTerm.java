/*
 * Abstract term level between LogicalOrSetExpression and LogicalOrSetPrimitive; the binary
 * operator nodes call these methods to type-check their operands and to merge the operands' SQL.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class LogicalOrSetTerm extends LogicalOrSetExpression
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
