/*
 * Turns a bracketed predicate into SQL. getSql checks the operand kind and asks the inner
 * expression for its SQL. When that operand is a set, it wraps the result in an EXISTS subquery so
 * the set becomes a true or false test. Empty SQL passes through without wrapping.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Vector;

/**
 * Beginning or end predicate in a path expression.
 * 
 * Predicate
 *   = '[' Expression ']'
 */
class Predicate
{
  //-------------------------------------------------------------------

  Expression    expression;
  /**
   * The predicate's own bounds, returned by left() and right(); the 5017 check reports the inner
   * expression's bounds instead.
   */
  int           left;
  int           right;

  //-------------------------------------------------------------------

  Predicate(Expression   expression,
            int          left,
            int          right)
  {
    this.expression = expression;
    this.left = left;
    this.right = right;
  }

  //-------------------------------------------------------------------

  SqlStatement getSql(SqlContext context,PQueryEngineICM    engine)
    throws DKQueryException, Exception
  {
    SqlStatement sql;

    // An arithmetic operand that is not a set is passed to PQExceptionHelperICM with code 5017 and
    // the expression's own left and right bounds.
    if (expression.isArithmetic() && !expression.isSet())             // predicate requires a set operand 
      new PQExceptionHelperICM(5017, 
                                  expression.left(), 
                                  expression.right());
    
    sql = expression.getSql(context, engine);

    // Empty SQL is returned as is, so no EXISTS wrapper is built around nothing.
    if (sql.isEmpty())
    {
      return sql;
    }

    if (expression.isSet()) // boolean set: evaluate existentially
    {
      // wrap in EXISTS() clause
      Vector list = new Vector();           // empty list
      // The wrapper has no map and an empty FROM list; its only content is EXISTS applied to the
      // inner statement as a subquery.
      sql = new SqlPrimitiveStatement(null,                               // map
                                      new SqlFrom(list),                  // from-clause
                                      new SqlLogicalPrimitiveSubQuery("EXISTS",   // operator
                                                                      sql)        // query expression
                                     );
    }

    // A non-set operand that passed the check comes back exactly as the inner expression built it.
    return sql;
  }

  //-------------------------------------------------------------------

  int left()
  { return left; }

  //-------------------------------------------------------------------

  int right()
  { return right; }

  //-------------------------------------------------------------------

}
