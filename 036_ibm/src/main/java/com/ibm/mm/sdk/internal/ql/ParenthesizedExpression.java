/*
 * Wraps an inner Expression so the parentheses add no behaviour of their own. SQL generation and
 * the set, singleton-set, boolean, arithmetic and logical tests are all passed straight to the
 * wrapped expression. Only left() and right() answer for this node, with the bounds given to the
 * constructor, and merge does nothing.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

/**
 * Parenthesized expression with overridden left and right delimiters.
 */
class ParenthesizedExpression extends BasicExpression
{
  //-------------------------------------------------------------------

  Expression    expr;
  /**
   * Returned by left() and right() in place of the wrapped expression's own bounds.
   */
  int           left;
  int           right;

  //-------------------------------------------------------------------

  ParenthesizedExpression(Expression   expr,
                          int          left,
                          int          right)
  {
    this.expr  = expr;
    this.left  = left;
    this.right = right;
  }

  //-------------------------------------------------------------------

  SqlStatement getSql(SqlContext context,PQueryEngineICM    engine)
    throws DKQueryException, Exception
  {
    // The parentheses contribute nothing to the SQL: the result is exactly the statement the inner
    // expression builds from the same context and engine.
    return expr.getSql(context,engine);
  }

  //-------------------------------------------------------------------

  void merge(SqlPrimitiveStatement sql1,
             SqlPrimitiveStatement sql2) { }

  //-------------------------------------------------------------------

  int left()
  { return left; }

  //-------------------------------------------------------------------

  int right()
  { return right; }

  //-------------------------------------------------------------------

  boolean isSet()
  { return expr.isSet(); }

  //-------------------------------------------------------------------

  boolean isSingletonSet()
  { return expr.isSingletonSet(); }

  //-------------------------------------------------------------------

  boolean isBoolean()
  { return expr.isBoolean(); }

  //-------------------------------------------------------------------

  boolean isArithmetic()
  { return expr.isArithmetic(); }

  //-------------------------------------------------------------------

  boolean isLogical()
  { return expr.isLogical(); }

  //-------------------------------------------------------------------

}
