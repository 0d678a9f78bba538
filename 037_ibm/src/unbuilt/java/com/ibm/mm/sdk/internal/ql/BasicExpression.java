/*
 * Abstract grammar level below ArithmeticPrimitive, redeclaring SQL generation, set tests, merge
 * and source span for basic expressions.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class BasicExpression extends ArithmeticPrimitive
{
  abstract SqlStatement getSql(SqlContext sqlContext, PQueryEngineICM engine)
      throws DKQueryException, Exception;

  abstract boolean isSet();

  abstract boolean isSingletonSet();

  abstract void merge(SqlPrimitiveStatement statement, SqlPrimitiveStatement other)
      throws DKQueryException;

  abstract int left();

  abstract int right();
}
