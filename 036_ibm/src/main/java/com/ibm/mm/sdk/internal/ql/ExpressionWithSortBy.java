/*
 * Builds SQL for a query expression followed by a list of sort specifications. The expression's
 * statement is built first. Each sort expression is then evaluated against every non-empty
 * primitive statement in it, and its result column is added to that statement's select list under
 * the alias Exp_1, Exp_2, and so on. When the expression needs its own joins, its tables and
 * predicate are merged in as well. The collected sort columns form an ORDER BY wrapped around the
 * statement.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;

class ExpressionWithSortBy extends ExpressionWithOptionalSortBy
{
	LogicalOrSetExpression logicalOrSetExpression;
	SortSpecList sortSpecList;
	int left;
	int right;

	ExpressionWithSortBy(LogicalOrSetExpression logicalOrSetExpression,
			SortSpecList sortSpecList,
			int left,
			int right)
	{
		this.logicalOrSetExpression = logicalOrSetExpression;
		this.sortSpecList = sortSpecList;
		this.left = left;
		this.right = right;
	}

	SqlStatement getSql(SqlContext context, PQueryEngineICM queryEngine)
	throws DKQueryException, Exception
	{
		SqlOrderBy sqlOrderBy;
   
    SqlStatement statement
        = logicalOrSetExpression.getSql( context, queryEngine);

		sqlOrderBy = new SqlOrderBy();
    Iterator sortspec_i = sortSpecList.sortSpecs.iterator();
    int exp_count = 0;

    // An empty result is returned as is, before any sort expression is checked or evaluated.
    if( statement.isEmpty() ) {
      return statement;
    }
    while( sortspec_i.hasNext() ) {
      SortSpec spec = (SortSpec)sortspec_i.next();
			SqlPrimitiveStatement result = null;
			exp_count++;
      // generate SQL for each expression.  Add each expression to each primitive
      // statement from the statement that was generated above.
      if( spec.expression.isSet() && !spec.expression.isSingletonSet()) {
        new PQExceptionHelperICM(5000, spec.expression.left(), spec.expression.right());
      }

      for( Iterator i = statement.iterator(); i.hasNext();) {
        SqlParentChild parent_child = (SqlParentChild)i.next();
        SqlPrimitiveStatement child = parent_child.child;
        if( ! child.isEmpty() ) {
          // Every non-empty child must return components, and results of type -210 or -211 get
          // code 5000.
          if( !child.componentResult(queryEngine) ) {
            new PQExceptionHelperICM(5001, logicalOrSetExpression.left(),logicalOrSetExpression.right());
			    }
					ComponentTableAlias cta = ((SqlComponentResult)child.result).componentTableAlias;
					if( cta.componentTypeId == -210 )
          {
						new PQExceptionHelperICM(5000, sortSpecList.left(), sortSpecList.right());
          }
          else if( cta.componentTypeId == -211 )
						new PQExceptionHelperICM(5000, sortSpecList.left(), sortSpecList.right());

          // The sort expression is evaluated relative to the child's component alias, with a flag
          // set when the child already has a predicate.
          SqlRelativeContext new_context = new SqlRelativeContext(
						true, cta, child.predicate != null ? true : false, true);
          SqlStatement exp_stmt =
              spec.expression.getSql(new_context, queryEngine);

          if( ! (exp_stmt instanceof SqlPrimitiveStatement ) )
            new PQExceptionHelperICM(5000, spec.expression.left(), spec.expression.right());
          else
            result = (SqlPrimitiveStatement)exp_stmt;

          if( result.isEmpty() )
            new PQExceptionHelperICM(5000, spec.expression.left(), spec.expression.right());

          ((SqlArithmeticExpressionResult) result.result).alias = "Exp_"+exp_count;
          // The child's component-only result is replaced by a general result just once, so later
          // sort keys add to the same result list.
          if( ! ( child.result instanceof SqlGeneralResult) ) {
            child.result = new SqlGeneralResult((SqlComponentResult)child.result);
          }
          ((SqlGeneralResult)child.result)
                .addResult((SqlArithmeticExpressionResult)result.result);
          // When the sort expression joined other tables, those tables and its predicate are ANDed
          // into the child, so the sort column can be read from the child's own FROM list.
          if( result.contextJoin ) {
	          child.from.components.addAll(result.from.components);
  	        child.predicate = LogicalOrSetExpression.combinePredicates(
    	        child.predicate, result.predicate, "AND");
		  		}
				}
      }

      // take last primitive statement generated from the expression
      // use it as an argument to create sql order by spec
	   	sqlOrderBy.add(new SqlOrderBySpec(
        	((SqlArithmeticExpressionResult) result.result),
     			spec.order));
		}
		// ORDER BY entries follow the order of sortSpecs, with each entry taken from the last
		// statement its expression produced.
		return new SqlStatementWithOrderBy(statement,
							   	                		sqlOrderBy);
	}

  int left()
  {
    return left;
  }

  int right()
  {
    return right;
  }

  boolean isSet()
  {
    return true;
  }

  boolean isSingletonSet()
  {
    return logicalOrSetExpression.isSingletonSet();
  }

  boolean isArithmetic()
  {
    return false;
  }

  boolean isBoolean()
  {
    return false;
  }

  boolean isLogical()
  {
    return false;
  }


} // end of ExpressionWithSortBy
