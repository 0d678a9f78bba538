/*
 * Builds SQL for a binary arithmetic expression made of a left expression, an operator and a right
 * term. getSql first checks that both sides are arithmetic and not both multi-valued sets, then
 * compiles each side. For every parent-child entry of the left side whose child is non-empty, it
 * merges a deep copy of the right side's SQL through merge. merge builds "(left) op (right)" and
 * joins the from lists and predicates.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;

class ArithmeticExpressionWithBinaryOperator
  extends ArithmeticExpression
{
  ArithmeticExpression arithmeticExpression;
  String binaryOperator;
  ArithmeticTerm arithmeticTerm;
  int left;
  int right;

  ArithmeticExpressionWithBinaryOperator(ArithmeticExpression aArithmeticExpression, String aBinaryOperator, ArithmeticTerm aArithmeticTerm, int aLeft, int aRight)
  {
    this.arithmeticExpression = aArithmeticExpression;
    this.binaryOperator = aBinaryOperator;
    this.arithmeticTerm = aArithmeticTerm;
    this.left = aLeft;
    this.right = aRight;
  }

  SqlStatement getSql(SqlContext aContext, PQueryEngineICM aQueryEngine) throws DKQueryException, Exception {
    // Only the case where both operands are sets and neither is a singleton gets code 5006; a
    // single multi-valued side passes.
    if ((this.arithmeticExpression.isSet()) && (!this.arithmeticExpression.isSingletonSet()) && (this.arithmeticTerm.isSet()) && (!this.arithmeticTerm.isSingletonSet()))
    {
      new PQExceptionHelperICM(5006, this.left, this.right);
    }
    if (!this.arithmeticExpression.isArithmetic())
    {
      new PQExceptionHelperICM(5007, this.arithmeticExpression.left(), this.arithmeticExpression.right());
    }
    if (!this.arithmeticTerm.isArithmetic())
    {
      new PQExceptionHelperICM(5007, this.arithmeticTerm.left(), this.arithmeticTerm.right());
    }
    SqlStatement mainBranch = this.arithmeticExpression.getSql(aContext, aQueryEngine);
    SqlStatement tmpBranch = this.arithmeticTerm.getSql(aContext, aQueryEngine);
    // Starts empty, so a primitive left side with no non-empty child produces the empty set.
    SqlStatement result = SqlPrimitiveStatement.emptySet(aQueryEngine);
    if (mainBranch.interExcept()) new PQExceptionHelperICM(5004, this.arithmeticExpression.left(), this.arithmeticExpression.right());
    if (tmpBranch.interExcept()) new PQExceptionHelperICM(5004, this.arithmeticTerm.left(), this.arithmeticTerm.right());

    Iterator i = mainBranch.iterator();
    while (i.hasNext())
    {
      SqlParentChild pc = (SqlParentChild)i.next();

      if (!pc.child.isEmpty())
      {
        // Each entry gets its own deep copy, so one merge cannot change tmpBranch or the copies
        // used by earlier merges.
        result = (SqlStatement)tmpBranch.deepCopy();
        pc.merge(result, this);
      }

    }

    // A primitive left side returns the last merged copy; any other left side is returned as the
    // branch itself.
    return mainBranch instanceof SqlPrimitiveStatement ? result : mainBranch;
  }

  void merge(SqlPrimitiveStatement mainBranch, SqlPrimitiveStatement result) throws DKQueryException {
    if (!mainBranch.isEmpty())
    {
      // In this method result holds the left expression and mainBranch the right term, which
      // matches the operand order of the built expression. A component result on either side gets
      // code 5007 on that operand's span.
      if ((result.result instanceof SqlComponentResult)) new PQExceptionHelperICM(5007, this.arithmeticExpression.left(), this.arithmeticExpression.right());
      if ((mainBranch.result instanceof SqlComponentResult)) new PQExceptionHelperICM(5007, this.arithmeticTerm.left(), this.arithmeticTerm.right());
      mainBranch.result = new SqlArithmeticExpressionResult(new SqlArithmeticExpressionWithBinaryOperator(new SqlParenthesizedLogicalExpression(result.result.getSqlArithmeticExpression()), this.binaryOperator, new SqlParenthesizedLogicalExpression(mainBranch.result.getSqlArithmeticExpression())));

      // Inserting at index 0 keeps the left operand's tables ahead of the right operand's tables
      // in the from list.
      mainBranch.from.components.addAll(0, result.from.components);

      // Both sides' predicates must hold, so they are combined with AND.
      mainBranch.predicate = combinePredicates(result.predicate, mainBranch.predicate, "AND");
    }
  }

  int left()
  {
    return this.left;
  }

  int right()
  {
    return this.right;
  }

  boolean isSet() {
    return (this.arithmeticExpression.isSet()) || (this.arithmeticTerm.isSet());
  }

  boolean isSingletonSet()
  {
    // True only when at least one operand is a set and every set operand is a singleton. For
    // example, a singleton-set expression with a non-set term gives true, and two non-set operands
    // give false.
    return (isSet()) && ((!this.arithmeticExpression.isSet()) || (this.arithmeticExpression.isSingletonSet())) && ((!this.arithmeticTerm.isSet()) || (this.arithmeticTerm.isSingletonSet()));
  }

  boolean isArithmetic()
  {
    return true;
  }

  boolean isBoolean() {
    return false;
  }

  boolean isLogical()
  {
    return false;
  }
}
