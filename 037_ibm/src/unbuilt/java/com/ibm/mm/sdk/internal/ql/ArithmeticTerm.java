/*
 * Abstract grammar level between ArithmeticExpression and ArithmeticFactor. It redeclares the node
 * contract: SQL generation, set and type tests, merge and source span.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class ArithmeticTerm extends ArithmeticExpression
{
  abstract SqlStatement getSql(SqlContext sqlContext, PQueryEngineICM engine)
      throws DKQueryException, Exception;

  abstract boolean isSet();

  abstract boolean isSingletonSet();

  abstract boolean isBoolean();

  abstract boolean isArithmetic();

  abstract void merge(SqlPrimitiveStatement statement, SqlPrimitiveStatement other)
      throws DKQueryException;

  abstract int left();

  abstract int right();
}
