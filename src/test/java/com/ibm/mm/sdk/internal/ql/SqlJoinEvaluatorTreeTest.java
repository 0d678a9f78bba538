/*
 * Runs two-table statements one after another through one join evaluator with the same argument
 * collection. The compkeys ask only for components 1001 and 1002, and an earlier statement over
 * other components must not stop the next one from yielding its join predicate.
 */
package com.ibm.mm.sdk.internal.ql;

import static org.junit.Assert.assertEquals;

import java.util.Vector;
import org.junit.Test;

/**
 * The join predicates of statements, found against the compkeys of the components asked for.
 */
public class SqlJoinEvaluatorTreeTest {

  /**
   * Two aliases in FROM, the first one as the result, joined by column 13 of a equal to column 14
   * of b.
   */
  private static SqlPrimitiveStatement statement(ComponentTableAlias a, ComponentTableAlias b) {
    Vector from = new Vector();
    from.add(a);
    from.add(b);
    return new SqlPrimitiveStatement(new SqlComponentResult(a), new SqlFrom(from),
        new SqlComparisonWithOperator(new SqlColumnReference(a, 13), "=", new SqlColumnReference(b, 14)));
  }

  @Test
  public void statementAfterOneWithoutTheCompKeysFindsItsJoin() throws Exception {
    OptObjCol args = new OptObjCol();
    args.add(SqlJoinEvaluatorTree.KEY_INOUT, new InOutStatus());
    args.add(SqlJoinEvaluatorTree.KEY_COMPKEY, new StringObj(PQueryUtil.generateCompKey(new ComponentTableAlias(1001, 0))));
    args.add(SqlJoinEvaluatorTree.KEY_COMPKEY, new StringObj(PQueryUtil.generateCompKey(new ComponentTableAlias(1002, 0))));
    SqlJoinEvaluatorTree tree = new SqlJoinEvaluatorTree(null);

    tree.rewrite(statement(new ComponentTableAlias(2001, 1), new ComponentTableAlias(2002, 2)), args);
    // This call uses the same tree and the same args as the first call, so whatever the first call
    // stored in them must not hide this statement's join.
    OptObjCol found = tree.rewrite(statement(new ComponentTableAlias(1001, 3), new ComponentTableAlias(1002, 4)), args);

    assertEquals(1, found.getObjects(SqlJoinEvaluatorTree.KEY_JOIN_PRED).size());
  }
}
