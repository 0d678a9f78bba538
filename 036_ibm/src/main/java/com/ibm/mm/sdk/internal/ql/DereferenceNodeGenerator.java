package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.util.Iterator;

/**
 * Follows a source attribute to components of the target type.
 */
class DereferenceNodeGenerator extends NodeGenerator {

	int sourceAttributeId;		int targetComponentTypeId;		int left;			int right;

	DereferenceNodeGenerator (int sourceAttributeId, int targetComponentTypeId, int left, int right) {
		this.sourceAttributeId = sourceAttributeId;
		this.targetComponentTypeId = targetComponentTypeId;
		this.left = left;
		this.right = right;
	}

	SqlStatement getSql (SqlContext context, PQueryEngineICM session) throws DKQueryException, Exception {

		boolean  isReference = session.isReferenceAttr(sourceAttributeId);

		/*
		 *	check for context
		 */
		if (context == null)
			new PQExceptionHelperICM(5012, left, right);

		/*
		 * sourceAttribute should be a dereference or a reference attribute ID;
		 * isDereferenceAttr checks for both. Note that sourceAttributeID
		 * can be -1, which is not checked here.
		 */
		if (sourceAttributeId != -1 && ! session.isDereferenceAttr(sourceAttributeId)) {
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert("with ID = "+sourceAttributeId);
			new PQExceptionHelperICM(5014, inserts, left, right);
		}

		// The source attribute is first evaluated in the current context. Each non-empty child
		// yields a column reference whose table alias roots the target lookup.
		SqlStatement result  = new AttributeNodeGenerator(sourceAttributeId, isReference, left, right).
								   getSql (context, session);
		SqlStatement result2 = SqlPrimitiveStatement.emptySet(session);

		/*
		 * generate all SELECTS from the left subtree and then traverse the
		 * target Component generating SELECT statements for
		 * each component that is in the left subset
		 */
		Iterator iterator = result.iterator();
		while (iterator.hasNext()) {
			SqlParentChild triple = (SqlParentChild) iterator.next();
			result2 = SqlPrimitiveStatement.emptySet(session);
			if (! triple.child.isEmpty()) {
				SqlRelativeContext context2;
				if (isReference) {
					// The alias is copied so the reference settings below change only the copy,
					// not the alias held by the attribute's column reference.
					ComponentTableAlias tableAlias = (ComponentTableAlias)
						((SqlColumnReference) ((SqlArithmeticExpressionResult) triple.child.result).
								expression).componentTableAlias. deepCopy();
						// Status 1 marks the alias as reached through a reference column, together
						// with the source attribute and target type.
						tableAlias.setReferenceStatus(1);
						tableAlias.setReferenceAttrID(sourceAttributeId);
						tableAlias.setReferenceTargetCompTypeID(targetComponentTypeId);
					context2 = new SqlRelativeContext (true, 
													   tableAlias,
													   triple.child.predicate != null,
													   context.wildcardAttrsOnly,
													   sourceAttributeId);
				}
				else
				{
					ComponentTableAlias tableAlias = (ComponentTableAlias)
						((SqlColumnReference) ((SqlArithmeticExpressionResult) triple.child.result).
								expression).componentTableAlias. deepCopy();
					context2 = new SqlRelativeContext (true, 
													   tableAlias,
													   triple.child.predicate != null,
													   context.wildcardAttrsOnly,
													   sourceAttributeId);
				}
				result2 = new ElementNodeGenerator 
					(targetComponentTypeId, left, right). getSql (context2, session);
				
				
				/*
				 * the following loop does a merge of the two statements 
				 * involved here - 
				   the combine is done between successive elements 
				 * returned by the left and right element generators
				 * and is similar to the combine done by step() for 
				 * the attribute and the element node generator
				 */
				Iterator iter = result2.iterator();
				while (iter.hasNext()) {
					SqlParentChild trpl = (SqlParentChild) iter.next();
					SqlPrimitiveStatement rightTree = trpl.child;
					// The attribute statement's tables go first and its predicate is ANDed ahead
					// of the target's, so every target SELECT keeps the attribute's join.
					rightTree.from.components.addAll(0, triple.child.from.components);
					rightTree.predicate = LogicalOrSetExpression.combinePredicates (triple.child.predicate,
													    rightTree.predicate, "AND");
					// The flag is true only under a relative context. ComplexPath.merge prepends
					// its tables only when this flag is set.
					rightTree.contextJoin = context instanceof SqlRelativeContext;
				}// end inner while
				
			}// end outer if
			
			// The target statement takes the attribute statement's slot on the side of the parent
			// this triple came from.
			if (triple.parent != null) {
				if (triple.isLeft) {
					triple.parent.LStatement = result2;
				}
				else {
					triple.parent.RStatement = result2;
				}
			}
		}// end outer while

		// A primitive attribute statement was the only element, so the target statement replaces
		// it.
		return result instanceof SqlPrimitiveStatement ? result2 : result;

	} // end getSql

	int left () 		{return left;}

	int right ()		{return right;}

	boolean isSingletonSet() 	{return true;}

}
