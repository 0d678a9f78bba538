package com.ibm.mm.sdk.internal.ql;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The visit of a statement's result, as the union rewrite reads the table references of a result.
 */
public class SQLTreeOptimizerTest {

  @Test
  public void generalResultVisitsItsExpressionResults() throws Exception {
    SqlGeneralResult result = new SqlGeneralResult(new SqlComponentResult(new ComponentTableAlias(1001, 1)));
    result.addResult(new SqlArithmeticExpressionResult(new SqlColumnReference(new ComponentTableAlias(1002, 2), 13)));
    SQLUnionRewriteState state = new SQLUnionRewriteState();
    state.setState(3);
    OptObjCol args = new OptObjCol();
    args.add("STATE", state);

    OptObjCol found = new SQLUnionRewrite(null).rewrite((SqlResult) result, args);

    assertEquals(2, found.getObjects("KEY_COMPALIAS").size());
  }
}
