package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

/**
 * A BasicExpression is a literal, a function invocation or a bracketed expression.
 */
abstract class BasicExpression extends ArithmeticPrimitive  {
  
  /**
   * Implementations report errors at the positions returned by left() and right().
   */
  abstract SqlStatement getSql(SqlContext context, PQueryEngineICM qe)
        throws DKQueryException, Exception;
  abstract boolean isSet();
  abstract boolean isSingletonSet();
  abstract void merge(SqlPrimitiveStatement left, SqlPrimitiveStatement right)
        throws DKQueryException;
  abstract int left();
  abstract int right();

}
