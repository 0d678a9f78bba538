/*
 * Abstract root of the arithmetic grammar nodes, itself a Comparison. Subclasses supply SQL
 * generation, set and type tests, merging of a left statement into a right one, and their source
 * span.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class ArithmeticExpression extends Comparison
{
  abstract SqlStatement getSql(SqlContext sqlContext, PQueryEngineICM engine)
      throws DKQueryException, Exception;

  abstract boolean isSet();

  abstract boolean isSingletonSet();

  abstract boolean isBoolean();

  abstract boolean isArithmetic();

  abstract boolean isLogical();

  abstract void merge(SqlPrimitiveStatement statement, SqlPrimitiveStatement other)
      throws DKQueryException;

  abstract int left();

  abstract int right();
}
