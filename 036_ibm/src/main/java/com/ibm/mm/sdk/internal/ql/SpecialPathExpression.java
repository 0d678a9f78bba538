package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;

/**
 * A basic expression, an optional predicate, then a path reached through '/' or '//'.
 */
class SpecialPathExpression extends PathExpression {

	SpecialPathExpression(BasicExpression arg1, Predicate predicate,  String arg2,
						  Path arg3, int left, int right)
	{
		basicExpression = arg1;
		this.predicate = predicate;
		connector = arg2;
		path = arg3;
		this.left = left;
		this.right = right;
	}



	SqlStatement getSql(SqlContext context, PQueryEngineICM stmt)
		throws DKQueryException, Exception
	{
		// process the basic expression
		BasicExpressionWithPredicate set =
			new BasicExpressionWithPredicate(basicExpression, predicate, basicExpression.left(),
				predicate == null ? basicExpression.right() : predicate.right());

		// The predicate is folded in first, so the span ends at the predicate's right edge when
		// one exists.
		SqlStatement statement = set.getSql(context, stmt);

		// process the path expression
		SqlStatement separator = SqlPrimitiveStatement.emptySet(stmt);

		// Each pair gets the path applied relative to its child's component table. Pairs with an
		// empty child are left untouched.
		for (Iterator iterator = statement.iterator(); iterator.hasNext();)
		{
			SqlParentChild pc = ((SqlParentChild)iterator.next());


			if (!pc.child.isEmpty())
			{
				// only process if child statement is not empty

				if (!(pc.child.result instanceof SqlComponentResult))
				{
					new PQExceptionHelperICM(5009, set.left(), set.right()); // 5009 - statement result isn't of expected type SqlComponentResult
				}

				SqlComponentResult cccr =
					(SqlComponentResult)pc.child.result;

				// Any connector other than '/' gives a non-regular relative context.
				boolean regular = connector.equals("/");

				SqlContext ctx =
					new SqlRelativeContext(regular,
										   cccr.componentTableAlias,
										   pc.child.predicate != null,
										   true);

				// separator keeps only the latest path result and stays the empty set if no child
				// is processed.
				separator = this.path.getSql(ctx, stmt);

				pc.merge(separator, this);
			}
		}

		// A primitive statement is replaced by the path result; other statements return with the
		// path merged into each pair.
		if (statement instanceof SqlPrimitiveStatement)
		{
			return separator;
		}
		else
		{
			return statement;
		}
	}



	/**
	 * Prepends right's FROM components to left and ANDs right's predicate ahead of left's. Nothing
	 * happens unless left is non-empty and a context join.
	 */
	void merge(SqlPrimitiveStatement left, SqlPrimitiveStatement right)
	{
		if (left.isEmpty())
			return;

		if (!left.contextJoin)
			return;

		left.from.components.addAll(0, right.from.components);

		left.predicate = combinePredicates(right.predicate, left.predicate, "AND");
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



	/**
	 * Only a plain '/' step from a singleton, with no predicate, to a singleton path yields one
	 * value.
	 */
	boolean isSingletonSet()
	{
		return
			basicExpression.isSingletonSet()	&&
			predicate == null					&&
			connector.equals("/")				&&
			path.isSingletonSet();
	}



	boolean isArithmetic()
	{
		return path.isArithmetic();
	}



	boolean isBoolean()
	{
		return false;
	}



	boolean isLogical()
	{
		return false;
	}



	BasicExpression basicExpression;	// the BasicExpression object

	Predicate predicate;					// the Predicate object

	String connector;					// either '/' or '//'

	Path path;							// the Path object

	int left;					// the left position of the Set within the query string
	int right;					// the right position of the Set within the query string

}
