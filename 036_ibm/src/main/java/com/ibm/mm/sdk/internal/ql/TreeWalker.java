/*
 * Collects, by recursive descent over a parsed query expression tree, the integer attribute ids
 * named by attribute and dereference node generators. It returns them as a Vector of Integer, or
 * null when the subtree names none. Each composite node type is matched with instanceof, its child
 * fields are walked in a fixed order, and the children's results are joined left to right.
 * Literals, dots, element generators, sort specifications and unmatched objects add nothing, and
 * duplicates are kept, so an id appears once per reference. Every non-null Vector is built during
 * the same walk, which lets a parent append into a child's result.
 */
package com.ibm.mm.sdk.internal.ql;

import java.util.Vector;

/**
* Utility that collects the attribute ids referenced by the members
* of an expression tree.
*/
class TreeWalker
 {
	/**
	 * Returns the ids in the order the references are visited, or null rather than an empty Vector
	 * when there are none, so callers must test for null. The instanceof tests are tried in
	 * sequence and the first one that matches decides the branch.
	 */
	static Vector getAttrIds( Object inObj )
	{
		if ( inObj == null )
			return null;

		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.SortSpecList )
		{
			// Sort specifications contribute no attribute ids here.
			return null;
		}

		// A single sort specification is skipped as well, so ids inside sort criteria are never
		// gathered by this method.
		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.SortSpec )
		{
			return null;
		}

		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.LogicalOrSetExpressionWithBinaryOperator )
		{
			com.ibm.mm.sdk.internal.ql.LogicalOrSetExpressionWithBinaryOperator l = (com.ibm.mm.sdk.internal.ql.LogicalOrSetExpressionWithBinaryOperator)inObj;
			// The left operand is walked before the right, so the merged Vector lists the left
			// side's ids first.
			Vector leftOp = getAttrIds( l.logicalOrSetExpression );
			Vector rightOp = getAttrIds( l.logicalOrSetTerm );

			// Null from either side means no ids, so the other side's Vector is passed up
			// unchanged; only when both sides have ids is the left one extended.
			if (leftOp == null)
				return rightOp;
			if (rightOp == null)
				return leftOp;
			// at this point, both are non-null.
			leftOp.addAll( rightOp );
			// Appending into leftOp changes the child's Vector in place; this works because that
			// Vector was created within this walk and only this caller holds it.
			return leftOp;
		}

		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.LogicalOrSetTermWithBinaryOperator )
		{
			com.ibm.mm.sdk.internal.ql.LogicalOrSetTermWithBinaryOperator l = (com.ibm.mm.sdk.internal.ql.LogicalOrSetTermWithBinaryOperator)inObj;
			Vector leftOp = getAttrIds( l.logicalOrSetPrimitive );
			Vector rightOp = getAttrIds( l.logicalOrSetTerm );

			if (leftOp == null)
				return rightOp;
			if (rightOp == null)
				return leftOp;
			// at this point, both are non-null.
			leftOp.addAll( rightOp );
			return leftOp;
		}

		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.SequencedValueWithUnaryOperator )
		{
			com.ibm.mm.sdk.internal.ql.SequencedValueWithUnaryOperator e = (com.ibm.mm.sdk.internal.ql.SequencedValueWithUnaryOperator)inObj;
			return getAttrIds( e.sequencedValue );
		}

		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.ComparisonWithOperator )
		{
			com.ibm.mm.sdk.internal.ql.ComparisonWithOperator e = (com.ibm.mm.sdk.internal.ql.ComparisonWithOperator)inObj;
			// For attribute 4 compared with attribute 4 plus attribute 9, the left side gives [4]
			// and the right [4, 9], so the result is [4, 4, 9].
			Vector leftOp = getAttrIds( e.comparison );
			Vector rightOp = getAttrIds( e.arithmeticExpression );

			if (leftOp == null)
				return rightOp;
			if (rightOp == null)
				return leftOp;
			// at this point, both are non-null.
			leftOp.addAll( rightOp );
			return leftOp;
		}

		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.ComparisonWithBetween )
		{
			com.ibm.mm.sdk.internal.ql.ComparisonWithBetween l = (com.ibm.mm.sdk.internal.ql.ComparisonWithBetween)inObj;
			// The tested value's ids come first, then the lower bound's and the upper bound's;
			// attribute 2 between 0 and attribute 6 gives [2, 6], since the literal adds nothing.
			Vector middleOp = getAttrIds( l.comparison );
			Vector leftOp = getAttrIds( l.lowerBound );
			Vector rightOp = getAttrIds( l.upperBound );

			// Unlike the binary cases, an empty Vector is started here so both bounds can be
			// appended without further null checks; the size test below turns it back into null
			// when nothing was found.
			if (middleOp == null)
				middleOp = new Vector();
			if (leftOp != null)
				middleOp.addAll( leftOp );
			if (rightOp != null)
				middleOp.addAll( rightOp );
			if ( middleOp.size() > 0 )
				return middleOp;
			else
				return null;
		}

		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.ArithmeticExpressionWithBinaryOperator )
		{
			com.ibm.mm.sdk.internal.ql.ArithmeticExpressionWithBinaryOperator l = (com.ibm.mm.sdk.internal.ql.ArithmeticExpressionWithBinaryOperator)inObj;
			Vector leftOp = getAttrIds( l.arithmeticExpression );
			Vector rightOp = getAttrIds( l.arithmeticTerm );

			if (leftOp == null)
				return rightOp;
			if (rightOp == null)
				return leftOp;
			// at this point, both are non-null.
			leftOp.addAll( rightOp );
			return leftOp;
		}

		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.ArithmeticTermWithBinaryOperator )
		{
			com.ibm.mm.sdk.internal.ql.ArithmeticTermWithBinaryOperator a = (com.ibm.mm.sdk.internal.ql.ArithmeticTermWithBinaryOperator)inObj;
			Vector leftOp = getAttrIds( a.arithmeticFactor );
			Vector rightOp = getAttrIds( a.arithmeticTerm );

			if (leftOp == null)
				return rightOp;
			if (rightOp == null)
				return leftOp;
			// at this point, both are non-null.
			leftOp.addAll( rightOp );
			return leftOp;
		}

		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.BasicExpressionWithPredicate )
		{
			com.ibm.mm.sdk.internal.ql.BasicExpressionWithPredicate p = (com.ibm.mm.sdk.internal.ql.BasicExpressionWithPredicate)inObj;
			Vector leftOp = getAttrIds( p.basicExpression );
			Vector rightOp = getAttrIds( p.predicate );

			if (leftOp == null)
				return rightOp;
			if (rightOp == null)
				return leftOp;
			// at this point, both are non-null.
			leftOp.addAll( rightOp );
			return leftOp;
		}

		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.ArithmeticFactorWithUnaryOperator )
		{
			com.ibm.mm.sdk.internal.ql.ArithmeticFactorWithUnaryOperator e = (com.ibm.mm.sdk.internal.ql.ArithmeticFactorWithUnaryOperator)inObj;
			return getAttrIds( e.arithmeticFactor );
		}

		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.AbsolutePathExpression )
		{
			com.ibm.mm.sdk.internal.ql.AbsolutePathExpression p = (com.ibm.mm.sdk.internal.ql.AbsolutePathExpression)inObj;
			return getAttrIds( p.path );
		}

		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.SpecialPathExpression )
		{
			com.ibm.mm.sdk.internal.ql.SpecialPathExpression l = (com.ibm.mm.sdk.internal.ql.SpecialPathExpression)inObj;
			// Ids from the basic expression, predicate and path are joined in that order, with the
			// same empty-start and null-on-empty pattern as the between case.
			Vector leftOp = getAttrIds( l.basicExpression );
			Vector middleOp = getAttrIds( l.predicate );
			Vector rightOp = getAttrIds( l.path );

			if (leftOp == null)
				leftOp = new Vector();
			if (middleOp != null)
				leftOp.addAll( middleOp );
			if (rightOp != null)
				leftOp.addAll( rightOp );
			if ( leftOp.size() > 0 )
				return leftOp;
			else
				return null;
		}

		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.ComplexPath )
		{
			com.ibm.mm.sdk.internal.ql.ComplexPath p = (com.ibm.mm.sdk.internal.ql.ComplexPath)inObj;
			Vector leftOp = getAttrIds( p.path );
			Vector rightOp = getAttrIds( p.step );

			if (leftOp == null)
				return rightOp;
			if (rightOp == null)
				return leftOp;
			// at this point, both are non-null.
			leftOp.addAll( rightOp );
			return leftOp;
		}

		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.Step )
		{
			com.ibm.mm.sdk.internal.ql.Step s = (com.ibm.mm.sdk.internal.ql.Step)inObj;
			// A step joins its node generator's ids with those found in its predicate, generator
			// first.
			Vector leftOp = getAttrIds( s.nodeGen );
			Vector rightOp = getAttrIds( s.pred );

			if (leftOp == null)
				return rightOp;
			if (rightOp == null)
				return leftOp;
			// at this point, both are non-null.
			leftOp.addAll( rightOp );
			return leftOp;
		}

		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.ElementNodeGenerator )
		{
			// Element generators contribute no attribute id.
			return null;
		}

		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.AttributeNodeGenerator )
		{
			// From here, we can get an attributeId.
			com.ibm.mm.sdk.internal.ql.AttributeNodeGenerator a = (com.ibm.mm.sdk.internal.ql.AttributeNodeGenerator)inObj;
			// attributeId is always an int; never null
			Vector rc = new Vector();
			// Each attribute reference becomes a one-element Vector; the int is boxed because a
			// Vector holds objects.
			rc.add( new Integer( a.attributeId ) );
			return rc;
		}
		
		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.DereferenceNodeGenerator )
		{
			com.ibm.mm.sdk.internal.ql.DereferenceNodeGenerator a = (com.ibm.mm.sdk.internal.ql.DereferenceNodeGenerator)inObj;
			// sourceAttributeId is always an int; never null
			Vector rc = new Vector();
			// A dereference contributes only its source attribute id.
			rc.add( new Integer( a.sourceAttributeId ) );
			return rc;
		}

		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.ExpressionList )
		{
			com.ibm.mm.sdk.internal.ql.ExpressionList l = (com.ibm.mm.sdk.internal.ql.ExpressionList)inObj;

			// A list with no backing collection yields null, the same result as a list whose
			// members name no attributes.
			if ( l.expressions == null )
				return null;

			int numExprs = l.expressions.size();
			Vector rc = new Vector();
			Vector v = null;
			for ( int i = 0; i < numExprs; i++ )
			{
				// Each element is cast to Expression, so an element of any other type raises
				// ClassCastException; members that return null are skipped.
				Expression e = (Expression)l.expressions.get(i);
				v = getAttrIds(e);

				if ( v != null )
				{
					rc.addAll( v );
				}
			}

			// Null is returned in place of an empty Vector to keep a single signal for no ids.
			if ( rc.size() == 0 )
				return null;
			else
				return rc;
		}

		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.FunctionInvocation )
		{
			com.ibm.mm.sdk.internal.ql.FunctionInvocation f = (com.ibm.mm.sdk.internal.ql.FunctionInvocation)inObj;
			// A function call's ids are exactly those of its argument list.
			return getAttrIds( f.arguments );
		}

		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.ParenthesizedExpression )
		{
			com.ibm.mm.sdk.internal.ql.ParenthesizedExpression e = (com.ibm.mm.sdk.internal.ql.ParenthesizedExpression)inObj;
			return getAttrIds( e.expr );
		}

		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.Dot )
		{
			return null;
		}

		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.ListContent )
		{
			com.ibm.mm.sdk.internal.ql.ListContent l = (com.ibm.mm.sdk.internal.ql.ListContent)inObj;

			if ( l.expressions == null )
				return null;

			int numExprs = l.expressions.size();
			Vector rc = new Vector();
			Vector v = null;
			for ( int i = 0; i < numExprs; i++ )
			{
				Expression e = (Expression)l.expressions.get(i);
				v = getAttrIds(e);

				if ( v != null )
				{
					rc.addAll( v );
				}
			}

			if ( rc.size() == 0 )
				return null;
			else
				return rc;
		}

		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.ListConstructor )
		{
			com.ibm.mm.sdk.internal.ql.ListConstructor l = (com.ibm.mm.sdk.internal.ql.ListConstructor)inObj;
			return getAttrIds( l.content );
		}

		// Literals hold constant values only and name no attribute.
		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.Literal )
		{
			return null;
		}

		// A predicate adds nothing of its own; its ids are those of the wrapped expression.
		if ( inObj instanceof com.ibm.mm.sdk.internal.ql.Predicate )
		{
			Predicate p = (Predicate)inObj;
			return getAttrIds( p.expression );
		}

		// Any type with no branch above adds nothing, so a new node kind needs its own branch here
		// for its ids to be collected.
		return null;
	}
}
