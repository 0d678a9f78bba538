/*
 * Runs the optimization passes over a generated statement in a fixed order: first an optional
 * union rewrite, then an ACL-marking pass that takes its output.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;

/**
 * Generic interface to optimize an SqlStatement.
 */
class SQLOptimizer
{
  //-------------------------------------------------------------------
  public SqlStatement runOptimizations(SqlStatement     sqlStmt,
                                       PQueryEngineICM         engine)
    throws DKException, Exception
  {
    // If either argument is null, PQExceptionHelperICM is built with code 5002 and no bounds.
    if (null == sqlStmt ||
        null == engine) {
      new PQExceptionHelperICM(5002);       // no details
    }
    
    SqlStatement finalStmt = sqlStmt;
    
    // the union rewrite runs only when enabled
    if (engine.isOptimizationEnabled(2L)) {
      // Runs only when the engine enables optimization flag 2; otherwise the ACL pass gets the
      // unrewritten statement.
      finalStmt = new SQLUnionRewrite( engine ).optimize( finalStmt, null );
    }

    finalStmt = new TreeACLMarkOptimizer( engine ).optimize( finalStmt, null );

    return finalStmt;
  }
  //-------------------------------------------------------------------

}
