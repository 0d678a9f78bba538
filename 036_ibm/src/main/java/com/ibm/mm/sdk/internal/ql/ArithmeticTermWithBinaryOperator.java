/*
 * Builds SQL for a binary arithmetic term made of a left term, an operator and a right factor,
 * using the same steps as the additive expression. getSql validates both operands, compiles them,
 * and merges a deep copy of the factor's SQL into each left-side parent-child entry that has a
 * non-empty child. merge renders MOD as a function call and DIV as "/". It also prepends the left
 * side's tables and ANDs the two predicates.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;
import java.util.Vector;

class ArithmeticTermWithBinaryOperator
  extends ArithmeticTerm
{
  ArithmeticTerm arithmeticTerm;
  String binaryOperator;
  ArithmeticFactor arithmeticFactor;
  int left;
  int right;

  ArithmeticTermWithBinaryOperator(ArithmeticTerm aArithmeticTerm, String aBinaryOperator, ArithmeticFactor aArithmeticFactor, int aLeft, int aRight)
  {
    this.arithmeticTerm = aArithmeticTerm;
    this.binaryOperator = aBinaryOperator;
    this.arithmeticFactor = aArithmeticFactor;
    this.left = aLeft;
    this.right = aRight;
  }

  SqlStatement getSql(SqlContext aContext, PQueryEngineICM aQueryEngine) throws DKQueryException, Exception {
    // Code 5006 is used only when both sides are sets and neither is a singleton.
    if ((this.arithmeticTerm.isSet()) && (!this.arithmeticTerm.isSingletonSet()) && (this.arithmeticFactor.isSet()) && (!this.arithmeticFactor.isSingletonSet()))
    {
      new PQExceptionHelperICM(5006, this.left, this.right);
    }
    // Each operand that is not arithmetic gets code 5007 on its own span.
    if (!this.arithmeticFactor.isArithmetic())
    {
      new PQExceptionHelperICM(5007, this.arithmeticFactor.left(), this.arithmeticFactor.right());
    }
    if (!this.arithmeticTerm.isArithmetic())
    {
      new PQExceptionHelperICM(5007, this.arithmeticTerm.left(), this.arithmeticTerm.right());
    }
    SqlStatement mainBranch = this.arithmeticTerm.getSql(aContext, aQueryEngine);
    SqlStatement tmpBranch = this.arithmeticFactor.getSql(aContext, aQueryEngine);
    SqlStatement result = SqlPrimitiveStatement.emptySet(aQueryEngine);
    if (mainBranch.interExcept()) new PQExceptionHelperICM(5004, this.arithmeticTerm.left(), this.arithmeticTerm.right());
    if (tmpBranch.interExcept()) new PQExceptionHelperICM(5004, this.arithmeticFactor.left(), this.arithmeticFactor.right());

    Iterator i = mainBranch.iterator();
    while (i.hasNext())
    {
      SqlParentChild pc = (SqlParentChild)i.next();

      if (!pc.child.isEmpty())
      {
        // A fresh copy per entry keeps each merge independent of tmpBranch and of the earlier
        // merges.
        result = (SqlStatement)tmpBranch.deepCopy();
        pc.merge(result, this);
      }

    }

    // A primitive left side returns the last merged copy; any other left side returns the branch
    // itself.
    return mainBranch instanceof SqlPrimitiveStatement ? result : mainBranch;
  }

  void merge(SqlPrimitiveStatement mainBranch, SqlPrimitiveStatement result) throws DKQueryException
  {
    // Here result carries the left term and mainBranch the right factor. Nothing is merged when
    // the left-term statement is empty.
    if (!result.isEmpty())
    {
      if ((mainBranch.result instanceof SqlComponentResult)) new PQExceptionHelperICM(5007, this.arithmeticFactor.left(), this.arithmeticFactor.right());
      if ((result.result instanceof SqlComponentResult)) new PQExceptionHelperICM(5007, this.arithmeticTerm.left(), this.arithmeticTerm.right());

      // MOD is matched ignoring case and becomes a function call with the operands in
      // left-to-right order, so "a mod b" becomes MOD(a, b).
      if (this.binaryOperator.equalsIgnoreCase("MOD"))
      {
        Vector params = new Vector();
        params.add(0, result.result.getSqlArithmeticExpression());
        params.add(1, mainBranch.result.getSqlArithmeticExpression());

        mainBranch.result = new SqlArithmeticExpressionResult(new SqlFunctionInvocation("MOD", new SqlArithmeticExpressionList(params)));
      }
      else
      {
        // DIV in any case maps to "/", so "a DIV b" becomes "(a) / (b)". Any other operator text,
        // such as "*", is copied unchanged.
        mainBranch.result = new SqlArithmeticExpressionResult(new SqlArithmeticTermWithBinaryOperator(new SqlParenthesizedLogicalExpression(result.result.getSqlArithmeticExpression()), this.binaryOperator.equalsIgnoreCase("DIV") ? "/" : this.binaryOperator, new SqlParenthesizedLogicalExpression(mainBranch.result.getSqlArithmeticExpression())));
      }

      // Inserting at index 0 keeps the left term's tables first in the from list.
      mainBranch.from.components.addAll(0, result.from.components);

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
    return (this.arithmeticFactor.isSet()) || (this.arithmeticTerm.isSet());
  }

  boolean isSingletonSet()
  {
    // True only when at least one operand is a set and each operand that is a set is a singleton.
    return (isSet()) && ((!this.arithmeticFactor.isSet()) || (this.arithmeticFactor.isSingletonSet())) && ((!this.arithmeticTerm.isSet()) || (this.arithmeticTerm.isSingletonSet()));
  }

  boolean isBoolean()
  {
    return false;
  }

  boolean isArithmetic()
  {
    return true;
  }

  boolean isLogical()
  {
    return false;
  }
}
