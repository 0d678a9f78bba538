package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

/**
 * Base of every query expression node; left() and right() give the position used in error reports.
 */
abstract class Expression extends ExpressionWithOptionalSortBy
{

  abstract boolean isSet();
  abstract boolean isSingletonSet();
  abstract boolean isArithmetic();
  abstract boolean isBoolean();
  abstract boolean isLogical();

//
// returns a SqlStatement that calculates the result of the expression
// in context specified by ctx.
// 
  abstract SqlStatement getSql(SqlContext ctx, PQueryEngineICM cat)
       throws DKQueryException, Exception;

  abstract int left();
  abstract int right();

}
