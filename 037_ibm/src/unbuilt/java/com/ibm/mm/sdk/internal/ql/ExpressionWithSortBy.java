package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;
import java.util.Vector;

/**
 * An expression followed by sort specs. Each spec adds one computed column, named Exp_1, Exp_2 and
 * so on in spec order, and the whole is wrapped in an ORDER BY.
 */
class ExpressionWithSortBy extends ExpressionWithOptionalSortBy {

  LogicalOrSetExpression logicalOrSetExpression;
  SortSpecList sortSpecList;

  int left;
  int right;

  ExpressionWithSortBy(LogicalOrSetExpression e, SortSpecList s, int l, int r) 
  {
    logicalOrSetExpression = e;
    sortSpecList = s;
    left = l;
    right = r;
  }

// returns a statement that evaluates the expression in context
// specified by ctx, ordered by the sort specs.

  SqlStatement getSql(SqlContext ctx, PQueryEngineICM cat)
       throws DKQueryException,
	      Exception
  {
  
     // Get SQL Statement for logical or set expression
     SqlStatement result = logicalOrSetExpression.getSql(ctx, cat);

     SqlOrderBy newOrderBy = new SqlOrderBy();
     int newSeq = 0;

     Iterator j = sortSpecList.sortSpecs.iterator();
     Vector components;
     SqlPrimitiveStatement intermediateStmt, stmt;
     Iterator k;

     // if the result is empty, we don't try to concatenate it with anything
     if (result.isEmpty()) 
        return result;

     // Produce list of select items
     while(j.hasNext()) {

        SortSpec sortSpec = (SortSpec)j.next();
        stmt = null;
        newSeq++;

        // A sort key must be single-valued, so a multi-valued set is rejected with 5000.
        if (sortSpec.expression.isSet() && !sortSpec.expression.isSingletonSet()) {
           new PQExceptionHelperICM(5000, 
                                 sortSpec.expression.left(),
                                 sortSpec.expression.right());
        }
           
        k = result.iterator();

        // For each single component produce one select item
        while(k.hasNext()) {

           components = new Vector();
           // Each branch of the result is read as a parent/child pair. The child must be a
           // primitive statement returning a component, which becomes the context for the sort
           // expression.
           SqlParentChild ce = (SqlParentChild)k.next(); 
           components.add(ce.child);
           SqlStatement comp;
           Iterator m = components.iterator();
      
           while (m.hasNext()) {
              intermediateStmt = (SqlPrimitiveStatement)m.next();
      
              if (intermediateStmt.isEmpty())
                 continue;

              if (!intermediateStmt.componentResult(cat))
                 new PQExceptionHelperICM(5001,
			                      logicalOrSetExpression.left(),
			                      logicalOrSetExpression.right());

              // get ComponentTableAlias as the context
              ComponentTableAlias componentTableAlias = 
                                        ((SqlComponentResult)intermediateStmt.result).componentTableAlias;

              // these component types cannot be sorted on
              if (componentTableAlias.componentTypeId == -210 ||
                  componentTableAlias.componentTypeId == -211)
                 new PQExceptionHelperICM(5000,
                                          sortSpecList.left(),
                                          sortSpecList.right());

              // produce sql for sort spec	
              comp = sortSpec.expression.getSql(new SqlRelativeContext(
		                                  true,
	    	                                  componentTableAlias,
                                          intermediateStmt.predicate != null), cat);

              // Check for boolean expression
              if (!(comp instanceof SqlPrimitiveStatement)) 
                  new PQExceptionHelperICM(5000, 
                                        sortSpec.expression.left(),
                                        sortSpec.expression.right());
              else
                  stmt = (SqlPrimitiveStatement)comp;
      
              if (stmt.isEmpty())
                      new PQExceptionHelperICM(5000, 
                                            sortSpec.expression.left(),
                                            sortSpec.expression.right());

              ((SqlArithmeticExpressionResult)stmt.result).alias = "Exp_" + newSeq;

              // EX - B1.DOCUMENT/FILESIZE DESC, B1.DOCNUM/CHARATTR:1
              // Add the stmt for sort spec to primitive statement
              if (!(intermediateStmt.result instanceof SqlGeneralResult)) {
                  // The component result is widened only once, so later specs append further
                  // columns to the same select list.
                  intermediateStmt.result = new SqlGeneralResult
                                                ((SqlComponentResult)intermediateStmt.result);
              }

              ((SqlGeneralResult)intermediateStmt.result).addResult
                               ((SqlArithmeticExpressionResult)stmt.result);

              // A sort expression that joins from the context brings its tables and predicate into
              // the branch it sorts.
              if (stmt.contextJoin)
              {
                 intermediateStmt.from.components.addAll(stmt.from.components);
                 intermediateStmt.predicate=
                 LogicalOrSetExpression.combinePredicates
                                           (intermediateStmt.predicate, 
                                            stmt.predicate, "AND");
              }
           } //end component iterator

        }// end set of components iterator

        // This uses the stmt of the last branch. Every branch gives its column the same Exp_n
        // alias, so one ORDER BY entry covers all branches.
        newOrderBy.add(new SqlOrderBySpec((SqlArithmeticExpressionResult)stmt.result, sortSpec.order));
    
     }// end sort spec loop  

     // add sort specs to order by clause
     result = new SqlStatementWithOrderBy(result, newOrderBy);
  
     return result; 
  } // end of getSql

  int left() {
       return left;
  }

  int right() {
       return right;
  }

  boolean isSet() {
       return true;
  }

  boolean isSingletonSet() {
       return logicalOrSetExpression.isSingletonSet();
  }

  boolean isArithmetic() {
       return false;
  }
  
  boolean isBoolean() {
       return false;
  }

  boolean isLogical() {
       return false;
  }

}
