package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;

/**
 * Abstraction for an NodeGenerator step or predicates of a path expression.
 * 
 * syntax: <code>
 * PathExpr &rarr; NodeGn {/ NodeGn}* ['[' Expr ']']
 * NodeGen &rarr; AoType | CmxType | Element | Attribute | Root | Context
 * </code>
 */
class Step extends Path {
  NodeGenerator nodeGen;
  Predicate pred;
  /**
   * left and right are only stored and passed on to error reporting for this step.
   */
  int left;
  int right;

  /**
   * Creates a new <code>Step</code> instance.
   *
   * @param nodeGen a <code>NodeGenerator</code> value
   * @param pred a <code>Predicate</code> value
   */
  Step(NodeGenerator nodeGen, Predicate pred, int left, int right) {
    this.nodeGen = nodeGen;
    this.pred = pred;
    this.left = left;
    this.right = right;
  }

  /**
   * Get the SqlStatement resulting from this Step.  This method also combined the <code>SqlContext</code>
   * with the SqlStatement produced for the predicate of "this" (if it exists).
   *
   * @param context a <code>SqlContext</code> value
   * @param queryEngine a <code>PQueryEngineICM</code> value
   * @return a <code>SqlStatement</code> value
   * @exception DKQueryException if an error occurs
   */
  SqlStatement getSql(SqlContext context, PQueryEngineICM queryEngine) throws DKQueryException, Exception {
    if (context == null)
      new PQExceptionHelperICM(5012, left, right);

    // this code understands the distinction between a step in a union context versus a step in a non-union context

    // Calculate whether only wildcard attrs can be returned based on this step.
    boolean wildcardAttrsOnly = findIfWildcardAttrsOnly(nodeGen, context, pred, queryEngine);

    // also figure out whether only wildcard attrs can be returned based 
    // on the current context (taken into account for this particular step, computed in the previous step)
    wildcardAttrsOnly &= context.wildcardAttrsOnly;

    // Attach the current attr info to the context, this is then passed to the children.
    context.wildcardAttrsOnly = wildcardAttrsOnly;


    // Get the SQL at the children with the context at this step 
    // (further updated at children for properitems .)
    SqlStatement sqlChild = nodeGen.getSql(context, queryEngine);

    // For each non-empty child statement, the predicate is compiled relative to that child's
    // component table alias and merged into the parent/child pair. For a primitive statement the
    // returned sqlPred comes from the last non-empty child, or is the empty set if every child is
    // empty.
    if (pred != null) {
      // this code has to hand two cross-boundary threads in the parent child sql statements
      // 1. pass the target of the parent's predicate into the result of the child
      // 2. unfold the set-valued sql to set up enough context to pick up the sql statement for the predicate.
      SqlStatement sqlPred = SqlPrimitiveStatement.emptySet(queryEngine);
      for (Iterator i = sqlChild.iterator(); i.hasNext();) {
        SqlParentChild parentChild = (SqlParentChild)i.next();
        // merge the previously processed AO's predicate statement with the 
        // FROM, predicate, result of the produced child sql statement
        SqlPrimitiveStatement childStmt = parentChild.child;  // lower level SQL statements
        // make sure to deal with the empty SQL statements
        if (!childStmt.isEmpty()) {
          // replace result with processed logical element.
          // verify that this statement contains an element result.
          if (!(childStmt.result instanceof SqlComponentResult)) 
            new PQExceptionHelperICM(5009, nodeGen.left(), nodeGen.right());

          // step 1
          // create SqlStatement for this Step.
          sqlPred = pred.getSql(new SqlRelativeContext(true, ((SqlComponentResult)childStmt.result).componentTableAlias, true, true), queryEngine);
          // merge the predicate sql statement with the childStmt and parent step
          parentChild.merge(sqlPred, this);
        }
      }    
      // step 2 push down the predicate sql statement fires.
      // for the primitive sql statement just return the predicate statement
      if (sqlChild instanceof SqlPrimitiveStatement)
        return sqlPred;  // code to handle old predicate based sql
      else
        return sqlChild;  // code to handle the new unfold/fold operations.
    }

    return sqlChild;
  }
  /**
   * <p>Merge attaches the parent SqlStatement results into the predicate SqlStatement.
   *
   * @param sqlPredStmt the predicate <code>SqlPrimitiveStatement</code>
   * @param parentStmt the parent <code>SqlPrimitiveStatement</code>
   */
  void merge(SqlPrimitiveStatement sqlPredStmt, SqlPrimitiveStatement parentStmt) {

    // both parent and child statements must be non-empty
    // the code that invokes this method has to deal with the empty cases

    if(!sqlPredStmt.isEmpty()) {

      // merge into the front of the child's component list
      sqlPredStmt.from.components.addAll(0, parentStmt.from.components);

      // merge with the parent's predicate AND with the predicate build from processing the Expr inside [ Expr ], if needed
      sqlPredStmt.predicate = combinePredicates(parentStmt.predicate, sqlPredStmt.predicate, "AND");

      // the child statement inherits the parent's result
      sqlPredStmt.result = parentStmt.result;

      // the child statement inherits the parent's contextJoin
      sqlPredStmt.contextJoin = parentStmt.contextJoin;
    }
  }

  int left() {
    return left;
  }

  int right() {
    return right;
  }

  boolean isSet() {
    return true;
  }

  /**
   * A step with a predicate is never reported as a singleton set.
   */
  boolean isSingletonSet() {
    return pred == null ? nodeGen.isSingletonSet() : false;
  }

  /**
   * Arithmetic exactly when the step generates an attribute.
   */
  boolean isArithmetic() {
    return isAttribute();
  }

  boolean isBoolean() {
    return false;
  }

  boolean isAttribute() {
    if (nodeGen instanceof AttributeNodeGenerator)
      return true;
    else
      return false;
  }

  boolean isLogical() {
    return false;
  }

  /**
   * Linear only for an element generator with a positive componentTypeId and no predicate.
   */
  boolean isLinear() {

    if (nodeGen instanceof ElementNodeGenerator &&
        ((ElementNodeGenerator)nodeGen).componentTypeId > 0 &&
        pred == null) {
       return true;
    } else {
      return false;
    }
  }
}
